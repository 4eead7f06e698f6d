package com.rallerel.imgo;

import android.app.Application;

import report.ReportDispatcher;

import com.rallerel.imgo.log.LogManager;
import com.rallerel.imgo.log.entity.PacketHeader;
import com.rallerel.imgo.log.entity.ReportPacket;
import com.rallerel.imgo.log.entity.ReportParamsData;

/**
 * 应用启动必须的初始化工作
 */
public class LogApplication extends Application {


    @Override
    public void onCreate() {
        // LogManager is initialised before the background InitTask starts, so work on that thread
        // can already use it; super.onCreate runs last.
        LogManager.init(this,true);
        //TODO 内部初始化配置信息默认在子线程中处理，若需主线程中初始化，将InitTask去掉
        new Thread(new InitTask(this)).start();
        super.onCreate();
    }

    final void reportLogData(){
        ReportParamsData rpd = new ReportParamsData();
        rpd.setVersion("aaa");
        rpd.setAppId("aaa");
        rpd.setChannel("aaa");
        rpd.setUserId("aaa");
        rpd.setDeviceModel("aaa");
        rpd.setOsVersion("aaa");
        rpd.setNetwork("aaa");
        rpd.setScreen("aaa");
        rpd.setLanguage("aaa");
        rpd.setTimestamp("aaa");
        rpd.setSessionId("aaa");
        rpd.setType("1");
        rpd.setSource("1");
        rpd.setCountry("aaa");

        // The header carries type byte 21 and the payload length; the body is serialised a second
        // time for the packet, so both calls must yield the same bytes.
        ReportDispatcher.INSTANCE.send(new ReportPacket(new PacketHeader((byte)21,rpd.toBytes().length),rpd.toBytes()));
    }
}
