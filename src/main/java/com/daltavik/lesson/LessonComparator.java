/*
 * Teaches comparators with a small diagram showing 2 < 3 giving true. Three examples show input <
 * 3 run on the inputs 1, 3 and 5. The id is fixed to COMPARATOR; only the title, the subtitle and
 * the lesson's position come from the caller.
 */
package com.daltavik.lesson;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.daltavik.R;
import com.daltavik.model.game.Example;
import com.daltavik.ui.util.Typefaces;
import com.daltavik.ui.view.common.InputOutputView;

import java.util.ArrayList;
import java.util.List;

/**
 * Theory diagram and examples for comparators, which give true or false.
 */
public class LessonComparator extends Lesson {

    public LessonComparator(String title, String subtitle, int scenarioIndex, int problemIndex) {
        super(Id.COMPARATOR, title, subtitle, scenarioIndex, problemIndex);
    }

    @Override
    public String getTheoryText() {
        return "Compare two values with <b>&lt; &gt; &lt;= &gt;= == !=</b><br>The result is true or false.";
    }

    @Override
    public View buildTheoryView(Context context) {
        // The box fills the width and wraps its content, with the editor background and a large
        // padding on every side.
        LinearLayout container = new LinearLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        int padding = context.getResources().getDimensionPixelSize(R.dimen.large_padding);
        container.setBackgroundResource(R.drawable.editor_background);
        container.setPadding(padding, padding, padding, padding);

        InputOutputView inputOutputView = new InputOutputView(context, null);
        // The goal label is blanked and its view hidden, because the diagram only shows an input
        // and what it gives, with no goal to reach.
        inputOutputView.setLabelGoal("");
        inputOutputView.hideGoalView();
        inputOutputView.setInputOutput("2 < 3", "true");
        Typefaces.applyDefault(inputOutputView);
        container.addView(inputOutputView);
        return container;
    }

    @Override
    public List<Example> getExamples() {
        List<Example> examples = new ArrayList<>();
        // true only when the input is less than 3
        examples.add(new Example("1", "true")); // true if input is less than 3
        // 3 is the boundary case: < is strict, so 3 < 3 gives false.
        examples.add(new Example("3", "false")); // true if input is less than 3
        examples.add(new Example("5", "false")); // true if input is less than 3
        return examples;
    }

    @Override
    public String getExampleComment() {
        // Shown above the code example in LessonDialog, and it describes that code.
        return "// true if input is less than 3";
    }

    @Override
    public String getCodeExample() {
        // The examples are this code run on the inputs 1, 3 and 5.
        return "input < 3 ;";
    }
}
