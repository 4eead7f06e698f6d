/*
 * Keeps one lazily created RequesterManager that owns the shared BusinessNetRequester and forwards
 * that requester's failure reports to a SendDataReport. getManager builds the instance on its
 * first call, and the constructor needs ImgoApplication.getContext(). The constructor also
 * registers this object as the requester's NetworkInfoReport, so failures it reports arrive in
 * onFailed, which posts them with postErrorJson.
 */
package com.cyvenor.net;

import com.rallerel.imgo.network.BaseNetRequester;
import com.rallerel.imgo.network.BusinessNetRequester;
import com.rallerel.imgo.vo.ImgoErrorStatisticsData;
import com.rallerel.mpdt.util.SendDataReport;
import com.cyvenor.ui.ImgoApplication;

public class RequesterManager implements BaseNetRequester.NetworkInfoReport {

    private static RequesterManager manager = null;

    private BusinessNetRequester mRequester = null;

    private SendDataReport mSendDataReport;

    public static RequesterManager getManager() {
        if (manager == null) {
            manager = new RequesterManager();

        }
        return manager;
    }

    private RequesterManager() {
        mRequester = new BusinessNetRequester(ImgoApplication.getContext());
        mSendDataReport = new SendDataReport(ImgoApplication.getContext());
        mRequester.setNetworkInfoReport(this);
    }

    public BusinessNetRequester getRequester() {
        return mRequester;
    }

    @Override
    public void onFailed(ImgoErrorStatisticsData errorData) {
        if (mSendDataReport != null) {
            mSendDataReport.postErrorJson(errorData);
        }
    }
}
