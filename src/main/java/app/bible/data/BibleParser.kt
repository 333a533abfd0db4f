package app.bible.data

import com.google.gson.JsonObject
import com.belnorex.bible.verses.biblegateway.bibledata.models.BibleVerse
import com.belnorex.bible.verses.biblegateway.bibledata.models.Book

/**
 * Turns the source JSON into Book and BibleVerse rows. Book keys and chapter keys are expected to
 * be numeric.
 */
class BibleParser {
    fun parseVerses(book: Book, bookJson: JsonObject): ArrayList<BibleVerse> {
        val bible_verse: ArrayList<BibleVerse> = ArrayList()
        for ((chatperNumber, chapterJson) in bookJson.entrySet()) {
            // Only numeric keys are chapters
            if (chatperNumber.toIntOrNull() != null) {
                // Throws ClassCastException if a numeric key does not map to an object of verses.
                val chapterObject = chapterJson as JsonObject

                for ((verseNumber, verseElement) in chapterObject.entrySet()) {
                    val verseText = verseElement.asString
                    bible_verse.add(
                        BibleVerse(
                            verseNumber = verseNumber,
                            verseText = verseText,
                            book = book.id,
                            chapterNumber = chatperNumber
                        )
                    )
                }
            }
        }
        return bible_verse
    }

    fun parseBooks(source: Long, data: JsonObject): BibleFullBook {

        val books = ArrayList<Book>()
        val bible_verse = ArrayList<BibleVerse>()
        for ((bookName, bookJson) in data.entrySet()) {
            val book_json = bookJson as JsonObject
            // "NT" maps to 2. Every other value, including "OT", maps to 1.
            var testament = if (book_json.get("testament").asString == "NT") 2L else 1L


            val book = Book(
                bookName = book_json.get("name").asString,
                id = bookName.plus(source).toLong(),
                description = book_json.get("genre").asString,
                testament = testament,
                bibleVersion = source
            )
            books.add(book)

            bible_verse.addAll(parseVerses(book, book_json))
        }
        return BibleFullBook(books, bible_verse)
    }
}
