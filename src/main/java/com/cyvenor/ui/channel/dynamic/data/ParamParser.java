/*
 * Turns a parameter template such as "vid=$vid;type=$type-$sub" into a finished parameter string
 * and a name-to-value map. The constructor runs parse once: the template is split into parameters,
 * each value is split further by commas and dashes, and every token starting with "$" becomes a
 * placeholder holding a KeyValue built from that token and the JSON data. Each placeholder key in
 * result is then replaced by its URL-encoded value, and the substituted string is split again into
 * resultMap. addProperty changes one placeholder value and runs parse again from the original
 * template.
 */
package com.cyvenor.ui.channel.dynamic.data;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.rallerel.imgo.util.LogUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 路径参数解析
 */
public class ParamParser {
    private static final String TAG = "ParamParser";

    /**
     * Parameters are separated by ";" or "&", a name from its value by "=", data paths by ",",
     * pieces of one path by "-", and "$" marks a placeholder token.
     */
    public static final String SEMICOLON = ";";
    public static final String AMPERSAND = "&";
    public static final String EQUALS = "=";
    public static final String COMMA = ",";
    public static final String DASH = "-";
    public static final String DOLLAR = "$";

    /**
     * 原始 -- path参数
     */
    private String origin;

    /**
     * path参数到真正url参数的映射
     */
    private String result;

    /**
     * url参数
     */
    private HashMap<String, String> assignments = new HashMap<>();
    /**
     * Name to final value, read from result after substitution; a bare name or "name=" maps to "".
     */
    private HashMap<String, String> resultMap = new HashMap<>();

    /**
     * 占位符
     */
    private HashMap<String, KeyValue> placeholders = new HashMap<>();

    /**
     * 原始数据 -- 用于路径参数取值
     */
    private JsonElement data;

    /**
     * result starts equal to path so that parse can substitute into it; the maps are filled before
     * the constructor returns.
     */
    public ParamParser(String path, JsonElement data) {
        this.result = path;
        this.origin = path;
        this.data = data;
        parse();
    }

    @WithTryCatchRuntime
    private void parse() {
        // For a null or empty path nothing is parsed and the maps stay empty; the getters turn a
        // null origin or result into "".
        if (!TextUtils.isEmpty(origin)) {
            // Only the first separator found is used: a template with both ";" and "&" is split on
            // ";" alone, so "&" stays inside each part.
            if (origin.contains(SEMICOLON)) {
                // 分号
                String[] params = origin.split(SEMICOLON);
                for (int i = 0; i < params.length; i++) {
                    parseParam(params[i]);
                }
            } else if (origin.contains(AMPERSAND)) {
                // 和
                String[] params = origin.split(AMPERSAND);
                for (int i = 0; i < params.length; i++) {
                    parseParam(params[i]);
                }
            } else {
                parseParam(origin);
            }
            if (placeholders != null && placeholders.size() > 0) {
                // 对占位符的值进行url编码后替换
                for (Map.Entry<String, KeyValue> entry : placeholders.entrySet()) {
                    if (entry != null) {
                        KeyValue kv = entry.getValue();
                        // Placeholders whose KeyValue reports empty are left as their raw "$" key
                        // in result.
                        if (!kv.isEmpty() && !TextUtils.isEmpty(result)) {
                            String encode = "";
                            try {
                                encode = URLEncoder.encode(kv.getValue(), "UTF-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // If encoding throws, encode is still "", so the placeholder key is
                            // replaced with nothing.
                            result = result.replace(kv.getKey(), encode);
                        }
                    }
                }
            }
            result = result.trim();
            // Splits the substituted string the same way as the template, e.g. "vid=123;type=a"
            // gives vid→123 and type→a.
            if (result.contains(SEMICOLON)) {
                // 分号
                String[] entries = result.split(SEMICOLON);
                for (int i = 0; i < entries.length; i++) {
                    parseResultMap(entries[i]);
                }
            } else if (result.contains(AMPERSAND)) {
                // 和
                String[] entries = result.split(AMPERSAND);
                for (int i = 0; i < entries.length; i++) {
                    parseResultMap(entries[i]);
                }
            } else {
                parseResultMap(result);
            }
            LogUtil.e(TAG, "origin: " + origin);
            LogUtil.e(TAG, "result: " + result);
        }
    }

    /**
     * 解析path参数中的每个key-value
     */
    @WithTryCatchRuntime
    private void parseParam(String param) {
        if (!TextUtils.isEmpty(param)) {
            String path = param;
            // For "vid=$vid" the name vid is recorded with its raw value "$vid", and only "$vid"
            // is searched for placeholders; "vid=" splits to one element, so no assignment is made
            // and the whole text is scanned.
            if (param.contains(EQUALS)) {
                String[] paths = param.split(EQUALS);
                if (paths.length > 1) {
                    path = paths[1];
                    assignments.put(paths[0], paths[1]);
                }
            }
            if (path.contains(COMMA)) {
                // 需要找data的路径
                String[] paths2 = path.split(COMMA);
                for (int i = 0; i < paths2.length; i++) {
                    parsePath(paths2[i]);
                }
            } else {
                parsePath(path);
            }
        }
    }

    /**
     * 解析路径
     */
    @WithTryCatchRuntime
    private void parsePath(String path) {
        if (!TextUtils.isEmpty(path)) {
            if (path.contains(DASH)) {
                // "$type-$sub" yields two placeholders; pieces without a leading "$" are ignored
                // by parseKeyValue.
                String[] kvs = path.split(DASH);
                for (int i = 0; i < kvs.length; i++) {
                    parseKeyValue(kvs[i]);
                }
            } else {
                parseKeyValue(path);
            }
        }
    }

    /**
     * 解析value里的单个keyvalue，如"$vid"对
     */
    @WithTryCatchRuntime
    private void parseKeyValue(String key) {
        if (!TextUtils.isEmpty(key) && key.startsWith(DOLLAR)) {
            // An existing placeholder is kept, so a value set by addProperty survives the repeated
            // parse.
            if (!placeholders.containsKey(key)) {
                placeholders.put(key, new KeyValue(key, data));
            }
        }
    }

    /**
     * 最后解析出真正的实际值
     */
    @WithTryCatchRuntime
    private void parseResultMap(String param) {
        if (!TextUtils.isEmpty(param)) {
            if (param.contains(EQUALS)) {
                String[] array = param.split(EQUALS);
                if (array.length > 1) {
                    resultMap.put(array[0], array[1]);
                } else {
                    resultMap.put(array[0], "");
                }
            } else {
                resultMap.put(param, "");
            }
        }
    }

    public String getOrigin() {
        return origin == null ? "" : origin;
    }

    public String getResult() {
        return result == null ? "" : result;
    }

    @NonNull
    public Map<String, String> getAssignments() {
        // The map held by this parser is returned as is; a later addProperty puts the same entries
        // into it again.
        return assignments;
    }

    @NonNull
    public Map<String, String> getResultMap() {
        // Also the live map: addProperty clears it and fills it again.
        return resultMap;
    }

    public JsonElement getData() {
        return data;
    }

    @NonNull
    @Override
    public String toString() {
        return result == null ? "" : result;
    }

    /**
     * 为已有的占位符设置值
     */
    public void addProperty(String property, String value) {
        if (TextUtils.isEmpty(property)) {
            return;
        }
        // This only changes the value of a placeholder found during parsing; result and resultMap
        // are then built again from the path with it.
        KeyValue kv = placeholders.get(property);
        if (kv != null) {
            kv.setValue(value);
            // result must go back to the template, because the previous pass already replaced the
            // placeholder keys and a new replacement would find none; resultMap is cleared so that
            // names no longer present do not linger.
            result = origin;
            resultMap.clear();
            parse();
        }
    }

}
