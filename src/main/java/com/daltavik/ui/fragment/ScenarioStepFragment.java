/*
 * Base for the screens between the scenario list and a problem. The arguments hold only the
 * scenario index and one int, so the screen can be rebuilt from them after the fragment is
 * recreated; the scenario is looked up again from Scenarios on each use. onCreateView inflates the
 * shared layout, injects the views, sets the scenario's image and this fragment as the button's
 * listener, calls the subclass's bind, then applies the menu font. Subclasses supply bind and
 * onClick and move on through switchFragment.
 */
package com.daltavik.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.daltavik.MainActivity;
import com.daltavik.R;
import com.daltavik.model.game.Scenario;
import com.daltavik.model.game.Scenarios;
import com.daltavik.ui.util.Typefaces;

/**
 * A screen between the list and the problems: the scenario's image, a title, a text and a button.
 * The scenario and one number are kept in the arguments.
 */
public abstract class ScenarioStepFragment extends Fragment implements View.OnClickListener {

    private static final String SCENARIO_INDEX = "scenario_index";
    private static final String VALUE = "value";

    @InjectView(R.id.image) ImageView image;
    @InjectView(R.id.title) TextView title;
    @InjectView(R.id.text) TextView text;
    @InjectView(R.id.button) Button button;

    /**
     * Every subclass's newInstance goes through here, and the value means what each subclass makes
     * of it: a problem index, a 0/1 flag, or an unused 0.
     */
    protected static <F extends ScenarioStepFragment> F withArguments(F fragment, Scenario scenario, int value) {
        Bundle arguments = new Bundle();
        arguments.putInt(SCENARIO_INDEX, scenario.getIndex());
        arguments.putInt(VALUE, value);
        fragment.setArguments(arguments);
        return fragment;
    }

    protected Scenario getScenario() {
        return Scenarios.getScenario(getArguments().getInt(SCENARIO_INDEX));
    }

    protected int getValue() {
        return getArguments().getInt(VALUE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_message, container, false);
        // The injected fields are null until this runs, so bind must come after it.
        ButterKnife.inject(this, layout);
        image.setImageResource(getScenario().getImageResId());
        button.setOnClickListener(this);
        bind();
        // This is applied to the whole inflated tree, so the button gets the font too, because
        // Button is a TextView.
        Typefaces.applyMenuFont(layout);
        return layout;
    }

    /**
     * Fills in title, text and the button's label.
     */
    protected abstract void bind();

    /**
     * When the host is not MainActivity, the click does nothing.
     */
    protected void switchFragment(Fragment fragment) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).switchFragment(fragment);
        }
    }
}
