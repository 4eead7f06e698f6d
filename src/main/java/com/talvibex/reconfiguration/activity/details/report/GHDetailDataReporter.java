/*
 * Sends detail-page statistics through a click reporter and a PV reporter, both built from the
 * Context given to the constructor. Each method fills a fresh event object and hands it to the
 * matching reporter. Every event carries the fixed cpn "6005" and cpid "2".
 */
package com.talvibex.reconfiguration.activity.details.report;

import android.content.Context;

import com.talvibex.reconfiguration.statistic.event.GHClickEventData;
import com.talvibex.reconfiguration.statistic.event.GHPVEventData;
import com.talvibex.reconfiguration.statistic.reporter.GHClickEventReporter;
import com.talvibex.reconfiguration.statistic.reporter.GHPVEventReporter;

public class GHDetailDataReporter {

    private GHClickEventReporter mClickReporter;
    private GHPVEventReporter mPvReporter;

    public GHDetailDataReporter(Context context) {
        mClickReporter = new GHClickEventReporter(context);
        mPvReporter = new GHPVEventReporter(context);
    }

    /**
     * Both cpn and fpn are set to "6005"; fpid, uuid, uvip and fsf come from the arguments.
     */
    public void sendPvEvent(String fpn, String fpid, String uuid, int uvip, int fsf) {
        GHPVEventData pvEventData = new GHPVEventData();
        pvEventData.setCpn("6005");
        pvEventData.setCpid("2");
        pvEventData.setFpn("6005");
        pvEventData.setFpid(fpid);
        pvEventData.setUuid(uuid);
        pvEventData.setUvip(uvip);
        pvEventData.setFsf(fsf);
        mPvReporter.sendEventData(pvEventData);
    }

    /**
     * pos is converted to its decimal string, and url is stored as the event's value, not in its
     * url field.
     */
    public void sendClickEvent(String act, int pos, String url, String itemId, String itemno, String itemname) {
        GHClickEventData clickEventData = new GHClickEventData();
        clickEventData.setAct(act);
        clickEventData.setPos(String.valueOf(pos));
        clickEventData.setValue(url);
        clickEventData.setCpn("6005");
        clickEventData.setCpid("2");
        clickEventData.setItemno(itemno);
        clickEventData.setItemId(itemId);
        clickEventData.setItemname(itemname);
        mClickReporter.sendClickData(clickEventData);
    }


    /**
     * Unlike sendClickEvent, pos is always "0", url goes into the url field, an item type is
     * added, and itemno comes before itemId in the argument list.
     */
    public void sendDlEvent(String act, String url, String itemno, String itemId, String itemname, String itemtype) {

        GHClickEventData clickEventData = new GHClickEventData();

        clickEventData.setAct(act);
        clickEventData.setPos("0");
        clickEventData.setCpn("6005");
        clickEventData.setCpid("2");
        clickEventData.setUrl(url);
        clickEventData.setItemId(itemId);
        clickEventData.setItemno(itemno);
        clickEventData.setItemname(itemname);
        clickEventData.setItemtype(itemtype);
        mClickReporter.sendClickData(clickEventData);

    }
}
