/*
 * Keeps a process-wide hint counter in one lazily created singleton, stores the count in
 * preferences and publishes it as LiveData for observers.
 */
package com.minovex.business.game.nonogram;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.beatles.nonogram.R;
import com.minovex.catalog.Prefs;

public class HintManager {
    private MutableLiveData<Integer> hintCount;

    public static HintManager getInstance() {
        return HintManager.InstanceHolder.INSTANCE;
    }

    public LiveData<Integer> getHintCount() {
        return hintCount;
    }

    /**
     * Must run before getHintCount or setHintCount, because both use the LiveData created here;
     * the stored count defaults to 3.
     */
    public void loadHintCount() {
        hintCount = new MutableLiveData<>();
        int aDefault = Prefs.getInstance().getIntByRes(R.string.key_hint, 3);
        hintCount.setValue(aDefault);
    }

    public void setHintCount(int count) {
        // A negative count is ignored, so neither the preference nor the LiveData changes.
        if (count < 0) {
            return;
        }

        Prefs.getInstance().putIntByRes(R.string.key_hint, count);
        hintCount.setValue(count);
    }

    private static class InstanceHolder {
        private static final HintManager INSTANCE = new HintManager();
    }

}
