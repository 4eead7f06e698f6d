/*
 * Shows a bottom-anchored, animated list of videos over the player and lets the user pick one.
 * Construction builds the views, requests the first page and shows the dialog straight away. When
 * scrolling comes to rest at the end of the list, the next page is fetched, and a page that holds
 * the current video scrolls the list so that row sits near the middle. Every way of closing
 * (backdrop, close icon, item tap, dismissDialog) goes through dismiss. That method plays the
 * chosen video and posts the optional handler message only after the exit animation ends.
 */
package com.rallerel.imgo.view;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.rallerel.imgo.adapter.PlayerVideoListVerticalAdapter;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.net.RequestListener;
import com.rallerel.imgo.network.common.RequestParamsGenerator;
import com.rallerel.imgo.net.Requester;
import com.rallerel.imgo.net.entity.PlayerVideoList;
import com.rallerel.imgo.net.view.Loader;
import com.rallerel.imgo.net.view.LoadingView;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;

import java.util.ArrayList;

public class VideoListDialog extends Dialog {
	private VideoPlayerActivity mVideoPlayerActivity;
	private LinearLayout llThemeDialogView;
	private View viewBg;
	private ListView lvVideoList;
	private LoadingView mLoadingView;
	private boolean requesting;// 是否正在请求中
	protected boolean morePage = true; // 判断是否有更多
	/**
	 * Counts pages that came back with data; the request asks for pageCount + 1, so after a
	 * failure a retry asks for the same page.
	 */
	private int pageCount;
	private PlayerVideoListVerticalAdapter videoListAdapter;
	private ArrayList<PlayerVideoList.Data> videoList;

	private int selectedPosition = -1;
	private int videoId;
	private String videoUrl;

	private int dialogHeight;

	private int middlePosition;

	private Handler mHandler;
	/**
	 * Message code posted to mHandler after closing; 0 means no message is sent.
	 */
	private int whatMsg;

	private boolean isScaleDown;

	public VideoListDialog(VideoPlayerActivity mActivity, int theme, int videoId, String videoUrl) {
		super(mActivity, theme);
		this.mVideoPlayerActivity = mActivity;
		this.videoId = videoId;
		this.videoUrl = videoUrl;
		init();
		show();
	}

	public VideoListDialog(VideoPlayerActivity mActivity, int videoId, String videoUrl) {
		super(mActivity, R.style.dialog);
		this.mVideoPlayerActivity = mActivity;
		this.videoId = videoId;
		this.videoUrl = videoUrl;
		init();
		show();
	}

	private void init() {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		this.setContentView(R.layout.dialog_player_video_list);
		videoList = new ArrayList<PlayerVideoList.Data>();
		viewBg = findViewById(R.id.viewBg);
		llThemeDialogView = (LinearLayout) findViewById(R.id.llThemeDialogView);

		RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) llThemeDialogView
				.getLayoutParams();
		// The panel is given exactly the height of the player's bottom area and is pinned to the
		// bottom of its parent.
		mLayoutParams.height = mVideoPlayerActivity.getPlayerBottomHeight();
		mLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		dialogHeight = mVideoPlayerActivity.getPlayerBottomHeight();

		// Integer division counts how many 75 dp steps fit in the height left after 35 dp, then
		// halves it. For example, at density 2 with an 800 px height, (800 - 70) / 150 = 4, and 4
		// / 2 = 2.
		middlePosition = (dialogHeight - ScreenUtil.dip2px(35)) / ScreenUtil.dip2px(75) / 2;
		llThemeDialogView.setLayoutParams(mLayoutParams);
		viewBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.d(VideoListDialog.class, "点击消失");
				dismiss();
			}
		});

		lvVideoList = (ListView) findViewById(R.id.lvVideoList);
		mLoadingView = new LoadingView(mVideoPlayerActivity, (LinearLayout) findViewById(R.id.llLoadingView));
		mLoadingView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				getVideoList(mLoadingView);
			}
		});

		// 点击关闭按钮
		this.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		videoListAdapter = new PlayerVideoListVerticalAdapter(mVideoPlayerActivity, videoList);
		lvVideoList.setAdapter(videoListAdapter);
		// The first page passes the loading view as loader so its progress states show;
		// scroll-triggered pages pass null.
		getVideoList(mLoadingView);
		videoListAdapter.setCurrentVideoId(videoId);
		lvVideoList.setOnScrollListener(new AbsListView.OnScrollListener() {
			int lastItem;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 判断是否滚动到底部
				if (lastItem == videoListAdapter.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					if (!requesting && morePage) {
						getVideoList(null);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// 计算最后一条可见视图项的索引值
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}
		});

		lvVideoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the position into videoList is stored here; the video is started in dismiss
				// once the exit animation ends.
				selectedPosition = position;
				dismiss();
			}
		});
		PVSourceEvent.createEvent(ImgoApplication.getContext()).onShowByCurrentPageNumber("45", Constants.YF_OPEN, AppInfoUtil.getChannel(), AppInfoUtil.getUUId());
	}

	@Override
	protected void onStart() {
		super.onStart();
		viewBg.startAnimation(AnimationUtils.loadAnimation(mVideoPlayerActivity, R.anim.fade_in));
		llThemeDialogView.startAnimation(AnimationUtils.loadAnimation(mVideoPlayerActivity, R.anim.slide_in_up));
	}

	public PlayerVideoListVerticalAdapter getListAdapter() {
		return videoListAdapter;
	}

	/**
	 * With a null loader no loadStart is shown. requesting is set before the call and cleared in
	 * onFinish, which keeps paging requests from overlapping.
	 */
	private void getVideoList(Loader loader) {

		if (loader != null) {
			loader.loadStart();
		}
		requesting = true;

		RequestParamsGenerator params = new RequestParamsGenerator();
		params.put("videoId", videoId);
		params.put("pageCount", pageCount + 1);

		Requester requester = ImgoApplication.getRequester();
		requester.get(videoUrl, params.generate(), PlayerVideoList.class, loader, new RequestListener<PlayerVideoList>() {
			@Override
			public void onSuccess(PlayerVideoList entity) {
				// A null or empty page is taken as the end and stops further paging, though the
				// loading view still reports success.
				if (entity.data != null && entity.data.size() > 0) {
					pageCount++;
					videoList.addAll(entity.data);
					videoListAdapter.notifyDataSetChanged();

					// The search runs only over the page just received; its index is offset by
					// the rows already in the list to give a position in the whole list.
					for (int i = 0; i < entity.data.size(); i++) {
						if (entity.data.get(i).videoId == videoId) {
							// Example: with 20 rows already present and a 10-row page holding the
							// current video at i = 3, pos = 30 - 10 + 3 = 23.
							int pos = videoList.size() - entity.data.size() + i;
							// Near the top the list scrolls to the row itself; otherwise it
							// scrolls to pos - middlePosition, e.g. pos 23 with middlePosition 2
							// scrolls to row 21.
							if (pos < middlePosition) {
								lvVideoList.smoothScrollToPosition(pos);
								lvVideoList.setSelection(pos);
							} else {
								lvVideoList.smoothScrollToPosition(pos - middlePosition);
								lvVideoList.setSelection(pos - middlePosition);
							}
							break;
						}
					}
				} else {
					morePage = false;
				}
				mLoadingView.loadSuccess();
			}

			@Override
			public void onFailure(int statusCode, int errorCode, String errorMsg, Throwable throwable) {
				super.onFailure(statusCode, errorCode, errorMsg, throwable);
				mLoadingView.loadFailure();
			}

			@Override
			public void onFinish() {
				requesting = false;
			}
		});
	}

	public void setSecondBtnUnvisible() {
	}

	public void dismissDialog(int whatMsg, Handler mHandler) {
		this.mHandler = mHandler;
		this.whatMsg = whatMsg;
		this.dismiss();
	}

	@Override
	public void dismiss() {
		Animation anim = AnimationUtils.loadAnimation(mVideoPlayerActivity, R.anim.fade_out);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Order on completion: hide both views, start the chosen video, post whatMsg if a
				// handler is set, scale the player, then close through Dialog.dismiss. That last
				// call bypasses this override, which would start the animation again.
				viewBg.setVisibility(View.INVISIBLE);
				llThemeDialogView.setVisibility(View.INVISIBLE);
				if (selectedPosition != -1) {
					mVideoPlayerActivity.playVideo(videoList.get(selectedPosition).videoId, videoList.get(selectedPosition).name, 0);
				}
				if (mHandler != null) {
					if (whatMsg != 0) { // 0代表不执行任何操作
						Message msg = new Message();
						msg.what = whatMsg;
						mHandler.sendMessage(msg);
					}
				}
				mVideoPlayerActivity.scalePlayActivity();
				VideoListDialog.super.dismiss();
			}
		});
		viewBg.startAnimation(anim);
		llThemeDialogView.startAnimation(AnimationUtils.loadAnimation(mVideoPlayerActivity, R.anim.slide_out_down));
	}

	public void setBtnViewHeight(int height) {
		// Takes a height in pixels; llDialogView's layout params must be RelativeLayout params for
		// the cast to hold.
		LinearLayout llDialogView = (LinearLayout) findViewById(R.id.llDialogView);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llDialogView.getLayoutParams();
		params.height = height;
		llDialogView.setLayoutParams(params);
	}
}
