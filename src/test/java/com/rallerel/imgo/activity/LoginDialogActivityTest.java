package com.rallerel.imgo.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The sign-in dialog that the old screens open for a guest: it comes up with the choice of sign-in
 * types, and the shared close broadcast (sent when another dialog has signed in) closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogActivityTest {

    @Before
    public void passTheFirstStart() {
        FirstStart.pass();
    }

    @Test
    public void theSignInChoiceShowsAndTheCloseBroadcastClosesIt() {
        LoginDialogActivity screen = Robolectric.buildActivity(LoginDialogActivity.class).setup().get();
        Dialog signIn = ShadowDialog.getLatestDialog();
        assertNotNull("the sign-in dialog is up", signIn);
        assertTrue(signIn.isShowing());
        assertFalse(screen.isFinishing());

        screen.sendBroadcast(new Intent(LoginDialogActivity.CLOSE_INTENT));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(screen.isFinishing());
    }

    @Test
    public void hidingTheKeyboardKeepsAHiddenKeyboardHidden() {
        LoginDialogActivity screen = Robolectric.buildActivity(LoginDialogActivity.class).setup().get();
        InputMethodManager keyboard = (InputMethodManager) screen.getSystemService(Context.INPUT_METHOD_SERVICE);
        assertFalse(shadowOf(keyboard).isSoftInputVisible());

        screen.hideInputMethod();

        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
