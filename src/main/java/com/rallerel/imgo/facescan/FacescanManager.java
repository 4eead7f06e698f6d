/*
 * Singleton that starts an ID-card scan or a face scan and turns the activity result into a string
 * for a listener. execute picks the scanner by param.type: 1 starts a face scan, 2 starts a card
 * scan, and any other value does nothing. The hosting activity forwards its result to
 * handleActivityResult, which sends request codes 16 and 17 to the card handler and 512 to the
 * face handler. The card handler returns the image as a base64 data URL, and the face handler
 * always reports failure as JSON.
 */
package com.rallerel.imgo.facescan;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Base64;

import com.rallerel.imgo.facescan.entitys.JsParameterFaceScan;
import com.rallerel.imgo.facescan.entitys.ScaneFaceMoudleForH5;
import com.rallerel.imgo.util.LogUtil;
import com.belnono.FpsObject;
import com.belnono.face.ui.scan.FaceScanner;
import com.belnono.face.ui.scan.IdCardScanner;
import com.cyvenor.json.JsonUtil;


public class FacescanManager {

    public interface OnCallBackProcessResultListener {
        void onCallBack(String processResult);
    }

    /**
     * 使用InnerClass实现单例模式
     */
    private static class InnerClass {
        /**
         * Built once, the first time InnerClass is touched, which happens on the first getInstance
         * call; class initialization runs only once, even under concurrent calls.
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
        // Hands the application and id straight to FpsObject's shared instance; nothing here stops
        // repeated calls.
        FpsObject.getInstance().init(app, uuid);
    }

    public void execute(JsParameterFaceScan param, Activity activity){
        // Types other than 1 and 2 start no scan and lead to no callback.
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
        // The card side is taken from param.IDCardSide, and the scan is started with the tag
        // "faceid".
        new IdCardScanner(activity, null, param.IDCardSide).startScan("faceid");
    }

    /**
     * 处理扫描结果
     */
    private void processScanFace(Intent intent, Activity activity, OnCallBackProcessResultListener listener){
        // The liveness images would be uploaded and their urls handed to the page, but this build
        // has neither the liveness engine (FaceScanner never returns a result) nor the upload
        // service's address, so a result that does come is answered as a failed scan.
        LogUtil.w("ScanFaceHelper", "face scan result not uploaded: no upload service in this build");
        // The listener is optional. When one is given, the reply is always a JSON object with code
        // -1, whatever the intent holds.
        if (listener != null) {
            ScaneFaceMoudleForH5 moudle = new ScaneFaceMoudleForH5();
            moudle.code = -1;
            moudle.result = "face scan unavailable";
            listener.onCallBack(JsonUtil.toJson(moudle));
        }
    }

    private void processScanCard(Intent intent, OnCallBackProcessResultListener listener){
        // Starts empty, so a missing or zero-length idcardImg extra gives the listener an empty
        // string, not null.
        String result = "";
        byte[] img = intent.getByteArrayExtra("idcardImg");
        if(img != null && img.length > 0){
            // Base64.DEFAULT wraps its output into lines of at most 76 characters. For example, a
            // 300-byte image becomes 400 characters spread over six lines after the prefix.
            result = "data:image/jpg;base64,"+ Base64.encodeToString(img, Base64.DEFAULT);
        }
        if(listener != null){
            listener.onCallBack(result);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent intent, Activity activity, OnCallBackProcessResultListener scanCardListener, OnCallBackProcessResultListener scanFaceListener){
        // Cancelled or failed results, and results without an intent, are dropped, so neither
        // listener hears about them.
        if(resultCode == Activity.RESULT_OK && intent != null){
            switch (requestCode){
                // Codes 16 and 17 take the same path; both are read as card images.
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
