/*
 * Gets the device OAID through the MdidSdkHelper identifier SDK and caches it in memory and in
 * preferences. initMiitSDK must run first: it sets mIsInited only on API P or later, and each
 * fetch checks that flag. getOAID returns the cached value at once if it has one. If not, it runs
 * the SDK call on a ThreadManager worker. Results go to the listener as either success or an error
 * code, and may arrive on a thread other than the caller's.
 */
package com.rallerel.imgo.util;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;
import com.rallerel.imgo.BaseApplication;

/**
 * MiitHelper 获取全局id
 */
public class MiitHelper {

    private static final String TAG = "MiitHelper";
    // 记录上一次初始化参数，版本号与安卓版本号
    private static final String PREF_KEY_MIIT_SDK_INIT_VERSION = "pref_key_miit_sdk_init_version";
    /**
     * This version is joined with the API level in getCurrentInitVersion, and that value is what
     * gets stored in preferences.
     */
    private static final String MIIT_SDK_VERSION = "1.0.13";
    public static final int ERROR_UNKNOWN = 2008601;

    /**
     * These values pick which IdSupplier getter getIDFormSupplier reads.
     */
    private static final int TYPE_OAID = 1;
    private static final int TYPE_UDID = 2;
    private static final int TYPE_VAID = 3;
    private static final int TYPE_AAID = 4;

    /**
     * 负责初始化MIIT SDK
     *
     * @param context App Context
     */
    public void initMiitSDK(Context context) {
        try {
            String initVersion = getCurrentInitVersion();
            // 仅在系统版本支持且本进程尚未初始化时进行初始化
            if (isVersionSupport() && !mIsInited) {
                Log.d(TAG, "initMiitSDK");
                // The init version is saved before mIsInited is set and before JLibrary.InitEntry
                // is called, so it is written even if InitEntry then throws.
                PreferencesUtil.putString(PREF_KEY_MIIT_SDK_INIT_VERSION, initVersion);
                mIsInited = true;
                JLibrary.InitEntry(context);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the cached OAID without fetching; it is empty until a fetch succeeds, unless an
     * earlier value was stored in preferences.
     */
    public String getOAID() {
        return mOAID;
    }

    /**
     * 获取OAID，优先通过缓存返回，如果缓存为空通过接口调用
     */
    public void getOAID(@Nullable OnIdentifierListener listener) {
        Log.d(TAG, "getOAID:" + mOAID);
        if (!TextUtils.isEmpty(mOAID)) {
            sendSuccess(listener, mOAID);
        } else {
            // The listener is told of success right away from the cache, or later from the worker
            // thread.
            getIDFormSupplier(TYPE_OAID, BaseApplication.getContext(), listener);
        }
    }

    /**
     * 通过SDK获取ID
     *
     * @param type     获取id的类型
     * @param context  上下文
     * @param listener 获取结果回调
     */
    private void getIDFormSupplier(final int type, @NonNull final Context context, @Nullable final OnIdentifierListener listener) {
        try {
            if (!mIsInited) {
                // Before initMiitSDK has succeeded, for example below API P, the caller gets
                // ERROR_UNKNOWN at once and the SDK is never called.
                sendError(listener, ERROR_UNKNOWN, "当前不满足初始化条件或未先初始化SDK");
                return;
            }
            ThreadManager.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        SdkIdentifierListenerAdapter sdkIdentifierListenerAdapter = new SdkIdentifierListenerAdapter() {

                            @Override
                            public void OnSupport(boolean isSupport, IdSupplier supplier) {
                                try {
                                    // The flag is set before any result is sent, so the error
                                    // codes that InitSdk returns afterwards don't produce a second
                                    // callback.
                                    isAlreadyCallback = true;
                                    if (supplier != null && isSupport) {
                                        String id = "";
                                        switch (type) {
                                            case TYPE_OAID:
                                                id = supplier.getOAID();
                                                if (!TextUtils.isEmpty(id)) {
                                                    // Only the OAID is cached and saved; VAID and AAID
                                                    // are fetched again on every call. Types with no
                                                    // case here, such as TYPE_UDID, report success with
                                                    // an empty string.
                                                    mOAID = id;
                                                    PreferencesUtil.putStringAsync("pref_device_info_oaid", id);
                                                }
                                                break;
                                            case TYPE_VAID:
                                                id = supplier.getVAID();
                                                break;
                                            case TYPE_AAID:
                                                id = supplier.getAAID();
                                                break;
                                            default:
                                                break;
                                        }
                                        sendSuccess(listener, id == null ? "" : id);
                                    } else {
                                        sendError(listener, 1008612, "设备不支持");
                                    }
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                    sendError(listener, ERROR_UNKNOWN, "接口调用失败:" + e.getMessage());
                                }
                            }
                        };
                        // InitSdk's return code and the OnSupport callback both report results. If
                        // the callback fires first, it settles the result, and the error codes
                        // below are sent only when no callback has come yet.
                        int errCode = CallFromReflect(context, sdkIdentifierListenerAdapter);
                        switch (errCode) {
                            case 1008615:
                                if (!sdkIdentifierListenerAdapter.isAlreadyCallback) {
                                    sendError(listener, errCode, "反射调用出错");
                                }
                                break;
                            case 1008613:
                                if (!sdkIdentifierListenerAdapter.isAlreadyCallback) {
                                    sendError(listener, errCode, "加载配置文件出错");
                                }
                                break;
                            case 1008611:
                                if (!sdkIdentifierListenerAdapter.isAlreadyCallback) {
                                    sendError(listener, errCode, "不支持的设备厂商");
                                }
                                break;
                            case 1008612:
                                if (!sdkIdentifierListenerAdapter.isAlreadyCallback) {
                                    sendError(listener, errCode, "不支持的设备");
                                }
                                break;
                            // Codes that aren't listed send nothing here; the listener then hears
                            // only from OnSupport.
                            default:
                                break;
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        sendError(listener, ERROR_UNKNOWN, "接口调用失败:" + e.getMessage());
                    }
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
            sendError(listener, ERROR_UNKNOWN, "接口调用失败:" + e.getMessage());
        }
    }

    /**
     * 发送错误回调
     */
    private void sendError(OnIdentifierListener listener, int failCode, String nfo) {
        if (listener != null) {
            listener.onIdentifierError(failCode, nfo);
        }
    }

    /**
     * 发送成功回调
     */
    private void sendSuccess(OnIdentifierListener listener, String result) {
        if (listener != null) {
            listener.onIdentifierSuccess(result);
        }
    }

    private static boolean isVersionSupport() {
        // API level P (28) or higher is needed; on older devices initMiitSDK never sets mIsInited.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * On API 29 this gives MIIT_SDK_VERSION followed by ",29", so an OS upgrade changes it.
     */
    private String getCurrentInitVersion() {
        return MIIT_SDK_VERSION + "," + Build.VERSION.SDK_INT;
    }

    private int CallFromReflect(Context context, IIdentifierListener listener) {
        return MdidSdkHelper.InitSdk(context, true, listener);
    }

    /**
     * volatile because the worker thread writes it while other threads read it.
     */
    private volatile String mOAID;

    /**
     * The holder class builds the instance only when getInstance is first called; JVM class
     * loading makes that creation happen once.
     */
    private static class MiitHelperHolder {
        private static MiitHelper miitHelper = new MiitHelper();
    }

    private MiitHelper() {
        // The constructor loads the OAID saved under the same key that a successful fetch writes,
        // so an OAID found in an earlier run is returned without calling the SDK.
        try {
            // A failure here leaves mOAID null.
            mOAID = PreferencesUtil.getString("pref_device_info_oaid", "");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static MiitHelper getInstance() {
        return MiitHelperHolder.miitHelper;
    }

    /**
     * Not volatile; the worker thread only reads it after the write in initMiitSDK, because
     * getIDFormSupplier checks it before handing work to ThreadManager.
     */
    private boolean mIsInited = false;

    /**
     * 初始化并获取oaid
     *
     * @Deprecated 请分别调用 {@link #initMiitSDK(Context)} 和 {@link #getOAID(OnIdentifierListener)}
     */
    @Deprecated
    public void initAndGetOaid(Context context, @Nullable OnIdentifierListener listener) {
        try {
            // Initializing first matters: getOAID with no cache fails when mIsInited is false.
            initMiitSDK(context);
            getOAID(listener);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录SDK是否已回调的监听适配器
     */
    private static abstract class SdkIdentifierListenerAdapter implements IIdentifierListener {
        /**
         * Read on the worker thread right after InitSdk returns, to tell whether OnSupport already
         * answered.
         */
        boolean isAlreadyCallback = false;
    }

    public interface OnIdentifierListener {
        void onIdentifierSuccess(String oaid);

        void onIdentifierError(int err_code, String err_info);
    }
}
