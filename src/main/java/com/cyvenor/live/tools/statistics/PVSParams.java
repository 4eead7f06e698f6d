/*
 * Collects the fields of one pvs statistics record and turns them into the flat name-to-value map
 * sent with the request. A static table maps each PVSKey to its wire name and fallback value. The
 * nested Builder gathers caller values, fills device, app, network and time fields that were left
 * blank, and hands its maps to a new PVSParams. makeParams then walks the table, preferring
 * builder values over fallbacks, lays the free-form extras over the result and finally adds oaid.
 * Call build() only after all set and addExtraValue calls, because the built object keeps the
 * builder's maps.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * <h1>PVSParams</h1></br>
 * <h2></h2></br>
 * PV超级参数集
 * <p></p><br/>
 */
public class PVSParams extends AbstractParams {

    private static final long serialVersionUID = -8552529388101363943L;

    /**
     * Shared by every instance and filled once in the static block, with one entry per registered
     * key, 30 in all. GPS is in the enum but has no entry, so a value set for it is never emitted.
     */
    private static HashMap<PVSKey, ParamElement> sDefaultParams = new HashMap<>();

    /**
     * Caller values from the builder, keyed by enum. It stays null until setValues runs, and while
     * it is null makeParams uses only the fallbacks.
     */
    private HashMap<PVSKey, String> mValues;

    /**
     * Process-wide cache of the device id for the did field. Empty means it has not been read yet,
     * so an empty result from the lookup is tried again on the next build.
     */
    private static String sDefaultDid = "";

    @SuppressWarnings("unchecked")
    private static void addDefaultParam(ParamElement param) {
        // A key registered twice keeps only the last element, since put replaces the earlier one.
        sDefaultParams.put(param.mKey, param);
    }

    static {
        // For the fallbacks, act is pvs and tst is 0; every other name falls back to an empty
        // string.
        addDefaultParam(new ParamElement(PVSKey.ACT, "act", "pvs"));
        addDefaultParam(new ParamElement(PVSKey.AV, "av", ""));
        addDefaultParam(new ParamElement(PVSKey.CH, "ch", ""));
        addDefaultParam(new ParamElement(PVSKey.CID, "cid", ""));
        addDefaultParam(new ParamElement(PVSKey.CPID, "cpid", ""));
        addDefaultParam(new ParamElement(PVSKey.CPN, "cpn", ""));
        addDefaultParam(new ParamElement(PVSKey.DID, "did", ""));
        addDefaultParam(new ParamElement(PVSKey.FPID, "fpid", ""));
        addDefaultParam(new ParamElement(PVSKey.FPN, "fpn", ""));
        addDefaultParam(new ParamElement(PVSKey.GUID, "guid", ""));
        addDefaultParam(new ParamElement(PVSKey.MD, "md", ""));
        addDefaultParam(new ParamElement(PVSKey.MF, "mf", ""));
        addDefaultParam(new ParamElement(PVSKey.NT, "nt", ""));
        addDefaultParam(new ParamElement(PVSKey.PLID, "plid", ""));
        addDefaultParam(new ParamElement(PVSKey.SID, "sid", ""));
        addDefaultParam(new ParamElement(PVSKey.SV, "sv", ""));
        addDefaultParam(new ParamElement(PVSKey.T, "t", ""));
        addDefaultParam(new ParamElement(PVSKey.TST, "tst", "0"));
        addDefaultParam(new ParamElement(PVSKey.UUID, "uuid", ""));
        addDefaultParam(new ParamElement(PVSKey.FPA, "fpa", ""));
        addDefaultParam(new ParamElement(PVSKey.CMA, "cma", ""));
        addDefaultParam(new ParamElement(PVSKey.FTL, "ftl", ""));
        addDefaultParam(new ParamElement(PVSKey.CTL, "ctl", ""));
        addDefaultParam(new ParamElement(PVSKey.PT, "pt", ""));
        addDefaultParam(new ParamElement(PVSKey.FPT, "fpt", ""));
        addDefaultParam(new ParamElement(PVSKey.BDID, "bdid", ""));
        addDefaultParam(new ParamElement(PVSKey.BSID, "bsid", ""));
        addDefaultParam(new ParamElement(PVSKey.RUNSID, "runsid", ""));
        addDefaultParam(new ParamElement(PVSKey.UVIP, "uvip", ""));
        addDefaultParam(new ParamElement(PVSKey.IDFA, "idfa", ""));
    }

    /**
     * Free-form name/value pairs added through addExtraValue. They go out under their own names
     * and do not pass through the key table.
     */
    private HashMap<String, String> mExtraValues = null;

    @SuppressWarnings("unchecked")
    @Override
    public HashMap<String, Object> makeParams() {
        // A fresh map is built on each call, so the caller can change the result without touching
        // this object.
        HashMap<String, Object> params = new HashMap<>();

        // Every registered name is always present in the output: the builder's value when one was
        // set, otherwise the fallback. HashMap iteration order is unspecified, and nothing here
        // depends on it.
        for (ParamElement param : sDefaultParams.values()) {
            if (mValues != null && mValues.containsKey(param.mKey)) {
                params.put(param.mName, mValues.get(param.mKey));
            } else {
                params.put(param.mName, param.mDefaultValue);
            }
        }
        // Extras are written after the table, so an extra with a registered name such as sid
        // replaces that field.
        if (mExtraValues != null && !mExtraValues.isEmpty()) {
            for (Map.Entry<String, String> entry : mExtraValues.entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }

        // This is put last, so oaid always comes from AppBaseInfoUtil even if an extra used the
        // same name.
        params.put("oaid", AppBaseInfoUtil.getOAID());

        return params;
    }

    @Override
    void innerMakeParams(HashMap<String, Object> params) {
    }

    /**
     * Stores the map itself; Builder.build passes its own map here without copying it.
     */
    private void setValues(HashMap<PVSKey, String> values) {
        this.mValues = values;
    }

    /**
     * pvs参数构造器
     *
     */
    public final static class Builder {

        private final Context mContext;

        HashMap<String, String> mExtraValues = new HashMap<>();
        /**
         * Both maps are passed to the built object by reference, so using the builder after
         * build() also changes that object.
         */
        HashMap<PVSKey, String> mBuilderValues = new HashMap<>();

        /**
         * Copied to the inherited mAbroad of the built object.
         */
        protected boolean mAbroad = false;

        /**
         * When non-empty, this replaces the derived app version for av.
         */
        private String mVersion;

        public Builder(final Context context) {
            mContext = context;
        }

        /**
         * Fills the seven derived keys before the object is created, and keeps any value already
         * given through set(); for example, set(AV, "x") skips the version lookup. Fields are
         * filled at build time, so t records when build() ran.
         */
        public IParams build() {
            setDefaultIfNull(PVSKey.AV);// AV
            setDefaultIfNull(PVSKey.DID);// DID
            setDefaultIfNull(PVSKey.MD);// MD
            setDefaultIfNull(PVSKey.MF);// MF
            setDefaultIfNull(PVSKey.NT);// NT
            setDefaultIfNull(PVSKey.SV);// SV
            setDefaultIfNull(PVSKey.T);// T

            final PVSParams params = new PVSParams();
            params.setValues(mBuilderValues);

            params.mExtraValues = mExtraValues;
            params.mAbroad = mAbroad;

            return params;
        }

        /**
         * Empty or null values are dropped, so they cannot clear an earlier value; the key keeps
         * its old value or gets its default at build.
         */
        public Builder set(PVSKey key, String value) {
            if (!TextUtils.isEmpty(value)) {
                mBuilderValues.put(key, value);
            }
            return this;
        }

        /**
         * Writes only when the key is missing or empty. Keys without a case, such as CH, are left
         * alone.
         */
        private void setDefaultIfNull(PVSKey param) {
            boolean contains = mBuilderValues.containsKey(param);
            String value = mBuilderValues.get(param);
            if (!contains || TextUtils.isEmpty(value)) {
                switch (param) {
                    case AV:
                        if (!TextUtils.isEmpty(mVersion)) {
                            mBuilderValues.put(param, mVersion);
                        } else {
                            mBuilderValues.put(param, getAppVersion());
                        }
                        break;
                    case DID:
                        // The device id, read once per process; it stays the same on every start.
                        if (TextUtils.isEmpty(sDefaultDid)) {
                            sDefaultDid = DeviceUtils.getAndroidDeviceId(mContext);
                        }
                        mBuilderValues.put(param, sDefaultDid);
                        break;
                    case MD:
                        // Model and manufacturer come straight from android.os.Build.
                        mBuilderValues.put(param, Build.MODEL);
                        break;
                    case MF:
                        mBuilderValues.put(param, Build.MANUFACTURER);
                        break;
                    case NT:
                        mBuilderValues.put(param, getNetworkType());
                        break;
                    case SV:
                        mBuilderValues.put(param, getSystemVersion());
                        break;
                    case T:
                        mBuilderValues.put(param, getFormatTime());
                        break;
                    default:
                        break;
                }
            }
        }

        /**
         * Fourteen digits, from year through seconds, in the device's default time zone. A new
         * formatter is made on each call, so no formatter instance is shared.
         */
        private String getFormatTime() {
            final SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            final Date curDate = new Date(System.currentTimeMillis());
            return format.format(curDate);
        }

        /**
         * Maps the text from NetworkUtils to a numeric code: WIFI 1, 3G 2, LTE 3, 2G 4, NONETWORK
         * or empty 0, and any other text 5. For example, LTE gives "3".
         */
        private String getNetworkType() {
            String networkType = "";
            String string = NetworkUtils.getCurrentNetworkType(mContext);
            if (TextUtils.isEmpty(string)) {
                networkType = "0";
            } else if (string.equals("2G")) {
                networkType = "4";
            } else if (string.equals("3G")) {
                networkType = "2";
            } else if (string.equals("LTE")) {
                networkType = "3";
            } else if (string.equals("WIFI")) {
                networkType = "1";
            } else if (string.equals("NONETWORK")) {
                networkType = "0";
            } else {
                networkType = "5";
            }
            return networkType;
        }


        public Builder setVersion(String version) {
            mVersion = version;
            return this;
        }

        /**
         * Joins three parts with hyphens: a fixed app label, aphone, and the installed version
         * name. It is used only when setVersion gave no value.
         */
        private String getAppVersion() {
            StringBuilder builder = new StringBuilder();
            builder.append("imgotv");
            builder.append("-");
            builder.append("aphone");
            builder.append("-");
            builder.append(AppUtils.getAppVersionName(mContext));
            return builder.toString();
        }

        /**
         * Starts with apad on tablets and aphone otherwise, then adds a hyphen and the Android
         * release string.
         */
        private String getSystemVersion() {
            StringBuilder builder = new StringBuilder();
            boolean tablet = DeviceUtils.isTablet(mContext);
            if (tablet) {
                builder.append("apad");
            } else {
                builder.append("aphone");
            }

            builder.append("-");
            builder.append(Build.VERSION.RELEASE);
            return builder.toString();
        }

        /**
         * Unlike set(), this keeps empty and null values, and a repeated key replaces the earlier
         * value.
         */
        public Builder addExtraValue(String key, String value) {
            mExtraValues.put(key, value);
            return this;
        }

        public Builder setAbroad(boolean abroad) {
            mAbroad = abroad;
            return this;
        }

    }

    /**
     * Only the constants registered in the static block appear in makeParams output; the order of
     * the constants is not used.
     */
    public enum PVSKey {

        /**
         * 类型
         */
        ACT,

        /**
         * 当前的应用程序版本
         */
        AV,

        /**
         * 渠道
         */
        CH,

        CID,

        /**
         * 上次启动的频道名称
         */
        CPID,

        /**
         * 上次启动的频道名称
         */
        CPN,

        /**
         * did
         */
        DID,

        /**
         * 上次停留的频道页名称
         */
        FPID,

        /**
         * 上次停留的频道页名称
         */
        FPN,

        /**
         * gps
         */
        GPS,

        /**
         * guid
         */
        GUID,

        /**
         * 设备型号
         */
        MD,

        /**
         * 设备厂商
         */
        MF,

        /**
         * 网络状态
         */
        NT,

        /**
         * 用户的标识
         */
        PLID,

        SID,

        /**
         * 操作系统版本
         */
        SV,

        /**
         * 采集数据时间
         */
        T,

        /**
         * 分组ID
         */
        TST,

        /**
         * 登录用户uuid
         */
        UUID,

        /**
         * 频道页定位
         */
        FPA,

        /**
         * 频道页生成pageid
         */
        CMA,

        /**
         * 频道页tab_list
         */
        FTL,

        /**
         * 频道页添加tab_list
         */
        CTL,

        /**
         * pt
         */
        PT,

        /**
         * last_pt
         */
        FPT,

        BDID,

        BSID,

        /**
         * 唯一uuid(用户单次生命周期,冷启)
         */
        RUNSID,

        /**
         * 用户ip
         */
        UVIP,

        IDFA;
    }

    private static class ParamElement {

        /**
         * Lookup key into the builder's values.
         */
        public PVSKey mKey;

        /**
         * Name written to the output map.
         */
        public String mName;

        /**
         * Value sent when the builder set nothing for the key.
         */
        public String mDefaultValue;

        public ParamElement(PVSKey key, String name, String defaultValue) {
            mKey = key;
            mName = name;
            mDefaultValue = defaultValue;
        }

    }

}
