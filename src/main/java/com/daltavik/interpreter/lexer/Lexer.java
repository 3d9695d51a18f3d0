/*
 * Scans code text left to right into tokens, skipping whitespace, so spacing is optional. Digit
 * runs become number tokens and a double-quoted span becomes a string token; letter runs and
 * operator signs are looked up in one table of every fixed token, built once from each token
 * type's tokens. Any word or sign missing from the table is an error.
 */
package com.daltavik.interpreter.lexer;

import com.daltavik.interpreter.InterpreterException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns code text, spaced or compact, into tokens.
 */
public final class Lexer {

    /**
     * The first prefix match wins, so two-character signs come first: with "<" ahead of "<=",
     * "a<=b" would lex as "<" then "=".
     */
    private static final String[] OPERATORS = {"++", "--", "->", "==", "!=", "<=", ">=", "&&", "||",
            "+", "-", "*", "/", "<", ">", "=", "!", "(", ")", "[", "]", "{", "}", ",", ".", ";"};
    private static final Map<String, Token> WORDS = new HashMap<>();

    static {
        for (Token.Type type : Token.Type.values()) {
            // Numbers and strings have open-ended text, so they are read directly rather than from
            // the table.
            if (type != Token.Type.NUMBER && type != Token.Type.STRING) {
                for (Token token : type.getTokens()) {
                    // Keyed by text, so every occurrence of a word returns the same token object,
                    // and a later type with the same text replaces an earlier entry.
                    WORDS.put(token.getText(), token);
                }
            }
        }
    }

    private Lexer() {}

    public static List<Token> tokenize(String code) {
        List<Token> tokens = new ArrayList<>();
        int i = 0;
        next:
        while (i < code.length()) {
            char c = code.charAt(i);
            int start = i;
            if (Character.isWhitespace(c)) {
                i++;
            } else if (Character.isDigit(c)) {
                while (i < code.length() && Character.isDigit(code.charAt(i))) i++;
                // Digits only: "12ab" lexes as the number 12 followed by the word ab.
                tokens.add(new Token(Token.Type.NUMBER, code.substring(start, i)));
            } else if (Character.isLetter(c)) {
                while (i < code.length() && (Character.isLetterOrDigit(code.charAt(i)) || code.charAt(i) == '_')) i++;
                // A word may continue with digits and underscores but must start with a letter.
                tokens.add(word(code.substring(start, i)));
            } else if (c == '"') {
                // indexOf gives -1 when no closing quote follows, making i 0, which the next check
                // reports; with no escapes, the text ends at the next quote.
                i = code.indexOf('"', start + 1) + 1;
                if (i == 0) {
                    throw new InterpreterException("Text without closing \"");
                }
                tokens.add(new StringToken(code.substring(start + 1, i - 1)));
            } else {
                for (String operator : OPERATORS) {
                    if (code.startsWith(operator, i)) {
                        tokens.add(word(operator));
                        i += operator.length();
                        continue next;
                    }
                }
                throw new InterpreterException("Unknown sign " + c);
            }
        }
        return tokens;
    }

    private static Token word(String text) {
        Token token = WORDS.get(text);
        if (token == null) {
            throw new InterpreterException("Unknown word " + text);
        }
        return token;
    }
}
