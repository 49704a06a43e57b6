/*
 * Shows a themed confirmation dialog with a title, a message and up to two buttons, configured
 * through chained setters. The setters only store resource ids and listeners in fields, and
 * initViews later copies those fields into the inflated binding. Configuration therefore has to be
 * in place before the views are initialized. makeNonDismissible blocks cancelling by touch outside
 * and by back press, the latter through the locked flag that onBackPressed checks.
 */
package com.minovex.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.minovex.base.ui.BaseDialog;
import com.minovex.databinding.ConfirmDialogBinding;

public class ConfirmDialog extends BaseDialog {

  public interface ButtonListener {
    void onClick(DialogInterface dialog);
  }

  private int titleRes;
  private int messageRes;
  private String messageText;
  private int positiveRes;
  private String positiveText;
  private int negativeRes;
  private String negativeText;
  private ButtonListener positiveListener;
  private ButtonListener negativeListener;
  private ConfirmDialogBinding binding;
  private boolean locked;

  public ConfirmDialog(@NonNull Context context) {
    super(context);
  }

  @Override
  protected View createContentView() {
    // Inflates only once and keeps the binding, so a repeated call returns the same root, and
    // initViews and initListeners reach the same views through binding.
    if (binding == null) {
      binding = ConfirmDialogBinding.inflate(LayoutInflater.from(getContext()));
    }
    return binding.getRoot();
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initViews() {
    // Both buttons start hidden, and each is shown only when it has a label; a zero resource id
    // counts as unset.
    binding.negativeButton.setVisibility(View.GONE);
    binding.positiveButton.setVisibility(View.GONE);
    if (titleRes != 0) {
      binding.titleView.setText(titleRes);
    }

    if (messageRes != 0) {
      binding.messageView.setText(messageRes);
    }

    // Runs after the resource branch, so when both a message resource and message text are set,
    // the text wins.
    if (!TextUtils.isEmpty(messageText)) {
      binding.messageView.setText(messageText);
    }

    if (positiveRes != 0 || !TextUtils.isEmpty(positiveText)) {
      binding.positiveButton.setVisibility(View.VISIBLE);
      // For buttons the priority is reversed: a nonzero resource id is used over plain text.
      if (positiveRes != 0) {
        binding.positiveButton.setText(positiveRes);
      } else {
        binding.positiveButton.setText(positiveText);
      }
      binding.positiveButton.setOnClickListener(v -> {
        // Clicking does not dismiss the dialog by itself; with a null listener the click does
        // nothing and the dialog stays open.
        if (positiveListener != null) {
          positiveListener.onClick(this);
        }
      });
    }

    if (negativeRes != 0 || !TextUtils.isEmpty(negativeText)) {
      binding.negativeButton.setVisibility(View.VISIBLE);
      if (negativeRes != 0) {
        binding.negativeButton.setText(negativeRes);
      } else {
        binding.negativeButton.setText(negativeText);
      }
      binding.negativeButton.setOnClickListener(v -> {
        if (negativeListener != null) {
          negativeListener.onClick(this);
        }
      });
    }
  }

  @Override
  protected void afterInit() {

  }

  @Override
  protected void initListeners() {
    applyDialogBackground(binding.rootLayout);
    applyTitleBackground(binding.titleView);
  }

  public ConfirmDialog makeNonDismissible() {
    setCancelable(false);
    setCanceledOnTouchOutside(false);
    locked = true;
    return this;
  }

  public ConfirmDialog setNegativeButton(int textRes, ButtonListener listener) {
    negativeRes = textRes;
    negativeListener = listener;
    return this;
  }

  public ConfirmDialog setMessageText(String text) {
    messageText = text;
    return this;
  }

  public ConfirmDialog setMessageRes(int res) {
    messageRes = res;
    return this;
  }

  public ConfirmDialog setPositiveButton(int textRes, ButtonListener listener) {
    positiveRes = textRes;
    positiveListener = listener;
    return this;
  }

  public ConfirmDialog setTitleRes(int res) {
    titleRes = res;
    return this;
  }

  @Override
  public void onBackPressed() {
    if (locked) {
      return;
    }
    super.onBackPressed();
  }
}
