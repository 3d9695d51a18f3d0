/*
 * Holds a win's token count, which ProblemFragment works out leaving out braces and semicolons.
 */
package com.daltavik.model.game;

/**
 * What a win is worth: the number of tokens in the winning code.
 */
public class Score {

    private final int tokenCount;

    public Score(int tokenCount) {
        this.tokenCount = tokenCount;
    }

    public int getTokenCount() {
        return tokenCount;
    }
}
