/*
 * Collects the user's bookmarks, highlights and notes from the repository and posts them to the
 * server in one request. The entities are converted to post items, and the request goes out only
 * after all three conversions finish. The reply is checked for a key per kind, and only the kinds
 * it names have their entities set to "sync" and saved back through the repository. Each step runs
 * in GlobalScope coroutines or network callbacks, so the calling code gets no result or completion
 * signal.
 */
package app.sync

import app.bible.repository.VerseAnnotationRepository
import app.reader.network.BibleApi
import app.session.SessionManager
import com.belnorex.bible.verses.biblegateway.HolyBible
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseBookmarkV2
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseHighlightV2
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseNoteV2
import com.belnorex.bible.verses.biblegateway.synclocalDb.BookmarksPostItem
import com.belnorex.bible.verses.biblegateway.synclocalDb.HighlightsPostItem
import com.belnorex.bible.verses.biblegateway.synclocalDb.NotesPostItem
import com.google.gson.JsonObject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PostSyncData {

    /**
     * Created once per PostSyncData; each sync call gets its request through getService() on this
     * instance.
     */
    val service = BibleApi()

    /**
     * Sends the body's collected items with the session token as a Bearer header. The original
     * entity lists travel with the callback so they can be marked after the reply.
     */
    fun callServerSync(body: SyncRequestBody, bookmarks: List<VerseBookmarkV2>?, highlights: List<VerseHighlightV2>?, notes: List<VerseNoteV2>?) {
        val token = SessionManager.getToken()
        val header: MutableMap<String, String> = HashMap()
        header["Authorization"] = ("Bearer $token")
        // The callback takes its lists in the order bookmarks, notes, highlights, which differs
        // from this method's parameter order; keep the arguments matched by kind when changing
        // either signature.
        service.getService().syncSendServer(header,body).enqueue(SyncCallback(bookmarks, notes, highlights))

    }

    /**
     * Starts the whole round trip and returns at once; all work happens inside the repository
     * callback and the coroutine it launches.
     */
    fun sendUnsyncData() {
        val postItemBookmarks = ArrayList<BookmarksPostItem>()
        val postItemHighlights = ArrayList<HighlightsPostItem>()
        val postItemNotes = ArrayList<NotesPostItem>()

        // One body is shared by the three child coroutines; each kind sets only its own field of
        // it.
        val body = SyncRequestBody()
        val repository = VerseAnnotationRepository(HolyBible.getAppContext())
        // The three kinds are converted in separate child coroutines under one GlobalScope launch,
        // each filling its own list; the post waits for all three.
        repository.getAllUserData { bookmarks, highlights, notes ->
            GlobalScope.launch {
              // Without this scope the three launches would not be awaited, and callServerSync
              // could post a body whose lists are still being filled.
              coroutineScope {
                launch {
                    // A null bookmark list and an empty one both skip setBookmarks.
                    if (bookmarks != null && bookmarks.isNotEmpty()) {
                        for (bookmark in bookmarks) {
                            val item = BookmarksPostItem()
                            // Numeric ids and codes are sent as strings, so a book_id of 43 is
                            // posted as "43"; text fields and verse_num are copied as they are.
                            item.id_bookmark = bookmark.id_bookmark.toString()
                            item.book_id = bookmark.book_id.toString()
                            item.book_name = bookmark.book_name
                            item.chapter_code = bookmark.chapter_code
                            item.chapter_id = bookmark.chapter_id.toString()
                            item.language_id = bookmark.language_id.toString()
                            item.time_stamp_added = bookmark.timestampAdded
                            item.verse_content = bookmark.verseContent
                            item.version_id = bookmark.version_id.toString()
                            item.verse_num = bookmark.verse_num
                            postItemBookmarks.add(item)
                        }
                        body.setBookmarks(postItemBookmarks)
                    }
                }


                launch {
                    // A null highlight list still calls setHighlights, with an empty list. An
                    // empty non-null list calls nothing. Notes follow the same rule.
                    if (highlights != null) {
                        if (highlights.isNotEmpty()) {
                            for (highlight in highlights) {
                                val item = HighlightsPostItem()
                                item.id_highlight = highlight.id_highlight.toString()
                                item.book_id = highlight.book_id.toString()
                                item.book_name = highlight.book_name
                                item.chapter_code = highlight.chapter_code
                                item.chapter_id = highlight.chapter_id.toString()
                                item.language_id = highlight.language_id.toString()
                                item.time_stamp_added = highlight.timestampAdded
                                item.verse_content = highlight.verseContent
                                item.version_id = highlight.version_id.toString()
                                item.verse_num = highlight.verse_num
                                val color = highlight.color
                                // The server receives the color's colorCode, not the color object.
                                item.color = color.colorCode
                                postItemHighlights.add(item)
                            }
                            body.setHighlights(postItemHighlights)
                            println(postItemHighlights)
                        }
                    } else
                        body.setHighlights(postItemHighlights)

                }


                launch {
                    if (notes != null) {
                        if (notes.isNotEmpty()) {
                            for (note in notes) {
                                val item = NotesPostItem()
                                item.id_comment = note.id_comment.toString()
                                item.book_id = note.book_id.toString()
                                item.book_name = note.book_name
                                item.chapter_code = note.chapter_code
                                item.chapter_id = note.chapter_id.toString()
                                item.language_id = note.language_id.toString()
                                item.time_stamp_added = note.timestampAdded
                                item.verse_content = note.verseContent
                                item.version_id = note.version_id.toString()
                                item.verse_num = note.verse_num
                                item.note = note.note
                                postItemNotes.add(item)
                            }
                            body.setNotes(postItemNotes)
                        }
                    } else
                        body.setNotes(postItemNotes)

                }
              }
                // These sizes are read only after the coroutineScope returns, so they show the
                // final item counts.
                println(postItemBookmarks.size)
                println(postItemHighlights.size)
                println(postItemNotes.size)
                // The request is sent even when all three lists are null or empty, in which case
                // the body carries only what the null-list branches set.
                callServerSync(body, bookmarks, highlights, notes)

            }
        }
    }

    /**
     * Passed as the result callback to updateHighlights; its body is empty, so the success flag
     * leads to no further action.
     */
    object  HighlightResultHandler : (Boolean) -> Unit {
        override fun invoke(success: Boolean) {}
    }

    /**
     * Same role as HighlightResultHandler, for updateBookmarks.
     */
    object  BookmarkResultHandler : (Boolean) -> Unit {
        override fun invoke(success: Boolean) {}
    }

    /**
     * Same role as HighlightResultHandler, for updateNotes.
     */
    object  NoteResultHandler : (Boolean) -> Unit {
        override fun invoke(success: Boolean) {}
    }


    /**
     * Keeps the original entity lists, not the post items, so the same objects that were sent can
     * be marked afterwards.
     */
    inner class SyncCallback(private val bookmarks: List<VerseBookmarkV2>?, private val notes: List<VerseNoteV2>?, private val highlights: List<VerseHighlightV2>?) : Callback<JsonObject> {

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            // On a network failure only the message is printed; nothing is marked, so the entities
            // keep whatever sync_status they had.
            println(t.message)
        }
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            println("okkk-->${response.body()}")
            // Retrofit returns a null body for an unsuccessful HTTP status, so in that case the
            // let block is skipped and nothing is marked.
            val data = (response.body())
            data?.let {
               // Marking runs in new coroutines, so the response callback returns without waiting
               // for the repository updates.
               GlobalScope.launch {
                   launch {
                       // Each kind is marked on its own, only when the body has its key, for
                       // its key. One kind can therefore be confirmed while the others stay
                       // unsynced.
                       if(data.has("bookmarks")){
                           println("okkk")

                           markBookmarksSynced(bookmarks)
                       }
                   }

                   launch {
                       if(data.has("notes")){
                           markNotesSynced(notes)
                       }
                   }

                   launch {
                       if(data.has("highlights")){
                           markHighlightsSynced(highlights)
                       }
                   }


               }
            }

        }

    }

    /**
     * A null list does nothing; an empty list still reaches updateBookmarks with no items.
     */
    private fun markBookmarksSynced(list: List<VerseBookmarkV2>?) {
        println("called")

        // A fresh repository is built for each mark call, using the application context from
        // HolyBible.
        val repository = VerseAnnotationRepository(HolyBible.getAppContext())
        list?.let {
            // loop verse items and set status to sync
            for(bookmark in list){
                bookmark.sync_status = "sync"
            }
            // The whole list is saved in one update call after every item's status has been
            // changed in memory.
            repository.updateBookmarks(BookmarkResultHandler,list)
        }


    }


    /**
     * Works the same way as markBookmarksSynced, for highlights, saving through updateHighlights.
     */
    private fun markHighlightsSynced(list: List<VerseHighlightV2>?) {
        val repository = VerseAnnotationRepository(HolyBible.getAppContext())
        list?.let{
            for(highlight in list){
                highlight.sync_status = "sync"
            }
            repository.updateHighlights(HighlightResultHandler,list)
        }
    }

    /**
     * Works the same way as markBookmarksSynced, for notes, saving through updateNotes.
     */
    private fun markNotesSynced(list: List<VerseNoteV2>?) {
        val repository = VerseAnnotationRepository(HolyBible.getAppContext())
        list?.let{
            for(note in list){
                note.sync_status = "sync"
            }
            repository.updateNotes(NoteResultHandler,list)
        }


    }

}
