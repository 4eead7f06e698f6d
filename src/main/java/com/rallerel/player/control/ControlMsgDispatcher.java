/*
 * Turns control-layer UI events into MsgEntity messages and sends each through
 * IPlayCenter.dispatchMsg. Every message has the control layer as its sender, a string event key,
 * an optional payload, and a target name: "player", "ad", "barrage", "main" or null. Most methods
 * only build and send a message. msgPlay and msgPause also swap the play/pause icons in both
 * layouts, and msgSeekTo records the position on the control layer's mControlData. Payloads with
 * several values are packed into MsgEntity's array fields in a fixed order that receivers must
 * match. A few events go to two targets one after the other, and every call passes null as the
 * last argument.
 */
package com.rallerel.player.control;

import android.view.View;

import com.rallerel.player.R;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.bean.StarPointEntity;
import com.rallerel.player.interfaces.IPlayCenter;
import com.rallerel.player.msg.MsgEntity;
import com.teltenix.ads.api.NoticeControlEvent;

/**
 * <h2 class="cn">消息分发</h2>
 */
public class ControlMsgDispatcher {

    /**
     * Every message in this class leaves through this play center's dispatchMsg; no method sends
     * any other way.
     */
    private IPlayCenter mPlayerCenter;
    /**
     * Passed as the sender of every message; it also owns the two play/pause image views and the
     * mControlData read below.
     */
    private ControlLayer mControlLayer;

    /**
     * Package-private, so only code in the control package can create a dispatcher. Neither
     * reference is checked, so a null here throws at the first message sent.
     */
    ControlMsgDispatcher(IPlayCenter playCenter, ControlLayer controlLayer) {
        mPlayerCenter = playCenter;
        mControlLayer = controlLayer;
    }

    /**
     * 播放
     */
    public void msgPlay() {
        // Both orientation icons are set, not just the visible one, so the button shows the pause
        // graphic whichever layout is on screen after a rotation. The icons change before the
        // message goes out.
        mControlLayer.mIvPlayPausePortrait.setImageResource(R.drawable.icon_pause_but);
        mControlLayer.mIvPlayPauseLandscape.setImageResource(R.drawable.icon_pause_but);
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("play"), "player", null);
    }

    /**
     * 暂停
     */
    void msgPause(boolean isAutoPause) {
        // Mirror of msgPlay: both icons switch to the play graphic first, then the isAutoPause
        // flag travels as the payload of the pause message.
        mControlLayer.mIvPlayPausePortrait.setImageResource(R.drawable.icon_play_but);
        mControlLayer.mIvPlayPauseLandscape.setImageResource(R.drawable.icon_play_but);
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("pause", isAutoPause), "player", null);
    }

    /**
     * 通知播放器从哪个位置seek
     */
    void msgSeekFrom(int position) {
        // Carries only the position; unlike msgSeekTo, nothing is stored on the control layer.
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("seek_from", position), "player", null);
    }

    /**
     * 接收拖动标尺信息，同步标尺进度
     */
    void msgSeekTo(int position) {
        // mControlData may be null; the position is then not recorded, but the seek message is
        // still sent.
        if (mControlLayer.mControlData != null) {
            // Stored before dispatching, so anything reading mLastSeekToPosition during the
            // dispatch already sees the new value.
            mControlLayer.mControlData.mLastSeekToPosition = position;
        }
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("seek_to", position), "player", null);
    }

    /**
     * 发送锁屏的承载的超级信
     */
    void msgLockScreen() {
        // The target is null here and in msgUnLockScreen, msgHideScreenRecordShare and
        // msgIsControlShow, unlike the "player" target used by most methods.
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("screen_lock"), null, null);
    }

    /**
     * 发送解屏的承载的超级信
     */
    void msgUnLockScreen() {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("screen_unlock"), null, null);
    }

    /**
     * 点击全屏按钮
     */
    void msgClickFullScreen() {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("click_fullscreen_btn"), "player", null);
    }

    /**
     * 显示免流量观看的dialog
     */
    void msgShowFreeServiceDialog() {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("show_freedialog"), "player", null);
    }

    /**
     * 点击播放下个视频
     */
    public void msgClickPlayNext(boolean isAutoPlayNext) {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("click_play_next", isAutoPlayNext), "player", null);
    }

    /**
     * 点击打点信息
     */
    void msgClickPoints(int index, String url) {
        // Payload order is url then index, the reverse of the parameter order, and receivers must
        // read it that way.
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("click_points", url, index), "player", null);
    }

    /**
     * 点击选集按钮
     */
    void msgClickSelection() {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("click_selection"), "player", null);
    }

    /**
     * 点击选集的item
     */
    public void msgClickSelectionItem(PlayerVideoBean videoBean, int index) {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("click_selection_item", videoBean, index), "player", null);
    }

    /**
     * 选集加载更多
     */
    public void msgSelectionLoadMore(int start, boolean isPre, int oid) {
        // Built with no constructor payload; the fields are filled in below instead.
        MsgEntity msgEntity = new MsgEntity("selection_load_more");
        // Fixed layout: intArr[0] is start and intArr[1] is oid, so start 20 and oid 7 give {20,
        // 7}.
        msgEntity.intArr = new int[]{start, oid};
        // isPre goes in boolValue, apart from the int array.
        msgEntity.boolValue = isPre;
        mPlayerCenter.dispatchMsg(mControlLayer, msgEntity, "player", null);
    }

    /**
     * 点击清晰度按钮
     */
    void msgClickDefinition() {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("click_definition"), "player", null);
    }

    /**
     * 跟换视频清晰度
     */
    void msgChangeDefinition(PlayerSourceRouterEntity routerEntity) {
        // Uses the same "change_definition" key as the int overload, so receivers must tell the
        // two apart by payload type: a PlayerSourceRouterEntity here, a level number below.
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("change_definition", routerEntity), "player", null);
    }

    /**
     * 跟换视频清晰度
     */
    void msgChangeDefinition(int level) {
        // Level-number variant of the same message.
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("change_definition", level), "player", null);
    }

    /**
     * 切换可用的vip倍速
     */
    void msgChangeSpeedForVip(String speed) {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("change_speed_for_vip", speed), "player", null);
    }

    /**
     * 点击返回按钮
     */
    void msgClickBack() {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("click_back"), "player", null);
    }

    /**
     * 点击聊天室入口
     */
    void msgClickChatRoomEntry() {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("click_chatroom_entry"), "player", null);
    }

    /**
     * 点击投屏按钮
     */
    void msgClickDLNA() {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("click_dlna"), "player", null);
    }

    /**
     * 点击分享按钮
     */
    void msgClickShare() {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("click_share"), "player", null);
    }

    /**
     * 点击设置按钮
     */
    void msgClickSetting() {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("click_setting"), "player", null);
    }

    /**
     * 截图
     */
    void msgClickScreenShot(boolean notEnterFullScreen) {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("click_screen_shot", notEnterFullScreen), "player", null);
    }

    /**
     * 屏幕录制
     */
    void msgClickScreenRecord() {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("click_screen_record"), "player", null);
    }

    /**
     * 屏幕录制开始录制
     */
    void msgStartScreenRecord() {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("start_screen_record"), "player", null);
    }

    /**
     * 屏幕录制重新开始录制
     */
    void msgRestartScreenRecord() {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("restart_screen_record"), "player", null);
    }

    /**
     * 屏幕录制，取消录制
     */
    public void msgCancelScreenRecord() {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("cancel_screen_record"), "player", null);
    }

    /**
     * 屏幕录制，完成录制
     */
    public void msgFinishScreenRecord() {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("finish_screen_record"), "player", null);
    }

    /**
     * 屏幕录制，隐藏分享录屏
     */
    public void msgHideScreenRecordShare() {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("hide_screen_record_share"), null, null);
    }

    /**
     * 分享对话框中点击某个item
     */
    public void msgShareItemClick(int index, boolean isScreenOn, boolean isPortrait) {
        // Index 0 is isScreenOn and index 1 is isPortrait, so a lit screen in landscape gives
        // {true, false}.
        boolean[] boolArr = new boolean[]{isScreenOn, isPortrait};
        MsgEntity msg = new MsgEntity("share_item_click");
        // The clicked index goes in intValue, not in an int array as in msgSelectionLoadMore.
        msg.intValue = index;
        msg.boolArr = boolArr;
        mPlayerCenter.dispatchMsg(mControlLayer, msg, "player", null);
    }

    /**
     * 会员先看热区点击
     */
    void msgClickJustLook(PlayerSourceEntity.AuthInfo.PayInfo.Info.Component.Action action) {
        // The nested Action object is passed as the payload without change.
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("click_justlook", action), "player", null);
    }

    void msgDoubleClick() {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("double_click"), "player", null);
    }

    void msgLongPress(int fastForward) {
        // fastForward is the only payload; msgEndLongPress later sends "long_press_end" with none.
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("long_press", fastForward), "player", null);
    }

    void msgEndLongPress() {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("long_press_end"), "player", null);
    }

    void msgManualSpeedPlayReverseContinueInStarPoint() {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("msg_manual_speedplay_reverse_continue_in_starpoint"), "player", null);
    }

    void msgChangeDLNAVolume(boolean isPlus, int volume) {
        // The payload keeps parameter order: the direction flag first, then the volume.
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("change_dlna_volume", isPlus, volume), "player", null);
    }

    public void msgFloatReport(boolean isSuccess, String watchTime) {
        // watchTime is carried as a String alongside the success flag.
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("float_report", isSuccess, watchTime), "player", null);
    }

    void msgSpeedStartReport() {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("speed_start_report"), "player", null);
    }

    void msgSpeedEndReport(float speed) {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("speed_end_report", speed), "player", null);
    }

    void msgChangePlayerSpeed(float speed) {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("change_player_speed", speed), "player", null);
    }

    void msgChangeP2PSpeed(float speed) {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("change_p2p_speed", speed), "player", null);
    }

    public void msgAutoStopReport(String elapsedWatchPla, String elapsedWatchPlaTimeS) {
        // strArr[0] is elapsedWatchPla and strArr[1] is elapsedWatchPlaTimeS.
        String[] strArr = new String[]{elapsedWatchPla, elapsedWatchPlaTimeS};
        MsgEntity entity = new MsgEntity("auto_stop_report");
        entity.strArr = strArr;
        mPlayerCenter.dispatchMsg(mControlLayer, entity, "player", null);
    }

    void msgCurrentSpeed(float currentSpeed) {
        // The same speed goes to "player" first and then to "ad", each with its own MsgEntity
        // instance rather than one shared object.
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("current_speed", currentSpeed), "player", null);
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("current_speed", currentSpeed), "ad", null);
    }

    void msgAutoStopType(int autoStopType) {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("auto_stop_type", autoStopType), "player", null);
    }

    public void msgIsScreenShotShow(boolean screenShotShow) {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("is_screen_shot_show", screenShotShow), "player", null);
    }

    public void msgShowDLNAPanel() {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("show_dlna_panel"), "player", null);
    }

    public void msgShowFullScreenDownload() {
        // The only method here that targets "main".
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("show_fullscreen_download"), "main", null);
    }

    void msgReportFreeExtendPV() {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("report_free_extend_pv"), "player", null);
    }

    void msgReportFreeExtendClick() {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("report_free_extend_click"), "player", null);
    }

    /**
     * 通知广告控制事件
     */
    void msgNoticeAdControl(NoticeControlEvent noticeControlEvent) {
        // Ad control events go to the "ad" target, as do the hide/restore and seek bar container
        // messages below.
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("notice_ad_control", noticeControlEvent), "ad", null);
    }

    /**
     * 告诉AdLayer 隐藏挂片广告
     */
    void msgHideAdCustomer() {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("hide_ad_customer"), "ad", null);
    }

    /**
     * 告诉AdLayer 恢复挂片广告
     */
    void msgRestoreAdCustomer() {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("restore_ad_customer"), "ad", null);
    }

    /**
     * 通知control显示状态改变
     */
    void msgIsControlShow(boolean isShow) {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("is_control_show", isShow), null, null);
    }

    /**
     * 告诉广告layer,需要把挂片广告添加到seekbar中
     */
    void notifyAdLayerSeekBarAdContainer(View seekbarAdContainer) {
        // Hands the View itself to the ad target as the payload; unlike most keys here, this one
        // starts with "msg_".
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("msg_get_seekbar_ad_container", seekbarAdContainer), "ad", null);
    }

    void msgAddBarrage() {
        // Posting a barrage goes to "barrage", while msgClickBarrageBubble below goes to "player".
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("post_barrage"), "barrage", null);
    }

    void msgClickBarrageBubble() {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("click_barrage_bubble"), "player", null);
    }

    void msgBarrageChecked(boolean checked) {
        // The switch state goes first to "barrage" and then to "ad", as two separate messages.
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("barrage_switch_checked", checked), "barrage", null);
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("barrage_switch_checked", checked), "ad", null);
    }

    /**
     * 修改弹幕透明度
     */
    public void msgChangeBarrageAlpha(int alpha) {
        // alpha is forwarded as given; no range is checked here.
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("change_barrage_alpha", alpha), "barrage", null);
    }

    void msgChangeBarrageSpeed(float barrageSpeed) {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("change_barrage_speed", barrageSpeed), "barrage", null);
    }

    public void msgChangeBarrageSpeedByUser(int sliderPercent) {
        // Unlike msgChangeBarrageSpeed, which sends a float speed, this sends the slider's int
        // percent under its own key.
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("change_barrage_speed_by_user", sliderPercent), "barrage", null);
    }

    public void msgBarrageViewHeightChange(int percent) {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("change_barrage_view_height", percent), "barrage", null);
    }

    public void msgFilterFixTopBarrage(boolean checked) {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("filter_fix_top_barrage", checked), "barrage", null);
    }

    public void msgFilterFixBottomBarrage(boolean checked) {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("filter_fix_bottom_barrage", checked), "barrage", null);
    }

    public void msgFilterColorfulBarrage(boolean checked) {
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("filter_colorful_barrage", checked), "barrage", null);
    }

    public void msgStarPointSelected(StarPointEntity.Data data){
        // The selected star point data goes to the player target unchanged.
        mPlayerCenter.dispatchMsg(mControlLayer, new MsgEntity("star_point_selected", data), "player", null);
    }
}
