/*
 * Shows a web page inside an ImgoWebView within a base-fragment page. newInstance stores the page
 * URL and a data source ID in the arguments Bundle, and getArgsFromBundle reads them back into
 * fields. onInitializeUI looks up the web view, and onInitializeData loads the stored URL a short
 * moment later. Pause, resume and activity results are forwarded to the web view whenever it
 * exists.
 */
package com.ixvonor.gamecenter.ui.channel.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseFragment;
import com.rallerel.imgo.h5.ImgoWebView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public class ChannelIndexWebFragment extends MangoGamesBaseFragment {

    /**
     * Both keys are written in newInstance and read in getArgsFromBundle, so a rename must touch
     * both places.
     */
    private static final String KEY_URL             = "key_url";
    private static final String KEY_TAB_DATA_SRC_ID = "key_tab_data_src_id";

    private String mTabDataSrcId;
    String mUrl;

    ImgoWebView mWebView;

    /**
     * 创建一个实例
     *
     * @param url
     *         页面路径
     * @param tabDataSrcId
     *         数据来源ID
     */
    public static ChannelIndexWebFragment newInstance(String url, String tabDataSrcId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        bundle.putString(KEY_TAB_DATA_SRC_ID, tabDataSrcId);
        ChannelIndexWebFragment fragment = new ChannelIndexWebFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean allowAutoReportPv() {
        return true;
    }

    /**
     * The page ID is the URL itself, so it is null when the fragment was built without a URL
     * argument.
     */
    @Override
    protected String getPageId() {
        return mUrl;
    }

    @Override
    protected String cPId() {
        return mTabDataSrcId;
    }

    @Override
    protected String cPN() {
        return "6100";
    }

    @Override
    protected void onInitializeUI() {
        mWebView = (ImgoWebView) findViewById(R.id.webview_channel_index_web);
    }

    @Override
    protected void getArgsFromBundle(@NonNull Bundle bundle) {
        super.getArgsFromBundle(bundle);
        // Missing keys leave these fields null, and a null mUrl is then handed to loadUrl.
        mUrl = bundle.getString(KEY_URL);
        mTabDataSrcId = bundle.getString(KEY_TAB_DATA_SRC_ID);
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData() {
        // 加载网页
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The web view is null if onInitializeUI has not set it or the layout lacks that
                // ID, so the load is skipped.
                if (mWebView != null) {
                    mWebView.loadUrl(mUrl);
                }
            }
        }, 100L);
    }

    @Override
    protected int layoutId() {
        return R.layout.game_center_fragment_channel_index_web;
    }

    @WithTryCatchRuntime
    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mWebView != null) {
            // The extra false argument is passed unchanged to the web view.
            mWebView.onActivityResult(requestCode, resultCode, data, false);
        }
    }
}
