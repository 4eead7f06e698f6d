package com.cyvenor.data.aphone.agent;

import android.content.Context;
import android.content.IntentFilter;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cyvenor.data.aphone.agent.callback.BigDataCallback;
import com.cyvenor.data.aphone.config.AppGlobalConfig;
import com.cyvenor.data.aphone.core.constants.KeysContants;
import com.cyvenor.data.aphone.core.receiver.PlayerBroadCastReceiver;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpCallBack;
import com.cyvenor.task.http.HttpParams;

import java.util.Map;

/**
 * The analytics ("big data") agent: sends each event's parameters to the address that the phone
 * configuration ({@link KeysContants#PHONE_CONFIG_JSON}) gives for it, when that event (and
 * "all") is switched on there. Nothing is sent before init or while it is disabled.
 */
public class BigDataAgent {

    private static final String DEFAULT_URL = "https://phone-log.example/dispatcher.do";
    private static final BigDataAgent INSTANCE = new BigDataAgent();

    /** Values that the start-play events carry as their "std" list. */
    public String[] stdValues;

    private final JsonObject mConfig;
    private final JsonObject mSwitches;
    private Context mContext;
    private boolean mEnabled = true;
    private boolean mHttpsPost = true;
    private TaskStarter mTaskStarter;

    public static BigDataAgent getInstance() {
        return INSTANCE;
    }

    private BigDataAgent() {
        JsonObject root = new JsonParser().parse(KeysContants.PHONE_CONFIG_JSON).getAsJsonObject();
        mConfig = root.getAsJsonObject(KeysContants.CONFIG_KEY);
        mSwitches = root.getAsJsonObject("data");
    }

    public synchronized void init(Context context) {
        if (mContext == null && context != null) {
            mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            mTaskStarter = new TaskStarter(mContext);
            // the player's, DRM, native-crash and click reports are broadcast in the app
            IntentFilter filter = new IntentFilter(KeysContants.ACTION_PLAYER_REPORT_EVENT);
            filter.addAction(KeysContants.ACTION_DRM_EVENT);
            filter.addAction(KeysContants.ACTION_SO_CRASH_EVENT);
            filter.addAction(KeysContants.ACTION_CLICK_EVENT);
            LocalBroadcastManager.getInstance(mContext).registerReceiver(new PlayerBroadCastReceiver(), filter);
        }
    }

    public boolean isInitialized() {
        return mContext != null;
    }

    public BigDataAgent setEnabled(boolean enabled) {
        mEnabled = enabled;
        return this;
    }

    /**
     * The common values a host app gives for every event (see AppGlobalConfig); the phone's
     * common parameters carry no gps.
     */
    public void setCommonParams(String guid, String sid, String ch, boolean p2pEnabled, String uuid, String gps,
                                String runsid) {
        AppGlobalConfig.guid = guid;
        AppGlobalConfig.sid = sid;
        AppGlobalConfig.ch = ch;
        AppGlobalConfig.p2pEnabled = p2pEnabled;
        AppGlobalConfig.uuid = uuid;
        AppGlobalConfig.runsid = runsid;
    }

    /** Whether events go out over HTTPS (the default) or plain HTTP. */
    public BigDataAgent setHttpsPost(boolean httpsPost) {
        mHttpsPost = httpsPost;
        return this;
    }

    /**
     * The reporter of events; realTime is kept for the callers' sake, every event is sent at once.
     */
    public BigDataAgent getReporter(boolean realTime) {
        return this;
    }

    /** The reporter under the name the player asks for it (getReporter). */
    public BigDataAgent withFlag(boolean realTime) {
        return getReporter(realTime);
    }

    public void reportEvent(String eventId, Map<String, String> params, @Nullable BigDataCallback callback) {
        report(eventId, params, callback);
    }

    public void onEvent(String eventId, Map<String, String> params, @Nullable BigDataCallback callback) {
        report(eventId, params, callback);
    }

    /** Sends the event with its parameters; the callback hears the outcome. */
    public void report(String eventId, @Nullable Map<String, String> params, @Nullable final BigDataCallback callback) {
        if (!mEnabled || mTaskStarter == null || !isSwitchedOn(eventId)) {
            if (callback != null) {
                callback.onFailure(-1, -1, "event " + eventId + " not sent");
            }
            return;
        }
        HttpParams httpParams = new HttpParams();
        if (params != null) {
            httpParams.putParams(params, HttpParams.Type.BODY);
        }
        send(urlOf(eventId), httpParams, callback);
    }

    /** Sends an event that a web page built as JSON to the default address. */
    public void report(String eventJson, @Nullable final BigDataCallback callback) {
        if (!mEnabled || mTaskStarter == null) {
            if (callback != null) {
                callback.onFailure(-1, -1, "event not sent");
            }
            return;
        }
        HttpParams httpParams = new HttpParams();
        httpParams.setBodyJson(eventJson);
        send(DEFAULT_URL, httpParams, callback);
    }

    private void send(String url, HttpParams httpParams, @Nullable final BigDataCallback callback) {
        if (!mHttpsPost && url.startsWith("https://")) {
            url = "http://" + url.substring("https://".length());
        }
        mTaskStarter.startTask(url, httpParams, new HttpCallBack<String>() {
            @Override
            public void success(String data) {
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }

            @Override
            public void failed(String data, int httpStatus, int errorCode, String errorMsg, Throwable throwable) {
                if (callback != null) {
                    callback.onFailure(httpStatus, errorCode, errorMsg);
                }
            }
        });
    }

    boolean isSwitchedOn(String eventId) {
        if (mSwitches == null) {
            return true;
        }
        JsonElement all = mSwitches.get(KeysContants.ALL_KEY);
        if (all != null && "0".equals(all.getAsString())) {
            return false;
        }
        JsonElement event = mSwitches.get(eventId);
        return event == null || !"0".equals(event.getAsString());
    }

    String urlOf(String eventId) {
        JsonObject event = mConfig == null ? null : mConfig.getAsJsonObject(eventId);
        JsonElement url = event == null ? null : event.get(KeysContants.URL_KEY);
        return url == null || url.getAsString().isEmpty() ? DEFAULT_URL : url.getAsString();
    }
}
