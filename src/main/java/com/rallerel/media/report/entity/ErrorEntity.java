package com.rallerel.media.report.entity;

/** Play error report. */
public class ErrorEntity {
    public String cdtp, cip, dectp, et, exr, hddc, ptst, sc;
    public CommonEntity common;
}
