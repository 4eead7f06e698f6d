/*
 * Puts a user id, channel and two extension fields into a PayData, serializes it to JSON and posts
 * it through the inherited reporter to the report URL.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;

import com.rallerel.mpdt.data.PayData;
import com.rallerel.mpdt.statistics.BaseDataEvent;
import com.cyvenor.json.JsonUtil;

public class PayEvent extends BaseDataEvent {
	
    public static PayEvent createEvent(Context context) {
        return new PayEvent(context);
    }

    private PayEvent(Context context) {
        super(context);
        this.context = context;
    }

    public void sendData(String uuid, String vid, String cid, String hdflag,boolean isVip) {	
    	PayData payData = new PayData();
    	// vid goes into the ch field, cid into ext1 and hdflag into ext2.
    	payData.setUuid(uuid);
    	payData.setCh(vid);
    	payData.setExt1(cid);
    	payData.setExt2(hdflag);

    	
    	mReporter.postRawData(getReportUrl(), JsonUtil.toJson(payData, PayData.class));
    }
}
