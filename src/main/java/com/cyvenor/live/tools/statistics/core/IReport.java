/*
 * Contract for sending one set of report parameters.
 */
package com.cyvenor.live.tools.statistics.core;

/**
 * 定义上报接口
 */
public interface IReport {
    void report(IParams params);
}
