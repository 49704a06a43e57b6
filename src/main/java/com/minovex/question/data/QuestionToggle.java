/*
 * Exposes a single enabled flag through a getter; it starts as false.
 */
package com.minovex.question.data;

public class QuestionToggle {
    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

}
