/*
 * Carries a playback event report. The caller picks the event name and usually builds detail and
 * properties with the two static helpers. makeParams then wraps them with the construction-time
 * timestamp under event, time, detail and properties. Unlike the client error report, detail and
 * properties stay as map objects rather than strings.
 */
package com.cyvenor.live.tools.statistics.log.params;

import android.text.TextUtils;

import com.cyvenor.live.tools.statistics.core.IParams;
import com.cyvenor.live.tools.toolkit.common.IProguard;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>播放数据上报</p>
 *
 * <pre>
 *  protocol 1.0
 *  {
 *      "event": "clk_e_player_play_method_hd",
 *          "time": 1456468699359,
 *          "detail": "{"enter_type":"0","page_name":"","page_id":"",}",
 *          "properties": "{"object_type":"platform1","mgid":"uniqueId","object_id":"playId"}"
 *  }
 *
 * </pre>
 */
public class PlayActionParams implements IParams, IProguard {
    private static final long serialVersionUID = -5046662212590151151L;

    private final String mEvent;
    private final String mTime;

    private final Map<String, Object> mDetail;
    private final Map<String, Object> mProperties;

    public PlayActionParams(String event, Map<String, Object> detail,
                            Map<String, Object> properties) {
        this.mEvent = event;
        this.mDetail = detail;
        this.mProperties = properties;
        this.mTime = String.valueOf(System.currentTimeMillis());
    }


    /**
     * 详细数据
     *
     * @param enterType   入口类型
     * @param pageName    页面名称
     * @param pageId      页面ID
     * @param timecost    花费时间，大于0时才上报
     * @param success_type 成功类型，非空时才上报
     */
    public static Map<String, Object> getDetail(String enterType, String pageName, String pageId,int timecost,String success_type) {
        HashMap<String, Object> detail = new HashMap<>();
        detail.put("enter_type", enterType);
        detail.put("page_name", pageName);
        detail.put("page_id", pageId);
        // Zero or negative costs are dropped. For example, timecost 0 yields only the three page
        // keys, while 120 adds int_timecost=120 as an Integer.
        if (timecost > 0) {
            detail.put("int_timecost", timecost);
        }
        if (!TextUtils.isEmpty(success_type)) {
            detail.put("success_type", success_type);
        }
        return detail;
    }

    /**
     * 用户信息
     *
     * @param parameters 基础属性，为空时不加入uid
     * @param mgid   用户唯一ID
     * @param isLogin 判断是否登录    0: 没有登录   1: 登录
     * @param clientIp 客户端IP地址
     */
    public static <T extends Map<String, ?>> Map<String, Object> getProperties(T parameters, String mgid, boolean isLogin, String clientIp) {
        HashMap<String, Object> properties = new HashMap<>();
        // uid is only added when parameters has entries; with a null or empty map the mgid is
        // ignored even when it is set.
        if (parameters != null && !parameters.isEmpty()) {
            properties.putAll(parameters);
            if (!TextUtils.isEmpty(mgid)) {
                // Written after putAll, so it replaces any uid already present in parameters.
                properties.put("uid", mgid);
            }
        }
        // isLogin and client_ip are always written, after the copy, so they override same-named
        // keys from parameters. client_ip may be null, since HashMap accepts null values.
        properties.put("isLogin", isLogin ? "1" : "0");
        properties.put("client_ip", clientIp);
        return properties;
    }

    @Override
    public HashMap<String, Object> makeParams() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("event", mEvent);
        map.put("time", mTime);

        if (mDetail != null) {
            map.put("detail", mDetail);
        }

        if (mProperties != null) {
            map.put("properties", mProperties);
        }

        return map;
    }

}
