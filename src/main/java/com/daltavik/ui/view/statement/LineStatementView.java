/*
 * A single editable line that is also a statement. It is its own active view and unhighlights
 * itself. It adds its tokens followed by a semicolon, so even an empty line adds a lone semicolon.
 */
package com.daltavik.ui.view.statement;

import android.content.Context;

import com.daltavik.interpreter.lexer.Token;
import com.daltavik.ui.view.AbstractEditableView;

import java.util.List;

/**
 * A line of a block: an expression or a return, ended by ;.
 */
public class LineStatementView extends AbstractEditableView implements StatementView {

    public LineStatementView(Context context) {
        super(context);
    }

    @Override
    public AbstractEditableView getActiveView() {
        return this;
    }

    @Override
    public void unHighlightActiveView() {
        setHighlighted(false);
    }

    @Override
    public void appendCode(List<Token> code) {
        code.addAll(getTokens());
        code.add(new Token(Token.Type.SEMICOLON));
    }
}
