/*
 * Sends audit logs to one fixed URL, either asynchronously through the inherited report or
 * blocking through syncReport.
 */
package com.rallerel.mglive.statistics;

import com.cyvenor.live.tools.network.HttpTaskManager;
import com.cyvenor.live.tools.network.Response;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.statistics.core.IParams;

import java.io.IOException;
import java.util.HashMap;

public class FreeStreamReport extends AbstractReport {

    private String LOG_URL = "http://audit.example/audit_vip_bhv.html";

    public FreeStreamReport(int type) {
        super(type);
    }

    @Override
    public String getAction(int type, boolean isAbroad) {
        return LOG_URL;
    }

    @Override
    protected Response syncReport(IParams param) {
        Response response = null;
        if(param!= null) {
            HashMap<String, Object> condition = param.makeParams();
            try {
                Logger.d("LOG_URL","LOG_URL:"+LOG_URL + "  params :"+condition.toString());
                response = HttpTaskManager.syncGet(LOG_URL, condition, null, System.currentTimeMillis());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return response;
    }
}
