package com.belnorex.bible.verses.biblegateway.readbible.verseCompare;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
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

    public HashMap _$_findViewCache;
    public ChapterRepository presenter = new ChapterRepository(this, this);
    public ArrayList<ChapterLoader> preferredVersions = new ArrayList<>();
    public VerseCompareAdapter adapter = new VerseCompareAdapter(this, this);
    public ChapterLoader primaryVersion;

    public final void loadVerseFromIntent() {
        Log.d("VERSION_FETCH_ERROR : ", "GET_INTENT");

        // Both the chapter id and the version id extras are required. Without them the screen
        // shows a toast and closes.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras()
                .containsKey("INTENT_KEY_CHAPTER_ID") && getIntent().getExtras()
                .containsKey("INTENT_KEY_VERSION_ID")) {
            String chapterUsfm = getIntent().getExtras().getString("INTENT_KEY_CHAPTER_ID");
            if (chapterUsfm == null) {
                chapterUsfm = "";
            }
            long versionId = getIntent().getExtras().getLong("INTENT_KEY_VERSION_ID");
            // If no verse number was passed, comparison starts at verse 1.
            int startingNumber = 1;
            if (getIntent().getExtras().containsKey("INTENT_KEY_VERSE_NUM")) {
                startingNumber = getIntent().getExtras().getInt("INTENT_KEY_VERSE_NUM");
            }

            primaryVersion = new ChapterLoader(null, startingNumber, chapterUsfm, null, versionId,
                    false,
                    false,
                    this,
                    this,
                    105, null);

            fetchVersion(primaryVersion);
            return;
        }
        showToast("No verse selected. Please try again");
        finish();
    }

    /**
     * Needs primaryVersion, because each added loader copies its chapter and verse. The saved
     * entry equal to the primary version is skipped so that version is not listed twice.
     */
    public final void syncPreferredVersions() {
        if (primaryVersion == null) return;
        for (PreferredVersionData version : PrefKeys.companion.getPreferredVersions()) {
            if (primaryVersion != null && primaryVersion.getFetchTime() == version.getVersionId())
                continue;
            addPreferredVersion(version.getVersionId());
        }
    }

    /**
     * Returns the position of the book containing the selected chapter, or -1. Books with null
     * chapter data still count, so the result can index getVersion().getData() directly.
     */
    public final int findBookIndex(ChapterLoader version) {
        String chapterUsfm = version.getSelectedChapterUsfm();
        BibleVersionV2 data = version.getVersion();
        if ((data != null ? data.getData() : null) != null) {
            int current = 0;
            for (BookV2 book : version.getVersion().getData()) {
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

    @Override
    public void onChaptersLoaded(long version, List<BibleChapterV2> chapters) {
        ChapterRepositoryListener.Defaults.ignoreChapters(this, version, chapters);
    }

    // Position 0 is the primary version, the following positions map to the preferred versions.
    @Override
    public void onChapterIndexChanged(int chapterIndex) {
        if (chapterIndex == 0) {
            if (primaryVersion != null) {
                if (primaryVersion.getVersion() == null) {
                    fetchVersion(primaryVersion);
                    // Loading is set and the list refreshed right away so the row shows loading
                    // until onVersionLoaded or onVersionFailed arrives.
                    primaryVersion.setLoading(true);
                    this.onChapterReady();
                } else {
                    primaryVersion.resolveChapter();
                }
            }
            return;
        }
        int relativePosition = chapterIndex - 1;
        if (preferredVersions.size() > relativePosition) {
            ChapterLoader version = preferredVersions.get(relativePosition);
            if (version.getVersion() == null) {
                fetchVersion(version);
                version.setLoading(true);
                this.onChapterReady();
            } else {
                version.resolveChapter();
            }
        }
    }

    /**
     * Loaders are keyed by getFetchTime(); the result comes back through onVersionLoaded or
     * onVersionFailed with that same value, which is how the reply is matched to its loader.
     */
    public final void fetchVersion(ChapterLoader loader) {
        Log.d("VERSION_FETCH_START : ", String.valueOf(loader.getFetchTime()));
        presenter.loadVersionData(loader.getFetchTime());
    }

    /**
     * Only goes forward when the version data and the current book are both found. At the end of a
     * book it continues into the next book. After the last chapter of the last book, nothing
     * changes.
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
                    // The chapter is cleared and the index reset to 1 before resolveChapter, so
                    // the new USFM is what gets resolved.
                    loader.setChapter(null);
                    loader.setSelectedChapterUsfm(nextChapter.getChapter_usfm());
                    loader.setChapterIndex(1);
                    loader.resolveChapter();
                } else if (loader.getVersion().getData().size() > index + 1) {
                    // Last chapter of the book: continue with the first chapter of the next book.
                    BookV2 nextBook = loader.getVersion().getData().get(index + 1);
                    if (nextBook.getData() != null) {
                        BibleChapterV2 nextChapter = CollectionsKt.first(nextBook.getData());
                        loader.setChapter(null);
                        loader.setSelectedChapterUsfm(nextChapter.getChapter_usfm());
                        loader.setChapterIndex(1);
                        loader.resolveChapter();
                    }
                }
            }
            current++;
        }
    }

    /**
     * Each loader steps through its own chapter. Example: with 31 verses and chapterIndex 31, the
     * next step goes to the next chapter at verse 1; otherwise the index goes up by 1. Versions
     * with different verse counts step independently.
     */
    public final void advanceVerse(ChapterLoader loader) {
        if (loader.getChapter() == null)
            return;
        BibleChapterV2 chapter = loader.getChapter();
        if (chapter != null) {
            List<BibleVerseV2> verses = chapter.getVerses();
            if (verses != null && verses.size() == loader.getChapterIndex()) {
                moveToNextChapter(loader);
                return;
            }
        }
        loader.setChapterIndex(loader.getChapterIndex() + 1);
        this.onChapterReady();
    }

    /**
     * This mirrors moveToNextChapter. At the first chapter of the first book, nothing changes.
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
                    loader.setChapterIndex((int) previousChapter.getVerse_count());
                    loader.resolveChapter();
                } else if (index > 0) {
                    // First chapter of the book: go back to the last chapter of the previous book.
                    BookV2 previousBook = loader.getVersion().getData().get(index - 1);
                    if (previousBook.getData() != null) {
                        BibleChapterV2 previousChapter = CollectionsKt.last(previousBook.getData());
                        loader.setChapter(null);
                        loader.setSelectedChapterUsfm(previousChapter.getChapter_usfm());
                        loader.setChapterIndex((int) previousChapter.getVerse_count());
                        loader.resolveChapter();
                    }
                }
            }
            current++;
        }
    }

    /**
     * At verse 1 or below it steps to the previous chapter. There the index is set to that
     * chapter's verse_count, for example 24, so it resumes at the last verse.
     */
    public final void retreatVerse(ChapterLoader loader) {
        if (loader.getChapter() == null)
            return;
        if (loader.getChapterIndex() <= 1) {
            moveToPreviousChapter(loader);
        } else {
            loader.setChapterIndex(loader.getChapterIndex() - 1);
            this.onChapterReady();
        }
    }

    @Override
    public void onBooksLoaded(long version, List<BookV2> books) {
        ChapterRepositoryListener.Defaults.ignoreBooks(this, version, books);
    }

    /**
     * The title is built from the primary version only. It is left unchanged when the book or
     * chapter cannot be found.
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

        BibleChapterV2 it;
        do {
            if (!chapters.hasNext()) {
                return;
            }

            it = chapters.next();
            System.out.println("chapter--" + it);
        } while (!it.getChapter_usfm().equals(chapterUsfm));
        System.out.println("okk-->" + it.getChapter_usfm());
        setTitle("Compare: " + book.getName() + " " + it.getChapter_human());
    }

    public final void setupRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) this._$_findCachedViewById(
                R.id.verseCompareRecyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView = (RecyclerView) this._$_findCachedViewById(R.id.verseCompareRecyclerview);

        recyclerView.setAdapter(adapter);
    }

    /**
     * The recycler view gets its adapter before initData starts loading, so onChapterReady
     * refreshes an attached list.
     */
    public final void setupListeners() {
        ((FloatingActionButton) this._$_findCachedViewById(R.id.prevVerseFabIcon)).setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                goToPreviousVerse();
            }
        }));
        ((FloatingActionButton) this._$_findCachedViewById(R.id.nextVerseFabIcon)).setOnClickListener((new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                goToNextVerse();
            }
        }));
        setupRecyclerView();
        initData();
    }

    /**
     * Duration 1 is Toast.LENGTH_LONG.
     */
    public final void showToast(String msg) {
        Toast.makeText(this, msg, 1).show();
    }

    /**
     * The order is the primary first, then preferred versions. This matches the positions used in
     * onChapterIndexChanged and onBookSelected.
     */
    @Override
    public ArrayList<ChapterLoader> getChapterLoaders() {
        ArrayList<ChapterLoader> toReturn = new ArrayList<>();
        if (primaryVersion != null) {
            toReturn.add(primaryVersion);
        }

        if (preferredVersions.size() > 0) {
            toReturn.addAll(preferredVersions);
        }

        return toReturn;
    }

    public final void goToNextVerse() {
        if (primaryVersion != null) {
            advanceVerse(primaryVersion);
        }

        for (ChapterLoader version : preferredVersions) {
            advanceVerse(version);
        }
    }

    public final void goToPreviousVerse() {
        if (primaryVersion != null) {
            retreatVerse(primaryVersion);
        }

        for (ChapterLoader version : preferredVersions) {
            retreatVerse(version);
        }
    }

    @Override
    public void onBookLoadFailed(long version) {
        ChapterRepositoryListener.Defaults.ignoreBookLoadFailed(this, version);
    }

    /**
     * Opens the version list in compare mode. Request code 1005 must match the check in
     * onActivityResult.
     */
    @Override
    public void onRefresh() {
        Intent intent = new Intent(this, VersionsListActivity.class);

        intent.putExtra("INTENT_SELECT_VERSION_FOR_COMPARE_RESULT", true);
        this.startActivityForResult(intent, 1005);
    }

    /**
     * The primary loader is checked first, then the first preferred loader with the same key. If
     * nothing matches, the list is still refreshed.
     */
    @Override
    public void onVersionLoaded(long version, BibleVersionV2 data) {
        Log.d("VERSION_FETCH_SUCC: ", String.valueOf(version));
        if (primaryVersion != null && primaryVersion.getFetchTime() == version) {
            if (primaryVersion != null) {
                primaryVersion.setVersion(data);
            }

            fetchChapter(primaryVersion);
            return;
        }

        for (ChapterLoader versionInner : preferredVersions) {
            if (versionInner.getFetchTime() == version) {
                versionInner.setVersion(data);
                fetchChapter(versionInner);
                return;
            }
        }

        onChapterReady();
    }

    @Override
    public void onChapterFailed(long version) {
        ChapterRepositoryListener.Defaults.ignoreVersionLoadFailed(this, version);
    }

    @Override
    public void onBooksFailed(long version) {
        ChapterRepositoryListener.Defaults.ignoreChapterLoadFailed(this, version);
    }

    @Override
    public void onChapterReady() {
        // The repository answers on its own threads; the list and title change on the main thread.
        runOnUiThread(() -> {
            this.adapter.notifyDataSetChanged();
            this.updateTitle();
        });
    }

    @Override
    public void onVersionsLoaded(long version, List<BibleVersionV2> versions) {
        ChapterRepositoryListener.Defaults.ignoreVersions(this, version, versions);
    }

    @Override
    public void onVersionsFailed(long version) {
        ChapterRepositoryListener.Defaults.ignoreVersionListFailed(this, version);
    }

    @Override
    public void onChapterLoaded(long version, BibleChapterV2 chapter) {
        ChapterRepositoryListener.Defaults.ignoreChapter(this, version, chapter);
    }

    /**
     * Position 1 maps to preferredVersions[0]. The version is removed from the list and from the
     * saved preferences, so syncPreferredVersions does not restore it.
     */
    @Override
    public void onBookSelected(int position) {
        int relativePosition = position - 1;
        if (preferredVersions.size() > relativePosition) {
            ChapterLoader version = preferredVersions.remove(relativePosition);
            onChapterReady();
            PrefKeys.companion.removeVersion(new PreferredVersionData(version.getFetchTime()));
        }
    }

    /**
     * The chosen version arrives as JSON and is parsed with Gson. It is added to the list and
     * saved so syncPreferredVersions brings it back on the next launch.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1005 && data != null && data.hasExtra("INTENT_KEY_BIBLE_VERSION")) {
            String stringVersion =
                    data.getStringExtra("INTENT_KEY_BIBLE_VERSION");
            BibleVersionV2 version = new Gson().fromJson(stringVersion, BibleVersionV2.class);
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
     * A version already in the list is ignored. A new loader starts at the primary's current
     * chapter and verse so every row shows the same passage.
     */
    public final void addPreferredVersion(long version) {
        if (primaryVersion.getFetchTime() == version) {
            return;
        }
        for (ChapterLoader it : preferredVersions) {
            if (it.getFetchTime() == version) {
                return;
            }
        }
        String chapterUsfm = primaryVersion.getSelectedChapterUsfm();
        int chapterIndex = primaryVersion.getChapterIndex();
        ChapterLoader loader = new ChapterLoader(null, chapterIndex, chapterUsfm, null, version,
                false,
                false,
                this,
                this,
                105, null);
        System.out.println("prefferd_version_added-->" + loader);
        preferredVersions.add(loader);
        fetchVersion(loader);
        onChapterReady();
    }

    /**
     * Clears the loading flag so the row stops showing loading. Only the first loader with a
     * matching key is updated.
     */
    @Override
    public void onVersionFailed(long version) {
        Log.d("VERSION_FETCH_ERROR : ", String.valueOf(version));
        if (primaryVersion != null && primaryVersion.getFetchTime() == version) {
            if (primaryVersion != null) {
                primaryVersion.setLoading(false);
            }

            onChapterReady();
            return;
        }

        for (ChapterLoader versionInner : preferredVersions) {
            if (versionInner.getFetchTime() == version) {
                versionInner.setLoading(false);
                onChapterReady();
                break;
            }
        }
    }

    public final void fetchChapter(ChapterLoader loader) {
        Log.d("CHAPTER_FETCH_START : ", loader.getSelectedChapterUsfm());
        loader.resolveChapter();
    }

    /**
     * The order matters: syncPreferredVersions returns early unless loadVerseFromIntent has set
     * primaryVersion.
     */
    public final void initData() {
        loadVerseFromIntent();
        syncPreferredVersions();
    }

    /**
     * Views are cached by id. A null lookup is stored but not trusted: a null entry triggers
     * findViewById again on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap<>();
        }
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(id, view);
        }
        return view;
    }
}
