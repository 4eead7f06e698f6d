package com.cyvenor.ui.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.rallerel.imgo.activity.FirstStart;
import com.rallerel.imgo.activity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The web page as the system opens the manifest's NewWebActivity: a link given as the intent's
 * data (no "url" extra) opens in the app's web page fragment, whose web view loads it.
 */
@RunWith(RobolectricTestRunner.class)
public class NewWebActivityTest {

    @Test
    public void aLinkOpensInTheAppsWebPage() {
        FirstStart.pass();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewWebActivity.class)
                .setData(Uri.parse("http://h5.example/event/index.html?id=3"));
        NewWebActivity activity = Robolectric.buildActivity(NewWebActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment page = activity.getSupportFragmentManager().findFragmentById(R.id.flWebviewContainer);
        assertTrue(page instanceof WebViewFragment);
        WebViewFragment web = (WebViewFragment) page;
        assertEquals("http://h5.example/event/index.html?id=3", shadowOf(web.mWebView).getLastLoadedUrl());
    }
}
