/*
 * Shows one survey from QuestionnaireData in a dialog. createContentView supplies the layout, and
 * initViews reads the binding it made, so initViews relies on it having run first. The left button
 * only closes the dialog. The right one closes it, records the survey id as submitted with
 * QuestionnaireManager and, when a form address is given, opens that address in another app.
 */
package com.minovex.business.questionnaire;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.minovex.base.ui.BaseDialog;
import com.minovex.databinding.QuestionnaireBinding;

/**
 * The survey itself: its title and message, "later" on the left, and on the right the button that
 * opens the survey form and marks the survey as submitted.
 */
public class QuestionnaireDialog extends BaseDialog {

    private QuestionnaireBinding binding;
    private final QuestionnaireData data;

    public QuestionnaireDialog(@NonNull Context context, QuestionnaireData data) {
        super(context);
        this.data = data;
    }

    @Override
    protected View createContentView() {
        // The binding is made once and reused, so a second call returns the same views rather than
        // a fresh, unfilled copy.
        if (binding == null) {
            binding = QuestionnaireBinding.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        setText(binding.titleView, data.getTitle());
        setText(binding.messageView, data.getMessage());
        setText(binding.leftButtonText, data.getLeftButton());
        setText(binding.rightButtonText, data.getRightButton());

        binding.leftButtonText.setOnClickListener(v -> dismiss());
        binding.rightButtonText.setOnClickListener(v -> {
            dismiss();
            // The survey is marked before the form opens, so it counts as submitted even when no
            // app can open the address.
            QuestionnaireManager.getInstance().markSubmitted(data.getId());
            if (!TextUtils.isEmpty(data.getUrl())) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getUrl()));
                    // The dialog's context need not be an Activity, so the view intent starts in a
                    // new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        applyDialogBackground(binding.contentLayout);
    }

    private static void setText(android.widget.TextView view, String text) {
        // Empty or null texts leave the text from the layout in place instead of blanking it.
        if (!TextUtils.isEmpty(text)) {
            view.setText(text);
        }
    }
}
