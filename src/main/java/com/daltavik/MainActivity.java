/*
 * Hosts every screen as a fragment in one container: the scenario list is added on first creation,
 * and switchFragment replaces the current screen while putting the old one on the back stack, so
 * Back returns to it.
 */
package com.daltavik;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.daltavik.ui.fragment.ScenarioListFragment;

/**
 * The launcher: shows the scenario list, and every other screen in its place.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a recreation the fragment manager restores the shown fragment itself, so adding
        // the list again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new ScenarioListFragment()).commit();
        }
    }

    public void switchFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment).addToBackStack(null).commit();
    }
}
