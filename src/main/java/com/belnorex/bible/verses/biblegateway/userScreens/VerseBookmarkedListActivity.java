package com.belnorex.bible.verses.biblegateway.userScreens;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseBookmarkV2;

import java.util.ArrayList;

import app.verses.adapter.BookmarkAdapter;
import kotlin.Unit;

/**
 * The user's bookmarks. A row opens the reader at its verse; delete removes the bookmark the way
 * the reader does (marked deleted until the next sync) and reloads the list.
 */
public final class VerseBookmarkedListActivity extends UserVerseListActivity {

    public BookmarkAdapter adapter;

    @Override
    public int titleRes() {
        return R.string.userdata_bookmarks;
    }

    @Override
    public RecyclerView.Adapter<?> createAdapter() {
        adapter = new BookmarkAdapter(this, new ArrayList<>(), this);
        return adapter;
    }

    @Override
    public void loadRows() {
        repository.getBookmarks(list -> {
            adapter.updateBookmarks(shown(list));
            return Unit.INSTANCE;
        });
    }

    @Override
    public void onBookmarkOpen(VerseBookmarkV2 bookmark) {
        openReader(bookmark.getVerse_num(), bookmark.getChapter_id(), bookmark.getBook_id(),
                bookmark.getVersion_id(), bookmark.getLanguage_id());
    }

    @Override
    public void onBookmarkDelete(VerseBookmarkV2 bookmark) {
        // Removed as the reader removes it: marked deleted until the sync tells the server.
        repository.store.removeBookmark(bookmark.getVerse_num(), bookmark.getChapter_id(), done -> {
            loadRows();
            return Unit.INSTANCE;
        });
    }
}
