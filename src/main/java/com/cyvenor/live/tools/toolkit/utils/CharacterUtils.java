package com.cyvenor.live.tools.toolkit.utils;

import com.alibaba.fastjson.JSON;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * Character set and JSON text helpers for request bodies.
 */
public class CharacterUtils {

    public static final Charset UTF_8_CHARSET = Charset.forName("UTF-8");

    public static String mapConverJson(Map<String, ?> map) {
        return map == null ? "{}" : JSON.toJSONString(map);
    }
}
