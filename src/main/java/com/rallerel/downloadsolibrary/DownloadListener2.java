package com.rallerel.downloadsolibrary;

/**
 * 下载进度监听器
 * 
 */
public interface DownloadListener2 {

	/**
	 * 开始下载任务
	 */
	public void onStartDownload();

	/**
	 * 下载进度更新
	 */
	public void onProgressUpdate(int nowPercent);

	/**
	 * 下载出错
	 */
	public void onDownloadFailed(String code, String text, Exception exception);

	/**
	 * 下载完成
	 */
	public void onDownloadComplete();
}
