/*
 * Sends a GET carrying a red-packet id and its click count to one fixed endpoint, through a single
 * shared instance built on first use.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;

import com.rallerel.imgo.net.RequestParams;
import com.rallerel.mpdt.data.RedPocketData;
import com.rallerel.mpdt.statistics.BaseDataEvent;

public class RedPacketEvent extends BaseDataEvent {
    private static final String TAG = "ClickEvent";

    private static volatile RedPacketEvent sInstance;

    /**
     * Only the first call's context is used, and getApplicationContext means the shared instance
     * keeps the application context rather than, say, an Activity.
     */
    public static RedPacketEvent createEvent(Context context) {
        if (sInstance == null) {
            synchronized (RedPacketEvent.class) {
                if (sInstance == null) {
                    sInstance = new RedPacketEvent(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    private RedPacketEvent(Context appContext) {
        super(appContext);
    }

    /**
     * 点击红包统计
     *
     * @param packetId 红包id
     * @param clickNum 点击次数
     */
    public void report(String packetId, int clickNum) {
        // clickNum is sent as its decimal string; for example, 3 becomes "3".
        RequestParams params = new RedPocketData(packetId, String.valueOf(clickNum)).createRequestParams();
        mReporter.getByParams(getReportUrl(), params);
    }

    @Override
    protected String getReportUrl() {
        return "http://rprain.log.cyvenor.com/log/click.php";
    }
}
