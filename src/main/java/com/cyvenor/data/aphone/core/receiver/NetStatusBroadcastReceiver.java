/*
 * Reacts to connectivity broadcasts by uploading analytics records cached in local database
 * tables. When an active network exists, it reads both event tables, groups event rows by bid, and
 * queues one HTTP task per POST group or per GET row on the AsyncTask thread pool. Heartbeat and
 * splay rows are queued one task per row, with a cap on each call. Each table is cleared before
 * its tasks are submitted, and any task whose response is not HTTP 200 writes its rows back, so
 * unsent data survives to the next broadcast. On Wi-Fi, unless reporting is stopped, the heartbeat
 * and splay uploads run again and the report scheduler starts.
 */
package com.cyvenor.data.aphone.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.cyvenor.data.aphone.http.HttpRequester;
import com.cyvenor.data.aphone.core.bean.EventBean;
import com.cyvenor.data.aphone.core.bean.OffLineHbBean;
import com.cyvenor.data.aphone.core.bean.SplayBean;
import com.cyvenor.data.aphone.core.db.DbConstants;
import com.cyvenor.data.aphone.core.db.ReportDao;
import com.cyvenor.data.aphone.core.manager.NetStateManager;
import com.cyvenor.data.aphone.core.manager.ReportState;
import com.cyvenor.data.aphone.core.manager.ReportManager;
import com.cyvenor.data.aphone.core.task.ReportScheduler;
import com.cyvenor.data.aphone.core.util.LogUtil;
import com.cyvenor.data.aphone.core.util.NetworkUtil;
import com.cyvenor.data.aphone.core.util.StringUtil;
import com.cyvenor.data.aphone.core.util.ParamUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/**
 * Database reads, clears and the re-insertion of capped-off rows run on the thread that delivers
 * the broadcast; only the HTTP calls and the re-inserts of failed rows run on the pool.
 */
public class NetStatusBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = NetStatusBroadcastReceiver.class.getSimpleName();
    /**
     * These fields are used only by reportEventTable and are replaced on each call, so after the
     * secondary event table is handled they hold only that table's tasks and futures.
     */
    private ExecutorService executor;
    private List<Callable<Boolean>> tasks = null;
    private List<Future<Boolean>> futures = null;

    //任务总数
    private int totalTaskCount = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // 网络状态变化时的行为逻辑
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Either info may be null on a device without that radio; below, only their existence
            // is checked, not whether they are connected.
            NetworkInfo gprs = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            // A connection counts only when there is an active network and the mobile or Wi-Fi
            // info exists. Any exception is caught and logged so a broadcast never crashes the app.
            if (connectivity.getActiveNetworkInfo() != null) {// 用ActiveNetworkInfo不为null来判断网络连接
                if (wifi != null || gprs != null) {
                    // Runs before the Wi-Fi check, so every qualifying broadcast uploads all four
                    // tables and starts ReportManager whatever the network type.
                    reportPendingData(context);
                    LogUtil.e("big_data_sdk", "##################### NetStatusBroadcastReceiver onReceive isWifi:" + NetStateManager.isWifi);
                    // On Wi-Fi the heartbeat and splay tables are read and uploaded a second time
                    // in the same broadcast; that pass sees the rows the first pass left behind
                    // and any rows that failed tasks have already re-inserted.
                    if (NetStateManager.isWifi && !ReportState.stopped) {
                        NetStateManager.getInstance(context).updateWifiState(NetStateManager.isWifi);
                        reportOfflineHbTable(context);
                        reportSplayTable(context);
                        ReportManager.getInstance().startReport(context);

                        ReportScheduler.getInstance().start();
                        LogUtil.e("big_data_sdk", "##################### NetStatusBroadcastReceiver offlineHbDataReporter() if");
                    }
                }
            }
        } catch (Exception e) {
            // Only logged; the broadcast still completes and the next connectivity change tries
            // again.
            e.printStackTrace();
        }
    }


    /**
     * 有网络时上报数据库中缓存的数据
     *
     * @param context
     */
    private void reportPendingData(final Context context) {
        // Does nothing when NetworkUtil.hasNetwork reports false, even though onReceive already
        // saw an active network.
        boolean result = NetworkUtil.hasNetwork(context);
        if (result) {
            //发送事件表中的数据
            List<EventBean> beanList = ReportDao.queryEvents(context, DbConstants.PRIMARY_EVENT_TABLE);
            // The primary table is queried, cleared and submitted before the secondary table is
            // queried.
            reportEventTable(context, beanList, DbConstants.PRIMARY_EVENT_TABLE);

            //发送另一事件表中的数据
            beanList = ReportDao.queryEvents(context, DbConstants.SECONDARY_EVENT_TABLE);
            reportEventTable(context, beanList, DbConstants.SECONDARY_EVENT_TABLE);

            //发送离线心跳表
            reportOfflineHbTable(context);

            //发送离线 splay 表
            reportSplayTable(context);

            ReportManager.getInstance().startReport(context);

        }
    }


    /**
     * 上报事件表中的数据前清空该表
     *
     * @param context
     * @param beanList
     * @param tableName
     */
    private void reportEventTable(final Context context, final List<EventBean> beanList, final String tableName) {
        executor = (ExecutorService) AsyncTask.THREAD_POOL_EXECUTOR;
        tasks = new ArrayList<>();
        // Rows are grouped by runs of equal bid; only the last row of a run builds the group.
        // Example: bids A, A, B skip index 0, handle A at index 1 and B at index 2.
        for (int i = 0; i < beanList.size(); i++) {
            EventBean eventBean = beanList.get(i);
            // For the last row a fresh bean stands in as the next one, so get(i + 1) is never
            // called out of range.
            EventBean eventNext = new EventBean();
            if (i + 1 < beanList.size()) {
                eventNext = beanList.get(i + 1);
            }
            // 相同 bid 的连续记录只在最后一条时处理
            if (!StringUtil.isEmpty(eventBean.bid) && !StringUtil.isEmpty(eventNext.bid) && eventBean.bid.equals(eventNext.bid)) {
                continue;
            }
            // The group is fetched by the bid and eventId of the last row in the run, not by the
            // rows already in beanList.
            final List<EventBean> eventList = ReportDao.queryEventsByBid(context, tableName, eventBean.bid, eventBean.eventId);//得到一个事件的所有记录
            final StringBuffer paramsBuffer = new StringBuffer();
            // The first record's method decides the whole group. A null or empty result, or any
            // other method, queues nothing, yet those rows are still removed if clearTable runs
            // for the table.
            if (eventList != null && eventList.size() > 0 && eventList.get(0).method.equals("POST")) {
                // Example: params "[a]" and "[b]" become "[a,b,]" after the loop, and the last
                // comma is then cut to give "[a,b]".
                if (eventList.size() > 1) {
                    paramsBuffer.append("[");
                    for (EventBean item : eventList) {
                        paramsBuffer.append(item.params.replace("[", "").replace("]", "")).append(",");
                    }
                    paramsBuffer.append("]");
                    int index = paramsBuffer.lastIndexOf(",");
                    paramsBuffer.replace(index, index + 1, "");
                } else {
                    paramsBuffer.append(eventList.get(0).params);
                }

                Callable<Boolean> task = new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        HttpRequester aPost = new HttpRequester();
                        // The whole batch goes to the first record's url with its eventId and bid.
                        int result = aPost.post(eventList.get(0).url, eventList.get(0).eventId, eventList.get(0).bid, paramsBuffer.toString()).httpStatus;
                        // Only HTTP 200 counts as success; a group that failed goes back into the
                        // table for the next broadcast.
                        if (result != 200) {
                            for (EventBean item : eventList) {
                                // One failed POST puts every row of the group back, not just one.
                                ReportDao.insert(context, tableName, item);
                            }
                        }
                        return result == 200 ? true : false;
                    }
                };
                tasks.add(task);
            } else if (eventList != null && eventList.size() > 0 && eventList.get(0).method.equals("GET")) {
                // GET records are sent one request each, so a failure re-inserts only that record.
                for (final EventBean event : eventList) {
                    Callable<Boolean> task = new Callable<Boolean>() {
                        @Override
                        public Boolean call() throws Exception {
                            HttpRequester aPost = new HttpRequester();
                            int result = aPost.get(event.url, event.eventId, event.bid, ParamUtil.parseParams(event.params)).httpStatus;
                            if (result != 200) {
                                ReportDao.insert(context, tableName, event);
                            }
                            return result == 200 ? true : false;
                        }
                    };
                    tasks.add(task);
                }
            }
        }

        // The table is cleared before the uploads start, once any task was queued; an upload that
        // fails puts its records back. A table that produced no tasks keeps its rows.
        if (tasks.size() > 0) {
            LogUtil.e("big_data_sdk", "##################### 清空 数据库表： " + tableName);
            // Clearing must come before submit: a task that fails early re-inserts its rows, and a
            // clear made later would delete them again.
            ReportDao.clearTable(context, tableName, true);
        }

        futures = new ArrayList<Future<Boolean>>();
        for (Callable<Boolean> task : tasks) {
            // submit returns at once; the uploads run concurrently, and this method returns
            // without waiting for them.
            Future<Boolean> future = executor.submit(task);
            futures.add(future);
        }

        totalTaskCount = futures.size();
        // A snapshot, not a wait. Example: 5 tasks with 2 already finished successfully gives
        // count 3, logged as 3 remaining and 2 done.
        int count = (int) removeDoneFutures();
        LogUtil.e("big_data_sdk", "################### 数据库表： " + tableName + "  总任务数:" + totalTaskCount + "   剩余任务数:" + count + " 完成任务数:" + (totalTaskCount - count));
    }


    /**
     * 上报离线心跳数据库数据
     */
    private void reportOfflineHbTable(final Context context) {
        // Any exception here, including one from the query or the clear, is swallowed by the empty
        // catch at the end.
        try {
            // The same shared pool as the event uploads, so heartbeat tasks run alongside any
            // event tasks still in flight.
            final ExecutorService executor2 = (ExecutorService) AsyncTask.THREAD_POOL_EXECUTOR;
            List<Callable<Boolean>> callables = new ArrayList<>();
            final List<OffLineHbBean> offlineHbList = ReportDao.queryOfflineHb(context, "mgtv_data_oflhb_reporter", null, null);//得到离线心跳数据
            // Because of i <= 100, at most 101 rows are queued per call (indices 0 to 100); the
            // clear below empties the whole table and puts the others back.
            for (int i = 0; i < offlineHbList.size() && i <= 100; i++) {
                // The task keeps only the index and reads its row from the shared list when it
                // runs.
                final int index = i;
                Callable<Boolean> task = new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        HttpRequester aPost = new HttpRequester();
                        int responseCode = aPost.post(offlineHbList.get(index).url, offlineHbList.get(index).eventId, offlineHbList.get(index).bid, offlineHbList.get(index).params).httpStatus;
                        // A row that failed goes back into the table for the next broadcast.
                        if (responseCode != 200) {
                            ReportDao.insert(context, "mgtv_data_oflhb_reporter", offlineHbList.get(index));
                        }
                        return responseCode == 200 ? true : false;
                    }
                };
                callables.add(task);
            }

            // Cleared before the uploads start; an upload that fails puts its row back.
            if (callables.size() > 0) {
                LogUtil.e("big_data_sdk", "##################### 清空离线数据库表： mgtv_data_oflhb_reporter");

                //清空此表中数据
                ReportDao.clearTable(context, "mgtv_data_oflhb_reporter", true);
                // Puts back the rows that got no task. Example: 150 rows give 101 tasks, so rows
                // 101 to 149, 49 in all, are re-inserted now and wait for a later broadcast.
                for (int i = callables.size(); i < offlineHbList.size(); i++) {
                    ReportDao.insert(context, "mgtv_data_oflhb_reporter", offlineHbList.get(i));
                }
            }

            List<Future<Boolean>> futureList = new ArrayList<>();
            for (Callable<Boolean> task : callables) {
                Future<Boolean> future = executor2.submit(task);
                futureList.add(future);
            }

            // A local variable that hides the field of the same name; the field is not touched.
            int totalTaskCount = futureList.size();
            Iterator<Future<Boolean>> it = futureList.iterator();
            while (it.hasNext()) {
                Future<Boolean> future = it.next();
                // Futures not yet done, or done with false or an exception, stay in the list and
                // count as remaining.
                if (future.isDone()) {
                    boolean status = false;
                    try {
                        status = future.get();
                        if (status) {
                            it.remove();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            int count = futureList.size();
            LogUtil.e("big_data_sdk", "################### 离线数据库表： mgtv_data_oflhb_reporter  离线总任务数:" + totalTaskCount + "   离线剩余任务数:" + count + " 离线完成任务数:" + (totalTaskCount - count));
        } catch (Exception e) {

        }
    }


    /**
     * 上报启播数据
     */
    private void reportSplayTable(final Context context) {
        try {
            // The splay upload repeats the heartbeat flow step for step, only on the splay table.
            final ExecutorService executor2 = (ExecutorService) AsyncTask.THREAD_POOL_EXECUTOR;
            List<Callable<Boolean>> callables = new ArrayList<>();
            final List<SplayBean> splayList = ReportDao.querySplay(context, "mgtv_data_splay_reporter", null, null);//得到启播数据
            // Same cap as the heartbeat table: at most 101 rows per call, the others are put back
            // after the clear.
            for (int i = 0; i < splayList.size() && i <= 100; i++) {
                final int index = i;
                Callable<Boolean> task = new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        HttpRequester aPost = new HttpRequester();
                        int responseCode = aPost.post(splayList.get(index).url, splayList.get(index).eventId, splayList.get(index).bid, splayList.get(index).params).httpStatus;
                        // A row that failed goes back into the table for the next broadcast.
                        if (responseCode != 200) {
                            ReportDao.insert(context, "mgtv_data_splay_reporter", splayList.get(index));
                        }
                        return responseCode == 200 ? true : false;
                    }
                };
                callables.add(task);
            }

            // Cleared before the uploads start; an upload that fails puts its row back.
            if (callables.size() > 0) {
                LogUtil.e("big_data_sdk", "##################### 清空启播数据库表： mgtv_data_splay_reporter");

                //清空此表中数据
                ReportDao.clearTable(context, "mgtv_data_splay_reporter", true);
                // Rows beyond the cap are re-inserted at once, as in the heartbeat table: 150 rows
                // re-insert the 49 rows from index 101 on.
                for (int i = callables.size(); i < splayList.size(); i++) {
                    ReportDao.insert(context, "mgtv_data_splay_reporter", splayList.get(i));
                }
            }

            List<Future<Boolean>> futureList = new ArrayList<>();
            for (Callable<Boolean> task : callables) {
                Future<Boolean> future = executor2.submit(task);
                futureList.add(future);
            }

            // A local count for the log only; the field keeps its value.
            int totalTaskCount = futureList.size();
            Iterator<Future<Boolean>> it = futureList.iterator();
            while (it.hasNext()) {
                Future<Boolean> future = it.next();
                if (future.isDone()) {
                    boolean status = false;
                    try {
                        status = future.get();
                        if (status) {
                            it.remove();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            int count = futureList.size();
            LogUtil.e("big_data_sdk", "################### 启播数据库表： mgtv_data_splay_reporter  离线总任务数:" + totalTaskCount + "   离线剩余任务数:" + count + " 离线完成任务数:" + (totalTaskCount - count));
        } catch (Exception e) {

        }
    }


    /**
     * 去除已经成功完成的future
     *
     * @return 剩余的数量
     */
    private float removeDoneFutures() {
        // get() does not block on a future that is done. A task that threw surfaces as an
        // exception here, is printed, and its future stays in the list. The size comes back as a
        // float, which the caller casts to int.
        Iterator<Future<Boolean>> it = futures.iterator();
        while (it.hasNext()) {
            Future<Boolean> future = it.next();
            if (future.isDone()) {
                boolean status = false;
                try {
                    status = future.get();
                    if (status) {
                        it.remove();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return futures.size();
    }
}
