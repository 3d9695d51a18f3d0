/*
 * Names the list methods the language offers, each with the number of arguments a call takes.
 */
package com.daltavik.interpreter.lexer;

public enum Method {
    LENGTH(0), PUSH(1), POP(0), SORT(0), INSERT(2), REMOVE(1), SORT_WITH(1), MAP(1), IS_LIST(0);

    /**
     * How many arguments a call takes.
     */
    public final int arity;

    Method(int arity) {
        this.arity = arity;
    }
}
