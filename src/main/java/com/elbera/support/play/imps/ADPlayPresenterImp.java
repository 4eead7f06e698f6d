/*
 * Drives a play session's screen. Each public action checks connectivity, sets its own in-flight
 * flag and gives the model a listener. That listener's getParam builds the request through
 * getParams, and its onResponse passes the parsed result to a handle method that updates the view.
 * The connect result, from the network through loadData or from a Base64 payload through
 * loadNativeData, stores padCode, userId and playId, which heartbeat, disconnect and later params
 * read back. onCreate must run first, and responses are dropped once isDestory reports the view
 * gone.
 */
package com.elbera.support.play.imps;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.caldalor.player.coreview.SWPlayEngine;
import com.elbera.frame.parser.ADDataParser;
import com.elbera.frame.parser.ADEntityParser;
import com.elbera.support.net.ADNetworkStatus;
import com.elbera.support.net.ADParams;
import com.elbera.support.net.response.ADResponseHelper;
import com.elbera.support.net.response.OnADDataResponseListener;
import com.elbera.support.play.bean.ADPlayBean;
import com.elbera.support.play.bean.ADPlayOptBean;
import com.elbera.support.play.bean.ADPlayOptParser;
import com.elbera.support.play.bean.ADPlayParser;
import com.elbera.support.play.contract.ADPlayContract;
import com.elbera.support.play.model.ADPlayModelImp;
import com.elbera.support.ui.abs.bean.ADAbsBean;
import com.elbera.support.ui.model.IADModel;
import com.elbera.support.util.ADSystemUtil;
import com.elbera.support.util.ADUtil;

public class ADPlayPresenterImp implements ADPlayContract.PlayPresenter<ADPlayContract.PlayView> {

    private ADPlayContract.PlayView mView;
    private Context mActivity;
    private IADModel mModel;

    /**
     * Session identifiers start empty and are filled by handleConnect, so the
     * TextUtils.isEmpty(playId) checks hold back heartbeat and disconnect until a connect has
     * succeeded. detailId is kept by loadFloorAppInfo because getParams reads the field, not an
     * argument.
     */
    private String padCode = "", userId = "", playId = "", detailId = "";

    /**
     * One in-flight flag per action: set before the model call and cleared in its listener, so
     * repeated calls while a reply is pending send no duplicate request. loadFloorAppInfo has no
     * such flag.
     */
    private boolean
            isRequesting,
            isRequestingLike,
            isRequestingHeart,
            isRequestingDisconect,
            isRequestingInitLike;

    // 连接游戏返回的直播信息
    private final static int REQUEST_TYPE_CONNECT_DEVICE = 1;
    // 取消连接游戏返回的直播信息
    private final static int REQUEST_TYPE_DISCONNECT_DEVICE = 2;
    // 上报心跳数据
    private final static int REQUEST_TYPE_CONNECT_HEADER = 3;
    // 获取游戏信息
    private final static int REQUEST_TYPE_GET_GAMEINFO = 4;
    // 点赞直播内容
    private final static int REQUEST_TYPE_LIKE_PLAY = 5;
    // 初始化点赞
    private final static int REQUEST_TYPE_LIKE_INIT = 6;
    // 获取floor广告
    private final static int REQUEST_TYPE_FLOOR_APPINFO = 7;


    @Override
    public void like() {
        if (!ADNetworkStatus.getInstance(mView.getContext()).isConnected()) {
            mView.checkNet();
            return;
        }
        // A second like while one is pending is ignored, not queued.
        if (!isRequestingLike) {
            isRequestingLike = true;
            mModel.likePlay(mActivity, mView.getType(), new OnADDataResponseListener<ADAbsBean>() {
                @Override
                public ADParams getParam() {
                    return getParams(REQUEST_TYPE_LIKE_PLAY);
                }

                @Override
                public void onResponse(int code, int status, String msg, ADAbsBean opt) {
                    // Cleared before handling, so a new like can be sent even when handleLike
                    // returns early for a destroyed view.
                    isRequestingLike = false;
                    handleLike(code, opt);
                }
            });
        }
    }

    @Override
    public void disConnect() {
        // Offline, the view is closed at once without telling the server.
        if (!ADNetworkStatus.getInstance(mView.getContext()).isConnected()) {
            mView.finishView();
            return;
        }
        // Without a playId from a successful connect there is no session to end, so no request is
        // made.
        if (!TextUtils.isEmpty(playId) && !isRequestingDisconect) {
            isRequestingDisconect = true;
            mModel.disconnectDevice(mActivity, mView.getType(), new OnADDataResponseListener() {
                @Override
                public ADParams getParam() {
                    return getParams(REQUEST_TYPE_DISCONNECT_DEVICE);
                }

                @Override
                public void onResponse(int code, int status, String msg, Object data) {
                    // The reply is not inspected; only the flag is released.
                    isRequestingDisconect = false;
                }
            });
        }
    }

    @Override
    public void connectHert() {
        // Offline heartbeats are skipped silently, with no message to the view.
        if (!ADNetworkStatus.getInstance(mView.getContext()).isConnected()) {
            return;
        }
        if (!TextUtils.isEmpty(playId)) {
            if (!isRequestingHeart) {
                isRequestingHeart = true;
                mModel.connectHert(mActivity, mView.getType(), new OnADDataResponseListener() {
                    @Override
                    public ADParams getParam() {
                        return getParams(REQUEST_TYPE_CONNECT_HEADER);
                    }

                    @Override
                    public void onResponse(int code, int status, String msg, Object data) {
                        isRequestingHeart = false;
                    }
                });
            }
        }
    }

    @Override
    public void loadData(boolean isLvb) {
        // Offline, the message is shown and the view closed, since nothing can play without a
        // connect.
        if (!ADNetworkStatus.getInstance(mView.getContext()).isConnected()) {
            mView.showMsg("网络未连接");
            mView.finishView();
            return;
        }
        if (!isRequesting) {
            isRequesting = true;
            mModel.connectPlayDevice(mActivity, mView.getType(), new OnADDataResponseListener<ADAbsBean>() {
                @Override
                public ADParams getParam() {
                    return getParams(REQUEST_TYPE_CONNECT_DEVICE);
                }

                @Override
                public void onResponse(int code, int status, String msg, ADAbsBean opt) {
                    // isRequesting is cleared inside handleConnect rather than here, so the native
                    // path through loadNativeData resets it the same way.
                    handleConnect(code, opt);
                }
            });
        }
    }

    @Override
    public void loadLike() {
        if (!ADNetworkStatus.getInstance(mView.getContext()).isConnected()) {
            mView.checkNet();
            return;
        }
        if (!isRequestingInitLike) {
            isRequestingInitLike = true;
            mModel.initLike(mActivity, mView.getType(), new OnADDataResponseListener<ADAbsBean>() {
                @Override
                public ADParams getParam() {
                    return getParams(REQUEST_TYPE_LIKE_INIT);
                }

                @Override
                public void onResponse(int code, int status, String msg, ADAbsBean opt) {
                    isRequestingInitLike = false;
                    handleLike(code, opt);
                }
            });
        }
    }

    @Override
    public void loadFloorAppInfo(String detailId) {
        if (!ADNetworkStatus.getInstance(mView.getContext()).isConnected()) {
            mView.checkNet();
            return;
        } else {
            // Stored before the model call because getParams, run from the listener, reads this
            // field.
            this.detailId = detailId;
            mModel.loadFloorAppInfo(mActivity, detailId, mView.getType(), new OnADDataResponseListener<ADAbsBean>() {
                @Override
                public ADParams getParam() {
                    return getParams(REQUEST_TYPE_FLOOR_APPINFO);
                }

                @Override
                public void onResponse(int code, int status, String msg, ADAbsBean opt) {
                    handleFloorAppInfo(code, opt);
                }
            });
        }
    }

    @Override
    public void loadNativeData(String data) {
    // An empty payload goes to handleConnect with code -1, which ends in the generic failure.
    // Otherwise the data is Base64-decoded, parsed locally and handled as if the server had
    // answered with code 1.
    if (TextUtils.isEmpty(data)){
        handleConnect(-1,null);
    }else{
        String dStr=new String(Base64.decode(data,Base64.DEFAULT));
        handleConnect(1,new ADPlayParser().parse(dStr));
    }
    }


    /**
     * Only code 1 with an ADPlayParser result counts as a reply. Anything else reaches
     * onGetDataFail with status 4 and the message shown below.
     */
    private void handleConnect(int code, ADAbsBean opt) {
        isRequesting = false;
        if (code == 1 && opt !=null&&opt instanceof ADPlayParser) {
            if(isDestory()){return;}
            ADPlayParser gPlay=(ADPlayParser)opt;
            // checkStatus decides whether the server status is a success; on failure the status
            // and message go to the error dialog.
            if(ADResponseHelper.checkStatus(mView.getContext(), gPlay.getStatus(), gPlay.getMsg())) {
                ADAbsBean data=gPlay.getInfo();
                // The ids are only overwritten when info is an ADPlayBean. Otherwise values from
                // an earlier connect stay, and the playId check below uses them.
                if(data!=null && data instanceof ADPlayBean){
                    ADPlayBean gPlayBean=(ADPlayBean)data;
                    padCode=gPlayBean.getPadCode();
                    userId=gPlayBean.getUserId();
                    playId=gPlayBean.getPlayId();
                }

                // A passing status still fails when no playId is known, because heartbeat and
                // disconnect depend on it.
                if(TextUtils.isEmpty(playId)){
                    onGetDataFail(gPlay.getStatus(),gPlay.getMsg());
                }else{
                    mView.setData(data);
                }
            }
            else{
                onGetDataFail(gPlay.getStatus(),gPlay.getMsg());
            }
        }
        else{
            if(isDestory()){return;}
            onGetDataFail(4,"连接错误");
        }
    }

    private void handleFloorAppInfo(int code, ADAbsBean opt) {
        // Floor results must be code 1 with an ADEntityParser wrapping an ADDataParser that has at
        // least one entry. Each other case sends its own text to requestError.
        if (code == 1 && opt instanceof ADEntityParser) {
            if (isDestory()) return;
            ADEntityParser gEntityParser  = (ADEntityParser) opt;
            if (ADResponseHelper.checkStatus(mView.getContext(), gEntityParser.getStatus(), gEntityParser.getMsg())) {
                if (gEntityParser.getInfo() instanceof ADDataParser){
                    ADDataParser gResponse = (ADDataParser) gEntityParser.getInfo();
                    // An empty or null infos list is reported as an entity error rather than
                    // handed to setData.
                    if (gResponse.getInfos()!=null&&gResponse.getInfos().size()>0){
                        mView.setData(gResponse);
                    }else{
                        mView.requestError("广告内容实体错误");
                    }
                }else{
                    mView.requestError("广告解析实体错误");
                }
            }else{
                mView.requestError(gEntityParser.getMsg());
            }
        } else {
            if (isDestory()) return;
            mView.requestError("请检查网络");
        }
    }

    /**
     * Shared by like and loadLike. Both replies carry an ADPlayOptParser whose info, when it is an
     * ADPlayOptBean, updates the like state.
     */
    private void handleLike(int code, ADAbsBean opt) {
        if (code == 1 && opt !=null && opt instanceof ADPlayOptParser) {
            if(isDestory()){return;}
            ADPlayOptParser gPlayOpt=(ADPlayOptParser)opt;
            if(ADResponseHelper.checkStatus(mView.getContext(),  gPlayOpt.getStatus(), gPlayOpt.getMsg())) {
                ADAbsBean data=gPlayOpt.getInfo();
                // With a passing status but other info, the view is left unchanged and no error is
                // shown.
                if(data!=null&&data instanceof ADPlayOptBean){
                    mView.changeLikeState(data);
                }
            }
            else{
                mView.showLikeAdError(gPlayOpt.getMsg());
            }
        }else{
            if(isDestory()){return;}
            mView.showLikeAdError("请检查网络");
        }
    }

    /**
     * Maps the status to a control code: 403 gives 2, everything else 4. For example, status 403
     * shows showConnectErrorDialog(2, 403, msg), while the generic connect failure passes (4, 4,
     * msg).
     */
    private void onGetDataFail(int code,String msg){
        int ctrlCode = 4;
        if (403 == code) {
            ctrlCode = 2;
        }
        mView.showConnectErrorDialog(ctrlCode,code,msg);
    }

    @Override
    public void onDestory() {
        // Resets the connect, heartbeat and disconnect flags, then cancels the model's requests
        // tied to this context. The null checks cover a call made before onCreate.
        isRequesting = isRequestingHeart = isRequestingDisconect = false;
        if (mModel != null&& mActivity!=null) {
            mModel.cancleAll(mActivity);
        }
    }

    @Override
    public ADParams getParams(int type) {
        ADParams params = new ADParams();
        // The object returned by getDefaultHeaders replaces the fresh one, so all later params are
        // added to it.
        params=params.getDefaultHeaders(mActivity);
        // The cuid is added only when the view has a non-empty one.
        if(!TextUtils.isEmpty(mView.getCuid())) {
            params.addParam(ADParams.PARAMS_CUID, mView.getCuid());
        }
        // userId stays empty until handleConnect has filled it, so requests sent before a connect
        // carry an empty value.
        params.addParam(ADParams.PARAMS_UUID, userId);
        params.addParam(ADParams.PARAMS_APPID,mView.getMId());
        params.addParam("deviceHardware",Build.HARDWARE);


        if(type==REQUEST_TYPE_CONNECT_DEVICE){
            // Connect sends an empty pad code because none is known until the reply arrives.
            params.addParam(ADParams.PARAMS_PADCODE, "");
            params.addParam(ADParams.PARAMS_PADTYPE,"0");
            params.addParam(ADParams.PARAMS_ONLINETIME,ADUtil.getCurrentTime()+mView.getTime()+"");
            // Installed packages send Integer 1 and others the string "0", so the two states
            // differ in type as well as value.
            params.addParam(ADParams.PARAMS_PACKAGESTATE, ADSystemUtil.isInstalledApk(mView.getContext(),mView.getPkg())?Integer.valueOf(1):"0");
            params.addParam(ADParams.PARAMS_USERTYPE, 0);
            params.addParam(ADParams.PARAMS_REQUEST_PLAY_TIME, 1);
            // Any Throwable from the RTMP check, including Errors, is printed and only rtmpSupport
            // is left out, so the connect request still goes out.
            try {
                if(SWPlayEngine.hasRTMPSupport()){//support
                    params.addParam("rtmpSupport", "1");
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else if(type==REQUEST_TYPE_CONNECT_HEADER) {
            // The heartbeat carries the playId and padCode from the last successful connect.
            params.addParam(ADParams.PARAMS_PLAY_ID, playId);
            params.addParam(ADParams.PARAMS_PADCODE, padCode);
            params.addParam(ADParams.PARAMS_PADTYPE,"0");
            params.addParam(ADParams.PARAMS_ONLINETIME,ADUtil.getCurrentTime()+mView.getTime()+"");
            params.addParam(ADParams.PARAMS_USERTYPE, 0);
        } else if(type==REQUEST_TYPE_DISCONNECT_DEVICE) {
            params.addParam(ADParams.PARAMS_PLAY_ID,playId);
            params.addParam(ADParams.PARAMS_PADCODE,padCode);
            params.addParam(ADParams.PARAMS_STATUS, "1");
        }else if(type==REQUEST_TYPE_GET_GAMEINFO){
            // The view's MId is sent both as appId above and as the game id here.
            params.addParam(ADParams.PARAMS_GAMEID, mView.getMId());
        }else if(type==REQUEST_TYPE_FLOOR_APPINFO){
            params.addParam(ADParams.PARAMS_DETAIL_ID, detailId);
        }
        return params;
    }

    @Override
    public IADModel createModel() {
        return new ADPlayModelImp();
    }

    @Override
    public String getName() {
        return mView.getViewName();
    }

    @Override
    public boolean isDestory() {
        // This is true before onCreate as well, because mView is still null then.
        return mView == null || mView.isDestory();
    }

    @Override
    public ADPlayPresenterImp onCreate(ADPlayContract.PlayView contracView) {
        // The view must be set first, since mActivity is taken from its context. setPresenter runs
        // last, so the view receives a presenter whose model already exists.
        mView = contracView;
        mActivity = mView.getContext();
        mModel = createModel();
        mView.setPresenter(this);
        return this;
    }



}
