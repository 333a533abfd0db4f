/*
 * Provides the shared base for the screens that list the user's verse annotations. onCreate sets
 * the layout and the title from titleRes, creates the VerseAnnotationRepository and installs the
 * adapter from createAdapter. onResume then calls loadRows, so rows are read again each time the
 * screen comes back to the foreground. Subclasses pass the rows they load through shown and call
 * openReader to jump to a verse. The VerseActionListener methods are empty here, so each subclass
 * overrides only the callbacks for its own kind of row.
 */
package com.belnorex.bible.verses.biblegateway.userScreens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.BaseActivity;
import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseBookmarkV2;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseHighlightV2;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseNoteV2;
import com.belnorex.bible.verses.biblegateway.readbible.ReadBibleV2Activity;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import app.bible.data.SelectedVerseData;
import app.bible.repository.VerseAnnotationRepository;
import app.verses.adapter.VerseActionListener;

/**
 * Common part of the bookmark, highlight and note list screens: the list view, the repository,
 * reloading on resume, and opening the reader at a row's verse (INTENT_KEY_VERSE_DATA). Each
 * screen handles the taps of its own kind of row.
 */
public abstract class UserVerseListActivity extends BaseActivity implements VerseActionListener {

    /**
     * Created in onCreate. Subclasses use it in loadRows, which onResume calls only after onCreate
     * has finished.
     */
    public VerseAnnotationRepository repository;
    public RecyclerView recyclerView;
    public TextView emptyText;

    public abstract int titleRes();

    /**
     * Called once from onCreate, after the list view is found. Subclasses keep the returned
     * adapter in their own field for loadRows.
     */
    public abstract RecyclerView.Adapter<?> createAdapter();

    /** Reads this screen's rows and shows them. */
    public abstract void loadRows();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verse_user_list);
        setTitle(titleRes());
        repository = new VerseAnnotationRepository(this);
        recyclerView = findViewById(R.id.userVersesRecyclerView);
        emptyText = findViewById(R.id.userVersesEmptyText);
        emptyText.setText(R.string.userdata_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(createAdapter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadRows();
    }

    /**
     * Copies the rows into a new list, with null becoming an empty list, and shows the empty text
     * only when the copy is empty. For example, null or zero rows show the text, and three rows
     * hide it. This must run after onCreate, which sets emptyText.
     */
    public final <T> ArrayList<T> shown(List<T> rows) {
        ArrayList<T> list = rows == null ? new ArrayList<>() : new ArrayList<>(rows);
        emptyText.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        return list;
    }

    /**
     * Packs the verse location into SelectedVerseData, serializes it to JSON with Gson, and passes
     * that string to the reader as the INTENT_KEY_VERSE_DATA extra.
     */
    public final void openReader(String verseNum, long chapterId, long bookId, long versionId, long languageId) {
        SelectedVerseData verse = new SelectedVerseData(verseNum, chapterId, bookId, versionId, languageId);
        Intent intent = new Intent(this, ReadBibleV2Activity.class);
        intent.putExtra("INTENT_KEY_VERSE_DATA", new Gson().toJson(verse));
        startActivity(intent);
    }

    /**
     * These are no-op defaults, so a screen ignores callbacks for row kinds it does not show.
     */
    @Override
    public void onHighlightOpen(VerseHighlightV2 highlight) {
    }

    @Override
    public void onHighlightDelete(VerseHighlightV2 highlight) {
    }

    @Override
    public void onNoteOpen(VerseNoteV2 comment) {
    }

    @Override
    public void onNoteDelete(VerseNoteV2 comment) {
    }

    @Override
    public void onBookmarkOpen(VerseBookmarkV2 bookmark) {
    }

    @Override
    public void onBookmarkDelete(VerseBookmarkV2 bookmark) {
    }
}
