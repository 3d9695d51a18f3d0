package com.daltavik.interpreter.lexer;

public class FunctionToken extends Token {

    public FunctionToken(Function value) {
        super(Type.FUNCTION, value.name().toLowerCase());
    }
}
