/*
 * Shows a web page inside the chat room as a child WebViewFragment. newInstance stores the URL in
 * the arguments, and onInitializeUI reads it back. When the URL is not empty, onInitializeUI
 * builds the web fragment with fixed display options and a lifecycle callback and places it in the
 * flChatRoomH5 container. onDestroyView removes it again. The callback reaches back into the
 * webViewFragment field to close the page.
 */
package com.cyvenor.ui.player.chatroom.detail.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.browser.WebViewFragment;

public class ChatRoomH5Fragment extends RootFragment {

    @BindView(R.id.flChatRoomH5)
    FrameLayout mFlRoot;   // 根布局

    WebViewFragment webViewFragment;        //页面

    @SaveState
    private String mUrl;          //页面地址


    /**
     * The key written here must match the one read in initializeUiBody. A null URL is stored as is
     * and later leads to no web page being shown.
     */
    public static ChatRoomH5Fragment newInstance(String url) {
        ChatRoomH5Fragment instance = new ChatRoomH5Fragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundle_h5_url", url);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_chat_room_h5;
    }

    @Override
    protected boolean needNightModeChangeState() {
        return true;
    }


    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        initializeUiBody(contentView, savedInstanceState);
    }


    private void initializeUiBody(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        try {
            // When arguments exist, their URL replaces mUrl even if it is null. Without arguments,
            // mUrl keeps whatever value it already had.
            if (getArguments() != null) {
                mUrl = getArguments().getString("bundle_h5_url");
            }
            if (!TextUtils.isEmpty(mUrl)) {
                // This is the child manager, so the web page goes away with this fragment.
                FragmentManager fm = getChildFragmentManager();
                if (fm != null) {
                    Bundle args = new Bundle();
                    args.putString("url", mUrl);
                    args.putInt("webview_screen_type", 1);
                    args.putBoolean("webview_transparent", true);
                    args.putBoolean("force_hide_titlebar", true);//强制隐藏titlebar
                    args.putBoolean("webview_send_pv", false);  //不上报pv
                    webViewFragment = new WebViewFragment();
                    webViewFragment.setArguments(args);
                    webViewFragment.setLifeCycleCallback(new ChatRoomH5Fragment$1(this));
                    FragmentTransaction tran = fm.beginTransaction();
                    tran.replace(R.id.flChatRoomH5, webViewFragment);
                    // commitAllowingStateLoss lets the replace go through even after the host
                    // state was saved, at the cost of the change being lost if that state is
                    // restored.
                    tran.commitAllowingStateLoss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        if (webViewFragment != null) {
            // The web fragment is removed and its reference dropped before this view
            // goes away.
            getChildFragmentManager().beginTransaction().remove(webViewFragment).commitAllowingStateLoss();
            webViewFragment = null;
        }
        super.onDestroyView();
    }
}
