/*
 * Groups the listener callbacks that a dismissable animated view can notify.
 */
package com.minovex.sprflower;

public interface ViewListeners {

    interface OnDismissListener {
        void onDismiss(ViewListeners view);
    }

    interface OnShownListener {
    }


}
