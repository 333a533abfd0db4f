package app.bible.repository;

import android.content.Context;

import com.belnorex.bible.verses.biblegateway.bibledata.models.TopicalBible;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.ColorHighlight;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseBookmarkV2;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseHighlightV2;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseNoteV2;

import g.r;
import g.u.d_2;
import g.u.i.c_2;
import g.x.c.l;
import g.x.c.q;
import g.x.d.i_2;

import java.util.List;

/**
 * Repository for persisting/retrieving verse annotations (bookmarks/highlights/notes/colors).
 */
public final class VerseAnnotationRepository {
    public Context context;
    public BibleUserDataRepositoryV2 store;

    public VerseAnnotationRepository(Context mContext) {
        i_2.e(mContext, "mContext");
        context = mContext;
        // Each instance creates its own user data store from the given context.
        store = new BibleUserDataRepositoryV2(mContext);
    }

    public final void getBookmarks(l<? super List<VerseBookmarkV2>, r> callback) {
        i_2.e(callback, "callback");
        store.getBookmarks(callback);
    }

    public final void getHighlights(l<? super List<VerseHighlightV2>, r> callback) {
        i_2.e(callback, "callback");
        store.getHighlights(callback);
    }

    public final void getNotes(l<? super List<VerseNoteV2>, r> callback) {
        i_2.e(callback, "callback");
        store.getNotes(callback);
    }

    public final void getColors(l<? super List<ColorHighlight>, r> callback) {
        i_2.e(callback, "callback");
        store.getColors(callback);
    }

    /**
     * Callback arguments arrive in the order bookmarks, highlights, notes.
     */
    public final void getAllUserData(q<? super List<VerseBookmarkV2>, ? super List<VerseHighlightV2>, ? super List<VerseNoteV2>, r> callback) {
        i_2.e(callback, "callback");
        store.getAllUserData(callback);
    }

    /**
     * Here the order is highlights, bookmarks, notes, which differs from getAllUserData.
     */
    public final void getChapterUserData(long chapterId, q<? super List<VerseHighlightV2>, ? super List<VerseBookmarkV2>, ? super List<VerseNoteV2>, r> callback) {
        i_2.e(callback, "callback");
        store.getChapterUserData(chapterId, callback);
    }

    public final void getDirtyBookmarks(l<? super List<VerseBookmarkV2>, r> callback) {
        i_2.e(callback, "callback");
        store.getDirtyBookmarks(callback);
    }

    public final void getDirtyHighlights(l<? super List<VerseHighlightV2>, r> callback) {
        i_2.e(callback, "callback");
        store.getDirtyHighlights(callback);
    }

    public final void getDirtyNotes(l<? super List<VerseNoteV2>, r> callback) {
        i_2.e(callback, "callback");
        store.getDirtyNotes(callback);
    }

    /**
     * A verse is addressed by the chapter id plus its verse number, given as a string.
     */
    public final void getHighlightForVerse(long chapterId, String verseNumber, l<? super VerseHighlightV2, r> callback) {
        i_2.e(verseNumber, "verseNumber");
        i_2.e(callback, "callback");
        store.getHighlightForVerse(chapterId, verseNumber, callback);
    }

    public final void saveNotes(l<? super Boolean, r> callback, List<VerseNoteV2> list) {
        i_2.e(callback, "callback");
        i_2.e(list, "list");
        store.saveNotes(callback, list);
    }

    public final Object saveTopicalBibles(List<TopicalBible> topicalBibles, d_2<? super r> $completion) {
        Object result = store.saveTopicalBibles(topicalBibles, $completion);
        // The store's result is returned unchanged only when it equals c_2.c(). Any other result
        // is replaced by r.a.
        return result == c_2.c() ? result : r.a;
    }

    public final void saveNote(String verseNum, long chapterId, l<? super Boolean, r> callback) {
        i_2.e(verseNum, "verseNum");
        i_2.e(callback, "callback");
        store.saveNote(verseNum, chapterId, callback);
    }

    /**
     * The callback comes first and the list second, the same order as the other save and remove
     * methods.
     */
    public final void saveBookmarks(l<? super Boolean, r> callback, List<VerseBookmarkV2> list) {
        i_2.e(callback, "callback");
        store.saveBookmarks(callback, list);
    }

    public final void saveHighlights(l<? super Boolean, r> callback, List<VerseHighlightV2> list) {
        i_2.e(callback, "callback");
        store.saveHighlights(callback, list);
    }

    public final void replaceNotes(l<? super Boolean, r> callback, List<VerseNoteV2> list) {
        i_2.e(callback, "callback");
        i_2.e(list, "list");
        store.replaceNotes(callback, list);
    }

    public final void deleteNote(String verseNum, long chapterId, l<? super Boolean, r> callback) {
        i_2.e(verseNum, "verseNum");
        i_2.e(callback, "callback");
        store.deleteNote(verseNum, chapterId, callback);
    }

    public final void deleteHighlight(String verseNum, long chapterId, l<? super Boolean, r> callback) {
        i_2.e(verseNum, "verseNum");
        i_2.e(callback, "callback");
        store.deleteHighlight(verseNum, chapterId, callback);
    }

    /**
     * The list comes first and the callback second, the opposite of removeBookmarks.
     */
    public final void deleteBookmarks(List<VerseBookmarkV2> bookmarks, l<? super Boolean, r> callback) {
        i_2.e(bookmarks, "bookmarks");
        i_2.e(callback, "callback");
        store.deleteBookmarks(bookmarks, callback);
    }

    public final void deleteHighlights(List<VerseHighlightV2> highlight, l<? super Boolean, r> callback) {
        i_2.e(highlight, "highlight");
        i_2.e(callback, "callback");
        store.deleteHighlights(highlight, callback);
    }

    public final void removeBookmarks(l<? super Boolean, r> callback, List<VerseBookmarkV2> list) {
        i_2.e(callback, "callback");
        i_2.e(list, "list");
        store.removeBookmarks(callback, list);
    }

    /**
     * Takes the callback first, then the verse number and the chapter id. deleteNote and
     * deleteHighlight take the callback last.
     */
    public final void deleteVerseBookmark(l<? super Boolean, r> callback, String verseNum, long chapterId) {
        i_2.e(callback, "callback");
        i_2.e(verseNum, "verseNum");
        store.deleteVerseBookmark(callback, verseNum, chapterId);
    }

    public final void removeHighlights(l<? super Boolean, r> callback, List<VerseHighlightV2> list) {
        i_2.e(callback, "callback");
        i_2.e(list, "list");
        store.removeHighlights(callback, list);
    }

    public final void removeNotes(l<? super Boolean, r> callback, List<VerseNoteV2> list) {
        i_2.e(callback, "callback");
        i_2.e(list, "list");
        store.removeNotes(callback, list);
    }

    /**
     * The callback receives a Long from the store, not a Boolean like the other write methods.
     */
    public final void insertNote(VerseNoteV2 note, l<? super Long, r> callback) {
        i_2.e(note, "note");
        i_2.e(callback, "callback");
        store.insertNote(note, callback);
    }

}
