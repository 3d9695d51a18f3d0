/*
 * Builds a keyword statement. A row holds the coloured keyword label and, except for else, a
 * header that takes the remaining width; below it sits a block indented by large_padding.
 * headerActive is set by AbstractEditableView.activate and picks whether the focus is the header
 * or the active line inside the block. That line is found by following active views down through
 * nested blocks. appendCode emits the keyword, the header's tokens, an opening brace, the block's
 * statements and a closing brace.
 */
package com.daltavik.ui.view.statement;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavik.R;
import com.daltavik.interpreter.lexer.Token;
import com.daltavik.ui.util.HackSyntaxStyler;
import com.daltavik.ui.util.Typefaces;
import com.daltavik.ui.view.AbstractEditableView;

import java.util.Collections;
import java.util.List;

/**
 * A keyword, its header line (none for else) and its block: if, else, while, foreach and a
 * function definition.
 */
public class KeywordStatementView extends LinearLayout implements StatementView {

    private final Token.Type keyword;
    private final HeaderView conditionView;
    private final BlockStatementView blockStatementView;
    private boolean headerActive;

    public KeywordStatementView(Context context, Token.Type keyword) {
        super(context);
        this.keyword = keyword;
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        TextView label = new TextView(context);
        label.setText(HackSyntaxStyler.createSpannable(Collections.singletonList(new Token(keyword))));
        Typefaces.applyDefault(label);
        row.addView(label);
        // Else gets no header, so conditionView is null for it. appendCode checks for this.
        // headerActive stays false for else, because activate compares a non-null view with null.
        conditionView = keyword == Token.Type.ELSE ? null : new HeaderView(context);
        if (conditionView != null) {
            row.addView(conditionView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row);
        blockStatementView = new BlockStatementView(context);
        int indent = getResources().getDimensionPixelSize(R.dimen.large_padding);
        blockStatementView.setPadding(indent, 0, 0, 0);
        addView(blockStatementView);
    }

    public HeaderView getConditionView() {
        return conditionView;
    }

    public BlockStatementView getBlockStatementView() {
        return blockStatementView;
    }

    public void setHeaderActive(boolean headerActive) {
        this.headerActive = headerActive;
    }

    @Override
    public AbstractEditableView getActiveView() {
        // While a line two levels deep is focused, the outer block's active view is the inner
        // keyword statement, and that statement's getActiveView returns the line.
        return headerActive ? conditionView : blockStatementView.getActiveView().getActiveView();
    }

    @Override
    public void unHighlightActiveView() {
        getActiveView().setHighlighted(false);
    }

    @Override
    public void appendCode(List<Token> code) {
        code.add(new Token(keyword));
        if (conditionView != null) {
            conditionView.appendCode(code);
        }
        // With header input < 0 and one line return - input, the tokens read if input < 0 { return
        // - input ; }.
        code.add(new Token(Token.Type.OPEN_BRACE));
        blockStatementView.appendCode(code);
        code.add(new Token(Token.Type.CLOSE_BRACE));
    }
}
