/*
 * Makes a VARIABLE token from the lowercased name, so VAR_A becomes var_a.
 */
package com.daltavik.interpreter.lexer;

import java.util.Locale;

public class VariableToken extends Token {

    public VariableToken(Variable value) {
        super(Type.VARIABLE, value.name().toLowerCase(Locale.ROOT));
    }
}
