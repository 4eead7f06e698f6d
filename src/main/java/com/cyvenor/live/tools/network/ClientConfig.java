/*
 * Holds the HTTP client settings that HttpTaskManager hands to the client at init: cache name and
 * size, connect, read and write timeouts, default headers and parameters, the process hooks, a
 * certificate file name and a request modifier. Instances are made through Builder, whose setters
 * only record values; build() copies them into a new ClientConfig, passing the maps and hooks by
 * reference. After building, only the default-parameter map still changes, through
 * updateDefaultParam.
 */
package com.cyvenor.live.tools.network;

import java.util.HashMap;
import java.util.Map;

/**
 * 客户端http 配置信息
 */
public class ClientConfig {


    final String mCacheFileName; // 缓存文件名
    final long mMaxSize; // 最大缓存大小
    final int mConnectTime; // 连接超时
    /**
     * These initial values are always overwritten by the constructor, so the effective defaults
     * are the Builder's.
     */
    int mReadTimeOut = 10; // 读取超时
    int mWriteTimeOut = 10; // 写入超时
    /**
     * Package-private so the network package reads them directly; each stays null unless it was
     * set on the Builder.
     */
    Map<String, String> mDefaultHeaders;
    Map<String, String> mDefaultMapParams;
    INetwokProccess mNetwokProccess;
    String mSSLPathName;
    IModifyRequest mModifyRequest;

    ClientConfig(String cacheFileName, long maxSize, int connectTime,
                 int readTimeOut, int writeTimeOut) {
        mCacheFileName = cacheFileName;
        mMaxSize = maxSize;
        mConnectTime = connectTime;
        mReadTimeOut = readTimeOut;
        mWriteTimeOut = writeTimeOut;
    }

    /**
     * 构建网络框架配置对象
     */
    public static class Builder {

        private String mCacheFileName; // 缓存文件名
        /**
         * Defaults used when a setter is not called: 20 * 1024 * 1024 = 20971520 for the cache
         * size and 10 for each timeout. The cache file name and every map or hook default to null.
         */
        private long mMaxSize = 20 * 1024 * 1024; // 最大缓存大小
        private int mConnectTime = 10; // 连接超时
        private int mReadTimeOut = 10; // 读取超时
        private int mWriteTimeOut = 10; // 写入超时
        private Map<String, String> mDefaultMapHeader;
        private Map<String, String> mDefaultMapParams;
        private INetwokProccess mNetwokProccess;
        private String mSSLPathName;
        private IModifyRequest mModifyRequest;

        public Builder() {

        }

        /**
         * @param fileName 需要缓存的文件名
         */
        public Builder cachePathName(String fileName) {
            this.mCacheFileName = fileName;
            return this;
        }

        /**
         * @param size 支持缓存的最大内存大小
         */
        public Builder maxCacheSize(long size) {
            this.mMaxSize = size;
            return this;
        }

        /**
         * @param time 设置连接超时
         */
        public Builder connectTimeOut(int time) {
            this.mConnectTime = time;
            return this;
        }

        /**
         * @param time 设置读取超时
         */
        public Builder readTimeOut(int time) {
            this.mReadTimeOut = time;
            return this;
        }

        /**
         * @param time 设置写入超时
         */
        public Builder writeTimeOut(int time) {
            this.mWriteTimeOut = time;
            return this;
        }

        /**
         * 设置默认HTTP Header
         */
        public Builder defaultHeaders(Map<String, String> headers) {
            this.mDefaultMapHeader = headers;
            return this;
        }

        /**
         * 设置默认通用参数
         */
        public Builder defaultCommonParams(Map<String, String> params) {
            this.mDefaultMapParams = params;
            return this;
        }

        /**
         * 网络处理接口
         */
        public Builder setNetwokProccess(INetwokProccess proccess) {
            this.mNetwokProccess = proccess;
            return this;
        }

        /**
         * SSL证书名称
         */
        public Builder setSSLCerName(String cerFileName) {
            this.mSSLPathName = cerFileName;
            return this;
        }

        /**
         * 修改URL接口
         */
        public Builder setModifyRequest(IModifyRequest modifyRequest){
            this.mModifyRequest = modifyRequest;
            return this;
        }

        /**
         * @return 获取请求客户端配置对象
         */
        public ClientConfig build() {
            // The maps are passed on by reference, so later changes to a map the caller supplied
            // show up in this config and in any other config built from the same Builder.
            ClientConfig config = new ClientConfig(mCacheFileName, mMaxSize,
                    mConnectTime, mReadTimeOut, mWriteTimeOut);
            config.mDefaultHeaders = mDefaultMapHeader;
            config.mDefaultMapParams = mDefaultMapParams;
            config.mNetwokProccess = mNetwokProccess;
            config.mSSLPathName = mSSLPathName;
            config.mModifyRequest = mModifyRequest;
            return config;
        }
    }

    /**
     * Creates the parameter map on first use when none was configured. Otherwise it writes into
     * the same map given to defaultCommonParams, replacing any existing value for the key;
     * DefaultParamManager uses this to change "abroad".
     */
    public void updateDefaultParam(String key,String value){
        if(mDefaultMapParams == null){
            mDefaultMapParams = new HashMap<>();
        }
        mDefaultMapParams.put(key,value);
    }

}
