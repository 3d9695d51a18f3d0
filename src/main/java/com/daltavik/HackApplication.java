/*
 * Stores the running Application in a static field during onCreate, so static code can reach a
 * Context through get() afterwards.
 */
package com.daltavik;

import android.app.Application;

/**
 * The application, reachable from code that has no context of its own.
 */
public class HackApplication extends Application {

    private static HackApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static HackApplication get() {
        return instance;
    }
}
