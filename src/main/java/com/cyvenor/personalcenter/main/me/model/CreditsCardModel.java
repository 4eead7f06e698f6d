/*
 * Loads the data for a credits card when a user is logged in and the network is available,
 * starting a balance request and a goods request through one task starter backed by the network
 * executor. Each request's callback reports through sendMessage to the handler given at
 * construction, with code 13 for balance and 14 for goods. Calling requestData again stops any
 * request of the same kind still held before starting its replacement.
 */
package com.cyvenor.personalcenter.main.me.model;

import android.os.Handler;
import android.os.Message;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.personalcenter.main.me.handler.MainMeMessage;
import com.cyvenor.task.HttpRequest;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;

public class CreditsCardModel {
    private final Handler mHandler;
    private final TaskStarter mTaskStarter;
    private HttpRequest balanceTask;
    private HttpRequest goodsTask;

    public CreditsCardModel(final Handler mHandler) {
        this.mHandler = mHandler;
        final TaskManager taskManager = new TaskManager(ThreadManager.getNetWorkExecutorService(), false);
        this.mTaskStarter = new TaskStarter(BaseApplication.getContext(), taskManager, null);
    }

    @WithTryCatchRuntime
    public void requestData() {
        // With no login or no network nothing is started and no message is posted, so the handler
        // receives neither code.
        if (SessionManager.isUserLogined() && NetworkUtil.isNetworkAvailable()) {
            this.requestCredits();
            this.requestGoods();
        }
    }

    @WithTryCatchRuntime
    private void requestCredits() {
        // drop the previous request before starting a new one
        if (this.balanceTask != null) {
            this.mTaskStarter.stopTask(this.balanceTask);
        }
        final ImgoHttpParams params = new ImgoHttpParams();
        this.balanceTask = this.mTaskStarter.startTask("https://credits.bz.cyvenor.com/user/creditsBalance", params, new BalanceCallback(this));
    }

    @WithTryCatchRuntime
    private void requestGoods() {
        if (this.goodsTask != null) {
            this.mTaskStarter.stopTask(this.goodsTask);
        }
        final ImgoHttpParams params = new ImgoHttpParams();
        this.goodsTask = this.mTaskStarter.setCacheEnabled(true).startTask("https://credits.bz.cyvenor.com/db/getCategoryGoods", params, new GoodsCallback(this));
    }

    @WithTryCatchRuntime
    final void sendMessage(final int what, final MainMeMessage msg) {
        // Message.obtain takes a pooled message aimed at mHandler with the payload as its obj, and
        // sendToTarget queues it on that handler's looper thread.
        Message.obtain(this.mHandler, what, msg).sendToTarget();
    }
}
