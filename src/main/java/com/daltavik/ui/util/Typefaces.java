/*
 * Sets fonts built from system families on views. apply walks a view tree depth first and sets the
 * face on every TextView it meets, including Buttons, which are TextViews.
 */
package com.daltavik.ui.util;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The app's faces, taken from the system. A ViewGroup gets the face on every TextView inside.
 */
public final class Typefaces {

    private Typefaces() {}

    public static void applyDefault(View view) {
        apply(view, Typeface.MONOSPACE);
    }

    public static void applyMenuFont(View view) {
        apply(view, Typeface.create("sans-serif-condensed", Typeface.BOLD));
    }

    public static void applyDefaultLightItalic(TextView view) {
        apply(view, Typeface.create("sans-serif-light", Typeface.ITALIC));
    }

    private static void apply(View view, Typeface typeface) {
        // The TextView check comes first, so a TextView is never searched for children. Views that
        // are neither a TextView nor a ViewGroup are left alone.
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                apply(((ViewGroup) view).getChildAt(i), typeface);
            }
        }
    }
}
