/*
 * Reads a play response JSON, which the ADJsonInfo base holds as mJson, through three helper views
 * at once: status and message from ADJsonPlayParserImp, session values from IADPlayHelper and
 * stream settings from IADPlayConfHelper. Every getter parses on demand from mJson with
 * ADJsonParseUtil, so nothing is cached and each call reads the JSON again. getParserHelper hands
 * out the same object as whichever helper the caller asks for.
 */
package com.elbera.support.play.imps;

import com.elbera.support.play.delegate.IADPlayConfHelper;
import com.elbera.support.play.delegate.IADPlayHelper;
import com.elbera.support.ui.abs.delegate.IADAbsParserHelper;
import com.elbera.support.util.ADJsonParseUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADJsonPlayImp
        extends ADJsonPlayParserImp
        implements IADPlayConfHelper, IADPlayHelper {
    /**
     * Keys of the response JSON. padCode and resultInfo are read inside the connectInfo object,
     * and every other key used below is read from the top level.
     */
    private static final String CONNECT_INFO = "connectInfo";
    private static final String PLAY_REPORT_TIME = "playReportTime";
    private static final String PADCODE = "padCode";
    private static final String NEXTTIME = "nexttime";
    private static final String WAITINDEX = "waitindex";
    private static final String USERID = "userid";
    private static final String PACKAGE_NAME = "packageName";
    private static final String PLAY = "resultInfo";
    private static final String PLAY_ID = "playId";
    private static final String CONF = "conf";
    private static final String ISDEFAULT = "isdef";
    private static final String RESOLUTION = "c_level";
    private static final String DEVRESOLUTION = "c_devlevel";
    private static final String ISAUTOQUALITY = "c_isautoquality";
    private static final String MINFPS = "c_minfps";
    private static final String MAXFPS = "c_maxfps";
    private static final String PERDOWNFPS = "c_perdownfps";
    private static final String PERUPFPS = "c_perupfps";
    private static final String ENCODETYPE = "c_encodetype";
    private static final String GOP = "c_gop";
    private static final String ISAUDIO = "c_audio";
    private static final String BITRATE = "c_bitrate";
    private static final String TRY_PLAY_TIME = "tryPlayTime";
    private static final String RENEW_TIPS_TIME = "renewTipsTime";
    private static final String RENEW_KEEP_TIME = "renewKeepTime";
    private static final String IS_VIP_PLAY = "isVipPlay";
    private static final String IS_SHOW_VIP_EGG = "isShowVipEgg";
    private static final String IS_REQUEST_ACTIVITY = "isRequestActivity";

    public ADJsonPlayImp(String json) {
        super(json);
    }

    public static ADJsonPlayImp newInstance(String json) {
        return new ADJsonPlayImp(json);
    }

    /**
     * Ignores its argument and returns this object cast to the requested type. The cast is
     * unchecked, so T must be an interface this object implements, such as IADPlayHelper or
     * IADPlayConfHelper, or the assignment at the call site throws ClassCastException.
     */
    public <T extends IADAbsParserHelper> T getParserHelper(Object p) {
        return (T) this;
    }

    /**
     * The card fields below are not read from the JSON, and each one returns null.
     */
    public String getLDesc() {
        return null;
    }

    public String getSDesc() {
        return null;
    }

    public String getBannerUrl() {
        return null;
    }

    public String getId() {
        return null;
    }


    public String getImageUrl() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    /**
     * Looks up padCode inside connectInfo, and returns an empty string rather than null when
     * connectInfo is absent.
     */
    public String getPadCode() {
        JSONObject connectInfo = ADJsonParseUtil.getJsonObject(this.mJson, CONNECT_INFO);
        if (connectInfo != null) {
            return ADJsonParseUtil.getString(connectInfo, PADCODE);
        }
        return "";
    }

    public int getNextTime() {
        return ADJsonParseUtil.getInt(this.mJson, NEXTTIME);
    }

    /**
     * Copies playReportTime into an int array of the same length, so [30, 60, 120] becomes {30,
     * 60, 120}. Returns null when the key is absent or when any element cannot be read as an int.
     * In that case the stack trace is printed and the partly filled array is dropped.
     */
    public int[] getPlayReportTime() {
        JSONArray reportTimes = ADJsonParseUtil.getJsonArray(this.mJson, PLAY_REPORT_TIME);
        if (reportTimes != null) {
            try {
                int[] times = new int[reportTimes.length()];
                for (int i = 0; i < reportTimes.length(); i++) {
                    times[i] = reportTimes.getInt(i);
                }
                return times;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


    /**
     * Always returns "0", whatever the JSON holds.
     */
    @Override
    public String getPosition() {
        return "0";
    }

    /**
     * Read from the key waitindex.
     */
    @Override
    public int getWaitCount() {
        return ADJsonParseUtil.getInt(this.mJson, WAITINDEX);
    }


    public String getUserId() {
        return ADJsonParseUtil.getString(this.mJson, USERID);
    }

    public String getPlayId() {
        return ADJsonParseUtil.getString(this.mJson, PLAY_ID);
    }

    public String getPackageName() {
        return ADJsonParseUtil.getString(this.mJson, PACKAGE_NAME);
    }

    /**
     * Returns connectInfo.resultInfo serialized back to a JSON string, or an empty string when
     * either object is absent. The nested fields are not read here.
     */
    public String getPlay() {
        JSONObject connectInfo = ADJsonParseUtil.getJsonObject(this.mJson, CONNECT_INFO);
        if (connectInfo != null) {
            JSONObject resultInfo = ADJsonParseUtil.getJsonObject(connectInfo, PLAY);
            if (resultInfo != null) {
                return resultInfo.toString();
            }
        }
        return "";
    }

    /**
     * The c_ prefixed settings below are read from the top level of mJson, not from inside a conf
     * object.
     */
    public boolean getPlayConfAutoQuality() {
        return ADJsonParseUtil.getBoolean(this.mJson, ISAUTOQUALITY);
    }

    public int getPlayConfBitrate() {
        return ADJsonParseUtil.getInt(this.mJson, BITRATE);
    }

    /**
     * Read from the key isdef.
     */
    public boolean getPlayConfDefault() {
        return ADJsonParseUtil.getBoolean(this.mJson, ISDEFAULT);
    }

    /**
     * Device resolution comes from c_devlevel, while stream resolution comes from c_level.
     */
    public int getPlayConfDevResolution() {
        return ADJsonParseUtil.getInt(this.mJson, DEVRESOLUTION);
    }

    public int getPlayConfEncodeType() {
        return ADJsonParseUtil.getInt(this.mJson, ENCODETYPE);
    }

    public int getPlayConfGop() {
        return ADJsonParseUtil.getInt(this.mJson, GOP);
    }

    public int getPlayConfMaxFps() {
        return ADJsonParseUtil.getInt(this.mJson, MAXFPS);
    }

    public int getPlayConfMinFps() {
        return ADJsonParseUtil.getInt(this.mJson, MINFPS);
    }

    public int getPlayConfPerDownFps() {
        return ADJsonParseUtil.getInt(this.mJson, PERDOWNFPS);
    }

    public int getPlayConfPerUpFps() {
        return ADJsonParseUtil.getInt(this.mJson, PERUPFPS);
    }

    public int getPlayConfResolution() {
        return ADJsonParseUtil.getInt(this.mJson, RESOLUTION);
    }

    @Override
    public boolean getPlayConfAudio() {
        return ADJsonParseUtil.getBoolean(this.mJson, ISAUDIO);
    }

    @Override
    public int getTryPlayTime() {
        return ADJsonParseUtil.getInt(this.mJson, TRY_PLAY_TIME);
    }

    @Override
    public int getRenewTipsTime() {
        return ADJsonParseUtil.getInt(this.mJson, RENEW_TIPS_TIME);
    }

    @Override
    public int getRenewKeepTime() {
        return ADJsonParseUtil.getInt(this.mJson, RENEW_KEEP_TIME);
    }

    @Override
    public boolean isVipPlay() {
        return ADJsonParseUtil.getBoolean(this.mJson, IS_VIP_PLAY);
    }

    @Override
    public boolean isShowVipEgg() {
        return ADJsonParseUtil.getBoolean(this.mJson, IS_SHOW_VIP_EGG);
    }

    @Override
    public boolean isRequestActivity() {
        return ADJsonParseUtil.getBoolean(this.mJson, IS_REQUEST_ACTIVITY);
    }
}
