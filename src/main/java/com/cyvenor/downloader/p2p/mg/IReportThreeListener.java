package com.cyvenor.downloader.p2p.mg;

/**
 * Whether the engine's CDN report of a task (the "three" report) went out.
 */
public interface IReportThreeListener {

    void onReportThreeSuccess(int taskID);

    void onReportThreeFailed(int taskID, int reason);
}
