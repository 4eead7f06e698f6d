/*
 * A floating HTML ad that fetches its settings once, then shows a FloatingController sliding down
 * from the top of this view and removes it after a set time. init requires a channel and starts
 * LoadTask, which parses the server reply into a BrowserDownloadListener off the UI thread. Its
 * onPostExecute stores that as adData, notifies the listener and schedules ShowRunnable after the
 * set delay. ShowRunnable builds, attaches and loads the controller and schedules HideRunnable,
 * which destroys the controller and hides this view. Hiding this view runs HideRunnable at once
 * instead of waiting.
 */
package galmevel.ad;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import galmevel.MediaPlay.GalmevelEnvironment;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdApi;
import unnamed.AdUtils;
import unnamed.BrowserDownloadListener;
import unnamed.FloatingController;
import unnamed.MessageHandler;
import unnamed.NetworkManager;

/**
 * 飘窗广告.
 * 应当放置在你的布局中(通常来讲以全屏展现)，并使用 setChannel方法设置频道，设置完成后，调用init方法开始加载消息.
 * 加载成功后，飘窗从上至下出现并开始加载，展现时长到达后被销毁
 * 示例代码：
 * <pre>
 * FloatingHtmlView adView=new FloatingHtmlView(context);
 * adView.setChannel(channel);
 * adView.setOnAdListener(adListener);
 * adView.init();
 * </pre>
 */
public class FloatingHtmlView extends AdView
{
	/**
	 * 主动应当此消息数据是否已经被加载
	 */
	private boolean loaded;
	
	/**
	 * 在消息数据加载完毕后被延时执行，具体延时时间由服务器端配置
	 */
	private ShowRunnable showRunnable;
	
	/**
	 * 隐藏广告消息延时任务
	 */
	private HideRunnable hideRunnable;
	
	/**
	 * 飘窗视图控制对象.此对象在广告展出时创建，广告关闭时应当被销毁
	 */
	FloatingController htmlView=null;
	
	public FloatingHtmlView(Context context)
	{
		super(context);
		initFields();
	}
	
	public FloatingHtmlView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initFields();
	}
	
	public FloatingHtmlView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initFields();
	}
	
	@Override
	protected void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		
		//隐藏时，需要执行任何立即隐藏任务
		if(visibility!=View.VISIBLE)
		{
			if(htmlView!=null && htmlView.isShowing())
			{
				// The pending hide is removed first so it does not run a second time.
				// HideRunnable's own setVisibility(INVISIBLE) re-enters this method, but htmlView
				// is null by then, so the call stops.
				removeCallbacks(hideRunnable);
				hideRunnable.run();
			}
		}
	}

	/**
	 * 设置数据成员初始值
	 */
	private void initFields()
	{
		loaded=false;
		showRunnable = new ShowRunnable();
		hideRunnable = new HideRunnable();
	}
	
	/**
	 * 执行初始化。
	 */
	public final void init()
	{
		if(channel==null)
		{
			throw new IllegalStateException("channel must be set before load ad.");
		}
		
		// loaded is never reset, so each instance fetches at most once.
		if(!loaded)
		{
			loaded=true;
			new LoadTask().execute();
		}
	}
	
	/**
	 * 从服务器上加载数据信息.
	 */
	final class LoadTask extends AsyncTask<Void, Void, Void>
	{
		/**
		 * Written on the worker thread and read in onPostExecute; AsyncTask makes the value
		 * visible on the UI thread.
		 */
		BrowserDownloadListener data;
		
		@Override
		protected Void doInBackground(Void... params) {
			return fetchData();
		}
		
		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
			if(data!=null)
			{
				adData=data;
				// DELAY is in seconds, so a value of 5 schedules the show after 5000 ms.
				// notifyShown is sent at scheduling time, before the ad appears.
				postDelayed(showRunnable, data.delay*1000L);
				notifyShown();
			}
			else
			{
				notifyFailed();
			}
		}

		private Void fetchData()
		{
			try
			{
				NetworkManager channelManager=GalmevelEnvironment.getChannelManager();
				BrowserDownloadListener info;
				if(channel==null)
				{
					info=null;
				}
				else
				{
					JSONObject reply=AdApi.queryFloatingAd(channel.id, channelManager);
					// A null reply or a CODE other than SUCCESS is thrown, caught below, and ends
					// as null data and notifyFailed.
					if(reply==null) throw new MessageHandler(null);
					if(!reply.getString("CODE").equals("SUCCESS"))
					{
						throw new MessageHandler(reply.toString());
					}
					JSONObject json=reply.getJSONObject("DATA");
					if(json!=null)
					{
						info=new BrowserDownloadListener();
						info.statUrl=json.getString("STATISTURL");
						info.html=json.getString("FLOATHTML");
						info.params=json.getString("PARAMS");
						// Numeric fields arrive as strings; a malformed one throws
						// NumberFormatException, caught below, and the whole ad fails.
						info.delay=Integer.valueOf(json.getString("DELAY")).intValue();
						String endTime=json.getString("ENDTIME");
						// ENDTIME counts seconds from now: "3600" gives an absolute time one hour
						// after the reply is parsed.
						info.endTime=System.currentTimeMillis()+Long.parseLong(endTime)*1000L;
						info.duration=Integer.parseInt(json.getString("DURATION"));
						info.thirdClickUrl=json.getString("THIRDCLICK");
						info.thirdShowUrl=json.getString("THIRDSTA");
						String frequency=json.getString("FREQUENCY");
						if(frequency!=null)
						{
							//格式为 次数:间隔
							String[] parts=frequency.split(":");
							if(parts!=null && parts.length==2)
							{
								info.frequencyCount=Integer.parseInt(parts[0]);
								info.frequencyInterval=Long.parseLong(parts[1]);
							}
						}
					}
					else
					{
						info=null;
					}
				}
				data=info;
			} catch (JSONException e) {
				data=null;
			} catch (Exception e) {
				data=null;
			}
			//交由异步中来处理
			if(data!=null && data.html!=null)
			{
				data.html=AdUtils.appendParams(data.html, channel.id);
			}
			
			return null;
		}
		
	}
	
	/**
	 * 等待数据展现
	 */
	final class ShowRunnable implements Runnable
	{

		@Override
		public void run() {
			if(adData!=null && isShown())
			{
				BrowserDownloadListener data=(BrowserDownloadListener) adData;
				
				// An existing controller is reused. onClosed and HideRunnable both stop, destroy
				// and null it, so whichever runs second finds nothing to do.
				if(htmlView==null)
				{
					htmlView=new FloatingController(getContext());
				}
				//设置页面关闭后销毁事件
				htmlView.setListener(new FloatingController.Listener()
				{
					@Override
					public final void onClosed() {
						if(htmlView!=null)
						{
							htmlView.stop();
							htmlView.destroy();
							htmlView=null;
						}
					}
				});
				
				//开始从上往下的移动动画效果
				TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, -1, TranslateAnimation.RELATIVE_TO_PARENT, 0);
				// Slides the window one full parent height down from above into place over 1 s,
				// drawn above other content.
				anim.setZAdjustment(Animation.ZORDER_TOP);
				anim.setDuration(1000);
				htmlView.getView().startAnimation(anim);
				
				//显示半透明页面
				htmlView.attach(FloatingHtmlView.this);
				//显示飘窗
				htmlView.show();
				htmlView.load(data.html);
				
				int interval=0;
				// A positive duration is in seconds and a negative one falls back to 10 s. A
				// duration of 0 leaves interval 0, so the hide is posted with no delay.
				if(data.duration>0)
				{
					//单位为秒
					interval=data.duration;
				}
				else if(data.duration<0)
				{
					//未设置，默认为10秒
					interval=10;
				}
				//开始计时，等待销毁飘窗
				postDelayed(hideRunnable, interval*1000);
			}
		}
		
	}
	
	/**
	 *销毁飘窗
	 */
	final class HideRunnable implements Runnable
	{

		@Override
		public void run() {
			// adData is cleared first, so a later ShowRunnable finds nothing to show; this runs
			// both from the timer and directly from onVisibilityChanged.
			adData=null;
			if(htmlView!=null)
			{
				htmlView.stop();
				htmlView.destroy();
				htmlView=null;
			}
			
			setVisibility(INVISIBLE);
		}
		
	}
}
