/*
 * Base for the editor's editable lines. Each keeps its own token list and redraws its text through
 * HackSyntaxStyler after every change; a tap makes it the active view. activate walks the parent
 * chain twice. The first walk finds the outermost block and clears the highlight of that block's
 * current active view. The second records, in every enclosing block and keyword statement, which
 * child or header now holds the focus. Subclasses decide in appendCode how their tokens join the
 * program.
 */
package com.daltavik.ui.view;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import com.daltavik.R;
import com.daltavik.interpreter.lexer.Token;
import com.daltavik.ui.util.HackSyntaxStyler;
import com.daltavik.ui.util.Typefaces;
import com.daltavik.ui.view.statement.BlockStatementView;
import com.daltavik.ui.view.statement.KeywordStatementView;
import com.daltavik.ui.view.statement.StatementView;

import java.util.ArrayList;
import java.util.List;

/**
 * A line of tokens in the code editor; tapping it makes it the active view, which is highlighted.
 */
public abstract class AbstractEditableView extends android.widget.TextView {

    /**
     * getTokens hands out this live list, so a change made through it is not redrawn the way
     * addToken and removeLastToken redraw.
     */
    private final List<Token> tokens = new ArrayList<>();

    public AbstractEditableView(Context context) {
        super(context);
        applyStyle();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activate();
            }
        });
    }

    /**
     * Adds this view's part of the program to the code.
     */
    public abstract void appendCode(List<Token> code);

    public void applyStyle() {
        setTextColor(getResources().getColor(R.color.code_text));
        setMinHeight(getResources().getDimensionPixelSize(R.dimen.line_height));
        Typefaces.applyDefault(this);
    }

    public void setHighlighted(boolean highlighted) {
        setBackgroundColor(highlighted ? getResources().getColor(R.color.highlight) : 0);
    }

    public List<Token> getTokens() {
        return tokens;
    }

    public void addToken(Token token) {
        tokens.add(token);
        setText(HackSyntaxStyler.createSpannable(tokens));
    }

    public void removeLastToken() {
        // On an empty line this throws, since index -1 is out of range.
        tokens.remove(tokens.size() - 1);
        setText(HackSyntaxStyler.createSpannable(tokens));
    }

    /**
     * Makes this the active view: the outermost block's old active view loses its highlight, and
     * every block and statement around this view takes it as their active one.
     */
    public void activate() {
        // The loop has no break, so root ends as the last block met going up. That is the
        // outermost block, and its chain of active views leads to whatever is highlighted now.
        BlockStatementView root = null;
        for (ViewParent parent = getParent(); parent instanceof View; parent = parent.getParent()) {
            if (parent instanceof BlockStatementView) {
                root = (BlockStatementView) parent;
            }
        }
        if (root != null) {
            root.unHighlightActiveView();
        }
        // child starts as this view and climbs to each enclosing statement as the walk passes it,
        // so every block records its direct child statement. For a header, the enclosing block
        // gets the keyword statement that owns it.
        View child = this;
        for (ViewParent parent = getParent(); parent instanceof View; parent = parent.getParent()) {
            // Keyword statements above that do not own this view get false, so their getActiveView
            // follows their block down to this view.
            if (parent instanceof KeywordStatementView) {
                ((KeywordStatementView) parent).setHeaderActive(this == ((KeywordStatementView) parent).getConditionView());
            }
            if (parent instanceof BlockStatementView) {
                ((BlockStatementView) parent).setActiveView((StatementView) child);
            }
            if (parent instanceof StatementView) {
                child = (View) parent;
            }
        }
        setHighlighted(true);
    }
}
