/*
 * Sends free-stream audit data to a fixed URL through HttpTaskManager.syncGet in syncReport.
 * Before sending, it removes the network, device and channel keys from the map.
 */
package com.cyvenor.live.tools.statistics;

import com.cyvenor.live.tools.network.HttpTaskManager;
import com.cyvenor.live.tools.network.Response;
import com.cyvenor.live.tools.statistics.core.IParams;
import com.cyvenor.live.tools.toolkit.logger.Logger;

import java.io.IOException;
import java.util.Map;

public class FreeStreamReport extends AbstractReport {
    private static final String LOG_URL = "http://audit.example/audit_vip_bhv.html";

    public FreeStreamReport(int type) {
        super(type);
    }

    @Override
    public String getAction(int type, boolean isAbroad) {
        return LOG_URL;
    }

    @Override
    protected Response syncReport(IParams params) {
        Map<String, Object> map;
        // Null params skip the request and return null; an IOException also ends in null.
        if (null != params) {
            map = params.makeParams();
            try {
                Logger.d("LOG_URL","LOG_URL:" + LOG_URL + "  params :" + map.toString());
                // These removals act on the map held by FreeStreamParams, so the caller's own map
                // loses these keys too.
                map.remove("net");
                map.remove("mf");
                map.remove("mod");
                map.remove("sver");
                map.remove("gps");
                map.remove("ch");
                Logger.d("LOG_URL","LOG_URL:" + LOG_URL + "  脱敏后 params :" + map.toString());
                return HttpTaskManager.syncGet(LOG_URL, map, null, System.currentTimeMillis());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return null;
    }
}
