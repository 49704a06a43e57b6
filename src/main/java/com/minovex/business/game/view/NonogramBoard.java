package com.minovex.business.game.view;

import com.minovex.data.bean.GameData;

public interface NonogramBoard {
    /**
     * Refresh the view.
     */
    void refresh();

    void setOnClickListener(ClickListener clickListener);

    void setInputType(int inputType);

    /**
     * Tells the puzzle view to load the given game board and the game's states.
     */
    void loadGameData(GameData data);

    void setFillListener(FillListener fillListener);

    /**
     * Sets the value of the cell at the given index.
     */
    void setCellValue(int index, int newValue);

    /**
     * Plays an animation; the callback reports its start and completion.
     */
    void playAnimation(int mDuration, int delay, AnimationCallback callback);
    /**
     * Starts a wave from the given cell, along its row, its column, or both.
     */
    void startWaveFrom(int index, int row, boolean horizontal, boolean vertical);

    interface AnimationCallback {
        void onStart();

        void onComplete();
    }

    interface InputState {
        boolean isEditable();

        boolean isLocked();

        boolean isCompleted();

        void clear();

        int getState();
    }

    interface FillListener {
        /**
         * The action string labels the kind of input that caused the fill.
         */
        void onFill(int index, int value, int oldValue, String action);
        void onClear(int index, int value);
    }

    interface ClickListener {
    }
}
