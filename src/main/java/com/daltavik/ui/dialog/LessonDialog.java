/*
 * Shows a lesson in a scrolling dialog: the subtitle, the theory text, the theory view, each
 * example as an input/output row, the example comment and the syntax-coloured code example. Only
 * the lesson's index is stored, in the fragment arguments, and the lesson is looked up again in
 * Lessons.getLessons each time the dialog is built. Building the dialog also calls
 * Data.setLessonRead.
 */
package com.daltavik.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.daltavik.data.Data;
import com.daltavik.lesson.Lesson;
import com.daltavik.lesson.Lessons;
import com.daltavik.model.game.Example;
import com.daltavik.ui.util.HackSyntaxStyler;
import com.daltavik.ui.util.Typefaces;
import com.daltavik.ui.view.common.InputOutputView;

/**
 * A lesson: subtitle, theory, examples and code example. Showing it marks it read.
 */
public class LessonDialog extends DialogFragment {

    private static final String LESSON_INDEX = "lesson_index";

    public static LessonDialog newInstance(Lesson lesson) {
        LessonDialog dialog = new LessonDialog();
        Bundle arguments = new Bundle();
        // Stores a position rather than the Lesson itself, because arguments are kept in a Bundle.
        // The lesson must be in Lessons.getLessons, or indexOf gives -1.
        arguments.putInt(LESSON_INDEX, Lessons.getLessons().indexOf(lesson));
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Lesson lesson = Lessons.getLessons().get(getArguments().getInt(LESSON_INDEX));
        // Runs on every build of the dialog, not only the first time it is shown.
        Data.setLessonRead(lesson);
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        addText(content, lesson.getSubtitle());
        // getTheoryText may return null for no text; when present it is parsed as HTML, so &lt;
        // shows as <.
        if (lesson.getTheoryText() != null) {
            addText(content, Html.fromHtml(lesson.getTheoryText()));
        }
        content.addView(lesson.buildTheoryView(getActivity()));
        for (Example example : lesson.getExamples()) {
            InputOutputView inputOutputView = new InputOutputView(getActivity(), null);
            inputOutputView.hideGoalView();
            inputOutputView.setLabelGoal("");
            // The casts need String inputs and outputs; the goal view is hidden since a lesson row
            // only shows what an input gives.
            inputOutputView.setInputOutput((String) example.getInput(), (String) example.getOutput());
            content.addView(inputOutputView);
        }
        Typefaces.applyDefault(addText(content, lesson.getExampleComment()));
        Typefaces.applyDefault(addText(content, HackSyntaxStyler.createSpannable(lesson.getCodeExample())));
        // Wrapped in a ScrollView because the content may be taller than the screen.
        ScrollView scrollView = new ScrollView(getActivity());
        scrollView.addView(content);
        return new AlertDialog.Builder(getActivity()).setTitle(lesson.getTitle()).setView(scrollView)
                .setPositiveButton("got it", null).create();
    }

    /**
     * Returns the new view so the caller can apply a typeface to it.
     */
    private TextView addText(LinearLayout content, CharSequence text) {
        TextView view = new TextView(getActivity());
        view.setText(text);
        content.addView(view);
        return view;
    }
}
