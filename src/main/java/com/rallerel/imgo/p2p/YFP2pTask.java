/*
 * Holds one Yfnet task's URLs, referer, ad flag and status. It also holds the 40-byte hash buffer
 * that YFP2pMgr.createTask passes to Yfnet and then turns into the task's string ID. The manager
 * reads and sets status and string ID through the accessors.
 */
package com.rallerel.imgo.p2p;

public class YFP2pTask {
	private final static String HUNAN_REF = "rallerel.com";
	private final static String NORMAL_REF = "";

	/**
	 * STATUS_NONE and STATUS_DELETE share -1, which equals YFP2pMgr.STATUS_ERROR; the manager
	 * treats -1 as "create allowed, other calls ignored".
	 */
	public final static int STATUS_NONE = -1;
	public final static int STATUS_RUNNING = 0;
	public final static int STATUS_PAUSE = 1;
	public final static int STATUS_DELETE = -1;

	/**
	 * Size of mHash; the manager's new String(mHash) covers all 40 bytes.
	 */
	private final int MAX_SIZE = 40;
	public byte[] mHash = null;

	public String mOrgUrl = null;
	public String mKeyUrl = null;
	public String mReferer = null;

	private boolean mIsAd = false;

	private int mStatus = STATUS_NONE;

	// 任务对应唯一的字符串ID
	private String mStrHash = null;

	public YFP2pTask(String orgUrl, String keyUrl,boolean isAd) {
		mOrgUrl = orgUrl;
		mKeyUrl = keyUrl;
		mReferer = HUNAN_REF;
		mHash = new byte[MAX_SIZE];
		mIsAd = isAd;
	}

	public boolean isAd() {
		return mIsAd;
	}


	public int getStatus() {
		return mStatus;
	}

	public void setStatus(int status) {
		mStatus = status;
	}

	public String getStrHash() {
		return mStrHash;
	}

	public void setStrHash(String hash) {
		mStrHash = hash;
	}



	public final static class DownloadTask extends YFP2pTask {
		public String mDownPath = null;
		public DownloadTask(String orgUrl, String keyUrl,boolean isAd,String mDownLoadPath) {
			super(orgUrl, keyUrl,isAd);
			mDownPath = mDownLoadPath;
			// Replaces the HUNAN_REF referer set by the superclass constructor with the empty
			// NORMAL_REF.
			mReferer = NORMAL_REF;
		}
	}
}
