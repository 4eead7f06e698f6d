/*
 * Reacts to ad preview events by updating the owning PlayerSourceTask's player data and screen
 * lock. Render success shows the preview and locks the screen. Close hides it, unlocks the screen
 * and, when the ad finished, posts a GetSourceRunnable to request the play source again. Jump
 * events hand the click URL to the player callback or to a player page route. gotoMiniProgram runs
 * gotoMiniProgramImpl through the try-catch aspect, using a GotoMiniProgramClosure and a join
 * point built once in the static initializer.
 */
package com.rallerel.player.player.task;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.router.MGRouter;
import com.teltenix.ads.api.AdWidgetInfoImp;
import com.teltenix.ads.api.AdsListener;
import com.teltenix.ads.api.AwayAppType;
import com.teltenix.ads.api.render.AdWidgetInfo;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.share.bean.MiniBean;
import com.cyvenor.share.core.mini.MiniProgramHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 广告预览事件回调
 */

class AdsEventListener implements AdsListener {
    /**
     * Owning task; every handler reads or writes its mPlayerData, and the mini program launch uses
     * its mPlayerLayer context.
     */
    final PlayerSourceTask playerSourceTask;

    AdsEventListener(PlayerSourceTask playerSourceTask) {
        this.playerSourceTask = playerSourceTask;
    }

    @Override
    public void onAdListener(AdsEventType event, AdWidgetInfoImp adWidgetInfo) {
        if (AdsEventType.AD_REQUEST_SUCCESS.equals(event)) {
            // Set for any widget type. The entry text is copied only for the AdWidgetInfo subtype;
            // otherwise the old text stays.
            playerSourceTask.mPlayerData.hasAdPreview = true;
            if (adWidgetInfo instanceof AdWidgetInfo) {
                playerSourceTask.mPlayerData.mAdPreviewIconTxt = ((AdWidgetInfo) adWidgetInfo).getIncentEntryce();
            }
        } else if (AdsEventType.CLOSE_AD.equals(event)) {
            playerSourceTask.mPlayerData.isShowAdPreview = false;
            // Releases the lock taken on AD_RENDER_SUCCESS.
            playerSourceTask.mPlayerData.mPlayerCallback.unLockScreen();
            if (playerSourceTask.mPlayerData.mAdPreviewLoader != null) {
                playerSourceTask.mPlayerData.mAdPreviewLoader.finish();
            }
            FrameLayout adView = playerSourceTask.mPlayerLayer.mPlayerData.mPlayerCallback.getAdPreviewContainer();
            if (adView != null) {
                adView.setVisibility(View.GONE);
                if (adWidgetInfo != null && adWidgetInfo.isAdComplete()) {
                    // The source is re-requested only when the container exists and the ad
                    // completed. Posting runs getSource later on the view's message queue rather
                    // than inside this callback.
                    adView.post(new GetSourceRunnable(this));
                }
            }
        } else if (AdsEventType.AD_RENDER_SUCCESS.equals(event)) {
            playerSourceTask.mPlayerData.isShowAdPreview = true;
            playerSourceTask.mPlayerData.mPlayerCallback.lockScreen();
        } else if (AdsEventType.JUMP_SCHEMA.equals(event)) {
            String jumpUrl = adWidgetInfo == null ? null : adWidgetInfo.getClickUrl();
            String uuid = adWidgetInfo != null ? adWidgetInfo.getUuid() : null;
            // With null info the callback gets a null URL, a null uuid and 0. The flag is 1 only
            // for AWAY_APP_TYPE_NO.
            boolean isOtherProjectAds = false;
            if(null!=adWidgetInfo){
                AwayAppType appType = adWidgetInfo.getAwayAppType();
                isOtherProjectAds = appType==AwayAppType.AWAY_APP_TYPE_NO;
            }
            playerSourceTask.mPlayerData.mPlayerCallback.jumpByUrl(jumpUrl, uuid,isOtherProjectAds?1:0);
        } else if (AdsEventType.JUMP_HARFSCREEN_SCHEMA.equals(event)){
            String jumpUrl = adWidgetInfo == null ? null : adWidgetInfo.getClickUrl();
            // Null or empty URLs open nothing.
            if(!TextUtils.isEmpty(jumpUrl)){
                MGRouter.Builder builder = new MGRouter.Builder()
                        .create("/mgtv/VodPlayerPageActivity")
                        .withString("url",jumpUrl);
                builder.build().open(playerSourceTask.mPlayerData.mActivity.get());
            }
        }
    }

    /**
     * Acts only for TYPE_MINIPROGRAM. AWAY_APP_TYPE_YES prefers an Activity resolved from the
     * layer context and falls back to the context when none is found. Other away types launch with
     * the context directly.
     */
    static final void gotoMiniProgramImpl(AdsEventListener listener,MiniProgramType type,String orgId,String path,AwayAppType awayAppType,JoinPoint joinPoint){
        if (type==MiniProgramType.TYPE_MINIPROGRAM){
            if(awayAppType==AwayAppType.AWAY_APP_TYPE_YES){
                Activity mActivity = AppBaseInfoUtil.getActivity(listener.playerSourceTask.mPlayerLayer.mContext);
                if(mActivity!=null){
                    MiniProgramHelper.launchMiniProgram(mActivity,new MiniBean(orgId,path));
                }else{
                    MiniProgramHelper.launchMiniProgramWithContext(listener.playerSourceTask.mPlayerLayer.mContext,new MiniBean(orgId,path));
                }
            }else{
                MiniProgramHelper.launchMiniProgramWithContext(listener.playerSourceTask.mPlayerLayer.mContext,new MiniBean(orgId,path));
            }
        }
    }

    /**
     * Filled by initJoinPoints during class initialization, so it is set before any instance can
     * call gotoMiniProgram.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart gotoMiniProgramJoinPoint = null;

    static{
        initJoinPoints();
    }

    private static void initJoinPoints(){
        Factory factory = new Factory("PlayerSourceTask.java",AdsEventListener.class);
        gotoMiniProgramJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1","gotoMiniProgram","com.rallerel.player.player.task.PlayerSourceTask$5","com.teltenix.ads.api.AdsListener$MiniProgramType:java.lang.String:java.lang.String:com.teltenix.ads.api.AwayAppType",
                        "type:orginId:path:awayapptype","","void"),1084);
    }

    // 通过 AspectJ 切面在 try-catch 中执行 gotoMiniProgramImpl
    @WithTryCatchRuntime
    @Override
    public void gotoMiniProgram(MiniProgramType type, String orginId, String path,AwayAppType awayapptype) {
        try{
            // this serves as both the executing and the target object, and the arguments keep
            // their declaration order.
            JoinPoint joinPoint = Factory.makeJP(gotoMiniProgramJoinPoint,this,this,new Object[]{type,orginId,path,awayapptype});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // Slot order must match the casts in GotoMiniProgramClosure.run: listener, type, org
            // id, path, away type, join point.
            Object[] state = new Object[6];
            state[0] = this;
            state[1] = type;
            state[2] = orginId;
            state[3] = path;
            state[4] = awayapptype;
            state[5] = joinPoint;
            GotoMiniProgramClosure closure = new GotoMiniProgramClosure(state);
            aspect.excuteWithTryCatch(closure.linkClosureAndJoinPoint(69648));
        }catch(Throwable t){
            throw rethrow(t);
        }
    }

    /**
     * The cast to T is erased, so any Throwable, checked ones included, propagates unchanged while
     * callers write throw rethrow(t) to satisfy the compiler.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable ) throws T {
        throw (T)throwable;
    }
}
