/*
 * Wraps the given text in double quotes, so hi becomes a STRING token with text "hi".
 */
package com.daltavik.interpreter.lexer;

/**
 * A text literal, written between double quotes.
 */
public class StringToken extends Token {

    public StringToken(String value) {
        super(Type.STRING, "\"" + value + "\"");
    }
}
