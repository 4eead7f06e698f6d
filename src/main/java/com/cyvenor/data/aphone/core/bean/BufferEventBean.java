/*
 * Builds the parameter map for a buffer report from a BigDataSDKJSParameter. The constructor
 * copies the parameter's fields into this bean once, and getBufferParams turns them into key/value
 * pairs. It sends "0" for several fields that come out empty and adds two derived values. One is
 * colid, read out of the lob query string by getColid and toMap. The other is lob, rebuilt by
 * getLob as one URL-encoded string made of lob plus the parameter's device, page and session
 * fields. Common parameters from the base class are merged in last.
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
import java.util.Iterator;
import java.util.Map;

public class BufferEventBean extends BaseBean {

    public static String ACT_BUFFER = "buffer";

    public static String BID_BUFFER = "2.1.26";

    public String act;
    public String cpn;
    public String fpn;
    public String ct;
    public String plid;
    public String suuid;
    public String vid;
    public String cid;
    public String def;
    public String ap;
    public String cf;
    public String bdid;
    public String bsid;
    public String istry;
    public String pay;
    public String vts;
    public String isad;
    public String pt;
    public String idx;
    public String bftype;
    public String td;
    public String lob;


    /**
     * Kept after construction because getLob reads did, url, ref, paid and the other lob fields
     * from it each time getBufferParams runs. Later changes to the parameter therefore show up in
     * lob but not in the fields the constructor copied.
     */
    public BigDataSDKJSParameter parameter;

    /**
     * Copies each value once, so parameter must not be null. Some names differ between the two
     * sides: cpn comes from parameter.cpt and fpn from parameter.lastp.
     */
    public BufferEventBean(Context context, BigDataSDKJSParameter parameter) {
        super(context);
        this.parameter = parameter;
        this.act = ACT_BUFFER;
        this.bid = BID_BUFFER;
        this.cpn = parameter.cpt;
        this.fpn = parameter.lastp;
        this.suuid = parameter.suuid;
        this.vid = parameter.vid;
        this.plid = parameter.plid;
        this.ct = parameter.ct;
        this.cid = parameter.cid;
        this.ap = parameter.ap;
        this.def = parameter.def;
        this.bdid = parameter.bdid;
        this.bsid = parameter.bsid;
        this.cf = parameter.cf;
        this.istry = parameter.istry;
        this.pay = parameter.pay;
        this.vts = parameter.vts;
        this.isad = parameter.isad;
        this.pt = parameter.pt;
        this.idx = parameter.idx;
        this.bftype = parameter.bftype;
        this.td = parameter.td;
        this.lob = parameter.lob;
    }

    /**
     * Builds a new map on every call, and as a side effect refreshes the lob field through getLob.
     */
    public Map<String, String> getBufferParams() {
        Map<String, String> mapAll = new HashMap<>();
        mapAll.put(KeysContants.Buffer.ACT.getValue(), act);
        mapAll.put(KeysContants.PlayerCommonParams.BID.getValue(), bid);
        // When StringUtil2.isNull(cpn) gives an empty string, "0" is sent; otherwise the raw cpn
        // field is sent, not the isNull result. The same zero default applies to ct, cid, ap, def,
        // cf, istry, pay, vts, pt, idx, bftype and td.
        mapAll.put(KeysContants.Buffer.CPN.getValue(), "".equals(StringUtil2.isNull(cpn)) ? "0" : cpn);
        // fpn, suuid, vid, plid, bdid and bsid get no zero default and are sent as whatever
        // StringUtil2.isNull returns.
        mapAll.put(KeysContants.Buffer.FPN.getValue(), StringUtil2.isNull(fpn));
        mapAll.put(KeysContants.Buffer.SUUID.getValue(), StringUtil2.isNull(suuid));
        mapAll.put(KeysContants.Buffer.VID.getValue(), StringUtil2.isNull(vid));
        mapAll.put(KeysContants.Buffer.PLID.getValue(), StringUtil2.isNull(plid));
        mapAll.put(KeysContants.Buffer.CT.getValue(), "".equals(StringUtil2.isNull(ct)) ? "0" : ct);
        mapAll.put(KeysContants.Buffer.CID.getValue(), "".equals(StringUtil2.isNull(cid)) ? "0" : cid);
        mapAll.put(KeysContants.Buffer.AP.getValue(), "".equals(StringUtil2.isNull(ap)) ? "0" : ap);
        mapAll.put(KeysContants.Buffer.DEF.getValue(), "".equals(StringUtil2.isNull(def)) ? "0" : def);
        mapAll.put(KeysContants.Buffer.BDID.getValue(), StringUtil2.isNull(bdid));
        mapAll.put(KeysContants.Buffer.BSID.getValue(), StringUtil2.isNull(bsid));
        mapAll.put(KeysContants.Buffer.CF.getValue(), "".equals(StringUtil2.isNull(cf)) ? "0" : cf);
        mapAll.put(KeysContants.Buffer.ISTRY.getValue(), "".equals(StringUtil2.isNull(istry)) ? "0" : istry);
        mapAll.put(KeysContants.Buffer.PAY.getValue(), "".equals(StringUtil2.isNull(pay)) ? "0" : pay);
        mapAll.put(KeysContants.Buffer.VTS.getValue(), "".equals(StringUtil2.isNull(vts)) ? "0" : vts);
        mapAll.put(KeysContants.Buffer.PT.getValue(), "".equals(StringUtil2.isNull(pt)) ? "0" : pt);
        mapAll.put(KeysContants.Buffer.IDX.getValue(), "".equals(StringUtil2.isNull(idx)) ? "0" : idx);
        mapAll.put(KeysContants.Buffer.BFTYPE.getValue(), "".equals(StringUtil2.isNull(bftype)) ? "0" : bftype);
        mapAll.put(KeysContants.Buffer.TD.getValue(), "".equals(StringUtil2.isNull(td)) ? "0" : td);
        // getColid runs before getLob, so it parses the lob field as the constructor or an earlier
        // getLob call left it, not the parameter's current lob.
        mapAll.put(KeysContants.Buffer.COLID.getValue(), getColid());
        mapAll.put(KeysContants.Buffer.LOB.getValue(), getLob());
        // putAll runs last, so any common parameter whose key matches a key above replaces the
        // value put there.
        mapAll.putAll(getCommonParams());
        return mapAll;
    }

    /**
     * 拼接 lob 参数并整体做 URL 编码
     *
     * @return
     */
    private String getLob() {
        // A null parameter.url or parameter.ref is encoded as an empty string. They are encoded
        // here and then again with the whole string, so a "/" in url becomes "%2F" and then
        // "%252F".
        StringBuffer sb = new StringBuffer();
        // Stays empty if an encoding call throws, and lob is then sent as an empty string.
        String result = "";
        // Refreshes the lob field from the parameter; getColid reads this field, so the next
        // getBufferParams call sees the value set here.
        lob = parameter.lob;
        try {
            // With a non-empty lob, its text comes first and the fixed fields follow after "&",
            // e.g. "colid=5&did=..."; otherwise the string starts directly at "did=".
            if (!StringUtil2.isEmpty(parameter.lob)) {
                sb.append(lob)
                        .append("&did=" + StringUtil2.isNull(parameter.did))
                        .append("&url=" + StringUtil2.isNull(URLEncoder.encode(StringUtil2.isNull(parameter.url), "UTF-8")))
                        .append("&ref=" + StringUtil2.isNull(URLEncoder.encode(StringUtil2.isNull(parameter.ref), "UTF-8")))
                        .append("&bid=" + StringUtil2.isNull(parameter.bid))
                        .append("&sessionid=" + StringUtil2.isNull(parameter.sessionid))
                        .append("&ch=" + StringUtil2.isNull(parameter.ch))
                        .append("&uuid=" + StringUtil2.isNull(parameter.uuid))
                        .append("&uvip=" + StringUtil2.isNull(parameter.uvip))
                        .append("&pref=" + StringUtil2.isNull(parameter.pref))
                        .append("&abroad=" + StringUtil2.isNull(parameter.abroad))
                        .append("&suuid=" + StringUtil2.isNull(parameter.suuid))
                        .append("&time=" + StringUtil2.isNull(parameter.time))
                        .append("&termid=" + StringUtil2.isNull(parameter.termid))
                        .append("&pix=" + StringUtil2.isNull(parameter.pix))
                        .append("&ver=" + StringUtil2.isNull(parameter.ver))
                        .append("&dc=" + StringUtil2.isNull(parameter.dc))
                        .append("&paid=" + StringUtil2.isNull(parameter.paid));
            } else {
                sb.append("did=" + StringUtil2.isNull(parameter.did))
                        .append("&url=" + StringUtil2.isNull(URLEncoder.encode(StringUtil2.isNull(parameter.url), "UTF-8")))
                        .append("&ref=" + StringUtil2.isNull(URLEncoder.encode(StringUtil2.isNull(parameter.ref), "UTF-8")))
                        .append("&bid=" + StringUtil2.isNull(parameter.bid))
                        .append("&sessionid=" + StringUtil2.isNull(parameter.sessionid))
                        .append("&ch=" + StringUtil2.isNull(parameter.ch))
                        .append("&uuid=" + StringUtil2.isNull(parameter.uuid))
                        .append("&uvip=" + StringUtil2.isNull(parameter.uvip))
                        .append("&pref=" + StringUtil2.isNull(parameter.pref))
                        .append("&abroad=" + StringUtil2.isNull(parameter.abroad))
                        .append("&suuid=" + StringUtil2.isNull(parameter.suuid))
                        .append("&time=" + StringUtil2.isNull(parameter.time))
                        .append("&termid=" + StringUtil2.isNull(parameter.termid))
                        .append("&pix=" + StringUtil2.isNull(parameter.pix))
                        .append("&ver=" + StringUtil2.isNull(parameter.ver))
                        .append("&dc=" + StringUtil2.isNull(parameter.dc))
                        .append("&paid=" + StringUtil2.isNull(parameter.paid));
            }
            // Encodes the joined string as a whole, so its "&" and "=" separators become %26 and
            // %3D and lob travels as one value; e.g. "did=a&url=" becomes "did%3Da%26url%3D".
            result = URLEncoder.encode(sb.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取lob中 collid
     * @return
     */
    private String getColid() {
        String colid = "";
        // TextUtils.isEmpty treats both null and "" as empty, so no parsing is tried in either
        // case.
        if (TextUtils.isEmpty(lob)) {
            colid = "";
        } else {
            // toMap returns null when lob has no "=", and the check below turns that into an empty
            // colid.
            HashMap<String, String> lobMap = toMap(lob);
            try {
                if (null != lobMap && !lobMap.isEmpty()) {
                    for (Map.Entry item : lobMap.entrySet()) {
                        String key = (String) item.getKey();
                        String value = (String) item.getValue();
                        // Matching is exact and case-sensitive. If lob holds colid twice, toMap
                        // has already kept only the later value, so "colid=1&colid=2" yields "2".
                        if (key.equals("colid")) {
                            colid = value;
                            break;
                        }
                    }
                } else {
                    colid = "";
                }
            } catch (Exception e) {
                Logger2.e("big_data_sdk", "####################  getColid()   e.toString():" + e.toString());
            }
        }
        return colid;
    }

    /**
     * Splits a query-like string into a map: first into segments on "&", then into key and value
     * on "=". Only the part between the first and second "=" is kept, so "a=b=c" maps a to b. A
     * segment such as "a" or "a=" maps to "", because split drops trailing empty strings. Returns
     * null when str is null or has no "=".
     */
    private HashMap<String, String> toMap(String str) {
        HashMap<String, String> map = null;
        try {
            if (str != null && str.indexOf("&") > -1 && str.indexOf("=") > -1) {
                map = new HashMap<>();
                String[] temp = str.split("&");
                String[] temp1;
                for (int i = 0; i < temp.length; i++) {
                    temp1 = temp[i].split("=");
                    if (temp1.length == 1) {
                        map.put(temp1[0], "");
                    } else if (temp1.length >= 2) {
                        map.put(temp1[0], temp1[1]);//存入map
                    }
                }
            } else if (str != null && str.indexOf("&") == -1 && str.indexOf("=") > -1) {
                map = new HashMap<>();
                String[] temp1 = str.split("=");
                if (temp1.length == 1) {
                    map.put(temp1[0], "");
                } else if (temp1.length >= 2) {
                    map.put(temp1[0], temp1[1]);//存入map
                }
            } else {
                map = null;
            }
        } catch (Exception e) {

        }
        return map;
    }

}
