package com.rallerel.player.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Highlighted content: the keyword between two asterisks is marked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewUtilTest {

    @Test
    public void contentWithOneAsteriskIsShownWithoutIt() {
        TextView tv = new TextView(RuntimeEnvironment.getApplication());
        ViewUtil.setContentHighlight(tv, "5*");
        assertEquals("5", tv.getText().toString());
    }
}
