/*
 * Stand-in for MPAndroidChart (not served by any registry here): a small working replacement with
 * only the members the app calls. It draws its data sets (line, fill, circles, values) between
 * labelled axes; it does not zoom, drag or highlight.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

public class LineChart extends View implements LineDataProvider {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(), axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private LineData data;
    /**
     * drawGridBackground is only stored and no grid background is ever painted, unlike
     * MPAndroidChart, which fills one behind the plot when it is set.
     */
    private boolean touchEnabled = true, dragEnabled = true, scaleEnabled = true, pinchZoom, doubleTapZoom = true, drawGridBackground;
    private float maxHighlightDistance = 500f;

    public LineChart(Context context) { this(context, null); }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    /**
     * The right axis is never calculated or drawn in this stub, unlike MPAndroidChart, which draws
     * it while it is enabled.
     */
    public YAxis getAxisRight() { return axisRight; }
    /**
     * The legend and the description are never drawn here, whatever their enabled flag, unlike
     * MPAndroidChart.
     */
    public Legend getLegend() { return legend; }
    public Description getDescription() { return description; }
    public LineData getData() { return data; }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapZoom = enabled; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setMaxHighlightDistance(float distanceDp) { maxHighlightDistance = distanceDp; }

    public void setData(LineData data) {
        this.data = data;
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (ILineDataSet set : data.getDataSets()) {
            for (Entry e : ((LineDataSet) set).getEntries()) {
                minX = Math.min(minX, e.getX()); maxX = Math.max(maxX, e.getX());
                minY = Math.min(minY, e.getY()); maxY = Math.max(maxY, e.getY());
            }
        }
        if (minX > maxX) { minX = 0; maxX = 1; minY = 0; maxY = 1; }
        xAxis.calculate(minX, maxX, 0f);
        // No space is added below the data minimum, whereas MPAndroidChart also pads the left axis
        // below by its spaceBottom percentage unless a minimum is set.
        axisLeft.calculate(minY, maxY, axisLeft.getSpaceTop());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) return;
        float text = 10f * density;
        paint.setTextSize(text);
        float left = axisLeft.isEnabled() ? paint.measureText(label(axisLeft, axisLeft.getAxisMaximum())) + 12 * density : 8 * density;
        float top = 8 * density, right = getWidth() - 8 * density;
        float bottom = getHeight() - (xAxis.isEnabled() ? text + 12 * density : 8 * density);
        if (right <= left || bottom <= top) return;
        float xMin = xAxis.getAxisMinimum(), xRange = xAxis.getAxisMaximum() - xMin;
        float yMin = axisLeft.getAxisMinimum(), yRange = axisLeft.getAxisMaximum() - yMin;
        // Axes, grid and labels.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(density);
        paint.setColor(axisLeft.getAxisLineColor());
        canvas.drawLine(left, top, left, bottom, paint);
        paint.setColor(xAxis.getAxisLineColor());
        canvas.drawLine(left, bottom, right, bottom, paint);
        paint.setStyle(Paint.Style.FILL);
        // Exactly labelCount evenly spaced labels are drawn, as if the count were forced;
        // MPAndroidChart treats an unforced count as a hint and rounds the step.
        for (int i = 0; i < axisLeft.getLabelCount() && axisLeft.isEnabled(); i++) {
            float v = yMin + yRange * i / (axisLeft.getLabelCount() - 1);
            float y = bottom - (bottom - top) * i / (axisLeft.getLabelCount() - 1);
            paint.setColor(axisLeft.getTextColor());
            // Labels always sit left of the axis line, so INSIDE_CHART is ignored, unlike
            // MPAndroidChart.
            canvas.drawText(label(axisLeft, v), 4 * density, y + text / 3, paint);
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(axisLeft.getAxisLineColor());
                canvas.drawLine(left, y, right, y, paint);
            }
        }
        for (int i = 0; i < xAxis.getLabelCount() && xAxis.isEnabled(); i++) {
            float v = xMin + xRange * i / (xAxis.getLabelCount() - 1);
            float x = left + (right - left) * i / (xAxis.getLabelCount() - 1);
            String s = label(xAxis, v);
            paint.setColor(xAxis.getTextColor());
            float w = paint.measureText(s);
            // X labels always go under the plot, ignoring XAxisPosition, unlike MPAndroidChart,
            // which puts them on top for TOP.
            canvas.drawText(s, Math.max(0, Math.min(x - w / 2, getWidth() - w)), bottom + text + 4 * density, paint);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(xAxis.getAxisLineColor());
                canvas.drawLine(x, top, x, bottom, paint);
            }
        }
        // Each data set: fill, line, circles and values.
        for (ILineDataSet iSet : data.getDataSets()) {
            LineDataSet set = (LineDataSet) iSet;
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) continue;
            float[] px = new float[entries.size()], py = new float[entries.size()];
            for (int i = 0; i < px.length; i++) {
                px[i] = left + (right - left) * (entries.get(i).getX() - xMin) / xRange;
                py[i] = bottom - (bottom - top) * (entries.get(i).getY() - yMin) / yRange;
            }
            Path line = new Path();
            line.moveTo(px[0], py[0]);
            for (int i = 1; i < px.length; i++) {
                if (set.mode == LineDataSet.Mode.CUBIC_BEZIER) {
                    float dx = (px[i] - px[i - 1]) * set.cubicIntensity;
                    line.cubicTo(px[i - 1] + dx, py[i - 1], px[i] - dx, py[i], px[i], py[i]);
                } else {
                    line.lineTo(px[i], py[i]);
                }
            }
            if (set.drawFilled) {
                float fillY = set.fillFormatter != null ? set.fillFormatter.getFillLinePosition(set, this) : yMin;
                float base = bottom - (bottom - top) * (fillY - yMin) / yRange;
                Path fill = new Path(line);
                fill.lineTo(px[px.length - 1], base);
                fill.lineTo(px[0], base);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.fillColor);
                paint.setAlpha(set.fillAlpha);
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.color);
            paint.setStrokeWidth(set.lineWidth * density);
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < px.length; i++) {
                if (set.drawCircles) {
                    paint.setColor(set.circleColor);
                    canvas.drawCircle(px[i], py[i], set.circleRadius * density, paint);
                }
                if (set.drawValues) {
                    paint.setColor(set.color);
                    paint.setTextSize(data.getValueTextSize() * density);
                    canvas.drawText(new com.github.mikephil.charting.formatter.ValueFormatter().getFormattedValue(entries.get(i).getY()), px[i], py[i] - 6 * density, paint);
                }
            }
        }
    }

    private String label(com.github.mikephil.charting.components.AxisBase axis, float value) {
        return axis.getValueFormatter().getAxisLabel(value, axis);
    }
}
