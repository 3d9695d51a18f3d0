/*
 * Keeps the ordered list of lessons, built on first request, and reports whether an unread lesson
 * is attached to a given scenario and problem position. The last two constructor arguments of each
 * lesson give that position.
 */
package com.daltavik.lesson;

import com.daltavik.data.Data;

import java.util.ArrayList;
import java.util.List;

public class Lessons {

    private static final String TAG = Lessons.class.getSimpleName();
    private static List<Lesson> lessons;

    public static List<Lesson> getLessons() {
        if (lessons == null) {
            initLessons();
        }
        return lessons;
    }

    private static void initLessons() {

        lessons = new ArrayList<>();
        lessons.add(new LessonGameplay("your first program", "Hack to win!", 0, 0));
        lessons.add(new LessonComparator("comparators", "More or less?", 0, 1));
        lessons.add(new LessonIfElse("if & else", "Branch that", 0, 2));
        lessons.add(new LessonWhile("while loop", "Make it spin", 1, 0));
    }

    public static boolean hasNewLessonAvailable(int scenarioIndex, int problemIndex) {

        // Example: (0, 2) matches the if-and-else lesson and returns true until Data records it as
        // read; (0, 3) matches no lesson and returns false.
        for (Lesson lesson : getLessons()) {
            if (lesson.getScenarioIndex() == scenarioIndex
                    && lesson.getProblemIndex() == problemIndex
                    && !Data.hasReadLesson(lesson)) {
                return true;
            }
        }

        return false;
    }
}
