/*
 * Static helpers that pick which dialog an event screen opens with, reading per-event flags from
 * Prefs.
 */
package com.minovex.active.ui.dialog;

import android.content.Context;

import com.minovex.base.ui.BaseDialog;
import com.minovex.business.active.manager.ActiveBaseManager;
import com.minovex.business.active.manager.ActiveState;
import com.minovex.catalog.Prefs;

public class ActiveDialogHelper extends BaseDialog {
    public static boolean shouldShowOverDialog(int activeId) {

        // An event with no stored state counts as CREATE, and the over-dialog flag defaults to
        // true. So an event seen for the first time shows the over dialog unless it is marked
        // complete.
        String activeState = Prefs.getInstance().getString(String.format("activeState_%s", activeId), ActiveState.CREATE.getName());
        boolean isComplete = activeState.equals(ActiveState.COMPLETE.getName());
        boolean overdialogShow = Prefs.getInstance().getBoolean(String.format("%s_over_dialog_show", activeId), true);

        return overdialogShow && !isComplete;
    }

    /**
     * The dialog an event screen opens with: coming soon before the event starts, the over dialog
     * once after it ends, else the greeting on the first visit.
     */
    public static void showEnterDialog(Context context, ActiveBaseManager manager) {
        int activeId = manager.getId();
        if (manager.getState() == ActiveState.NOCREATE) {
            new ActiveComingSoonDialog(context, manager).show();
        } else if (manager.getState() == ActiveState.FINISH) {
            if (shouldShowOverDialog(activeId)) {
                new ActiveOverDialog(context, manager.getInfo()).show();
            }
        } else if (ActiveFirstEnterDialog.shouldShow(activeId)) {
            new ActiveFirstEnterDialog(context, manager.getInfo()).show();
        }
    }

    /**
     * Any call throws AbstractMethodError, so an instance cannot build its views.
     */
    protected void initViews() {
        throw new AbstractMethodError();
    }

    protected ActiveDialogHelper() {
        super(null);
    }
}
