/*
 * Plays the game end to end on Robolectric. Each test starts a fresh MainActivity, then acts as a
 * player would, tapping list rows, dialog buttons and Hackpad keys found by their text. Fragment
 * transactions and dialogs run through the main looper, so the helpers idle it before reading the
 * current screen or dialog. Progress, lessons and login are checked directly through Data and
 * Lessons.
 */
package com.daltavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.daltavik.data.Data;
import com.daltavik.lesson.Lesson;
import com.daltavik.lesson.Lessons;
import com.daltavik.model.game.Scenarios;
import com.daltavik.ui.dialog.LessonDialog;
import com.daltavik.ui.fragment.ProblemStartFragment;
import com.daltavik.ui.fragment.ScenarioEndFragment;
import com.daltavik.ui.fragment.ScenarioListFragment;
import com.daltavik.ui.fragment.ScenarioWrapperFragment;
import com.daltavik.ui.fragment.StoryProblemFragment;
import com.daltavik.ui.view.common.InputOutputView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() {
        // setup runs the activity through create, start and resume, so the list is shown before a
        // test acts.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private Fragment screen() {
        // Idling first runs pending fragment transactions, so the lookup sees the screen after the
        // last action.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the last dialog shown in this test, or null if none was shown. Tests compare
        // identities to tell that no new dialog opened.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String title() {
        return shadowOf(dialog()).getTitle().toString();
    }

    private void click(int button) {
        // Presses one of the latest dialog's buttons by its id, such as
        // AlertDialog.BUTTON_POSITIVE.
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapScenario(int position) {
        ListView list = (ListView) activity.findViewById(R.id.scenarioList);
        // getChildAt counts laid-out rows, which match adapter positions only while the list is at
        // the top.
        list.performItemClick(list.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openProblem(int scenario, int problem) {
        // Skips the menus by putting the problem screen in place directly.
        activity.switchFragment(StoryProblemFragment.newInstance(Scenarios.getScenario(scenario), problem));
        screen();
    }

    /** Presses the Hackpad key or button with this text; the number key is answered with the number. */
    private void press(String... keys) {
        for (String key : keys) {
            // An all-digit key such as 10 is one number, typed into the dialog that the 0-9 key
            // opens and confirmed with OK.
            String number = key.matches("\\d+") ? key : null;
            click(screen().getView(), number != null ? "0-9" : key);
            if (number != null) {
                ((EditText) shadowOf(dialog()).getView()).setText(number);
                click(AlertDialog.BUTTON_POSITIVE);
            }
        }
    }

    /**
     * Depth-first search for a Button with exactly this text. If performClick returns false
     * because no listener ran, the search goes on among later siblings.
     */
    private static boolean click(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private int backgroundResId() {
        ImageView background = (ImageView) activity.findViewById(R.id.backgroundImage);
        // Reads which drawable resource the background came from, to check the menu art for the
        // current progress.
        return shadowOf(background.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void startsOnTheScenarioListWithOnlyTheFirstOpen() {
        ListView list = (ListView) activity.findViewById(R.id.scenarioList);
        assertEquals(10, list.getAdapter().getCount());
        assertTrue(list.getAdapter().isEnabled(0));
        assertFalse(list.getAdapter().isEnabled(1));
        assertEquals(R.drawable.menu_00, backgroundResId());
    }

    @Test
    public void progressMovesOnlyFromTheProblemInProgress() {
        assertFalse(Data.incrementProgressIfNeeded(0, 1));
        assertTrue(Data.incrementProgressIfNeeded(0, 0));
        assertFalse(Data.incrementProgressIfNeeded(1, 1));
        assertEquals(1, Data.retrieveProblemProgressInScenario());
        assertTrue(Data.incrementProgressIfNeeded(0, 1) && Data.incrementProgressIfNeeded(0, 2));
        assertTrue(Data.incrementProgressIfNeeded(0, 3));
        assertEquals(1, Data.retrieveScenarioProgress());
        assertEquals(0, Data.retrieveProblemProgressInScenario());
    }

    @Test
    public void playerSolvesIncrementMeThroughItsKeysAndMovesOn() {
        tapScenario(0);
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(screen() instanceof ScenarioWrapperFragment);
        click(screen().getView(), "start");
        assertTrue(screen() instanceof ProblemStartFragment);
        click(screen().getView(), "start");
        assertTrue(screen() instanceof StoryProblemFragment);
        assertEquals("your first program", title());
        click(AlertDialog.BUTTON_POSITIVE);

        press("input", "+", "1", "run");
        assertEquals("Hacked!", title());
        assertEquals(1, Data.retrieveProblemProgressInScenario());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("hackpad upgraded", title());
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(screen() instanceof ProblemStartFragment);
        assertEquals("Positive", ((TextView) screen().getView().findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void ifAndElseEnteredAsStatementsWin() {
        // Marking the lesson read keeps its dialog from opening, so dialog() later returns only
        // the dialogs the presses cause.
        Data.setLessonRead(Lessons.getLessons().get(2));
        openProblem(0, 2);
        press("if", "input", "<", "0", "new line", "return", "-", "input", "new line", "new line",
                "else", "return", "input", "run");
        assertEquals("Hacked!", title());
    }

    @Test
    public void wrongProgramShowsItsOutputsWithoutWinning() {
        // Running plain input echoes each example's input, here 1 and -2, as output. A wrong
        // program opens no dialog.
        openProblem(0, 3);
        press("input", "run");
        ViewGroup examples = (ViewGroup) screen().getView().findViewById(R.id.examples);
        assertEquals("1", ((InputOutputView) examples.getChildAt(0)).getOutput());
        assertEquals("-2", ((InputOutputView) examples.getChildAt(1)).getOutput());
        assertNull(dialog());
    }

    @Test
    public void errorIsToldToThePlayer() {
        openProblem(0, 3);
        // A trailing + makes the run fail, and the failure is shown in a dialog titled Error
        // rather than as example output.
        press("input", "+", "run");
        assertEquals("Error", title());
    }

    @Test
    public void winningScenarioZerosLastProblemOpensScenarioOne() {
        // Solving problems 0 to 2 makes problem 3 the one in progress. Winning it finishes
        // scenario 0, and once the end screen clears the back stack, the list enables row 1 and
        // shows the next background.
        for (int problem = 0; problem < 3; problem++) {
            Data.incrementProgressIfNeeded(0, problem);
        }
        openProblem(0, 3);
        press("abs", "input", "run");
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(screen() instanceof ScenarioEndFragment);
        click(screen().getView(), "back to scenarios");
        assertTrue(screen() instanceof ScenarioListFragment);
        assertTrue(((ListView) activity.findViewById(R.id.scenarioList)).getAdapter().isEnabled(1));
        assertEquals(R.drawable.menu_01, backgroundResId());
    }

    @Test
    public void dropDownShowsLatestKeysAndSkipsASolvedProblem() {
        // Progress is moved to problem 2 before the already solved problem 1 is opened. Drop-down
        // item 2 shows the upgrade dialog, and item 1 followed by OK leaves for a start screen.
        Data.incrementProgressIfNeeded(0, 0);
        Data.incrementProgressIfNeeded(0, 1);
        Data.setLessonRead(Lessons.getLessons().get(1));
        openProblem(0, 1);
        press("menu");
        shadowOf(dialog()).clickOnItem(2);
        assertEquals("hackpad upgraded", title());
        click(AlertDialog.BUTTON_POSITIVE);
        press("menu");
        shadowOf(dialog()).clickOnItem(1);
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(screen() instanceof ProblemStartFragment);
    }

    @Test
    public void recreatingKeepsTheProblem() {
        Data.setLessonRead(Lessons.getLessons().get(1));
        openProblem(0, 1);
        // recreate replaces the activity, so the new instance is taken. The problem screen is
        // still there with problem 1's title.
        controller.recreate();
        activity = controller.get();
        assertEquals("Positive", ((TextView) screen().getView().findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void noThanksOpensTheScenarioAndThePromptNeverComesAgain() {
        tapScenario(0);
        assertEquals("Save progress online?", title());
        click(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(screen() instanceof ScenarioWrapperFragment);
        activity.getSupportFragmentManager().popBackStack();
        screen();
        AlertDialog prompt = dialog();
        tapScenario(0);
        assertTrue(dialog() == prompt && screen() instanceof ScenarioWrapperFragment);
    }

    @Test
    public void loginSignsInAndTheListOpensScenariosDirectly() {
        ListView list = (ListView) activity.findViewById(R.id.scenarioList);
        Object adapter = list.getAdapter();
        tapScenario(0);
        click(AlertDialog.BUTTON_POSITIVE);
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(adapter != list.getAdapter());
        assertEquals("hacker", Data.getUser().getName());
        assertTrue(Data.isLoggedInToTwitter());
        tapScenario(0);
        assertTrue(screen() instanceof ScenarioWrapperFragment);
    }

    @Test
    public void eachLessonScreenShowsItsTextAndExamples() {
        for (Lesson lesson : Lessons.getLessons()) {
            LessonDialog.newInstance(lesson).show(activity.getSupportFragmentManager(), null);
            assertEquals(lesson.getTitle(), title());
            ViewGroup content = (ViewGroup) ((ViewGroup) shadowOf(dialog()).getView()).getChildAt(0);
            assertEquals(lesson.getSubtitle(), ((TextView) content.getChildAt(0)).getText().toString());
            int examples = 0;
            for (int i = 0; i < content.getChildCount(); i++) {
                examples += content.getChildAt(i) instanceof InputOutputView ? 1 : 0;
            }
            assertEquals(lesson.getExamples().size(), examples);
            assertTrue(Data.hasReadLesson(lesson));
            click(AlertDialog.BUTTON_POSITIVE);
        }
    }

    @Test
    public void problemOpensItsNewLessonOnceAndTheDropDownAgain() {
        openProblem(0, 0);
        AlertDialog lesson = dialog();
        assertEquals("your first program", shadowOf(lesson).getTitle().toString());
        assertFalse(Lessons.hasNewLessonAvailable(0, 0));
        click(AlertDialog.BUTTON_POSITIVE);
        openProblem(0, 0);
        assertTrue(dialog() == lesson);
        press("menu");
        shadowOf(dialog()).clickOnItem(0);
        assertEquals("your first program", title());
    }
}
