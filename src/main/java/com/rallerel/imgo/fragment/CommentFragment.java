/*
 * Shows a video's comment list inside a pull-to-refresh frame. setVideoId starts each load: it
 * resets paging, empties the current rows and requests the top comments. handleComments then
 * frames those rows with a heading and an end row, and turns to paged loading when there are none.
 * loadNextPage pages through the rest, advancing pageNum and gated by isLoading. The listeners
 * built in onCreate and initListeners receive this fragment and share its package-level fields,
 * and one view tree built in onCreate is returned by every onCreateView.
 */
package com.rallerel.imgo.fragment;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.ResultCallback;
import com.rallerel.imgo.adapter.CommentAdapter2;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.CommentsData;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.PrefsUtils;
import com.rallerel.imgo.view.CusPtrFrameLayout;
import com.rallerel.imgo.view.ListenResizeRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class CommentFragment extends BaseFragment

{
	private ListenResizeRelativeLayout rootView;
	ListView listView;
	CommentsData commentData;
	CommentAdapter2 commentAdapter;
	int videoId;
	/**
	 * Set when a page request starts; while it is true, loadNextPage returns without sending
	 * another request.
	 */
	boolean isLoading;
	boolean isAtBottom;
	CusPtrFrameLayout refreshLayout;
	View headerView;
	private AbsListView.OnScrollListener scrollListener;
	boolean enableScroll;
	ResultCallback hostListener;
	/**
	 * Comments held until the activity exists; onActivityCreated renders them and clears this
	 * field.
	 */
	CommentsData pendingData;
	/**
	 * Next page number sent to /comment/read; it starts at 1 and is reset by each setVideoId.
	 */
	private int pageNum;
	boolean firstPage;
	/**
	 * Set by setVideoId so that scrollToTarget jumps to a remembered comment; it is cleared only
	 * after a match.
	 */
	boolean needScrollToTarget;

	public CommentFragment() {
		this.pageNum = 1;

		this.firstPage = true;
		this.needScrollToTarget = false;
	}

	public static CommentFragment newInstance() {
		CommentFragment fragment = new CommentFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	private void setHostListener(ResultCallback hostListener) {
		this.hostListener = hostListener;
	}

	/**
	 * Builds a new adapter instead of updating the old one, so every call rebuilds the list from
	 * commentsData before trying the pending scroll.
	 */
	private void showComments(CommentsData commentsData) {
		this.listView.setVisibility(View.VISIBLE);

		this.commentData = commentsData;
		this.commentAdapter = new CommentAdapter2(this.mActivity,
				this.commentData);
		this.listView.setAdapter(this.commentAdapter);
		scrollToTarget();
	}

	private void initListeners() {
		this.rootView.setOnSizeChangedListener(new SizeChangeListener(this));
		this.scrollListener = new CommentScrollListener(this);

		if (this.listView != null)
			this.listView.setOnScrollListener(this.scrollListener);
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) && (this.listView != null)) {
			this.listView
					.setOnTouchListener(new ScrollToggleTouchListener(this));
		}
	}

	/**
	 * Rewrites commentsData.data in place. When there are comments, a heading row and an end row
	 * wrap them, so 3 comments become 5 rows. When there are none, only the end row remains and
	 * the next page is requested at once.
	 */
	final void handleComments(CommentsData commentsData) {
		ArrayList rows = new ArrayList();
		if ((commentsData.data != null) && (commentsData.data.size() > 0)) {
			CommentsData.CommentInfo headingRow = new CommentsData.CommentInfo();
			headingRow.comment = this.mActivity
					.getString(2131034491);
			rows.add(headingRow);
			rows.addAll(commentsData.data);
			CommentsData.CommentInfo endRow = new CommentsData.CommentInfo();
			endRow.comment = this.mActivity.getString(R.string.comment_footer_end);
			rows.add(endRow);
			commentsData.data = rows;

			showComments(commentsData);
		} else {
			CommentsData.CommentInfo endRow = new CommentsData.CommentInfo();
			endRow.comment = getString(R.string.comment_footer_end);
			rows.add(endRow);
			commentsData.data = rows;
			showComments(commentsData);
			loadNextPage();
		}
	}

	/**
	 * Reads the comment text saved in preferences under "comment" and selects the first row whose
	 * text matches it, ignoring case. With no adapter, no saved text or no match, the flag stays
	 * set for a later call.
	 */
	final void scrollToTarget() {
		if (this.needScrollToTarget) {
			Logger.logDebug(CommentFragment.class, "");
			String commentContent = PrefsUtils.getString3("comment");
			Logger.logDebug(CommentFragment.class, "commentContent=" + commentContent);
			if ((this.commentAdapter == null) || (TextUtils.isEmpty(commentContent)))
				return;
			for (int i = 0;; i++) {
				if (i >= this.commentAdapter.getComments().size())
					return;
				if (commentContent.equalsIgnoreCase(this.commentData.data.get(i).comment)) {
					this.listView.setSelection(i);
					this.needScrollToTarget = false;
					return;
				}
			}
		}
	}

	private void loadTopComments() {
		RequestParamsBuilder params = new RequestParamsBuilder();
		params.put("subject_id", this.videoId);
		params.put("type", "rallerel2014");
		HttpDispatcher.request("http://comments.example/mobile_comment/top",
				params.addCommonParams(), CommentsData.class,
				new CommentsRefreshCallback(this));
	}

	final void loadNextPage() {
		if (this.isLoading)
			return;
		this.isLoading = true;
		RequestParamsBuilder params = new RequestParamsBuilder();
		params.put("videoId", this.videoId);
		// Post-increment: the request carries the current page while pageNum moves on, so the
		// first call sends 1 and the next sends 2.
		int i = this.pageNum;
		this.pageNum = (i + 1);
		params.put("pageCount", i);
		HttpDispatcher.request("/comment/read",
				params.addCommonParams(), CommentsData.class, new CommentsLoadMoreCallback(this));
	}

	/**
	 * Pull-to-refresh also calls this to reload the same video. Clearing the rows and notifying
	 * the adapter empties the list before the top comments arrive.
	 */
	public void setVideoId(int videoId) {
		this.videoId = videoId;
		this.pageNum = 1;
		this.firstPage = true;
		if (this.commentData != null) {
			List localList = this.commentData.data;
			if (localList != null)
				this.commentData.data.clear();
		}
		if (this.commentAdapter != null) {
			this.commentAdapter.notifyDataSetChanged();
		}
		this.needScrollToTarget = true;
		loadTopComments();
	}

	public void setHeaderView(View headerView) {
		this.headerView = headerView;
	}

	public void setScrollEnabled(boolean enabled) {
		this.enableScroll = enabled;
	}

	@Override
	public void onActivityCreated(Bundle paramBundle) {
		super.onActivityCreated(paramBundle);
		if (this.pendingData != null) {
			handleComments(this.pendingData);
			this.pendingData = null;
		}
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// Inflated here rather than in onCreateView, so the same views and adapter are reused each
		// time the fragment's view is recreated.
		this.rootView = ((ListenResizeRelativeLayout) View.inflate(this.mActivity,
				R.layout.fragment_comment, null));
		this.listView = ((ListView) this.rootView.findViewById(R.id.comment_list));

		this.refreshLayout = ((CusPtrFrameLayout) this.rootView
				.findViewById(R.id.comment_refresh_layout));
		this.refreshLayout.disableWhenHorizontalMove(true);
		this.refreshLayout.setPtrHandler(new RefreshHandler(this));
		// The host activity must implement ResultCallback, or this cast throws ClassCastException.
		setHostListener((ResultCallback) this.mActivity);
		initListeners();
	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		// A view can have only one parent, so the reused root is detached from any earlier
		// container before it is returned.
		ViewGroup parent = (ViewGroup) this.rootView
				.getParent();
		if (parent != null) {
			parent.removeView(this.rootView);
		}
		return this.rootView;
	}
}
