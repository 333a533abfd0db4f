/*
 * Stand-in for MPAndroidChart (not served by any registry here): a small working replacement with
 * only the members the app calls.
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.Arrays;
import java.util.List;

/** The data sets a LineChart draws. */
public class LineData {
    private final List<ILineDataSet> dataSets;
    private float valueTextSize = 10f;

    public LineData(ILineDataSet... dataSets) { this.dataSets = Arrays.asList(dataSets); }
    public List<ILineDataSet> getDataSets() { return dataSets; }
    public void setValueTextSize(float size) { valueTextSize = size; }
    public float getValueTextSize() { return valueTextSize; }

    public void setDrawValues(boolean enabled) {
        for (ILineDataSet set : dataSets) ((LineDataSet) set).setDrawValues(enabled);
    }
}
