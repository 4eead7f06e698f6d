package com.cyvenor.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sign-in dialog's inputs: the account field groups a phone number as it is typed (3-4-4),
 * also after a deletion, and the password field's clear button empties it.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInInputsTest {

    @Test
    public void phoneNumberIsGroupedAndThePasswordClears() {
        Context context = RuntimeEnvironment.getApplication();
        EditText account = new EditText(context);
        account.addTextChangedListener(new PhoneNumberSectionTextWatcher(account));
        account.setText("13812345678");
        assertEquals("138 1234 5678", account.getText().toString());
        account.getText().delete(4, 5);
        assertEquals("138 2345 678", account.getText().toString());

        CustomClearEditText password = new CustomClearEditText(context);
        password.setText("secret");
        password.setClearVisible(true);
        password.layout(0, 0, 400, 80);
        password.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 395, 40, 0));
        assertEquals("", password.getText().toString());
    }
}
