/*
 * Contract for a local caching proxy. process starts the server once, createTasks queues source
 * urls for background download, and pause, resume and cancel control those downloads. getProxyUrl
 * maps a source url to a cached file, a proxy url or the url unchanged.
 */
package com.rallerel.imgo.proxy;

import java.util.List;

public interface IProxy {

    /**
     * 初始化本地代理服务，请确保只调用一次
     */
    void process();

    /**
     * 创建下载任务
     * 请确保只调用一次，如果要修改当前任务列表，请调用cancelTasks后,更改
     *
     * @param proxyTaskArrayList 源url列表
     * @param notify 全部下载完成的回调
     */
    void createTasks(List<String> proxyTaskArrayList, IProxy.ProxyTasksNotify notify);

    /**
     * 取消下载任务
     */
    void cancelTasks();

    /**
     * 暂停下载中的任务
     */
    void pauseTasks();

    /**
     * 恢复下载任务
     */
    void resumeTasks();

    /**
     * 是否暂停
     */
    boolean  isTasksPaused();

    /**
     * 根据源url，如果对应的文件已经被缓存则直接返回本地文件，如果没有被缓存
     * 则返回代理url，由代理直连Cache直接处理
     *
     * @param originUrl 源url
     * @return 本地文件路径、代理url或源url
     */
    String getProxyUrl(String originUrl);

    void release();

    boolean isServerRunning();

    void deleteTask(String originurl);

    interface ProxyTasksNotify {
        void onAllDownloaded();
    }


    /**
     * NONE, RUNNING and PAUSE are plain int codes that implementations use to track task state.
     */
    class Status {
        public static final int NONE = 0;
        public static final int RUNNING = 1;
        public static final int PAUSE = 2;
    }

}
