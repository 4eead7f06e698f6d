/*
 * Builds the parameter map for one playback event whose act is "aplay". The constructor copies
 * values from a BigDataSDKJSParameter into public string fields, and getVvParams turns those
 * fields into key/value pairs, sending "0" for several blank ones. It also adds a colid parsed out
 * of the lob field and a lob value rebuilt from lob plus more parameter fields and then
 * URL-encoded. The BaseBean common parameters are merged in last. The parameter object itself is
 * kept, so getLob reads its values at call time, while the copied fields keep their values from
 * construction.
 */
package com.cyvenor.data.aphone.core.bean;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.data.aphone.core.constants.KeysContants;
import com.cyvenor.data.aphone.core.util.Logger2;
import com.cyvenor.data.aphone.core.util.StringUtil2;
import com.cyvenor.data.aphone.core.webview.BigDataSDKJSParameter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class VvEventBean extends BaseBean {
    /**
     * Being static and not final, a change here affects beans built afterwards only, because each
     * constructor copies it into bid once.
     */
    public static String BID = "2.1.1";

    public static String ACT_APLAY = "aplay";

    public BigDataSDKJSParameter parameter;

    /**
     * parameter must not be null, since its fields are read at once; the reference is also kept so
     * getLob can read it later.
     */
    public VvEventBean(Context context, BigDataSDKJSParameter parameter) {
        super(context);
        this.parameter = parameter;

        act = ACT_APLAY;
        bid = BID;

        // cpt and lastp are stored as cpn and fpn; these and the copies below are taken once here,
        // so later changes to parameter do not reach them.
        cpn = parameter.cpt;
        fpn = parameter.lastp;
        suuid = parameter.suuid;
        vid = parameter.vid;
        cdnip = parameter.cdnip;

        plid = parameter.plid;
        ct = parameter.ct;
        cid = parameter.cid;
        ap = parameter.ap;
        def = parameter.def;
        bdid = parameter.bdid;
        bsid = parameter.bsid;
        cf = parameter.cf;
        istry = parameter.istry;
        pay = parameter.pay;
        vts = parameter.vts;
        isad = parameter.isad;
        pt = parameter.pt;
        idx = parameter.idx;

        // Copied here so that getColid, which runs before getLob in getVvParams, sees the
        // parameter's lob, or whatever a caller has since put in this public field.
        lob = parameter.lob;
    }

    /**
     * Returns a new HashMap on each call; suuid and cdnip are put as they are, without
     * StringUtil2.isNull, so they can be null values.
     */
    public Map<String, String> getVvParams() {
        Map<String, String> params = new HashMap<>();
        params.put(KeysContants.Aplay.ACT.getValue(), act);
        // When StringUtil2.isNull(cpn) gives an empty string, "0" is sent instead; otherwise the
        // raw cpn is sent. ap, def, istry, pay, isad, pt and idx follow the same pattern.
        params.put(KeysContants.Aplay.CPN.getValue(), "".equals(StringUtil2.isNull(cpn)) ? "0" : cpn);
        params.put(KeysContants.Aplay.FPN.getValue(), StringUtil2.isNull(fpn));
        params.put(KeysContants.Aplay.BID.getValue(), bid);
        params.put(KeysContants.Aplay.SUUID.getValue(), suuid);
        params.put(KeysContants.Aplay.VID.getValue(), StringUtil2.isNull(vid));
        params.put(KeysContants.Aplay.CDNIP.getValue(), cdnip);

        params.put(KeysContants.Aplay.PLID.getValue(), StringUtil2.isNull(plid));
        params.put(KeysContants.Aplay.CT.getValue(), StringUtil2.isNull(ct));
        params.put(KeysContants.Aplay.CID.getValue(), StringUtil2.isNull(cid));
        params.put(KeysContants.Aplay.AP.getValue(), "".equals(StringUtil2.isNull(ap)) ? "0" : ap);

        params.put(KeysContants.Aplay.DEF.getValue(), "".equals(StringUtil2.isNull(def)) ? "0" : def);
        params.put(KeysContants.Aplay.BDID.getValue(), StringUtil2.isNull(bdid));
        params.put(KeysContants.Aplay.BSID.getValue(), StringUtil2.isNull(bsid));
        params.put(KeysContants.Aplay.CF.getValue(), StringUtil2.isNull(cf));
        params.put(KeysContants.Aplay.ISTRY.getValue(), "".equals(StringUtil2.isNull(istry)) ? "0" : istry);

        params.put(KeysContants.Aplay.PAY.getValue(), "".equals(StringUtil2.isNull(pay)) ? "0" : pay);
        params.put(KeysContants.Aplay.VTS.getValue(), StringUtil2.isNull(vts));
        params.put(KeysContants.Aplay.ISAD.getValue(), "".equals(StringUtil2.isNull(isad)) ? "0" : isad);
        params.put(KeysContants.Aplay.PT.getValue(), "".equals(StringUtil2.isNull(pt)) ? "0" : pt);
        params.put(KeysContants.Aplay.IDX.getValue(), "".equals(StringUtil2.isNull(idx)) ? "0" : idx);

        // add colid
        params.put(KeysContants.Aplay.COLID.getValue(), getColid());
        // add lob
        params.put(KeysContants.Click.LOB.getValue(), getLob());

        // Runs last, so any key that getCommonParams also returns replaces the value put above.
        params.putAll(getCommonParams());

        return params;
    }

    /**
     * These fields are public and writable; getVvParams reads whatever they hold when it is
     * called, not the parameter object.
     */
    public String ct;
    public String cid;
    public String ap;
    public String def;
    public String bdid;
    public String bsid;
    public String cf;
    public String istry;
    public String pay;
    public String vts;
    public String isad;
    public String pt;
    public String idx;


    public String act;
    public String cdnip;
    public String cpn;
    public String fpn;
    public String suuid;
    public String vid;
    public String plid;


    /**
     * Holds the raw lob string; getColid parses it, and getLob resets it to parameter.lob on each
     * call.
     */
    public String lob;

    /**
     * Joins did, url, ref, bid, sessionid, ch, uuid, uvip, pref, abroad, suuid, time, termid, pix
     * and ver from parameter into a query string. When lob is not empty, it puts lob and an
     * ampersand in front, then URL-encodes the whole string. For example, lob "colid=7" gives
     * "colid=7&did=..." before encoding, which turns the '=' and '&' into %3D and %26.
     */
    private String getLob() {
        // The local lob shadows the field; it stays empty if encoding throws, so an empty string
        // is returned in that case.
        String lob = "";
        StringBuffer buffer = new StringBuffer();
        // Overwrites any value a caller has assigned to the public lob field since construction.
        this.lob = parameter.lob;

        // A null url or ref is encoded as an empty string; only
        // UnsupportedEncodingException is caught here.
        try {
            if (!StringUtil2.isEmpty(parameter.lob)) {
                // url and ref are encoded here and again with the whole buffer at the end. A space
                // in url therefore becomes + and then %2B.
                buffer.append(this.lob).
                        append("&did=" + StringUtil2.isNull(parameter.did)).
                        append("&url=" + URLEncoder.encode(StringUtil2.isNull(parameter.url), "UTF-8")).
                        append("&ref=" + URLEncoder.encode(StringUtil2.isNull(parameter.ref), "UTF-8")).
                        append("&bid=" + StringUtil2.isNull(parameter.bid)).
                        append("&sessionid=" + StringUtil2.isNull(parameter.sessionid)).
                        append("&ch=" + StringUtil2.isNull(parameter.ch)).
                        append("&uuid=" + StringUtil2.isNull(parameter.uuid)).
                        append("&uvip=" + StringUtil2.isNull(parameter.uvip)).
                        append("&pref=" + StringUtil2.isNull(parameter.pref)).
                        append("&abroad=" + StringUtil2.isNull(parameter.abroad)).
                        append("&suuid=" + StringUtil2.isNull(parameter.suuid)).
                        append("&time=" + StringUtil2.isNull(parameter.time)).
                        append("&termid=" + StringUtil2.isNull(parameter.termid)).
                        append("&pix=" + StringUtil2.isNull(parameter.pix)).
                        append("&ver=" + StringUtil2.isNull(parameter.ver));
            } else {
                // With an empty lob, the string starts at "did=" with no leading ampersand; the
                // fields after it match the other branch.
                buffer.append("did=" + StringUtil2.isNull(parameter.did)).
                        append("&url=" + URLEncoder.encode(StringUtil2.isNull(parameter.url), "UTF-8")).
                        append("&ref=" + URLEncoder.encode(StringUtil2.isNull(parameter.ref), "UTF-8")).
                        append("&bid=" + StringUtil2.isNull(parameter.bid)).
                        append("&sessionid=" + StringUtil2.isNull(parameter.sessionid)).
                        append("&ch=" + StringUtil2.isNull(parameter.ch)).
                        append("&uuid=" + StringUtil2.isNull(parameter.uuid)).
                        append("&uvip=" + StringUtil2.isNull(parameter.uvip)).
                        append("&pref=" + StringUtil2.isNull(parameter.pref)).
                        append("&abroad=" + StringUtil2.isNull(parameter.abroad)).
                        append("&suuid=" + StringUtil2.isNull(parameter.suuid)).
                        append("&time=" + StringUtil2.isNull(parameter.time)).
                        append("&termid=" + StringUtil2.isNull(parameter.termid)).
                        append("&pix=" + StringUtil2.isNull(parameter.pix)).
                        append("&ver=" + StringUtil2.isNull(parameter.ver));
            }
            lob = URLEncoder.encode(buffer.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return lob;
    }

    /**
     * 获取colid
     */
    private String getColid() {
        // Reads the lob field, not parameter.lob, and returns "" when it is null or empty; the
        // string is not URL-decoded before it is parsed.
        if (TextUtils.isEmpty(lob)) return "";
        String colid = "";
        // toMap returns null for a non-empty string with no '=' or when parsing throws; the null
        // check below covers both.
        HashMap<String, String> lobMap = toMap(lob);
        try {
            if (lobMap != null && !lobMap.isEmpty()) {
                Set<Map.Entry<String, String>> entries = lobMap.entrySet();
                // Scans for the key "colid": for lob "a=1&colid=42" the result is "42", and a
                // missing key leaves "".
                for (Map.Entry<String, String> entry : entries) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (key.equals("colid")) {
                        colid = value;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.e("big_data_sdk", "####################  getColid()" +
                    "   e.toString():" + e.toString());
        }
        return colid;
    }

    /**
     * Splits on & and then on =, keeping only the first two parts of each pair. For example,
     * "colid=42&x=&y=a=b" gives colid→42, x→"" and y→a. A later duplicate key replaces an earlier
     * one. An empty input gives an empty map.
     */
    private HashMap<String, String> toMap(String str) {

        HashMap<String, String> map = null;
        try {
            if (TextUtils.isEmpty(str)) {
                map = new HashMap<>();
            } else if (str != null && str.indexOf("&") > -1 && str.indexOf("=") > -1) {
                map = new HashMap<String, String>();

                String[] params = str.split("&");
                for (String param : params) {
                    String[] split = param.split("=");

                    // String.split drops trailing empty strings, so "x=" yields one part and maps
                    // x to "". An empty piece from "&&" maps the key "" to "".
                    if (split.length == 1) {
                        map.put(split[0], "");
                    } else if (split.length >= 2) {
                        map.put(split[0], split[1]);
                    }
                }
            } else if (str != null && str.indexOf("&") == -1 && str.indexOf("=") > -1) {
                map = new HashMap<>();

                // A string with an = but no &, such as "colid=42", gives a one-entry map.
                String[] split = str.split("=");
                if (split.length == 1) {
                    map.put(split[0], "");
                } else if (split.length >= 2) {
                    map.put(split[0], split[1]);
                }
            }
        } catch (Exception e) {
            // Any exception discards the partial map, so the caller gets null.
            map = null;

        }
        return map;
    }
}
