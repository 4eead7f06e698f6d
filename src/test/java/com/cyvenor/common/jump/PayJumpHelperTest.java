package com.cyvenor.common.jump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.rallerel.imgo.h5.callback.param.JsParameterIap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * An H5 order paid in the bank's app: its pay URL goes to the app that opens it; an order
 * without one opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PayJumpHelperTest {

    @Test
    public void theOrdersPayUrlOpensAndNoUrlOpensNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JsParameterIap order = new JsParameterIap();
        PayJumpHelper.startCmbPay(activity, order);
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());

        order.payUrl = "https://pay.bank.example/order?id=7";
        PayJumpHelper.startCmbPay(activity, order);
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://pay.bank.example/order?id=7", started.getDataString());
    }
}
