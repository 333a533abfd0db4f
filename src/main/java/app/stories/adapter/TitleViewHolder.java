/*
 * Holds a story title row, and bind shows the item's text in the title TextView. It works like
 * paragraph rows but looks up its own layout id.
 */
package app.stories.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public View rootView;

    public TitleViewHolder( View mainView) {
        super(mainView);
        this.rootView = mainView;
        // The layout must hold a TextView under storyTitleLabel, or the assignment throws.
        this.titleView = mainView.findViewById(R.id.storyTitleLabel);
    }

    public final void bind(StoryItem data) {
        titleView.setText(data.getText());
    }
}
