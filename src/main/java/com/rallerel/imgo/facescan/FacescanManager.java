package com.rallerel.imgo.facescan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.facescan.entitys.JsParameterFaceScan;
import com.rallerel.imgo.facescan.entitys.ScaneFaceMoudleForH5;
import com.rallerel.imgo.util.LogUtil;
import com.belnono.FpsObject;
import com.belnono.face.ui.scan.FaceScanner;
import com.belnono.face.ui.scan.IdCardScanner;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.json.JsonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Singleton that starts face or ID card scans and turns their activity results into strings for a
 * listener.
 */
public class FacescanManager {

    public interface OnCallBackProcessResultListener {
        void onCallBack(String processResult);
    }

    /**
     * 使用InnerClass实现单例模式
     */
    private static class InnerClass {
        /**
         * The holder class delays creation until getInstance first runs, and class initialization
         * makes that thread-safe without locks.
         */
        static private FacescanManager staticInnerClassSingleton = new FacescanManager();
    }

    /**
     * 用法：任何地方 FacescanManager.getInstance(); 即可
     * @return 返回仅此实例
     */
    public static FacescanManager getInstance(){
        return InnerClass.staticInnerClassSingleton;
    }

    /**
     * 初始化旷视SDK
     */
    public void initMegvii(Application app, String uuid){
        FpsObject.getInstance().init(app, uuid);
    }

    public void execute(JsParameterFaceScan param, Activity activity){
        // Type 1 scans a face and type 2 an ID card; any other type does nothing. param must not
        // be null.
        if(param.type == 1){
            startScanFace(param, activity);
        }else if(param.type == 2){
            startScanCard(param, activity);
        }
    }

    /**
     * 执行扫脸
     */
    private void startScanFace(@NonNull JsParameterFaceScan param, @NonNull Activity activity){
        new FaceScanner(activity, null).startScan(null);
    }

    /**
     * 执行扫描
     */
    private void startScanCard(@NonNull JsParameterFaceScan param, @NonNull Activity activity){
        new IdCardScanner(activity, null, param.IDCardSide).startScan("faceid");
    }

    /**
     * 处理扫描结果
     */
    private void processScanFace(Intent intent, Activity activity, OnCallBackProcessResultListener listener){
        try{
            // The upload needs RootActivity's task starter. Any other activity only logs a
            // warning, and the listener is never called.
            if(activity instanceof RootActivity) {
                Bundle bundle = intent.getExtras();
                if(bundle != null) {
                    // Falls back to an empty string when missing; the value is kept for the
                    // asynchronous success callback.
                    final String delta = bundle.getString("delta", "");
                    // An unchecked cast; a ClassCastException here is caught below and only
                    // logged.
                    Map<String, String> map = (Map<String, String>) bundle.getSerializable("images");
                    ScanFaceUploadHelper.uploadImages(map, ((RootActivity)activity).getTaskStarter(), new ScanFaceUploadHelper.OnUploadListener() {
                        @Override
                        @WithTryCatchRuntime
                        public void onsucess(String baseUrl, Map<String, String> map) {
                            ScaneFaceMoudleForH5 moudle = new ScaneFaceMoudleForH5();
                            // Code 200 and "success" mark a completed upload in the JSON sent to
                            // the page.
                            moudle.code = 200;
                            moudle.result = "success";

                            ScaneFaceMoudleForH5.UrlModule module = new ScaneFaceMoudleForH5.UrlModule();
                            module.bestFaceUrl = baseUrl;

                            List<ScaneFaceMoudleForH5.FaceUrlModule> moduleList = new ArrayList<>();
                            // One FaceUrlModule per uploaded entry; the map's iteration order sets
                            // the list order.
                            for(Map.Entry<String, String> entry : map.entrySet()){
                                ScaneFaceMoudleForH5.FaceUrlModule module1 = new ScaneFaceMoudleForH5.FaceUrlModule();
                                module1.actFaceType = entry.getKey();
                                module1.actFaceUrl = entry.getValue();
                                moduleList.add(module1);
                            }
                            module.actFaceUrls = moduleList;
                            module.delta = delta;
                            moudle.data = module;
                            // The whole result goes out as one JSON string.
                            listener.onCallBack(JsonUtil.toJson(moudle));
                        }
                    });

                }
            }else{
                LogUtil.w("ScanFaceHelper", "activity is not RootActivty");
            }

        }catch(Exception e){
            LogUtil.w("ScanFaceHelper", "activity result image empty");
            e.printStackTrace();
        }
    }

    private void processScanCard(Intent intent, OnCallBackProcessResultListener listener){
        // Stays empty when no image came back, so the listener always gets a non-null value.
        String result = "";
        byte[] img = intent.getByteArrayExtra("idcardImg");
        if(img != null && img.length > 0){
            // Base64.DEFAULT wraps lines, so a large image gives a data URI that contains
            // newlines.
            result = "data:image/jpg;base64,"+ Base64.encodeToString(img, Base64.DEFAULT);
        }
        // A null listener is allowed, and the result is then dropped.
        if(listener != null){
            listener.onCallBack(result);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent intent, Activity activity, OnCallBackProcessResultListener scanCardListener, OnCallBackProcessResultListener scanFaceListener){
        // Cancelled or failed scans, or a null intent, are ignored and no listener is called.
        if(resultCode == Activity.RESULT_OK && intent != null){
            // Request codes 16 and 17 both go to the card handler and 512 goes to the face
            // handler; other codes are ignored.
            switch (requestCode){
                case 16://scan id card
                    processScanCard(intent, scanCardListener);
                    break;
                case 17://scan id card
                    processScanCard(intent, scanCardListener);
                    break;
                case 512://scan face
                    processScanFace(intent, activity, scanFaceListener);
                    break;
            }
        }
    }
}
