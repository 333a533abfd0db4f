/*
 * Shuffles quote and image lists in place, seeding Random with the number DateSeed builds from the
 * current date. The seed is the same throughout a day, so the same input order gives the same
 * shuffled order all day and a new one the next day.
 */
package quote.gallery;

import com.belnorex.bible.verses.biblegateway.quotesNotification.QuotesModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class QuoteShuffler {
    public static ArrayList<QuotesModel> shuffleQuotes (ArrayList<QuotesModel> all) {
        // The same list is shuffled and returned, not a copy, so the caller's list is reordered
        // too.
        Collections.shuffle(all, new Random(Long.parseLong(DateSeed.build())));
        return all;
    }

    public static ArrayList<String> shuffleImages (ArrayList<String> all) {
        Collections.shuffle(all, new Random(Long.parseLong(DateSeed.build())));
        return all;
    }
}
