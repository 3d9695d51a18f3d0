/*
 * Builds the if-and-else lesson: a theory view that stacks a sample if block over a sample else
 * block, plus three worked examples and the matching code sample. Each block holds plain-language
 * placeholder text in white light italic. Every text line is reached through the statement view's
 * block, then its active view, then that view's nested active view.
 */
package com.daltavik.lesson;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.daltavik.R;
import com.daltavik.model.game.Example;
import com.daltavik.ui.util.Typefaces;
import com.daltavik.ui.view.statement.ElseStatementView;
import com.daltavik.ui.view.statement.IfStatementView;

import java.util.ArrayList;
import java.util.List;

public class LessonIfElse extends Lesson {

    public LessonIfElse(String title, String subtitle, int scenarioIndex, int problemIndex) {
        super(Id.IF_ELSE, title, subtitle, scenarioIndex, problemIndex);
    }

    @Override
    public String getTheoryText() {
        return "Use if and else to branch your code depending on your own condition.";
    }

    @Override
    public View buildTheoryView(Context context) {

        // Vertical orientation stacks the if view above the else view; MATCH_PARENT width with
        // WRAP_CONTENT height lets the box grow only as tall as the two statements.
        LinearLayout container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(new ViewGroup.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        int padding = context.getResources().getDimensionPixelSize(R.dimen.large_padding);
        container.setBackgroundResource(R.drawable.editor_background);
        container.setPadding(padding, padding, padding, padding);

        // if statement
        IfStatementView ifStatementView = new IfStatementView(context);
        ifStatementView.getConditionView().applyStyle();
        // The block's active view holds a nested active view, the line that takes the text.
        ifStatementView.unHighlightActiveView();
        ifStatementView.getBlockStatementView().getActiveView().getActiveView()
                .setTextColor(context.getResources().getColor(R.color.white));
        ifStatementView.getConditionView().setText("this condition is true");
        Typefaces.applyDefaultLightItalic(ifStatementView.getConditionView());
        // The colour is written again after applyStyle, so white is the last colour set on the
        // block line whatever that call applies.
        ifStatementView.getBlockStatementView().getActiveView().getActiveView().applyStyle();
        ifStatementView.getBlockStatementView().getActiveView().getActiveView()
                .setTextColor(context.getResources().getColor(R.color.white));
        ifStatementView.getBlockStatementView().getActiveView().getActiveView()
                .setText("enter this block");
        Typefaces.applyDefaultLightItalic(
                ifStatementView.getBlockStatementView().getActiveView().getActiveView());
        container.addView(ifStatementView);

        // else statement
        ElseStatementView elseStatementView = new ElseStatementView(context);
        // Unlike the if view, no condition text is set here; only the block line is styled and
        // filled.
        elseStatementView.unHighlightActiveView();
        elseStatementView.getBlockStatementView().getActiveView().getActiveView()
                .applyStyle();
        elseStatementView.getBlockStatementView().getActiveView().getActiveView()
                .setTextColor(context.getResources().getColor(R.color.white));
        elseStatementView.getBlockStatementView().getActiveView().getActiveView()
                .setText("otherwise enter this block");
        Typefaces.applyDefaultLightItalic(
                elseStatementView.getBlockStatementView().getActiveView().getActiveView());
        container.addView(elseStatementView);

        return container;
    }

    @Override
    public List<Example> getExamples() {
        List<Example> examples = new ArrayList<>();
        // Traced through the code sample: -2 is not above 0, so the else branch gives -2 - 1 = -3;
        // 4 is above 0, so 4 + 1 = 5.
        examples.add(new Example("-2", "-3")); // add one if positive, otherwise substract one
        examples.add(new Example("4", "5")); // add one if positive, otherwise substract one
        examples.add(new Example("-6", "-7")); // add one if positive, otherwise substract one
        return examples;
    }

    @Override
    public String getExampleComment() {
        // The embedded newline splits the comment into two lines, each starting with its own
        // comment marker.
        return "// add one if positive,\n// otherwise substract one";
    }

    @Override
    public String getCodeExample() {
        // The condition is strict, so an input of 0 takes the else branch and yields -1.
        return "if input > 0 { input + 1; } else { input - 1; }";
    }
}
