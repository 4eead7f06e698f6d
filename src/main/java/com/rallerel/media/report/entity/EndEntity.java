package com.rallerel.media.report.entity;

/** End-of-play report. */
public class EndEntity {
    public String cdtp, cip, dectp, endtp, hddc, ptst;
    public CommonEntity common;
}
