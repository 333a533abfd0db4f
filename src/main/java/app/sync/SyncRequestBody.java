package app.sync;

import com.belnorex.bible.verses.biblegateway.synclocalDb.BookmarksPostItem;
import com.belnorex.bible.verses.biblegateway.synclocalDb.HighlightsPostItem;
import com.belnorex.bible.verses.biblegateway.synclocalDb.NotesPostItem;

import java.util.ArrayList;
import java.util.List;

 /**
  * The body of a sync push: the converted bookmarks, highlights and notes, one setter each to
  * hand them in. Gson sends the three lists under their field names.
  */
 public final class SyncRequestBody {

     public List<BookmarksPostItem> bookmarks = new ArrayList<>();
     public List<HighlightsPostItem> highlights = new ArrayList<>();
     public List<NotesPostItem> notes = new ArrayList<>();

     public final void setBookmarks(final List<BookmarksPostItem> bookmarks) {
         this.bookmarks = bookmarks;
     }

     public final void setHighlights(final List<HighlightsPostItem> highlights) {
         this.highlights = highlights;
     }

     public final void setNotes(final List<NotesPostItem> notes) {
         this.notes = notes;
     }


}
