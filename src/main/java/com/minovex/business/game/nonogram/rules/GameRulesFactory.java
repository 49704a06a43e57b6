/*
 * Builds rule descriptors and rule objects; createRulesDesc(10, 15) gives an enabled descriptor
 * described as "rules is 10 x 15", and createGameRules always yields DefaultGameRules.
 */
package com.minovex.business.game.nonogram.rules;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class GameRulesFactory implements Serializable {


    public static RulesDesc createRulesDesc(int width, int height) {
        return new RulesDesc(width, height, true, "rules is " + width + " x "+ height);
    }

    @NonNull
    public static GameRules createGameRules(RulesDesc rulesDesc) {
        return new DefaultGameRules(rulesDesc.getWidth(), rulesDesc.getHeight());
    }

}
