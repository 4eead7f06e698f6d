/*
 * Hosts a WebViewFragment in the flRoot container and loads the URL passed in this fragment's
 * arguments under "bundle_h5_url". onInitializeUI builds the web fragment's arguments, hooks its
 * life-cycle callback and swaps it into the container. onDestroyView removes it again before the
 * view is torn down.
 */
package com.cyvenor.ui.audioroom.detail.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.h5.callback.H5LifeCycleImpl;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.browser.WebViewFragment;

public class AudioLiveH5Fragment extends RootFragment {

    @BindView(R.id.flRoot)
    FrameLayout mFlRoot;

    WebViewFragment webViewFragment;

    @SaveState
    private String mUrl;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_live_h5;
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);

        try {
            FragmentManager fragmentManager = getChildFragmentManager();
            if (fragmentManager != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                if (getArguments() != null) {
                    mUrl = getArguments().getString("bundle_h5_url");
                }


                Bundle args = new Bundle();
                args.putString("url", mUrl);
                // Options for the embedded page: screen type set to 1, a transparent background, a
                // forced-hidden title bar and the webview_send_pv flag off.
                args.putInt("webview_screen_type", 1);
                args.putBoolean("webview_transparent", true);
                args.putBoolean("force_hide_titlebar", true);
                args.putBoolean("webview_send_pv", false);


                webViewFragment = new WebViewFragment();
                webViewFragment.setArguments(args);
                webViewFragment.setLifeCycleCallback(new H5LifeCycleImpl() {
                    @Override
                    public void onCloseH5() {
                        super.onCloseH5();
                    }

                    @Override
                    @WithTryCatchRuntime
                    public void closeEntrance() {
                        super.closeEntrance();
                        // After the base handling, closeEntrance also closes the embedded web
                        // fragment itself.
                        webViewFragment.closeFragment();
                    }
                });
                transaction.replace(R.id.flRoot, webViewFragment);
                // commitAllowingStateLoss lets the replace go through even after the host's state
                // has been saved, where commit would throw.
                transaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            // Any failure while setting up the child fragment is only logged, which leaves the
            // container empty.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        if (webViewFragment != null) {
            // The child is removed while this view still exists, and the field is nulled so no
            // reference to the detached web fragment outlives the view.
            getChildFragmentManager().beginTransaction().remove(webViewFragment).commitAllowingStateLoss();
            webViewFragment = null;
        }
        super.onDestroyView();
    }
}
