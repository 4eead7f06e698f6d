package com.sollalix.zhuishushenqi.ui.bookcity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sollalix.zhuishushenqi.AppConstants;
import com.sollalix.zhuishushenqi.ui.home.HomeFragment;

/**
 * The book city tab: the book site's book city page.
 */
public class BookCityFragment extends HomeFragment {
    private WebView webView;

    public static BookCityFragment newInstance() {
        return new BookCityFragment();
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
        return "书城";
    }

    @Override
    protected void loadData() {
        webView.loadUrl(AppConstants.bookCityMaleUrl);
    }
}
