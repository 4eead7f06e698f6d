/*
 * Base layout for ad views that keeps the channel, the loaded ad data and the network client, and
 * turns visibility changes and clicks into statistics reports. onVisibilityChanged stamps
 * lastShownTime when the ad becomes shown. When a shown ad is hidden, it reports the elapsed
 * seconds through ShowStatTask and sends the third-party show URL. handleClick reports the seconds
 * since that stamp through ClickStatTask and sends the third-party click URL. Subclasses fill
 * adData and call notifyShown, notifyFailed and handleClick, which also forward to the AdListener.
 */
package galmevel.ad;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import galmevel.MediaPlay.GalmevelEnvironment;

import unnamed.AdData;
import unnamed.AdUtils;
import unnamed.ChannelInfo;
import unnamed.NetworkManager;

/**
 * 各种广告View的基类.
 * 包含一些通用的方法，如点击、展现上报等
 */
public abstract class AdView extends RelativeLayout
{
	/**
	 * 广告是否已经被展现
	 */
	private boolean shown;
	
	protected ChannelInfo channel;
	
	protected AdData adData;
	
	protected NetworkManager client;
	
	private long lastShownTime;
	
	/**
	 * 被第三方监控服务器通知对象
	 */
	private NetworkManager.Request statsParams=new NetworkManager.Request(null, 1);
	
	/**
	 * 广告事件监听器，通常用于处理各种广告事件
	 */
	private AdListener listener;
	
	public AdView(Context context)
	{
		super(context);
		init();
	}
	
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init();
	}
	
	public AdView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}
	
	private void init()
	{
		lastShownTime=-1;
		// shown starts true, but a hide sends a report only once lastShownTime holds a real stamp
		// instead of -1.
		shown=true;
		
		// The client is taken once, at construction; if the environment has no channel manager
		// then, every report task skips sending.
		client=GalmevelEnvironment.getChannelManager();
	}
	
	public final AdData getAdData() {
		return adData;
	}

	/**
	 * 设置频道，必须在调用init方法前设置
	 */
	public void setChannel(ChannelInfo channel)
	{
		this.channel = channel;
	}

	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		
		// Nothing is tracked before ad data exists.
		if(adData!=null)
		{
			if(isShown())
			{
				lastShownTime=System.currentTimeMillis();
				shown=true;
			}
			else if(shown)
			{
				shown=false;
				if(adData!=null && (lastShownTime>0))
				{
					// Elapsed milliseconds are rounded up to whole seconds: 2500 ms gives
					// (2500+999)/1000 = 3.499, cast to 3, and exactly 2000 ms gives 2.
					int interval=(int) (((float)(System.currentTimeMillis()-lastShownTime)+999)/1000);
					if(adData.thirdShowUrl!=null && adData.thirdShowUrl.length()>0)
					{
						sendTrack(adData.thirdShowUrl);
					}
					new ShowStatTask().execute(interval);
				}
			}
			else if(visibility!=View.VISIBLE)
			{
				shown=false;
			}
		}
	}
	
	/**
	 * 点击事件处理，由子类在广告被点击时调用
	 */
	protected final void handleClick()
	{
		if(adData==null)
		{
			// Subclasses must call this only once ad data is set.
			throw new IllegalStateException("ad have been loaded ,but ad data is null.");
		}
		
		if(adData!=null)
		{
			// If lastShownTime is still -1, no show time is known and the interval is reported as 0.
			int interval=(lastShownTime>0) ? (int) (((float)(System.currentTimeMillis()-lastShownTime)+999)/1000) : 0;
			if(adData.thirdClickUrl!=null && (adData.thirdClickUrl.length()>0))
			{
				sendTrack(adData.thirdClickUrl);
			}
			new ClickStatTask().execute(interval);
		}
		
		//通知广告被点击
		if(listener!=null)
		{
			listener.onAdClick(this);
		}
	}
	
	/**
	 * 在广告数据加载失败是被调用
	 */
	protected final void notifyFailed()
	{
		if(listener!=null)
		{
			listener.onAdFail(this);
		}
	}
	
	/**
	 * 子类在广告必须满足展现状态，并获取相关数据后调用此方法，通知监听器广告被展现
	 */
	protected final void notifyShown()
	{
		// Stamps the show time only if the view is visible now; otherwise the stamp comes later
		// from onVisibilityChanged.
		if(isShown())
		{
			lastShownTime=System.currentTimeMillis();
		}
		
		if(listener!=null)
		{
			listener.onAdShow(this);
		}
	}
	
	/**
	 * 设置广告事件监听器
	 */
	public void setOnAdListener(AdListener listener)
	{
		this.listener =listener;
	}
	
	/**
	 * 广告事件监听器，通常用于处理各种广告事件
	 */
	public interface AdListener
	{
		/**
		 * 当广告被点击时触发
		 * @param adView 传递触发本条事件的广告视图
		 */
		void onAdClick(AdView adView);
		/**
		 * 当广告被展示时触发
		 * @param adView 传递触发本条事件的广告视图
		 */
		void onAdShow(AdView adView);
		/**
		 * 当广告在加载数据时出现任何异常，如网络问题
		 * @param adView 传递触发本条事件的广告视图
		 */
		void onAdFail(AdView adView);
	}
	
	private void sendTrack(String url)
	{
		new ThirdPartyTrackTask().execute(url);
	}
	
	/**
	 * 通知第三方监控服务器
	 */
	final class ThirdPartyTrackTask extends AsyncTask<String, Void, Void>
	{

		@Override
		protected Void doInBackground(String... params) {
			// statsParams is one request object per view. Its url is overwritten for each send,
			// and null or empty URLs are skipped.
			if(params[0]!=null && params[0].length()>0)
			{
				statsParams.url=params[0];
				if(client!=null)
				{
					client.send(statsParams, null, false);
				}
			}
			return null;
		}
	}
	
	final class ShowStatTask extends AsyncTask<Integer, Void, Void>
	{
		@Override
		protected Void doInBackground(Integer... params) {
			if(client!=null)
			{
				// adData is read when the task runs on the worker thread, not when it was queued.
				// Without a channel, the app and channel ids are sent as "0".
				if(adData.statUrl!=null)
				{
					if(channel!=null)
					{
						AdUtils.reportShow(client, adData.statUrl, String.valueOf(channel.appId), String.valueOf(channel.id), adData.resource, params[0], adData.params);
					}
					else
					{
						AdUtils.reportShow(client, adData.statUrl, "0", "0", adData.resource, params[0], adData.params);
					}
				}
			}
			return null;
		}		
	}
	
	final class ClickStatTask extends AsyncTask<Integer, Void, Void>
	{
		@Override
		protected Void doInBackground(Integer... params) {
			if(client!=null)
			{
				if(adData.statUrl!=null)
				{
					if(channel!=null)
					{
						AdUtils.reportClick(client, adData.statUrl, String.valueOf(channel.appId), String.valueOf(channel.id), adData.resource, params[0], adData.params);
					}
					else
					{
						AdUtils.reportClick(client, adData.statUrl, "0", "0", adData.resource, params[0], adData.params);
					}
				}
			}
			return null;
		}		
	}
}
