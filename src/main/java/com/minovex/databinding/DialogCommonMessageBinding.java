/*
 * Binds a message dialog layout: two vertical guidelines, an inner ConstraintLayout, a title, a
 * message, and left and right text views. The public constructor has the data binding library map
 * the root and seven id-mapped views into an eight-slot array. The private constructor casts the
 * slots into the ConfirmDialogBinding parameter order and keeps the root ConstraintLayout
 * privately. With no variables or observed fields, the remaining methods only set, clear and
 * report a dirty flag around the scheduled rebind.
 */
package com.minovex.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.beatles.nonogram.R;

public class DialogCommonMessageBinding extends ConfirmDialogBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Slot 0 is kept for the root; the guidelines take slots 1 and 2, the inner layout slot 3, the
     * title 4, the message 5, and the right and left views 6 and 7.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.startBaseLine, 1);
        sViewsWithIds.put(R.id.endBaseLine, 2);
        sViewsWithIds.put(R.id.layout, 3);
        // Refers to the same R class as the import, so this id resolves just like the others.
        sViewsWithIds.put(com.beatles.nonogram.R.id.title, 4);
        sViewsWithIds.put(R.id.msg, 5);
        sViewsWithIds.put(R.id.rightBtn, 6);
        sViewsWithIds.put(R.id.leftBtn, 7);
    }

    private long dirtyFlags = -1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public DialogCommonMessageBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is one root slot plus the seven mapped ids.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 8, includedLayouts, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    private DialogCommonMessageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the superclass parameters: endBaseLine from bindings[2] comes first and
        // startBaseLine from bindings[1] comes sixth, so a cast in the wrong position would raise
        // ClassCastException or send a view to the wrong field.
        super(bindingComponent, root, 0, (Guideline) bindings[2], (ConstraintLayout) bindings[3], (TextView) bindings[7], (TextView) bindings[5], (TextView) bindings[6], (Guideline) bindings[1], (TextView) bindings[4]);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag once mapBindings has already used it to find the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
