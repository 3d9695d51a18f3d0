/*
 * Gives a TextView an endless glow, and holds no state, so the class is never instantiated.
 */
package com.daltavik.ui.util;

import android.graphics.Color;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

public final class AnimationHelper {

    private AnimationHelper() {}

    /**
     * Gives the text a halo that pulses on and on.
     */
    public static void glowText(TextView textView) {
        // With a zero offset and radius 16 the cyan shadow spreads evenly round the glyphs. The
        // alpha animation then fades the view between full and 0.4 opacity every 800 ms, reversing
        // each time, forever.
        textView.setShadowLayer(16, 0, 0, Color.CYAN);
        AlphaAnimation glow = new AlphaAnimation(1f, 0.4f);
        glow.setDuration(800);
        glow.setRepeatMode(Animation.REVERSE);
        glow.setRepeatCount(Animation.INFINITE);
        textView.startAnimation(glow);
    }
}
