/*
 * Offers a bottom sheet with continue and restart items that forward taps to the callbacks set by
 * the caller. show sets the layout before the base show, so onCreate, which runs during the first
 * show, finds the items and wires their clicks.
 */
package com.minovex.business.dc.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.beatles.nonogram.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.minovex.callback.Action;

public class ResumeDialog extends BottomSheetDialog {


    private Action continueListener;
    private Action restartListener;

    public ResumeDialog(@NonNull Context context) {
        super(context);
    }

    private void bindItemClicks(){
        View continueItem = findViewById(R.id.continueItem);
        View restartItem = findViewById(R.id.restartItem);
        // A missing item is skipped. The listener fields are read at tap time, so the setters may
        // be called before or after show. Taps do not close the sheet.
        if (continueItem != null){
            continueItem.setOnClickListener(v -> {
                if (continueListener != null){
                    continueListener.run();
                }
            });
        }

        if (restartItem != null){
            restartItem.setOnClickListener(v -> {
                if (restartListener != null){
                    restartListener.run();
                }
            });
        }

    }

    public void setContinueListener(Action continueListener) {
        this.continueListener = continueListener;
    }

    public void setRestartListener(Action restartListener) {
        this.restartListener = restartListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindItemClicks();

    }

    @Override
    public void show() {
        setContentView(R.layout.dialog_dc_resume);
        super.show();

    }
}
