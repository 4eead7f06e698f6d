package com.sollalix.zhuishushenqi.reader.cartoon;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers the comic reader while a chapter loads; when loading failed it offers to try again.
 */
public class CartoonReLoad extends FrameLayout implements View.OnClickListener {
	private final ProgressBar progressBar;
	private final TextView errorView;
	private Runnable retry;

	public CartoonReLoad(Context context) {
		super(context);
		setBackgroundColor(Color.BLACK);
		progressBar = new ProgressBar(context);
		addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		errorView = new TextView(context);
		errorView.setText("加载失败，点击重试");
		errorView.setTextColor(Color.WHITE);
		errorView.setOnClickListener(this);
		addView(errorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		showLoading();
	}

	public void showLoading() {
		retry = null;
		progressBar.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
	}

	/** Shows the failure; a tap runs retry. */
	public void showError(Runnable retry) {
		this.retry = retry;
		progressBar.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (retry != null) {
			Runnable r = retry;
			showLoading();
			r.run();
		}
	}
}
