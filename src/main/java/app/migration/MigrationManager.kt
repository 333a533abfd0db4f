/*
 * Drives the one-time move of old highlights, bookmarks and verse comments into the new stores.
 * runMigrationIfNeeded starts three loads with this manager as listener. Each load callback hands
 * every row to a migrate method, which maps the old version short name to a new version id and
 * creates a migrator for it. Each migrator reports back through a done lambda that removes it from
 * its list, and finishIfDone records completion once all loads and migrators are finished.
 */
package app.migration

import android.content.Context
import app.bible.data.PrefKeys
import app.bible.repository.BibleUserDataRepository
import app.bible.repository.UserDataListener
import com.belnorex.bible.verses.biblegateway.bibledata.userData.VerseBookmark
import com.belnorex.bible.verses.biblegateway.bibledata.userData.VerseComment
import com.belnorex.bible.verses.biblegateway.bibledata.userData.VerseHighlight
import java.util.Locale

class MigrationManager(private val ctx: Context) : UserDataListener {
    private val dataLoader: BibleUserDataRepository = BibleUserDataRepository(ctx)

    // Old version short names mapped to the new version ids
    private val versionIds = mapOf(
        "asv" to 50,
        "darby" to 59,
        "kjv" to 76,
        "web" to 104,
        "ylt" to 108
    )
    /**
     * Migrators still running; each is added on creation and removed by its done lambda.
     */
    var highlightMigrators = ArrayList<HighlightMigrator>()
    var bookmarkMigrators = ArrayList<BookmarkMigrator>()
    var commentMigrators = ArrayList<CommentMigrator>()
    // Loads not yet delivered, and whether a migrator's load or save failed. The flag is set only
    // when all three loads are in and every migrator has reported, none to retry, so an unfinished
    // or failed migration runs again at the next start.
    private var pendingLoads = 3
    private var anyFailed = false

    /**
     * Called after every load and every migrator report, since either may be the last event; an
     * earlier call does nothing.
     */
    private fun finishIfDone() {
        if (pendingLoads == 0 && !anyFailed && highlightMigrators.isEmpty() && bookmarkMigrators.isEmpty() && commentMigrators.isEmpty()) {
            PrefKeys.companion.setMigrationComplete(true)
        }
    }

    override fun onBookmarks(bookmarks: List<VerseBookmark>) {
        for(bm in bookmarks)
        {
            migrateBookmark(bm)
        }
        // Counted down after the rows are handed out, so an empty list still moves the count
        // toward zero.
        pendingLoads--
        finishIfDone()
    }

    override fun onComments(notes: List<VerseComment>) {
        for(note in notes)
        {
            migrateComment(note)
        }
        pendingLoads--
        finishIfDone()
    }

    override fun onHighlights(highlights: List<VerseHighlight>) {
        for(highlight in highlights)
        {
            migrateHighlight(highlight)
        }
        pendingLoads--
        finishIfDone()
    }

    /**
     * Success and failure both drop the editor from the list; one to retry keeps the flag unset.
     */
    private val onHighlightDone = { highlightMigrator:HighlightMigrator, _:Boolean ->
        if (highlightMigrators.contains(highlightMigrator)) {
            highlightMigrators.remove(highlightMigrator)
        }
        anyFailed = anyFailed || highlightMigrator.retry
        finishIfDone()
    }

    fun addBookmark(versionId: Long, old: VerseBookmark){
        val bookmarkMigrator = BookmarkMigrator(ctx, versionId, old, onBookmarkDone)
        bookmarkMigrators.add(bookmarkMigrator)
    }

    fun addHighlight(versionId: Long, old: VerseHighlight){

        val highlightMigrator = HighlightMigrator(ctx, versionId, old, onHighlightDone)

        highlightMigrators.add(highlightMigrator)

    }

    fun addComment(versionId: Long, old: VerseComment){
        // CommentMigrator starts loading in its own constructor, so it is already running before
        // it joins the list.
        val commentMigrator = CommentMigrator(ctx, versionId, old, onCommentDone)

        commentMigrators.add(commentMigrator)
    }


    /**
     * As with highlights, the Boolean result is ignored and only retry counts; anyFailed never
     * goes back to false within a run.
     */
    private val onBookmarkDone = { bookmarkMigrator:BookmarkMigrator, _:Boolean ->
        if (bookmarkMigrators.contains(bookmarkMigrator)) {
            bookmarkMigrators.remove(bookmarkMigrator)
        }
        anyFailed = anyFailed || bookmarkMigrator.retry
        finishIfDone()
    }
    /**
     * A comment whose book, chapter or verse was not found reports false without retry, so it is
     * dropped here and completion may still be recorded.
     */
    private val onCommentDone = { commentMigrator:CommentMigrator, _:Boolean ->
        if (commentMigrators.contains(commentMigrator)) {
            commentMigrators.remove(commentMigrator)
        }
        anyFailed = anyFailed || commentMigrator.retry
        finishIfDone()
    }

    fun runMigrationIfNeeded()
    {
        // Returns before any loading once the flag is set. The flag is set by finishIfDone once
        // no old row is left to retry.
        if (PrefKeys.companion.isMigrationComplete()) return

        // Each of the three loads decrements pendingLoads once when its rows arrive.
        loadHighlights()
        loadBookmarks()
        loadComments()
    }

    fun migrateBookmark(old: VerseBookmark)
    {
        val oldId = old.bibleVersion_obj.versionShortName.lowercase(Locale.getDefault())

        // A missing key leaves the row unmigrated without counting as a failure.
        if (versionIds.containsKey(oldId)) {
            val newId = versionIds[oldId]!!
            addBookmark(newId.toLong(), old)
        }
    }

    fun loadBookmarks()
    {
        dataLoader.loadAllBookmarks(this)

    }

    fun migrateHighlight(old: VerseHighlight)
    {
            val oldId = old.bibleVersion_obj.versionShortName.lowercase(Locale.getDefault())

            if (versionIds.containsKey(oldId)) {
                val newId = versionIds[oldId]!!
                addHighlight(newId.toLong(), old)
            }
    }

    fun loadHighlights()
    {
        dataLoader.loadAllHighlights(this)


    }

    fun loadComments()
    {
        dataLoader.loadAllVerseNotes(this)
    }
    fun migrateComment(old: VerseComment)
    {
        val oldId = old.bibleVersion_obj.versionShortName.lowercase(Locale.getDefault())

        if (versionIds.containsKey(oldId)) {
            val newId = versionIds[oldId]!!
            addComment(newId.toLong(), old)
        }
    }


}
