/*
 * Holds the header tokens of a keyword statement and adds them unchanged, with no semicolon. The
 * keyword statement places the brace and block after them.
 */
package com.daltavik.ui.view.statement;

import android.content.Context;

import com.daltavik.interpreter.lexer.Token;
import com.daltavik.ui.view.AbstractEditableView;

import java.util.List;

/**
 * The line after a statement's keyword: a condition, "var_a in input" or "f1 var_a".
 */
public class HeaderView extends AbstractEditableView {

    public HeaderView(Context context) {
        super(context);
    }

    @Override
    public void appendCode(List<Token> code) {
        code.addAll(getTokens());
    }
}
