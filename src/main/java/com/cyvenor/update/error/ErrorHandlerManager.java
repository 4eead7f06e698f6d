/*
 * Reacts to an in-app failure using the fault-tolerant block of the update config that
 * UpdateManager currently holds as pending. The public handlerError packs clickEvent and the log
 * pairs into one JSON string and passes it to the private overload. That overload logs the string,
 * then either asks a RootActivity to run its update check (dialog style) or opens the configured
 * h5 link through MGRouter (message style). checkUpdate and resumeOrPause forward to a
 * TolerantErrorHelper and ignore a null one.
 */
package com.cyvenor.update.error;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.update.UpdateManager;
import com.cyvenor.update.entity.UpdateConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * @description: 处理应用异常降级，升级等操作
 **/
public class ErrorHandlerManager {

    static final String TAG = "ErrorHandlerManager";

    /**
     * Eagerly created single instance; the class keeps no state of its own.
     */
    private static final ErrorHandlerManager INSTANCE = new ErrorHandlerManager();

    private ErrorHandlerManager() {}

    /**
     * 单例模式
     */
    public static ErrorHandlerManager getInstance() {
        return INSTANCE;
    }

    /**
     * 处理错误跳转 schema 或 h5外链
     *
     * @param ctx
     * @param clickEvent
     * @param logs
     */
    @WithTryCatchRuntime
    private void handlerError(@Nullable Context ctx, @Nullable String clickEvent, String logs) {
        if (!TextUtils.isEmpty(logs)) {
            MLog.d("0", TAG, logs);
        }
        // With no pending config or no faultTolerantJump, nothing happens beyond the log.
        UpdateConfig config = UpdateManager.getInstance().getPendingConfig();
        // 跳转错误降级 schema 或 h5外链
        if (config != null && config.faultTolerantJump != null) {

            if (config.faultTolerantJump.isAlertDialog()) {
                // alert dialog 样式，交由页面进行升级检查
                if (ctx instanceof RootActivity) {
                    ((RootActivity) ctx).checkUpdate(clickEvent);
                }
            } else {
                // message 样式，跳转 schema 或 h5 页面
                String url = config.faultTolerantJump.h5;
                String target = "/mgtv/WebActivity";
                String extraKey = "url";
                // URLs that StringUtils treats as app schema links go to the open activity under
                // "schema_url"; anything else loads in the web activity under "url".
                if (StringUtils.isMGSchemaType(url)) {
                    target = "/mgtv/ImgoOpenActivity";
                    extraKey = "schema_url";
                }
                new MGRouter.Builder()
                        .create(target)
                        .withString(extraKey, url)
                        .build()
                        .open(ctx);
            }
        }
    }

    @WithTryCatchRuntime
    public void handlerError(@Nullable Context ctx, @Nullable String clickEvent, HashMap<String, String> logs) {
        JsonObject jsonObject = new JsonObject();
        // clickEvent is written first, so a logs entry with the key "clickEvent" replaces it.
        jsonObject.addProperty("clickEvent", clickEvent);
        if (logs != null) {
            Iterator iterator = logs.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                jsonObject.addProperty((String) entry.getKey(), (String) entry.getValue());
            }
        }


        handlerError(ctx, clickEvent, jsonObject.toString());
    }


    @WithTryCatchRuntime
    public void checkUpdate(@Nullable TolerantErrorHelper helper, String clickEvent) {
        if (helper != null) {
            // The pending config is read at call time and may be null; the helper receives it as
            // is.
            helper.checkUpdate(UpdateManager.getInstance().getPendingConfig(), clickEvent);
        }
    }

    @WithTryCatchRuntime
    public void resumeOrPause(@Nullable TolerantErrorHelper helper, boolean resume) {
        if (helper != null) {
            helper.resumeOrPause(resume);
        }
    }

}
