package com.rallerel.media.report.entity;

/** Player page-view report: the common fields only. */
public class PVEntity {

    public CommonEntity common;
}
