/*
 * Turns code into coloured text for the editor. A source string is first split by Lexer.tokenize.
 * Each token's text is then appended with a foreground colour span chosen by its type, and the
 * tokens are separated by single spaces.
 */
package com.daltavik.ui.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.daltavik.interpreter.lexer.Lexer;
import com.daltavik.interpreter.lexer.Token;

import java.util.List;

/**
 * Colours code by the kind of each token.
 */
public final class HackSyntaxStyler {

    private HackSyntaxStyler() {}

    public static CharSequence createSpannable(String code) {
        return createSpannable(Lexer.tokenize(code));
    }

    public static CharSequence createSpannable(List<Token> tokens) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (Token token : tokens) {
            // start is taken before appending, so the span covers only this token's text and not
            // the space after it. EXCLUSIVE_EXCLUSIVE keeps the span from growing over text
            // inserted at its edges.
            int start = text.length();
            text.append(token.getText());
            text.setSpan(new ForegroundColorSpan(getColor(token.getType())), start, text.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Every token is followed by one space, the last one included. Three tokens give three
            // spaced words and a trailing space; an empty list gives empty text.
            text.append(' ');
        }
        return text;
    }

    /**
     * Each type maps to a fully opaque ARGB colour int. Keywords, variables, literals and
     * functions each share one colour. Any other type, such as braces or semicolons, takes the
     * default.
     */
    public static int getColor(Token.Type type) {
        switch (type) {
            case IF: case ELSE: case WHILE: case FOREACH: case IN: case RETURN: case FUNCTION_DEFINITION:
                return 0xFFFF79C6;
            case VARIABLE:
                return 0xFF8BE9FD;
            case NUMBER: case STRING: case BOOLEAN:
                return 0xFFFFB86C;
            case FUNCTION: case METHOD: case CUSTOM_FUNCTION:
                return 0xFF50FA7B;
            default:
                return 0xFFF8F8F2;
        }
    }
}
