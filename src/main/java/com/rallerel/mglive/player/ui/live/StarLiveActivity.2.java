package com.rallerel.mglive.player.ui.live;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyvenor.live.tools.common.ui.AppBaseActivity;
import com.rallerel.mglive.config.GlobalConfig;
import com.rallerel.mglive.core.dialog.FieldControlDialog;
import com.rallerel.mglive.core.dialog.MessageDialog;
import com.rallerel.mglive.core.toast.ErrorToaster;
import com.cyvenor.live.tools.data.GiftShowViewDataModel;
import com.cyvenor.live.tools.data.LiveDetailModel;
import com.cyvenor.live.tools.data.StarModel;
import com.cyvenor.live.tools.data.config.ConfigModel;
import com.cyvenor.live.tools.data.live.ChatData;
import com.cyvenor.live.tools.data.user.UserInfoModel;
import com.rallerel.mglive.event.listener.LiveEventListener;
import com.rallerel.mglive.event.listener.LiveStateListener;
import com.rallerel.mglive.freestream.FreeStreamListener;
import com.rallerel.mglive.gift.ui.GiftActionListener;
import com.rallerel.mglive.gift.ui.GiftFragment;
import com.rallerel.mglive.liveroom.ui.notice.SystemMsgNoticeUtil;
import com.rallerel.mglive.liveroom.ui.view.GiftShowView;
import com.rallerel.mglive.liveroom.ui.view.LiveMsgView;
import com.rallerel.mglive.liveroom.ui.view.UserInfoBriefDialog;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.rallerel.mglive.mqtt.MqttListener;
import com.rallerel.mglive.mqtt.MqttManager;
import com.rallerel.mglive.msg.ChatCallback;
import com.rallerel.mglive.msg.ui.ChatsRelativeLayout;
import com.rallerel.mglive.msg.ui.StarLiveInputFragment;
import com.cyvenor.live.tools.open.IFreeOp;
import com.cyvenor.live.tools.open.MgLive;
import com.rallerel.mglive.player.ui.live.listener.LivePlayerListener;
import com.rallerel.mglive.player.widget.UnresizeFrameLayout;
import com.rallerel.mglive.player.widget.camera.CamerasDialog;
import com.rallerel.mglive.report.ReportManager;
import com.rallerel.mglive.res.R;
import com.rallerel.mglive.share.ShareHelper;
import com.rallerel.mglive.share.ShareProxy;
import com.cyvenor.live.tools.statistics.common.PageBackstageObserver;
import com.rallerel.mglive.user.UserInfoManager;
import com.rallerel.mglive.user.login.LoginManager;
import com.rallerel.mglive.utils.StringUtils;
import com.rallerel.mglive.widget.live.LiveBottomWidgetView;
import com.rallerel.mglive.widget.live.LiveMenuAdapter;
import com.rallerel.mglive.widget.live.LivePopupWindow;
import com.rallerel.mglive.widget.live.StarInfoBriefView;
import com.rallerel.mglive.widget.report.ReportDialog;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import nortanor.mgtv.com.unicomdirectionaflows.bean.response.PlayLTVideoRep;

/**
 * 明星直播页面
 *
 */
@Route(path = "/model_play/play")
public class StarLiveActivity extends AppBaseActivity implements View.OnClickListener, View.OnTouchListener,
                                                                 AdapterView.OnItemClickListener,
                                                                 FieldControlDialog.FieldControlDialogListener,
                                                                 LiveEventListener, LiveStateListener, FreeStreamListener,
                                                                 GiftFragment.StarChangeListener, GiftActionListener,
                                                                 MqttListener, MqttChatHelper.MqttResponseListener, StarLiveInputFragment.SendListener,
                                                                 StarLiveInputFragment.ChatSender, LivePlayerListener,
                                                                 UnresizeFrameLayout.SizeChangedListener, CamerasDialog.CamerasDialogListener, PageBackstageObserver.IPageObserver {

    // mqtt聊天
    private MqttChatHelper mMqttChatHelper = null;

    private String mCameraId = "";
    private String mActivityId = ""; // 活动id
    private String mRoomId = "";
    private String mUid;

    private int mPlayType = 0;

    private boolean mIsFirstCreate = true; // 是否第一次创建
    private View mPopupWindowPause; // 暂停蒙层

    // 观看人数
    private long mMaxOnLine = 1; // 最大观看人数
    private long mOnLine = 0;

    // 获取到直播状态
    private volatile AtomicInteger mMqttLiveStatus = new AtomicInteger(-1);

    // 是否被场控
    private boolean mIsFieldControl = false;

    // 点击信息显示用户信息Dialog
    private UserInfoBriefDialog mUserInfoBriefDialog = null;
    // 消息Dialog(文字的)
    private MessageDialog mMessageDialog;
    // 场控dialog
    private FieldControlDialog mFieldControlDialog;

    // 点击更多按钮出现的弹框
    private LivePopupWindow mMorePopWindow;

    //举报
    private ReportDialog mReportDialog;
    private String mReportUid;

    private boolean mIsReport = false;

    //系统信息提示框
    private ChatsRelativeLayout mChatsRelativeLayout;
    private SystemMsgNoticeUtil mSystemMsgNoticeUtil;

    private LiveDetailModel mDetailModel;

    // 弹幕 和 礼物聊天
    private LiveMsgView mLiveMsgView;
    private GiftShowView mGiftShowView;
    private long mHotCurr;

    private ShareHelper mShareHelper;
    private ShareProxy mShareProxy; // 分享组件

    private StarModel mStarModel = null;

    private LiveDetailVideoFragment mLiveDetailVideoFragment;
    private StarLiveVideoFragment mStarLiveVideoFragment;

    private Map<String, Object> mFieldCtrls = new HashMap<>(); // 被设为场控的用户

    private StarInfoBriefView mViewStarInfo;
    private LiveBottomWidgetView mLiveBottomWidgetView;
    private ImageView mIcomImageView;
    private View mBuyVipBu; // 购买VIP按钮
    private ViewGroup mViewGroup;
    private String mIcon;
    private String mIconUrl;

    private String mCurrentDefinitionType = "";//当前直播流清晰度

    private String mLastEnterTag = "";

    private boolean isBuyVipViewShowAndLandScreen() {
        try {
            boolean orientationLandscape = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            boolean buyVipViewVisibility = mBuyVipBu.getVisibility() == View.VISIBLE;
            if (mLiveDetailVideoFragment != null) {
                return orientationLandscape && buyVipViewVisibility && !UserInfoManager.getInstance().isVip() && mLiveDetailVideoFragment.isVipBuyShowing();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * 用户信息回调类
     */
    private static final class ActionCallback implements UserInfoBriefDialog.UserInfoCallback {

        private final WeakReference<StarLiveActivity> activityRef;

        ActionCallback(StarLiveActivity context) {
            activityRef = new WeakReference<>(context);
        }

        @Override
        public void onMoreRequested(UserInfoModel userInfoModel) {
            final StarLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.showMorePopWindow(userInfoModel);
            }
        }

        @Override
        public void onReply(String userName) {
            final StarLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.replyMessage(userName);
            }
        }

        @Override
        public void onFollowChanged(boolean isFollow) {
            final StarLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.updateFollow(isFollow);
            }
        }
    }

    /**
     * 解析返回码
     */
    private Pair<String, String> parseMaxException(String errorMsg) {
        Pair<String, String> pair = null;
        if (TextUtils.isEmpty(errorMsg)) {
            return null;
        }
        String[] split = errorMsg.split(" ");
        String code = "";
        String msg = "";
        for (String s : split) {
            if (!TextUtils.isEmpty(s)) {
                if (s.startsWith("code:")) {
                    code = s.substring("code:".length());
                } else if (s.startsWith("msg:")) {
                    msg = s.substring("msg:".length());
                }
            }
        }

        pair = new Pair<>(code, msg);
        return pair;
    }

    /**
     * 获取到图标链接
     */
    @Override
    public void onIconCome(PlayLTVideoRep bean) {
        mIcon = bean.getIcon();
        mIconUrl = bean.getDescurl();
    }

    @Override
    public void showIcon() {
        if (TextUtils.isEmpty(mIcon)) {
            mIcomImageView.setVisibility(View.GONE);
        } else {
            try {
                int type = 0;
                if (TextUtils.equals(mIcon, "1")) {
                    type = R.drawable.yidong_icon;
                } else if (TextUtils.equals(mIcon, "2")) {
                    type = R.drawable.liantong_icon;
                } else if (TextUtils.equals(mIcon, "3")) {
                    type = R.drawable.dianxing_icon;
                }
                mIcomImageView.setVisibility(View.INVISIBLE);
                mIcomImageView.setImageResource(type);
                mIcomImageView.setOnClickListener(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取当前页面ID
     * if 摄像头ID不为空，返回摄像头ID
     * else if 活动ID不为空，返回活动ID
     * else if 房间ID不为空，返回房间ID
     * else if 用户ID不为空，返回用戶ID
     * else 返回空字符串
     */
    @Override
    public String getCurrentId() {
        String str = "";
        if (!TextUtils.isEmpty(mCameraId)) {
            str = mCameraId;
        } else if (!TextUtils.isEmpty(mActivityId)) {
            str = mActivityId;
        } else if (!TextUtils.isEmpty(mRoomId)) {
            str = mRoomId;
        } else if (!TextUtils.isEmpty(mUid)) {
            str = mUid;
        }
        return str;
    }

    private void updateFollow(boolean isFollow) {
        if (mViewStarInfo != null) {
            if (isFollow) {
                mViewStarInfo.setAttentionVisible(View.INVISIBLE);
            } else {
                mViewStarInfo.setAttentionVisible(View.VISIBLE);
            }
        }
    }

    /**
     * 用户关注状态变化时更新关注按钮
     */
    public void updateFollow(String uid, boolean isFollow) {
        if (TextUtils.equals(uid, mUid)) {
            updateFollow(isFollow);
        }
    }

    /**
     * 获取当前主播信息
     */
    private StarModel getShowOwnerInfo(ChatData chat) {
        if (mDetailModel != null) {
            List<StarModel> starModels = mDetailModel.getUsers();
            for (int i = 0; i < starModels.size(); i++) {
                StarModel starModel = starModels.get(i);
                if (starModel != null && !TextUtils.isEmpty(starModel.getUid()) && starModel.getUid().equals(chat.getUuid())) {
                    return starModel;
                }
            }
        }
        return null;
    }

    @Override
    public void starChange(ChatData chatData) {
        changeShowStar(chatData); // 更新主播信息
        StarModel starInfo = getShowOwnerInfo(chatData);
        if (starInfo != null) {
            mLiveBottomWidgetView.setGiftImageUrl(starInfo.getPhoto());
        }
    }

    // 取消禁言
    @Override
    public void cancelGag(ChatData chatData) {
        if (isLogin() && chatData.getUuid().equals(getUid())) {
            if (!mMessageDialog.isShowing()) {
                mMessageDialog.show(R.string.dialog_title, getString(R.string.dialog_message_cancel_gag, chatData.getLeadNick()), R.string.dialog_ok);
            }
        }
    }

    // 取消场控
    @Override
    public void cancelCtrl(ChatData chatData) {
        if (isLogin() && chatData.getUuid().equals(getUid())) {
            if (!mMessageDialog.isShowing()) {
                mMessageDialog.show(R.string.dialog_title, getString(R.string.dialog_message_cancel_ctrl, chatData.getLeadNick()), R.string.dialog_ok);
                mIsFieldControl = false;
                if (mFieldControlDialog != null && mFieldControlDialog.isShowing()) {
                    mFieldControlDialog.dismiss();
                }
            }
        }
        if (mFieldCtrls.containsKey(chatData.getUuid())) {
            mFieldCtrls.remove(chatData.getUuid());
        }
    }

    // 设置禁言
    @Override
    public void steGag(ChatData chatData) {
        if (isLogin() && chatData.getUuid().equals(getUid())) {
            if (!mMessageDialog.isShowing()) {
                mMessageDialog.showWithRes(R.string.dialog_title, R.string.dialog_message_set_gag, R.string.dialog_ok);
            }
        }
        chatData.setType(13);
        chatData.setBarrageContent(getString(R.string.system_message_set_gag, chatData.getNickname(), chatData.getLeadNick()));
        mChatsRelativeLayout.addChat(chatData);
    }

    // 设置场控
    @Override
    public void setCtrl(ChatData chatData) {
        if (isLogin() && chatData.getUuid().equals(getUid())) {
            if (!mMessageDialog.isShowing()) {
                mMessageDialog.show(R.string.dialog_title, getString(R.string.dialog_message_set_ctrl, chatData.getLeadNick()), R.string.dialog_ok);
                mIsFieldControl = true;
            }
        }
        if (!mFieldCtrls.containsKey(chatData.getUuid())) {
            mFieldCtrls.put(chatData.getUuid(), null);
        }
        chatData.setType(13);
        chatData.setBarrageContent(getString(R.string.system_message_set_ctrl, chatData.getNickname(), chatData.getLeadNick()));
        mChatsRelativeLayout.addChat(chatData);
    }

    @Override
    public void displaySystemMsg(ChatData chatData) {
        mSystemMsgNoticeUtil.show(chatData);
    }

    // 恢复直播
    @Override
    public void resumeLive() {
        mMqttLiveStatus.getAndSet(1010);
        if (mPlayType == 0) {
            if (mStarLiveVideoFragment != null) {
                mStarLiveVideoFragment.resumeVideo();
            }
        }
    }

    @Override
    public void badNetwork() {
        if (mPlayType == 0) {
            ErrorToaster.show("");
        }
    }

    // APP暂停或者唤醒
    @Override
    public void livePause() {
        mMqttLiveStatus.getAndSet(1008);
        if (mPopupWindowPause != null && mPopupWindowPause.getVisibility() == View.VISIBLE) {
            mPopupWindowPause.setVisibility(View.GONE);
        }
        showInBackgroundPopupwindow();
        if (mPlayType == 0) {
            if (mStarLiveVideoFragment != null) {
                mStarLiveVideoFragment.pauseVideo();
            }
        }
    }

    @Override
    public void liveEnd() {
        mIsLiveEnd.set(true);
        mMqttLiveStatus.getAndSet(7);
        if (!this.isFinishing()) {
            jumpToEnd(false);
            // 上报数据
            ReportManager.getInstance().flush();
        }
    }

    private ChatCallback mMessageClickCallback = new ChatCallback() {
        @Override
        public void onChatClick(ChatData chat) {
            if (!isBuyVipViewShowAndLandScreen()) {
                if (mUserInfoBriefDialog != null) {
                    mUserInfoBriefDialog.show(chat.getUuid(), !mIsFieldControl && !mFieldCtrls.containsKey(getUid()) && !isStarRoom() && !isLiveOwner());
                }
            }
        }
    };

    // 更多弹框中的菜单点击
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Object tag = view.getTag();
            if (tag != null && tag instanceof LiveMenuAdapter.MenuItem) {
                LiveMenuAdapter.MenuItem item = (LiveMenuAdapter.MenuItem) tag;
                UserInfoModel model = (UserInfoModel) item.getData();
                if (model == null) {
                    mMorePopWindow.dismiss();
                } else {
                    switch (item.getType()) {
                        case 1:
                            if (mFieldControlDialog != null) {
                                mFieldControlDialog.showOptions(mMqttChatHelper.getChannel(), mMqttChatHelper.getRoomKey(),
                                        model.getUid(), model.getNickName());
                            }
                            break;
                        case 2:
                            if (mFieldControlDialog != null) {
                                mFieldControlDialog.showOwnerOptions(isStarRoom() || isLiveOwner(),
                                        mMqttChatHelper.getChannel(), mMqttChatHelper.getRoomKey(),
                                        model.getUid(), model.getNickName());
                            }
                            break;
                        case 3:
                            // 举报
                            if (mIsReport) {
                                ErrorToaster.show(getResources().getString(R.string.tips_live_report_repeat));
                                break;
                            }
                            mReportUid = model.getUid();
                            if (!mReportDialog.isShowing()) {
                                mReportDialog.show();
                            }
                            break;
                        case 4:
                            mMorePopWindow.dismiss();
                            break;
                        default:
                            break;
                    }
                    mMorePopWindow.dismiss();
                }
            }
        }
    };

    @Override
    public void notifyAllMsg(List<ChatData> data) {
        if (!isHidleThisBu("information")) {
            mChatsRelativeLayout.addChats(data);
        }
    }

    @Override
    public void showGiftAnim(GiftShowViewDataModel dataModel) {
        mGiftShowView.show(dataModel);
    }

    // 更新热值
    @Override
    public void updateHotValues(Message msg) {
        ChatData data = (ChatData) msg.obj;
        if (mStarModel != null && data.getTargetUuid().equals(mStarModel.getUid())) {
            long value = 0;
            try {
                value = Long.parseLong(data.getHotValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
            mHotCurr += value;
            mViewStarInfo.setHotValues(mHotCurr + "");
        }
    }

    @Override
    public void liveMsg(ChatData chatData) {
        if (!isHidleThisBu("information")) {
            mLiveMsgView.show(chatData);
        }
    }

    @Override
    public void notifyMsg(ChatData chatData) {
        if (!isHidleThisBu("information")) {
            mChatsRelativeLayout.addChat(chatData);
        }
    }

    private AtomicBoolean mIsLiveEnd = new AtomicBoolean(false); // 直播结束 true

    /**
     * 更新当前在线人数
     */
    @Override
    public void onlines(String online) {
        String onlines = "";
        // 人数
        if (!StringUtils.isEmpty(online) && !"null".equals(online) && !"0".equals(online)) {
            try {
                mOnLine = Long.parseLong(online);
                if (mOnLine > mMaxOnLine) {
                    mMaxOnLine = mOnLine;
                }
                onlines = mOnLine + "";
            } catch (NumberFormatException e) {
                e.printStackTrace();
                if (mOnLine > mMaxOnLine) {
                    mMaxOnLine = mOnLine;
                }
                onlines = online;
            }
        }

        if (TextUtils.equals("0", online)) {
            onlines = String.valueOf(mOnLine);
        }

        ConfigModel configModel = GlobalConfig.getInstance().getConfigModel(this);
        if (configModel != null &&
                !TextUtils.isEmpty(configModel.getOnlineRule()) &&
                !isHidleThisBu("online") &&
                !TextUtils.equals("0", online) &&
                !TextUtils.isEmpty(onlines)) {
            String online_vv = configModel.getOnlineRule().replace("%@", onlines);
            mViewStarInfo.setOnlines(online_vv);
        } else {
            mViewStarInfo.setOnlines("");
        }
    }

    @Override
    public void showLiveMessageDialog() {
    }

    public View mReloadLay;
    public View mReloadText;


    public static class CallStateListener extends PhoneStateListener {
        private final WeakReference<StarLiveActivity> activityRef;

        private CallStateListener(StarLiveActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            final StarLiveActivity activity = activityRef.get();
            if (activity != null) {
                activity.phoneCallback(state);
            }
        }
    }

    private void showReloadLay(final boolean refresh) {
        if (mBuyVipBu.getVisibility() == View.VISIBLE) return;

        hidePop();
        if (mLiveDetailVideoFragment != null && mLiveDetailVideoFragment.isPlaying()) return;

        mReloadLay.setVisibility(View.VISIBLE);
        mReloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePop();
                if (!refresh) {
                    if (mPlayType == 3) {
                        getPlaceliveUrl(mActivityId, mCameraId, mRoomId, mCurrentDefinitionType);
                    } else if (mPlayType == 0) {
                        doBusinessByType(mPlayType, true);
                    }
                } else {
                    getPlaceliveUrl(mActivityId, mCameraId, mRoomId, mCurrentDefinitionType);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsFirstCreate = true;
        getIncomeParams(null);
        setFrameCatch();
        hideTitleBar();
        mMqttChatHelper.connect(); // 连接
        mViewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_star_live_layout, null);

        // 监听屏幕方向变换
        startOrientationChangeListener();

        setContentView(mViewGroup);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, // 屏幕常亮
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mShareHelper = new ShareHelper();

        reportPlayActionPageView("ON_CREATE", mPlayType, "direct");

        initView();
        initAttr();
        initDialog();
        setGifView();
        setSendMsgView();
        setButtonViews();

        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // 处理各类流业务逻辑
        doBusinessByType(mPlayType, false);

        createPhoneListener(); // 电话监听

        mShareProxy = new ShareProxy(this);

        // 注册MQTT监听
        MqttManager.getInstance().register(mMqttChatHelper);

        LoginManager.getInstance().register(mLoginObserver);

        IFreeOp freeOp = MgLive.getFreeOp();
        if (freeOp != null) {
            freeOp.updateData();
        }
    }


}
