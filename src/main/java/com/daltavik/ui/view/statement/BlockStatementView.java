/*
 * Stacks statements vertically and remembers which one holds the focus. It starts with one empty,
 * highlighted line as the active view, so activeView is set from construction on.
 * unHighlightActiveView passes down to the active statement, and appendCode joins the children's
 * code in order.
 */
package com.daltavik.ui.view.statement;

import android.content.Context;
import android.widget.LinearLayout;

import com.daltavik.interpreter.lexer.Token;

import java.util.List;

/**
 * Statements one under the other; a new block starts with one empty, highlighted line.
 */
public class BlockStatementView extends LinearLayout {

    private StatementView activeView;

    public BlockStatementView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LineStatementView line = new LineStatementView(context);
        addView(line);
        setActiveView(line);
        line.setHighlighted(true);
    }

    public StatementView getActiveView() {
        return activeView;
    }

    public void setActiveView(StatementView activeView) {
        this.activeView = activeView;
    }

    public void unHighlightActiveView() {
        activeView.unHighlightActiveView();
    }

    /**
     * The statements' code, without braces.
     */
    public void appendCode(List<Token> code) {
        // Every child is cast to StatementView, so only statement views may be added here.
        for (int i = 0; i < getChildCount(); i++) {
            ((StatementView) getChildAt(i)).appendCode(code);
        }
    }
}
