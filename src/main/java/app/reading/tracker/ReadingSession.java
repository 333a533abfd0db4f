/*
 * Keeps the Context for a reading session. The constructor rejects a null context or listener and
 * builds a BibleUserDataRepository from the context. loadLastReadingChapter reads the chapter last
 * saved through PrefKeys.
 */
package app.reading.tracker;

import android.content.Context;

import app.bible.data.PrefKeys;
import app.bible.repository.BibleUserDataRepository;

import kotlin.jvm.internal.Intrinsics;

public final class ReadingSession {

    public final Context context;

    public ReadingSession(Context mContext, ReadingListener mListener) {
        super();
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(mListener, "mListener");
        this.context = mContext;
        new BibleUserDataRepository(this.context);
    }

    public final void loadLastReadingChapter() {
        // Returns null when no chapter has been saved yet.
        final var chapter = PrefKeys.companion.getLastReadingChapter();
        // The saved chapter is read but nothing is done with it.
        if (chapter != null) {
        }

    }

}
