package com.sollalix.zhuishushenqi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.common.lib.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The dialog that a sign-in on the task page shows, with what it gained. */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    private ActivityController<FragmentActivity> showSignDialog(String signType) {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        AppUtil.put(controller.get(), "user_voucher_balance", 5);
        DialogUtil.showShelfSignDialog(controller.get(), 30, "2026-12-18", null, signType, false, 3, 4, 2);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** A day sign-in gains 30 days of the monthly pass, no vouchers. */
    @Test
    public void aDaySignInLeavesTheVoucherBalance() {
        FragmentActivity activity = showSignDialog("day").get();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("shelf_sign_dialog"));
        assertEquals(5, AppUtil.get(activity, "user_voucher_balance", 0));
    }

    /** Turning the screen recreates the dialog, which shows again. */
    @Test
    public void theDialogShowsAgainAfterTheScreenTurns() {
        FragmentActivity activity = showSignDialog("mount").recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("shelf_sign_dialog"));
        assertEquals(35, AppUtil.get(activity, "user_voucher_balance", 0));
    }
}
