/*
 * Holds one chapter's fixed data: its index, its list of problems, a title, an intro text and the
 * resource id of its image. ScenariosAdapter lists scenarios by title and locks those beyond the
 * player's progress.
 */
package com.daltavik.model.game;

import java.util.List;

/**
 * A chapter of the story: its problems, title, intro and image.
 */
public class Scenario {

    private final int index;
    private final List<StoryProblem> problems;
    private final String title;
    private final String intro;
    private final int imageResId;
    private final int n;

    public Scenario(int index, List<StoryProblem> problems, String title, String intro, int imageResId, int n) {
        this.index = index;
        this.problems = problems;
        this.title = title;
        this.intro = intro;
        this.imageResId = imageResId;
        this.n = n;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Returns the list itself, not a copy, so changes to it show through to every caller.
     */
    public List<StoryProblem> getProblems() {
        return problems;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public int getImageResId() {
        return imageResId;
    }
}
