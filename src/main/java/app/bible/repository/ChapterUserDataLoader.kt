package app.bible.repository

import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseHighlightV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads one chapter's highlights, notes and bookmarks, then hands all three lists to onLoaded in a
 * single call.
 */
class ChapterUserDataLoader(
    private val repository: BibleUserDataRepositoryV2,
    private val chapterId: Long,
    private val onLoaded: (
        List<VerseHighlightV2>,
        List<*>,
        List<*>
    ) -> Unit
) {

    suspend fun load() {
        val database = BibleDataBase.getInstance(repository.context)

        // Each read finishes before the next starts; if any read throws, onLoaded is never called.
        val highlights = withContext(Dispatchers.Default) {
            repository.loadHighlightsForChapter(chapterId, database).orEmpty()
        }

        val notes = withContext(Dispatchers.Default) {
            repository.loadNotesForChapter(chapterId, database).orEmpty()
        }

        val bookmarks = withContext(Dispatchers.Default) {
            repository.loadBookmarksForChapter(chapterId, database).orEmpty()
        }

        // Delivered as highlights, bookmarks, notes, not in the order they were read
        onLoaded(
            highlights,
            bookmarks,
            notes
        )
    }
}
