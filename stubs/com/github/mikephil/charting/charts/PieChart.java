// Stand-in for MPAndroidChart's PieChart: a View drawing its PieData's slices, the centre text and the legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;
import java.util.Locale;

/**
 * Handles no touch, so slices can neither be rotated by dragging nor highlighted by tapping, both
 * of which MPAndroidChart's PieChart allows by default.
 */
public class PieChart extends View {
    /**
     * Kept only so that callers can disable it; onDraw never draws a description, while
     * MPAndroidChart draws one unless it is disabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private PieData data;
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private final float[] extraOffsets = new float[4];
    private boolean usePercentValues;
    private boolean drawEntryLabels = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    public CharSequence getCenterText() {
        return centerText;
    }

    /** Centre text size in dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    /** Extra space in dp around the chart. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        extraOffsets[0] = left;
        extraOffsets[1] = top;
        extraOffsets[2] = right;
        extraOffsets[3] = bottom;
    }

    /** Drawn values show each slice's share of the total in percent. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF area = new RectF(getPaddingLeft() + extraOffsets[0] * density, getPaddingTop() + extraOffsets[1] * density,
                getWidth() - getPaddingRight() - extraOffsets[2] * density,
                getHeight() - getPaddingBottom() - extraOffsets[3] * density);
        paint.setTextSize(11 * density);
        // A legend appears only for entries given through Legend.setCustom; MPAndroidChart
        // otherwise builds the legend from the data set's labels and colours.
        if (legend.isEnabled() && !legend.getEntries().isEmpty()) {
            drawLegend(canvas, area);
        }
        float radius = Math.min(area.width(), area.height()) / 2;
        if (radius <= 0) {
            return;
        }
        float cx = area.centerX();
        float cy = area.centerY();
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        List<PieEntry> entries = data == null ? null : data.getDataSet().getEntries();
        List<Integer> colors = data == null ? null : data.getDataSet().getColors();
        float sum = 0;
        if (entries != null) {
            for (PieEntry e : entries) {
                sum += e.getValue();
            }
        }
        if (sum > 0) {
            float angle = 270;
            for (int i = 0; i < entries.size(); i++) {
                float sweep = entries.get(i).getValue() / sum * 360;
                paint.setColor(colors.isEmpty() ? Color.GRAY : colors.get(i % colors.size()));
                canvas.drawArc(oval, angle, sweep, true, paint);
                angle += sweep;
            }
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            angle = 270;
            for (PieEntry e : entries) {
                float sweep = e.getValue() / sum * 360;
                double mid = Math.toRadians(angle + sweep / 2);
                float x = cx + (float) Math.cos(mid) * radius * 0.75f;
                float y = cy + (float) Math.sin(mid) * radius * 0.75f;
                if (data.isDrawValues() && e.getValue() > 0) {
                    float v = usePercentValues ? e.getValue() / sum * 100 : e.getValue();
                    canvas.drawText(String.format(Locale.US, usePercentValues ? "%.1f %%" : "%.1f", v), x, y, paint);
                }
                if (drawEntryLabels && e.getLabel() != null && e.getValue() > 0) {
                    canvas.drawText(e.getLabel(), x, y + paint.getTextSize(), paint);
                }
                angle += sweep;
            }
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius * 0.5f, paint);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(centerTextSize * density);
        canvas.drawText(centerText.toString(), cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }

    /** Draws the legend at the top or bottom of area and takes its space out of area. */
    private void drawLegend(Canvas canvas, RectF area) {
        List<LegendEntry> entries = legend.getEntries();
        float form = 8 * density;
        float gap = 6 * density;
        float line = Math.max(form, paint.getFontSpacing());
        boolean vertical = legend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        boolean top = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float widest = 0;
        for (LegendEntry e : entries) {
            widest = Math.max(widest, form + gap + paint.measureText(String.valueOf(e.label)));
        }
        float height = vertical ? line * entries.size() : line;
        float x = area.left;
        float y = top ? area.top : area.bottom - height;
        for (LegendEntry e : entries) {
            paint.setColor(e.formColor);
            canvas.drawRect(x, y + (line - form) / 2, x + form, y + (line + form) / 2, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(String.valueOf(e.label), x + form + gap, y + line / 2 - (paint.ascent() + paint.descent()) / 2, paint);
            if (vertical) {
                y += line;
            } else {
                x += widest + gap * 2;
            }
        }
        if (vertical) {
            area.left += widest + gap;
        } else if (top) {
            area.top += height + gap;
        } else {
            area.bottom -= height + gap;
        }
    }
}
