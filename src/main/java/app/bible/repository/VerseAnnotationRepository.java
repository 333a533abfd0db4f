/*
 * Thin layer over BibleUserDataRepositoryV2 for verse bookmarks, highlights, notes and saved
 * colors. Every method makes exactly one store call, mostly after Intrinsics null checks on its
 * reference arguments. Results come back only through the caller's function or, for
 * saveTopicalBibles, the continuation. Several pairs reach the same store method under different
 * names or argument orders, so the store method, not the name here, decides what a call does.
 */
package app.bible.repository;

import android.content.Context;

import com.belnorex.bible.verses.biblegateway.bibledata.models.TopicalBible;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.ColorHighlight;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseBookmarkV2;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseHighlightV2;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseNoteV2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Repository for persisting/retrieving verse annotations (bookmarks/highlights/notes/colors).
 */
public final class VerseAnnotationRepository {
    public Context context;
    /**
     * Built once in the constructor from the same context; every method goes through it.
     */
    public BibleUserDataRepositoryV2 store;

    public VerseAnnotationRepository(Context mContext) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        context = mContext;
        store = new BibleUserDataRepositoryV2(mContext);
    }

    public final void getBookmarks(Function1<? super List<VerseBookmarkV2>, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        store.loadVerseBookmarks(callback);
    }

    public final void getHighlights(Function1<? super List<VerseHighlightV2>, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        store.loadVerseHighlights(callback);
    }

    public final void getNotes(Function1<? super List<VerseNoteV2>, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        store.loadAllVerseNotes(callback);
    }

    public final void getColors(Function1<? super List<ColorHighlight>, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        store.loadSavedColors(callback);
    }

    /**
     * The callback receives bookmarks, highlights and notes in that order, from the store's unsync
     * load.
     */
    public final void getAllUserData(Function3<? super List<VerseBookmarkV2>, ? super List<VerseHighlightV2>, ? super List<VerseNoteV2>, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        store.loadAllUnsync(callback);
    }

    /**
     * The order differs from getAllUserData: highlights come first, then bookmarks, then notes,
     * all for the one chapter id.
     */
    public final void getChapterUserData(long chapterId, Function3<? super List<VerseHighlightV2>, ? super List<VerseBookmarkV2>, ? super List<VerseNoteV2>, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        store.loadChapterUserData(chapterId, callback);
    }

    /**
     * This and the next two getters read through the store's sync-delete status loads.
     */
    public final void getDeletedBookmarks(Function1<? super List<VerseBookmarkV2>, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        store.loadBookmarksSyncDeleteStatus(callback);
    }

    public final void getDeletedHighlights(Function1<? super List<VerseHighlightV2>, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        store.loadHighlightsSyncDeleteStatus(callback);
    }

    public final void getDeletedNotes(Function1<? super List<VerseNoteV2>, Unit> callback) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        store.loadNotesSyncDeleteStatus(callback);
    }

    /**
     * The verse is named by a string number within the chapter, and the callback gets a single
     * highlight.
     */
    public final void getHighlightForVerse(long chapterId, String verseNumber, Function1<? super VerseHighlightV2, Unit> callback) {
        Intrinsics.checkNotNullParameter(verseNumber, "verseNumber");
        Intrinsics.checkNotNullParameter(callback, "callback");
        store.loadVerseHighlight(chapterId, verseNumber, callback);
    }

    /**
     * saveNotes and replaceNotes make the identical saveNotesAsync call, so neither differs in
     * effect at this level.
     */
    public final void saveNotes(Function1<? super Boolean, Unit> callback, List<VerseNoteV2> list) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(list, "list");
        store.saveNotesAsync(callback, list);
    }

    /**
     * Follows Kotlin's continuation-passing convention: the caller's continuation goes to the
     * store unchanged, and neither argument is null-checked.
     */
    public final Object saveTopicalBibles(List<TopicalBible> topicalBibles, Continuation<? super Unit> continuation) {
        Object result = store.insertTopicOfBible(topicalBibles, continuation);
        // The store's result is returned unchanged only when it equals COROUTINE_SUSPENDED. Any other
        // result is replaced by Unit.INSTANCE.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }

    /**
     * The callback comes first here but the store takes the list first; the list is not
     * null-checked, unlike saveNotes.
     */
    public final void saveBookmarks(Function1<? super Boolean, Unit> callback, List<VerseBookmarkV2> list) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        store.saveBookmarksAsync(list, callback);
    }

    public final void saveHighlights(Function1<? super Boolean, Unit> callback, List<VerseHighlightV2> list) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        store.saveHighlightsAsync(list, callback);
    }

    public final void replaceNotes(Function1<? super Boolean, Unit> callback, List<VerseNoteV2> list) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(list, "list");
        store.saveNotesAsync(callback, list);
    }

    /**
     * Removes one note addressed by verse number and chapter id; deleteHighlight does the same for
     * highlights.
     */
    public final void deleteNote(String verseNum, long chapterId, Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkNotNullParameter(verseNum, "verseNum");
        Intrinsics.checkNotNullParameter(callback, "callback");
        store.removeNote(verseNum, chapterId, callback);
    }

    public final void deleteHighlight(String verseNum, long chapterId, Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkNotNullParameter(verseNum, "verseNum");
        Intrinsics.checkNotNullParameter(callback, "callback");
        store.removeHighlight(verseNum, chapterId, callback);
    }

    /**
     * deleteBookmarks and removeBookmarks reach the same deleteBookmarksAsync call and differ only
     * in their own parameter order; deleteHighlights and removeHighlights pair the same way.
     */
    public final void deleteBookmarks(List<VerseBookmarkV2> bookmarks, Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkNotNullParameter(bookmarks, "bookmarks");
        Intrinsics.checkNotNullParameter(callback, "callback");
        store.deleteBookmarksAsync(callback, bookmarks);
    }

    public final void deleteHighlights(List<VerseHighlightV2> highlight, Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkNotNullParameter(highlight, "highlight");
        Intrinsics.checkNotNullParameter(callback, "callback");
        store.deleteHighlightsAsync(callback, highlight);
    }

    public final void removeBookmarks(Function1<? super Boolean, Unit> callback, List<VerseBookmarkV2> list) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(list, "list");
        store.deleteBookmarksAsync(callback, list);
    }

    /**
     * Unlike removeBookmarks, this goes to updateVerseBookmarkSyncDelete, keyed by one verse
     * number and chapter id, not to deleteBookmarksAsync.
     */
    public final void deleteVerseBookmark(Function1<? super Boolean, Unit> callback, String verseNum, long chapterId) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(verseNum, "verseNum");
        store.updateVerseBookmarkSyncDelete(callback, verseNum, chapterId);
    }

    public final void removeHighlights(Function1<? super Boolean, Unit> callback, List<VerseHighlightV2> list) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(list, "list");
        store.deleteHighlightsAsync(callback, list);
    }

    /**
     * Notes are removed in bulk through deleteNotesAsync, with the callback first as the store
     * takes it.
     */
    public final void removeNotes(Function1<? super Boolean, Unit> callback, List<VerseNoteV2> list) {
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(list, "list");
        store.deleteNotesAsync(callback, list);
    }

    /**
     * The callback receives a Long from the store instead of a Boolean.
     */
    public final void insertNote(VerseNoteV2 note, Function1<? super Long, Unit> callback) {
        Intrinsics.checkNotNullParameter(note, "note");
        Intrinsics.checkNotNullParameter(callback, "callback");
        store.insertNoteAsync(note, callback);
    }

    /**
     * Writes back rows the sync has pushed; the callback comes first, as in the other list writes.
     */
    public final void updateBookmarks(Function1<? super Boolean, Unit> callback, List<VerseBookmarkV2> list) {
        store.updateSyncBookmarks(callback, list);
    }

    /**
     * No null checks here, as in updateNotes.
     */
    public final void updateHighlights(Function1<? super Boolean, Unit> callback, List<VerseHighlightV2> list) {
        store.updateSyncHighlights(callback, list);
    }

    public final void updateNotes(Function1<? super Boolean, Unit> callback, List<VerseNoteV2> list) {
        store.updateSyncNotes(callback, list);
    }

}
