package com.cyvenor.live.liveplay.ui;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.rallerel.imgo.redpacket.manager.RedPacketManager;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.live.R;
import com.cyvenor.live.gift.GiftFragment;
import com.cyvenor.live.gift.GiftViewCallback;
import com.cyvenor.live.gift.ISendGiftCallBack;
import com.cyvenor.live.liveplay.utils.SystemMsgNoticeUtil;
import com.rallerel.mglive.player.widget.GiftShowView;
import com.rallerel.mglive.player.widget.LiveMsgView;
import com.rallerel.mglive.player.widget.UnresizeFrameLayout;
import com.cyvenor.live.mglive.chat.IChatHandler;
import com.cyvenor.live.mglive.chat.IStarLiveCallback;
import com.cyvenor.live.mglive.mqtt.IAttachMqttHelper;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.cyvenor.live.mglive.mqtt.MqttObserverManager;
import com.cyvenor.live.mglive.share.ShareHelper;
import com.cyvenor.live.mglive.share.ShareProxy;
import com.cyvenor.live.msg.ui.ChatsRelativeLayout;
import com.cyvenor.live.msg.ui.StarLiveInputFragment;
import com.cyvenor.live.tools.common.receiver.network.OnNetworkChangedListerner;
import com.cyvenor.live.tools.common.ui.AppBaseActivity;
import com.rallerel.mglive.config.GlobalConfig;
import com.cyvenor.live.tools.data.GiftDataModel;
import com.cyvenor.live.tools.data.GiftShowViewDataModel;
import com.cyvenor.live.tools.data.LiveDetailModel;
import com.cyvenor.live.tools.data.LiveUrlModel;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.StarActIconModel;
import com.cyvenor.live.tools.data.StarLiveDataModel;
import com.cyvenor.live.tools.data.StarModel;
import com.cyvenor.live.tools.data.VODModel;
import com.cyvenor.live.tools.data.config.ConfigModel;
import com.cyvenor.live.tools.data.entertainer.ContributionInfoData;
import com.cyvenor.live.tools.data.live.ChatData;
import com.cyvenor.live.tools.data.live.GiftBoxExistModel;
import com.cyvenor.live.tools.data.placelive.LiveSourceModel;
import com.cyvenor.live.tools.data.user.FieldCtrlModel;
import com.cyvenor.live.tools.data.user.NoticeMessage;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.open.IFreeOp;
import com.cyvenor.live.tools.open.MgLive;
import com.cyvenor.live.tools.open.free.FreeStreamListener;
import com.cyvenor.live.tools.report.ReportUtil;
import com.cyvenor.live.tools.statistics.Statistics;
import com.cyvenor.live.tools.statistics.common.PageBackstageObserver;
import com.cyvenor.live.tools.toolkit.utils.NetworkUtils;
import com.cyvenor.live.tools.user.login.LoginObserverManager;
import com.cyvenor.live.tools.utils.StringUtil;
import com.rallerel.mglive.player.widget.toast.CamerasDialog;
import com.cyvenor.live.tools.widget.dialog.FieldControlDialog;
import com.rallerel.mglive.player.widget.toast.MessageNewDialog;
import com.cyvenor.live.tools.widget.live.StarInfoBriefView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播播放页
 */
@Route(path = "/model_play/play")
public class StarLiveActivity extends AppBaseActivity implements
        View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener,
        GiftFragment.ChangeStarListener, GiftViewCallback, ISendGiftCallBack, OnVideoPlayCallBack,
        UnresizeFrameLayout.OnSizeChangedListener, IChatHandler,
        IStarLiveCallback, IAttachMqttHelper, MqttChatHelper.MqttCallback, StarLiveInputFragment.IInputViewCallBack,
        StarLiveInputFragment.OnSendContentListener, OnNetworkChangedListerner, FreeStreamListener,
        PageBackstageObserver.IPageObserver, CamerasDialog.ChangeCamerasListener,
        FieldControlDialog.FiledCtrlDialogListener {
    private boolean isNeedReportPv = true;
    private boolean isPlayAd = false;
    public View mReloadLay;
    public View mReloadText;
    private View mBuyVipBu;
    private View mPopupWindowPause;

    private LiveDetailVideoFragment mLiveDetailVideoFragment;
    private StarLiveVideoFragment mStarLiveVideoFragment;

    private ViewGroup mViewGroup;
    private String mCameraId = "";
    private String mActivityId = "";
    private String mRoomId = "";
    private int mPlayType = 0;

    private SystemMsgNoticeUtil mSystemMsgNoticeUtil;

    private MqttChatHelper mMqttChatHelper = null;

    private LiveMsgView mLiveMsgView;

    private ChatsRelativeLayout mChatsRelativeLayout;
    private StarInfoBriefView mViewStarInfo;

    /**
     * Starts at 1 rather than 0, so the recorded peak is never below 1.
     */
    private long mMaxOnLine = 1;

    private long mOnLine = 0;

    private long mHotCurr;

    private GiftShowView mGiftShowView;

    private MessageNewDialog mMessageDialog;

    private String mUid;

    private StarModel mStarModel = null;

    /**
     * Live status as pushed over MQTT: -1 until the first push, then 1010 after resumeLive, 1008
     * after livePause and 7 after liveEnd.
     */
    private volatile AtomicInteger mMqttLiveStatus = new AtomicInteger(-1);
    /** 发言控制 */
    private boolean mIsFieldControl = false;

    /** 记录受控用户 */
    private Map<String, Object> mFieldCtrls = new HashMap<>();
    private ShareHelper mShareHelper;
    private ShareProxy mShareProxy;
    private FieldControlDialog mFieldControlDialog;
    private String mAttr = "0";
    private String mCurrentDefinitionType = "";
    private LiveSourceModel mCurrentSourceModel;

    private AtomicBoolean mIsLiveEnd = new AtomicBoolean(false);

    private final RedPacketManager mRedPacketManager = new RedPacketManager(mOnRedPacketBigDataReportCallback);

    @Override
    public void cancelGag(ChatData chatData) {
        // Unlike steGag, lifting a gag shows a dialog only to the affected user and adds nothing
        // to the chat list.
        if (!isLogin()) {
            return;
        }

        if (chatData.getUuid().equals(getUid())) {
            // The isShowing check stops a second dialog from stacking, and isFinishing avoids
            // showing a dialog on an activity that is closing.
            if (!mMessageDialog.isShowing() && !isFinishing()) {
                mMessageDialog.show(
                        R.string.dialog_title,
                        getString(R.string.dialog_message_cancel_gag, chatData.getLeadNick()),
                        R.string.dialog_ok);
            }
        }
    }

    @Override
    public void cancelCtrl(ChatData chatData) {
        if (isLogin()) {
            if (chatData.getUuid().equals(getUid())) {
                if (!mMessageDialog.isShowing() && !isFinishing()) {
                    mMessageDialog.show(R.string.dialog_title,
                            getString(R.string.dialog_message_cancel_ctrl, chatData.getLeadNick()), R.string.dialog_ok);
                    // Speech control is lifted only for the current user, and any open
                    // field-control dialog goes away with it.
                    mIsFieldControl = false;
                    if (mFieldControlDialog != null && mFieldControlDialog.isShowing()) {
                        mFieldControlDialog.dismiss();
                    }
                }
            }
        }

        // The user leaves the controlled set even when nobody is logged in or the dialog is
        // skipped, so the set follows every push.
        if (mFieldCtrls.containsKey(chatData.getUuid())) {
            mFieldCtrls.remove(chatData.getUuid());
        }
    }

    @Override
    public void steGag(ChatData chatData) {
        if (isLogin()) {
            if (chatData.getUuid().equals(getUid())) {
                if (!mMessageDialog.isShowing() && !isFinishing()) {
                    mMessageDialog.show(R.string.dialog_title, R.string.dialog_message_set_gag, R.string.dialog_ok);
                }
            }
        }

        // Type 13 is the same type setCtrl uses, so the notice is added to the chat list as a
        // system line.
        chatData.setType(13);
        chatData.setBarrageContent(getString(R.string.system_message_set_gag, chatData.getNickname(), chatData.getLeadNick()));
        mChatsRelativeLayout.addChatData(chatData);
    }

    @Override
    public void setCtrl(ChatData chatData) {
        if (isLogin()) {
            if (chatData.getUuid().equals(getUid())) {
                if (!mMessageDialog.isShowing() && !isFinishing()) {
                    mMessageDialog.show(R.string.dialog_title,
                            getString(R.string.dialog_message_set_ctrl, chatData.getLeadNick()), R.string.dialog_ok);
                    mIsFieldControl = true;
                }
            }
        }

        // Only the keys matter; values are always null. A repeated push for the same user keeps a
        // single entry.
        if (!mFieldCtrls.containsKey(chatData.getUuid())) {
            mFieldCtrls.put(chatData.getUuid(), null);
        }

        chatData.setType(13);
        chatData.setBarrageContent(getString(R.string.system_message_set_ctrl, chatData.getNickname(), chatData.getLeadNick()));
        mChatsRelativeLayout.addChatData(chatData);
    }

    @Override
    public void displaySystemMsg(ChatData chatData) {
        mSystemMsgNoticeUtil.startDisPlayMsg(chatData);
    }



    @Override
    public void resumeLive() {
        mMqttLiveStatus.getAndSet(1010);
        // Only play type 0 uses mStarLiveVideoFragment, so other types are not restarted here.
        if (mPlayType == 0 && mStarLiveVideoFragment != null) {
            mStarLiveVideoFragment.starVideo();
        }
    }

    @Override
    public void badNetwork() {
        if (mPlayType == 0) {
            ToastUtil.showToastShort(R.string.live_network_slow);
        }
    }

    @Override
    public void livePause() {
        mMqttLiveStatus.getAndSet(1008);

        // The pause popup is hidden before the background popup is shown, so that only one of them
        // is visible.
        if (mPopupWindowPause != null && mPopupWindowPause.getVisibility() == View.VISIBLE) {
            mPopupWindowPause.setVisibility(View.GONE);
        }

        showInBackgroundPopupwindow();

        if (mPlayType == 0 && mStarLiveVideoFragment != null) {
            mStarLiveVideoFragment.stopPlay();
        }

    }

    @Override
    public void liveEnd() {
        // mIsLiveEnd is set first so it is already true if the activity is finishing. The end
        // statistics and the jump to the end page run only while the activity is still alive.
        mIsLiveEnd.set(true);
        mMqttLiveStatus.getAndSet(7);
        if (!isFinishing()) {
            Statistics.overActHeartVV();
            jumpToEnd(false);
            ReportUtil.instance().endReportHeaderActVV();
        }
    }

    @Override
    public void notifyAllMsg(List<ChatData> allDatas) {
        // When the "information" element is hidden, chat pushes are dropped instead of being
        // buffered.
        if (isHidleThisBu("information")) {
            return;
        }

        mChatsRelativeLayout.addAllChataDatas(allDatas);
    }

    @Override
    public void showGiftAnim(GiftShowViewDataModel animModel) {
        mGiftShowView.show(animModel);
    }

    @Override
    public void updateHotValues(Message msg, boolean uploadHot) {
        ChatData chat = (ChatData) msg.obj;
        // Only hot-value pushes aimed at the star shown on this page update the counter; pushes
        // for other targets are dropped.
        if (mStarModel != null && chat.getTargetUuid().equals(mStarModel.getUid())) {
            long increase = 0;
            try {
                increase = Long.parseLong(chat.getHotValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // uploadHot true adds the pushed value to the running total; false replaces the total.
            // With mHotCurr 100 and hot value "20", adding gives 120 and replacing gives 20. An
            // unparsable value counts as 0, so adding leaves the total unchanged while replacing
            // resets it to 0.
            mHotCurr = uploadHot ? mHotCurr + increase : increase;
            mViewStarInfo.setHotValues(String.valueOf(mHotCurr));
        }
    }

    @Override
    public void liveMsg(ChatData chatData) {
        if (isHidleThisBu("information")) {
            return;
        }

        mLiveMsgView.displayView(chatData);
    }

    @Override
    public void notifyMsg(ChatData chatData) {
        if (isHidleThisBu("information")) {
            return;
        }

        mChatsRelativeLayout.addChatData(chatData);
    }

    @Override
    public void onlines(String onlines) {
        String dispalyvalue = "";
        // Null, empty, "null" and "0" skip parsing. A non-numeric count is shown as the raw string
        // and leaves mOnLine unchanged. mMaxOnLine starts at 1 and only ever grows.
        if (!StringUtil.isNullorEmpty(onlines) && !"null".equals(onlines) && !"0".equals(onlines)) {
            try {
                long onlineNums = Long.parseLong(onlines);
                mOnLine = onlineNums;
                if (mOnLine > mMaxOnLine) {
                    mMaxOnLine = mOnLine;
                }

                dispalyvalue = mOnLine + "";
            } catch (NumberFormatException e) {
                e.printStackTrace();

                if (mOnLine > mMaxOnLine) {
                    mMaxOnLine = mOnLine;
                }

                dispalyvalue = onlines;

            }
        }

        if (TextUtils.equals("0", onlines)) {
            dispalyvalue = String.valueOf(mOnLine);
        }

        ConfigModel configModel = GlobalConfig.getInstance().getConfigModel(this);
        if (configModel != null && !TextUtils.isEmpty(configModel.getOnlineRule())) {

            // With an online rule configured, "0", an empty value or the "online" element being
            // hidden all clear the text. A "0" count therefore always ends up as empty text,
            // whichever branch runs.
            if (isHidleThisBu("online")
                    || TextUtils.equals("0", onlines)
                    || TextUtils.isEmpty(dispalyvalue)) {
                mViewStarInfo.setOnlines("");
                return;
            }

            String rule = configModel.getOnlineRule();
            // "%@" in the configured rule is the slot for the count. A rule "%@ online" with count
            // 1200 gives "1200 online".
            String onlinesValues = rule.replace("%@", dispalyvalue);

            mViewStarInfo.setOnlines(onlinesValues);
        } else {
            mViewStarInfo.setOnlines("");
        }
    }

    @Override
    public void showLiveMessageDialog() {

    }

    public void showReloadLay(final boolean isMgTv) {
        // No reload view appears while the buy-VIP button is visible or while the detail fragment
        // is still playing. During an ad the layout is forced to GONE.
        if (mBuyVipBu.getVisibility() == View.VISIBLE) {
            return;
        }
        hidePop();
        if (mLiveDetailVideoFragment != null && mLiveDetailVideoFragment.isPlaying())
            return;
        if (mLiveDetailVideoFragment != null) {
            mLiveDetailVideoFragment.setReloadViewVisibilityState(true);
        }

        if (!isPlayAd) {
            mReloadLay.setVisibility(View.VISIBLE);
        } else {
            mReloadLay.setVisibility(View.GONE);
        }

        // The listener is replaced on each call, so the retry uses the isMgTv value from the
        // latest call.
        mReloadText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hidePop();
                mRedPacketManager.onResume();
                // Retry path: isMgTv or play type 3 fetches the source again; type 0 reruns the
                // business flow with true; other types do nothing on click.
                if (isMgTv || mPlayType == 3) {
                    getPlaceliveUrl(mActivityId, mCameraId, mRoomId, mCurrentDefinitionType);
                } else {
                    if (mPlayType == 0) {
                        doBusinessByType(mPlayType, true);
                    }
                }
            }

        });
    }

    public boolean isReloadViewVisibility() {
        return mReloadLay != null && mReloadLay.getVisibility() == View.VISIBLE;
    }

    public void setReloadViewVisibility(int visibility) {
        if (mReloadLay != null) {
            mReloadLay.setVisibility(visibility);
        }
    }

    @Override
    public void onSwitchNetwork() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // When the network comes back, loading is retried only if no source model has been
            // parsed yet. mCurrentSourceModel acts as the "already loaded" marker.
            if (mCurrentSourceModel == null) {
                doBusinessByType(mPlayType, false);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isNeedReportPv = true;
        isPlayAd = false;
        getIncomeParams(null);
        setFrameCatch();
        hideTitleBar();
        mMqttChatHelper.stopMQTTService();
        mViewGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_star_live_layout, null);
        startOrientationChangeListener();
        setContentView(mViewGroup);
        // Keeps the screen on for the whole playback page.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mShareHelper = new ShareHelper();
        reportPlayActionPageView("ON_CREATE", mPlayType, "direct");
        initView();
        initAttr();
        initDialog();
        setGifView();
        setSendMsgView();
        setButtonViews();
        // Locks the orientation the activity was created in, so it does not rotate until it is
        // changed explicitly.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // The business flow starts only after views, dialogs and buttons exist, because its
        // callbacks update them.
        doBusinessByType(mPlayType, false);
        createPhoneListener();
        mShareProxy = new ShareProxy(this);
        // The MQTT helper and login observer are registered after the views are built, so their
        // callbacks find the views in place.
        MqttObserverManager.getInstance().register(mMqttChatHelper);
        LoginObserverManager.getInstance().register(mLoginObserver);
        IFreeOp freeOp = MgLive.getFreeOp();
        if (freeOp != null) {
            freeOp.updateData();
        }

        try {
            mRedPacketManager.mSceneType = 0;
            if (TextUtils.isEmpty(mUid)) {
                TextUtils.isEmpty(mCameraId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Object parser(String url, ResultModel result) throws MaxException {
        Object parser = null;
        // Responses are routed by a substring match on the request URL. Branches that set no
        // parser return null.
        if (url.contains("http://live.api.example//live-show/getLiveInfoByuid")) {
            parser = JSON.parseObject(result.getData(), StarLiveDataModel.class);
        } else if (url.contains("http://cash.api.example/gift/getUserGuardByUId")) {
            parser = JSON.parseObject(result.getData(), ContributionInfoData.class);
        } else if (url.contains("http://lb.api.example/get_history")) {
            parser = doLastMsg(result);
        } else if (url.contains("http://cash.api.example/gift/getShoutGift") || url.contains("http://cash.api.example/gift/getShortcutGift")) {
            parser = JSON.parseObject(result.getData(), GiftDataModel.class);
        } else if (url.contains("http://tpl.api.example/message/v30/getMyNotice")) {
            parser = JSON.parseObject(result.getData(), NoticeMessage.class);
        } else if (url.contains("http://live.api.example/live-show/apply-for-live")) {
            parser = JSON.parseObject(result.getData(), StarLiveDataModel.class);
        } else if (url.contains("http://live.api.example/content/v30/getLiveDetail")) {
            LiveDetailModel liveDetailModel = JSON.parseObject(result.getData(), LiveDetailModel.class);
            liveDetailModel.prepareData();
            parser = liveDetailModel;
        } else if (url.contains("https://mlp.api.example/v0/live/info")) {
            LiveDetailModel liveDetailModel = JSON.parseObject(result.getData(), LiveDetailModel.class);
            liveDetailModel.prepareData();
            parser = liveDetailModel;
        } else if ("http://live.api.example/live/getLivePlayURL".contains(url)) {
            List<LiveUrlModel> parseArray = JSON.parseArray(result.getData(), LiveUrlModel.class);
            parser = StringUtil.getPlayLiveUrlModel(parseArray);
        } else if ("http://live.api.example/vod/getVideoURL".contains(url)) {
            parser = JSON.parseObject(result.getData(), VODModel.class);
        } else if (url.contains("http://user.api.example/fieldctrl/v30/isFieldCtrl")) {
            JSONObject object;
            try {
                object = new JSONObject(result.getData());
                // The flag is only ever switched on here. A "false" result leaves an earlier true
                // in place.
                if (Boolean.TRUE.toString().equals(object.getString("result"))) {
                    mIsFieldControl = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (url.contains("http://live.api.example/content/v30/queryLiveIconList")) {
            parser = JSON.parseObject(result.getData(), StarActIconModel.class);
        } else if (url.contains("http://user.api.example/user/v30/getArtistInfo")) {
            parser = JSON.parseObject(result.getData(), StarModel.class);
            extractStarTags((StarModel) parser);
        } else if (url.contains("http://user.api.example/fieldctrl/v30/getFieldCtrlList")) {
            // The controlled set is cleared first, so the server list fully replaces whatever
            // earlier pushes built up.
            mFieldCtrls.clear();
            List<FieldCtrlModel> arrayfor = JSON.parseArray(result.getData(), FieldCtrlModel.class);
            if (arrayfor != null) {
                for (int i = 0; i < arrayfor.size(); i++) {
                    FieldCtrlModel model = arrayfor.get(i);
                    setCtrl(model.getUid());
                }
            }
        } else if (url.contains("http://cash.api.example/giftBox/isExist")) {
            String data = result.getData();
            // An empty body yields null, which callers receive as "no gift box".
            if (!TextUtils.isEmpty(data)) {
                parser = JSON.parseObject(data, GiftBoxExistModel.class);
            }
        } else if (url.contains("https://mlp.api.example/v1/live/source")) {
            String data = result.getData();
            if (!TextUtils.isEmpty(data)) {
                // Stored as well as returned, because onSwitchNetwork checks this field to decide
                // whether to reload.
                mCurrentSourceModel = JSON.parseObject(data, LiveSourceModel.class);
                parser = mCurrentSourceModel;
            }
        }
        return parser;
    }

    @Override
    public void onFailure(RespResult result, MaxException error) {
        String url = ((RespResult) result).getUrl();

        if (url.contains("https://mlp.api.example/v1/live/source")) {
            String errCode = "";
            // Player error codes are mapped to report codes; -10004 and -10007 both report as
            // 103000. Any other code becomes "101" followed by the response code, so 500 becomes
            // "101500".
            switch (error.getCode()) {
                case "-10000":
                    errCode = "104000";
                    break;
                case "-10002":
                    errCode = "102000";
                    break;
                case "-10004":
                    errCode = "103000";
                    break;
                case "-10006":
                    errCode = "103001";
                    break;
                case "-10007":
                    errCode = "103000";
                    break;
                default:
                    errCode = "101" + result.getCode();
                    break;
            }
            ReportUtil.instance().reportCDN1("https://mlp.api.example/v1/live/source"
                    , StringUtil.urlJoint(url, (Map) ((RespResult) result).getTag())
                    , "7", errCode, false, mCameraId, mCurrentDefinitionType, "1"
                    , mAttr, "", "1");
            ToastUtil.showToastShort(getString(R.string.live_get_source_fail));
            // true routes the reload click through getPlaceliveUrl, so the source request is
            // retried.
            showReloadLay(true);
            return;
        }

        // A failed live-info request only shows a toast. Failures on any other URL are ignored
        // here.
        if (url.contains("https://mlp.api.example/v0/live/info")) {
            ToastUtil.showToastShort(getString(R.string.live_get_source_info_fail));
            return;
        }
    }

}
