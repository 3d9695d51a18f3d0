/*
 * Builds the while-loop lesson: a theory view holding one sample while statement with placeholder
 * condition and body text, and a theory string that warns about loops that never end. Its examples
 * produce an output that repeats the letter a as many times as the input. The condition and the
 * nested block line are styled in the same order as in the if-and-else lesson.
 */
package com.daltavik.lesson;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.daltavik.R;
import com.daltavik.model.game.Example;
import com.daltavik.ui.util.Typefaces;
import com.daltavik.ui.view.statement.WhileStatementView;

import java.util.ArrayList;
import java.util.List;

public class LessonWhile extends Lesson {

    public LessonWhile(String title, String subtitle, int scenarioIndex, int problemIndex) {
        super(Id.WHILE, title, subtitle, scenarioIndex, problemIndex);
    }

    @Override
    public String getTheoryText() {
        // The string carries HTML line-break and bold tags, so it reads as intended only where the
        // text is rendered as HTML.
        return "Use while to repeat code until the condition becomes false.<br><br><b>Beware of infinite loops!</b>";
    }

    @Override
    public View buildTheoryView(Context context) {

        // No orientation is set, so the LinearLayout default of horizontal applies; with a single
        // child this does not change the layout.
        LinearLayout container = new LinearLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        int padding = context.getResources().getDimensionPixelSize(R.dimen.large_padding);
        container.setBackgroundResource(R.drawable.editor_background);
        container.setPadding(padding, padding, padding, padding);

        // while statement
        WhileStatementView whileStatementView = new WhileStatementView(context);
        whileStatementView.getConditionView().applyStyle();
        whileStatementView.unHighlightActiveView();
        whileStatementView.getBlockStatementView().getActiveView().getActiveView()
                .setTextColor(context.getResources().getColor(R.color.white));
        whileStatementView.getConditionView().setText("this condition is true");
        Typefaces.applyDefaultLightItalic(whileStatementView.getConditionView());
        // The white colour is written again after applyStyle so it is the last colour set on the
        // block line.
        whileStatementView.getBlockStatementView().getActiveView().getActiveView().applyStyle();
        whileStatementView.getBlockStatementView().getActiveView().getActiveView()
                .setTextColor(context.getResources().getColor(R.color.white));
        whileStatementView.getBlockStatementView().getActiveView().getActiveView()
                .setText("repeat this block");
        Typefaces.applyDefaultLightItalic(
                whileStatementView.getBlockStatementView().getActiveView().getActiveView());
        container.addView(whileStatementView);

        return container;
    }

    @Override
    public List<Example> getExamples() {
        List<Example> examples = new ArrayList<>();
        examples.add(new Example("2", "aa")); // return a string containing input times the letter "a"
        examples.add(new Example("3", "aaa")); // return a string containing input times the letter "a"
        examples.add(new Example("4", "aaaa")); // return a string containing input times the letter "a"
        return examples;
    }

    @Override
    public String getExampleComment() {
        return "// return a string containing\n// input times the letter \"a\"";
    }

    @Override
    public String getCodeExample() {
        // Each pass appends one a to var_b and increments var_a. If var_a starts at 0 and var_b
        // starts empty, input 3 runs three passes and returns aaa, matching the second example.
        return "while var_a < input { var_b = var_b + \"a\"; var_a++; } return var_b;";
    }
}
