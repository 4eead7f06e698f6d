package com.rallerel.imgo.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

/** JSON to the older screens' data classes, on fastjson. */
public class MyJSON {

    public static <T> T parseObject(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public static <T> List<T> parseArray(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }
}
