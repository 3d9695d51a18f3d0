/*
 * Closes a scenario. The stored value is 1 only when the win moved progress, and then the text
 * names the next scenario. The button clears every back-stack entry.
 */
package com.daltavik.ui.fragment;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.daltavik.model.game.Scenario;
import com.daltavik.model.game.Scenarios;

/**
 * A scenario is done; back to the list, where the next one is open when progress moved.
 */
public class ScenarioEndFragment extends ScenarioStepFragment {

    public static ScenarioEndFragment newInstance(Scenario scenario, boolean progressIncremented) {
        // The flag is stored as 1 or 0 because the shared arguments hold only an int.
        return withArguments(new ScenarioEndFragment(), scenario, progressIncremented ? 1 : 0);
    }

    @Override
    protected void bind() {
        int next = getScenario().getIndex() + 1;
        title.setText(getScenario().getTitle() + " complete");
        // With 10 scenarios, finishing scenario 0 after progress moved gives next = 1 < 10, so
        // scenario 1's title is shown. For the last scenario next equals the size, so the fallback
        // text is used and getScenario(next) is never reached.
        text.setText(getValue() == 1 && next < Scenarios.getScenarios().size()
                ? "New scenario open: " + Scenarios.getScenario(next).getTitle() : "Well hacked!");
        button.setText("back to scenarios");
    }

    @Override
    public void onClick(View v) {
        // A null name with the inclusive flag pops every entry on the back stack, so the user
        // lands on the screen under all of them.
        getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }
}
