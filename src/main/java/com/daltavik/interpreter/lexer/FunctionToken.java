/*
 * Makes a built-in function token whose text is the constant's name in lower case; Interpreter
 * upper-cases it back to find the constant.
 */
package com.daltavik.interpreter.lexer;

import java.util.Locale;

public class FunctionToken extends Token {

    public FunctionToken(Function value) {
        super(Type.FUNCTION, value.name().toLowerCase(Locale.ROOT));
    }
}
