package com.rallerel.imgo.vast.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.rallerel.imgo.vast.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An ad's click-through opens in the ad library's web page: the intent that the ad views build
 * ("url", "name") loads the page under its title, and back leaves the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebActivityTest {

    @Test
    public void opensTheClickThroughAndBackLeaves() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("url", "http://ad.example/landing?id=7");
        intent.putExtra("name", "Landing");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();

        WebView webView = (WebView) activity.findViewById(ViewIds.webView);
        assertEquals("http://ad.example/landing?id=7", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Landing", ((TextView) activity.findViewById(ViewIds.txtCenterTitle)).getText().toString());

        activity.findViewById(ViewIds.llBackView).performClick();
        assertTrue(activity.isFinishing());
    }
}
