/*
 * Holds the title TextView of a section header row in the version picker; the adapter calls
 * setTitle on each bind, turning a null title into an empty string first.
 */
package app.versions;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.R;

public final class SectionHeaderViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TextView titleText;

        public SectionHeaderViewHolder(View mainView) {
            super(mainView);
            this.rootView = mainView;
            View view = this.rootView.findViewById(R.id.headerTitleView);
            this.titleText = (TextView) view;
        }

        public final void setTitle(String title) {
            this.titleText.setText(title);
        }
    }
