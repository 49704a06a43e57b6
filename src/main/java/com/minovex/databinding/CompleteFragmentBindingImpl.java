/*
 * Concrete binding for a layout with a title bar, a pager, a bottom button bar, a footer and a
 * ViewStub. Eighteen ids map to slots 1 to 18, mapBindings fills an array of nineteen with the
 * root ConstraintLayout at slot 0, and the private constructor casts each slot into the parent's
 * fields. The stub is wrapped in a ViewStubProxy tied to this binding, so a binding inflated from
 * it later runs whenever this one executes. No variables or observed fields exist, so the dirty
 * flag only marks pending passes.
 */
package com.minovex.databinding;

import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewStubProxy;

import com.beatles.nonogram.R;

public class CompleteFragmentBindingImpl extends CompleteFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.titleText, 2);
        sViewsWithIds.put(R.id.descText, 3);
        sViewsWithIds.put(R.id.container, 4);
        sViewsWithIds.put(R.id.viewPager, 5);
        sViewsWithIds.put(R.id.guideImage, 6);
        sViewsWithIds.put(R.id.counterText, 7);
        sViewsWithIds.put(R.id.pageIndicator, 8);
        sViewsWithIds.put(R.id.tipText, 9);
        sViewsWithIds.put(R.id.divider, 10);
        sViewsWithIds.put(R.id.bottomBar, 11);
        sViewsWithIds.put(R.id.prevButton, 12);
        sViewsWithIds.put(R.id.startButton, 13);
        sViewsWithIds.put(R.id.nextButton, 14);
        sViewsWithIds.put(R.id.footer, 15);
        sViewsWithIds.put(R.id.skipLabel, 16);
        sViewsWithIds.put(R.id.skipText, 17);
        sViewsWithIds.put(R.id.stubView, 18);
    }

    public CompleteFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 19 covers the root slot plus the highest mapped index, 18, which is stubView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private CompleteFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, which differs from slot order. For
        // example, the third argument is slot 17 (skipText), and the fourth wraps slot 18, the
        // ViewStub, in a ViewStubProxy. A cast that does not match the view's real class throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (com.minovex.common.view.BackTitleView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[17]
            , new ViewStubProxy((ViewStub) bindings[18])
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[14]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (com.duolingo.open.rtlviewpager.RtlViewPager) bindings[5]
            , (android.widget.TextView) bindings[16]
            , (android.widget.Button) bindings[13]
            , (android.widget.FrameLayout) bindings[4]
            , (com.minovex.business.guide.GuidePageIndicator) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[15]
            );
        // Links the proxy to this binding, so a layout later inflated from the stub is bound with
        // this binding's component.
        this.stubView.setContainingBinding(this);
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
        // getBinding is null until the stub has been inflated into a binding layout. After that,
        // the child's pending bindings run in the same pass as this one.
        if (stubView.getBinding() != null) {
            executeBindingsOn(stubView.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
