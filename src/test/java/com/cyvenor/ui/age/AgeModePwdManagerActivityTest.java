package com.cyvenor.ui.age;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.activity.FirstStart;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Turning teen mode on: the teen-mode page asks for a new four-digit password twice; a second entry
 * that differs is asked again, a matching one keeps the password and turns teen mode on.
 */
@RunWith(RobolectricTestRunner.class)
public class AgeModePwdManagerActivityTest {

    /** The mode lives on in the process's model: later tests start in the default mode. */
    @After
    public void leaveTeenMode() {
        AgeDataModel.getInstance().setAgeMode(AgeDataModel.AGE_MODE_STATE.AGE_MODE_DEFAULT);
    }

    @Test
    public void aPasswordTypedTwiceTurnsTeenModeOn() {
        FirstStart.pass();
        Intent fromTeenPage = new Intent().putExtra(AgeModePwdManagerActivity.TYPE_EXTRAS_VALUES,
                AgeModePwdManagerActivity.TYPE_SETTING_PWD);
        AgeModePwdManagerActivity pwd = Robolectric.buildActivity(AgeModePwdManagerActivity.class, fromTeenPage).setup().get();

        type(pwd, "1357");
        type(pwd, "2468");
        assertFalse("a different second entry is asked again", pwd.isFinishing());
        type(pwd, "1357");

        assertTrue(pwd.isFinishing());
        assertEquals("1357", AgeModeManager.getInstance().getPassword());
        assertEquals(AgeDataModel.AGE_MODE_STATE.AGE_MODE_TEENY, AgeDataModel.getInstance().getAgeMode());
    }

    @Test
    public void oneDeleteInAnEmptyBoxClearsOnlyTheBoxBefore() {
        FirstStart.pass();
        Intent fromTeenPage = new Intent().putExtra(AgeModePwdManagerActivity.TYPE_EXTRAS_VALUES,
                AgeModePwdManagerActivity.TYPE_SETTING_PWD);
        AgeModePwdManagerActivity pwd = Robolectric.buildActivity(AgeModePwdManagerActivity.class, fromTeenPage).setup().get();
        EditText first = (EditText) pwd.findViewById(R.id.editPwd1);
        first.setText("1");
        ((EditText) pwd.findViewById(R.id.editPwd2)).setText("3");

        // the key's down event reaches the empty third box, which moves the focus back to the
        // second: the key's up event reaches that one
        pwd.findViewById(R.id.editPwd3).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        pwd.findViewById(R.id.editPwd2).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));

        assertEquals("", ((EditText) pwd.findViewById(R.id.editPwd2)).getText().toString());
        assertEquals("one delete clears one digit", "1", first.getText().toString());
    }

    private static void type(AgeModePwdManagerActivity pwd, String digits) {
        int[] boxes = {R.id.editPwd1, R.id.editPwd2, R.id.editPwd3, R.id.editPwd4};
        for (int i = 0; i < 4; i++) {
            ((EditText) pwd.findViewById(boxes[i])).setText(digits.substring(i, i + 1));
        }
    }
}
