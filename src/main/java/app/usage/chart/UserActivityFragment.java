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

import e.f.b.a.d.h_2;
import e.f.b.a.d.i_2;
import e.f.b.a.e.j_2;
import e.f.b.a.e.k_2;
import e.f.b.a.h.b.e_2;
import app.ViewIds;
import app.candle.ui.DailyActivityRepository;
import app.candle.ui.DailyTimeListener;
import app.bible.data.DateFormats;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Line chart of minutes per day, fed through the DailyTimeListener callbacks. It is shown only
 * when some loaded day has more than 240 seconds.
 */
public final class UserActivityFragment extends Fragment implements DailyTimeListener {

    /**
     * Activity user spent for more than four minutes spent on the app
     *
     * @param allDailyTimeSpent any length of time spent list
     * @return hasLongTimeSpent
     */
    public final boolean hasLongSession(List<UserDailyTimeSpent> allDailyTimeSpent) {
        for (UserDailyTimeSpent dailyActivity : allDailyTimeSpent) {
            // Strictly greater: a day of exactly 240 seconds does not count.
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

        // Precondition: the list is non-empty. The date is stored as a compact yyyymmdd number.
        final long dateBefore = oneLeftItem.getDate_yyyymmdd();
        final Date dateBeforeDate = DateFormats.HELPER.parseCompactDate(String.valueOf(dateBefore));

        final Calendar prevDate = Calendar.getInstance();
        prevDate.setTime(dateBeforeDate);
        // Calendar carries across month and year ends, so the first of a month becomes the last
        // day of the month before.
        prevDate.add(Calendar.DAY_OF_MONTH, -1); // a day before

        // A zero-second day before the single real day gives the chart two points, so a line and
        // an x range can be drawn.
        final UserDailyTimeSpent toPrepend =
                new UserDailyTimeSpent(null, Long.parseLong(DateFormats.HELPER.formatCompactDate(prevDate.getTime())), 0L);
        // The new day goes first to keep the points in date order.
        showChart(g.s.l.g(new UserDailyTimeSpent[]{toPrepend, oneLeftItem}));
    }

    public final void loadRecentTimeSpent() {
        // Without an attached context, requireContext below would throw.
        if (getContext() == null) return;

        final Calendar tenDaysBack = Calendar.getInstance();
        // Goes back MAX_X_VAL (11) days from now, keeping the current time of day.
        tenDaysBack.add(Calendar.DAY_OF_MONTH, -MAX_X_VAL);

        DailyActivityRepository.Companion.getTimeSpentAfterDate(tenDaysBack.getTime(), this, requireContext());
    }

    // UI
    // ----------------------------------------------------------------------------

    public final void hideChart() {
        // When the view is gone, findCachedView returns null and setVisibility would throw.
        if (getActivity() == null || !isAdded()) return;
        CardView cardView = (CardView) findCachedView(ViewIds.userActivityChartContainer);
        cardView.setVisibility(View.GONE);
    }

    public final void showChart(List<UserDailyTimeSpent> list) {
        if (getActivity() == null || !isAdded()) return;
        styleChart();

        CardView cardView = (CardView) findCachedView(ViewIds.userActivityChartContainer);
        cardView.setVisibility(View.VISIBLE);


        final ArrayList<e.f.b.a.e.i_2> entries = new ArrayList<>();
        for (UserDailyTimeSpent singleDay : list) {
            // Integer division truncates: 299 seconds gives 4 minutes.
            int minutes = (int) (singleDay.getTime_spent_in_sec() / 60);  // seconds to minutes

            Date day = DateFormats.HELPER.parseCompactDate(String.valueOf(singleDay.getDate_yyyymmdd()));

            // Days whose compact date does not parse are dropped, not plotted.
            if (day != null) {
                // x is the day of year, which the x-axis formatter turns back into a date.
                entries.add(new e.f.b.a.e.i_2(DateFormats.HELPER.getDayOfYear(day), minutes));
            }
        }

        LineChart lineChart = (LineChart) findCachedView(ViewIds.userActivityChart);

        lineChart.getXAxis().I(entries.size(), true);

        k_2 set1 = new k_2(entries, "DataSet 1");

        set1.I0(k_2.a.CUBIC_BEZIER);
        set1.F0(0.2f);
        set1.y0(true);
        set1.G0(false);
        set1.B0(1.8f);
        set1.E0(4f);
        set1.D0(Color.BLACK);
        set1.w0(Color.rgb(244, 117, 117));
        set1.p0(Color.BLACK);
        set1.A0(ContextCompat.getColor(getContext(), R.color.colorAccent));
        set1.z0(100);
        set1.x0(true);
        set1.H0(new e.f.b.a.f.d_2() {
            @Override
            public float a(e_2 entry, e.f.b.a.h.a.d_2 highlight) {
                return ((LineChart) findCachedView(ViewIds.userActivityChart)).getAxisLeft().m();
            }
        });

        set1.c0(true);

        e.f.b.a.e.g_2<e_2> lineData = new j_2(set1);
        lineData.t(9f);
        lineData.s(false);

        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    private static final int MAX_X_VAL = 11;

    public final void styleChart() {
        LineChart lineChart = (LineChart) findCachedView(ViewIds.userActivityChart);

        lineChart.getDescription().g(false);

        lineChart.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));

        lineChart.setTouchEnabled(true);

        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(true);
        lineChart.setPinchZoom(false);
        lineChart.setDoubleTapToZoomEnabled(false);

        lineChart.setDrawGridBackground(false);

        lineChart.setMaxHighlightDistance(300);

        // x-axis single day
        SuffixValueFormatter xAxisFormatter = new SuffixValueFormatter("");

        h_2 x = lineChart.getXAxis();
        x.h(Color.BLACK);
        x.P(h_2.a.BOTTOM);
        x.G(false);
        x.E(Color.GRAY);
        x.L(xAxisFormatter);

        // y-axis minutes spent
        SuffixValueFormatter yAxisFormatter = new SuffixValueFormatter(" min");

        i_2 y = lineChart.getAxisLeft();
        y.h(Color.BLACK);
        y.b0(i_2.b.OUTSIDE_CHART);
        y.c0(15f);
        y.F(0f);
        y.G(false);
        y.E(Color.GRAY);
        y.L(yAxisFormatter);

        // disable right side of chart
        lineChart.getAxisRight().g(false);

        // hide the legend
        lineChart.getLegend().g(false);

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
        DailyTimeListener.DefaultImpls.defaultDateChanged(this, date);
    }

    @Override
    public void onTimeSpentLoaded(List<UserDailyTimeSpent> timeSpent, Date date) {
        // Empty or short-only lists hide the chart. One day gets a blank day prepended. Several
        // days are plotted as loaded.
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
        // Loading starts once the activity exists, so the context check in loadRecentTimeSpent
        // passes.
        loadData();
    }

    public final void loadData() {
        loadRecentTimeSpent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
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
     * Views keyed by resource id. Cleared in onDestroyView so no views from a destroyed layout are
     * returned.
     */
    public HashMap cachedViews;

    public void clearViewCache() {


        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }

    }

    /**
     * Returns null when no view is created yet, and caches nothing in that case.
     */
    public View findCachedView(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View view = (View) this.cachedViews.get(id);
        if (view == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            } else {
                View found = root.findViewById(id);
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
        clearViewCache();
    }

}
