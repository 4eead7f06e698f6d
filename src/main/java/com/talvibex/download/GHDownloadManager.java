package com.talvibex.download;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * The game hall's downloads: each game package is fetched into its folder by xUtils, its record
 * (state, progress, the game it belongs to) kept in a table so that the pages find it again after a
 * restart. Pages follow the downloads through a DataWatcher, or through the RequestCallBack that
 * they give (ManagerCallBack hands every event on to it). Get it from GHDownloadService.
 */
public class GHDownloadManager {

	private static final int MAX_DOWNLOAD_THREAD = 3;

	private final List<GHDownloadInfo> downloadInfoList;
	private final Vector<DataWatcher> observers = new Vector<>();
	private final DbUtils db;
	private final HttpUtils http;

	GHDownloadManager(Context appContext) {
		DbUtils.DaoConfig config = new DbUtils.DaoConfig(appContext);
		config.setDbName("gamehall-download");
		db = DbUtils.create(config);
		http = new HttpUtils();
		http.configRequestThreadPoolSize(MAX_DOWNLOAD_THREAD);
		List<GHDownloadInfo> saved = null;
		try {
			saved = findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		downloadInfoList = saved == null ? new ArrayList<GHDownloadInfo>() : saved;
		// a download that was running when the app stopped has no request any more: it waits
		// for the user to resume it
		for (GHDownloadInfo info : downloadInfoList) {
			HttpHandler.State state = info.getState();
			if (state == HttpHandler.State.WAITING || state == HttpHandler.State.STARTED
					|| state == HttpHandler.State.LOADING) {
				info.setState(HttpHandler.State.CANCELLED);
				save(info);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private List<GHDownloadInfo> findAll() throws DbException {
		return (List<GHDownloadInfo>) db.findAll(Selector.from(GHDownloadInfo.class));
	}

	private void save(GHDownloadInfo info) {
		try {
			db.saveOrUpdate(info);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/** the live list of every download, in the order they were added */
	public List<GHDownloadInfo> getDownloadInfoList() {
		return downloadInfoList;
	}

	public void addObserver(DataWatcher watcher) {
		if (watcher != null && !observers.contains(watcher)) {
			observers.add(watcher);
		}
	}

	public void removeObserver(DataWatcher watcher) {
		observers.remove(watcher);
	}

	private void notifyObservers(GHDownloadInfo info) {
		for (DataWatcher watcher : new ArrayList<>(observers)) {
			watcher.notifyUpdate(info);
		}
	}

	/**
	 * Starts downloading a game's package from url into dirPath + fileName and records it.
	 */
	public GHDownloadInfo addNewDownloadForGame(String url, String gameId, String fileName, String dirPath,
			boolean autoResume, boolean autoRename, String gameName, long gameSize, String fakeDownload,
			String packageName, String iconUrl, long versionCode, RequestCallBack<File> callback)
			throws DbException {
		GHDownloadInfo info = new GHDownloadInfo();
		info.setDownloadUrl(url);
		info.setGameId(gameId);
		info.setFileName(fileName);
		info.setFileSavePath(new File(dirPath, fileName).getAbsolutePath());
		info.setAutoResume(autoResume);
		info.setAutoRename(autoRename);
		info.setGameName(gameName);
		info.setGameSize(gameSize);
		info.setFakeDownload(fakeDownload);
		info.setPackageName(packageName);
		info.setIconUrl(iconUrl);
		info.setVersionCode(versionCode);
		start(info, callback);
		downloadInfoList.add(info);
		db.saveBindingId(info);
		notifyObservers(info);
		return info;
	}

	private void start(GHDownloadInfo info, RequestCallBack<File> callback) {
		HttpHandler<File> handler = http.download(info.getDownloadUrl(), info.getFileSavePath(),
				info.isAutoResume(), info.isAutoRename(), new ManagerCallBack(info, callback));
		info.setHandler(handler);
		info.setState(handler.getState());
	}

	/** starts a stopped or failed download again, continuing its file */
	public void resumeDownload(GHDownloadInfo info, RequestCallBack<File> callback) throws DbException {
		if (info == null) {
			return;
		}
		HttpHandler<File> old = info.getHandler();
		if (old != null && !old.isCancelled()) {
			old.cancel();
		}
		start(info, callback);
		db.saveOrUpdate(info);
		notifyObservers(info);
	}

	/** stops a download; its record stays, so that it can be resumed */
	public void stopDownload(GHDownloadInfo info) throws DbException {
		if (info == null) {
			return;
		}
		HttpHandler<File> handler = info.getHandler();
		if (handler != null && !handler.isCancelled() && (handler.getState() == HttpHandler.State.WAITING
				|| handler.getState() == HttpHandler.State.STARTED || handler.getState() == HttpHandler.State.LOADING)) {
			// ManagerCallBack.onCancelled records the new state
			handler.cancel();
		} else if (info.getState() != HttpHandler.State.SUCCESS) {
			info.setState(HttpHandler.State.CANCELLED);
		}
		db.saveOrUpdate(info);
		notifyObservers(info);
	}

	/** stops a download and forgets it (the callers delete its file) */
	public void removeDownload(GHDownloadInfo info) throws DbException {
		if (info == null) {
			return;
		}
		HttpHandler<File> handler = info.getHandler();
		if (handler != null && !handler.isCancelled()) {
			handler.cancel();
		}
		downloadInfoList.remove(info);
		db.delete(info);
	}

	/** stops every running download and stores the states (when the service ends) */
	public void backupDownloadInfoList() {
		for (GHDownloadInfo info : new ArrayList<>(downloadInfoList)) {
			HttpHandler<File> handler = info.getHandler();
			if (handler != null) {
				if (!handler.isCancelled()) {
					handler.cancel();
				}
				if (info.getState() != HttpHandler.State.SUCCESS) {
					info.setState(HttpHandler.State.CANCELLED);
				}
			}
			save(info);
		}
	}

	/**
	 * The callback of a download's request: keeps its record up to date, tells the watchers, and
	 * hands each event on to the page's callback (the base), which also holds the user tag.
	 */
	public class ManagerCallBack extends RequestCallBack<File> {

		private final GHDownloadInfo downloadInfo;
		private RequestCallBack<File> baseCallBack;

		ManagerCallBack(GHDownloadInfo downloadInfo, RequestCallBack<File> baseCallBack) {
			this.downloadInfo = downloadInfo;
			this.baseCallBack = baseCallBack;
		}

		public RequestCallBack<File> getBaseCallBack() {
			return baseCallBack;
		}

		public void setBaseCallBack(RequestCallBack<File> baseCallBack) {
			if (baseCallBack != null && this.baseCallBack != null && baseCallBack.getUserTag() == null) {
				baseCallBack.setUserTag(this.baseCallBack.getUserTag());
			}
			this.baseCallBack = baseCallBack;
		}

		@Override
		public Object getUserTag() {
			return baseCallBack != null ? baseCallBack.getUserTag() : super.getUserTag();
		}

		@Override
		public void setUserTag(Object userTag) {
			if (baseCallBack != null) {
				baseCallBack.setUserTag(userTag);
			} else {
				super.setUserTag(userTag);
			}
		}

		private void update(HttpHandler.State state) {
			downloadInfo.setState(state);
			save(downloadInfo);
			notifyObservers(downloadInfo);
		}

		@Override
		public void onStart() {
			update(HttpHandler.State.STARTED);
			if (baseCallBack != null) {
				baseCallBack.onStart();
			}
		}

		@Override
		public void onLoading(long total, long current, boolean isUploading) {
			if (total > 0) {
				downloadInfo.setFileLength(total);
			}
			downloadInfo.setProgress(current);
			update(HttpHandler.State.LOADING);
			if (baseCallBack != null) {
				baseCallBack.onLoading(total, current, isUploading);
			}
		}

		@Override
		public void onSuccess(ResponseInfo<File> responseInfo) {
			File file = responseInfo.result;
			if (file != null) {
				downloadInfo.setProgress(file.length());
				downloadInfo.setFileLength(file.length());
			}
			update(HttpHandler.State.SUCCESS);
			if (baseCallBack != null) {
				baseCallBack.onSuccess(responseInfo);
			}
		}

		@Override
		public void onFailure(HttpException error, String msg) {
			update(HttpHandler.State.FAILURE);
			if (baseCallBack != null) {
				baseCallBack.onFailure(error, msg);
			}
		}

		@Override
		public void onCancelled() {
			update(HttpHandler.State.CANCELLED);
			if (baseCallBack != null) {
				baseCallBack.onCancelled();
			}
		}
	}
}
