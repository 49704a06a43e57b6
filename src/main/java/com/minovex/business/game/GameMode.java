/*
 * Lists the puzzle sizes, each with a display label and a stored integer id, and converts between
 * modes and ids, labels, grid sizes and string resources. SIXTEEN and UNKNOWN exist as constants,
 * but getModes and the other helper arrays hold only the four square sizes 5, 10, 15 and 20. So
 * ordering, stepping and sizing work on those four alone. UNKNOWN is the fallback for any id,
 * label or size that matches nothing.
 */
package com.minovex.business.game;

import com.beatles.nonogram.R;

public enum GameMode {

    EASY("Small", 0),
    MEDIUM("Medium", 1),
    HARD("Large", 2),
    EXPERT("Giant", 3),
    SIXTEEN("16x16", 4),
    UNKNOWN("Unknown", -1);

    /**
     * Display label such as "Small". It is separate from the constant's own name(), which stays
     * "EASY".
     */
    private String name;
    /**
     * Id that fromInt reads back; UNKNOWN uses -1.
     */
    private int value;

    GameMode(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    /**
     * Maps the id to a string resource and falls back to the unknown string for UNKNOWN.
     */
    public int getNameLocal() {
        if (value == EASY.getValue()) {
            return R.string.small;
        }
        if (value == MEDIUM.getValue()) {
            return R.string.medium;
        }
        if (value == HARD.getValue()) {
            return R.string.large;
        }
        if (value == EXPERT.getValue()) {
            return R.string.giant;
        }
        if (value == SIXTEEN.getValue()) {
            return R.string.sixteen;
        }
        return R.string.unknown;
    }

    public int getValue() {
        return value;
    }

    public String getAnalyzeName() {
        return "";
    }

    public static GameMode fromInt(int value) {
        if (EASY.value == value) {
            return EASY;
        }
        if (MEDIUM.value == value) {
            return MEDIUM;
        }
        if (HARD.value == value) {
            return HARD;
        }
        if (EXPERT.value == value) {
            return EXPERT;
        }
        if (SIXTEEN.value == value) {
            return SIXTEEN;
        }
        return UNKNOWN;
    }

    /**
     * Only the four square sizes match, so a 16 by 16 board or any non-square size gives UNKNOWN.
     */
    public static GameMode fromSize(int col, int row) {
        if (col == 5 && row == 5) {
            return EASY;
        }
        if (col == 10 && row == 10) {
            return MEDIUM;
        }
        if (col == 15 && row == 15) {
            return HARD;
        }
        if (col == 20 && row == 20) {
            return EXPERT;
        }
        return UNKNOWN;
    }

    /**
     * Matches the display labels while ignoring case, so "large" gives HARD but "HARD" gives
     * UNKNOWN. A null name matches nothing.
     */
    public static GameMode fromString(String name) {
        if (EASY.name.equalsIgnoreCase(name)) {
            return EASY;
        }
        if (MEDIUM.name.equalsIgnoreCase(name)) {
            return MEDIUM;
        }
        if (HARD.name.equalsIgnoreCase(name)) {
            return HARD;
        }
        if (EXPERT.name.equalsIgnoreCase(name)) {
            return EXPERT;
        }
        if (SIXTEEN.name.equalsIgnoreCase(name)) {
            return SIXTEEN;
        }

        return UNKNOWN;
    }

    public static String[] getModeNames() {
        return new String[]{
                EASY.getName(), MEDIUM.getName(), HARD.getName(), EXPERT.getName()
        };
    }

    public static int[] getModeValues() {
        return new int[]{
                EASY.getValue(), MEDIUM.getValue(), HARD.getValue(), EXPERT.getValue()
        };
    }

    public static GameMode[] getModes() {
        return new GameMode[]{
                EASY, MEDIUM, HARD, EXPERT
        };
    }

    /**
     * SIXTEEN and UNKNOWN fall through to the smallest size, 5.
     */
    public static int getSize(GameMode mode) {
        if (mode == EASY) {
            return 5;
        }
        if (mode == MEDIUM) {
            return 10;
        }
        if (mode == HARD) {
            return 15;
        }
        if (mode == EXPERT) {
            return 20;
        }

        return 5;
    }

    /**
     * Returns the difference between the two modes' positions in getModes, so HARD against EASY
     * gives 2 and EASY against EXPERT gives -3. A mode outside that list counts as position 0, the
     * same as EASY.
     */
    public static int modeEquals(GameMode gameMode1, GameMode gameMode2) {
        GameMode[] modes = getModes();
        int index1 = 0;
        int index2 = 0;
        for (int i = 0; i < modes.length; i++) {
            if (modes[i] == gameMode1) {
                index1 = i;
            }
            if (modes[i] == gameMode2) {
                index2 = i;
            }
        }

        return index1 - index2;
    }

    /**
     * Steps one place along getModes. EXPERT, and any mode outside the list, come back unchanged.
     */
    public static GameMode nextMode(GameMode mode) {
        GameMode[] modes = getModes();
        for (int i = 0; i < modes.length; i++) {
            if (modes[i] == mode) {
                if (i + 1 < modes.length) {
                    return modes[i + 1];
                }
            }
        }

        return mode;
    }

    /**
     * Mirror of nextMode, so EASY stays EASY.
     */
    public static GameMode previousMode(GameMode mode) {
        GameMode[] modes = getModes();
        for (int i = 0; i < modes.length; i++) {
            if (modes[i] == mode) {
                if (i - 1 >= 0) {
                    return modes[i - 1];
                }
            }
        }

        return mode;
    }
}
