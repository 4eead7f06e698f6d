/*
 * Builds the parameter map for a "stay" log event from the values a page supplied in a
 * BigDataSDKJSParameter. The constructor copies the page fields and fixes logtype and bid.
 * getStayParams sends those fields and fills the gaps: lastp from the shared PlayerSession, cpid
 * and fpid by parsing the page's lob string with toMap, and sptime with "0". The lob value itself
 * is built by getLob in the same layout as for show events, and the common fields for "event_stay"
 * are merged in last.
 */
package com.cyvenor.data.aphone.core.bean;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.data.aphone.core.constants.KeysContants;
import com.cyvenor.data.aphone.core.session.PlayerSession;
import com.cyvenor.data.aphone.core.util.Logger2;
import com.cyvenor.data.aphone.core.util.StringUtil2;
import com.cyvenor.data.aphone.core.webview.BigDataSDKJSParameter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class StayEventBean extends BaseBean {

    public static String LOGTYPE_STAY = "stay";
    public static String LOGTYPE_STAY_BID = "2.1.13";

    /**
     * Kept so that getLob can read the page's full field set on each call.
     */
    public BigDataSDKJSParameter parameter;

    public String cntp;
    public String lastp;
    public String cpid;
    public String fpid;
    public String sptime;
    public String logtype;
    public String lob;


    /**
     * parameter must be non-null, because every field is read from it here and again in getLob.
     */
    public StayEventBean(Context context, BigDataSDKJSParameter parameter) {
        super(context);
        this.parameter = parameter;
        logtype = LOGTYPE_STAY;
        bid = LOGTYPE_STAY_BID;
        cntp = parameter.cntp;
        lastp = parameter.lastp;
        cpid = parameter.cpid;
        fpid = parameter.fpid;
        sptime = parameter.sptime;
        lob = parameter.lob;
        getLobParam();
    }


    /**
     * Each call builds a new map. Keys from getCommonParams("event_stay") are added last and
     * replace any equal stay key.
     */
    public Map<String, String> getStayParams() {
        Map<String, String> params = new HashMap<>();
        params.put(KeysContants.Stay.LOGTYPE.getValue(), logtype);
        params.put(KeysContants.PlayerCommonParams.BID.getValue(), bid);
        params.put(KeysContants.Stay.CNTP.getValue(), StringUtil2.isNull(cntp));
        params.put(KeysContants.Stay.LASTP.getValue(), getLastp(StringUtil2.isNull(lastp)));

        // When the page cpid normalises to "", the "cpid" entry of the lob string is used instead.
        // For example, lob "cpid=9&x=1" sends "9".
        if ("".equals(StringUtil2.isNull(cpid))) {
            params.put(KeysContants.Stay.CPID.getValue(), getCpid());
        } else {
            params.put(KeysContants.Stay.CPID.getValue(), cpid);
        }

        // Same fallback for fpid. If lob has no "fpid" entry, the value put is null.
        if ("".equals(StringUtil2.isNull(fpid))) {
            params.put(KeysContants.Stay.FPID.getValue(), getFpid());
        } else {
            params.put(KeysContants.Stay.FPID.getValue(), fpid);
        }

        // A stay time that normalises to "" is sent as "0" rather than left empty.
        if ("".equals(StringUtil2.isNull(sptime))) {
            params.put(KeysContants.Stay.SPTIME.getValue(), "0");
        } else {
            params.put(KeysContants.Stay.SPTIME.getValue(), sptime);
        }

        params.put(KeysContants.Stay.LOB.getValue(), getLob());
        params.putAll(getCommonParams("event_stay"));
        return params;
    }

    private String getLastp(String lastp) {
        return StringUtil2.isEmpty(lastp) ? PlayerSession.getInstance().getLastp() : lastp;
    }

    /**
     * Same layout as the show event: page lob first, then the fixed fields, then the whole string
     * URL-encoded. url and ref end up encoded twice. A null parameter.url or parameter.ref is
     * encoded as an empty string.
     */
    private String getLob() {
        StringBuffer result = new StringBuffer();
        String lobcdn = "";
        // Resyncs the field with the page value before it leads the string.
        lob = parameter.lob;
        try {
                // a non-empty lob from the page goes first, then the common fields
                if(!StringUtil2.isEmpty(parameter.lob)) {
                    result.append(lob)
                            .append("&did=" + StringUtil2.isNull(parameter.did))
                            .append("&url=" + StringUtil2.isNull(URLEncoder.encode(StringUtil2.isNull(parameter.url), "UTF-8")))
                            .append("&ref=" + StringUtil2.isNull(URLEncoder.encode(StringUtil2.isNull(parameter.ref), "UTF-8")))
                            .append("&bid=" + StringUtil2.isNull(parameter.bid))
                            .append("&sessionid=" + StringUtil2.isNull(parameter.sessionid))
                            .append("&ch=" + StringUtil2.isNull(parameter.ch))
                            .append("&uuid=" + StringUtil2.isNull(parameter.uuid))
                            .append("&uvip=" + StringUtil2.isNull(parameter.uvip))
                            .append("&pref=" + StringUtil2.isNull(parameter.pref))
                            .append("&abroad=" + StringUtil2.isNull(parameter.abroad))// 海外国家
                            .append("&suuid=" + StringUtil2.isNull(parameter.suuid))
                            .append("&time=" + StringUtil2.isNull(parameter.time))
                            .append("&termid=" + StringUtil2.isNull(parameter.termid))
                            .append("&pix=" + StringUtil2.isNull(parameter.pix))// 宽X高
                            .append("&ver=" + StringUtil2.isNull(parameter.ver))
                            .append("&dc=" + StringUtil2.isNull(parameter.dc))
                            .append("&paid=" + StringUtil2.isNull(parameter.paid));
                }else{
                    // With no page lob the string starts at did, with no leading '&'.
                    result.append("did=" + StringUtil2.isNull(parameter.did))
                            .append("&url=" + StringUtil2.isNull(URLEncoder.encode(StringUtil2.isNull(parameter.url), "UTF-8")))
                            .append("&ref=" + StringUtil2.isNull(URLEncoder.encode(StringUtil2.isNull(parameter.ref), "UTF-8")))
                            .append("&bid=" + StringUtil2.isNull(parameter.bid))
                            .append("&sessionid=" + StringUtil2.isNull(parameter.sessionid))
                            .append("&ch=" + StringUtil2.isNull(parameter.ch))
                            .append("&uuid=" + StringUtil2.isNull(parameter.uuid))
                            .append("&uvip=" + StringUtil2.isNull(parameter.uvip))
                            .append("&pref=" + StringUtil2.isNull(parameter.pref))
                            .append("&abroad=" + StringUtil2.isNull(parameter.abroad))// 海外国家
                            .append("&suuid=" + StringUtil2.isNull(parameter.suuid))
                            .append("&time=" + StringUtil2.isNull(parameter.time))
                            .append("&termid=" + StringUtil2.isNull(parameter.termid))
                            .append("&pix=" + StringUtil2.isNull(parameter.pix))// 宽X高
                            .append("&ver=" + StringUtil2.isNull(parameter.ver))
                            .append("&dc=" + StringUtil2.isNull(parameter.dc))
                            .append("&paid=" + StringUtil2.isNull(parameter.paid));
                }


                // One encode over the joined string turns '=' and '&' into %3D and %26, so the lob
                // is sent as a single value. If the charset were unsupported, lobcdn would stay
                // "".
                lobcdn = URLEncoder.encode(result.toString(),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return lobcdn;

    }


    /**
     * Returns the full map parsed from the lob string. It is an empty map when lob is empty, or
     * null when toMap finds no '=', for example lob "abc".
     */
    private HashMap<String, String> getLobParam() {
        HashMap<String, String> lobA;
        HashMap<String, String> lobB = new HashMap<String, String>();
        if (TextUtils.isEmpty(lob)) {
            lobA = new HashMap<String, String>();
        } else {
            lobA = toMap(lob);
            if (lobA != null) {
                try {
                    if (!lobA.isEmpty()) {
                        for (Map.Entry<String, String> entry : lobA.entrySet()) {
                            String key = entry.getKey();
                            String value = entry.getValue();
                            if (key.equals("colid") || key.equals("cpid") || key.equals("fpid") || key.equals("fpa") || key.equals("fpn")) {
                                lobB.put(key, value);
                            }

                        }
                    }
                } catch (Exception e) {
                    Logger2.e("big_data_sdk", "####################  getColid()   e.toString():" + e.toString());
                }
            }
        }
        return lobA;
    }


    /**
     * Splits a query-style string into pairs, and returns null when there is no '=' at all, as
     * with "a&b". "a=1&b=2" gives {a=1, b=2}, "a=" gives {a=""}, and "a=b=c" keeps only {a=b}.
     * "a=1&&b=2" also adds an entry with key "", because the empty group splits to one empty part.
     * A repeated key keeps its last value.
     */
    private HashMap<String, String> toMap(String lob) {
        HashMap<String, String> result = null;
        try {
            if ((lob != null) && (lob.indexOf("&") > -1) && (lob.indexOf("=") > -1)) {
                result = new HashMap<String, String>();
                String[] groups = lob.split("&");
                for (String group : groups) {
                    String[] map = group.split("=");
                    if (map.length == 1) {
                        result.put(map[0], "");
                    } else if (map.length >= 2) {
                        result.put(map[0], map[1]);
                    }
                }
            } else if ((lob != null) && (lob.indexOf("&") == -1) && (lob.indexOf("=") > -1)) {
                result = new HashMap<String, String>();
                String[] map = lob.split("=");
                if (map.length == 1) {
                    result.put(map[0], "");
                } else if (map.length >= 2) {
                    result.put(map[0], map[1]);
                }
            } else {
                result = null;
            }
        } catch (Exception e) {
        }
        return result;
    }


    /**
     * Returns "" when lob yields no map or an empty one. Otherwise it returns the "fpid" entry,
     * which is null when lob has no such key.
     */
    private String getFpid() {
        String fpid = "";
        HashMap<String, String> lobMap = getLobParam();
        if (lobMap == null || lobMap.isEmpty()) {
            return fpid = "";
        } else {
            fpid = lobMap.get("fpid");
            return fpid;
        }
    }


    /**
     * Works the same way as getFpid, for the "cpid" entry.
     */
    private String getCpid() {
        String cpid = "";
        HashMap<String, String> lobMap = getLobParam();
        if (lobMap == null || lobMap.isEmpty()) {
            return cpid = "";
        } else {
            cpid = lobMap.get("cpid");
            return cpid;
        }
    }
}
