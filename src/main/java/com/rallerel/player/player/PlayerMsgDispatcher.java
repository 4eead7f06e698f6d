/*
 * Turns player events into MsgEntity messages, each a string key with an optional payload, and
 * passes them to the IPlayCenter's dispatchMsg with the PlayerLayer as source and a target name
 * ("control", "main", "ad", "barrage", "recommend") or null. Each key and payload layout is set
 * here, so a change must be matched wherever these messages are read. The class keeps no state
 * beyond the two references set at construction, but msgPlayAd reads and changes the layer's
 * player data and the screen-mode methods read or write the static PlayerCenter.sScreenMode.
 * msgSourceSuccess alone runs through LibTryCatchRuntimeAspect, with
 * PlayerMsgDispatcher$AjcClosure1 carrying its arguments into the static body.
 */
package com.rallerel.player.player;

import android.graphics.Bitmap;

import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.bean.StarPointEntity;
import com.rallerel.player.center.MsgResponseCallback;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.msg.MsgEntity;
import com.rallerel.player.touping.view.DLNALayer;
import com.rallerel.player.touping.widget.DeviceListHorizontalPanel;
import com.rallerel.player.touping.widget.DeviceListVerticalPanel;
import com.teltenix.ads.api.NoticeControlEvent;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.downloader.free.bean.response.FreeInfoEntity;
import com.cyvenor.downloader.free.bean.response.PlayLTVideoRep1;
import com.cyvenor.share.bean.Screenshot;

import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Player和PlayerLayer之间消息派发分配
 */
public class PlayerMsgDispatcher {
    /**
     * Receives every message sent here; it is set once in the constructor and used by all the
     * senders below.
     */
    private IPlayCenter mPlayerCenter;
    /**
     * Passed as the first dispatchMsg argument on each send; msgPlayAd also reaches through it to
     * the layer's player data and task chain.
     */
    private PlayerLayer mPlayerLayer;
    /**
     * Describes the execution of msgSourceSuccess; it is built once in the static initializer and
     * reused for every join point that method creates.
     */
    private static JoinPoint.StaticPart joinPointStaticPart;

    static {
        // Must run at class load, before any msgSourceSuccess call, because Factory.makeJP there
        // needs this static part already set.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("PlayerMsgDispatcher.java", PlayerMsgDispatcher.class);
        // The signature gives modifier flag 1 (public), the declaring class, one parameter type
        // and its name, no declared exceptions and a void return.
        joinPointStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "msgSourceSuccess", "com.rallerel.player.player.PlayerMsgDispatcher", "com.rallerel.player.bean.PlayerSourceEntity", "entity", "", "void"), 143);
    }

    /**
     * The caller supplies both references and neither is checked, so a null center fails with
     * NullPointerException at the first send.
     */
    PlayerMsgDispatcher(IPlayCenter playerCenter, PlayerLayer layer) {
        mPlayerCenter = playerCenter;
        mPlayerLayer = layer;
    }

    void msgOnStart() {
        MsgEntity entity = new MsgEntity("video_start");
        // Start is sent with no target name and no callback, while pause below names the control
        // target.
        mPlayerCenter.dispatchMsg(mPlayerLayer, entity, null, null);
    }

    void msgOnPause() {
        MsgEntity entity = new MsgEntity("video_pause");
        mPlayerCenter.dispatchMsg(mPlayerLayer, entity, "control", null);
    }

    void msgOnPrepare(int duration, int definition, String definitionName, int needPay,
                      boolean isSupportRecord, boolean isSupportScreenShot) {
        MsgEntity entity = new MsgEntity("video_prepare");
        // The control layer reads this array by position: 0 is duration, 1 is definition, 2 is
        // the VIP flag. The definition's name travels separately in str.
        entity.intArr = new int[]{duration, definition, needPay};
        // Position 0 is record supported and position 1 is screenshot supported.
        entity.boolArr = new boolean[]{isSupportRecord, isSupportScreenShot};
        entity.str = definitionName;
        mPlayerCenter.dispatchMsg(mPlayerLayer, entity, "control", null);
    }

    void msgOnRenderStart(boolean noPreAd, boolean isInJustLook) {
        MsgEntity entity = new MsgEntity("render_start");
        // The control layer reads position 0 as no pre-roll ad and position 1 as in a preview.
        entity.boolArr = new boolean[]{noPreAd, isInJustLook};
        mPlayerCenter.dispatchMsg(mPlayerLayer, entity, null, null);
    }

    void msgVideoStartBuffer(int delay) {
        // The delay travels through the key-and-int constructor; the end-buffer message uses the
        // same layout with its own key.
        MsgEntity entity = new MsgEntity("video_start_buffer", delay);
        mPlayerCenter.dispatchMsg(mPlayerLayer, entity, "control", null);
    }

    void msgVideoEndBuffer(int delay) {
        MsgEntity entity = new MsgEntity("video_end_buffer", delay);
        mPlayerCenter.dispatchMsg(mPlayerLayer, entity, "control", null);
    }

    void msgVideoSeekCompletion() {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("video_seek_completion"), "control", null);
    }

    public void msgVideoSource(List<PlayerSourceRouterEntity> routers, PlayerSourceRouterEntity router) {
        // The payload is a two-slot array: position 0 holds the full router list and position 1
        // the currently chosen router.
        MsgEntity entity = new MsgEntity("video_source", new Object[]{routers, router});
        mPlayerCenter.dispatchMsg(mPlayerLayer, entity, "control", null);
    }

    void msgVideoInfo(PlayerInfoEntity.VideoInfo videoInfo) {
        // Two separate entities carry the same VideoInfo reference, sent to the main target first
        // and then to control.
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("video_info", videoInfo), "main", null);
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("video_info", videoInfo), "control", null);
    }

    void msgSpeedRenderWarning() {
        MsgEntity entity = new MsgEntity("speed_render_warning");
        mPlayerCenter.dispatchMsg(mPlayerLayer, entity, "control", null);
    }

    void msgOnCompletion() {
        MsgEntity entity = new MsgEntity("video_completion");
        mPlayerCenter.dispatchMsg(mPlayerLayer, entity, "control", null);
    }

    // Original body of msgSourceSuccess, invoked through the try-catch aspect
    static final void msgSourceSuccess_aroundBody0(PlayerMsgDispatcher dispatcher, PlayerSourceEntity entity, JoinPoint joinPoint) {
        // The source entity is the whole payload and no target name is given, so the choice of
        // receivers rests with dispatchMsg.
        MsgEntity msgEntity = new MsgEntity("source_success", entity);
        dispatcher.mPlayerCenter.dispatchMsg(dispatcher.mPlayerLayer, msgEntity, null, null);
    }

    /**
     * Public entry point: the body does not run here directly but inside the try-catch aspect's
     * around advice.
     */
    @WithTryCatchRuntime
    public void msgSourceSuccess(PlayerSourceEntity entity) {
        try {
            // The join point records this object as both the executing object and the target, with
            // the entity as its single argument.
            JoinPoint joinPoint = Factory.makeJP(joinPointStaticPart, this, this, entity);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            // Order matters: PlayerMsgDispatcher$AjcClosure1.run reads index 0 as the dispatcher,
            // 1 as the entity and 2 as the join point.
            Object[] state = {this, entity, joinPoint};
            // The aspect receives the linked closure; the static body runs only when the advice
            // proceeds into the closure's run.
            aspect.excuteWithTryCatch(new PlayerMsgDispatcher$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Whatever escapes the advice is rethrown unwrapped, checked throwables included; the
            // throw statement only marks this path as ending, since rethrow never returns
            // normally.
            throw rethrow(throwable);
        }
    }

    public void msgSourceFailedJustlook(PlayerSourceEntity data) {
        // A failed preview passes the source data along with no target name.
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("source_failed_justlook", data), null, null);
    }

    public void msgVipPayInfo(PlayerSourceEntity.AuthInfo.PayInfo payInfo) {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("vip_pay_info", payInfo), null, null);
    }

    void msgUpdateSizeByScreenMode() {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("update_size_by_screen_mode"), "main", null);
    }

    /**
     * The size is boxed as the payload and goes to the main target rather than control.
     */
    public void msgSetPortraitVideoIndexAndSize(int size) {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("set_portrait_video_index_size", size), "main", null);
    }

    public void msgDisableDefinition() {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("disable_definition"), null, null);
    }

    public void msgAsyncDefinitionNotify(String title, boolean require) {
        MsgEntity msg = new MsgEntity("async_definition_notify");
        // The title rides in str and the require flag in boolValue; the success message below also
        // uses str for the title but puts the duration in intValue.
        msg.str = title;
        msg.boolValue = require;
        mPlayerCenter.dispatchMsg(mPlayerLayer, msg, "control", null);
    }

    public void msgAsyncDefinitionSuccess(String title, int duration) {
        MsgEntity msg = new MsgEntity("async_definition_success");
        msg.str = title;
        msg.intValue = duration;
        mPlayerCenter.dispatchMsg(mPlayerLayer, msg, "control", null);
    }

    public void msgCurrentDefinition(PlayerSourceRouterEntity router) {
        // The chosen router is sent with no target name, while msgVideoSource sends the router
        // list to control.
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("current_definition", router), null, null);
    }

    public void msgShowControl() {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("show_control"), "control", null);
    }

    public void msgHideControl() {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("hide_control"), "control", null);
    }

    public void msgShowControlLayer() {
        // show_control_layer is a separate key from show_control above, though both go to the
        // control target.
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("show_control_layer"), "control", null);
    }

    void msgHideControlLayer() {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("hide_control_layer"), "control", null);
    }

    void msgHideAdLayer() {
        // The ad target also receives the restore and hide ad customer messages and the ad-control
        // notices below.
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("hide_ad_layer"), "ad", null);
    }

    void msgNextVideoNotify(String nextIncomingTime) {
        // The next-video time is passed as a string and is not parsed here.
        MsgEntity entity = new MsgEntity("next_video_notify", nextIncomingTime);
        mPlayerCenter.dispatchMsg(mPlayerLayer, entity, "control", null);
    }

    void msgScreenShotBitmap(Screenshot screenshot) {
        MsgEntity entity = new MsgEntity("screenshot_bitmap", screenshot);
        mPlayerCenter.dispatchMsg(mPlayerLayer, entity, "control", null);
    }

    void msgDLNAPlay() {
        MsgEntity entity = new MsgEntity("dlna_play");
        mPlayerCenter.dispatchMsg(mPlayerLayer, entity, "control", null);
    }

    void msgDLNAPause() {
        MsgEntity entity = new MsgEntity("dlna_pause");
        mPlayerCenter.dispatchMsg(mPlayerLayer, entity, "control", null);
    }

    void msgUpdateScreenRecordProgress(int timerCount) {
        // The timer count becomes the int payload; nothing here checks its range.
        MsgEntity entity = new MsgEntity("update_screen_record_progress", timerCount);
        mPlayerCenter.dispatchMsg(mPlayerLayer, entity, "control", null);
    }

    void msgShowScreenRecord() {
        MsgEntity entity = new MsgEntity("show_screen_record");
        mPlayerCenter.dispatchMsg(mPlayerLayer, entity, "control", null);
    }

    void msgHideScreenRecord(boolean showToast, String tips) {
        // Both values go to the flag-and-string constructor; msgLoadFreeIcon below uses the same
        // shape for its lock state and id.
        MsgEntity entity = new MsgEntity("hide_screen_record", showToast, tips);
        mPlayerCenter.dispatchMsg(mPlayerLayer, entity, "control", null);
    }

    public void msgLoadFreeIcon(boolean isLock, String buyTvid) {
        MsgEntity msg = new MsgEntity("load_freeicon", isLock, buyTvid);
        mPlayerCenter.dispatchMsg(mPlayerLayer, msg, "control", null);
    }

    public void msgHideDefinitionFloat() {
        MsgEntity msg = new MsgEntity("hide_definition_float");
        mPlayerCenter.dispatchMsg(mPlayerLayer, msg, "control", null);
    }

    public void msgHideNextVideoNotify() {
        MsgEntity msg = new MsgEntity("hide_next_video_notify");
        mPlayerCenter.dispatchMsg(mPlayerLayer, msg, "control", null);
    }

    public void msgCancelAutoStop() {
        MsgEntity msg = new MsgEntity("cancel_auto_stop");
        mPlayerCenter.dispatchMsg(mPlayerLayer, msg, "control", null);
    }

    public void msgUnlock() {
        MsgEntity msg = new MsgEntity("screen_unlock");
        // Screen unlock is sent with no target name, unlike hide justlook just below, which names
        // control.
        mPlayerCenter.dispatchMsg(mPlayerLayer, msg, null, null);
    }

    public void msgHideJustLook() {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("control_hide_justlook"), "control", null);
    }


    public void msgPlayList(int index, CategoryBean category, List<PlayerVideoBean> list) {
        // Payload array: position 0 is the boxed index, 1 the category and 2 the video list.
        MsgEntity entity = new MsgEntity("play_list", new Object[]{index, category, list});
        mPlayerCenter.dispatchMsg(mPlayerLayer, entity, "control", null);
    }

    public void msgSelectionMoreList(List<PlayerVideoBean> list, int offset, boolean order, int index) {
        MsgEntity entity = new MsgEntity("selection_next_list");
        // The list goes in data, offset and index in intArr positions 0 and 1, and the order flag
        // in boolValue, under the key selection_next_list.
        entity.data = list;
        entity.intArr = new int[]{offset, index};
        entity.boolValue = order;
        mPlayerCenter.dispatchMsg(mPlayerLayer, entity, "control", null);
    }

    public void msgIsAccelerating(boolean isAccelerating) {
        MsgEntity entity = new MsgEntity("is_accelerating", isAccelerating);
        mPlayerCenter.dispatchMsg(mPlayerLayer, entity, "control", null);
    }

    public void msgIsClipChangeFinish(boolean isFinish) {
        MsgEntity entity = new MsgEntity("is_clip_change_finish", isFinish);
        mPlayerCenter.dispatchMsg(mPlayerLayer, entity, "control", null);
    }

    public void msgHideControlFloat() {
        MsgEntity entity = new MsgEntity("hide_control_float");
        mPlayerCenter.dispatchMsg(mPlayerLayer, entity, "control", null);
    }

    void msgHideScreenShotShare() {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("hide_screen_shot_share"), "control", null);
    }

    void msgHideScreenRecordShare() {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("hide_screen_record_share"), "control", null);
    }

    void msgShowVip() {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("show_vip"), "control", null);
    }

    void msgShowFreeToast(boolean show, PlayLTVideoRep1 playlt) {
        MsgEntity entity = new MsgEntity("show_free_toast");
        // The visibility flag rides in boolValue and the PlayLTVideoRep1 response in data.
        entity.boolValue = show;
        entity.data = playlt;
        mPlayerCenter.dispatchMsg(mPlayerLayer, entity, "control", null);
    }

    void msgShowOfflineToast(String url) {
        // The offline URL string is the payload for the control target.
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("show_offline_toast", url), "control", null);
    }

    void msgHideOfflineToast() {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("hide_offline_toast"), "control", null);
    }

    public void msgNoNetOfflineStart() {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("no_net_offline_start"), null, null);
    }

    public void msgFreeEntity(FreeInfoEntity entity) {
        MsgEntity msg = new MsgEntity("free_entity", entity);
        mPlayerCenter.dispatchMsg(mPlayerLayer, msg, "control", null);
    }

    public void msgResetData(boolean reset) {
        // The reset flag is boxed as the payload and sent with no target name.
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("reset_data", reset), null, null);
    }

    public void msgChangeVideo() {
        MsgEntity entity = new MsgEntity("change_video");
        mPlayerCenter.dispatchMsg(mPlayerLayer, entity, null, null);
    }

    public void msgStarPointList(List<StarPointEntity.Data> list) {
        MsgEntity entity = new MsgEntity("star_point_list", list);
        mPlayerCenter.dispatchMsg(mPlayerLayer, entity, "control", null);
    }

    public void msgSelectStarPoint(StarPointEntity.Data data) {
        MsgEntity entity = new MsgEntity("select_star_point", data);
        mPlayerCenter.dispatchMsg(mPlayerLayer, entity, "control", null);
    }

    void msgHasStarPoint() {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("has_star_point"), "control", null);
    }

    public void msgLocalVideoName(String name) {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("local_video_name", name), "control", null);
    }

    void msgShowDLNAVerticalPanel(DeviceListVerticalPanel panel, DLNALayer dlnaLayer) {
        // Showing a DLNA panel passes the panel and the DLNA layer as a two-slot array with no
        // target, while the matching hide messages go to main with no payload.
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("show_dlna_vertical_panel", new Object[]{panel, dlnaLayer}), null, null);
    }

    void msgHideDLNAVerticalPanel() {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("hide_dlna_vertical_panel"), "main", null);
    }

    void msgShowDLNAHorizontalPanel(DeviceListHorizontalPanel panel, DLNALayer dlnaLayer) {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("show_dlna_horizontal_panel", new Object[]{panel, dlnaLayer}), null, null);
    }

    void msgHideDLNAHorizontalPanel() {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("hide_dlna_horizontal_panel"), "main", null);
    }

    void msgHideFullScreenDownload() {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("hide_fullscreen_download"), "main", null);
    }

    void msgRestoreAdCustomer() {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("restore_ad_customer"), "ad", null);
    }

    void msgHideAdCustomer() {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("hide_ad_customer"), "ad", null);
    }

    void msgScreenChange() {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("screen_change"), "main", null);
    }

    void msgNoticeAdControl(NoticeControlEvent event) {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("notice_ad_control", event), "ad", null);
    }

    void msgNoticeAdControl(NoticeControlEvent event, MsgResponseCallback callback) {
        // Same key and target as the overload above, but this one hands dispatchMsg a callback,
        // where the other passes null.
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("notice_ad_control", event), "ad", callback);
    }

    void msgSnapAdShot(Bitmap cover) {
        // The cover bitmap is the payload for the ad target.
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("snap_ad_shot", cover), "ad", null);
    }

    public void notifyVipRequest(PlayerSourceEntity data, int callBack) {
        // Here callBack is an int carried in the payload next to the source data; the dispatch
        // callback argument itself stays null. This is the only send aimed at the recommend
        // target.
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("request_recommend", data, callBack), "recommend", null);
    }

    /**
     * Queues the ad task and, when no screen tips are showing, asks the ad target to play using
     * the source data, auth flag, duration and position.
     */
    public void msgPlayAd(PlayerSourceEntity data, boolean isAuth, int duration, int position) {
        // The body runs only in the normal screen modes. After msgPortraitVideoChangeFullscreen
        // sets a portrait mode, no task key is added and nothing is sent.
        if (PlayerCenter.sScreenMode < PlayerCenter.State.PORTRAIT_HALFSCREEN) {
            // The key is added before the tips check, so it joins the task chain even when the
            // play message is then held back.
            mPlayerLayer.mPlayerData.mTaskChain.add(mPlayerLayer.mPlayerData.mAdTaskKey);
            final boolean canPlayAd = !mPlayerLayer.mPlayerData.isScreenTipsShow;
            if (canPlayAd) {
                MsgEntity entity = new MsgEntity("play_ad");
                entity.data = data;
                entity.boolValue = isAuth;
                // Position 0 is the duration and position 1 the position, in that order.
                entity.intArr = new int[]{duration, position};
                mPlayerCenter.dispatchMsg(mPlayerLayer, entity, "ad", null);
            }
        }
    }

    public void msgAdPlay() {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("ad_play"), "ad", null);
    }

    void msgAdFinish() {
        // The end of an ad is sent under the short key finish on the ad target.
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("finish"), "ad", null);
    }

    public void msgAutoPlay(boolean autoPlay) {
        // The auto-play flag is boxed and sent to the ad target.
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("auto_play", autoPlay), "ad", null);
    }

    void msgIsFreeViewShow(boolean show) {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("is_free_view_show", show), null, null);
    }

    public void msgIsPreviewShow(boolean show) {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("is_preview_show", show), null, null);
    }

    void notifyPauseBarrage() {
        // All the barrage messages below go to the barrage target; only getBarrageShot passes a
        // callback.
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("pause_barrage"), "barrage", null);
    }

    void notifyResumeBarrage() {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("resume_barrage"), "barrage", null);
    }

    void notifySeekBarrage() {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("seek_barrage"), "barrage", null);
    }

    void notifyResetBarrage() {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("reset_barrage"), "barrage", null);
    }

    void notifyShowBarrage() {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("show_barrage"), "barrage", null);
    }

    void notifyHideBarrage() {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("hide_barrage"), "barrage", null);
    }

    void getBarrageShot(MsgResponseCallback callback) {
        // Any result comes back through the callback, since this method returns nothing.
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("get_barrage_shot"), "barrage", callback);
    }

    void notifyChangeBarrageSpeed(float speed) {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("change_barrage_speed", speed), "barrage", null);
    }

    void notifyChangeVideoSpeed(float speed) {
        // The video speed goes to the ad target under the key current_speed, not to the barrage
        // target.
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("current_speed", speed), "ad", null);
    }

    void msgPortraitVideoChangeFullscreen(boolean toFullscreen) {
        // Writes shared static state before dispatching, so later msgPlayAd calls compare against
        // the new mode: true stores 3, false stores 2.
        PlayerCenter.sScreenMode = toFullscreen ? 3 : 2;
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("portrait_video_change_fullscreen", toFullscreen), null, null);
    }

    public void msgVerticalVideoChangeState(boolean refuseOption) {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("vertical_video_change_state", refuseOption), null, null);
    }

    public void msgRefreshWidgets(boolean show) {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("refresh_widgets", show), null, null);
    }

    public void msgScreenIconUnlock() {
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("screen_icon_unlock"), null, null);
    }

    public void notifyChangeBarrageLines() {
        // Sent under the key player_size_change to the barrage target; receivers see only the key,
        // not this method's name.
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("player_size_change"), "barrage", null);
    }

    public void notifyChangeVideoSizeInMultiWindowMode(int displayMode) {
        // The display mode int is boxed as the payload and sent with no target name.
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("change_video_state_in_multi_window_mode", displayMode), null, null);
    }

    public void notifyChangeManualSpeedPlay(int state) {
        // The manual speed state int is sent to the control target.
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("msg_control_manual_speed_play_state_changed", state), "control", null);
    }

    /**
     * Sends whether the shared screen mode equals the normal fullscreen state at call time; unlike
     * msgPortraitVideoChangeFullscreen, it leaves the mode unchanged.
     */
    void msgHuaweiFoldNormalVideoChangeFullscreen() {
        // This is true only when sScreenMode is NORMAL_FULLSCREEN. Keep the key text exactly as
        // written, since receivers match on it.
        boolean isFullscreen = PlayerCenter.sScreenMode == PlayerCenter.State.NORMAL_FULLSCREEN;
        mPlayerCenter.dispatchMsg(mPlayerLayer, new MsgEntity("hauwei_normal_video_change_fullscreen", isFullscreen), null, null);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable passes through unchanged;
        // callers infer T as RuntimeException and need no throws clause.
        throw (T) thrown;
    }

}
