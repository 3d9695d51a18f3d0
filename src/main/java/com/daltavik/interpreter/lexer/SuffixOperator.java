/*
 * Lists the postfix operators, each with the symbol shown on its key.
 */
package com.daltavik.interpreter.lexer;

public enum SuffixOperator {
    INCREMENT("++"), DECREMENT("--");

    public final String symbol;

    SuffixOperator(String symbol) {
        this.symbol = symbol;
    }
}
