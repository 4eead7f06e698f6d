package com.cyvenor.ui.gamehall;

import android.content.Context;
import android.text.TextUtils;

import com.cyvenor.data.aphone.agent.BigDataAgent;
import com.rallerel.statisticproxy.ClickEventData;
import com.rallerel.statisticproxy.IEventReporter;
import com.rallerel.statisticproxy.PVEventData;

import java.util.HashMap;
import java.util.Map;

/**
 * The game hall's PV and click events, sent through the app's big-data reporter
 * ({@link BigDataAgent}) as "pv" and click events with the event's own fields (and its extra
 * key/values). The game hall creates it from the class that ComponentInstaller hands to
 * DataReporterEntry.
 */
public class DataReporterConfig implements IEventReporter {

    static final String EVENT_PV = "pv";
    static final String EVENT_CLICK = "click";

    public DataReporterConfig() {
    }

    @Override
    public void init(Context applicationContext) {
        BigDataAgent agent = BigDataAgent.getInstance();
        if (!agent.isInitialized() && applicationContext != null) {
            agent.init(applicationContext);
        }
    }

    @Override
    public void sendOnResumePvEvent(PVEventData bean) {
        sendPvEvent(bean);
    }

    @Override
    public void sendPvEvent(PVEventData bean) {
        if (bean != null) {
            BigDataAgent.getInstance().onEvent(EVENT_PV, pvParams(bean), null);
        }
    }

    @Override
    public void sendClickEvent(ClickEventData clickData) {
        if (clickData != null) {
            BigDataAgent.getInstance().onEvent(EVENT_CLICK, clickParams(clickData), null);
        }
    }

    static Map<String, String> pvParams(PVEventData bean) {
        Map<String, String> map = new HashMap<>();
        put(map, "act", TextUtils.isEmpty(bean.getAct()) ? EVENT_PV : bean.getAct());
        put(map, "cpid", bean.getCpid());
        put(map, "cpn", bean.getCpn());
        put(map, "fpid", bean.getFpid());
        put(map, "fpn", bean.getFpn());
        put(map, "url", bean.getUrl());
        put(map, "ref", bean.getRef());
        put(map, "arg", bean.getArg());
        put(map, "skw", bean.getSkw());
        put(map, "itemid", bean.getItemId());
        put(map, "itemname", bean.getItemName());
        put(map, "third", bean.getThird());
        put(map, "thirdver", bean.getThirdver());
        put(map, "dv", bean.getDv());
        map.put("fsf", String.valueOf(bean.getFsf()));
        map.put("auto", String.valueOf(bean.getAuto()));
        map.put("isfull", String.valueOf(bean.getIsfull()));
        if (bean.getExtends() != null) {
            map.putAll(bean.getExtends());
        }
        return map;
    }

    static Map<String, String> clickParams(ClickEventData data) {
        Map<String, String> map = new HashMap<>();
        put(map, "act", TextUtils.isEmpty(data.getAct()) ? EVENT_CLICK : data.getAct());
        map.put("pos", String.valueOf(data.getPos()));
        put(map, "cpid", data.getCpid());
        put(map, "cpn", data.getCpn());
        put(map, "value", data.getValue());
        put(map, "url", data.getUrl());
        put(map, "arg", data.getArg());
        put(map, "itemid", data.getItemId());
        put(map, "itemname", data.getItemName());
        put(map, "itemno", data.getItemNo());
        put(map, "itemtype", data.getItemType());
        put(map, "third", data.getThird());
        put(map, "thirdver", data.getThirdVer());
        put(map, "dv", data.getDv());
        if (data.getExtends() != null) {
            map.putAll(data.getExtends());
        }
        return map;
    }

    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) {
            map.put(key, value);
        }
    }
}
