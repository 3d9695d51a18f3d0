/*
 * Makes a comparator token whose text is the comparison's symbol.
 */
package com.daltavik.interpreter.lexer;

public class ComparatorToken extends Token {

    public ComparatorToken(Comparator value) {
        super(Type.COMPARATOR, value.symbol);
    }
}
