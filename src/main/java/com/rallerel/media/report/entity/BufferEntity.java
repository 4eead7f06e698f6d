package com.rallerel.media.report.entity;

/** Buffering report. */
public class BufferEntity {
    public String buffer_kind, buffer_type;
    public CommonEntity common;
}
