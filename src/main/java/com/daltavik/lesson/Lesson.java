/*
 * Describes one lesson: an id, a title and a subtitle, and the scenario and problem position where
 * it belongs. Subclasses supply the theory text and view, the examples, an example comment and a
 * code example. LessonDialog lays these out in that order after the subtitle.
 */
package com.daltavik.lesson;

import android.content.Context;
import android.view.View;

import com.daltavik.model.game.Example;

import java.util.List;

/**
 * A lesson of the language, shown when the player reaches its problem.
 */
public abstract class Lesson {

    public enum Id { GAMEPLAY, COMPARATOR, IF_ELSE, WHILE }

    private final Id id;
    private final String title;
    private final String subtitle;
    /**
     * scenarioIndex and problemIndex together place the lesson. ProblemFragment matches them
     * against a problem's scenario index and the problem's position in that scenario's list.
     */
    private final int scenarioIndex;
    private final int problemIndex;

    protected Lesson(Id id, String title, String subtitle, int scenarioIndex, int problemIndex) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.scenarioIndex = scenarioIndex;
        this.problemIndex = problemIndex;
    }

    /**
     * HTML, or null for none.
     */
    public abstract String getTheoryText();

    public abstract View buildTheoryView(Context context);

    /**
     * LessonDialog casts each example's input and output to String, so both must be Strings.
     */
    public abstract List<Example> getExamples();

    public abstract String getExampleComment();

    public abstract String getCodeExample();

    public Id getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getScenarioIndex() {
        return scenarioIndex;
    }

    public int getProblemIndex() {
        return problemIndex;
    }
}
