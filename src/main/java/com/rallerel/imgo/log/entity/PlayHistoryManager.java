/*
 * Keeps a rolling record of the five most recent video plays in the private SharedPreferences file
 * LOG_CACHE, stored under a single key as a Base64 string of a Java-serialized ArrayList<String>.
 * addPlayHistory reads and decodes the list, appends a timestamped entry, trims it and writes it
 * back, while getAllPlayHistory decodes the same value into readable text. List2String and
 * String2List are the encoding pair both rely on, so whatever is written must round-trip through
 * them.
 */
package com.rallerel.imgo.log.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 播放列表管理，通过SP保存播放记录，key为：history
 *
 */
public class PlayHistoryManager {

    private static final String KEY_HISTORY = "history";

    /**
     * 添加播放记录
     *
     * @param context
     * @param time    时间
     * @param vid     播放视频的id
     * @category 添加历史记录
     */
    public static void addPlayHistory(Context context, long time, String vid) {
        // A null vid returns before touching storage; an empty vid is still recorded.
        if (null == context || vid == null) {
            return;
        }

        // Must match the file name that getAllPlayHistory reads.
        SharedPreferences sp = context.getSharedPreferences("LOG_CACHE", Context.MODE_PRIVATE);
        String json = sp.getString(KEY_HISTORY, null);
        ArrayList<String> list = null;

        // With no stored value the list starts empty; otherwise the saved entries are decoded and
        // the new one is appended after them.
        if (TextUtils.isEmpty(json)) {
            list = new ArrayList<String>();
        } else {
            list = String2List(json);
        }

        list.add(getFormatTime(time) + " videoid:" + vid);

        // 只记录最近5条
        while (list.size() > 5) {
            // Removing index 0 drops the oldest entry; five stored plus one new makes six, so one
            // removal leaves five, and a longer stored list is cut to five within the same loop.
            list.remove(0);
        }

        SharedPreferences.Editor edit = sp.edit();
        edit.putString(KEY_HISTORY, List2String(list));
        // commit writes synchronously, blocking the calling thread until the preferences are
        // saved.
        edit.commit();
    }

    /**
     * 获取所有播放记录
     *
     * @param context
     * @return
     * @category 获取所有播放记录
     */
    public static String getAllPlayHistory(Context context) {
        if (null == context) {
            return null;
        }

        // Each entry is followed by a semicolon and a newline; with nothing stored the result is
        // an empty string, and null is returned only for a null context.
        StringBuffer sb = new StringBuffer();
        SharedPreferences sp = context.getSharedPreferences("LOG_CACHE", Context.MODE_PRIVATE);
        String json = sp.getString(KEY_HISTORY, null);
        ArrayList<String> list = null;

        if (!TextUtils.isEmpty(json)) {
            list = String2List(json);
            for (int i = 0; i < list.size(); i++) {
                sb.append("" + list.get(i) + ";\n");
            }
        }

        return sb.toString();
    }

    /**
     * 格式化输出日期时间
     *
     * @param time
     * @return
     * @category 格式化输出日期时间串
     */
    private static String getFormatTime(long time) {
        // Month-day and time to milliseconds with no year, in the default time zone and locale; a
        // fresh formatter per call means no SimpleDateFormat, which is not thread-safe, is shared
        // between threads.
        return new SimpleDateFormat("MM-dd HH:mm:ss.SSS").format(new Date(time));
    }

    /**
     * 利用base64方式把List<String>转为String。
     *
     * @param arrayList
     * @return
     * @category MD:list转String
     */
    public static String List2String(ArrayList<String> arrayList) {
        // Stays null if serialization throws; storing null with putString removes the key, so the
        // next add starts a new list.
        String ret = null;

        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(arrayList);
            // Base64.DEFAULT wraps long output with line breaks; String2List decodes with the same
            // flag.
            ret = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
        } catch (Exception e) {
            // 序列化失败时返回null
        } finally {
            try {
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (baos != null) {
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * 利用base64将保存的String反序列化为List<String>
     *
     * @param listString
     * @return
     * @category MD:String转list
     */
    @SuppressWarnings("unchecked")
    public static ArrayList<String> String2List(String listString) {
        ArrayList<String> result = null;
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;

        try {
            // Decodes the Base64 text, then reads one serialized object; any exception, or an
            // object that is not an ArrayList, leaves the result null.
            byte[] base64Bytes = Base64.decode(listString.getBytes(), Base64.DEFAULT);

            bais = new ByteArrayInputStream(base64Bytes);
            ois = new ObjectInputStream(bais);

            Object readObject = ois.readObject();
            if (readObject != null && readObject instanceof ArrayList) {
                // Unchecked cast: only the container class is checked, not the element types.
                result = (ArrayList<String>) readObject;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (ois != null) {
                    ois.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (bais != null) {
                    bais.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }
}
