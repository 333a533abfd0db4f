package app.reading.tracker;

import android.content.Context;

import app.bible.data.PrefKeys;
import app.bible.repository.BibleUserDataRepository;

import g.x.d.i_2;

/**
 * Holds only the context. The listener passed in is not stored, and the repository built in the
 * constructor is not kept.
 */
public final class ReadingSession {

    public final Context context;

    public ReadingSession(Context mContext, ReadingListener mListener) {
        super();
        i_2.e(mContext, "mContext");
        i_2.e(mListener, "mListener");
        this.context = mContext;
        new BibleUserDataRepository(this.context);
    }

    public final void loadLastReadingChapter() {
        final var chapter = PrefKeys.Companion.getLastReadingChapter();
        // The saved chapter is read but nothing is done with it.
        if (chapter != null) {
        }

    }

}
