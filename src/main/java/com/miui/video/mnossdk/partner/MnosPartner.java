/*
 * Gives a host app static setup and a singleton API for storing, reading and deleting its history,
 * favorite and offline records. initMnosSdk must run first: it keeps the application context and
 * package name and records whether WRITE_EXTERNAL_STORAGE is granted. It then passes the app key
 * to SdkParams.a and calls SdkCore.a. Each synchronous record method starts with checkSdkEnable,
 * which throws unless both the permission flag and SdkCore.a for the package pass. Writes go
 * through isNormalRecord, which validates a record and stamps it with the host's package, label
 * and version code. Each synchronous method delegates to DownloadManager2.a(), and each Async twin
 * wraps it in a Runnable handed to AsyncExecutor.a that turns exceptions into a failure value for
 * the callback.
 */
package com.miui.video.mnossdk.partner;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.miui.video.mnossdk.base.callbacks.OnActionResultCallback;
import com.miui.video.mnossdk.base.entity.BaseRecord;
import com.miui.video.mnossdk.base.entity.RecordType;
import com.miui.video.mnossdk.base.utils.AsyncExecutor;
import com.miui.video.mnossdk.base.utils.Logger2;
import com.miui.video.mnossdk.base.utils.RecordDatabase;
import com.miui.video.mnossdk.base.utils.SdkCore;

import java.util.ArrayList;

/**
 * 供合作方使用的类。
 */
public class MnosPartner {
    private static final String TAG = "MNOS:" + MnosPartner.class.getSimpleName();
    private static final String EXCEPTION_RECORD_ILLEGAL = "record is illegal!";
    private static final String EXCEPTION_DO_NOT_SUPPORT_CP = "current cp is not supported";
    private static final String EXCEPTION_NO_PERMISSION = "do not have WRITE_EXTERNAL_STORAGE permission";

    /**
     * Set by initMnosSdk and null until then; getAppName and getAppVersion absorb that case by
     * returning an empty string.
     */
    public static Context mContext;
    private static String mPackageName;
    /**
     * Defaults to false, so checkSdkEnable rejects every call made before initMnosSdk has checked
     * the permission.
     */
    private static boolean mPermission = false;

    private static MnosPartner mInstance;

    public static void initMnosSdk(Context context, String appkey) throws Exception {
        // A null context or an empty key fails here, before any static state is touched.
        if (context == null || TextUtils.isEmpty(appkey)) {
            throw new NullPointerException("context or appkey can not be empty !!!");
        }
        // The application context is stored so that this static field does not hold a
        // shorter-lived context such as an Activity.
        mContext = context.getApplicationContext();
        // This runs before the permission check, so it is reached even when initialization then
        // fails for lack of the permission.
        RecordDatabase.a(mContext);
        mPackageName = context.getPackageName();
        mPermission = PackageManager.PERMISSION_GRANTED == context.getPackageManager().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, mPackageName);
        // If the permission is missing, mContext and mPackageName are already set but SdkParams.a
        // and SdkCore.a are skipped. mPermission stays false, so every later record call throws.
        if (!mPermission) {
            throw new RuntimeException(EXCEPTION_NO_PERMISSION);
        }
        SdkParams.a(appkey);
        SdkCore.a();
    }

    /**
     * Creates the single instance lazily under a lock on the class. The instance holds no state of
     * its own; all state lives in the static fields.
     */
    public static MnosPartner getInstance() {
        if (mInstance == null) {
            synchronized (MnosPartner.class) {
                if (mInstance == null) {
                    mInstance = new MnosPartner();
                }
            }
        }
        return mInstance;
    }

    private MnosPartner() {
    }

    /**
     * 是否存在该记录
     *
     * @param type    记录类型：历史、收藏、离线
     * @param videoId 视频id
     */
    public boolean isRecordExist(RecordType type, String videoId) throws Exception {
        checkSdkEnable();
        boolean flag = false;

        // Returns false without querying when the type is null or the id is empty.
        if (type != null && !TextUtils.isEmpty(videoId)) {
            flag = DownloadManager2.a().a(type, videoId);
        }
        return flag;
    }

    /**
     * 插入或更新一条历史/收藏记录。
     *
     * @param record 记录，主要确认videoId
     * @return true：插入或更新成功。false：插入或更新失败。
     */
    public boolean insertOrUpdateRecord(BaseRecord record) throws Exception {
        checkSdkEnable();
        // isNormalRecord also changes the caller's record: it fills in a missing save time and
        // overwrites the package name, app name and app version.
        if (!isNormalRecord(record)) {
            throw new RuntimeException(EXCEPTION_RECORD_ILLEGAL);
        }

        // Any positive result from DownloadManager2 counts as success; zero or a negative value
        // yields false.
        long ret = DownloadManager2.a().a(record.getRecordType(), record.getVideoIdMd5(), SdkParams.a(record));
        return ret > 0;
    }

    /**
     * 异步插入或更新一条历史/收藏记录。
     *
     * @param record   记录
     * @param callback 回调
     */
    public void insertOrUpdateRecordAsync(final BaseRecord record, final OnActionResultCallback<Boolean> callback) {
        AsyncExecutor.a(new Runnable() {
            @Override
            public void run() {
                // The record is checked before checkSdkEnable, so an illegal record reports false
                // even when the SDK is not enabled. A legal record is checked and stamped a second
                // time inside insertOrUpdateRecord.
                if (isNormalRecord(record)) {
                    try {
                        checkSdkEnable();
                        // With a null callback the insert itself is skipped, not just the
                        // notification; every Async method here works the same way.
                        if (callback != null) {
                            callback.onResult(insertOrUpdateRecord(record));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }
            }
        });
    }

    /**
     * 插入或更新多条历史/收藏记录。
     *
     * @param records 记录列表，主要确认videoId
     * @return 失败的列表。返回的所有值和传入列表的值可能存在不同。成功则为空或长度不大于0
     */
    public ArrayList<BaseRecord> insertOrUpdateRecords(ArrayList<BaseRecord> records) throws Exception {
        checkSdkEnable();

        ArrayList<BaseRecord> failedRecords = new ArrayList<>();
        // A null or empty input returns an empty list, not null.
        if (records != null && records.size() > 0) {
            for (BaseRecord record : records) {
                // Short-circuiting keeps illegal records away from insertOrUpdateRecord, which
                // would throw on them. An exception from an insert still escapes the loop and
                // discards the failures collected so far. Example: given three records where only
                // the second is illegal and the others store, the result is a one-element list
                // holding the second record.
                if (!isNormalRecord(record) || !insertOrUpdateRecord(record)) {
                    failedRecords.add(record);
                }
            }
        }
        return failedRecords;
    }

    /**
     * 异步插入或更新多条历史/收藏记录。
     *
     * @param records  记录列表
     * @param callback 回调
     */
    public void insertOrUpdateRecordsAsync(final ArrayList<BaseRecord> records, final OnActionResultCallback<ArrayList<BaseRecord>> callback) {
        AsyncExecutor.a(new Runnable() {
            @Override
            public void run() {
                try {
                    checkSdkEnable();
                    if (callback != null) {
                        callback.onResult(insertOrUpdateRecords(records));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        // On any exception the whole input list is reported as failed, including
                        // records stored before the exception; a null input comes back as null.
                        callback.onResult(records);
                    }
                }
            }
        });
    }

    /**
     * 删除一条历史/收藏记录
     *
     * @param type    记录类型：历史、收藏、离线
     * @param videoId 视频id
     * @return -1：参数为空或失败。>=0：成功。
     */
    public int deleteRecordByVideoId(RecordType type, String videoId) throws Exception {
        checkSdkEnable();

        // Stays -1 when the type or id is missing; otherwise the DownloadManager2 result is
        // returned unchanged.
        int ret = -1;
        if (type != null && !TextUtils.isEmpty(videoId)) {
            ret = DownloadManager2.a().c(type, videoId);
        }
        return ret;
    }

    /**
     * 异步删除一条历史/收藏记录
     *
     * @param type     记录类型：历史、收藏、离线
     * @param videoId  视频id
     * @param callback 回调
     */
    public void deleteRecordByVideoIdAsync(final RecordType type, final String videoId, final OnActionResultCallback<Integer> callback) {
        AsyncExecutor.a(new Runnable() {
            @Override
            public void run() {
                try {
                    checkSdkEnable();
                    if (callback != null) {
                        callback.onResult(deleteRecordByVideoId(type, videoId));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onResult(-1);
                    }
                }
            }
        });
    }

    /**
     * 删除所有历史或所有收藏记录
     *
     * @param type 记录类型
     * @return true：表示执行成功，false：表示未成功
     */
    public boolean deleteAllRecords(RecordType type) throws Exception {
        checkSdkEnable();

        boolean ret = false;
        if (type != null) {
            ret = DownloadManager2.a().a(type);
        }
        return ret;
    }

    /**
     * 异步删除所有历史或所有收藏记录
     *
     * @param type     记录类型
     * @param callback 回调
     */
    public void deleteAllRecordsAsync(final RecordType type, final OnActionResultCallback<Boolean> callback) {
        AsyncExecutor.a(new Runnable() {
            @Override
            public void run() {
                try {
                    checkSdkEnable();
                    if (callback != null) {
                        callback.onResult(deleteAllRecords(type));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }
            }
        });
    }

    /**
     * 删除所有记录
     */
    public int deleteAllRecords() throws Exception {
        checkSdkEnable();
        // There is no argument check here: the result of DownloadManager2.a().b() is returned as
        // is, and the async twin reports -1 on exception.
        return DownloadManager2.a().b();
    }

    /**
     * 异步删除所有记录，发生异常时回调-1
     *
     * @param callback 回调
     */
    public void deleteAllRecordsAsync(final OnActionResultCallback<Integer> callback) {
        AsyncExecutor.a(new Runnable() {
            @Override
            public void run() {
                try {
                    checkSdkEnable();
                    if (callback != null) {
                        callback.onResult(deleteAllRecords());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onResult(-1);
                    }
                }
            }
        });
    }

    /**
     * 获取一条历史/收藏记录
     *
     * @param type    记录类型：历史、收藏、离线
     * @param videoId 视频id
     * @return null：参数为空或未查询到。否则：返回查询到的记录。注意如果要转为OfflineRecord，需要将父类记录强制转换(OfflineRecord)
     */
    public BaseRecord getRecordByVideoId(RecordType type, String videoId) throws Exception {
        checkSdkEnable();

        BaseRecord record = null;
        if (type != null && !TextUtils.isEmpty(videoId)) {
            record = DownloadManager2.a().b(type, videoId);
        }
        return record;
    }

    /**
     * 异步获取一条历史/收藏记录
     *
     * @param type     记录类型：历史、收藏、离线
     * @param videoId  视频id
     * @param callback 回调
     */
    public void getRecordByVideoIdAsync(final RecordType type, final String videoId, final OnActionResultCallback<BaseRecord> callback) {
        AsyncExecutor.a(new Runnable() {
            @Override
            public void run() {
                try {
                    checkSdkEnable();
                    if (callback != null) {
                        callback.onResult(getRecordByVideoId(type, videoId));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            }
        });
    }

    /**
     * 获取所有历史/收藏记录记录
     *
     * @return null：类型为空或未查询到。否则：返回查询到的所有记录。注意如果要转为OfflineRecord，需要将父类记录强制转换(OfflineRecord)
     */
    public ArrayList<BaseRecord> getAllRecords(RecordType type) throws Exception {
        checkSdkEnable();

        // Starts null, so a null type yields null rather than an empty list, unlike
        // insertOrUpdateRecords.
        ArrayList<BaseRecord> ret = null;
        if (type != null) {
            ret = DownloadManager2.a().b(type);
        }
        return ret;
    }

    /**
     * 异步获取所有历史/收藏记录记录
     *
     * @param callback 回调
     */
    public void getAllRecordsAsync(final RecordType type, final OnActionResultCallback<ArrayList<BaseRecord>> callback) {
        AsyncExecutor.a(new Runnable() {
            @Override
            public void run() {
                try {
                    checkSdkEnable();
                    if (callback != null) {
                        callback.onResult(getAllRecords(type));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onResult(null);
                    }
                }
            }
        });
    }

    /**
     * 校验一条记录是否合法
     *
     * @return true：合法，false：非法
     */
    private boolean isNormalRecord(BaseRecord record) {
        // Both a null Uri and one whose string form is empty are rejected. This covers the empty
        // Uri that OfflineRecord's CREATOR builds from a parcel written with a null Uri.
        if (record == null || TextUtils.isEmpty(record.getVideoIdMd5())
                || record.getVideoUri() == null || TextUtils.isEmpty(record.getVideoUri().toString())) {
            Logger2.c(TAG, EXCEPTION_RECORD_ILLEGAL);
            return false;
        } else {
            // Only a non-positive save time is replaced with the current wall-clock milliseconds.
            // A caller-set time is kept, so a repeated check leaves the first stamp in place.
            if (record.getSaveTime() <= 0) {
                record.setSaveTime(System.currentTimeMillis());
            }
            // In this branch the identity fields always come from the host app, overwriting
            // whatever the caller set.
            record.setPackageName(mPackageName);
            record.setAppName(getAppName());
            record.setAppVersion(getAppVersion());
            return true;
        }
    }

    public static String getPackageName() {
        return mPackageName;
    }

    public static String getAppName() {
        String appName;
        try {
            // Before initMnosSdk, mContext is null; the resulting exception is caught like any
            // other and becomes an empty name.
            appName = mContext.getPackageManager().getApplicationLabel(mContext.getApplicationInfo()).toString();
        } catch (Exception e) {
            e.printStackTrace();
            appName = "";
        }
        return appName;
    }

    public static String getAppVersion() {
        String appVersion;
        try {
            // The version code is turned into a decimal string, so code 42 gives "42". Any
            // failure, including a null mContext before init, yields an empty string.
            appVersion = String.valueOf(mContext.getPackageManager().getPackageInfo(mPackageName, 0).versionCode);
        } catch (Exception e) {
            e.printStackTrace();
            appVersion = "";
        }
        return appVersion;
    }

    /**
     * Returns a fixed string that does not depend on the host version reported by getAppVersion.
     */
    public static String getVersionName(){
        return "18.5.19";
    }

    public static void setDebug(boolean isDebug) {
        Logger2.a(isDebug);
    }

    /**
     * The permission is checked first, so its message wins even when SdkCore.a would also reject
     * the package. Both failures are RuntimeExceptions, which the Async methods catch and turn
     * into callback values.
     */
    private void checkSdkEnable() throws Exception {
        if (!mPermission) {
            throw new RuntimeException(EXCEPTION_NO_PERMISSION);
        }
        if (!SdkCore.a(getPackageName())) {
            throw new RuntimeException(EXCEPTION_DO_NOT_SUPPORT_CP);
        }
    }
}
