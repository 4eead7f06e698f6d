/*
 * Keeps one cached ad entity that supplies a text line, report URLs and a jump target. The eagerly
 * created singleton loads the last saved entity from shared preferences on a background thread.
 * requestAdShow repeats that load and fetches a new entity, caching and persisting the reply. Once
 * getText has returned text, later loads and replies no longer replace the cached entity.
 * reportShow, reportClick and jumpUrl act only after that, so all of them refer to the entity
 * whose text was shown.
 */
package com.rallerel.imgo.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.NetConstants;
import com.rallerel.imgo.vod.AdShowEntity;
import com.rallerel.router.MGRouter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.TaskStarter;

public class ShowAdTextManager {

    private static final String PREF_NAME_AD_SHOW_TEXT = "PREF_NAME_AD_SHOW_TEXT";
    private static final String PREF_KEY_AD_SHOW_TEXT = "PREF_KEY_AD_SHOW_TEXT";
    private static final int REQUEST_LOGIN = 200;
    /**
     * Created during class initialization, so first use of the class also starts the background
     * disk read.
     */
    private static final ShowAdTextManager sIntance = new ShowAdTextManager();

    private ShowAdTextManager() {
        init();
    }

    public static ShowAdTextManager getIntance() {
        return sIntance;
    }

    /**
     * Written under the monitor but read without it in the report and jump methods; volatile keeps
     * those reads current.
     */
    private volatile AdShowEntity mAdShowEntity;

    /**
     * Incremented on each network response so an older background reload does not replace it.
     */
    private int mEntityVersion;

    /**
     * Set only by getText; while true, it freezes mAdShowEntity against later disk loads and
     * network replies.
     */
    private volatile boolean mShow = false;

    private void init() {
        getAdShowEntity();
    }

    /**
     * 获取广告数据
     */
    public void requestAdShow(TaskStarter starter, String vid, String pid, String paltform) {
        if (null == starter) {
            return;
        }
        // Starts an async disk reload tagged with the current version, so if the reply below
        // arrives first the reload is discarded.
        getAdShowEntity();
        HttpParams params = new HttpParams();
        params.put("source", "vip_skip_ad");
        params.put("uuid", AppBaseInfoUtil.getUUId());
        NetworkStateManager.NetWorkLocationInfo locationInfo = NetworkStateManager.getsInstance().getNetWorkLocationInfo();
        // Location info may not be loaded yet; in that case an empty ip is sent rather than
        // dropping the key.
        if (locationInfo != null && locationInfo.data != null) {
            params.put("ip", locationInfo.data.ip);
        } else {
            params.put("ip", "");
        }
        String deviceId = AppBaseInfoUtil.getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "00000000-0000-0000-0000-000000000000";
        }
        params.put("did", deviceId);
        // did and mac carry the same value.
        params.put("mac", deviceId);
        params.put("invoker", "mobile-android");
        params.put("os", "android");
        params.put("version", AppBaseInfoUtil.getVersionName());
        // Timestamp in milliseconds, sent as a decimal string.
        params.put("t", System.currentTimeMillis() + "");
        params.put("video_id", vid);
        params.put("clip_id", pid);
        params.put("pl_id", paltform);
        params.put("channel_id", "");
        params.put("abroad", AreaConfig.getAreaCodeString());
        params.put("src", AppBaseInfoUtil.getSrcForReport());

        starter.startRequest(NetConstants.URL_VIP_DYNAMIC_ENTRY, params, new ImgoHttpCallBack<AdShowEntity>() {
            @Override
            public void success(AdShowEntity json) {
                synchronized (ShowAdTextManager.this) {
                    if (!mShow) {
                        mAdShowEntity = json;
                    }
                    // Increments even when the entity was not replaced, so any disk reload started
                    // earlier is still discarded. Example: a load captures version 3, this reply
                    // raises it to 4, and the load's 3 == 4 check fails.
                    mEntityVersion++;
                }
                // The response is always persisted, so a value skipped while text is showing still
                // becomes current on the next start.
                saveAdShowEntity(json);
            }

            @Override
            public void previewCache(AdShowEntity json) {
            }
        });
    }

    public void requestAdShow(TaskStarter starter) {
        requestAdShow(starter, "", "", "");
    }

    /**
     * 获取sp里的数据
     */
    private void getAdShowEntity() {
        // The version snapshot is taken before the task is queued; the task compares against it
        // under the same monitor.
        final int version;
        synchronized (this) {
            version = mEntityVersion;
        }
        ThreadManager.execute(new Runnable() {
            @Override
            public void run() {
                SharedPreferences pref = BaseApplication.getContext().getSharedPreferences(PREF_NAME_AD_SHOW_TEXT, Context.MODE_PRIVATE);
                String json = pref.getString(PREF_KEY_AD_SHOW_TEXT, "");
                AdShowEntity entity = AdShowEntity.stringToObject(json);
                synchronized (ShowAdTextManager.this) {
                    // Applies only if no text has been shown and no network reply arrived since
                    // the snapshot.
                    if (!mShow && version == mEntityVersion) {
                        mAdShowEntity = entity;
                    }
                }
            }
        });
    }

    private void saveAdShowEntity(AdShowEntity entity) {
        SharedPreferences pref = BaseApplication.getContext().getSharedPreferences(
                PREF_NAME_AD_SHOW_TEXT, Context.MODE_PRIVATE);
        // Stored as the entity's toString and read back by AdShowEntity.stringToObject in
        // getAdShowEntity; apply writes asynchronously.
        pref.edit().putString(PREF_KEY_AD_SHOW_TEXT, entity.toString()).apply();
    }

    /**
     * 是否显示广告
     */
    public synchronized String getText() {
        // Synchronized with the writers so the check and the mShow update see one entity; a null
        // entity or empty text clears mShow, which lets loads replace the entity again.
        if (null != mAdShowEntity && !TextUtils.isEmpty(mAdShowEntity.text)) {
            mShow = true;
            return mAdShowEntity.text;
        }
        mShow = false;
        return null;
    }

    /**
     * 点击上报
     */

    public void reportClick(TaskStarter starter, String vid, String pid, String paltform) {
        if (null != mAdShowEntity
                && null != starter
                && !TextUtils.isEmpty(mAdShowEntity.click_report_url)
                && mShow) {
            // The parameters are appended with a leading '&', so the report URL must already carry
            // a query string; the values are concatenated without URL encoding.
            starter.sendRequest(mAdShowEntity.click_report_url + "&vedio_id=" + vid + "&clip_id=" + pid + "&pl_id=" + paltform, new ImgoHttpParams(), null);
        }
    }

    /**
     * 上报展现信息
     */
    public void reportShow(TaskStarter starter, String vid, String pid, String paltform) {
        // Same gate as reportClick: needs a starter, a report URL, and text already returned by
        // getText.
        if (null != starter
                && null != mAdShowEntity
                && !TextUtils.isEmpty(mAdShowEntity.show_report_url)
                && mShow) {
            starter.sendRequest(mAdShowEntity.show_report_url + "&vedio_id=" + vid + "&clip_id=" + pid + "&pl_id=" + paltform, new ImgoHttpParams(), null);
        }
    }

    private String getUrl() {
        return mAdShowEntity == null ? null : mAdShowEntity.url;
    }

    private String getUrlType() {
        return mAdShowEntity == null ? null : mAdShowEntity.url_type;
    }

    /**
     * @return true 已处理跳转规则 false 未处理跳转规则
     */
    public boolean jumpUrl(@Nullable Activity activity) {
        // Without shown text there is no jump, and the false result tells callers to handle the
        // tap themselves.
        if (!mShow || activity == null) {
            return false;
        }
        String url = getUrl();
        String urlType = getUrlType();

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(urlType)) {
            return false;
        }

        boolean isHandle = true;
        // url_type "0" opens the URL in the web route, and "1" passes it as schema_url to the open
        // route. Both use request code REQUEST_LOGIN, so results return to the activity under 200.
        // Any other type returns false.
        if (TextUtils.equals(urlType, "0")) {
            new MGRouter.Builder().create("/mgtv/WebActivity")
                    .withString("url", url)
                    .build()
                    .openResult(activity, REQUEST_LOGIN);
        } else if (TextUtils.equals(urlType, "1")) {
            new MGRouter.Builder().create("/mgtv/ImgoOpenActivity")
                    .withString("schema_url", url)
                    .build()
                    .openResult(activity, REQUEST_LOGIN);
        } else {
            isHandle = false;
        }

        return isHandle;
    }
}
