/*
 * Pairs a list of books with a list of verses as one value that has data-class style equality. Two
 * instances are equal when both lists are equal element by element, and hashCode and toString use
 * the same two fields. The lists are stored and returned by reference, so a change made through
 * either getter is seen by every holder of the object.
 */
package app.bible.data;

import com.belnorex.bible.verses.biblegateway.bibledata.models.BibleVerse;
import com.belnorex.bible.verses.biblegateway.bibledata.models.Book;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class BibleFullBook {
    public final ArrayList<Book> books;
    public final ArrayList<BibleVerse> verses;

    public BibleFullBook(ArrayList<Book> books, ArrayList<BibleVerse> verses) {
        this.books = books;
        this.verses = verses;
    }

    public final ArrayList<Book> getBooks() {
        return this.books;
    }

    public final ArrayList<BibleVerse> getVerses() {
        return this.verses;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof BibleFullBook) {
            BibleFullBook bibleFullBook = (BibleFullBook) other;
            // Intrinsics.areEqual is null-safe, so two instances whose lists are both null count
            // as equal.
            if (Intrinsics.areEqual(this.books, bibleFullBook.books) && Intrinsics.areEqual(this.verses, bibleFullBook.verses)) return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // A null list hashes as 0. The result is 31 times the books hash plus the verses hash,
        // which matches the two fields equals compares.
        int result = (this.books != null ? this.books.hashCode() : 0) * 31;
        return result + (this.verses != null ? this.verses.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "BibleFullBook(books=" + this.books + ", verses=" + this.verses + ")";
    }
}
