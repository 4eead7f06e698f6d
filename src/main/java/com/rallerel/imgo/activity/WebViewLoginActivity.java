/*
 * Runs a third-party sign-in page inside a WebView with JavaScript on. The LOGIN_TYPE extra picks
 * which page and title to load, and WebViewLoginClient receives the page events. fetchUserInfo
 * asks the server for the user's profile with the saved ticket, OS type and app version, and
 * WebLoginCallback handles the UserData reply. showLoading and hideLoading toggle the loading
 * view, and WebView timers pause and resume with the activity.
 */
package com.rallerel.imgo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.rallerel.imgo.global.ServerUrls;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.UserData;
import com.rallerel.imgo.util.DeviceInfo;

public class WebViewLoginActivity extends BaseActivity {

    /**
     * This is read from the intent in onCreate, and it must be set before setupViews branches on
     * it.
     */
    private int loginType;
    UserData.UserInfo userInfo;

    private WebView webView;
    private TextView titleView;
    private View loginButton;
    private View loadingView;

    boolean loggedIn = false;

    int loadCount = 0;

    @SuppressLint("SetJavaScriptEnabled")
    private void setupViews() {
        titleView = (TextView) findViewById(R.id.title);
        loginButton = findViewById(R.id.title_back);
        webView = (WebView) findViewById(R.id.login_web_view);
        // The client is attached before any URL loads, so it receives events from the first page.
        webView.setWebViewClient(new WebViewLoginClient(this));
        loadingView = findViewById(R.id.loadingView);
        loginButton.setOnClickListener(new WebLoginCloseClickListener(this));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // The loading view is shown before the first page load starts.
        showLoading();

        // Type 5 selects Weibo (4 is QQ, as the sign-in screens send it); any other value,
        // including the default 0 when the extra is missing, falls to QQ.
        if (loginType == 5) {
            titleView.setText(R.string.weibo_login);
            loadUrl(ServerUrls.weiboLoginUrl);
        } else {
            titleView.setText(R.string.qq_login);
            loadUrl(ServerUrls.qqLoginUrl);
        }
    }

    private void loadUrl(String url) {
        webView.loadUrl(url);
    }

    final void fetchUserInfo() {
        showLoading();
        String url = "/user/getUserInfo";
        RequestParamsBuilder builder = new RequestParamsBuilder();
        builder.put("ticket", DeviceInfo.getTicket());
        builder.put("osType", "android");
        builder.put("appVersion", DeviceInfo.getAppVersion());
        // The reply is parsed as UserData and handed to WebLoginCallback with no footer.
        HttpDispatcher.request(url, builder.getParams(), UserData.class, null, new WebLoginCallback(this));
    }

    final void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    final void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_webview);
        // This must run before setupViews, which reads loginType.
        loginType = getIntent().getIntExtra("LOGIN_TYPE", 0);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers affects every WebView in the process, so the matching resumeTimers in
        // onResume is needed for page timers to run again.
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.resumeTimers();
    }
}
