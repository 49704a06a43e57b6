/*
 * Binds a dialog layout with two vertical guidelines, an inner ConstraintLayout, a title, a
 * message and one right-hand text view. The public constructor has the data binding library map
 * the root and six id-mapped views into a seven-slot array. The private constructor casts the
 * slots in PrivacyPolicyDialogBinding's parameter order and keeps the root ConstraintLayout in
 * rootLayout5. There are no variables or observed fields, so the remaining methods only set, clear
 * and report a dirty flag around the scheduled rebind.
 */
package com.minovex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.beatles.nonogram.R;

public class DialogPrivacyPolicyBinding extends PrivacyPolicyDialogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Same slot layout as the common message dialog up to slot 6, but with no left view, so the
     * ids end at R.id.rightBtn.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.startBaseLine, 1);
        sViewsWithIds.put(R.id.endBaseLine, 2);
        sViewsWithIds.put(R.id.layout, 3);
        sViewsWithIds.put(com.beatles.nonogram.R.id.title, 4);
        sViewsWithIds.put(R.id.msg, 5);
        sViewsWithIds.put(R.id.rightBtn, 6);
    }

    private long dirtyFlags = -1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout5;

    public DialogPrivacyPolicyBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is one root slot plus the six mapped ids.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    private DialogPrivacyPolicyBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes six views: the end guideline from bindings[2] first and the title from
        // bindings[4] last, matching the superclass parameter order rather than slot order.
        super(bindingComponent, root, 0, (Guideline) bindings[2], (ConstraintLayout) bindings[3], (TextView) bindings[5], (TextView) bindings[6], (Guideline) bindings[1], (TextView) bindings[4]);
        this.rootLayout5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag after mapBindings has used it to locate the root.
        this.rootLayout5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nonzero marks a pending rebind; it replaces the initial -1 during construction.
                dirtyFlags = 0x1L;
        }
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
            dirtyFlags = 0;
        }
    }

}
