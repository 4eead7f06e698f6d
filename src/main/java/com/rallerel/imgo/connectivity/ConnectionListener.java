package com.rallerel.imgo.connectivity;

/**
 * 网络变化监听接口。
 */
public interface ConnectionListener {
    
    /**
     * 当网络发生变化时,被调用。
     * 
     * @param networkType 网络类型
     * 
     *        <li> {@link NetworkUtil#TYPE_UNKNOWN} 未知
     *        <li> {@link NetworkUtil#TYPE_MOBILE} 流量
     *        <li> {@link NetworkUtil#TYPE_WIFI} WiFi
     * 
     * @param networkStatus 网络状态
     * 
     *        <li> {@link NetworkUtil#STATUS_DISCONNECTED} 未连接
     *        <li> {@link NetworkUtil#STATUS_CONNECTED} 已连接
     */
    public void onConnectivityChanged(int networkType, int networkStatus);
}
