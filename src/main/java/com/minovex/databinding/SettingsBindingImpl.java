/*
 * Builds on HomeHeaderActionBarBinding for a layout whose root is a LinearLayout holding five
 * id-mapped views: titleText, statisticsIcon, achievementIcon, subscribeIcon and settingIcon.
 * mapBindings fills six slots, with the root in 0 and those views in 1 to 5. The private
 * constructor passes the slots to the superclass, clears the root's layout tag, links the binding
 * to the root and schedules one rebind. With no variables, executeBindings only clears the dirty
 * flag.
 */
package com.minovex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beatles.nonogram.R;

public class SettingsBindingImpl extends HomeHeaderActionBarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleText, 1);
        sViewsWithIds.put(R.id.statisticsIcon, 2);
        sViewsWithIds.put(R.id.achievementIcon, 3);
        sViewsWithIds.put(R.id.subscribeIcon, 4);
        sViewsWithIds.put(R.id.settingIcon, 5);
    }

    public SettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count, the root plus five ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots go in as [3], [0], [5], [2], [4], [1]: achievementIcon, the root, settingIcon,
        // statisticsIcon, subscribeIcon and titleText. This follows the superclass's parameter
        // order, not slot order. The four ImageView casts compile alike, so swapping two would go
        // unnoticed until the wrong icon reacts.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // The superclass constructor has already set rootLayout, so it can be used here. The tag
        // is cleared before setRootTag records the binding.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag 0x1 replaces the all-ones start value and stays set until the
                // scheduled pass clears it.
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
        // Returns true for any id and stores nothing.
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
            // Only resets the flag; there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
