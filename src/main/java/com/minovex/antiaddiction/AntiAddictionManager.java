package com.minovex.antiaddiction;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Java face of AntiAddictionManager2: the limits and the play time counted by
 * AntiaddictionInitProvider decide, this class asks and shows the reminder.
 */
public class AntiAddictionManager {
    private static final AntiAddictionManager instance = new AntiAddictionManager();

    public static AntiAddictionManager getInstance() {
        return instance;
    }

    /**
     * False when play must stop now: outside the play hours, or past today's limit.
     */
    public boolean canPlay(Activity activity) {
        return !AntiAddictionManager2.shouldRestrict(activity);
    }

    /**
     * Shows why play stops; the only way out is its button, which runs onConfirm.
     */
    public void showReminder(Activity activity, Runnable onConfirm) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(AntiAddictionManager2.getReminderText(activity))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    if (onConfirm != null) {
                        onConfirm.run();
                    }
                })
                .show();
    }
}
