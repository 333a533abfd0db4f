/*
 * Fills one row of the verse comparison list from a ChapterLoader. The row shows the version's
 * code and name, the requested verse as HTML with its number in front, and a progress bar while
 * the chapter loads. When there is no chapter it shows a spinner, a not-possible message, or a
 * retry prompt depending on the loader's flags. The verse text becomes clickable only for the
 * retry prompt; the adapter supplies the click listeners.
 */
package app.bible.reader.main.core.reading.chapter.adapter;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chapter.data.ChapterLoader;
import app.bible.repository.BibleJsonParser;

import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleChapterV2;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVerseV2;
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVersionV2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Views are looked up once in the constructor; a missing id throws, and a view of the wrong class
 * fails its cast.
 */
public final class VerseCompareViewHolder extends RecyclerView.ViewHolder {
   public View rootView;
   public TextView versionCodeView;
   public TextView versionNameView;
   public TextView verseTextView;
   public ProgressBar progressBar;
   public ImageView closeButton;

   public VerseCompareViewHolder(View mainView) {
      super(mainView);
      Intrinsics.checkNotNullParameter(mainView, "mainView");
      rootView = mainView;

      View found = mainView.findViewById(R.id.verseCompareVersionCode);
      Intrinsics.checkNotNullExpressionValue(found, "mainView.findViewById(R.\u2026.verseCompareVersionCode)");
      versionCodeView = (TextView)found;
      found = this.rootView.findViewById(R.id.verseCompareVersionName);
      Intrinsics.checkNotNullExpressionValue(found, "mainView.findViewById(R.\u2026.verseCompareVersionName)");
      versionNameView = (TextView)found;
      found = this.rootView.findViewById(R.id.verseCompareVerseText);
      Intrinsics.checkNotNullExpressionValue(found, "mainView.findViewById(R.id.verseCompareVerseText)");
      verseTextView = (TextView)found;
      found = this.rootView.findViewById(R.id.chapterFetchProgress);
      Intrinsics.checkNotNullExpressionValue(found, "mainView.findViewById(R.id.chapterFetchProgress)");
      progressBar = (ProgressBar)found;
      found = this.rootView.findViewById(R.id.closeButton);
      Intrinsics.checkNotNullExpressionValue(found, "mainView.findViewById(R.id.closeButton)");
      closeButton = (ImageView)found;
   }

   public final ImageView getCloseButton() {
      return closeButton;
   }

   // Parses the verse content and prefixes it with the verse number.
   public final String buildVerseHtml(BibleVerseV2 verse, String verseNum) {
      // A null verse, or a verse with null content, gives an empty string, and Html.fromHtml then
      // shows nothing.
      String content = verse != null ? verse.getContent() : null;
      if (content == null) {
         return "";
      } else {
         Document parsed = Jsoup.parse(content);
         String html;
         // For verse 3 the output starts with a small "3" in a span, followed by the text that
         // BibleJsonParser's htmlParser extracts from the parsed content.
         if (parsed != null) {
            html = "<span><small>" + verseNum + "</small></span>" + BibleJsonParser.htmlParser.extractText(parsed);
         } else {
            html = "";
         }

         return html;
      }
   }

   public final TextView getVerseTextView() {
      return verseTextView;
   }

   public final void bind(ChapterLoader data) {
      Intrinsics.checkNotNullParameter(data, "data");
      BibleVersionV2 version = data.getVersion();

      // Without a version both labels show "--" so the row never keeps text from an earlier
      // loader.
      if (version != null) {
         versionCodeView.setText(version.getCode());
         version = data.getVersion();
         Intrinsics.checkNotNull(version);
         versionNameView.setText(version.getName());
      } else {
         versionCodeView.setText("--");
         versionNameView.setText("--");
      }

      // This resets clickability on every bind, because a recycled row may have been a retry row
      // before.
      this.verseTextView.setClickable(false);
      BibleChapterV2 chapter = data.getChapter();
      if (chapter != null && chapter.getVerses() != null) {
         // getVerseNum is 1-based. Verse 3 reads verses.get(2) and shows "3" as its
         // number, and verse 0 or below skips to the not-possible message.
         int verseIndex = data.getVerseNum() - 1;
         if (verseIndex >= 0) {
            chapter = data.getChapter();
            Intrinsics.checkNotNull(chapter);
            List<BibleVerseV2> verses = chapter.getVerses();
            Intrinsics.checkNotNull(verses);
            if (verseIndex < verses.size()) {
               chapter = data.getChapter();
               Intrinsics.checkNotNull(chapter);
               List<BibleVerseV2> chapterVerses = chapter.getVerses();
               Intrinsics.checkNotNull(chapterVerses);
               BibleVerseV2 verse = chapterVerses.get(verseIndex);
               Spanned spanned = Html.fromHtml(this.buildVerseHtml(verse, String.valueOf(data.getVerseNum())));
               this.verseTextView.setText(spanned);
               this.progressBar.setVisibility(View.GONE);
               return;
            }
         }

         // This is reached when the chapter has verses but the number is 0 or below, or past the
         // end. For example, verse 40 of a 31-verse chapter lands here.
         this.verseTextView.setText("Verse comparison not possible..");
         this.progressBar.setVisibility(View.GONE);
      } else {
         // No chapter yet: a loading flag wins over a fetch-required flag, and if neither is set
         // the row is treated as failed.
         if (data.getLoading()) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.verseTextView.setText("");
         } else if (data.getFetchRequired()) {
            this.verseTextView.setText("Verse comparison not possible..");
            this.progressBar.setVisibility(View.GONE);
         } else {
            // Only this branch makes the text clickable, so only the retry prompt triggers the
            // adapter's onRetryClicked.
            this.verseTextView.setText("Error!! Tap to retry");
            this.verseTextView.setClickable(true);
            this.progressBar.setVisibility(View.GONE);
         }
      }

   }
}
