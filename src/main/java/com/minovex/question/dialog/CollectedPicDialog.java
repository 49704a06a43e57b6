/*
 * Shows one question's picture in a dialog with its localized name, a close icon and a replay
 * button. The question is passed to the constructor, and initViews needs createContentView to have
 * run first, since it dereferences the binding created there. Both buttons dismiss the dialog; the
 * replay button first logs an event with the question's name, width and id and runs the replay
 * action, but only when one was set through setReplayListener. The back key is ignored, and
 * onStart stretches the window to the display's full real size.
 */
package com.minovex.question.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.minovex.base.ui.BaseDialog;
import com.minovex.base.widget.SoundClickListener;
import com.minovex.business.game.question.bean.QuestionBean;
import com.minovex.callback.Action;
import com.minovex.common.utils.EventTracker;
import com.minovex.databinding.CollectDetailBinding;
import com.minovex.question.gallery.LanguageManager;

public class CollectedPicDialog extends BaseDialog {

    private Action replayListener;
    private CollectDetailBinding binding;
    private QuestionBean question;

    public CollectedPicDialog(@NonNull Context context, QuestionBean q) {
        super(context);
        this.question = q;
    }

    @Override
    protected View createContentView() {
        // Inflate only once, so repeated calls return the same root and the same binding that
        // initViews and the click listeners use.
        if(binding == null) {
            binding = CollectDetailBinding.inflate(LayoutInflater.from(getContext()));
        }
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        binding.simpleNonogramView.setQuestionBean(question);
        // The question's name is passed through LanguageManager, and the returned text is shown
        // rather than the raw name.
        binding.subtitleText.setText(LanguageManager.getInstance().getText(question.getName()));
        binding.iconImage.setOnClickListener(new SoundClickListener() {
            @Override
            public void onViewClicked(View v) {
                EventTracker.logEvent2("collected_pic_cancel");
                dismiss();
            }
        });
        binding.confirmButton.setOnClickListener(new SoundClickListener() {
            @Override
            public void onViewClicked(View v) {
                // Without a replay action the click only dismisses, and the replay event is not
                // logged.
                if (replayListener != null) {
                    Bundle b = new Bundle();
                    b.putString("name", question.getName());
                    // The size parameter carries only the width.
                    b.putString("size", String.valueOf(question.getWidth()));
                    b.putString("qid", String.valueOf(question.getId()));
                    EventTracker.logEventWithBundle("collected_pic_replay", b);
                    replayListener.run();
                }
                dismiss();
            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
    }

    public void setReplayListener(Action replayListener) {
        this.replayListener = replayListener;
    }

    /**
     * Left empty so the back key does not close the dialog; only the two buttons do.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Size the window to the full real display.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            // getRealMetrics fills the metrics with the full display size, including system bar
            // areas that the resource metrics can leave out.
            getWindow().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            params.width = metrics.widthPixels;
            params.height = metrics.heightPixels;
            window.setAttributes(params);
        }
    }
}
