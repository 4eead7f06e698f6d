/*
 * Shows a VAST static image ad as a centred overlay with a close button inside this
 * RelativeLayout. loadAd picks the first image static resource in the model and starts a
 * LoadImageTask on a new thread. The task's LoadInterImageListener stores the bitmap and posts the
 * outcome to InternalHandler, which calls the InterstitialAdListener. Once loading has finished,
 * show builds the views, sizes them from the picture's aspect ratio and fires the impression URLs.
 * A click on the picture opens the ad's click-through link, while the close button or dismiss
 * detaches the view and reports onDismiss once.
 */
package com.rallerel.imgo.vast;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.vast.activity.WebActivity;
import com.teltenix.reporter.MMASDKWrapper;
import com.rallerel.imgo.vast.model.Clicks;
import com.rallerel.imgo.vast.model.VASTAd;
import com.rallerel.imgo.vast.model.VASTModel;
import com.rallerel.imgo.vast.model.VASTStaticResource;
import com.rallerel.imgo.vast.util.HttpTools;

import java.lang.ref.WeakReference;
import java.util.List;

public class InterstitialAd extends RelativeLayout implements View.OnClickListener {

	public static final String ERR_MSG_NO_ADS = "no suitable ads";
	public static final String ERR_MSG_NOT_LOADED = "picture not load finished";
	
	public static final int MSG_WHAT_ON_ERROR = 0;
	public static final int MSG_WHAT_LOAD_FINISH = 1;
	
	/**
	 * Error codes passed to onFailedToReceivedAd: no image resource found, show called before the
	 * picture finished loading, and a failed or undecodable download.
	 */
	public static final int ERROR_NO_ADS = 0;
	public static final int ERROR_IMAGE_NOT_LOADED = 1;
	public static final int ERROR_GET_IMAGE_ERROR = 2;


	
	/**
	 * View ids that onClick uses to tell the picture from the close button.
	 */
	private static final int ID_AD_VIEW = 100001;
	private static final int ID_CLOSE_BUTTON = 100002;
	
	/**
	 * Width the ad is sized against; 0 means the display width is used instead.
	 */
	private int videoWidth;
	
	private InterstitialAdListener mListener;
	private VASTModel mModel;
	private Bitmap mAdPic;
	private int mWidth;
	private int mHeight;
	private Context mContext;
	private boolean mHasLoadFinished = false;
	/**
	 * Timeout taken from the chosen ad and handed to the image task.
	 */
	private int mCreativeNetTimeout;
	private LoadImageTask mLoadImageTask;
	private boolean isShowing;
	/**
	 * Error listener passed to HttpTools.fireUrls when impressions are reported.
	 */
	private HttpTools.OnErrorListenner l;
	
	/**
	 * Bound to the Looper of the thread constructing the view. The loader posts to it, so listener
	 * callbacks run on that thread rather than on the loading thread.
	 */
	private Handler mHandler = new InternalHandler(this);
	private Drawable mCloseBtn;
	
	public InterstitialAd(Context context) {
		super(context);
		this.mContext = context;
	}

	public void setAdListener(InterstitialAdListener listener, HttpTools.OnErrorListenner l){
		this.mListener = listener;
		this.l = l;
	}
	
	/**
	 * Scans the model's ads from the start for the first static resource whose type begins with
	 * image. Within an ad, non-image resources are skipped by asking for the next one, and when an
	 * ad runs out the scan moves to the next ad. Returns false with ERROR_NO_ADS if nothing is
	 * found; true only means the download has started.
	 */
	public boolean loadAd(VASTModel model){
		if (model == null || model.getPreAds() == null || model.getPreAds().size() == 0){
			onError(ERROR_NO_ADS, ERR_MSG_NO_ADS);
			return false;
		}
		mModel = model;
		
		// Resets the model's static-resource position so the scan begins at the first ad.
		model.resetStaticResource();

		VASTAd ad = mModel.getCurrentStaticResourceAd();
		VASTStaticResource sr = null;
		
		while (ad != null){
			sr = ad.getNextStaticResource();
			
			if (sr != null && sr.getType().startsWith("image")){
				break;
			} else if (sr == null){
				ad = mModel.getNextStaticResourceAd();
				sr = null;
			}
		}
		
		if (sr == null){
			onError(ERROR_NO_ADS, ERR_MSG_NO_ADS);
			return false;
		}
		if (ad != null){
			mCreativeNetTimeout = ad.getCreativeNetTimeout();
		}
		// Provisional size from the VAST data; it is replaced by the bitmap's real size once
		// loading succeeds.
		mWidth = sr.getWidth();
		mHeight = sr.getHeight();
		// Frees any previously loaded bitmap before a new download replaces it.
		recycle();
		
		getImage(sr.getUrl());
		
		return true;
	}
	
	private void onError(int errCode, String errs){
		if (mListener != null){
			mListener.onFailedToReceivedAd(errCode, errs);
		}
	}
	
	private void getImage(String url) {
		// 加载远程图片
		mLoadImageTask = new LoadImageTask(getContext(), url);
		mLoadImageTask.setTimeout(mCreativeNetTimeout);
		mLoadImageTask.setListener(new LoadInterImageListener(this));
		new Thread(mLoadImageTask).start();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case ID_AD_VIEW:
				// Uses the ad and resource on which the scan in loadAd stopped.
				Clicks clicks = mModel.getCurrentStaticResourceAd().getCurrentStaticResource().getVideoClick();
				if (clicks == null){
					return;
				}
				String clickThrough = clicks.getClickThrough();
				if (TextUtils.isEmpty(clickThrough)){
					return;
				}
				String external = clicks.getExternal();
				// An external value of 1 opens the link in whatever app handles ACTION_VIEW.
				// Anything else opens an in-app browser, and only this branch calls onClicked.
				if (external != null && external.equals("1")){
					//外链接广告
					//external=1,直接跳转外部浏览器
					Intent mIntent = new Intent(Intent.ACTION_VIEW);   
					mIntent.setData(Uri.parse(clickThrough));  
					mContext.startActivity(mIntent);
				} else {
					//原有广告点击跳转主站浏览器
					Class cls=null;
					try {
						// The browser activity is looked up by name at run time; if that class is
						// absent, the module's own WebActivity is used.
						cls = Class.forName("com.cyvenor.ui.browser.WebActivity");
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
					mListener.onClicked();
					Intent intent = new Intent(mContext, null != cls ? cls : WebActivity.class);
					intent.putExtra("url", clickThrough);
					intent.putExtra("name", "");
					mContext.startActivity(intent);
				}				
				break;
			case ID_CLOSE_BUTTON:
				dismiss();
				break;
		}
	}

	/**
	 * Clears the children and detaches from the parent. onDismiss is sent only if the ad was
	 * showing, and the flag is then cleared, so a second call sends nothing.
	 */
	public void dismiss() {
		removeAllViews();
		ViewParent vp = getParent();
		if (vp != null){
			((ViewGroup)vp).removeView(this);
		}
		if (mListener != null && isShowing){
			mListener.onDismiss();
		}
		isShowing = false;
	}
	
	public void recycle(){
		if (mAdPic != null){
			mAdPic.recycle();
			mAdPic = null;
		}
	}
	
	private RelativeLayout frame;
	
	public boolean show(){
		// Requires a finished load. Before the picture arrives, or after recycle, this reports
		// ERROR_IMAGE_NOT_LOADED and returns false.
		if (mHasLoadFinished == false || mAdPic == null){
			onError(ERROR_IMAGE_NOT_LOADED, ERR_MSG_NOT_LOADED);
			return false;
		}
		removeAllViews();
		if (mAdPic == null){
			return false;
		}
		if (mCloseBtn == null){
			mCloseBtn = 
				getResources().getDrawable(AppBaseInfoUtil.isTabletDevice() ? R.drawable.selector_btn_close_pad : R.drawable.close_ad_btn);
		}
		
		// The box is two thirds of the reference width, with its height taken from the image's
		// aspect and capped at a 16:9 height of that width. For example, width 1080 gives a cap of
		// 607 and a box width of 720. A 640x360 picture fits at 720x405, while a 600x800 picture
		// would be 960 tall, so it becomes 607 tall and 455 wide.
		int screenWidth = videoWidth != 0 ? videoWidth : getResources().getDisplayMetrics().widthPixels;
		int screenHeight = 9 * screenWidth / 16;
		
		int displayWidth = (int)(screenWidth * (2.0 / 3.0));
		int displayHeight = mHeight * displayWidth / mWidth;
		
		if (displayHeight > screenHeight){
			displayHeight = screenHeight;
			displayWidth = mWidth * displayHeight / mHeight;
		}
		 frame = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams paramsFrame = new RelativeLayout.LayoutParams(displayWidth,displayHeight);
		paramsFrame.addRule(RelativeLayout.CENTER_IN_PARENT);
		frame.setLayoutParams(paramsFrame);
		addView(frame);
		
		ImageView adView = new ImageView(mContext);
		adView.setImageBitmap(mAdPic);
		adView.setId(ID_AD_VIEW);
		adView.setOnClickListener(this);
		RelativeLayout.LayoutParams paramsAd = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		frame.addView(adView, paramsAd);
	
		ImageView closeButton = new ImageView(mContext);
		closeButton.setId(ID_CLOSE_BUTTON);
		closeButton.setImageDrawable(mCloseBtn);
		closeButton.setOnClickListener(this);
		RelativeLayout.LayoutParams paramsButton = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// The close button sits in the frame's top-right corner, over the picture.
		paramsButton.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		paramsButton.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		frame.addView(closeButton, paramsButton);
		
		// 首次绘制前按当前宽度重新计算广告尺寸
		frame.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				// Repeats the sizing with the width at first draw, then unregisters itself so it
				// runs only once; returning true lets that draw go ahead.
				int screenWidth = videoWidth != 0 ? videoWidth : getResources().getDisplayMetrics().widthPixels;
				int screenHeight = 9 * screenWidth / 16;
				
				int ads_displayWidth = (int)(screenWidth * (2.0 / 3.0));
				int ads_displayHeight = mHeight * ads_displayWidth / mWidth;
				
				if (ads_displayHeight > screenHeight){
					ads_displayHeight = screenHeight;
					ads_displayWidth = mWidth * ads_displayHeight / mHeight;
				}
				frame.getLayoutParams().width = ads_displayWidth;
				frame.getLayoutParams().height = ads_displayHeight;
				frame.getViewTreeObserver().removeOnPreDrawListener(this);
				return true;
			}
		});
		
		// Marked as showing before impressions fire, so a later dismiss will report onDismiss.
		isShowing = true;
		processImpression();
		return true;
	}
	
	
	/**
	 * mCloseBtn is set only by show, so the frame is resized here only after the ad has been shown
	 * at least once, using the same sizing rule.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (mCloseBtn != null){
			int screenWidth = videoWidth != 0 ? videoWidth : getResources().getDisplayMetrics().widthPixels;
			int screenHeight = 9 * screenWidth / 16;
			
			int displayWidth = (int)(screenWidth * (2.0 / 3.0));
			int displayHeight = mHeight * displayWidth / mWidth;
			
			if (displayHeight > screenHeight){
				displayHeight = screenHeight;
				displayWidth = mWidth * displayHeight / mHeight;
			}
			frame.getLayoutParams().width = displayWidth;
			frame.getLayoutParams().height = displayHeight;
		}
	}
	
	public boolean isShowing() {
		return isShowing;
	}
	
	public void setVideoWidth(int videoWidth) {
		this.videoWidth = videoWidth;
	}

	private static class LoadInterImageListener implements LoadImageTask.LoadImageListener {
		
		/**
		 * Held weakly so a pending download does not keep the view alive.
		 */
		private WeakReference<InterstitialAd> refAd;
		
		public LoadInterImageListener(InterstitialAd ad) {
			refAd = new WeakReference<InterstitialAd>(ad);
		}
		
		/**
		 * Runs on whatever thread the task calls back on. It only stores fields and posts a
		 * message, so the listener is told through InternalHandler. A null bitmap is reported as
		 * ERROR_GET_IMAGE_ERROR.
		 */
		@Override
		public void onLoadSuccess(Bitmap image, String path) {
			InterstitialAd ad = refAd.get();
			if (ad != null) {
				ad.mAdPic = image;
				if (ad.mAdPic != null) {
					ad.mWidth = ad.mAdPic.getWidth();
					ad.mHeight = ad.mAdPic.getHeight();
					ad.mHasLoadFinished = true;
					if (ad != null && ad.mHandler != null) {
						Message.obtain(ad.mHandler, MSG_WHAT_LOAD_FINISH).sendToTarget();
					}
				} else {
					if (ad != null && ad.mHandler != null) {
						Message.obtain(ad.mHandler, MSG_WHAT_ON_ERROR, ERROR_GET_IMAGE_ERROR, 0, "decode file failed").sendToTarget();
					}
				}
			}
		}

		@Override
		public void onLoadFailed() {
			// Drops the failure silently if the view has been collected or its handler or task is
			// gone; otherwise posts the task's error message.
			if (refAd == null || refAd.get() == null || refAd.get().mHandler == null
							|| refAd.get().mLoadImageTask == null) {
				return;
			}
			Message.obtain(refAd.get().mHandler, MSG_WHAT_ON_ERROR, ERROR_GET_IMAGE_ERROR, 0,
																refAd.get().mLoadImageTask.getErrMsg()).sendToTarget();
		}
	}
	
	public int getPicWidth() {
		return mWidth;
	}

	public int getPicHeight() {
		return mHeight;
	}

	private static class InternalHandler extends Handler {

		private WeakReference<InterstitialAd> refAd;
		
		public InternalHandler(InterstitialAd ad) {
			refAd = new WeakReference<InterstitialAd>(ad);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			InterstitialAd ad = refAd.get();
			if (ad == null) {
				return;
			}
			// LOAD_FINISH triggers onReceivedAd. ON_ERROR carries the error code in arg1 and the
			// message in obj.
			switch (msg.what) {
			case MSG_WHAT_LOAD_FINISH:
				if (ad.mListener != null) {
					ad.mListener.onReceivedAd();
				}
				break;
			case MSG_WHAT_ON_ERROR:
				int errCode = msg.arg1;
				String errMsg = (String) msg.obj;

				ad.onError(errCode, errMsg);
				break;
			}
		}
	}
	
	
	/**
	 * Fires the current ad's impression URLs through HttpTools with the error listener l, then
	 * reports the channel exposure list to MMASDKWrapper. Nothing is sent without a model or a
	 * current ad.
	 */
	private void processImpression(){
		if (mModel != null){
			VASTAd ad = mModel.getCurrentStaticResourceAd();
			if (ad != null){
				 List<String> listURL = ad.getImpression();
				 HttpTools.fireUrls(listURL , l);
				 
				 /*****************渠道曝光***********************/
				 MMASDKWrapper.onExpose(ad.getImpression(MMASDKWrapper.getKeySDK()));
			}
		}
	}
	
	
}
