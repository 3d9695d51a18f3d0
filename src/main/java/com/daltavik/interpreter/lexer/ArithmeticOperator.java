/*
 * Lists the four arithmetic operators, each with the symbol its token carries as text.
 */
package com.daltavik.interpreter.lexer;

public enum ArithmeticOperator {
    PLUS("+"), MINUS("-"), MULTIPLY("*"), DIVIDE("/");

    public final String symbol;

    ArithmeticOperator(String symbol) {
        this.symbol = symbol;
    }
}
