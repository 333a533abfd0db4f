/*
 * Shows verse bookmarks in a RecyclerView and passes taps to a VerseActionListener. Each row
 * inflates the highlighted-verse item layout. On binding, the bookmark goes to BookmarkViewHolder,
 * and click handlers are attached that look up the bookmark by position and call onBookmarkOpen or
 * onBookmarkDelete. updateBookmarks replaces the whole list and redraws every row.
 */
package app.verses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseBookmarkV2;

import java.util.ArrayList;

public final class BookmarkAdapter extends RecyclerView.Adapter<BookmarkViewHolder> {

    public ArrayList<VerseBookmarkV2> bookmarks = new ArrayList<>();
    public Context ctx;
    public VerseActionListener listener;

    public BookmarkAdapter(Context ctx, ArrayList<VerseBookmarkV2> list, VerseActionListener listener) {
        super();
        this.ctx = ctx;
        // The caller's list is stored by reference, so the caller's later edits show here after a
        // notify call.
        bookmarks = list;
        this.listener = listener;
    }

    public final void onDeleteClick(int position) {
        listener.onBookmarkDelete(bookmarks.get(position));
    }

    public final void onItemClick(int position) {
        listener.onBookmarkOpen(bookmarks.get(position));
    }

    @Override
    public void onBindViewHolder(BookmarkViewHolder holder, int position) {
        holder.bind(bookmarks.get(position));
        // The position is captured when the row is bound, and the handler reads the bookmark at
        // that index when the row is clicked.
        holder.getDeleteIcon().setOnClickListener(view -> onDeleteClick(position));
        holder.getMainView().setOnClickListener(view -> onItemClick(position));
    }

    @Override
    public BookmarkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(ctx).inflate(R.layout.recycleritem_highlighted_verse, parent, false);
        return new BookmarkViewHolder(v);
    }

    public final void updateBookmarks(ArrayList<VerseBookmarkV2> newBookmarks) {
        bookmarks = newBookmarks;
        // Rebinds all visible rows, which also attaches new position-based click handlers for the
        // new list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return bookmarks.size();
    }
}
