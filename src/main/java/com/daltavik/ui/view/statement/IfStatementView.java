/*
 * An if statement: the condition header and the indented block it guards.
 */
package com.daltavik.ui.view.statement;

import android.content.Context;

import com.daltavik.interpreter.lexer.Token;

public class IfStatementView extends KeywordStatementView {

    public IfStatementView(Context context) {
        super(context, Token.Type.IF);
    }
}
