/*
 * Mutable boolean shared by LibSoManager and DownloadWorker marking a download in progress; it
 * starts false.
 */
package com.rallerel.downloadsolibrary;

class StopFlag {
	private boolean flag;
	private int count = 0;

	public StopFlag() {
		flag = false;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public boolean getFlag() {
		return flag;
	}
}
