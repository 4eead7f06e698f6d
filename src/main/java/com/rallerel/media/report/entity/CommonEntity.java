package com.rallerel.media.report.entity;

import java.util.Map;

/** The fields that every player report carries: device, app, session and source. */
public class CommonEntity {
    public String abt, appgn, aver, chash, dnst, drmdi, drmt, dsc, fstime, has_ad, imp4d, iskid, logver, mf, mod, mpx, net, p2ps, prottp, proxy, prst, psdkv, psuuid, ptp, rdtp, renvtp, reschg, retry, s2, s3, sctp, snum1, suuid, sver, time, url, vid, vtp;
    public Map<String, String> exCommonFields;
    public final ServiceEntity service = new ServiceEntity();
}
