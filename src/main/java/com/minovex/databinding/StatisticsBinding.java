/*
 * Wires a statistics layout to typed fields: a ScrollView, date navigation images and label, a
 * column card with total, average and a BarChart, a sector card with a PieChart and two
 * CircleViews, and six StatisticsItem rows. The public constructor maps 28 ids plus the root into
 * a 29-slot array, and the private one casts each slot into the FragmentStatisticsBinding fields.
 * The rest only tracks the dirty flag, because nothing is bound from variables.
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

public class StatisticsBinding extends FragmentStatisticsBinding {
  @Nullable
  private static final IncludedLayouts includes = null;

  @Nullable
  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    // Slot numbers are fixed per id and shared with the casts below: statistics_scroll is slot 1
    // and difficult_view6 is slot 28, the highest, so the array needs 29 entries.
    viewIdMap.put(R.id.statistics_scroll, 1);
    viewIdMap.put(R.id.left_img, 2);
    viewIdMap.put(R.id.date_text, 3);
    viewIdMap.put(R.id.right_img, 4);
    viewIdMap.put(R.id.first_complete, 5);
    viewIdMap.put(R.id.columnCard, 6);
    viewIdMap.put(R.id.titleBar, 7);
    viewIdMap.put(R.id.columnTotal, 8);
    viewIdMap.put(R.id.columnTotalNumber, 9);
    viewIdMap.put(R.id.dividers, 10);
    viewIdMap.put(R.id.columnAverage, 11);
    viewIdMap.put(R.id.columnAverageNumber, 12);
    viewIdMap.put(R.id.barMaxText, 13);
    viewIdMap.put(R.id.columnBarChart, 14);
    viewIdMap.put(R.id.sectorCard, 15);
    viewIdMap.put(R.id.bottomView, 16);
    viewIdMap.put(R.id.centerView, 17);
    viewIdMap.put(R.id.pieChart, 18);
    viewIdMap.put(R.id.statisticsPieLL, 19);
    viewIdMap.put(R.id.diffText, 20);
    viewIdMap.put(R.id.allDiffTitle, 21);
    viewIdMap.put(R.id.difficult_view, 22);
    viewIdMap.put(R.id.difficult_view1, 23);
    viewIdMap.put(R.id.difficult_view2, 24);
    viewIdMap.put(R.id.difficult_view3, 25);
    viewIdMap.put(R.id.difficult_view4, 26);
    viewIdMap.put(R.id.difficult_view5, 27);
    viewIdMap.put(R.id.difficult_view6, 28);
  }

  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public StatisticsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // This count must stay one larger than the highest slot in viewIdMap; if it were lower, the
    // cast of bindings[28] would index past the array.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 29, includes, viewIdMap));
  }
  private StatisticsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order matches the base constructor rather than slot order: allDiffTitle in slot 21 comes
    // first, titleBar in slot 7 comes last, and difficult_view1 to difficult_view6 take slots 23
    // to 28 in sequence.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[21]
        , (android.widget.TextView) bindings[13]
        , (com.minovex.business.statistics.view.CircleView) bindings[16]
        , (com.minovex.business.statistics.view.CircleView) bindings[17]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[12]
        , (com.github.mikephil.charting.charts.BarChart) bindings[14]
        , (androidx.cardview.widget.CardView) bindings[6]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[20]
        , (android.widget.LinearLayout) bindings[22]
        , (com.minovex.business.statistics.view.StatisticsItem) bindings[23]
        , (com.minovex.business.statistics.view.StatisticsItem) bindings[24]
        , (com.minovex.business.statistics.view.StatisticsItem) bindings[25]
        , (com.minovex.business.statistics.view.StatisticsItem) bindings[26]
        , (com.minovex.business.statistics.view.StatisticsItem) bindings[27]
        , (com.minovex.business.statistics.view.StatisticsItem) bindings[28]
        , (android.view.View) bindings[10]
        , (android.widget.TextView) bindings[5]
        , (android.widget.ImageView) bindings[2]
        , (com.github.mikephil.charting.charts.PieChart) bindings[18]
        , (android.widget.ImageView) bindings[4]
        , (androidx.cardview.widget.CardView) bindings[15]
        , (android.widget.LinearLayout) bindings[19]
        , (android.widget.ScrollView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // The all-ones field initializer runs after the superclass constructor returns but before this
    // body, so here invalidateAll replaces it with 1; either value is non-zero until
    // executeBindings clears it.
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
    // Returns true for every id and stores nothing, since no variables are declared.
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
}
