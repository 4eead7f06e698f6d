package com.rallerel.imgo.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.rallerel.imgo.PageFrom;
import com.rallerel.imgo.activity.FirstStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sign-in page that the login entry opens learns which page opened it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImgoLoginEntryTest {

    @Test
    public void theSignInPageKnowsItWasOpenedFromTheMePage() {
        FirstStart.pass();
        shadowOf(Looper.getMainLooper()).idle();
        ImgoLoginEntry.show(RuntimeEnvironment.getApplication(), PageFrom.PAGE_ME);
        shadowOf(Looper.getMainLooper()).idle();
        Intent signIn = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PageFrom.PAGE_ME, ImgoLoginEntry.parsePageFrom(signIn));
    }
}
