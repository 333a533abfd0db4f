package app.sync;

import com.belnorex.bible.verses.biblegateway.synclocalDb.BookmarksPostItem;
import com.belnorex.bible.verses.biblegateway.synclocalDb.HighlightsPostItem;
import com.belnorex.bible.verses.biblegateway.synclocalDb.NotesPostItem;

import java.util.List;

 /**
  * Receives downloaded sync items, with one handler each for bookmarks, highlights and notes.
  */
 public final class SyncResultHandler {



     public final void handleBookmarks(final List<BookmarksPostItem> bookmarks) {
     }

     public final void handleHighlights(final List<HighlightsPostItem> highlights) {

     }

     public final void handleNotes(final List<NotesPostItem> notes) {
     }


}
