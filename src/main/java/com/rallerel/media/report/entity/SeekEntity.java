package com.rallerel.media.report.entity;

/** Seek report. */
public class SeekEntity {
    public String seek_type;
    public CommonEntity common;
}
