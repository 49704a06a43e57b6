/*
 * Supplies empty default implementations of game state change callbacks, so a subclass overrides
 * only the events it cares about and ignores the rest.
 */
package com.minovex.data.bean;

public class GameEventAdapter {

    public void onTitleChanged(String title) {
    }

    public void onScoreChanged(int score) {
    }

    public void onStepChanged(int step) {
    }

    public void onLevelChanged(int level) {
    }

    public void onMessageChanged(String message) {
    }

    public void onModeChanged(int mode) {
    }

    public void onShardChanged(int shardId) {
    }

    public void onStarsChanged(int stars) {
    }
}
