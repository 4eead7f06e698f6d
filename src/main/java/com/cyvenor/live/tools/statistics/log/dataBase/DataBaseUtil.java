/*
 * Persists queued statistics records through the LiteOrm handle held by SqlHelper, storing each
 * report's parameters as Java-serialized bytes. putStatisticsAction serializes and inserts a
 * record. loadStatisticsBase returns the first listed record as a map with keys action, time and
 * param, and deletStatisticsAction passes a "time=?" condition for a given time. These three are
 * synchronized on the class, and each one prints and swallows every Exception and Error. Callers
 * therefore see failures only as absent rows or an empty map.
 */
package com.cyvenor.live.tools.statistics.log.dataBase;

import android.content.Context;

import com.litesuits.orm.db.assit.i;
import com.cyvenor.live.tools.toolkit.utils.IoUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataBaseUtil {

    private static boolean sInit = false;

    public static void init(Context context) {
        // SqlHelper.init runs at most once per process. Later calls do nothing, even if that first
        // call failed to open the database and left the handle null.
        if (!sInit) {
            SqlHelper.init(context);
            sInit = true;
        }
    }

    public static synchronized void putStatisticsAction(int action, Object param, String temp) {
        try {
            LogStatisticsData data = new LogStatisticsData();
            data.setAction(action);
            byte[] params = writeParams(param);
            // When serialization fails, writeParams returns null and nothing is stored.
            if (params != null) {
                data.setParam(params);
                data.setTime(temp);
                // The insert is skipped when no database handle exists.
                if (SqlHelper.getInstance() != null && SqlHelper.getInstance().getOrm() != null) {
                    SqlHelper.getInstance().getOrm().insert(data);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public static synchronized void deletStatisticsAction(String temp) {
        try {
            // The condition binds temp to "time=?". A null instance or handle throws here, and the
            // error is caught below.
            SqlHelper.getInstance().getOrm().a(new i(LogStatisticsData.class).r("time=?", new Object[]{temp}));
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    public static synchronized Map<String, Object> loadStatisticsBase() {
        // The map stays empty when there are no rows, when the first element is not a
        // LogStatisticsData, or when any step throws. Callers must test isEmpty before reading
        // keys.
        Map<String, Object> map = new HashMap<>();
        try {
            List<LogStatisticsData> list = SqlHelper.getInstance().getOrm().t(LogStatisticsData.class);
            if (list != null && !list.isEmpty()) {
                Object obj = list.get(0);
                if (obj instanceof LogStatisticsData) {
                    map.put("action", ((LogStatisticsData) obj).getAction());
                    map.put("time", ((LogStatisticsData) obj).getTime());
                    // param is null if the stored bytes fail to deserialize.
                    map.put("param", readParams(((LogStatisticsData) obj).getParam()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return map;
    }


    /**
     * 将上报的数据序列化成字节数组
     */
    private static byte[] writeParams(Object params) {
        // Stays null if writing the object fails, for example when it holds a field that is not
        // serializable.
        byte[] bytes = null;
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(params);
            oos.flush();
            bytes = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(oos);
            IoUtils.close(oos);
        }
        return bytes;
    }

    /**
     * 将字节数组反序列化成对象
     */
    private static Object readParams(byte[] bytes) {
        // Stays null if the bytes are null or cannot be read back into an object.
        Object object = null;
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        try {
            bais = new ByteArrayInputStream(bytes);
            ois = new ObjectInputStream(bais);
            object = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(ois);
            IoUtils.close(bais);
        }
        return object;
    }


}
