/*
 * Shows one ad full screen, found by the SPACE_ID extra in NorviViaAdView.configs. onCreate builds
 * a black root holding a centred BannerView, a close button and an optional slogan image; an Html
 * ad loads its main page from the ad's local directory, and an image ad loads an HTML template
 * asset with the image path filled in. The root stays hidden until the page finishes loading, and
 * a timer on the shared scheduler closes the activity after the ad's duration. A touch either
 * passes to the page or runs the click handler and click log, setting finishRequested so the
 * activity finishes when it next regains window focus and the timer leaves it alone.
 */
package com.norvivia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 广告浮层
 */
public class FullScreenAdActivity extends Activity
{
	/**
	 * Shared by every instance; its threads only post back to the main thread through handler,
	 * never touching views themselves.
	 */
	protected static final ScheduledExecutorService scheduler = Executors
			.newScheduledThreadPool(3);
	/**
	 * Created while the activity is built, so it posts to the main thread's looper.
	 */
	private Handler handler = new Handler();

	ConfigFile adConfig; // information of current ad object, package private
	private String baseDir = "";
	/**
	 * Set by a click; onWindowFocusChanged then finishes on regained focus, and FinishTask skips
	 * its own finish.
	 */
	boolean finishRequested = false;
	private boolean debugEnabled = false;
	private int debugColor = Color.RED;
	private ArrayList<String> debugLines = new ArrayList<String>();;
	
	//视图
	private ImageView backgroundView;		// background picture
	FrameLayout rootView;				// root
	private RelativeLayout rootLayout;
	private RelativeLayout contentLayout;
	private String spaceId; // spaceId
	private VideoView videoView;
	private BannerView webView;
	
	//播放相关的状态
	private int playbackPosition;

	/**
	 * Expects a SPACE_ID extra naming a ConfigFile already held in NorviViaAdView.configs, and
	 * finishes when there is none.
	 */
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to run before setContentView, which happens only at the end of
		// onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// rootView
		rootView = new FrameLayout(this)
		{
			@Override
			public boolean onTouchEvent(MotionEvent event)
			{
				return FullScreenAdActivity.this.onTouchEvent(event);
			}
		};
		// Made visible by the listener's onPageFinished, so nothing shows before the page has
		// loaded.
		rootView.setVisibility(View.INVISIBLE);
		rootLayout = new RelativeLayout(this);
		rootView.setBackgroundColor(0xFF000000);
		rootLayout.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		// contentView
		contentLayout = new RelativeLayout(this);
		contentLayout.setBackgroundColor(0xffff0000);
		RelativeLayout.LayoutParams webLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		webLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		rootLayout.addView(contentLayout, webLayoutParams);

		spaceId = this.getIntent().getStringExtra("SPACE_ID");
		adConfig = NorviViaAdView.configs.get(spaceId);

		finishRequested = false;

		// finish when no data specified
		boolean finish = true;

		// 视图
		if (adConfig != null)
		{
			finish = false;
			String adFileName = adConfig.getFileName();
			// For an image ad this is the cached image file itself; for an Html ad it is a
			// directory that is extended below with the main page's name.
			this.baseDir = AdUtils.getInstance().getAdDir(this) + "/" + adFileName;

			// With a ClkHtml handler, finishRequested follows the page's own touch result; with
			// any other handler, any touch requests a finish. The touch is always consumed.
			webView = new BannerView(this, null, adConfig, 1)
			{
				@Override
				public boolean onTouchEvent(MotionEvent event)
				{
					boolean r = super.onTouchEvent(event);
					if (adConfig.clickHandler != null && adConfig.clickHandler.getClass().getName()
							.equals(ClkHtml.class.getName()))
						finishRequested = r;
					else
						finishRequested = true;
					return true;
				}
			};

			webView.listener = new BannerView.BannerListener()
			{

				@Override
				public void onStopLoading()
				{
				}

				@Override
				public void onReceivedTitle(String title)
				{
				}

				@Override
				public void onProgressChanged(int newProgress)
				{
				}

				@Override
				public void onPageStarted()
				{
				}
				 
				@Override
				public boolean openWebViewActivity(String url)
				{
					// Marks the activity for finishing and reports the URL as handled.
					finishRequested = true;
					return finishRequested;
				}

				@Override
				public void onPageFinished()
				{
					rootView.setVisibility(View.VISIBLE);
				}
			};

			webView.clearCache(true);
			webView.clearHistory();
			RelativeLayout.LayoutParams webViewCtrLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			RelativeLayout.LayoutParams webViewLayoutParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			webViewCtrLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			contentLayout.addView(webView, webViewLayoutParams);
		}
		else
		{
			finish();
		}

		if (finish)
		{
			finish();
		}
		else
		{
			// Only fullscreen ads get content; other types, and resTypes other than Html or Image,
			// finish. finish() does not end onCreate, so the close button and the rest of the
			// layout are still built.
			if ("fullscreen".equals(adConfig.adAttributes.get("type")))
			{
				if (adConfig.resType == ConfigFile.ResType.Html)
				{
					baseDir += "/"
							+ AdUtils.getInstance().findFile(baseDir,
									adConfig.resType.getMainClassName());
					String uri = "file://" + baseDir;	
					webView.loadUrl(uri);
					ConfigFile.DisplayInfo id = adConfig.selectImage();
					// setInitialScale takes a percentage, so a scale of 1.5 becomes 150.
					webView.setInitialScale((int)(id.scale*100)); 
					debugLines.add("html scaling="+id.scale*100);

					debugLines.add("webView.scaling="+webView.getScale());
					scheduleFinish(ConfigFile.DisplayInfo.duration);

				}
		 		else if (adConfig.resType == ConfigFile.ResType.Image)
				{
					ConfigFile.DisplayInfo id = adConfig.selectImage();
					if (id != null)
					{
						// The bitmap is decoded only to check that the cached file is a readable
						// image and is recycled at once; the page comes from the 1.txt asset with
						// its [IMAGE] placeholder replaced by a file URL for baseDir.
						Bitmap bitmap = BitmapFactory.decodeFile(baseDir);

						if (bitmap != null)
						{

							bitmap.recycle();
							InputStream is = null;
							String str = null;
							boolean loaded = false;
							try
							{
								is = AdUtils.openAsset(this, "1.txt");
								str = AdUtils.readString(is);
								loaded = true;
							} catch (Exception e)
							{
								finish();
								e.printStackTrace();
							} finally
							{
								try
								{
									is.close();
								} catch (Exception e)
								{
									e.printStackTrace();
								}
							}
							if (loaded)
							{
								str = str.replace("[IMAGE]", "file:///" + baseDir);
								webView.loadDataWithBaseURL("about:blank", str, "text/html", "utf-8", null);
							}
						}
						else
						{
							finish();
						}
						// The close timer uses the static duration read from the XML.
						scheduleFinish(ConfigFile.DisplayInfo.duration);

					}
					else
					{
						finish();
					}
				}
				else
				{
					finish();
				}
			}
			else
			{
				finish();
			}
			int width = AdUtils.getInstance().getScreenWidth(this);
			int flag = AdUtils.getInstance().getScreenMode(this);
			// Under screen mode 0 the button shrinks by width: 240 px gives 20 with the 20x20
			// image, 480 gives 30 with the 25x25 image, and any other width gives 25; other modes
			// keep 50 with the 50x50 image.
			int closeImageSize = 50;
			String closeImageName = "close_50x50.png";
			if (flag == 0)
			{
				if (width == 240)
				{
					closeImageSize = 20;
					closeImageName = "close_20x20.png";
				}
				else if(width == 480){
					closeImageSize = 30;
					closeImageName = "close_25x25.png";
				}
				else
				{
					closeImageSize = 25;
					closeImageName = "close_25x25.png";
				}

			}
			ImageButton closeImageButton = new ImageButton(this);
			Drawable closeImageDrawable =  AdUtils.loadDrawable(this, closeImageName);
			closeImageButton.setBackgroundDrawable(closeImageDrawable);
			closeImageButton.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					finish();
				}
			});
			RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(
					closeImageSize, closeImageSize);
			closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,
					RelativeLayout.TRUE);
			closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP,
					RelativeLayout.TRUE);
			// Sits 5 px in from the top right corner.
			closeLayoutParams.setMargins(0, 5, 5, 0);
			rootLayout.addView(closeImageButton, closeLayoutParams);

			boolean showSlogan = true;
			// The slogan shows unless the text title is none, the ad is inactive, or an ExtraInfo
			// is set.
			if (adConfig.textInfo != null)
			{
				showSlogan = !adConfig.textInfo.title.equals("none");
			}
			
			//这个判断决定是否显示底部广告信息
			if (!adConfig.active || adConfig.extraInfo != null)
			{
				showSlogan = false;
			}		
			//bottom adDetails
			if(showSlogan){
				String forBottomImageName;
				// -2 is LayoutParams.WRAP_CONTENT, so only 240 and 320 wide screens under mode 0
				// get a fixed slogan size.
				double bottomImageWidth = -2;
				double bottomImageHeight;
				double screenWidth = AdUtils.getInstance().getScreenWidth(this);
				if (flag == 0)
				{
					if (screenWidth == 240)
					{
						forBottomImageName = "full_320x480.png";
						bottomImageWidth = 76;
						bottomImageHeight = 13;
					}
					else if (screenWidth == 320)
					{
						forBottomImageName = "full_320x480.png";
						bottomImageWidth = 102;
						bottomImageHeight = 18;
					}
					else
					{
						forBottomImageName = "full_480x800.png";
						bottomImageHeight = -2;
					}
				}
				else
				{
					forBottomImageName = "full_480x800.png";
					bottomImageHeight = -2;
				}
				final Drawable adDetails = AdUtils.loadDrawable(this, forBottomImageName);
				backgroundView = new ImageView(this)
				{
					@Override
					public boolean onTouchEvent(MotionEvent event)
					{
						return FullScreenAdActivity.this.onTouchEvent(event);
					}
				};
				backgroundView.setBackgroundDrawable(adDetails);
				RelativeLayout.LayoutParams adDetailLayoutParams = new RelativeLayout.LayoutParams(
					(int)bottomImageWidth, (int)bottomImageHeight);
				adDetailLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				adDetailLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
				RelativeLayout tempRelativeLayout = new RelativeLayout(this);
				tempRelativeLayout.addView(backgroundView, adDetailLayoutParams);
				contentLayout.addView(tempRelativeLayout);
			}
		
			rootView.addView(rootLayout, new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			setContentView(rootView);

			// Runs only on a first create, not on recreation from saved state.
			if (savedInstanceState == null)
			{
				NorviViaAdView.sendImpressAdLog(null, adConfig);
			}

			// Off by default; when on, an overlay prints debugLines in 18 px text.
			if (debugEnabled)
			{
				View debugRenderer = new View(this)
				{
					@Override
					public void draw(Canvas c)
					{
						super.draw(c);
						Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
						p.setTextSize(18);
						p.setColor(debugColor);

						// Row i sits at i*(18+3)+18, so the first two rows land at y 18 and 39.
						for (int i = 0; i < debugLines.size(); ++i)
							c.drawText(debugLines.get(i), 3, i*(p.getTextSize()+3)+p.getTextSize(), p);
					}

					@Override
					protected void onDraw(Canvas c)
					{
						super.onDraw(c);
					};
				};
				rootView.addView(debugRenderer);
			}

		}

	}

	/**
	 * For a ClkHtml handler the event goes to the default handling; otherwise ACTION_DOWN marks
	 * the finish, runs the click handler, stops any video and sends the click log, and other
	 * actions go to the default handling while true is still returned.
	 */
	public boolean onTouchEvent(MotionEvent event)
	{	
		boolean r = true;
		ConfigHandler handler = adConfig.clickHandler;

		// Class names are compared, so only ClkHtml itself, not a subclass, takes this branch.
		if (handler != null && handler.getClass().getName().equals(ClkHtml.class.getName()))
		{
			Log.v("FullScreenAdActivity", handler.getClass().getName().toString());
			r = super.onTouchEvent(event);
		}
		else if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			finishRequested = true;

			if (handler != null)
				handler.handleClick(this, adConfig);

			if (videoView != null)
				videoView.stopPlayback();

			NorviViaAdView.sendClickAdLog(null, adConfig);
		}
		else
			super.onTouchEvent(event);

		return r;
	}

	/**
	 * The duration string is in seconds, with 5.0 used when it is null or unparsable. Example:
	 * "3.5" schedules the close after 3500 ms.
	 */
	private void scheduleFinish(String s)
	{
		if (s == null)
			s = "5.0";
		
		double duration = 5.0;//default
		// A negative result schedules with no delay, since ScheduledExecutorService treats
		// negative delays as zero.
		try
		{
			duration = Double.parseDouble(s);
		} catch (Exception e1)
		{
			e1.printStackTrace();
		}
		// schedule activity close
		scheduler.schedule(new PostFinishTask(),
					(long) (duration * 1000), TimeUnit.MILLISECONDS);
	}

	/**
	 * Can be reached several times (close button, timer, focus, onCreate), and each call sets the
	 * same result code before finishing.
	 */
	public void finish()
	{
		setResult(16711698);
		if (webView != null)
		{
			webView = null;
		}
		super.finish();
	}

	/**
	 * Focus returning after a click is the signal to close.
	 */
	public void onWindowFocusChanged(boolean hasFocus)
	{
		if (finishRequested == true && hasFocus)
			finish();
		else
			super.onWindowFocusChanged(hasFocus);
	}

	protected void onPause()
	{
		if (videoView != null)
		{
			videoView.pause();
			playbackPosition = videoView.getCurrentPosition();
		}
		super.onPause();
	}

	/**
	 * playbackPosition is set to -1 once it has been used, so the saved position is resumed only
	 * once per pause.
	 */
	protected void onResume()
	{
		if (videoView != null && playbackPosition >= 0)
		{
			videoView.seekTo(playbackPosition);
			videoView.start();
			playbackPosition = -1;
		}

		super.onResume();
	}

	/**
	 * Runs on the main thread; it leaves finishing to the click path once finishRequested is set.
	 */
	private final class FinishTask implements Runnable
	{
		private FullScreenAdActivity activity = FullScreenAdActivity.this;

		public void run()
		{
			if (!activity.finishRequested)
				activity.finish();
		}
	}

	/**
	 * Runs on a scheduler thread and posts FinishTask to the handler, so finish runs on the main
	 * thread.
	 */
	private final class PostFinishTask implements Runnable
	{
		private FullScreenAdActivity activity = FullScreenAdActivity.this;

		public void run()
		{
			activity.handler.post(activity.new FinishTask());
		}
	}
}
