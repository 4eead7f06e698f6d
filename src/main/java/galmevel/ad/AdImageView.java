/*
 * Shows one image or GIF ad in one of nine screen positions, and runs in a cycle of check, load,
 * show and hide. init runs CheckTask off the UI thread to ask the server whether the channel may
 * be replayed. Only then does StartLoadRunnable start LoadAdTask. LoadAdTask fetches the ad into
 * adData, asks the ad manager for the picture through loadCallback and schedules ShowRunnable.
 * ShowRunnable lays out and animates the container through displayAd, reports the show and
 * schedules HideRunnable, which removes the container and schedules the next load 10 s later. A
 * step that finds nothing to show retries after 10 s, and hiding the view cancels all pending
 * steps.
 */
package galmevel.ad;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import galmevel.MediaPlay.GalmevelEnvironment;
import galmevel.gif.TypegifView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdApi;
import unnamed.AdManager;
import unnamed.AdUtils;
import unnamed.BrowserWebView;
import unnamed.DensityUtils;
import unnamed.MessageHandler;
import unnamed.NetworkManager;
import unnamed.ResourceUtils;

/**
 * 图片广告、或者gif图像广告.
 * 应当放置在你的布局中，并使用 setChannel方法设置频道，之后调用init方法开始加载图片
 * 示例代码：
 * <pre>
 * AdImageView adView=new AdImageView(context);
 * adView.setChannel(channel);
 * adView.setOnAdListener(adListener);
 * adView.init();
 * </pre>
 */
public class AdImageView extends AdView
{
	/**
	 * 第三方监控服务器通知对象
	 */
	private static NetworkManager.Request trackParams=new NetworkManager.Request(null, 1);
	
	private TypegifView gifView;
	private ImageView closeButton;
	/**
	 * Routes taps on the image to AdView.handleClick, which reports the click and notifies the
	 * listener.
	 */
	private View.OnClickListener clickListener=new OnClickListener()
	{
		@Override
		public final void onClick(View v)
		{
			handleClick();
		}
	};
	
	private RelativeLayout adContainer;
	/**
	 * Hides the container and drops the ad data but leaves the container in the layout; when
	 * HideRunnable next runs it finds adData null, removes the container and schedules a new load.
	 */
	private View.OnClickListener closeListener=new OnClickListener()
	{
		@Override
		public final void onClick(View v)
		{
			adContainer.setVisibility(View.INVISIBLE);
			adData=null;
		}
	};
	
	/**
	 * The ad manager calls this for load type 7 with the BrowserWebView passed to AdManager.load.
	 * It stores the first fetched drawable and, for a resource ending in .gif or .GIF, the GIF
	 * data that displayAd later consumes.
	 */
	private AdManager.LoadCallback loadCallback=new AdManager.LoadCallback()
	{
		@Override
		public final void onLoaded(int type, Object ad, Drawable[] drawables)
		{
			if(type==7 && ad!=null)
			{
				BrowserWebView imageAdData=(BrowserWebView)ad;
				
				// An empty array leaves drawable null, and displayAd then refuses to show the ad.
				final int length=drawables.length;
				
				if(length>0)
				{
					imageAdData.drawable=drawables[0];
				}
							
				// Only the two exact-case suffixes are recognised; a name ending in ".Gif" is
				// shown as a still image.
				if((imageAdData.resource.endsWith(".gif") || imageAdData.resource.endsWith(".GIF")) && GalmevelEnvironment.getAdManager()!=null)
				{
					imageAdData.gifSource=GalmevelEnvironment.getAdManager().loadGif(imageAdData.imageUrl);
				}
			}
		}
	};
	
	/**
	 * These are created once in initViews and reused, so removeCallbacks in onVisibilityChanged
	 * can cancel whichever one is pending.
	 */
	private StartLoadRunnable retryRunnable;
	private ShowRunnable showRunnable;
	private HideRunnable hideRunnable;
	
	/**
	 * 是否可以重复展现当前频道(根据频道标记来判断)
	 */
	private boolean replayable=false;
	
	/**
	 * 广告数据加载中标志
	 */
	private boolean loading=false;
	
	/**
	 * 图片广告展现的最大尺寸
	 */
	private int maxWidth=0, maxHeight=0;
	
	public AdImageView(Context context) {
		super(context);
		initViews();
	}
	
	public AdImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public AdImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	/**
	 * 初始化并开始加载数据
	 */
	public final void init()
	{
		// loading is only reset in initViews, so calls after the first do nothing and each
		// instance runs the check once.
		if(!loading)
		{
			loading=true;
			new CheckTask().execute();
		}
	}
	
	/**
	 * 显示广告内容
	 */
	private boolean displayAd(final BrowserWebView adInfo)
	{
		// A missing ad, or a picture that has not arrived yet, makes ShowRunnable retry the whole
		// load 10 s later.
		if(adInfo==null) return false;
		if(adInfo.drawable==null) return false;
						
		// Unset limits default to a third of the screen; a 1080×1920 screen gives 360×640 pixels.
		if(maxWidth<=0 || maxHeight<=0)
		{
			//根据屏幕的大小来确定图片广告的大小
			maxWidth=getResources().getDisplayMetrics().widthPixels/3;
			maxHeight=getResources().getDisplayMetrics().heightPixels/3;
		}
		
		//根据配置信息设置关闭按钮是否显示
		if(maxWidth>0 && maxHeight>0)
		{
			// With showDuration 0 no timed hide is ever scheduled and HideRunnable leaves the ad
			// in place, so no close button is offered either.
			if(adInfo.showDuration==0)
			{
				closeButton.setVisibility(View.INVISIBLE);
			}
			else
			{
				closeButton.setVisibility(View.VISIBLE);
			}
			
			//根据位置、尺寸配置、以及图片实际尺寸，确定图片最终尺寸。
			int btnLen=(int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics());
			// Positions 1 to 9 form a 3×3 grid read row by row (1 top-left, 5 centre, 9
			// bottom-right). Any other value becomes -1 and makes displayAd return false, after
			// the image view has already been filled.
			int locationType=0;
			switch(adInfo.location)
			{
			case 1:
				locationType=1;
				break;
			case 2:
				locationType=2;
				break;
			case 3:
				locationType=3;
				break;
			case 4:
				locationType=4;
				break;
			case 5:
				locationType=5;
				break;
			case 6:
				locationType=6;
				break;
			case 7:
				locationType=7;
				break;
			case 8:
				locationType=8;
				break;
			case 9:
				locationType=9;
				break;
			default:
				locationType=-1;
				break;
			}
			
			// The container is never smaller than the close button's current size.
			int btnWidth=closeButton.getWidth();
			int btnHeight=closeButton.getHeight();
			
			int srcWidth=adInfo.drawable.getIntrinsicWidth();
			int srcHeight=adInfo.drawable.getIntrinsicHeight();
			// With a scale of 0 or less the intrinsic pixel size is used unchanged. Otherwise the
			// scale is capped at 3, and the cap is written back into the ad data.
			if(adInfo.scale>0)
			{
				//如果指定了图片缩放比例，则按照缩放比例设置图片的宽度、高度。
				if(adInfo.scale>3) adInfo.scale=3;					
				// Each factor is how many times the image exceeds the box left after the 25 dp
				// button strip. At 1080×1920 and density 3, btnLen is 75 and the box is 285×565,
				// so a 600×300 image gives 2.105 for width and 0.531 for height.
				double widthFactor=((double)srcWidth)/(maxWidth-btnLen);
				double heightFactor=((double)srcHeight)/(maxHeight-btnLen);
				
				// The larger factor picks the binding edge: that edge becomes the box side times
				// scale, and the other edge keeps the aspect ratio. The example fits by width,
				// giving 285 wide and (int)(300/2.105)=142 high at scale 1.
				if(heightFactor>widthFactor)
				{
					srcWidth=(int)((int)(srcWidth/heightFactor)*adInfo.scale);
					srcHeight=(int)((maxHeight-btnLen)*adInfo.scale);
				}
				else
				{
					srcHeight=(int)((int)(srcHeight/widthFactor)*adInfo.scale);
					srcWidth=(int)((maxWidth-btnLen)*adInfo.scale);
				}
			
				
			}
			
			//根据按钮尺寸、以及图片尺寸，确定容器尺寸。
			int adLen=srcWidth+btnLen;
			// The button strip is added to each side of the container: 285+75=360 wide and
			// 142+75=217 high in the example.
			int adWid=srcHeight+btnLen;
			
			int adWidth=(adLen>btnWidth) ? adLen : btnWidth;
			int adHeight=(adWid>btnHeight) ? adWid : btnHeight;
					
			int gifWidth=srcWidth;
			int gifHeight=srcHeight;
			
			// The size is passed height first.
			gifView.setSrc(gifHeight, gifWidth);
			// GIF data is used once and cleared after playback starts, so a later display of the
			// same ad shows only the still drawable.
			if(adInfo.gifSource!=null)
			{
				//显示gif图像
				gifView.setSrc(adInfo.gifSource);
				//开始播放
				gifView.setStart();
				adInfo.gifSource=null;
			}
			else
			{
				//显示普通图片
				gifView.setBackgroundDrawable(adInfo.drawable);
			}
			
			// Each case sets alignment rules, where -1 is RelativeLayout.TRUE, and an entry
			// animation that moves the container in by its own size. Side and corner positions
			// slide in horizontally, the top and bottom centre positions slide in vertically, and
			// the centre scales up from a tenth around its middle.
			RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(adWidth, adHeight);
			Animation anim=null;
			
			//根据展现位置，确定动画信息。
			switch(locationType)
			{
			case 1:
				//左上
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
				anim=new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
				break;
			case 2:
				//中上
				params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
				anim=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
				break;
			case 3:
				//右上
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
				params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
				anim=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
				break;
			case 4:
				//左中
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
				params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
				anim=new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
				break;
			case 5:
				//正中
				params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
				anim=new ScaleAnimation(0.1f, 1, 0.1f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				break;
			case 6:
				//右中
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
				params.addRule(RelativeLayout.CENTER_VERTICAL, -1);
				anim=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0);
				break;
			case 7:
				//左下
				params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
				anim=new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
				break;
			case 8:
				//中下
				params.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
				anim=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
				break;
			case 9:
				//右下
				params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
				anim=new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
				break;
			default:
				return false;
			}
						
			//显示图片
			addView(adContainer, params);
			adContainer.setVisibility(View.VISIBLE);
			
			//动画时长1.5s
			anim.setDuration(1500);
			adContainer.startAnimation(anim);
			
			return true;
		}
		else
		{
			return false;
		}
	}
	
	@Override
	public void onVisibilityChanged(View changedView, int visibility) {
		// Copies the reported visibility onto this view with setVisibility instead of calling
		// AdView.onVisibilityChanged, so the base class's show-time bookkeeping does not run for
		// this view.
		super.setVisibility(visibility);
		
		// Leaving view cancels every pending step, so nothing fires while hidden; the cycle
		// resumes only through the branch below.
		if(visibility!=View.VISIBLE)
		{
			//强制隐藏时，释放所有的消息
			removeCallbacks(retryRunnable);
			removeCallbacks(hideRunnable);
			removeCallbacks(showRunnable);
		}
		else
		{
			// Becoming visible again reposts HideRunnable. With no ad, or with a timed ad, it
			// removes the container and reloads 10 s later; an ad with showDuration 0 is left as
			// is.
			if(replayable && (channel!=null))
			{
				//如果有必要，隐藏广告
				post(hideRunnable);
			}
		}
	}
	
	/**
	 * 执行初始化。
	 */
	private void initViews()
	{
		Context context=getContext();
		adContainer=new RelativeLayout(context);
		
		gifView=new TypegifView(context);
		gifView.setDelta(1);
		
		//设置点击响应
		gifView.setOnClickListener(clickListener);
		
		//放置GIF视图
		RelativeLayout.LayoutParams gifViewParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		//留出关闭按钮的空间
		gifViewParams.setMargins(0, DensityUtils.dipToPx(context, 25), DensityUtils.dipToPx(context, 25), 0);
		adContainer.addView(gifView, gifViewParams);
		
		//放置关闭按钮
		closeButton=new ImageView(context);
		closeButton.setImageBitmap(ResourceUtils.loadBitmap("galmevel_bt_exit.png"));
		closeButton.setOnClickListener(closeListener);
		
		// The container starts hidden and is made visible only by displayAd.
		adContainer.setVisibility(View.INVISIBLE);
		
		loading=false;
		retryRunnable=new StartLoadRunnable();
		showRunnable=new ShowRunnable();
		hideRunnable=new HideRunnable();
	}
	
	/**
	 * 通知第三方监控服务器展现事件
	 */
	final class ClickReportTask extends AsyncTask<String, Void, Void>
	{

		@Override
		protected Void doInBackground(String... params) {
			// This task carries the third-party show URL. It overwrites the url of the class-wide
			// static trackParams request before sending, and does nothing for a null or empty URL
			// or when no channel manager exists.
			if(params[0]!=null && params[0].length()>0)
			{
				trackParams.url=params[0];
				NetworkManager channelManager=GalmevelEnvironment.getChannelManager();
				if(channelManager!=null)
				{
					channelManager.send(trackParams, null, false);
				}
			}
			return null;
		}
	}
	
	/**
	 * 装载广告信息异步任务
	 */
	final class LoadAdTask extends AsyncTask<Void, Void, Void>
	{

		@Override
		protected Void doInBackground(Void... params) {
			return loadAd();
		}

		private Void loadAd()
		{
			BrowserWebView adInfo=null;
			
			// Any failure leaves adInfo null and clears adData, which leads to the 10 s retry
			// below.
			try {
				adInfo=AdUtils.loadImageAd(channel, GalmevelEnvironment.getChannelManager());
			} catch (JSONException e) {
				e.printStackTrace();
				adData=null;
			} catch (MessageHandler e) {
				e.printStackTrace();
				adData=null;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				adData=null;
			}
			
			// An ad without an image URL counts as no ad.
			if(adInfo!=null && adInfo.imageUrl!=null)
			{			
				adData=adInfo;
				//处理URL，加上标准参数
				adInfo.imageUrl=AdUtils.appendParams(adInfo.imageUrl, channel.id);
				
				//异步加载图像数据
				AdManager adManager=GalmevelEnvironment.getAdManager();
				if(adManager!=null)
				{
					// The picture arrives later through loadCallback; if it is still missing when
					// ShowRunnable runs, displayAd returns false and the load is retried.
					adManager.load(7, adInfo, loadCallback);
				}
				
				// A negative delay means unset. It becomes 0 s when the picture is already in
				// place, else 3 s to give loadCallback time; 3 turns into 3000 ms below.
				if(adInfo.showDelay<0)
				{
					if(adInfo.drawable!=null)
					{
						adInfo.showDelay=0;
					}
					else
					{
						adInfo.showDelay=3;
					}
				}
				// postDelayed hands ShowRunnable from this worker thread to the UI thread.
				postDelayed(showRunnable, adInfo.showDelay*1000);
			}
			else
			{
				postDelayed(retryRunnable, 10000);
			}
			
			return null;
		}
	}
	
	/**
	 * 自检任务
	 */
	final class CheckTask extends AsyncTask<Void, Void, Void>
	{
		@Override
		protected Void doInBackground(Void... params) {
			return checkFlag();
		}
		
		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			
			// This runs on the UI thread after checkFlag. A replayable channel gets notifyShown
			// before any ad is loaded and then starts its first load; any other channel makes the
			// listener receive onAdFail.
			if(replayable)
			{
				notifyShown();
				//加载广告,此处线程已切换
				post(retryRunnable);
			}
			else
			{
				notifyFailed();
			}
		}

		private Void checkFlag()
		{
			// Reset first, so a failed or non-matching query leaves the flag false.
			replayable=false;
			
			// Only ad modes 0 and 1 are queried; any other mode, or no channel, counts as not
			// replayable.
			if(channel!=null && (channel.adMode==1 || channel.adMode==0))
			{
				try {
					JSONObject reply=AdApi.queryReplayable(channel.id, GalmevelEnvironment.getChannelManager());
					// A null reply, or a CODE other than SUCCESS, becomes a MessageHandler that is
					// swallowed below and leaves replayable false.
					if(reply==null) throw new MessageHandler(null);
					
					String replayable_data = null;
					if(reply.getString("CODE").equals("SUCCESS"))
					{
						replayable_data=reply.getString("DATA");
					}
					else
					{
						throw new MessageHandler(reply.toString());
					}
					
					// DATA must equal YES in any letter case, so "yes" also counts.
					boolean flag=(replayable_data!=null) && replayable_data.equalsIgnoreCase("YES");
					if(flag)
					{
						replayable=true;
					}
					
				} catch (JSONException e) {
				}
				catch (MessageHandler e) {
				}
			}
			
			return null;
		}
	}
	
	final class StartLoadRunnable implements Runnable
	{

		@Override
		public void run() {
			// Skipped while the view or an ancestor is hidden; the cycle then restarts only when
			// onVisibilityChanged reposts HideRunnable.
			if(channel!=null && isShown())
			{
				new LoadAdTask().execute();
			}
		}
		
	}
	
	final class ShowRunnable implements Runnable
	{

		@Override
		public void run() {
			// While hidden, the show is dropped and nothing is rescheduled here.
			if(isShown())
			{
				BrowserWebView adInfo=(BrowserWebView)adData;
				if(displayAd(adInfo)==false)
				{
					Log.e("AdImageView", "the advertisement can't be displayed");
					//再次加载广告
					postDelayed(retryRunnable, 10000);
				}
				else
				{
					if(adInfo!=null)
					{
						//通知广告展现事件
						if(adInfo.thirdShowUrl!=null && (adInfo.thirdShowUrl.length()>0))
						{
							new ClickReportTask().execute(adInfo.thirdShowUrl);
						}
						
						// showDuration 0 schedules no hide, and a negative value falls back to 10
						// s. So -1 hides after 10000 ms, and 5 hides after 5000 ms.
						if(adInfo.showDuration!=0)
						{
							int interval=adInfo.showDuration;
							if(interval>0)
							{
								//消失时间
							}
							else
							{
								//默认10s
								interval=10;
							}
							
							postDelayed(hideRunnable, interval*1000);
						}
					}
				}
			}
		}
		
	}
	
	final class HideRunnable implements Runnable
	{
		@Override
		public void run() {
			if(isShown())
			{
				BrowserWebView adInfo=(BrowserWebView)adData;
				// Keeps an ad with showDuration 0 on screen; otherwise it frees the container and
				// starts the next load cycle in 10 s.
				if(adInfo==null || adInfo.showDuration!=0)
				{
					adData=null;
					removeView(adContainer);
					//再次加载广告
					postDelayed(retryRunnable, 10000);
				}
			}
		}
	}
}
