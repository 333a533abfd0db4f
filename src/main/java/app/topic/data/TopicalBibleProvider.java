/*
 * Hands callers the topic list as LiveData taken straight from the Bible database's topical DAO,
 * reached through the static factory field; the LiveData is returned untouched, so its loading and
 * updates follow the DAO's own query.
 */
package app.topic.data;

import android.content.Context;

import androidx.lifecycle.LiveData;

import app.bible.storage.TopicalBibleDao;

import com.belnorex.bible.verses.biblegateway.bibledata.BibleDataBase;
import com.belnorex.bible.verses.biblegateway.bibledata.models.TopicalBible;

import java.util.List;

public final class TopicalBibleProvider {
    /**
     * A single factory with no fields, created when the class loads and shared by every caller.
     */
    public static final TopicalBibleProvider.ProviderFactory factory = new TopicalBibleProvider.ProviderFactory();

    public static final class ProviderFactory {
        public ProviderFactory() {
        }

        /**
         * Returns the DAO's random flagged topics, or null when the database or its DAO is null,
         * so callers must check for null.
         */
        public final LiveData<List<TopicalBible>> loadTopicalBibles(Context context) {
            // Starts as null, so both returns below give null unless the DAO lookup assigns it.
            LiveData<List<TopicalBible>> result = null;
            BibleDataBase bibleDb = BibleDataBase.getInstance(context);
            if (bibleDb != null) {
                TopicalBibleDao localDb = bibleDb.getTopicalBibleDao();
                if (localDb != null) {
                    result = localDb.getRandomFlaggedBibles();
                }
                return result;
            } else {
                return result;
            }
        }
    }
}
