package com.rallerel.imgo.activity.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.rallerel.imgo.R;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * WeChat answers a share or a sign-in by starting the app's wxapi.WXEntryActivity, whose handler
 * gets the answer: a done share thanks the user and closes, a sign-in without a code fails at once.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    private WXEntryActivity openFromWeChat() {
        Intent fromWeChat = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class);
        return Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
    }

    @Test
    public void aDoneShareThanksTheUserAndCloses() {
        WXEntryActivity entry = openFromWeChat();
        assertFalse(entry.isFinishing());

        SendMessageToWX.Resp done = new SendMessageToWX.Resp();
        done.errCode = 0;
        entry.onResp(done);

        assertEquals(entry.getString(R.string.toast_wx_share_success), ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void aSignInWithoutCodeFailsWithoutAskingTheServer() {
        WXEntryActivity entry = openFromWeChat();

        SendAuth.Resp noCode = new SendAuth.Resp();
        noCode.errCode = 0;
        entry.onResp(noCode);

        assertEquals(entry.getString(R.string.toast_wx_api_get_auth_failed), ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
        assertFalse(entry.loggedIn);
    }
}
