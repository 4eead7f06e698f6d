/*
 * Fetches a red-dot entity for one position from the server and hands it both to a single listener
 * and to a per-position cache. refresh reads the last fetch time stored in CacheUtils. For a given
 * uid it requests at once; otherwise, when asked, it registers for login so that onLogin sends the
 * request. A requesting flag lets only one request run at a time, and the success and failure
 * handlers clear it, notify the listener and store the current time as the next lastTime. Entities
 * stay in redDotCache until takeRedDot removes them.
 */
package com.cyvenor.noah.module_main.util;

import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.ThreadManager;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.noah.datalib.damang.RedDotEntity;
import com.cyvenor.noah.pro_framework.medium.account.AccountCenter;
import com.cyvenor.noah.pro_framework.service.login.listener.LoginStatusListener;
import com.rallerel.imgo.AppContextHolder;
import com.cyvenor.noah.toolslib.cache.CacheUtils;
import com.cyvenor.task.TaskManager;
import com.cyvenor.task.TaskStarter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FollowRedDotManager implements LoginStatusListener {

    /**
     * Position keys pick the CacheUtils time slot, are sent as the pos parameter and key
     * redDotCache. Any other value matches no switch case, so no time is read or stored for it.
     */
    public static final int POS_FIRST = 0;
    public static final int POS_SECOND = 1;

    private final TaskStarter mTaskStarter;
    private final int mPos;
    /**
     * Set by requestRedDot before sending and by setRequesting. Only handleSuccess and
     * handleFailure set it back to false, and while it is true every requestRedDot call returns
     * without sending.
     */
    private boolean requesting = false;
    private RedDotListener listener;
    /**
     * Time read by the last refresh and reused by onLogin; it stays empty until refresh runs.
     */
    private String lastTime = "";
    /**
     * Latest successful entity per position; a newer success overwrites it and takeRedDot removes
     * it.
     */
    private final ArrayMap<Integer, RedDotEntity> redDotCache = new ArrayMap<>();

    public interface RedDotListener {
        void onRedDotLoaded(RedDotEntity redDotEntity);
        void onRedDotCleared();
    }

    /**
     * Holder idiom: the JVM creates INSTANCE on the first getInstance call. It always uses
     * POS_FIRST (0), so the shared manager only reads and writes the first time slot.
     */
    private static class InstanceHolder {
        private static FollowRedDotManager INSTANCE = new FollowRedDotManager(0);
    }

    public static FollowRedDotManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private FollowRedDotManager(int pos) {
        TaskManager taskManager = new TaskManager(ThreadManager.getNetWorkExecutorService(), false);
        mTaskStarter = new TaskStarter(AppContextHolder.getAppContext(), taskManager, null);
        mPos = pos;
    }

    /**
     * With an empty or null uid and needAccount false, nothing is sent. With needAccount true, the
     * request waits for onLogin, which uses the lastTime read here.
     */
    public void refresh(String uid, boolean needAccount) {
        lastTime = getLastTimeByPos(mPos);
        if (!TextUtils.isEmpty(uid)) {
            requestRedDot(uid, lastTime, mPos);
        } else {
            if (needAccount) {
                registerAccount();
            }
        }
    }

    private void setLastTimeByPos(int pos, String current) {
        switch (pos) {
            case POS_FIRST:
                CacheUtils.setFirstRedDotTime(current);
                break;
            case POS_SECOND:
                CacheUtils.setSecondRedDotTime(current);
                break;
        }
    }

    private String getLastTimeByPos(int pos) {
        String lastTimeByPos = "";
        switch (pos) {
            case POS_FIRST:
                lastTimeByPos = CacheUtils.getFirstRedDotTime();
                break;
            case POS_SECOND:
                lastTimeByPos = CacheUtils.getSecondRedDotTime();
                break;
        }
        return lastTimeByPos;
    }

    public void setRequesting() {
        this.requesting = true;
    }

    /**
     * withCache(true) may deliver a cached entity through previewCache before the network result.
     * handlePreview ignores it, so the listener only hears of success or failure.
     */
    private void requestRedDot(String uid, String lastTime, int pos) {
        if (requesting) return;
        requesting = true;
        ImgoHttpParams httpParams = new ImgoHttpParams();
        httpParams.put("uid", uid);
        httpParams.put("lastTime", lastTime);
        httpParams.put("pos", pos);
        mTaskStarter.withCache(true)
                .startTask("https://api.videoapp.example/yl/follow/reddot", httpParams, new ImgoHttpCallBack() {
                    @Override
                    public void success(Object entity) {
                        handleSuccess((RedDotEntity) entity);
                    }

                    @Override
                    public void failed(@Nullable Object entity, int errCode, int requestCode, @Nullable String message, @Nullable Throwable throwable) {
                        handleFailure((RedDotEntity) entity, errCode, requestCode, message, throwable);
                    }

                    @Override
                    public void previewCache(Object entity) {
                        handlePreview((RedDotEntity) entity);
                    }

                    public void handlePreview(RedDotEntity entity) {

                    }

                    // requesting is cleared before the listener runs, so a refresh called from
                    // onRedDotLoaded can send a new request.
                    public void handleSuccess(RedDotEntity entity) {
                        requesting = false;
                        notifyRedDot(entity);
                        redDotCache.put(pos, entity);
                        updateLastTime();
                    }

                    // The time is advanced on failure too: a request that fails at 10:00:05 makes
                    // the next request send that time as lastTime. The listener gets
                    // onRedDotCleared, and redDotCache keeps any earlier entity.
                    public void handleFailure(@Nullable RedDotEntity entity, int errCode, int requestCode, @Nullable String message, @Nullable Throwable throwable) {
                        super.failed(entity, errCode, requestCode, message, throwable);
                        requesting = false;
                        notifyFailed();
                        updateLastTime();
                    }
                });
    }

    @Nullable
    public RedDotEntity takeRedDot(int pos) {
        if (redDotCache.containsKey(pos)) {
            return redDotCache.remove(pos);
        }
        return null;
    }

    /**
     * Stamps local time in the yyyy-MM-dd HH:mm:ss pattern and always stores it under mPos,
     * whatever pos the request used.
     */
    @WithTryCatchRuntime
    private void updateLastTime() {
        String current = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        setLastTimeByPos(mPos, current);
    }

    private void notifyRedDot(RedDotEntity entity) {
        if (listener != null) {
            listener.onRedDotLoaded(entity);
        }
    }

    private void notifyFailed() {
        if(listener != null){
            listener.onRedDotCleared();
        }
    }

    /**
     * Holds one listener; setting another replaces the first, and null stops notifications.
     */
    public void setListener(RedDotListener listener) {
        this.listener = listener;
    }

    private void registerAccount() {
        AccountCenter.getInstance().addLoginListener(this);
    }

    private void unregisterAccount() {
        AccountCenter.getInstance().removeLoginListener(this);
    }

    /**
     * Does not cancel a running request or empty redDotCache. Callbacks that arrive later still
     * update the cache and time but notify nobody.
     */
    public void release() {
        listener = null;
        unregisterAccount();
    }

    /**
     * Stays registered until release, so every later login sends a request if none is running.
     */
    @Override
    public void onLogin() {
        requestRedDot(AccountCenter.getInstance().getUid(), lastTime, mPos);
    }

    @Override
    public void onLogout() {

    }
}
