/*
 * Base fragment for player screens that sends HTTP requests through a lazily created MaxHttpUtils,
 * handing itself over as the CallBack. It answers login queries by delegating to the
 * UserInfoManager singleton. onAttach picks up the MQTT chat helper from a host activity that
 * implements IAttachMqttHelper and prepares the HTTP helper. Each request method sends at once
 * when isAttach() is true; otherwise it schedules a single retry on the UI handler after
 * REQUEST_DELAY.
 */
package com.rallerel.mglive.player.ui;

import android.app.Activity;

import com.cyvenor.live.tools.toolkit.common.ThreadManager;
import com.cyvenor.live.tools.common.ui.LoadingFragment;
import com.cyvenor.live.tools.data.login.UserInfoData;
import com.cyvenor.live.mglive.mqtt.IAttachMqttHelper;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.cyvenor.live.mglive.network.CallBack;
import com.cyvenor.live.mglive.network.MaxHttpUtils;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.rallerel.mglive.user.ILoginOperation;
import com.rallerel.mglive.user.UserInfoManager;

import java.util.Map;

public abstract class PlayBaseFragment extends LoadingFragment implements CallBack,ILoginOperation {
    /**
     * Delay handed to ThreadManager for the one deferred send made when a request arrives while
     * the fragment is not attached.
     */
    private static final int REQUEST_DELAY = 500;
    private MaxHttpUtils mHttp;
    /**
     * Stays null unless the host activity implements IAttachMqttHelper; isMqttConnection reports
     * false in that case.
     */
    private MqttChatHelper mMqttChatHelper;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof IAttachMqttHelper){
            mMqttChatHelper = ((IAttachMqttHelper)activity).getMqttHelper();
        }
        checkHttpUtil();
    }

    private void checkHttpUtil() {
        // The helper is built once and reused. Every request path calls this first because a
        // request can arrive before onAttach has created it.
        if (mHttp == null) {
            mHttp = new MaxHttpUtils(getActivity(),this );
        }
    }

    protected boolean isMqttConnection(){
        return mMqttChatHelper == null ? false : mMqttChatHelper.isConnection();
    }

    public void get(final String url , final Map<String,Object> param){
        if(isAttach()){
            checkHttpUtil();
            mHttp.get(url,param);
        }else{
            // The deferred send does not test isAttach() again, so it is attempted exactly once
            // after the delay, whatever the state is then.
            ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {
                @Override
                public void run() {
                    checkHttpUtil();
                    mHttp.get(url,param);
                }
            }, REQUEST_DELAY);
        }
    }

    public  void post(final String url, final  Map<String,Object> param){
        if(isAttach()){
            checkHttpUtil();
            mHttp.post(url,param);
        }else{
            ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {
                @Override
                public void run() {
                    checkHttpUtil();
                    mHttp.post(url, param);
                }
            }, REQUEST_DELAY);
        }
    }

    /**
     * Passes the header map to the header overload of MaxHttpUtils.post.
     */
    public  void post(final String url, final  Map<String,Object> param,final Map<String, String> headParam){
        // Uses the same attach-or-defer pattern as the plain post, with the header map forwarded
        // to the helper in both branches.
        if(isAttach()){
            checkHttpUtil();
            mHttp.post(url,param,headParam);
        }else{
            ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {
                @Override
                public void run() {
                    checkHttpUtil();
                    mHttp.post(url, param, headParam);
                }
            }, REQUEST_DELAY);
        }
    }
    public void post(final String url,final  Map<String,Object> param ,final  Object tag){
        if(isAttach()){
            checkHttpUtil();
            mHttp.post(url,param,tag);
        }else{
            ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {
                @Override
                public void run() {
                    checkHttpUtil();
                    mHttp.post(url, param, tag);
                }
            }, REQUEST_DELAY);
        }
    }
    /**
     * The json flag and tag reach the helper's five-argument post with a null header map.
     */
    public void post(final String url,final  Map<String,Object> param ,final boolean json,final  Object tag){
        if(isAttach()){
            checkHttpUtil();
            mHttp.post(url,param,null,json,tag);
        }else{
            ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {
                @Override
                public void run() {
                    checkHttpUtil();
                    mHttp.post(url, param,null,json, tag);
                }
            }, REQUEST_DELAY);
        }
    }

    /**
     * The login queries all read from the UserInfoManager singleton, so they reflect the global
     * session rather than anything held by this fragment.
     */
    @Override
    public boolean isLogin() {
        return UserInfoManager.getInstance().isLogin();
    }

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
    public UserInfoData getUserInfo() {
        return UserInfoManager.getInstance().getUserInfo();
    }

    @Override
    public void jumpToLogin(String from) {
        //only while the view is created and not destroyed
        if(!isDestoryView() && isCreateView()) {
            RouterNavigation.navigationLogin(getActivity(),from);
        }
    }

    /**
     * Passes an empty source string, so the login navigation is still guarded by the same
     * view-state check.
     */
    protected void jumpToLogin() {
        jumpToLogin("");
    }
}
