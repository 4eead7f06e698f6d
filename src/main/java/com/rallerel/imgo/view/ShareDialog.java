package com.rallerel.imgo.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.share.ImgoShare;

/**
 * The share panel of the older screens: WeChat, Moments, Weibo, QQ and Qzone. A video is shared
 * as a video, anything else as a web page.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

	public static final int ORIENTATION_HORIZONTAL = 0;
	public static final int ORIENTATION_VERTICAL = 1;

	private static final int[] CHANNELS = {R.string.share_wechat, R.string.share_friends, R.string.share_weibo,
			R.string.share_qq, R.string.share_qzone};

	private final Context mContext;
	private String mTitle;
	private String mDesc;
	private String mUrl;
	private String mImageUrl;
	private boolean mIsVideo;
	private final LinearLayout mPanel;

	public ShareDialog(Context context, int orientation) {
		super(context);
		mContext = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout panel = new LinearLayout(context);
		mPanel = panel;
		setOrientation(orientation);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
		for (int channel : CHANNELS) {
			TextView item = new TextView(context);
			item.setId(channel);
			item.setText(channel);
			item.setGravity(Gravity.CENTER);
			item.setPadding(padding, padding, padding, padding);
			item.setOnClickListener(this);
			panel.addView(item);
		}
		setContentView(panel);
	}

	/** Lays the channels out in a row (ORIENTATION_HORIZONTAL) or a column (ORIENTATION_VERTICAL). */
	public void setOrientation(int orientation) {
		mPanel.setOrientation(orientation == ORIENTATION_VERTICAL ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
	}

	public void setShareContent(String title, String url, String imageUrl, boolean isVideo) {
		setShareContent("", title, title, url, imageUrl, isVideo);
	}

	/** id: the video or room that is shared (the links carry it already). */
	public void setShareContent(String id, String title, String desc, String url, String imageUrl, boolean isVideo) {
		mTitle = title;
		mDesc = desc;
		mUrl = url;
		mImageUrl = imageUrl;
		mIsVideo = isVideo;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		int channel = v.getId();
		if (channel == R.string.share_wechat) {
			if (mIsVideo) {
				ImgoShare.share2WeiXin(mContext, mTitle, mDesc, null, mUrl);
			} else {
				ImgoShare.share2WeiXinWeb(mContext, mTitle, mDesc, null, mUrl);
			}
		} else if (channel == R.string.share_friends) {
			if (mIsVideo) {
				ImgoShare.share2WeiXinCicle(mContext, mTitle, mDesc, null, mUrl);
			} else {
				ImgoShare.share2WeiXinCicleWeb(mContext, mTitle, mDesc, null, mUrl);
			}
		} else if (mContext instanceof Activity) {
			Activity activity = (Activity) mContext;
			if (channel == R.string.share_weibo) {
				ImgoShare.shareVideo2SinaWeibo(activity, mTitle, mDesc, (Bitmap) null, mUrl);
			} else if (channel == R.string.share_qq) {
				ImgoShare.shareToQQ(activity, mTitle, mDesc, mImageUrl, mUrl, 0);
			} else {
				ImgoShare.shareToQQ(activity, mTitle, mDesc, mImageUrl, mUrl, 1);
			}
		}
	}
}
