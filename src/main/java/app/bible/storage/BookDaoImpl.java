/*
 * Writes lists of Book objects to the Books table inside one Room transaction. The insertion
 * adapter built in the constructor compiles an INSERT OR REPLACE, and nullif(?, 0) stores an id of
 * 0 as NULL. SQLite then assigns the key when the column is an integer primary key.
 */
package app.bible.storage;

import com.belnorex.bible.verses.biblegateway.bibledata.models.Book;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BookDaoImpl implements BookDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Book> __insertionAdapterOfBook;

  public BookDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBook = new EntityInsertionAdapter<Book>(__db) {
      @Override
      public String createQuery() {
        // Worked example: a book with id 0 is inserted with a NULL id, while a book with id 7
        // replaces any existing row with id 7.
        return "INSERT OR REPLACE INTO `Books` (`id`,`book_name`,`description`,`testament`,`bibleVersion`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Book value) {
        stmt.bindLong(1, value.getId());
        // The name and description may be null and are stored as SQL NULL. The testament and
        // version ids are bound as numbers with no null case.
        if (value.getBookName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBookName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        stmt.bindLong(4, value.getTestament());
        stmt.bindLong(5, value.getBibleVersion());
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insertBooks(List<Book> books) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBook.insert(books);
      // Reached only if every book was inserted. Otherwise endTransaction() rolls the whole list
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
