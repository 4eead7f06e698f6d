/*
 * Lets the user pick from a paged list of videos. It starts from the list and page count passed in
 * and loads more pages from "videoUrl" through loadPage. On finish it returns RESULT_OK with the
 * loaded videos and the page count, plus the chosen item's id and name if one was picked.
 * Listeners built with this activity handle scrolling, item taps and closing through its
 * package-visible fields.
 */
package com.rallerel.imgo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.rallerel.imgo.adapter.VideoSelectAdapter;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.PlayerVideoList;
import com.rallerel.imgo.net.entity.PlayerVideoList.Data;

import java.util.ArrayList;

public class PlayerVideoListActivity extends BaseActivity {
	
    protected boolean autoAdvance = true;
	/**
	 * -1 means no item was chosen, so finish adds no videoId or videoName.
	 */
	int selectedIndex = -1;
	private int pageCount;
	private int videoId;
	private String videoUrl;
	ArrayList<Data> initialVideos;
	ArrayList<Data> loadedVideos;
	private ListView videoList;
	VideoSelectAdapter videoAdapter;
	boolean loading;
	
	final void loadPage() {
		loading = true;
		RequestParamsBuilder builder = new RequestParamsBuilder();
		builder.put("videoId", videoId);
		// The count is raised before sending, so a passed pageCount of 1 makes the first request
		// page 2. The value returned in finish is the last page requested.
		builder.put("pageCount", ++pageCount);
		HttpDispatcher.request(videoUrl, builder.addCommonParams(), PlayerVideoList.class, 
				new PlayerVideoListHandler(this));
	}

	@Override
	public void finish() {
		Intent intent = new Intent();
		// Only pages loaded here are returned, not the initial list.
		intent.putParcelableArrayListExtra("videoListData", loadedVideos);
		intent.putExtra("pageCount", pageCount);
		if (selectedIndex != -1) {
			// The chosen index is looked up in initialVideos.
			intent.putExtra("videoId", initialVideos.get(selectedIndex).videoId);
			intent.putExtra("videoName", initialVideos.get(selectedIndex).name);
		}

		setResult(RESULT_OK, intent);
		super.finish();
		// Applied after super.finish so the closing animation replaces the default one.
		overridePendingTransition(0, R.anim.activity_close_up_bottom_slide_in);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.am_video_select);
		
		initialVideos = getIntent().getParcelableArrayListExtra("videoListData");
		pageCount = getIntent().getIntExtra("pageCount", 1);
		videoId = getIntent().getIntExtra("videoId", 0);
		videoUrl = getIntent().getStringExtra("videoUrl");
		loadedVideos = new ArrayList<Data>();
		videoList = (ListView) findViewById(R.id.preBuffer_other_video_list);
		findViewById(R.id.clicklayer_preBuffer_other_video).setOnClickListener(
				new PlayerVideoListCloseListener(this));
		videoAdapter = new VideoSelectAdapter(this, initialVideos);
		videoList.setAdapter(videoAdapter);
		videoAdapter.setSelectedVideoId(videoId);
		
		videoList.setOnScrollListener(new PlayerVideoListScrollListener(this));
		videoList.setOnItemClickListener(new PlayerVideoListItemClickListener(this));
	}
}
