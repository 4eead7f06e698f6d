/*
 * Builds the parameter map for a "show" log event from the values a page supplied in a
 * BigDataSDKJSParameter. The constructor copies the page fields into this bean and fixes logtype
 * and bid. getShowParams then reads those fields, fills an empty lastp from the shared
 * PlayerSession, and has getLob build the lob value from the parameter object itself. The common
 * fields from BaseBean are merged in last.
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

public class ShowEventBean extends BaseBean {

    public static String LOGTYPE_SHOW = "show";
    public static String LOGTYPE_SHOW_BID = "2.1.16";


    /**
     * Kept so that getLob can read the page's full field set each time it runs, not only the
     * values copied in the constructor.
     */
    public BigDataSDKJSParameter parameter;

    public String cntp;
    public String lastp;
    public String cpid;
    public String flag;
    public String logtype;
    public String label;
    public String lob;

    /**
     * parameter must be non-null, because every field is read from it here and getLob reads it
     * again later. bid is the field inherited from BaseBean, and it is set to the show id before
     * any params are built.
     */
    public ShowEventBean(Context context, BigDataSDKJSParameter parameter) {
        super(context);
        this.parameter = parameter;
        logtype = LOGTYPE_SHOW;
        bid = LOGTYPE_SHOW_BID;
        cntp = parameter.cntp;
        lastp = parameter.lastp;
        cpid = parameter.cpid;
        flag = parameter.flag;
        label = parameter.label;
        lob = parameter.lob;
    }


    /**
     * Each call builds a new map. putAll(getCommonParams()) runs last, so a common key equal to
     * one of the show keys replaces the show value.
     */
    public Map<String, String> getShowParams() {
        Map<String, String> params = new HashMap<>();
        params.put(KeysContants.Show.LOGTYPE.getValue(), logtype);
        params.put(KeysContants.PlayerCommonParams.BID.getValue(), bid);
        params.put(KeysContants.Show.CNTP.getValue(), StringUtil2.isNull(cntp));
        // An empty lastp from the page falls back to the session's last page value through
        // getLastp.
        params.put(KeysContants.Show.LASTP.getValue(), getLastp(StringUtil2.isNull(lastp)));
        params.put(KeysContants.Show.CPID.getValue(), StringUtil2.isNull(cpid));
        params.put(KeysContants.Show.LABEL.getValue(), StringUtil2.isNull(label));
        params.put(KeysContants.Show.FLAG.getValue(), StringUtil2.isNull(flag));
        // getLob rebuilds lob from parameter on every call, so a value written to the lob field
        // directly is not what gets sent.
        params.put(KeysContants.Show.LOB.getValue(), getLob());
        params.putAll(getCommonParams());
        return params;
    }

    private String getLastp(String lastp) {
        return StringUtil2.isEmpty(lastp) ? PlayerSession.getInstance().getLastp() : lastp;
    }

    /**
     * Joins the page lob and the fixed fields into one query-style string, then URL-encodes the
     * whole string. url and ref are therefore encoded twice: "a b" becomes "a+b" and then "a%2Bb".
     * A null parameter.url or parameter.ref is encoded as an empty string, because
     * URLEncoder.encode would throw NullPointerException and the catch only handles
     * UnsupportedEncodingException.
     */
    private String getLob() {
        StringBuffer result = new StringBuffer();
        String lobcdn = "";
        // Resyncs the field with the page value before it is used as the leading part of the
        // string.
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
                // With no page lob the string starts directly at did, so no leading '&' appears.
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
            // Encoding the joined string turns every '=' and '&' into %3D and %26, so the whole
            // lob travels as one value: "did=7&url=x" becomes "did%3D7%26url%3Dx".
            lobcdn = URLEncoder.encode(result.toString(),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run. If it did, lobcdn would stay "" and an empty lob would be sent.
            e.printStackTrace();
        }
        return lobcdn;

    }
}
