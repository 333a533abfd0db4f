package app.text.list;

import android.graphics.Color;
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

    /**
     * Colors are ARGB ints: -1 is 0xFFFFFFFF, opaque white, and -16777216 is 0xFF000000, opaque
     * black.
     */
    public final void setHighlighted(boolean z)
    {
        if (z) {
            this.textView.setBackgroundColor(Color.parseColor("#d80404"));
            this.textView.setTextColor(-1);
            return;
        }
        this.textView.setBackgroundColor(-1);
        this.textView.setTextColor(-16777216);
    }

    public final void setTitle(String str)
    {
        Intrinsics.checkNotNullParameter(str, "title");
        this.textView.setText(str);
    }

    public TextListViewHolder(View view)
    {
        super(view);
        Intrinsics.checkNotNullParameter(view, "itemView");
        // The item view must itself be a TextView, or this cast throws.
        TextView textView2 = (TextView) view;
        this.textView = textView2;
        textView2.setGravity(17);
    }

}
