/*
 * Shows a dialog described by a Builder. The caller fills the Builder, and show hands it to a new
 * fragment, whose onCreateDialog reads it to set the title, the message, an optional view of keys
 * and the buttons. Each button calls its View.OnClickListener with the dialog's button, and the
 * dialog then closes. Parts left null in the Builder are simply not shown.
 */
package com.daltavik.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavik.interpreter.lexer.Token;
import com.daltavik.ui.util.HackSyntaxStyler;
import com.daltavik.ui.util.Typefaces;

import java.util.List;

/**
 * The app's dialog: a title, a message or Hackpad keys with their usage, and up to two buttons
 * that run their listener and close it.
 */
public class HackDialog extends DialogFragment {

    /**
     * Set only by Builder.show. A fragment created any other way has no builder and gets a bare
     * dialog.
     */
    private Builder builder;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        if (builder == null) {
            return dialog.create();
        }
        dialog.setTitle(builder.title).setMessage(builder.message);
        // The key view is added only when tokens were set. It shows the syntax-coloured keys
        // first, then the usage and then the comment, and addText skips whichever of those is
        // null.
        if (builder.tokens != null) {
            LinearLayout content = new LinearLayout(getActivity());
            content.setOrientation(LinearLayout.VERTICAL);
            addText(content, HackSyntaxStyler.createSpannable(builder.tokens));
            addText(content, builder.usage);
            addText(content, builder.comment);
            Typefaces.applyDefault(content);
            dialog.setView(content);
        }
        // A button appears only when its text was set; its listener may be null and the button
        // then just closes the dialog.
        if (builder.positiveText != null) {
            dialog.setPositiveButton(builder.positiveText, clickListener(builder.positiveListener));
        }
        if (builder.negativeText != null) {
            dialog.setNegativeButton(builder.negativeText, clickListener(builder.negativeListener));
        }
        return dialog.create();
    }

    private void addText(LinearLayout content, CharSequence text) {
        if (text != null) {
            TextView view = new TextView(getActivity());
            view.setText(text);
            content.addView(view);
        }
    }

    /**
     * Adapts a View.OnClickListener to the dialog's own callback. It passes the button that was
     * pressed, found by which, and does nothing when the listener is null.
     */
    private static DialogInterface.OnClickListener clickListener(final View.OnClickListener listener) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onClick(((AlertDialog) dialog).getButton(which));
                }
            }
        };
    }

    /**
     * Collects the dialog's parts; every field starts null and stays out of the dialog unless set.
     */
    public static class Builder {

        private String title;
        private String message;
        private String positiveText;
        private View.OnClickListener positiveListener;
        private String negativeText;
        private View.OnClickListener negativeListener;
        private List<Token> tokens;
        private CharSequence usage;
        private String comment;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * The keys, then a line of code that uses them and its comment.
         */
        public Builder setTokensToShow(List<Token> tokens, CharSequence usage, String comment) {
            this.tokens = tokens;
            this.usage = usage;
            this.comment = comment;
            return this;
        }

        public void show(FragmentManager manager, String tag) {
            // The builder is passed by reference, so changes made to it before the dialog is
            // created still appear.
            HackDialog dialog = new HackDialog();
            dialog.builder = this;
            dialog.show(manager, tag);
        }
    }
}
