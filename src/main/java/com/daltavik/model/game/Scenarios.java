/*
 * Builds the fixed list of ten game scenarios once, when the class is first loaded, and serves
 * them by index. Each scenario's index is the list size at the moment it is created. That same
 * index selects its problems from Problems and its intro string resource, so the order of the add
 * calls decides which problems and text each title gets.
 */
package com.daltavik.model.game;

import com.daltavik.HackApplication;
import com.daltavik.R;

import java.util.ArrayList;
import java.util.List;

public final class Scenarios {

    private static final List<Scenario> scenarios = new ArrayList<>();

    static {
        // All arguments are evaluated before add runs, so every scenarios.size() in one call reads
        // the same value: 0 for this first entry, 1 for the next, up to 9.
        scenarios.add(new Scenario(
                scenarios.size(),
                Problems.getProblemsForScenario(scenarios.size()),
                "The Hackpad",
                getScenarioIntroText(scenarios.size()),
                R.drawable.hackpad,
                5));
        scenarios.add(new Scenario(
                scenarios.size(),
                Problems.getProblemsForScenario(scenarios.size()),
                "High School Hack",
                getScenarioIntroText(scenarios.size()),
                R.drawable.hackhomework,
                5));
        scenarios.add(new Scenario(
                scenarios.size(),
                Problems.getProblemsForScenario(scenarios.size()),
                "Jailbreak",
                getScenarioIntroText(scenarios.size()),
                R.drawable.apple,
                5));
        scenarios.add(new Scenario(
                scenarios.size(),
                Problems.getProblemsForScenario(scenarios.size()),
                "Cheatcode",
                getScenarioIntroText(scenarios.size()),
                R.drawable.playstation,
                5));
        scenarios.add(new Scenario(
                scenarios.size(),
                Problems.getProblemsForScenario(scenarios.size()),
                "Corrupted",
                getScenarioIntroText(scenarios.size()),
                R.drawable.russia,
                5));
        scenarios.add(new Scenario(
                scenarios.size(),
                Problems.getProblemsForScenario(scenarios.size()),
                "Cyber Attack",
                getScenarioIntroText(scenarios.size()),
                R.drawable.fbi03,
                10));
        scenarios.add(new Scenario(
                scenarios.size(),
                Problems.getProblemsForScenario(scenarios.size()),
                "Nuclear Plant",
                getScenarioIntroText(scenarios.size()),
                R.drawable.nuclear,
                10));
        scenarios.add(new Scenario(
                scenarios.size(),
                Problems.getProblemsForScenario(scenarios.size()),
                "Killer Robot",
                getScenarioIntroText(scenarios.size()),
                R.drawable.robot,
                10));
        scenarios.add(new Scenario(
                scenarios.size(),
                Problems.getProblemsForScenario(scenarios.size()),
                "Skynet",
                getScenarioIntroText(scenarios.size()),
                R.drawable.skynet,
                15));
        scenarios.add(new Scenario(
                scenarios.size(),
                Problems.getProblemsForScenario(scenarios.size()),
                "Retirement",
                getScenarioIntroText(scenarios.size()),
                R.drawable.gameboy,
                30));
    }

    /**
     * Looks the string up by name at run time, so each scenario needs a matching resource; index 3
     * looks for scenario_intro_03.
     */
    private static String getScenarioIntroText(int index) {
        int resId = HackApplication.get().getResources().getIdentifier(
                String.format("scenario_intro_%02d", index),
                "string",
                HackApplication.get().getPackageName());
        // getIdentifier returns 0 when no resource has that name. Because this runs inside the
        // static block, the exception surfaces as ExceptionInInitializerError and the class cannot
        // be used.
        if (resId != 0) {
            return HackApplication.get().getString(resId);
        } else {
            throw new IllegalStateException("Cannot find string resource for scenario " + index);
        }
    }

    /**
     * The private constructor leaves the class as a holder for static data only.
     */
    private Scenarios() {}

    public static Scenario getScenario(int index) {
        // Valid indices are 0 to 9; any other value makes List.get throw
        // IndexOutOfBoundsException.
        return scenarios.get(index);
    }

    /**
     * Returns the shared list itself rather than a copy.
     */
    public static List<Scenario> getScenarios() {
        return scenarios;
    }
}
