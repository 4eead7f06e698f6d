package com.sollalix.zhuishushenqi.ui;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A screen whose content loads: it shows a progress while loadData runs, then the content, an
 * empty note, or an error that a tap loads again.
 */
public abstract class BaseLoadingActivity extends BaseActivity implements View.OnClickListener {
	private View content;
	private ProgressBar progress;
	private TextView message;
	private boolean failed;

	protected abstract void loadData();

	/** The screen's content, from its layout, in the loading frame. */
	protected final void setContentLayout(int layoutRes) {
		FrameLayout frame = new FrameLayout(this);
		content = getLayoutInflater().inflate(layoutRes, frame, false);
		frame.addView(content);
		progress = new ProgressBar(this);
		frame.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		message = new TextView(this);
		message.setGravity(Gravity.CENTER);
		message.setOnClickListener(this);
		frame.addView(message, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(frame);
		showLoading();
	}

	private void show(boolean showContent, boolean showProgress, String text) {
		failed = false;
		content.setVisibility(showContent ? View.VISIBLE : View.GONE);
		progress.setVisibility(showProgress ? View.VISIBLE : View.GONE);
		message.setVisibility(text != null ? View.VISIBLE : View.GONE);
		message.setText(text);
	}

	protected final void showLoading() {
		show(false, true, null);
	}

	protected final void showContent() {
		show(true, false, null);
	}

	protected final void showEmpty() {
		show(false, false, "暂无内容");
	}

	protected final void showError() {
		show(false, false, "加载失败，点击重试");
		failed = true;
	}

	@Override
	public void onClick(View v) {
		if (v == message && failed) {
			loadData();
		}
	}
}
