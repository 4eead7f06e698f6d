/*
 * Sends channel-library statistics as GET requests to a single search-log endpoint through one
 * process-wide reporter. Each public method starts from a new parameter set built by
 * EventClickData and stamps an act value and client "mobile" on it. It then adds its own fields
 * and hands the set to the inherited mReporter. The instance keeps no per-report state, so the
 * report methods can be called in any order.
 */
package com.rallerel.mpdt.statistics.search;

import android.content.Context;
import android.support.annotation.NonNull;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.BaseDataEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * @className com.rallerel.mpdt.statistics.search.ChannelLibraryReporter
 * @description 频道库数据统计上报
 */
public final class ChannelLibraryReporter extends BaseDataEvent {
    /**
     * volatile makes an instance fully built inside the lock visible to threads that read it
     * outside the lock in create().
     */
    private static volatile ChannelLibraryReporter sInstance = null;

    @NonNull
    public static ChannelLibraryReporter create() {
        if (sInstance == null) {
            synchronized (ChannelLibraryReporter.class) {
                if (sInstance == null) {
                    // The second null check inside the lock stops two threads that both passed the
                    // first check from each building an instance; the application context is used
                    // because the instance is held in a static field.
                    sInstance = new ChannelLibraryReporter(BaseApplication.getContext());
                }
            }
        }
        return sInstance;
    }

    private ChannelLibraryReporter(Context context) {
        super(context);
    }

    public void reportTagSelect(String channelId, String tagId, String tagIdx) {
        RequestParams params = createBaseParams();
        params.put("act", "tag-select");//类型
        params.put("client", "mobile");//参数固定为 'mobile'
        params.put("channelId", channelId);
        // A null tag id is sent as an empty string, while channelId and tagIdx are put exactly as
        // passed.
        params.put("tagId", tagId == null ? "" : tagId);
        params.put("tagIdx", tagIdx);
        mReporter.getByParams("http://search-log.example/lrpt", params);
    }

    public void reportListFilter(HashMap<String, String> map) {
        RequestParams params = createBaseParams();
        params.put("act", "list");//类型
        params.put("client", "mobile");//参数固定为 'mobile'
        params.put("s_version", "v2");
        params.put("s_channel", "");
        // Caller entries are put after the fixed fields, so a key such as act or s_channel is put
        // a second time with the caller's value; a null map throws NullPointerException here
        // before anything is sent.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        mReporter.getByParams("http://search-log.example/lrpt", params);
    }

    /**
     * Same flow as reportListFilter, but act is data-click and no empty s_channel is added.
     */
    public void reportDataClick(HashMap<String, String> map) {
        RequestParams params = createBaseParams();
        params.put("act", "data-click");//类型
        params.put("client", "mobile");//参数固定为 'mobile'
        params.put("s_version", "v2");
        for (Map.Entry<String, String> entry : map.entrySet()) {
            params.put(entry.getKey(), entry.getValue());
        }
        mReporter.getByParams("http://search-log.example/lrpt", params);
    }

    @NonNull
    private RequestParams createBaseParams() {
        // A new EventClickData is created on each call, so no parameter set is shared between
        // reports.
        EventClickData data = new EventClickData();
        return data.createRequestParams();
    }
}
