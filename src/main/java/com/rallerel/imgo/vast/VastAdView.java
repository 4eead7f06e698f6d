/*
 * Shows a VAST companion image as a centred overlay with a close button on a translucent backdrop.
 * bindAd picks the first companion whose resource starts with "image", records its declared size
 * and the linear's duration, and loads the image on a new thread. AdImageCallback and
 * AdViewHandler then report ready or error to the AdListener. showOverlay needs the loaded bitmap;
 * it builds the image and close views and tracks an impression. Taps on the image fire click
 * tracking and open a web page; taps on the close view close the ad.
 */
package com.rallerel.imgo.vast;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallerel.imgo.vast.activity.WebActivity;
import com.rallerel.imgo.vast.util.CacheUtils;
import com.rallerel.imgo.vast.util.ImpressionTracker;
import com.rallerel.imgo.vast.model.Linear;
import com.rallerel.imgo.vast.model.StaticResource;
import com.rallerel.imgo.vast.model.VastModel;
import com.rallerel.imgo.vast.model.VideoClicks;

public class VastAdView extends RelativeLayout implements View.OnClickListener
{

	private VastModel adData;

	/**
	 * The selected linear's duration, passed to the image loader as its timeout.
	 */
	private int adOffset;
	
	public int getPicHeight() {
		return picHeight;
	}

	public int getPicWidth() {
		return picWidth;
	}

	private Context context;
	private boolean overlayShown;

	public VastAdView(Context context)
	{
		super(context);

		this.context = context;
	}

	/**
	 * Package-private so AdViewHandler can report errors; without a listener it does nothing.
	 */
	final void notifyError(int code, String message)
	{
		if (adListener != null)
		{
			adListener.onAdError(code, message);
		}
	}

	// ////////////////////////////////////////// Image Load
	// ///////////////////////////////////////////////////

	BootAdImageLoader imageLoader;

	int picWidth;
	int picHeight;
	Bitmap picBitmap;
	boolean picLoaded = false;

	/**
	 * Bound to the thread that constructs the view, so results posted from the loader thread run
	 * there.
	 */
	Handler handler = new AdViewHandler(this);

	private void loadImage(String url)
	{
		imageLoader = new BootAdImageLoader(getContext(), url);
		imageLoader.setTimeout(adOffset);
		imageLoader.setCallback(new AdImageCallback(this));

		// The load runs off the calling thread; its result returns through AdImageCallback.
		new Thread(imageLoader).start();
	}

	private void trackImpression()
	{
		ImpressionTracker.track(adData.getSelectedLinear().getImpressionUrls());
	}

	public void close()
	{
		// Child views are removed and the view detaches from its parent before the listener hears
		// of the close.
		removeAllViews();

		ViewParent vp = getParent();

		if(vp != null)
		  ((ViewGroup)vp).removeView(this);
		if (adListener != null)
		{
			adListener.onAdClosed();
		}

		overlayShown = false;
	}
	
	private Drawable closeIcon;
	int videoWidth;
	
	public boolean bindAd(final VastModel data)
	{
		if (data == null || data.getLinearAds() == null || data.getLinearAds().size() == 0)
		{
			notifyError(0, "no suitable ads");
			return false;
		}

		adData = data;

		adData.resetLinearAds();

		Linear linear = data.getSelectedLinear();

		// Each pass takes the current linear's next companion and skips non-image ones; when a
		// linear has no companions left the next linear is selected, until an image is found or
		// none remain.
		while (linear != null)
		{
			StaticResource static_resource = linear.nextCompanion();
			if (static_resource == null || !static_resource.getResource().startsWith("image"))
			{
				if (static_resource == null)
				{
					linear = adData.selectNextLinear();
				}
				continue;
			}

			if (linear != null)
				adOffset = linear.getDuration();

			picWidth = static_resource.getWidth();
			picHeight = static_resource.getHeight();

			// A bitmap from an earlier bind is recycled before the new load starts.
			recycleBitmap();
			
			loadImage(static_resource.getCreativeType());

			return true;
		}

		notifyError(0, "no suitable ads");

		return false;
	}

	public void recycleBitmap() {
		if (picBitmap != null) {
			picBitmap.recycle();
			picBitmap = null;
		}
	}

	public void showOverlay()
	{

		// Without a loaded bitmap no views are built and error code 1 is reported.
		if (!picLoaded || picBitmap == null)
		{
			notifyError(1, "picture not load finished");
			return;
		}

		removeAllViews();

		if(closeIcon == null)
		{
			// Loaded once and reused; tablets get the pad variant.
			closeIcon = getResources().getDrawable(CacheUtils.isPad(context) ? DrawableIds.selector_btn_close_pad : DrawableIds.selector_btn_close);
		}
		
		int closeWidth = closeIcon.getIntrinsicWidth();
		int closeHeight = closeIcon.getIntrinsicHeight();
		
		int w, h;
		
		// A videoWidth of 0 falls back to the screen width.
		final int vw = videoWidth != 0 ? videoWidth : getResources().getDisplayMetrics().widthPixels;
		w = vw;
		// 最大高度为宽度的9/16
		final int maxHeight = (int) (w * 9.0 / 16);
		
		// Width 1280 gives maxHeight 720 and w 853. A 640x480 picture gives h 639, which fits with
		// an 80-pixel icon. A 400x400 picture gives h 853, too tall, so h becomes 640 and w 640.
		w = (int) (w * 2.0 / 3);
		h = picHeight * w / picWidth;
		
		if(h + closeHeight > maxHeight)
		{
			h =  maxHeight - closeHeight;
			w = picWidth * h / picHeight;
		}

		setBackgroundColor(Color.argb(153, 0, 0, 0));

		RelativeLayout container = new RelativeLayout(context);
		LayoutParams params = new LayoutParams(w + closeWidth, h + closeHeight);
		params.addRule(CENTER_IN_PARENT);
		container.setLayoutParams(params);
		addView(container);

		ImageView image = new ImageView(context);
		image.setImageBitmap(picBitmap);
		image.setId(100001);
		image.setOnClickListener(this);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Half-icon margins inset the image so the close button, aligned top-right, sits over the
		// image's corner.
		int marginX = closeIcon.getIntrinsicWidth() / 2;
		int marginY = closeIcon.getIntrinsicHeight() / 2;
		lp.setMargins(marginX, marginY, marginX, marginY);
		container.addView(image, lp);

		ImageView close = new ImageView(context);
		close.setId(100002);
		close.setImageDrawable(closeIcon);
		close.setOnClickListener(this);
		LayoutParams lp1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.addRule(ALIGN_PARENT_RIGHT);
		lp1.addRule(ALIGN_PARENT_TOP);
		container.addView(close, lp1);

		// The resizer repeats this sizing before every draw, so a videoWidth set later still takes
		// effect.
		container.getViewTreeObserver().addOnPreDrawListener(new PreDrawResizer(this, closeHeight, container, closeWidth));

		overlayShown = true;

		// Each showOverlay call sends the impression URLs again.
		trackImpression();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case 100001: {
			Linear target = adData.getSelectedLinear();
			VideoClicks clicks = target.currentCompanion().getClicks();

			if (clicks != null) {
				String link = clicks.getClickThrough();

				// Click tracking fires whenever clicks exist, even when the click-through link is
				// empty.
				ImpressionTracker.track(clicks.getClickTracking());

				if (!TextUtils.isEmpty(link)) {

					// The app's WebActivity is looked up by name first; this module's WebActivity
					// is used only when that class is absent.
					Class<?> clazz = null;
					try {
						clazz = Class.forName("com.rallerel.imgo.activity.WebActivity");
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					} // 通过全类名获取该类的Class对象

					if (clazz == null)
						clazz = WebActivity.class;

					Intent i = new Intent(context, clazz);
					i.putExtra("url", link);
					i.putExtra("name",  "");
					context.startActivity(i);
				}
			}
		}
			break;

		case 100002:
			close();
			break;
		}

	}

	AdListener adListener;

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}


	/**
	 * Read by showOverlay and by the pre-draw resizer; 0 means use the screen width.
	 */
	public void setVideoWidth(int videoWidth) {
		this.videoWidth = videoWidth;
	}
}
