package com.rallerel.media.report.entity;

/** Play heartbeat report. */
public class HeartBeatEntity {
    public String current_position, duration;
    public CommonEntity common;
}
