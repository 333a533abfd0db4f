/*
 * Builds a shareable verse-of-the-day view from a layout inflated once. bind then fills it with a
 * random background image, the verses' text and a reference title, using joinVerses to turn the
 * verse contents into one block.
 */
package app.votd.share

import android.content.Context
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.widget.TextViewCompat
import app.bible.repository.BibleJsonParser
import app.bible.data.PrefKeys
import com.bumptech.glide.Glide
import com.belnorex.bible.verses.biblegateway.HolyBible
import com.belnorex.bible.verses.biblegateway.R
import com.belnorex.bible.verses.biblegateway.bibledata.models.v2models.BibleVerseV2
import org.jsoup.Jsoup
import org.jsoup.nodes.Document
import java.util.Locale
import kotlin.random.Random

class VerseOfTheDayView(private val mContext: Context, @LayoutRes layoutId: Int = R.layout.verse_of_the_day_share_preview) {

    /**
     * Inflated without a parent, so the caller must attach or draw it, and the root's XML layout
     * params aren't applied.
     */
    var mainView: View = LayoutInflater.from(mContext).inflate(layoutId, null, false)
        private set

    /**
     * These views are found once at construction; !! throws if a passed layoutId lacks any of
     * these IDs.
     */
    private var titleView: TextView = mainView.findViewById<TextView>(R.id.votdTitleTv)!!
    private val backgroundView: ImageView = mainView.findViewById<ImageView>(R.id.votdBackgroundImgTv)!!

    private val verseTextView : TextView = mainView.findViewById<TextView>(R.id.votdVerseText)!!

    companion object VersesFormatter {

        fun joinVerses(verses: List<BibleVerseV2>): String {
            var text : String = ""

            verses.forEach {
                text += it.content + "\n"
            }
            // the verse contents carry markup; convert it to plain text
            val doc : Document? = Jsoup.parse(text)
            if(doc != null){
                val plainTxt = BibleJsonParser.htmlParser.extractText(doc)
                return plainTxt
            }
            return text
        }
    }

    fun bind(bookTitle: String, verses: List<BibleVerseV2>, verseSymbol: String?){

        // random background image number in [1, count)
        val backgroundImgStr: String = Random.nextInt(1, PrefKeys.companion.totalImagesCount).toString()
        // nextInt throws unless the total images count is above 1. With a count of 5, the file
        // is 1.jpg to 4.jpg.
        val imgUrl : String = "https://www.verse-images.example/static/images/bible_background_images/$backgroundImgStr.jpg"

        // The image load starts before the empty check, so an empty verse list still gets a
        // background but leaves the text and title unchanged.
        mContext.let {
            val context = it ?: HolyBible.getAppContext()
            Glide.with(context)
                .load(imgUrl)
                .into(backgroundView)
        }

        if(verses.size == 0) return

        val firstverse = verses[0]
        var verseRangeStr = ""
        val versesWholeTextWithNumbers = VersesFormatter.joinVerses(verses)
        // Only the last verse number marks the range: verses 3, 4 and 5 give "-5", and a single
        // verse gives nothing.
        verseRangeStr = if(verses.size > 1){
            "-"+verses[verses.size-1].verse_number
        } else {
            ""
        }

        val viewsWholeTextAsCs = Html.fromHtml(versesWholeTextWithNumbers)
        verseTextView.text = viewsWholeTextAsCs
        // For "John", verses 3 to 5 and symbol "kjv" this gives "-- John:3-5 KJV"; a null symbol
        // leaves a trailing space that trimEnd removes.
        titleView.text = "-- $bookTitle:${firstverse.verse_number}${verseRangeStr} ${verseSymbol?.uppercase(Locale.getDefault()) ?: ""}".trimEnd()

        // The text size shrinks or grows in 1 sp steps between 9 and 25 sp to fit the view.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(verseTextView, 9, 25, 1, TypedValue.COMPLEX_UNIT_SP);

    }

}
