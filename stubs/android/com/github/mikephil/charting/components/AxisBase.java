/*
 * Stand-in for MPAndroidChart (not served by any registry here): a small working replacement with
 * only the members the app calls.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** An axis: its range, its label count and the formatter that writes its labels. */
public abstract class AxisBase extends ComponentBase {
    protected boolean drawGridLines = true;
    protected int axisLineColor = Color.GRAY;
    protected ValueFormatter valueFormatter = new ValueFormatter();
    protected Float customMinimum;
    public float mAxisMinimum, mAxisMaximum;
    protected int labelCount = 6;
    protected boolean forceLabels;

    public void setDrawGridLines(boolean enabled) { drawGridLines = enabled; }
    public boolean isDrawGridLinesEnabled() { return drawGridLines; }
    public void setAxisLineColor(int color) { axisLineColor = color; }
    public int getAxisLineColor() { return axisLineColor; }
    public void setValueFormatter(ValueFormatter f) { valueFormatter = f == null ? new ValueFormatter() : f; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void setAxisMinimum(float min) { customMinimum = min; }
    public float getAxisMinimum() { return mAxisMinimum; }
    public float getAxisMaximum() { return mAxisMaximum; }
    public void setLabelCount(int count, boolean force) { labelCount = Math.max(2, count); forceLabels = force; }
    public int getLabelCount() { return labelCount; }

    /** Sets the range from the data's extremes; spaceTop is a percentage added above. */
    public void calculate(float dataMin, float dataMax, float spaceTop) {
        float min = customMinimum != null ? customMinimum : dataMin;
        float max = dataMax;
        if (max <= min) max = min + 1f;
        mAxisMinimum = min;
        mAxisMaximum = max + (max - min) * spaceTop / 100f;
    }
}
