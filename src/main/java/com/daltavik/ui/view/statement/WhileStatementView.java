/*
 * A while statement: the header holds the loop condition and the indented block the loop body.
 */
package com.daltavik.ui.view.statement;

import android.content.Context;

import com.daltavik.interpreter.lexer.Token;

public class WhileStatementView extends KeywordStatementView {

    public WhileStatementView(Context context) {
        super(context, Token.Type.WHILE);
    }
}
