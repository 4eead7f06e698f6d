/*
 * Shows a channel's floating ad and loads it at most once per view. init() checks that a channel
 * is set and posts a one-time delayed AdLoadTask. That task chooses between the stored ad and a
 * network request, checks canShow(), and then reads the type 9 image from cache or starts loading
 * it. Its onPostExecute publishes adData, applies a cached background, saves network ads and
 * reports the result. VisibilityCheckTask runs canShow() again each time the view becomes shown
 * and drops the ad if display is no longer allowed.
 */
package galmevel.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.URLUtil;

import galmevel.MediaPlay.GalmevelEnvironment;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MessageHandler;
import unnamed.FloatingAd;
import unnamed.AdApi;
import unnamed.NetworkManager;
import unnamed.AdImageLoader;
import unnamed.AdDataManager;

public class FloatingView extends AdView {
	
	/**
	 * Set by the first init() call and never cleared here, so later init() calls schedule nothing.
	 */
	private boolean loadScheduled;
	/**
	 * May be null; every use below checks it first.
	 */
	private AdImageLoader adLoader;
	
	public FloatingView(Context context) {
		super(context);
		init2();
	}

	public FloatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init2();
	}

	public FloatingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init2();
	}
	
	/**
	 * Shared by all three constructors. The click listener is registered through super because
	 * this class's own setOnClickListener override throws.
	 */
	private void init2() {
		loadScheduled = false;
		adLoader = GalmevelEnvironment.getAdManager();
		super.setOnClickListener(new OnClickListener() {
			public final void onClick(View v) {
				// Clicks do nothing until an ad has been published to adData.
				if (adData != null && adData != null) {
					handleClick();
				}
			}
		});
	}
	
	/**
	 * Rejects outside listeners so the internal listener set in init2() cannot be replaced.
	 */
	@Override
	public void setOnClickListener(OnClickListener l) {
		throw new UnsupportedOperationException("you should use setOnAdListener() instead.");
	}
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		
		// isShown() is true only when this view and all its ancestors are visible, so a permission
		// check runs only when the ad can actually be seen.
		if (adData != null) {
			boolean shown = isShown();
			if (shown) {
				VisibilityCheckTask task = new VisibilityCheckTask();
				task.execute();
			}
		}
	}
	
	/**
	 * Precondition: channel must be set. The posted Runnable runs on the UI thread, which is where
	 * the AsyncTask is started.
	 */
	public final void init() {
		if (channel == null) {
			throw new IllegalStateException("channel must be set before load ad.");
		}
		
		// the ad is loaded only once, ten seconds after the first request
		if (!loadScheduled) {
			loadScheduled = true;
			postDelayed(new Runnable() {
				public final void run() {
					AdLoadTask task = new AdLoadTask();
					task.execute();
				}
			}, 1000 * 10);
		}
	}
	
	final class VisibilityCheckTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected final Boolean doInBackground(Void... uriarg) {
			boolean allow = canShow();
			return allow;
		}

		@Override
		protected final void onPostExecute(Boolean allow) {
			super.onPostExecute(allow);
			
			// Clearing adData also disables clicks and stops later visibility checks for this ad.
			if (!allow) {
				setBackgroundDrawable(null);
				adData = null;
			}
		}
	}
	
	final class AdLoadTask extends AsyncTask<Void, Void, Void> {
		/**
		 * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
		 * writes visible on the UI thread.
		 */
		FloatingAd ad;
		Drawable background;
		private int state;

		private AdLoadTask() {
			ad = null;
		}

		/**
		 * Picks a source by the platform of the ad space: "GALMEVEL" or any unknown or null platform
		 * reads the stored ad (state 1), "RLM" fetches from the network (state 2).
		 */
		@Override
		protected final Void doInBackground(Void... arg) {
			String contentId = null;
			// For example, adSpaceId 37 gives "37", and 0 or a negative id gives "".
			if (channel.adSpaceId > 0 && channel.adSpaceId != 0) {
				contentId = String.valueOf(channel.adSpaceId);
			} else {
				contentId = "";
			}
			
			AdDataManager context = AdDataManager.getInstance();
			getContext();
			String platform = context.getPlatform(String.valueOf(contentId));
			if (platform != null && platform.equals("GALMEVEL")) {
				AdDataManager context_ = AdDataManager.getInstance();
				getContext();
				ad = context_.getFloatingAd(channel.id, "GALMEVEL");
				state = 1;
			} else {
				if (platform != null && platform.equals("RLM")) {
					try {
						String channelId = String.valueOf(channel.id);
						Context context__ = getContext();
						NetworkManager clinet = FloatingView.this.client;
						int showTime = -1;
						long intervalTime = -1;
						FloatingAd ret = null;
						if (channelId == null) {
							ret = null;
						} else {
							
							JSONObject response = AdApi.requestFloatingAd(channelId, clinet);
							
							// A null response or any CODE other than SUCCESS is thrown as
							// MessageHandler carrying the response text. It is caught below and
							// leaves ad null.
							if (response == null) {
								throw new MessageHandler(null);
							} else if (!(response.getString("CODE").equals("SUCCESS"))) {
								String errCode = response.toString();
								throw new MessageHandler(errCode);
							}
							
							JSONObject rlmAdData = response.getJSONObject("DATA");
							if (rlmAdData != null) {
								ret = new FloatingAd();
								ret.statisticsUrl = rlmAdData.getString("STATISTURL");
								ret.iconUrl = rlmAdData.getString("ICON");
								if (rlmAdData.has("THIRDAPI")) {
									ret.thirdApi = rlmAdData.getString("THIRDAPI");
								}
								if (rlmAdData.has("THIRDSTA")) {
									ret.thirdStatistics = rlmAdData.getString("THIRDSTA");
								}
								if (rlmAdData.has("THIRDCLICK")) {
									ret.thirdClick = rlmAdData.getString("THIRDCLICK");
								}
								
								if (ret.iconUrl != null) {
									ret.fileName = URLUtil.guessFileName(ret.iconUrl, null, null);
								}
								
								ret.location = rlmAdData.getString("LOCATION");
								String showtime = rlmAdData.getString("ENDTIME");
								// ENDTIME is a count of seconds from now; for example, "3600"
								// gives now + 3,600,000 ms.
								ret.endTime = System.currentTimeMillis() + Long.parseLong(showtime) * 1000;
								ret.channelId = Integer.parseInt(channelId);
								ret.sourceType = 2;
								String params = rlmAdData.getString("PARAMS");
								ret.params = params;
								
								// FREQUENCY has the form "count:interval"
								String frequency = rlmAdData.getString("FREQUENCY");
								if (frequency != null) {
									// For example, "3:600" gives count 3 and interval 600. Any
									// string that does not split into exactly two parts leaves
									// both fields untouched.
									String strss[] = frequency.split(":");
									if (strss != null && strss.length == 2) {
										showTime = Integer.parseInt(strss[0]);
										intervalTime = Long.parseLong(strss[1]);
										ret.frequencyCount = showTime;
										ret.frequencyInterval = intervalTime;
									}
								}
							}
						}
						ad = ret;
					} catch (final NumberFormatException e) {
						e.printStackTrace();
					} catch (final JSONException e) {
						e.printStackTrace();
					} catch (final MessageHandler e) {
						e.printStackTrace();
					}
					// The state is set to 2 even when the request failed, so the cached-image
					// shortcut below is skipped.
					state = 2;
				} else {
					AdDataManager context_ = AdDataManager.getInstance();
					getContext();
					ad = context_.getFloatingAd(channel.id, "GALMEVEL");
					state = 1;
				}
			}

			// The display check runs after the source is chosen; a refusal nulls ad, and
			// onPostExecute then reports failure.
			boolean allow = canShow();
			if (!allow) {
				ad = null;
			} else {
				// Only stored ads try the image cache. A hit returns early and the background is
				// applied in onPostExecute; otherwise BackgroundSetter applies the image when
				// loading finishes.
				if (state == 1) {
					Drawable[] drawables = null;
					if (adLoader != null) {
						drawables = adLoader.getCachedImages(9, ad);
					}
					background = drawables == null ? null : drawables[0];
					if (background != null) {
						return null;
					}
				}
				BackgroundSetter setter = new BackgroundSetter();
				if (adLoader != null) {
					adLoader.loadImages(9, ad, setter);
				}
			}
			
			return null;
		}
		
		@Override
		protected final void onPostExecute(Void nn) {
			super.onPostExecute(nn);
			
			// adData is assigned here on the UI thread, so click and visibility handling see the
			// ad only after the load completes.
			if (ad != null) {
				adData = ad;
				if (state == 1 && background != null) {
					setBackgroundDrawable(background);
				} else if (state == 2 && getContext() != null) {
					// Network ads are saved so later loads of the "GALMEVEL" path can reuse them.
					AdDataManager context = AdDataManager.getInstance();
					getContext();
					context.saveFloatingAd(ad);
				}
				// Success is reported as soon as the ad is accepted, even while its image is still
				// loading.
				notifyShown();
			} else {
				notifyFailed();
			}
		}
	}
	
	/**
	 * Posts the first loaded drawable through the view's message queue, so the background is set
	 * on the UI thread whatever thread calls back.
	 */
	final class BackgroundSetter implements AdImageLoader.OnImagesLoadedListener {
		@Override
		public final void onImagesLoaded(final int type, final Object data, final Drawable[] drawables) {
			if (drawables[0] != null) {
				final Drawable drawable = drawables[0];
				post(new Runnable() {
					public final void run() {
						setBackgroundDrawable(drawable);
					}
				});
			}
		}
	}

	/**
	 * Called from both background and UI threads, and needs channel to be non-null.
	 */
	public final boolean canShow() {
		return AdDataManager.getInstance().isDisplayAllowed(getContext(), channel.id);
	}
}
