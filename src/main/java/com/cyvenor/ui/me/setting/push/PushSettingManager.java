package com.cyvenor.ui.me.setting.push;

import android.support.annotation.Nullable;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.cyvenor.net.entity.PushSettingGetEntry;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;

/**
 * The device's push settings (which kinds of push it takes, and the no-disturb hours): fetched
 * from the push server, changed on the settings screens and sent back; the no-disturb hours are
 * also kept on the device. Notices are held back when their switch is off.
 */
public final class PushSettingManager {
    public static final String URL_GET = "http://push-api.example/v2/mpns/setting/get";
    public static final String URL_SET = "http://push-api.example/v2/mpns/setting/set";
    private static final String KEY_NO_DISTURB = "push_setting_no_disturb_time";
    private static final PushSettingManager INSTANCE = new PushSettingManager();

    public interface OnSettingChangedListener {
        void onSettingChanged();
    }

    @Nullable
    private PushSettingGetEntry.DataBean settings;
    @Nullable
    private OnSettingChangedListener listener;

    public static PushSettingManager getInstance() {
        return INSTANCE;
    }

    @Nullable
    public PushSettingGetEntry.DataBean getSettings() {
        return settings;
    }

    @Nullable
    public PushSettingGetEntry.DataBean getDataBean() {
        return settings;
    }

    public void setOnSettingChangedListener(@Nullable OnSettingChangedListener listener) {
        this.listener = listener;
    }

    /** Fetches the settings; the listener hears when they arrive. */
    public void loadSettings() {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("did", AppBaseInfoUtil.getDeviceId());
        // the whole answer: its data (DataBean) carries a code field of its own
        new TaskStarter(BaseApplication.getContext()).startTask(URL_GET, params, new ImgoHttpCallBack<PushSettingGetEntry>() {
            @Override
            public void success(@Nullable PushSettingGetEntry entry) {
                if (entry != null && entry.data != null) {
                    settings = entry.data;
                    if (listener != null) {
                        listener.onSettingChanged();
                    }
                }
            }
        });
    }

    /** Sends the current settings to the push server. */
    public void saveSettings() {
        PushSettingGetEntry.DataBean bean = settings;
        if (bean == null) {
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("did", AppBaseInfoUtil.getDeviceId(), HttpParams.Type.BODY);
        params.put("sysnotice", bean.sysnotice, HttpParams.Type.BODY);
        params.put("hotnews", bean.hotnews, HttpParams.Type.BODY);
        params.put("bespeak", bean.bespeak, HttpParams.Type.BODY);
        params.put("signin", bean.signin, HttpParams.Type.BODY);
        params.put("comment", bean.comment, HttpParams.Type.BODY);
        params.put("like", bean.like, HttpParams.Type.BODY);
        params.put("follow", bean.follow, HttpParams.Type.BODY);
        params.put("untimefrom", bean.untimefrom == null ? "" : bean.untimefrom, HttpParams.Type.BODY);
        params.put("untimeto", bean.untimeto == null ? "" : bean.untimeto, HttpParams.Type.BODY);
        new TaskStarter(BaseApplication.getContext()).startTask(URL_SET, params, new ImgoHttpCallBack<Object>() {
            @Override
            public void success(Object data) {
            }
        });
    }

    /** Keeps the no-disturb hours ("from-to") on the device. */
    public void updateNoDisturbTime(String range) {
        PreferencesUtil.putString(KEY_NO_DISTURB, range);
    }

    /** Turns a setting on or off by its operation code (see PushSettingItem). */
    void setSwitch(int operation, boolean on) {
        PushSettingGetEntry.DataBean bean = settings;
        if (bean == null) {
            return;
        }
        int value = on ? 1 : 0;
        switch (operation) {
            case PushSettingItem.OP_SYS_NOTICE:
                bean.sysnotice = value;
                break;
            case PushSettingItem.OP_HOT_NEWS:
                bean.hotnews = value;
                break;
            case PushSettingItem.OP_BESPEAK:
                bean.bespeak = value;
                break;
            case PushSettingItem.OP_SIGN_IN:
                bean.signin = value;
                break;
            case PushSettingItem.OP_COMMENT:
                bean.comment = value;
                break;
            case PushSettingItem.OP_LIKE:
                bean.like = value;
                break;
            case PushSettingItem.OP_FOLLOW:
                bean.follow = value;
                break;
            default:
                return;
        }
        saveSettings();
    }
}
