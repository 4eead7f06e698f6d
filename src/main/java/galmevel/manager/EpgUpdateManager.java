/*
 * Keeps a cached EPG JSON object refreshed by a repeating alarm. Each alarm broadcast reaches
 * DispatcherRecever, which posts message 1 to the handler. Message 1 throttles the request and
 * starts a background fetch through ToastUtil, and the fetch posts message 2 when it finishes.
 * Message 2 walks the pending and observer lists and clears the pending one. updating, stopped and
 * lastUpdateTime are shared between the handler and the fetch thread.
 */
package galmevel.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import galmevel.MediaPlay.GalmevelEnvironment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.NetworkManager;
import unnamed.ToastUtil;

/**
 * EPG更新管理器，用来分发全局的EPG更新事件
 */
public final class EpgUpdateManager {
	/**
	 * Five minutes in milliseconds; requests closer than half of refreshInterval to the last fetch
	 * are dropped.
	 */
	public static final int EPG_AUTO_REFRESH_INTERVAL = 300000;
	/** 记录上次更新时间 */
	public long lastUpdateTime;
	/** 缓存的EPG数据 */
	public JSONObject epgData;
	/** 观察者对象列表 */
	public ArrayList observers;
	/**
	 * 等待EPG数据的对象列表，更新完成后清空
	 */
	ArrayList pendingObjects;
	public long pendingDelay = 0;
	boolean updating;
	private AlarmManager alarmManager;
	private PendingIntent refreshIntent;
	int refreshInterval = EPG_AUTO_REFRESH_INTERVAL;
	public boolean stopped;
	public Context context;
	int epgVersion;
	public NetworkManager networkManager;
	public DispatcherRecever receiver;
	/**
	 * Built with the no-argument Handler constructor, so messages run on the looper of the thread
	 * that creates the manager.
	 */
	public Handler handler = new Handler() {
		@Override
		public final void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// lastUpdateTime starts at 0, so the first request passes; with the default
				// interval, a request less than 150000 ms after the last fetch start is ignored.
				if ((System.currentTimeMillis() - lastUpdateTime) < (refreshInterval / 2)) {
					Log.w("EpgUpdateManager", "epg update too often ,maybe something is wrong. This update request will be ignore.");
					break;
				}
				long delay = pendingDelay > 0 ? pendingDelay : 0;
				// Collapses any queued duplicate refresh requests into this one.
				removeMessages(1);
				if (!stopped) {
					if (!updating) {
						updating = true;
						if (networkManager == null) {
							networkManager = GalmevelEnvironment.getChannelManager();
							if (networkManager == null) {
								Log.w("EpgUpdateManager", "missing network manager ");
								updating = false;
								break;
							}
						}
						new Thread(new Runnable() {
							@Override
							public final void run() {
								long lastTime = lastUpdateTime;
								// Set when the fetch begins, not when it ends, so the throttle
								// counts from the start of the previous fetch.
								lastUpdateTime = System.currentTimeMillis();

								epgData = ToastUtil.fetchEpg(epgVersion, epgData, networkManager);
								updating = false;
								if (!stopped)
									handler.sendEmptyMessage(2);
							}
						}).start();
					}
					break;
				}
				Log.w("EpgUpdateManager", "epg update is stopped.");
				break;
			case 2:
				// 仅遍历列表，未向对象分发数据
				if (pendingObjects != null) {
					for (int i = 0; i < pendingObjects.size(); i++) {
						pendingObjects.get(i);
						new WeakReference(epgData);
					}
					pendingObjects.clear();
				}
				if (observers != null) {
					for (int i = 0; i < observers.size(); i++) {
						observers.get(i);
						new WeakReference(epgData);
					}
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	public EpgUpdateManager(Context context) {
		if (context != null) {
			this.context = context;
			epgVersion = ToastUtil.getEpgVersion();
			receiver = new DispatcherRecever();
			context.registerReceiver(receiver, new IntentFilter("refreshEpgObj"));
			// With a context the manager starts stopped, and message 1 only logs until stopped is
			// set to false.
			stopped = true;
		}
	}

	public final void scheduleRefresh(boolean enabled) {
		if (enabled) {
			// context stays null when the manager was built with null, and this call then throws.
			alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent("refreshEpgObj") {

			};
			// The kept refreshIntent is what the disable branch cancels; disabling before any
			// enable does nothing.
			refreshIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
			// An RTC alarm, which does not wake the device. It first fires now and then repeats
			// every refreshInterval ms. Each firing reaches DispatcherRecever as a "refreshEpgObj"
			// broadcast.
			alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), refreshInterval, refreshIntent);
		} else if ((alarmManager != null) && (refreshIntent != null))
			alarmManager.cancel(refreshIntent);
	}

	public class DispatcherRecever extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			handler.sendEmptyMessage(1);
		}
	}

	public static abstract class Listener {

	}
}
