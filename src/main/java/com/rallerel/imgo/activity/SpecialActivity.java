/*
 * Shows a pull-to-refresh list for one subject channel, identified by subjectId from the Intent.
 * onCreate reads all extras before initViews, because initViews sets the title and immediately
 * starts a load of /channel/special. ChannelDetailCallback receives the parsed
 * ChannelDetailEntity, and the LoadingFooter is passed with the request. Pull-down and footer
 * refresh go through SpecialRefreshListener and SpecialRefreshListener2.
 */
package com.rallerel.imgo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.adapter.ChannelAdapter2;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.ChannelDetailEntity;
import com.rallerel.imgo.net.footer.FooterView;
import com.rallerel.imgo.net.footer.LoadingFooter;
import com.rallerel.imgo.view.CusPtrFrameLayout;
import com.loopj.android.http.RequestParams;

public class SpecialActivity extends BaseActivity {
	CusPtrFrameLayout refreshLayout;
	ListView listView;
	LoadingFooter loader;
	ChannelAdapter2 adapter;
	private LinearLayout headerLayout;
	private View backButton;
	private TextView titleText;
	int subjectId;
	String subjectName;
	ImageView shareView;
	boolean canShare;
	String shareUrl;
	String shareImage;
	boolean hasLoaded = false;

	private void initViews() {
		listView = (ListView) findViewById(R.id.list_view);
		refreshLayout = (CusPtrFrameLayout) findViewById(R.id.refresh_layout);
		// Horizontal drags do not start a pull-to-refresh.
		refreshLayout.disableWhenHorizontalMove(true);
		refreshLayout.setPtrHandler(new SpecialRefreshListener(this));
		backButton = findViewById(R.id.back_btn);
		titleText = (TextView) findViewById(R.id.header_title_tv);
		headerLayout = (LinearLayout) findViewById(R.id.view_top);

		// The footer is built around the top header layout and is the footer given to the first
		// load.
		loader = new LoadingFooter(this, headerLayout);
		this.titleText.setText(this.subjectName);
		this.backButton.setOnClickListener(new SpecialBackClickListener(this));

		loader.setOnRefreshListener(new SpecialRefreshListener2(this));

		this.shareView = (ImageView) this.findViewById(R.id.share_iv);
		this.loadSpecialData(loader);
	}

	/**
	 * Starts from the default request parameters and adds subjectId as a string; the footer is
	 * passed to the request along with the callback.
	 */
	final void loadSpecialData(FooterView footer) {
		RequestParams params = RequestParamsBuilder.defaultParams();
		params.add("subjectId", String.valueOf(this.subjectId));
		HttpDispatcher.request(false, "/channel/special", params,
				ChannelDetailEntity.class, footer, new ChannelDetailCallback(
						SpecialActivity.this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_listview_header);
		Intent intent = getIntent();
		// A missing subjectId becomes 0. canShare is true only when the extra equals 1; a missing
		// extra gives 0 and so false.
		this.subjectId = intent.getIntExtra("subjectId", 0);
		this.subjectName = intent.getStringExtra("subjectName");
		this.shareUrl = intent.getStringExtra("shareUrl");
		this.shareImage = intent.getStringExtra("shareImage");
		this.canShare = intent.getIntExtra("canShare", 0) == 1;
		initViews();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

}
