/*
 * Turns a JSON object of books into Book and BibleVerse lists. parseBooks walks the top-level
 * entries, each a book object with "testament", "name" and "genre" fields beside its chapter keys.
 * It builds a Book from each, then hands the same object to parseVerses, which reads each
 * chapter's verse-number-to-text map. The returned BibleFullBook holds both flat lists.
 */
package app.bible.data

import com.google.gson.JsonObject
import com.belnorex.bible.verses.biblegateway.bibledata.models.BibleVerse
import com.belnorex.bible.verses.biblegateway.bibledata.models.Book

class BibleParser {
    fun parseVerses(book: Book, bookJson: JsonObject): ArrayList<BibleVerse> {
        val verses: ArrayList<BibleVerse> = ArrayList()
        for ((chapterNumber, chapterJson) in bookJson.entrySet()) {
            // Only numeric keys are chapters
            if (chapterNumber.toIntOrNull() != null) {
                // The cast throws ClassCastException if a numeric key holds anything but an
                // object.
                val chapterObject = chapterJson as JsonObject

                for ((verseNumber, verseElement) in chapterObject.entrySet()) {
                    val verseText = verseElement.asString
                    verses.add(
                        BibleVerse(
                            verseNumber = verseNumber,
                            verseText = verseText,
                            book = book.id,
                            chapterNumber = chapterNumber
                        )
                    )
                }
            }
        }
        return verses
    }

    fun parseBooks(versionId: Long, data: JsonObject): BibleFullBook {

        val books = ArrayList<Book>()
        val verses = ArrayList<BibleVerse>()
        for ((bookKey, bookJson) in data.entrySet()) {
            val bookObject = bookJson as JsonObject
            // "NT" maps to 2; any other value, including "OT", maps to 1.
            var testament = if (bookObject.get("testament").asString == "NT") 2L else 1L


            val book = Book(
                bookName = bookObject.get("name").asString,
                id = bookKey.plus(versionId).toLong(),
                description = bookObject.get("genre").asString,
                testament = testament,
                bibleVersion = versionId
            )
            books.add(book)

            verses.addAll(parseVerses(book, bookObject))
        }
        return BibleFullBook(books, verses)
    }
}
