/*
 * Makes a SUFFIX_OPERATOR token whose text is the operator's symbol, such as ++.
 */
package com.daltavik.interpreter.lexer;

public class SuffixOperatorToken extends Token {

    public SuffixOperatorToken(SuffixOperator value) {
        super(Type.SUFFIX_OPERATOR, value.symbol);
    }
}
