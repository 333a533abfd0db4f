/*
 * Moves one old verse comment into the new note store through a chain of repository callbacks. The
 * constructor requests the version, and onVersionLoaded matches the comment's book and chapter and
 * requests that chapter. onChapterLoaded then picks the verse, builds a VerseNoteV2 and inserts
 * it. Each branch either hands on to the next load or calls the callback with the migrator itself,
 * so the owner can drop it and read retry.
 */
package app.migration

import android.content.Context
import app.bible.repository.ChapterRepository
import app.bible.repository.ChapterRepositoryListener
import app.bible.repository.VerseAnnotationRepository
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleChapterV2
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVersionV2
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BookV2
import com.belnorex.bible.verses.biblegateway.bibledata.userData.VerseComment
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseNoteV2
import java.util.Locale

/**
 * Migrates one VerseComment into a VerseNoteV2. Loading starts in the constructor. The callback
 * gets false on any failed load or lookup, and true once the note has been stored.
 */
class CommentMigrator(
    private val ctx: Context,
    private val versionId: Long,
    private val oldNote: VerseComment,
    private val callback:(CommentMigrator, Boolean) -> Unit) : ChapterRepositoryListener
{
    private lateinit var userDataManager: VerseAnnotationRepository
    // Set when a load or the save failed, so this row can still move at a later start. A row
    // that matches no book, chapter or verse is not retried.
    var retry = false
    // Declared before init, so it exists when init starts the load; this migrator is its listener.
    private val loader:ChapterRepository = ChapterRepository(ctx, this)
    // Kept from the version step because the chapter step needs the book's name.
    private var book: BookV2? = null
    init
    {
        loader.loadVersionData(versionId)
    }



    object IgnoreLongCallback : (Long?) -> Unit {
        override fun invoke(result: Long?) {}
    }

    override fun onVersionLoaded(versionId: Long, version: BibleVersionV2) {
        migrateVersion(version)
    }

    // Returns the first book whose name equals the old name ignoring case, so "JOHN" matches
    // "John". Returns null if nothing matches or the book list is null.
    fun findBook(v: BibleVersionV2):BookV2? = v.data?.firstOrNull {
        it.name.lowercase(Locale.getDefault()) == oldNote.book_obj.bookName.lowercase(Locale.getDefault())
    }
    // Trims and lowercases both sides, so an old chapter number " 3 " matches a label "3".
    fun findChapter(v: BookV2):BibleChapterV2? = v.data?.firstOrNull {
        it.chapter_human.trim().toString().lowercase(Locale.getDefault()) == oldNote.verse.chapterNumber.trim().toString().lowercase(Locale.getDefault())
    }

    // On a match the flow resumes in onChapterLoaded with that chapter's id in this version.
    fun migrateVersion(currentVersion: BibleVersionV2)
    {
        val foundBook = findBook(currentVersion)
        if (foundBook != null)
        {
            book = foundBook
            val foundChapter =  findChapter(foundBook)
            if (foundChapter != null)
            {
                loader.loadChapter(foundChapter.id, currentVersion.id)
                return
            }
        }
        callback.invoke(this, false)

    }

    override fun onVersionFailed(versionId: Long) {
        retry = true
        callback.invoke(this, false)
    }

    override fun onChapterLoaded(chapterId: Long, chapter: BibleChapterV2) {
        migrateChapter(chapter)
    }
    fun migrateChapter(currentChapter: BibleChapterV2)
    {
        // Verse numbers are 1-based, the list index is 0-based
        val verseNumber = oldNote.verse.verseNumber.toInt() - 1
        if (currentChapter.verses?.size ?: 0 > 0)
        {
            // For old verse 5 the index is 4, so the chapter needs at least five verses; a shorter
            // chapter reports false below.
            if (currentChapter.verses?.size ?: 0 > verseNumber)
            {
                val verse = currentChapter.verses?.get(verseNumber)
                if (verse != null && book != null)
                {
                    // Verse text, verse number and chapter id come from the loaded verse; the time
                    // and comment text come from the old row.
                    val newNote = VerseNoteV2(
                        null,
                        oldNote.timestampAdded,
                        oldNote.comment,
                        verse.verse_number,
                        verse.chapter_id,
                        currentChapter.book_id,
                        currentChapter.version_id,
                        currentChapter.language_id,
                        verse.content,
                        currentChapter.chapter_usfm,
                        book!!.name,
                        "not_sync"
                    )

                    // Created only on this path, just before the insert.
                    userDataManager = VerseAnnotationRepository(ctx)
                    // Success is reported once insertNote has stored the note and has its id.
                    userDataManager.insertNote(newNote) { id -> retry = id == null; callback.invoke(this, id != null) }
                    return
                }
            }
        }



        // Reached for an empty chapter, an index past the end, or a null verse or book; retry is
        // left unchanged.
        callback.invoke(this, false)
    }

    override fun onChapterFailed(chapterId: Long) {
        retry = true
        callback.invoke(this, false)
    }

    // The remaining listener calls are not part of this flow and pass to the interface's defaults.
    override fun onBooksLoaded(versionId: Long, books: List<BookV2>) {
        super.onBooksLoaded(versionId, books)
    }

    override fun onBooksFailed(versionId: Long) {
        super.onBooksFailed(versionId)
    }

    override fun onChaptersLoaded(versionId: Long, chapters: List<BibleChapterV2>) {
        super.onChaptersLoaded(versionId, chapters)
    }

    override fun onBookLoadFailed(versionId: Long) {
        super.onBookLoadFailed(versionId)
    }

    override fun onVersionsLoaded(versionId: Long, versions: List<BibleVersionV2>) {
        super.onVersionsLoaded(versionId, versions)
    }

    override fun onVersionsFailed(versionId: Long) {
        super.onVersionsFailed(versionId)
    }


}
