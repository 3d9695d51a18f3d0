/*
 * Makes a METHOD token whose text is the lowercased enum name, so SORT_WITH becomes sort_with.
 */
package com.daltavik.interpreter.lexer;

import java.util.Locale;

public class MethodToken extends Token {

    public MethodToken(Method value) {
        super(Type.METHOD, value.name().toLowerCase(Locale.ROOT));
    }
}
