/*
 * Wraps a native download and P2P engine: Java calls go straight to native methods, while events
 * coming back arrive as an id plus up to five objects at pushCallerMessage, are posted onto a
 * Handler and are dispatched to listeners on that Handler's looper. The single shared instance
 * holds one download listener and one report listener; P2P proxy reports are parsed into key-value
 * maps and sent to BigDataAgent instead. initHandler must run before any event is pushed, and init
 * both starts the native side and forwards user data to it.
 */
package com.cyvenor.downloader.p2p;

import android.os.Handler;
import android.os.Looper;

import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.data.aphone.agent.BigDataAgent;
import com.cyvenor.downloader.p2p.mg.IP2PListener;
import com.cyvenor.downloader.p2p.mg.IReportThreeListener;
import com.cyvenor.downloader.p2p.mg.MGTaskInfo;
import com.cyvenor.downloader.p2p.mg.Utils;
import com.cyvenor.irouting.NetworkAwareResolver;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DownloadFacade {

	private static final String TAG = "DownloadSDK";

	private static final int MSG_DOWNLOAD_INFO = 0x0B;
	private static final int MSG_ONLINE_PLAY = 0x02;
	private static final int MSG_OFFLINE_DOWNLOAD_FINISHED = 0x64;
	private static final int MSG_OFFLINE_DOWNLOAD_ERROR = 0x65;
	private static final int MSG_OFFLINE_PLAY_ERROR = 0x69;
	private static final int MSG_REPORT_P2P_PROXY = 0xc8;
	private static final int MSG_REPORT_THREE_SUCCESS = 0xc9;
	private static final int MSG_REP0RT_THREE_FAILED = 0xca;
	private static final int MSG_PARSE_M3U8_ERROR = 0xcb;

	private IP2PListener mDownloadListener;
	private IReportThreeListener mReportListener;

	private Handler mMsgHandler;
	private static DownloadFacade mInstance = null;

	private DownloadFacade() {

	}

	/**
	 * Lazily creates the one instance under the class lock, so concurrent first calls get the same
	 * object.
	 */
	public static synchronized DownloadFacade instance() {
		if (null == mInstance) {
			mInstance = new DownloadFacade();
		}
		return mInstance;
	}

	public synchronized void setDownloadListener(IP2PListener listener) {
		mDownloadListener = listener;
	}

	public synchronized void setReportDownloadListener(IReportThreeListener rtListener) {
		mReportListener = rtListener;
	}

	/**
	 * Native init runs before user data is pushed; the returned code is the native one and says
	 * nothing about whether user data was accepted.
	 */
	public int init(String appKey, String sid, String pid, Map<String, Object> baseParams){
		int result = initNative(appKey, sid, pid);
		setUserData(baseParams);
		return result;
	}

	public void initHandler (final Looper looper) {
		// Only the first looper is kept; later calls with another looper are ignored, so callbacks
		// stay on the thread chosen first.
		if(null == mMsgHandler) {
			mMsgHandler = new Handler(looper);
		}
	}

	/**
	 * mMsgHandler is used without a check, so initHandler must have run; arguments are captured
	 * and dispatch happens later on the handler's looper, not on the calling thread.
	 */
	private synchronized void pushMessage(final int what, final Object arg1,
			final Object arg2, final Object arg3, final Object arg4, final Object arg5) {
		mMsgHandler.post(new Runnable() {
			@Override
			public void run() {
				dispatchCallerMessage(what, arg1, arg2, arg3, arg4, arg5);
			}
		});
	}

	private void dispatchCallerMessage(int what, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
		// Any exception from a cast or a listener call is caught and logged below, so one bad
		// message never stops later messages on the looper.
		try {
			String message;
			switch (what) {
			case MSG_OFFLINE_DOWNLOAD_FINISHED:
				LogUtil.i(TAG, "Dispatch callback: offline download finish, taskID: " + arg1);
				if(null != mDownloadListener) mDownloadListener.onOfflineDownloadFinish((Integer)arg1);
				break;

			case MSG_DOWNLOAD_INFO:
				message = Utils.byteArrayToString((byte[])arg2);
				LogUtil.i(TAG,  "Dispatch callback: download info: " + message);
				// Progress carries only the task id and the decoded info text; the three numeric
				// arguments are always 0.
				mDownloadListener.onOfflineDownloadProgress((Integer)arg1, 0, 0, 0, message);
				break;

			case MSG_OFFLINE_DOWNLOAD_ERROR:
				LogUtil.i(TAG, "Dispatch callback: offline download taskID: " + arg1 + ", errorCode: " + arg2);
				if(null != mDownloadListener) mDownloadListener.onOfflineDownloadError((Integer)arg1, (Integer)arg2);
				break;

			case MSG_OFFLINE_PLAY_ERROR:
				LogUtil.i(TAG, "Dispatch callback: offline play error, taskID: " + arg1);
				if(null != mDownloadListener) mDownloadListener.onOfflinePlayError((Integer)arg1);
				break;

			case MSG_ONLINE_PLAY:
				LogUtil.i(TAG,  "Dispatch callback: online play, taskID: " + arg1);
				if(null != mDownloadListener) mDownloadListener.onOnlinePlayError((Integer)arg1, (Integer)arg2);
				break;

			case MSG_REP0RT_THREE_FAILED:
				LogUtil.i(TAG, "Dispatch callback: report three failed, taskID: " + (Integer)arg1 + ", errorCode: " + (Integer)arg2);
				mReportListener.onReportThreeFailed((Integer)arg1, (Integer)arg2);
				break;

			case MSG_REPORT_THREE_SUCCESS:
				LogUtil.i(TAG, "Dispatch callback: report three success, taskID: " + (Integer)arg1);
				mReportListener.onReportThreeSuccess((Integer)arg1);
				break;

			case MSG_REPORT_P2P_PROXY:
				message = Utils.byteArrayToString((byte[])arg2);
				LogUtil.i(TAG, "Dispatch callback: report info: " + message);
				Map<String, String> stats = new HashMap<String, String>();
				// Parses a query-style string, splitting each pair at its first '=': "a=1&b=x=y&c"
				// gives {a=1, b=x=y}, and c, lacking '=', is dropped; a repeated key keeps its
				// last value.
				String[] keyValue = message.split("&");
				for(int i = 0; i < keyValue.length; i++) {
					String param = keyValue[i];
					if(param.contains("=")) stats.put(
							param.substring(0, param.indexOf("=")),
							param.substring(param.indexOf("=") + 1, param.length()));
				}
				// The event name depends on whether dlRs appears anywhere in the raw text, keys
				// and values alike.
				if (message.contains("dlRs")) {
					BigDataAgent.getInstance()
							.getReporter(true)
							.onEvent("event_hls_dlrs_new",
									stats, null);
				} else {
					BigDataAgent.getInstance()
							.getReporter(true)
							.onEvent("event_hls_dlproc_new",
									stats, null);
				}
				break;
			case MSG_PARSE_M3U8_ERROR:
				LogUtil.i(TAG, "Dispatch callback: parse m3u8 error, taskID: " + (Integer)arg1 + ", errorCode: " + (Integer)arg2);
				// An m3u8 parse error goes through the same onReportThreeFailed callback as a
				// report failure, with the task id and error code.
				mReportListener.onReportThreeFailed((Integer)arg1, (Integer)arg2);
				break;
			}
		} catch (Throwable t) {
			LogUtil.i(TAG, t.toString());
		}
	}

	/**
	 * Null maps, empty maps, null entries and null values are skipped, and a failure on one entry
	 * is printed while the loop goes on with the next.
	 */
	public void setUserData(Map<String, Object> UserDatas) {

		if (UserDatas == null || UserDatas.size() == 0) {
			return;
		}
		try {
			Iterator<Map.Entry<String, Object>> it = UserDatas.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, Object> entry = it.next();
				if (entry == null) {
					continue;
				}
				try {
					Object value = entry.getValue();
					if (value== null) {
						continue;
					}
					// The class must match exactly, so Short, Boolean and other types are ignored;
					// a Long is narrowed by intValue before the -1 check, so 4294967295L becomes
					// -1 and is skipped while 4294967296L is sent as 0.
					if ((value.getClass() == Integer.class) || (value.getClass() == Long.class))
					{
						// a value of -1 is skipped
						if(((Number) value).intValue() != -1) {
							setUserDataInt(entry.getKey(), ((Number) value).intValue());
						}
					}
					else if(value.getClass() == String.class) {
						setUserDataString(entry.getKey(), (String) entry.getValue());
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	private void printTag(String tag, int priority, int tid, String format, String value) {
		Utils.printTag(tag, tid, format, value);
	}

	/**
	 * Static entry that routes an event through the shared instance onto its handler; what selects
	 * a case in dispatchCallerMessage, which fixes how each arg is read.
	 */
	private static void pushCallerMessage(int what, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
		DownloadFacade.instance().pushMessage(what, arg1, arg2, arg3, arg4, arg5);
	}

	private static void addDomain(String domain)
	{
		NetworkAwareResolver.addDomain(domain);
	}

	private native int initNative(String appKey, String sid, String pid);
	public native int createTask(int user, int udpOn, String url, String file,
			String dir, String fid, String fuid, int length, int segLength);
	public native void setPlayingPos(int tid, int pen);
	public native void setPlayTime(int tid, int played, int buffered);
	public native int pauseTask(int tid);
	public native int runTask(int tid);
	public native int stopTask(int tid);
	public native byte[] getTaskInfoByJson(int tid);
	public native MGTaskInfo getTaskInfoByStruct(int tid);
	public native byte[] buildURL(int tid);
	public native int getErrorCode(int tid);
	public native byte[] getOfflineM3U8Path(int tid);
	public native int deleteOfflineCache(String appKey, String sid);
	public native int deleteOfflineCacheAll();
	public native void setServerConfig(String serverConfig);
	public native byte[] getVersion();
	public native void deinit();
	public native void setUserDataInt(String param, int value);
	public native void setUserDataString(String param, String value);
	public native void pushEvent(int eventID);

}
