/*
 * Reports app start-up events to the BigDataAgent reporter under event_newst, through one lazily
 * created instance. The constructor initializes the agent if that has not happened yet.
 * reportStartUp is synchronized and builds the lob according to mod: ac carries the launch time,
 * while st carries the device id, CPU type and start type. The report is sent only when the
 * resulting lob is non-empty.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.mpdt.data.NewStartUpData;
import com.cyvenor.data.aphone.agent.BigDataAgent;
import com.cyvenor.data.aphone.agent.callback.BigDataCallback;
import com.cyvenor.data.aphone.core.util.BigDataVersionProvider;

/**
 * 启动事件，通过大数据大盘上报
 *
 */

public class NewStartUpEvent {
    private Context mContext;
    private static volatile NewStartUpEvent sInstance;

    public static final String AC_MOD = "ac";
    public static final String ST_MOD = "st";

    public static final String LOB_STYPE_ISFIRST = "1";             //是|否首装激活
    public static final String LOB_STYPE_ISAPPONFOREGROUND = "0";   //是|否直接调起一个应用接口进入应用

    private static final String TAG = "NewStartUpEvent";

    /**
     * Set to true once an st report with stype 1 has been built. This class never resets it, and
     * it is public.
     */
    public boolean isReportStApplication = false;                    // 是否上报过一次ST跳起

    /**
     * Initializes BigDataAgent with the application context when it is not yet initialized, so
     * that later getReporter calls use an initialized agent.
     */
    private NewStartUpEvent(Context ctx) {
        mContext = ctx;
        if (!BigDataAgent.getInstance().isInitialized()) {
            BigDataAgent.getInstance().init(ctx);
        }
    }

    public static NewStartUpEvent createEvent() {
        if (sInstance == null) {
            synchronized (ClickEvent.class) {
                if (sInstance == null) {
                    sInstance = new NewStartUpEvent(BaseApplication.getContext());
                }
            }
        }

        return sInstance;
    }

    /**
     * 报参
     *
     * @param mod
     * @param rtime
     * @param stype
     */
    public synchronized void reportStartUp(String mod, int rtime, String stype) {
        if (TextUtils.isEmpty(mod)) {
            return;
        }

        NewStartUpData startUpData = new NewStartUpData();
        startUpData.setMod(mod);

        if (TextUtils.equals(AC_MOD, mod)) {
            // For example, rtime 350 gives lob rtime=350.
            startUpData.setLob("rtime=" + rtime);
        } else if (TextUtils.equals(ST_MOD, mod)) {
            if (!TextUtils.isEmpty(stype)) {
                StringBuffer stBuffer = new StringBuffer();
                String procType = BigDataVersionProvider.getCpuType();
                String uuid = AppBaseInfoUtil.getDeviceId();
                // An empty device id becomes did=0, so the st lob always starts with a did pair;
                // ctype is added only when a CPU type is known. For example, id abc, CPU type x
                // and stype 1 give did=abc&ctype=x&stype=1.
                if (!TextUtils.isEmpty(uuid))
                    stBuffer.append("did=" + uuid); // 手机唯一标识
                else stBuffer.append("did=" + 0);


                if (!TextUtils.isEmpty(procType))
                    stBuffer.append("&ctype=" + procType); // 具体的CPU型号

                stBuffer.append("&stype=" + stype);

                startUpData.setLob(stBuffer.toString());

                // Only stype "1" sets the flag; any other stype leaves it unchanged.
                if (TextUtils.equals(stype, LOB_STYPE_ISFIRST)) {
                    isReportStApplication = true;
                }
            }
        }


        if (!TextUtils.isEmpty(startUpData.getLob())) {
            RequestParams params = startUpData.createBaseRequestParams();
            // Both callback methods are empty, so neither success nor failure changes any state.
            BigDataCallback bigDataEventCallback = new BigDataCallback() {
                @Override
                public void onSuccess(Object o) {
                }

                @Override
                public void onFailure(int i, int i1, String s) {
                }
            };
            BigDataAgent.getInstance().getReporter(false).report("event_newst", params.getParamsMap(), bigDataEventCallback);
        }
    }
}
