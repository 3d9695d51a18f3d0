/*
 * Defines the first lesson, which introduces gameplay. Its theory screen is an inflated layout
 * that shows a bare input-and-output pair, and each of its examples maps a number to that number
 * minus one.
 */
package com.daltavik.lesson;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltavik.R;
import com.daltavik.model.game.Example;
import com.daltavik.ui.util.Typefaces;
import com.daltavik.ui.view.common.InputOutputView;

import java.util.ArrayList;
import java.util.List;

public class LessonGameplay extends Lesson {

    public LessonGameplay(String title, String subtitle, int scenarioIndex, int problemIndex) {
        super(Id.GAMEPLAY, title, subtitle, scenarioIndex, problemIndex);
    }

    @Override
    public String getTheoryText() {
        // No text is returned; this lesson's explanation is carried by the layout built in
        // buildTheoryView.
        return null;
    }

    @Override
    public View buildTheoryView(Context context) {
        // Inflated with no parent, so the root's XML layout parameters are not applied until the
        // view is added to a container.
        ViewGroup theoryView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_theory_variable, null);
        Typefaces.applyDefault(theoryView.findViewById(R.id.diagramContainer));
        Typefaces.applyMenuFont(theoryView.findViewById(R.id.textContainer));
        InputOutputView inputOutputView = theoryView.findViewById(R.id.inputOutputExample);
        inputOutputView.setLabelGoal("");
        inputOutputView.hideGoalView();
        inputOutputView.setInputOutput("input", "output");
        // Applied last, so this view ends with the default typeface even if it sits inside one of
        // the containers styled just above.
        Typefaces.applyDefault(inputOutputView);
        return theoryView;
    }

    @Override
    public List<Example> getExamples() {
        List<Example> examples = new ArrayList<>();
        examples.add(new Example("2", "1")); // substract one
        examples.add(new Example("4", "3")); // substract one
        examples.add(new Example("6", "5")); // substract one
        return examples;
    }

    @Override
    public String getExampleComment() {
        return "// substract one";
    }

    @Override
    public String getCodeExample() {
        return "input - 1 ;";
    }
}
