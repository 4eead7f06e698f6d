/*
 * Keeps a list of P2P download tasks, keyed by numeric video id and definition, and drives each
 * one through the shared ImgoP2pMgr singleton: create, run, pause, delete and playback hints. Most
 * public methods do nothing while the manager is disabled, so setEnabled(true) has to come first.
 * addTask must list a task before startTask or startAndGetProxyUrl can find it. Callbacks from the
 * P2P manager arrive through notifyListener, which reports statistics. For the out-of-space
 * callback it also posts a message to a Handler that holds the manager only weakly and shows a
 * toast.
 */
package com.rallerel.player.vod.p2p;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.aop.VodFlowBeforeExcuteAnnotation;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.net.p2p.P2pStaticsErrorCode;
import com.rallerel.imgo.net.p2p.P2pStaticsUtils;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.mpdt.statistics.bigdata.P2pBigDataReport;
import com.rallerel.player.R;
import com.cyvenor.downloader.p2p.IP2pMgr;
import com.cyvenor.downloader.p2p.ImgoP2pMgr;
import com.cyvenor.downloader.p2p.ImgoP2pTask;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class P2pPlayerManager {
	private static final String TAG = "p2p";
	
	// 是否启用P2P播放
	private boolean enabled;
	
	// 创	建过的P2PTask列表
	private List<ImgoP2pTask> tasks;
	
	// 回调消息处理Handler
	private Handler handler;

	// 内存不足时提示消息
	public static final int MSG_MEMORY_NOT_ENOUGH 	= 0x111;

    private P2pBigDataReport statistics;

	/**
	 * Starts disabled. ManagerHandler uses the no-argument Handler constructor, so this has to run
	 * on a thread that has a Looper.
	 */
	public P2pPlayerManager(Context mContext) {
		tasks = new ArrayList<ImgoP2pTask>();
		enabled = false;
		handler = new ManagerHandler(this);
        statistics = P2pBigDataReport.getInstance(mContext);
	}
	
	public void setEnabled(boolean b) {
		enabled = b;
	}
	
	public void pauseAllTasks() {
		if (!enabled)
			return;
		for (ImgoP2pTask task : tasks) {
			pauseP2pTask(task);
		}
	}
	
	public void deleteAllTasks() {
		if (!enabled)
			return;
		for (ImgoP2pTask task : tasks) {
			ImgoP2pMgr.getInstance().deleteTask(task);
		}
	}
	
	/**
	 * Detaches the callback listener first, so no notifications arrive while the tasks are paused,
	 * deleted and dropped.
	 */
	public void release() {
		if (!enabled)
			return;
		
		ImgoP2pMgr.getInstance().setNotifyListener(null);
		clearTasks();
	}
	
	/**
	 * Returns null when disabled, when any argument is null, when definition is negative, or when
	 * videoId does not parse as an int (for example "abc" parses to -1 and is rejected). A new
	 * task is listed only when createP2pTask returns 0.
	 */
	public synchronized ImgoP2pTask addTask(String taskUrl, String boss_id, String videoId, int definition) {
		if (!enabled)
			return null;
		
		if (taskUrl == null || boss_id == null || videoId == null || definition < 0 
				|| NumericUtil.parseInt(videoId, -1) == -1) {
			return null;
		}
		
		ImgoP2pTask task = findTask(videoId, definition);
		
		// An existing task for the same video and definition is paused, deleted in the P2P manager
		// and dropped from the list first, so the list keeps one entry per key.
		if (task != null) { 
			// 先前已经创建过，需要先取消
			LogUtil.i(TAG, "p2pTask exsit.videoID:" + task.mVideoId + ",Definition:" + task.mDefinition + " canceled.");
			removeTask(task);
		}

		// The definition is stored as a string; findTaskById parses it back to an int when
		// matching.
		task = new ImgoP2pTask(taskUrl).setKeyParams(boss_id, videoId, String.valueOf(definition));

		if(createP2pTask(task) == 0) {
			LogUtil.i(TAG, "create p2pTask.videoID:" + task.mVideoId + ",Definition:" + task.mDefinition + ",add to list.");
			tasks.add(task);
		}else{
			task = null;
		}

		return task;
	}
	
	public void cancelTask(String videoId, int definition) {
		if (!enabled) return;
		
		removeTask(findTask(videoId, definition));
	}

	/**
	 * Returns null if the task is missing, has status 0 or fails to run; otherwise returns
	 * whatever proxy URL the P2P manager gives for it.
	 */
	public String startAndGetProxyUrl(String videoId, int definition) {
		if (!enabled) return null;
		
		String proxyUrl = null;
		ImgoP2pTask p2pTask = startTask(videoId, definition);
		if (p2pTask != null) {
			proxyUrl = ImgoP2pMgr.getInstance().getProxyUrl(p2pTask);
			LogUtil.i(TAG, "startP2pTask proxyUrl:" + proxyUrl);
		}
		return proxyUrl;
	}
	
	public void setVideoDuration(ImgoP2pTask p2pTask, int duration) {
		if (!enabled) return;
		
		if (p2pTask != null) {
			ImgoP2pMgr.getInstance().SetVideoDuration(p2pTask, duration);
		}
	}
	
	public void saveAllStatus() {
		if (!enabled) return;
		
		for (ImgoP2pTask task : tasks) {
			task.saveStatus();
		}
	}
	
	/**
	 * Only tasks whose resumeStatus() returns 0 are run again; a failed run is reported inside
	 * runTask2 and the task stays in the list.
	 */
	public void resumeAllTasks() {
		if (!enabled) return;
		
		for (ImgoP2pTask task : tasks) {
			if(task.resumeStatus() == 0) {
				runTask2(task);
			}
		}
	}
	
	/**
	 * P2pInitializer.init() runs before the listener is attached to the singleton.
	 */
	public void registerNotifyListener() {
		if (!enabled) return;
		
		com.rallerel.player.vod.p2p.P2pInitializer.init();
		ImgoP2pMgr.getInstance().setNotifyListener(notifyListener);
	}
	
	/**
	 * Marks the task as playing before running it; returns null on a nonzero run code, so the
	 * caller cannot tell that failure apart from a missing task.
	 */
	public ImgoP2pTask startTask(String videoId, int definition) {
		if (!enabled) return null;
		
		ImgoP2pTask findedTask = findTask(videoId, definition);
		if (findedTask == null) return null;
		if (findedTask.getStatus() == 0) return null;
		
		ImgoP2pMgr.getInstance().setTaskPlayingStatus(findedTask, true);
		if(runTask2(findedTask) != 0) {
			LogUtil.i(TAG, "runP2pTask :" + findedTask.getStrHash());
			return null;
		}
		
		return findedTask;
	}
	
	/**
	 * Has no enabled check of its own; pauseP2pTask performs it.
	 */
	public void pauseTask2(String videoId, int definition) {
		ImgoP2pTask task = findTask(videoId, definition);
		if(task != null) {
			pauseP2pTask(task);
		}
	}
	
	private void pauseP2pTask(ImgoP2pTask p2pTask) {
		if (!enabled || p2pTask == null) return;
		// Tasks reporting status 1 are left as they are.
		if (p2pTask.getStatus() == 1) return;
		
		LogUtil.i(TAG, "pauseP2pTask definition:" + p2pTask.mDefinition);
		LogWorkFlow.i("80", TAG, "pauseP2pTask definition:" + p2pTask.mDefinition);
		ImgoP2pMgr.getInstance().setTaskPlayingStatus(p2pTask, false);
		ImgoP2pMgr.getInstance().pauseTask(p2pTask);
		LogUtil.i(TAG, "pauseP2pTask :" + p2pTask.getStrHash());
	}

	/**
	 * Pauses, then deletes in the P2P manager, then empties the local list, so nothing listed is
	 * left running or registered.
	 */
	public void clearTasks() {
		if (!enabled) return;
		
		pauseAllTasks();
		deleteAllTasks();
		tasks.clear();
	}
	
	public void setPlayingTimepoint2(ImgoP2pTask task, int timepoint, boolean bSeek) {
		if (!enabled || task == null) return;
		LogUtil.d(TAG, "setPlayingTimepoint timepoint:" + timepoint + ",bSeek:" + bSeek);
		ImgoP2pMgr.getInstance().setPlayingTimepoint(task, timepoint, bSeek);
	}
	
	@VodFlowBeforeExcuteAnnotation(bid = "01", step = "18", isPublic = true)
	private int createP2pTask(ImgoP2pTask p2pTask) {
		if (p2pTask == null) {
			LogUtil.i(TAG, "createP2pTask task null");
			return -1;
		}

		LogUtil.i(TAG, "createP2pTask definition:" + p2pTask.mDefinition);
		LogWorkFlow.i("80", TAG, "createP2pTask definition:" + p2pTask.mDefinition);
		int code = ImgoP2pMgr.getInstance().createTask(p2pTask);
		if(code != 0){
			LogUtil.i(TAG, "createP2pTask task faled");
			P2pStaticsUtils.postError(P2pStaticsErrorCode.mapToPostErrorCode(code), R.string.p2p_create_error);
		}
		return code;
	}

	/**
	 * Returns -1 for a null task, otherwise the manager's run code; any nonzero code is mapped and
	 * posted as a run error.
	 */
	private int runTask2(ImgoP2pTask p2pTask) {
		if (p2pTask == null) {
			return -1;
		}
		
		LogUtil.i(TAG, "runP2pTask definition:" + p2pTask.mDefinition);
		LogWorkFlow.i("80", TAG, "runP2pTask definition:" + p2pTask.mDefinition);
		int code = ImgoP2pMgr.getInstance().runTask(p2pTask);

		if(code != 0){
			P2pStaticsUtils.postError(P2pStaticsErrorCode.mapToPostErrorCode(code), R.string.p2p_run_error);
		}
		return code;
	}

	public ImgoP2pTask findTask(String videoId, int definition) {
		// A non-numeric id parses to -1, which findTaskById rejects, so the result is null.
		int bossId = NumericUtil.parseInt(videoId, -1);
		return findTaskById(bossId, definition);
	}
	
	public ImgoP2pTask findTaskById(int videoId, int definition) {
		// Only a positive id and a non-negative definition are searched. The first match in list
		// order is returned, and ids are compared after parsing, so a stored "007" matches 7.
		if (videoId <= 0 || definition < 0) return null;
		
		try {
			int itemId, itemDefinition;
			for (ImgoP2pTask task : tasks) {
				itemId = NumericUtil.parseInt(task.mVideoId, -1);
				itemDefinition = NumericUtil.parseInt(task.mDefinition, -1);
				if (videoId == itemId && definition == itemDefinition) {
					return task;
				}
			}
		} catch (Exception e) {
			return null;
		}

		return null;
	}
	
	/**
	 * Pauses before deleting in the P2P manager, then drops the task from the list so later
	 * lookups miss it.
	 */
	private void removeTask(ImgoP2pTask task) {
		if (task != null) {
			pauseP2pTask(task);
			ImgoP2pMgr.getInstance().deleteTask(task);
			if (tasks != null) {
				tasks.remove(task);
			}
		}
	}
	
	// 将代理地址中的ts分片地址还原为任务的原始地址
	public String toOriginTsUrl(String url, int videoId, int definition) {
		// Rewrites only URLs that contain the marker. Example: for a proxy URL whose path ends in
		// /a/b/seg1.ts, fileName is "seg1.ts", and everything before its first occurrence becomes
		// proxyHost, which is replaced by the task's host path. Parse errors are printed and the
		// URL is returned unchanged.
		if (url.indexOf("yfhttpagent") != -1 && videoId >= 0) {
			
			try {
				URL urlObject = new URL(url);
				String path = urlObject.getPath();
				if (path.endsWith(".ts")) {
					String[] array = path.split("/");
					if (array != null && array.length > 0) {
						String fileName = array[array.length - 1];
						LogUtil.d(TAG, "getOriginTsUrl fileName:" + fileName);
						String proxyHost = url.substring(0, url.indexOf(fileName));
						LogUtil.d(TAG, "getOriginTsUrl proxyHost:" + proxyHost);
						ImgoP2pTask task = findTaskById(videoId, definition);
						if (task != null) {
							String originHost = task.getHostPath();
							url = url.replace(proxyHost, originHost);
							LogUtil.d(TAG, "getOriginTsUrl originUrl:" + url);
						}
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		return url;
	}
	
	/**
	 * Converts a speed factor to a whole percentage: 1.5 becomes 150 and 1.25 becomes 125. Zero or
	 * negative factors are ignored.
	 */
	public void setPlaySpeed2(float times) {
		if (times > 0) {
			LogUtil.d(TAG, "setPlaySpeed times:" + times);
			ImgoP2pMgr.getInstance().setPlaySpeed((int)(times * 100));
		}
	}
	
	/**
	 * Id 2, logged as cache storage out of space, triggers the toast message, posts error 100017
	 * and reports an error. Id 3 posts 100016 and reports an error. Id 0 reports a finished
	 * download. Other ids are ignored.
	 */
	private IP2pMgr.OnNotifyMsgListener notifyListener = new IP2pMgr.OnNotifyMsgListener() {
		@Override
		public void onNotify(int id,int err, String msg) {
			switch (id) {
				case 2:
					if (handler != null) {
						handler.sendEmptyMessage(MSG_MEMORY_NOT_ENOUGH);
					}
					P2pStaticsUtils.postError(100017, R.string.p2p_playing_error);
					LogWorkFlow.i("80", TAG, "CALLBACK_ID_CACHESTORAGE_NOSPACE");
					statistics.reportP2pError(1);
					break;
				case 3:
					P2pStaticsUtils.postError(100016, R.string.p2p_playing_error);
					statistics.reportP2pError(1);
					LogWorkFlow.i("80", TAG, "CALLBACK_ID_URL_OUTOFDATA");
					break;
				case 0:
					statistics.reportFinishDownload(1);
					LogWorkFlow.i("80", TAG, "CALLBACK_ID_FINISH_DOWNLOAD");
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Static and holding the manager through a WeakReference, so queued messages do not keep a
	 * discarded manager alive; a message that arrives after it is collected is dropped.
	 */
	private static class ManagerHandler extends Handler {
		private WeakReference<P2pPlayerManager> managerRef;

		public ManagerHandler(P2pPlayerManager manger) {
			managerRef = new WeakReference<P2pPlayerManager>(manger);
		}
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			P2pPlayerManager manager = managerRef.get();
			if (manager == null) {
				return;
			}
			
			switch (msg.what) {
				case MSG_MEMORY_NOT_ENOUGH:
					ToastUtil.show(R.string.p2p_memory_not_enough);
					break;
				default:
					break;
			}
		}
	}
}
