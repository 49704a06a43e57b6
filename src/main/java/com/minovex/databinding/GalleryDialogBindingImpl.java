/*
 * Binds a seven-view dialog layout to the CollectDetailBinding fields. mapBindings fills an array
 * with the root in slot 0 and the six id'd views in slots 1 to 6. The private constructor casts
 * those slots into the superclass, tags the root and schedules a first pass. With no variables or
 * observed fields, a binding pass only clears mDirtyFlags, which starts as all ones and is read
 * and written under this instance's lock.
 */
package com.minovex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beatles.nonogram.R;

public class GalleryDialogBindingImpl extends CollectDetailBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each view id maps to its slot in the array that mapBindings returns; slot 0 is reserved
        // for the root, so numbering starts at 1.
        sViewsWithIds.put(R.id.nameBg, 1);
        sViewsWithIds.put(R.id.galleryName, 2);
        sViewsWithIds.put(R.id.showCollectBg, 3);
        sViewsWithIds.put(R.id.showCollectImg, 4);
        sViewsWithIds.put(R.id.restartBtn, 5);
        sViewsWithIds.put(R.id.cancelBtn, 6);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public GalleryDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 7 sizes that array: the root plus the six ids above, one more than the highest
        // slot index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private GalleryDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor's parameter order, not slot order, and each
        // cast must match the view found in that slot or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[5]
            , (android.view.View) bindings[3]
            , (com.minovex.business.game.view.SimpleNonogramView) bindings[4]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty bit and requests a rebind, so hasPendingBindings reports true until the
        // first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only the dirty bits are reset, since no view takes a bound value.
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
