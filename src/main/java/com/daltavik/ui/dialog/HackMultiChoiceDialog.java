/*
 * Shows a list of labelled choices. Tapping one calls that choice's ChoiceClickedListener, and the
 * list dialog then closes. newInstance supplies the items, and onCreateDialog turns them into
 * texts at the same positions.
 */
package com.daltavik.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of choices; tapping one runs it and closes the dialog.
 */
public class HackMultiChoiceDialog extends DialogFragment {

    /**
     * Starts empty, so a dialog created without newInstance shows no choices.
     */
    private List<MultiChoiceItem> items = new ArrayList<>();

    public interface ChoiceClickedListener {
        void onChoiceClicked();
    }

    public static class MultiChoiceItem {
        private final String text;
        private final ChoiceClickedListener listener;

        public MultiChoiceItem(String text, ChoiceClickedListener listener) {
            this.text = text;
            this.listener = listener;
        }
    }

    public static HackMultiChoiceDialog newInstance(List<MultiChoiceItem> items) {
        HackMultiChoiceDialog dialog = new HackMultiChoiceDialog();
        // Keeps the caller's list itself, not a copy.
        dialog.items = items;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // texts follows the order of items, so which indexes both the label that was tapped and
        // its item.
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = items.get(i).text;
        }
        return new AlertDialog.Builder(getActivity()).setItems(texts, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                items.get(which).listener.onChoiceClicked();
            }
        }).create();
    }
}
