/*
 * Root of the download screen. On each resume it splits the downloaders from DownloadManager into
 * completed and unfinished lists, then fills the download container with a child fragment: the
 * completed list first, else the in-progress list, else an empty layout. The root view is inflated
 * once in onCreate and handed out again by onCreateView, so it is detached from any earlier parent
 * first. The preference flag "download_need_refresh" is set true in onCreate and cleared once a
 * child fragment is placed, so later resumes keep the existing child. The public show methods
 * replace the child without checking that flag.
 */
package com.rallerel.imgo.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.rallerel.imgo.R;
import com.rallerel.imgo.download.DownloadManager;
import com.rallerel.imgo.download.Downloader;
import com.rallerel.imgo.util.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载列表（根）Fragment，其中包含了缓存中和缓存完成两个fragment
 * 
 */
public class DownloadFragmentRoot extends BaseFragment {

	private RelativeLayout emptyLayout;

	private FrameLayout listContainer;

	private View rootView;

	/**
	 * 所有缓存任务的下载器
	 */
	private List<Downloader> allDownloaders = null;

	/**
	 * 未完成的缓存任务下载器
	 */
	private List<Downloader> waitingDownloaders = null;

	/**
	 * 已缓存完成的任务下载器
	 */
	private List<Downloader> completedDownloaders = null;

	// 刷新列表
	private void refreshContent() {

		// 从下载队列中获取等待和已完成的下载器
		allDownloaders = DownloadManager.getDownloaderList();
		// Fresh lists on every refresh, so the previous split is discarded rather than appended
		// to.
		waitingDownloaders = new ArrayList<Downloader>();
		completedDownloaders = new ArrayList<Downloader>();
		for (int i=0; i < allDownloaders.size(); i++) {
			Downloader downloader = allDownloaders.get(i);
			// COMPLETE counts as finished and every other status counts as still waiting.
			if (downloader.getDownloadInfo().getStatus() == Downloader.COMPLETE) {
				completedDownloaders.add(downloader);
			} else {
				waitingDownloaders.add(downloader);
			}
		}
		
		FragmentManager manager = getChildFragmentManager();
		// 先显示已任务列表，如果没有任务，再看看缓存中任务有没有，有的话则显示缓存中的任务
		if (completedDownloaders.size() > 0) {
			listContainer.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			if (PrefsUtils.getBoolean3("download_need_refresh", true)) {
				DownloadCachedFragment fragment = new DownloadCachedFragment();
				// commitAllowingStateLoss lets the replace go through even after the host's state
				// is saved, at the cost that the change can be lost on restore.
				manager.beginTransaction().replace(R.id.download_container, fragment).commitAllowingStateLoss();
				PrefsUtils.putBoolean("download_need_refresh", false);
			}
		} else if (waitingDownloaders.size() > 0) {
			listContainer.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			if (PrefsUtils.getBoolean3("download_need_refresh", true)) {
				DownloadCachingFragment fragment2 = DownloadCachingFragment.newInstance(false);
				manager.beginTransaction().replace(R.id.download_container, fragment2).commitAllowingStateLoss();
				PrefsUtils.putBoolean("download_need_refresh", false);
			}
		} else {
			// Only the views are toggled here; any child fragment already in the container stays
			// attached.
			showEmptyView();
		}
	}

	public void showDownloadedFragment() {
		listContainer.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		FragmentManager manager = getChildFragmentManager();
		DownloadCachedFragment fragment = new DownloadCachedFragment();
		manager.beginTransaction().replace(R.id.download_container, fragment).commitAllowingStateLoss();
	}

	public void showDownloadingFragment() {
		listContainer.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		FragmentManager manager = getChildFragmentManager();
		DownloadCachingFragment fragment = DownloadCachingFragment
				.newInstance(false);
		manager.beginTransaction()
				.replace(R.id.download_container, fragment).commitAllowingStateLoss();
	}

	public void showEmptyView() {
		listContainer.setVisibility(View.GONE);
		emptyLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with no parent during onCreate, so the views exist before onCreateView and the
		// same tree is reused across view recreations.
		rootView = View.inflate(getActivity(), R.layout.download, null);
		emptyLayout = (RelativeLayout) rootView.findViewById(R.id.download_empty);
		listContainer = (FrameLayout) rootView.findViewById(R.id.download_container);
		
		// 初始化返回键控件
		View backView = rootView.findViewById(R.id.back1);
		backView.setOnClickListener(new BackClickListener(this));
		
		// 每次创建时都需要重新加载列表
		PrefsUtils.putBoolean("download_need_refresh", true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A view can have only one parent, so adding a still-attached rootView elsewhere would
		// throw IllegalStateException.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilding on every resume picks up downloads that finished or were added while the
		// screen was hidden.
		refreshContent();

	}

	@Override
	public void onStop() {
		super.onStop();
	}
}
