package com.cyvenor.common.share;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing a web page to WeChat when WeChat is not installed sends nothing and tells the user.
 */
@RunWith(RobolectricTestRunner.class)
public class WXShareInfoTest {

    @Test
    public void webShareWithoutWeChatShowsNotInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        BaseApplication.setContext(app);
        WebShareInfo info = new WebShareInfo();
        info.setTitle("title");
        info.setActionUrl("http://share.example/v");

        new WXShareInfo(app).shareWeb(info);
        ShadowLooper.idleMainLooper();

        assertEquals(app.getString(R.string.login_wx_not_installed), ShadowToast.getTextOfLatestToast());
    }
}
