/*
 * Stores player state in the app's private "data" SharedPreferences: a flag per lesson under
 * "lesson_" plus its id, the scenario and problem progress counters, and the signed-in user's
 * name. Every write commits synchronously. Progress only moves forward through
 * incrementProgressIfNeeded, which steps the problem counter and rolls over to the next scenario
 * after a scenario's last problem. saveUser also notifies the listeners held in a static set.
 */
package com.daltavik.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltavik.HackApplication;
import com.daltavik.lesson.Lesson;
import com.daltavik.model.User;
import com.daltavik.model.game.Scenarios;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The player's progress, read lessons, settings and signed-in user, kept in preferences.
 */
public final class Data {

    private static final String SCENARIO_PROGRESS = "scenarioProgress";
    private static final String PROBLEM_PROGRESS = "problemProgress";
    private static final String USER_NAME = "userName";
    /**
     * Insertion-ordered, so listeners are notified in the order they registered, and one
     * registered twice is kept once.
     */
    private static final Set<UserUpdatedListener> userUpdatedListeners = new LinkedHashSet<>();

    public interface UserUpdatedListener {
        void onUserUpdated(User user);
    }

    private Data() {}

    private static SharedPreferences preferences() {
        // Relies on HackApplication.get(), so calling any method here before the application's
        // onCreate has set the instance throws a NullPointerException.
        return HackApplication.get().getSharedPreferences("data", Context.MODE_PRIVATE);
    }

    public static boolean getBooleanPref(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public static void saveBooleanPref(String key, boolean value) {
        preferences().edit().putBoolean(key, value).commit();
    }

    public static boolean hasReadLesson(Lesson lesson) {
        return getBooleanPref("lesson_" + lesson.getId(), false);
    }

    public static void setLessonRead(Lesson lesson) {
        saveBooleanPref("lesson_" + lesson.getId(), true);
    }

    /**
     * The scenario in progress: 0 at first, 10 when all are done.
     */
    public static int retrieveScenarioProgress() {
        return preferences().getInt(SCENARIO_PROGRESS, 0);
    }

    /**
     * The next unsolved problem in the scenario in progress.
     */
    public static int retrieveProblemProgressInScenario() {
        return preferences().getInt(PROBLEM_PROGRESS, 0);
    }

    /**
     * Moves the progress on when this is the problem it points at, past a scenario's last
     * problem to the next scenario. Returns whether it moved.
     */
    public static boolean incrementProgressIfNeeded(int scenario, int problem) {
        // Replaying an already solved problem, or one further ahead, leaves the stored progress as
        // it is.
        if (scenario != retrieveScenarioProgress() || problem != retrieveProblemProgressInScenario()) {
            return false;
        }
        // Example: in a scenario of 3 problems, solving problem 2 gives 2 + 1 >= 3, so progress
        // becomes the next scenario at problem 0; solving problem 1 moves to problem 2 of the same
        // scenario.
        boolean last = problem + 1 >= Scenarios.getScenario(scenario).getProblems().size();
        preferences().edit().putInt(SCENARIO_PROGRESS, last ? scenario + 1 : scenario)
                .putInt(PROBLEM_PROGRESS, last ? 0 : problem + 1).commit();
        return true;
    }

    public static boolean isLoggedInToTwitter() {
        return getUser() != null;
    }

    public static User getUser() {
        String name = preferences().getString(USER_NAME, null);
        // Only the name is stored, so a new User is built on every call; no stored name means
        // nobody is signed in.
        return name == null ? null : new User(name);
    }

    public static void saveUser(User user) {
        preferences().edit().putString(USER_NAME, user.getName()).commit();
        // Iterating over a copy lets a listener register or remove listeners while being notified
        // without a ConcurrentModificationException.
        for (UserUpdatedListener listener : userUpdatedListeners.toArray(new UserUpdatedListener[0])) {
            listener.onUserUpdated(user);
        }
    }

    public static void addUserUpdatedListener(UserUpdatedListener listener) {
        userUpdatedListeners.add(listener);
    }

    public static void removeUserUpdatedListener(UserUpdatedListener listener) {
        userUpdatedListeners.remove(listener);
    }
}
