/*
 * Holds the audio room's balance, pending amount and display text in one process-wide instance
 * that an HTTP post refreshes. requestBalance goes through adviceRequestBalance, which decides
 * whether exceptions from fetchBalance reach the caller or are caught and reported. fetchBalance
 * posts only when it is given a TaskStarter, and its callback writes all three fields together.
 * Getters return the last stored values, and setters let callers override balance and pending
 * balance until the next successful response overwrites them.
 */
package com.cyvenor.ui.audioroom.manager;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.bean.LiveHttpParam;

/**
 * desc: 余额管理器
 */
public class AudioLiveBalanceManager {

    /**
     * Created eagerly when the class loads, so getInstance never returns null and creating it
     * needs no locking.
     */
    private static final AudioLiveBalanceManager instance = new AudioLiveBalanceManager();

    /**
     * Starts at 0 and keeps its last value whenever a response is rejected by the callback's
     * checks.
     */
    int balance = 0;          //余额
    int pendingBalance = 0;   //待结算
    /**
     * Stays null until the first accepted response supplies text.
     */
    String balanceText = null;

    private AudioLiveBalanceManager() {

    }

    @NonNull
    public static AudioLiveBalanceManager getInstance() {
        return instance;
    }

    @WithTryCatchRuntime
    public void requestBalance(@Nullable TaskStarter taskStarter) {
        adviceRequestBalance(this, taskStarter);
    }

    /**
     * Oversea builds and the "debug" channel call fetchBalance directly, so an exception reaches
     * the caller. Every other build catches Throwable, prints it and reports it with the current
     * activity stack, so requestBalance returns normally.
     */
    private static void adviceRequestBalance(AudioLiveBalanceManager manager, final TaskStarter taskStarter) {
        if (AppBaseInfoUtil.isOverSea()) {
            fetchBalance(manager, taskStarter);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            fetchBalance(manager, taskStarter);
        } else {
            // Release builds report the failure instead of letting it propagate
            try {
                fetchBalance(manager, taskStarter);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    private static final void fetchBalance(final AudioLiveBalanceManager manager, final TaskStarter taskStarter) {
        // A null starter makes the call do nothing: no request is sent and the stored values stay
        // as they are.
        if (taskStarter != null) {
            LiveHttpParam liveHttpParam = new LiveHttpParam();
            String url = "https://api.example/live/balance";
            taskStarter.setShowLoading(true).post(url, liveHttpParam, new AudioLiveBalanceHttpCallback() {
                @Override
                public void onUpdate(int code, String msg, AudioLiveBalanceHttpResultBean.DataBean result) {
                    // Fields change only here. A code other than 200, or a null result, leaves all
                    // three untouched; for example, code 500 keeps balance at its previous value.
                    if (code == 200) {
                        if (result != null) {
                            manager.balanceText = result.balanceText;
                            manager.balance = result.balance;
                            manager.pendingBalance = result.pendingBalance;
                        }
                    }
                }
            });
        }
    }

    public int getBalance() {
        return balance;
    }

    public int getPendingBalance() {
        return pendingBalance;
    }

    public String getBalanceText() {
        return balanceText;
    }

    /**
     * Local override only; a later accepted response replaces it.
     */
    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setPendingBalance(int pendingBalance) {
        this.pendingBalance = pendingBalance;
    }
}
