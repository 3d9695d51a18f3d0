/*
 * Shows a scenario's title and intro. Its button opens the start screen of the problem to play
 * next.
 */
package com.daltavik.ui.fragment;

import android.view.View;

import com.daltavik.data.Data;
import com.daltavik.model.game.Scenario;

/**
 * A scenario's intro, and the start of its first unsolved problem.
 */
public class ScenarioWrapperFragment extends ScenarioStepFragment {

    public static ScenarioWrapperFragment newInstance(Scenario scenario) {
        return withArguments(new ScenarioWrapperFragment(), scenario, 0);
    }

    @Override
    protected void bind() {
        title.setText(getScenario().getTitle());
        text.setText(getScenario().getIntro());
        button.setText("start");
    }

    @Override
    public void onClick(View v) {
        Scenario scenario = getScenario();
        // Only the scenario now in progress resumes at the stored problem index. Any other
        // scenario, such as one already finished, starts again at problem 0.
        int problemIndex = scenario.getIndex() == Data.retrieveScenarioProgress()
                ? Data.retrieveProblemProgressInScenario() : 0;
        switchFragment(ProblemStartFragment.newInstance(scenario, problemIndex));
    }
}
