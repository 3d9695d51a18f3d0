/*
 * Runs one problem of a scenario's story and chains to the next problem or to the scenario's end
 * screen. The fragment holds the scenario and the problem's index inside it. newInstance sets
 * both, and after recreation they are rebuilt from the saved bundle before the superclass builds
 * the view. Winning records progress in Data, and confirming the win dialog shows any rewards
 * before switching fragments through MainActivity. Whether the problem is already solved is judged
 * by comparing this position with the stored progress.
 */
package com.daltavik.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daltavik.MainActivity;
import com.daltavik.data.Data;
import com.daltavik.lesson.Lessons;
import com.daltavik.model.game.Scenario;
import com.daltavik.model.game.Scenarios;
import com.daltavik.model.game.Score;
import com.daltavik.model.game.StoryProblem;
import com.daltavik.ui.dialog.HackMultiChoiceDialog;
import com.daltavik.ui.util.Dialogs;

import java.util.List;

/**
 * fragment for a problem that is part of a scenario's story
 */
public class StoryProblemFragment extends ProblemFragment<StoryProblem> {

    /**
     * Bundle keys for the scenario and problem indexes, written in onSaveInstanceState and read
     * back in onCreateView.
     */
    private static final String SCENARIO_INDEX = "scenario_index";
    private static final String PROBLEM_INDEX = "problem_index";
    /**
     * Zero-based index into scenario.getProblems(); goToNextProblem advances it in place.
     */
    protected int problemIndex;
    private Scenario scenario;
    /**
     * Set in win and passed to ScenarioEndFragment, so the end screen knows whether this solve
     * moved the stored progress.
     */
    private boolean progressIncremented;

    public static StoryProblemFragment newInstance(Scenario scenario, int problemIndex) {
        StoryProblemFragment f = new StoryProblemFragment();
        f.setScenario(scenario);
        f.setProblemIndex(problemIndex);
        // List.get throws IndexOutOfBoundsException when problemIndex is outside the scenario's
        // problem list.
        f.setProblem(scenario.getProblems().get(problemIndex));
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
            , Bundle savedInstanceState) {
        // Restores only when both keys exist, and onSaveInstanceState writes them only when a
        // scenario was set.
        if (savedInstanceState != null
                && savedInstanceState.containsKey(SCENARIO_INDEX)
                && savedInstanceState.containsKey(PROBLEM_INDEX)) {
            scenario = Scenarios.getScenario(savedInstanceState.getInt(SCENARIO_INDEX));
            problemIndex = savedInstanceState.getInt(PROBLEM_INDEX);
            setProblem(scenario.getProblems().get(problemIndex));
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected boolean hasNewLesson() {
        return Lessons.hasNewLessonAvailable(getProblem().getScenarioIndex(), problemIndex);
    }

    @Override
    protected List<HackMultiChoiceDialog.MultiChoiceItem> getDropDownChoices() {
        List<HackMultiChoiceDialog.MultiChoiceItem> menuList = super.getDropDownChoices();

        // add a menu entry to show tokens that were added by the problem
        if (getProblem().getNewGivenTokens() != null) {
            // The entry is added only when the problem hands out new tokens, and its click checks
            // that the activity is still present and not finishing before showing a dialog.
            menuList.add(new HackMultiChoiceDialog.MultiChoiceItem("Latest Hackpad keys",
                    new HackMultiChoiceDialog.ChoiceClickedListener() {
                        @Override
                        public void onChoiceClicked() {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                Dialogs.showNewGivenTokensForProblem(getFragmentManager()
                                        , problem);
                            }
                        }
                    }));
        }

        return menuList;
    }

    /**
     * A problem counts as solved when its position differs from the stored progress. With progress
     * at scenario 2, problem 3, problem 1 of scenario 2 gives true, as does any problem of
     * scenario 1, and only problem 3 of scenario 2 gives false. With no scenario set, only the
     * problem index is compared.
     */
    @Override
    protected boolean isProblemSolved() {
        // have we already solved this problem?
        return (scenario != null && scenario.getIndex() != Data.retrieveScenarioProgress())
                || problemIndex != Data.retrieveProblemProgressInScenario();
    }

    @Override
    protected void win(Score score) {
        super.win(score);
        // Reset first so a null scenario leaves it false instead of keeping a value from an
        // earlier win.
        progressIncremented = false;
        if (scenario != null) {
            progressIncremented = Data.incrementProgressIfNeeded(scenario.getIndex(), problemIndex);
        }
    }

    /**
     * When there are rewards they are shown first, and the next problem starts only from the
     * reward dialog's continue button.
     */
    @Override
    protected void onWinDialogConfirmed() {
        // if there are any rewards
        if (getProblem().getRewards() != null) {
            // show a dialog congratulating the player and showing the new tokens
            Dialogs.showRewardForProblem(getFragmentManager(), problem, new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    goToNextProblem();
                }

            });
        } else {
            goToNextProblem();
        }
    }

    /**
     * Example: in a scenario with 4 problems, index 3 becomes 4, which is not below 4, so the end
     * fragment is shown. Index 1 becomes 2 and opens the start fragment for problem 2. Nothing
     * happens without a scenario or outside MainActivity.
     */
    private void goToNextProblem() {
        if (scenario != null && getActivity() instanceof MainActivity) {
            // increment the problem index of this fragment
            problemIndex++;
            // are there any more problems in the scenario?
            if (problemIndex < scenario.getProblems().size()) {
                // yes - go on to "meet the new challenge" fragment
                ((MainActivity) getActivity()).switchFragment(
                        ProblemStartFragment.newInstance(scenario, problemIndex));
            } else {
                // nope. we've solved the scenario. show ending fragment
                ((MainActivity) getActivity()).switchFragment(
                        ScenarioEndFragment.newInstance(scenario, progressIncremented));
            }
        }
    }

    public void setScenario(Scenario scenario) {
        this.scenario = scenario;
    }

    public void setProblemIndex(int problemIndex) {
        this.problemIndex = problemIndex;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // With no scenario set the keys are skipped, so onCreateView leaves the fields as they are
        // on recreation.
        if (scenario != null) {
            outState.putInt(SCENARIO_INDEX, scenario.getIndex());
            outState.putInt(PROBLEM_INDEX, problemIndex);
        }
        super.onSaveInstanceState(outState);
    }
}
