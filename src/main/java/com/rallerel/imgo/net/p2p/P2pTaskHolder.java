package com.rallerel.imgo.net.p2p;

import android.content.Context;
import android.os.Handler;

import com.rallerel.common.breakpoint.BreakPointDao;
import com.rallerel.common.player.PlayerUtil;
import com.rallerel.imgo.p2p.YFP2pMgr;
import com.rallerel.imgo.p2p.YFP2pTask;
import com.rallerel.imgo.p2p.utils.YFTaskUtils;
import com.rallerel.imgo.p2p.utils.YFUrlUtils;
import com.rallerel.imgo.util.Logger;
import com.rallerel.imgo.vast.model.Linear;
import com.rallerel.imgo.vast.model.MediaFile;
import com.zendatra.android.TaskInfo;

import java.util.ArrayList;
import java.util.List;

public class P2pTaskHolder {
	public void release() {
		if (enabled) {
			// Detaches the listener set in onStart before the tasks are paused and dropped.
			YFP2pMgr.getInstance().setNotifyListener(null);
			reset();
		}
	}

	public void resumeVideoTask() {
		// Status 0 is skipped; any other value, including -1, is marked as playing and run.
		if (enabled && videoTask != null && (videoTask.getStatus() != 0)) {
			YFP2pMgr.getInstance().SetTaskPlayingStatus(videoTask, true);
			YFP2pMgr.getInstance().runTask(videoTask);
			Logger.logDebug("VideoPlayerP2pHelper", "runVideoTask :" + videoTask.getStrHash());
		}
	}

	public void restoreTaskStatus() {
		if (enabled) {
			if (savedStatuses != null && adTasks != null) {
				// Statuses are matched by index; the size check covers an ad list that has shrunk
				// since the save.
				for (int i = 0; i < savedStatuses.size(); i++) {
					int status = savedStatuses.get(i);
					if (status == 0 && i < adTasks.size()) {
						YFP2pMgr.getInstance().runTask(adTasks.get(i));
					}
				}
				savedStatuses.clear();
				savedStatuses = null;
			}
			if (videoTask != null) {
				if (savedVideoStatus == 0) {
					YFP2pMgr.getInstance().runTask(videoTask);
				}
				// -1 marks that no status is saved, so a second restore does not run the video
				// again.
				savedVideoStatus = -1;
			}
		}
	}

	public void reset() {
		if (enabled) {
			// Tasks are paused before their references are dropped.
			pauseAll();
			if (adTasks != null) {
				adTasks.clear();
				adTasks = null;
			}
			videoTask = null;
			// A new ad list must finish again before the video task runs on its own.
			adsFinished = false;
		}
	}

	public void saveTaskStatus() {
		if (enabled) {
			if (adTasks != null) {
				// One entry per ad task in list order, read back by index in restoreTaskStatus.
				savedStatuses = new ArrayList<Integer>();
				for (YFP2pTask task : adTasks) {
					savedStatuses.add(task.getStatus());
				}
			}
			if (videoTask != null) {
				savedVideoStatus = videoTask.getStatus();
			}
		}
	}

	public String resolveLocalUrl(String url, String fixedUrl, String uid) {
		if (url != null && fixedUrl != null && enabled) {
			// m3u8 URLs are returned unchanged.
			if (!YFUrlUtils.isM3u8(url)) {
				// Ad downloads are paused in favour of the video task, which is created only if
				// none exists yet.
				pauseAdTasks();
				if (videoTask == null) {
					startVideoTask(url, fixedUrl, uid);
				}
				resumeVideoTask();
				if (videoTask != null && videoTask.getStrHash() != null) {
					// Falls back to the original url when the task has no hash or getLocalUrl
					// returns null.
					String localUrl = YFUrlUtils.getLocalUrl(url,
							"127.0.0.1",
							YFP2pMgr.getInstance().getHttpport() + "",
							videoTask.getStrHash());
					if (localUrl != null)
						url = localUrl;
				}
			}
		}
		return url;
	}

	public void pauseAll() {
		if (enabled) {
			pauseVideoTask();
			pauseAdTasks();
		}
	}

	public void pauseAdTasks() {
		if (enabled) {
			if (adTasks != null) {
				for (YFP2pTask task : adTasks) {
					// Tasks at status 1 are left as they are.
					if (task.getStatus() != 1) {
						YFP2pMgr.getInstance().pauseTask(task);
						Logger.logDebug("VideoPlayerP2pHelper",
								"pauseAdTasks :" + task.getStrHash());
					}
				}
			}
		}
	}

	public void pauseVideoTask() {
		if (enabled && videoTask != null) {
			if (videoTask.getStatus() != 1) {
				// Clears the playing flag before pausing, the reverse of resumeVideoTask.
				YFP2pMgr.getInstance().SetTaskPlayingStatus(videoTask, false);
				YFP2pMgr.getInstance().pauseTask(videoTask);
				Logger.logDebug("VideoPlayerP2pHelper",
						"pauseVideoTask :" + videoTask.getStrHash());
			}
		}
	}

	public void onStop() {
		if (enabled) {
			P2pManager.updateUploadByNetwork();
		}
	}

	public void onStart() {
		if (enabled) {
			P2pManager.updateUploadByNetwork();
			// Registers the listener that release clears.
			YFP2pMgr.getInstance().setNotifyListener(notifyListener);
		}
	}

	public P2pTaskHolder(Context context) {
		this.context = context;
	}

	public void setEnabled(boolean enable) {
		this.enabled = enable;
	}

	public void setAdList(List<Linear> tempList) {
		// A null list keeps the current ads.
		if (enabled && tempList != null) {
			if (adTasks != null) {
				pauseAdTasks();
				adTasks.clear();
				adTasks = null;
			}
			// Reset so the video task waits for the new ads to finish.
			adsFinished = false;
			adTasks = new ArrayList<YFP2pTask>();
			addAdTasks(tempList);
		}
	}

	private void addAdTasks(List<Linear> tempList) {
		if (tempList == null || adTasks == null)
			return;
		// One task per media file across all Linear entries, flattened in playlist order; for
		// example, two linears with two files each give four tasks at indexes 0 to 3.
		for (Linear linear : tempList) {
			List<MediaFile> mediaList = linear.getMediaFiles();
			if (mediaList != null) {
				for (MediaFile mediaFile : mediaList) {
					String temp = mediaFile.getValue();
					YFP2pTask task = new YFP2pTask(temp, temp, true);
					adTasks.add(task);
					Logger.logDebug("VideoPlayerP2pHelper", "add Ad Task :" + task.getStrHash());
				}
			}
		}
		// Only the first task is created and run here; later ones are created when runNextAdTask
		// or getAdLocalUrl reaches them.
		if (adTasks.size() > 0) {
			YFP2pTask firstTask = adTasks.get(0);
			YFP2pMgr.getInstance().createTask(firstTask);
			YFP2pMgr.getInstance().runTask(firstTask);
			Logger.logDebug("VideoPlayerP2pHelper", "Run Ad firstTask :" + firstTask.getStrHash());
		}
	}

	/**
	 * After the last ad finishes, adsFinished is set and the video resumes. Only a next task with
	 * status -1 is created. A null or empty hash runs all ad tasks.
	 */
	void runNextAdTask(String hash) {// hash == null--> startAll, else start next task
		if (hash == null || hash.length() == 0) {// download all ads
			// runTask is called here without a prior createTask.
			for (YFP2pTask task : adTasks) {
				YFP2pMgr.getInstance().runTask(task);
			}
		} else {
			for (int i = 0; i < adTasks.size(); i++) {
				String curHash = adTasks.get(i).getStrHash();
				// Hashes are compared case-insensitively.
				if (curHash != null && hash.equalsIgnoreCase(curHash)) {
					// The hash of the last ad ends the ad phase.
					if (i >= adTasks.size() - 1) {
						adsFinished = true;
						if (videoTask != null)
							resumeVideoTask();
						return;
					} else {
						YFP2pTask nextTask = adTasks.get(i + 1);
						int status = nextTask.getStatus();
						// For a next task in any other status, nothing is started.
						if (status == -1) {
							YFP2pMgr.getInstance().createTask(nextTask);
							YFP2pMgr.getInstance().runTask(nextTask);
							Logger.logDebug("VideoPlayerP2pHelper",
									"Run Ad nextAdTask :" + nextTask.getStrHash());
							return;
						}
					}
				}
			}
		}
	}

	/**
	 * Replaces any existing video task, pausing the old one first.
	 */
	public synchronized void startVideoTask(String tempUrl,
	                                        String fixTemp, String uid) {
		if (enabled) {
			if (tempUrl != null && fixTemp != null) {
				if (!YFUrlUtils.isM3u8(tempUrl)) {
					if (videoTask != null) {
						pauseVideoTask();
						videoTask = null;
					}
					String fixUrl = YFUrlUtils.getMangoFixedUrl(tempUrl, fixTemp);
					videoTask = new YFP2pTask(tempUrl, fixUrl, false);
					YFP2pMgr.getInstance().createTask(videoTask);
					float currentPoint = 0;
					// Without a uid, the playing position stays at 0.
					if (uid != null) {
						BreakPointDao dao = PlayerUtil.createDao(context);
						currentPoint = PlayerUtil.getProgress(dao, uid);
						// The DAO is closed right after the read.
						dao.close();
					}
					long playedSize = calcPlayedBytes(videoTask, currentPoint);
					YFP2pMgr.getInstance().SetPlayingPos(videoTask, playedSize);
					// Before the ads finish, the task is only created and positioned;
					// runNextAdTask or resumeVideoTask starts it later.
					if (adsFinished) {
						YFP2pMgr.getInstance().runTask(videoTask);
					}
				}
			}
		}
	}

	/**
	 * Registered in onStart and removed in release.
	 */
	private YFP2pMgr.OnNotifyMsgListener notifyListener = new P2pNotifyListener(this);

	public void setVideoDuration(int duration) {
		if (enabled && videoTask != null) {
			YFP2pMgr.getInstance().SetVideoDuration(videoTask, duration);
		}
	}

	public String getAdLocalUrl(String url) {
		if (enabled) {
			// The url is looked up among the ad tasks; an unknown url gets a standalone task that
			// is not added to adTasks.
			YFP2pTask task = YFTaskUtils.findTask(url, adTasks);
			if (task == null) {
				task = new YFP2pTask(url, url, true);
			}
			// A task at status -1 is created and run before its local URL is built.
			if (task.getStatus() == -1) {
				YFP2pMgr.getInstance().createTask(task);
				YFP2pMgr.getInstance().runTask(task);
			}
			if (task != null && task.getStrHash() != null) {
				url = YFUrlUtils.getLocalUrl(url, "127.0.0.1",
						"" + YFP2pMgr.getInstance().getHttpport(),
						task.getStrHash());
			}
		}
		return url;
	}

	private long calcPlayedBytes(YFP2pTask task, float currentPoint) {
		long playedSize = 0;
		if (task != null) {
			TaskInfo info = YFP2pMgr.getInstance().getTaskInfo(task);
			if (info != null) {
				// Position in bytes as file length times the saved point; for example, filelen
				// 1,000,000 and point 0.25 give 250,000. It stays 0 when the engine returns no
				// info.
				playedSize = Math.round((double) info.filelen * currentPoint);
			}
		}
		return playedSize;
	}

	private Context context;
	List<YFP2pTask> adTasks = null;
	private YFP2pTask videoTask = null;
	private List<Integer> savedStatuses = null;
	/**
	 * -1 means no saved value.
	 */
	private int savedVideoStatus = -1;
	private boolean enabled = false;

	Handler handler = new WeakMessageHandler(this);
	/**
	 * Decides whether startVideoTask runs the video at once.
	 */
	private boolean adsFinished = false;

}
