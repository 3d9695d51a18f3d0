/*
 * Names the variables a program can use; VariableToken turns them into input, var_a and var_b.
 */
package com.daltavik.interpreter.lexer;

public enum Variable {
    INPUT, VAR_A, VAR_B
}
