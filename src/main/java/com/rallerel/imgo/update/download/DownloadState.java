/*
 * Download states with fixed integer codes, which are stored as the state column in the database.
 * valueOf and toInt convert between a state and its code.
 */
package com.rallerel.imgo.update.download;

public enum DownloadState {
	IDLE(0), DOWNLOADING(1), WAITTING(2), PAUSE(3), ERROR(4), FINISH(5);

	private int value = 0;

	private DownloadState(int typeValue) {
		this.value = typeValue;
	}

	/**
	 * Codes outside 0 to 5, such as 7, return null.
	 */
	public static DownloadState valueOf(int value) {
		switch (value) {
		case 0:
			return IDLE;
		case 1:
			return DOWNLOADING;
		case 2:
			return WAITTING;
		case 3:
			return PAUSE;
		case 4:
			return ERROR;
		case 5:
			return FINISH;
		default:
			return null;
		}
	}
	
	/**
	 * Returns the fixed code, for example 4 for ERROR.
	 */
	public static int toInt(DownloadState eType) {
		return eType.value;
	}
}
