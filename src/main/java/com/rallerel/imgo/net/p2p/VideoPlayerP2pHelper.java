/*
 * Wraps the shared P2P download manager (engine instance 0) so one video player can route its ad
 * and main-video downloads through it, and does nothing while the engine flag is off. The main
 * video task is created once per play with a byte offset taken from the saved playback percentage.
 * It starts at once only after the ad queue has finished; otherwise a completion notice for the
 * last ad starts it. Completion notices from the manager start each queued ad after the one before
 * it. Error notices post statistics, and one case shows a toast through a handler. Callers must
 * call setYFEngineEnable(true) and initP2p() before the manager's notifications reach this helper.
 */
package com.rallerel.imgo.net.p2p;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.rallerel.common.breakpoint.BreakPointDao;
import com.rallerel.common.utils.PlayerUtil;
import com.rallerel.imgo.activity.R;
import com.cyvenor.downloader.p2p.IP2pMgr;
import com.cyvenor.downloader.p2p.ImgoP2pMgr;
import com.cyvenor.downloader.p2p.ImgoP2pTask;
import com.cyvenor.downloader.p2p.ImgoTaskInfo;
import com.rallerel.imgo.statistics.AppEventUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UmengEventUtil;
import com.rallerel.imgo.vast.model.VASTAd;
import com.rallerel.imgo.vast.model.VASTMediaFile;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayerP2pHelper {
	private static final String TAG = "VideoPlayerP2pHelper";
	private Context mContext;
	private AppEventUtil mAppEventReport;
	/**
	 * Ordered ad queue: index i+1 is created and run only when completion of index i is reported;
	 * null after resetAllTasks.
	 */
	private List<ImgoP2pTask> mP2pAdTaskList = null;
	private ImgoP2pTask mP2pVideoTask = null;

	private List<Integer> mAdTaskSaveStatus = null;
	/**
	 * -1 means no video status is saved; restart resets it to -1 after use.
	 */
	private int mVideoTaskSaveStatus = -1;
	
	private boolean mYFEngineEnable = false;
	
	private Handler mHandler = new InternalHandler(this);

	/**
	 * Set only when the last ad in the queue reports completion; createP2pVideoTask runs the new
	 * video task immediately only when this is true, and resetAllTasks clears it.
	 */
	private boolean mAllAdFinished = false;

	public static final int MSG_P2P_CACHE_NOSPACE = 0x111;

	/**
	 * Holds the helper weakly so queued messages do not keep it reachable; messages run on the
	 * Looper of the thread that constructed the helper.
	 */
	private static class InternalHandler extends Handler {
		private WeakReference<VideoPlayerP2pHelper> refHelper;

		public InternalHandler(VideoPlayerP2pHelper helper) {
			refHelper = new WeakReference<VideoPlayerP2pHelper>(helper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The helper may already have been collected when a queued message arrives, so the
			// message is dropped.
			VideoPlayerP2pHelper helper = refHelper.get();
			if (helper == null)
				return;
			switch (msg.what) {
			case MSG_P2P_CACHE_NOSPACE:
				ToastUtil.showToastShort(R.string.p2p_memory_not_enough);
				break;
			default:
				break;
			}
		}
	}

	public VideoPlayerP2pHelper(Context context) {
		this.mContext = context;

	    mAppEventReport = new AppEventUtil();
	}
	
	public void setYFEngineEnable(boolean enable) {
		mYFEngineEnable = enable;
	}
	
	public void pauseAllTasks() {
		
		if(mYFEngineEnable) {
			pauseVideoTask();
			pauseAdTasks();
		}
	}
	
	/**
	 * The listener is detached before the reset so no completion notice can restart a task while
	 * the references are being cleared.
	 */
	public void recycle() {
		
		if(mYFEngineEnable) {
			ImgoP2pMgr.getInstance(0).setNotifyListener(null);
			resetAllTasks();
		}
	}
	
	private IP2pMgr.OnNotifyMsgListener mP2pNotify = new IP2pMgr.OnNotifyMsgListener() {

		@Override
		public void onNotify(int infoCode, int infoCodeMsg, String strTaskHash) {
			switch (infoCode) {
			// Code 0 drives the ad sequence first and is counted as a video success only if the
			// hash matches the current video task.
			case 0: {
				dealTaskFinishDownload(strTaskHash);
				if (isVideoTask(strTaskHash)) {
					UmengEventUtil.p2pSucess(mContext);					
					mAppEventReport.p2pSucess(1);
				}
			}
				break;
			case 2: {
				// The toast goes through mHandler instead of being shown here, so it is displayed
				// on the handler's thread.
				if (mHandler != null) {
					mHandler.sendEmptyMessage(MSG_P2P_CACHE_NOSPACE);
				}
				P2pStaticsUtils.postError(100017, R.string.p2p_playing_error);
				if (isVideoTask(strTaskHash)) {
					UmengEventUtil.p2pError(mContext);					
					mAppEventReport.p2pError(1);
				}
			}
				break;
			case 3:
				P2pStaticsUtils.postError(100016, R.string.p2p_playing_error);
				if (isVideoTask(strTaskHash)) {
					UmengEventUtil.p2pError(mContext);
					mAppEventReport.p2pError(1);
				}
				break;
			default: {
				
			}
				break;
			}
		}
	};

	public synchronized void createP2pAdTasks(List<VASTAd> adlist) {
	}

	public boolean isVideoTaskExist() {
		if (mYFEngineEnable && mP2pVideoTask != null && mP2pVideoTask.getStatus() != -1 && mP2pVideoTask.getStatus() != -1) {
			return true;
		} else {
			LogUtil.d(TAG, "");
			return false;
		}
	}

	public synchronized void createP2pVideoTask(String videoGcid, String isOtherCdn, int vid, int startPos) {
		if(!mYFEngineEnable) {
			return;
		}
		
		if (videoGcid == null || isOtherCdn == null) {
			return;
		}

		//mYFEngine创建下载任务
		cancelVideoTask();
		UmengEventUtil.p2pStart(mContext);
		mAppEventReport.p2pStart(1);
		mP2pVideoTask = new ImgoP2pTask(videoGcid, false).setKeyParams(isOtherCdn, String.valueOf(vid), String.valueOf(startPos));
		createTask(mP2pVideoTask);
		
		float offsetPer = 0.0f;

		//获取当前播放百分比
		String strVid = String.valueOf(vid);
		if (strVid != null) {
			BreakPointDao breakDb = PlayerUtil.initBreakPointDao(mContext);
			offsetPer = PlayerUtil.findVideoPlayingPercentage(breakDb, strVid);
			breakDb.close();
		}
		
		//增加字节偏移
		long byteOffset = getByteOffset(mP2pVideoTask, offsetPer);
		ImgoP2pMgr.getInstance(0).SetPlayingPos(mP2pVideoTask, byteOffset);	
		
		// If ads are still pending, the task stays created but idle until dealTaskFinishDownload
		// reaches the last ad.
		if (mAllAdFinished) {
			runTask(mP2pVideoTask);
		}
	}

	public void cancelVideoTask() {
		if (mP2pVideoTask != null) {
			pauseVideoTask();
			mP2pVideoTask = null;
		}
	}

	/**
	 * Returns the manager's proxy URL for the video task, or the unchanged path when the engine is
	 * off, an argument is null, no task or hash exists, or the manager gives no proxy.
	 */
	public String preparePlayVideo(String path, String isOtherCdn, int vid, int startPos) {
		if(!mYFEngineEnable) {
			return path;
		}
		
		if (path == null || isOtherCdn == null) {
			return path;
		}
		
		pauseAdTasks();
		// An existing task is reused, so a second call for the same play does not reset its byte
		// offset.
		if(mP2pVideoTask == null) {
			createP2pVideoTask(path, isOtherCdn, vid, startPos);
		}
		runVideoTask();
		if(mP2pVideoTask == null || mP2pVideoTask.getStrHash() == null) {
			return path;
		}
			
		String proxyUrl = ImgoP2pMgr.getInstance(0).getProxyUrl(mP2pVideoTask);
		if (proxyUrl != null) {
			path = proxyUrl;
		}
		
		return path;
	}

	public String preparePlayAd(String path) {
		
		if(!mYFEngineEnable) {
			return path;
		}
		
		return path;
	}

	/**
	 * Unlike preparePlayVideo, this always replaces the task, applies no breakpoint offset and
	 * runs the task regardless of mAllAdFinished.
	 */
	public String prepareChangeDefinitionPlay(String path, String isothercdn, String vid, String startpoint) {
		if(!mYFEngineEnable) {
			return path;
		}
		
		//停止广告任务
		pauseAdTasks();
		cancelVideoTask();
		
		mP2pVideoTask = new ImgoP2pTask(path, false).setKeyParams(isothercdn, vid, startpoint);
		createTask(mP2pVideoTask);
		runTask(mP2pVideoTask);
		
		if(mP2pVideoTask == null || mP2pVideoTask.getStrHash() == null) {
			return path;
		}
		
		String proxyUrl  = ImgoP2pMgr.getInstance(0).getProxyUrl(mP2pVideoTask);
		if(proxyUrl != null) {
			path = proxyUrl;
		}	
		
		//设置播放状态(换清晰度时需要主动设置)
		if (mP2pVideoTask != null) {
			ImgoP2pMgr.getInstance(0).SetTaskPlayingStatus(mP2pVideoTask, true);
		}
		
		return path;
	}
	
	public void setVideoDuration(int duration) {
		
		if(!mYFEngineEnable) {
			return;
		}
		
		if (mP2pVideoTask != null) {
			ImgoP2pMgr.getInstance(0).SetVideoDuration(mP2pVideoTask, duration);
		}
	}

	/**
	 * Must be called before restart; restart consumes and clears the snapshot taken here.
	 */
	public void saveTasksStatus() {
		if(!mYFEngineEnable) {
			return;
		}
		
		if (mP2pAdTaskList != null) {
			mAdTaskSaveStatus = new ArrayList<Integer>();
			for (ImgoP2pTask task : mP2pAdTaskList) {
				mAdTaskSaveStatus.add(task.getStatus());
			}
		}

		if (mP2pVideoTask != null) {
			mVideoTaskSaveStatus = mP2pVideoTask.getStatus();
		}
	}

	public void restart() {
		if(!mYFEngineEnable) {
			return;
		} 
		
		if (mAdTaskSaveStatus != null && mP2pAdTaskList != null) {
			int status = 0;
			// Only tasks whose saved status was 0 are run again; status 0 is also the value
			// runVideoTask treats as needing no run.
			for (int i = 0; i < mAdTaskSaveStatus.size(); i++) {
				status = mAdTaskSaveStatus.get(i);
				if (status == 0 && i <= mP2pAdTaskList.size()) {
					runTask(mP2pAdTaskList.get(i));
				}
			}
			mAdTaskSaveStatus.clear();
			mAdTaskSaveStatus = null;
		}

		if (mP2pVideoTask != null) {
			// The video task is run again only if its saved status was 0, and the snapshot resets
			// to -1 in every case.
			if (mVideoTaskSaveStatus == 0) {
				runTask(mP2pVideoTask);
			}
			mVideoTaskSaveStatus = -1;
		}
	}

	public void checkNetStatus() {
		
		if(!mYFEngineEnable) {
			return;
		}
		
		P2pMgrHelper.checkWifiStatus();
	}

	public void initP2p() {
		if(!mYFEngineEnable) {
			return;
		}
		
		P2pMgrHelper.checkWifiStatus();
		ImgoP2pMgr.getInstance(0).setNotifyListener(mP2pNotify);
	}

	private void createAdTask(List<VASTAd> adlist) {
		
		if (adlist == null) {
			return;
		}
		if(mP2pAdTaskList == null) {
			return;
		}

		String adUrl = null;
		ImgoP2pTask task = null;
		for (VASTAd ad : adlist) {
			List<VASTMediaFile> mediaFiles = ad.getMediaFiles();
			if (mediaFiles != null) {
				for (VASTMediaFile mediaFile : mediaFiles) {
					adUrl = mediaFile.getValue();

					task = new ImgoP2pTask(adUrl, true);
					mP2pAdTaskList.add(task);

					LogUtil.d(TAG, "add Ad Task :" + task.getStrHash());

				}
			}
		}
		
		if (mP2pAdTaskList.size() > 0) {
			ImgoP2pTask firstTask = mP2pAdTaskList.get(0);

			createTask(firstTask);
			runTask(firstTask);
			
			LogUtil.d(TAG, "Run Ad firstTask :" + firstTask.getStrHash());
		}
	}

	public void runVideoTask() {
		if(!mYFEngineEnable) {
			return;
		}
		
		// A task whose status is already 0 is skipped, so repeated calls do not run it twice.
		if (mP2pVideoTask != null && mP2pVideoTask.getStatus() != 0) {
			
			ImgoP2pMgr.getInstance(0).SetTaskPlayingStatus(mP2pVideoTask, true);
			
			runTask(mP2pVideoTask);
			
			LogUtil.d(TAG, "runVideoTask :" + mP2pVideoTask.getStrHash());
			
		}
	}

	public void pauseVideoTask() {
		if(!mYFEngineEnable) {
			return;
		}
		
		// A task whose status is already 1 is skipped; the playing flag is cleared before the
		// pause.
		if (mP2pVideoTask != null && mP2pVideoTask.getStatus() != 1) {
			
			ImgoP2pMgr.getInstance(0).SetTaskPlayingStatus(mP2pVideoTask, false);
			ImgoP2pMgr.getInstance(0).pauseTask(mP2pVideoTask);
			
			LogUtil.d(TAG, "pauseVideoTask :" + mP2pVideoTask.getStrHash());
		}
	}

	public void resetAllTasks() {
		if(!mYFEngineEnable) {
			return;
		}
		
		// Tasks are paused before their references are dropped, because nothing here can reach
		// them afterwards.
		pauseAllTasks();

		if (isSSWW(0))//删除任务
			ImgoP2pMgr.getInstance(0).deleteTask(mP2pVideoTask);

		if (mP2pAdTaskList != null) {
			mP2pAdTaskList.clear();
			mP2pAdTaskList = null;
		}
		mP2pVideoTask = null;
		
		// Clearing this makes the next video task wait for a new ad queue to finish.
		mAllAdFinished = false;
	}

	public void pauseAdTasks() {
		if(!mYFEngineEnable) {
			return;
		}
		
		if (mP2pAdTaskList != null) {
			for (ImgoP2pTask task : mP2pAdTaskList) {
				// Only ad tasks whose status is not 1 are paused.
				if (task.getStatus() != 1) {
					ImgoP2pMgr.getInstance(0).pauseTask(task);
					
					LogUtil.d(TAG, "pauseAdTasks :" + task.getStrHash());					
				}
			}
		}
	}
	
	public void setPlayingTimepoint(int seconds, boolean isPlayingStatus) {
		if(!mYFEngineEnable) {
			return;
		}
		
		if (mP2pVideoTask != null) {
			ImgoP2pMgr.getInstance(0).setPlayingTimepoint(mP2pVideoTask, seconds, isPlayingStatus);
		}
	}

	// ---------------------------private----------------------

	private void dealTaskFinishDownload(String strTaskHash) {
		
		// Without an ad queue, completion notices (including the video's own) change no sequencing
		// here.
		if(mP2pAdTaskList == null || mP2pAdTaskList.size() < 1) {
			return;
		}
		
		// A null or empty hash runs every ad task in the queue at once.
		if (strTaskHash == null || strTaskHash.isEmpty()) {
			if (mP2pAdTaskList != null) {
				for (ImgoP2pTask task : mP2pAdTaskList) {
					runTask(task);
				}
			}
			return;
		}

		// Hashes are matched case-insensitively. With three ads, completion of index 1 starts
		// index 2, and completion of index 2 sets mAllAdFinished and runs the video.
		for (int i = 0; i < mP2pAdTaskList.size(); i++) {
			String curTaskHash = mP2pAdTaskList.get(i).getStrHash();
			if (curTaskHash != null && strTaskHash.equalsIgnoreCase(curTaskHash)) {

				if (i >= mP2pAdTaskList.size() - 1) {

					mAllAdFinished = true;

					// 广告任务已经全部下载完毕，启动视频任务
					if (mP2pVideoTask != null) {
						runVideoTask();
					}

					return;
				} else {

					ImgoP2pTask nextAdTask = mP2pAdTaskList.get(i + 1);
					if (nextAdTask != null ) {
						// The next ad is created and run only while its status is -1; otherwise
						// the loop goes on without starting anything.
						if(nextAdTask.getStatus() == -1) {
							createTask(nextAdTask);
							runTask(nextAdTask);
							
							LogUtil.d(TAG, "Run Ad nextAdTask :" + nextAdTask.getStrHash());

							return;
						}
					}
				}
			}
		}

	}

	/**
	 * Returns 0 when the task is null or the manager has no info for it; otherwise it rounds
	 * filelen times the rate to the nearest byte.
	 */
	private long getByteOffset(ImgoP2pTask task, float offsetRate) {
		long byteOffset = 0;
		ImgoTaskInfo info = null;
		if (task != null) {
			info = ImgoP2pMgr.getInstance(0).getTaskInfo(task);
			if (info != null) {
				byteOffset = Math.round((double) info.filelen * offsetRate);
			}
		}

		return byteOffset;
	}

	/**
	 * Returns the manager's result unchanged; a nonzero result posts a mapped error code, with an
	 * ad-specific message for ad tasks.
	 */
	private int createTask(ImgoP2pTask taskType) {
		int res = ImgoP2pMgr.getInstance(0).createTask(taskType);
		if (res != 0) {
			int error = R.string.p2p_create_error;
			if (taskType.isAd()) {
				error = R.string.p2p_ad_create_error;
			}
			P2pStaticsUtils.postError(P2pStaticsErrorCode.mapToPostErrorCode(res), error);
		}
		return res;
	}

	private int runTask(ImgoP2pTask taskType) {
		int res = ImgoP2pMgr.getInstance(0).runTask(taskType);
		if (res != 0) {
			int error = R.string.p2p_run_error;
			if (taskType.isAd()) {
				error = R.string.p2p_ad_run_error;
			}
			P2pStaticsUtils.postError(P2pStaticsErrorCode.mapToPostErrorCode(res), error);
		}
		return res;
	}

	/**
	 * Compares hashes case-insensitively and returns false when either the task or the hash is
	 * null.
	 */
	private boolean isVideoTask(String taskHash) {
		boolean isVideo = false;
		if (mP2pVideoTask != null && taskHash != null && taskHash.equalsIgnoreCase(mP2pVideoTask.getStrHash())) {
			isVideo = true;
		}
		return isVideo;
	}

	private boolean isSSWW(int flag) {
		if (flag == 1) {
			return true;
		} else {
			return false;
		}
	}
}
