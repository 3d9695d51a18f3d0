package com.daltavik.interpreter.lexer;

public class VariableToken extends Token {

    public VariableToken(Variable value) {
        super(Type.VARIABLE, value.name().toLowerCase());
    }
}
