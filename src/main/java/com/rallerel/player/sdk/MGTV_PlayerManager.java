/*
 * Bootstraps the player SDK from an Application in one fixed sequence and hands out player
 * factories. initSdk first stores the Application as the shared context, then runs each module's
 * setup step. Later steps rely on that context being set; the P2P manager's constructor, for
 * example, reads it. No step returns a status, so a failing module does not stop the ones after
 * it.
 */
package com.rallerel.player.sdk;

import android.app.Application;
import android.text.TextUtils;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.database.dao3.MGDBManager;
import com.rallerel.imgo.global.AreaConfig;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.LocationManager;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.mpdt.statistics.recommand.RecommendEvent;
import com.rallerel.player.p2p.P2pDetails;
import com.rallerel.player.vod.p2p.P2pManager;
import com.cyvenor.data.aphone.agent.BigDataAgent;
import com.cyvenor.task.http.HttpConnector;
import com.cyvenor.task.TaskStarter;
import com.q.Qt;
import com.teltenix.platform.sdk.AdPlatform;

import java.util.HashMap;
import java.util.Map;

public class MGTV_PlayerManager {

    /**
     * Returns a new factory on every call; nothing is cached.
     */
    public static MGTV_PlayerFactory createFactory(){
        return new MGTV_PlayerFactory();
    }

    /**
     * 初始化播放器sdk
     * @param application
     */
    public static void initSdk(Application application){
        // Must stay first: P2pManager's constructor, reached through initP2P, reads
        // BaseApplication.getContext().
        BaseApplication.setContext(application);
        initGPSLocation(application);
        initArea();
        initNetworkModule(application);
        initP2P(application);
        initGreenDaoDb(application);
        initMgmi(application);
        initQMSdk(application);
        initReport(application);
    }

    public static String getSdkVersion(){
        return AppBaseInfoUtil.getVersionName();
    }

    public static String getChannelName(){
        return AppBaseInfoUtil.getChannel();
    }

    /**
     * 初始化地理定位功能
     */
    public static void initGPSLocation(Application application){
        LocationManager.getInstance().getGPSLocation(application);
    }

    /**
     * 地区配置。
     */
    public static void initArea(){
        // Area code is hard-coded to 0 on every SDK start.
        AreaConfig.setAreaCode(0);
    }

    /**
     * 初始化内部请求模块
     * @param application
     */
    private static void initNetworkModule(Application application){
        HttpConnector.Config builder = new HttpConnector.Config();
        //HEADER添加_support信息
        Map<String, String> qosHeaders = new HashMap<String, String>();
        // Every request made through HttpConnector after init carries this fixed _support header.
        qosHeaders.put("_support", "10100001");
        builder.setHeaders(qosHeaders);
        //HEADER添加UA信息
        String ua = AppBaseInfoUtil.getUA();
        // A null or empty UA is not passed to the builder, so setUserAgent is skipped.
        if (!TextUtils.isEmpty(ua)) {
            builder.setUserAgent(ua);
        }
        HttpConnector.init(application, builder);
    }

    private static void initP2P(Application application){
        P2pDetails mP2pDetails = new P2pDetails();
        // All three flags are 1 so P2pManager.init passes its proxystatus check and then switches
        // P2P download and upload on.
        mP2pDetails.proxystatus = 1;
        mP2pDetails.status = 1;
        mP2pDetails.uploadstatus = 1;
        P2pManager.getInstance().init(application, mP2pDetails);
    }

    private static void initGreenDaoDb(Application application){
        MGDBManager.getInstance(application);
    }

    private static void initMgmi(Application application){
        AdPlatform.getInstance().start(application, true);
    }

    private static void initQMSdk(Application application){
        Qt.init(application,"360sdk");
    }

    public static void initReport(Application application){
    	BigDataAgent.getInstance().init(application);
        
        // 获取guid
        RecommendEvent.getGUID(new TaskStarter(application));
        
    	// The GPS message is whatever was stored under PREF_GPS_MSG, falling back to an empty
    	// string.
    	BigDataAgent.getInstance().setCommonParams(AppBaseInfoUtil.getGUID(), PVSourceEvent.getSid(), AppBaseInfoUtil.getChannel(), true, "", PreferencesUtil.getString("PREF_GPS_MSG", ""), "0");
    }
}
