/*
 * Lists the game kinds, each with a display name and a stored integer that fromInt maps back to
 * the kind.
 */
package com.minovex.business.game;

/**
 * The kind of game. The value is what the PuzzleGame table stores in its gameType column; the name
 * builds the asset paths of the question banks and score tables.
 */
public enum GameType {

    NORMAL("Normal", 0),
    DC("Dc", 1),
    ACTIVE("Active", 2),
    GALLERY("Gallery", 3);

    private final String name;
    private final int value;

    GameType(String name, int value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    /**
     * Lowercases the name, so Gallery gives gallery.
     */
    public String getAnalyzeName() {
        return name.toLowerCase();
    }

    /**
     * Unknown values give NORMAL.
     */
    public static GameType fromInt(int value) {
        // Scans the values in order: 3 gives GALLERY, and 7 matches none.
        for (GameType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return NORMAL;
    }
}
