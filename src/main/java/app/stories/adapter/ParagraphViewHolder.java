/*
 * Holds one story paragraph row, and bind copies the item's text into its TextView. A null text
 * leaves the view empty.
 */
package app.stories.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;

public final class ParagraphViewHolder extends RecyclerView.ViewHolder {
    public TextView paragraphView;
    public View rootView;

    public ParagraphViewHolder( View mainView) {
        super(mainView);
        this.rootView = mainView;
        // The layout must hold a TextView under storyParagraphTv, or the assignment throws.
        this.paragraphView = mainView.findViewById(R.id.storyParagraphTv);
    }

    /**
     * Only the text is read, so the item's type and image URL play no part here.
     */
    public final void bind( StoryItem data) {
        paragraphView.setText(data.getText());
    }
}
