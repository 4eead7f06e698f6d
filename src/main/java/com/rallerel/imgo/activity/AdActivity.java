/*
 * Forwards a playback request to YBOPlayerActivity, optionally putting a video ad in front of it.
 * onCreate copies five intent extras into fields. If Constants.adSwitchData.beforeVideoAd is set,
 * it builds the ad inside rlViewGroup; otherwise it calls toPlay at once. The ad listener calls
 * toPlay when the ad ends or errors, and pause and resume lifecycle calls are passed on to the ad.
 */
package com.rallerel.imgo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.adsmogo.interstitial.AdsMogoInterstitial;
import com.adsmogo.interstitial.AdsMogoVideoListener;
import com.rallerel.imgo.player.YBOPlayerActivity;
import com.rallerel.imgo.sys.Constants;
import com.rallerel.imgo.util.TLog;

/**
 * Shows the pre-roll video ad, then starts the player.
 */
public class AdActivity extends BaseActivity {
	private final static String TAG = "imgo:AdActivity";

	private String ourl;
	private String vurl;
	private String vtype;
	private String picurl;
	private String cont;

	private AdsMogoInterstitial adsmogoVideo;
	private RelativeLayout rlViewGroup;
	private RelativeLayout rlLoading;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//标题去除
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//设置全屏状态下
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.adplayer);
		progressDialog.dismiss();

		// The extras are read without checks and passed on unchanged, so missing ones reach the
		// player as null.
		ourl = getIntent().getStringExtra("originalUrl");
		vurl = getIntent().getStringExtra("media_url");
		vtype = getIntent().getStringExtra("mode");
		picurl = getIntent().getStringExtra("picurl");
		cont = getIntent().getStringExtra("cont");
		
		rlLoading = (RelativeLayout) findViewById(R.id.rlLoading);
		rlViewGroup = (RelativeLayout) findViewById(R.id.rlViewGroup);
		if (Constants.adSwitchData.beforeVideoAd) {
			initMogoAd();
		} else {
			toPlay();
		}
	}

	public void toPlay() {
		Intent intent = new Intent(AdActivity.this, YBOPlayerActivity.class);
		intent.putExtra("originalUrl", ourl);
		intent.putExtra("media_url", vurl);
		intent.putExtra("mode", vtype);
		intent.putExtra("picurl", picurl);
		intent.putExtra("cont", cont);
		
		startActivity(intent);
		// Finishing removes this screen from the back stack, so leaving the player does not return
		// to the ad.
		finish();
	}

	@Override
	public void onResume() {
		// adsmogoVideo stays null when the ad switch is off, hence this guard here and the same
		// one in onPause.
		if (adsmogoVideo != null) {
			adsmogoVideo.resumeVideoAD();
		}
		super.onResume();
	}

	@Override
	public void onPause() {
		if (adsmogoVideo != null) {
			adsmogoVideo.pauseVideoAD();
		}
		super.onPause();
	}

	private void initMogoAd() {
		rlViewGroup = (RelativeLayout) findViewById(R.id.rlViewGroup);
		adsmogoVideo = new AdsMogoInterstitial(this, Constants.ADSMOGOKEY, true, rlViewGroup);
		// If the ad is already available it is shown now; otherwise onVideoLoadingFinished shows
		// it once loading completes, after hiding the rlLoading overlay.
		if(adsmogoVideo.getInterstitialAdStart()){
    		adsmogoVideo.showVideoAD();
    	}
		adsmogoVideo.setAdsMogoVideoListener(new AdsMogoVideoListener() {
			@Override
			public void onVideoStartLoading(String sdk) {
				rlLoading.setVisibility(View.VISIBLE);
				TLog.e(TAG, "ad onVideoStartLoading");
			}

			@Override
			public void onVideoRealClickAd(String sdk) {
			}

			@Override
			public void onVideoLoadingFinished(String sdk) {
				rlLoading.setVisibility(View.GONE);
				adsmogoVideo.showVideoAD();
				TLog.e(TAG, "ad onVideoLoadingFinished");
			}

			@Override
			public int onVideoError() {
				// An ad failure falls through to normal playback; the returned 0 is handed back to
				// the SDK.
				toPlay();
				TLog.e(TAG, "ad onVideoError");
				return 0;
			}

			@Override
			public void onVideoClickAd(String sdk) {
				TLog.e(TAG, "ad onVideoClickAd");
			}

			@Override
			public int OnVideoPlay(String sdk) {
				TLog.e(TAG, "ad OnVideoPlay");
				return 0;
			}

			@Override
			public void OnVideoEnd() {
				TLog.e(TAG, "ad OnVideoEnd");
				toPlay();
			}
		});
	}
}
