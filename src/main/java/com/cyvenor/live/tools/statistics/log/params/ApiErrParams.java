package com.cyvenor.live.tools.statistics.log.params;

import com.cyvenor.live.tools.statistics.core.IParams;
import com.cyvenor.live.tools.toolkit.common.IProguard;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>接口统计</p>
 *
 * <pre>
 *  txt="接口错误类型": data=type (旧版只上报这个错误数据)
 *  staticsticType=9
 *
 *  event                 接口错误类型
 *  domain                域名
 *  api                   详细的接口名称
 *  url                   完整的URL
 *  device                终端
 *  network               网络环境
 *  cid                   后台返回值
 *  ref_id
 *  code                  后台返回值
 *  msg                   后台返回值
 *  int_the_time_to_send  当前时间
 *  args                  后台返回值
 *
 *
 *  例：
 *  event: api_err,
 *  time : 请求时间
 *  detail : {   code: -35361002,
 *               api: 接口地址
 *               msg: 未登录用户
 *     }
 * </pre>
 */
public class ApiErrParams implements IParams, IProguard {

    private static final long serialVersionUID = 6510925701655580581L;

    private final String mEvent;
    private final String mTime;

    private final Map<String, Object> mDetail;
    private final Map<String, Object> mProperties;


    /**
     * @param event      事件，固定api_err
     * @param detail     接口详细信息
     * @param properties 属性信息
     */
    public ApiErrParams(String event, Map<String, Object> detail, Map<String, Object> properties) {
        // detail and properties are kept by reference, so changes the caller makes before the
        // report is built show up in it.
        this.mEvent = event;
        this.mDetail = detail;
        this.mProperties = properties;

        // The time is taken once, at construction, in milliseconds, so every makeParams call on
        // this object reports the same time.
        this.mTime = String.valueOf(System.currentTimeMillis());
    }


    @Override
    public Map<String, Object> makeParams() {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("event", mEvent);
        mParams.put("time", mTime);

        // A null detail or properties is left out of the map, not put as a null value.
        if (mDetail != null) {
            mParams.put("detail", mDetail);
        }

        if (mProperties != null) {
            mParams.put("properties", mProperties);
        }

        return mParams;
    }

}
