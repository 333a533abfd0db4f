package app.bible.repository

import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Passes the whole notes list to replaceNotes in one call.
 */
class NotesBulkInserter(
    private val repository: BibleUserDataRepositoryV2,
    private val notes: List<*>,
    private val onResult: (Boolean) -> Unit
) {

    /**
     * If replaceNotes throws, onResult is never called and the exception reaches the caller.
     */
    suspend fun insert() {
        val db = BibleDataBase.getInstance(repository.context)

        val result = withContext(Dispatchers.a()) {
            repository.replaceNotes(
                database = db,
                notes = notes
            )
        }

        onResult(result)
    }
}
