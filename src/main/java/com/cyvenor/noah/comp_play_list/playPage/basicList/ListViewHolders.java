/*
 * Connects a list fragment, held only weakly, to its pull-to-refresh layout and its short-video
 * pager. Pull-refresh and load-more gestures are forwarded to the fragment, and a shared
 * loadMoreEnabled flag decides whether paging requests go through. The class also answers the
 * adapter's and view holders' host queries by reading the fragment's current state. Until
 * initViewPager runs there is no adapter, so every adapter-forwarding method does nothing. The
 * state methods switch the refresh layout's visibility against the fragment's empty and error
 * displays.
 */
package com.cyvenor.noah.comp_play_list.playPage.basicList;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.noah.res.ResourceIds;
import com.cyvenor.noah.comp_play_list.ui.ShortVideoListAdapter;
import com.cyvenor.noah.comp_play_list.ui.ShortVideoListPager;
import com.cyvenor.noah.comp_play_list.ui.viewHolder.ShortVideoViewHolder;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.viewlib.listener.RetryListener;
import com.cyvenor.noah.viewlib.loadMoreView.LoadMoreRecycleView;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;

import java.lang.ref.WeakReference;
import java.util.List;

//list fragment中的视图管理器
//1.管理列表(下拉刷新+上拉加载+支持fragment由变量控制的自动播放功能)的显示控制,与状态响应
//2.列表中内容视图管理器(ShortVideoViewHolder)与实际播放器控件 在差异化实现后,保持基本功能调度
public class ListViewHolders implements ShortVideoListAdapter.AdapterHost, ShortVideoViewHolder.HostProvider {

	/**
	 * Built in initViewPager; every method that forwards to it checks for null first.
	 */
	private ShortVideoListAdapter adapter;
	/**
	 * Reset to true by each pull refresh and set by setLoadMoreState or setLoadMoreEnabled.
	 */
	private boolean loadMoreEnabled = true; //下拉翻页是否有更多的数据 (下次是否还能加载)
	/**
	 * Kept here so a value set before initViewPager still reaches the adapter when it is created.
	 */
	private int reportParams; //上报有一个通用的父参

	/**
	 * Each callback reads the reference again and does nothing once the fragment has been
	 * collected.
	 */
	private WeakReference<BaseListFragment> fragmentRef; //fragment上下文引用

	/**
	 * Holds the last value given to setVisibilityState; onResume and onPause act only while it is
	 * true.
	 */
	private boolean visible = true;
	private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		@Override
		public void onRefresh() {
			BaseListFragment fragment = fragmentRef.get();
			if (fragment != null) {
				// Turns vertical scrolling back on and reopens paging before reloading, because
				// resetViewRefreshState turns scrolling off and a list that reached its end must
				// be able to page again.
				pager.setEnableVerticalScroll(true);
				loadMoreEnabled = true;
				fragment.refresh(); //fragment回调自己刷新接口
			}
		}
	};

	private LoadMoreRecycleView.OnLoadMoreListener loadMoreListener = new LoadMoreRecycleView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			BaseListFragment fragment = fragmentRef.get();
			// With no more pages, the load-more gesture is dropped without any callback.
			if (fragment != null && loadMoreEnabled) {
				fragment.loadMore(); //fragment回调自己翻页接口
			}
		}
	};

	//视图
	private SwipeRefreshLayout mRefreshLayout; //下拉刷新视图
	private ShortVideoListPager pager;
	private View tabShadow;


	public ListViewHolders(Context context, View contentView, BaseListFragment fragment) {
		fragmentRef = new WeakReference<>(fragment);

		mRefreshLayout = (SwipeRefreshLayout) contentView.findViewById(ResourceIds.ViewIds.play_list_refrsh);
		// The 60 and 120 dp values are converted to pixels for the spinner's start and end
		// offsets.
		mRefreshLayout.setProgressViewOffset(false, ScreenUtil.dip2px(context, 60), ScreenUtil.dip2px(context, 120)); //配置下拉刷新画面的位置和高度
		pager = (ShortVideoListPager) contentView.findViewById(ResourceIds.ViewIds.play_list_pager); //列表
		tabShadow = contentView.findViewById(ResourceIds.ViewIds.view_tab_shadow);

		// A locked fragment shows loading together with the tab shadow. Otherwise loading is shown
		// only when swipe is enabled, and the default background is set.
		if (fragment.isLocked()) {
			fragment.showLoading();
			tabShadow.setVisibility(View.VISIBLE);
		} else {
			if (fragment.isSwipeEnabled()) {
				fragment.showLoading();
			}
			contentView.setBackgroundResource(ResourceIds.ColorResources.video_default_bg); //加背景色
			tabShadow.setVisibility(View.GONE); //去掉阴影
		}

		//fragment加载失败,比如网络加载的超时重试
		fragment.setRetryListener(new RetryListener() {
			 @Override
			 public void onRetry() {
				 BaseListFragment fragment = fragmentRef.get();
				 if (fragment != null) {
					 fragment.reloadData(); //fragment的重加载接口(比如重新拉取数据),fragment针对自己这块逻辑做自己需要做的事
				 }
			 }
		 }
		);
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Disabling leaves the listener attached; enabling sets the same listener again, so repeated
	 * calls are harmless.
	 */
	void setRefreshListenerEnabled(boolean enable) {
		if (enable) {
			mRefreshLayout.setEnabled(true);
			mRefreshLayout.setOnRefreshListener(refreshListener);
		} else {
			mRefreshLayout.setEnabled(false);
		}
	}

	@WithTryCatchRuntime
	void initViewPager(final List<VideoInfo> list, final boolean isDefaultPage) {
		pager.setOnLoadMoreListener(loadMoreListener); //注册上拉加载更多的监听
		adapter = new ShortVideoListAdapter(isDefaultPage, list, this, this); //配置adapter
		adapter.setReportParams(reportParams); //基本上报参设置传递给adapter
		pager.setAdapter(adapter);
	}

	@Override
	@WithTryCatchRuntime
	public void init(ShortVideoViewHolder recommendPagerViewHolder) {
		BaseListFragment fragment = fragmentRef.get();
		if (fragment != null) {
			PlayListManager.getInstance().registerViewHolder(fragment.getKey(), recommendPagerViewHolder, fragment.getReportParams()); //完成 已创建列表页+视图管理器 对应关系
		}
	}


	@Override
	public boolean canPlay() {
		BaseListFragment fragment = fragmentRef.get();
		return fragment != null && !fragment.isPause();
	}

	@Override
	public FragmentActivity getHostActivity() {
		BaseListFragment fragment = fragmentRef.get();
		return fragment != null ? fragment.getActivity() : null;
	}

	@Override
	public boolean isTrulyVisible() {
		BaseListFragment fragment = fragmentRef.get();
		return fragment != null && fragment.hasVideos();
	}

	@Override
	public boolean isHostScrollable() {
		BaseListFragment fragment = fragmentRef.get();
		return fragment != null && fragment.isAutoPlay(); //fragment是否支持自动播放 (这里想表达的意思是外部是否需要自己控制下一个的自动播放)
	}

	public int getIndex() { //列表当前位置
		return pager == null ? 0 : pager.getCurrentItem();
	}

	public void notifyDataSetChanged() { //adapter数据变化
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	public void notifyItemChanged(int position) { //adapter指定位置项的数据变更
		if (adapter != null) {
			adapter.notifyItemChanged(position);
		}
	}
	public void scrollToPosition(int position) { //控制滚动到指定位置
		if (pager != null) {
			pager.scrollToPosition(position);
		}
	}



	//---------------------------------以下为一些辅助逻辑-----------------------------------

	@WithTryCatchRuntime
	public void emptyState() { //嵌入为无数据
		BaseListFragment fragment = fragmentRef.get();
		if (fragment != null) {
			mRefreshLayout.setVisibility(View.GONE);
			fragment.showEmptyTip(fragment.getEmptyTip());
		}
	}


	@WithTryCatchRuntime
	public void notEmptyState() { //不嵌入为无数据(即是切换到有数据的对应ui显示)
		BaseListFragment fragment = fragmentRef.get();
		if (fragment != null) {
			mRefreshLayout.setVisibility(View.VISIBLE);
			fragment.hideEmptyTip();
		}
	}


	@WithTryCatchRuntime
	public void errorState() {	//嵌入为错误
		BaseListFragment fragment = fragmentRef.get();
		if (fragment != null) {
			mRefreshLayout.setVisibility(View.GONE);
			fragment.showErrorLayout();
		}
	}


	@WithTryCatchRuntime
	public void notErrorState() { //不嵌入错误
		BaseListFragment fragment = fragmentRef.get();
		if (fragment != null) {
			mRefreshLayout.setVisibility(View.VISIBLE);
			fragment.hideErrorTip();
		}
	}


	@WithTryCatchRuntime
	public void enableRefresh(boolean isEnable) { //纵向滚动使能控制
		if (!isEnable) {
			pager.setEnableVerticalScroll(false);
			pager.requestDisallowInterceptTouchEvent(true);
			mRefreshLayout.setEnabled(false);
		} else {
			pager.setEnableVerticalScroll(true);
			pager.requestDisallowInterceptTouchEvent(false);
			mRefreshLayout.setEnabled(true);
		}
	}

	@WithTryCatchRuntime
	public void invisibleInfo() {
		if (pager != null) {
			pager.invisibleInfo(); //控制列表过程中,内容ui的显示控制(这个和隐藏有点区别)
		}
	}

	private DelayedNotifyTask delayedNotifyTask;

	@WithTryCatchRuntime
	public void delayNotifyState(final boolean force) { //延时进行可见性变更通知
		if (pager != null) {
			pager.removeCallbacks(delayedNotifyTask);
			if (delayedNotifyTask == null) {
				delayedNotifyTask = new DelayedNotifyTask();
			}
			delayedNotifyTask.setForce(force);
			pager.postDelayed(delayedNotifyTask, 100);
		}
	}
	/**
	 * A single instance is reused; its force field holds the value from the latest
	 * delayNotifyState call.
	 */
	private class DelayedNotifyTask implements Runnable {
		private boolean force;

		private void setForce(boolean force) {
			this.force = force;
		}

		@Override
		public void run() {
			pager.getDefaultLayoutManager().notifyVisibilityChanged(force); //列表中某个列表项的可见性变化
			pager.getDefaultLayoutManager().onScrollStateChanged(0); //通知列表在非滚动的正常状态
		}
	}

	@WithTryCatchRuntime
	public void resetState() { //重置为初始状态(隐藏错误与无数据提示)
		BaseListFragment fragment = fragmentRef.get();
		if (fragment != null) {
			mRefreshLayout.setVisibility(View.VISIBLE);
			fragment.hideErrorTip();
			fragment.hideEmptyTip();
		}
	}



	@WithTryCatchRuntime
	public void resetViewRefreshState() { //重置刷新状态为非刷新中
		if (pager != null) {
			mRefreshLayout.setRefreshing(false);
			pager.setLoading(false);
			pager.setEnableVerticalScroll(false);
		}
	}

	public void setLoadMoreState(int size, boolean haveMore) { //加载更多状态控制(是否还有更多,什么数据时加载更多)
		// Both the rest size and the flag are skipped while the pager is absent.
		if (null != pager) {
			pager.setLoadMoreRestSize(size);
			loadMoreEnabled = haveMore;
		}
	}

	public void setRefreshing(boolean refreshing) { //下拉刷新状态控制
		if (null != mRefreshLayout) {
			mRefreshLayout.setRefreshing(refreshing);
		}
	}


	public void setVisibilityState(boolean visible) {
		// The flag is stored even when there is no pager, so onResume and onPause still see it.
		this.visible = visible;
		if (null != pager) {
			pager.setVisibilityState(visible); //列表ViewPager的可见性状态通知
		}
	}

	public void syncPager() { //强制滚动+构建holder+同步数据
		if (null != pager) {
			pager.syncVisibleHolders();
		}
	}

	public void startPlayer() { //列表开始播放
		if (pager != null) {
			pager.startPlay();
		}
	}

	public boolean isNoItemShown() { //有数据但列表尚未布局出子项时返回false
		// Returns false only when the adapter has items but the layout manager has no children.
		// With 5 items and 0 children it is false; with 5 items and 3 children, or with 0 items,
		// it is true.
		return adapter == null || pager == null || adapter.getItemCount() <= 0 || pager.getLayoutManagerChildCount() > 0;
	}

	@WithTryCatchRuntime
	public void stopWithNotify() {
		if (pager != null) {
			pager.completeLoading();
		}
		notifyDataSetChanged();
	}

	public void finishLoading() { //结束加载
		if (pager != null) {
			pager.completeLoading();
		}
	}

	public void notifyItemRangeInserted(int positionStart, int itemCount) {
		if (adapter != null) {
			adapter.notifyItemRangeInserted(positionStart, itemCount);
		}
	}

	public void notifyItemRangeChanged(int positionStart, int itemCount) {
		if (adapter != null) {
			adapter.notifyItemRangeChanged(positionStart, itemCount);
		}
	}

	/**
	 * Changes only the flag, not the pager's rest size.
	 */
	public void setLoadMoreEnabled(boolean loadMoreEnabled) {
		this.loadMoreEnabled = loadMoreEnabled;
	}

	public int getCurrentItem() {
		return pager == null ? 0 : pager.getCurrentItem();
	}

	public void onResume() {
		// Only while visible and not already playing, it schedules a forced visibility notify so
		// the current item can start again.
		if (pager != null && visible) {
			if (!pager.isPlaying()) {
				delayNotifyState(true);
			}
		}
	}

	public void onPause() {
		// Skipped while hidden; resetPagerLoading calls the same pager.onPause without checking
		// visibility.
		if (pager != null && visible) {
			pager.onPause();
		}
	}

	public void resetPagerLoading() { //暂停播放(列表停止加载播放)
		if (pager != null) {
			pager.onPause();
		}
	}

	public void releasePager() {
		if (pager != null) {
			pager.release();
		}
	}

	public void setReportParams(int reportParams) { //上报父参
		// Also pushed to an existing adapter, because initViewPager copies the value only once.
		this.reportParams = reportParams;
		if (adapter != null) {
			adapter.setReportParams(reportParams);
		}
	}
}
