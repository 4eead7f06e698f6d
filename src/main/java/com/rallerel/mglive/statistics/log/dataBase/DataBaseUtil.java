/*
 * Stores statistics actions in a local database and reads them back one record at a time.
 * putStatisticsAction uses Java serialization to turn the parameter object into bytes and saves
 * them in a LogStatisticsData row with the action and time string. deletStatisticsAction builds a
 * condition on that time string, and loadStatisticsBase rebuilds the first returned row into a map
 * with action, time and param keys. All public methods are static synchronized, so they share the
 * class lock and never run concurrently with each other. init must run first so that SqlHelper
 * holds an ORM, and every failure, including Errors, is printed and swallowed.
 */
package com.rallerel.mglive.statistics.log.dataBase;

import android.content.Context;

import com.cyvenor.live.tools.toolkit.utils.IoUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataBaseUtil {

    /**
     * Must be called before the other methods; until then SqlHelper's ORM is null.
     */
    public static void init(Context context) {
        SqlHelper.init(context);
    }

    /**
     * 统计相关信息
     *
     * @param action
     * @param param
     * @param time
     */
    public static synchronized void putStatisticsAction(int action, Object param, String time) {
        try {
            LogStatisticsData data = new LogStatisticsData();
            data.setAction(action);
            // Null if param cannot be serialized, for example an object that is not Serializable;
            // a null param still serializes into bytes and is stored.
            byte[] data_p = writeParams(param);
            if (null != data_p) {
                data.setParam(data_p);
                data.setTime(time);
                // 添加
                if (SqlHelper.getInstance() != null && SqlHelper.getInstance().getOrm() != null) {
                    SqlHelper.getInstance().getOrm().c(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public static synchronized void deletStatisticsAction(String time) {
        try {
            // 删除一条
            com.litesuits.orm.db.assit.i untilWhere = new com.litesuits.orm.db.assit.i(
                    LogStatisticsData.class).a("time=?", new Object[]{time});
            // Unlike putStatisticsAction there is no null check: before init getOrm() returns
            // null, this call throws, and the catch prints the exception.
            SqlHelper.getInstance().getOrm().a(untilWhere);

        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取第一条统计记录
     *
     * @return Map<String, Object>
     */
    public static synchronized Map<String, Object> loadStatisticsBase() {
        // Returned empty, never null, when there are no records or loading fails, so callers can
        // test isEmpty().
        Map<String, Object> singleMap = new HashMap<String, Object>();
        List<LogStatisticsData> single = null;
        try {
            single = SqlHelper.getInstance().getOrm()
                    .e(LogStatisticsData.class);
            if (null != single && !single.isEmpty()) {
                // Only the first element of the returned list is used.
                Object obj = single.get(0);
                if (obj instanceof LogStatisticsData) {
                    LogStatisticsData data = (LogStatisticsData) obj;
                    singleMap.put("action", data.getAction());
                    singleMap.put("time", data.getTime());
                    // The param entry is null if the stored bytes can no longer be deserialized.
                    Object params = readParams(data.getParam());
                    singleMap.put("param", params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return singleMap;
    }

    /**
     * 序列化对象参数
     *
     * @param var_param
     * @return
     */
    private static byte[] writeParams(Object var_param) {
        // Null on failure, which putStatisticsAction treats as nothing to store.
        byte[] data = null;
        // 内存流
        ByteArrayOutputStream out = null;
        // 对象流
        ObjectOutputStream os = null;
        try {
            out = new ByteArrayOutputStream();
            os = new ObjectOutputStream(out);
            os.writeObject(var_param);
            // Flushing before toByteArray makes buffered object data reach the byte stream.
            os.flush();
            data = out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the object stream before the byte stream it wraps.
            IoUtils.close(os);
            IoUtils.close(out);
        }
        return data;
    }

    /**
     * 反序列化对象参数
     *
     * @param data
     * @return
     */
    private static Object readParams(byte[] data) {
        Object obj = null;
        ByteArrayInputStream in = null;
        ObjectInputStream ois = null;
        try {
            in = new ByteArrayInputStream(data);
            ois = new ObjectInputStream(in);
            obj = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(ois);
            IoUtils.close(in);
        }
        return obj;
    }

}
