/*
 * Shows a list of strings as centered text rows, with the row at selectedIndex highlighted. Each
 * tap goes to the TextListListener together with this adapter, so the listener can call
 * updateSelection to move the highlight and redraw. setSelectedIndex changes the index without
 * redrawing, so it suits setting the selection before the list is shown.
 */
package app.text.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class TextListAdapter extends RecyclerView.Adapter<TextListViewHolder>
{

    public List<String> items;
    public TextListListener listener;
    /**
     * Defaults to 0, so the first row is highlighted until changed; an index outside the list
     * highlights no row.
     */
    public int selectedIndex;

    public TextListAdapter(List<String> listOfObjects, TextListListener listener)
    {
        Intrinsics.checkNotNullParameter(listOfObjects, "listOfObjects");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.items = listOfObjects;
        this.listener = listener;
    }

    public final TextListListener getListener()
    {
        return this.listener;
    }

    public final int getSelectedIndex()
    {
        return this.selectedIndex;
    }

    @Override
    public void onBindViewHolder(TextListViewHolder holder, int position)
    {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.setTitle(this.items.get(position));
        holder.setHighlighted(this.selectedIndex == position);

        // The click is set on the row's text view, which is the whole item view, and reports the
        // position captured when the row was bound.
        holder.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TextListAdapter.this.getListener().onItemClick(position, TextListAdapter.this);
            }
        });
    }

    @Override
    public TextListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_text_list_item_layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare…em_layout, parent, false)");
        return new TextListViewHolder(inflate);
    }

    public final void setSelectedIndex(int selectedIndex)
    {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Redraws every row, so the old highlight is cleared and the new one shown in a single pass.
     */
    public final void updateSelection(int selectedIndex)
    {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        return this.items.size();
    }

}
