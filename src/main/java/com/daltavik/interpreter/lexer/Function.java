/*
 * Lists the built-in functions with how many arguments each takes, which Interpreter checks at
 * every call.
 */
package com.daltavik.interpreter.lexer;

public enum Function {
    ABS(1), POW(2), MAX(2), MIN(2), MOD(2), DRAW(2), WIDTH(0), HEIGHT(0);

    /**
     * How many arguments a call takes.
     */
    public final int arity;

    Function(int arity) {
        this.arity = arity;
    }
}
