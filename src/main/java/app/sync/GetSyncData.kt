/*
 * Pulls the signed-in user's bookmarks, highlights and notes from the server and writes them into
 * local storage through VerseAnnotationRepository. Each sync method reads the session token,
 * builds a Bearer Authorization header and enqueues a Retrofit call. In the response callback it
 * converts or marks the items with the "sync" status before handing them to the repository's save
 * method. getAllSyncData starts all three syncs from GlobalScope coroutines, and the responses can
 * arrive in any order. Of the three methods, syncBookmarks is the one that reports its outcome
 * through its callback.
 */
package app.sync

import app.bible.repository.VerseAnnotationRepository
import app.reader.network.BibleApi
import app.session.SessionManager
import com.belnorex.bible.verses.biblegateway.HolyBible
import com.belnorex.bible.verses.biblegateway.bibledata.userData.ColorHighlight
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseBookmarkV2
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseHighlightV2
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseNoteV2
import com.belnorex.bible.verses.biblegateway.synclocalDb.HighlightsPostItem
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetSyncData {

    val apiService= BibleApi()
    var repository= VerseAnnotationRepository(HolyBible.Companion.getAppContext())

    fun syncHighlights(callback: (Boolean)-> Unit) {
        val authToken: String? = SessionManager.getToken()
        val colorIds = HashMap<String, String>()
        val headers: MutableMap<String, String> =
            HashMap()

        // color code -> local color id
        repository.getColors { list ->
            if (list != null) {
                // If two local colors share a code, the one listed later overwrites the earlier
                // id.
                for (color in list)colorIds.put(
                    color.colorCode,
                    color.id_color.toString())
            }
        }
        headers.put("Authorization", "Bearer " + authToken)


        // The chain uses safe calls, so if getService() yields null no request is sent and neither
        // callback below runs.
        apiService?.getService()?.getHighlightsFromServer(headers)?.enqueue(object : Callback<List<HighlightsPostItem>> {
            override fun onResponse(call: Call<List<HighlightsPostItem>>, response: Response<List<HighlightsPostItem>>) {
                if (response.isSuccessful) {
                    // look up the local color id for each received color code
                    var highlights:MutableList<VerseHighlightV2> = ArrayList()
                    // A successful response with no body makes !! throw a NullPointerException
                    // inside this callback.
                    val receivedHighlights = response.body()!!
                    for (receivedHighlight in receivedHighlights) {
                        // A code with no local match gives null here, so the ColorHighlight keeps
                        // the code but gets a null id; for example, a received color absent from
                        // the local list becomes ColorHighlight(null, thatCode).
                        val newColorId: String? = colorIds[receivedHighlight.color]
                        val newColor = ColorHighlight(
                            newColorId?.toLong(),
                            receivedHighlight.color
                        )
                        // The server's integer ids are widened to Long, and each highlight gets
                        // the same "sync" status string that the note and bookmark paths set.
                        highlights.add(
                            VerseHighlightV2(
                                receivedHighlight.id_highlight.toLong(),
                                receivedHighlight.time_stamp_added,
                                receivedHighlight.verse_num,
                                receivedHighlight.chapter_id.toLong(),
                                receivedHighlight.book_id.toLong(),
                                receivedHighlight.version_id.toLong(),
                                receivedHighlight.language_id.toLong(),
                                receivedHighlight.verse_content,
                                receivedHighlight.chapter_code,
                                receivedHighlight.book_name,
                                newColor,
                                "sync"
                            )
                        )
                    }

                    // The whole batch is saved in one call after the loop, and its result is only
                    // printed.
                    repository.saveHighlights({
                        if (it) {
                            println("okkk")
                        }else{
                            println("not ok")
                        }

                    }, highlights)

                }
            }

            // On a network or conversion failure the message is printed and nothing is saved.
            override fun onFailure(call: Call<List<HighlightsPostItem>>, t: Throwable) {
                val message = t.message
                println(message)
            }
        })
    }

    /*This Makes Sure Notes From Server Are In Local Storage*/
    fun syncNotes(callback: (Boolean) -> Unit)
    {
        val authToken: String? = SessionManager.getToken()
        val headers: MutableMap<String, String> =
            HashMap()
        headers.put("Authorization", "Bearer " + authToken)


        apiService?.getService()?.getNotesFromServer(headers)?.enqueue(object : Callback<List<VerseNoteV2>> {
            override fun onResponse(call: Call<List<VerseNoteV2>>, response: Response<List<VerseNoteV2>>) {
               // The body is read before isSuccessful is checked, but Retrofit gives a null body
               // for unsuccessful responses, so that case reaches the else branch and saves
               // nothing.
               val notes= response.body()
                notes?.forEach {
                    it.sync_status = "sync"
                }
                if (notes != null) {
                    repository.saveNotes({
                    }, notes)

                }else{
                    println("inserted_empty")
                }

                if (response.isSuccessful) {
                    // completion handler is created but never passed on
                    val onSaved: (Boolean) -> Unit = {
                        println("sync_successfully_bookmarks")
                    }
                }
            }

            override fun onFailure(call: Call<List<VerseNoteV2>>, t: Throwable) {
                val message = t.message
                println(message)
            }
        })

    }

    fun syncBookmarks(callback: (Boolean) -> Unit) {
        ///SYNC SERVER DATA IN LOCALDB
        val authToken: String? = SessionManager.getToken()
        val headers: MutableMap<String, String> =
            HashMap()
        headers.put("Authorization", "Bearer " + authToken)

        apiService?.getService()?.getBookmarksFromServer(headers)?.enqueue(object : Callback<List<VerseBookmarkV2>> {
            override fun onResponse(
                call: Call<List<VerseBookmarkV2>>,
                response: Response<List<VerseBookmarkV2>>
            ) {
                // The callback receives false on an HTTP error, a failed save or a network
                // failure, and true on a successful save or an empty body.
                if (response.isSuccessful) {
                    val bookmarks = response.body()
                    bookmarks?.forEach {
                        it.sync_status = "sync"
                    }
                    if (bookmarks != null) {
                        // The repository's save result is passed straight through as the caller's
                        // result.
                        repository.saveBookmarks({

                            if (it) {
                                 callback(true)
                             }else{
                                  callback(false)
                             }
                        }, bookmarks)
                    }else{
                        // A successful response without a body counts as success even though
                        // nothing is written.
                        callback(true)
                        println("inserted_empty")
                    }



                } else {
                    callback(false)
                }
            }

            override fun onFailure(call: Call<List<VerseBookmarkV2>>, t: Throwable) {
                val message = t.message
                println(message)
                callback(false)
            }
        })
    }

    fun getAllSyncData(callbackBookmark: (Boolean) -> Unit,highlightCallBack: (Boolean) -> Unit,notesCallback: (Boolean) -> Unit) {
        // Each inner launch is a child of this GlobalScope job. Because the sync methods only
        // enqueue their requests, these coroutines end almost at once rather than waiting for the
        // responses.
        GlobalScope.launch {
            launch {
                syncBookmarks {
                    if (it) {
                        callbackBookmark(true)
                    } else {
                        callbackBookmark(false)
                    }
                }
            }
            launch {
                syncHighlights {
                }
            }
            launch {
                syncNotes {
                }
            }
        }
    }
}
