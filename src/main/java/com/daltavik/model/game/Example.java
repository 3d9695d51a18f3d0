/*
 * Holds one input and its expected output as plain Objects. ProblemFragment passes them to
 * Interpreter to run, check and format them, while LessonDialog needs both to be Strings.
 */
package com.daltavik.model.game;

/**
 * An input and the output a program must give for it.
 */
public class Example {

    private final Object input;
    private final Object output;

    public Example(Object input, Object output) {
        this.input = input;
        this.output = output;
    }

    public Object getInput() {
        return input;
    }

    public Object getOutput() {
        return output;
    }
}
