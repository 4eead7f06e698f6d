/*
 * Reads the JSON asset "channel_config.appic" once, when the singleton is built in init(), and
 * keeps its fields in a ChannelBean. load() then asks that bean for a Channel, calls its load(),
 * and keeps the result for getChannel(). init() must run first, or getInstance() returns null. If
 * the asset is empty or not valid JSON, the bean stays null, so load() does nothing and
 * getChannelName() returns "".
 */
package com.ap.android.trunk.sdk.core.base.channel;

import android.content.Context;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.ap.android.trunk.sdk.core.utils.LogUtils;
import com.ap.android.trunk.sdk.core.utils.Tools;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class ChannelManager {

    private static final String CHANNEL_CONFIG = "channel_config.appic";

    /**
     * Volatile so that the double-checked locking in init() publishes a fully constructed instance
     * to other threads.
     */
    private static volatile ChannelManager instance;

    /**
     * Stays null when the asset is empty or fails to parse; load() and getChannelName() check this
     * before use.
     */
    private ChannelBean bean;

    /**
     * Set only after channel.load() returns normally, so it stays null if that call throws.
     */
    private Channel channel = null;

    private static String TAG = "CHANNEL_MANAGER";

    private ChannelManager(Context context) {
        parserConfig(context, CHANNEL_CONFIG);
    }

    /**
     * Only the first call uses its context to read the asset; later calls ignore the argument and
     * return the existing instance.
     */
    public static ChannelManager init(Context context) {
        if (instance == null) {
            synchronized (ChannelManager.class) {
                if (instance == null) {
                    instance = new ChannelManager(context);
                }
            }
        }

        return instance;
    }

    /**
     * 获取ChannelManager实例
     *
     * @return ChannelManager 实例对象
     */
    public static ChannelManager getInstance() {
        // Returns null until init() has run.
        return instance;
    }

    /**
     * 解析channel_config.appic 文件
     *
     * @param context context
     * @param config  config file
     */
    private void parserConfig(Context context, String config) {
        String context1 = Tools.readAssetsFile(context, config);
        // An empty or unreadable asset leaves bean null and is only logged.
        if (TextUtils.isEmpty(context1)) {
            LogUtils.i(TAG, CHANNEL_CONFIG + " context is empty.");
            return;
        }
        LogUtils.v(TAG, "channel config content : " + context1);
        try {
            JSONObject configObj = new JSONObject(context1);
            // A parse failure throws on the line above, before the bean is created, so bean is
            // never left half-filled; optString gives "" for any key that is missing.
            bean = new ChannelBean();
            bean.channelName = configObj.optString("channel_name");
            bean.className = configObj.optString("class_name");
            bean.description = configObj.optString("description");
            bean.version = configObj.optString("version");
        } catch (JSONException e) {
            LogUtils.w(TAG, e.toString());
        }
    }

    /**
     * 加载第三方渠道
     */
    public void load() {
        if (bean != null) {
            // A null channel leaves any channel stored earlier unchanged.
            Channel channel = bean.getChannel();
            if (channel != null) {
                channel.load();
                this.channel = channel;
            }
        }
    }

    /**
     * 判断是否有channel_config.appic文件
     *
     * @param context context
     * @return 是否有channel_config.appic
     */
    public static boolean exists(Context context) {
        // Static, so it can check for the asset before init() builds the instance.
        return com.ap.android.trunk.sdk.core.utils.Tools.exists(context, CHANNEL_CONFIG);
    }

    /**
     * 获取Channel实例对象
     *
     * @return Channel 实例对象
     */
    public Channel getChannel() {
        return channel;
    }

    /**
     * 获取channel名称
     *
     * @return channel的value值
     */
    public String getChannelName() {
        // Returns "" rather than null when no config was parsed, so callers can concatenate or
        // compare without a null check.
        return bean != null ? bean.channelName : "";
    }
}
