/*
 * Forwards each load request to the inherited post overloads, passing the numeric request code
 * together with the action name that ADRequestCodeHelper resolves from it. loadDataAsync blocks
 * and returns the response, while the paging and switcher variants hand the result to a listener.
 * loadFloorAppInfo does nothing.
 */
package com.elbera.frame.model;

import android.content.Context;

import com.elbera.frame.helper.ADRequestCodeHelper;
import com.elbera.support.net.ADParams;
import com.elbera.support.net.response.ADResponse;
import com.elbera.support.net.response.OnADDataResponseListener;
import com.elbera.support.ui.model.ADAbsModel;

import java.io.IOException;

public class ADListModelImp extends ADAbsModel {

    @Override
    public ADResponse loadDataAsync(Context context, int what, ADParams params) throws IOException {
        // Synchronous path: the response from post is returned as is, and an IOException from it
        // reaches the caller.
        return post(context, what, ADRequestCodeHelper.getActionNameByAction(what), params);
    }

    @Override
    public void loadDataByPage(Context context, int what, OnADDataResponseListener handler) {
        post(context, what, ADRequestCodeHelper.getActionNameByAction(what), handler);
    }

    @Override
    public void loadDataByPage(Context context, int what, String page, OnADDataResponseListener handler) {
        post(context, what, ADRequestCodeHelper.getActionNameByAction(what), page, handler);
    }

    @Override
    public void loadDataByPage(Context context, Class aClass, int what, OnADDataResponseListener handler) {
        post(context, aClass, what, ADRequestCodeHelper.getActionNameByAction(what), handler);
    }

    @Override
    public void loadDataSwitcher(Context context, int what, OnADDataResponseListener handler) {
        // Same call as the two-argument loadDataByPage; only the entry point differs.
        post(context, what, ADRequestCodeHelper.getActionNameByAction(what), handler);
    }

    /**
     * Empty body: no request is sent and the handler is never called.
     */
    @Override
    public void loadFloorAppInfo(Context context, String floor, int what, OnADDataResponseListener handler) {

    }

}
