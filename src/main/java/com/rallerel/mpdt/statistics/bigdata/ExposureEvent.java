/*
 * Builds show-type exposure reports and hands each one to the BigDataAgent reporter under the
 * event name event_show, with no callback. One lazily created instance holds the application
 * context. Every variant starts from fresh ExposureData parameters, adds logtype=show and a fixed
 * bid, then the caller's fields. The overloads differ in which of flag, cntp, cpid and lob come
 * from the caller and which are fixed or packed into an ampersand-joined lob string. All variants
 * except the two-argument reportData return early when the stored context is null.
 */
package com.rallerel.mpdt.statistics.bigdata;

import android.content.Context;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.net.RequestParams;
import com.rallerel.mpdt.data.ExposureData;
import com.cyvenor.data.aphone.agent.BigDataAgent;
import com.cyvenor.data.aphone.agent.callback.BigDataCallback;
import com.cyvenor.data.aphone.core.event.BigDataShowEvent;

public class ExposureEvent {


    /**
     * Shared instance published through double-checked locking in createEvent; volatile stops
     * another thread from seeing a reference to an object whose construction has not finished.
     */
    private static volatile ExposureEvent sInstance;

    protected Context context;
    BigDataShowEvent bigDataShowEvent;

    /**
     * The argument plays no part: the first call builds the instance from
     * BaseApplication.getContext(), and every later call returns that same instance.
     */
    public static ExposureEvent createEvent(Context context) {
        if (sInstance == null) {
            synchronized (ExposureEvent.class) {
                if (sInstance == null) {
                    sInstance = new ExposureEvent(BaseApplication.getContext());
                }
            }
        }

        return sInstance;
    }

    protected void initReport(){
        bigDataShowEvent = new BigDataShowEvent();
    }

    /**
     * initReport runs before the context is assigned, so an override of it in a subclass would
     * still see context as null.
     */
    protected ExposureEvent(Context context) {
        initReport();
        this.context = context;
    }

    /**
     * Same as the five-argument reportData but also sends pullsid. An empty cpid falls back to
     * pvFpid from ReportParamsManager and then to "0", so cpid is never sent empty; for example,
     * cpid "" with an empty pvFpid sends cpid=0.
     */
    public void reportChannelData(String cntp, String cpid, String label, String flag, String lob, String pullsid) {
        if (this.context == null) {
            return;
        }

        if (TextUtils.isEmpty(cpid)) {
            cpid = ReportParamsManager.getInstance().pvFpid;
            if (TextUtils.isEmpty(cpid)) {
                cpid = "0";
            }
        }

        // Each call starts from a new ExposureData parameter set, so no field carries over from
        // one report to the next.
        RequestParams requestParams = new ExposureData().createRequestParams();
        requestParams.put("logtype", "show");
        requestParams.put("flag", flag);
        requestParams.put("label", label);
        requestParams.put("cntp", cntp);
        requestParams.put("cpid", cpid);
        requestParams.put("lob", lob);
        requestParams.put("pullsid", pullsid);
        requestParams.put("bid", "2.1.16");

        // Passing a null callback means the result of the report is never observed here.
        BigDataCallback bigDataEventCallback = null;
        BigDataAgent.getInstance().getReporter(false).report("event_show", requestParams.getParamsMap(), bigDataEventCallback);
    }

    public void reportData(String cntp, String cpid, String label, String flag, String lob) {
        if (this.context == null) {
            return;
        }

        if (TextUtils.isEmpty(cpid)) {
            cpid = ReportParamsManager.getInstance().pvFpid;
            if (TextUtils.isEmpty(cpid)) {
                cpid = "0";
            }
        }

        RequestParams requestParams = new ExposureData().createRequestParams();
        requestParams.put("logtype", "show");
        requestParams.put("flag", flag);
        requestParams.put("label", label);
        requestParams.put("cntp", cntp);
        requestParams.put("cpid", cpid);
        requestParams.put("lob", lob);
        requestParams.put("bid", "2.1.16");

        BigDataCallback bigDataEventCallback = null;
        BigDataAgent.getInstance().getReporter(false).report("event_show", requestParams.getParamsMap(), bigDataEventCallback);
    }

    /**
     * Unlike the other overloads this one has no context check and no "0" fallback for cpid, which
     * is taken from pvFpid as it stands. It sends flag 104, and pos is sent as lob.
     */
    public void reportData(String pos,String cntp) {
        RequestParams requestParams = new ExposureData().createRequestParams();
        requestParams.put("logtype", "show");
        requestParams.put("flag", 104);
        requestParams.put("lable", "");
        requestParams.put("cntp", cntp);
        requestParams.put("cpid", ReportParamsManager.getInstance().pvFpid);
        requestParams.put("lob", pos);
        requestParams.put("bid", "2.1.16");

        BigDataCallback bigDataEventCallback = null;
        BigDataAgent.getInstance().getReporter(false).report("event_show", requestParams.getParamsMap(), bigDataEventCallback);
    }

    /**
     * @param smod   模块
     * @param cvid   视频vid
     * @param pos    pos表示位置
     * @param cplid  cplid表示类型
     * @param cbdid  cbdid表示cplid的唯一标识
     * @param pt     代表分类
     * @param islook 是否已看
     */
    public void reportData(String smod, String cvid, String pos, String cplid, String cbdid, String pt, int islook) {
        if (this.context == null) {
            return;
        }

        RequestParams requestParams = new ExposureData().createRequestParams();
        requestParams.put("logtype", "show");
        // Flag 110 and cntp 1101 are fixed for this video-detail report, and cvid doubles as cpid.
        requestParams.put("flag", "110");
        requestParams.put("cntp", "1101");
        requestParams.put("cpid", cvid);
        requestParams.put("lable", "");
        // lob packs the detail fields as key=value pairs, each followed by &. For example, smod a,
        // cvid 7, cplid b, cbdid c, pos 2, pt d and islook 1 give
        // smod=a&cvid=7&cplid=b&cbdid=c&pos=2&pt=d&islook=1&. A null string argument is appended
        // as the text null.
        StringBuffer _buffer = new StringBuffer();
        _buffer.append("smod=").append(smod).append("&")
                .append("cvid=").append(cvid).append("&")
                .append("cplid=").append(cplid).append("&")
                .append("cbdid=").append(cbdid).append("&")
                .append("pos=").append(pos).append("&")
                .append("pt=").append(pt).append("&")
                .append("islook=").append(islook).append("&");
        requestParams.put("lob", _buffer.toString());
        requestParams.put("bid", "2.1.16");

        BigDataCallback bigDataEventCallback = null;
        BigDataAgent.getInstance().getReporter(false).report("event_show", requestParams.getParamsMap(), bigDataEventCallback);
    }

    /**
     * 写入曝光埋点
     *
     * @param smod
     * @param flag
     * @param cntp
     */
    public void reportData(String smod, String flag, String cntp) {
        if (this.context == null) {
            return;
        }

        RequestParams requestParams = new ExposureData().createRequestParams();
        requestParams.put("logtype", "show");
        requestParams.put("flag", flag);
        requestParams.put("cntp", cntp);
        // lob carries only the module, with a trailing &; for example, smod home gives smod=home&.
        // cpid and label are not set by this variant.
        requestParams.put("lob", "smod=" + smod + "&");
        requestParams.put("bid", "2.1.16");

        BigDataCallback bigDataEventCallback = null;
        BigDataAgent.getInstance().getReporter(false).report("event_show", requestParams.getParamsMap(), bigDataEventCallback);
    }

    public void reportData(String smod, String flag, String cntp, String seqid) {
        if (this.context == null) {
            return;
        }

        RequestParams requestParams = new ExposureData().createRequestParams();
        requestParams.put("logtype", "show");
        requestParams.put("flag", flag);
        requestParams.put("cntp", cntp);
        // Unlike the three-argument variant, there is no trailing &: smod a with seqid 5 gives
        // smod=a&seqid=5.
        requestParams.put("lob", "smod=" + smod + "&seqid=" + seqid);
        requestParams.put("bid", "2.1.16");

        BigDataCallback bigDataEventCallback = null;
        BigDataAgent.getInstance().getReporter(false).report("event_show", requestParams.getParamsMap(), bigDataEventCallback);
    }

    /**
     * @param smod  模块
     * @param cvid  视频vid
     * @param pos   pos表示位置
     * @param cplid cplid表示类型
     * @param cbdid cbdid表示cplid的唯一标识
     * @param pt    代表分类
     */
    public void reportData(String smod, String cvid, String pos, String cplid, String cbdid, String pt) {
        if (this.context == null) {
            return;
        }

        RequestParams requestParams = new ExposureData().createRequestParams();
        requestParams.put("logtype", "show");
        requestParams.put("flag", "110");
        requestParams.put("cntp", "1101");
        requestParams.put("cpid", cvid);
        requestParams.put("lable", "");
        // Same lob layout as the seven-argument variant, minus the islook pair; for example, it
        // ends in pt=d&.
        StringBuffer _buffer = new StringBuffer();
        _buffer.append("smod=").append(smod).append("&")
                .append("cvid=").append(cvid).append("&")
                .append("cplid=").append(cplid).append("&")
                .append("cbdid=").append(cbdid).append("&")
                .append("pos=").append(pos).append("&")
                .append("pt=").append(pt).append("&");
        requestParams.put("lob", _buffer.toString());
        requestParams.put("bid", "2.1.16");

        BigDataCallback bigDataEventCallback = null;
        BigDataAgent.getInstance().getReporter(false).report("event_show", requestParams.getParamsMap(), bigDataEventCallback);
    }
}
