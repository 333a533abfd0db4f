/*
 * Row holder whose whole item view is a TextView, centered at construction. setTitle fills in the
 * text, and setHighlighted switches between a fixed red background with white text and a white
 * background with black text.
 */
package app.text.list;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class TextListViewHolder extends RecyclerView.ViewHolder
{

    public TextView textView;

    public final TextView getTextView()
    {
        return this.textView;
    }

    public final void setHighlighted(boolean highlighted)
    {
        if (highlighted) {
            this.textView.setBackgroundColor(Color.parseColor("#d80404"));
            this.textView.setTextColor(Color.WHITE);
            return;
        }
        this.textView.setBackgroundColor(Color.WHITE);
        this.textView.setTextColor(Color.BLACK);
    }

    public final void setTitle(String title)
    {
        Intrinsics.checkNotNullParameter(title, "title");
        this.textView.setText(title);
    }

    public TextListViewHolder(View view)
    {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        // The inflated row must itself be a TextView; any other view type throws
        // ClassCastException here.
        this.textView = (TextView) view;
        this.textView.setGravity(Gravity.CENTER);
    }

}
