/*
 * Wrappers around org.json that avoid throwing. The typed getters return a default (false, 0, ""
 * or null) when the object is null, the key is missing, the value is JSON null or conversion
 * fails. The remaining helpers convert between JSON text, lists and maps, and arrayToList depends
 * on isArray and parseJSONArray.
 */
package com.elbera.support.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ADJsonParseUtil {

    /**
     * Returns null for empty input. Text without "[" becomes a one-element list of itself, and
     * text with "[" that does not parse as an array gives an empty list. Example: "abc" gives
     * [abc], while ["a",1] gives [a, 1] because getString turns the number into "1".
     */
    public static List<String> arrayToList(String jsonData) {
        List<String> list = null;
        try {
            if (!TextUtils.isEmpty(jsonData)) {
                list = new ArrayList<>();
                if (!isArray(jsonData)) {
                    list.add(jsonData);
                } else {
                    JSONArray jsonArray = parseJSONArray(jsonData);
                    if (jsonArray == null) {
                        return list;
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        list.add(jsonArray.getString(i));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public static String buildParams(String message, long createTime) {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so a null message leaves only
            // createTime.
            jsonObject.put("msg", message);
            jsonObject.put("createTime", createTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public static boolean getBoolean(JSONObject jsonObject, String key) {
        try {
            if (jsonObject.has(key)) {
                Object o = jsonObject.get(key);
                // JSONObject.NULL equals null, so an explicit JSON null is treated like a missing
                // key and the default is returned.
                if (o != null && !o.equals(null)) {
                    // org.json also accepts the strings "true" and "false" here. Any other value
                    // throws, which is caught and gives false.
                    return jsonObject.getBoolean(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static double getDouble(JSONObject jsonObject, String key) {
        try {
            if (jsonObject.has(key)) {
                Object o = jsonObject.get(key);
                if (o != null && !o.equals(null)) {
                    return jsonObject.getDouble(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int getInt(JSONObject jsonObject, String key) {
        try {
            if (jsonObject.has(key)) {
                Object o = jsonObject.get(key);
                if (o != null && !o.equals(null)) {
                    // Numbers are truncated and numeric strings accepted, e.g. 3.7 or "3.7" give
                    // 3. Anything else falls through to 0.
                    return jsonObject.getInt(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static int getInt(JSONObject jsonObject, String key, int defaultValue) {
        // Here an absent key, JSON null or a failed conversion each gives defaultValue.
        int modelType = defaultValue;
        try {
            if (jsonObject.has(key)) {
                Object o = jsonObject.get(key);
                if (o != null && !o.equals(null)) {
                    modelType = jsonObject.getInt(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return modelType;
    }

    public static JSONArray getJsonArray(JSONObject jsonObject, String key) {
        try {
            if (jsonObject.has(key)) {
                Object o = jsonObject.get(key);
                // A present key holding any other type also gives null, the same as a missing key.
                if (o instanceof JSONArray) {
                    return (JSONArray) o;
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static JSONObject getJsonObject(JSONObject jsonObject, String key) {
        try {
            if (jsonObject.has(key)) {
                Object o = jsonObject.get(key);
                if (o instanceof JSONObject) {
                    return (JSONObject) o;
                }
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static long getLong(JSONObject jsonObject, String key) {
        try {
            if (jsonObject.has(key)) {
                Object o = jsonObject.get(key);
                if (o != null && !o.equals(null)) {
                    return jsonObject.getLong(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getString(JSONObject jsonObject, String key) {
        try {
            if (jsonObject.has(key)) {
                Object o = jsonObject.get(key);
                if (o != null && !o.equals(null)) {
                    // Non-string values come back in JSON text form, e.g. 5 becomes "5".
                    return jsonObject.getString(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static Float getString2Float(JSONObject jsonObject, String key) {
        float price = 0;
        try {
            if (jsonObject.has(key)) {
                // Goes through getString, so a numeric value also works. Unparseable text is
                // caught and gives 0. Example: "9.90" gives 9.9.
                String priceStr = ADJsonParseUtil.getString(jsonObject, key);
                if (priceStr != null && !TextUtils.isEmpty(priceStr)) {
                    price = Float.parseFloat(priceStr);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return price;
    }

    /**
     * 将map按json方式转换成string
     */
    public static String getTargetJsonString(Map<String, Object> map) {
        String pmJson = "";
        if (map == null || map.size() == 0) {
            return pmJson;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            for (String key : map.keySet()) {
                // Empty keys are skipped and null values are dropped by put. Any exception returns
                // the initial pmJson instead of partial JSON.
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                jsonObject.put(key, map.get(key));
            }
            pmJson = jsonObject.toString();
        } catch (Exception e) {
        }
        return pmJson;
    }

    public static boolean isArray(String data) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        // Any "[" anywhere counts, so "a[1]", or an object that contains an array, is reported as
        // an array.
        if (data.contains("[")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 字符串list转成Json
     */
    public static String listToArray(List<String> list_str) {
        if (list_str == null) {
            return null;
        }
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < list_str.size(); i++) {
            String a_info = list_str.get(i);
            if (!TextUtils.isEmpty(a_info)) {
                try {
                    // Each non-empty element must itself be JSON object text, and elements that
                    // fail to parse are left out. A null list gives null and an empty one gives
                    // "[]".
                    JSONObject jsonObj = new JSONObject(a_info);
                    jsonArray.put(jsonObj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonArray.toString();
    }

    public static JSONObject map2Json(HashMap<String, Object> map) {
        JSONObject jsonObject = new JSONObject();
        if (map != null) {
            try {
                for (String key : map.keySet()) {
                    // Values are stored as they are, and a null value removes that key.
                    jsonObject.put(key, map.get(key));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    public static JSONObject map2Json(JSONObject jsonObject, HashMap<String, Object> map) {
        if (map != null) {
            try {
                for (String key : map.keySet()) {
                    // Unlike the other overload, each value becomes a string first, so null turns
                    // into "null" and 5 into "5". The passed object is changed and returned.
                    jsonObject.put(key, map.get(key) + "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    public static JSONArray parseJSONArray(String string) {
        JSONArray jsonArray = null;
        try {
            // Empty or invalid text gives null, so callers must check for null.
            if (!TextUtils.isEmpty(string))
                jsonArray = new JSONArray(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonArray;
    }

    public static JSONObject parseJSONObject(String string) {
        JSONObject jsonObject = null;
        try {
            if (!TextUtils.isEmpty(string)) {
                jsonObject = new JSONObject(string);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
