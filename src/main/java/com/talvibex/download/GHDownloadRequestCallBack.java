package com.talvibex.download;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.talvibex.bean.GHGameInfo;
import com.talvibex.callback.GHDownloadCallBack;
import com.talvibex.view.MGLoaderProgressBar;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * A page's callback for one download: hands the events to its GHDownloadCallBack and shows the
 * progress on the view that the page set as the user tag (a WeakReference to a button, a progress
 * bar, or a layout holding both). A view that now shows another game (its tag) is left alone.
 */
public class GHDownloadRequestCallBack extends RequestCallBack<File> {

	private final Context context;
	private final GHDownloadCallBack callBack;
	private final GHDownloadInfo downloadInfo;

	public GHDownloadRequestCallBack(Context context, GHDownloadCallBack callBack, GHDownloadInfo downloadInfo) {
		this.context = context;
		this.callBack = callBack;
		this.downloadInfo = downloadInfo;
	}

	public Context getContext() {
		return context;
	}

	private View targetView() {
		Object tag = getUserTag();
		Object view = tag instanceof WeakReference ? ((WeakReference<?>) tag).get() : tag;
		if (!(view instanceof View)) {
			return null;
		}
		Object game = ((View) view).getTag();
		if (game instanceof GHGameInfo && downloadInfo != null && downloadInfo.getDownloadUrl() != null
				&& !downloadInfo.getDownloadUrl().equals(((GHGameInfo) game).getAppUrl())) {
			return null;
		}
		return (View) view;
	}

	private static void show(View view, String text, int percent) {
		if (view instanceof MGLoaderProgressBar) {
			((MGLoaderProgressBar) view).setText(text);
			if (percent >= 0) {
				((MGLoaderProgressBar) view).setProgress(percent);
			}
		} else if (view instanceof TextView) {
			((TextView) view).setText(text);
		} else if (view instanceof ProgressBar) {
			if (percent >= 0) {
				((ProgressBar) view).setProgress(percent);
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				show(group.getChildAt(i), text, percent);
			}
		}
	}

	@Override
	public void onStart() {
		if (callBack != null) {
			callBack.onStart();
		}
	}

	@Override
	public void onLoading(long total, long current, boolean isUploading) {
		int percent = total > 0 ? (int) (current * 100L / total) : 0;
		View view = targetView();
		if (view != null) {
			show(view, percent + "%", percent);
		}
		if (callBack != null) {
			callBack.loading(percent);
			callBack.downProgress(percent);
		}
	}

	@Override
	public void onSuccess(ResponseInfo<File> responseInfo) {
		View view = targetView();
		if (view != null) {
			show(view, "安  装", 100);
		}
		if (callBack != null) {
			callBack.downloadComplete();
		}
	}

	@Override
	public void onFailure(HttpException error, String msg) {
		View view = targetView();
		if (view != null) {
			show(view, "重  试", -1);
		}
	}

	@Override
	public void onCancelled() {
		View view = targetView();
		if (view != null) {
			show(view, "继  续", -1);
		}
	}
}
