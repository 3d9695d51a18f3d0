/*
 * Shows the list of scenarios, marks the player's current scenario, and opens a scenario when its
 * row is tapped. Progress is read from Data each time the fragment resumes or the user changes.
 * That one value picks the list adapter, the menu background drawable and the row that gets a
 * delayed glow. A tap first passes through a one-time Twitter login prompt, and goes straight to
 * the scenario's wrapper fragment only when no prompt is shown. The user listener is added in
 * onResume and removed in onPause, so updates arrive only while the fragment is resumed.
 */
package com.daltavik.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.daltavik.MainActivity;
import com.daltavik.R;
import com.daltavik.data.Data;
import com.daltavik.model.User;
import com.daltavik.model.game.Scenarios;
import com.daltavik.ui.adapter.ScenariosAdapter;
import com.daltavik.ui.dialog.HackDialog;
import com.daltavik.ui.dialog.HackLoginDialog;
import com.daltavik.ui.util.AnimationHelper;

/**
 * fragment listing the scenarios
 */
public class ScenarioListFragment extends Fragment implements Data.UserUpdatedListener {

    /**
     * Preference key recording that the player declined the login prompt; changing its text would
     * show the prompt again to players who already declined.
     */
    private static final String LOGIN_PROMPTED_PREF = "loginPromtped";

    /**
     * Both views are bound by ButterKnife in onCreateView, so they are null before that call.
     */
    @InjectView(R.id.scenarioList) ListView scenarioList;
    @InjectView(R.id.backgroundImage) ImageView backgroundImage;

    /**
     * Progress index from Data, reused by the delayed glow runnable to pick the row to highlight.
     */
    private int scenarioIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container
        , Bundle savedInstanceState) {
        View layout =  inflater.inflate(R.layout.fragment_scenario_list
                , container, false);
        ButterKnife.inject(this, layout);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        scenarioList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (getActivity() instanceof MainActivity) {
                    // A true result means a dialog took over, so navigation is left to the
                    // dialog's buttons.
                    if (!showLoginPromptIfNeeded(position)) {
                        ((MainActivity)getActivity()).switchFragment(
                                ScenarioWrapperFragment.newInstance(
                                        Scenarios.getScenario(position)));
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Data.addUserUpdatedListener(this);
        setScenarioAdapter();
    }

    @Override
    public void onPause() {
        super.onPause();
        Data.removeUserUpdatedListener(this);
    }

    private void setScenarioAdapter() {
        scenarioIndex = Data.retrieveScenarioProgress();
        scenarioList.setAdapter(new ScenariosAdapter(getActivity(), scenarioIndex));
        // The drawable is picked from progress: progress 3 gives position 2, which becomes the
        // name "menu_03".
        backgroundImage.setImageResource(getDrawableResIdForPosition(scenarioIndex-1));

        // The delay gives the list time to lay out its rows, and the checks cover the fragment
        // being detached or the row not existing after 500 ms.
        scenarioList.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() != null && scenarioList != null && scenarioList.getChildCount() >= scenarioIndex) {
                    // getChildAt counts only rows currently laid out, so a child count equal to
                    // scenarioIndex still returns null here, which the next check handles.
                    View child = scenarioList.getChildAt(scenarioIndex);
                    if (child != null) {
                        AnimationHelper.glowText(child.findViewById(R.id.title));
                    }
                }
            }
        }, 500);
    }

    /**
     * Builds "menu_NN" from the zero-based position plus one, zero-padded to two digits, and
     * throws IllegalStateException when getIdentifier returns 0 because no drawable has that name.
     */
    private int getDrawableResIdForPosition(int position) {
        int resId = getResources().getIdentifier(
                String.format("menu_%02d", position+1)
                , "drawable"
                , getActivity().getPackageName());
        if (resId == 0) {
            throw new IllegalStateException( "Cannot find menu resource for position " + position );
        }
        return resId;
    }

    private boolean showLoginPromptIfNeeded(final int position) {
        // The prompt is skipped once the player is logged in or has chosen "No thanks" before.
        if (!Data.isLoggedInToTwitter() && !Data.getBooleanPref(LOGIN_PROMPTED_PREF, false)) {
            HackDialog.Builder builder = new HackDialog.Builder();
            builder.setTitle("Save progress online?");
            builder.setMessage("Connect to Twitter to : \n\n" +
                    "- Save your progress online\n" +
                    "- Save your scores on the public leaderboard\n" +
                    "- Restore your progress on another device\n\n" +
                    "and much more!");
            builder.setPositiveButton("Login", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login opens the login dialog but neither saves the pref nor navigates, so
                    // the prompt returns on the next tap unless the player is then logged in.
                    new HackLoginDialog().show(getFragmentManager(), null);
                }
            });
            builder.setNegativeButton("No thanks", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pref is saved first so this prompt never shows again, then the player
                    // continues to the tapped scenario.
                    Data.saveBooleanPref(LOGIN_PROMPTED_PREF, true);
                    if (getActivity() instanceof  MainActivity) {
                        ((MainActivity) getActivity()).switchFragment(ScenarioWrapperFragment.newInstance(
                                Scenarios.getScenario(position)));
                    }
                }
            });
            builder.show(getFragmentManager(), null);
            return true;
        }
        return false;
    }

    /**
     * Called by Data only while registered, between onResume and onPause.
     */
    @Override
    public void onUserUpdated(User user) {
        // update adapters to show new user info
        setScenarioAdapter();
    }
}
