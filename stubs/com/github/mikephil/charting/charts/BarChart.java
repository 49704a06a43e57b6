// Stand-in for MPAndroidChart's BarChart (library not served): a plain View drawing one bar per entry.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;

public class BarChart extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public BarData getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            return;
        }
        // Only the first data set is drawn, with bars spaced by index and scaled to the tallest,
        // and there are no axes, labels or legend, unlike the library's chart.
        BarDataSet set = data.getDataSetByIndex(0);
        float max = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            max = Math.max(max, set.getEntryForIndex(i).getY());
        }
        float slot = (float) getWidth() / set.getEntryCount();
        for (int i = 0; i < set.getEntryCount(); i++) {
            float h = max <= 0 ? 0 : set.getEntryForIndex(i).getY() / max * getHeight();
            paint.setColor(set.getColor(i));
            canvas.drawRect(i * slot + slot / 4, getHeight() - h, (i + 1) * slot - slot / 4, getHeight(), paint);
        }
    }
}
