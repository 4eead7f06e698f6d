package com.cyvenor.ui.bridge;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.mgmi.IMgmiInterface;
import com.cyvenor.ui.browser.WebViewFragment;

/**
 * What the app hands to the ad module through {@link com.rallerel.imgo.mgmi.MgmiEntry}: the
 * launch image and the app's web page fragment. MgmiHelper creates it by reflection.
 */
public class MgmiFactory implements IMgmiInterface {

    public MgmiFactory() {
    }

    @Override
    public int getLaunchDrawable() {
        return R.drawable.ic_launcher;
    }

    @Override
    public Fragment createWebviewFragment(String url, int flag) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // flag is the page's screen type (WebViewFragment.SCREEN_TYPE_*)
        bundle.putInt("webview_screen_type", flag);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Fragment createWebviewFragment(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
