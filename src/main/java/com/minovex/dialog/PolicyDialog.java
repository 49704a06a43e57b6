/*
 * Shows a dialog that cannot be cancelled, with clickable terms and privacy links in its title
 * built by PolicyLinks. Before building the text it overwrites PolicyLinks' static URLs, and that
 * change holds for every later caller too. Tapping the content view runs the Action given to
 * setListener. The listener must be set first, because it is invoked without a null check.
 */
package com.minovex.dialog;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.minovex.callback.Action;
import com.minovex.base.ui.BaseDialog;
import com.minovex.databinding.PrivacyPolicyDialogBinding;
import com.minovex.policy.PolicyLinks;

public class PolicyDialog extends BaseDialog {

  private PrivacyPolicyDialogBinding binding;

  private Action listener;

  public PolicyDialog(@NonNull Context context) {
    super(context);
  }

  @Override
  protected View createContentView() {
    if (binding == null) {
      binding = PrivacyPolicyDialogBinding.inflate(LayoutInflater.from(getContext()));
    }
    return binding.getRoot();
  }

  @Override
  protected void initViews() {
    setCanceledOnTouchOutside(false);
    setCancelable(false);
    binding.titleText.setClickable(true);
    // LinkMovementMethod is what makes the anchor spans produced by buildPolicyText respond to
    // taps.
    binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
    PolicyLinks.setUrls(
        "https://www.app-legal.example/tos.html",
        "https://www.app-legal.example/pp.html");
    binding.titleText.setText(PolicyLinks.buildPolicyText(getContext()));
    binding.contentText.setOnClickListener(view -> listener.run());
  }

  public void setListener(Action listener) {
    this.listener = listener;
  }
}
