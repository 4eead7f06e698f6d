/*
 * Collects the common fields of a statistics report and turns them into a flat key-value map for
 * sending. A subclass Builder fills the fields once in build(). Wherever a value was left empty,
 * it uses device, app and network lookups instead, then hands the subclass-only fields to
 * innerBuild. makeParams later builds the map in a fixed order: shared keys, subclass keys from
 * innerMakeParams, the extra map, any update overrides, removal of excluded keys, and finally the
 * vip flag. Instances are kept across reports, so fields changed after build show up in the next
 * map.
 */
package com.cyvenor.live.tools.statistics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.live.tools.statistics.core.IParams;
import com.cyvenor.live.tools.toolkit.utils.AppUtils;
import com.cyvenor.live.tools.toolkit.utils.DeviceUtils;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;
import com.rallerel.mglive.user.UserInfoManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

@SuppressWarnings("ALL")
abstract class AbstractParams implements IParams {

    private static final long serialVersionUID = -6455667704281920827L;
    /**
     * Both defaults here are replaced in build(), which always writes a non-empty pay and
     * definition.
     */
    String mPay = Contants.Pay.PAY_FREE;
    String mDefinition = Contants.Definition.OTHER;
    String mFpid = "";
    String mAp = "";
    String mFpn = "";
    String mUrl = "";
    String mUUID = "";
    String mChannel = "";
    String mPtType = "";
    /**
     * build() sets this, but makeParams does not read it; makeParams stamps "time" with the clock
     * at call time instead. ArtHeartBeatReport reuses this field to spot two reports in the same
     * second.
     */
    String mTime = "";
    String mDid = "";
    String mNetworkType = "";
    String mBid = "";
    String mSid;
    String mAct;
    String mMod;
    String mMf;
    String mSver;
    String mAver;
    String mGuid;
    String mTd;
    String mGps;
    String mDebug;
    String mCt;
    String mRef;
    String mEt;
    String mIdx;
    String mSUUID;
    String mIdfa;
    //是否是海外上报
    boolean mAbroad = false;

    /**
     * Taken by reference from the builder. Its entries override same-named keys from the shared
     * and subclass fields.
     */
    HashMap<String, String> mExtraMap = null;
    /**
     * Keys removed from the finished map. The builder's set object is shared, not copied, so later
     * additions to it still apply.
     */
    HashSet<String> mExcludeParams = null;

    /**
     * Set later through AbstractReport.updateParams. It is applied after the extra map, so it wins
     * over it for the same key.
     */
    HashMap<String, String> mUpdateParams = null;

    public AbstractParams() {
        mSid = "";
        mAct = Contants.ACT;
        mMod = "";
        mMf = "";
        mSver = "";
        mAver = "";
        mGuid = "";
        mTd = "";
        mGps = "";
        mIdx = "";
        mSUUID = "";
        mIdfa = "";
        mCt = "";
        mRef = "";
        mEt = "";
    }

    public boolean isAbroad() {
        return mAbroad;
    }

    /**
     * Each call builds a fresh map, so "time", "oaid" and the vip flag are read anew for every
     * report.
     */
    @Override
    public HashMap<String, Object> makeParams() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("pay", mPay);
        map.put("def", mDefinition);
        map.put("fpid", mFpid);
        map.put("did", mDid);
        map.put("oaid", AppBaseInfoUtil.getOAID());
        map.put("ap", mAp);
        map.put("td", mTd);
        map.put("mod", mMod);
        map.put("url", mUrl);
        map.put("bid", mBid);
        map.put("sid", mSid);
        map.put("fpn", mFpn);
        map.put("uuid", mUUID);
        map.put("act", mAct);
        map.put("isdebug", mDebug);
        map.put("mf", mMf);
        map.put("aver", mAver);
        map.put("sver", mSver);
        map.put("ch", mChannel);
        map.put("net", mNetworkType);
        map.put("pt", mPtType);
        map.put("time", getFormatTime());
        map.put("guid", mGuid);
        map.put("ref", mRef);
        map.put("ct", mCt);
        map.put("et", mEt);
        map.put("idx", mIdx);
        map.put("suuid", mSUUID);
        map.put("idfa", mIdfa);

        // Runs after the shared keys so a subclass can replace any of them; ArtParams does this
        // for "ct", "idx" and "suuid".
        innerMakeParams(map);

        if (mExtraMap != null && !mExtraMap.isEmpty()) {
            for (Map.Entry<String, String> entry : mExtraMap.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }

        if (mUpdateParams != null && !mUpdateParams.isEmpty()) {
            for (Map.Entry<String, String> entry : mUpdateParams.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }

        // Exclusion runs after all overrides, so an excluded key is dropped even if the extra or
        // update map supplied it.
        if (mExcludeParams != null) {
            for (String s : mExcludeParams) {
                map.remove(s);
            }
        }
        // Added after exclusion, so "uvip" is always present and cannot be excluded.
        map.put("uvip", (UserInfoManager.getInstance().isVip() ? "1" : "0"));



        return map;
    }

    /**
     * Lets the subclass add or overwrite keys in the map being built.
     */
    abstract void innerMakeParams(HashMap<String, Object> map);

    /**
     * The pattern yyyyMMddHHmmss gives a fourteen-digit local time stamp with one-second
     * resolution.
     */
    private String getFormatTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        return simpleDateFormat.format(new Date());
    }

    /**
     * Holds the requested values until build() copies them into the params instance passed to the
     * constructor. That single instance is reused, so a second build() rewrites and returns the
     * same object.
     */
    public static abstract class AbstractBuilder<T extends AbstractParams> {
        private final Context mContext;
        protected T mParams;
        protected boolean mDebug;
        protected boolean mAbroad = false;
        protected String mPay = Contants.Pay.PAY_FREE;
        protected String mDefinition = Contants.Definition.SD;
        protected String mFpid = "";
        protected String mAp = "";
        protected String mFpn = "";
        protected String mUrl = "";
        protected String mUUID = "";
        protected String mChannel = "";
        protected String mPtType = "";
        protected String mGuid = "";
        protected String mSid = "";
        protected String mMf = "";
        protected String mMod = "";
        protected String mAver = "";
        protected String mDid = "";
        protected String mSver = "";
        protected String mTime = "";
        protected String mNetworkType = "";
        protected String mAct = Contants.ACT;
        protected String mBid = "";

        protected HashMap<String, String> mExtraMap = null;
        protected HashMap<String, String> mUpdateParams = null;
        /**
         * Starts as an empty set so excludeParam can add to it without a null check.
         */
        protected HashSet<String> mExcludeParams = new HashSet<>();


        public AbstractBuilder(Context context, T params) {
            this(context, params, false);
        }

        public AbstractBuilder(Context context, T params, boolean debug) {
            mContext = context;
            mParams = params;
            mDebug = debug;
        }

        /**
         * Maps the string from NetworkUtils to a Contants.Network code. Empty or "NONETWORK"
         * becomes TYPE_NONE and "LTE" becomes TYPE_4G. Any unlisted string, such as "5G", falls to
         * TYPE_OTHER. The comparisons are case-sensitive.
         */
        private String getNetworkType() {
            String type = NetworkUtils.getCurrentNetworkType(mContext);

            if (TextUtils.isEmpty(type)) {
                type = Contants.Network.TYPE_NONE;
            } else if (type.equals("2G")) {
                type = Contants.Network.TYPE_2G;
            } else if (type.equals("3G")) {
                type = Contants.Network.TYPE_3G;
            } else if (type.equals("LTE")) {
                type = Contants.Network.TYPE_4G;
            } else if (type.equals("WIFI")) {
                type = Contants.Network.TYPE_WIFI;
            } else if (type.equals("NONETWORK")) {
                type = Contants.Network.TYPE_NONE;
            } else {
                type = Contants.Network.TYPE_OTHER;
            }
            return type;
        }

        private String getSystemVersion() {
            boolean isTablet = DeviceUtils.isTablet(mContext);
            String version = android.os.Build.VERSION.RELEASE;
            // Prefixes the release with the device class; a phone on release 11 yields
            // "aphone-11".
            return (isTablet ? "apad-" : "aphone-") + version;
        }

        private String getFormatTime() {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            return simpleDateFormat.format(new Date());
        }

        abstract void innerBuild(T params);

        /**
         * When the params instance is null, nothing is filled and null is returned.
         */
        public T build() {
            if (mParams != null) {
                // Each null or empty builder value falls back to a default. TextUtils.isEmpty
                // treats both alike, so passing "" to a setter restores the default.
                mParams.mMf = (TextUtils.isEmpty(mMf) ? Build.MANUFACTURER : mMf);
                mParams.mMod = (TextUtils.isEmpty(mMod) ? android.os.Build.MODEL : mMod);
                mParams.mAver = (TextUtils.isEmpty(mAver) ? "imgotv-aphone-" + AppUtils.getAppVersionName(mContext) : mAver);
                // The default did is the device id, so it stays the same on every build unless
                // setDid() is used.
                mParams.mDid = (TextUtils.isEmpty(mDid) ? DeviceUtils.getAndroidDeviceId(mContext) : mDid);
                mParams.mSver = (TextUtils.isEmpty(mSver) ? getSystemVersion() : mSver);
                mParams.mTime = (TextUtils.isEmpty(mTime) ? getFormatTime() : mTime);
                mParams.mNetworkType = (TextUtils.isEmpty(mNetworkType) ? getNetworkType() : mNetworkType);
                mParams.mAct = (TextUtils.isEmpty(mAct) ? Contants.ACT : mAct);
                mParams.mSid = (TextUtils.isEmpty(mSid) ? Contants.SID : mSid);
                // The builder holds debug as a boolean, but it is sent as "1" or "0".
                mParams.mDebug = (mDebug ? "1" : "0");
                mParams.mAp = (TextUtils.isEmpty(mAp) ? "1" : mAp);
                mParams.mChannel = (TextUtils.isEmpty(mChannel) ? mContext.getPackageName() : mChannel);
                mParams.mDefinition = (TextUtils.isEmpty(mDefinition) ? Contants.Definition.SD : mDefinition);
                mParams.mPay = (TextUtils.isEmpty(mPay) ? Contants.Pay.PAY_FREE : mPay);
                mParams.mPtType = (TextUtils.isEmpty(mPtType) ? "1" : mPtType);
                mParams.mGuid = (TextUtils.isEmpty(mGuid) ? Contants.COMMON_VALUE : mGuid);

                // These values are copied as given with no fallback, so they stay empty unless a
                // setter was called.
                mParams.mUrl = mUrl;
                mParams.mUUID = mUUID;
                mParams.mFpid = mFpid;
                mParams.mFpn = mFpn;
                mParams.mExtraMap = mExtraMap;
                mParams.mExcludeParams = mExcludeParams;
                mParams.mAbroad = mAbroad;

                // Called last so the subclass can read or overwrite the shared fields just set.
                innerBuild(mParams);
            }
            return mParams;
        }

    }

}
