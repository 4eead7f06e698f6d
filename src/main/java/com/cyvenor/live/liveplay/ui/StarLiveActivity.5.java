package com.cyvenor.live.liveplay.ui;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.push.MgPushImpl;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.live.gift.GiftFragment;
import com.cyvenor.live.gift.GiftViewCallback;
import com.cyvenor.live.gift.ISendGiftCallBack;
import com.cyvenor.live.liveplay.adpater.StartActAdapter;
import com.cyvenor.live.liveplay.utils.LivePlayerReportHelper;
import com.cyvenor.live.liveplay.utils.SystemMsgNoticeUtil;
import com.rallerel.mglive.player.widget.GiftShowView;
import com.rallerel.mglive.player.widget.GiftViewAnim;
import com.rallerel.mglive.player.widget.LiveMsgView;
import com.rallerel.mglive.player.widget.UnresizeFrameLayout;
import com.cyvenor.live.mglive.chat.IChatHandler;
import com.cyvenor.live.mglive.chat.IStarLiveCallback;
import com.cyvenor.live.mglive.mqtt.IAttachMqttHelper;
import com.cyvenor.live.mglive.mqtt.MqttChatHelper;
import com.cyvenor.live.msg.ui.StarLiveInputFragment;
import com.cyvenor.live.tools.common.receiver.network.OnNetworkChangedListerner;
import com.cyvenor.live.tools.common.ui.AppBaseActivity;
import com.cyvenor.live.tools.data.LiveUrlModel;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.StarActIconModel;
import com.cyvenor.live.tools.data.StarLiveDataModel;
import com.cyvenor.live.tools.data.StarModel;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.network.cdn.CdnCache;
import com.cyvenor.live.tools.open.LiveConfig;
import com.cyvenor.live.tools.open.LiveConfigManager;
import com.cyvenor.live.tools.open.free.FreeStreamListener;
import com.cyvenor.live.tools.report.ReportConfig;
import com.cyvenor.live.tools.report.ReportConfigManager;
import com.cyvenor.live.tools.report.ReportUtil;
import com.cyvenor.live.tools.statistics.common.PageBackstageObserver;
import com.cyvenor.live.tools.toolkit.logger.Logger;
import com.cyvenor.live.tools.utils.StringUtil;
import com.rallerel.mglive.player.widget.toast.CamerasDialog;
import com.cyvenor.live.tools.widget.dialog.FieldControlDialog;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.OtherPvLob;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 主播直播页面,负责处理页面逻辑。各种接口请求和video/明星 video/IM消息/礼物弹出/礼物特效
 */
@Route(path = "/model_play/play")
public class StarLiveActivity extends AppBaseActivity
        implements View.OnClickListener, View.OnTouchListener, AdapterView.OnItemClickListener,
        GiftFragment.ChangeStarListener, GiftViewCallback, ISendGiftCallBack, OnVideoPlayCallBack,
        UnresizeFrameLayout.OnSizeChangedListener, IChatHandler, IStarLiveCallback,
        IAttachMqttHelper, MqttChatHelper.MqttCallback, StarLiveInputFragment.IInputViewCallBack,
        StarLiveInputFragment.OnSendContentListener, OnNetworkChangedListerner,
        FreeStreamListener, PageBackstageObserver.IPageObserver, CamerasDialog.ChangeCamerasListener,
        FieldControlDialog.FiledCtrlDialogListener {

    private StartActAdapter mActAdapter;
    private FrameLayout mAdContent;
    private View mFullScreen;
    private GiftFragment mGiftFragment;
    private GiftShowView mGiftShowView;
    private GiftViewAnim mGiftViewAnim;
    private LiveDetailVideoFragment mLiveDetailVideoFragment;
    private LiveMsgView mLiveMsgView;
    private LiveUrlModel mLiveUrlModel;
    private View mLiveVipLookTopView;
    private LinearLayout mLlSystemMsg;
    private View mNextVdeoView;
    private ImageButton mPauseSl;
    private LinearLayout mRvBottomView;
    private StarLiveVideoFragment mStarLiveVideoFragment;
    private SystemMsgNoticeUtil mSystemMsgNoticeUtil;
    private TextView mTvSystemMsg;
    private TextView mVideoTagTextView;
    private ViewGroup mViewGroup;
    private final LivePlayerReportHelper mLivePlayerReportHelper = new LivePlayerReportHelper();

    private String mUid;

    /**
     * 接口失败处理
     *
     * @param result
     * @param resultModel
     */
    @Override
    public void onSuccessInError(RespResult result, ResultModel resultModel) {

        if (result.getUrl().contains("https://live-api.example/v1/live/source")) {
            String parameter = resultModel.getParam();
            String realUrl = StringUtil.urlJoint(result.getUrl(), parameter);
            String code = resultModel.getCode();
            // This code reports CDN1 with an empty code and a true flag, plus a separate CDN2
            // report carrying the code. All other codes produce a single CDN1 report with the code
            // and a false flag.
            if (TextUtils.equals(code, "2040363")) {
                ReportUtil.instance().reportCDN1("https://live-api.example/v1/live/source", realUrl, "7", "",
                        true, mCameraId, mCurrentDefinitionType, "1", mAttr, "", "1");
                ReportUtil.instance().reportCND2("https://live-api.example/v1/live/source", realUrl, "7", code,
                        false, mCameraId, mCurrentDefinitionType, "1", mAttr);
            } else {
                ReportUtil.instance().reportCDN1("https://live-api.example/v1/live/source", realUrl, "7", code, false,
                        mCameraId, mCurrentDefinitionType, "1", mAttr, "", "1");
            }

            // Every code except "2040352" shows the reload layout. "2040352" instead sends the
            // scene page-view reports below.
            if (!TextUtils.equals(code, "2040352")) {
                showReloadLay(true);
            } else {
                reportPV(mCameraId, "65", "");
                OtherPvLob otherPvLob = new OtherPvLob();
                otherPvLob.cpid = mCameraId;
                otherPvLob.stid = ReportParamsManager.getInstance().giuid;
                otherPvLob.spid = MgPushImpl.getInstance().getClientId();
                ReportManager.getInstance().reportPv("live_sceneLive", otherPvLob);
            }

            // After the ad has finished, the attr is set to "2" and pushed into the detail
            // fragment so later reports carry it.
            if (mLiveDetailVideoFragment != null && mLiveDetailVideoFragment.isAdPlayComplete()) {
                mAttr = "2";
                if (mLiveDetailVideoFragment != null) {
                    mLiveDetailVideoFragment.refreshAttr(mAttr);
                }
            }
        } else if (result.getUrl().contains("http://show-api.example//live-show/getLiveInfoByuid")) {
            final String failStr = resultModel.getMsg();
            // The toast and finish are delayed 1500 ms on the view's handler. The message is
            // captured as a final local so the runnable can use it.
            mViewGroup.postDelayed(new Runnable() {
                @Override
                public void run() {

                    ToastUtil.showToastShort(failStr);
                    onFinish();

                }
            }, 1500);

        } else if (result.getUrl().contains("http://show-api.example/live/getLivePlayURL")) {
            String ret = resultModel.getResponseCode();
            String realUrl = StringUtil.urlJoint(result.getUrl(), resultModel.getParam());
            if(mLiveUrlModel != null) {
                String definition = mLiveUrlModel.getTvRate();
                String vId = mLiveUrlModel.getTvLiveId();
                if(vId != null) {
                    // A missing rate maps to "1". Any value outside low/std/hd/sd also falls
                    // through to "1", so the reported definition is always between "1" and "4".
                    if (definition == null) {
                        definition = "1";
                    }

                    switch (definition) {
                        //0 待机，1 流畅，2 标准，3 高清， 4，超清
                        case "low": //低
                            definition = "1";
                            break;
                        case "std": //标
                            definition = "2";
                            break;
                        case "hd": //高
                            definition = "3";
                            break;
                        case "sd": //超
                            definition = "4";
                            break;
                        default:
                            definition = "1";
                            break;
                    }
                    ReportUtil.instance().reportCDN1("http://show-api.example/live/getLivePlayURL", realUrl, "7", ret,
                            false, vId, definition, "1", "0", "", "1");
                } else {
                    ReportUtil.instance().reportCDN1("http://show-api.example/live/getLivePlayURL", realUrl, "7", ret,
                            false, "", "1", "1", "0", "", "1");
                }
            } else{
                ReportUtil.instance().reportCDN1("http://show-api.example/live/getLivePlayURL", realUrl, "7", ret,
                        false, "", "1", "1", "0", "", "1");
            }
            showReloadLay(true);
            mAttr = "2";
        } else if(CdnCache.isCdn(result.getUrl())){
            String ret = resultModel.getResponseCode();
            if (!StringUtil.isNullorEmpty(ret)) {
                // Replaces only the first character with "2" and keeps the rest, so "404" is
                // reported as "204". A null or empty code is passed on unchanged.
                ret = "2" + ret.substring(1);
            }
            String sucess = "1";
            // The success flag is "0" only while fewer than 4 MGTV CDN retries have been counted
            // and a real response code other than "200" is present. At a count of 4 or more it is
            // always "1".
            if (mMgtvCdnReTryCount < 4 && !TextUtils.isEmpty(resultModel.getRealResCode()) && !resultModel.getRealResCode().equals("200")) {
                sucess = "0";
            }
            String realUrl = StringUtil.urlJoint(result.getUrl(), resultModel.getParam());
            if(mLiveUrlModel != null) {
                String definition = mLiveUrlModel.getTvRate();
                String vId = mLiveUrlModel.getTvLiveId();
                // Without a live id, the report uses fixed defaults with success "1" and attr "0",
                // not the computed flag or mAttr.
                if(vId != null) {
                    if (definition == null) {
                        definition = "1";
                    }

                    switch (definition) {
                        //0 待机，1 流畅，2 标准，3 高清， 4，超清
                        case "low": //低
                            definition = "1";
                            break;
                        case "std": //标
                            definition = "2";
                            break;
                        case "hd": //高
                            definition = "3";
                            break;
                        case "sd": //超
                            definition = "4";
                            break;
                        default:
                            definition = "1";
                            break;
                    }
                    ReportUtil.instance().reportCND2(resultModel.getUrl(), realUrl, "7", ret,
                            false, vId, definition, sucess, mAttr);
                } else {
                    ReportUtil.instance().reportCND2(resultModel.getUrl(), realUrl, "7", ret,
                            false, "", "1", "1", "0");
                }
            } else {
                ReportUtil.instance().reportCND2(resultModel.getUrl(), realUrl, "7", ret,
                        false, "", "1", "1", "0");
            }

            // getErrno() is re-read for each comparison. An empty errno skips all three groups and
            // lands in the reload branch.
            if (!StringUtil.isNullorEmpty(resultModel.getErrno())
                    && (TextUtils.equals("2040202", resultModel.getErrno())
                    || TextUtils.equals("2040331", resultModel.getErrno())
                    || TextUtils.equals("2040332", resultModel.getErrno())
                    || TextUtils.equals("2040353", resultModel.getErrno()))) {
                // For this errno group, the server message replaces the IP text only when it is
                // non-empty. Otherwise the fragment keeps its previous text.
                hidePop();
                if(!StringUtil.isNullorEmpty(resultModel.getMsg())) {
                    mLiveDetailVideoFragment.setIpTextView(resultModel.getMsg());
                }
                mLiveDetailVideoFragment.setIpVisibility(View.VISIBLE);
                if(mLivePlayerReportHelper != null) {
                    mLivePlayerReportHelper.reportCompleteFailure(-1);
                }
            } else if (!StringUtil.isNullorEmpty(resultModel.getErrno()) &&
                    (TextUtils.equals("2040340", resultModel.getErrno())
                            || TextUtils.equals("2040350", resultModel.getErrno())
                            || TextUtils.equals("2040354", resultModel.getErrno())
                            || TextUtils.equals("2040355", resultModel.getErrno()))) {

                // These errnos only raise both retry counters. No reload layout is shown and mAttr
                // is left unchanged.
                mMgtvCdnReTryCount++;
                mRryCount++;

            } else if (!StringUtil.isNullorEmpty(resultModel.getErrno()) &&
                    (TextUtils.equals("2040341", resultModel.getErrno())
                            || TextUtils.equals("2040342", resultModel.getErrno())
                            || TextUtils.equals("2040345", resultModel.getErrno())
                            || TextUtils.equals("2040351", resultModel.getErrno())
                            || TextUtils.equals("2040352", resultModel.getErrno()))) { //vip付费

                payVip();

            } else {
                showReloadLay(true);
                mAttr = "2";
            }
        }
    }

    /**
     * Counts retries caused by CDN errnos. It also gates the success flag sent in CDN2 reports.
     */
    private int mMgtvCdnReTryCount; // MGTVCDN重试次数
    private int mRryCount; //重试次数

    private String mCameraId = "";
    private String mActivityId = "";
    private String mRoomId = "";
    protected StarLiveDataModel mStarLiveModel;
    private int mPlayType = 0; // 0 主播直播 3 详情页直播

    private MqttChatHelper mMqttChatHelper = null; //mqtt 聊天辅助
    private boolean mShowVideoTag = false;
    private StarModel mStarModel = null;
    private boolean mIsReConnectionMqtt = false;
    private List<StarActIconModel.StartActShowIconData> mShowIcon = new ArrayList<>();
    private boolean mIsUIinit = false;
    private boolean mIsGetLastMsg = false; //是否已获取最近消息
    /**
     * "0" until a failure or a finished ad sets it to "2".
     */
    private String mAttr = "0";
    private String mEnterType = "direct";
    private AtomicBoolean mEnterFlag = new AtomicBoolean(false);
    /**
     * -1 means no entry has been accepted yet.
     */
    private long mEnterTick = -1;

    private Bundle mBundle;
    private LiveConfig mLiveConfig;
    private String mCurrentDefinitionType = "";

    /**
     * 后台接收参数
     *
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if(intent != null) {
            if (isWeiboNewIntent(intent)) {
                shareWeiboResult(intent);
            } else {
                // State is reset before new params are read, so the last messages and UI are
                // fetched again for the new room.
                mIsGetLastMsg = false;
                mIsUIinit = false;
                mIsGetLastMsg = false;
                mIsReConnectionMqtt = true;
                if(mShowIcon != null) {
                    mShowIcon.clear();
                }
                if(mActAdapter != null) {
                    mActAdapter.notifyDataSetChanged();
                }
                // The current MQTT session is stopped before the new ids are parsed, so the old
                // room's connection does not stay active after the switch.
                mMqttChatHelper.stopMQTTService();
                getIncomeParams(intent);
                reportPlayActionPageView("ON_NEW_INTENT", mPlayType, "direct");
                // Passing false makes chat and icon data reload for the new intent.
                doBusinessByType(mPlayType, false);
            }
        }
    }

    private void getIncomeParams(Intent intent) {

        // A null intent falls back to the activity's launch intent.
        Intent indent = null == intent ? getIntent() : intent;
        mCameraId = indent.getStringExtra("JUMP_INTENT_LID");
        mUid = indent.getStringExtra("JUMP_INTENT_UID");
        mRoomId = indent.getStringExtra("roomId");
        mActivityId = indent.getStringExtra("activityId");
        // The play type is taken from the intent only while it is still 0. Once it is 3, later
        // intents cannot change it.
        if(mPlayType == 0) {
            mPlayType = indent.getIntExtra("PLAY_TYPE", 0);
        }
        // Only the first bundle received is kept. Config and report settings in later intents are
        // ignored while mBundle is set.
        if(mBundle == null) {
            mBundle = indent.getBundleExtra("PLAY_BUNDLE");
        }

        // Empty or missing ids are normalised to "" so request parameters are never null.
        if(TextUtils.isEmpty(mCameraId)) {
            mCameraId = "";
        }
        if(TextUtils.isEmpty(mActivityId)) {
            mActivityId = "";
        }
        if(TextUtils.isEmpty(mRoomId)) {
            mRoomId = "";
        }
        ReportConfig reportConfig = null;
        if(mBundle != null) {
            Serializable objConfig = mBundle.getSerializable("LIVE_CONFIG");
            if(objConfig != null) {
                mLiveConfig = (LiveConfig) objConfig;
            }
            reportConfig = (ReportConfig) mBundle.getSerializable("LIVE_REPORT_CONFIG");
        }

        // With no config supplied, a default one is built. The manager is always updated, so it
        // never keeps a previous page's config.
        if(mLiveConfig == null) {
            mLiveConfig = new LiveConfig.Builder().build();
        }

        LiveConfigManager.getInstance().updateLiveConfig(mLiveConfig);

        if(reportConfig != null) {
            ReportConfigManager.getInstance().updatePage(reportConfig.mFpn, reportConfig.mFpid);
        }

        // A loaded star model overrides the uid read from the intent just above.
        if(mStarLiveModel != null) {
            mUid = mStarLiveModel.getUid();
            mStarModel = mStarLiveModel.getStarModel();
        }
    }

    //辅助生成窗口参数
    private int mWidth;
    private int mHeight;

    /**
     * 初始化UI相关control
     */
    private void initAttr() {
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        mWidth = metric.widthPixels;
        // The height excludes the status bar. The width is the full display width.
        mHeight = metric.heightPixels - getStatusBarHeight(); // 去掉状态栏的高

        mGiftViewAnim = new GiftViewAnim(this, mViewGroup);

        mSystemMsgNoticeUtil = new SystemMsgNoticeUtil(this, mTvSystemMsg, mLlSystemMsg);

        //礼物展示控件
        RelativeLayout mGiftViewLay = (RelativeLayout) findViewById(com.cyvenor.live.R.id.rl_star_live_gift_show_view);
        mGiftShowView = new GiftShowView(this, mGiftViewLay, true);

        ViewGroup viewGroup = (ViewGroup) findViewById(com.cyvenor.live.R.id.fl_star_live_msg);
        mLiveMsgView = new LiveMsgView(this, metric.widthPixels, viewGroup);

        mLiveMsgView.colseAutoBg();

    }

    /**
     * 根据业务模式加载业务
     *
     * @param playType      业务模式  0 直播， 3 详情页
     * @param plauTypeLast  为 true 时不重新加载聊天与图标数据
     */
    private void doBusinessByType(int playType, boolean plauTypeLast) {
        // Both video fragments are stopped and removed before a new one is added, so two players
        // never run at once.
        hidePop();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        mRvBottomView.setVisibility(View.INVISIBLE);
        mNextVdeoView.setVisibility(View.INVISIBLE);
        mPauseSl.setVisibility(View.INVISIBLE);
        mVideoTagTextView.setVisibility(View.GONE);
        mShowVideoTag = false;

        if (mStarLiveVideoFragment != null) {
            mStarLiveVideoFragment.stopPlay();
            ft.remove(mStarLiveVideoFragment);
            mStarLiveVideoFragment = null;
        }

        if (mLiveDetailVideoFragment != null) {
            mLiveDetailVideoFragment.stopVideo();
            ft.remove(mLiveDetailVideoFragment);
            mLiveDetailVideoFragment = null;
        }

        mPlayType = playType;
        if (playType == 0) {

            // Live mode needs a uid or a preloaded star model. Without either, the page finishes
            // and the pending transaction is not committed.
            if (StringUtil.isNullorEmpty(mUid) && null == mStarLiveModel) {
                onFinish();
                return;
            }

            mStarLiveVideoFragment = new StarLiveVideoFragment();
            mStarLiveVideoFragment.setLivePlayerReportHelper(mLivePlayerReportHelper);
            ft.add(com.cyvenor.live.R.id.fl_star_live_fragment, mStarLiveVideoFragment);
            // commitAllowingStateLoss lets the switch run even after state has been saved. The
            // commit is queued on the main thread, so the setters that follow run before the
            // fragment is attached.
            ft.commitAllowingStateLoss();
            mStarLiveVideoFragment.setCallBack(this);
            mStarLiveVideoFragment.setFullScreenView(mFullScreen);
            mStarLiveVideoFragment.setPortraitMoney(mLiveVipLookTopView);


            if (!TextUtils.isEmpty(mUid)) {
                mStarLiveVideoFragment.setData(mUid, mUid);
            }

            // With a model already loaded, the views and MQTT are set up at once. Otherwise the
            // live id is first looked up by uid.
            if (null != mStarLiveModel) {
                setStarliveInterfaceView();
                connectionMqtt();
                loadContrInfo();
            } else {
                getLidByUid(mUid);
                loadContrInfo();
            }

            if (null != mStarLiveModel) {
                setStarView();
            }
        } else if (playType == 3) {
            if (mLiveDetailVideoFragment == null) {
                mLiveDetailVideoFragment = new LiveDetailVideoFragment();
                mLiveDetailVideoFragment.setAdParent(mAdContent);
                mLiveDetailVideoFragment.setLivePlayerReportHelper(mLivePlayerReportHelper);
                ft.add(com.cyvenor.live.R.id.fl_live_detail_video, mLiveDetailVideoFragment);
                ft.commitAllowingStateLoss();
                mLiveDetailVideoFragment.setFullImage(mFullScreen);
                mLiveDetailVideoFragment.setPortraitMoney(mLiveVipLookTopView);
            }

            // Room info and play URL requests are always sent for detail mode, including when
            // called again.
            getPlaceLive(mCameraId, mActivityId, mRoomId);
            getPlaceliveUrl(mActivityId, mCameraId, mRoomId, "");
            mLiveDetailVideoFragment.setCallBack(this);
            mLiveDetailVideoFragment.setFullScreenLocation(mFullScreen);
        }

        if(!plauTypeLast) {
            loadChatData(); // 获取聊天数据
            getIconInfo(mUid); //获取iCon 数据
        }

        // Gift data is reloaded on every call, whatever plauTypeLast is.
        if(mGiftFragment != null) {
            mGiftFragment.loadGiftData(mUid);
        }
    }

    private void getPlaceLive(String cameraId, String activityId, String playid) {
        HashMap<String, Object> bizParam = new HashMap<>();
        bizParam.put("cameraId", cameraId);
        bizParam.put("platform", 10);
        bizParam.put("activityId", activityId);
        // The roomId parameter is filled from the playid argument.
        bizParam.put("roomId", playid);
        get("https://live-api.example/v0/live/info", null, bizParam, System.currentTimeMillis());
    }

    /**
     * 上报播放行为点
     * @param playType 0 直播页, 3 详情页
     * @param action
     * @param entry_type
     * @param abstractErr
     * @param spend
     */
    private void reportPlayAction(int playType,String action,String entry_type,String abstractErr,int spend){
        // A PageView is dropped while either video fragment is already playing. This avoids
        // counting a page view for an ongoing playback.
        if("PageView".equals(action)&&((mStarLiveVideoFragment!=null&&mStarLiveVideoFragment.isPlaying())||(mLiveDetailVideoFragment!=null&&mLiveDetailVideoFragment.isPlaying()))){
            return;
        }
        // Play types other than 0 and 3 report nothing. Type 0 is keyed by uid, type 3 by camera
        // id.
        if(playType == 0){
            ReportUtil.instance().reportPlayAction(action,entry_type,"liveshow",mUid,abstractErr,spend);
        }else if(playType == 3){  // 直播
            ReportUtil.instance().reportPlayAction(action,entry_type,"live",mCameraId,abstractErr,spend);
        }
    }

    private String mLastEnterTag = "";
    /**
     * 设置页面进入播放器的记录，方便统计相关点
     * @return true表示本次调用有效,false,表示本次调用无效
     * */
    private boolean setEnterFlag(String tag){
        boolean rt = true;
        final long now = System.currentTimeMillis();
        // Calls within 500 ms of the last accepted call are rejected, and a rejected call does not
        // move mEnterTick. For example, an entry at t=1000 is accepted, one at t=1300 is rejected,
        // and one at t=1600 is accepted because 600 > 500.
        if(now - mEnterTick > 500){
            mLastEnterTag = tag;
            mEnterFlag.set(true);
            mEnterTick = now;
        }else {
            Logger.d("StarLiveActivity", "Oh, my god, KPI. Tell jordan enter twice. Last tag-->" + mLastEnterTag + ", this tag->" + tag);
            rt = false;
        }
        return rt;
    }

    /**
     * 清理页面进入点
     * @return true表示本次调用有效,false表示本次调用无效
     * */
    private boolean setClearEnterFlag(){
        // getAndSet clears the flag in one step, so only the first of quit-too-fast or
        // after-prepare reports each entry. Later calls return false until setEnterFlag runs
        // again.
        return mEnterFlag.getAndSet(false);
    }

    private long getPlayActionCost(){
        // Cost is 0 while no entry has been recorded, because mEnterTick starts at -1.
        return  mEnterTick>=0?System.currentTimeMillis()- mEnterTick:0;
    }

    /**
     * 播放行为点：开始播放（播放开始）
     * @param tag 进入页面的标识，用于排查重复进入
     * @param playType 0 直播， 3 详情页
     * @param entry_type 进入方式
     */
    public void reportPlayActionPageView(String tag,int playType,String entry_type){
        if((playType == 0 || playType == 3) && setEnterFlag(tag)){
            mEnterType = entry_type;
            reportPlayAction(playType,"PageView",entry_type,null,-1);
        }
    }

    /**
     * 播放行为点：退出太快（播放失败）
     */
    public void reportPlayActionQuitTooFast(){
        // The entry flag is cleared even when cost is over 1500 ms. That entry then never gets a
        // LivePlaying report from reportPlayActionAfterMediaPlayerPrepare.
        if(setClearEnterFlag()){
            long cost = getPlayActionCost();
            //太快了
            if(cost <=1500){
                reportPlayAction(mPlayType,"LivePlaying",mEnterType,"3",(int) cost);
            }
        }
    }

    public void reportAdAction() {
        if(mLivePlayerReportHelper != null) {
            // Failure code 6 is used for ad-related completion failures. The errno-blocked path
            // uses -1.
            mLivePlayerReportHelper.reportCompleteFailure(6);
        }
    }

    /**
     * 播放行为点：播放开始
     */
    public void reportPlayActionAfterMediaPlayerPrepare(int videoFormat){
        if(setClearEnterFlag()){
            long cost = getPlayActionCost();
            // The video format is sent in the abstractErr slot as a string.
            reportPlayAction(mPlayType,"LivePlaying",mEnterType,videoFormat+"",(int) cost);
        }
    }
}
