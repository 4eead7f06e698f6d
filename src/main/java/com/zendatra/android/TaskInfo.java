/*
 * Plain mutable holder for one task's hash, status, file path and sizes, speeds, peer count, and
 * P2P and CDN byte counters.
 */
package com.zendatra.android;

public class TaskInfo
{
	public byte[] hash;
	public byte status;
	public String filepath;
	public long filelen;
	public long downloadlen;
	public int downloadspeed;
	public int uploadspeed;
	public int sdkVersion;
	public int numPeers;
	public long p2pDownloadBytes;
	public long p2pUploadBytes;
	public long cdnDownloadBytes;

	// Constructor
	public TaskInfo ()
	{
		// filepath is not set here and stays null.
		hash = new byte[41]; // hash.length =20*2+1
		status = 0;
		filelen = 0;
		downloadlen = 0;
		downloadspeed = 0;
		uploadspeed = 0;
		numPeers = 0;
		sdkVersion = 0;
		p2pDownloadBytes = 0;
		p2pUploadBytes = 0;
		cdnDownloadBytes = 0;
	}
}
