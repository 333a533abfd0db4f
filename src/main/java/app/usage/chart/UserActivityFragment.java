/*
 * Shows a card with a line chart of whole minutes spent in the app per day over recent days. After
 * the activity is created it asks the repository for time-spent records after a start date,
 * passing itself as the DailyTimeListener, and onTimeSpentLoaded then shows or hides the chart.
 * Each day becomes one entry whose x is its day of year and whose y is its minutes, drawn as a
 * filled cubic curve on a chart styled before the data is set. Views are found through an id-keyed
 * cache that is emptied when the view is destroyed.
 */
package app.usage.chart;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.belnorex.bible.verses.biblegateway.R;
import com.belnorex.bible.verses.biblegateway.bibledata.userData.UserDailyTimeSpent;
import com.belnorex.bible.verses.biblegateway.lightcandle.UserDailyActivityRepository;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import app.candle.ui.DailyTimeListener;
import app.bible.data.DateFormats;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public final class UserActivityFragment extends Fragment implements DailyTimeListener {

    /**
     * Activity user spent for more than four minutes spent on the app
     *
     * @param allDailyTimeSpent any length of time spent list
     * @return hasLongTimeSpent
     */
    public final boolean hasLongSession(List<UserDailyTimeSpent> allDailyTimeSpent) {
        // Returns true at the first day above 240 seconds (four minutes); exactly 240 does not
        // count and an empty list gives false.
        for (UserDailyTimeSpent dailyActivity : allDailyTimeSpent) {
            if (dailyActivity.getTime_spent_in_sec() > 240) return true;
        }
        return false;
    }

    /**
     * Add another fake data point for the previous day in the default day to display the
     * x range properly
     *
     * @param list the original time spent list
     */
    public final void prependEmptyDay(List<UserDailyTimeSpent> list) {
        // safe, since list has one item
        final UserDailyTimeSpent oneLeftItem = list.get(0);

        // Dates are stored as yyyymmdd numbers, so the value goes back through its string form to
        // be parsed.
        final long dateBefore = oneLeftItem.getDate_yyyymmdd();
        final Date dateBeforeDate = DateFormats.HELPER.parseCompactDate(String.valueOf(dateBefore));

        final Calendar prevDate = Calendar.getInstance();
        prevDate.setTime(dateBeforeDate);
        // Calendar rolls over month and year, so the first of a month becomes the last day of the
        // month before.
        prevDate.add(Calendar.DAY_OF_MONTH, -1); // a day before

        // The added day has zero seconds, so it plots at 0 minutes.
        final UserDailyTimeSpent toPrepend =
                new UserDailyTimeSpent(null, Long.parseLong(DateFormats.HELPER.formatCompactDate(prevDate.getTime())), 0L);
        // The earlier zero day is listed first, giving showChart two points and so a two-day x
        // range.
        showChart(kotlin.collections.CollectionsKt.listOf(new UserDailyTimeSpent[]{toPrepend, oneLeftItem}));
    }

    public final void loadRecentTimeSpent() {
        // Without a context the fragment is not attached and requireContext would throw.
        if (getContext() == null) return;

        final Calendar startDay = Calendar.getInstance();
        // The start is MAX_X_VAL (11) days before now, at the current time of day.
        startDay.add(Calendar.DAY_OF_MONTH, -MAX_X_VAL);

        UserDailyActivityRepository.Companion.getTimeSpentAfterDate(startDay.getTime(), this, requireContext());
    }

    // UI
    // ----------------------------------------------------------------------------

    public final void hideChart() {
        // findCachedView returns null when there is no root view, so these checks keep the cast
        // card non-null.
        if (getActivity() == null || !isAdded()) return;
        if (getView() == null) return;
        CardView cardView = (CardView) findCachedView(R.id.userActivityChartContainer);
        cardView.setVisibility(View.GONE);
    }

    public final void showChart(List<UserDailyTimeSpent> list) {
        if (getActivity() == null || !isAdded()) return;
        if (getView() == null) return;
        // Styling runs first so the axis formatters and the 0 minimum are set before the data is
        // drawn.
        styleChart();

        CardView cardView = (CardView) findCachedView(R.id.userActivityChartContainer);
        cardView.setVisibility(View.VISIBLE);


        final ArrayList<Entry> entries = new ArrayList<>();
        for (UserDailyTimeSpent singleDay : list) {
            // Integer division truncates, so 299 seconds plots as 4 minutes.
            int minutes = (int) (singleDay.getTime_spent_in_sec() / 60);  // seconds to minutes

            Date day = DateFormats.HELPER.parseCompactDate(String.valueOf(singleDay.getDate_yyyymmdd()));

            // Days whose date does not parse are skipped, so there may be fewer entries than list
            // items.
            if (day != null) {
                entries.add(new Entry(DateFormats.HELPER.getDayOfYear(day), minutes));
            }
        }

        LineChart lineChart = (LineChart) findCachedView(R.id.userActivityChart);

        // Forcing the label count to the entry count gives one x label per plotted day.
        lineChart.getXAxis().setLabelCount(entries.size(), true);

        LineDataSet dataSet = new LineDataSet(entries, "DataSet 1");

        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setCubicIntensity(0.2f);
        dataSet.setDrawFilled(true);
        dataSet.setDrawCircles(false);
        dataSet.setLineWidth(1.8f);
        dataSet.setCircleRadius(4f);
        dataSet.setCircleColor(Color.BLACK);
        dataSet.setHighLightColor(Color.rgb(244, 117, 117));
        dataSet.setColor(Color.BLACK);
        dataSet.setFillColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
        dataSet.setFillAlpha(100);
        dataSet.setDrawHorizontalHighlightIndicator(true);
        // The fill runs down to the left axis minimum, which styleChart sets to 0, so the area
        // under the curve is shaded to the baseline.
        dataSet.setFillFormatter(new IFillFormatter() {
            @Override
            public float getFillLinePosition(ILineDataSet lineDataSet, LineDataProvider dataProvider) {
                return ((LineChart) findCachedView(R.id.userActivityChart)).getAxisLeft().getAxisMinimum();
            }
        });

        dataSet.setDrawValues(true);

        LineData lineData = new LineData(dataSet);
        lineData.setValueTextSize(9f);
        // This setting on LineData applies to its data set and comes after the data set's own
        // true, so no value text is drawn.
        lineData.setDrawValues(false);

        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    /**
     * Number of days before today from which records are requested.
     */
    private static final int MAX_X_VAL = 11;

    public final void styleChart() {
        LineChart lineChart = (LineChart) findCachedView(R.id.userActivityChart);

        lineChart.getDescription().setEnabled(false);

        lineChart.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));

        lineChart.setTouchEnabled(true);

        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        // With pinch zoom off, x and y scale separately, and double-tap zoom is turned off as
        // well.
        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);

        lineChart.setDrawGridBackground(false);

        lineChart.setMaxHighlightDistance(300);

        // x-axis single day
        SuffixValueFormatter xAxisFormatter = new SuffixValueFormatter("");

        XAxis x = lineChart.getXAxis();
        x.setTextColor(Color.BLACK);
        x.setPosition(XAxis.XAxisPosition.BOTTOM);
        x.setDrawGridLines(false);
        x.setAxisLineColor(Color.GRAY);
        x.setValueFormatter(xAxisFormatter);

        // y-axis minutes spent
        SuffixValueFormatter yAxisFormatter = new SuffixValueFormatter(" min");

        YAxis y = lineChart.getAxisLeft();
        y.setTextColor(Color.BLACK);
        y.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        y.setSpaceTop(15f);
        // A zero minimum also sets the fill baseline used by the fill formatter, and the formatter
        // leaves the 0 tick unlabeled.
        y.setAxisMinimum(0f);
        y.setDrawGridLines(false);
        y.setAxisLineColor(Color.GRAY);
        y.setValueFormatter(yAxisFormatter);

        // disable right side of chart
        lineChart.getAxisRight().setEnabled(false);

        // hide the legend
        lineChart.getLegend().setEnabled(false);

        lineChart.invalidate();
    }

    // LifeCycle
    // ----------------------------------------------------------------------------

    @Override
    public void onDateReset(Date date) {
        hideChart();
    }

    @Override
    public void onDateChanged(Date date) {
        // Delegates to the interface's default date-change behaviour.
        DailyTimeListener.DailyTimeListenerDefaults.defaultDateChanged(this, date);
    }

    @Override
    public void onTimeSpentLoaded(List<UserDailyTimeSpent> timeSpent, Date date) {
        // The chart appears only if some day passes four minutes; with two or more days it is
        // shown as is and a single day is padded with an empty previous day.
        final boolean hasLongSession = hasLongSession(timeSpent);
        if (hasLongSession) {
            if (timeSpent.size() > 1) {
                showChart(timeSpent);
            } else if (timeSpent.size() == 1) {
                prependEmptyDay(timeSpent);
            } else {
                hideChart(); // act like there is no data
            }
        } else {
            hideChart();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading waits until the activity exists because the request needs a context.
        loadData();
    }

    public final void loadData() {
        loadRecentTimeSpent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is not attached here; the fragment manager adds the returned view to the
        // container.
        return inflater.inflate(R.layout.fragment_user_session_widget, container, false);
    }

    public UserActivityFragment() {
        super();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ChartHost) {
            ChartHost chartHost = (ChartHost) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Maps a view id, boxed as an Integer key, to the View found for it, and is created on first
     * lookup.
     */
    public HashMap cachedViews;

    public void clearViewCache() {


        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }

    }

    public View findCachedView(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View view = (View) this.cachedViews.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                // Before onCreateView or after the view is destroyed there is no root, so nothing
                // is looked up or cached.
                return null;
            } else {
                View found = root.findViewById(id);
                // The result is stored even when findViewById finds nothing, and such a null entry
                // makes the next call search again.
                this.cachedViews.put(id, found);
                return found;
            }
        } else {
            return view;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache drops views of the destroyed hierarchy so a recreated view is
        // searched afresh rather than served old views.
        clearViewCache();
    }

}
