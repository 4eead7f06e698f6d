/*
 * Footer view added into a separate parent container on demand and driven by a state field. State
 * 1 means detached, 2 means showing retry and 3 means showing loading. showRetry and showLoading
 * add the view only when coming from state 1, and return early if already in their own state; hide
 * and detach remove it. A click calls the refresh listener through RetryClickListener, and clicks
 * are switched off while loading.
 */
package com.rallerel.imgo.net.footer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.R;

@SuppressLint("InflateParams")
public class LoadingFooter implements FooterView {
	
	private ViewGroup footerView;
	private View loadingView;
	private View retryView;
	private TextView messageView;
	
	private View.OnClickListener clickListener;
	OnRefreshListener refreshListener;
	
	/**
	 * 用来放置footerview的父容器。
	 * <p>
	 * 注意：不是listview本身
	 */
	private ViewGroup parent;
	
	private int state;
	
	public LoadingFooter(Context context, ViewGroup parent) {
		clickListener = new RetryClickListener(this);
		if (parent == null) {
			throw new IllegalArgumentException("parent can't be null.");
		}
		this.parent = parent;
		// Inflated with a null root, so the layout params of the XML root are not applied until
		// the view is added to parent.
		footerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.list_refresh_footer, null);
		retryView = footerView.findViewById(R.id.refresh_footer_retry_text);
		loadingView = footerView.findViewById(R.id.refresh_footer_loading_container);
		messageView = (TextView) footerView.findViewById(R.id.refresh_footer_msg_text);
		// The listener is set again on each state change, because showLoading clears it and hide
		// restores it.
		footerView.setOnClickListener(clickListener);
		state = 1;
	}
	
	@Override
	public void showRetry() {
		if (state == 1) {
			parent.addView(footerView);
		} else if (state == 2) {
			return;
		}
		footerView.setOnClickListener(clickListener);
		state = 2;
		retryView.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
	}
	
	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}
	
	@Override
	public void showLoading() {
		if (state == 1) {
			parent.addView(footerView);
		} else if (state == 3) {
			return;
		}
		footerView.setOnClickListener(null);
		state = 3;
		retryView.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void hide() {
		footerView.setOnClickListener(clickListener);
		state = 1;
		parent.removeView(footerView);
	}
	
	/**
	 * Removes the footer like hide does, but leaves it unclickable until showRetry sets the
	 * listener again.
	 */
	public void detach() {
		footerView.setOnClickListener(null);
		state = 1;
		parent.removeView(footerView);
	}
	
}
