/*
 * Builds the footer tab binding from an inflated tree. mapBindings places the root in slot 0 and
 * the nine tab views in slots 1 to 9 according to sViewsWithIds. The private constructor passes
 * them to the base in its alphabetical order, which lists the tabs in reverse of their slot order.
 * Construction queues one rebind, and executeBindings only clears mDirtyFlags because nothing is
 * bound.
 */
package com.minovex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beatles.nonogram.R;

public class HomeCollectTabBindingImpl extends HomeCollectTabBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots go tab by tab in groups of three: home takes 1 to 3, dc takes 4 to 6 and active
        // takes 7 to 9. A new view needs the next free slot, 10, and a count of 11 in mapBindings.
        sViewsWithIds.put(R.id.homeTab, 1);
        sViewsWithIds.put(R.id.homeTabIcon, 2);
        sViewsWithIds.put(R.id.homeTabText, 3);
        sViewsWithIds.put(R.id.dcTab, 4);
        sViewsWithIds.put(R.id.dcTabIcon, 5);
        sViewsWithIds.put(R.id.dcTabText, 6);
        sViewsWithIds.put(R.id.activeTab, 7);
        sViewsWithIds.put(R.id.activeTabIcon, 8);
        sViewsWithIds.put(R.id.activeTabText, 9);
    }

    public HomeCollectTabBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private HomeCollectTabBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // activeTab is slot 7 and the first argument, homeTab is slot 1 and the seventh, and the
        // root at slot 0 fills rootLayout, the last.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the root's plain tag through the base field, which refers to the same view as
        // bindings[0].
        this.rootLayout.setTag(null);
        setRootTag(root);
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
