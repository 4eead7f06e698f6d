/*
 * Contract for balance queries and consume requests, both reporting through IMoneyCallBack.
 */
package com.cyvenor.live.mglive.money;

public interface IMoneyOperation {

    /**
     * 查询余额
     */
    void query(IMoneyCallBack callBack);

    /**
     * 消费接口
     * @param channelType 消费类型，回调时原样传回
     */
    void consume(int channelType, ConsumeParams params, IMoneyCallBack callBack);

}
