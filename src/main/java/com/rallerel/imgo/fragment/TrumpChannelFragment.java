/*
 * Shows a channel banner pager over a blurred background. onResume calls loadData, whose callback
 * fills channelEntity and calls setupBanner to build the indicator dots, the pager adapter and the
 * click and page listeners. Page changes update currentIndex, which the share dialog and applyBlur
 * read, and post blurRunnable through handler. applyBlur blurs the visible page and cross-fades
 * the background from the previous image to the new one, with blurDrawables holding both. The
 * content view is inflated once in onCreate; onDestroyView disables queued blurs and recycles
 * their bitmaps.
 */
package com.rallerel.imgo.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.ChannelLibraryActivity;
import com.rallerel.imgo.activity.LiveConcertActivity;
import com.rallerel.imgo.activity.LivePlayerActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.activity.SpecialActivity;
import com.rallerel.imgo.activity.VideoPlayerActivity;
import com.cyvenor.ui.browser.WebActivity;
import com.rallerel.imgo.adapter.BannerPagerAdapter;
import com.rallerel.imgo.adapter.OnFirstLoadListener;
import com.rallerel.imgo.global.ImgoApplication;
import com.rallerel.imgo.net.HttpDispatcher;
import com.rallerel.imgo.net.RequestParamsBuilder;
import com.rallerel.imgo.net.entity.ChannelListEntity;
import com.rallerel.imgo.net.entity.TrumpChannelEntity;
import com.rallerel.imgo.net.footer.LoadingFooter;
import com.rallerel.imgo.util.DeviceInfo;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.view.AutoScrollViewPager;
import com.cyvenor.imagelib.transformations.blur.FastBlurTransformation;
import com.rallerel.imgo.view.ShareDialog;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class TrumpChannelFragment extends BaseFragment implements
		View.OnClickListener, OnFirstLoadListener {
	/**
	 * Static, so every instance of this fragment shares one click debounce.
	 */
	private static long lastClickTime;
	private LayoutInflater layoutInflater;
	private View contentView;
	private AutoScrollViewPager bannerPager;
	RadioGroup indicatorGroup;
	BannerPagerAdapter bannerAdapter;
	ImageView backgroundImage;
	LinearLayout loadingContainer;
	LoadingFooter loadingHelper;
	private ImageView shareButton;
	TrumpChannelEntity channelEntity;
	/**
	 * Index into the banner list of the selected page. It is kept across reloads, so setupBanner
	 * restores the same page after a refresh.
	 */
	int currentIndex;
	private ShareDialog shareDialog;
	private Bitmap blurBitmap;
	RelativeLayout rootLayout;
	/**
	 * Read by BlurRunnable: false after onDestroyView so queued blurs do nothing, and true again
	 * in onResume.
	 */
	boolean isResumed = true;
	/**
	 * The two layers of the background cross-fade: slot 0 holds the old image and slot 1 the
	 * newest blur.
	 */
	private BitmapDrawable[] blurDrawables = new BitmapDrawable[2];
	/**
	 * Passed to HttpDispatcher.request as its cache flag; nothing here changes it.
	 */
	private boolean cacheEnabled = true;
	Handler handler = new BlurHandler(this);
	Runnable blurRunnable = new BlurRunnable(this);

	/**
	 * Makes a bitmap one third of the target's measured size (1080x1920 gives 360x640). It draws
	 * the source onto it unscaled and shifted up 20 px, so the copy keeps the source's top-left
	 * area, then blurs it with radius 20. If creating the copy runs out of memory, the source
	 * itself is returned; if only the blur does, the unblurred copy is returned.
	 */
	@SuppressLint("NewApi")
	private Bitmap createBlurredBitmap(Bitmap source, View target) {
		long startTime = System.currentTimeMillis();
		// Falls back to the source bitmap if the scaled copy cannot be allocated
		Bitmap bitmap = source;
		// Blur radius passed to FastBlurTransformation.
		int radius = (int) 20.0F;
		int width = (int) (target.getMeasuredWidth() / 3.0F);
		int height = (int) (target.getMeasuredHeight() / 3.0F);
		try {
			// ARGB_4444 stores two bytes per pixel, half of ARGB_8888.
			bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
			new Canvas(bitmap).drawBitmap(source, 0.0F,
					-20.0F, new Paint());
			bitmap = FastBlurTransformation.blur(bitmap, radius, false);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		Logger.logInfo("morgan",
				"blur time:" + (System.currentTimeMillis() - startTime));
		return bitmap;
	}

	/**
	 * The dialog is created on the first call and reused, so later orientation arguments have no
	 * effect. It shares the name, play URL and image of the item at currentIndex, and nothing is
	 * shown while no data is loaded.
	 */
	void showShareDialog(int orientation) {
		if (this.shareDialog == null)
			this.shareDialog = new ShareDialog(this.mActivity, orientation);
		if ((this.channelEntity != null) && (this.channelEntity.data != null)) {
			this.shareDialog.setShareContent(
					this.channelEntity.data.get(this.currentIndex).name,
					this.channelEntity.data.get(this.currentIndex).playUrl,
					this.channelEntity.data.get(this.currentIndex).image, true);
			this.shareDialog.show();
		}
	}

	@SuppressLint("NewApi")
	private void initViews(View rootView) {
		this.rootLayout = (RelativeLayout) rootView
				.findViewById(R.id.root_layout);
		this.bannerPager = ((AutoScrollViewPager) rootView
				.findViewById(R.id.pager));
		this.bannerPager.enableAutoScroll(false);
		// Keeps two pages on each side of the current one in memory.
		this.bannerPager.setOffscreenPageLimit(2);
		int[] arrayOfInt = computeBannerSize();
		LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams) this.bannerPager
				.getLayoutParams();
		localLayoutParams.height = arrayOfInt[1];
		this.bannerPager.setLayoutParams(localLayoutParams);
		this.bannerPager.stopAutoScroll();

		this.indicatorGroup = ((RadioGroup) rootView
				.findViewById(R.id.trump_indicator_group));
		this.backgroundImage = ((ImageView) rootView
				.findViewById(R.id.trump_background));
		this.shareButton = ((ImageView) rootView
				.findViewById(R.id.trump_share_button));
		this.shareButton.setOnClickListener(new ShareClickListener(this));
	}

	/**
	 * Routes a banner tap by jumpType. A subject page needs subjectId above 0 and a video player
	 * needs videoId above 0. A concert live player gets ext != 0 as its flag, and a live player
	 * gets the name and play URL. A video library gets libId and a name from the channel data, or
	 * an empty name when there is none. webView and browser need a non-blank webUrl, and any other
	 * jumpType does nothing.
	 */
	void handleBannerJump(
			TrumpChannelEntity.TrumpChannelData data) {
		String jumpType = data.jumpType;
		String webUrl = data.webUrl;
		String playUrl = data.playUrl;
		int videoId = data.videoId;
		int subjectId = data.subjectId;
		String name = data.name;
		String splitItem = data.splitItem;
		int ext = data.ext;
		if ("subjectPage".equals(jumpType)) {
			if (subjectId > 0) {
				Intent subjectIntent = new Intent(this.mActivity,
						SpecialActivity.class);
				subjectIntent.putExtra("subjectId", subjectId);
				subjectIntent.putExtra("subjectName", name);
				subjectIntent.putExtra("shareUrl",
						data.webUrl);
				subjectIntent.putExtra("shareImage",
						data.picUrl);
				subjectIntent.putExtra("canShare",
						data.canShare);
				this.mActivity.startActivity(subjectIntent);
			}
		}  else if ("videoPlayer".equals(jumpType)) {
			if (videoId > 0)
				VideoPlayerActivity.launch(this.mActivity,
						data.videoId);
		} else if ("concertLivePlayer".equals(jumpType)) {
			if (ext == 0) {
				LiveConcertActivity.launch(this.mActivity, videoId, false);
				return;
			} else {
				LiveConcertActivity.launch(this.mActivity, videoId, true);
				return;
			}
		} else if ("livePlayer".equals(jumpType)) {
			LivePlayerActivity.start(this.mActivity, name, playUrl);
		} else if ("videoLibrary".equals(jumpType)) {
			Intent libraryIntent = new Intent(this.mActivity,
					ChannelLibraryActivity.class);
			ChannelListEntity.ChannelData channelData = DeviceInfo.getChannelData();
			libraryIntent.putExtra("name", channelData != null
					? channelData.getChannelName(data.libId) : "");
			libraryIntent.putExtra("type_id", data.libId);
			libraryIntent.putExtra("split_item", splitItem);
			this.mActivity.startActivity(libraryIntent);
		} else if ("webView".equals(jumpType)) {
			if ((webUrl != null) && (!webUrl.trim().isEmpty()))
				WebActivity.startWebActivity(this.mActivity, webUrl);
		} else if (("browser".equals(jumpType)) && (webUrl != null)
				&& (!webUrl.trim().isEmpty())) {
			// Hands the URL to whichever installed app handles ACTION_VIEW for it.
			Intent browserIntent = new Intent(Intent.ACTION_VIEW);
			browserIntent.setData(Uri.parse(webUrl));
			this.mActivity.startActivity(browserIntent);
		}
	}

	/**
	 * Rebuilds the indicator dots, one per item, with the currentIndex dot checked. It then
	 * creates a new adapter sized by computeBannerSize and registers this fragment as first-load
	 * listener, whose onFirstLoaded posts an immediate blur.
	 */
	void setupBanner(
			List<TrumpChannelEntity.TrumpChannelData> items) {
		if (this.indicatorGroup != null)
			this.indicatorGroup.removeAllViews();
		for (int i = 0; i < items.size(); i++) {
			RadioButton dot = (RadioButton) this.layoutInflater
					.inflate(2130903210, null);
			dot.setFocusable(false);
			this.indicatorGroup.addView(dot);
			if (i == this.currentIndex)
				dot.setChecked(true);
		}
		int[] bannerSize = computeBannerSize();
		this.bannerAdapter = new BannerPagerAdapter(this.mActivity,
				items, bannerSize[0], bannerSize[1],
				new BannerItemClickListener(this, items));
		this.bannerAdapter.setOnFirstLoadListener(this);
		this.bannerPager.setAdapter(this.bannerAdapter);
		this.bannerPager.setOnPageChangeListener(new BannerPageListener(this,
				items));
		// With one item the pager starts at 0; otherwise the kept currentIndex is restored.
		if (this.channelEntity != null) {
			if (this.channelEntity.data.size() > 1)
				this.bannerPager.setCurrentItem(this.currentIndex);
			else
				this.bannerPager.setCurrentItem(0);
		}
		this.bannerPager.stopAutoScroll();
	}

	/**
	 * Returns true when the last accepted click was more than 0 and less than 800 ms ago, and
	 * leaves the time unchanged; otherwise it records now and returns false. For example, after a
	 * click accepted at 1000, a click at 1500 is rejected and one at 1900 is accepted.
	 */
	public static boolean isFastClick() {
		long now = System.currentTimeMillis();
		if ((0L < now - lastClickTime) && (now - lastClickTime < 800L)) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	/**
	 * Returns {width, height} in integer math: height is 750/1080 of the screen height and width
	 * is two thirds of that, so a 1920 px screen gives height 1333 and width 888.
	 */
	private int[] computeBannerSize() {
		int[] size = { 0, 0 };
		int screenHeight = ScreenUtil.getScreenHeight();
		ScreenUtil.getScreenWidth();
		int height = 750 * screenHeight / 1080;
		size[0] = (2 * height / 3);
		size[1] = height;
		return size;
	}

	/**
	 * Needs a built adapter. Blurs a snapshot of the current page's image at a third of the
	 * background view's size and moves the previous blur into slot 0; when slot 1 is empty, a
	 * snapshot of the whole content view goes there instead. The new blur goes in slot 1, and the
	 * background cross-fades between the two over one second. A missing or recycled snapshot ends
	 * the run with no change.
	 */
	final void applyBlur() {
		View bannerImage = this.bannerAdapter.pageViews.get(this.currentIndex)
				.findViewById(2131362349);
		if (bannerImage != null) {
			Logger.logError("TrumpChannelEntity",
					"applyBlur drawingcache null");
			bannerImage.buildDrawingCache();
		}
		Object drawingCache;
		if (bannerImage != null) {
			drawingCache = bannerImage.getDrawingCache();
			if ((drawingCache == null) || (((Bitmap) drawingCache).isRecycled()))
				return;
			this.blurBitmap = createBlurredBitmap((Bitmap) drawingCache,
					this.backgroundImage);
			if (this.blurDrawables[1] != null) {
				if (this.blurDrawables[1] != null)
					this.blurDrawables[0] = this.blurDrawables[1];
			} else if (this.contentView != null) {
				this.contentView.buildDrawingCache();
				Bitmap localBitmap = this.contentView.getDrawingCache();
				if ((localBitmap == null) || (localBitmap.isRecycled()))
					return;
				this.blurDrawables[0] = new BitmapDrawable(localBitmap);
			}
			if ((this.blurBitmap != null) && (!this.blurBitmap.isRecycled())) {
				this.blurDrawables[1] = new BitmapDrawable(this.blurBitmap);
				if ((!this.blurDrawables[0].getBitmap().isRecycled())
						&& (!this.blurDrawables[1].getBitmap().isRecycled())) {
					TransitionDrawable localTransitionDrawable = new TransitionDrawable(
							this.blurDrawables);
					this.backgroundImage
							.setImageDrawable(localTransitionDrawable);
					localTransitionDrawable.startTransition(1000);
				}
			}
		}
	}

	@Override
	public void onFirstLoaded() {
		// A zero delay still runs the blur on the handler's next pass, after this callback
		// returns.
		this.handler.postDelayed(this.blurRunnable, 0L);
	}

	/**
	 * Each call sends a new request with a fresh TrumpChannelCallback; onResume and
	 * RefreshListener both call it.
	 */
	public void loadData() {
		RequestParams localRequestParams = RequestParamsBuilder
				.defaultParams();
		HttpDispatcher.request(this.cacheEnabled, "/channel/getWPDetail",
				localRequestParams, TrumpChannelEntity.class,
				new TrumpChannelCallback(this));
	}

	/**
	 * Recycles the bitmaps of both layers and the blur bitmap, then clears the background image so
	 * no recycled bitmap stays on screen. Slot 1 normally wraps the current blurBitmap, so the
	 * last check skips it once it has been recycled.
	 */
	public void releaseBlur() {
		Bitmap localBitmap;
		if (this.blurDrawables[0] != null) {
			localBitmap = this.blurDrawables[0].getBitmap();
			if ((localBitmap != null) && (!localBitmap.isRecycled())) {
				localBitmap.recycle();
				this.blurDrawables[0] = null;
			}
		}
		// Slot 0 may hold the content view's own drawing cache, so drop that cache to get a fresh one.
		if (this.contentView != null)
			this.contentView.destroyDrawingCache();
		if (this.blurDrawables[1] != null) {
			localBitmap = this.blurDrawables[1].getBitmap();
			if ((localBitmap != null) && (!localBitmap.isRecycled())) {
				localBitmap.recycle();
				this.blurDrawables[1] = null;
			}
		}
		if ((this.blurBitmap != null) && (!this.blurBitmap.isRecycled())) {
			this.blurBitmap.recycle();
			this.blurBitmap = null;
		}
		if (this.backgroundImage != null)
			this.backgroundImage.setImageDrawable(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			return;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Built with the application context's inflater, the content view is created once here and
		// returned by every onCreateView.
		this.layoutInflater = ((LayoutInflater) ImgoApplication.getAppContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		this.contentView = this.layoutInflater.inflate(
				2130903128, null);
		this.loadingContainer = ((LinearLayout) this.contentView
				.findViewById(2131361886));
		this.loadingHelper = new LoadingFooter(getActivity(),
				this.loadingContainer);
		this.loadingHelper.setOnRefreshListener(new RefreshListener(this));
		// The footer starts in its retry state; a callback that receives data hides it.
		this.loadingHelper.showRetry();
		initViews(this.contentView);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// A view can have only one parent, so the reused content view is detached from any earlier
		// container first.
		ViewGroup parent = (ViewGroup) this.contentView.getParent();
		if (parent != null) {
			parent.removeView(this.contentView);
		}
		return this.contentView;
	}

	@Override
	public void onDestroyView() {
		// isResumed is cleared before the bitmaps are released, so a blur still queued on handler
		// does nothing.
		this.isResumed = false;
		releaseBlur();
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		this.isResumed = true;
		// Data reloads on every resume; currentIndex keeps the previous selection for setupBanner.
		loadData();
		super.onResume();
	}
}
