/*
 * Fetches share configurations from a remote endpoint, caches them by platform id and serves
 * lookups from that cache. getShareConfig stores the request parameters and issues one GET at a
 * time. mParser merges the response into mCacheConfig, and mCallback then hands the map to the
 * caller's callback or, on failure or an empty result, calls reload to repeat the stored request.
 * The loading flag, stored parameters, retry counter and cache are shared by every request on one
 * instance.
 */
package com.rallerel.mglive.share;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.cyvenor.live.tools.network.Callback;
import com.cyvenor.live.tools.network.HttpTaskManager;
import com.cyvenor.live.tools.network.IParser;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.ShareConfigData;

import java.util.HashMap;
import java.util.List;

public class ShareHelper {
    private static final String ACTION = "http://api.platform-config.example/global/batchPlatformshareConfigV3";

    public static final String TYPE_LIVE_ROOM = "11";
    public static final String TYPE_LIVE_PHONE = "12";
    public static final String TYPE_ACTOR = "13";
    public static final String TYPE_ACTOR_NO_VEDIO = "14";
    public static final String TYPE_DYNAMIC = "15";
    public static final String TYPE_H5 = "17";
    public static final String TYPE_TRAINEE = "18";

    /**
     * Retry budget shared by all requests on this helper and never restored: reload runs while it
     * is 0 or more, so from 5 it allows six retries (5, 4, 3, 2, 1, 0) before stopping at -1.
     */
    private int mReloadCount = 5;
    private volatile boolean mIsLoading = false; //是否正在加载
    private String mUuid;
    private String mType;
    private String mAid;
    private String mCid;
    private String mBid;
    private String mBtype;
    private Callback mShareCallback;

    /**
     * Accumulates entries across loads; a later entry with the same platform id replaces the
     * earlier one, and nothing is removed.
     */
    private HashMap<String, ShareConfigData> mCacheConfig = new HashMap<String, ShareConfigData>();

    public void getShareConfig(String uuid, String type, String bId, String aId, String cId, String btype) {
        getShareConfig(uuid, type, bId, aId, cId, btype, null);
    }

    public void getShareConfig(String uuid, String type, String bId, String aId, String cId, String btype, Callback callback) {
        // A call made while a load is in progress is dropped entirely, including its parameters
        // and callback.
        if (!mIsLoading) {
            mIsLoading = true;
            // Parameters and callback are stored so reload can repeat exactly the last request.
            mUuid = uuid;
            mType = type;
            mBid = bId;
            mCid = cId;
            mBtype = btype;
            mAid = aId;
            mShareCallback = callback;
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("uid", mUuid);
            params.put("type", mType);
            params.put("aid", mAid);
            params.put("cid", mCid);
            params.put("bid", mBid);
            params.put("btype", mBtype);
            HttpTaskManager.get(ACTION, params, null, mCallback, mParser, callback);
        }
    }

    /**
     * Retries pass the last caller's callback, so a later retry's result reaches that caller.
     */
    private void reload() {
        if (mReloadCount >= 0) {
            --mReloadCount;
            getShareConfig(mUuid, mType, mBid, mAid, mCid, mBtype, mShareCallback);
        }
    }

    private IParser mParser = new IParser() {
        @Override
        public HashMap<String, ShareConfigData> parser(String actionUri, byte[] resource) throws MaxException {
            try {
                ResultModel resultModel = JSON.parseObject(new String(resource, "UTF-8"), ResultModel.class);
                if (resultModel == null) {
                    return null;
                }
                // A missing or empty list yields null, which onSuccess treats as a reason to
                // retry.
                List<ShareConfigData> list = JSON.parseArray(resultModel.getData(), ShareConfigData.class);
                if (null != list && !list.isEmpty()) {
                    for (ShareConfigData item : list) {
                        mCacheConfig.put(item.getSharePlatformId(), item);
                    }
                    // Returns the cache map itself, so the callback receives every cached entry,
                    // not only this response's.
                    return mCacheConfig;
                }
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                // Any decoding or JSON error reaches the network layer as a MaxException.
                throw MaxException.newMaxException(e);
            }
        }
    };

    private Callback<HashMap<String, ShareConfigData>> mCallback = new Callback<HashMap<String, ShareConfigData>>() {
        @Override
        public void onFailure(RespResult respResult, MaxException maxException) {
            // Cleared before reload; otherwise the retry's getShareConfig would see a load in
            // progress and do nothing. The caller is told of this failure even when a retry has
            // just started, so one request can report several failures.
            mIsLoading = false;
            Log.i("ShareHelper", "ShareHelper -- onFail!");
            reload();
            Object tag = respResult.getTag();
            if (null != tag && tag instanceof Callback) {
                ((Callback) tag).onFailure(respResult, maxException);
            }
        }

        @Override
        public void onSuccess(RespResult respResult, HashMap<String, ShareConfigData> serverConfig) throws MaxException {
            mIsLoading = false;
            Log.i("ShareHelper", "ShareHelper -- onSuccess!");
            Object tag = respResult.getTag();
            if (serverConfig != null) {
                if (null != tag && tag instanceof Callback) {
                    ((Callback) tag).onSuccess(respResult, serverConfig);
                }
            } else {
                // A null map counts as unusable: the caller is not notified here, and only a retry
                // is attempted.
                reload();
            }
        }
    };

    /**
     * Falls back to the TYPE_COPY entry when the key has none; get(TYPE_WX) with only a "5" entry
     * cached returns that entry, and with neither cached returns null.
     */
    public ShareConfigData get(String key) {
        ShareConfigData data = mCacheConfig.get(key);
        if (data == null && mCacheConfig.get(TypeShare.TYPE_COPY) != null) {
            data = mCacheConfig.get(TypeShare.TYPE_COPY);
        }
        return data;
    }

    public HashMap<String, ShareConfigData> get() {
        return mCacheConfig;
    }
}
