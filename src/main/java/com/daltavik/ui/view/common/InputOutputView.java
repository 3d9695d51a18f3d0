/*
 * Shows one example as three columns, each a label above a value text, all built in the
 * constructor. The fields keep only the value views, and a label is reached through its value's
 * parent column. The goal column can be renamed or its value hidden. setOutput colours the output
 * by correctness, and getOutput reads it back.
 */
package com.daltavik.ui.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavik.R;

/**
 * An example in three columns: input, goal and the output of the last run.
 */
public class InputOutputView extends LinearLayout {

    private final TextView input;
    private final TextView goal;
    private final TextView output;

    public InputOutputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = addColumn("input");
        goal = addColumn("goal");
        output = addColumn("output");
    }

    /**
     * Returns the value view of the new column, so the constructor's call order fixes the columns
     * as input, goal, output from left to right.
     */
    private TextView addColumn(String label) {
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(VERTICAL);
        TextView labelView = new TextView(getContext());
        labelView.setText(label);
        labelView.setTextColor(getResources().getColor(R.color.label));
        column.addView(labelView);
        TextView value = new TextView(getContext());
        value.setTextColor(getResources().getColor(R.color.white));
        column.addView(value);
        // A width of zero with weight 1 makes the three columns split the row's width equally.
        addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return value;
    }

    /**
     * The label is child 0 of the goal's column because addColumn adds it before the value.
     */
    public void setLabelGoal(String label) {
        ((TextView) ((LinearLayout) goal.getParent()).getChildAt(0)).setText(label);
    }

    public void hideGoalView() {
        // Only the goal value is hidden; its label and column stay in place.
        goal.setVisibility(View.GONE);
    }

    public void setInputOutput(String input, String output) {
        this.input.setText(input);
        this.output.setText(output);
    }

    public void setGoal(String goal) {
        this.goal.setText(goal);
    }

    /**
     * Shows a run's output, coloured by whether it is right.
     */
    public void setOutput(String output, boolean right) {
        this.output.setText(output);
        this.output.setTextColor(getResources().getColor(right ? R.color.right : R.color.wrong));
    }

    public String getOutput() {
        return output.getText().toString();
    }
}
