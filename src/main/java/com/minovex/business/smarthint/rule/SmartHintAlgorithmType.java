/*
 * Names the rule behind a hint, and each constant carries a fixed number.
 */
package com.minovex.business.smarthint.rule;

/**
 * The rule a hint came from; the type is sent with the hint events.
 */
public enum SmartHintAlgorithmType {
    /**
     * The numbers do not follow declaration order: O and X are declared last but carry 1 and 2, so
     * ordinal() and getType() differ.
     */
    THIRD_ALGORITHM(3),
    FORTH_ALGORITHM(4),
    FIFTH_ALGORITHM(5),
    SIXTH_ALGORITHM(6),
    O_ALGORITHM(1),
    X_ALGORITHM(2);

    private final int type;

    SmartHintAlgorithmType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
