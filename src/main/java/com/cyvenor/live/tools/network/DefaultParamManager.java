/*
 * Lets code change a default request parameter after start-up by keeping a ClientConfig and
 * writing into its parameter map. init must receive the config first; until then, or if init only
 * ever gets null, updateAbroad does nothing.
 */
package com.cyvenor.live.tools.network;

/**
 * 默认参数管理器，方便Http请求参数更新
 */
public class DefaultParamManager {

    private ClientConfig mClientConfig;

    private static volatile DefaultParamManager sInstance;

    public static DefaultParamManager getInstance() {
        if (sInstance == null) {
            synchronized (DefaultParamManager.class) {
                if (sInstance == null) {
                    sInstance = new DefaultParamManager();
                }
            }
        }
        return sInstance;
    }

    private DefaultParamManager() {

    }

    public static void init(ClientConfig clientConfig) {
        if (clientConfig != null) {
            sInstance = getInstance();
            sInstance.mClientConfig = clientConfig;
        }
    }

    public void updateAbroad(String abroad) {
        if (mClientConfig != null) {
            mClientConfig.updateDefaultParam("abroad", abroad);
        }
    }
}
