/*
 * Carries a message for the player when code cannot be lexed, parsed or run.
 */
package com.daltavik.interpreter;

/**
 * A syntax error, a runtime error or a run past the step limit, with a message for the player.
 */
public class InterpreterException extends RuntimeException {

    public InterpreterException(String message) {
        super(message);
    }
}
