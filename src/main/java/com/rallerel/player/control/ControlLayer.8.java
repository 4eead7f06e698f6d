package com.rallerel.player.control;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.player.R;
import com.rallerel.player.barrage.manager.BarrageHelper;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.CreditsBubbleEntity;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerSourceEntity;
import com.rallerel.player.bean.PlayerSourceRouterEntity;
import com.rallerel.player.bean.StarPointEntity;
import com.rallerel.player.center.MsgResponseCallback;
import com.rallerel.player.center.PlayerCenter;
import com.rallerel.player.control.view.FreeToastView;
import com.rallerel.player.control.view.NewSelectionView;
import com.rallerel.player.control.view.NextVideoNotifyView;
import com.rallerel.player.control.view.PackageView;
import com.rallerel.player.control.view.ScreenRecordShareView;
import com.rallerel.player.control.view.ScreenRecordView;
import com.rallerel.player.control.view.SelectionView;
import com.rallerel.player.control.view.ShareView;
import com.rallerel.player.control.view.SpeedPlayView;
import com.rallerel.player.interfaces.ILayer;
import com.rallerel.player.msg.MsgEntity;
import com.rallerel.player.msg.PlayerStateSubPub;
import com.rallerel.player.utils.PlayerConstants;
import com.rallerel.player.utils.ViewUtils;
import com.rallerel.player.widget.DropToast;
import com.teltenix.ads.api.adview.BaseAdView;
import com.cyvenor.downloader.free.bean.response.FreeInfoEntity;
import com.cyvenor.share.bean.Screenshot;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.aspectj.lang.JoinPoint;

/**
 * Player control overlay that subscribes to player state and updates its views and ControlData
 * from player messages.
 */
public class ControlLayer implements ILayer, PlayerStateSubPub.Subscriber {

    public RelativeLayout mControlView;

    public ControlData mControlData;
    public Context mContext;

    private TextView mTvDefinition;
    private ImageView mIvVipDefinition;
    private ImageView mIvBack;
    public TextView mTvTitle;
    ImageView mIvPlayPausePortrait, mIvLockScreen, mIvChatRoomEntry;
    private ImageView mIvScreenShot;
    private ImageView mIvScreenRecorder;
    private FrameLayout mFlVideoWidget;
    public ControlMsgDispatcher mMsgDispatch;
    private ImageView mIvDLNA;
    public Handler handler;
    TextView mTvJustLookRemind;
    private TextView mTvJustLookBut;
    public TextView mTvSpeedPortrait;
    FreeToastView mFreeToastView;
    ImageView mIvPlayPauseLandscape;
    FrameLayout mShowingView;
    ScreenRecordView mScreenRecordView;
    private SelectionView mSelectionView;
    private NewSelectionView mNewSelectionView;
    private PackageView mPackageView;
    public SpeedPlayView mSpeedPlayView;

    /**
     * Set when the focus head has already shown the skip-ad notice; read and cleared on
     * "render_start".
     */
    private boolean mSkipAdNoticeShowedInFocusHead;
    private SwitchCompat mBarrageSwitch;

    /**
     * Screenshots taken for the current list; emptied on every "play_list".
     */
    List<Screenshot> mShotList = new ArrayList<>();
    private PlayerInfoEntity.VideoInfo mVideoInfo;

    // Routes a player message to the layer's views and control data.
    static final void handleMsg(final ControlLayer controlLayer, String msg, MsgEntity msgEntity,
                 MsgResponseCallback callback, JoinPoint joinPoint) throws Throwable {

        // This local is always true; the ad cases copy it into isAdRunning, and nothing else reads
        // it.
        boolean isAdRunning = true;
        // Dispatch uses msgEntity.id; an id not listed here has no effect.
        switch (msgEntity.id) {
            case "video_source":
                // Only a two-element payload of route list and current route is accepted; any
                // other shape keeps the previous routing.
                if (msgEntity.dataArr != null &&
                        msgEntity.dataArr.length == 2 &&
                        (msgEntity.dataArr[0] instanceof List
                        ) &&
                        (msgEntity.dataArr[1] instanceof PlayerSourceRouterEntity
                        )) {
                    controlLayer.mControlData.mRouterInfoList = ((List<PlayerSourceRouterEntity>) msgEntity.dataArr[0]);
                    controlLayer.mControlData.mCurrentRouterInfo = ((PlayerSourceRouterEntity) msgEntity.dataArr[1]);
                }
                break;
            case "source_success":
            case "source_failed_justlook":
                // Both barrage dialogs close for a successful source and for a just-look failure
                // alike.
                controlLayer.hideBarrageSettingsDialog();
                controlLayer.hideBarrageKeywordsDialog();
                if (msgEntity.data instanceof PlayerSourceEntity) {
                    controlLayer.mControlData.mAuthDataEntity = ((PlayerSourceEntity) msgEntity.data);
                    // Seek-frame data is taken from the source only while sScreenMode is at most
                    // 1.
                    if (PlayerCenter.sScreenMode <= 1) {
                        controlLayer.mControlData.getSeekFrameFromSource(controlLayer.mControlData.mAuthDataEntity.frame);
                    }
                    // A blank name keeps the current title.
                    if (!TextUtils.isEmpty(controlLayer.mControlData.mAuthDataEntity.videoName)) {
                        controlLayer.mTvTitle.setText(controlLayer.mControlData.mAuthDataEntity.videoName);
                    }

                    // The stored points are rebuilt only when the source carries points; otherwise
                    // the earlier ones stay until "reset_data". Type 1 sets startPoint and type 2
                    // sets endPoint, with the last one of each type winning. Every other type goes
                    // into points.
                    if (controlLayer.mControlData.mAuthDataEntity.point != null && controlLayer.mControlData.mAuthDataEntity.point.size() > 0) {
                        controlLayer.mControlData.points.clear();
                        for (PlayerSourceEntity.PointEntity point : controlLayer.mControlData.mAuthDataEntity.point) {
                            if (point.pointType == 1) {
                                controlLayer.mControlData.startPoint = point.pointStart;
                            } else if (point.pointType == 2) {
                                controlLayer.mControlData.endPoint = point.pointStart;
                            } else {
                                controlLayer.mControlData.points.add(point);
                            }
                        }
                    }

                    // Map key 0 holds the reminder text and key 1 the button text. An empty or
                    // missing entry keeps the text already shown.
                    Map<Integer, String> sMap = controlLayer.mControlData.preJustLookText();
                    if (sMap != null) {
                        if (!TextUtils.isEmpty(sMap.get(0))) {
                            controlLayer.mTvJustLookRemind.setText(sMap.get(0));
                        }
                        if (!TextUtils.isEmpty(sMap.get(1))) {
                            controlLayer.mTvJustLookBut.setText(sMap.get(1));
                        }
                    }
                }
                // The portrait speed label is hidden on every source result, even when data is not
                // a PlayerSourceEntity, and then handleSpeed runs.
                controlLayer.mTvSpeedPortrait.setVisibility(View.GONE);
                controlLayer.mControlData.handleSpeed();
                break;
            case "vip_pay_info":
                // A payload of the wrong type keeps the previous pay info.
                if (msgEntity.data instanceof PlayerSourceEntity.AuthInfo.PayInfo) {
                    controlLayer.mControlData.mPayInfo = ((PlayerSourceEntity.AuthInfo.PayInfo) msgEntity.data);
                }
                break;
            case "async_definition_notify":
                // The tip text and auto-hide flag are stored first so they are in place when the
                // view is shown.
                controlLayer.mControlData.mAsyncDefinitionNotifyTips = msgEntity.str;
                controlLayer.mControlData.isAsyncDefinitionNotifyAutoHide = msgEntity.boolValue;
                controlLayer.showAsyncDefinitionNotifyView();
                break;
            case "async_definition_success":
                // An empty label keeps the current definition text. intValue 1 shows the VIP
                // badge; anything else hides it.
                if (!TextUtils.isEmpty(msgEntity.str)) {
                    controlLayer.mTvDefinition.setText(msgEntity.str);
                }
                if (msgEntity.intValue == 1) {
                    controlLayer.mIvVipDefinition.setVisibility(View.VISIBLE);
                } else {
                    controlLayer.mIvVipDefinition.setVisibility(View.GONE);
                }
                break;
            case "play_list":
                // dataArr must be exactly [selector, CategoryBean, List]. The selector must be an
                // Integer, because the (int) cast unboxes it. Selector 0 fills the main list, 1
                // the film list, 2 the sidelight list and 12 the package list, and any other value
                // is ignored. A slot of the wrong type sets that field to null.
                if (msgEntity.dataArr != null && msgEntity.dataArr.length == 3) {
                    if ((int) msgEntity.dataArr[0] == 0) {
                        if (msgEntity.dataArr[1] instanceof CategoryBean) {
                            controlLayer.mControlData.mModule = ((CategoryBean) msgEntity.dataArr[1]);
                        } else {
                            controlLayer.mControlData.mModule = null;
                        }
                        if (msgEntity.dataArr[2] instanceof List
                                ) {
                            controlLayer.mControlData.mCurrentList = ((List) msgEntity.dataArr[2]);
                        } else {
                            controlLayer.mControlData.mCurrentList = null;
                        }
                        if (controlLayer.mSelectionView != null)
                            controlLayer.mSelectionView.updateData();
                        if (controlLayer.mPackageView != null)
                            controlLayer.mPackageView.updatePackageData();
                    } else if ((int) msgEntity.dataArr[0] == 1) {
                        if (msgEntity.dataArr[1] instanceof CategoryBean) {
                            controlLayer.mControlData.mFilmModule = ((CategoryBean) msgEntity.dataArr[1]);
                        } else {
                            controlLayer.mControlData.mFilmModule = null;
                        }
                        if (msgEntity.dataArr[2] instanceof List
                                ) {
                            controlLayer.mControlData.mFilmList = ((List) msgEntity.dataArr[2]);
                        } else {
                            controlLayer.mControlData.mFilmList = null;
                        }
                        if (controlLayer.mPackageView != null)
                            controlLayer.mPackageView.updateFilmData();
                    } else if ((int) msgEntity.dataArr[0] == 2) {
                        if (msgEntity.dataArr[1] instanceof CategoryBean) {
                            controlLayer.mControlData.mSidelightModule = ((CategoryBean) msgEntity.dataArr[1]);
                        } else {
                            controlLayer.mControlData.mSidelightModule = null;
                        }
                        if (msgEntity.dataArr[2] instanceof List
                                ) {
                            controlLayer.mControlData.mSidelightList = ((List) msgEntity.dataArr[2]);
                        } else {
                            controlLayer.mControlData.mSidelightList = null;
                        }
                    } else if ((int) msgEntity.dataArr[0] == 12) {
                        if (msgEntity.dataArr[1] instanceof CategoryBean) {
                            controlLayer.mControlData.mPackageModule = ((CategoryBean) msgEntity.dataArr[1]);
                        } else {
                            controlLayer.mControlData.mPackageModule = null;
                        }
                        if (msgEntity.dataArr[2] instanceof List
                                ) {
                            controlLayer.mControlData.mPackageList = ((List) msgEntity.dataArr[2]);
                        } else {
                            controlLayer.mControlData.mPackageList = null;
                        }
                    }
                }
                // The screenshot list is cleared on every "play_list", whatever shape its data
                // has.
                controlLayer.mShotList.clear();
                break;
            case "video_info_failed":
                // After an offline start without network, a failed info fetch keeps the lists
                // already loaded.
                if(!controlLayer.mControlData.isNoNetOfflineStart) {
                    controlLayer.mControlData.mModule = null;
                    controlLayer.mControlData.mCurrentList = null;
                    controlLayer.mControlData.mFilmModule = null;
                    controlLayer.mControlData.mFilmList = null;
                    controlLayer.mControlData.mPackageModule = null;
                    controlLayer.mControlData.mPackageList = null;
                    controlLayer.mControlData.mSidelightModule = null;
                    controlLayer.mControlData.mSidelightList = null;
                }
                break;
            case "selection_next_list":
                // intArr is [list kind, mode]. Mode 0 feeds the old selection or package view, and
                // there kind 1 means the film list. A non-zero mode feeds the new selection view
                // and is passed on as given.
                if (msgEntity.data instanceof List
                        && msgEntity.intArr != null
                        && msgEntity.intArr.length == 2) {
                    if (msgEntity.intArr[1] == 0) {
                        // More items go only to the view that is showing and attached, so a result
                        // that arrives after its panel closed is dropped.
                        if (controlLayer.mSelectionView != null &&
                                controlLayer.mShowingView == controlLayer.mSelectionView &&
                                ViewUtils.isViewAttach(controlLayer.mControlView, controlLayer.mShowingView)) {
                            controlLayer.mSelectionView.updateMore(((List) msgEntity.data), msgEntity.boolValue);
                        } else if (controlLayer.mPackageView != null &&
                                controlLayer.mShowingView == controlLayer.mPackageView &&
                                ViewUtils.isViewAttach(controlLayer.mControlView, controlLayer.mShowingView)) {
                            if (msgEntity.intArr[0] == 1) {
                                controlLayer.mPackageView.filmLoadMore(((List) msgEntity.data), msgEntity.boolValue);
                            } else {
                                controlLayer.mPackageView.packageLoadMore(((List) msgEntity.data), msgEntity.boolValue);
                            }
                        }
                    } else {
                        if (controlLayer.mNewSelectionView != null &&
                                PlayerConstants.applyNewSelectionStyle() &&
                                PlayerCenter.isLandscapeVideo()) {
                            controlLayer.mNewSelectionView.loadMore(msgEntity.boolValue,
                                    (List) msgEntity.data, msgEntity.intArr[1]);
                        }
                    }
                }
                break;
            case "next_video_notify":
                // The title is stored before the notice view is shown.
                controlLayer.mControlData.mNextInnerNotifyTitle = msgEntity.str;
                controlLayer.showNextVideoNotifyView();
                break;
            case "video_start":
                if (controlLayer.mIvPlayPausePortrait != null) {
                    controlLayer.mIvPlayPausePortrait.setImageResource(R.drawable.icon_pause_but);
                }
                if (controlLayer.mIvPlayPauseLandscape != null) {
                    controlLayer.mIvPlayPauseLandscape.setImageResource(R.drawable.icon_pause_but);
                }
                controlLayer.setAutoDisappear(true);
                controlLayer.mControlData.onVideoStart();
                break;
            case "video_pause":
                controlLayer.mIvPlayPausePortrait.setImageResource(R.drawable.icon_play_but);
                controlLayer.mIvPlayPauseLandscape.setImageResource(R.drawable.icon_play_but);
                controlLayer.setAutoDisappear(false);
                controlLayer.mControlData.isFromPause = true;
                break;
            case "video_prepare":
                if (msgEntity.intArr != null &&
                        msgEntity.intArr.length == 3) {
                    // intArr is [duration, definition, VIP flag]. A flag of 1 shows the VIP
                    // definition badge; any other value hides it.
                    controlLayer.mControlData.duration = msgEntity.intArr[0];
                    controlLayer.mControlData.mDefinition = msgEntity.intArr[1];
                    if (msgEntity.intArr[2] == 1) {
                        controlLayer.mIvVipDefinition.setVisibility(View.VISIBLE);
                    } else {
                        controlLayer.mIvVipDefinition.setVisibility(View.GONE);
                    }
                }

                if (!TextUtils.isEmpty(msgEntity.str)) {
                    controlLayer.mTvDefinition.setText(msgEntity.str);
                }

                // boolArr is [record supported, screenshot supported]. It is read only for
                // landscape video, and each button shows only in default age mode.
                if (PlayerCenter.isLandscapeVideo()
                        && msgEntity.boolArr != null && msgEntity.boolArr.length == 2) {
                    controlLayer.mControlData.isSupportRecord = msgEntity.boolArr[0];
                    controlLayer.mIvScreenRecorder.setVisibility(controlLayer.mControlData.isSupportRecord
                            && AgeDataModel.getInstance().isDefaultMode() ? View.VISIBLE
                            : View.GONE);
                    controlLayer.mControlData.isSupportScreenShot = msgEntity.boolArr[1];
                    controlLayer.mIvScreenShot.setVisibility(controlLayer.mControlData.isSupportScreenShot
                            && AgeDataModel.getInstance().isDefaultMode() ? View.VISIBLE
                            : View.GONE);
                }

                break;
            case "render_start":
                controlLayer.mControlData.isRenderStart = true;
                controlLayer.drawSeekBarPoint();

                // boolArr is [noPreAd, isInJustLook]. Without it, the just-look state from earlier
                // messages decides the views below.
                if (msgEntity.boolArr != null && msgEntity.boolArr.length == 2) {
                    controlLayer.mControlData.noPreAd = msgEntity.boolArr[0];
                    controlLayer.mControlData.isInJustLook = msgEntity.boolArr[1];
                }

                if (controlLayer.mControlData.isInJustLook) {
                    controlLayer.setJustLookVisibility(View.VISIBLE);
                    controlLayer.mTvJustLookRemind.setVisibility(View.VISIBLE);
                    controlLayer.handler.sendEmptyMessageDelayed(8, 10000L);
                } else {
                    controlLayer.setJustLookVisibility(View.GONE);
                }

                controlLayer.mIvDLNA.setVisibility(controlLayer.checkSupportDlna() ?
                        View.VISIBLE : View.GONE);
                controlLayer.showLayer();
                if (!controlLayer.mSkipAdNoticeShowedInFocusHead) {
                    controlLayer.showSkipAdNotice();
                }
                // The focus-head flag is one-shot: when "show_skip_ad_notice_in_focus_head"
                // already showed the notice, this render skips it once, and clearing the flag here
                // lets the next render show it again.
                controlLayer.mSkipAdNoticeShowedInFocusHead = false;

                // The definition-change toast shows only when the static flag is set and a current
                // route is known. authInfo is null if no source entity arrived yet.
                if (DropToast.sFromChangedDefinition &&
                        controlLayer.mControlData.mCurrentRouterInfo != null) {
                    PlayerSourceEntity.AuthInfo authInfo;
                    if (controlLayer.mControlData.mAuthDataEntity != null) {
                        authInfo = controlLayer.mControlData.mAuthDataEntity.auth_info;
                    } else {
                        authInfo = null;
                    }
                    new DropToast(controlLayer.mContext)
                            .show(authInfo, 2,
                                    new DropToast.UserDef(controlLayer.mControlData.mCurrentRouterInfo.definition,
                                            controlLayer.mControlData.mCurrentRouterInfo.name,
                                            false,
                                            controlLayer.mControlData.mCurrentRouterInfo.needPay == 1));
                }
                // The chat-room view is checked with the just-look state settled above.
                controlLayer.checkChatRoomView(controlLayer.mControlData.isInJustLook);

                final Activity renderActivity = AppBaseInfoUtil.getActivity(controlLayer.mContext);
                // The activity is checked before posting and again when the task runs 6000 ms
                // later, because it may start finishing in between.
                if (renderActivity instanceof RootActivity &&
                        !renderActivity.isFinishing()) {
                    ((RootActivity) renderActivity).post(new Runnable() {
                        @Override
                        public void run() {
                            if (renderActivity.isFinishing()) {
                                return;
                            }
                            controlLayer.checkShowChatRoomGuide();
                        }
                    }, 6000L);
                }
                break;
            case "video_start_buffer":
                controlLayer.mControlData.onVideoStartBuffer(msgEntity.intValue);
                break;
            case "video_end_buffer":
                controlLayer.mControlData.onVideoEndBuffer(msgEntity.intValue);
                break;
            case "video_seek_completion":
                controlLayer.mControlData.onSeekComplete();
                break;
            case "speed_render_warning":
                controlLayer.mControlData.speedRenderWarning();
                break;
            case "video_completion":
                controlLayer.hide();
                break;
            case "screenshot_bitmap":
                controlLayer.log("[截屏] handleMsg >>> msg: MSG_SCREENSHOT_BITMAP");
                controlLayer.mControlData.isScreenShot = true;

                if (msgEntity.data instanceof Screenshot) {
                    controlLayer.showShareLayout((Screenshot) msgEntity.data);
                }
                break;
            case "dlna_max_volume":
                controlLayer.mControlData.mMaxVolumeDLNA = msgEntity.intValue;
                break;
            case "dlna_play":
                controlLayer.setAutoDisappear(true);
                controlLayer.mIvPlayPausePortrait.setImageResource(R.drawable.icon_pause_but);
                controlLayer.mIvPlayPauseLandscape.setImageResource(R.drawable.icon_pause_but);
                break;
            case "dlna_pause":
                controlLayer.setAutoDisappear(false);
                controlLayer.mIvPlayPausePortrait.setImageResource(R.drawable.icon_play_but);
                controlLayer.mIvPlayPauseLandscape.setImageResource(R.drawable.icon_play_but);
                break;
            case "show_control":

                // While a share or record-share view is attached, "show_control" is dropped so the
                // controls do not cover the share panel.
                if (((controlLayer.mShowingView instanceof ShareView) ||
                        (controlLayer.mShowingView instanceof ScreenRecordShareView)) &&
                        ViewUtils.isViewAttach(controlLayer.mControlView, controlLayer.mShowingView))
                    return;
                controlLayer.show();
                break;
            case "hide_control":
                controlLayer.hide();
                break;
            case "show_control_layer":
                controlLayer.showLayer();
                break;
            case "hide_control_layer":
                // isFull is true when the layer is not full screen and sScreenMode is not 3. The
                // layer is also hidden while an ad runs. The two DLNA panel cases and "show_vip"
                // use the same rule.
                boolean isFull = !controlLayer.mControlData.isFullScreen
                        && PlayerCenter.sScreenMode != 3;
                controlLayer.hideLayer(
                        isFull || controlLayer.mControlData.isAdRunning);
                break;
            case "show_dlna_vertical_panel":
                isFull = !controlLayer.mControlData.isFullScreen
                        && PlayerCenter.sScreenMode != 3;
                controlLayer.hideLayer(
                        isFull || controlLayer.mControlData.isAdRunning);
                break;
            case "show_dlna_horizontal_panel":
                isFull = !controlLayer.mControlData.isFullScreen
                        && PlayerCenter.sScreenMode != 3;
                controlLayer.hideLayer(
                        isFull || controlLayer.mControlData.isAdRunning);
                break;
            case "load_freeicon":
                boolean isInit = msgEntity.boolValue;
                String freeIconUrl = msgEntity.str;
                controlLayer.loadFreeIcon(isInit, freeIconUrl);
                break;
            case "long_press_end":
                controlLayer.endLongPress();
                break;
            case "update_screen_record_progress":
                if (ViewUtils.isViewAttach(controlLayer.mControlView, controlLayer.mShowingView) &&
                        (controlLayer.mShowingView instanceof ScreenRecordView)) {
                    // Progress is applied only while the record view is the attached, showing
                    // view.
                    controlLayer.mScreenRecordView.updateProgress(msgEntity.intValue);
                }
                break;
            case "show_screen_record":
                // The restart flag is cleared before the record view is shown, and recording is
                // marked enabled only afterwards.
                controlLayer.mControlData.isRestartScreenRecord = false;
                controlLayer.showScreenRecordView();
                controlLayer.mControlData.isScreenRecordEnable = true;
                break;
            case "hide_screen_record":
                controlLayer.hideScreenRecordView(msgEntity.boolValue);
                // hideScreenRecordView runs before the new GIF path is stored, so it sees the
                // previous value.
                controlLayer.mControlData.mScreenRecordGifPath = msgEntity.str;
                break;
            case "hide_screen_record_share":
                controlLayer.hideScreenRecordShareView(false);
                // Closing the record share panel resumes playback.
                controlLayer.mMsgDispatch.msgPlay();
                break;
            case "hide_definition_float":
                controlLayer.hideViewAnimationRight();
                break;
            case "hide_next_video_notify":
                controlLayer.hideNextVideoNotifyView();
                controlLayer.mControlData.isNextVideoUserHide = false;
                break;
            case "current_definition":
                // mDefinition is kept in step with the definition of the current route.
                if (msgEntity.data instanceof PlayerSourceRouterEntity) {
                    controlLayer.mControlData.mCurrentRouterInfo =
                            ((PlayerSourceRouterEntity) msgEntity.data);
                    controlLayer.mControlData.mDefinition =
                            controlLayer.mControlData.mCurrentRouterInfo.definition;
                }
                break;
            case "control_hide_justlook":
                controlLayer.setJustLookVisibility(View.GONE);
                controlLayer.mControlData.isInJustLook = false;
                break;
            case "is_accelerating":
                controlLayer.mControlData.isAccelerating = msgEntity.boolValue;
                break;
            case "is_clip_change_finish":
                controlLayer.mControlData.isClipChangeFinish = msgEntity.boolValue;
                break;
            case "cancel_auto_stop":
                controlLayer.mControlData.cancelAutoStop();
                break;
            case "hide_control_float":
                if (controlLayer.mShowingView instanceof NextVideoNotifyView) {
                    controlLayer.mControlData.isNextVideoUserHide = false;
                }
                ViewUtils.removeView(controlLayer.mControlView, controlLayer.mShowingView);
                break;
            case "hide_screen_shot_share":
                controlLayer.hideShareView();
                break;
            case "barrage_switch_state":
                Bundle data = null;
                try {
                    data = (Bundle) msgEntity.data;
                } catch (Exception e) {
                    BarrageHelper.saveLog("ControlLayer,handleMsg(MSG_SWITCH_STATE)" +
                            " Exception = " + e.toString() + ", setVisibility = GONE");
                    controlLayer.mControlData.isBarrageSwitchOpen = false;
                    // On a bad payload, the switch is hidden and its state set to closed before
                    // logging continues below.
                    controlLayer.mBarrageSwitch.setVisibility(View.GONE);
                }
                // If the cast above throws, data stays null, so isSupport is false and the else
                // branch hides the switch; execution carries on past the catch.
                boolean isSupport = data != null ? data.getBoolean("support") : false;
                BarrageHelper.saveLog("ControlLayer,handleMsg(MSG_SWITCH_STATE)" +
                        " isSupport = " + isSupport);
                if (isSupport && AgeDataModel.getInstance().isDefaultMode()) {
                    // data cannot be null here, because isSupport is only true when data was
                    // non-null.
                    controlLayer.mControlData.isBarrageSwitchOpen = data.getBoolean("rendering");
                    BarrageHelper.saveLog("ControlLayer,handleMsg(MSG_SWITCH_STATE)" +
                            " isBarrageSwitchOpen = " + controlLayer.mControlData.isBarrageSwitchOpen + ", setVisibility = VISIBLE");
                    controlLayer.mBarrageSwitch.setVisibility(View.VISIBLE);
                    controlLayer.mBarrageSwitch.setChecked(
                            controlLayer.mControlData.isBarrageSwitchOpen);
                    controlLayer.showBarrageEntrance();
                } else {
                    controlLayer.mControlData.isBarrageSwitchOpen = false;
                    BarrageHelper.saveLog("ControlLayer,handleMsg(MSG_SWITCH_STATE)" +
                            " isBarrageSwitchOpen = " + controlLayer.mControlData.isBarrageSwitchOpen + ", setVisibility = GONE");
                    controlLayer.mBarrageSwitch.setVisibility(View.GONE);
                }
                break;
            case "barrage_switch_checked":
                BarrageHelper.saveLog("ControlLayer,handleMsg(MSG_CHECK_BARRAGE_SWITCH)," +
                        " setChecked = " + msgEntity.boolValue);
                controlLayer.mBarrageSwitch.setChecked(msgEntity.boolValue);
                break;
            case "ad_start_play":
            case "ad_first_frame_render":
                controlLayer.mControlData.isAdRunning = isAdRunning;
                controlLayer.mIvBack.setVisibility(View.VISIBLE);
                break;
            case "is_from_vip_recommend":
                controlLayer.mControlData.isFromVipRecommend = msgEntity.boolValue;
                controlLayer.setJustLookVisibility(View.GONE);
                controlLayer.mIvBack.setVisibility(View.VISIBLE);
                break;
            case "show_vip":
                // Showing VIP closes any floating panel and then hides the layer by the same rule
                // as "hide_control_layer".
                controlLayer.mControlData.isVipShow = true;
                ViewUtils.removeView(controlLayer.mControlView, controlLayer.mShowingView);
                isFull = !controlLayer.mControlData.isFullScreen
                        && PlayerCenter.sScreenMode != 3;
                controlLayer.hideLayer(
                        isFull || controlLayer.mControlData.isAdRunning);
                break;
            case "request_credits_barrage_bubble":
                // A payload of the wrong type keeps the previous bubble.
                if (msgEntity.data instanceof CreditsBubbleEntity.DataBean.BarrageBubbleBean) {
                    controlLayer.mControlData.mBarrageBubbleBean =
                            ((CreditsBubbleEntity.DataBean.BarrageBubbleBean) msgEntity.data);
                }
                break;
            case "reset_data":
                // When sScreenMode is 3, "reset_data" leaves the back button as it is.
                if (PlayerCenter.sScreenMode != 3) {
                    controlLayer.mIvBack.setVisibility(View.VISIBLE);
                }
                // isNextVideoUserHide is cleared whenever the next-video notice is the view being
                // removed.
                if (controlLayer.mShowingView instanceof NextVideoNotifyView) {
                    controlLayer.mControlData.isNextVideoUserHide = false;
                }
                ViewUtils.removeView(controlLayer.mControlView, controlLayer.mShowingView);
                ViewUtils.removeView(controlLayer.mControlView, controlLayer.mFreeToastView);
                // Reset removes any floating panel and the free toast, then makes the control view
                // visible again.
                controlLayer.mControlView.setVisibility(View.VISIBLE);
                controlLayer.setJustLookVisibility(View.GONE);
                controlLayer.mIvChatRoomEntry.setVisibility(View.GONE);
                controlLayer.mControlData.isInJustLook = false;
                controlLayer.mControlData.isNextVideoUserHide = false;
                controlLayer.mControlData.isVipShow = false;
                controlLayer.mControlData.isFromVipRecommend = false;
                controlLayer.mControlData.isDisableDefinition = false;
                controlLayer.mControlData.isAdRunning = false;
                controlLayer.mControlData.mStarPointSelected = null;
                controlLayer.mControlData.hasStarPoint = false;
                // Resetting reopens the star-point toast; "has_star_point" closes it again.
                controlLayer.mControlData.isStarPointToastShow = true;
                controlLayer.mControlData.mDragSeekBar = 0;
                controlLayer.mControlData.mStarPointList = null;
                controlLayer.mControlData.points.clear();
                // The points are cleared and the type reset to -1 before pointsExtend runs, so it
                // starts from the empty state.
                controlLayer.mControlData.mPointType = -1;
                controlLayer.mControlData.pointsExtend();
                controlLayer.mControlData.mLastSeekToPosition = 0;
                break;
            case "change_video":
                controlLayer.mControlData.mPackageModule = null;
                controlLayer.mControlData.mPackageList = null;
                controlLayer.mControlData.mSidelightModule = null;
                controlLayer.mControlData.mSidelightList = null;
                break;
            case "ad_done_start_video":
                controlLayer.mControlData.isAdRunning = false;
                // Once ads finish, the layer is hidden only when not full screen. Unlike the other
                // hide cases, sScreenMode is not consulted here.
                controlLayer.hideLayer(!controlLayer.mControlData.isFullScreen);
                break;
            case "ad_resume_video":
                controlLayer.mControlData.isAdRunning = false;
                // The back button is hidden in full screen or when sScreenMode is 3, and shown
                // otherwise. "vip_skip_ad" and "hide_vip_recommend" use the same rule.
                controlLayer.mIvBack.setVisibility(controlLayer.mControlData.isFullScreen ||
                        PlayerCenter.sScreenMode == 3
                        ? View.GONE : View.VISIBLE);
                controlLayer.showLayer();
                break;
            case "vip_skip_ad":
                controlLayer.mControlData.isAdRunning = false;
                controlLayer.mIvBack.setVisibility(controlLayer.mControlData.isFullScreen ||
                        PlayerCenter.sScreenMode == 3
                        ? View.GONE : View.VISIBLE);
                break;
            case "hide_vip_recommend":
                controlLayer.mIvBack.setVisibility(controlLayer.mControlData.isFullScreen ||
                        PlayerCenter.sScreenMode == 3
                        ? View.GONE : View.VISIBLE);
                break;
            case "show_free_toast":
                boolean isNoMinaccess = msgEntity.boolValue;
                Object freeToastData = msgEntity.data;
                controlLayer.showFreeToastView(isNoMinaccess, freeToastData);
                break;
            case "show_offline_toast":
                String msgStr = msgEntity.str;
                controlLayer.showOfflineToastView(msgStr);
                break;
            case "hide_offline_toast":
                controlLayer.hideOfflineToastView();
                break;
            case "no_net_offline_start":
                controlLayer.mControlData.isNoNetOfflineStart = true;
                break;
            case "free_entity":
                if (msgEntity.data instanceof FreeInfoEntity) {
                    controlLayer.mControlData.mFreeInfoEntity = (FreeInfoEntity) msgEntity.data;
                }
                // This check runs after the assignment, so teenager mode always ends with no free
                // info, even when the message carried a valid entity.
                if (AgeDataModel.getInstance().isTeenagerMode()) {
                    controlLayer.mControlData.mFreeInfoEntity = null;
                }
                break;
            case "is_free_view_show":
                // The free-view flag is stored only when control data exists. A true value also
                // hides the layer.
                if (controlLayer.mControlData != null) {
                    controlLayer.mControlData.isFreeShow = msgEntity.boolValue;
                }
                if (msgEntity.boolValue) {
                    controlLayer.hideLayer(true);
                }
                break;
            case "release_layer":
                // On release, auto-stop type 3 becomes 2, and that value is saved asynchronously
                // under "sp_key_auto_stop_close_type".
                if (controlLayer.mControlData.mAutoStopType == 3) {
                    controlLayer.mControlData.mAutoStopType = 2;
                    PreferencesUtil.putIntAsync("sp_key_auto_stop_close_type", 2);
                }
                // The timer is nulled after cancel, so a later release finds nothing to cancel.
                if (controlLayer.mControlData.mCountDownTimer != null) {
                    controlLayer.mControlData.mCountDownTimer.cancel();
                    controlLayer.mControlData.mCountDownTimer = null;
                }

                // Unsubscribing stops further state events reaching a released layer. Removing
                // handler messages 17, 18 and 19 keeps delayed ones from firing afterwards.
                PlayerStateSubPub.getInstance().unregisterSubscriber(controlLayer);
                controlLayer.mControlData.releaseCountDownTimer();

                controlLayer.handler.removeMessages(17);
                controlLayer.handler.removeMessages(18);
                controlLayer.handler.removeMessages(19);
                break;
            case "local_video_name":
                if (!TextUtils.isEmpty(msgEntity.str)) {
                    controlLayer.mTvTitle.setText(msgEntity.str);
                }
                break;
            case "disable_definition":
                controlLayer.mControlData.isDisableDefinition = true;
                break;
            case "refresh_widgets":
                // isFullScreen is stored before the refresh calls so they see the new mode.
                controlLayer.mControlData.isFullScreen = msgEntity.boolValue;
                controlLayer.refreshControlWidgetsVisibility();
                controlLayer.refreshControlWidgetsLocation();
                break;
            case "vertical_video_change_state":
                controlLayer.hide();
                if (msgEntity.boolValue) {
                    controlLayer.mSpeedPlayView.updateSpeedUI(controlLayer.mControlData.mCurSpeed);
                    // In the vertical state the speed label appears only when the speed is not
                    // 1.0.
                    if (controlLayer.mControlData.mCurSpeed != 1.0f) {
                        controlLayer.mTvSpeedPortrait.setVisibility(View.VISIBLE);
                    }
                } else {
                    ViewUtils.removeView(controlLayer.mControlView, controlLayer.mShowingView);
                    controlLayer.mTvSpeedPortrait.setVisibility(View.GONE);
                }
                break;
            case "screen_icon_unlock":
                controlLayer.mControlData.isAppLocked = false;
                controlLayer.mIvLockScreen.setImageResource(R.drawable.icon_player_unlock_normal);
                break;
            case "star_point_list":
                // A payload that is not a list clears the star-point list.
                if (msgEntity.data instanceof List) {
                    controlLayer.mControlData.mStarPointList =
                            ((List<StarPointEntity.Data>) msgEntity.data);
                } else {
                    controlLayer.mControlData.mStarPointList = null;
                }
                break;
            case "select_star_point":
                // A payload of the wrong type keeps the previous selection.
                if (msgEntity.data instanceof StarPointEntity.Data) {
                    controlLayer.mControlData.mStarPointSelected =
                            (StarPointEntity.Data) msgEntity.data;
                }
                break;
            case "has_star_point":
                // The portrait toast needs a selected star point and a layout that is not full
                // screen. The flags below and the seek-bar redraw happen even without a selection.
                if (controlLayer.mControlData.mStarPointSelected != null) {
                    if (!controlLayer.mControlData.isFullScreen) {
                        controlLayer.showStarPointJumpToastView(BaseApplication.getContext()
                                .getResources().getString(R.string.player_star_point_portrait_toast,
                                        controlLayer.mControlData.mStarPointSelected.tag));
                    }

                    // The play/pause buttons are laid out again 1000 ms later, and only when a
                    // star point is selected.
                    controlLayer.mControlView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            controlLayer.mIvPlayPausePortrait.requestLayout();
                            controlLayer.mIvPlayPauseLandscape.requestLayout();
                        }
                    }, 1000);
                }

                controlLayer.mControlData.isStarPointToastShow = false;
                controlLayer.mControlData.hasStarPoint = true;
                controlLayer.drawSeekBarPoint();
                break;
            case "show_skip_ad_notice_in_focus_head":
                controlLayer.mSkipAdNoticeShowedInFocusHead = true;
                controlLayer.mControlData.noPreAd = true;
                controlLayer.showSkipAdNotice();
                break;

            case "update_chatroom_entry":
                controlLayer.mControlData.videoHallEntry();
                controlLayer.checkShowChatRoomGuide();
                break;
            case "video_widget_view":
                if (msgEntity.data instanceof BaseAdView) {
                    BaseAdView baseAdView = (BaseAdView) msgEntity.data;
                    // Earlier widget views are removed first, so the frame hosts only the new ad
                    // view.
                    controlLayer.mFlVideoWidget.removeAllViews();
                    controlLayer.mFlVideoWidget.setVisibility(View.VISIBLE);
                    baseAdView.attachToGroup(controlLayer.mFlVideoWidget);
                }
                break;
            case "video_widget_visibility":
                controlLayer.relayout(msgEntity.boolValue);
                break;
            case "msg_control_manual_speed_play_state_changed":
                controlLayer.mControlData.isPlaySpeeding = msgEntity.intValue;
                break;
            case "video_info":
                if(msgEntity.data instanceof PlayerInfoEntity.VideoInfo){
                    controlLayer.mVideoInfo=(PlayerInfoEntity.VideoInfo) msgEntity.data;
                }
                break;
        }
    }

}
