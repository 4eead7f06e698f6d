/*
 * Turns statistics events into JSON by reflection and provides the log cache directory. formatLog
 * builds a common header from the ADParams default headers and merges into it every primitive,
 * wrapper and String field of the event and its superclasses, through mergeClassToJson and
 * parseClassToJson. It then wraps that header as eventData next to eventName. getLogCacheDir
 * creates a .log folder under the ADFileUtil cache root, and mergeJson nests one object's values,
 * as strings, under "body" in another.
 */
package com.elbera.support.log.util;

import android.content.Context;
import android.text.TextUtils;

import com.elbera.support.log.bean.ADAbsEvent;
import com.elbera.support.log.bean.ADAdEvent;
import com.elbera.support.log.bean.ADDownloadEvent;
import com.elbera.support.log.bean.ADErrorEvent;
import com.elbera.support.log.bean.ADPlayEvent;
import com.elbera.support.log.statistics.ADLog;
import com.elbera.support.net.ADParams;
import com.elbera.support.util.ADFileUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * 日志工具类<br>
 * 
 */

public class ADLogUtil {
    /* 日志缓存文件夹名 */
    public static final String DIR_LOG = ".log";

    /**
     * 将一个类转换成JSON类<br>
     * 
     * @param mClass
     * @return
     */
    private static JSONObject classToJson(ADAbsEvent mClass) {
        // A null event yields null, not an empty object.
        if (mClass == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        Class<?> mData = mClass.getClass();
        parseClassToJson(json, mData, mClass);
        // Walks up the superclass chain until Object, so the fields of every ancestor are
        // included; a field name repeated higher up overwrites the subclass value, because put
        // replaces existing keys.
        while (mData.getSuperclass() != Object.class) {
            mData = mData.getSuperclass();
            parseClassToJson(json, mData, mClass);
        }
        return json;
    }

    /**
     * 格式化JSON数据
     * 
     * @param object
     * @return
     */
    public static JSONObject formatLog(Context mContext, ADAbsEvent object) {

        // A null event returns this empty JSONObject, not null.
        JSONObject json = new JSONObject();
        try {
            if (object != null) {
                JSONObject reqJson = getLogHeader(mContext);
                // Each branch calls the same method; any other ADAbsEvent subclass falls through
                // and gets only the header, still with eventName.
                if (object instanceof ADAdEvent) {
                    mergeClassToJson(reqJson, (ADAdEvent) object);
                } else if (object instanceof ADDownloadEvent) {
                    mergeClassToJson(reqJson, (ADDownloadEvent) object);
                } else if (object instanceof ADErrorEvent) {
                    mergeClassToJson(reqJson, (ADErrorEvent) object);
                } else if (object instanceof ADPlayEvent) {
                    mergeClassToJson(reqJson, (ADPlayEvent) object);
                }
                // Appending "" stores the action in its string form.
                json.put("eventName", object.getAction() + "");
                // If getLogHeader returned null, mergeClassToJson returned early, and putting null
                // removes eventData, so only eventName is left.
                json.put("eventData", reqJson);
            }
            ADLog.debug(ADLogUtil.class, json.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * 创造缓存文件目录<br>
     * 
     * @param mContext
     * @return
     */
    public static String getLogCacheDir(Context mContext) {
        String rpath = null;
        String cacheRoot = ADFileUtil.initCacheDir(mContext.getApplicationContext());
        // An empty or null cache root returns null, and no directory is created.
        if (!TextUtils.isEmpty(cacheRoot)) {
            /* 缓存目录 */
            File path = new File(cacheRoot, DIR_LOG);
            if (!path.exists()) {
                path.mkdirs();
            }
            rpath = path.getAbsolutePath();
        }
        return rpath;
    }

    /**
     * 获取请求头<br>
     * 包括公用的参数<br>
     * 
     * @param mContext
     * @return
     */
    public static JSONObject getLogHeader(Context mContext) {
        JSONObject mParams = null;
        try {
            ADParams defaultHeaders = new ADParams().getDefaultHeaders(mContext);
            // Any failure leaves the result null, which formatLog tolerates through
            // mergeClassToJson's null check.
            mParams = new JSONObject(defaultHeaders.getHeader());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mParams;

    }

    /**
     * 将一个类合并成JSON类<br>
     * 
     * @param json
     * @param mClass
     */
    private static void mergeClassToJson(JSONObject json, ADAbsEvent mClass) {
        if (json == null || mClass == null) {
            return;
        }
        Class<?> mData = mClass.getClass();
        parseClassToJson(json, mData, mClass);
        while (mData.getSuperclass() != Object.class) {
            mData = mData.getSuperclass();
            parseClassToJson(json, mData, mClass);
        }
    }

    /**
     * 合并JSONObject<br>
     * 将child的内容以"body"存入origin<br>
     * 
     * @param origin
     * @param child
     */
    public static void mergeJson(JSONObject origin, JSONObject child) {
        if (origin == null || child == null) {
            return;
        }
        try {
            JSONObject mData = new JSONObject();
            Iterator<?> it = child.keys();
            while (it.hasNext()) {
                String key = (String) it.next();
                // getString coerces each value to text, so 5 becomes "5"; an existing "body" key
                // in origin is replaced.
                mData.put(key, child.getString(key));
            }
            origin.put("body", mData);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解析Class<br>
     * 
     * @param json 将Json对象传递过来，只需把解析的Class存入即可
     * @param mData
     * @param mClass
     */
    private static void parseClassToJson(JSONObject json, Class<?> mData, ADAbsEvent mClass) {
        Field[] fields = mData.getDeclaredFields();
        String[] type = {
                "int", "java.lang.String", "boolean", "char", "float", "double", "long", "short",
                "byte"
        };
        String[] type2 = {
                "java.lang.Integer", "java.lang.String", "java.lang.Boolean", "java.lang.Character",
                "java.lang.Float", "java.lang.Double", "java.lang.Long", "java.lang.Short",
                "java.lang.Byte"
        };
        for (int j = 0; j < fields.length; j++) { // 遍历所有属性
            // setAccessible lets private fields be read; static fields are included too, since
            // getDeclaredFields returns them.
            fields[j].setAccessible(true);
            for (int i = 0; i < type.length; i++) {// 只写入基本类型及其包装类型、String的属性
                // Type names are matched case-insensitively against the primitive and wrapper
                // lists, so arrays, collections and other objects are skipped.
                if (fields[j].getType().getName().equalsIgnoreCase(type[i])
                        || fields[j].getType().getName().equalsIgnoreCase(type2[i])) {
                    try {
                        // A null wrapper or String value removes the key rather than writing null,
                        // and a failing put, such as a NaN double, is printed and only that field
                        // is skipped.
                        json.put(fields[j].getName(), fields[j].get(mClass));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

        }
    }

}
