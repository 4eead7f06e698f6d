/*
 * Application subclass that initialises ImgoLog when the process starts, launches InitTask on a
 * new background thread, and then defers to the framework's onCreate. reportLogData fills a
 * ReportParamsData with fixed field values, serialises it, and hands LogClient's shared instance a
 * RequestEntity whose ProtocolStruct header carries type byte 21 and the serialised length.
 */
package com.rallerel.imgo;

import android.app.Application;

import com.rallerel.imgo.log.ImgoLog;
import com.rallerel.imgo.log.client.LogClient;
import com.rallerel.imgo.log.entity.ProtocolStruct;
import com.rallerel.imgo.log.entity.ReportParamsData;
import com.rallerel.imgo.log.entity.RequestEntity;

/**
 * 应用启动必须的初始化工作
 */
public class LogApplication extends Application {


    @Override
    public void onCreate() {
        // ImgoLog is initialised before the background InitTask starts, so work on that thread
        // can already use it; super.onCreate runs last.
        ImgoLog.init(this,true);
        //TODO 内部初始化配置信息默认在子线程中处理，若需主线程中初始化，将InitTask去掉
        new Thread(new InitTask(this)).start();
        super.onCreate();
    }

    final void reportLogData(){
        ReportParamsData rpd = new ReportParamsData();
        rpd.setAppVersion("aaa");
        rpd.setAppId("aaa");
        rpd.setChannel("aaa");
        rpd.setUid("aaa");
        rpd.setModel("aaa");
        rpd.setPlatformVersion("aaa");
        rpd.setNetworkType("aaa");
        rpd.setScreen("aaa");
        rpd.setLanguage("aaa");
        rpd.setTimestamp("aaa");
        rpd.setSessionId("aaa");
        rpd.setType("1");
        rpd.setSrc("1");
        rpd.setCountry("aaa");

        // rpd is serialised twice: once for the header's length field and once for the body sent
        // with it.
        LogClient.getInstance().send(new RequestEntity(new ProtocolStruct((byte)21,rpd.toByteArray().length),rpd.toByteArray()));
    }
}
