package com.cyvenor.live.liveplay.ui;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.push.MgPushImpl;
import com.rallerel.imgo.redpacket.manager.RedPacketManager;
import com.rallerel.imgo.util.AnswerSwtich;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.live.gift.GiftFragment;
import com.cyvenor.live.gift.GiftViewCallback;
import com.cyvenor.live.gift.ISendGiftCallBack;
import com.cyvenor.live.liveplay.adpater.StartActAdapter;
import com.cyvenor.live.liveplay.common.SpaceItemDecoration;
import com.cyvenor.live.liveplay.utils.LivePlayerReportHelper;
import com.rallerel.mglive.player.widget.LiveMsgView;
import com.rallerel.mglive.player.widget.UnresizeFrameLayout;
import com.cyvenor.live.mglive.chat.IChatHandler;
import com.cyvenor.live.mglive.chat.IStarLiveCallback;
import com.cyvenor.live.mglive.chat.StarLiveHandler;
import com.cyvenor.live.mglive.mqtt.IAttachMqttHelper;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.cyvenor.live.mglive.mqtt.MqttObserverManager;
import com.cyvenor.live.mglive.network.FormEncodingBuilderEx;
import com.cyvenor.live.mglive.share.ShareHelper;
import com.cyvenor.live.mglive.share.ShareProxy;
import com.cyvenor.live.mglive.webview.WebViewUtil;
import com.cyvenor.live.msg.ui.StarLiveInputFragment;
import com.cyvenor.live.tools.common.receiver.network.NetworkChangeManager;
import com.cyvenor.live.tools.common.receiver.network.OnNetworkChangedListerner;
import com.cyvenor.live.tools.common.ui.AppBaseActivity;
import com.rallerel.mglive.config.GlobalConfig;
import com.cyvenor.live.tools.data.GiftDataModel;
import com.cyvenor.live.tools.data.LiveDetailModel;
import com.cyvenor.live.tools.data.LiveUrlModel;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.StarActIconModel;
import com.cyvenor.live.tools.data.StarLiveDataModel;
import com.cyvenor.live.tools.data.StarModel;
import com.cyvenor.live.tools.data.config.ConfigModel;
import com.cyvenor.live.tools.data.live.ChatData;
import com.cyvenor.live.tools.data.mqtt.MqttResponseItemData;
import com.cyvenor.live.tools.open.LiveConfigManager;
import com.cyvenor.live.tools.open.MgPreferences;
import com.cyvenor.live.tools.open.free.FreeStreamListener;
import com.cyvenor.live.tools.report.DataBridgeProxy;
import com.cyvenor.live.tools.report.ReportConfigManager;
import com.cyvenor.live.tools.statistics.Statistics;
import com.cyvenor.live.tools.statistics.common.PageBackstageObserver;
import com.cyvenor.live.tools.toolkit.common.ThreadManager;
import com.cyvenor.live.tools.toolkit.utils.BitmapUtils;
import com.cyvenor.live.tools.toolkit.utils.ScreenUtils;
import com.rallerel.mglive.user.UserInfoManager;
import com.cyvenor.live.tools.user.login.LoginObserverManager;
import com.cyvenor.live.tools.utils.ChatUtil;
import com.cyvenor.live.tools.utils.StringUtil;
import com.rallerel.mglive.player.widget.toast.CamerasDialog;
import com.cyvenor.live.tools.widget.dialog.FieldControlDialog;
import com.cyvenor.live.tools.widget.live.StarInfoBriefView;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.OtherPvLob;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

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

    private StartActAdapter mActAdapter;
    private RecyclerView mActRecyclerView;
    private ImageView mBgImageView;
    private LiveDetailModel mCheckedDetailModel;
    private Bitmap mCurrentBgBitmap;
    private boolean mDestoryed;
    private GiftFragment mGiftFragment;
    private SpaceItemDecoration mLandSpaceItemDecoration;
    private LiveDetailVideoFragment mLiveDetailVideoFragment;
    private LiveMsgView mLiveMsgView;
    private OrientationEventListener mOrientationListener;
    private View mPopupWindowPause;
    private ShareHelper mShareHelper;
    private ShareProxy mShareProxy;
    private StarLiveInputFragment mStarLiveInputFragment;
    protected StarLiveDataModel mStarLiveModel;
    private StarLiveVideoFragment mStarLiveVideoFragment;
    private String mUid;
    private StarInfoBriefView mViewStarInfo;
    private GiftDataModel mYellGifData;
    private final StarLiveHandler mHandler = new StarLiveHandler(this);
    private String mCameraId = "";
    private int mPlayType = 0;
    private MqttChatHelper mMqttChatHelper = null;

    private StarModel mStarModel = null;
    private boolean mIsOpenConnectionMqtt = false;
    private boolean mIsReConnectionMqtt = false;
    private AtomicBoolean mReportFrontFlag = new AtomicBoolean(false);
    private PageBackstageObserver mBackstageObserver = new PageBackstageObserver();
    private final LivePlayerReportHelper mLivePlayerReportHelper = new LivePlayerReportHelper();
    private boolean isNeedReportPv = true;
    private boolean isIntoOtherPage = false;
    private final RedPacketManager mRedPacketManager = new RedPacketManager(mOnRedPacketBigDataReportCallback);

    private void setDetailModel(LiveDetailModel detailModel, LiveUrlModel liveUrlModel) {
        // A null detail model leaves the popup, MQTT and contribution info untouched.
        if(detailModel != null) {
            hidePop();
            connectionMqtt();
            loadContrInfo();
        }
    }

    @Override
    protected void onResume() {
        mRedPacketManager.onResume();
        AnswerSwtich.getInstance().setPaySource("0");  // 设置支付来源
        setFrameCatch();
        mBackstageObserver.onResume(this);
        super.onResume();
        resume();
        NetworkChangeManager.register(StarLiveActivity.this);
        if (mIsOpenConnectionMqtt) {
            connectionMqtt();
        }

        if(mLiveMsgView != null){
            mLiveMsgView.setResumeLiveMsgAnim();
        }
        // The gift box check runs 1000 ms after resume, not right away.
        ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {
            @Override
            public void run() {
                // 判断礼盒是否存在
                isGiftBoxExist();
            }
        },1000L);
        // Cleared on each resume and set by onSwitchForeground. onRefreshPage consumes it with
        // getAndSet, skipping its own "back" report when a foreground switch already reported one.
        mReportFrontFlag.set(false);
        //已购买会员则跳过广告
        if(mLiveDetailVideoFragment != null && mLiveDetailVideoFragment.isIsBuyVip() && UserInfoManager.getInstance().isVip() && 3 == mPlayType){
            mLiveDetailVideoFragment.notifyHideVipAdStartVedio();
            ToastUtil.showToastShort(com.cyvenor.live.R.string.live_notice_skipad_str);
        }
        // Clears the purchase flag so the skip happens once per purchase.
        if(mLiveDetailVideoFragment != null){
            mLiveDetailVideoFragment.setBuyVip(false);
        }
        // Reapplies the layout for the current orientation on each resume. A failure is only
        // logged, so resume still finishes.
        try {
            boolean isLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
            if (isLand) {
                changeToLandView();
            } else {
                changeToPortraitView();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    // PageBackstageObserver
    @Override
    public void onSwitchBackground() {
    }

    // PageBackstageObserver
    @Override
    public void onSwitchForeground() {
        reportPlayActionPageView("ON_SWITCH_FOREGROND", mPlayType, "back");
        mReportFrontFlag.set(true);
    }

    // PageBackstageObserver
    @Override
    public void onRefreshPage() {
        // Defaults used for play types other than 0 and 3. Type 0 reports page "66" keyed by uid,
        // type 3 reports "65" keyed by camera id, and both clear spid.
        String pageTag = "0";
        String stid = "0";
        String spid = "4";
        switch (mPlayType) {
            case 0: {
                pageTag = "66";
                stid = mUid;
                spid = "";
                OtherPvLob lob = new OtherPvLob();
                lob.cpid = stid;
                lob.stid = ReportParamsManager.getInstance().giuid;
                lob.spid = MgPushImpl.getInstance().getClientId();
                ReportManager.getInstance().reportPv("live_personLive", lob);
                break;
            }
            case 3: {
                pageTag = "65";
                stid = mCameraId;
                spid = "";
                OtherPvLob lob = new OtherPvLob();
                lob.cpid = stid;
                lob.stid = ReportParamsManager.getInstance().giuid;
                lob.spid = MgPushImpl.getInstance().getClientId();
                ReportManager.getInstance().reportPv("live_sceneLive", lob);
                break;
            }
        }
        // In the background, page info is cleared before the PV report. In the foreground, it is
        // set after the report.
        if(mBackstageObserver.isBackground()){
            updatePVSPageInfo(true);
        }
        // Coming back from another page re-arms the PV report.
        if(isIntoOtherPage){
            isNeedReportPv = true;
        }
        reportPV(stid, pageTag, spid);
        if(!mReportFrontFlag.getAndSet(false)){
            reportPlayActionPageView("ON_BACK_FROME_OTHERS", mPlayType, "back");
        }
        if (!mBackstageObserver.isBackground()) {
            updatePVSPageInfo(false);
        }
    }

    // PageBackstageObserver
    @Override
    public void onUpdateRunSid() {
        ReportConfigManager.getInstance().updatePage("", "");
        // The same fresh UUID goes to preferences and to the report config so both share one run
        // sid.
        String runSid = UUID.randomUUID().toString();
        MgPreferences.getInstance().updateRunsid(runSid);
        ReportConfigManager.getInstance().updateRunSid(runSid);
    }

    /**
     * Works out the chat channel (flag and key) for the current play type, then starts MQTT. Type
     * 0 takes the star model's flag and key; if either is empty, it uses the config live flag
     * (falling back to "live") with the star uid, and writes both back so later calls reuse them.
     * Type 3 with detail type "0" uses "liveshow" with the camera id. Any other combination leaves
     * both empty.
     */
    private void connectionMqtt() {
        String flag = "";
        String key = "";
        ConfigModel configModel = GlobalConfig.getInstance().getConfigModel(this);
        if (mPlayType == 0) {
            if (mStarLiveModel != null) {
                if (StringUtil.isNullorEmpty(mStarLiveModel.getFlag()) || StringUtil.isNullorEmpty(mStarLiveModel.getKey())) {
                    if (configModel != null) flag = configModel.getLiveflag();
                    if (StringUtil.isNullorEmpty(flag)) flag = "live";
                    key = mStarLiveModel.getUid();
                    mStarLiveModel.setFlag(flag);
                    mStarLiveModel.setKey(key);
                } else {
                    flag = mStarLiveModel.getFlag();
                    key = mStarLiveModel.getKey();
                }
                if(TextUtils.isEmpty(key)){
                    onFinish();
                }
            }
        } else {
            if (mCheckedDetailModel != null) {
                if (mPlayType == 3) {
                    if ("0".equals(mCheckedDetailModel.getType())) {
                        if (StringUtil.isNullorEmpty(mCheckedDetailModel.getChatFlag())) {
                            flag = "liveshow";
                            key = mCameraId;
                            mCheckedDetailModel.setChatFlag("liveshow");
                            mCheckedDetailModel.setChatKey(key);
                        } else {
                            flag = mCheckedDetailModel.getChatFlag();
                            key = mCheckedDetailModel.getChatKey();
                        }
                        if(TextUtils.isEmpty(key)){
                            onFinish();
                        }
                    }
                } else if (mPlayType == 1) {
                    if ("1".equals(mCheckedDetailModel.getType())) {
                        if (StringUtil.isNullorEmpty(mCheckedDetailModel.getChatFlag())) {
                            if (configModel != null) flag = configModel.getVoidflag();
                            if (StringUtil.isNullorEmpty(flag)) flag = "live";
                            if (mStarModel != null) {
                                key = mStarModel.getUid();
                            } else {
                                key = mCheckedDetailModel.getChatFlag();
                            }
                        } else {
                            flag = mCheckedDetailModel.getChatFlag();
                            key = mCheckedDetailModel.getChatKey();
                        }
                        mCheckedDetailModel.setChatFlag(flag);
                        mCheckedDetailModel.setChatKey(key);
                        if(TextUtils.isEmpty(key)){
                            onFinish();
                        }
                    }
                }
            }
        }
        // The helper gets the pair even when it is empty; getFieldCtrls and isFieldCtrl later read
        // flag and key back from it.
        mMqttChatHelper.setData(flag, key);
        // Connects only when not yet connected or when a reconnect was asked for. An empty flag or
        // key returns before starting, so mIsReConnectionMqtt stays set until a start is actually
        // attempted.
        if (!mMqttChatHelper.isConnection() || mIsReConnectionMqtt) {
            if (StringUtil.isNullorEmpty(key) || StringUtil.isNullorEmpty(flag)) return;
            mMqttChatHelper.startMqttService(flag, key, this);
            mIsReConnectionMqtt = false;
        }
    }

    private void resume(){
        if(null != mPopupWindowPause){
            mPopupWindowPause.setVisibility(View.GONE);
        }
        getFieldCtrls();
    }

    public void updatePVSPageInfo(boolean isOtherPage){
        String pageTag = "0";
        String tid = "0";
        switch (mPlayType) {
            case 0:
                pageTag = "66";
                tid = mUid;
                break;
            case 3:
                pageTag = "65";
                tid = mCameraId;
                break;
        }
        // True clears the page and PV data to empty strings; false sets the tag and id for the
        // current play type.
        if(isOtherPage){
            ReportConfigManager.getInstance().updatePage("", "");
            DataBridgeProxy.getInstance().updatePvData(StarLiveActivity.this, "", "", "", "");
        }else{
            ReportConfigManager.getInstance().updatePage(pageTag, tid);
            DataBridgeProxy.getInstance().updatePvData(StarLiveActivity.this, pageTag, tid, "", "");
        }
    }

    private void updateFpid(){
        switch (mPlayType) {
            case 0:
                DataBridgeProxy.getInstance().updateFpid(mUid);
                break;
            case 3:
                DataBridgeProxy.getInstance().updateFpid(mCameraId);
                break;
        }
    }

    @Override
    protected void onPause() {
        mRedPacketManager.onPause();
        super.onPause();
        mBackstageObserver.onPause(this);
        // Set on every pause so the next onResume reconnects MQTT. On the very first resume it is
        // still false and no connect happens here.
        mIsOpenConnectionMqtt = true;
        updatePVSPageInfo(false);
        NetworkChangeManager.unRegister(StarLiveActivity.this);
        // The quit-too-fast report is sent only when the activity is actually finishing.
        if(isFinishing()){
            reportPlayActionQuitTooFast();
        }
        if(mLiveMsgView != null){
            mLiveMsgView.setPauseLiveMsgAnim();
        }
        //上报中止广告行为
        if(mLivePlayerReportHelper != null){
            // An unfinished ad is reported as an aborted ad action; otherwise a completion failure
            // with -1 is reported.
            if(null != mLiveDetailVideoFragment && !mLiveDetailVideoFragment.isAdPlayComplete()){
                reportAdAction();
            }else{
                mLivePlayerReportHelper.reportCompleteFailure(-1);
            }
        }
        // Passes the orientation in effect at pause time to changeConfiguration.
        boolean isLand = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLand) {
            changeConfiguration(Configuration.ORIENTATION_LANDSCAPE);
        } else {
            changeConfiguration(Configuration.ORIENTATION_PORTRAIT);
        }
    }

    @Override
    protected void onDestroy() {
        // Set before any teardown step runs.
        mDestoryed = true;
        super.onDestroy();
        destorySwitchCameraPop();
        stopPhoneListener();
        WebViewUtil.stopWebviewService(this);
        Glide.get(StarLiveActivity.this).clearMemory();
        mMqttChatHelper.stopMQTTService();
        // Detaches the bitmap from the view before it is recycled, since drawing a recycled bitmap
        // throws.
        mBgImageView.setBackgroundDrawable(null);
        BitmapUtils.recycle(mCurrentBgBitmap);
        mShareProxy.destory();
        MqttObserverManager.getInstance().unRegister(mMqttChatHelper);
        LoginObserverManager.getInstance().unRegister(mLoginObserver);
        // The orientation listener may never have been created.
        if(mOrientationListener != null){
            mOrientationListener.disable();
        }
        //结束播放心跳统计
        Statistics.endActHeartVV();
    }

    /**
     * Each tag is a JSON object string, and the tags are replaced by their "name" values. For
     * example, ["{\"name\":\"a\"}", "{}"] becomes ["a"]. One malformed tag throws before setTags,
     * so the original tags stay as they were.
     */
    private void extractStarTags(StarModel starModel) {
        if (starModel != null) {
            List<String> tags = starModel.getTags();
            if (tags != null && tags.size() > 0) {
                try {
                    ArrayList<String> list = new ArrayList<>();
                    for (String tag : tags) {
                        JSONObject obj = new JSONObject(tag);
                        if (!obj.isNull("name")) {
                            list.add(obj.get("name").toString());
                        }
                    }
                    starModel.setTags(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public Object doLastMsg(ResultModel resultModel) {
        ArrayList<ChatData> list = new ArrayList<ChatData>();
        List<MqttResponseItemData> data = JSON.parseArray(resultModel.getData(), MqttResponseItemData.class);

        // A null array yields an empty list. Null items and items ChatData cannot convert are
        // dropped, so the result can be shorter than the payload.
        if(data != null){
            for(MqttResponseItemData itemData: data){
                if(itemData == null){
                    continue;
                }
                ChatData chatData =  ChatData.converChatData(itemData);
                if (chatData!=null){
                    list.add(chatData);
                }
            }
        }
        return list;
    }

    public void getStartInfo(String starName) {
        // An empty name sends no request; the name is posted as "uid".
        if (!TextUtils.isEmpty(starName)) {
            String URL = "http://user-api.example/user/v30/getArtistInfo"; //明星
            FormEncodingBuilderEx builder = new FormEncodingBuilderEx(StarLiveActivity.this);
            builder.add("uid", starName);
            post(URL, builder.build());
        }
    }

    private List<StarActIconModel.StartActShowIconData> mShowIcon = new ArrayList<>();

    private void reloadAct() {
        try {
            // The icon list is hidden when icons are disabled in the live config.
            if (mShowIcon == null || !LiveConfigManager.getInstance().enableIcons()) {
                mActRecyclerView.setVisibility(View.GONE);
                return;
            }
            if (LiveConfigManager.getInstance().enableIcons()) mActRecyclerView.setVisibility(View.VISIBLE);

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            // Landscape shows a horizontal 150x80 dp strip placed 8 dp right of the star info
            // view's left edge and 53 dp from the top. Portrait shows a vertical 80x150 dp strip
            // at 8 dp and 95 dp. The decoration orientation is 0 or 1 to match.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mActRecyclerView.getLayoutParams();
                params.setMargins(mViewStarInfo.getLeft() + ScreenUtils.dip2px(this, 8f), ScreenUtils.dip2px(this, 53f), 0, 0);
                params.width = ScreenUtils.dip2px(this, 150f);
                params.height = ScreenUtils.dip2px(this, 80f);
                mActRecyclerView.setLayoutParams(params);
                mLandSpaceItemDecoration.setmOrientation(0);
            } else {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mActRecyclerView.getLayoutParams();
                params.width = ScreenUtils.dip2px(this, 80f);
                params.height = ScreenUtils.dip2px(this, 150f);
                params.setMargins(ScreenUtils.dip2px(this, 8f), ScreenUtils.dip2px(this, 95f), 0, 0);
                mActRecyclerView.setLayoutParams(params);
                mLandSpaceItemDecoration.setmOrientation(1);
                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            }
            mActRecyclerView.setLayoutManager(layoutManager);
            // The adapter is built on first use and refilled later, posted through mHandler after
            // the layout manager is set.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mActAdapter == null) {
                            mActAdapter = new StartActAdapter(StarLiveActivity.this, mShowIcon);
                        } else {
                            mActAdapter.setData(mShowIcon);
                        }
                        if (mActAdapter != null) mActAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Error | Exception e) {
            e.printStackTrace();
        }
    }

    private void setStarliveInterfaceView() {
        if (mStarLiveModel != null) {
            if(mStarLiveInputFragment != null) mStarLiveInputFragment.setStarInfo(mStarLiveModel.getUid(), mStarLiveModel.getNickName());
            if (mGiftFragment != null) {
                mGiftFragment.setStars(mStarLiveModel.getStarModel());
            }
            // Any status other than "online", including null, hides the animation view.
            if(mStarLiveVideoFragment != null && !"online".equals(mStarLiveModel.getLiveStatus())){
                mStarLiveVideoFragment.hideAnimView();
            }
        }
    }

    private void getFieldCtrls() {
        // Asks only when MQTT is connected, the star is known and the user is logged in. The chat
        // flag and key come from the helper so they match the joined channel.
        if (mMqttChatHelper.isConnection() && mStarModel != null && UserInfoManager.getInstance().isLogin()) {
            FormEncodingBuilderEx builder = new FormEncodingBuilderEx();
            builder.add("uid", mStarModel.getUid());
            builder.add("chatFlag", mMqttChatHelper.getFlag());
            builder.add("chatKey", mMqttChatHelper.getKey());
            builder.add("page", "1");
            // Only the first page of up to 200 entries is requested.
            builder.add("pageSize", "200");
            String url = "http://user-api.example/fieldctrl/v30/getFieldCtrlList";
            post(url, builder.build());
        }
    }

    private void isFieldCtrl() {
        // Logged-out users are never checked for field control.
        if (isLogin()) {
            FormEncodingBuilderEx builder = new FormEncodingBuilderEx();
            builder.add("uid", getUid());
            builder.add("token", getToken());
            builder.add("chatFlag", mMqttChatHelper.getFlag());
            builder.add("chatKey", mMqttChatHelper.getKey());
            String URL = "https://user-api.example/fieldctrl/v30/isFieldCtrl";
            post(URL, builder.build());
        }
    }

    private void loadShout() {
        mYellGifData = ChatUtil.getInstance().getShout();
        if (mStarLiveInputFragment != null) mStarLiveInputFragment.setGiftData(mYellGifData);
    }


    private void shareAs() {
        mShareProxy.share(mShareHelper.get());
    }

}
