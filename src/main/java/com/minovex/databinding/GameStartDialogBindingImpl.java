/*
 * Builds the concrete binding for the game-start dialog. mapBindings fills a 12-slot array from
 * the inflated tree, root in slot 0 and eleven id-mapped views in slots 1 to 11, and the private
 * constructor casts each slot into a GameStartDialogBinding field. There is no data to bind, so
 * the remaining methods only manage a single dirty flag that marks a requested rebind.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;

public class GameStartDialogBindingImpl extends GameStartDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Eleven ids in slots 1 to 11 plus the root in slot 0 give the array size of 12 used
        // below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.startBaseLine, 1);
        sViewsWithIds.put(R.id.endBaseLine, 2);
        sViewsWithIds.put(R.id.layout, 3);
        sViewsWithIds.put(R.id.topImg, 4);
        sViewsWithIds.put(R.id.firstDot, 5);
        sViewsWithIds.put(R.id.secondDot, 6);
        sViewsWithIds.put(R.id.firstLimitTv, 7);
        sViewsWithIds.put(R.id.secondLimitTv, 8);
        sViewsWithIds.put(R.id.restartBtn, 9);
        sViewsWithIds.put(R.id.startBtn, 10);
        sViewsWithIds.put(R.id.cancel, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GameStartDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * Casts by slot, not by parameter position: cancel comes from slot 11 and topImg from slot 4,
     * and restartBtn and startBtn (slots 9 and 10) must be TextViews in the layout or the cast
     * fails.
     */
    private GameStartDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[4]
            );
        // Slot 0 is the root ConstraintLayout, separate from the layout field taken from slot 3.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags the root with this binding once the layout's tag is cleared, so the binding can be
        // recovered from the root view.
        setRootTag(root);
        // Replaces the all-ones initial flag with 1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Held under the lock because writes to a long are not guaranteed atomic in Java.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings first runs.
     */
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
     * Returns true for any id and stores nothing, as the layout has no variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * The zero field count means nothing is observed, so this never asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flag and changes no view, since the layout has no expressions.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
