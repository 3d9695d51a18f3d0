/*
 * Lists the names a player may give custom functions; their tokens spell them in lower case.
 */
package com.daltavik.interpreter.lexer;

public enum CustomFunction {
    F1
}
