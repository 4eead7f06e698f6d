/*
 * A sliding panel listing a video's download entries. loadDownloadList resets paging and fetches
 * page 1 through DownloadListCallback, which installs the adapter and a scroll listener. That
 * listener calls loadNextPage at the end of the list, and DownloadMoreCallback appends each later
 * page. The loading, pageIndex and hasMore fields are shared with those callbacks, and loading
 * stops loadNextPage from overlapping requests. showPanel and hidePanel animate the panel in and
 * out.
 */
package com.rallerel.imgo.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.rallerel.framework.animation.interpolator.ease.EaseQuadOutInterpolator;
import com.rallerel.imgo.R;
import com.rallerel.imgo.adapter.DownloadAdapter;
import com.rallerel.imgo.sensor.ActionListenerAdapter;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.PlayerVideoDownload;

public class DownloadPanelFragment extends BaseFragment implements View.OnClickListener {

	public static DownloadPanelFragment newInstance() {
		DownloadPanelFragment instance = new DownloadPanelFragment();
		Bundle args = new Bundle();
		instance.setArguments(args);
		return instance;
	}

	/**
	 * Inflated once in onCreate and returned by every onCreateView, so the list and its adapter
	 * survive view recreation.
	 */
	View panelView;
	private ImageView close;
	ListView listView;
	DownloadAdapter adapter;
	/**
	 * Set as soon as a show or hide starts, not when its animation ends.
	 */
	private boolean shown;
	private int videoId;
	/**
	 * The last page number received with data; a fresh list starts at 1.
	 */
	int pageIndex;
	private boolean firstShow = true;
	boolean hasMore = true;
	boolean loading;

	public void loadDownloadList(int videoId, DownloadPanelListener listener) {
		this.videoId = videoId;
		pageIndex = 1;
		hasMore = true;
		loading = true;
		// Clearing the adapter and scroll listener stops the old list from triggering next-page
		// loads during the reload. Nulling adapter makes any in-flight DownloadMoreCallback
		// discard its result.
		listView.setAdapter(null);
		listView.setOnScrollListener(null);
		adapter = null;

		RequestParamsBuilder builder = new RequestParamsBuilder();
		builder.put("videoId", videoId);
		// The pageCount parameter carries the page number, starting at 1.
		builder.put("pageCount", pageIndex);
		HttpDispatcher.request("/v2/video/getDownloadList", builder.addCommonParams(), PlayerVideoDownload.class, new DownloadListCallback(this, listener));
	}

	public void loadNextPage() {
		// Guards against overlapping requests; pageIndex only advances when the next page
		// arrives (DownloadMoreCallback), so a failed page is asked for again.
		if (!loading) {
			loading = true;
			RequestParamsBuilder builder = new RequestParamsBuilder();
			builder.put("videoId", videoId);
			// Example: after the first list pageIndex is 1, so this asks for page 2, and pageIndex
			// becomes 2 only when that page arrives with data.
			builder.put("pageCount", pageIndex + 1);
			HttpDispatcher.request("/v2/video/getDownloadList", builder.addCommonParams(), PlayerVideoDownload.class, new DownloadMoreCallback(this));
		}
	}

	public boolean isShown() {
		return shown;
	}

	public void hidePanel() {
		if (panelView != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				// Slides the panel down by its own height over 400 ms;
				// DownloadPanelAnimationListener then makes it INVISIBLE. Below API 14 the panel
				// is hidden at once with GONE.
				com.nineoldandroids.view.ViewPropertyAnimator.animate(panelView).setDuration(400L).translationY(panelView.getHeight()).setInterpolator(new EaseQuadOutInterpolator()).setListener(new DownloadPanelAnimationListener(this));
			}
			else {
				panelView.setVisibility(View.GONE);
			}
			shown = false;
		}
	}

	@SuppressLint("NewApi")
	public void showPanel() {
		if (panelView != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				// On the first show the panel still sits at translation 0, so it is moved one
				// height down first so that the slide-up starts off screen.
				if (panelView.getVisibility() == View.INVISIBLE && firstShow) {
					panelView.setTranslationY(panelView.getHeight());
					firstShow = false;
				}
				panelView.setVisibility(View.VISIBLE);
				// The empty listener replaces the hide listener; ViewPropertyAnimator keeps its
				// listener for later animations and would otherwise hide the panel again when this
				// slide ends.
				com.nineoldandroids.view.ViewPropertyAnimator.animate(panelView).setDuration(300L).translationY(0.0F).setInterpolator(new EaseQuadOutInterpolator()).setListener(new ActionListenerAdapter());
			}
			else {
				panelView.setVisibility(View.VISIBLE);
			}
			shown = true;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.close:
				hidePanel();
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		panelView = View.inflate(mActivity, R.layout.download_panel, null);
		panelView.setVisibility(View.INVISIBLE);
		close = (ImageView) panelView.findViewById(R.id.close);
		listView = (ListView) panelView.findViewById(R.id.list_view);
		close.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A view can have only one parent, so the retained panel is detached from its previous
		// container before it is returned again.
		ViewGroup parent = (ViewGroup) panelView.getParent();
		if (parent != null) {
			parent.removeView(panelView);
		}
		return panelView;
	}
}
