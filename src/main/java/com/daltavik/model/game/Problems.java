/*
 * Builds, once at class load, a fixed, ordered catalogue of 28 coding puzzles and serves lookups
 * into it. The static block walks through the puzzles in order. Before each one it adds or removes
 * entries in two shared working lists, one of allowed token types and one of allowed tokens, and
 * passes those lists to the new puzzle as they stand at that moment. A separate buffer of given
 * tokens is cleared and refilled for puzzles that introduce new syntax. The static getters read
 * the finished list by position, by range, by the number passed as each puzzle's second argument,
 * or at random.
 */
package com.daltavik.model.game;

import com.daltavik.interpreter.graphics.ProblemOutputDrawingSurface;
import com.daltavik.interpreter.lexer.ArithmeticOperator;
import com.daltavik.interpreter.lexer.ArithmeticOperatorToken;
import com.daltavik.interpreter.lexer.BooleanToken;
import com.daltavik.interpreter.lexer.Comparator;
import com.daltavik.interpreter.lexer.ComparatorToken;
import com.daltavik.interpreter.lexer.CustomFunction;
import com.daltavik.interpreter.lexer.CustomFunctionToken;
import com.daltavik.interpreter.lexer.Function;
import com.daltavik.interpreter.lexer.FunctionToken;
import com.daltavik.interpreter.lexer.Method;
import com.daltavik.interpreter.lexer.MethodToken;
import com.daltavik.interpreter.lexer.StringToken;
import com.daltavik.interpreter.lexer.SuffixOperator;
import com.daltavik.interpreter.lexer.SuffixOperatorToken;
import com.daltavik.interpreter.lexer.Token;
import com.daltavik.interpreter.lexer.Variable;
import com.daltavik.interpreter.lexer.VariableToken;
import com.daltavik.ui.util.HackSyntaxStyler;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public final class Problems {

    @SuppressWarnings("unused")
    private static final String TAG = Problems.class.getSimpleName();
    /**
     * Holds the whole catalogue, in creation order. Because each entry is created with
     * problems.size() read just before its add, the first argument of entry i is i, so
     * getProblem(i) returns the puzzle created with that value. Only the static block adds to it.
     */
    private static final List<StoryProblem> problems = new ArrayList<>();
    /**
     * Holds the token types allowed so far. It is edited between puzzles and never rebuilt, so
     * what each puzzle receives depends on every add and remove made above its creation. Moving
     * one of those edits changes the set for every later puzzle.
     */
    private static final List<Token.Type> includedTokenTypes = new ArrayList<>();
    /**
     * Works like includedTokenTypes, but holds individual token instances such as one operator or
     * one variable. Removals use List.remove(Object), which matches by equals on the token and
     * drops only the first match.
     */
    private static final List<Token> includedTokens = new ArrayList<>();

    private Problems() {
        // no instances of class Problems
    }

    static {

        // The first puzzle allows numeric literals as its only token type.
        includedTokenTypes.add(Token.Type.NUMBER);

        // With these three tokens, the first puzzle starts out with just plus, minus and the input
        // variable.
        includedTokens.add(new ArithmeticOperatorToken(ArithmeticOperator.PLUS));
        includedTokens.add(new ArithmeticOperatorToken(ArithmeticOperator.MINUS));
        includedTokens.add(new VariableToken(Variable.INPUT));

        // After the position and a second number comes the title, then the examples. These
        // alternate input and expected result, so 2 maps to 3 and 5 maps to 6. The hidden list
        // follows the same pattern, starting with 0 mapped to 1.
        problems.add(StoryProblem.withDisplayedExamples(problems.size(), 0, "Increment me",
                2, 3, 5, 6, 8, 9)
                .andHiddenExamples(0, 1, 1, 2, 3, 4, 6, 7, 10, 11)
                .addIncludedTokens(includedTokens)
                .addIncludedTokenTypes(includedTokenTypes)
                .addRewards(new SuffixOperatorToken(SuffixOperator.INCREMENT), new SuffixOperatorToken(SuffixOperator.DECREMENT))
                .addRewardUsage(HackSyntaxStyler.createSpannable("input ++ ;"))
                .addRewardUsageComment("// adds 1 to input"));

        // These types widen the set from the second puzzle on. SUFFIX_OPERATOR matches the
        // increment and decrement reward of the puzzle just created.
        includedTokenTypes.add(Token.Type.COMPARATOR);
        includedTokenTypes.add(Token.Type.LOGICAL_OPERATOR);
        includedTokenTypes.add(Token.Type.ASSIGN);
        includedTokenTypes.add(Token.Type.SUFFIX_OPERATOR);

        // This scratch buffer is reused for several puzzles and cleared before each refill. Tokens
        // given to one puzzle are therefore not carried into the next puzzle's given list.
        List<Token> givenTokens = new ArrayList<>();
        // Adds one ComparatorToken for every constant of the Comparator enum, so the puzzle gets
        // each comparison the enum defines.
        for(Comparator comparator : Comparator.values()) {
            givenTokens.add(new ComparatorToken(comparator));
        }

        // Examples pair a number with a boolean: 3 expects true and -7 expects false. The hidden
        // set checks 1 and -1 on either side of zero. The reward is the pair of boolean literals.
        problems.add(StoryProblem.withDisplayedExamples(problems.size(), 0, "Positive",
                3, true, -7, false, 9, true)
                .andHiddenExamples(1, true, 2, true, 10, true,
                        -1, false, -10, false)
                .addIncludedTokens(includedTokens)
                .addIncludedTokenTypes(includedTokenTypes)
                .addNewGivenTokens(givenTokens)
                .addGivenTokenUsage(HackSyntaxStyler.createSpannable("input < 0 ;"))
                .addGivenTokenUsageComment("// true if input is less than 0")
                .addRewards(new BooleanToken(true), new BooleanToken(false)));

        includedTokenTypes.add(Token.Type.COMPARATOR);
        // IF, ELSE and RETURN are allowed here and also given below. BOOLEAN enters the allowed
        // types right after the puzzle that rewarded the boolean literals.
        includedTokenTypes.add(Token.Type.IF);
        includedTokenTypes.add(Token.Type.ELSE);
        includedTokenTypes.add(Token.Type.RETURN);
        includedTokenTypes.add(Token.Type.BOOLEAN);
        includedTokenTypes.add(Token.Type.UNARY_OPERATOR);

        // Clearing the buffer drops the comparator tokens, so only the three control-flow tokens
        // are given to the next puzzle.
        givenTokens.clear();
        givenTokens.add(new Token(Token.Type.IF));
        givenTokens.add(new Token(Token.Type.ELSE));
        givenTokens.add(new Token(Token.Type.RETURN));

        // The examples are absolute values: -2 expects 2, 0 expects 0 and 1 expects 1. The hidden
        // case -99 expects 99. The reward is the abs function.
        problems.add(StoryProblem.withDisplayedExamples(problems.size(), 0, "Absolute",
                1, 1, -2, 2, 0, 0)
                .andHiddenExamples(-1, 1, 2, 2, 432, 432, -99, 99)
                .addIncludedTokens(includedTokens)
                .addIncludedTokenTypes(includedTokenTypes)
                .addNewGivenTokens(givenTokens)
                .addGivenTokenUsageComment("// return 42 if input is greater than 2\n//otherwise 0")
                .addGivenTokenUsage(HackSyntaxStyler.createSpannable("if input > 2 { return 42 ; } else { return 0 ; }"))
                .addRewards(new FunctionToken(Function.ABS))
                .addRewardUsageComment("// absolute value of -7")
                .addRewardUsage(HackSyntaxStyler.createSpannable("abs(-7);")));

        // The follow-up puzzle keeps the same examples but removes IF and ELSE from the allowed
        // types. ABS is added instead, so the puzzle must be solved with the reward and no
        // branching.
        includedTokenTypes.remove(Token.Type.IF);
        includedTokenTypes.remove(Token.Type.ELSE);
        includedTokens.add(new FunctionToken(Function.ABS));

        problems.add(StoryProblem.withDisplayedExamples(problems.size(), 0, "Absolute 2",
                1, 1, -2, 2, 0, 0)
                .andHiddenExamples(-1, 1, 2, 2, 432, 432, -99, 99)
                .addIncludedTokens(includedTokens)
                .addIncludedTokenTypes(includedTokenTypes));

        // Branching comes back, and WHILE is new for the next puzzle.
        includedTokenTypes.add(Token.Type.IF);
        includedTokenTypes.add(Token.Type.ELSE);
        includedTokenTypes.add(Token.Type.WHILE);

        // The two extra variables are allowed and also given, so they are introduced here.
        includedTokens.add(new VariableToken(Variable.VAR_A));
        includedTokens.add(new VariableToken(Variable.VAR_B));

        givenTokens.clear();
        givenTokens.add(new Token(Token.Type.WHILE));
        givenTokens.add(new VariableToken(Variable.VAR_A));
        givenTokens.add(new VariableToken(Variable.VAR_B));

        // Second number 1 starts here. The examples are squares: 2 expects 4, 3 expects 9, and the
        // hidden 10 expects 100. The reward is pow.
        problems.add(StoryProblem.withDisplayedExamples(problems.size(), 1, "Power",
                2, 4, 3, 9, 4, 16)
                .andHiddenExamples(1, 1, 5, 25, 6, 36, 8, 64, 10, 100)
                .addIncludedTokens(includedTokens)
                .addIncludedTokenTypes(includedTokenTypes)
                .addNewGivenTokens(givenTokens)
                .addGivenTokenUsageComment("// increment 8 times")
                .addGivenTokenUsage(HackSyntaxStyler.createSpannable("while var_a < 8 { var_a++ ; }"))
                .addRewards(new FunctionToken(Function.POW))
                .addRewardUsageComment("// 8 to the power of 2")
                .addRewardUsage(HackSyntaxStyler.createSpannable("pow(8, 2);")));

        // Like the abs follow-up, this repeats the squares puzzle with loops, branching and the
        // two extra variables removed. POW is added along with COMMA, which its usage pow(8, 2)
        // needs between arguments.
        includedTokenTypes.remove(Token.Type.IF);
        includedTokenTypes.remove(Token.Type.ELSE);
        includedTokenTypes.remove(Token.Type.WHILE);
        includedTokenTypes.add(Token.Type.COMMA);
        // Each call builds a fresh token to remove, so the match relies on token equality rather
        // than on identity.
        includedTokens.remove(new VariableToken(Variable.VAR_A));
        includedTokens.remove(new VariableToken(Variable.VAR_B));
        includedTokens.add(new FunctionToken(Function.POW));

        problems.add(StoryProblem.withDisplayedExamples(problems.size(), 1, "Power 2",
                2, 4, 3, 9, 4, 16)
                .andHiddenExamples(1, 1, 5, 25, 6, 36, 8, 64, 10, 100)
                .addIncludedTokens(includedTokens)
                .addIncludedTokenTypes(includedTokenTypes));

        // MULTIPLY and DIVIDE become allowed. At the same point the INPUT variable token is
        // removed from the list, while the VARIABLE type is added below.
        includedTokens.add(new ArithmeticOperatorToken(ArithmeticOperator.MULTIPLY));
        includedTokens.add(new ArithmeticOperatorToken(ArithmeticOperator.DIVIDE));
        includedTokens.remove(new VariableToken(Variable.INPUT));

        includedTokenTypes.add(Token.Type.IF);
        includedTokenTypes.add(Token.Type.ELSE);
        includedTokenTypes.add(Token.Type.WHILE);
        includedTokenTypes.add(Token.Type.VARIABLE);
        includedTokenTypes.add(Token.Type.FOREACH);
        includedTokenTypes.add(Token.Type.IN);

        givenTokens.clear();
        givenTokens.add(new Token(Token.Type.FOREACH));
        givenTokens.add(new Token(Token.Type.IN));

        // Inputs are lists, and each expects its item count: {3, 8} expects 2 and {6} expects 1.
        // Hidden cases include a list of zeros, {0, 0}, which expects 2, so the count is of items
        // and not of values.
        problems.add(StoryProblem.withDisplayedExamples(problems.size(), 1, "Length",
                new Integer[]{3, 8}, 2, new Integer[]{4, 5, 3}, 3,
                new Integer[]{6}, 1)
                .andHiddenExamples(new Integer[]{6, 1, 0, 0}, 4, new Integer[]{0}, 1,
                        new Integer[]{0, 0}, 2)
                .addIncludedTokens(includedTokens)
                .addIncludedTokenTypes(includedTokenTypes)
                .addNewGivenTokens(givenTokens)
                .addGivenTokenUsageComment("// for every item in input (as var_a)\n// add it to var_b")
                .addGivenTokenUsage(HackSyntaxStyler.createSpannable("foreach var_a in input { var_b = var_b + var_a ; }"))
                .addRewards(new MethodToken(Method.LENGTH))
                .addRewardUsageComment("// number of items inside input")
                .addRewardUsage(HackSyntaxStyler.createSpannable("input . length ;")));

        // LENGTH, the reward of the puzzle above, joins the tokens, together with DOT, PUSH and
        // both bracket and parenthesis types.
        includedTokenTypes.add(Token.Type.DOT);
        includedTokens.add(new MethodToken(Method.LENGTH));
        includedTokens.add(new MethodToken(Method.PUSH));
        includedTokenTypes.add(Token.Type.OPEN_BRACKET);
        includedTokenTypes.add(Token.Type.CLOSE_BRACKET);
        includedTokenTypes.add(Token.Type.OPEN_PARENTHESIS);
        includedTokenTypes.add(Token.Type.CLOSE_PARENTHESIS);

        givenTokens.clear();
        givenTokens.add(new Token(Token.Type.DOT));
        givenTokens.add(new Token(Token.Type.OPEN_BRACKET));
        givenTokens.add(new Token(Token.Type.CLOSE_BRACKET));
        givenTokens.add(new MethodToken(Method.PUSH));

        // Here the input is a number and the result is a list from 0 up to one less than it: 5
        // expects {0, 1, 2, 3, 4}, and 0 expects the empty list. The reward is pop.
        problems.add(StoryProblem.withDisplayedExamples(problems.size(), 1, "Push it",
                5, new Integer[]{0, 1, 2, 3, 4}, 2, new Integer[]{0, 1}, 0,
                new Integer[]{})
                .andHiddenExamples(3, new Integer[]{0, 1, 2}, 8, new Integer[]{0, 1, 2, 3, 4, 5, 6, 7},
                        1, new Integer[]{0})
                .addIncludedTokens(includedTokens)
                .addIncludedTokenTypes(includedTokenTypes)
                .addNewGivenTokens(givenTokens)
                .addGivenTokenUsageComment("// inserts 42 at then end of input")
                .addGivenTokenUsage(HackSyntaxStyler.createSpannable("input . push ( 42 ) ;"))
                .addRewards(new MethodToken(Method.POP))
                .addRewardUsageComment("// removes and returns last element")
                .addRewardUsage(HackSyntaxStyler.createSpannable("input . pop ;")));

        // POP, just rewarded, is allowed from the next puzzle on.
        includedTokens.add(new MethodToken(Method.POP));

        // Second number 2 starts here. Each two-item list expects its larger value: {3, 1} expects
        // 3. The hidden {1, 1} expects 1. The rewards are max and min.
        problems.add(StoryProblem.withDisplayedExamples(problems.size(), 2, "Max",
                new Integer[]{3, 8}, 8, new Integer[]{3, 1}, 3, new Integer[]{0, 99}, 99)
                .andHiddenExamples(new Integer[]{1, 2}, 2, new Integer[]{1, 1}, 1, new Integer[]{98, 97}, 98)
                .addIncludedTokens(includedTokens)
                .addIncludedTokenTypes(includedTokenTypes)
                .addRewards(new FunctionToken(Function.MAX), new FunctionToken(Function.MIN))
                .addRewardUsageComment("// max between 8 and 42")
                .addRewardUsage(HackSyntaxStyler.createSpannable("max ( 8 , 42 ) ;")));

        // Both rewards from the two-item maximum puzzle become allowed.
        includedTokens.add(new FunctionToken(Function.MAX));
        includedTokens.add(new FunctionToken(Function.MIN));

        // This extends the maximum to lists of any length: {9, 42, 7, 13} expects 42. Hidden cases
        // cover a single item and lists of only zeros, where {0, 0, 0, 0, 1} expects 1.
        problems.add(StoryProblem.withDisplayedExamples(problems.size(), 2, "Maxxxx",
                new Integer[]{3, 1, 8, 0, 2}, 8, new Integer[]{1, 3, 2}, 3,
                new Integer[]{9, 42, 7, 13}, 42)
                .andHiddenExamples(new Integer[]{0}, 0, new Integer[]{1}, 1,
                        new Integer[]{0, 0, 0, 0}, 0, new Integer[]{0, 0, 0, 0, 1}, 1)
                .addIncludedTokens(includedTokens)
                .addIncludedTokenTypes(includedTokenTypes));

        // Odd numbers expect 1 and even numbers expect 0, so 5 gives 1 and 42 gives 0. The reward
        // is mod, shown with mod(42, 8).
        problems.add(StoryProblem.withDisplayedExamples(problems.size(), 2, "This is odd",
                5, 1, 7, 1, 2, 0)
                .andHiddenExamples(9, 1, 10, 0, 13, 1, 42, 0, 53, 1)
                .addIncludedTokens(includedTokens)
                .addIncludedTokenTypes(includedTokenTypes)
                .addRewards(new FunctionToken(Function.MOD))
                .addRewardUsageComment("// 42 modulo 8")
                .addRewardUsage(HackSyntaxStyler.createSpannable("mod ( 42 , 8 ) ;")));

        // MOD is allowed, and STRING becomes an allowed type. The only given token is a string
        // literal.
        includedTokens.add(new FunctionToken(Function.MOD));
        includedTokenTypes.add(Token.Type.STRING);

        givenTokens.clear();
        givenTokens.add(new StringToken("a-z"));

        // Inputs are character lists, and the result is true when the list reads the same both
        // ways: kayak gives true and cat gives false. A single character gives true. The hidden
        // {a, x, y, a} gives false, because its ends match but its middle does not.
        problems.add(StoryProblem.withDisplayedExamples(problems.size(), 2, "A man, a plan, a canal: Panama",
                new Character[]{'c', 'a', 't'}, false, new Character[]{'k', 'a', 'y', 'a', 'k'}, true,
                new Character[]{'b', 'o', 'b'}, true)
                .andHiddenExamples(new Character[]{'a'}, true, new Character[]{'b', 'b'}, true,
                        new Character[]{'e', 'f', 'f', 'e'}, true, new Character[]{'c', 'c', 'd', 'd'}, false,
                        new Character[]{'g', 'h', 'g', 'h'}, false, new Character[]{'a', 'x', 'y', 'a'}, false,
                        new Character[]{'x', 'y'}, false)
                .addIncludedTokens(includedTokens)
                .addIncludedTokenTypes(includedTokenTypes)
                .addNewGivenTokens(givenTokens));

        // Second number 3 starts here. Each list expects the same letters in ascending order: {z,
        // e, b} expects {b, e, z}, and an already sorted list comes back unchanged. The reward is
        // sort.
        problems.add(StoryProblem.withDisplayedExamples(problems.size(), 3, "Bring some order",
                new Character[]{'c', 'b', 'a'}, new Character[]{'a', 'b', 'c'},
                new Character[]{'d', 'g', 'e', 'h', 'f'}, new Character[]{'d', 'e', 'f', 'g', 'h'},
                new Character[]{'z', 'x', 'y', 'w'}, new Character[]{'w', 'x', 'y', 'z'})
                .andHiddenExamples(new Character[]{'a'}, new Character[]{'a'},
                        new Character[]{'z', 'a'}, new Character[]{'a', 'z'},
                        new Character[]{'x', 'a', 'g', 'd'}, new Character[]{'a', 'd', 'g', 'x'},
                        new Character[]{'a', 'c', 'd', 'f'}, new Character[]{'a', 'c', 'd', 'f'},
                        new Character[]{'z', 'e', 'b'}, new Character[]{'b', 'e', 'z'})
                .addIncludedTokens(includedTokens)
                .addIncludedTokenTypes(includedTokenTypes)
                .addRewards(new MethodToken(Method.SORT))
                .addRewardUsageComment("// sort the list")
                .addRewardUsage(HackSyntaxStyler.createSpannable("input . sort ;")));

        includedTokens.add(new MethodToken(Method.SORT));

        // Each result lists, in order, the values from 0 up to the input's largest value that are
        // absent from the input. {0, 3, 2} expects {1}, {4, 2, 3} expects {0, 1}, and {2, 1, 0}
        // expects the empty list.
        problems.add(StoryProblem.withDisplayedExamples(problems.size(), 3, "Missing numbers",
                new Integer[]{0, 3, 2}, new Integer[]{1}, new Integer[]{1, 3}, new Integer[]{0, 2},
                new Integer[]{4, 2, 3}, new Integer[]{0, 1})
                .andHiddenExamples(new Integer[]{0}, new Integer[]{},
                        new Integer[]{2}, new Integer[]{0, 1},
                        new Integer[]{2, 0}, new Integer[]{1},
                        new Integer[]{2, 1, 0}, new Integer[]{})
                .addIncludedTokens(includedTokens)
                .addIncludedTokenTypes(includedTokenTypes));

        // Each input is a group of two or more character lists. The result is true when every list
        // holds the same letters in some order, as ate, eat and tea do. Lists of different
        // lengths, such as {a, b} and {a, b, c}, give false.
        problems.add(StoryProblem.withDisplayedExamples(problems.size(), 3, "Anagrams",
                new Object[]{new Character[]{'d', 'a', 'd'}, new Character[]{'a', 'd', 'd'}}, true,
                new Object[]{new Character[]{'a', 't', 'e'}, new Character[]{'e', 'a', 't'}, new Character[]{'t', 'e', 'a'}}, true,
                new Object[]{new Character[]{'n', 'o', 't'}, new Character[]{'o', 'n', 'e'}}, false)
                .andHiddenExamples(new Object[]{new Character[]{'a', 'b', 'c'}, new Character[]{'b', 'c', 'a'}}, true,
                        new Object[]{new Character[]{'a'}, new Character[]{'a'}}, true,
                        new Object[]{new Character[]{'a', 'b'}, new Character[]{'a', 'b', 'c'}}, false,
                        new Object[]{new Character[]{'a', 'b'}, new Character[]{'c', 'd'}, new Character[]{'e', 'f'}}, false,
                        new Object[]{new Character[]{'a', 'b', 'c'}, new Character[]{'a', 'b', 'a'}}, false)
                .addIncludedTokens(includedTokens)
                .addIncludedTokenTypes(includedTokenTypes));

        // Inputs are lists of 0s and 1s read from left to right as a base-2 number. {1, 0, 1}
        // expects 4 + 0 + 1 = 5, and {0, 0} expects 0.
        problems.add(StoryProblem.withDisplayedExamples(problems.size(), 4, "110101110101000101",
                new Integer[]{1, 0, 1}, 5, new Integer[]{0, 1, 0}, 2, new Integer[]{1, 1, 0}, 6)
                .andHiddenExamples(new Integer[]{0}, 0, new Integer[]{1}, 1, new Integer[]{1, 0}, 2,
                        new Integer[]{1, 1}, 3, new Integer[]{1, 0, 0}, 4, new Integer[]{1, 1, 1}, 7,
                        new Integer[]{0, 0}, 0)
                .addIncludedTokens(includedTokens)
                .addIncludedTokenTypes(includedTokenTypes));

        // The result is true for primes. 1 expects false, 2 expects true and 29 expects true.
        problems.add(StoryProblem.withDisplayedExamples(problems.size(), 4, "Prime",
                3, true, 12, false, 17, true)
                .andHiddenExamples(1, false, 2, true, 5, true, 6, false, 10, false, 13, true,
                        18, false, 19, true, 29, true)
                .addIncludedTokens(includedTokens)
                .addIncludedTokenTypes(includedTokenTypes));

        // The result is true when no letter is smaller than the letter before it. In forty each
        // letter follows the one before, repeated letters as in yyy still give true, and {g, d}
        // gives false.
        problems.add(StoryProblem.withDisplayedExamples(problems.size(), 4, "Number in order",
                new Character[]{'f', 'o', 'r', 't', 'y'}, true,
                new Character[]{'d', 'o', 's'}, true,
                new Character[]{'q', 'u', 'a', 't', 'r', 'e'}, false)
                .andHiddenExamples(new Character[]{'a', 'b', 'c'}, true,
                        new Character[]{'x'}, true,
                        new Character[]{'g', 'd'}, false,
                        new Character[]{'y', 'y', 'y'}, true,
                        new Character[]{'z', 'a', 'j'}, false)
                .addIncludedTokens(includedTokens)
                .addIncludedTokenTypes(includedTokenTypes));

        // INSERT and REMOVE are both allowed and given, with no reward. The same set carries on
        // unchanged to later puzzles.
        includedTokens.add(new MethodToken(Method.INSERT));
        includedTokens.add(new MethodToken(Method.REMOVE));

        givenTokens.clear();
        givenTokens.add(new MethodToken(Method.INSERT));
        givenTokens.add(new MethodToken(Method.REMOVE));

        // Second number 5 starts here. Each result holds every value from 0 up to the input's
        // largest value: {1, 2} expects {0, 1, 2}, and the hidden {7} expects 0 through 7.
        problems.add(StoryProblem.withDisplayedExamples(problems.size(), 5, "Complete",
                new Integer[]{0, 1}, new Integer[]{0, 1}, new Integer[]{1, 2}, new Integer[]{0, 1, 2},
                new Integer[]{3, 4, 5}, new Integer[]{0, 1, 2, 3, 4, 5})
                .andHiddenExamples(new Integer[]{0}, new Integer[]{0}, new Integer[]{1}, new Integer[]{0, 1},
                        new Integer[]{2, 3}, new Integer[]{0, 1, 2, 3}, new Integer[]{7}, new Integer[]{0, 1, 2, 3, 4, 5, 6, 7})
                .addIncludedTokens(includedTokens)
                .addIncludedTokenTypes(includedTokenTypes)
                .addNewGivenTokens(givenTokens)
                .addGivenTokenUsageComment("// insert at position 2")
                .addGivenTokenUsage(HackSyntaxStyler.createSpannable("input . insert ( 2 , var_a ) ;")));

        // The result is true when the parentheses pair up in order. A lone opener or closer gives
        // false, and {')', '('} gives false even though the counts match.
        problems.add(StoryProblem.withDisplayedExamples(problems.size(), 5, "Match",
                new Character[]{'(', ')'}, true,
                new Character[]{'(', '(', ')'}, false,
                new Character[]{'(', '(', ')', ')'}, true)
                .andHiddenExamples(new Character[]{'('}, false,
                        new Character[]{')'}, false,
                        new Character[]{'(', ')', '(', ')'}, true,
                        new Character[]{')', '('}, false,
                        new Character[]{'(', '('}, false)
                .addIncludedTokens(includedTokens)
                .addIncludedTokenTypes(includedTokenTypes));

        // Each input expects its first item moved to the end: {3, 8, 4} expects {8, 4, 3}, and {1,
        // 1, 2, 2} expects {1, 2, 2, 1}. The reward is sort_with, which takes a comparison
        // function.
        problems.add(StoryProblem.withDisplayedExamples(problems.size(), 5, "Rotate",
                new Integer[]{2, 5}, new Integer[]{5, 2},
                new Integer[]{3, 8, 4}, new Integer[]{8, 4, 3},
                new Integer[]{6, 2, 9, 1}, new Integer[]{2, 9, 1, 6})
                .andHiddenExamples(new Integer[]{1}, new Integer[]{1},
                        new Integer[]{1, 1}, new Integer[]{1, 1},
                        new Integer[]{1, 2, 3}, new Integer[]{2, 3, 1},
                        new Integer[]{4, 5, 6, 7, 8}, new Integer[]{5, 6, 7, 8, 4},
                        new Integer[]{1, 1, 2, 2}, new Integer[]{1, 2, 2, 1})
                .addIncludedTokens(includedTokens)
                .addIncludedTokenTypes(includedTokenTypes)
                .addRewards(new MethodToken(Method.SORT_WITH))
                .addRewardUsageComment("// revert sort")
                .addRewardUsage(HackSyntaxStyler.createSpannable("input . sort_with ( function var_a , var_b -> var_a > var_b ) ;")));

        includedTokens.add(new MethodToken(Method.SORT_WITH));

        // Second number 6 starts here. Each item expects to grow by one, so {3, 6, 8} expects {4,
        // 7, 9}. The reward is map, whose usage shows the function-definition and arrow syntax.
        problems.add(StoryProblem.withDisplayedExamples(problems.size(), 6, "Add one",
                new Integer[]{0, 1}, new Integer[]{1, 2},
                new Integer[]{1, 2}, new Integer[]{2, 3},
                new Integer[]{3, 6, 8}, new Integer[]{4, 7, 9})
                .andHiddenExamples(new Integer[]{0}, new Integer[]{1},
                        new Integer[]{1}, new Integer[]{2},
                        new Integer[]{2, 3}, new Integer[]{3, 4},
                        new Integer[]{0, 99}, new Integer[]{1, 100})
                .addIncludedTokens(includedTokens)
                .addIncludedTokenTypes(includedTokenTypes)
                .addRewards(new MethodToken(Method.MAP))
                .addRewardUsageComment("// increment each element")
                .addRewardUsage(HackSyntaxStyler.createSpannable("input . map ( function var_a -> var_a = var_a + 1 ) ;")));

        // Function definitions, arrows, MAP and the first custom function token become allowed.
        // The CUSTOM_FUNCTION type itself is only added before the nested-list puzzle.
        includedTokenTypes.add(Token.Type.FUNCTION_DEFINITION);
        includedTokenTypes.add(Token.Type.ARROW);
        includedTokens.add(new MethodToken(Method.MAP));
        includedTokens.add(new CustomFunctionToken(CustomFunction.F1));

        givenTokens.clear();
        givenTokens.add(new Token(Token.Type.FUNCTION_DEFINITION));
        givenTokens.add(new Token(Token.Type.ARROW));
        givenTokens.add(new CustomFunctionToken(CustomFunction.F1));

        // Each number maps to a boolean in a list of the same length. Here 0 counts as true, since
        // the hidden {0, 13} expects {true, true}, while -4 expects false.
        problems.add(StoryProblem.withDisplayedExamples(problems.size(), 6, "Positivity",
                new Integer[]{1}, new Boolean[]{true},
                new Integer[]{-1, 1}, new Boolean[]{false, true},
                new Integer[]{1, -1, 1}, new Boolean[]{true, false, true})
                .andHiddenExamples(new Integer[]{-1}, new Boolean[]{false},
                        new Integer[]{0, 13}, new Boolean[]{true, true},
                        new Integer[]{9, -4, -2}, new Boolean[]{true, false, false})
                .addIncludedTokens(includedTokens)
                .addIncludedTokenTypes(includedTokenTypes)
                .addNewGivenTokens(givenTokens)
                .addGivenTokenUsageComment("// custom function")
                .addGivenTokenUsage(HackSyntaxStyler.createSpannable("function f1 var_a , var_b { return var_a * var_b ; }")));

        // Inputs are lists of points. The result is the point closest to the origin: from {0, 2}
        // and {3, 0} the first wins, at distance 2 against 3. From {3, 3}, {2, 3} and {2, 2} the
        // result is {2, 2}.
        problems.add(StoryProblem.withDisplayedExamples(problems.size(), 6, "Nearest to [0, 0]",
                new Object[]{new Integer[]{10, 12}, new Integer[]{2, 3}}, new Integer[]{2, 3},
                new Object[]{new Integer[]{5, 3}, new Integer[]{15, 0}}, new Integer[]{5, 3},
                new Object[]{new Integer[]{12, 3}, new Integer[]{6, 15}, new Integer[]{1, 2}}, new Integer[]{1, 2})
                .andHiddenExamples(new Object[]{new Integer[]{0, 0}, new Integer[]{2, 3}}, new Integer[]{0, 0},
                        new Object[]{new Integer[]{0, 2}, new Integer[]{3, 0}}, new Integer[]{0, 2},
                        new Object[]{new Integer[]{3, 3}, new Integer[]{2, 3}, new Integer[]{2, 2}}, new Integer[]{2, 2})
                .addIncludedTokens(includedTokens)
                .addIncludedTokenTypes(includedTokenTypes));

        // Second number 7 starts here. Each pair of digit lists expects the digits of their sum:
        // {1, 2} and {1, 9} give 12 + 19 = 31, so {3, 1}. Lists of unequal length also appear, as
        // {3} plus {1, 2} gives {1, 5}.
        problems.add(StoryProblem.withDisplayedExamples(problems.size(), 7, "Addition",
                new Object[]{new Integer[]{2}, new Integer[]{3}}, new Integer[]{5},
                new Object[]{new Integer[]{1, 2}, new Integer[]{1, 9}}, new Integer[]{3, 1},
                new Object[]{new Integer[]{3}, new Integer[]{1, 2}}, new Integer[]{1, 5})
                .andHiddenExamples(new Object[]{new Integer[]{1, 2}, new Integer[]{1, 3}}, new Integer[]{2, 5},
                        new Object[]{new Integer[]{2, 8}, new Integer[]{3, 6}}, new Integer[]{6, 4})
                .addIncludedTokens(includedTokens)
                .addIncludedTokenTypes(includedTokenTypes));

        // Like the earlier matching puzzle, but with square brackets too, and each closer must
        // match the most recent open kind. {'(', '[', ')', ']'} gives false even though every kind
        // is balanced in count.
        problems.add(StoryProblem.withDisplayedExamples(problems.size(), 7, "Match 2",
                new Character[]{'(', ')'}, true,
                new Character[]{'(', '[', ')', ']'}, false,
                new Character[]{'(', '[', ']', ')'}, true)
                .andHiddenExamples(new Character[]{'('}, false,
                        new Character[]{'['}, false,
                        new Character[]{')'}, false,
                        new Character[]{']'}, false,
                        new Character[]{'[', ']'}, true,
                        new Character[]{'(', ')', '[', ']'}, true,
                        new Character[]{'(', '[', ']', ')'}, true,
                        new Character[]{'[', '('}, false,
                        new Character[]{']', '['}, false,
                        new Character[]{')', '('}, false,
                        new Character[]{'(', '('}, false)
                .addIncludedTokens(includedTokens)
                .addIncludedTokenTypes(includedTokenTypes));

        // IS_LIST is given, and addAll copies the buffer's tokens into the shared list so it also
        // stays allowed for later puzzles.
        givenTokens.clear();
        givenTokens.add(new MethodToken(Method.IS_LIST));

        includedTokens.addAll(givenTokens);
        includedTokenTypes.add(Token.Type.CUSTOM_FUNCTION);

        // Second number 8 starts here. Inputs nest lists inside lists, and each expects all
        // numbers flattened in left-to-right order. {{1, 2}, {{3, 4}, 5}} expects {1, 2, 3, 4, 5},
        // while a flat list or the empty list comes back unchanged.
        problems.add(StoryProblem.withDisplayedExamples(problems.size(), 8, "Tree",
                new Object[]{new Integer[]{1, 2}, new Object[]{new Integer[]{3, 4}, 5}}, new Integer[]{1, 2, 3, 4, 5},
                new Object[]{new Integer[]{1, 2, 3}, new Object[]{new Integer[]{4}, 5}}, new Integer[]{1, 2, 3, 4, 5},
                new Object[]{new Integer[]{1}, 2, new Object[]{new Integer[]{3, 4, 5}}}, new Integer[]{1, 2, 3, 4, 5})
                .andHiddenExamples(new Object[]{new Integer[]{2, 3}, new Object[]{new Integer[]{4, 5}, 6}}, new Integer[]{2, 3, 4, 5, 6},
                        new Integer[]{1}, new Integer[]{1},
                        new Integer[]{}, new Integer[]{},
                        new Integer[]{1, 2}, new Integer[]{1, 2},
                        new Object[]{new Integer[]{10, 20, 30}, new Object[]{new Integer[]{40}, 50}}, new Integer[]{10, 20, 30, 40, 50})
                .addIncludedTokens(includedTokens)
                .addIncludedTokenTypes(includedTokenTypes)
                .addNewGivenTokens(givenTokens)
                .addGivenTokenUsageComment("// true if input is a list")
                .addGivenTokenUsage(HackSyntaxStyler.createSpannable("input . is_list ;")));

        // The drawing function and the two size functions are given, then copied into the shared
        // list the same way IS_LIST was.
        givenTokens.clear();
        givenTokens.add(new FunctionToken(Function.DRAW));
        givenTokens.add(new FunctionToken(Function.WIDTH));
        givenTokens.add(new FunctionToken(Function.HEIGHT));

        includedTokens.addAll(givenTokens);

        // Each expected result is a drawing surface built from a draw at the input's own two
        // coordinates, so {2, 3} expects the surface from fromDrawingAt(2, 3). It is the last
        // puzzle, with second number 9.
        problems.add(StoryProblem.withDisplayedExamples(problems.size(), 9, "Draw",
                new Integer[]{1, 2}, ProblemOutputDrawingSurface.fromDrawingAt(1, 2),
                new Integer[]{3, 4}, ProblemOutputDrawingSurface.fromDrawingAt(3, 4),
                new Integer[]{0, 0}, ProblemOutputDrawingSurface.fromDrawingAt(0, 0))
                .andHiddenExamples(new Integer[]{2, 3}, ProblemOutputDrawingSurface.fromDrawingAt(2, 3),
                        new Integer[]{1, 1}, ProblemOutputDrawingSurface.fromDrawingAt(1, 1),
                        new Integer[]{1, 3}, ProblemOutputDrawingSurface.fromDrawingAt(1, 3),
                        new Integer[]{5, 2}, ProblemOutputDrawingSurface.fromDrawingAt(5, 2),
                        new Integer[]{5, 6}, ProblemOutputDrawingSurface.fromDrawingAt(5, 6))
                .addIncludedTokens(includedTokens)
                .addIncludedTokenTypes(includedTokenTypes)
                .addNewGivenTokens(givenTokens)
                .addGivenTokenUsageComment("// draw a pixel in the middle of the screen")
                .addGivenTokenUsage(HackSyntaxStyler.createSpannable("draw ( width ( ) / 2 , height ( ) / 2 ) ;")));

    }

    /**
     * Returns the backing list itself rather than a copy, so a change made by one caller is seen
     * by all callers and by the other getters.
     */
    public static List<StoryProblem> getProblems() {
        return problems;
    }

    /**
     * Both ends are inclusive, so getProblems(2, 4) returns three puzzles. If from is greater than
     * to the result is empty, and any index outside 0 to 27 throws IndexOutOfBoundsException from
     * getProblem.
     */
    public static List<StoryProblem> getProblems(int from, int to) {
        ArrayList<StoryProblem> sublist = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            sublist.add(getProblem(i));
        }
        return sublist;
    }

    /**
     * Scans the whole list in order and keeps the entries whose getScenarioIndex equals the
     * argument, so the result keeps catalogue order. An unmatched value yields an empty list
     * rather than an error.
     */
    public static List<StoryProblem> getProblemsForScenario(int scenarioIndex) {
        ArrayList<StoryProblem> sublist = new ArrayList<>();
        for (int i = 0; i < getProblems().size(); i++) {
            if(getProblem(i).getScenarioIndex() == scenarioIndex) {
                sublist.add(getProblem(i));
            }
        }
        return sublist;
    }

    /**
     * Indexes straight into the list, so any value outside 0 to size minus one throws
     * IndexOutOfBoundsException.
     */
    public static StoryProblem getProblem(int i) {
        return problems.get(i);
    }

    /**
     * A new Random is made on each call, and nextInt(size) picks a position from 0 to size minus
     * one with equal chance. The list is filled at class load, so size is never zero here.
     */
    public static StoryProblem getRandomProblem() {
        return problems.get(new Random().nextInt(problems.size()));
    }
}
