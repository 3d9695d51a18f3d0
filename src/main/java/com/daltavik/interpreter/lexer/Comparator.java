/*
 * Lists the six comparison operators, each with the symbol its token carries as text.
 */
package com.daltavik.interpreter.lexer;

public enum Comparator {
    EQUAL("=="), NOT_EQUAL("!="), LESS("<"), GREATER(">"), LESS_OR_EQUAL("<="), GREATER_OR_EQUAL(">=");

    public final String symbol;

    Comparator(String symbol) {
        this.symbol = symbol;
    }
}
