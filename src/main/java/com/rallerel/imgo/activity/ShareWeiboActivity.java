/*
 * Shows a preview of a Weibo post built from the launching Intent (title, editable text and image)
 * and uploads it with the stored Weibo token. onCreate runs initViews before loadIntentData
 * because the latter writes into those views. Tapping share copies the edited text into a
 * ShareContent and calls shareToWeibo. While ShareWeiboCallback is pending, setSendEnabled holds
 * the screen in its busy state: both buttons disabled and the progress wheel showing.
 */
package com.rallerel.imgo.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.share.ShareAuthStore;
import com.rallerel.imgo.share.ShareContent;
import com.cyvenor.widget.ProgressWheel;

public class ShareWeiboActivity extends Activity implements
		View.OnClickListener {
	private ImageView imageView;
	private TextView titleText;
	private EditText contentEdit;
	private TextView cancelView;
	private TextView shareView;
	private ProgressWheel progressWheel;

	private String title;
	private String desc;
	private String action;
	private byte[] imageBytes;

	private void initViews() {
		this.imageView = (ImageView) this.findViewById(R.id.setting_info_image);
		this.titleText = (TextView) this.findViewById(R.id.share_title);
		this.contentEdit = (EditText) this.findViewById(R.id.share_content);
		this.progressWheel = (ProgressWheel) this
				.findViewById(R.id.progress_wheel_view);
		this.shareView = (TextView) this.findViewById(R.id.share_view);
		this.shareView.setOnClickListener(this);
		this.cancelView = (TextView) this.findViewById(R.id.cancel_view);
		this.cancelView.setOnClickListener(this);
	}

	/**
	 * Reads the title, desc, action and img extras. img must be present because its length is
	 * read. BitmapFactory returns null for bytes it cannot decode, which leaves the image view
	 * empty.
	 */
	private void loadIntentData(Intent intent) {
		this.title = intent.getStringExtra("title");
		this.desc = intent.getStringExtra("desc");
		this.action = intent.getStringExtra("action");
		this.imageBytes = intent.getByteArrayExtra("img");
		this.action = intent.getStringExtra("action");
		this.titleText.setText(this.title);
		this.contentEdit.setText(this.desc);
		Bitmap bitmap = BitmapFactory.decodeByteArray(this.imageBytes, 0,
				this.imageBytes.length);
		this.imageView.setImageBitmap(bitmap);
	}

	/**
	 * Uploads only when the stored token's session is valid; otherwise it returns with the buttons
	 * still enabled. Only the description and the decoded thumbnail are sent.
	 */
	private void shareToWeibo(ShareContent content) {
		com.sina.weibo.sdk.auth.Oauth2AccessToken accessToken = ShareAuthStore.loadWeiboAuth(this);
		if (accessToken.isSessionValid()) {
			com.sina.weibo.sdk.openapi.StatusesAPI api = new com.sina.weibo.sdk.openapi.StatusesAPI(this,
					"YOUR_WEIBO_APP_KEY", accessToken);
			this.setSendEnabled(false);
			api.upload(
					content.getDescription(),
					BitmapFactory.decodeByteArray(content.getThumbnail(), 0,
							content.getThumbnail().length), "", "",
					new ShareWeiboCallback(this));
		}
	}

	/**
	 * Switches between the idle state (buttons enabled, share text visible) and the busy state
	 * (buttons disabled, wheel in place of the share text).
	 */
	void setSendEnabled(boolean enabled) {
		this.cancelView.setEnabled(enabled);
		this.shareView.setEnabled(enabled);
		if (enabled) {
			this.progressWheel.setVisibility(View.GONE);
			this.shareView.setVisibility(View.VISIBLE);
		} else {
			this.progressWheel.setVisibility(View.VISIBLE);
			this.shareView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancel_view:
			finish();
			break;
		case R.id.share_view:
			// Reads the current edit-text contents so the user's edits, not the original desc
			// extra, are shared.
			this.desc = this.contentEdit.getEditableText().toString();
			ShareContent content = new ShareContent();
			content.setThumbnail(this.imageBytes);
			content.setVideoUrl(this.action);
			content.setDescription(this.desc);
			content.setTitle(this.title);
			this.shareToWeibo(content);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_info);
		this.initViews();
		this.loadIntentData(getIntent());
	}

}
