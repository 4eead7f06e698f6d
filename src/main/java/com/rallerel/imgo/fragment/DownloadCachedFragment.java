/*
 * Lists completed downloads and lets the user select and delete them, with a bar above the list
 * that counts unfinished downloads, shows the running download's speed and opens
 * DownloadCachingActivity. onResume calls refreshDownloadList, which registers a
 * FragmentDownloadListener with DownloadManager, splits its downloaders into finishedList and
 * unfinishedList, resets the per-video check states and rebuilds the adapter. The edit button
 * toggles editMode and plays animateEditBar; select-all, delete and the delete label all read and
 * write checkedStates, keyed by video id. Updates passed to notifyDownloaderUpdated reach the
 * handler as messages.
 */
package com.rallerel.imgo.fragment;

import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nineoldandroids.view.ViewHelper;
import com.rallerel.framework.animation.interpolator.ease.EaseQuadOutInterpolator;
import com.rallerel.imgo.R;
import com.rallerel.imgo.activity.DownloadCachingActivity;
import com.rallerel.imgo.adapter.DownloadListAdapter;
import com.rallerel.imgo.download.DownloadManager;
import com.rallerel.imgo.download.Downloader;
import com.rallerel.imgo.download.dao.DownloadInfo;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtils;
import com.rallerel.imgo.view.ViewWrapper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DownloadCachedFragment extends BaseFragment implements View.OnClickListener {
	
	/**界面视图**/
	/** 视频下载数量 */
	private TextView downloadCountText;
	/** 下载速度 */
	private TextView speedText;
	/** 顶部选择条 */
	LinearLayout editBar;
	/** 底部下载条 */
	private LinearLayout bottomBar;
	/** 全选与删除按钮 */
	private Button selectAllButton, deleteButton;
	/** 编辑视频下载列表 */
	private TextView editButton;
	/** 视频下载列表 */
	ListView listView;
	/** 根视图 */
	private View rootView;
	/**是否编辑模式**/
	boolean editMode = false;
	
	
	/**界面数据**/
	/** 视频下载列表适配器 */
	DownloadListAdapter downloadAdapter;
	/** 全部下载任务 */
	List<Downloader> downloaders= null;
	/** 未完成的下载 */
	private List<Downloader> unfinishedList =null;
	/** 已完成的下载 */
	List<Downloader> finishedList = null;
	/** 是否全选状态 */
	private boolean allSelected = false;
	/** 下载状态栏高度 */
	int headerMargin = ScreenUtil.dp2px(49.0F);
	/**
	 * Set false when edit mode opens and in onStop; set true when edit mode closes or a listener
	 * is newly registered.
	 */
	boolean editBarVisible = true;
	/**
	 * List footer, inflated and added at most once.
	 */
	private View footerView;
	/**
	 * Receives the messages posted by notifyDownloaderUpdated.
	 */
	private Handler handler = new FragmentHandler(this);
	/**
	 * Non-null while this fragment is registered with DownloadManager; onStop clears it so the
	 * next refreshDownloadList registers a new one.
	 */
	private FragmentDownloadListener downloadListener;
	/**
	 * Checked state per finished video id, rebuilt on each refresh with every finished video
	 * unchecked. SparseBooleanArray returns false for ids never put, so an unknown id reads as
	 * unchecked.
	 */
	SparseBooleanArray checkedStates ;
	
	/**
	 * 初始文本控件
	 */
	private void initViews(){
		downloadCountText = (TextView) rootView.findViewById(R.id.download_cached_count_text);
		speedText = (TextView) rootView.findViewById(R.id.download_cached_speed_text);
		editBar = (LinearLayout) rootView.findViewById(R.id.download_cached_edit_bar);
		bottomBar = (LinearLayout) rootView.findViewById(R.id.download_cached_controller);
		
		selectAllButton =  (Button) rootView.findViewById(R.id.download_cached_select_all);
		deleteButton = (Button) rootView.findViewById(R.id.download_cached_batch_delete);
		editButton = (TextView) rootView.findViewById(R.id.download_cached_edit_act);

		//显示编辑按钮
		editButton.setVisibility(View.VISIBLE);
		listView = (ListView) rootView.findViewById(R.id.download_cached_list_view);
		
		editButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		bottomBar.setOnClickListener(this);
		selectAllButton.setOnClickListener(this);
	}
	
	/**
	 * 刷新列表
	 */
	final void refreshDownloadList(){
		if(downloadListener == null){
			downloadListener = new FragmentDownloadListener(this);
			DownloadManager.setDownloadListener(downloadListener);

			if(!editBarVisible){
				editBarVisible = true;
			}
		}
		downloaders = DownloadManager.getDownloaderList();
		finishedList = new ArrayList<Downloader>();
		unfinishedList = new ArrayList<Downloader>();
		checkedStates = new SparseBooleanArray();
		DownloadInfo downloadInfo;
		
		//分类已完成与未完成的集合
		for (int i = 0; i < downloaders.size(); i++) {
			downloadInfo = downloaders.get(i).getDownloadInfo();

			// COMPLETE is treated as finished; every other status counts as unfinished.
			if (downloadInfo.getStatus().intValue() == Downloader.COMPLETE) {
				finishedList.add(downloaders.get(i));
				// Only finished videos get an entry; two downloads with the same video id would
				// share one check state.
				checkedStates.put(downloadInfo.getVideoId(), false);
			} else {
				unfinishedList.add(downloaders.get(i));
			}
		}
		
		//设置下载头部信息
		if(!editMode && finishedList.size() > 0){
			// Outside edit mode with at least one finished download, the header is updated, the
			// footer added and a new adapter set.
			updateHeaderInfo();
			// Guards against adding the footer again on later refreshes.
			if(footerView == null){
				footerView = View.inflate(getActivity(), R.layout.inc_download_list_bottom, null);
				listView.addFooterView(footerView);
			}
			downloadAdapter = new DownloadListAdapter(getActivity(), finishedList, editMode, checkedStates,1);
			listView.setAdapter(downloadAdapter);
		} else if(downloadAdapter != null){
			// Otherwise an adapter is rebuilt only if one already exists, so a fragment with
			// nothing finished never gets one here.
			downloadAdapter = new DownloadListAdapter(getActivity(), finishedList, editMode, checkedStates,1);
			listView.setAdapter(downloadAdapter);
		}
		
		//编辑模式的动画加载
		if(editMode){
			// Resuming while still in edit mode replays the entry animation.
			animateEditBar();
		}
		//更新选择
		updateSelectAllState();
		// 添加子项点击事件，点击后进入播放页
		listView.setOnItemClickListener(new DownloadItemClickListener(this));
	}
	
	/**
	 * 更新列表头部信息
	 */
	final void updateHeaderInfo() {
		// The top bar shows only outside edit mode with unfinished downloads, and the list's top
		// margin of 49dp leaves room for it; otherwise the margin goes back to 0.
		if (unfinishedList.size() > 0 && !editMode) {
			bottomBar.setVisibility(View.VISIBLE);
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) listView.getLayoutParams();
			params.topMargin = headerMargin;
			downloadCountText.setText(String.format(getString(R.string.cached_download_count), unfinishedList.size()));
			Downloader running = DownloadManager.getRunningDownloader();
			// With nothing running the speed text shows the paused string, else the running
			// download's speed with a K/s suffix.
			String speedStr = running == null ? getString(R.string.cached_paused) : running
					.getDownloadInfo().getSpeed() + "K/s";
			speedText.setText(speedStr);
		} else {
			bottomBar.setVisibility(View.INVISIBLE);
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) listView.getLayoutParams();
			params.topMargin = 0;
		}
	}
	
	/**
	 * 更新删除按钮文字
	 */
	final void updateSelectAllState(){
		// Counts checked finished downloads: 3 checked gives the delete label followed by 3, none
		// gives the plain label.
		int checked = 0;
		for(Downloader downloader : finishedList){
			if(checkedStates.get(downloader.getDownloadInfo().getVideoId())){
				checked++;
			}
		}
		if(checked == 0){
			deleteButton.setText(getString(R.string.cached_delete));
		} else{
			deleteButton.setText(getString(R.string.cached_delete) + checked);
		}
		
		// 首先检测"全选"和"全选/取消"按钮的状态
		if (checked == finishedList.size()) {
			// Also reached when finishedList is empty, since 0 checked equals 0 items, so the
			// button then offers to cancel all.
			selectAllButton.setText(getString(R.string.cached_cancel_all_select));
			allSelected = true;
		} else {
			selectAllButton.setText(getString(R.string.cached_select_all));
			allSelected = false;
		}
	}
	
	/**
	 * Removes each checked finished download from both lists and from DownloadManager and clears
	 * its check entry. When the adapter ends up empty, the parent fragment, which must be a
	 * DownloadFragmentRoot, switches to the downloading view if unfinished downloads remain, or to
	 * the empty view otherwise.
	 */
	private void deleteSelected(){
		List<Downloader> toDelete = new ArrayList<Downloader>();
		DownloadInfo downloadInfo;
		for(int i=0; i< finishedList.size(); i++){
			downloadInfo = finishedList.get(i).getDownloadInfo();
			if(checkedStates.get(downloadInfo.getVideoId())){
				toDelete.add(finishedList.get(i));
				checkedStates.delete(downloadInfo.getVideoId());
			}
		}
		// With nothing checked only a toast is shown and no list changes.
		if (toDelete.size() <= 0) {
			ToastUtils.showToast(R.string.cached_no_file_selected);
		} else {
			finishedList.removeAll(toDelete);
			downloaders.removeAll(toDelete);
			DownloadManager.delete(toDelete);

			// Every checked item was just removed, so the label drops its count.
			deleteButton.setText(getString(R.string.cached_delete));
			if (downloadAdapter != null) {
				downloadAdapter.notifyDataSetChanged();
				if(downloadAdapter.getCount() == 0 && finishedList.size() <= 0){
					if(unfinishedList.size() > 0) {
						((DownloadFragmentRoot) getParentFragment()).showDownloadingFragment();
					} else {
						((DownloadFragmentRoot) getParentFragment()).showEmptyView();
					}
				}
			}
		}
	}
	
	/**
	 * Checks or unchecks every finished download depending on allSelected, then flips it;
	 * downloadAdapter must already exist here.
	 */
	private void toggleSelectAll(){
		if (allSelected) {
			for(int i=0; i<finishedList.size(); i++){
				checkedStates.put(finishedList.get(i).getDownloadInfo().getVideoId(), false);
			}
			allSelected = false;
			selectAllButton.setText(getString(R.string.cached_select_all));
		} else {
			for(int i=0; i<finishedList.size(); i++){
				checkedStates.put(finishedList.get(i).getDownloadInfo().getVideoId(), true);
			}
			allSelected = true;
			selectAllButton.setText(getString(R.string.cached_cancel_all_select));
		}

		downloadAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 
	 * 描述：编辑栏动态效果控制
	 */
	private void animateEditBar() {
		// Plays the transition for the current editMode. With unfinished downloads the bottom bar
		// and edit bar swap by slide animations and the list slides 42dp horizontally back into
		// place; with none, entering animates the list's top margin from 0 to headerMargin,
		// exiting slides the list 42dp left, and the rest is handed to CollapseAnimListener or
		// ExpandAnimListener.
		ViewWrapper viewWrapper = new ViewWrapper(listView);
		com.nineoldandroids.view.ViewPropertyAnimator viewAnimator = com.nineoldandroids.view.ViewPropertyAnimator.animate(listView).setDuration(200L);
		// r is the horizontal shift, 42dp converted to pixels.
		int r = ScreenUtil.dp2px(42.0F);
		if (editMode) {
			editBarVisible = false;
			if(unfinishedList.size() >= 1){
				downloadAdapter.setEditMode(editMode);				
				editBar.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_in));
				editBar.setVisibility(View.VISIBLE);
				
				bottomBar.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_out));
				// The list starts 42dp to the left and eases back to 0 over the 200ms animator.
				ViewHelper.setTranslationX(listView, -r);
				viewAnimator.translationX(0.0F).setInterpolator(new EaseQuadOutInterpolator());
			}else{
				editBar.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_in));
				editBar.setVisibility(View.VISIBLE);
				// ViewWrapper exposes the list's top margin as an animatable topMargin property.
				com.nineoldandroids.animation.Animator animator2 = com.nineoldandroids.animation.ObjectAnimator.ofInt(viewWrapper,"topMargin", new int[] { 0, headerMargin }).setDuration(200L);
				animator2.addListener(new CollapseAnimListener(this, r, viewAnimator));
				animator2.start();
			}
			// Edit mode opens with nothing checked, so both buttons show their plain labels.
			deleteButton.setText(getString(R.string.cached_delete));
			selectAllButton.setText(getString(R.string.cached_select_all));
		} else {
			editBarVisible = true;
			
			if(unfinishedList.size() >= 1){
				downloadAdapter.setEditMode(editMode);
				
				editBar.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_out));
				editBar.setVisibility(View.INVISIBLE);
				
				bottomBar.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_in));
				ViewHelper.setTranslationX(listView, r);
				viewAnimator.translationX(0.0F).setInterpolator(new EaseQuadOutInterpolator());
			}else{
				viewAnimator.translationX((float) -r).setInterpolator(new EaseQuadOutInterpolator()).setListener(new ExpandAnimListener(this, viewWrapper));
			}
		}
	}

	/**
	 * 创建视图
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated once in onCreate so the same tree is reused each time the view is recreated.
		rootView = View.inflate(getActivity(), R.layout.inc_download_list, null);
		initViews();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Detaches the cached root from its old container, since a view can have only one parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	
	/**
	 * Page name for the analytics start and end calls.
	 */
	public String getPageName() {

		return "downloadCached";
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getPageName());
		
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getPageName());

		try {
			// The download list is reread on every resume; a database error is shown as a toast
			// instead of propagating.
			refreshDownloadList();
			
		} catch (SQLiteException e) {
			e.printStackTrace();
			ToastUtils.showToast(e.getMessage());
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		editBarVisible = false;
		downloadListener = null;
	}

	/**
	 * Takes an updated downloader and posts it to the handler as a message with what 100 and the
	 * downloader as obj, so the handling runs on the handler's thread rather than the caller's.
	 */
	public void notifyDownloaderUpdated(Downloader downloader) {
		Message msg = new Message();
		msg.what = 100;
		msg.obj = downloader;
		handler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 切换成编辑状态
		case R.id.download_cached_edit_act:
			if (editMode) {
				Logger.logDebug(DownloadCachedFragment.class, "---取消编辑----");
				editMode = false;
				editButton.setText("");
				editButton.setBackgroundResource(R.drawable.bg_selector);
			} else {
				Logger.logDebug(DownloadCachedFragment.class, "---编辑----");
				editMode = true;
				editButton.setBackgroundResource(2131230748);
				editButton.setText(getString(R.string.cached_cancel_edit));
			}

			//全部反选
			for(int i=0; i<finishedList.size(); i++){
				// Switching mode either way clears every check before the animation runs.
				checkedStates.put(finishedList.get(i).getDownloadInfo().getVideoId(), false);
			}
			// 执行动画
			animateEditBar();
			break;

		// 全选或取消全选
		case R.id.download_cached_select_all:
			toggleSelectAll();
			updateSelectAllState();
			break;

		// 批量删除
		case R.id.download_cached_batch_delete:
			deleteSelected();
			break;

		// 点击进入资源下载列表页
		case R.id.download_cached_controller:
			// Tapping the top bar opens DownloadCachingActivity.
			Intent intent = new Intent(getActivity(), DownloadCachingActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
}
