/*
 * Arranges JigsawChildView tiles in a rows-by-columns grid built from an ActiveJigsawGroupBean and
 * keeps one tile selected. setData makes one tile per bean, hides placeholder beans (getIndex 4)
 * and unlocks a start bean. onLayout then sizes and places each tile, gives the four grid corners
 * their rounding and attaches the click handler. Selection lives in two places, each bean's
 * unlocked flag and chooseIndex: a click unlocks the tapped bean and locks the previous one, and
 * getChooseQuestion reads the bean at chooseIndex.
 */
package com.minovex.business.active.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.minovex.business.active.bean.ActiveJigsawBean;
import com.minovex.business.active.bean.ActiveJigsawGroupBean;
import com.minovex.business.active.bean.ActiveQuestionBean;
import com.minovex.common.utils.EventTracker;

import java.util.ArrayList;
import java.util.List;

public class JigsawView extends LinearLayout {

    private List<JigsawChildView> childViews;
    private List<ActiveJigsawBean> questions;
    /**
     * Taken from getCount and used as the number of grid rows.
     */
    private int rows;
    /**
     * Taken from getPieceCount and used as the number of grid columns.
     */
    private int columns;
    private ActiveJigsawGroupBean questionSet;

    public JigsawView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JigsawView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Position in questions of the highlighted bean, set by setData and by clicks.
     */
    private int chooseIndex;

    private void bindClick(int i, JigsawChildView childView) {
        childView.setOnClickListener(v -> {
            // A tile whose bean is already unlocked ignores the tap.
            ActiveJigsawBean bean = questions.get(i);
            if (bean == null) {
                return;
            }
            if (bean.isUnlocked()) {
                return;
            }
            // 遍历所有的数据
            for (int j = 0; j < childViews.size(); j++) {
                ActiveJigsawBean activeJigsawBean = questions.get(j);
                // Placeholders are neither selected nor cleared.
                if (activeJigsawBean.getIndex() == 4) {
                    //是占位View
                    continue;
                }
                if (j == i) {
                    //要点亮的View
                    childView.setChoose(true);
                    chooseIndex = j;
                    activeJigsawBean.setUnlocked(true);
                } else {
                    if (activeJigsawBean.isUnlocked()) {
                        // 找到原来的那个
                        if (activeJigsawBean.getIndex() == 0) {
                            activeJigsawBean.setUnlocked(false);
                            childViews.get(j).setChoose(false);
                        }
                    }
                }
            }
        });
    }


    /**
     * 找到应该从哪里开始,返回下标
     *
     * @param index 期望开始展示的index
     * @return 开始展示的下标
     */
    public int findStartIndex(int index) {
        // An index past the end means every bean is done and is returned unchanged, so setData
        // unlocks nothing.
        if (index >= questions.size()) {
            // 全部完成
            return index;
        }
        if (questions.get(index).getIndex() == 0) {
            return index;
        }
        // 开始的题目不是正常的item，从开头连续占位View的数量处开始
        int start = 0;
        // The start becomes the number of leading placeholders; for getIndex values [4, 4, 0, …]
        // it returns 2.
        for (int i = 0; i < questions.size() && questions.get(i).getIndex() == 4; i++) {
            start++;
        }
        return start;
    }

    /**
     * Each call replaces the child views with a new set. The start bean is unlocked before the
     * views are bound, so its tile begins highlighted.
     */
    public void setData(ActiveJigsawGroupBean questionSet, int startIndex) {
        this.rows = questionSet.getCount();
        this.columns = questionSet.getPieceCount();
        this.questionSet = questionSet;
        questions = questionSet.getJigsawBeans();
        // The list is reused and emptied, and removeAllViews drops the old tiles, so the grid
        // holds only the new set.
        if (childViews == null) {
            childViews = new ArrayList<>();
        } else {
            childViews.clear();
        }
        removeAllViews();
        // An out-of-range result leaves every bean's flag and chooseIndex as they were.
        int index = findStartIndex(startIndex);
        // 给一个开始显示的index
        if (index < questions.size()) {
            // 如果小于那么可以点亮起来
            questions.get(index).setUnlocked(true);
            chooseIndex = index;
        }
        for (int i = 0; i < questions.size(); i++) {
            ActiveJigsawBean questionBean = questions.get(i);
            JigsawChildView jigsawChildView = new JigsawChildView(getContext());
            jigsawChildView.bind(questionBean);
            // INVISIBLE, not GONE, so the placeholder still takes its cell in onLayout's grid.
            if (questionBean.getIndex() == 4) {
                //是占位View
                jigsawChildView.setVisibility(View.INVISIBLE);
            }
            addView(jigsawChildView);
            childViews.add(jigsawChildView);
        }
    }

    @Nullable
    public List<ActiveJigsawBean> getAllQuestion() {
        return questions;
    }


    /**
     * Returns the group's getDifficulty value, or 0 before setData.
     */
    public int getAllQuestionCount() {
        if (questionSet != null) {
            return questionSet.getDifficulty();
        }
        return 0;

    }

    @Nullable
    public ActiveQuestionBean getChooseQuestion() {
        if (questions == null) {
            return null;
        }
        // A null bean at chooseIndex is logged with its position and yields null.
        ActiveJigsawBean targetBean = questions.get(chooseIndex);
        if (targetBean == null) {
            EventTracker.logEventWithParam("NewJigsawHaveNoData", "location", chooseIndex + "");
            return null;
        }
        return targetBean.getQuestion();
    }

    public int getFinishQuestionCount() {
        if (questionSet != null) {
            // Returns the group's getBonus value, or 0 before setData.
            return questionSet.getBonus();
        }
        return 0;

    }


    /**
     * Cell size divides the measured size by columns and rows; 600×400 with 3 columns and 2 rows
     * gives 200×200 cells.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //计算每一块的宽度和高度
        float unitWidth = (float) getMeasuredWidth() / (float) columns;
        float unitHeight = (float) getMeasuredHeight() / (float) rows;

        float lastLeft = 0;
        float lastRight = 0;
        float lastTop = 0;
        float lastBottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // childViews is read by child position, which matches because setData adds each tile
            // to both in the same order.
            JigsawChildView childView = childViews.get(i);
            // Corner checks go top-left, top-right, bottom-left, bottom-right; in a single-row or
            // single-column grid, the earlier checks win.
            if (i == 0) {
                childView.setupView(unitWidth, unitHeight, 1);
            } else if (i == columns - 1) { //右上角
                childView.setupView(unitWidth, unitHeight, 2);
            } else if (i == (rows - 1) * columns) { //左下角
                childView.setupView(unitWidth, unitHeight, 3);
            } else if (i == rows * columns - 1) { //右下角
                childView.setupView(unitWidth, unitHeight, 4);
            } else {
                childView.setupView(unitWidth, unitHeight, 0);
            }
            // Each multiple of columns starts a new row: x returns to 0 and y moves down one cell
            // height.
            if (i % columns == 0 && i != 0) {
                // 换行了。
                lastLeft = 0;
                lastTop += lastBottom;
            }
            // Each edge is rounded from the running float position, so neighbours share edges; a
            // 33.33 width gives edges 0, 33, 67, 100 with no gaps.
            int left = Math.round(lastLeft);
            int top = Math.round(lastTop);
            lastRight = lastLeft + unitWidth;
            int right = Math.round(lastRight);
            int bottom = Math.round(lastTop + unitHeight);
            childView.layout(left, top, right, bottom);
            // Rebound on each layout pass, replacing the tile's previous listener.
            bindClick(i, childView);
            lastLeft += unitWidth;
            lastBottom = unitHeight;
        }
    }


}
