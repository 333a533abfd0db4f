/*
 * Builds a verse action sheet with six action buttons and a cancel button, and routes each tap to
 * one callback of an ActionSheetListener. Each action button is created with this sheet as its
 * click handler, an ActionType code and a label. onClick tells the cancel button apart by its view
 * id and the other buttons by their Int tag.
 */
package app.reader.colorpicker

import android.view.View
import android.widget.Button
import app.bible.repository.ActionSheetListener
import com.belnorex.bible.verses.biblegateway.HolyBible
import com.belnorex.bible.verses.biblegateway.R

class VerseActionSheet(private val mainView: View) : View.OnClickListener {

    fun findView(resId: Int): View = mainView.findViewById<View>(resId)!!
    /**
     * Labels are resolved through the app context rather than the view's own context.
     */
    fun getStringRes(resId: Int): String = HolyBible.getAppContext().getString(resId)
    private val cancelButton = findView(R.id.cancelButtonVerseActionSheet) as Button
    /**
     * Must be assigned before any button can be tapped, since onClick calls it for every tap.
     */
    lateinit var verseActionsListener: ActionSheetListener

    init {
        ActionButtonHolder(findView(R.id.bookmarkButtonContainer), this, ActionType.BookMark.getCode(), getStringRes(R.string.bookmark))
        ActionButtonHolder(findView(R.id.highlightButtonContainer), this, ActionType.Highlight.getCode(), getStringRes(R.string.highlight))
        ActionButtonHolder(findView(R.id.noteButtonContainer), this, ActionType.Note.getCode(), getStringRes(R.string.note))
        ActionButtonHolder(findView(R.id.copyButtonContainer), this, ActionType.Copy.getCode(), getStringRes(R.string.copy))
        ActionButtonHolder(findView(R.id.shareButtonContainer), this, ActionType.Share.getCode(), getStringRes(R.string.share))
        ActionButtonHolder(findView(R.id.verseCompareButtonContainer),this, ActionType.Compare.getCode(), getStringRes(R.string.compare))
        cancelButton.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (verseActionsListener == null) return
        if (v?.id == R.id.cancelButtonVerseActionSheet)
            verseActionsListener.onDismiss()
        else {
            // Every non-cancel view that reaches this line must carry an Int tag. A code that
            // matches none of the six types falls through with no callback.
            val actionCode = v?.tag as Int
            if (actionCode == ActionType.BookMark.getCode()) {
                verseActionsListener.onBookmark()
            } else if (actionCode == ActionType.Highlight.getCode()) {
                verseActionsListener.onHighlight()
            } else if (actionCode == ActionType.Note.getCode()) {
                verseActionsListener.onNote()
            } else if (actionCode == ActionType.Copy.getCode()) {
                verseActionsListener.onCopy()
            } else if (actionCode == ActionType.Share.getCode()) {
                verseActionsListener.onShare()
            } else if (actionCode == ActionType.Compare.getCode()) {
                verseActionsListener.onCompareVerse()
            }
        }
    }
}
