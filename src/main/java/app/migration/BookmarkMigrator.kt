/*
 * Moves one old VerseBookmark into a VerseBookmarkV2. Construction starts loading the version;
 * onVersionLoaded matches the book and chapter, then loads that chapter, and onChapterLoaded picks
 * the verse and saves the new bookmark through VerseAnnotationRepository. Each path ends in one
 * call of callback with this migrator and a success flag.
 */
package app.migration

import android.content.Context
import app.bible.repository.ChapterRepository
import app.bible.repository.ChapterRepositoryListener
import app.bible.repository.VerseAnnotationRepository
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleChapterV2
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVersionV2
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BookV2
import com.belnorex.bible.verses.biblegateway.bibledata.userData.VerseBookmark
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseBookmarkV2
import java.util.Arrays
import java.util.Locale

/**
 * The callback gets the migrator itself, so a caller running several can tell which one finished
 * and read retry.
 */
class BookmarkMigrator(
    private val ctx: Context,
    private val versionId: Long,
    private val oldBookmark: VerseBookmark,
    private val callback: (BookmarkMigrator, success:Boolean) -> Unit):
    ChapterRepositoryListener {

    private lateinit var userDataManager: VerseAnnotationRepository
    // Set when a load or the save failed, so this row can still move at a later start. A row
    // that matches no book, chapter or verse is not retried.
    var retry = false

    /**
     * Must be declared above the init block: property initializers and init run in source order,
     * so init would otherwise use an uninitialized loader.
     */
    private val chapterLoader = ChapterRepository(ctx, this)

    init {
        // Creating an instance is enough to start the migration.
        chapterLoader.loadVersionData(versionId)
    }

    override fun onVersionLoaded(requestId: Long, version: BibleVersionV2) {
        resolveBookmark(version)
    }

    private var selectedBook: BookV2? = null

    /**
     * Returns the first book whose name equals the old book name ignoring case under the default
     * locale, so "Genesis" matches "GENESIS"; null data gives null.
     */
    fun findBook(version: BibleVersionV2) : BookV2? {
        version.data?.forEach { book ->
            if (book.name.lowercase(Locale.getDefault()) == oldBookmark.book_obj.bookName.lowercase(Locale.getDefault())) {
                return book
            }
        }

        return null
    }

    fun findChapter(book: BookV2) : BibleChapterV2? {
        book.data?.forEach { chapter ->
            if (chapter.chapter_human.trim().lowercase(Locale.getDefault()) == oldBookmark.verse.chapterNumber.trim().lowercase(Locale.getDefault())) {
                return chapter
            }
        }

        return null
    }

    fun resolveBookmark(version:BibleVersionV2) {
        // callback returns Unit, so this both reports failure and leaves; retry stays false.
        val book = findBook(version) ?: return callback(this,false)
        selectedBook = book

        val chapter = findChapter(book) ?: return callback(this,false)
        chapterLoader.loadChapter(chapter.id,version.id)
    }

    override fun onVersionFailed(requestId: Long) {
        retry = true
        callback(this,false)
    }
    override fun onChapterFailed(requestId: Long) {
        retry = true
        callback(this,false)
    }

    override fun onChapterLoaded(requestId: Long, chapter: BibleChapterV2) {
        saveBookmark(chapter)
    }

    fun saveBookmark(chapter: BibleChapterV2) {
        // Turns the 1-based verse number into an index: "5" gives 4. Text that is not a plain
        // integer makes toInt throw.
        val verseNumberAdjusted = oldBookmark.verse.verseNumber.toInt() - 1

        // With 30 verses, verse 31 gives index 30 and is rejected here.
        if (chapter.verses == null || chapter.verses!!.size <= 0 || chapter.verses!!.size <= verseNumberAdjusted) {
            return callback.invoke(this,false)
        }

        val verse = chapter.verses!![verseNumberAdjusted]
        if (selectedBook == null) {
            return callback.invoke(this,false)
        }

        // Keeps the old timestamp and takes ids, text and usfm from the loaded chapter and verse.
        val bookmark = VerseBookmarkV2(
            null,
            oldBookmark.timestampAdded,
            verse.verse_number.trim(),
            chapter.id,
            chapter.book_id,
            chapter.version_id,
            chapter.language_id,
            verse.content,
            chapter.chapter_usfm,
            selectedBook!!.name,
            "not_sync"
        )



        userDataManager = VerseAnnotationRepository(ctx)
        // The outcome is reported once the save has finished.
        userDataManager.saveBookmarks(
            { retry = !it; callback.invoke(this, it) },
            Arrays.asList(bookmark))

    }

}
