/*
 * Lays out a trophy room as rows of up to three month entries split by year divider rows, and
 * reports taps on a month to a listener. addTrophies groups incoming TrophyDateBean entries into
 * TrophyRoomItemBean rows and appends them to items. getItemViewType marks a row as a divider when
 * its first entry isSelected(). Each bind fills the holder through bindItem and then wires clicks
 * through bindClickListener, which passes countBefore of the tapped month together with its date
 * to the listener from setDayClickListener.
 */
package com.minovex.trophy.adapter;

import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beatles.nonogram.R;
import com.minovex.business.calendar.MonthResIds;
import com.minovex.business.game.view.ViewTooltip;
import com.minovex.business.trophy.bean.TrophyDateBean;
import com.minovex.business.trophy.bean.TrophyRoomItemBean;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class TrophyRoomAdapter extends RecyclerView.Adapter<TrophyRoomAdapter.BaseRowViewHolder> {


    /**
     * Null until the first addTrophies call; every row holds at least one entry, which
     * getItemViewType relies on.
     */
    private List<TrophyRoomItemBean> items;
    private TrophyRoomAdapter.OnDayClickListener dayClickListener;
    private ViewTooltip.TooltipHandle tooltip;

    public TrophyRoomAdapter() {
    }

    // number of non-divider entries dated before the given month
    private int countBefore(DateTime date) {
        int count = 0;

        for (TrophyRoomItemBean item : items) {
            for (TrophyDateBean it : item.getItems()) {
                // Selected entries are the divider markers and are never counted.
                if (!it.isSelected()) {
                    int year = it.getDate().getYear();
                    int month = it.getDate().getMonthOfYear();
                    int selectedYear = date.getYear();
                    int selectedMonth = date.getMonthOfYear();
                    // Year is compared first, then month within the same year, and days are
                    // ignored; for March 2021 the entries Dec 2020, Jan 2021 and Feb 2021 count
                    // but March 2021 does not, giving 3. Every call walks all rows.
                    if (year < selectedYear || (year == selectedYear && month < selectedMonth)) {
                        count++;
                    }
                }
            }
        }

        return count;
    }

    public void dismissTooltip() {
        // Closes a held handle; does nothing when none is held.
        if (tooltip != null) {
            tooltip.close();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TrophyRoomAdapter.BaseRowViewHolder holder, int position) {
        holder.bindItem(items.get(position));
        // The lambda reads dayClickListener at tap time, so a listener set after binding still
        // gets taps, and taps are dropped while it is null.
        holder.bindClickListener((clickedView, dateBean) -> {
            if (dayClickListener != null) {
                dayClickListener.onDayClick(clickedView, dateBean);
            }
        });
    }

    @NonNull
    @Override
    public BaseRowViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 is a month row and any other type a year divider, matching getItemViewType.
        if (viewType == 0) {
            View  view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_trophy_room_item, parent, false);
            return new TrophyRowViewHolder(view, this);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_trophy_room_item_divider, parent, false);
            return new YearViewHolder(view);
        }
    }


    @Override
    public int getItemCount() {
        // Reports no rows until addTrophies has run.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // rows starting with a selected entry are year dividers
        if (items.get(position).getItems().get(0).isSelected()) return 1;
        return 0;
    }

    public void setDayClickListener(TrophyRoomAdapter.OnDayClickListener dayClickListener) {
        this.dayClickListener = dayClickListener;
    }

    // groups entries into rows of up to three; selected entries get a row of their own
    public void addTrophies(List<TrophyDateBean> trophies) {
        // Grouping only sees rows built in this call, so a partly filled last row from an earlier
        // call is never topped up and the new batch starts a fresh row.
        List<TrophyRoomItemBean> divideGroup = new ArrayList<>(trophies.size());
        TrophyRoomItemBean rowItem;
        List<TrophyDateBean> trophyGroup;
        for (int i = 0; i < trophies.size(); i++) {
            TrophyDateBean it = trophies.get(i);
            if (it.isSelected()) {
                trophyGroup = new ArrayList<>();
                trophyGroup.add(it);

                rowItem = new TrophyRoomItemBean();
                rowItem.setItems(trophyGroup);

                divideGroup.add(rowItem);
            } else {
                if (divideGroup.size() == 0) {
                    trophyGroup = new ArrayList<>();
                    trophyGroup.add(it);

                    rowItem = new TrophyRoomItemBean();
                    rowItem.setItems(trophyGroup);

                    divideGroup.add(rowItem);
                } else {
                    int index = divideGroup.size() - 1;
                    TrophyRoomItemBean last = divideGroup.get(index);

                    // A new row starts when the last one is full at three or is a divider, so a
                    // divider never shares its row; e.g. [S, a, b, c, d, S, e] with S selected
                    // gives [S], [a, b, c], [d], [S], [e].
                    if (last.getItems().size() == 3 || last.getItems().get(0).isSelected()) {
                        trophyGroup = new ArrayList<>();
                        trophyGroup.add(it);

                        rowItem = new TrophyRoomItemBean();
                        rowItem.setItems(trophyGroup);

                        divideGroup.add(rowItem);
                    } else {
                        // Appends to the last row's own list, which must be modifiable; every row
                        // built here uses an ArrayList.
                        last.getItems().add(it);
                    }
                }
            }
        }

        // New rows are appended after those already held, never replacing them.
        if (items == null) items = new ArrayList<>(divideGroup.size());
        items.addAll(divideGroup);

        // The whole list is redrawn rather than only the inserted range.
        notifyDataSetChanged();
    }

    public interface OnDayClickListener {
        /**
         * clickedView receives the countBefore result for the tapped month, and dateTime is that
         * entry's date.
         */
        void onDayClick(int clickedView, DateTime dateTime);
    }

    private static class YearViewHolder extends TrophyRoomAdapter.BaseRowViewHolder {
        TextView yearText;

        YearViewHolder(@NonNull View itemView) {
            super(itemView);
            yearText = itemView.findViewById(R.id.yearText);
        }

        /**
         * Divider rows take no clicks.
         */
        @Override
        public void bindClickListener(TrophyRoomAdapter.OnDayClickListener listener) {
        }

        @Override
        public void bindItem(TrophyRoomItemBean item) {
            final List<TrophyDateBean> dates = item.getItems();
            if (dates != null && dates.size() > 0) {
                TrophyDateBean day = dates.get(0);
                // The divider shows the year of its single selected entry.
                yearText.setText(String.valueOf(day.getYear()));
            }
        }
    }

    private static class TrophyRowViewHolder extends TrophyRoomAdapter.BaseRowViewHolder {
        TrophyRoomItemBean item;
        TrophyRoomAdapter adapter;

        List<TextView> texts;
        List<ImageView> icons;
        List<ImageView> aboutIcons;

        View line;
        ImageView lineShadow;

        int lockedColor;
        int unlockedColor;

        /**
         * The three fixed icon, text and about slots match the row size cap of three used by
         * addTrophies.
         */
        TrophyRowViewHolder(@NonNull View itemView, TrophyRoomAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            icons = new ArrayList<>();
            icons.add(itemView.findViewById(R.id.icon1));
            icons.add(itemView.findViewById(R.id.icon2));
            icons.add(itemView.findViewById(R.id.icon3));

            texts = new ArrayList<>();
            texts.add(itemView.findViewById(R.id.text1));
            texts.add(itemView.findViewById(R.id.text2));
            texts.add(itemView.findViewById(R.id.text3));

            aboutIcons = new ArrayList<>();
            aboutIcons.add(itemView.findViewById(R.id.aboutIv1));
            aboutIcons.add(itemView.findViewById(R.id.aboutIv2));
            aboutIcons.add(itemView.findViewById(R.id.aboutIv3));

            // The divider line gets a rounded drawable in the theme's divider colour; its shadow
            // image is tinted separately below.
            int color = ThemeManager.getInstance().getThemedColor(itemView.getContext(), R.attr.trophyDividerColor);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setColor(color);
            drawable.setCornerRadius(DisplayUtil.getDimen(itemView.getContext(), R.dimen.dp_3));
            line = itemView.findViewById(R.id.line);
            line.setBackground(drawable);

            color = ThemeManager.getInstance().getThemedColor(itemView.getContext(), R.attr.trophyDividerShadowColor);
            lineShadow = itemView.findViewById(R.id.lineShadow);
            lineShadow.setColorFilter(color, PorterDuff.Mode.MULTIPLY);

            // Lock colours are read once when the holder is created, so a holder keeps the colours
            // of the theme active then.
            lockedColor = ThemeManager.getInstance().getColor(R.attr.cupLockBaseColor);
            unlockedColor = ThemeManager.getInstance().getColor(R.attr.cupUnLockBaseColor);
            int aboutTintColor = ThemeManager.getInstance().getColor(R.attr.commonTitleColor2);
            for (ImageView img : aboutIcons) {
                img.setColorFilter(aboutTintColor, PorterDuff.Mode.SRC_IN);
            }

        }

        private void bindDay(TrophyDateBean day, ImageView icon, TextView text) {
            // An image is set only when getMonth() is 1 to 12, and its index comes from the date's
            // month of year, e.g. March gives index 2; otherwise the icon keeps the image it
            // showed before.
            if (day.getMonth() > 0 && day.getMonth() <= 12)
                icon.setImageResource(MonthResIds.monthResIds[day.getDate().getMonthOfYear() - 1]);
            // Reaching the last day tints the month icon with the unlocked colour; any other state
            // uses the locked colour.
            if (day.isLastDayReached()) {
                icon.setColorFilter(unlockedColor, PorterDuff.Mode.MULTIPLY);
            } else {
                icon.setColorFilter(lockedColor, PorterDuff.Mode.MULTIPLY);
            }
            text.setText(day.getMonthLabel());
        }

        @Override
        public void bindClickListener(TrophyRoomAdapter.OnDayClickListener listener) {
            // Must run after bindItem, since it reads the item and the icon visibility that
            // bindItem set.
            ImageView icon;
            for (int i = 0; i < icons.size(); ++i) {
                icon = icons.get(i);
                if (icon.getVisibility() == View.VISIBLE) {
                    final List<TrophyDateBean> days = item.getItems();
                    if (i < days.size()) {
                        final TrophyDateBean day = days.get(i);
                        icon.setOnClickListener(clickedView -> {
                            // countBefore runs at tap time, so it also counts rows added after
                            // this bind.
                            listener.onDayClick(adapter.countBefore(day.getDate()), day.getDate());
                        });
                    }
                } else {
                    // Invisible slots lose their listener so a recycled holder does not report a
                    // month it no longer shows.
                    icon.setOnClickListener(null);
                }
            }
        }

        @Override
        public void bindItem(TrophyRoomItemBean item) {
            this.item = item;
            final List<TrophyDateBean> days = item.getItems();

            ImageView icon;
            TextView text;
            ImageView aboutIconImg;
            for (int i = 0; i < icons.size(); ++i) {
                icon = icons.get(i);
                text = texts.get(i);
                aboutIconImg = aboutIcons.get(i);
                // Unused slots are made INVISIBLE rather than GONE so the filled icons keep their
                // places in the row; about icons are hidden in both cases.
                if (days != null && i < days.size()) {
                    icon.setVisibility(View.VISIBLE);
                    text.setVisibility(View.VISIBLE);
                    bindDay(days.get(i), icon, text);
                    aboutIconImg.setVisibility(View.GONE);
                } else {
                    icon.setVisibility(View.INVISIBLE);
                    text.setVisibility(View.INVISIBLE);
                    aboutIconImg.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * onBindViewHolder calls bindItem and then bindClickListener on every bind.
     */
    public static abstract class BaseRowViewHolder extends RecyclerView.ViewHolder {

        BaseRowViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bindItem(TrophyRoomItemBean item);

        public abstract void bindClickListener(TrophyRoomAdapter.OnDayClickListener listener);
    }
}
