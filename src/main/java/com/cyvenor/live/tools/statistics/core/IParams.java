/*
 * Serializable report parameters that build the key-value map to send.
 */
package com.cyvenor.live.tools.statistics.core;

import java.io.Serializable;
import java.util.Map;

/**
 * 统计接口参数(可实现序列化以备接口调用失败时缓存到数据库)
 */
public interface IParams extends Serializable {
    Map<String,Object> makeParams();
}
