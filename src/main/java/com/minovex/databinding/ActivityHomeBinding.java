/*
 * Concrete binding for activity_home. It collects the layout's views into an array, hands them to
 * the base constructor, and passes invalidation, pending checks and execution on to its two
 * included bindings. It declares no variables or observable fields, so its own dirty state is one
 * flag.
 */
package com.minovex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.beatles.nonogram.R;

public class ActivityHomeBinding extends ActivityHomeBaseBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Four view slots: 0 is the root, 1 and 3 are the included header and footer layouts, and
        // 2 is homeContainer, found by its id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
            new String[] {"home_header_action_bar", "home_footer_action_bar"},
            new int[] {1, 3},
            new int[] {R.layout.home_header_action_bar, R.layout.home_footer_action_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.homeContainer, 2);
    }

    public ActivityHomeBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills an array of 4 from the include and id
        // tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityHomeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (HomeCollectTabBinding) bindings[3]
            , (HomeHeaderActionBarBinding) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Makes this binding the container of the included ones, so their bindings run as part of
        // this one's.
        setContainedBinding(this.footerBar);
        setContainedBinding(this.headerBar);
        // Clears the tag the layout put on the root view; setRootTag then stores this binding on
        // root so it can be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 marks the whole binding dirty. The included bindings are invalidated as
                // well, and requestRebind schedules executeBindings.
                mDirtyFlags = 0x1L;
        }
        footerBar.invalidateAll();
        headerBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work in this binding or in either included one counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (footerBar.hasPendingBindings()) {
            return true;
        }
        if (headerBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables; every id is reported as set and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no change marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flag is cleared under the lock, then the included bindings run outside it.
            mDirtyFlags = 0;
        }
        executeBindingsOn(footerBar);
        executeBindingsOn(headerBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
