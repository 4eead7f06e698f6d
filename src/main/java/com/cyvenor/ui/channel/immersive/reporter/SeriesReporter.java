package com.cyvenor.ui.channel.immersive.reporter;

import android.content.Context;

import com.rallerel.imgo.ImmersiveSeriesReportData;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 连播统计上报: the immersive feed's series events, sent as click events with act "sp"
 * (ImmersiveSeriesReportData.getAct) and the series state (spsid, idx, cpa, fcpa). report() marks
 * a series that starts over; reportPlay() one video played in it.
 */
public class SeriesReporter {
    private final Context context;

    public SeriesReporter(Context context) {
        this.context = context;
    }

    public void report() {
        send(new SeriesEventData());
    }

    public void reportPlay(String vid, int isAuto, int pay, int isTry, int cf, int fullScreen, String plid, String clipId) {
        SeriesEventData event = new SeriesEventData();
        event.extra.put("vid", vid);
        event.extra.put("plid", plid);
        event.extra.put("cid", clipId);
        event.extra.put("isauto", String.valueOf(isAuto));
        event.extra.put("pay", String.valueOf(pay));
        event.extra.put("istry", String.valueOf(isTry));
        event.extra.put("cf", String.valueOf(cf));
        event.extra.put("fullscreen", String.valueOf(fullScreen));
        send(event);
    }

    private void send(SeriesEventData event) {
        ClickEvent.createEvent(context).reportData(event);
    }

    /** A click event that carries the series state and the play's fields besides act/pos/value. */
    static class SeriesEventData extends EventClickData {
        final Map<String, String> extra = new LinkedHashMap<>();

        SeriesEventData() {
            ImmersiveSeriesReportData data = ImmersiveSeriesReportData.getInstance();
            setAct(data.getAct());
            setPos(String.valueOf(data.getIdx()));
            extra.put("spsid", data.getSpsid());
            extra.put("idx", String.valueOf(data.getIdx()));
            extra.put("cpa", data.getCpa());
            extra.put("fcpa", data.getFcpa());
        }

        @Override
        public com.rallerel.imgo.net.RequestParams createRequestParams() {
            com.rallerel.imgo.net.RequestParams params = super.createRequestParams();
            for (Map.Entry<String, String> e : extra.entrySet()) {
                params.put(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            return params;
        }
    }
}
