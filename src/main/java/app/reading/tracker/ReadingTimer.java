/*
 * Times reading of a chapter and saves the chapter being read through PrefKeys. The chapter can be
 * given as a BibleChapterV2, saved as a SelectedVerseData record, or as ids, saved as a
 * ChapterIdentifier. Both start methods set startTime and then call saveProgress. recordElapsed
 * turns the time since startTime into whole seconds for onElapsed, and runs only once a
 * ChapterIdentifier has been set.
 */
package app.reading.tracker;

import android.content.Context;

import app.bible.data.PrefKeys;
import app.bible.data.SelectedVerseData;
import app.bible.repository.BibleUserDataRepository;

import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleChapterV2;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

public final class ReadingTimer {

    public final Context context;
    /**
     * Wall-clock milliseconds at the last start; null until a start method runs.
     */
    public Long startTime;
    public SelectedVerseData chapterRecord;

    public ChapterIdentifier currentChapter;

    public ReadingTimer(Context mContext) {
        super();
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        this.context = mContext;
        new BibleUserDataRepository(this.context);
    }

    public final void onElapsed(long seconds, ChapterIdentifier chapter) {

    }

    public final void startReading(BibleChapterV2 chapter) {
        Intrinsics.checkNotNullParameter(chapter, "chapter");
        // Time spent on the chapter being left is reported before startTime is overwritten.
        recordElapsed();
        chapterRecord = new SelectedVerseData(
                "1",
                chapter.getId(),
                chapter.getBook_id(),
                chapter.getVersion_id(),
                chapter.getLanguage_id()
        );
        Calendar now = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(now, "Calendar.getInstance()");
        this.startTime = now.getTimeInMillis();
        saveProgress();
    }

    public final void stopReading() {
        recordElapsed();
    }

    public final void startReading(long bibleId, long bookId, String chapterNum) {
        Intrinsics.checkNotNullParameter(chapterNum, "chapterNum");
        // This overload does not report elapsed time first; call stopReading beforehand to measure
        // the previous chapter.
        this.currentChapter = new ChapterIdentifier(bibleId, bookId, chapterNum);
        Calendar now = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(now, "Calendar.getInstance()");
        this.startTime = now.getTimeInMillis();
        this.saveProgress();
    }

    // Reports the seconds spent on the current chapter since the start time.
    public final void recordElapsed() {
        if (this.currentChapter != null && this.startTime != null) {
            Calendar now = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(now, "Calendar.getInstance()");
            // Integer division drops the fraction: a start at 10,000 ms and a read at 75,500 ms
            // give 65 seconds.
            final var elapsed = (now.getTimeInMillis() - this.startTime) / 1000L;
            final var chapter = this.currentChapter;
            Intrinsics.checkNotNull(chapter);
            onElapsed(elapsed, chapter);
        }

    }

    /**
     * Each non-null record is written, so after both start methods have run, both the identifier
     * and the chapter record are saved.
     */
    public final void saveProgress() {
        if (this.currentChapter != null) {
            if (this.currentChapter != null) {
                PrefKeys.companion.saveLastReadingChapter(this.currentChapter);
            }
        }
        if (this.chapterRecord != null) {
            if (this.chapterRecord != null) {
                PrefKeys.companion.saveLastReadingChapterV2(this.chapterRecord);
            }
        }
    }
}
