/*
 * Reads the quotes.json asset as UTF-8 text through the app context, parses it with Gson into a
 * notification model, passes the quote list to QuoteShuffler, and returns the title and body of
 * the first quote as a map. A read failure is printed and leaves the text null before parsing.
 */
package app.quotes;

import com.belnorex.bible.verses.biblegateway.HolyBible;
import com.belnorex.bible.verses.biblegateway.quotesNotification.QuotesModel;
import com.belnorex.bible.verses.biblegateway.quotesNotification.QuotesNotificationModel;

import com.google.gson.Gson;
import quote.gallery.QuoteShuffler;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class QuotesLoader {

    public final Map<String, String> loadQuotes() {
        String text = null;
        try {
            // The asset stream is wrapped in a UTF-8 reader and an 8192-character buffered reader,
            // and the whole file is read into one string.
            InputStream file = HolyBible.Companion.getAppContext().getAssets().open("quotes.json");
            Charset charset = Charsets.UTF_8;
            InputStreamReader streamReader = new InputStreamReader(file, charset);
            BufferedReader reader = new BufferedReader(streamReader, 8192);
            Throwable throwable = null;
            String content;

            try {
                content = TextStreamsKt.readText(reader);
            } catch (Throwable readError) {
                // The read error is recorded before rethrowing so the close in finally can keep it
                // as the main exception.
                throwable = readError;
                throw readError;
            } finally {
                // closes the reader, keeping a read failure as the primary error
                CloseableKt.closeFinally(reader, throwable);
            }
            text = content;
        } catch (Exception e) {
            // Any exception from opening or reading is only printed, so text stays null.
            e.printStackTrace();
        }

        ArrayList<QuotesModel> quotes = (new Gson()).fromJson(text, QuotesNotificationModel.class).getList();
        QuoteShuffler.shuffleQuotes(quotes);
        Map<String, String> quoteMap = new HashMap<>();
        if (quotes != null) {
            String quote;
            // Expects at least one quote, since get(0) on an empty list throws.
            QuotesModel quoteModel = quotes.get(0);
            // Each key is added only when its value is non-null, so the map may hold both keys,
            // one or none.
            if ((quote = quoteModel.getTitle()) != null) {
                quoteMap.put("title", quote);
            }

            quoteModel = quotes.get(0);
            if ((quote = quoteModel.getBody()) != null) {
                quoteMap.put("body", quote);
            }

        }
        return quoteMap;
    }

    public QuotesLoader() {
    }
}
