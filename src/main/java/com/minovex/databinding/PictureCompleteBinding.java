/*
 * Binds a picture-complete layout. Fourteen ids in viewIdMap pick out two guidelines, five star
 * images, the large picture and its frame, name and date labels and a close button, and the
 * constructor chain casts them into the base class fields. After wiring, the root ConstraintLayout
 * is tagged and a rebind is requested. With no variables or observed fields, later rebinds only
 * clear the dirty flag.
 */
package com.minovex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.beatles.nonogram.R;

public class PictureCompleteBinding extends PictureCompleteBaseBinding {
  @Nullable
  private static final IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    // Slots run from 1 to 14 and slot 0 is reserved for the root, which is why mapBindings below
    // asks for 15; adding an id means raising that count.
    viewIdMap.put(R.id.startBaseLine, 1);
    viewIdMap.put(R.id.endBaseLine, 2);
    viewIdMap.put(R.id.activeBackground, 3);
    viewIdMap.put(R.id.pictureAmplifyBgImg, 4);
    viewIdMap.put(R.id.completeStar1, 5);
    viewIdMap.put(R.id.completeStar2, 6);
    viewIdMap.put(R.id.completeStar3, 7);
    viewIdMap.put(R.id.completeStar4, 8);
    viewIdMap.put(R.id.completeStar5, 9);
    viewIdMap.put(R.id.bigPictureImgParent, 10);
    viewIdMap.put(R.id.bigPictureImg, 11);
    viewIdMap.put(R.id.pictureNameTv, 12);
    viewIdMap.put(R.id.pictureDateTv, 13);
    viewIdMap.put(R.id.closeBtn, 14);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public PictureCompleteBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includes, viewIdMap));
  }
  private PictureCompleteBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast must match the view type the layout declares for that slot, or construction fails
    // with ClassCastException; for example, slot 14 (closeBtn) must be a Button and slots 1 and 2
    // must be Guidelines.
    super(bindingComponent, root, 0
        , (android.view.View) bindings[3]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.FrameLayout) bindings[10]
        , (android.widget.Button) bindings[14]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.ImageView) bindings[9]
        , (androidx.constraintlayout.widget.Guideline) bindings[2]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[12]
        , (androidx.constraintlayout.widget.Guideline) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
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
      // Clearing under the same lock that invalidateAll uses means hasPendingBindings sees either
      // 1 or 0, never a half-written long.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
