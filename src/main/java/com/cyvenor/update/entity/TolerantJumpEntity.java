/*
 * Server settings for degrading gracefully when an in-app target fails: a title and content for
 * the prompt, an h5 page to fall back to, a tag choosing dialog or message style, and per-schema
 * overrides. Both lookup methods walk customizedList in order and stop at the first entry whose
 * schema matches.
 */
package com.cyvenor.update.entity;

import android.text.TextUtils;

import com.cyvenor.json.JsonInterface;

import java.util.List;

/**
 * @description: 应用内容错降级
 **/
public class TolerantJumpEntity implements JsonInterface {
    public String tag; // "tag": 当为“1”时alert，非1时为message
    public String title; // 升级弹窗的标题
    public String content; // 限定升级的提示语
    public String h5; // 降级到h5页面内链或外链
    public List<CustomizeData> customizedList; // 自定义的schema列表及title、content

    /**
     * One entry of customizedList; schema is the key the lookups match on, and title and content
     * are the text UpdateConfig shows for that schema.
     */
    public static class CustomizeData implements JsonInterface {
        public String title;
        public String content;
        public String schema;
    }

    /**
     * 是否有自定义配置
     *
     * @param schema
     * @return False or True
     */
    public boolean isCustomSchema(String schema) {
        // Gives the same answer as getCustomSchema(schema) != null; an empty schema or a null or
        // empty list gives false.
        if (!TextUtils.isEmpty(schema) && customizedList != null && !customizedList.isEmpty()) {
            for (CustomizeData data : customizedList) {
                if (TextUtils.equals(schema, data.schema)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 获取自定schema数据
     *
     * @param schema
     * @return Null or customizedData
     */
    public CustomizeData getCustomSchema(String schema) {
        if (!TextUtils.isEmpty(schema) && customizedList != null && !customizedList.isEmpty()) {
            for (CustomizeData data : customizedList) {
                if (TextUtils.equals(schema, data.schema)) {
                    return data;
                }
            }
        }
        return null;
    }

    /**
     * 是否是dialog样式升级弹窗
     */
    public boolean isAlertDialog() {
        //  "tag": 当为“1”时alert，非1时为message
        return TextUtils.equals(tag, "1");
    }
}
