/*
 * Reports a share in two steps, with shared preferences carrying data between them, since each
 * createEvent returns a new instance. sendPreData stores cid, hdflag and clid and posts a report
 * tagged ext4 "1". sendSuccessData reads those values back, posts with ext4 "2", then blanks the
 * keys. Calling success without a prior pre-report sends empty ext1–ext3.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;

import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.mpdt.data.ShareData;
import com.rallerel.mpdt.statistics.BaseDataEvent;
import com.cyvenor.json.JsonUtil;

public class ShareEvent extends BaseDataEvent{
	
	/**
	 * Preference keys for the pending share; the EXT4 key is only ever cleared by this class.
	 */
	public static final String PREF_SHARE_KEY_EXT1 = "share_key_ext1";
	public static final String PREF_SHARE_KEY_EXT2 = "share_key_ext2";
	public static final String PREF_SHARE_KEY_EXT3 = "share_key_ext3";
	public static final String PREF_SHARE_KEY_EXT4 = "share_key_ext4";
    public static ShareEvent createEvent(Context context) {
        return new ShareEvent(context);
    }

    private ShareEvent(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 成功：分享
     * @param uuid
     * @param vid
     */
    public void sendSuccessData(String uuid, String vid) {
    	ShareData shareData = new ShareData();
        shareData.setUuid(uuid);
        shareData.setCh(vid);
        // Each lookup defaults to "" when sendPreData has not stored a value.
        shareData.setExt1(PreferencesUtil.getString(PREF_SHARE_KEY_EXT1,""));
        shareData.setExt2(PreferencesUtil.getString(PREF_SHARE_KEY_EXT2,""));
        shareData.setExt3(PreferencesUtil.getString(PREF_SHARE_KEY_EXT3,""));
        shareData.setExt4("2");
        
    	mReporter.postRawData(getReportUrl(), JsonUtil.toJson(shareData, ShareData.class));
    	
        // Cleared after posting, so a second success report without a new pre-report carries blank
        // fields.
        clearSearchPref();
    }
    
    /**
     * The share screens' form: the user, the channel and whether P2P is on (the share report
     * carries no P2P field, so that flag goes nowhere).
     */
    public void sendSuccessData(String uuid, String ch, boolean isP2p) {
        sendSuccessData(uuid, ch);
    }

    /**
     * 前置数据：分享
     * @param uuid
     * @param vid
     */
    public void sendPreData(String uuid, String vid, String cid, String hdflag,String clid, boolean isVip) {
    	// Saved before posting so a later sendSuccessData can send the same context.
    	PreferencesUtil.putString(PREF_SHARE_KEY_EXT1,cid);
    	PreferencesUtil.putString(PREF_SHARE_KEY_EXT2,hdflag);
    	PreferencesUtil.putString(PREF_SHARE_KEY_EXT3,clid);
    	
    	ShareData shareData = new ShareData();
    	shareData.setUuid(uuid);
    	shareData.setCh(vid);
    	shareData.setExt1(cid);
    	shareData.setExt2(hdflag);
    	shareData.setExt3(clid);
    	shareData.setExt4("1");
    	
    	mReporter.postRawData(getReportUrl(), JsonUtil.toJson(shareData, ShareData.class));
    }
    
    private void clearSearchPref() {
    	PreferencesUtil.putString(PREF_SHARE_KEY_EXT1,"");
    	PreferencesUtil.putString(PREF_SHARE_KEY_EXT2,"");
    	PreferencesUtil.putString(PREF_SHARE_KEY_EXT3,"");
    	PreferencesUtil.putString(PREF_SHARE_KEY_EXT4,"");
    }
}
