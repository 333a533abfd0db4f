/*
 * Writes Testament rows to the Testaments table, one per call, inside a Room transaction. Its
 * adapter uses INSERT OR IGNORE, so a row that conflicts with a stored one is silently dropped and
 * the stored row stays. Book and verse inserts replace on conflict instead.
 */
package app.bible.storage;

import com.belnorex.bible.verses.biblegateway.bibledata.models.Testament;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TestamentDaoImpl implements TestamentDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<Testament> __insertionAdapterOfTestament;

  public TestamentDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTestament = new EntityInsertionAdapter<Testament>(__db) {
      @Override
      public String createQuery() {
        // Worked example: id 0 is stored as NULL so the table can assign a key. Id 2 when row 2
        // already exists is skipped without an error.
        return "INSERT OR IGNORE INTO `Testaments` (`id`,`testament_type`,`description`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Testament value) {
        // The id is always bound as a number. A value of 0 is what nullif turns into NULL.
        stmt.bindLong(1, value.getId());
        if (value.getTestamentType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTestamentType());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
      }
    };
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // A single-row insert wrapped in the same transaction bracket as the list inserts.
  @Override
  public void insert(Testament testament) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTestament.insert(testament);
      // If the row is ignored as a conflict, the transaction still succeeds and the caller sees no
      // sign of it.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
