/*
 * Runs one ad slot chosen on a debug screen so its load, show and callback events can be watched
 * in an on-screen log. The slot's name and type arrive in the launching Intent, and the type
 * string picks which ad class is built and which buttons appear. Load builds a new ad, keeps it in
 * currentAd and disables both buttons. Ad callbacks then re-enable the button that makes sense
 * next. Show acts on the ad kept in currentAd, and the incentivized type uses the static APVideo
 * API instead.
 */
package com.veldaro.sdk.ad.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldaro.sdk.ad.APBaseAD;
import com.veldaro.sdk.ad.AdResource;
import com.veldaro.sdk.ad.banner.APBanner;
import com.veldaro.sdk.ad.interstitial.APInterstitial;
import com.veldaro.sdk.ad.listener.APInterstitialADListener;
import com.veldaro.sdk.ad.listener.AdEventListener;
import com.veldaro.sdk.ad.listener.BannerAdListener;
import com.veldaro.sdk.ad.listener.SplashAdListener;
import com.veldaro.sdk.ad.listener.VideoAdListener;
import com.veldaro.sdk.ad.nativ.APNative;
import com.veldaro.sdk.ad.reflect.ButtonBackgrounds;
import com.veldaro.sdk.ad.splash.APSplash;
import com.veldaro.sdk.ad.video.APVideo;

import java.lang.reflect.Field;

public class APADDebugRunActivity extends Activity {
	private static final String TAG = "APADDebugRunActivity";
	private static final String EXTRA_DATA = "data";

	/**
	 * Read from the Intent in loadSlotData; its adType and slotName drive setupUi, loadAd and
	 * showAd, so a missing extra fails on first use in onCreate.
	 */
	APADDebugActvity.SlotData slotData;

	/**
	 * Stores the slot under EXTRA_DATA; loadSlotData reads it back with getSerializableExtra and a
	 * cast, so SlotData must travel as a Serializable.
	 */
	public static void launch(Activity ctx,APADDebugActvity.SlotData data) {
		Intent it = new Intent(ctx, APADDebugRunActivity.class);
		it.putExtra(EXTRA_DATA,data);
		ctx.startActivity(it);
	}

	private TextView titleText;
	TextView logView;

	private Button clearLogButton;
	private Button loadButton;
	private Button showButton;
	LinearLayout splashContainer;
	LinearLayout bannerContainer;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// loadSlotData and bindViews must come before the rest, because initVideoAd and setupUi
		// read slotData and the later steps use the bound view fields.
		super.onCreate(savedInstanceState);
		setContentView(AdResource.Layout.appic_ad_debug_run);

		loadSlotData();
		bindViews();
		initVideoAd();
		setupUi();
		bindClickListeners();
	}

	private void initVideoAd(){
		// Only the incentivized type registers here, against APVideo's static setters rather than
		// an instance; the listener just turns each video event into a log line.
		if (slotData.adType.equals("incentivized")){
			APVideo.setActivity(APADDebugRunActivity.this);
			APVideo.setListener(new VideoAdListener(){
				@Override
				public void onLoadFailed(String s){
					appendLog("failed: " + s);
				}

				@Override
				public void onLoadSuccess(){
					appendLog("load success");
				}

				@Override
				public void onClicked(){
					appendLog("clicked");
				}

				@Override
				public void onShowFailed(String s){
					appendLog("show failed: " + s);
				}

				@Override
				public void onSkip(){
					appendLog("show skip");
				}

				@Override
				public void onShowComplete(){
					appendLog("show complete");
				}
			});
		}
	}

	private void loadSlotData(){
		slotData = (APADDebugActvity.SlotData) getIntent().getSerializableExtra(EXTRA_DATA);
	}

	private void bindViews(){
		titleText = findViewById(AdResource.Id.titleView);
		logView = findViewById(AdResource.Id.logView);
		clearLogButton = findViewById(AdResource.Id.clearLogBtn);
		loadButton = findViewById(AdResource.Id.loadBtn);
		showButton = findViewById(AdResource.Id.showBtn);
		splashContainer = findViewById(AdResource.Id.splashContainer);
		bannerContainer = findViewById(AdResource.Id.bannerContainerView);
	}

	private void bindClickListeners(){
		loadButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadAd();
			}
		});
		showButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAd();
			}
		});
		clearLogButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logView.setText("");
			}
		});
	}

	/**
	 * Rebuilds the whole text on every call, so the log keeps growing until the clear button sets
	 * it to an empty string.
	 */
	final void appendLog(String text){
		logView.setText(logView.getText().toString() + text + "\n");
	}

	/**
	 * Holds the ad built by the latest load as a plain Object; the load and destroy paths call
	 * onDestroy only when it is an APBaseAD. It stays null for the incentivized type, which never
	 * sets it.
	 */
	Object currentAd;

	/**
	 * Destroys the held ad but keeps the reference, so currentAd still points at the destroyed
	 * instance afterwards.
	 */
	private void destroyCurrentAd(){
		if (currentAd!=null&& currentAd instanceof APBaseAD){
			APBaseAD baseAD = (APBaseAD) currentAd;
			baseAD.onDestroy();
		}
	}

	/**
	 * Same destroy step, plus emptying both containers so no earlier ad view stays on screen.
	 */
	private void resetAdViews(){
		if (currentAd!=null&& currentAd instanceof APBaseAD){
			APBaseAD baseAD = (APBaseAD) currentAd;
			baseAD.onDestroy();
		}
		splashContainer.removeAllViews();
		bannerContainer.removeAllViews();
	}

	private void loadAd(){
		// The previous ad is destroyed and its views removed before a new one is built. Both
		// buttons stay disabled until a callback of the new ad enables one.
		if (currentAd!=null&& currentAd instanceof APBaseAD){
			APBaseAD baseAD = (APBaseAD) currentAd;
			baseAD.onDestroy();
		}
		splashContainer.removeAllViews();
		bannerContainer.removeAllViews();
		disableLoadButton();
		disableShowButton();
		appendLog("load："+slotData.slotName);
		switch (slotData.adType) {
			case "splash":

				// Splash loads and presents in one call, so presenting or failing re-enables Load
				// for another try; on dismiss the splash view is removed.
				APSplash adSplash = new APSplash(APADDebugRunActivity.this, slotData.slotName, new SplashAdListener(){

					@Override
					public void onDismiss(APBaseAD apBaseAD,String platform){
						appendLog("dismiss: "+platform);
						splashContainer.removeAllViews();
					}

					@Override
					public void onPresent(APBaseAD apBaseAD,String platform){
						appendLog("present: "+platform);
						enableLoadButton();
					}

					@Override
					public void onClick(APBaseAD apBaseAD,String platform){
						appendLog("clicked: "+platform);
					}

					@Override
					public void onFailed(APBaseAD ad,String platform,String error){
						appendLog("failed: "+platform+", reason: "+error);
						enableLoadButton();
					}
				});
				// The -1 is passed through to the splash unchanged.
				adSplash.loadAndPresent(splashContainer,-1);
				currentAd = adSplash;
				break;
			case "banner":
				// None of the banner callbacks change a button; they only write to the log.
				APBanner adBanner = new APBanner(APADDebugRunActivity.this, slotData.slotName,  new BannerAdListener(){

					@Override
					public void onSuccess(APBaseAD apBaseAD, String platform){
						appendLog("success: "+platform);
					}

					@Override
					public void onFail(APBaseAD ad,String platform,String error){
						appendLog("fail: "+platform+", reason: "+error);
					}

					@Override
					public void onClick(APBaseAD apBaseAD,String platform){
						appendLog("click: "+platform);
					}
				});
				adBanner.loadBanner(bannerContainer);
				currentAd = adBanner;
				break;
			case "interstitial":

				APInterstitial interstitial = new APInterstitial(APADDebugRunActivity.this, slotData.slotName, new APInterstitialADListener() {

					// A loaded interstitial makes Show available, while a failed load hands
					// control back to Load.
					@Override
					public void success(APBaseAD ad, String platform) {
						enableShowButton();
						appendLog("success: "+platform);
					}

					@Override
					public void fail(APBaseAD ad, String platform, String error) {
						enableLoadButton();
						appendLog("fail: "+platform+", reason: "+error);
					}

					@Override
					public void close(APBaseAD ad, String platform) {
						appendLog("close: "+platform);
					}

					@Override
					public void click(APBaseAD ad, String platform) {
						appendLog("click: "+platform);
					}

					@Override
					public void showFailed(APBaseAD ad, String platform, String errorMsg) {
						appendLog("showFailed: "+platform+", errorMsg: " + errorMsg);
					}
				});
				// Asks for a preferred image size of 1080 by 1920 before loading; native uses the
				// same numbers below.
				interstitial.setPreferImageSize(1080,1920);
				interstitial.loadInterstitial();
				currentAd = interstitial;
				break;
			case "native":
				APNative apn = new APNative(APADDebugRunActivity.this, slotData.slotName, new AdEventListener() {
					@Override
					public void onSuccess(APBaseAD ad, String platform) {
						appendLog("success: "+platform);
						enableShowButton();
					}

					@Override
					public void onFail(APBaseAD ad, String platform, String error) {
						appendLog("fail: "+platform+", reason: "+error);
						enableLoadButton();
					}

					@Override
					public void onClose(APBaseAD ad, String platform) {
						appendLog("close: "+platform);
					}

					@Override
					public void onClick(APBaseAD ad, String platform) {
						appendLog("click: "+platform);
					}

					@Override
					public void onGotoDeeplink(APBaseAD ad) {
						appendLog("gotoDeeplink");
					}

					@Override
					public void onGotoDownload(APBaseAD ad) {
						appendLog("gotoDownload");
					}
				});
				apn.setPreferImageSize(1080,1920);
				apn.loadNative();
				currentAd = apn;
				break;
			// No ad is built here, and currentAd keeps its last value; setupUi hides the Load
			// button for this type.
			case "incentivized":
				break;
		}
	}

	/**
	 * Builds a splash ad with the same listener and call as the splash branch of loadAd, but
	 * without destroying the previous ad or touching the buttons.
	 */
	private void loadSplashAd(){
		APSplash adSplash = new APSplash(APADDebugRunActivity.this, slotData.slotName, new SplashAdListener(){

			@Override
			public void onDismiss(APBaseAD apBaseAD,String platform){
				appendLog("dismiss: "+platform);
				splashContainer.removeAllViews();
			}

			@Override
			public void onPresent(APBaseAD apBaseAD,String platform){
				appendLog("present: "+platform);
				enableLoadButton();
			}

			@Override
			public void onClick(APBaseAD apBaseAD,String platform){
				appendLog("clicked: "+platform);
			}

			@Override
			public void onFailed(APBaseAD ad,String platform,String error){
				appendLog("failed: "+platform+", reason: "+error);
				enableLoadButton();
			}
		});
		adSplash.loadAndPresent(splashContainer,-1);
		currentAd = adSplash;
	}

	/**
	 * Banner counterpart of loadSplashAd, with the same listener as loadAd's banner branch and no
	 * cleanup beforehand.
	 */
	private void loadBannerAd(){
		APBanner adBanner = new APBanner(APADDebugRunActivity.this, slotData.slotName,  new BannerAdListener(){

			@Override
			public void onSuccess(APBaseAD apBaseAD, String platform){
				appendLog("success: "+platform);
			}

			@Override
			public void onFail(APBaseAD ad,String platform,String error){
				appendLog("fail: "+platform+", reason: "+error);
			}

			@Override
			public void onClick(APBaseAD apBaseAD,String platform){
				appendLog("click: "+platform);
			}
		});
		adBanner.loadBanner(bannerContainer);
		currentAd = adBanner;
	}

	/**
	 * Interstitial counterpart; success enables Show and failure enables Load, as in loadAd.
	 */
	private void loadInterstitialAd(){
		APInterstitial interstitial = new APInterstitial(APADDebugRunActivity.this, slotData.slotName, new APInterstitialADListener() {

			@Override
			public void success(APBaseAD ad, String platform) {
				enableShowButton();
				appendLog("success: "+platform);
			}

			@Override
			public void fail(APBaseAD ad, String platform, String error) {
				enableLoadButton();
				appendLog("fail: "+platform+", reason: "+error);
			}

			@Override
			public void close(APBaseAD ad, String platform) {
				appendLog("close: "+platform);
			}

			@Override
			public void click(APBaseAD ad, String platform) {
				appendLog("click: "+platform);
			}

			@Override
			public void showFailed(APBaseAD ad, String platform, String errorMsg) {
				appendLog("showFailed: "+platform+", errorMsg: " + errorMsg);
			}
		});
		interstitial.setPreferImageSize(1080,1920);
		interstitial.loadInterstitial();
		currentAd = interstitial;
	}

	/**
	 * Native counterpart; it logs deeplink and download events as well as the events the others
	 * log.
	 */
	private void loadNativeAd(){
		APNative apn = new APNative(APADDebugRunActivity.this, slotData.slotName, new AdEventListener() {
			@Override
			public void onSuccess(APBaseAD ad, String platform) {
				appendLog("success: "+platform);
				enableShowButton();
			}

			@Override
			public void onFail(APBaseAD ad, String platform, String error) {
				appendLog("fail: "+platform+", reason: "+error);
				enableLoadButton();
			}

			@Override
			public void onClose(APBaseAD ad, String platform) {
				appendLog("close: "+platform);
			}

			@Override
			public void onClick(APBaseAD ad, String platform) {
				appendLog("click: "+platform);
			}

			@Override
			public void onGotoDeeplink(APBaseAD ad) {
				appendLog("gotoDeeplink");
			}

			@Override
			public void onGotoDownload(APBaseAD ad) {
				appendLog("gotoDownload");
			}
		});
		apn.setPreferImageSize(1080,1920);
		apn.loadNative();
		currentAd = apn;
	}

	final void enableLoadButton(){
		loadButton.setEnabled(true);
	}

	final void enableShowButton(){
		showButton.setEnabled(true);
	}

	final void disableLoadButton(){
		loadButton.setEnabled(false);
	}

	final void disableShowButton(){
		showButton.setEnabled(false);
	}

	/**
	 * Returns an empty string when no ad is held or the reflective read throws. The lookup only
	 * checks the immediate superclass, so a class nested one level deeper finds no field and also
	 * ends with an empty string.
	 */
	final String getShowedPlatformName(){
		String platformName = "";
		if (currentAd==null){
			return platformName;
		}
		try {
			// the chosen platform name is kept in a private field of the ad's superclass
			Field field =currentAd.getClass().getSuperclass().getDeclaredField("chosedAdName");
			field.setAccessible(true);
			platformName  = (String) field.get(currentAd);
		} catch (Exception e){
			e.printStackTrace();
		}
		return platformName;
	}

	/**
	 * Disables Show and enables Load up front, so that after one show the next step is a fresh
	 * load.
	 */
	private void showAd(){
		disableShowButton();
		enableLoadButton();
		switch (slotData.adType) {
			case "native":
				// The native ad's exposure view is sized to the container's current width and
				// placed in bannerContainer before show is called.
				bannerContainer.addView(((APNative)currentAd).getExposureView(bannerContainer,bannerContainer.getWidth()));
				((APNative)currentAd).show();
				break;
			case "banner":
				// Banner ends with both buttons disabled, overriding the two calls at the top of
				// this method.
				disableLoadButton();
				disableShowButton();
				break;
			case "interstitial":
				((APInterstitial) currentAd).show();
				break;
			case "incentivized":
				showVideoAd();
				break;
		}
		// For incentivized, currentAd is null, so this logs "currently showed platform: " with an
		// empty name.
		appendLog("currently showed platform: "+getShowedPlatformName());
	}

	/**
	 * Show is re-enabled whether or not the video played, so the user can press it again after
	 * "not ready".
	 */
	private void showVideoAd(){
		if (APVideo.isReady()){
			APVideo.showVideoAD(APADDebugRunActivity.this);
		} else {
			appendLog("not ready");
		}
		enableShowButton();
	}

	private void setupUi(){
		// With adType "banner" and slotName "home", the title reads "AD-banner-home".
		titleText.setText("AD-" + slotData.adType+"-"+slotData.slotName);

		// Each button gets its own newly built background drawable.
		loadButton.setBackgroundDrawable(ButtonBackgrounds.newButtonBackground());
		showButton.setBackgroundDrawable(ButtonBackgrounds.newButtonBackground());

		switch (slotData.adType){
			case "interstitial":
				break;
			case "banner":
				// Banner and splash show as part of loading, so Show is hidden and Load gets a
				// combined label.
				showButton.setVisibility(View.GONE);
				loadButton.setText("加载&展示");
				break;
			case "splash":
				showButton.setVisibility(View.GONE);
				loadButton.setText("加载&展示");
				break;
			case "native":
				break;
			case "incentivized":
				// Video play is driven only through Show, so Load is hidden and Show starts
				// enabled.
				loadButton.setVisibility(View.GONE);
				showButton.setEnabled(true);
				break;
		}
	}
}
