/*
 * Builds the concrete binding for a premium dialog with sixteen id-mapped views: a title text and
 * image, a cancel image, a premium image, four introduceItem rows each with an image, and a right
 * button. mapBindings fills a 17-slot array, the private constructor casts the slots into the
 * PremiumDialogBinding constructor, and the dirty-flag methods only record and clear rebind
 * requests because the layout binds no data.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;

public class PremiumDialogBindingImpl extends PremiumDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Sixteen ids take slots 1 to 16; adding the root's slot 0 gives the 17 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.startBaseLine, 1);
        sViewsWithIds.put(R.id.endBaseLine, 2);
        sViewsWithIds.put(R.id.layout, 3);
        sViewsWithIds.put(R.id.titleTv, 4);
        sViewsWithIds.put(R.id.titleImg, 5);
        sViewsWithIds.put(R.id.cancel, 6);
        sViewsWithIds.put(R.id.getPremiumImg, 7);
        sViewsWithIds.put(R.id.introduceItem1, 8);
        sViewsWithIds.put(R.id.introduceItem1Img, 9);
        sViewsWithIds.put(R.id.introduceItem2, 10);
        sViewsWithIds.put(R.id.introduceItem2Img, 11);
        sViewsWithIds.put(R.id.introduceItem3, 12);
        sViewsWithIds.put(R.id.introduceItem3Img, 13);
        sViewsWithIds.put(R.id.introduceItem4, 14);
        sViewsWithIds.put(R.id.introduceItem4Img, 15);
        sViewsWithIds.put(R.id.rightBtn, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PremiumDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    /**
     * The superclass receives the views in its own parameter order: slot 6 (cancel) first, then
     * slot 2 (endBaseLine). The four introduceItem rows in slots 8, 10, 12 and 14 are cast to
     * LinearLayout, their images in slots 9, 11, 13 and 15 to ImageView, and slot 16 (rightBtn) to
     * Button.
     */
    private PremiumDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.Button) bindings[16]
            , (androidx.constraintlayout.widget.Guideline) bindings[1]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // The root from slot 0 is kept privately as a ConstraintLayout and is not the view in slot
        // 3.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding as the root's tag, which lets the binding be looked up again from
        // the root view.
        setRootTag(root);
        // Turns the all-ones initial flag into 1 and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Guarded by the lock because writes to a long are not guaranteed atomic in Java.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings, and after each invalidateAll until
     * the next.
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
     * Accepts any id, keeps nothing and returns true; no variables are declared.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Nothing is observed, so this always reports that no rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Resets the flag only; there are no expressions, so the views are left as code last set them.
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
