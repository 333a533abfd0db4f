/*
 * Declares a batch insert of books and a listing of books by version id.
 */
package app.bible.dao;

import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BookV2;

import java.util.List;

public interface BookDao {
    void insertBooks(List<BookV2> books);

    List<BookV2> getBooksByVersion(long version_id);
}
