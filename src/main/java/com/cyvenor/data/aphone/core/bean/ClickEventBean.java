/*
 * Builds the parameter map for a click report from a BigDataSDKJSParameter. The constructor fixes
 * logtype and bid, copies page, label and module values, and gives each instance a random dc.
 * getClickParams turns these into pairs and falls back to the session's last page when lastp is
 * empty. It also adds a lob value that getLob rebuilds as one URL-encoded query string from the
 * parameter's current fields. Common parameters from the base class are merged in last and win on
 * key clashes.
 */
package com.cyvenor.data.aphone.core.bean;

import android.content.Context;

import com.cyvenor.data.aphone.core.constants.KeysContants;
import com.cyvenor.data.aphone.core.session.PlayerSession;
import com.cyvenor.data.aphone.core.util.StringUtil2;
import com.cyvenor.data.aphone.core.webview.BigDataSDKJSParameter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ClickEventBean extends BaseBeanNew {

    public static String LOGTYPE_CLICK = "click";

    public static String LOGTYPE_BID = "30.5.5.5";

    public String cntp;
    public String lastp;
    public String pos;
    public String label;
    public String mod;
    public String bid;
    public String logtype;
    public String dc;
    public String lob;

    /**
     * Kept so getLob can read url, ref, vid, cont, direct, addr and the other lob fields when
     * getClickParams runs, not at construction.
     */
    public BigDataSDKJSParameter parameter;

    public ClickEventBean(Context context, BigDataSDKJSParameter parameter) {
        super(context);
        this.parameter = parameter;
        this.logtype = LOGTYPE_CLICK;
        this.bid = LOGTYPE_BID;
        this.cntp = parameter.cntp;
        this.lastp = parameter.lastp;
        // A new random UUID per bean, so two click events built from the same parameter still
        // carry different dc values; the dc inside lob comes from parameter.dc instead.
        this.dc = UUID.randomUUID().toString();
        this.label = parameter.label;
        this.mod = parameter.mod;
        // pos is set from this constant, not from the parameter.
        this.pos = KeysContants.CONFIG_CACHE;
    }

    public Map<String, String> getClickParams() {
        Map<String, String> mapAll = new HashMap<>();
        mapAll.put(KeysContants.Click.LOGTYPE.getValue(), logtype);
        mapAll.put(KeysContants.PlayerCommonParams.BID.getValue(), bid);

        // cntp is put as-is, so a null cntp becomes a null value in the map, unlike the fields
        // wrapped in StringUtil2.isNull.
        mapAll.put(KeysContants.Click.CNTP.getValue(), cntp);
        // lastp goes through StringUtil2.isNull first, and getLastp then replaces an empty result
        // with the session's last page.
        mapAll.put(KeysContants.Click.LASTP.getValue(), getLastp(StringUtil2.isNull(lastp)));
        mapAll.put(KeysContants.Click.POS.getValue(), StringUtil2.isNull(pos));
        mapAll.put(KeysContants.Click.LABEL.getValue(), StringUtil2.isNull(label));
        mapAll.put(KeysContants.Click.MOD.getValue(), StringUtil2.isNull(mod));
        mapAll.put(KeysContants.Click.DC.getValue(), dc);

        mapAll.put(KeysContants.Click.LOB.getValue(), getLob());
        mapAll.putAll(getCommonParams());
        return mapAll;
    }

    /**
     * Reads PlayerSession's last page only when the passed value is empty; only the local argument
     * is reassigned, not the lastp field.
     */
    private String getLastp(String lastp) {
        if (StringUtil2.isEmpty(lastp)) {
            lastp = PlayerSession.getInstance().getLastp();
        }
        return lastp;
    }

    /**
     * 拼接 lob 参数并整体做 URL 编码
     *
     * @return
     */
    private String getLob() {
        // This is the same layout as the buffer lob, except it ends with vid, cont, direct and
        // addr instead of paid. A null url or ref is encoded as an empty string, and they end up
        // encoded twice.
        StringBuffer sb = new StringBuffer();
        String result = "";
        // Refreshes the lob field from the parameter on every call; no other method in this class
        // reads it.
        lob = parameter.lob;
        try {
            // A non-empty lob is placed first with the fixed fields after "&"; otherwise the
            // string starts at "did=", e.g. "did=x&url=...&addr=z".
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
                        .append("&vid=" + StringUtil2.isNull(parameter.vid))
                        .append("&cont=" + StringUtil2.isNull(parameter.cont))
                        .append("&direct=" + StringUtil2.isNull(parameter.direct))
                        .append("&addr=" + StringUtil2.isNull(parameter.addr));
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
                        .append("&vid=" + StringUtil2.isNull(parameter.vid))
                        .append("&cont=" + StringUtil2.isNull(parameter.cont))
                        .append("&direct=" + StringUtil2.isNull(parameter.direct))
                        .append("&addr=" + StringUtil2.isNull(parameter.addr));
            }
            // Encoding the joined string turns its "&" and "=" into %26 and %3D, so the result is
            // a single value; if encoding throws, an empty string is returned.
            result = URLEncoder.encode(sb.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

}
