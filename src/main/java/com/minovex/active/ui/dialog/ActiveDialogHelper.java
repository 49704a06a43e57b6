package com.minovex.active.ui.dialog;

import com.minovex.base.ui.BaseDialog;
import com.minovex.business.active.manager.ActiveState;
import com.minovex.catalog.Prefs;

public class ActiveDialogHelper extends BaseDialog {
    /**
     * Shows the over dialog unless the activity is complete or the flag was stored as false; both
     * default to showing.
     */
    public static boolean shouldShowOverDialog(int activeId) {

        String activeState = Prefs.getInstance().getString(String.format("activeState_%s", activeId), ActiveState.CREATE.getName());
        boolean isComplete = activeState.equals(ActiveState.COMPLETE.getName());
        boolean overdialogShow = Prefs.getInstance().getBoolean(String.format("%s_over_dialog_show", activeId), true);

        return overdialogShow && !isComplete;
    }

    protected void initViews() {
        throw new AbstractMethodError();
    }

    protected ActiveDialogHelper() {
        super(null);
    }
}
