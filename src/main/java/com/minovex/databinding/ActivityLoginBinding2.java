/*
 * Concrete binding for the sign-in layout. A static table maps seven view ids to slots 1 to 7, and
 * mapBindings walks the inflated tree into an array of eight, with slot 0 holding the root. The
 * private constructor casts each slot and hands it to the parent constructor. No variables or
 * observed fields are bound, so the dirty flag only records that a first pass is pending, and
 * executeBindings just clears it.
 */
package com.minovex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beatles.nonogram.R;

public class ActivityLoginBinding2 extends ActivityLoginBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.appIcon, 2);
        sViewsWithIds.put(R.id.loginTitle, 3);
        sViewsWithIds.put(R.id.googleLoginButton, 4);
        sViewsWithIds.put(R.id.facebookLoginButton, 5);
        sViewsWithIds.put(R.id.loginStateText, 6);
        sViewsWithIds.put(R.id.privacyText, 7);
    }

    public ActivityLoginBinding2(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Example: with size 8, mapBindings puts the root ConstraintLayout at index 0 and the view
        // with id googleLoginButton at index 4, which the private constructor then casts to
        // Button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order; for example slot 5
        // (facebook) comes before slot 4 (google). The local field count is 0 because nothing is
        // observed.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[5]
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.minovex.common.view.BackTitleView) bindings[1]
            );
        this.rootLayout.setTag(null);
        // Stores this binding on the root, so a later bind on the same view returns this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The same monitor guards the flag in hasPendingBindings and executeBindings, so reads and
        // writes of mDirtyFlags never interleave.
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
        // Accepts any id and stores nothing, since the layout declares no variables.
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
