/*
 * Shows a list of recommended apps fetched from /mobile/links. initViews wires the back button and
 * the footer's refresh listener, then starts the first request. MoreAppHandler receives the result
 * and showApps fills the list. A receiver for the system download-complete broadcast is registered
 * in onResume and unregistered in onPause, so the two calls stay paired.
 */
package com.rallerel.imgo.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rallerel.imgo.adapter.MoreAppAdapter;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.MoreAppEntity;
import com.rallerel.imgo.net.footer.LoadingFooter;
import com.umeng.analytics.MobclickAgent;

public class MoreAppActivity extends BaseActivity {

	private ListView appList;
	private LinearLayout loadingContainer;
	private View backButton;
	/**
	 * Set to true each time loadLinks sends a request.
	 */
	boolean loading = false;
	private BroadcastReceiver downloadReceiver = new MoreAppDownloadReceiver(this);
	private LoadingFooter loader;
	private TextView titleView;

	/**
	 * 初始化视图
	 */
	private void initViews() {
		appList = (ListView)findViewById(R.id.app_list);
		backButton = findViewById(R.id.back_btn);
		titleView = (TextView) findViewById(R.id.tv_goback_title);
		loadingContainer = (LinearLayout)findViewById(R.id.ll_loading_container);
		loader = new LoadingFooter(this, loadingContainer);
		titleView.setText(R.string.hot_apps);
		backButton.setOnClickListener(new MoreAppCloseListener(this));
		loader.setOnRefreshListener(new MoreAppRefreshListener(this));
		loadLinks();
	}

	/**
	 * 显示热门应用列表数据
	 * @param entity 热门应用列表的数据实体
	 */
	final void showApps(final MoreAppEntity entity) {
		// A null entity leaves the list untouched, keeping any earlier adapter.
		if (null != entity) {
			MoreAppAdapter adapter = new MoreAppAdapter(this, entity);
			appList.setAdapter(adapter);
		}
	}

	/**
	 * 请求热门应用列表数据
	 */
	final void loadLinks() {
		loading = true;
		HttpDispatcher.request(false, "/mobile/links", 
				RequestParamsBuilder.defaultParams(), MoreAppEntity.class,
				loader, new MoreAppHandler(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.am_more_app_page);
		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MoreApp");
		// Must match the registration in onResume; unregistering a receiver that is not registered
		// throws.
		this.unregisterReceiver(downloadReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MoreApp");
		IntentFilter filter = new IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		this.registerReceiver(downloadReceiver, filter);
	}
}
