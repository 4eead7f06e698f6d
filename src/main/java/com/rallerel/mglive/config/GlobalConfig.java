/*
 * Keeps one process-wide configuration model, fetched from a remote config endpoint or, when
 * offline, restored from the last response cached in preferences. loadConfigModel sends an HTTP
 * GET through HttpTaskManager with mParserConfig and mCallback. The parser checks the result
 * envelope, caches the raw data string and parses a ConfigModel. The callback then stores the
 * model, hands its URL rules to ApiRegistry, registers play URLs for the "mppApi" hosts with
 * ApiUrlMatcher, and notifies the listener that travelled as the request tag. loadConfigModel
 * sends no request while mLoading is set or a model is already held.
 */
package com.rallerel.mglive.config;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.Callback;
import com.cyvenor.live.tools.network.HttpTaskManager;
import com.cyvenor.live.tools.network.IParser;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.toolkit.common.IProguard;
import com.cyvenor.live.tools.toolkit.common.ThreadManager;
import com.cyvenor.live.tools.toolkit.preference.Perferences;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.config.ConfigModel;
import com.rallerel.mglive.h.ApiConfig;
import com.rallerel.mglive.h.ApiRegistry;
import com.rallerel.mglive.network.url.ApiUrlMatcher;
import com.rallerel.mglive.utils.DeviceInfo;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * APP全局配置数据
 */
public class GlobalConfig implements IProguard {
    /**
     * Called from mCallback; the listener rides along as the request tag, so only a tag that is a
     * ConfigLoadListener is notified.
     */
    public interface ConfigLoadListener {
        void onConfigLoaded(ConfigModel configModel);
        void onConfigFailed(String url, MaxException exception);
    }
    /**
     * Set just before a request is sent and cleared at the end of both onSuccess and onFailure.
     */
    private volatile boolean mLoading = false;
    private volatile static GlobalConfig sInstance;
    /**
     * Stays null until a network load succeeds or the offline restore parses the cached string.
     */
    private ConfigModel mConfigModel;
    /**
     * Preference key for the raw data string of the last accepted response, which the offline path
     * reads back.
     */
    private final static String CONFIG_FILE_NAME = "config_file_name";

    /**
     * Turns the response bytes into a ConfigModel; any error in decoding, parsing or code checking
     * is rethrown as a MaxException.
     */
    private IParser mParserConfig = new IParser() {
        @Override
        public Object parser(String url, byte[] response) throws MaxException {
            return parseModel(url, response);
        }

        public ConfigModel parseModel(String url, byte[] response)
                throws MaxException {
            try {

                // The body is decoded as UTF-8 and parsed into the common result envelope before
                // the code is checked.
                ResultModel result = JSON.parseObject(new String(response,
                        "UTF-8"), ResultModel.class);

                if (result == null) {
                    throw MaxException.newMaxException(new NullPointerException(
                            "url:" + url + " 返回数据异常"));

                }

                String code = result.getCode();
                if (TextUtils.isEmpty(code)) {
                    throw MaxException.newMaxException(new NullPointerException(
                            "url:" + url + "  没有返回code"));
                }

                String msg = result.getMsg();


                // Only the codes "0" and "200" are accepted; a code such as "500" throws with the
                // code and msg in the message. The data string is written to preferences before it
                // is parsed, so the cache is replaced even if parsing it as ConfigModel then
                // throws.
                if ("0".equals(code) || "200".equals(code)) {

                    Perferences.putStringValue(CONFIG_FILE_NAME, result.getData());

                    return JSON.parseObject(result.getData(), ConfigModel.class);

                } else {
                    throw MaxException.newMaxException(new IllegalArgumentException(
                            "url:" + url + " 返回数据不能使用  code:" + code
                                    + "  msg:" + msg));
                }
            } catch (UnsupportedEncodingException e) {
                throw MaxException.newMaxException(e);
            } catch (JSONException e) {
                throw MaxException.newMaxException(e);
            } catch (Exception e) {
                throw MaxException.newMaxException(e);
            }
        }
    };

    /**
     * Applies a loaded model to the API registry and URL matcher, then reports the outcome to the
     * tag listener.
     */
    private Callback<ConfigModel> mCallback = new Callback<ConfigModel>() {

        @Override
        public void onFailure(RespResult request,
                              MaxException exception) {
            Object listener = request.getTag();
            if (listener != null && listener instanceof ConfigLoadListener) {
                ((ConfigLoadListener) listener).onConfigFailed(request.getUrl(), exception);
            }
            mLoading = false;
        }

        @Override
        public void onSuccess(RespResult request, ConfigModel data) {
            // A null model is sent through onFailure, so the listener gets onConfigFailed and
            // mLoading is still cleared.
            if (data == null) {
                onFailure(request, MaxException.newMaxException(new NullPointerException(
                        "url:" + request.getUrl() + " 返回数据异常")));
                return;
            }
            mConfigModel = data;

            // A null model from the parser is reported as a failure above, so mConfigModel is
            // non-null here.
            ApiRegistry.getInstance().setUrlRules(mConfigModel.getUrlRules());

            // Each host of the "mppApi" entry gets the play path appended; a host "<host>"
            // registers "<host>/v1/epg/turnplay/getLivePlayUrlMPP". A missing entry or host list
            // skips this step.
            ApiConfig config = ApiRegistry.getInstance().getApiMap().get("mppApi");
            if (config != null) {
                List<String> list = config.getHosts();
                if (list != null) {
                    Iterator<String> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        ApiUrlMatcher.addUrl(iterator.next() + "/v1/epg/turnplay/getLivePlayUrlMPP");
                    }
                }
            }

            // The listener is told only after the rules and URLs are registered, so it sees them
            // in place.
            Object listener = request.getTag();
            if (listener != null && listener instanceof ConfigLoadListener) {
                ((ConfigLoadListener) listener).onConfigLoaded(mConfigModel);
            }
            mLoading = false;
        }
    };

    private GlobalConfig() {
        // do nothing
    }

    /**
     * Double-checked locking; sInstance is volatile so other threads see a fully built instance.
     */
    public static GlobalConfig getInstance() {
        if (sInstance == null) {
            synchronized (GlobalConfig.class) {
                if (sInstance == null) {
                    sInstance = new GlobalConfig();
                }
            }
        }
        return sInstance;
    }

    /**
     * With a context and no model yet, this starts a load and still returns the current value,
     * which may be null; the loaded model arrives later through the callback.
     */
    public ConfigModel getConfigModel(Context context) {

        if (context != null && mConfigModel == null) {
            loadConfigModel(context);
        }

        return mConfigModel;
    }

    public ConfigModel getConfigModel() {
        return mConfigModel;
    }


    /**
     * False while no model is loaded; otherwise true for any isCert value other than 1.
     */
    public boolean isCert() {
        return mConfigModel != null && mConfigModel.getIsCert() != 1;
    }

    private void loadConfigModel(Context context) {
        loadConfigModel(context, null);
    }

    /**
     * A null context does nothing. Offline, the listener is never called and the mLoading and
     * model checks are skipped.
     */
    public void loadConfigModel(Context context, final ConfigLoadListener listener) {
        if (context == null) {
            return;
        }

        boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(context);
        if (!isNetworkAvailable) {

            // offline: restore the last cached configuration
            final Runnable r = new Runnable() {

                @Override
                public void run() {

                    String modelString = Perferences.getString(CONFIG_FILE_NAME);
                    mConfigModel = JSON.parseObject(modelString, ConfigModel.class);
                }
            };

            ThreadManager.getInstance().execute(r);
            return;
        }


        // Stops a second request while one is running or after a model is held, which also means a
        // loaded model is never refreshed here.
        if (mLoading || mConfigModel != null) {
            return;
        }

        mLoading = true;

        Map<String, Object> params = new HashMap<String, Object>();

        // The application context is passed, so the Activity given by the caller is not what
        // DeviceInfo sees.
        String sdkConstant = DeviceInfo.getSdkConstant(context.getApplicationContext());
        params.put("SdkConstant", sdkConstant);

        // The listener is passed as the request tag and comes back in the callback through
        // request.getTag().
        HttpTaskManager.get("https://config.example/global/config", params, null,
                mCallback, mParserConfig, listener);
    }
}
