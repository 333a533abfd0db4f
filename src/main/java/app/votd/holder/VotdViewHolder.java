/*
 * Base holder for verse-of-the-day rows: each subclass fills its own views from a VerseOfTheDay in
 * bind, so every row can be bound through this one type.
 */
package app.votd.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belnorex.bible.verses.biblegateway.verseoftheday.VerseOfTheDay;

public abstract class VotdViewHolder extends RecyclerView.ViewHolder {
        public VotdViewHolder(View mainView) {
            super(mainView);
        }

        public abstract void bind(VerseOfTheDay votd);
    }
