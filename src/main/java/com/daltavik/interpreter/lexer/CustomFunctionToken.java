package com.daltavik.interpreter.lexer;

public class CustomFunctionToken extends Token {

    public CustomFunctionToken(CustomFunction value) {
        super(Type.CUSTOM_FUNCTION, value.name().toLowerCase());
    }
}
