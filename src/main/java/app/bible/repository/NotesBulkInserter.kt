package app.bible.repository

import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase
import com.belnorex.bible.verses.biblegateway.bibledata.userData.v2models.VerseNoteV2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Passes the whole notes list to saveNotes in one call.
 */
class NotesBulkInserter(
    private val repository: BibleUserDataRepositoryV2,
    private val notes: List<*>,
    private val onResult: (Boolean) -> Unit
) {

    /**
     * If saveNotes throws, onResult is never called and the exception reaches the caller.
     */
    suspend fun insert() {
        val db = BibleDataBase.getInstance(repository.context)

        val result = withContext(Dispatchers.Default) {
            repository.saveNotes(
                bibleDB = db,
                notesV2 = notes.filterIsInstance<VerseNoteV2>()
            )
        }

        onResult(result)
    }
}
