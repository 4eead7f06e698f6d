/*
 * Keeps one FSInfoModel in shared preferences as Base64 text of its Java serialization, and gates
 * order syncing on that cache. saveCache writes the model, clearCache blanks it, and getCache
 * rebuilds it or returns null. The order-query methods call the free-stream operator from MgLive
 * only when getCache finds a model. getPlayVideoUrl forwards a request to the same operator.
 */
package com.cyvenor.live.tools.open.free;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.cyvenor.live.tools.open.MgLive;
import com.cyvenor.live.tools.storage.SharePreferenceUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import nortanor.mgtv.com.unicomdirectionaflows.bean.response.PlayLTVideoRep;
import nortanor.mgtv.com.unicomdirectionaflows.callback.ReqCallback;

public class FSUtil {

    public static void saveCache(FSInfoModel info) {
        //序列化
        ObjectOutputStream oos = null;
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            // writeObject needs a Serializable model; a NotSerializableException is an
            // IOException, so it is caught here and the stored cache is left as it was.
            oos.writeObject(info);
            // getCache decodes with the same Base64.DEFAULT flag. A null info serializes as well
            // and later reads back as null.
            SharePreferenceUtils.addFSCache(new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT)));

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }

    public static void clearCache() {
        // An empty string is what getCache treats as no cache, so getCache returns null after this
        // call.
        SharePreferenceUtils.addFSCache("");
    }

    public static FSInfoModel getCache() {
        //反序列化
        String infoStr = SharePreferenceUtils.getFSCache();
        if (!TextUtils.isEmpty(infoStr)) {
            FSInfoModel info = null;
            ObjectInputStream ois = null;
            ByteArrayInputStream bais = null;
            try {
                byte[] bais_data = Base64.decode(infoStr, Base64.DEFAULT);
                bais = new ByteArrayInputStream(bais_data);
                ois = new ObjectInputStream(bais);
                info = (FSInfoModel) ois.readObject();

            } catch (IOException | ClassNotFoundException e) {
                // On a read or class error info stays null, so a corrupt entry looks the same as
                // having no cache.
                e.printStackTrace();
            } finally {
                try {
                    if (bais != null) {
                        bais.close();
                    }
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return info;
        } else {
            return null;
        }
    }

    public static void getOrderQuery(Context context, String unid, ReqCallback<List<MgLiveOrderQueryRep>> queryRepa) {
        FSInfoModel lastOrderQueryInfo = FSUtil.getCache();
        // Without a cached model nothing is requested and queryRepa is never called.
        if (lastOrderQueryInfo != null) {
            MgLive.getFreeOp().syncOrderV1(unid, true, true, queryRepa);
        }
    }

    public static void getOrderQueryOnly(Context context, String unid) {
        FSInfoModel lastOrderQueryInfo = FSUtil.getCache();
        if (lastOrderQueryInfo != null) {
            // Uses the same gate as getOrderQuery, but this sync carries no callback.
            MgLive.getFreeOp().syncOrder(unid, true, true);
        }
    }

    /**
     * 以直播类型请求免流播放地址
     *
     * @param videoId
     * @param videoName
     * @throws Exception
     */
    public static void getPlayVideoUrl(Context context, String liveId, String channelId, String videoId, String videoName, ReqCallback<PlayLTVideoRep> queryRepa) throws Exception {
        // Sends the fixed type 1 with a fixed label and empty strings for the next two arguments,
        // passing through only videoId, videoName and the callback.
        MgLive.getFreeOp().getPlayVideoUrl(1, "\u76f4\u64ad", "", "", videoId, videoName, queryRepa);
    }
}
