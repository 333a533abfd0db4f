package app.bible.storage;

import com.belnorex.bible.verses.biblegateway.bibledata.models.Testament;

import d.u.g0;
import d.u.s0;
import d.w.a.f_2;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TestamentDaoImpl implements TestamentDao {
  public final s0 __db;

  public final g0<Testament> __insertionAdapterOfTestament;

  public TestamentDaoImpl(s0 __db) {
    this.__db = __db;
    this.__insertionAdapterOfTestament = new g0<Testament>(__db) {
      @Override
      public String d() {
        // OR IGNORE keeps the stored testament when a new one conflicts. nullif sends an id of 0
        // as NULL.
        return "INSERT OR IGNORE INTO `Testaments` (`id`,`testament_type`,`description`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void g(f_2 stmt, Testament value) {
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

  // A single-row insert wrapped in the same c()/B()/g() bracket as the list inserts.
  @Override
  public void insert(Testament testament) {
    __db.b();
    __db.c();
    try {
      __insertionAdapterOfTestament.i(testament);
      __db.B();
    } finally {
      __db.g();
    }
  }
}
