/*
 * Builds the concrete binding for the main game screen. mapBindings walks the inflated tree into a
 * 24-slot array, root in slot 0 and the 23 id-mapped views in slots 1 to 23. The private
 * constructor casts each slot into the field ActivityMainBinding declares, wrapping the two
 * ViewStub slots in ViewStubProxy objects tied to this binding. With no variables or expressions
 * in the layout, a rebind only clears the dirty flag and then runs pending bindings of any stub
 * that has been inflated.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.beatles.nonogram.R;

public class ActivityMainBindingImpl extends ActivityMainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Several ids differ from the field they fill: backIconIv feeds backIcon (slot 4),
        // subscribeIv feeds subscribeIcon (slot 7) and mistakeLayoutLL feeds mistakeLayout (slot
        // 12); the constructor below matches them only through these slot numbers.
        sViewsWithIds.put(R.id.actRoot, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.leftIconParent, 3);
        sViewsWithIds.put(R.id.backIconIv, 4);
        sViewsWithIds.put(R.id.titleTv, 5);
        sViewsWithIds.put(R.id.subscribeIconParent, 6);
        sViewsWithIds.put(R.id.subscribeIv, 7);
        sViewsWithIds.put(R.id.themeIconParent, 8);
        sViewsWithIds.put(R.id.themeIcon, 9);
        sViewsWithIds.put(R.id.settingIconParent, 10);
        sViewsWithIds.put(R.id.settingIcon, 11);
        sViewsWithIds.put(R.id.mistakeLayoutLL, 12);
        sViewsWithIds.put(R.id.sudokuParent, 13);
        sViewsWithIds.put(R.id.sudokuView, 14);
        sViewsWithIds.put(R.id.inputLayout, 15);
        sViewsWithIds.put(R.id.adBanner, 16);
        sViewsWithIds.put(R.id.debugWin, 17);
        sViewsWithIds.put(R.id.mainBottomGuideLine, 18);
        sViewsWithIds.put(R.id.guideViewStub, 19);
        sViewsWithIds.put(R.id.smartHintViewStub, 20);
        sViewsWithIds.put(R.id.winGameAnimFl, 21);
        sViewsWithIds.put(R.id.gameWinBlueView, 22);
        sViewsWithIds.put(R.id.gameWinAnimView, 23);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ActivityMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    /**
     * Each argument is cast from the slot its id received, for example slot 16 (adBanner) as
     * FrameLayout for the second parameter. Slots 19 and 20 hold ViewStub instances and are
     * wrapped in proxies instead, since the layouts they stand for are not yet inflated.
     */
    private ActivityMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[16]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[17]
            , (com.minovex.business.game.view.SimpleNonogramView) bindings[23]
            , (android.view.View) bindings[22]
            , new ViewStubProxy((ViewStub) bindings[19])
            , (com.minovex.business.game.view.NonogramInputView) bindings[15]
            , (android.widget.FrameLayout) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[18]
            , (com.minovex.business.game.view.MistakeLayout) bindings[12]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[10]
            , new ViewStubProxy((ViewStub) bindings[20])
            , (android.widget.FrameLayout) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.FrameLayout) bindings[13]
            , (com.minovex.business.game.view.NonogramView) bindings[14]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (com.minovex.business.game.view.SudokuMainToolbar) bindings[2]
            , (android.view.View) bindings[21]
            );
        // Ties the proxy to this binding, so a data-binding layout inflated from the stub is bound
        // with this binding's component and its binding becomes reachable through getBinding.
        this.guideViewStub.setContainingBinding(this);

        // Slot 0 is the root, here a FrameLayout, unlike the ConstraintLayout roots of the dialog
        // layouts.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.smartHintViewStub.setContainingBinding(this);

        setRootTag(root);
        // Runs after both proxies are linked, so the first rebind already sees them; it also turns
        // the all-ones initial flag into 1.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writes to a long are not guaranteed atomic in Java, so both writers and readers
                // of mDirtyFlags hold this binding's lock.
                mDirtyFlags = 0x1L;
        }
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

    /**
     * Accepts any id and stores nothing, returning true; the layout has no variables to set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * No observable fields are registered, so this never reports a change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flag first, then forwards the pass to child bindings created from the stubs,
     * guide stub before smart-hint stub.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // getBinding stays null until the stub has been inflated with a data-binding layout, so an
        // uninflated stub is skipped rather than touched; otherwise its pending bindings run now,
        // in the same pass as this one.
        if (guideViewStub.getBinding() != null) {
            executeBindingsOn(guideViewStub.getBinding());
        }
        // Same check for the second stub; each stub is handled independently, so one may be
        // inflated while the other is not.
        if (smartHintViewStub.getBinding() != null) {
            executeBindingsOn(smartHintViewStub.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
