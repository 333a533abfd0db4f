/*
 * Declares the single-row Testament insert implemented by TestamentDaoImpl.
 */
package app.bible.storage;

import com.belnorex.bible.verses.biblegateway.bibledata.models.Testament;

public interface TestamentDao {

    void insert(Testament testament);
}
