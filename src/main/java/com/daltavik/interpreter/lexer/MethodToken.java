package com.daltavik.interpreter.lexer;

public class MethodToken extends Token {

    public MethodToken(Method value) {
        super(Type.METHOD, value.name().toLowerCase());
    }
}
