package com.talvibex.download;

import com.lidroid.xutils.http.HttpHandler;

import java.io.File;

/**
 * One game download: a row of the download table that GHDownloadManager keeps (through DbUtils),
 * with the handler of its running request, which is not stored.
 */
public class GHDownloadInfo {

	private long id;
	/** HttpHandler.State's value */
	private int state;
	private String downloadUrl;
	/** "?id=" + the game's id, or the id alone, as the caller gave it */
	private String gameId;
	private String fileName;
	private String fileSavePath;
	private long progress;
	private long fileLength;
	private boolean autoResume;
	private boolean autoRename;
	private String gameName;
	private long gameSize;
	private String fakeDownload;
	private String packageName;
	private String iconUrl;
	private long versionCode;
	private transient HttpHandler<File> handler;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public HttpHandler.State getState() {
		return HttpHandler.State.valueOf(state);
	}

	public void setState(HttpHandler.State state) {
		this.state = state == null ? 0 : state.value();
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public String getGameId() {
		return gameId;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileSavePath() {
		return fileSavePath;
	}

	public void setFileSavePath(String fileSavePath) {
		this.fileSavePath = fileSavePath;
	}

	public long getProgress() {
		return progress;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	public long getFileLength() {
		return fileLength;
	}

	public void setFileLength(long fileLength) {
		this.fileLength = fileLength;
	}

	public boolean isAutoResume() {
		return autoResume;
	}

	public void setAutoResume(boolean autoResume) {
		this.autoResume = autoResume;
	}

	public boolean isAutoRename() {
		return autoRename;
	}

	public void setAutoRename(boolean autoRename) {
		this.autoRename = autoRename;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public long getGameSize() {
		return gameSize;
	}

	public void setGameSize(long gameSize) {
		this.gameSize = gameSize;
	}

	public String getFakeDownload() {
		return fakeDownload;
	}

	public void setFakeDownload(String fakeDownload) {
		this.fakeDownload = fakeDownload;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public long getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(long versionCode) {
		this.versionCode = versionCode;
	}

	public HttpHandler<File> getHandler() {
		return handler;
	}

	public void setHandler(HttpHandler<File> handler) {
		this.handler = handler;
	}
}
