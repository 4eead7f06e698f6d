/*
 * Sends one buffer report with the drag and stall counts plus the host, play type and url of the
 * video. It adds the platform code, client version and device guid, then passes the parameters to
 * SendDataUtil.getBufferData. It keeps no state.
 */
package com.rallerel.mpdt.statistics;

import android.content.Context;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.util.GuidUtil;
import com.rallerel.mpdt.util.SendDataUtil;
import com.loopj.android.http.RequestParams;

import java.net.URLEncoder;

public class BufferEvent {
    public static void sendData(Context context, int sCount, int fCount,
                                String host, int type, String url) {

        RequestParams params = new RequestParams();
        params.put("p", "3");// 3：安卓
        params.put("v", "imgotv-aphone-"
                + AppBaseInfoUtil.getVersionNameByTablet());// 当前客户端版本
        params.put("u", GuidUtil.getGuid(context));// 客户端唯一ID
        params.put("s", sCount);// 拖动次数
        params.put("f", fCount);// 卡顿次数
        params.put("h", host);// 当次播放的视频地址的host
        params.put("t", type);// 0：默认 1：VOD 即点播 4：LIVE 即直播
        params.put("cv", "20151104");
        // The single-argument URLEncoder.encode uses the platform default charset. The whole url
        // is sent encoded, while h holds only its host.
        params.put("l", URLEncoder.encode(url));

        SendDataUtil.getBufferData(params);
    }
}
