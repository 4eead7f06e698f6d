/*
 * Adapts BaseRequestListener's four-argument failure callback to a three-argument onFailure,
 * dropping errno, so subclasses handle only status, message and error.
 */
package com.rallerel.mpdt.statistics.bigdata;

/**
 * Statistics Report 请求回调接口
 *
 */
public abstract class StatisticsRequestListener extends BaseRequestListener {

    public abstract void onFailure(int status, String message, Throwable error);

    @Override
    public void onFailure(int statusCode, int errno, String msg, Throwable error) {

        onFailure(statusCode, msg, error);

    }
}
