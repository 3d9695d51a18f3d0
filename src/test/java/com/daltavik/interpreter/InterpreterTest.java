/*
 * Runs interpreter programs end to end: each source string is tokenized by Lexer and run by
 * Interpreter.runOnExample against an Example. Lesson code examples must print their example
 * outputs. Each entry of SOLUTIONS is paired by index with Problems.getProblems(). Such an entry
 * may use only tokens that its problem offers as keys, and it must be judged right on every
 * displayed and hidden example. Faulty or endless programs must end in an InterpreterException
 * that carries a message.
 */
package com.daltavik.interpreter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.daltavik.interpreter.lexer.Lexer;
import com.daltavik.interpreter.lexer.StringToken;
import com.daltavik.interpreter.lexer.Token;
import com.daltavik.lesson.Lesson;
import com.daltavik.lesson.Lessons;
import com.daltavik.model.game.Example;
import com.daltavik.model.game.Problems;
import com.daltavik.model.game.StoryProblem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InterpreterTest {

    /** A solution for each problem, in the order of Problems. */
    private static final String[] SOLUTIONS = {
            "input + 1 ;",
            "input > 0 ;",
            "if input < 0 { return - input ; } return input ;",
            "abs input ;",
            "while var_a < input { var_b = var_b + input ; var_a ++ ; } return var_b ;",
            "pow input , 2 ;",
            "foreach var_a in input { var_b ++ ; } return var_b ;",
            "var_a = 0 ; var_b = [ ] ; while var_a < input { var_b . push ( var_a ) ; var_a ++ ; } return var_b ;",
            "if input [ 0 ] > input [ 1 ] { return input [ 0 ] ; } return input [ 1 ] ;",
            "foreach var_a in input { var_b = max var_b , var_a ; } return var_b ;",
            "input - input / 2 * 2 ;",
            "var_a = 0 ; var_b = true ; while var_a < input . length { if input [ var_a ] != input [ input . length - var_a - 1 ] "
                    + "{ var_b = false ; } var_a ++ ; } return var_b ;",
            "while var_a < input . length { var_b = 0 ; while var_b < input . length - 1 { if input [ var_b ] > input [ var_b + 1 ] "
                    + "{ input . push ( input [ var_b ] ) ; input [ var_b ] = input [ var_b + 1 ] ; input [ var_b + 1 ] = input . pop ; } "
                    + "var_b ++ ; } var_a ++ ; } return input ;",
            "input . sort ; var_a = input [ input . length - 1 ] ; var_b = [ ] ; while var_a >= 0 { if input . length > 0 "
                    + "&& input [ input . length - 1 ] == var_a { input . pop ; } else { var_b . push ( var_a ) ; } var_a -- ; } var_b . sort ;",
            "var_a = input . pop . sort ; while input . length > 0 { if input . pop . sort != var_a { return false ; } } return true ;",
            "foreach var_a in input { var_b = var_b * 2 + var_a ; } return var_b ;",
            "if input < 2 { return false ; } var_a = 2 ; while var_a < input { if mod ( input , var_a ) == 0 { return false ; } "
                    + "var_a ++ ; } return true ;",
            "var_a = 1 ; while var_a < input . length { if input [ var_a - 1 ] > input [ var_a ] { return false ; } var_a ++ ; } return true ;",
            "var_a = input . pop ; var_b = [ ] ; while var_a >= 0 { var_b . insert ( 0 , var_a ) ; var_a -- ; } return var_b ;",
            "foreach var_b in input { if var_b == \"(\" { var_a ++ ; } else { var_a -- ; } if var_a < 0 { return false ; } } return var_a == 0 ;",
            "input . push ( input . remove ( 0 ) ) ;",
            "var_a = 0 ; while var_a < input . length { input [ var_a ] ++ ; var_a ++ ; } return input ;",
            "input . map ( function var_a -> var_a >= 0 ) ;",
            "input . sort_with ( function var_a , var_b -> var_a [ 0 ] * var_a [ 0 ] + var_a [ 1 ] * var_a [ 1 ] "
                    + "< var_b [ 0 ] * var_b [ 0 ] + var_b [ 1 ] * var_b [ 1 ] ) [ 0 ] ;",
            "function f1 var_a { foreach var_b in var_a { input = input * 10 + var_b ; } return input ; } "
                    + "var_a = f1 ( input [ 0 ] ) + f1 ( input [ 1 ] ) ; var_b = [ ] ; "
                    + "while var_a > 0 { var_b . insert ( 0 , mod ( var_a , 10 ) ) ; var_a = var_a / 10 ; } return var_b ;",
            "function f1 var_a { if var_a == \"(\" { return \")\" ; } return \"]\" ; } var_a = [ ] ; foreach var_b in input { "
                    + "if var_b == \"(\" || var_b == \"[\" { var_a . push ( var_b ) ; } else { if var_a . length == 0 { return false ; } "
                    + "if f1 ( var_a . pop ) != var_b { return false ; } } } return var_a . length == 0 ;",
            "function f1 var_a { var_b = [ ] ; foreach input in var_a { if input . is_list { var_b = var_b + f1 ( input ) ; } "
                    + "else { var_b . push ( input ) ; } } return var_b ; } return f1 ( input ) ;",
            "draw ( input [ 0 ] , input [ 1 ] ) ;",
    };

    /**
     * The code is tokenized again on every call. The output is only stored in the Example handed
     * to the interpreter.
     */
    private static Object run(String code, Object input, Object output) {
        return Interpreter.runOnExample(Lexer.tokenize(code), new Example(input, output));
    }

    @Test
    public void eachLessonCodeExampleGivesItsExamplesOutputs() {
        for (Lesson lesson : Lessons.getLessons()) {
            for (Example example : lesson.getExamples()) {
                // Lesson example inputs are cast to String and parsed to Integer, so an input that
                // is not a numeric string throws here. The result is compared through
                // String.valueOf, so an Integer result of 4 matches an expected output of "4".
                Object result = run(lesson.getCodeExample(), Integer.valueOf((String) example.getInput()), null);
                assertEquals(lesson.getTitle(), example.getOutput(), String.valueOf(result));
            }
        }
    }

    @Test
    public void everyProblemIsSolvedWithItsOwnKeys() {
        List<StoryProblem> problems = Problems.getProblems();
        // Solutions are matched to problems only by position, so adding or reordering a problem
        // needs the same change in SOLUTIONS. The size check fails before any solution runs.
        assertEquals(problems.size(), SOLUTIONS.length);
        for (int i = 0; i < SOLUTIONS.length; i++) {
            StoryProblem problem = problems.get(i);
            List<Token> code = Lexer.tokenize(SOLUTIONS[i]);
            for (Token token : code) {
                // Literals are reduced to generic keys. Any number, such as the 2 in "pow input ,
                // 2", becomes a bare NUMBER token, and any string becomes StringToken("a-z"). The
                // contains check below therefore depends on Token's equals matching those forms.
                Token key = token.getType() == Token.Type.NUMBER ? new Token(Token.Type.NUMBER)
                        : token.getType() == Token.Type.STRING ? new StringToken("a-z") : token;
                // Braces and semicolons are accepted even when a problem does not list them as
                // keys.
                assertTrue(problem.getTitle() + " has no key " + key, problem.getKeys().contains(key)
                        || token.getType() == Token.Type.OPEN_BRACE || token.getType() == Token.Type.CLOSE_BRACE
                        || token.getType() == Token.Type.SEMICOLON);
            }
            // The displayed examples are copied into a new list, so addAll never changes the list
            // that the problem returned.
            List<Example> examples = new ArrayList<>(problem.getDisplayedExamples());
            examples.addAll(problem.getHiddenExamples());
            for (Example example : examples) {
                // One token list is reused for every example. Success is decided by isRight, not
                // by equality, and format only builds the failure message.
                Object output = Interpreter.runOnExample(code, example);
                assertTrue(problem.getTitle() + " gives " + Interpreter.format(output) + " for "
                        + Interpreter.format(example.getInput()), Interpreter.isRight(output, example));
            }
        }
    }

    @Test
    public void errorsAndEndlessLoopsEndInAMessage() {
        // The cases include an incomplete expression, division by zero, an index past the end, an
        // unknown function, a while loop that never ends, a function that calls itself without
        // end, and an unclosed string. The loop and recursion cases pass only if the interpreter
        // stops them itself rather than hanging the test.
        String[] wrong = {"input + ;", "if input { 1 ; }", "input . pop ;", "1 / 0 ;", "[ 1 ] [ 3 ] ;", "f1 ( 1 ) ;",
                "max ( 1 ) ;", "while true { }", "function f1 { f1 ( ) ; } f1 ( ) ;", "\"a"};
        for (String code : wrong) {
            try {
                // The unclosed string fails inside Lexer.tokenize within run, so it passes only if
                // the lexer also throws InterpreterException. fail throws an AssertionError, which
                // this catch does not take, so a program that runs cleanly fails the test.
                run(code, 1, 1);
                fail(code);
            } catch (InterpreterException e) {
                // If getMessage returned null, this line would throw a NullPointerException and
                // the test would fail.
                assertTrue(code, e.getMessage().length() > 0);
            }
        }
    }
}
