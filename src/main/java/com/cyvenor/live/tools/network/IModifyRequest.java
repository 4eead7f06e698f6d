package com.cyvenor.live.tools.network;

/**
 * HTTP 请求修改接口
 */

public interface IModifyRequest {
    /**
     * url修改
     * @param originalScheme   原始的scheme
     * @param originalHost     原始的host
     * @param originalFilePath 原始的文件路径
     * @param httpMethod       请求方式 POST GET
     * @return 长度为3时用于替换请求URL；null表示不替换
     */
    public String[] modify(String originalScheme, String originalHost, String originalFilePath, HttpMethod httpMethod);

    /**
     * 请求失败后判断是否重试
     *
     * @param originalFilePath 原始的文件路径
     * @return true:表示要重试；false表示不重试；
     */
    public boolean modifyIndex(String originalFilePath);
}
