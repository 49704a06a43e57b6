/*
 * Binds a layout holding two RecyclerViews and a LinearLayout group with an image and two text
 * views. The public constructor has the data binding library map the root and six id-mapped views
 * into a seven-slot array. The private constructor casts them in TrophyListBinding's parameter
 * order and keeps the root LinearLayout privately. Because the layout has no variables or observed
 * fields, the other methods only keep a dirty flag that invalidateAll sets, executeBindings clears
 * and hasPendingBindings reports.
 */
package com.minovex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.beatles.nonogram.R;

public class FragmentTrophyRoomBinding extends TrophyListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * R.id.list takes slot 1 and R.id.activeTrophyRv slot 2; the group and its image and two texts
     * take slots 3 to 6.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.list, 1);
        sViewsWithIds.put(R.id.activeTrophyRv, 2);
        sViewsWithIds.put(R.id.noHaveLayout, 3);
        sViewsWithIds.put(R.id.noHaveImg, 4);
        sViewsWithIds.put(R.id.noHaveTextTop, 5);
        sViewsWithIds.put(R.id.noHaveTextBottom, 6);
    }

    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout rootLayout;

    public FragmentTrophyRoomBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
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

    private FragmentTrophyRoomBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The RecyclerView from slot 2 is passed before the one from slot 1, and the bottom text
        // (slot 6) before the top text (slot 5); swapping either pair would compile but send each
        // view to the other field.
        super(bindingComponent, root, 0, (RecyclerView) bindings[2], (RecyclerView) bindings[1], (ImageView) bindings[4], (LinearLayout) bindings[3], (TextView) bindings[6], (TextView) bindings[5]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's tag once mapBindings has used it to find the root.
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
