/*
 * Shows the two "hackpad upgraded" dialogs, each listing a problem's tokens with their usage code
 * and comment. One shows the problem's newly given tokens with a continue listener that does
 * nothing. The other shows its rewards and hands continue to the caller's listener, so the caller
 * decides what follows.
 */
package com.daltavik.ui.util;

import android.support.v4.app.FragmentManager;
import android.view.View;

import com.daltavik.model.game.StoryProblem;
import com.daltavik.ui.dialog.HackDialog;

/**
 * helper class for showing app specific dialogs
 */
public class Dialogs {

    public static void showNewGivenTokensForProblem(FragmentManager manager, StoryProblem problem) {
        new HackDialog.Builder().setTitle("hackpad upgraded")
                .setTokensToShow(problem.getNewGivenTokens()
                        , problem.getGivenTokensUsageCode()
                        , problem.getGivenTokenUsageComment())
                .setPositiveButton("continue", new View.OnClickListener() {
                    // Empty on purpose: this dialog only informs, and pressing continue triggers
                    // nothing further.
                    @Override
                    public void onClick(View view) {
                    }
                }).show(manager, null);
    }

    /**
     * The listener is how the caller learns the player pressed continue; StoryProblemFragment uses
     * it to move on to the next problem.
     */
    public static void showRewardForProblem(FragmentManager manager
            , StoryProblem problem, View.OnClickListener listener) {
        new HackDialog.Builder().setTitle("hackpad upgraded")
                .setTokensToShow(problem.getRewards()
                        , problem.getRewardUsage()
                        , problem.getRewardUsageComment())
                .setPositiveButton("continue", listener).show(manager, null);
    }
}
