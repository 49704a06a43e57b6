/*
 * Builds a DcFragmentBinding from an inflated view tree. The tree holds a calendar title and
 * panel, month navigation and pager, trophy views, play and reward buttons, a reward mask and a
 * flying cup image. mapBindings fills fifteen slots, with the root in slot 0 and fourteen ids in
 * slots 1 to 14, and the private constructor casts them into the base fields. There are no
 * variables, so the rebind cycle only sets and clears one dirty bit.
 */
package com.minovex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beatles.nonogram.R;

public class WinDialogBindingImpl extends DcFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Each number is a slot index the constructor reads back; changing one here needs the
        // matching cast changed too.
        sViewsWithIds.put(R.id.calendarTitle, 1);
        sViewsWithIds.put(R.id.trophyEntry, 2);
        sViewsWithIds.put(R.id.monthTrophy, 3);
        sViewsWithIds.put(R.id.trophyMirror, 4);
        sViewsWithIds.put(R.id.calendarPanel, 5);
        sViewsWithIds.put(R.id.prevMonthButton, 6);
        sViewsWithIds.put(R.id.monthTitle, 7);
        sViewsWithIds.put(R.id.nextMonthButton, 8);
        sViewsWithIds.put(R.id.monthPager, 9);
        sViewsWithIds.put(R.id.playButton, 10);
        sViewsWithIds.put(R.id.debugRewardButton, 11);
        sViewsWithIds.put(R.id.rewardMask, 12);
        sViewsWithIds.put(R.id.rewardTrophy, 13);
        sViewsWithIds.put(R.id.flyingCup, 14);
    }

    public WinDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private WinDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: calendarPanel
        // in slot 5 comes first, and the root in slot 0 is the thirteenth argument.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[11]
            , (android.widget.ImageView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[6]
            , (android.view.View) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[4]
            );
        // rootLayout is the inherited field that received slot 0, so this clears the tag on the
        // root view before setRootTag stores the binding there.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now, so hasPendingBindings stays true
        // until then.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
