package com.rallerel.imgo.vo;

/**
 * A storage volume that downloads can go to: its path, whether it can be removed (an SD card),
 * the name the settings show, and its sizes in bytes and as text.
 */
public class StorageDeviceInfo {

	public String path;
	public boolean removeable;
	public String displayName;
	public long totalSize;
	public long availableSize;
	public String formatTotalSize;
	public String formatAvailableSize;
}
