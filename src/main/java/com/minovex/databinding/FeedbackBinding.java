/*
 * Declares the seven views of the activity_feedback layout as public final fields, which a
 * subclass fills through the protected constructor. Callers get a binding either by inflating
 * through inflate, where the one-argument form delegates to the three-argument one, or by wrapping
 * an existing view with bind. Both paths go through DataBindingUtil, so the returned object is the
 * library's binding for this layout, typed as this class.
 */
package com.minovex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.beatles.nonogram.R;
import com.minovex.common.view.BackTitleView;

/**
 * Feedback screen (activity_feedback): message and e-mail fields, picked images and the send button.
 */
public abstract class FeedbackBinding extends ViewDataBinding {
  @NonNull
  public final EditText emailEdit;

  @NonNull
  public final EditText feedbackEdit;

  @NonNull
  public final RecyclerView imageList;

  @NonNull
  public final TextView inputCountText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final BackTitleView titleBar;

  /**
   * Parameters follow alphabetical field order, not layout order. A subclass must map its slots to
   * this order.
   */
  protected FeedbackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText emailEdit, EditText feedbackEdit, RecyclerView imageList, TextView inputCountText,
      ConstraintLayout rootLayout, Button submitButton, BackTitleView titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailEdit = emailEdit;
    this.feedbackEdit = feedbackEdit;
    this.imageList = imageList;
    this.inputCountText = inputCountText;
    this.rootLayout = rootLayout;
    this.submitButton = submitButton;
    this.titleBar = titleBar;
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToRoot false, so both overloads share one inflation path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The type argument is inferred from the return type, so the result is cast to
    // FeedbackBinding.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_feedback, root, attachToRoot,
        DataBindingUtil.getDefaultComponent());
  }

  /**
   * Returns the binding for a view already inflated from activity_feedback. A view from another
   * binding layout fails the cast to FeedbackBinding on return.
   */
  public static FeedbackBinding bind(@NonNull View view) {
    return DataBindingUtil.bind(view);
  }
}
