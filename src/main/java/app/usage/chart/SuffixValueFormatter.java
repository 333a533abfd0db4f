/*
 * Formats chart axis labels: on the x-axis the value is read as a day of the current year and
 * shown as a relative date, and on other axes it is shown as a whole number with a fixed suffix.
 */
package app.usage.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import app.bible.data.DateFormats;

import java.util.Calendar;

/**
 * Axis label value formatter with added suffix
 */
public final class SuffixValueFormatter extends ValueFormatter {

    public final String suffix;

    public SuffixValueFormatter(String suffix) {
        this.suffix = suffix;
    }

    // whole number followed by the suffix
    @Override
    public String getFormattedValue(float value) {
        // The cast truncates toward zero, so 12.7 with suffix " min" gives "12 min".
        return ((int) value) + suffix;
    }

    @Override
    public String getAxisLabel(float value, AxisBase axis) {
        if (axis instanceof XAxis) {
            return formatDayOfYear((int) value);
        }

        // Values that truncate to 0, such as 0.4 or -0.5, get an empty label, and negatives such
        // as -3.2 give "-3" with no suffix.
        if (value > 0) return getFormattedValue(value);
        if ((int) value == 0) return "";  // we don't want any 0 tick label
        return ((int) value) + "";
    }

    public final String formatDayOfYear(int value) {
        final Calendar now = Calendar.getInstance();
        // Only the day of year changes, so the year and time of day stay those of the current
        // moment.
        now.set(Calendar.DAY_OF_YEAR, value);
        return DateFormats.HELPER.formatRelativeDate(now.getTime());
    }

}
