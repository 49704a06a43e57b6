/*
 * Shows a one-time guide dialog for a questionnaire and, if the user taps through, opens the full
 * QuestionnaireDialog. Instances are created only through showIfEligible, which skips users whose
 * install day is below 7, null data, and questionnaires whose guide flag is already stored; it
 * stores that flag before showing. createContentView inflates the binding once, and initViews
 * dereferences that binding, so it depends on createContentView having run first.
 */
package com.minovex.business.questionnaire;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.beatles.nonogram.R;
import com.minovex.AppConfig;
import com.minovex.base.ui.BaseDialog;
import com.minovex.catalog.Prefs;
import com.minovex.common.theme.ThemeManager;
import com.minovex.databinding.DialogQuestionnaireGuideBinding;

/**
 * 问卷调查引导弹窗
 */
public class QuestionnaireDialog2 extends BaseDialog {

    private DialogQuestionnaireGuideBinding binding;
    private QuestionnaireData questionnaireData;
    private Context hostContext;

    private QuestionnaireDialog2(@NonNull Context context, QuestionnaireData questionnaire) {
        super(context);
        this.hostContext = context;
        this.questionnaireData = questionnaire;
    }

    public static void showIfEligible(Context context, QuestionnaireData data) {

        if (AppConfig.INSTANCE.getInstallDay() < 7) {
            return;
        }
        if (data == null) {
            return;
        }
        // The flag is per questionnaire id, so id 12 gives the key questionnaire_is_guide_12.
        String isGuideKey = String.format("questionnaire_is_guide_%s",data.getId());
        if (Prefs.getInstance().getBoolean(isGuideKey, false)) {
            return;
        }
        // Written before show, so the guide is not offered again even if the dialog is closed
        // without any action.
        Prefs.getInstance().putBoolean(isGuideKey, true);

        QuestionnaireDialog2 dialog = new QuestionnaireDialog2(context, data);
        dialog.show();

    }

    @Override
    protected View createContentView() {
        if (binding == null) {
            binding = DialogQuestionnaireGuideBinding.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    protected void initViews() {

        binding.serialNumberText.setOnClickListener(v -> dismiss());

        binding.subTitleText.setOnClickListener(v -> {
            // The guide is dismissed before the questionnaire dialog opens on the same host
            // context given at construction.
            dismiss();
            QuestionnaireDialog dialog = new QuestionnaireDialog(hostContext,questionnaireData);
            dialog.show();
        });

        applyDialogBackground(binding.rootLayout);
        int colorInt = ThemeManager.getInstance().resolveColor(R.attr.commonFliterColor);
        binding.closeImage.setColorFilter(colorInt, PorterDuff.Mode.MULTIPLY);

    }

}
