/*
 * Sends a free-flow guide event as a GET request. It starts from FreeGuideData's request
 * parameters, puts in the eight given fields and drops six named keys. It then passes the result
 * to the inherited reporter's getByParams with a fixed audit URL.
 */
package com.rallerel.mpdt.statistics.free;

import android.content.Context;

import com.rallerel.imgo.net.RequestParams;
import com.rallerel.mpdt.data.FreeGuideData;
import com.rallerel.mpdt.statistics.BaseDataEvent;

public class FreeGuideEvent extends BaseDataEvent{

    public static FreeGuideEvent createEvent(Context context) {
        return new FreeGuideEvent(context);
    }

    private FreeGuideEvent(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Freeflow引导
     * @param pix
     * @param unid
     * @param ptype
     * @param dmtype
     * @param dname
     * @param uname
     * @param act
     * @param pagename
     */
    public void sendData(String pix, String unid, int ptype, String dmtype,String dname,String uname,String act,String pagename) {
    	FreeGuideData freeGuideData = new FreeGuideData();
    	RequestParams reqParams =freeGuideData.getRequestParams();
    	reqParams.put("pix", pix);
    	reqParams.put("unid",unid);
    	// ptype is the only integer field; the others are passed as strings.
    	reqParams.put("ptype", ptype);
    	reqParams.put("dmtype", dmtype);
    	reqParams.put("dname", dname);
    	reqParams.put("uname", uname);
    	reqParams.put("act", act);
    	reqParams.put("pagename", pagename);
    	// These six keys are removed so the request does not carry them, whatever FreeGuideData
    	// placed there.
    	reqParams.remove("net");
    	reqParams.remove("mf");
    	reqParams.remove("mod");
    	reqParams.remove("sver");
    	reqParams.remove("gps");
    	reqParams.remove("ch");
    	
    	mReporter.getByParams("http://audit.stats.example/audit_vip_bhv.html", reqParams);
    }
}
