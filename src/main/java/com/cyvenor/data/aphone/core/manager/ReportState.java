package com.cyvenor.data.aphone.core.manager;

/**
 * Whether reporting is stopped (then the network receiver sends only the kept event tables).
 */
public class ReportState {

    public static volatile boolean stopped;
}
