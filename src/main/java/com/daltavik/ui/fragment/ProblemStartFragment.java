/*
 * Shows the title of one problem of a scenario, picked by the index kept in the arguments. A click
 * swaps this screen for the problem screen of that same scenario and problem index.
 */
package com.daltavik.ui.fragment;

import android.view.View;

import com.daltavik.model.game.Scenario;

/**
 * The next challenge of a scenario, before its problem opens.
 */
public class ProblemStartFragment extends ScenarioStepFragment {

    public static ProblemStartFragment newInstance(Scenario scenario, int problemIndex) {
        return withArguments(new ProblemStartFragment(), scenario, problemIndex);
    }

    @Override
    protected void bind() {
        title.setText("Meet the new challenge");
        text.setText(getScenario().getProblems().get(getValue()).getTitle());
        button.setText("start");
    }

    @Override
    public void onClick(View v) {
        switchFragment(StoryProblemFragment.newInstance(getScenario(), getValue()));
    }
}
