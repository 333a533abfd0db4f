/*
 * Adds extra space above the first item of a RecyclerView and below the last one. Every other
 * item's offsets are left as the framework passed them in.
 */
package app.bible.data;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int topSpacing;
    public final int bottomSpacing;

    public SpacingItemDecoration(int topSpacing, int bottomSpacing) {
        this.topSpacing = topSpacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The last position is taken from the adapter's item count in state, so the bottom space
        // moves to the new last item when items are added or removed.
        boolean isLast = position == state.getItemCount() - 1;
        if (isLast) {
            outRect.bottom = this.bottomSpacing;
            outRect.top = 0;
        }
        // This check runs after the last-item check and clears bottom only when the item is not
        // also last, so a list with one item gets both topSpacing and bottomSpacing.
        if (position == 0) {
            outRect.top = this.topSpacing;
            if (!isLast) outRect.bottom = 0;
        }
    }
}
