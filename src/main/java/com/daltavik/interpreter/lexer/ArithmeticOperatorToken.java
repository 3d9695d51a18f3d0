/*
 * Makes an arithmetic-operator token whose text is the operator's symbol.
 */
package com.daltavik.interpreter.lexer;

public class ArithmeticOperatorToken extends Token {

    public ArithmeticOperatorToken(ArithmeticOperator value) {
        super(Type.ARITHMETIC_OPERATOR, value.symbol);
    }
}
