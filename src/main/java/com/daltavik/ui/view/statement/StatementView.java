/*
 * What a block needs from each child: the editable view holding the focus, clearing that view's
 * highlight, and adding the statement's tokens in order.
 */
package com.daltavik.ui.view.statement;

import com.daltavik.interpreter.lexer.Token;
import com.daltavik.ui.view.AbstractEditableView;

import java.util.List;

/**
 * A statement of the code editor: a line, or a keyword with its header line and block.
 */
public interface StatementView {

    AbstractEditableView getActiveView();

    void unHighlightActiveView();

    void appendCode(List<Token> code);
}
