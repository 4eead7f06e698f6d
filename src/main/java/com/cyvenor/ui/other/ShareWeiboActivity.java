/*
 * Shows a share preview built from the intent extras (title, desc, action, img bytes) and lets the
 * user edit the text. On send, the text and the image are posted through the Weibo
 * StatusesAPI.upload call using the stored Sina access token. While the upload runs, both buttons
 * are disabled and a progress wheel replaces Send. Success logs a share event, shows a toast and
 * closes the screen; an error shows a toast and re-enables the buttons.
 */
package com.cyvenor.ui.other;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.Constants;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.statistics.bigdata.ShareEvent;
import com.rallerel.imgo.share.AccessTokenKeeper;
import com.cyvenor.common.share.VideoShareInfo;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.widget.ProgressWheel;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.StatusesAPI;

public class ShareWeiboActivity extends Activity implements View.OnClickListener {

	private EditText mContentView;
	private ImageView mImageView;
	private TextView mTitleView,mCancel,mSend;
	private String mTitle, mContent,mAction;
	/**
	 * Image bytes from the "img" extra; without them, shareVideoWithAPI returns and nothing is
	 * sent.
	 */
	private byte[] mBytes;
	private ProgressWheel mProgress;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shareweibo);
		// The views must be bound before initContent writes the extras into them.
		initControllers();
		initContent(getIntent());
	}

	private void initControllers() {
		mImageView = (ImageView) findViewById(R.id.sharewb_img);
		mTitleView = (TextView) findViewById(R.id.sharewb_title);
		mContentView = (EditText) findViewById(R.id.sharewb_content);
		mProgress = (ProgressWheel)findViewById(R.id.progress_wheel);
		mSend = (TextView) findViewById(R.id.sharewb_send);
		mSend.setOnClickListener(this);
		mCancel = (TextView) findViewById(R.id.sharewb_cancel);
		mCancel.setOnClickListener(this);
	}
	
	private void initContent(Intent intent) {
		mTitle = intent.getStringExtra("title");
		mContent = intent.getStringExtra("desc");
		mAction = intent.getStringExtra("action");
		mBytes = intent.getByteArrayExtra("img");
		mAction = intent.getStringExtra("action");
		
		mTitleView.setText(mTitle);
		mContentView.setText(mContent);
		
		// The image is decoded here only for the preview; if it is missing, the image view stays
		// empty.
		if (mBytes != null) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(mBytes, 0, mBytes.length);
			mImageView.setImageBitmap(bitmap);
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sharewb_cancel:
			finish();
			break;
		case R.id.sharewb_send: {
			// The text is taken from the edit field at send time, so user edits replace the
			// intent's desc.
			mContent = mContentView.getEditableText().toString();
			VideoShareInfo entity = new VideoShareInfo();
			entity.setBytes(mBytes);
			entity.setUrl(mAction);
			entity.setDesc(mContent);
			entity.setTitle(mTitle);
			shareVideoWithAPI(entity);
		}
			break;

		default:
			break;
		}
	}
	
	private void shareVideoWithAPI(VideoShareInfo entity) {
		if (entity == null || entity.getBytes() == null) {
			return;
		}
		Oauth2AccessToken accessToken = AccessTokenKeeper.readSinaAccessToken(this);
        // With an invalid session nothing happens: no upload, no toast and no login prompt.
        if (accessToken.isSessionValid()) {
        	StatusesAPI statusesAPI = new StatusesAPI(this, "YOUR_SINA_APP_KEY", accessToken);
        	// The buttons are disabled before the upload so repeated taps cannot start a second
        	// one; both callbacks turn them back on.
        	changeBtnStatus(false);
        	statusesAPI.upload(entity.getDesc(), BitmapFactory.decodeByteArray(entity.getBytes(), 0, entity.getBytes().length), "", "", new RequestListener() {
				
				@Override
				public void onWeiboException(WeiboException e) {
					Toast.makeText(ImgoApplication.getContext(), getResources().getString(R.string.share_failed) + ":" + e.getMessage(), Toast.LENGTH_LONG).show();
					changeBtnStatus(true);
				}
				
				@Override
				public void onComplete(String response) {
					//日志
					ShareEvent event = ShareEvent.createEvent(ImgoApplication.getContext());
					event.sendSuccessData(AppBaseInfoUtil.getUUId(), AppBaseInfoUtil.getChannel(),  Constants.YF_OPEN);
					
					Toast.makeText(getApplicationContext(), R.string.share_success, Toast.LENGTH_LONG).show();
					changeBtnStatus(true);
					// The screen closes only on success; after an error it stays open so the user
					// can try again.
					finish();
				}
			});
        }
	}
	
	/**
	 * true enables both buttons, hides the progress wheel and shows Send; false does the reverse.
	 */
	private void changeBtnStatus(Boolean open) {
		mCancel.setEnabled(open);
		mSend.setEnabled(open);
		if(open) {
			mProgress.setVisibility(View.GONE);
			mSend.setVisibility(View.VISIBLE);
		} else {
			mProgress.setVisibility(View.VISIBLE);
			mSend.setVisibility(View.GONE);
		}
	}

}
