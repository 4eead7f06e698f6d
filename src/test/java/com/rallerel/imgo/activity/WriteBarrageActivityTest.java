package com.rallerel.imgo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The barrage editor that the live screen opens: a written barrage is sent on as a broadcast to
 * the barrage view and the editor closes.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteBarrageActivityTest {

    @Before
    public void passTheFirstStart() {
        FirstStart.pass();
    }

    @Test
    public void aWrittenBarrageIsSentOnAndTheEditorCloses() {
        WriteBarrageActivity editor = Robolectric.buildActivity(WriteBarrageActivity.class).setup().get();
        ((EditText) editor.findViewById(R.id.barrageInput)).setText("go go go");

        editor.findViewById(R.id.barrage_send).performClick();

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent barrage = null;
        for (Intent i : sent) {
            if ("action_send_barrage".equals(i.getAction())) barrage = i;
        }
        assertEquals("go go go", barrage.getStringExtra("content"));
        assertTrue(editor.isFinishing());
    }
}
