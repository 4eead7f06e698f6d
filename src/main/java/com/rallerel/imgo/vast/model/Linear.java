/*
 * Holds one linear ad: its duration, media files, companion resources, impression, error, tracking
 * and progress URL lists, and the started, autoPlay and muted flags. Two cursors walk the media
 * files and the companions. The current methods pick the first item when no cursor is set, and the
 * next methods move one step on, giving null past the end. reset clears both cursors and started.
 */
package com.rallerel.imgo.vast.model;

import java.util.List;

/**
 * vast linear模型
 */
public class Linear {
    
	private int duration;

	private List<MediaFile> mediaFiles;
	/**
	 * Cursor into mediaFiles, null until a file is chosen. setMediaFiles does not clear it, so a
	 * cursor left from an old list matches nothing and nextMediaFile returns null until reset.
	 */
	private MediaFile currentMediaFile;
	
	private List<StaticResource> companions;
	
	private List<String> impressionUrls;
	private StaticResource currentCompanion;
	
	private List<String> errorUrls;
	private List<String> trackingUrls;
	private List<String> progressUrls;
	
	private boolean started = false;
	
	private boolean autoPlay = false;
	
	private boolean muted = false;

	public List<MediaFile> getMediaFiles() {
		return mediaFiles;
	}
	
	/**
	 * With no cursor, this picks and returns the first file; otherwise it finds the cursor and
	 * moves to the next one. For files [A, B, C] it returns A, then B, then C, then null, and the
	 * cursor stays on C, so currentMediaFile still gives C.
	 */
	public MediaFile nextMediaFile(){
		if (mediaFiles == null || mediaFiles.size() == 0) {
			return null;
		}
		
		if (currentMediaFile != null) {
			// MediaFile does not override equals, so this matches the very same object in the
			// list, and the first match sets the position.
			for (int ix = 0; ix < mediaFiles.size(); ix++) {
				if (mediaFiles.get(ix).equals(currentMediaFile)) {
					if (ix != (mediaFiles.size() - 1)) {
						currentMediaFile = mediaFiles.get(ix + 1);
						return currentMediaFile;
					} else {
						return null; //已经是最后一个，则返回null;
					}
				}
			}
			// 当前文件不在列表中
			return null;
		} else {
			currentMediaFile = mediaFiles.get(0);
		}
		
		return currentMediaFile;
	}
	
	/**
	 * Never advances: it only fills an empty cursor with the first file.
	 */
	public MediaFile currentMediaFile() {
		if (mediaFiles == null || mediaFiles.size() == 0) {
			return null;
		}
		if (currentMediaFile == null) {
			currentMediaFile = mediaFiles.get(0);
		}
		return currentMediaFile;
	}
	
	/**
	 * Works like nextMediaFile, but over companions and with its own cursor.
	 */
	public StaticResource nextCompanion(){
		if (companions == null || companions.size() == 0) {
			return null;
		}
		
		if (currentCompanion != null) {
			for (int ix = 0; ix < companions.size(); ix++) {
				if (companions.get(ix).equals(currentCompanion)) {
					if (ix != (companions.size() - 1)) {
						currentCompanion = companions.get(ix + 1);
						return currentCompanion;
					} else {
						return null; //已经是最后一个，则返回null;
					}
				}
			}
			// 当前伴随资源不在列表中
			return null;
		} else {
			currentCompanion = companions.get(0);
		}
		
		return currentCompanion;
	}
	
	public StaticResource currentCompanion() {
		if (companions == null || companions.size() == 0) {
			return null;
		}
		if (currentCompanion == null) {
			currentCompanion = companions.get(0);
		}
		return currentCompanion;
	}
	
	/**
	 * Restarts the companion sequence from the first item, while the media file cursor and started
	 * stay as they are.
	 */
	public void resetCurrentCompanion() {
		currentCompanion = null;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setMediaFiles(List<MediaFile> mediaFiles) {
		this.mediaFiles = mediaFiles;
	}
	
	public boolean isStarted() {
		return started;
	}

	public void setStarted(boolean started) {
		this.started = started;
	}

	public List<String> getImpressionUrls() {
		return impressionUrls;
	}

	public void setImpressionUrls(List<String> impressionUrls) {
		this.impressionUrls = impressionUrls;
	}

	public void setCompanions(List<StaticResource> companions) {
		this.companions = companions;
	}

	public List<String> getErrorUrls() {
		return errorUrls;
	}

	public void setErrorUrls(List<String> errorUrls) {
		this.errorUrls = errorUrls;
	}

	public List<String> getTrackingUrls() {
		return trackingUrls;
	}

	public void setTrackingUrls(List<String> trackingUrls) {
		this.trackingUrls = trackingUrls;
	}

	public List<String> getProgressUrls() {
		return progressUrls;
	}

	public void setProgressUrls(List<String> progressUrls) {
		this.progressUrls = progressUrls;
	}

	public boolean isAutoPlay() {
		return autoPlay;
	}

	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public boolean isMuted() {
		return muted;
	}

	public void setMuted(boolean muted) {
		this.muted = muted;
	}
	
	/**
	 * 重置
	 */
	public void reset() {
		currentMediaFile = null;
		currentCompanion = null;
		started = false;
	}

	
}
