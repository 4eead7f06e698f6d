/*
 * Sends a pd click record through the shared ClickEvent's reportDataNormal, with an extra field
 * holding cpid and abt as JSON; for example, cpid 12 and abt x give {"cpid":"12","abt":"x"}.
 */
package com.rallerel.mpdt.statistics.bigdata;

import com.google.gson.JsonObject;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.mpdt.data.EventClickData;

public class PdReporter
{
    public static void reportPd(String cpid, String abt, String label)
    {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("cpid", cpid);
        jsonObject.addProperty("abt", abt);
        EventClickData pd = new EventClickData("pd", label, jsonObject.toString());
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(pd);
    }
}
