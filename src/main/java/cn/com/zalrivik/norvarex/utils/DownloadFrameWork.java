/*
 * Turns a version-update response into a list of framework nodes and downloads each node's JSON
 * file into the app cache, all started from the constructor. loadFrameworkUpdateSuccess parses the
 * response, stores each node's CDN url in preferences and collects the urls in node order.
 * preloadStructor then builds one DownloadTask per url in an async task and starts them as a
 * single batch. DownloadStructorController receives the batch result, reports each successful url
 * to DownloadSuccessHelper and restarts the failed tasks once on the same runner without a
 * listener.
 */
package cn.com.zalrivik.norvarex.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.com.norvarex.Platform;
import cn.com.norvarex.common.download.DownloadTask;
import cn.com.norvarex.common.download.DownloadTaskRunner;
import cn.com.norvarex.common.download.MultDownloadListener;
import cn.com.norvarex.common.download.TaskListener;
import cn.com.norvarex.common.utils.NorvarexAsyncTaskUtil;
import cn.com.norvarex.common.utils.NorvarexFileUtil;
import cn.com.norvarex.common.utils.NorvarexLog;
import cn.com.norvarex.common.utils.NorvarexPreferenceHelper;
import cn.com.zalrivik.norvarex.constuct.DownLoadVersionNode;
import cn.com.zalrivik.norvarex.helper.DownloadSuccessHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadFrameWork {
    /**
     * Created on first use in preloadStructor and reused for the retry of failed tasks, so both
     * batches run on one runner.
     */
    private DownloadTaskRunner mSturctorDownloadTaskRunner;
    private static final String PRE_LOAD_STRUCTOR = "pre_load_structors";

    private Platform mPlatform;
    private Context mContext;

    /**
     * 解析dlvs数据，并异步下载JSON文件。
     *
     * @param context
     */
    public DownloadFrameWork(Context context, Platform platform, String responce) {
        this.mPlatform = platform;
        this.mContext = context;
        // Runs after both fields are assigned because the parse step reads mContext and the
        // download step builds the runner from mPlatform.
        loadFrameworkUpdateSuccess(responce);
    }

    /**
     * 加载了新的框架
     *
     * @param responseString
     */
    private void loadFrameworkUpdateSuccess(String responseString) {
        // A null or empty response stores nothing and starts no download.
        if (!TextUtils.isEmpty(responseString)) {
            Set<String> nodeStrings = new HashSet<>();
            List<DownLoadVersionNode> nodes = ParseUtil.onJsonDownLoadUpdateVersion(responseString).getNodes();
            // When parsing yields no nodes, nothing is stored or downloaded.
            if (nodes != null && nodes.size() > 0) {
                Map<String, String> frameworkMap = new LinkedHashMap<>();
                String[] cdnurls = new String[nodes.size()];
                for (int i = 0; i < nodes.size(); i++) {
                    DownLoadVersionNode downLoadVersionNode = nodes.get(i);
                    // Keeps the node's CDN url in preferences together with name and version
                    // joined by an underscore, e.g. name "vote" and version "3" give "vote_3".
                    NorvarexPreferenceHelper.putString(mContext, "video++_os_structor", downLoadVersionNode.getNodeName() + "_" + downLoadVersionNode.getVersion(), downLoadVersionNode.getCdnurl());
                    // cdnurls keeps the same order as nodes, one entry per node.
                    cdnurls[i] = downLoadVersionNode.getCdnurl();
                    nodeStrings.add(downLoadVersionNode.getNodeName() + "_" + downLoadVersionNode.getVersion());
                    frameworkMap.put(downLoadVersionNode.getNodeName(), downLoadVersionNode.getVersion());
                    NorvarexLog.i("======loadFrameworknodename====" + downLoadVersionNode.getNodeName());
                }
                checkFramework(cdnurls);
            }
        }
    }

    /**
     * 下载控件的JSON框架文件
     *
     * @param cdnUrls
     */
    private void checkFramework(String[] cdnUrls) {
        preloadStructor(cdnUrls, new DownloadStructorController());
    }

    /**
     * 批量下载控件JSON构造文件
     *
     * @param urls     控件JSON文件地址的String数组
     * @param listener 下载监听
     */
    private void preloadStructor(String[] urls, TaskListener listener) {
        if (mSturctorDownloadTaskRunner == null) {
            mSturctorDownloadTaskRunner = new DownloadTaskRunner(mPlatform);
        }

        // The urls array is handed to the async helper as its parameters and arrives in
        // doAsyncTask as param.
        NorvarexAsyncTaskUtil.doAsyncTask(PRE_LOAD_STRUCTOR, new NorvarexAsyncTaskUtil.IDoAsyncTask<String, Void>() {
            @Override
            public Void doAsyncTask(String... param) throws Exception {
                if (param != null && param.length > 0) {
                    ArrayList<DownloadTask> structorTasks = new ArrayList<DownloadTask>();
                    int length = param.length;
                    for (int i = 0; i < length; i++) {
                        String url = param[i];
                        // Each url must contain ".json" and a file name with an underscore, or
                        // substring throws; e.g. ".../vote_3.json" gives fileName "vote_3" and
                        // nodeName "vote", so every version of a node is saved under the same
                        // framework/vote path.
                        String fileName = url.substring(url.lastIndexOf("/") + 1, url.lastIndexOf(".json"));
                        String nodeName = fileName.substring(0, fileName.lastIndexOf("_"));

                        structorTasks.add(new DownloadTask(mContext, url, NorvarexFileUtil.getCachePath(mContext) + "/framework/" + nodeName, true));
                    }
                    // All tasks start as one batch, so onTasksComplete receives the combined
                    // success and failure lists.
                    mSturctorDownloadTaskRunner.startTasks(structorTasks, listener);
                }
                return null;
            }
        }, null, urls);
    }

    /**
     * 文件下载监听
     */
    private class DownloadStructorController extends MultDownloadListener<DownloadTask, Boolean> {

        /**
         * Start and progress events need no handling here; only the batch result is acted on.
         */
        @Override
        public void onTaskStart(DownloadTask task) {
        }

        @Override
        public void onTaskProgress(DownloadTask task, int progress) {
        }

        @Override
        public void onTaskFailed(DownloadTask task, @Nullable Throwable e) {
            super.onTaskFailed(task, e);
        }

        @Override
        public void onTaskSuccess(DownloadTask task, Boolean response) {
            super.onTaskSuccess(task, response);
        }

        @Override
        public void onTasksComplete(List<DownloadTask> successTasks, List<DownloadTask> failedTasks) {
            // Each successful download is reported by its url, in list order.
            if (successTasks != null && successTasks.size() > 0) {
                for (int i = 0; i < successTasks.size(); i++) {
                    DownloadTask downloadTask = successTasks.get(i);
                    DownloadSuccessHelper.downloadSuccess(mContext, downloadTask.getDownloadUrl());
                }

            }
            if (failedTasks != null && failedTasks.size() > 0) {
                // Failed tasks get one more attempt with a null listener, so a second failure is
                // neither reported nor retried here.
                mSturctorDownloadTaskRunner.startTasks(failedTasks, null);
            }
        }

        @Override
        public boolean isFinishing() {
            return false;
        }
    }


}
