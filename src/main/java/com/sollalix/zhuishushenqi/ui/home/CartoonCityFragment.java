package com.sollalix.zhuishushenqi.ui.home;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sollalix.zhuishushenqi.AppConstants;


/**
 * The comics tab: the book site's comics page.
 */
public class CartoonCityFragment extends HomeFragment {
    private WebView webView;

    public static CartoonCityFragment newInstance() {
        return new CartoonCityFragment();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        return webView;
    }

    @Override
    public String getPageName() {
        return "漫画";
    }

    @Override
    protected void loadData() {
        webView.loadUrl(AppConstants.cartoonCityUrl);
    }
}
