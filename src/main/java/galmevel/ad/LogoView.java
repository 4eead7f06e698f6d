/*
 * Reloads the logo every time setChannel is called. LogoLoadTask reads the stored logo ad off the
 * UI thread, drops it if expired, and publishes it to adData. On the UI thread, a cached type 12
 * image is applied at once. Otherwise the bundled asset is shown while the image loads, and clicks
 * and success wait until it arrives. With no ad, failure is reported, clicks are removed and the
 * bundled asset is shown.
 */
package galmevel.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;

import galmevel.MediaPlay.GalmevelEnvironment;

import unnamed.BrowserWebViewClient;
import unnamed.ChannelInfo;
import unnamed.ResourceUtils;
import unnamed.AdImageLoader;
import unnamed.AdDataManager;

/**
 * Logo view showing the channel's logo ad, or the bundled galmevel logo when there is none.
 */
public class LogoView extends AdView {

	/**
	 * Initialized before each constructor body runs; may be null, so every use checks it.
	 */
	private AdImageLoader adLoader = GalmevelEnvironment.getAdManager();

	public LogoView(Context context) {
		super(context);
	}

	public LogoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LogoView(Context context, AttributeSet attrs, int i) {
		super(context, attrs, i);
	}

	@Override
	public void setChannel(ChannelInfo info) {
		super.setChannel(info);
		
		// Each channel change starts a new load.
		LogoView.LogoLoadTask task = new LogoView.LogoLoadTask();
		task.execute();
	}

	public final class LogoLoadTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected final Void doInBackground(Void[] ps) {
			AdDataManager context = AdDataManager.getInstance();
			getContext();
			BrowserWebViewClient logoAd = context.getLogoAd(LogoView.this.channel.id);
			
			if (logoAd != null) {
				long curTime = System.currentTimeMillis();
				// An ad whose endTime is strictly earlier than now is treated as absent.
				if (logoAd != null && logoAd.endTime < curTime) {
					logoAd = null;
				}
			}
			
			LogoView.this.adData = logoAd;
			
			return null;
		}
		
		@Override
		protected final void onPostExecute(Void nn) {
			super.onPostExecute(nn);
			
			Drawable[] drawables = null;
			
			BrowserWebViewClient ad = (BrowserWebViewClient)LogoView.this.adData;
			if (ad != null) {
				if (LogoView.this.adLoader != null) {
					drawables = LogoView.this.adLoader.getCachedImages(12, ad);
				}
				
				if (drawables == null || drawables.length == 0) {
					// The bundled asset is a placeholder. If loading returns no images, it stays,
					// and neither notifyShown nor notifyFailed is called.
					LogoView.this.setBackgroundDrawable(ResourceUtils.getAssetDrawable("galmevel_logo_galmevel.png"));
					
					if (LogoView.this.adLoader != null) {
						LogoView.this.adLoader.loadImages(12, ad, new AdImageLoader.OnImagesLoadedListener() {
							public final void onImagesLoaded(int type, Object param, Drawable[] drawables2) {
								if (drawables2 != null && drawables2.length != 0) {
									final Drawable drawable = drawables2[0];
									LogoView.this.post(new Runnable() {
										public final void run() {
											LogoView.this.setBackgroundDrawable(drawable);
											// Clicks are enabled only once the ad's own image is
											// on screen.
											LogoView.this.setOnClickListener(LogoView.this.clickListener);
											LogoView.this.notifyShown();
										}
									});
								}
							}
						});
					}
				} else {
					LogoView.this.setBackgroundDrawable(drawables[0]);
					LogoView.this.setOnClickListener(LogoView.this.clickListener);
					LogoView.this.notifyShown();
				}
			} else {
				LogoView.this.notifyFailed();
				// Clearing the listener keeps clicks on the fallback logo from reaching
				// handleClick().
				LogoView.this.setOnClickListener(null);
				LogoView.this.setBackgroundDrawable(ResourceUtils.getAssetDrawable("galmevel_logo_galmevel.png"));
			}
		}
	}
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		public final void onClick(View view) {
			LogoView.this.handleClick();
		}
	};

}
