/*
 * Binds the font panel's controls inside the given view and keeps the stored font style and size
 * in step with them. The panel reads the current choices from PrefKeys and writes new ones back
 * there. Each change is reported to the ReadingView listener: a size change calls reloadChapter,
 * and a style change calls showChapter. A style tap also rebuilds the whole button row, so the row
 * always reflects the stored style.
 */
package app.reader.colorpicker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.SeekBar
import app.bible.data.FontOptions
import app.bible.repository.ReadingView
import com.belnorex.bible.verses.biblegateway.HolyBible
import com.belnorex.bible.verses.biblegateway.R
import app.bible.data.PrefKeys

/**
 * Panel for choosing the reading font style and font size.
 */
class FontOptionsPanel(private val mainView: View, private val context: Context, val listener: ReadingView) : View.OnClickListener {

    /**
     * Each lookup uses !!, so the view passed in must contain all five ids; construction throws if
     * any one is missing.
     */
    private val fontContainer: LinearLayout = mainView.findViewById<LinearLayout>(R.id.fontOptionsContainerLayout)!!
    private val fontSizeSeekBar: SeekBar = mainView.findViewById<SeekBar>(R.id.fontOptionsFontSizeSeekbar)!!
    private val cancelButton: Button = mainView.findViewById<Button>(R.id.fontOptionsCancelButton)!!
    private val increaseButton: Button = mainView.findViewById<Button>(R.id.increaseFontButton)!!
    private val reduceButton: Button = mainView.findViewById<Button>(R.id.reduceFontButton)!!

    /**
     * Clears the container first, so repeated calls replace the row instead of appending to it.
     * Each font id gets one inflated view, which is built with the selected font, tagged with its
     * own id and wired to this panel's onClick.
     */
    fun addFontButtons(fonts: IntArray, selectedFont: Int) {
        fontContainer.removeAllViews()
        fonts.forEach {
            val fontView = LayoutInflater.from(context).inflate(R.layout.font_select_button_layout, null, false)
            FontItemView(fontView, it, selectedFont)
            fontView.setOnClickListener(this)
            fontView.tag = it
            fontContainer.addView(fontView)
        }
    }

    private fun setupListeners() {
        fontSizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // fromUser is not checked, so setting progress in code also saves the size and
                // calls reloadChapter.
                saveFontSize(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        increaseButton.setOnClickListener { increaseFontSize() }
        reduceButton.setOnClickListener { decreaseFontSize() }
    }

    private fun increaseFontSize() {
        val seekBarProgress = fontSizeSeekBar.progress
        // Stops at the seek bar's max, so with max 10 and progress 10 a tap does nothing.
        if (seekBarProgress >= fontSizeSeekBar.max) return
        fontSizeSeekBar.progress = seekBarProgress + 1
        saveFontSize(seekBarProgress + 1)
    }

    private fun decreaseFontSize() {
        val seekBarProgress = fontSizeSeekBar.progress
        // Stops at zero in the same way, so the stored size never drops below 0 through this
        // button.
        if (seekBarProgress <= 0) return
        fontSizeSeekBar.progress = seekBarProgress - 1
        saveFontSize(seekBarProgress - 1)
    }

    /**
     * The stored value is the raw seek bar step, with no scaling.
     */
    fun saveFontSize(size: Int) {
        PrefKeys.companion.setFontSize(size)
        listener.reloadChapter()
    }

    /**
     * Rebuilds the buttons from the stored style and moves the seek bar to the stored size, so it
     * can be called again after any preference change.
     */
    private fun refresh() {
        addFontButtons(FontOptions.getFontResIds(), PrefKeys.companion.getFontStyle())
        fontSizeSeekBar.progress = PrefKeys.companion.getFontSize()
        cancelButton.setOnClickListener {
            listener.onFontOptionsClosed()
        }
    }

    /**
     * refresh runs before setupListeners, so loading the stored size into the seek bar does not
     * save it again or call reloadChapter.
     */
    init {
        refresh()
        setupListeners()
    }

    /**
     * Reads back the Int tag set in addFontButtons. Ids that FontOptions does not recognise are
     * ignored, with nothing saved or logged.
     */
    override fun onClick(v: View?) {
        val tag = v?.tag as Int
        if (FontOptions.companion.isKnownFont(tag)) {
            PrefKeys.companion.setFontStyle(tag)
            refresh()
            listener.showChapter()
            HolyBible.logEvent("LOG_EVENT_FONT_CHANGE")
        }
    }
}
