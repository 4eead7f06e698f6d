package com.cyvenor.ui.channel.webview;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvenor.ui.channel.selected.ChannelIndexFragment;
import com.cyvenor.ui.channel.vip.VipFragment;
import com.cyvenor.widget.ChannelRefreshLayout;

/**
 * A channel page that is a web page (its navigation names a page url): the web view takes the
 * list's place in the refresh layout; a pull reloads it. The empty view shows while it has no
 * page.
 */
public class ChannelWebViewHelper {
    private final ChannelRefreshLayout refreshLayout;
    private final View emptyView;
    @Nullable
    private WebView webView;
    @Nullable
    private VipFragment.OnVipTabSelectedListener onVipTabSelectedListener;

    public ChannelWebViewHelper(ChannelRefreshLayout refreshLayout, View emptyView, ChannelIndexFragment fragment) {
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
        webView = new WebView(fragment.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        refreshLayout.setRefreshContent(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void loadH5Url(@Nullable String url) {
        if (webView == null || url == null || url.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        webView.loadUrl(url);
    }

    public void reload() {
        if (webView != null) {
            webView.reload();
        }
        refreshLayout.finishRefresh();
    }

    public void setWebVisible(boolean visible) {
        if (webView != null) {
            webView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            if (visible) {
                webView.onResume();
            } else {
                webView.onPause();
            }
        }
    }

    /** The VIP page tells which of its tabs is selected, so a hidden web page pauses. */
    public void setOnVipTabSelectedListener(@Nullable VipFragment.OnVipTabSelectedListener listener) {
        onVipTabSelectedListener = listener;
    }

    public void destory() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
