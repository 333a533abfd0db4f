/*
 * Stand-in for MPAndroidChart (not served by any registry here): a small working replacement with
 * only the members the app calls.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** The entries of one line and how it is drawn. */
public class LineDataSet implements ILineDataSet {
    public enum Mode { LINEAR, CUBIC_BEZIER }

    private final List<Entry> entries;
    private final String label;
    public Mode mode = Mode.LINEAR;
    public float cubicIntensity = 0.2f, lineWidth = 1f, circleRadius = 4f;
    public boolean drawFilled, drawCircles = true, drawValues = true, drawHorizontalHighlight = true;
    public int color = Color.rgb(140, 234, 255), circleColor = color, highLightColor = Color.rgb(255, 187, 115);
    public int fillColor = color, fillAlpha = 85;
    public IFillFormatter fillFormatter;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries == null ? new ArrayList<Entry>() : entries;
        this.label = label;
    }

    public List<Entry> getEntries() { return entries; }
    public String getLabel() { return label; }
    public void setMode(Mode mode) { this.mode = mode; }
    public void setCubicIntensity(float intensity) { cubicIntensity = Math.max(0.05f, Math.min(1f, intensity)); }
    public void setDrawFilled(boolean filled) { drawFilled = filled; }
    public void setDrawCircles(boolean enabled) { drawCircles = enabled; }
    public void setLineWidth(float width) { lineWidth = width; }
    public void setCircleRadius(float radius) { circleRadius = radius; }
    public void setCircleColor(int color) { circleColor = color; }
    /**
     * The highlight colour and the horizontal indicator flag are only stored, since this stub's
     * chart never draws a highlight, unlike MPAndroidChart.
     */
    public void setHighLightColor(int color) { highLightColor = color; }
    public void setColor(int color) { this.color = color; }
    public void setFillColor(int color) { fillColor = color; }
    public void setFillAlpha(int alpha) { fillAlpha = alpha; }
    public void setDrawHorizontalHighlightIndicator(boolean enabled) { drawHorizontalHighlight = enabled; }
    public void setFillFormatter(IFillFormatter formatter) { fillFormatter = formatter; }
    public void setDrawValues(boolean enabled) { drawValues = enabled; }
}
