/*
 * Declares the single bulk insert for Book rows, implemented by BookDaoImpl.
 */
package app.bible.storage;

import com.belnorex.bible.verses.biblegateway.bibledata.models.Book;

import java.util.List;

public interface BookDao {

    void insertBooks(List<Book> books);
}
