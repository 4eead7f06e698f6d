package com.cyvenor.ui.answer.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.cyvenor.ui.answer.callback.AnswerCallbacks;
import com.rallerel.imgo.activity.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The quiz's dialog: it shows the given title, text and button words, cannot be cancelled, and a
 * button tells the quiz which one was pressed, with the dialog's button words.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerDialogTest {

    @Test
    public void dialogShowsItsTextsAndReportsTheButtonPressed() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final List<String> pressed = new ArrayList<>();
        AnswerDialog dialog = AnswerDialog.create(activity, activity.getSupportFragmentManager());
        dialog.setListener(new AnswerCallbacks.AnswerDialogCallback() {
            @Override
            public void onButtonClick(boolean ok, String okText, String cancelText) {
                pressed.add(ok + " " + okText + "/" + cancelText);
            }
        });
        dialog.showWithContent("Room full", "Try another room?", "Again", "Leave");
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = (TextView) dialog.getView().findViewById(R.id.answer_dialog_title);
        TextView content = (TextView) dialog.getView().findViewById(R.id.answer_dialog_content);
        TextView ok = (TextView) dialog.getView().findViewById(R.id.answer_dialog_button_ok);
        TextView cancel = (TextView) dialog.getView().findViewById(R.id.answer_dialog_button_default);
        assertEquals("Room full", title.getText().toString());
        assertEquals("Try another room?", content.getText().toString());
        assertEquals("Again", ok.getText().toString());
        assertEquals("Leave", cancel.getText().toString());
        assertFalse(dialog.isCancelable());

        ok.performClick();
        cancel.performClick();
        assertEquals("[true Again/Leave, false Again/Leave]", pressed.toString());
    }

    @Test
    public void dialogShownAgainAfterItsPageIsRecreatedKeepsItsTexts() {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        AnswerDialog.create(page.get(), page.get().getSupportFragmentManager())
                .showWithContent("Room full", "Try another room?", "Again", "Leave");
        shadowOf(Looper.getMainLooper()).idle();

        page.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        AnswerDialog restored = (AnswerDialog) page.get().getSupportFragmentManager()
                .findFragmentByTag(AnswerDialog.class.getName());
        TextView title = (TextView) restored.getView().findViewById(R.id.answer_dialog_title);
        assertEquals("Room full", title.getText().toString());
    }
}
