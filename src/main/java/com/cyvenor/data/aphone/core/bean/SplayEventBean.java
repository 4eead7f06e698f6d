/*
 * Builds the parameter map for an "splay" log event. The constructor stores cntp, isad and the
 * caller's lob map, and joins the agent's std values. getSplayParams then calls getLob, which
 * copies known keys out of the lob map into fields and encodes the rest, before it reads those
 * fields. The common fields from BaseBeanNew are merged in last.
 */
package com.cyvenor.data.aphone.core.bean;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.data.aphone.agent.BigDataAgent;
import com.cyvenor.data.aphone.core.constants.KeysContants;
import com.cyvenor.data.aphone.core.util.StringUtil2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SplayEventBean extends BaseBeanNew {

    public static String LOGTYPE_ERROR = "splay";

    public String bid = "2.4.1";
    public String logtype = LOGTYPE_ERROR;
    public String std;


    public String cntp;
    public String vid;
    public String isad;//isad:1是广告，0是正片
    public String isqs;//1清晰度切换
    public String isqst;//1清晰度切换成功

    /**
     * Play scene type, taken from the lob entry "sptype".
     */
    public String sptype;

    /**
     * The map belongs to the caller. getLob reads it on every getSplayParams call and does not
     * change it.
     */
    public HashMap<String, String> lob;


    /**
     * getLob must run before the cntp, vid, isad, isqs, isqst and sptype puts, because it
     * overwrites those fields from lob. Moving the LOB put below them would send the constructor
     * values instead.
     */
    public Map<String, String> getSplayParams() {

        Map<String, String> params = new HashMap<>();
        params.put(KeysContants.Splay.LOGTYPE.getValue(), logtype);
        params.put(KeysContants.Splay.BID.getValue(), bid);
        params.put(KeysContants.Splay.STD.getValue(), std);
        params.put(KeysContants.Splay.LOB.getValue(), getLob());
        params.put(KeysContants.Splay.CNTP.getValue(), cntp);
        params.put(KeysContants.Splay.VID.getValue(), StringUtil2.isNull(vid));
        params.put(KeysContants.Splay.ISAD.getValue(), StringUtil2.isNull(isad));
        params.put(KeysContants.Splay.ISQS.getValue(), StringUtil2.isNull(isqs));
        params.put(KeysContants.Splay.ISQST.getValue(), StringUtil2.isNull(isqst));
        params.put(KeysContants.Splay.SPTYPE.getValue(), StringUtil2.isNull(sptype));

        params.putAll(getCommonParams());

        return params;
    }

    /**
     * isad is stored as its decimal text, so 1 becomes "1", and a non-empty "isad" entry in lob
     * replaces it later. std is read from the agent once, here.
     */
    public SplayEventBean(Context context, String cntp, int isad, float speed, int clearing, HashMap<String, String> lob) {
        super(context);
        this.cntp = cntp;
        this.isad = String.valueOf(isad);
        this.lob = lob;
        this.std = getStd();
    }

    /**
     * Example: lob {vid=42, a=1} sets vid to "42" and returns "a%3D1". A known key with an empty
     * value is dropped and its field keeps the value it had. HashMap iteration order decides the
     * order of the remaining pairs.
     */
    private String getLob() {

        String lobTemp = "";

        if (lob != null && !lob.isEmpty()) {
            for (Map.Entry<String, String> entry : lob.entrySet()) {
                if (entry.getKey().equals("vid") && !TextUtils.isEmpty(entry.getValue())) {
                    vid = entry.getValue();
                } else if (entry.getKey().equals("isad") && !TextUtils.isEmpty(entry.getValue())) {
                    isad = entry.getValue();
                } else if (entry.getKey().equals("isqs") && !TextUtils.isEmpty(entry.getValue())) {
                    isqs = entry.getValue();
                } else if (entry.getKey().equals("isqst") && !TextUtils.isEmpty(entry.getValue())) {
                    isqst = entry.getValue();
                } else if (entry.getKey().equals("cntp") && !TextUtils.isEmpty(entry.getValue())) {
                    cntp = entry.getValue();
                } else if (entry.getKey().equals("sptype") && !TextUtils.isEmpty(entry.getValue())) {
                    sptype = entry.getValue();
                } else if (entry.getKey().equals("vid") || entry.getKey().equals("isad") || entry.getKey().equals("isqs") ||
                        entry.getKey().equals("isqst") || entry.getKey().equals("cntp") || entry.getKey().equals("sptype")) {
                    //do nothing
                } else {
                    // addParam adds the '&' separator only when lobTemp already has content, so
                    // the first pair has none.
                    lobTemp = lobTemp + addParam(lobTemp, entry.getKey(), entry.getValue());
                }
            }
        }

        if (TextUtils.isEmpty(lobTemp)) {
            lobTemp = "";
        } else {
            try {
                // Encodes the joined pairs as one value, so "a=1&b=2" becomes "a%3D1%26b%3D2".
                lobTemp = URLEncoder.encode(lobTemp, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return lobTemp;
    }

    private String addParam(String oldStr, String key, String value) {
        String newStr = key + "=";
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(oldStr)) {
            sb.append('&');
        }
        sb.append(newStr).append(value);
        return sb.toString();
    }

    /**
     * Joins stdValues with commas, so {"a","b"} gives "a,b". A null array gives "", and an
     * exception ends the loop while keeping what was joined so far.
     */
    private String getStd() {
        StringBuffer sbf = new StringBuffer();
        try {
            if (BigDataAgent.getInstance().stdValues != null) {
                for (int i = 0; i < BigDataAgent.getInstance().stdValues.length; i++) {
                    if (i > 0) {
                        sbf.append(",");
                    }
                    sbf.append(BigDataAgent.getInstance().stdValues[i]);
                }
            }
        } catch (Exception e) {

        }
        return sbf.toString();
    }
}
