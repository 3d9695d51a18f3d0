/*
 * Makes a boolean token whose text is "true" or "false".
 */
package com.daltavik.interpreter.lexer;

public class BooleanToken extends Token {

    public BooleanToken(boolean value) {
        super(Type.BOOLEAN, String.valueOf(value));
    }
}
