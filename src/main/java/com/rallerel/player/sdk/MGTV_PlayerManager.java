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
import com.cyvenor.task.http.g;
import com.cyvenor.task.TaskStarter;
import com.q.Qt;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

public class MGTV_PlayerManager {

    public static MGTV_PlayerFactory createFactory(){
        return new MGTV_PlayerFactory();
    }

    /**
     * 初始化播放器sdk
     * @param application
     */
    public static void initSdk(Application application){
        // The context must be set first, because later steps such as the P2pManager constructor
        // read BaseApplication.getContext().
        BaseApplication.setContext(application);
        initGPSLocation(application);
        initArea();
        initNetworkModule(application);
        // P2P is started with proxy, download and upload all enabled (each set to 1).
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
        AreaConfig.setAreaCode(0);
    }

    /**
     * 初始化内部请求模块
     * @param application
     */
    private static void initNetworkModule(Application application){
        // Builds the shared HTTP client configuration and registers it. Every request carries the
        // "_support" header, and also gets a User-Agent when one is available.
        g.a builder = new g.a();
        //HEADER添加_support信息
        Map<String, String> qosHeaders = new HashMap<String, String>();
        qosHeaders.put("_support", "10100001");
        builder.b(qosHeaders);
        //HEADER添加UA信息
        builder.a(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                String ua = AppBaseInfoUtil.getUA();
                // A User-Agent the caller already set is kept. An empty UA from AppBaseInfoUtil
                // leaves the request unchanged.
                if (!TextUtils.isEmpty(ua) && TextUtils.isEmpty(request.header("User-Agent"))) {
                    Request.Builder requestBuilder = request.newBuilder();
                    requestBuilder.header("User-Agent", ua);
                    return chain.proceed(requestBuilder.build());
                } else {
                    return chain.proceed(request);
                }
            }
        });
        g.a(application, builder);
    }

    private static void initP2P(Application application){
        P2pDetails mP2pDetails = new P2pDetails();
        mP2pDetails.proxystatus = 1;
        mP2pDetails.status = 1;
        mP2pDetails.uploadstatus = 1;
        P2pManager.getInstance().init(application, mP2pDetails);
    }

    private static void initGreenDaoDb(Application application){
        MGDBManager.getInstance(application);
    }

    private static void initMgmi(Application application){
        com.teltenix.platform.b.a.a().a(application);
    }

    private static void initQMSdk(Application application){
        Qt.init(application,"360sdk");
    }

    public static void initReport(Application application){
    	com.cyvenor.data.aphone.a.a.a().a(application);
        
        // 获取guid
        RecommendEvent.getGUID(new TaskStarter(application));
        
    	// The GPS value is read from preferences, with "" used when it has not been stored yet.
    	com.cyvenor.data.aphone.a.a.a().a(AppBaseInfoUtil.getGUID(), PVSourceEvent.getSid(), AppBaseInfoUtil.getChannel(), true, "", PreferencesUtil.getString("PREF_GPS_MSG", ""), "0");
    }
}
