/*
 * Lays out a month calendar as a weekday header row above a 6 by 7 grid of CalendarCell views, and
 * keeps the selected date. init builds the rows and must precede every other call. bindMonth then
 * places the month's days from a Sunday-first offset, blanks the remaining slots, optionally picks
 * a default selection and restyles every cell. Cells call select when tapped and read the award
 * and progress drawables from the CalendarAdapter passed to init.
 */
package com.minovex.business.dc.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.beatles.nonogram.R;
import com.minovex.business.calendar.CalendarAdapter;
import com.minovex.business.calendar.CalendarRecords;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.DateUtil;
import com.minovex.common.utils.DisplayUtil;
import com.minovex.data.bean.DcMonthBean;
import com.minovex.data.bean.TimeRecord;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class CalendarWidget extends LinearLayout {

    private LinearLayout weekRow;
    private CalendarCell[] cells; // 42 cells include blanks
    private List<WeekLabelView> weekViews;
    private int padding;

    private CalendarAdapter provider;
    /**
     * Null until a selection is made. Every cell reads it through isSelected.
     */
    private DateTime selectedDate;

    public CalendarWidget(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CalendarWidget(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    int screenHeight;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The screen height is read once and cached for later measures.
        if (screenHeight == 0) {
            screenHeight = DisplayUtil.getScreenHeight(getContext());
        }

        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpec = MeasureSpec.makeMeasureSpec(width, mode);
        // Height is derived from width and uses the width's mode. A 1080-pixel width gives 1080 /
        // 1.377 ≈ 784 on a screen at most 1920 pixels tall, and 1080 / 1.183 ≈ 912 on a taller
        // one.
        int heightSpec = MeasureSpec.makeMeasureSpec((int) (width / (screenHeight <= 1920 ? 1.377f : 1.183f)), mode);
        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * Picks today when monthDate is in the current month and today's record is missing or not
     * synced. Otherwise it scans cells from the end for the latest Normal day of that month whose
     * record is missing or not synced. Failing both, it returns monthDate itself, which bindMonth
     * passes as the month's last day.
     */
    private DateTime pickDefaultDate(DateTime monthDate) {
        DateTime defaultDate = DateTime.now();
        if (DateUtil.isSameMonth(monthDate, defaultDate)) {
            for (int i = 0; i < cells.length; i++) {
                CalendarCell calendarCell = cells[i];
                if (DateUtil.isSameDay(calendarCell.getTime(), defaultDate)) {
                    TimeRecord bean = calendarCell.getCalendarCellBean();
                    if (bean == null || !bean.isSynced()) {
                        return defaultDate;
                    }
                }
            }
        }
        for (int i = cells.length - 1; i >= 0; i--) {
            CalendarCell calendarCell = cells[i];
            if (!DateUtil.isSameMonth(calendarCell.getTime(), monthDate))
                continue;

            TimeRecord bean = calendarCell.getCalendarCellBean();
            if (bean == null || !bean.isSynced()) {
                if (calendarCell.getState() == CalendarCell.State.Normal)
                    return calendarCell.getTime();
            }
        }
        return monthDate;
    }

    /**
     * Sunday comes first, matching the grid offset computed in bindMonth.
     */
    private int[] weekNameResIds = {R.string.sun, R.string.mon, R.string.tue, R.string.wed, R.string.thu, R.string.fri, R.string.sat};

    /***
     * build cells
     */
    private void buildCells() {
        cells = new CalendarCell[42];
        setClipToPadding(false);
        // Zero size with weight 1 splits the height evenly among the six rows, and each row's
        // width among its seven cells.
        LayoutParams rowParams = new LayoutParams(-1, 0, 1);
        LayoutParams params = new LayoutParams(0, -1, 1);
        for (int i = 0; i < 6; i++) {
            LinearLayout rowLayout = new LinearLayout(getContext());
            rowLayout.setClipChildren(false);
            rowLayout.setPadding(padding, 0, padding, 0);
            for (int j = 0; j < 7; j++) {
                CalendarCell calendarCell = new CalendarCell(getContext());
                calendarCell.setClipChildren(false);
                calendarCell.init(this);
                // Row-major index: row 2, column 3 is cell 17.
                cells[i * 7 + j] = calendarCell;
                rowLayout.addView(calendarCell, params);
            }
            addView(rowLayout, rowParams);
        }

        // Cells start Empty, so this hides every day until bindMonth runs.
        for (CalendarCell cell : cells) {
            cell.refreshState();
        }
    }

    public CalendarCell findCell(DateTime time) {
        // A linear scan that returns the first cell with the same day, or null.
        for (CalendarCell cell : cells) {
            if (DateUtil.isSameDay(time, cell.getTime())) {
                return cell;
            }
        }
        return null;
    }

    private void buildWeekRow() {
        weekRow = new LinearLayout(getContext());
        LayoutParams params = new LayoutParams(0, -1, 1);
        weekViews = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            WeekLabelView label = new WeekLabelView(getContext());
            label.init();
            label.setWeek(weekNameResIds[i]);
            weekRow.addView(label, params);
            weekViews.add(label);
        }
        weekRow.setPadding(padding, 0, padding, 0);

        LinearLayout.LayoutParams lp = new LayoutParams(-1, 0, 1);

        addView(weekRow, lp);
        // The params are read back after addView so the header's height can be set to the dp_12
        // size in pixels.
        lp  = (LayoutParams) weekRow.getLayoutParams();
        lp.height = DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_12);
        weekRow.setLayoutParams(lp);
    }

    public void init(CalendarAdapter provider) {
        this.provider = provider;
        padding = DisplayUtil.dimenToPixels(getContext(), R.dimen.dp_18);
        setOrientation(LinearLayout.VERTICAL);
        buildWeekRow();
        buildCells();
    }

    public boolean isSelected(DateTime time) {
        return DateUtil.isSameDay(selectedDate, time);
    }

    public void select(DateTime dateTime) {
        // Reselecting the current day is a no-op, so no animation replays.
        if (DateUtil.isSameDay(selectedDate, dateTime))
            return;

        selectedDate = dateTime;

        // Every cell refreshes so the old selection clears, and only the new Select cell plays its
        // animation.
        for (CalendarCell cell : cells) {
            cell.refreshState();
            cell.playSelectAnimation();
        }
    }

    Drawable getDcNoFinishDrawable() {
        return provider.getProgressDrawable();
    }

    Drawable getDcRewardDrawable() {
        return provider.getAwardDrawable();
    }

    public DateTime getSelectTime() {
        return selectedDate;
    }

    public void applyTheme() {
        int color = ThemeManager.getInstance().getColor(R.attr.dcDateShowBackground);
        weekRow.setBackgroundColor(color);
        setBackgroundColor(ThemeManager.getInstance().getColor(R.attr.dcWeekBg));
        for (WeekLabelView label : weekViews) {
            label.applyTheme();
        }
    }

    public void bindMonth(DcMonthBean bean, boolean autoSelect, CalendarRecords records) {

        DateTime date = bean.getDate();
        DateTime monthStart = date.withDayOfMonth(1);

        // Joda numbers Monday 1 through Sunday 7, so % 7 puts Sunday at slot 0. A month starting
        // on Wednesday leaves slots 0 to 2 blank and puts day 1 in slot 3.
        int startCells = monthStart.getDayOfWeek() % 7;
        int currentIndex = startCells;

        for (int i = 0; i < currentIndex; i++) {
            cells[i].reset();
        }

        int month = monthStart.getMonthOfYear();

        DateTime tRunner = monthStart;

        // Binds one cell per day until the date rolls into the next month. The worst case, 31 days
        // starting on a Saturday, ends at slot 36, inside the 42 slots.
        while (true) {
            TimeRecord record = records == null ? null : records.getRecord(tRunner);
            cells[currentIndex].bind(tRunner, record);

            currentIndex++;

            tRunner = tRunner.plusDays(1);
            if (month != tRunner.getMonthOfYear()) {
                break;
            }
        }

        // Steps back from the next month's first day to this month's last day.
        tRunner = tRunner.minusDays(1);
        // Runs only with autoSelect, and only when the last day is not already the selection.
        if (autoSelect && !DateUtil.isSameDay(selectedDate, tRunner)) {
            selectedDate = pickDefaultDate(tRunner);
        }

        for (int i = currentIndex; i < 42; i++) {
            cells[i].reset();
        }


        // Colors are reloaded and states refreshed on all 42 cells, blanks included, after the
        // selection may have changed.
        for (CalendarCell cell : cells) {
            cell.loadColors();
            cell.refreshState();
        }
        applyTheme();
    }

}
