package com.cyvenor.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.network.BusinessNetRequester;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.cyvenor.common.utils.PvReportHelper;
import com.cyvenor.net.RequesterManager;
import com.cyvenor.ui.ImgoApplication;
import com.rallerel.imgo.event.message.EventMessage;
import com.cyvenor.ui.nightmode.SkinnableActivity;

/**
 * Base of the screens of com.cyvenor.ui. It maps the steps of RootActivity's onCreate onto the
 * hooks that its screens fill in: the intent (parseIntent, handleIntent), the layout
 * (getLayoutId), the views (onInit, initViews, addWebFragment, onInitializeUI()) and the data
 * (initData, onInitializeData(), initAfterCreate, onStartup), in that order.
 */
public abstract class BaseActivity extends SkinnableActivity {

    /** The app's requester and the tag of this screen's requests. */
    protected BusinessNetRequester mBusinessRequester = RequesterManager.getManager().getRequester();
    protected final String VOLLEY_RQ_TAG = toString();

    /** A page view of this screen, as BaseFragment sends one. */
    public void sendPVData(String reportId, String pa) {
        PVSourceEvent.createEvent(ImgoApplication.getContext()).sendNormalPVData(reportId, pa, "", "", "");
        PvReportHelper.onPvSent();
    }

    /** The page that this screen's next page views name as the one they came from (fpn, fpid). */
    protected void setPvReferrer(String fpn, String fpid) {
        ReportParamsManager params = ReportParamsManager.getInstance();
        params.pvFpn = fpn == null ? "" : fpn;
        params.pvFpid = fpid == null ? "" : fpid;
    }

    /** The layout of the screen, for screens that do not give obtainLayoutResourceId. */
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected int obtainLayoutResourceId() {
        return getLayoutId();
    }

    @Override
    protected void onIntentAction(Intent intent, @Nullable Bundle savedInstanceState) {
        super.onIntentAction(intent, savedInstanceState);
        parseIntent(intent, savedInstanceState);
        parseIntent(intent);
        handleIntent(intent);
    }

    protected void parseIntent(Intent intent, @Nullable Bundle savedInstanceState) {
    }

    public void parseIntent(Intent intent) {
    }

    protected void handleIntent(Intent intent) {
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        onInit(savedInstanceState);
        initViews(savedInstanceState);
        addWebFragment(savedInstanceState);
        onInitializeUI();
    }

    protected void onInit(@Nullable Bundle savedInstanceState) {
    }

    protected void initViews(@Nullable Bundle savedInstanceState) {
    }

    protected void addWebFragment(@Nullable Bundle savedInstanceState) {
    }

    protected void onInitializeUI() {
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        initData(savedInstanceState);
        onInitializeData();
        initAfterCreate(savedInstanceState);
        onStartup(savedInstanceState);
    }

    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    protected void onInitializeData() {
    }

    protected void initAfterCreate(@Nullable Bundle savedInstanceState) {
    }

    protected void onStartup(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleNewIntent(intent);
    }

    protected void handleNewIntent(Intent intent) {
    }

    /** The screen's messages; a screen that overrides onHandleMessage handles them itself. */
    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        dispatchMessage(msg);
    }

    protected void dispatchMessage(Message msg) {
    }

    public void onEventMessage(@NonNull MGBaseEvent event) {
    }

    public void onEventReceived(@NonNull EventMessage e) {
    }
}
