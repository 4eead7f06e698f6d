package com.rallerel.media.report.entity;

/** First-frame (VV) report: decoder, server address and the times to the first frame. */
public class VVEntity {
    public String cdtp, cip, dectp, dlpt, hddc, ltst, mp, netd, t1, t2, t3, t4, t5, t6, vvbt, vvs, vvt;
    public CommonEntity common;
}
