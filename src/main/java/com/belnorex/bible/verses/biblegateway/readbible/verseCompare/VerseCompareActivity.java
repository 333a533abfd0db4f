/*
 * Shows one verse side by side in several Bible versions: a primary version taken from the
 * launching intent plus any preferred versions stored through PrefKeys, each driven by its own
 * ChapterLoader. onCreate runs setupListeners, which attaches the list and then calls initData;
 * that creates the primary loader first and only then the preferred ones, because they copy the
 * primary's chapter and verse. Version data is requested from the repository, and the reply is
 * matched back to a loader by version id before that loader resolves its chapter. The next and
 * previous buttons step every loader separately, and onLoaderChanged redraws the list and title on
 * the main thread. New versions are picked in VersionsListActivity and saved to the stored
 * preferences.
 */
package com.belnorex.bible.verses.biblegateway.readbible.verseCompare;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.belnorex.bible.verses.biblegateway.BaseActivity;
import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleChapterV2;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVerseV2;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVersionV2;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BookV2;
import app.bible.data.PrefKeys;
import app.bible.repository.ChapterRepository;
import app.bible.repository.ChapterRepositoryListener;
import app.bible.reader.main.core.reading.chapter.adapter.VerseCompareAdapter;
import chapter.listener.ChapterListener;
import chapter.data.ChapterLoader;
import chapter.data.PreferredVersionData;
import com.belnorex.bible.verses.biblegateway.versionslist.VersionsListActivity;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class VerseCompareActivity extends BaseActivity implements ChapterRepositoryListener,
        ChapterListener {

    /**
     * Filled lazily by findCachedViewById; it stays null until the first lookup.
     */
    public HashMap<Integer, View> viewCache;
    public ChapterRepository chapterRepository = new ChapterRepository(this, this);
    /**
     * Ordered list of the loaders after the primary; a loader's list index plus one is its adapter
     * position.
     */
    public ArrayList<ChapterLoader> preferredVersions = new ArrayList<>();
    public VerseCompareAdapter adapter = new VerseCompareAdapter(this, this);
    /**
     * Null until loadVerseFromIntent finds both required extras; most methods check for this, and
     * the early return in syncPreferredVersions covers the case where the activity is finishing.
     */
    public ChapterLoader primaryVersion;

    /**
     * Builds the primary loader from the intent extras and starts fetching its version; without a
     * chapter and a version id the activity shows a toast and closes.
     */
    public final void loadVerseFromIntent() {
        Log.d("VERSION_FETCH_ERROR : ", "GET_INTENT");

        // The chapter and version keys are both required; the verse number is optional and
        // defaults to 1.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras()
                .containsKey("INTENT_KEY_CHAPTER_ID") && getIntent().getExtras()
                .containsKey("INTENT_KEY_VERSION_ID")) {
            String chapterUsfm = getIntent().getExtras().getString("INTENT_KEY_CHAPTER_ID");
            // Bundle.getString can return null even when the key is present, so a non-null string
            // is kept for the loader.
            if (chapterUsfm == null) {
                chapterUsfm = "";
            }
            long versionId = getIntent().getExtras().getLong("INTENT_KEY_VERSION_ID");
            int startingNumber = 1;
            if (getIntent().getExtras().containsKey("INTENT_KEY_VERSE_NUM")) {
                startingNumber = getIntent().getExtras().getInt("INTENT_KEY_VERSE_NUM");
            }

            primaryVersion = new ChapterLoader(null, startingNumber, chapterUsfm, null, versionId,
                    true,
                    false,
                    this,
                    this);

            fetchVersion(primaryVersion);
            return;
        }
        showToast("No verse selected. Please try again");
        finish();
    }

    /**
     * Adds a loader for each version id saved in preferences, skipping the primary's id so that
     * version does not appear twice.
     */
    public final void syncPreferredVersions() {
        if (primaryVersion == null) return;
        for (PreferredVersionData version : PrefKeys.companion.getPreferredVersions()) {
            if (primaryVersion != null && primaryVersion.getVersionId() == version.getVersionId())
                continue;
            addPreferredVersion(version.getVersionId());
        }
    }

    /**
     * Returns the position in the version's book list of the book that contains the loader's
     * selected chapter. For example, a chapter found in the third book returns 2. The counter also
     * goes up for books with no chapter data, so the index still lines up with
     * getData().get(index). It returns -1 when the version isn't loaded or no chapter matches.
     */
    public final int findBookIndex(ChapterLoader loader) {
        String chapterUsfm = loader.getSelectedChapterUsfm();
        BibleVersionV2 version = loader.getVersion();
        if ((version != null ? version.getData() : null) != null) {
            int current = 0;
            for (BookV2 book : loader.getVersion().getData()) {
                if (book.getData() != null) {
                    for (BibleChapterV2 chapter : book.getData()) {
                        if (chapter.getChapter_usfm().equals(chapterUsfm)) {
                            return current;
                        }
                    }
                }
                current++;
            }
        }
        return -1;
    }

    /**
     * Book, chapter and version-list callbacks are passed to the listener's default ignore
     * handlers; this screen only reacts to per-version results.
     */
    @Override
    public void onChaptersLoaded(long bookId, List<BibleChapterV2> chapters) {
        ChapterRepositoryListener.Defaults.ignoreChapters(this, bookId, chapters);
    }

    // Position 0 is the primary version, the following positions map to the preferred versions.
    @Override
    public void onRetryClicked(int position) {
        // A missing version means the version fetch itself failed, so it is requested again and
        // the row is marked loading; otherwise only the chapter is resolved again.
        if (position == 0) {
            if (primaryVersion != null) {
                if (primaryVersion.getVersion() == null) {
                    fetchVersion(primaryVersion);
                    primaryVersion.setLoading(true);
                    this.onLoaderChanged();
                } else {
                    primaryVersion.resolveChapter();
                }
            }
            return;
        }
        // Positions after 0 are shifted down by one to index preferredVersions; positions past the
        // end are ignored.
        int relativePosition = position - 1;
        if (preferredVersions.size() > relativePosition) {
            ChapterLoader loader = preferredVersions.get(relativePosition);
            if (loader.getVersion() == null) {
                fetchVersion(loader);
                loader.setLoading(true);
                this.onLoaderChanged();
            } else {
                loader.resolveChapter();
            }
        }
    }

    /**
     * Loaders are keyed by getVersionId(); the result comes back through onVersionLoaded or
     * onVersionFailed with that same value, which is how the reply is matched to its loader.
     */
    public final void fetchVersion(ChapterLoader loader) {
        Log.d("VERSION_FETCH_START : ", String.valueOf(loader.getVersionId()));
        chapterRepository.loadVersionData(loader.getVersionId());
    }

    /**
     * Moves the loader to verse 1 of the chapter after the current one, crossing into the next
     * book when needed; at the last chapter of the last book nothing changes.
     */
    public final void moveToNextChapter(ChapterLoader loader) {
        int index = findBookIndex(loader);
        String chapterUsfm = loader.getSelectedChapterUsfm();
        BibleVersionV2 version = loader.getVersion();

        if ((version != null ? version.getData() : null) == null || index == -1)
            return;
        BookV2 book = loader.getVersion().getData().get(index);
        if (book.getData() == null)
            return;
        int current = 0;

        for (BibleChapterV2 chapter : book.getData()) {
            if (chapter.getChapter_usfm().equals(chapterUsfm)) {
                if (book.getData().size() > current + 1) {
                    BibleChapterV2 nextChapter = book.getData().get(current + 1);
                    // Clearing the chapter makes advanceVerse and retreatVerse skip this loader
                    // until resolveChapter supplies the new one.
                    loader.setChapter(null);
                    loader.setSelectedChapterUsfm(nextChapter.getChapter_usfm());
                    loader.setVerseNum(1);
                    loader.resolveChapter();
                } else if (loader.getVersion().getData().size() > index + 1) {
                    // Last chapter of the book: continue with the first chapter of the next book.
                    BookV2 nextBook = loader.getVersion().getData().get(index + 1);
                    if (nextBook.getData() != null) {
                        BibleChapterV2 nextChapter = CollectionsKt.first(nextBook.getData());
                        loader.setChapter(null);
                        loader.setSelectedChapterUsfm(nextChapter.getChapter_usfm());
                        loader.setVerseNum(1);
                        loader.resolveChapter();
                    }
                }
            }
            current++;
        }
    }

    /**
     * Each loader steps through its own chapter. Example: with 31 verses and verseNum 31, the
     * next step goes to the next chapter at verse 1; otherwise the index goes up by 1. Versions
     * with different verse counts step independently.
     */
    public final void advanceVerse(ChapterLoader loader) {
        // A loader whose chapter hasn't loaded yet is not moved, so it keeps its verse while the
        // other loaders step on.
        if (loader.getChapter() == null)
            return;
        BibleChapterV2 chapter = loader.getChapter();
        if (chapter != null) {
            List<BibleVerseV2> verses = chapter.getVerses();
            if (verses != null && verses.size() == loader.getVerseNum()) {
                moveToNextChapter(loader);
                return;
            }
        }
        loader.setVerseNum(loader.getVerseNum() + 1);
        this.onLoaderChanged();
    }

    /**
     * Mirror of moveToNextChapter. It lands on the last verse of the previous chapter, taken from
     * its verse_count. For example, stepping back from chapter 2 verse 1, when chapter 1 has a
     * verse_count of 31, selects chapter 1 verse 31. At the first chapter of the first book
     * nothing changes.
     */
    public final void moveToPreviousChapter(ChapterLoader loader) {
        int index = findBookIndex(loader);
        String chapterUsfm = loader.getSelectedChapterUsfm();
        BibleVersionV2 version = loader.getVersion();
        if ((version != null ? version.getData() : null) == null || index == -1)
            return;
        BookV2 book = loader.getVersion().getData().get(index);
        if (book.getData() == null)
            return;
        int current = 0;

        for (BibleChapterV2 chapter : book.getData()) {
            if (chapter.getChapter_usfm().equals(chapterUsfm)) {
                if (current > 0) {
                    BibleChapterV2 previousChapter = book.getData().get(current - 1);
                    loader.setChapter(null);
                    loader.setSelectedChapterUsfm(previousChapter.getChapter_usfm());
                    loader.setVerseNum((int) previousChapter.getVerse_count());
                    loader.resolveChapter();
                } else if (index > 0) {
                    // First chapter of the book: go back to the last chapter of the previous book.
                    BookV2 previousBook = loader.getVersion().getData().get(index - 1);
                    if (previousBook.getData() != null) {
                        BibleChapterV2 previousChapter = CollectionsKt.last(previousBook.getData());
                        loader.setChapter(null);
                        loader.setSelectedChapterUsfm(previousChapter.getChapter_usfm());
                        loader.setVerseNum((int) previousChapter.getVerse_count());
                        loader.resolveChapter();
                    }
                }
            }
            current++;
        }
    }

    /**
     * Example: verse 5 becomes 4 and the list redraws; at verse 1 the loader moves to the previous
     * chapter instead.
     */
    public final void retreatVerse(ChapterLoader loader) {
        if (loader.getChapter() == null)
            return;
        if (loader.getVerseNum() <= 1) {
            moveToPreviousChapter(loader);
        } else {
            loader.setVerseNum(loader.getVerseNum() - 1);
            this.onLoaderChanged();
        }
    }

    @Override
    public void onBooksLoaded(long versionId, List<BookV2> books) {
        ChapterRepositoryListener.Defaults.ignoreBooks(this, versionId, books);
    }

    /**
     * Sets the screen title from the primary loader only, as "Compare: " followed by the book name
     * and the chapter's human label, for example a book named John and a chapter label of 3 give
     * "Compare: John 3". It leaves the title unchanged when the version, book or chapter can't be
     * found.
     */
    public final void updateTitle() {
        if (primaryVersion == null || primaryVersion.getVersion() == null)
            return;
        int index = findBookIndex(primaryVersion);
        if (index == -1)
            return;
        BookV2 book = primaryVersion.getVersion().getData().get(index);
        System.out.println("chapter_usm book-->" + book + "--" + primaryVersion);
        String chapterUsfm = primaryVersion.getSelectedChapterUsfm();
        System.out.println("chapter_usm title-->" + chapterUsfm);
        if (book.getData() == null)
            return;
        Iterator<BibleChapterV2> chapters = book.getData().iterator();

        BibleChapterV2 chapter;
        // Walks the book's chapters until the selected one is found; if none matches, the method
        // returns before the title is set.
        do {
            if (!chapters.hasNext()) {
                return;
            }

            chapter = chapters.next();
            System.out.println("chapter--" + chapter);
        } while (!chapter.getChapter_usfm().equals(chapterUsfm));
        System.out.println("okk-->" + chapter.getChapter_usfm());
        setTitle("Compare: " + book.getName() + " " + chapter.getChapter_human());
    }

    /**
     * Uses a vertical linear layout, with one row per loader supplied by the shared adapter.
     */
    public final void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) this.findCachedViewById(
                R.id.verseCompareRecyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(adapter);
    }

    /**
     * The recycler view gets its adapter before initData starts loading, so onLoaderChanged
     * refreshes an attached list.
     */
    public final void setupListeners() {
        this.findCachedViewById(R.id.prevVerseFabIcon).setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                goToPreviousVerse();
            }
        }));
        this.findCachedViewById(R.id.nextVerseFabIcon).setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                goToNextVerse();
            }
        }));
        setupRecyclerView();
        // initData runs last, after both buttons and the adapter are in place.
        initData();
    }

    public final void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * The order is the primary first, then preferred versions. This matches the positions used in
     * onRetryClicked and onRemoveClicked.
     */
    @Override
    public ArrayList<ChapterLoader> getChapterLoaders() {
        // A new list is built on each call, so adding to or removing from it does not change
        // preferredVersions.
        ArrayList<ChapterLoader> loaders = new ArrayList<>();
        if (primaryVersion != null) {
            loaders.add(primaryVersion);
        }

        if (preferredVersions.size() > 0) {
            loaders.addAll(preferredVersions);
        }

        return loaders;
    }

    /**
     * The primary loader is stepped first, then each preferred loader, each within its own
     * chapter.
     */
    public final void goToNextVerse() {
        if (primaryVersion != null) {
            advanceVerse(primaryVersion);
        }

        for (ChapterLoader loader : preferredVersions) {
            advanceVerse(loader);
        }
    }

    public final void goToPreviousVerse() {
        if (primaryVersion != null) {
            retreatVerse(primaryVersion);
        }

        for (ChapterLoader loader : preferredVersions) {
            retreatVerse(loader);
        }
    }

    @Override
    public void onBookLoadFailed(long versionId) {
        ChapterRepositoryListener.Defaults.ignoreBookLoadFailed(this, versionId);
    }

    @Override
    public void onAddVersionClicked() {
        // The flag asks the versions list to return a chosen version; request code 1005 is matched
        // in onActivityResult.
        Intent intent = new Intent(this, VersionsListActivity.class);

        intent.putExtra("INTENT_SELECT_VERSION_FOR_COMPARE_RESULT", true);
        this.startActivityForResult(intent, 1005);
    }

    @Override
    public void onVersionLoaded(long versionId, BibleVersionV2 data) {
        Log.d("VERSION_FETCH_SUCC: ", String.valueOf(versionId));
        if (primaryVersion != null && primaryVersion.getVersionId() == versionId) {
            if (primaryVersion != null) {
                primaryVersion.setVersion(data);
            }

            fetchChapter(primaryVersion);
            return;
        }

        for (ChapterLoader loader : preferredVersions) {
            if (loader.getVersionId() == versionId) {
                loader.setVersion(data);
                fetchChapter(loader);
                return;
            }
        }

        onLoaderChanged();
    }

    @Override
    public void onChapterFailed(long chapterId) {
        ChapterRepositoryListener.Defaults.ignoreChapterLoadFailed(this, chapterId);
    }

    @Override
    public void onBooksFailed(long versionId) {
        ChapterRepositoryListener.Defaults.ignoreBookLoadFailed(this, versionId);
    }

    /**
     * Every change to loaders ends here, and it refreshes the whole list plus the title.
     */
    @Override
    public void onLoaderChanged() {
        // The repository answers on its own threads; the list and title change on the main thread.
        runOnUiThread(() -> {
            this.adapter.notifyDataSetChanged();
            this.updateTitle();
        });
    }

    @Override
    public void onVersionsLoaded(long languageId, List<BibleVersionV2> versions) {
        ChapterRepositoryListener.Defaults.ignoreVersions(this, languageId, versions);
    }

    @Override
    public void onVersionsFailed(long languageId) {
        ChapterRepositoryListener.Defaults.ignoreVersionListFailed(this, languageId);
    }

    @Override
    public void onChapterLoaded(long chapterId, BibleChapterV2 chapter) {
        ChapterRepositoryListener.Defaults.ignoreChapter(this, chapterId, chapter);
    }

    @Override
    public void onRemoveClicked(int position) {
        // Removes the loader at the given row, redraws, and deletes the version from preferences
        // so syncPreferredVersions won't add it back on the next launch.
        int relativePosition = position - 1;
        if (preferredVersions.size() > relativePosition) {
            ChapterLoader loader = preferredVersions.remove(relativePosition);
            onLoaderChanged();
            PrefKeys.companion.removeVersion(new PreferredVersionData(loader.getVersionId()));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns no data, so nothing changes; otherwise the returned JSON is
        // parsed with Gson into a version whose id becomes a new loader and a saved preference.
        if (requestCode == 1005 && data != null && data.hasExtra("INTENT_KEY_BIBLE_VERSION")) {
            String versionJson =
                    data.getStringExtra("INTENT_KEY_BIBLE_VERSION");
            BibleVersionV2 version = new Gson().fromJson(versionJson, BibleVersionV2.class);
            System.out.println("onactivityResult-->" + version.toString());
            if (version != null) {
                this.addPreferredVersion(version.getId());
                PrefKeys.companion.addVersion(new PreferredVersionData(version.getId()));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_verse_compare);
        this.setupListeners();
    }

    /**
     * Ignores ids already shown, whether as the primary or as a preferred loader, so duplicates
     * never appear. The new loader starts at the primary's current chapter and verse rather than
     * the verse in the intent, so it lines up with what is on screen. It is then fetched and the
     * list redraws to include its row.
     */
    public final void addPreferredVersion(long versionId) {
        if (primaryVersion.getVersionId() == versionId) {
            return;
        }
        for (ChapterLoader loader : preferredVersions) {
            if (loader.getVersionId() == versionId) {
                return;
            }
        }
        String chapterUsfm = primaryVersion.getSelectedChapterUsfm();
        int verseNum = primaryVersion.getVerseNum();
        ChapterLoader loader = new ChapterLoader(null, verseNum, chapterUsfm, null, versionId,
                true,
                false,
                this,
                this);
        System.out.println("prefferd_version_added-->" + loader);
        preferredVersions.add(loader);
        fetchVersion(loader);
        onLoaderChanged();
    }

    @Override
    public void onVersionFailed(long versionId) {
        Log.d("VERSION_FETCH_ERROR : ", String.valueOf(versionId));
        if (primaryVersion != null && primaryVersion.getVersionId() == versionId) {
            if (primaryVersion != null) {
                primaryVersion.setLoading(false);
            }

            onLoaderChanged();
            return;
        }

        for (ChapterLoader loader : preferredVersions) {
            if (loader.getVersionId() == versionId) {
                loader.setLoading(false);
                onLoaderChanged();
                break;
            }
        }
    }

    /**
     * Called only once the loader's version data is set, since resolving a chapter needs it.
     */
    public final void fetchChapter(ChapterLoader loader) {
        Log.d("CHAPTER_FETCH_START : ", loader.getSelectedChapterUsfm());
        loader.resolveChapter();
    }

    /**
     * Order matters: syncPreferredVersions returns early and addPreferredVersion reads
     * primaryVersion, so the primary must exist first.
     */
    public final void initData() {
        loadVerseFromIntent();
        syncPreferredVersions();
    }

    /**
     * Looks a view up by id once and reuses it afterwards. A null result is stored too, and
     * because a stored null reads the same as a missing entry, it is looked up again on the next
     * call.
     */
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }
}
