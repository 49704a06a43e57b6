/*
 * Shows one CalendarWidget per DcMonthBean in a RecyclerView and passes every widget the same
 * CalendarRecords given to setDataSource, so that call should come before binding or widgets
 * receive null. Each view holder hands the adapter to its widget's init. The ring and award
 * drawables are created lazily, kept once per adapter and retinted from ThemeManager while the
 * adapter is attached. setSelectedDate sets up a selection that is applied once, and nearestDate
 * picks a day whose record is missing or not synced.
 */
package com.minovex.business.calendar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.beatles.nonogram.R;
import com.minovex.business.dc.view.CalendarWidget;
import com.minovex.business.dc.view.RingDrawable;
import com.minovex.common.theme.OnThemeChangeListener;
import com.minovex.common.theme.SudokuTheme;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.DateUtil;
import com.minovex.data.bean.DcMonthBean;
import com.minovex.data.bean.TimeRecord;

import java.util.List;

import org.joda.time.DateTime;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.CalendarViewHolder>
        implements OnThemeChangeListener {
    private List<DcMonthBean> items;
    private CalendarRecords dataSource;
    private Context context;

    /**
     * Position whose next bind applies selectedDate; it is reset to -1 after use. It starts at 0,
     * so until setSelectedDate runs, the first bind of position 0 calls select with a null date.
     */
    private int selectedIndex;
    private DateTime selectedDate;

    private Drawable awardDrawable;
    private Drawable progressDrawable;

    public CalendarAdapter(Context context, List<DcMonthBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Returns date itself when its record is missing or not synced. Otherwise it scans from the
     * month's last eligible day back to day 1 for the first such day, and returns date if every
     * day is synced. In the current month, an unsynced record for today wins first and later days
     * are not scanned.
     */
    public DateTime nearestDate(DateTime date) {
        if (dataSource == null) {
            return date;
        }

        DateTime candidate = new DateTime(date);
        DateTime today = DateTime.now();
        if (DateUtil.isSameMonth(date, today)) {
            TimeRecord record = dataSource.getRecord(today);
            if (record != null && !record.isSynced()) {
                return today;
            }
        }

        // Example: for the 10th of a past 30-day month whose record is synced, total is 30, the
        // first loop moves candidate to the 30th, and the second loop checks the 30th, the 29th
        // and so on down to the 1st.
        int total = date.dayOfMonth().getMaximumValue();
        if (DateUtil.isSameMonth(date, today)) {
            total = today.getDayOfMonth();
        }

        TimeRecord originalRecord = dataSource.getRecord(candidate);
        if (originalRecord == null || !originalRecord.isSynced()) {
            return candidate;
        }

        // If date's day is already past total, this loop does nothing and the scan starts from
        // date itself.
        int steps = date.getDayOfMonth();
        while (steps < total) {
            candidate = candidate.plusDays(1);
            steps++;
        }

        // Runs total times, one day per step, so a scan starting at day total ends after checking
        // day 1.
        while (total > 0) {
            TimeRecord record = dataSource.getRecord(candidate);
            if (record == null || !record.isSynced()) {
                return candidate;
            }
            candidate = candidate.plusDays(-1);
            total--;
        }

        return date;
    }

    /**
     * The cast holds because getProgressDrawable only ever creates a RingDrawable; the same shared
     * instances are retinted in place.
     */
    @Override
    public void onThemeChanged(SudokuTheme theme) {
        int color = ThemeManager.getInstance().getColor(R.attr.cupUnLockBaseColor);
        if (awardDrawable == null) {
            awardDrawable = getAwardDrawable();
        }
        awardDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);

        ((RingDrawable) getProgressDrawable())
                .setRingColor(ThemeManager.getInstance().getColor(R.attr.homeDcProgressColor));
    }

    public Drawable getProgressDrawable() {
        if (progressDrawable == null) {
            progressDrawable = new RingDrawable(context);
        }
        return progressDrawable;
    }

    /**
     * The icon is tinted once when created; later theme changes retint this same instance in
     * onThemeChanged.
     */
    public Drawable getAwardDrawable() {
        if (awardDrawable == null) {
            awardDrawable = ContextCompat.getDrawable(this.context, R.mipmap.ic_dcaward_small);
            int color = ThemeManager.getInstance().getColor(R.attr.cupUnLockBaseColor);
            awardDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
        return awardDrawable;
    }

    @Override
    public void onBindViewHolder(@NonNull CalendarViewHolder holder, int position) {
        holder.calendarWidget.bindMonth(items.get(position), true, dataSource);
        // Uses up the pending selection so that later rebinds of this position, such as after
        // recycling, do not select again.
        if (selectedIndex == position) {
            holder.calendarWidget.select(selectedDate);
            selectedIndex = -1;
        }
    }

    @NonNull
    @Override
    public CalendarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_calendar, parent, false);
        return new CalendarViewHolder(view, this);
    }

    public void setDataSource(CalendarRecords records) {
        dataSource = records;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setSelectedDate(int index, DateTime date) {
        selectedIndex = index;
        selectedDate = date;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The listener stays registered only while the adapter is attached, so ThemeManager does
        // not call a detached adapter.
        ThemeManager.getInstance().addListener(this);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        ThemeManager.getInstance().removeListener(this);
    }

    public static class CalendarViewHolder extends RecyclerView.ViewHolder {
        public CalendarWidget calendarWidget;

        CalendarViewHolder(@NonNull View itemView, CalendarAdapter adapter) {
            super(itemView);
            calendarWidget = itemView.findViewById(R.id.calendar);
            calendarWidget.init(adapter);
        }
    }
}
