/*
 * Shows a Login dialog. Its positive button calls TwitterSignIn.signIn and saves a User with the
 * returned name through Data.saveUser, and Cancel only closes the dialog.
 */
package com.daltavik.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.daltavik.data.Data;
import com.daltavik.model.User;
import com.daltavik.twitter.TwitterSignIn;

/**
 * Signs the player in with Twitter, so progress can be saved online.
 */
public class HackLoginDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("Login")
                .setPositiveButton("Sign in with Twitter", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs when the button is pressed, and the dialog closes afterwards.
                        Data.saveUser(new User(TwitterSignIn.signIn()));
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
    }
}
