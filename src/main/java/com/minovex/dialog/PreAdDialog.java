/*
 * Shows the dialog_pre_ad layout with no view setup of its own; a back press keeps the base
 * dialog's behaviour.
 */
package com.minovex.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.beatles.nonogram.R;
import com.minovex.base.ui.BaseDialog;

public class PreAdDialog extends BaseDialog {
  public PreAdDialog(@NonNull Context context) {
    super(context);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.dialog_pre_ad;
  }

  @Override
  protected void initViews() {
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }
}
