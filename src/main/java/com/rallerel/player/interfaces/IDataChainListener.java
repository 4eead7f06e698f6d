/*
 * Reports the outcome of a request chain; onFail carries the bNetAuth flag.
 */
package com.rallerel.player.interfaces;

/**
 * 面向某条接口链数据获取完毕时主要通报
 */
public interface IDataChainListener {
    void onSuccess();
    void onFail(boolean bNetAuth);
}
