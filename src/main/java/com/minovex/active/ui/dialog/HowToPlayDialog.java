/*
 * Dialog that walks through three how-to-play pages in a ViewPager2. initViews fills the pages
 * from the event's explanation texts and wires the pager, the arrow buttons, the title and each
 * page's cancel button. currentPage is the shared position: the arrows change it and the page
 * callback resets it. updatePageControls keeps the arrows, title and indicator in step with it.
 * Page views and cancel taps are logged through EventTracker.
 */
package com.minovex.active.ui.dialog;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

import com.beatles.nonogram.R;
import com.minovex.active.ui.adapter.ExplanationAdapter;
import com.minovex.base.ui.BaseDialog;
import com.minovex.business.active.bean.ActiveInfoBean;
import com.minovex.business.active.bean.ActiveTextBean;
import com.minovex.business.active.manager.ActiveBaseManager;
import com.minovex.business.active.manager.ActiveManager;
import com.minovex.common.theme.ThemeManager;
import com.minovex.common.utils.EventTracker;
import com.minovex.databinding.ActiveExplanationBaseBinding;

import java.util.ArrayList;
import java.util.List;

public class HowToPlayDialog extends BaseDialog {
    /**
     * Created lazily in createContentView. initViews and initListeners dereference it, so they
     * rely on createContentView having run first.
     */
    private ActiveExplanationBaseBinding binding;
    private List<ActiveTextBean> pages;
    private int currentPage;
    private int activeId;

    public HowToPlayDialog(@NonNull Context context, int activeId) {
        super(context);
        this.activeId = activeId;
    }


    @Override
    protected View createContentView() {
        if (binding == null) {
            binding = ActiveExplanationBaseBinding.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        if (currentPage == 0) {
            binding.leftButton.setVisibility(View.INVISIBLE);
            binding.rightButton.setVisibility(View.VISIBLE);
        }
        if (pages == null) {
            pages = new ArrayList<>();
        }
        ActiveBaseManager manager = ActiveManager.getInstance().getActiveManager(activeId);
        // With no manager for the id, the pager gets no adapter and no listeners are wired.
        if (manager == null) {
            return;
        }
        ActiveInfoBean info = manager.getInfo();
        // Explanation indices 0, 1 and 2 pair with the three page images in order.
        pages.add(new ActiveTextBean(R.mipmap.active_explanation_1, info.getExplanation(0)));
        pages.add(new ActiveTextBean(R.mipmap.active_explanation_2, info.getExplanation(1)));
        pages.add(new ActiveTextBean(R.mipmap.active_explanation_3, info.getExplanation(2)));

        ExplanationAdapter adapter = new ExplanationAdapter(getContext(), pages);
        binding.pager.setAdapter(adapter);
        binding.pager.setCurrentItem(currentPage);
        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                updatePageControls(position);
                currentPage = position;
                // Position 0 is logged as guide1, so page numbers in events start at one.
                EventTracker.logEventWithParam("dig_act_htp_show", "page", "guide" + (position + 1));
            }
        });

        binding.leftButton.setOnClickListener(v -> {
            // Moves currentPage first and then the pager; onPageSelected then sets it again to the
            // real position.
            binding.pager.setCurrentItem(--currentPage);
        });

        binding.rightButton.setOnClickListener(v -> {
            binding.pager.setCurrentItem(++currentPage);
        });

        binding.titleText.setOnClickListener(v -> {
            try {
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        adapter.setClickListener(() -> {
            // Only the first two pages are logged, since ExplanationAdapter hides the last page's
            // cancel button.
            if (currentPage == 0) {
                EventTracker.logEventWithParam("dig_act_htp_cancel_click", "page", "guide1");
            } else if (currentPage == 1) {
                EventTracker.logEventWithParam("dig_act_htp_cancel_click", "page", "guide2");
            }
            // A failing dismiss is printed instead of crashing the tap handler.
            try {
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void initListeners() {
        // Tints both arrow icons with the title color and the root layout with the dialog
        // background color.
        binding.leftButton.getImageView().setColorFilter(
                ThemeManager.getInstance().getColor(R.attr.commonTitleColor2), PorterDuff.Mode.SRC_IN);
        binding.rightButton.getImageView().setColorFilter(
                ThemeManager.getInstance().getColor(R.attr.commonTitleColor2), PorterDuff.Mode.SRC_IN);
        ThemeManager.getInstance().tintView(binding.rootLayout, ThemeManager.getInstance().getColor(R.attr.dialogBgColor), false);
    }

    private void updatePageControls(int position) {
        // The last page is recognised by the indicator's length, so the indicator must have as
        // many dots as the pager has pages.
        if (position == 0) {
            // 第一页
            binding.leftButton.setVisibility(View.INVISIBLE);
            binding.rightButton.setVisibility(View.VISIBLE);
            binding.titleText.setVisibility(View.GONE);
        } else if (position == binding.pageIndicator.getLength() - 1) {
            // 最后一页
            binding.leftButton.setVisibility(View.VISIBLE);
            binding.rightButton.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.VISIBLE);
        } else {
            binding.leftButton.setVisibility(View.VISIBLE);
            binding.rightButton.setVisibility(View.VISIBLE);
            binding.titleText.setVisibility(View.GONE);
        }
        binding.pageIndicator.setSelect(position);
    }


}
