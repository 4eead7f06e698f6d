/*
 * Fetches share configuration over HTTP, parses the response into entries keyed by share platform
 * id, and caches them for lookup. getShareConfig stores its arguments in fields so that reload can
 * repeat the same request. mIsLoading keeps requests from overlapping. The response goes through
 * mParser into mCallback, which either forwards it to the caller's callback or, on failure or
 * empty data, retries while a shared counter allows.
 */
package com.cyvenor.live.mglive.share;

import com.alibaba.fastjson.JSON;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.ShareConfigData;
import com.cyvenor.live.tools.network.Callback;
import com.cyvenor.live.tools.network.HttpTaskManager;
import com.cyvenor.live.tools.network.IParser;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;

import java.util.HashMap;
import java.util.List;

/**
 * 分享辅助
 */

public class ShareHelper {
    private static final String ACTION = "http://share-config.example/global/batchPlatformshareConfigV3";
    public static final String TYPE_LIVE_ROOM = "11";//直播间分享
    public static final String TYPE_LIVE_PHONE = "12";//整点开播-手机直播提醒
    public static final String TYPE_ACTOR = "13";//艺人主页分享
    public static final String TYPE_ACTOR_NO_VEDIO = "14";//艺人无视频时分享
    public static final String TYPE_DYNAMIC = "15";//动态分享
    public static final String TYPE_H5 = "17";//H5
    public static final String TYPE_TRAINEE = "18";//练习生

    private String mUuid;
    private String mType;
    private String mBid;
    private String mCid;
    private String mBtype;
    private String mAid;

    /**
     * Retry budget for the whole instance, which nothing resets: reload runs while it is at least
     * 0, so starting at 5 it allows six retries (5, 4, 3, 2, 1, 0, ending at -1).
     */
    private int mReloadCount = 5;

    private Callback mShareCallback;

    public void getShareConfig(String uid, String type, String bid, String aid, String cid, String btype) {
        getShareConfig(uid, type, bid, aid, cid, btype, null);
    }

    /**
     * Set by getShareConfig and cleared in both callback paths; a call made while it is true
     * returns at once and its callback is never invoked.
     */
    private volatile boolean mIsLoading = false;

    /**
     * 获取分享配置
     */
    public void getShareConfig(String uid, String type, String bid, String aid, String cid, String btype, Callback callback) {
        if (mIsLoading) {
            return;
        } else {
            mIsLoading = true;
        }
        mUuid = uid;
        mType = type;
        mBid = bid;
        mCid = cid;
        mBtype = btype;
        mAid = aid;
        // Kept so that reload can pass the same caller callback again.
        mShareCallback = callback;

        HashMap<String, Object> maps = new HashMap<>();
        maps.put("uid", mUuid);
        maps.put("type", mType);
        maps.put("aid", mAid);
        maps.put("cid", mCid);
        maps.put("bid", mBid);
        maps.put("btype", mBtype);

        // The caller's callback goes in as the last argument, and mCallback forwards to whatever
        // Callback it finds as the result tag.
        HttpTaskManager.get(ACTION, maps, null, mCallback, mParser, callback);
    }

    private Callback<HashMap<String, ShareConfigData>> mCallback = new Callback<HashMap<String, ShareConfigData>>() {
        @Override
        public void onSuccess(RespResult result, HashMap<String, ShareConfigData> configData) throws MaxException {
            // Cleared before any reload, so the retry is not dropped by the in-flight guard.
            mIsLoading = false;
            Object tag = result.getTag();
            // A null map means the parser found no model or an empty list; a retry is issued and
            // the caller is not notified.
            if (configData == null) {
                reload();
            } else if (tag != null && tag instanceof Callback) {
                ((Callback) tag).onSuccess(result, configData);
            }
        }

        @Override
        public void onFailure(RespResult result, MaxException exception) {
            mIsLoading = false;
            // On failure the retry is issued before the caller's onFailure runs.
            reload();
            Object tag = result.getTag();
            if (tag != null && tag instanceof Callback) {
                ((Callback) tag).onFailure(result, exception);
            }
        }
    };

    /**
     * Re-sends the stored parameters in the same argument order as the public overload.
     */
    private void reload() {
        if (mReloadCount >= 0) {
            mReloadCount--;
            getShareConfig(mUuid, mType, mBid, mAid, mCid, mBtype, mShareCallback);
        }
    }

    /**
     * Filled by the parser; entries build up across responses, and a later entry with the same
     * platform id replaces the earlier one.
     */
    private HashMap<String, ShareConfigData> mCacheConfig = new HashMap<>();

    /**
     * 获取分享配置实体，找不到时回退到复制链接的配置
     */
    public ShareConfigData get(String type) {
        ShareConfigData data = mCacheConfig.get(type);
        // Falls back to the copy-link entry, TypeShare.TYPE_COPY ("5"); returns null when neither
        // entry is cached.
        if (data == null && mCacheConfig.get(TypeShare.TYPE_COPY) != null) {
            data = mCacheConfig.get(TypeShare.TYPE_COPY);
        }
        return data;
    }

    /**
     * 获取分享配置map
     */
    public HashMap<String, ShareConfigData> get() {
        // Returns the cache map itself rather than a copy, so caller changes and later responses
        // affect the same map.
        return mCacheConfig;
    }

    private IParser mParser = new IParser<HashMap<String, ShareConfigData>>() {
        @Override
        public HashMap<String, ShareConfigData> parser(String reqId, byte[] data) throws MaxException {
            String json;
            try {
                // The bytes are decoded as UTF-8 and parsed as a ResultModel, and its data field
                // is then parsed a second time as an array of configs.
                json = new String(data, "UTF-8");
                ResultModel model = JSON.parseObject(json, ResultModel.class);
                if (model == null) {
                    return null;
                } else {
                    List<ShareConfigData> list = JSON.parseArray(model.getData(), ShareConfigData.class);
                    if (list != null && !list.isEmpty()) {
                        for (ShareConfigData configData : list) {
                            mCacheConfig.put(configData.getSharePlatformId(), configData);
                        }
                        // Returns the cache map, so onSuccess receives every cached entry, not
                        // only those from this response.
                        return mCacheConfig;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any decoding or parsing error is rethrown as a MaxException.
                throw MaxException.newMaxException(e);
            }
            return null;
        }

    };
}
