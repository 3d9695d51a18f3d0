/*
 * An else statement: the keyword and an indented block, with no header line.
 */
package com.daltavik.ui.view.statement;

import android.content.Context;

import com.daltavik.interpreter.lexer.Token;

public class ElseStatementView extends KeywordStatementView {

    public ElseStatementView(Context context) {
        super(context, Token.Type.ELSE);
    }
}
