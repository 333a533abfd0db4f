package app.tordevik.datepicker

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.bible.data.DateFormats
import com.belnorex.bible.verses.biblegateway.HolyBible
import com.belnorex.bible.verses.biblegateway.R
import java.util.Calendar
import java.util.Date

class DatePickerHolder(val mainView: View, val callback: Callback) :
    RecyclerView.ViewHolder(mainView), View.OnClickListener {
    var dateButton0: TextView = mainView.findViewById(R.id.date_button_0)!!
    var dateButton1: TextView = mainView.findViewById(R.id.date_button_1)!!
    var dateButton2: TextView = mainView.findViewById(R.id.date_button_2)!!
    var dateButton3: TextView = mainView.findViewById(R.id.date_button_3)!!
    var dateButton4: TextView = mainView.findViewById(R.id.date_button_4)!!
    var dateButton5: TextView = mainView.findViewById(R.id.date_button_5)!!
    var dateButton6: TextView = mainView.findViewById(R.id.date_button_6)!!
    var closeButton: ImageButton = mainView.findViewById(R.id.date_button_close)!!

    fun selectButton(v: View) {
        println("v.id" + v.id)
        if (v.id == R.id.date_button_6) highlightDate(6)
        if (v.id == R.id.date_button_5) highlightDate(5)
        if (v.id == R.id.date_button_4) highlightDate(4)
        if (v.id == R.id.date_button_3) highlightDate(3)
        if (v.id == R.id.date_button_2) highlightDate(2)
        if (v.id == R.id.date_button_1) highlightDate(1)
        if (v.id == R.id.date_button_0) highlightDate(0)
    }

    // Red background for the selected date, green for all others
    fun highlightDate(index: Int) {
        // Array position must match the button's index.
        val array = arrayOf(dateButton0,dateButton1,dateButton2,dateButton3,dateButton4,dateButton5,dateButton6)
        // An index outside 0..6 leaves every button green.
        for (i in 0..6) {
            if (i == index) {
                array[i].background = ContextCompat.getDrawable(HolyBible.Companion.getAppContext(), R.drawable.votd_date_red_background)
            } else {
                array[i].background = ContextCompat.getDrawable(HolyBible.Companion.getAppContext(), R.drawable.votd_date_picker_green)
            }
        }

    }

    /**
     * This init block must stay below the button properties, because initializers run in
     * declaration order and bindDates reads those fields.
     */
    init {
        bindDates()
    }

    // Button 0 is today; each following button holds the day before the previous one
    fun bindDates() {
        // Each tag keeps the current time of day, not midnight.
        val cal: Calendar = Calendar.getInstance()
        // Button 0 gets a tag but no text, so its label comes from the layout.
        dateButton0.tag = cal.time
        // add() moves into the previous month or year when needed, so these steps can cross year
        // boundaries. cal.time gives a new Date on each read, so every tag is separate.
        cal.add(Calendar.DAY_OF_YEAR, -1)
        dateButton1.tag = cal.time
        dateButton1.text = DateFormats.HELPER.formatRelativeDate(cal.time)
        cal.add(Calendar.DAY_OF_YEAR, -1)
        dateButton2.tag = cal.time
        dateButton2.text = DateFormats.HELPER.formatRelativeDate(cal.time)
        cal.add(Calendar.DAY_OF_YEAR, -1)
        dateButton3.tag = cal.time
        dateButton3.text = DateFormats.HELPER.formatRelativeDate(cal.time)
        cal.add(Calendar.DAY_OF_YEAR, -1)
        dateButton4.tag = cal.time
        dateButton4.text = DateFormats.HELPER.formatRelativeDate(cal.time)
        cal.add(Calendar.DAY_OF_YEAR, -1)
        dateButton5.tag = cal.time
        dateButton5.text = DateFormats.HELPER.formatRelativeDate(cal.time)
        cal.add(Calendar.DAY_OF_YEAR, -1)
        dateButton6.tag = cal.time
        dateButton6.text = DateFormats.HELPER.formatRelativeDate(cal.time)

        val buttons = arrayOf(
            dateButton0, dateButton1, dateButton2, dateButton3,
            dateButton4, dateButton5, dateButton6, closeButton
        )
        for (i in buttons.indices) {
            buttons[i].setOnClickListener(this)
        }
    }

    /**
     * Only a TextView whose tag is a Date counts as a date button. Any other click is ignored.
     */
    override fun onClick(v: View) {
        if (v == closeButton) {
            callback.onCloseClicked()
        } else if (v is TextView) {
            val date = v.tag
            if (date is Date) {
                // The callback runs before the highlight changes.
                callback.onDateSelected(date)
                selectButton(v)
            }
        }
    }

    interface Callback {
        fun onDateSelected(date: Date)
        fun onCloseClicked()
    }

    interface Callback2 : Callback

    companion object {
        private val layoutRes = R.layout.votd_date_picker_item_layout

        fun getLayoutRes(): Int {
            return layoutRes
        }
    }
}
