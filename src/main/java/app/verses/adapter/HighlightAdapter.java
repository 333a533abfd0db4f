/*
 * Shows verse highlights in a RecyclerView and passes taps to a VerseActionListener. Rows use the
 * highlighted-verse layout and are filled by HighlightViewHolder. Row taps call onHighlightOpen
 * and delete-icon taps call onHighlightDelete, each with the highlight at the bound position.
 * updateHighlights swaps in a new list and redraws all rows.
 */
package app.verses.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseHighlightV2;

import java.util.ArrayList;

public final class HighlightAdapter extends RecyclerView.Adapter<HighlightViewHolder> {

    public ArrayList<VerseHighlightV2> highlights = new ArrayList<>();
    public Context ctx;
    public VerseActionListener listener;

    public HighlightAdapter(Context ctx, ArrayList<VerseHighlightV2> list, VerseActionListener listener) {
        super();
        this.ctx = ctx;
        // The given list is stored by reference, not copied.
        highlights = list;
        this.listener = listener;
    }

    public final void onDeleteClick(int position) {
        listener.onHighlightDelete(highlights.get(position));
    }

    public final void onItemClick(int position) {
        listener.onHighlightOpen(highlights.get(position));
    }

    @Override
    public void onBindViewHolder(HighlightViewHolder holder, int position) {
        holder.bind(highlights.get(position));
        // The captured position is used to index highlights at click time, so it must still match
        // the list then.
        holder.getDeleteIcon().setOnClickListener(view -> onDeleteClick(position));
        holder.getMainView().setOnClickListener(view -> onItemClick(position));
    }

    @Override
    public HighlightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(ctx).inflate(R.layout.recycleritem_highlighted_verse, parent, false);
        return new HighlightViewHolder(v);
    }

    public final void updateHighlights(ArrayList<VerseHighlightV2> newHighlights) {
        highlights = newHighlights;
        // A full refresh rather than item-level notifications, so every visible row is rebound
        // against the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return highlights.size();
    }
}
