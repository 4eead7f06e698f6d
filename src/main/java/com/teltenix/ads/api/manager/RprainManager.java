package com.teltenix.ads.api.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyvenor.json.JsonUtil;
import com.teltenix.ads.api.adview.RprainObject;
import com.teltenix.net.AdNetManager;
import com.teltenix.net.adapter.OpRequestListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The red packet rains of the ad server. init fetches their schedule
 * ({"data":[{"rainId":..,"countDownId":..,"channelId":..,"startTime":ms,"expose":[..]}]}); a
 * registered page hears onNeedRain for a rain that has started, and onRprainTimeReach when a
 * later one starts.
 */
public class RprainManager {

    public static final String RAIN_URL = "http://ad-server.example/json/app/rprain";
    private static RprainManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<RprainObject> rains = new ArrayList<>();
    private final List<RprainListener> listeners = new ArrayList<>();

    public interface RprainListener {
        void onNeedRain(RprainObject rprainObject);

        void onRprainTimeReach(RprainObject rprainObject);
    }

    static class Schedule {
        List<RprainObject> data;
    }

    public static synchronized RprainManager getInstance() {
        if (instance == null) {
            instance = new RprainManager();
        }
        return instance;
    }

    public void init(Context context) {
        AdNetManager.getInstance().request(RAIN_URL, null, new OpRequestListener() {
            @Override
            public void onSucess(final String response) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Schedule schedule = null;
                        try {
                            schedule = JsonUtil.fromJson(response, Schedule.class);
                        } catch (RuntimeException ignored) {
                        }
                        setRains(schedule == null ? null : schedule.data);
                    }
                });
            }

            @Override
            public void onError(String requestUrl, String code, String message) {
            }

            @Override
            public void onError(int errorCode, String errorDesc, Throwable throwable, String params, String response) {
            }
        });
    }

    void setRains(List<RprainObject> schedule) {
        handler.removeCallbacksAndMessages(null);
        rains.clear();
        if (schedule != null) {
            rains.addAll(schedule);
        }
        for (RprainListener listener : new ArrayList<>(listeners)) {
            deliver(listener);
        }
    }

    public void register(Context context, RprainListener listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        deliver(listener);
    }

    public void unregister(RprainListener listener) {
        listeners.remove(listener);
    }

    private void deliver(final RprainListener listener) {
        long now = System.currentTimeMillis();
        for (final RprainObject rain : rains) {
            if (rain.getStartTime() <= now) {
                listener.onNeedRain(rain);
            } else {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (listeners.contains(listener)) {
                            listener.onRprainTimeReach(rain);
                        }
                    }
                }, rain.getStartTime() - now);
            }
        }
    }
}
