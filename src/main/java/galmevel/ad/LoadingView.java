/*
 * Shows a channel's loading-screen ad and hides it after the ad's duration has passed. init()
 * calls setLoadingImg(), which builds a BufferAd, takes its page id from the SDK config, and stops
 * if the buffer is already showing. Otherwise AdDataLoadTask gets an ad from storage or the
 * network, drops expired ads, and stores the result in adData. Its onPostExecute shows the type 5
 * image through setBackground2 or falls back to the channel's type 4 loading image. setBackground2
 * posts TimeoutRunnable, which hides the view and notifies the TimeoutListener; hiding the view
 * stops the buffer and clears pending.
 */
package galmevel.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import galmevel.MediaPlay.GalmevelEnvironment;
import galmevel.types.SDKConf;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.MessageHandler;
import unnamed.BrowserChromeClient;
import unnamed.AdApi;
import unnamed.ChannelManager;
import unnamed.NetworkManager;
import unnamed.ChannelInfo;
import unnamed.AdImageLoader;
import unnamed.BufferAd;
import unnamed.AdDataManager;

public class LoadingView extends AdView {
	
	/**
	 * Notified by TimeoutRunnable after the view has been hidden; may be null.
	 */
	private TimeoutListener timeoutListener;
	
	public LoadingView(Context context) {
		super(context);
		initLoader();
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLoader();
	}

	public LoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLoader();
	}
	
	public final void init() {
		if (channel == null) {
			throw new IllegalStateException("no channel data.");
		}
		
		setLoadingImg();
	}

	public void setOnAdTimeOutListener(TimeoutListener listener) {
		timeoutListener = listener;
	}

	private void initLoader() {
		adLoader = GalmevelEnvironment.getAdManager();
		// Created once, so every timeout posted from setBackground2 uses the same Runnable
		// instance.
		timeoutTask = new TimeoutRunnable();
	}
	
	/**
	 * On GONE or INVISIBLE, a showing buffer is flagged hidden and its hide runnable is posted to
	 * its own handler. Clearing pending lets the next setBackground2 schedule a fresh timeout.
	 */
	public void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		switch (visibility) {
		case View.GONE:
		case View.INVISIBLE:
			if (buffer != null) {
				if (buffer.showing) {
					buffer.showing = false;
					buffer.handler.post(buffer.hideRunnable);
				}
			}
			pending = false;
			break;
		default:
			break;
		}
	}
	
	private AdImageLoader adLoader;
	/**
	 * Stays null if BufferAd could not be built; every use checks it first.
	 */
	private BufferAd buffer;
	
	public void setLoadingImg() {
		if (channel == null) {
			throw new IllegalStateException("channel is null.");
		}

		// If the constructor throws ClassNotFoundException, buffer keeps its earlier value, which
		// is null on the first call.
		try {
			buffer = new BufferAd(getContext(), this, new BufferAd.Listener() {});
		} catch (ClassNotFoundException e) {}
		
		if (buffer != null) {
			SDKConf sdkConf = GalmevelEnvironment.getSDKConf();
			if (sdkConf != null) {
				// The page id is replaced only when an SDK config exists.
				buffer.pageId = sdkConf.mRLMBufferPageId;
			}
			String PageId = buffer.pageId;
			// While the buffer is showing, no ad is loaded.
			if (buffer.showing) {
				return;
			}
		}
			
		AdDataLoadTask adDataLoadTask = new AdDataLoadTask();
		adDataLoadTask.execute();
	}
	
	final class AdDataLoadTask extends AsyncTask<Void, Void, Void> {
		/**
		 * 1 means a stored ad and 2 means a network ad. It stays unchanged if the network request
		 * throws.
		 */
		private int source;
		
		@Override
		protected final Void doInBackground(Void... arg) {
			return loadAdData();
		}

		@Override
		protected final void onPostExecute(Void nn) {
			super.onPostExecute(nn);
			
			// adData was written by loadAdData on the background thread; a null value here means
			// no usable ad.
			BrowserChromeClient ad = (BrowserChromeClient) adData;
			if (ad != null) {
				// For a stored ad, the cache is tried first and DrawableLoadTask handles a miss;
				// for a network ad, the image is loaded directly.
				if (source == 1) {
					Drawable[] drawables = null;
					if (adLoader != null) {
						drawables = adLoader.getCachedImages(5, ad);
					}
					if (drawables == null || drawables[0] == null) {
						DrawableLoadTask task = new DrawableLoadTask();
						task.execute();
					} else {
						setBackground2(drawables[0]);
					}
				} else {
					if (adLoader != null) {
						adLoader.loadImages(5, ad, new AdImageLoader.OnImagesLoadedListener() {
							@Override
							public final void onImagesLoaded(int type, Object data, Drawable[] drawables) {
								if (type == 5) {
									if (drawables != null && drawables.length != 0) {
										setBackground2(drawables[0]);
									}
								}
							}
						});
					}
				}
			} else {
				// With no ad, the channel's own loading image is shown, from cache or later
				// through loadListener. Failure is reported in every case on this branch.
				Drawable[] drawables = null;
				if (adLoader != null) {
					drawables = adLoader.getCachedImages(4, channel);
				}
				if (drawables == null || drawables.length == 0) {
					if (channel.loadingImageUrl != null && channel.loadingImageUrl.length() > 0) {
						if (adLoader != null) {
							adLoader.loadImages(4, channel, loadListener);
						}
					}
				}
				if (drawables != null && drawables[0] != null) {
					setBackgroundDrawable(drawables[0]);
					invalidate();
				}
				notifyFailed();
			}
		}

		private Void loadAdData() {
			// Preloading is started before every ad lookup.
			GalmevelEnvironment.startPreload();
			
			BrowserChromeClient adData = null;
			
			AdDataManager context = AdDataManager.getInstance();
			getContext();
			// The platform is looked up with the raw ad space id, so an id of 0 is looked up as
			// "0".
			String stations = context.getPlatform(String.valueOf(channel.adSpaceId));
			if (stations != null && stations.equals("GALMEVEL")) {
				AdDataManager context_ = AdDataManager.getInstance();
				getContext();
				adData = context_.getLoadingAd(Integer.valueOf(channel.id)
					.intValue());
				source = 1;
			} else {
				if (stations != null && stations.equals("RLM")) {
					try {
						String channelId = String.valueOf(channel.id);
						Context ctx = getContext();
						NetworkManager clinet = client;
						BrowserChromeClient ret;
						if (channelId == null) {
							ret = null;
						} else {
							
							// Failure handling matches the floating ad: any thrown exception is
							// caught below and leaves adData null.
							JSONObject response = AdApi.requestLoadingAd(channelId, clinet);
							if (response == null) {
								throw new MessageHandler(null);
							} else if (!(response.getString("CODE").equals("SUCCESS"))) {
								String errCode = response.toString();
								throw new MessageHandler(errCode);
							}
							
							JSONObject rlmAdData = response.getJSONObject("DATA");
							if (rlmAdData != null) {
								ret = new BrowserChromeClient();
								ret.statisticsUrl = rlmAdData.getString("STATISTURL");
								if (rlmAdData.has("THIRDAPI")) {
									ret.thirdApi = rlmAdData.getString("THIRDAPI");
								}
								if (rlmAdData.has("THIRDSTA")) {
									ret.thirdStatistics = rlmAdData.getString("THIRDSTA");
								}
								if (rlmAdData.has("THIRDCLICK")) {
									ret.thirdClick = rlmAdData.getString("THIRDCLICK");
								}
								ret.iconUrl = rlmAdData.getString("ICON");
								ret.fileName = URLUtil.guessFileName(ret.iconUrl, null, null);
								ret.location = rlmAdData.getString("LOCATION");
								ret.channelId = Integer.parseInt(channelId);
								String showtime = rlmAdData.getString("ENDTIME");
								// ENDTIME is in seconds; for example, "60" expires one minute
								// after the fetch.
								ret.endTime = System.currentTimeMillis() + Long.parseLong(showtime) * 1000;
								ret.position = rlmAdData.getInt("POSITION");
								// DURATION is in seconds and is later multiplied by 1000 into a
								// delay; for example, "5" hides the view after 5000 ms.
								ret.duration = Integer.parseInt(rlmAdData.getString("DURATION"));
								String params = rlmAdData.getString("PARAMS");
								ret.params = params;
							} else {
								ret = null;
							}
						}
						adData = ret;
						source = 2;
					} catch (final NumberFormatException e) {
						e.printStackTrace();
					} catch (final JSONException e) {
						e.printStackTrace();
					} catch (final MessageHandler e) {
						e.printStackTrace();
					}
				} else {
					AdDataManager context_ = AdDataManager.getInstance();
					getContext();
					adData = context_.getLoadingAd(Integer.valueOf(channel.id)
						.intValue());
					source = 1;
				}
			}

			// expired ads are dropped
			if (adData != null) {
				long curTime = System.currentTimeMillis();
				// Only an endTime strictly earlier than now is dropped; an ad ending exactly now
				// is kept.
				if (adData != null && adData.endTime < curTime) {
					adData = null;
				}
			}
			// Published from the background thread before onPostExecute reads it.
			LoadingView.this.adData = adData;

			return null;
		}
	}
	
	/**
	 * Runs again off the UI thread after a cache miss, and loads the type 5 image only if the
	 * cache is still empty.
	 */
	final class DrawableLoadTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected final Void doInBackground(Void... arg0) {
			return loadDrawable();
		}

		private Void loadDrawable() {
			try {
				BrowserChromeClient rlmAd = (BrowserChromeClient) adData;
				if (rlmAd != null) {
					Drawable[] drawables = null;
					if (adLoader != null) {
						drawables = adLoader.getCachedImages(5, rlmAd);
					}
					boolean cached = drawables != null && drawables.length > 0;				
					// A cached image found here is not applied by this task.
					if (cached && drawables[0] != null) {

					} else {
						if (adLoader != null) {
							adLoader.loadImages(5, rlmAd, new AdImageLoader.OnImagesLoadedListener() {
								@Override
								public final void onImagesLoaded(int type, Object data, Drawable[] drawables) {
									if (type == 5) {
										if (drawables != null && drawables.length != 0) {
											final Drawable[] drawables_ = drawables;
											// The load callback's thread is not fixed, so
											// setBackground2 is posted to run on the UI thread.
											post(new Runnable() {
												@Override
												public final void run() {
													setBackground2(drawables_[0]);
												}
											});
										}
									}
								}
							});
						}
					}
				}
			} catch (final NumberFormatException e) {
				e.printStackTrace();
			}
			
			return null;
		}
	}

	final class TimeoutRunnable implements Runnable {
		public final void run() {
			// The view is hidden before the listener is told, so the listener sees it already
			// invisible.
			setVisibility(View.INVISIBLE);
			if (timeoutListener != null) {
				timeoutListener.onTimeout(LoadingView.this);
			}
		}
	}
	
	TimeoutRunnable timeoutTask;
	
	public static interface TimeoutListener {
		void onTimeout(LoadingView v);
	}
	
	/**
	 * Created lazily on the first successful image and reused afterwards.
	 */
	RelativeLayout container;
	ImageView imageView;
	/**
	 * True while a timeout is posted, which keeps a second one from being scheduled.
	 */
	boolean pending = false;
	
	/**
	 * A null drawable reports failure and changes nothing.
	 */
	void setBackground2(Drawable drawable) {
		if (drawable == null) {
			notifyFailed();
			return;
		}
		
		if (container == null) {
			container = new RelativeLayout(getContext());
			RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			container.setOnClickListener(new View.OnClickListener() {
				@Override
				public final void onClick(View v) {
					handleClick();
				}
			});
			imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			RelativeLayout.LayoutParams ilp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			LoadingView.this.addView(imageView, ilp);
			// The container is added after the image, so it lies on top and receives the clicks
			// that go to handleClick().
			LoadingView.this.addView(container, clp);
		} else {
			container.setVisibility(VISIBLE);	
			imageView.setVisibility(VISIBLE);		
		}
		imageView.setImageDrawable(drawable);
		
		// hide the view once the ad's duration (in seconds) has passed
		if (isShown() && !pending && adData != null) {
			// A timeout is scheduled and success reported only when the view is shown, no timeout
			// is pending and an ad exists. Otherwise failure is reported even though the image was
			// set.
			BrowserChromeClient adData2 = (BrowserChromeClient) adData;
			pending = true;
			postDelayed(timeoutTask, adData2.duration * 1000);
			notifyShown();
		} else {
			notifyFailed();
		}
	}
	
	/**
	 * Handles only type 4 channel images, and applies them only if the loaded channel's id still
	 * matches this view's channel.
	 */
	private AdImageLoader.OnImagesLoadedListener loadListener = new AdImageLoader.OnImagesLoadedListener() {
		@Override
		public final void onImagesLoaded(int type, Object data, Drawable[] drawables) {
			if (type == 4 && data != null) {
				ChannelInfo c = (ChannelInfo) data;
				if (c.id == channel.id) {
					if (drawables != null && drawables.length != 0) {
						setBackgroundDrawable(drawables[0]);
						invalidate();	
					}
				}
				// If ChannelManager reports the image version invalid, the cache entry keyed
				// "cnl_loading_" plus the channel id is removed so it is not served from cache
				// again.
				if (!(ChannelManager.getInstance().isLoadingImageValid(c, c.loadingImageVersion))) {
					if (adLoader != null) {
						adLoader.removeCache("cnl_loading_" + c.id);						
					}
				}
			}
		}
	};
}
