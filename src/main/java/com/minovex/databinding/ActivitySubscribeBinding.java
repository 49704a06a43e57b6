/*
 * Binds the subscription screen layout to its views. The public constructor has the data binding
 * library collect the root plus 41 id-mapped views into a 42-slot array. The private constructor
 * casts each slot and passes it to SubscribeActivityBinding in that constructor's parameter order.
 * The layout declares no variables or observed fields, so the other methods only keep a dirty
 * flag: invalidateAll sets it and schedules a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is still set.
 */
package com.minovex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.beatles.nonogram.R;
import com.minovex.common.view.BackTitleView;

public class ActivitySubscribeBinding extends SubscribeActivityBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Slots run from 1 to 41 with no gaps, because slot 0 is kept for the root view; for example
     * R.id.buyBtn maps to 33, so that view reaches the superclass as bindings[33].
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.topBackground, 1);
        sViewsWithIds.put(R.id.topIcon, 2);
        sViewsWithIds.put(R.id.introduceItem1, 3);
        sViewsWithIds.put(R.id.introduceItem1Img, 4);
        sViewsWithIds.put(R.id.introduceItem2, 5);
        sViewsWithIds.put(R.id.introduceItem2Img, 6);
        sViewsWithIds.put(R.id.introduceItem3, 7);
        sViewsWithIds.put(R.id.introduceItem3Img, 8);
        sViewsWithIds.put(R.id.introduceItem4, 9);
        sViewsWithIds.put(R.id.introduceItem4Img, 10);
        sViewsWithIds.put(R.id.buyPlanLayout, 11);
        sViewsWithIds.put(R.id.buyPlanMonth, 12);
        sViewsWithIds.put(R.id.monthContentLayout, 13);
        sViewsWithIds.put(R.id.monthUseTimeTv, 14);
        sViewsWithIds.put(R.id.monthUsePriceTv, 15);
        sViewsWithIds.put(R.id.monthDiscountTv, 16);
        sViewsWithIds.put(R.id.monthDiscountLabelTv, 17);
        sViewsWithIds.put(R.id.buyPlanWeek, 18);
        sViewsWithIds.put(R.id.weeTopTv, 19);
        sViewsWithIds.put(R.id.weekContentLayout, 20);
        sViewsWithIds.put(R.id.weekUseTimeTv, 21);
        sViewsWithIds.put(R.id.weekUsePriceTv, 22);
        sViewsWithIds.put(R.id.freeTrailTv, 23);
        sViewsWithIds.put(R.id.buyPlanYear, 24);
        sViewsWithIds.put(R.id.yearContentLayout, 25);
        sViewsWithIds.put(R.id.yearUseTimeTv, 26);
        sViewsWithIds.put(R.id.yearUsePriceTv, 27);
        sViewsWithIds.put(R.id.yearDiscountTv, 28);
        sViewsWithIds.put(R.id.yearDiscountLabelTv, 29);
        sViewsWithIds.put(R.id.alreadyBuyLayout, 30);
        sViewsWithIds.put(R.id.alreadyBuyImg, 31);
        sViewsWithIds.put(R.id.restoreTitleTv, 32);
        sViewsWithIds.put(R.id.buyBtn, 33);
        sViewsWithIds.put(R.id.subscribeTv, 34);
        sViewsWithIds.put(R.id.freeTrailSubscribe, 35);
        sViewsWithIds.put(R.id.restoreTv, 36);
        sViewsWithIds.put(R.id.subscribeDescTv, 37);
        sViewsWithIds.put(R.id.subscribeDescTv1, 38);
        sViewsWithIds.put(R.id.termsOfServiceTv, 39);
        sViewsWithIds.put(R.id.privacyPolicyTv, 40);
        sViewsWithIds.put(R.id.titleBar, 41);
    }

    /**
     * Starts at -1, with all bits set, but the constructor's invalidateAll call replaces it with 1
     * before any read.
     */
    private long dirtyFlags = -1;

    public ActivitySubscribeBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 42 is one root slot plus the 41 entries in sViewsWithIds; every slot number in that
        // table has to stay below this count.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 42, includedLayouts, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so no field change can trigger a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variableId and stores nothing, because the layout declares no
        // variables.
        return true;
    }

    private ActivitySubscribeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. The first is
        // bindings[31] (alreadyBuyImg) as an ImageView, and the root ConstraintLayout from
        // bindings[0] comes in the middle of the list. Each cast must match the view class in the
        // layout, or construction fails with ClassCastException. The 0 means there are no observed
        // local fields.
        super(bindingComponent, root, 0, (ImageView) bindings[31], (LinearLayout) bindings[30], (LinearLayout) bindings[33], (ConstraintLayout) bindings[11], (ConstraintLayout) bindings[12], (LinearLayout) bindings[18], (ConstraintLayout) bindings[24], (TextView) bindings[35], (TextView) bindings[23], (LinearLayout) bindings[3], (ImageView) bindings[4], (LinearLayout) bindings[5], (ImageView) bindings[6], (LinearLayout) bindings[7], (ImageView) bindings[8], (LinearLayout) bindings[9], (ImageView) bindings[10], (LinearLayout) bindings[13], (TextView) bindings[17], (TextView) bindings[16], (TextView) bindings[15], (TextView) bindings[14], (TextView) bindings[40], (TextView) bindings[32], (TextView) bindings[36], (ConstraintLayout) bindings[0], (TextView) bindings[37], (TextView) bindings[38], (TextView) bindings[34], (TextView) bindings[39], (BackTitleView) bindings[41], (ImageView) bindings[1], (ImageView) bindings[2], (TextView) bindings[19], (LinearLayout) bindings[20], (TextView) bindings[22], (TextView) bindings[21], (LinearLayout) bindings[25], (TextView) bindings[29], (TextView) bindings[28], (TextView) bindings[27], (TextView) bindings[26]);
        // rootLayout is inherited from SubscribeActivityBinding; its tag is cleared after
        // mapBindings has already used it to find the root.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so the library can look it up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings instead of running it at once, so
        // hasPendingBindings stays true until that scheduled pass clears the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound here beyond resetting the flag, because no expressions exist in the
            // layout.
            dirtyFlags = 0;
        }
    }

}
