/*
 * Common parent for the game screen's dialogs; dialogCount is static, so a single value exists for
 * the whole process rather than one per dialog, and nothing here changes it.
 */
package com.minovex.business.game.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.minovex.base.ui.BaseDialog;

/**
 * Base of the game screen's dialogs. dialogCount is shared by the game screen, which raises it for
 * each launch message it handles.
 */
public abstract class GameBaseDialog extends BaseDialog {

    public static int dialogCount;

    public GameBaseDialog(@NonNull Context context) {
        super(context);
    }
}
