package com.ixvonor.gamecenter.upload;

/**
 * Description:统计上传 发布/上传 数据/逻辑 接口
 */
public interface IReport {
    /**
     * Implementations perform the upload of their collected statistics.
     */
    void report();
}
