/*
 * Builds the concrete binding for the dialog whose views ActiveOverDialogBinding exposes. The
 * public constructor has ViewDataBinding.mapBindings walk the inflated tree into an 11-slot array,
 * using the static id table to pick each view's slot, and the private constructor casts the slots
 * into the superclass fields. The layout declares no variables or expressions, so the dirty-flag
 * methods only record that a rebind was requested, and executeBindings clears that record without
 * touching any view.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;

public class ActiveOverDialogBindingImpl extends ActiveOverDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills; slot 0 is kept for
        // the root, so the ten ids take slots 1 to 10 and the array size passed below is 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.startBaseLine, 1);
        sViewsWithIds.put(R.id.endBaseLine, 2);
        sViewsWithIds.put(R.id.layout, 3);
        sViewsWithIds.put(R.id.imageView, 4);
        sViewsWithIds.put(com.beatles.nonogram.R.id.title, 5);
        sViewsWithIds.put(R.id.activeOverYesBgImg, 6);
        sViewsWithIds.put(R.id.activeOverYesImg, 7);
        sViewsWithIds.put(R.id.baseLine2, 8);
        sViewsWithIds.put(R.id.newGameBtn, 9);
        sViewsWithIds.put(R.id.contentMsg, 10);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActiveOverDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Slot numbers and parameter order differ, so each cast picks its slot by id: the first
     * parameter, activeOverYesBgImg, comes from slot 6, the slot given to R.id.activeOverYesBgImg
     * above, while the last, title, comes from slot 5.
     */
    private ActiveOverDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.Button) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the layout left on the root view; setRootTag then stores this binding on
        // the root, which is how DataBindingUtil.getBinding finds it later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // mDirtyFlags holds all 64 bits set once its initializer has run; this call replaces that
        // with 1 and asks for a rebind, so hasPendingBindings reports true until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Asks ViewDataBinding to schedule executeBindings; the rebind happens later, not inside
        // this call.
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
     * Accepts any variable id, stores nothing and returns true, because the layout declares no
     * variables.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * The field count passed up is 0, so no observable is registered and no change can mark this
     * binding dirty.
     */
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
}
