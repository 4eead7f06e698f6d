/*
 * Overlays an inflated loading/failure layout on a given parent and tracks which of three states
 * it shows. loadStart and loadFailure attach the layout if it is dismissed, then switch between
 * the loading panel and the failure panel; loadFinish and loadSuccess detach it. Taps on the
 * layout call the refresh listener only while a click listener is set: loadStart clears it, and
 * loadFailure and loadSuccess set it again.
 */
package com.rallerel.imgo.net.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;

@SuppressLint("InflateParams")
public class LoadingView implements Loader {

	private ViewGroup mParent;
	private ViewGroup mRoot;
	private View mLoadingRoot;
	private View mLoadFailureRoot;
	private TextView mLoadFailureReasonTv;
	/**
	 * Holds one of Loader's DISMISS, SHOW_LOADING or SHOW_FAILURE, and decides whether the root
	 * must be attached before the panels are switched.
	 */
	private int mShowWhat;
	private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener;
	
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mOnRefreshListener != null) {
				mOnRefreshListener.onRefresh();
			}
		}
	};
	
	public LoadingView(Context context, ViewGroup parent) {
		if (parent == null) {
			throw new IllegalArgumentException("parent can't be null.");
		}
		
		mParent = parent;
		// Inflated without a parent, so the root is attached only through the addView calls when
		// it is shown.
		mRoot = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.loader_loadingview, null);
		mLoadingRoot = mRoot.findViewById(R.id.loading_root);
		mLoadFailureRoot = mRoot.findViewById(R.id.load_failure_root);
		mLoadFailureReasonTv = (TextView) mRoot.findViewById(R.id.load_failure_reason);
		mRoot.setOnClickListener(mOnClickListener);
		mShowWhat = DISMISS;
	}
	
	public void setLoadFailureReason(String reason) {
		mLoadFailureReasonTv.setText(reason);
	}
	
	public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
		mOnRefreshListener = onRefreshListener;
	}
	
	@Override
	public void loadStart() {
		if (mShowWhat == DISMISS) {
			// Detaches the root from any other parent first, since ViewGroup.addView throws if the
			// view already has one.
			if (mRoot.getParent() != null) {
				((ViewGroup) mRoot.getParent()).removeView(mRoot);
			}
			mParent.addView(mRoot);
		} else if (mShowWhat == SHOW_LOADING) {
			// A repeated loadStart while already loading is a no-op.
			return;
		}
		
		// With no click listener, taps cannot trigger a refresh while loading.
		mRoot.setOnClickListener(null);
		mShowWhat = SHOW_LOADING;
		mLoadingRoot.setVisibility(View.VISIBLE);
		mLoadFailureRoot.setVisibility(View.GONE);
	}

	@Override
	public void loadFailure() {
		// Coming from SHOW_LOADING the root is already attached, so only the panels change.
		if (mShowWhat == DISMISS) {
			if (mRoot.getParent() != null) {
				((ViewGroup) mRoot.getParent()).removeView(mRoot);
			}
			mParent.addView(mRoot);
		}
		
		mRoot.setOnClickListener(mOnClickListener);
		mShowWhat = SHOW_FAILURE;
		mLoadingRoot.setVisibility(View.GONE);
		mLoadFailureRoot.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void loadFinish() {
		// Unlike loadSuccess, this leaves the click listener as it is, so after loadStart it stays
		// null until loadFailure or loadSuccess.
		mShowWhat = DISMISS;
		mParent.removeView(mRoot);
	}
	
	@Override
	public void loadSuccess() {
		mRoot.setOnClickListener(mOnClickListener);
		mShowWhat = DISMISS;
		mParent.removeView(mRoot);
	}

	public int showWhat() {
		return mShowWhat;
	}
}
