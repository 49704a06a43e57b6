/*
 * Process-wide holder for a single no-argument callback. setListener replaces any earlier
 * listener, since only one is kept. notifyCallback invokes it, and does nothing when none is set.
 */
package com.minovex.question.gallery;

public class CallbackManager {

    public Callback listener;

    public interface Callback {
        void onCallback();
    }

    /**
     * The single instance is created when this holder class is first loaded, on the first
     * getInstance call.
     */
    private static class InstanceHolder {
        private static CallbackManager instance = new CallbackManager();
    }


    public static CallbackManager getInstance() {
        return InstanceHolder.instance;
    }


    public void notifyCallback() {
        if (listener != null) {
            listener.onCallback();
        }
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }
}
