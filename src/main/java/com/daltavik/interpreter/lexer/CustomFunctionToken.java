/*
 * Makes a custom-function token whose text is the constant's name in lower case, the form
 * Interpreter uses as the key of its defined functions.
 */
package com.daltavik.interpreter.lexer;

import java.util.Locale;

public class CustomFunctionToken extends Token {

    public CustomFunctionToken(CustomFunction value) {
        super(Type.CUSTOM_FUNCTION, value.name().toLowerCase(Locale.ROOT));
    }
}
