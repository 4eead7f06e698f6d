/*
 * Base class for live-room fragments that sends requests and answers login questions for its
 * subclasses. When attached, it takes the MQTT helper from the host activity, if the activity
 * offers one, and creates a single MaxHttpUtils bound to the activity and to this fragment as its
 * CallBack, so replies reach the subclass's callback methods. Each request wrapper sends at once
 * if the fragment is attached. Otherwise it posts the same call on the UI handler to run after
 * REQUEST_DELAY. The login methods forward to the UserInfoManager singleton.
 */
package com.cyvenor.live.liveplay.ui;

import android.app.Activity;

import com.cyvenor.live.mglive.mqtt.IAttachMqttHelper;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.cyvenor.live.mglive.network.CallBack;
import com.cyvenor.live.mglive.network.MaxHttpUtils;
import com.cyvenor.live.tools.common.ui.LoadingFragment;
import com.cyvenor.live.tools.data.login.UserInfoData;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.cyvenor.live.tools.toolkit.common.ThreadManager;
import com.rallerel.mglive.user.ILoginOperation;
import com.rallerel.mglive.user.UserInfoManager;

import java.util.Map;

public abstract class LiveBaseFragment extends LoadingFragment implements CallBack,ILoginOperation{

    /**
     * Stays null if the host activity does not implement IAttachMqttHelper, and isMqttConnection
     * then reports false.
     */
    private MqttChatHelper mMqttChatHelper;
    private MaxHttpUtils mHttp;

    /**
     * Wait in milliseconds before sending a request that was made while the fragment was not
     * attached.
     */
    private static final int REQUEST_DELAY = 500;//毫秒

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof IAttachMqttHelper){
            mMqttChatHelper = ((IAttachMqttHelper) activity).getMqttHelper();
        }
        checkHttpUtil();
    }

    /**
     * Called from onAttach and again before every send, because a delayed runnable may run when
     * mHttp has not been created yet. Once created, the instance is kept and reused.
     */
    private void checkHttpUtil(){
        if (mHttp == null){
            mHttp = new MaxHttpUtils(getActivity(),this);
        }
    }

    protected boolean isMqttConnection(){
        // Reports false when no helper was found, so callers can use it as a guard before sending.
        return mMqttChatHelper==null? false : mMqttChatHelper.isConnection();
    }

    public void get(final String url, final Map<String, Object> params){
        if (isAttach()){
            checkHttpUtil();
            mHttp.get(url, params);
        }else {
            // The delayed call runs once after REQUEST_DELAY and does not check isAttach() again.
            ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {
                @Override
                public void run() {
                    checkHttpUtil();
                    mHttp.get(url, params);
                }
            },REQUEST_DELAY);
        }
    }

    public void post(final String url, final Map<String,Object> params){
        if (isAttach()){
            checkHttpUtil();
            mHttp.post(url, params);
        }else {
            ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {
                @Override
                public void run() {
                    checkHttpUtil();
                    mHttp.post(url, params);
                }
            },REQUEST_DELAY);
        }
    }

    public void post(final String url, final Map<String,Object> params, final Object tag){
        if (isAttach()) {
            checkHttpUtil();
            mHttp.post(url, params, tag);
        }else {
            ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {
                @Override
                public void run() {
                    checkHttpUtil();
                    mHttp.post(url, params, tag);
                }
            },REQUEST_DELAY);
        }
    }

    /**
     * Uses the five-argument MaxHttpUtils.post with a null header, forwarding isTags and tag.
     */
    public void post(final String url, final Map<String,Object> params, final boolean isTags, final Object tag){
        if (isAttach()) {
            checkHttpUtil();
            mHttp.post(url,params,null,isTags,tag);
        }else {
            ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {
                @Override
                public void run() {
                    checkHttpUtil();
                    mHttp.post(url,params,null,isTags,tag);
                }
            },REQUEST_DELAY);
        }
    }

    /**
     * Passes the header map to the header overload of MaxHttpUtils.post.
     */
    public void post(final String url, final Map<String,Object> params, final Map<String,String> header){
        if (isAttach()){
            checkHttpUtil();
            mHttp.post(url, params, header);
        }else {
            ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {
                @Override
                public void run() {
                    checkHttpUtil();
                    mHttp.post(url, params, header);
                }
            },REQUEST_DELAY);
        }
    }

    /**
     * 是否登录
     */
    @Override
    public boolean isLogin() {
        return UserInfoManager.getInstance().isLogin();
    }

    /**
     * 用户等级
     */
    @Override
    public String getUserLevel() {
        return UserInfoManager.getInstance().getUserLevel();
    }

    @Override
    public String getUid() {
        return UserInfoManager.getInstance().getUid();
    }

    @Override
    public String getToken() {
        return UserInfoManager.getInstance().getToken();
    }

    @Override
    public UserInfoData getUserInfo(){
        return UserInfoManager.getInstance().getUserInfo();
    }

    @Override
    public void jumpToLogin(String event) {
        // Does nothing unless the view has been created and not yet destroyed, so no navigation
        // starts from a fragment without a live view.
        if (isDestoryView() || !isCreateView()){
            return;
        }
        RouterNavigation.navigationLogin(getActivity(),event);
    }

    protected void jumpToLogin(){
        // Opens the login screen with an empty event string.
        jumpToLogin("");
    }
}
