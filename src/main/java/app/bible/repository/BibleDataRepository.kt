package app.bible.repository

import android.content.Context
import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleChapterV2
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVersionV2
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BookV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every public method launches in GlobalScope, so work outlives any screen; keep the returned Job
 * to cancel it. The database work runs on Dispatchers.Default; callbacks and listeners run on the
 * main thread, where the screens that receive them touch their views.
 */
class BibleDataRepository(val mContext: Context) {

    /**
     * Loads just the version row by id on Dispatchers.Default and leaves its books unattached. The
     * callback gets null when the database instance or its DAO is null, or when no row matches.
     */
    fun getVersionFromDb(versionId: Long, callback: (BibleVersionV2?) -> Unit): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            val db = BibleDataBase.getInstance(mContext)
            val localData = withContext(Dispatchers.Default) {
                getVersion(db, versionId)
            }
            callback(localData)
        }
    }

    /**
     * Writes only the version rows, with no books or chapters. There is no callback, so a caller
     * can learn that the write finished only by joining the returned Job.
     */
    fun insertAllVersions(versions: List<BibleVersionV2>): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            val db = BibleDataBase.getInstance(mContext)
            withContext(Dispatchers.Default) {
                insertVersions(db, versions)
            }
        }
    }

    /**
     * A null database or DAO skips the write silently, which is the same null chain every private
     * helper here uses.
     */
    private fun insertBooks(
        db: BibleDataBase?,
        books: List<BookV2>
    ) {
        db?.getBookDaoV2()?.insertBooks(books)
    }

    private fun insertChapters(
        db: BibleDataBase?,
        chapters: List<BibleChapterV2>
    ) {
        db?.getBibleChapterDao()?.insertChapters(chapters)
    }

    /**
     * Writes in a fixed order: the version row, then its books, then the chapters of every book
     * gathered into one list. That list is inserted with a single call. For example, a version
     * with two books of 3 and 5 chapters produces one insert of 8 chapters. When version.data is
     * null, only the version row is written. The callback runs on the main thread after all writes
     * return.
     */
    fun insertCompleteVersion(version: BibleVersionV2, callback: () -> Unit): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            val db = BibleDataBase.getInstance(mContext)
            withContext(Dispatchers.Default) {
                insertVersion(db, version)
                if (version.data != null) {
                    insertBooks(db, version.data!!)
                    // Books whose data is null add nothing to this list but are still inserted as
                    // books above.
                    val chapters = mutableListOf<BibleChapterV2>()
                    for (book in version.data!!) {
                        if (book.data != null) {
                            chapters.addAll(book.data!!)
                        }
                    }
                    insertChapters(db, chapters)
                }
            }
            callback()
        }
    }

    private fun insertVersion(db: BibleDataBase?, item: BibleVersionV2) {
        db?.getBibleVersionDao()?.insertVersion(item)
    }

    /**
     * The outer coroutine only starts insertCompleteVersion and then ends. So the returned Job
     * finishes before the writes do. Because the inner launch is in GlobalScope, cancelling this
     * Job does not cancel the writes.
     */
    fun insertVersionMetadata(
        version: BibleVersionV2,
        callback: () -> Unit
    ): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            insertCompleteVersion(version, callback)
        }
    }

    private fun insertVersions(
        db: BibleDataBase?,
        items: List<BibleVersionV2>
    ) {
        db?.getBibleVersionDao()?.insertVersions(items)
    }

    /**
     * Touches only the chapter DAO for this version and leaves the version and book rows in place.
     * The callback always receives true, since no result from the DAO is checked.
     */
    fun removeVersionData(versionId: Long, callback: (Boolean) -> Unit): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            val db = BibleDataBase.getInstance(mContext)
            withContext(Dispatchers.Default) {
                deleteChapters(db, versionId)
            }
            callback(true)
        }
    }

    private fun deleteChapters(db: BibleDataBase?, versionId: Long) {
        db?.getBibleChapterDao()?.clearContentByVersion(versionId)
    }

    fun getBibleBooks(
        mListener: ChapterLoadCallback,
        bibleVersionId: Long
    ): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            val db = BibleDataBase.getInstance(mContext)
            val books = withContext(Dispatchers.Default) {
                getBooks(db, bibleVersionId)
            }
            // Both a null list and an empty list count as an error, and books are passed to the
            // listener only on success.
            if (books.isNullOrEmpty()) {
                mListener.onBooksResult(true, bibleVersionId, null)
            } else {
                mListener.onBooksResult(false, bibleVersionId, books)
            }
        }
    }

    /**
     * Builds the whole tree: the version, its books, and then one chapter query per book. For
     * example, 66 books cost 1 + 1 + 66 queries. The rows returned by the DAO are mutated in
     * place. A book whose chapter query returns null keeps whatever data it already held.
     */
    fun getBibleVersion(
        mListener: ChapterLoadCallback,
        bibleVersionId: Long
    ): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            val db = BibleDataBase.getInstance(mContext)
            val version = withContext(Dispatchers.Default) {
                val version = getVersion(db, bibleVersionId)
                if (version != null) {
                    val books = getBooks(db, bibleVersionId)
                    if (books != null) {
                        version.data = books
                        books.forEach { book ->
                            val chapters = getChapters(db, book.id)
                            if (chapters != null) {
                                book.data = chapters
                            }
                        }
                    }
                }

                version
            }
            // A missing version makes version?.data null, so it reports an error just as a version
            // with no books does.
            if (version?.data.isNullOrEmpty()) {
                mListener.onVersionResult(true, bibleVersionId, null)
            } else {
                mListener.onVersionResult(false, bibleVersionId, version)
            }
        }
    }

    private fun getBooks(
        db: BibleDataBase?,
        versionId: Long
    ): List<BookV2>? {
        return db?.getBookDaoV2()?.getBooksByVersion(versionId)
    }

    private fun getChapter(db: BibleDataBase?, chapterId: Long): BibleChapterV2? {
        return db?.getBibleChapterDao()?.getChapterById(chapterId)
    }
    private fun getChapterByCode(
        db: BibleDataBase?,
        chapterCode: String,
        versionId: Long
    ): BibleChapterV2? {
        // The DAO takes versionId first, which is the reverse of this helper's parameter order.
        return db?.getBibleChapterDao()?.findChapterByBookAndUsfm(versionId, chapterCode)
    }

    private fun getChapters(
        db: BibleDataBase?,
        bookId: Long
    ): List<BibleChapterV2>? {
        return db?.getBibleChapterDao()?.getChaptersByBook(bookId)
    }

    fun getChaptersForBook(
        mListener: ChapterLoadCallback,
        bookId: Long
    ): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            val db = BibleDataBase.getInstance(mContext)
            val chapters = withContext(Dispatchers.Default) {
                getChapters(db, bookId)
            }
            // Unlike getBibleBooks, an empty chapter list is reported as success here. Only null
            // is an error.
            if (chapters != null) {
                mListener.onChaptersResult(false, bookId, chapters)
            } else {
                mListener.onChaptersResult(true, bookId, null)
            }
        }
    }

    fun getCompleteChapter(mListener: ChapterLoadCallback, chapterId: Long, versionId: Long): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            val db = BibleDataBase.getInstance(mContext)
            val chapter = withContext(Dispatchers.Default) {
                getChapter(db, chapterId)
            }

            // A chapter that exists but has no content is reported as an error, and the chapter
            // itself is withheld from the listener.
            if (chapter == null || chapter.content == null) {
                mListener.onChapterResult(true, chapterId, versionId, null)
            } else {
                mListener.onChapterResult(false, chapterId, versionId, chapter)
            }
        }
    }
    fun getCompleteChapterByCode(
        mListener: ChapterLoadCallback,
        chapterCode: String,
        versionId: Long
    ): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            val db = BibleDataBase.getInstance(mContext)
            val chapter = withContext(Dispatchers.Default) {
                getChapterByCode(db, chapterCode, versionId)
            }

            // Unlike getCompleteChapter, the error branch still passes the chapter. So the
            // listener can receive a found chapter whose content is null, or null when nothing
            // matched.
            if (chapter?.content == null) {
                mListener.onChapterCodeResult(true, chapterCode, versionId, chapter)
            } else {
                mListener.onChapterCodeResult(false, chapterCode, versionId, chapter)
            }
        }
    }
    /**
     * Takes the first book in the order the DAO returns and that book's first chapter. An empty or
     * null list at either step gives null.
     */
    fun getCompleteFirstChapter(mListener: ChapterLoadCallback, versionId: Long): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            val db = BibleDataBase.getInstance(mContext)
            val chapter = withContext(Dispatchers.Default) {
                val books = getBooks(db, versionId)
                if (books != null && books.isNotEmpty()) {
                    val firstBook = books[0]
                    val chapters = getChapters(db, firstBook.id)
                    if (chapters != null && chapters.isNotEmpty()) {
                        chapters[0]
                    } else {
                        null
                    }
                } else {
                    null
                }
            }

            if (chapter?.content == null) {
                // The id passed here is null when no chapter was found. It is the real id when a
                // chapter was found but has no content.
                mListener.onFirstChapterResult(true, chapter?.id, versionId, null)
            } else {
                // Data found, return to callback
                mListener.onFirstChapterResult(false, chapter.id, versionId, chapter)
            }
        }
    }

    /**
     * The ids come from the chapter DAO rather than the version DAO. So version rows stored
     * through insertAllVersions alone do not feed this list.
     */
    private fun getVersionIds(
        db: BibleDataBase?
    ): List<Long>? {
        return db?.getBibleChapterDao()?.getVersionIdsWithContent()
    }

    fun getDownloadedVersionIds(
        callback: (List<Long>?) -> Unit
    ): Job {
        return GlobalScope.launch(Dispatchers.Main) {
            val db = BibleDataBase.getInstance(mContext)
            val list = withContext(Dispatchers.Default) {
                getVersionIds(db)
            }
            // The list is null when the database instance or chapter DAO is null, and the callback
            // is still called on the main thread.
            callback(list)
        }
    }

    /**
     * Shared by getVersionFromDb and getBibleVersion. Null here becomes a null callback value in
     * the first and an error result in the second.
     */
    private fun getVersion(db: BibleDataBase?, versionId: Long): BibleVersionV2? {
        return db?.getBibleVersionDao()?.getVersionById(versionId)
    }
}
