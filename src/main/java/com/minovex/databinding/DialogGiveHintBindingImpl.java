/*
 * Builds the concrete binding for the hint dialog. mapBindings fills a 12-slot array, root in slot
 * 0 and eleven id-mapped views in slots 1 to 11, and the private constructor casts each slot into
 * the matching DialogGiveHintBinding field. The layout holds no data expressions, so
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear one dirty flag.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;

public class DialogGiveHintBindingImpl extends DialogGiveHintBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Eleven ids take slots 1 to 11; slot 0 belongs to the root, which is why 12 is passed to
        // mapBindings below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.startBaseLine, 1);
        sViewsWithIds.put(R.id.endBaseLine, 2);
        sViewsWithIds.put(R.id.layout, 3);
        sViewsWithIds.put(com.beatles.nonogram.R.id.title, 4);
        sViewsWithIds.put(com.beatles.nonogram.R.id.icon, 5);
        sViewsWithIds.put(R.id.tvFail, 6);
        sViewsWithIds.put(R.id.watchAd, 7);
        sViewsWithIds.put(R.id.watchText, 8);
        sViewsWithIds.put(R.id.watchIcon, 9);
        sViewsWithIds.put(R.id.progressBar, 10);
        sViewsWithIds.put(R.id.cancelTv, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogGiveHintBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * Picks each argument's slot by id: the first parameter, cancelTv, comes from slot 11, and
     * slot 10 is cast to ContentLoadingProgressBar for progressBar.
     */
    private DialogGiveHintBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        // The root lands in slot 0 and is kept privately as a ConstraintLayout; the public layout
        // field is a different view, from slot 3.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding as the root's tag after the layout's own tag has been cleared, so
        // the root can later be mapped back to this binding.
        setRootTag(root);
        // Sets the dirty flag from all ones to 1 and requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writes to a long are not guaranteed atomic in Java, so the flag is only touched
                // under this binding's lock.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Reports true from construction until the first executeBindings, and again after any
     * invalidateAll until the next one.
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
     * Returns true for any id without storing anything; no variables exist to receive it.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Nothing is observed, so no field change can schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag: with no variables or expressions there is nothing to write, so the
     * views keep whatever state code has set on them.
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
