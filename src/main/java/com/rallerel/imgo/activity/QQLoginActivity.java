/*
 * Signs the user in with QQ through a web page. It loads ServerUrls.qqLoginUrl into a
 * JavaScript-enabled WebView whose client is QQLoginWebViewClient. fetchUserInfo then sends
 * /user/getUserInfo with the stored ticket, app version and OS type, and QQLoginHandler gets the
 * result. showLoading and hideLoading toggle the loading overlay, and WebView timers follow the
 * activity's pause and resume.
 */
package com.rallerel.imgo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.rallerel.imgo.global.ServerUrls;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.UserData;
import com.rallerel.imgo.net.entity.UserData.UserInfo;
import com.rallerel.imgo.util.DeviceInfo;

/**
 * QQ登陆页面
 * 
 */
@Deprecated
public class QQLoginActivity extends BaseActivity {
	private View backButton;
	private TextView titleView;
	private WebView webView;
	private View loadingView;
	UserInfo userInfo;
	boolean loginDone = false;
	int attempts = 0;

	@SuppressLint("SetJavaScriptEnabled")
	private void initViews() {
		titleView = (TextView) findViewById(R.id.tv_goback_title);
		backButton = findViewById(R.id.back_btn);
		webView = (WebView) findViewById(R.id.qq_web_view);
		webView.setWebViewClient(new QQLoginWebViewClient(this));
		loadingView = findViewById(R.id.loading_layout);
		titleView.setText(R.string.qq_login);
		backButton.setOnClickListener(new QQLoginCloseListener(this));
		webView.getSettings().setJavaScriptEnabled(true);
		// The overlay is shown before the page starts loading.
		showLoading();
		loadLoginPage();

	}

	private void loadLoginPage() {
		webView.loadUrl(ServerUrls.qqLoginUrl);
	}

	/**
	 * 拉取用户信息
	 */
	final void fetchUserInfo() {
        showLoading();

        RequestParamsBuilder builder = new RequestParamsBuilder();
        builder.put("ticket", DeviceInfo.getTicket());
        builder.put("osType", "android");
        builder.put("appVersion", DeviceInfo.getAppVersion());
        // Null goes where other requests pass a loading footer; this screen uses its own loading
        // view instead.
        HttpDispatcher.request("/user/getUserInfo", 
        		builder.getParams(), UserData.class, null, new QQLoginHandler(this));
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
		setContentView(R.layout.am_qq_login);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// pauseTimers affects every WebView in the process, so it must be matched by resumeTimers
		// in onResume.
		webView.pauseTimers();
	}

	@Override
	public void onResume() {
		super.onResume();
		webView.resumeTimers();
	}
}
