/*
 * Runs one problem screen. onCreateView builds an example row per displayed example, a root code
 * block and one Hackpad button per key. onKey, newLine and delete then edit whichever line or
 * header is active. run collects the tokens from the editor, checks them against the displayed
 * examples and then the hidden ones, and calls win with a token count. Subclasses choose through
 * hasNewLesson, isProblemSolved and onWinDialogConfirmed whether a lesson opens at once, whether
 * Skip is offered and what happens after a win. setProblem must be called before the view is
 * created.
 */
package com.daltavik.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.daltavik.R;
import com.daltavik.interpreter.Interpreter;
import com.daltavik.interpreter.InterpreterException;
import com.daltavik.interpreter.lexer.StringToken;
import com.daltavik.interpreter.lexer.Token;
import com.daltavik.lesson.Lesson;
import com.daltavik.lesson.Lessons;
import com.daltavik.model.game.Example;
import com.daltavik.model.game.Problems;
import com.daltavik.model.game.Score;
import com.daltavik.model.game.StoryProblem;
import com.daltavik.ui.dialog.HackDialog;
import com.daltavik.ui.dialog.HackMultiChoiceDialog;
import com.daltavik.ui.dialog.LessonDialog;
import com.daltavik.ui.util.HackSyntaxStyler;
import com.daltavik.ui.util.Typefaces;
import com.daltavik.ui.view.AbstractEditableView;
import com.daltavik.ui.view.common.InputOutputView;
import com.daltavik.ui.view.statement.BlockStatementView;
import com.daltavik.ui.view.statement.HeaderView;
import com.daltavik.ui.view.statement.KeywordStatementView;
import com.daltavik.ui.view.statement.LineStatementView;
import com.daltavik.ui.view.statement.StatementView;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen where a problem is solved: its examples, the code editor, the Hackpad and run.
 */
public abstract class ProblemFragment<P extends StoryProblem> extends Fragment implements View.OnClickListener {

    /**
     * Must be set before onCreateView, which reads its title, examples and keys.
     */
    protected P problem;

    @InjectView(R.id.title) TextView title;
    @InjectView(R.id.dropDown) Button dropDown;
    @InjectView(R.id.examples) LinearLayout examples;
    @InjectView(R.id.editor) FrameLayout editorContainer;
    @InjectView(R.id.hackpad) GridLayout hackpad;
    @InjectView(R.id.newLine) Button newLine;
    @InjectView(R.id.delete) Button delete;
    @InjectView(R.id.run) Button run;

    /**
     * The root block. run collects all code from it, and delete never removes its only line.
     */
    private BlockStatementView editor;

    public P getProblem() {
        return problem;
    }

    public void setProblem(P problem) {
        this.problem = problem;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_problem, container, false);
        ButterKnife.inject(this, layout);
        title.setText(problem.getTitle());
        // Rows are added in the order of the displayed examples, so run can update row i for
        // example i; each row starts with a blank output and the goal set.
        for (Example example : problem.getDisplayedExamples()) {
            InputOutputView inputOutputView = new InputOutputView(getActivity(), null);
            inputOutputView.setInputOutput(Interpreter.format(example.getInput()), "");
            inputOutputView.setGoal(Interpreter.format(example.getOutput()));
            examples.addView(inputOutputView);
        }
        editor = new BlockStatementView(getActivity());
        editorContainer.addView(editor);
        // key is final so each button's listener sends its own token; the keys come from getKeys
        // with repeats removed.
        for (final Token key : problem.getKeys()) {
            Button button = new Button(getActivity());
            button.setText(key.getText());
            button.setAllCaps(false);
            button.setTextColor(HackSyntaxStyler.getColor(key.getType()));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onKey(key);
                }
            });
            hackpad.addView(button);
        }
        // The four fixed buttons share onClick, which tells them apart by identity.
        for (View button : new View[]{dropDown, newLine, delete, run}) {
            button.setOnClickListener(this);
        }
        Typefaces.applyDefault(layout);
        // Opens the lesson at once only when a subclass says there is a new one.
        if (hasNewLesson()) {
            LessonDialog.newInstance(getLesson()).show(getFragmentManager(), null);
        }
        return layout;
    }

    @Override
    public void onClick(View v) {
        if (v == dropDown) {
            HackMultiChoiceDialog.newInstance(getDropDownChoices()).show(getFragmentManager(), null);
        } else if (v == newLine) {
            newLine();
        } else if (v == delete) {
            delete();
        } else {
            run();
        }
    }

    protected boolean hasNewLesson() {
        return false;
    }

    /**
     * The lesson that sits at this problem's position, if any.
     */
    private Lesson getLesson() {
        // The problem's position in its scenario's list; e.g. the third problem there has index 2
        // and matches a lesson with problemIndex 2 in the same scenario. The first lesson that
        // matches wins.
        int problemIndex = Problems.getProblemsForScenario(problem.getScenarioIndex()).indexOf(problem);
        for (Lesson lesson : Lessons.getLessons()) {
            if (lesson.getScenarioIndex() == problem.getScenarioIndex() && lesson.getProblemIndex() == problemIndex) {
                return lesson;
            }
        }
        return null;
    }

    protected List<HackMultiChoiceDialog.MultiChoiceItem> getDropDownChoices() {
        List<HackMultiChoiceDialog.MultiChoiceItem> choices = new ArrayList<>();
        final Lesson lesson = getLesson();
        // Lesson is offered only when a lesson sits at this problem, and Skip only when a subclass
        // reports it solved, so the list may be empty.
        if (lesson != null) {
            choices.add(new HackMultiChoiceDialog.MultiChoiceItem("Lesson", new HackMultiChoiceDialog.ChoiceClickedListener() {
                @Override
                public void onChoiceClicked() {
                    LessonDialog.newInstance(lesson).show(getFragmentManager(), null);
                }
            }));
        }
        if (isProblemSolved()) {
            choices.add(new HackMultiChoiceDialog.MultiChoiceItem("Skip", new HackMultiChoiceDialog.ChoiceClickedListener() {
                @Override
                public void onChoiceClicked() {
                    // Skip goes the same way as confirming a win, without running the code.
                    onWinDialogConfirmed();
                }
            }));
        }
        return choices;
    }

    protected boolean isProblemSolved() {
        return false;
    }

    /**
     * The continue button calls onWinDialogConfirmed; closing the dialog any other way does not.
     */
    protected void win(Score score) {
        new HackDialog.Builder().setTitle("Hacked!")
                .setMessage("Solved with " + score.getTokenCount() + " tokens.")
                .setPositiveButton("continue", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onWinDialogConfirmed();
                    }
                }).show(getFragmentManager(), null);
    }

    protected void onWinDialogConfirmed() {
    }

    /**
     * Two steps: the editor's active statement, then that statement's active editable view, which
     * is a line or a header.
     */
    private AbstractEditableView getActiveView() {
        return editor.getActiveView().getActiveView();
    }

    /**
     * A statement key on an empty line puts the statement there; 0-9 and a-z ask for a value;
     * any other key goes on the active line.
     */
    private void onKey(Token key) {
        final AbstractEditableView active = getActiveView();
        switch (key.getType()) {
            case IF: case ELSE: case WHILE: case FOREACH: case FUNCTION_DEFINITION:
                // Only an empty line turns into a statement. On a line with tokens, the keyword
                // falls through and is added as a plain token.
                if (active instanceof LineStatementView && active.getTokens().isEmpty()) {
                    KeywordStatementView statement = new KeywordStatementView(getActivity(), key.getType());
                    BlockStatementView block = (BlockStatementView) active.getParent();
                    // The statement is inserted at the line's index before the line is removed, so
                    // it takes the line's place.
                    block.addView(statement, block.indexOfChild(active));
                    block.removeView(active);
                    statement.unHighlightActiveView();
                    (statement.getConditionView() != null ? statement.getConditionView() : statement.getActiveView()).activate();
                    return;
                }
                break;
            // The 0-9 and a-z keys are never added themselves; they open a dialog for the value,
            // and return skips the addToken below.
            case NUMBER: case STRING:
                final boolean number = key.getType() == Token.Type.NUMBER;
                final EditText value = new EditText(getActivity());
                // A numeric keyboard for numbers, a text keyboard for strings.
                value.setInputType(number ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);
                new AlertDialog.Builder(getActivity()).setTitle(number ? "number" : "text").setView(value)
                        .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String text = value.getText().toString();
                                // Empty input adds nothing. Otherwise the value goes to the line
                                // that was active when the key was pressed, captured as active.
                                if (!text.isEmpty()) {
                                    // A number keeps its raw digits as text, e.g. 42; a string is
                                    // quoted by StringToken.
                                    active.addToken(number ? new Token(Token.Type.NUMBER, text) : new StringToken(text));
                                }
                            }
                        }).show();
                return;
            default:
        }
        active.addToken(key);
    }

    /**
     * From a header, to the first line of its block. Else a new line under the active one; on an
     * empty last line of a block it leaves the block, going under the block's statement.
     */
    private void newLine() {
        AbstractEditableView active = getActiveView();
        // From a header, the first line of its statement's block is activated and no line is
        // added; the header's parent's parent is the KeywordStatementView.
        if (active instanceof HeaderView) {
            ((StatementView) ((KeywordStatementView) active.getParent().getParent()).getBlockStatementView()
                    .getChildAt(0)).getActiveView().activate();
            return;
        }
        View statement = active;
        BlockStatementView block = (BlockStatementView) active.getParent();
        // Leaves a block only from its empty last line, and never from the root block. For
        // example, a while block holding a line with tokens and then an empty line loses the empty
        // line, and the new line goes under the while statement.
        if (active.getTokens().isEmpty() && block != editor && block.indexOfChild(active) == block.getChildCount() - 1) {
            // A block's only line is kept, so the block never becomes empty.
            if (block.getChildCount() > 1) {
                block.removeView(active);
            }
            statement = (View) block.getParent();
            block = (BlockStatementView) statement.getParent();
        }
        LineStatementView line = new LineStatementView(getActivity());
        // Goes right after the statement: after the active line, or after the enclosing statement
        // when the block was left.
        block.addView(line, block.indexOfChild(statement) + 1);
        line.activate();
    }

    /**
     * Deletes the active line's last token. An empty line goes, or the statement of an empty
     * header or of a block left with only an empty line.
     */
    private void delete() {
        AbstractEditableView active = getActiveView();
        // A line or header with tokens only loses its last token.
        if (!active.getTokens().isEmpty()) {
            active.removeLastToken();
            return;
        }
        // An empty header stands for its whole statement; an empty line stands for itself.
        View statement = active instanceof HeaderView ? (View) active.getParent().getParent() : active;
        BlockStatementView block = (BlockStatementView) statement.getParent();
        // When the empty line is its block's only child, the whole enclosing statement goes
        // instead. In the root block there is nothing to remove.
        if (statement == active && block.getChildCount() == 1) {
            if (block == editor) {
                return;
            }
            statement = (View) block.getParent();
            block = (BlockStatementView) statement.getParent();
        }
        int index = block.indexOfChild(statement);
        block.removeView(statement);
        // A block is never left without children; an empty one gets a fresh line.
        if (block.getChildCount() == 0) {
            block.addView(new LineStatementView(getActivity()));
        }
        ((StatementView) block.getChildAt(Math.max(index - 1, 0))).getActiveView().activate();
    }

    /**
     * Runs the code on the displayed examples, showing each output, then on the hidden ones. All
     * passing wins.
     */
    private void run() {
        List<Token> code = new ArrayList<>();
        // Flattens the whole editor into one token list that every example runs on.
        editor.appendCode(code);
        try {
            boolean right = true;
            // All displayed examples run even after one fails, so every row shows its output and a
            // mark.
            for (int i = 0; i < problem.getDisplayedExamples().size(); i++) {
                Example example = problem.getDisplayedExamples().get(i);
                Object output = Interpreter.runOnExample(code, example);
                boolean exampleRight = Interpreter.isRight(output, example);
                ((InputOutputView) examples.getChildAt(i)).setOutput(Interpreter.format(output), exampleRight);
                right &= exampleRight;
            }
            if (!right) {
                return;
            }
            // The hidden examples stop at the first failure, which shows that input and its goal.
            for (Example example : problem.getHiddenExamples()) {
                if (!Interpreter.isRight(Interpreter.runOnExample(code, example), example)) {
                    showMessage("Almost!", "For the input " + Interpreter.format(example.getInput())
                            + " the goal is " + Interpreter.format(example.getOutput()) + ".");
                    return;
                }
            }
        } catch (InterpreterException e) {
            // An interpreter error on any example shows its message and ends the run without a
            // win.
            showMessage("Error", e.getMessage());
            return;
        }
        int tokenCount = 0;
        for (Token token : code) {
            // Braces and semicolons are not counted; for the tokens input, <, 3, ; the count is 3.
            if (token.getType() != Token.Type.OPEN_BRACE && token.getType() != Token.Type.CLOSE_BRACE
                    && token.getType() != Token.Type.SEMICOLON) {
                tokenCount++;
            }
        }
        win(new Score(tokenCount));
    }

    /**
     * An ok dialog with no listener, which only closes it.
     */
    private void showMessage(String title, String message) {
        new HackDialog.Builder().setTitle(title).setMessage(message).setPositiveButton("ok", null)
                .show(getFragmentManager(), null);
    }
}
