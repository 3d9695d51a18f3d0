/*
 * Defines the language's words as a type plus the text shown on its key. Each Type either carries
 * one fixed key text or lists several tokens through getTokens, which builds them from enums such
 * as Variable and Method. StoryProblem.getKeys gathers these tokens into a LinkedHashSet, so
 * equals and hashCode decide which keys count as duplicates.
 */
package com.daltavik.interpreter.lexer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A key of the Hackpad and a word of the language. Tokens are equal when type and text are.
 */
public class Token {

    /**
     * text is the single key text for types with one fixed key; it is null for types whose tokens
     * carry their own text, which getTokens supplies instead.
     */
    public enum Type {
        NUMBER("0-9"), STRING(null), BOOLEAN(null), VARIABLE(null), ARITHMETIC_OPERATOR(null),
        COMPARATOR(null), LOGICAL_OPERATOR(null), SUFFIX_OPERATOR(null), UNARY_OPERATOR("!"),
        FUNCTION(null), METHOD(null), CUSTOM_FUNCTION(null), ASSIGN("="), IF("if"), ELSE("else"),
        WHILE("while"), FOREACH("foreach"), IN("in"), RETURN("return"),
        FUNCTION_DEFINITION("function"), ARROW("->"), COMMA(","), DOT("."), OPEN_BRACKET("["),
        CLOSE_BRACKET("]"), OPEN_PARENTHESIS("("), CLOSE_PARENTHESIS(")"), OPEN_BRACE("{"),
        CLOSE_BRACE("}"), SEMICOLON(";");

        private final String text;

        Type(String text) {
            this.text = text;
        }

        /**
         * Every token of this type, each once: the keys that the type puts on the Hackpad.
         */
        public List<Token> getTokens() {
            // Builds new tokens on each call, one per value of the backing enum, in that enum's
            // order.
            List<Token> tokens = new ArrayList<>();
            switch (this) {
                // One STRING key stands for any text: StringToken quotes it, so the key reads
                // "a-z".
                case STRING: tokens.add(new StringToken("a-z")); break;
                case BOOLEAN: tokens.addAll(Arrays.asList(new BooleanToken(true), new BooleanToken(false))); break;
                case VARIABLE: for (Variable v : Variable.values()) tokens.add(new VariableToken(v)); break;
                case ARITHMETIC_OPERATOR: for (ArithmeticOperator o : ArithmeticOperator.values()) tokens.add(new ArithmeticOperatorToken(o)); break;
                case COMPARATOR: for (Comparator c : Comparator.values()) tokens.add(new ComparatorToken(c)); break;
                case LOGICAL_OPERATOR: tokens.addAll(Arrays.asList(new Token(this, "&&"), new Token(this, "||"))); break;
                case SUFFIX_OPERATOR: for (SuffixOperator o : SuffixOperator.values()) tokens.add(new SuffixOperatorToken(o)); break;
                case FUNCTION: for (Function f : Function.values()) tokens.add(new FunctionToken(f)); break;
                case METHOD: for (Method m : Method.values()) tokens.add(new MethodToken(m)); break;
                case CUSTOM_FUNCTION: for (CustomFunction f : CustomFunction.values()) tokens.add(new CustomFunctionToken(f)); break;
                // Every other type gives one token with the type's own text, e.g. IF gives "if"
                // and NUMBER gives "0-9".
                default: tokens.add(new Token(this));
            }
            return tokens;
        }
    }

    private final Type type;
    private final String text;

    public Token(Type type) {
        // Takes the type's fixed text, e.g. new Token(Type.COMMA) has text ",".
        this(type, type.text);
    }

    public Token(Type type, String text) {
        this.type = type;
        this.text = text;
    }

    public Type getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object o) {
        // The subclass does not matter: a MethodToken for PUSH equals new Token(Type.METHOD,
        // "push"), because only type and text are compared.
        return o instanceof Token && ((Token) o).type == type && ((Token) o).text.equals(text);
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal tokens hash alike and sets can drop
        // repeats.
        return type.hashCode() * 31 + text.hashCode();
    }

    @Override
    public String toString() {
        return text;
    }
}
