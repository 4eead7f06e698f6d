package com.cyvenor.live.liveplay.ui;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.redpacket.listener.RedPacketListener;
import com.rallerel.imgo.redpacket.manager.RedPacketManager;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.mpdt.statistics.bigdata.RedPacketEvent;
import com.cyvenor.live.R;
import com.cyvenor.live.gift.GiftFragment;
import com.cyvenor.live.gift.GiftViewCallback;
import com.cyvenor.live.gift.ISendGiftCallBack;
import com.rallerel.mglive.player.widget.GiftShowView;
import com.rallerel.mglive.player.widget.LiveMsgView;
import com.rallerel.mglive.player.widget.UnresizeFrameLayout;
import com.rallerel.mglive.player.widget.toast.UserInfoBriefDialog;
import com.cyvenor.live.mglive.chat.IChatHandler;
import com.cyvenor.live.mglive.chat.IStarLiveCallback;
import com.cyvenor.live.mglive.chat.StarLiveChatHelper;
import com.cyvenor.live.mglive.mqtt.IAttachMqttHelper;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.cyvenor.live.msg.IChatCallback;
import com.cyvenor.live.msg.ui.ChatsRelativeLayout;
import com.cyvenor.live.msg.ui.StarLiveInputFragment;
import com.cyvenor.live.tools.common.receiver.network.OnNetworkChangedListerner;
import com.cyvenor.live.tools.common.ui.AppBaseActivity;
import com.cyvenor.live.tools.data.GiftDataModel;
import com.cyvenor.live.tools.data.LiveDetailModel;
import com.cyvenor.live.tools.data.StarModel;
import com.cyvenor.live.tools.data.live.ChatData;
import com.cyvenor.live.tools.data.placelive.LiveItemSourceModel;
import com.cyvenor.live.tools.data.placelive.LiveSourceModel;
import com.cyvenor.live.tools.data.user.UserInfoModel;
import com.cyvenor.live.tools.open.LiveConfigManager;
import com.cyvenor.live.tools.open.free.FreeStreamListener;
import com.cyvenor.live.tools.report.ReportConfigManager;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.cyvenor.live.tools.statistics.Statistics;
import com.cyvenor.live.tools.statistics.common.PageBackstageObserver;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.live.tools.user.login.ILoginObserver;
import com.cyvenor.live.tools.utils.StringUtil;
import com.rallerel.mglive.player.widget.toast.CamerasDialog;
import com.rallerel.mglive.widget.dialog.ConfirmDialog;
import com.cyvenor.live.tools.widget.dialog.FieldControlDialog;
import com.rallerel.mglive.player.widget.toast.LiveStarsListDialog;
import com.rallerel.mglive.widget.live.CustomPopupWindow;
import com.rallerel.mglive.widget.live.CustomSimpleListAdpter;
import com.cyvenor.live.tools.widget.live.LiveBottomWidgetView;
import com.cyvenor.live.tools.widget.live.OnLiveClickListener;
import com.cyvenor.live.tools.widget.live.StarInfoBriefView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nortanor.mgtv.com.unicomdirectionaflows.bean.response.PlayLTVideoRep;

@Route(path = "/model_play/play")
public class StarLiveActivity extends AppBaseActivity implements View.OnClickListener,
                                                                 View.OnTouchListener,
                                                                 AdapterView.OnItemClickListener,
                                                                 GiftFragment.ChangeStarListener,
                                                                 GiftViewCallback,
                                                                 ISendGiftCallBack,
                                                                 OnVideoPlayCallBack,
                                                                 UnresizeFrameLayout.OnSizeChangedListener,
                                                                 IChatHandler,
                                                                 IStarLiveCallback,
                                                                 IAttachMqttHelper,
                                                                 MqttChatHelper.MqttCallback,
                                                                 StarLiveInputFragment.IInputViewCallBack,
                                                                 StarLiveInputFragment.OnSendContentListener,
                                                                 OnNetworkChangedListerner,
                                                                 FreeStreamListener,
                                                                 PageBackstageObserver.IPageObserver,
                                                                 CamerasDialog.ChangeCamerasListener,
                                                                 FieldControlDialog.FiledCtrlDialogListener {

    private View mBuyVipBu;
    private CamerasDialog mCamerasDialog;
    private ChatsRelativeLayout mChatsRelativeLayout;
    private LiveDetailModel mCheckedDetailModel;
    private LiveSourceModel mCurrentSourceModel;
    private LiveDetailModel mDetailModel;
    private FieldControlDialog mFieldControlDialog;
    private FieldControlManagerDialogFragment mFieldControlManager;
    private GiftFragment mGiftFragment;
    private GiftShowView mGiftShowView;
    private ImageView mIcomImageView;
    private String mIcon;
    private String mIconUrl;
    private LiveBottomWidgetView mLiveBottomWidgetView;
    private LiveDetailVideoFragment mLiveDetailVideoFragment;
    private LiveMsgView mLiveMsgView;
    private LiveStarsListDialog mLiveStarsListDialog;
    private CustomPopupWindow mMorePopWindow;
    private PopupWindow mPopupWindowSet;
    private ConfirmDialog mReportDialog;
    private String mReportUid;
    private GiftDataModel mShortCutGiftData;
    private StarLiveInputFragment mStarLiveInputFragment;
    private String mUid;
    private View mViewBottom;
    private StarInfoBriefView mViewStarInfo;
    // Field initializers run after the superclass constructor, so this gets whatever mHandler the
    // base class holds at that point.
    private final StarLiveChatHelper mStarLiveChatHelper = new StarLiveChatHelper(mHandler);
    private String mCameraId = "";
    private String mActivityId = "";
    private String mRoomId = "";
    private int mPlayType = 0;
    private MqttChatHelper mMqttChatHelper = null;
    private boolean mIsFieldControl = false;
    private StarModel mStarModel = null;
    private UserInfoBriefDialog mUserInfoBriefDialog = null;
    private Map<String, Object> mFieldCtrls = new HashMap<>();
    private boolean mIsReport = false;
    // Both flags are set to true whenever this page hands off to another one (login or the
    // contribution list).
    private boolean isNeedReportPv = true;
    private boolean isIntoOtherPage = false;

    // 底部及主播信息控件点击
    private OnLiveClickListener mOnLiveClickListener = new OnLiveClickListener() {
        @Override
        public void call(View view, int type) {
            // All bottom and star-info clicks are ignored until a star model exists, and while the
            // landscape buy-VIP prompt is up.
            if (mStarModel == null || isBuyVipViewShowAndLandScreen()) {
                return;
            }
            switch (type) {
                case 1:
                    if (LiveConfigManager.getInstance().enableTop()) {
                        // The page id is "66" when mPlayType is 0 and "65" otherwise.
                        ReportConfigManager.getInstance().updatePage(mPlayType == 0 ? "66" : "65", mStarModel.getUid());
                        RouterNavigation.navigatePopularityContibutionListActivity(mStarModel.getUid());
                        isIntoOtherPage = true;
                        isNeedReportPv = true;
                    }
                    break;
                case 2:
                    if (LiveConfigManager.getInstance().enableArtistDetails()
                            && mUserInfoBriefDialog != null && !isFinishing()) {
                        mUserInfoBriefDialog.showUserInfoBrief(mStarModel.getUid(),
                                !mIsFieldControl && !mFieldCtrls.containsKey(getUid())
                                        && !isStarRoom() && !isLiveOwner());
                    }
                    break;
                case 3:
                    if (LiveConfigManager.getInstance().enableFollow()) {
                        if (!isLogin()) {
                            isIntoOtherPage = true;
                            isNeedReportPv = true;
                            jumpToLogin();
                            break;
                        }
                        // updateFollow hides this button once followed, so a follow is sent only
                        // while it is still visible.
                        if (view.getVisibility() == View.VISIBLE) {
                            followStar(mUid);
                        }
                    }
                    break;
                case 5:
                    if (!isLogin()) {
                        isIntoOtherPage = true;
                        isNeedReportPv = true;
                        jumpToLogin();
                        // The bottom bar stays visible when redirecting to login, so the input is
                        // not left hidden.
                        mViewBottom.setVisibility(View.VISIBLE);
                        break;
                    }
                    // 聊天未连接时先连接
                    if (StringUtil.isNullorEmpty(mMqttChatHelper.getClientId())) {
                        connectionMqtt();
                        mViewBottom.setVisibility(View.VISIBLE);
                        break;
                    }
                    // The bottom bar is hidden while the input view is shown.
                    mViewBottom.setVisibility(View.INVISIBLE);
                    mStarLiveInputFragment.showInputView("");
                    break;
                case 6:
                    if (mDetailModel != null && !mCamerasDialog.isShowing() && !isFinishing()) {
                        mCamerasDialog.show(mDetailModel.getRelationLives(), mCheckedDetailModel,
                                mDetailModel.getActivityId(), "0");
                    }
                    break;
                case 7:
                    if (mCheckedDetailModel != null && !mLiveStarsListDialog.isShowing() && !isFinishing()) {
                        mLiveStarsListDialog.show(mCheckedDetailModel.getUsers(), mCheckedDetailModel.getShowStar(),
                                mCheckedDetailModel.getCameraId(), "0");
                    }
                    break;
                case 8: {
                    // 广告未播完时不切换弹幕
                    if (mLiveDetailVideoFragment != null && !mLiveDetailVideoFragment.isAdPlayComplete()) {
                        break;
                    }
                    // Flips the state, then reads it back to set the chat area, the icon and the
                    // gift display.
                    boolean closeLiveMsg = mLiveMsgView.isCloseLiveMsg();
                    mLiveMsgView.setCloseLiveMsg(!closeLiveMsg);
                    if (mLiveMsgView.isCloseLiveMsg()) {
                        mChatsRelativeLayout.setVisibility(View.INVISIBLE);
                        ((ImageView) view).setImageResource(R.drawable.damu_open);
                        mGiftShowView.setCloseShowGifg(true);
                        break;
                    }
                    mChatsRelativeLayout.setVisibility(View.VISIBLE);
                    ((ImageView) view).setImageResource(R.drawable.damu_close);
                    mGiftShowView.setCloseShowGifg(false);
                    break;
                }
                case 9:
                    // The field-control manager opens only over a connected chat. Otherwise a
                    // toast explains it.
                    if (mMqttChatHelper.isConnection()) {
                        if (mFieldControlManager != null) {
                            mFieldControlManager.show(getSupportFragmentManager(), mMqttChatHelper.getFlag(),
                                    mMqttChatHelper.getKey(), isStarRoom() || isLiveOwner());
                        }
                        break;
                    }
                    ToastUtil.showToastShort(R.string.live_chat_not_connection);
                    break;
                case 13:
                    // The new-gift badge is cleared before the login check, so it clears even when
                    // redirecting to login.
                    mLiveBottomWidgetView.setHasNewLiveGift(false);
                    if (!isLogin()) {
                        isIntoOtherPage = true;
                        isNeedReportPv = true;
                        jumpToLogin();
                        break;
                    }
                    if (mGiftFragment != null) {
                        mGiftFragment.showGiftView();
                    }
                    break;
                case 14:
                    // 多个清晰度时才弹出选择框
                    if (mCurrentSourceModel != null) {
                        List<LiveItemSourceModel> sources = mCurrentSourceModel.getSources();
                        // Non-empty and size != 1 together mean at least two sources. A single
                        // definition shows no popup.
                        if (sources != null && !sources.isEmpty() && sources.size() != 1) {
                            showDefinitionPopupWindow(view, sources);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private ILoginObserver mLoginObserver = new ILoginObserver() {
        @Override
        public void notifyLogin() {
            // One try covers all three calls, so an exception in connectionMqtt also skips
            // getFieldCtrls and getIsFollowStatus.
            try {
                connectionMqtt();
                getFieldCtrls();
                getIsFollowStatus(mUid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void notifyVip() {
            try {
                HashMap<String, String> params = new HashMap<>();
                // "uvip" is "1" for VIP users and "0" otherwise.
                params.put("uvip", UserInfoManager.getInstance().isVip() ? "1" : "0");
                Statistics.updateHeadActParams(params);
                doVipBusiness(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void notifyLoginOut() {
            updateFollow(false);
        }
    };

    // 点击聊天消息显示用户信息
    private IChatCallback mMessageClickCallback = new IChatCallback() {
        @Override
        public void clickItem(ChatData data) {
            if (!isBuyVipViewShowAndLandScreen() && mUserInfoBriefDialog != null && !isFinishing()) {
                mUserInfoBriefDialog.showUserInfoBrief(data.getUuid(),
                        !mIsFieldControl && !mFieldCtrls.containsKey(getUid()) && !isStarRoom() && !isLiveOwner());
            }
        }
    };

    // 更多菜单点击：场控、禁言、举报、取消
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object tag = view.getTag();
            if (tag instanceof CustomSimpleListAdpter.ListItemValue) {
                CustomSimpleListAdpter.ListItemValue value = (CustomSimpleListAdpter.ListItemValue) tag;
                // A null user closes the menu without acting.
                UserInfoModel user = (UserInfoModel) value.getTag();
                if (user == null) {
                    mMorePopWindow.dismiss();
                    return;
                }
                switch (value.getID()) {
                    case 1:
                        if (mFieldControlDialog != null) {
                            mFieldControlDialog.setCtrl(mMqttChatHelper.getFlag(), mMqttChatHelper.getKey(),
                                    user.getUid(), user.getNickName());
                        }
                        break;
                    case 2:
                        if (mFieldControlDialog != null) {
                            mFieldControlDialog.setGag(isStarRoom() || isLiveOwner(), mMqttChatHelper.getFlag(),
                                    mMqttChatHelper.getKey(), user.getUid(), user.getNickName());
                        }
                        break;
                    case 3:
                        // A second report in this session only shows a toast.
                        if (mIsReport) {
                            ToastUtil.showToastShort(getResources().getString(R.string.tips_live_report_repeat));
                            break;
                        }
                        // The target uid is recorded before the dialog shows.
                        mReportUid = user.getUid();
                        if (!mReportDialog.isShowing() && !isFinishing()) {
                            mReportDialog.show();
                        }
                        break;
                    case 4:
                        mMorePopWindow.dismiss();
                        break;
                    default:
                        break;
                }
                // The menu closes after every item id, including unknown ones.
                mMorePopWindow.dismiss();
            }
        }
    };

    private String mLastEnterTag = "";
    private boolean isLookUp = false;

    private Handler mMainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 16 and 17 drive the delayed show of the VIP view and the hiding of its tip. 20
                // closes the settings popup if it is still open.
                case 16:
                    delayShowLookVipView();
                    break;
                case 17:
                    delayHideLookVipTipView();
                    break;
                case 20:
                    if (mPopupWindowSet != null && mPopupWindowSet.isShowing()) {
                        mPopupWindowSet.dismiss();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    RedPacketListener.OnRedPacketCallback mOnRedPacketBigDataReportCallback
            = new RedPacketListener.OnRedPacketCallback() {
        @Override
        public void closeJumper() {
            //点击关闭按钮
            RedPacketEvent.createEvent(StarLiveActivity.this).report("1", 7000);
        }

        @Override
        public void openRedPacket(boolean openSuccess) {
            // "3" is reported for a successful open and "2" for a failed one.
            RedPacketEvent.createEvent(StarLiveActivity.this).report(openSuccess ? "3" : "2", 7000);

        }

        @Override
        public void redPacketGameOver(boolean isWin) {
            //胜利 或者 失败
            RedPacketEvent.createEvent(StarLiveActivity.this).report(isWin ? "4" : "5", 7000);

        }

        @Override
        public void clickReceive() {
            // 监听点击领奖按钮埋点
            RedPacketEvent.createEvent(StarLiveActivity.this).report("6", 7000);
        }

        @Override
        public void closeRePacketView() {
            //点击领取红包界面关闭按钮
            RedPacketEvent.createEvent(StarLiveActivity.this).report("7", 7000);
        }

        @Override
        public void login() {
            RouterNavigation.navigationLoginActivity();
        }
    };

    // Field initializers run in textual order, so this must stay below
    // mOnRedPacketBigDataReportCallback. Moved above line 361, it would receive a null callback.
    private final RedPacketManager mRedPacketManager = new RedPacketManager(mOnRedPacketBigDataReportCallback);


    /********************************************      公公函数         ***********************************************/
    private boolean isBuyVipViewShowAndLandScreen() {
        try {
            int orientation = getResources().getConfiguration().orientation;
            boolean isLandScreen = orientation == Configuration.ORIENTATION_LANDSCAPE;
            boolean isBuyShow = mBuyVipBu.getVisibility() == View.VISIBLE;


            if (mLiveDetailVideoFragment != null) {
                //横屏且购买按钮可见，用户不是总站vip而视频需要vip
                if (isLandScreen && isBuyShow && !UserInfoManager.getInstance().isVip()
                        && mLiveDetailVideoFragment.isVip()) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }




    // Splits on single spaces and keeps tokens starting with "code:" or "msg:", with later tokens
    // overwriting earlier ones. For example, "err code:404 msg:timeout" gives ("404", "timeout").
    // Because of the split, "msg:not found" yields only "not". Null or empty input returns null,
    // and a missing field comes back as "".
    private Pair<String, String> parseMaxException(String exception) {
        if (TextUtils.isEmpty(exception)) {
            return null;
        }
        String code = "";
        String msg = "";
        String[] args = exception.split(" ");
        for (String s : args) {
            if (!TextUtils.isEmpty(s)) {
                if (s.startsWith("code:")) {
                    code = s.substring("code:".length());
                } else if (s.startsWith("msg:")) {
                    msg = s.substring("msg:".length());
                }
            }
        }
        return new Pair<String, String>(code, msg);
    }

    @Override
    public void onIconCome(PlayLTVideoRep obj) {
        // Stored only. showIcon applies these values.
        mIcon =  obj.getIcon();
        mIconUrl = obj.getDescurl();
    }

    @Override
    public void showIcon() {
        // "1", "2" and "3" select the matching drawable. Any other non-empty value keeps resId at
        // 0.
        if(TextUtils.isEmpty(mIcon)){
            mIcomImageView.setVisibility(View.GONE);
        }else {
            try {
                int resId = 0;
                if (TextUtils.equals(mIcon,"1")) {
                    resId = R.drawable.yidong_icon;
                } else if (TextUtils.equals(mIcon,"2")) {
                    resId = R.drawable.liantong_icon;
                } else if (TextUtils.equals(mIcon,"3")) {
                    resId = R.drawable.dianxing_icon;
                }

                // Left INVISIBLE rather than VISIBLE, so the icon keeps its layout space. Clicks
                // go to this activity's onClick.
                mIcomImageView.setVisibility(View.INVISIBLE);
                mIcomImageView.setImageResource(resId);
                mIcomImageView.setOnClickListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public String getCurrentId() {
        // Priority is camera id, then activity id, then room id, then uid, else "". For example,
        // camera "" and activity "a1" return "a1" regardless of room or uid.
        return !TextUtils.isEmpty(mCameraId) ? mCameraId : !TextUtils.isEmpty(mActivityId) ? mActivityId : !TextUtils.isEmpty(mRoomId) ? mRoomId : !TextUtils.isEmpty(mUid) ? mUid : "";
    }



    // 更新关注按钮显示
    private void updateFollow(boolean isFollow) {
        if (mViewStarInfo != null) {
            if (isFollow) {
                // Followed hides the attention button, and not followed shows it.
                mViewStarInfo.setAttentionVisible(View.INVISIBLE);
            } else {
                mViewStarInfo.setAttentionVisible(View.VISIBLE);
            }
        }
    }

    public void updateFollow(String uid, boolean isFollow) {
        // Updates for any other uid are ignored. TextUtils.equals accepts nulls.
        if (TextUtils.equals(uid, mUid)) {
            updateFollow(isFollow);
        }
    }

    /**
     * 本地消息显示
     */
    @Override
    public void sendGiftLocal(ChatData data) {
        if (mStarLiveChatHelper != null) {
            // Shows the gift locally together with the shortcut gift data.
            mStarLiveChatHelper.showChatData(data, mShortCutGiftData);
        }
    }

    @Override
    public void starChange(ChatData data) {

        changeShowStar(data);

        // The performer animation runs only when the new performer is found among the detail
        // model's users.
        StarModel starModel = getShowOwnerInfo(data);
        if (starModel != null) {
            //表演者动画
            mLiveBottomWidgetView.performerAnimation(starModel.getPhoto());
        }

    }

    // Linear search of the detail model's users for the one whose uid equals the message's uuid.
    // Entries that are null or have an empty uid are skipped and the first match wins. Returns
    // null when there is no detail model or no match.
    private StarModel getShowOwnerInfo(ChatData data) {
        StarModel starModel = null;
        if (mDetailModel != null) {
            List<StarModel> users = mDetailModel.getUsers();
            for (int i = 0; i < users.size(); i++) {
                StarModel model = users.get(i);

                if (model == null || TextUtils.isEmpty(model.getUid())) {
                    continue;
                }

                if (model.getUid().equals(data.getUuid())) {
                    starModel = model;
                    break;
                }
            }
        }

        return starModel;
    }

}
