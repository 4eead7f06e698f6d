package com.rallerel.mpdt.data;

import android.content.Context;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.util.GuidUtil;

import java.util.UUID;

/**
 * One push-id (cid) report: what the user did (app start, sign-in, sign-out, push switched), who
 * and which device, with the push switch and whether P2P is on. Sent as JSON.
 */
public class CidReportData {

    public String action;
    public String uuid;
    public String cid;
    /** The app's push switch: "1" on, "0" off. */
    public String switchapp;
    public String ch;
    /** "1" when P2P is on. */
    public String isp2p;
    public String seqid = UUID.randomUUID().toString();
    public String type = "aphone";
    public long time = System.currentTimeMillis() / 1000;
    public String guid;
    public String mod = AppBaseInfoUtil.getModel();
    public String mf = AppBaseInfoUtil.getMf();
    public String os = "aphone-" + AppBaseInfoUtil.getOsVersion();
    public String app = AppBaseInfoUtil.getVersionName();

    public CidReportData(Context context, String action, String uuid, String cid, String switchapp, String ch, boolean isP2P) {
        this.action = action;
        this.uuid = uuid == null || uuid.isEmpty() ? "0" : uuid;
        this.cid = cid;
        this.switchapp = switchapp;
        this.ch = ch;
        this.isp2p = isP2P ? "1" : "0";
        this.guid = context == null ? null : GuidUtil.getGuid(context);
    }
}
