/*
 * Builds click report parameters from a caller-supplied map, which must not be null, and adds the
 * run session id that PlayerSession holds when the bean is created.
 */
package com.cyvenor.data.aphone.core.bean;

import android.content.Context;

import com.cyvenor.data.aphone.core.constants.KeysContants;
import com.cyvenor.data.aphone.core.session.PlayerSession;

import java.util.HashMap;
import java.util.Map;

public class ClickBean extends BaseBean {

    public HashMap<String,String> param;

    public String runsid;

    public ClickBean(Context context, HashMap<String,String> param) {
        super(context);
        this.param = param;
        runsid = PlayerSession.getInstance().getRunsid();
    }

    public Map<String, String> getClickParams() {
        Map<String, String> mapAll = new HashMap<>();
        mapAll.put(KeysContants.Click.RUNSID.getValue(), runsid);
        mapAll.putAll(param);
        // Overwrites abroad after the copy; a missing abroad reaches getStr as the text "null",
        // since String.valueOf turns null into that.
        mapAll.put(KeysContants.CommonParams.ABROAD.getValue(), getStr(String.valueOf(param.get(KeysContants.CommonParams.ABROAD.getValue()))));
        return mapAll;
    }
}
