/*
 * Holds the views of the row that ends a story: a mark-as-read button, a read-confirmation layout
 * with an unread button, and a share button. bind switches between the read button and the
 * confirmation layout, and the getters expose the buttons so listeners can be set on them.
 */
package app.stories.adapter;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;

import kotlin.text.StringsKt;

public final class MarkReadViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    public Button markAsReadButton;
    public View markedAsReadLayout;
    public Button markAsUnreadButton;
    public View shareButton;

    public MarkReadViewHolder( View mainView) {
        super(mainView);
        this.rootView = mainView;
        this.markAsReadButton = mainView.findViewById(R.id.markAsReadButton);
        this.markedAsReadLayout = this.rootView.findViewById(R.id.markedAsReadFinalLayout);
        this.markAsUnreadButton = this.rootView.findViewById(R.id.markAsUnReadButton);
        this.shareButton = this.rootView.findViewById(R.id.storyDetailShareButton);
        // The read-confirmation layout starts hidden until bind decides.
        markedAsReadLayout.setVisibility(View.GONE);
    }

    public final Button getMarkAsReadButton() {
        return this.markAsReadButton;
    }

    public final Button getMarkAsUnreadButton() {
        return this.markAsUnreadButton;
    }

    public final View getShareButton() {
        return this.shareButton;
    }

    /**
     * The match on "unread" is case-sensitive, so "Mark as unread" shows the confirmation and
     * hides the read button, while "Unread" or "Mark as read" does the reverse. The unread and
     * share buttons are not touched here.
     */
    public final void bind( String buttonTitle) {
        if (StringsKt.contains(buttonTitle, "unread", false)) {
            markedAsReadLayout.setVisibility(View.VISIBLE);
            markAsReadButton.setVisibility(View.GONE);
        } else {
            markedAsReadLayout.setVisibility(View.GONE);
            markAsReadButton.setVisibility(View.VISIBLE);
        }
    }
}
