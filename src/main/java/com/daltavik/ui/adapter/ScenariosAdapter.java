/*
 * Feeds the scenario list from Scenarios.getScenarios. Each row shows a scenario's title. progress
 * decides which rows are enabled, and locked rows get a suffix and the label colour.
 */
package com.daltavik.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.daltavik.R;
import com.daltavik.model.game.Scenario;
import com.daltavik.model.game.Scenarios;
import com.daltavik.ui.util.Typefaces;

/**
 * A row per scenario; those after the one in progress are locked and cannot be clicked.
 */
public class ScenariosAdapter extends ArrayAdapter<Scenario> {

    /**
     * Position of the last unlocked scenario; with 1, rows 0 and 1 are enabled and row 2 onward is
     * locked.
     */
    private final int progress;

    public ScenariosAdapter(Context context, int progress) {
        super(context, R.layout.row_scenario, Scenarios.getScenarios());
        this.progress = progress;
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the list ask isEnabled for each row instead of treating all rows
        // as clickable.
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return position <= progress;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given and inflates row_scenario otherwise.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.row_scenario, parent, false);
        TextView title = row.findViewById(R.id.title);
        // Text and colour are set on every call, because a recycled row may carry the locked state
        // of another position.
        title.setText(getItem(position).getTitle() + (isEnabled(position) ? "" : "  [locked]"));
        title.setTextColor(getContext().getResources().getColor(isEnabled(position) ? R.color.white : R.color.label));
        Typefaces.applyMenuFont(title);
        return row;
    }
}
