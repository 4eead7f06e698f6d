/*
 * Turns a scheme URL into a JumpAction and opens the screen its action names. The URL comes from
 * the "schema_url" extra or, failing that, from the intent's data string. jump creates a
 * short-lived instance that holds the calling Activity and Intent. buildJumpAction reads and
 * normalizes the URL, and dispatchAction picks one open method per action string. Each open method
 * returns a flag that becomes the dispatch result; when it is false, the static deep-link
 * back-button fields are cleared. For intents arriving from outside the app, handleJumpParams then
 * stores the source, from, dc and params values and posts report events; insertDeepLinkBackButton
 * later reads the static deep-link fields to add a back button to an Activity's window.
 */
package com.cyvenor.ui.browser;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.ImmersiveSeriesReportData;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.AgeDataModel;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.h5.ImgoWebView;
import com.rallerel.imgo.h5.JumpAction;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.util.AnswerSwtich;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.mpdt.chesslogin.ChessLoginManager;
import com.rallerel.mpdt.data.SchemeData;
import com.rallerel.mpdt.statistics.bigdata.CLReportEvent;
import com.rallerel.mpdt.statistics.bigdata.PVSourceEvent;
import com.rallerel.mpdt.statistics.bigdata.SchemeEvent;
import com.rallerel.player.barrage.manager.ConfigManager;
import com.rallerel.player.utils.PlayerConstants;
import com.rallerel.router.MGRouter;
import com.cyvenor.common.jump.JumpSourceHelper;
import com.cyvenor.common.jump.Jumper;
import com.cyvenor.common.utils.IReaderUtils;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.data.aphone.core.bean.CommonParamsBean;
import com.cyvenor.live.utils.MGLiveUtil;
import com.cyvenor.net.entity.ColumArticleListEntity;
import com.cyvenor.offline.DownloaderManager;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.audioroom.compat.AudioLiveEntry;
import com.cyvenor.ui.browser.source.SourceJumpManager;
import com.cyvenor.ui.channel.colum.ColumHotActivity;
import com.cyvenor.ui.channel.colum.HotUpActivity;
import com.cyvenor.ui.channel.immersive.ImmersivePlayActivity;
import com.cyvenor.ui.channel.playbill.PlaybillDailyBroadcastActivity;
import com.cyvenor.ui.channel.playbill.PlaybillMySubscribeActivity;
import com.cyvenor.ui.channel.selected.ChannelSecondIndexActivity;
import com.cyvenor.ui.download.DownloadActivity;
import com.cyvenor.ui.fantuan.detail.FantuanDetailActivity;
import com.cyvenor.ui.fantuan.grade.FantuanMembersActivity;
import com.cyvenor.ui.fantuan.hot.FantuanHotContentActivity;
import com.cyvenor.ui.fantuan.square.activity.FantuanBestFeedsActivity;
import com.cyvenor.ui.fantuan.square.activity.FantuanSquareActCenterActivity;
import com.cyvenor.ui.fantuan.square.activity.FantuanSquareStarActivity;
import com.cyvenor.ui.fantuan.topic.activity.FantuanTopicDetailActivity;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserFollowListActivity;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageActivity;
import com.cyvenor.ui.fantuan.vote.FantuanVoteDetailActivity;
import com.cyvenor.ui.fantuan.vote.RequestNewFantuanActivity;
import com.cyvenor.ui.liveroom.compat.LiveEntry;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.me.setting.push.PushSettingActivity;
import com.cyvenor.ui.personalhomepage.PersonalHomePageActivity;
import com.cyvenor.ui.player.chatroom.ChatRoomActivity;
import com.cyvenor.ui.player.record.PlayRecordActivity;
import com.cyvenor.ui.search.SearchActivity;
import com.cyvenor.ui.skin.SkinDetailActivity;
import com.cyvenor.ui.skin.SkinListActivity;
import com.cyvenor.ui.videoclips.inject.YouLiaoRouter;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class ImgoOpenScheme {

    private static final String TAG = "ImgoOpenScheme";

    /**
     * Keys looked up by saveDcParam and saveFromParam. containsKey is checked first with this
     * exact lowercase key, so the case-insensitive loop that follows only runs when the lowercase
     * spelling is present; a query holding only "DC" or "From" is not saved.
     */
    private static final String PARAM_DC = "dc";
    private static final String PARAM_FROM = "from";
    // 参数动态入口的透传参数
    private static final String PARAM_PARAMS = "params";

    private String pendingUrl;

    /**
     * Action names compared with JumpAction.action in dispatchAction. Every comparison is exact
     * and case-sensitive, so "Player" falls through to the default branch and opens MainActivity.
     */
    private static final String ACTION_LIVE_PLAYER = "livePlayer";
    private static final String ACTION_PLAYER = "player";
    private static final String ACTION_UPLAYER = "uplayer";
    private static final String ACTION_SUBJECT_PAGE = "subjectpage";
    private static final String ACTION_INDEX = "index";
    private static final String ACTION_THIRD_PARTY = "thirdparty";
    private static final String ACTION_F_DETAIL = "fDetail";
    private static final String ACTION_COIN_PAY = "coinpay";
    private static final String ACTION_VAULT = "vault";
    private static final String ACTION_HOME = "home";
    private static final String ACTION_FANS = "fans";
    private static final String ACTION_FANTUAN_DETAIL = "fantuanDetail";
    private static final String ACTION_FANTUAN_PUBLISH = "fantuanPublish";
    private static final String ACTION_TOPIC_LIST = "topicList";
    private static final String ACTION_FANTUAN_TOPIC = "fantuanTopic";
    private static final String ACTION_FANS_HOME = "fanshome";
    private static final String ACTION_LOCAL_PLAYER = "localplayer";
    private static final String ACTION_WEBVIEW = "webview";
    private static final String ACTION_AWESK = "awesk";
    private static final String ACTION_PAYMENT = "payment";
    private static final String ACTION_MINI_VIDEO = "minivideo";
    private static final String ACTION_ACTIVITY = "activity";
    private static final String ACTION_MEDIA_HALL = "mediahall";
    private static final String ACTION_PLAY_HISTORY = "playhistory";
    private static final String ACTION_OFFLINE = "offline";
    private static final String ACTION_FAVORITES = "favorites";
    private static final String ACTION_CHANNEL = "channel";
    private static final String ACTION_FANTUAN_OPEN_VOTE = "fantuanOpenVote";
    private static final String ACTION_FANTUAN_VOTING = "fantuanVoting";
    private static final String ACTION_FANTUAN_ACT_CENTER = "fantuanActCenter";
    private static final String ACTION_FANTUAN_STAR_COMING = "fantuanStarComing";
    private static final String ACTION_FANTUAN_LIST = "fantuanlist";

    private static final String ACTION_COLUMN = "column";
    private static final String ACTION_COLUMN_LIST = "columnlist";
    private static final String ACTION_COLUMN_UP = "columnup";
    private static final String ACTION_SKIN_DETAIL = "skindetail";
    private static final String ACTION_I_PLAYER = "iPlayer";
    private static final String ACTION_USER_UPGC = "userUpgc";
    private static final String ACTION_FANTUAN_PAGE = "fantuanPage";
    private static final String ACTION_FANTUAN_MEMBERS = "fantuanMembers";
    private static final String ACTION_SKIN_LIST = "skinlist";
    private static final String ACTION_LIVE_RADIO = "liveradio";
    private static final String ACTION_V_CHANNEL = "vchannel";
    private static final String ACTION_Y_MODE = "ymode";
    private static final String ACTION_ACCOUNT = "account";
    private static final String ACTION_MY_PLAY_BILL = "myPlayBill";
    private static final String ACTION_LOGIN = "login";
    private static final String ACTION_PLAY_LIST = "playList";
    private static final String ACTION_T_MESSAGE = "tmessage";
    private static final String ACTION_N_LIST = "nlist";

    /**
     * Key read by saveFromUrl to get the page address for the webview, awesk and payment actions.
     */
    private static final String PARAM_URL = "url";

    /**
     * dispatchAction sets deepLinkActive only when both btn_name and backurl are non-empty; each
     * value is then URL-decoded into deepLinkText and deepLinkBackUrl.
     */
    private static final String PARAM_BTN_NAME = "btn_name";
    private static final String PARAM_BACK_URL = "backurl";
    private static final String ACTION_USER_INFO = "userInfo";

    private static final String ACTION_SEARCH = "search";


    /**
     * mapLegacyThirdPartyUrl compares whole URL strings: an incoming URL equal to ZHUISHU_SCHEME
     * becomes BOOKSTORE_SCHEME, and MANHUA_SCHEME becomes CARTOON_SCHEME. Any extra character or
     * parameter prevents the mapping.
     */
    private static final String BOOKSTORE_SCHEME = "imgotv://thirdparty?partyId=4&arg=maintab?tabkey=bookstore";
    private static final String ZHUISHU_SCHEME = "imgotv://thirdparty?partyId=1&pageId=1&arg=mgContent:zhuishu";
    private static final String CARTOON_SCHEME = "imgotv://thirdparty?partyId=4&arg=maintab?tabkey=cartoon";
    private static final String MANHUA_SCHEME = "imgotv://thirdparty?partyId=1&pageId=1&arg=mgContent:manhua";

    private static final String ACTION_FANTUAN_BEST_FEED = "fantuanBestFeed";

    private static final String ACTION_FANTUAN_HOT_SEARCH = "fantuanHotSearch";
    /**
     * Static, so it outlives each short-lived instance; reportClEvent compares the current callt
     * with it to skip a repeated report.
     */
    private static String lastCallt;

    /**
     * buildJumpAction resets both fields and then refills them from the "moduleid" and "datano"
     * extras, so they may end up null when those extras are absent.
     */
    private String mModuleid = "";
    private String mDateNo;

    /**
     * Shared deep-link back-button state. dispatchAction writes it only when the action has
     * params, jump clears all three when dispatch returns false, and insertDeepLinkBackButton
     * reads the text and URL.
     */
    public static String deepLinkText;
    public static String deepLinkBackUrl;
    public static boolean deepLinkActive = false;

    /**
     * Captured from the singleton at construction; openLivePlay, openUploaderLive and
     * openDynamicDetail read pvFpn and pvFpid through it.
     */
    private ReportParamsManager mReportParamsManager;

    private Activity mActivity;
    private Intent mIntent;

    /**
     * Private; only jump creates instances, one per incoming intent, so mActivity and mIntent
     * always refer to the jump being handled.
     */
    private ImgoOpenScheme(@NonNull Activity activity, @NonNull Intent intent) {
        mActivity = activity;
        mIntent = intent;
        mReportParamsManager = ReportParamsManager.getInstance();
    }

    /**
     * Wraps the URL in the "schema_url" extra, which buildJumpAction reads before the data string.
     * fromOutside is false, so no source, from, dc or params values are stored and no scheme or CL
     * event is posted.
     */
    @WithTryCatchRuntime
    public static void jumpInternal(@NonNull final Activity activity, @NonNull final String url) {
        Intent intent = new Intent();
        intent.putExtra("schema_url", url);
        jump(activity, intent, false);
    }

    /**
     * Passes the received intent unchanged and sets fromOutside true, so handleJumpParams stores
     * the URL's reporting values after the dispatch.
     */
    @WithTryCatchRuntime
    static void jumpExternal(@NonNull final Activity activity, Intent intent) {
        jump(activity, intent, true);
    }

    /**
     * Order matters: the Activity is checked before any instance is built, the dispatch runs
     * before reporting, and reporting runs even when the dispatch returned false. A null
     * JumpAction, for example from teen mode or an unparsable URL, makes doJump return false and
     * so clears the deep-link fields.
     */
    @WithTryCatchRuntime
    private static void jump(Activity activity, Intent intent, boolean fromOutside) {
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        if (intent == null) {
            return;
        }
        ImgoOpenScheme scheme = new ImgoOpenScheme(activity, intent);
        JumpAction jumpAction = scheme.getJumpAction(intent);
        if (!scheme.doJump(jumpAction, intent)) {
            deepLinkActive = false;
            deepLinkText = null;
            deepLinkBackUrl = null;
        }

        if (fromOutside) {
            scheme.handleJumpParams(jumpAction);
        }
    }

    /**
     * Builds the JumpAction in these steps: pick the URL (schema_url extra first, data string
     * second), map legacy third-party URLs, ensure a page-view uuid exists, pass the URL to
     * CommonParamsBean, parse it with ImgoWebView.urlToJumpAction, and fill defaults. Returns null
     * in teen mode when the intent has no schema_url extra, and otherwise returns whatever the
     * parser returns.
     */
    private static JumpAction buildJumpAction(ImgoOpenScheme instance, Intent intent) {
        instance.mModuleid = "";
        instance.mDateNo = "";
        String uri = "";
        if (intent != null) {
            uri = intent.getStringExtra("schema_url");
            instance.mModuleid = intent.getStringExtra("moduleid");
            instance.mDateNo = intent.getStringExtra("datano");
            // The teen-mode check applies only to URLs taken from the data string. An internal
            // jump that carries schema_url skips it here, and only the per-action checks in
            // dispatchAction apply.
            if (StringUtils.isEmpty(uri)) {
                // 如果是年龄模式，则直接跳转年轻化主页
                if (instance.blockInTeenMode()) {
                    // blockInTeenMode has already started MainActivity at this point; the null
                    // result makes dispatchAction return false.
                    return null;
                }

                uri = intent.getDataString();
            }

            // getDataString may return null. Normalizing to "" satisfies the @NonNull parameter of
            // mapLegacyThirdPartyUrl.
            if (TextUtils.isEmpty(uri)) {
                uri = "";
            }

        }

        String urlString = instance.mapLegacyThirdPartyUrl(uri);
        MLog.i("0", TAG, "urlString: " + urlString);
        // The uuid is created once and kept in the singleton, so later jumps reuse it until
        // something else clears it.
        if (StringUtils.isEmpty(instance.mReportParamsManager.pvUuid)) {
            ReportParamsManager.getInstance().pvUuid = UUID.randomUUID().toString();
        }

        CommonParamsBean commonParamsBean = new CommonParamsBean();
        // Runs after the uuid is ensured, so the uuid passed here is never empty.
        commonParamsBean.handleStBody(urlString, ImgoApplication.getContext(), PVSourceEvent.getSid(), ReportParamsManager.getInstance().pvUuid);

        JumpAction jumpAction = ImgoWebView.urlToJumpAction(urlString);
        // A missing or empty source becomes "0". For example, a URL with only videoId=5 gets
        // source "0", which handleJumpParams later passes to JumpSourceHelper. A non-empty fpa is
        // saved before dispatch, so openFantuanTopic and openFantuanPublish see it and do not
        // apply their "699" fallback.
        if (jumpAction != null && jumpAction.params != null) {
            if (StringUtils.isEmpty(jumpAction.params.get("source"))) {
                jumpAction.params.put("source", "0");
            }

            String fpa = jumpAction.params.get("fpa");
            if (!TextUtils.isEmpty(fpa)) {
                ReportParamsManager.getInstance().setPvFpa(fpa);
            }
        }

        return jumpAction;
    }

    /**
     * Instance wrapper that carries the runtime try/catch annotation around the static builder.
     */
    @WithTryCatchRuntime
    private JumpAction getJumpAction(Intent intent) {
        return buildJumpAction(this, intent);
    }

    /**
     * Same pattern as getJumpAction: the annotated instance method delegates to the static
     * dispatcher.
     */
    @WithTryCatchRuntime
    private boolean doJump(@Nullable JumpAction jumpAction, Intent intent) {

        return dispatchAction(this, jumpAction, intent);
    }

    /**
     * Checks the action against each branch in order and the first match wins. Branches guarded by
     * blockInTeenMode leave the result false when teen mode is on, because blockInTeenMode has
     * already opened MainActivity. Any action matched by no branch opens MainActivity and returns
     * true.
     */
    private static boolean dispatchAction(ImgoOpenScheme instance, JumpAction jumpAction, Intent intent) {
        if (jumpAction == null) {
            return false;
        }
        boolean action = false;
        // When params is null, the deep-link fields keep the values left by the previous jump.
        if (jumpAction.params != null) {
            String btnName = jumpAction.params.get(PARAM_BTN_NAME);
            String backUrl = jumpAction.params.get(PARAM_BACK_URL);
            deepLinkActive = !TextUtils.isEmpty(btnName) && !TextUtils.isEmpty(backUrl);
            if (deepLinkActive) {
                deepLinkText = URLDecoder.decode(btnName);
                deepLinkBackUrl = URLDecoder.decode(backUrl);
            } else {
                deepLinkText = null;
                deepLinkBackUrl = null;
            }
        }

        // Type "2" and type "3" choose specific live entries; any other type, including a missing
        // one, opens MainActivity. With no params at all the result stays false.
        if (ACTION_LIVE_PLAYER.equals(jumpAction.action)) {//直播
            if (jumpAction.params != null) {
                String type = jumpAction.params.get("type");
                if ("2".equals(type)) {
                    //芒果LIVE SDK  场景直播
                    action = instance.openSceneLive(jumpAction);
                } else if ("3".equals(type)) {
                    action = instance.openLivePlay(jumpAction);
                } else {
                    action = instance.openMainActivity(jumpAction, intent);
                }
            }
        } else if (ACTION_PLAYER.equals(jumpAction.action)) {//点播
            action = instance.openVodPlayer(jumpAction);
        } else if (ACTION_I_PLAYER.equals(jumpAction.action)) {//互动点播
            action = instance.openInteractVod(jumpAction);
        } else if (ACTION_UPLAYER.equals(jumpAction.action)) {//网红直播
            action = instance.openUploaderLive(jumpAction);
        } else if (ACTION_USER_UPGC.equals(jumpAction.action) || ACTION_FANTUAN_PAGE.equals(jumpAction.action)) {
            // 只有饭团主页受青少年模式限制
            if (!ACTION_FANTUAN_PAGE.equals(jumpAction.action) || !instance.blockInTeenMode()) {
                action = instance.openUserHomepage(jumpAction);
            }
        } else if (ACTION_FANTUAN_MEMBERS.equals(jumpAction.action)) {
            if (!instance.blockInTeenMode()) {
                action = instance.openFantuanMembers(jumpAction);
            }
        } else if (ACTION_FANS.equals(jumpAction.action) || ACTION_FANTUAN_DETAIL.equals(jumpAction.action)) {
            if (!instance.blockInTeenMode()) {
                action = instance.openFantuanDetail(jumpAction);
            }
        } else if (ACTION_FANTUAN_PUBLISH.equals(jumpAction.action)) {
            if (!instance.blockInTeenMode()) {
                action = instance.openFantuanPublish(jumpAction);
            }
        } else if (ACTION_TOPIC_LIST.equals(jumpAction.action)) {
            if (!instance.blockInTeenMode()) {
                action = instance.openTopicList(jumpAction);
            }
        } else if (ACTION_FANTUAN_TOPIC.equals(jumpAction.action)) {
            if (!instance.blockInTeenMode()) {
                action = instance.openFantuanTopic(jumpAction);
            }
        } else if (ACTION_FANTUAN_LIST.equals(jumpAction.action)) {
            if (!instance.blockInTeenMode()) {
                // Uses the application context instead of mActivity, and the current device or
                // user id from AppBaseInfoUtil rather than any URL parameter.
                FantuanUserFollowListActivity.launch(BaseApplication.getContext(), AppBaseInfoUtil.getUUId());
                action = true;
            }
        } else if (ACTION_INDEX.equals(jumpAction.action)) {
            // The index action opens WebActivity carrying the whole JumpAction; see the method
            // below.
            action = instance.openAlipayResult(jumpAction);
        } else if (ACTION_FANS_HOME.equals(jumpAction.action)) {
            if (!instance.blockInTeenMode()) {
                action = instance.openIndexTab(jumpAction);
            }
        } else if (ACTION_FANTUAN_BEST_FEED.equals(jumpAction.action)) {
            action = instance.openBestFeed(jumpAction);
        } else if (ACTION_SUBJECT_PAGE.equals(jumpAction.action)) {
            action = instance.openSubjectPage(jumpAction);
        } else if (ACTION_THIRD_PARTY.equals(jumpAction.action)) {
            action = instance.openThirdParty(jumpAction);
        } else if (ACTION_F_DETAIL.equals(jumpAction.action)) {
            action = instance.openDynamicDetail(jumpAction);
        } else if (ACTION_COIN_PAY.equals(jumpAction.action)) {
            action = instance.openCoinPay(jumpAction);
        } else if (ACTION_HOME.equals(jumpAction.action)) {
            action = instance.openMainActivity(jumpAction, intent);
        } else if (ACTION_VAULT.equals(jumpAction.action)) {
            action = instance.openLibraryJump(jumpAction);
        } else if (TextUtils.equals(ACTION_WEBVIEW, jumpAction.action) || TextUtils.equals(ACTION_AWESK, jumpAction.action)) {
            // The teen-mode check runs only when the uri is non-empty and contains the marker
            // string. Any other webview or awesk URL opens directly with URL decoding.
            if (TextUtils.isEmpty(jumpAction.uri) || !jumpAction.uri.contains("MangoKid") || !instance.blockInTeenMode()) {
                action = instance.openWebUrl(jumpAction, true);
            }
        } else if (TextUtils.equals(ACTION_PAYMENT, jumpAction.action)) {
            action = instance.openWebUrl(jumpAction, true);
        } else if (ACTION_MINI_VIDEO.equals(jumpAction.action)) {
            action = instance.openVideoClipsDetail(jumpAction);
        } else if (ACTION_ACTIVITY.equals(jumpAction.action)) {
            action = instance.openVideoClips(jumpAction);
        } else if (ACTION_MEDIA_HALL.equals(jumpAction.action)) {
            action = instance.openChatRoom(jumpAction);
        } else if (ACTION_LOCAL_PLAYER.equals(jumpAction.action)) {
            action = instance.openPlayOrDownload(jumpAction);
        } else if (ACTION_PLAY_HISTORY.equals(jumpAction.action)) {
            action = instance.gotoPlayHistory(jumpAction);
        } else if (ACTION_OFFLINE.equals(jumpAction.action)) {
            action = instance.openDownloads(jumpAction);
        } else if (ACTION_FAVORITES.equals(jumpAction.action)) {
            action = instance.openFavorites();
        } else if (ACTION_SEARCH.equals(jumpAction.action)) {
            action = instance.openSearch(jumpAction);
        } else if (ACTION_CHANNEL.equals(jumpAction.action)) {
            action = instance.openChannel(jumpAction);
        } else if (ACTION_FANTUAN_OPEN_VOTE.equals(jumpAction.action)) {
            if (!instance.blockInTeenMode()) {
                action = instance.openFantuanVoteRequest(jumpAction);
            }
        } else if (ACTION_FANTUAN_VOTING.equals(jumpAction.action)) {
            if (!instance.blockInTeenMode()) {
                action = instance.openFantuanVote(jumpAction);
            }
        } else if (ACTION_FANTUAN_ACT_CENTER.equals(jumpAction.action)) {
            if (!instance.blockInTeenMode()) {
                action = instance.openFantuanActCenter(jumpAction);
            }
        } else if (ACTION_FANTUAN_STAR_COMING.equals(jumpAction.action)) {
            if (!instance.blockInTeenMode()) {
                action = instance.openFantuanStar(jumpAction);
            }
        } else if (ACTION_COLUMN.equals(jumpAction.action)) {
            action = instance.openColumn(jumpAction);
        } else if (ACTION_COLUMN_LIST.equals(jumpAction.action)) {
            action = instance.openColumnList(jumpAction);
        } else if (ACTION_COLUMN_UP.equals(jumpAction.action)) {
            action = instance.openColumnUp();
        } else if (ACTION_SKIN_DETAIL.equals(jumpAction.action)) {
            action = instance.openSkinDetail(jumpAction);
        } else if (ACTION_SKIN_LIST.equals(jumpAction.action)) {
            action = instance.openSkinList(jumpAction);
        } else if (ACTION_USER_INFO.equals(jumpAction.action)) {
            action = instance.openPersonalHome(jumpAction);
        } else if(YouLiaoRouter.isOutsideJump(jumpAction)){
            YouLiaoRouter.doJump(instance.mActivity,jumpAction);
            action = true;
        } else if( ACTION_LIVE_RADIO.equals(jumpAction.action)){
            //芒果LIVE SDK  音频直播
            action = instance.openAudioLive(jumpAction);
        } else if ( ACTION_V_CHANNEL.equals(jumpAction.action)) {
            action = instance.openVChannelMain(jumpAction);
        } else if (ACTION_FANTUAN_HOT_SEARCH.equals(jumpAction.action)) {
            if (!instance.blockInTeenMode()) {
                action = instance.openHotSearch(jumpAction);
            }
        } else if (ACTION_Y_MODE.equals(jumpAction.action)) {
            action = instance.goAgeModeTeen();
        } else if (ACTION_ACCOUNT.equals(jumpAction.action)) {
            action = instance.goAccount();
        } else if (ACTION_MY_PLAY_BILL.equals(jumpAction.action)) {
            action = instance.openMyPlayBill();
        } else if (ACTION_LOGIN.equals(jumpAction.action)) {
            action = instance.chessLogin(jumpAction, intent);
        } else if (ACTION_PLAY_LIST.equals(jumpAction.action)) {
            action = instance.openImmersivePlay(jumpAction);
        } else if (ACTION_T_MESSAGE.equals(jumpAction.action)) {
            action = instance.openPushSettings();
        } else if (ACTION_N_LIST.equals(jumpAction.action)) {
            action = instance.openPlaybillDaily(jumpAction);
        } else {
            action = instance.openMainActivity(jumpAction, intent);
        }


        return action;
    }

    /**
     * Order matters: saveDcParam runs before reportClEvent, which fills rdc with a random UUID
     * only when rdc is empty, so a dc value from the URL takes precedence. The source value and
     * the scheme event both need non-null params.
     */
    private void handleJumpParams(JumpAction jumpAction) {
        if (jumpAction != null) {
            if (jumpAction.params != null) {
                String resource = jumpAction.params.get("source");
                JumpSourceHelper.setSource(resource);
                //统计启动点打开参数
                reportSchemeEvent(jumpAction);
            }

            //解析from
            saveFromParam(jumpAction);
            //解析dc
            saveDcParam(jumpAction);
            //解析params
            saveParamsParam(jumpAction);

            reportClEvent(jumpAction);
        }
    }

    /**
     * Needs videoId or plId. A non-empty playRefer is converted with StringUtils.StringToInt. For
     * example, plId "88" and playRefer "3" start the immersive player with page id 3; with both
     * ids empty nothing starts and the result is false.
     */
    private boolean openImmersivePlay(JumpAction jumpAction) {
        boolean result = false;
        String videoId = jumpAction.params.get("videoId");
        String plId = jumpAction.params.get("plId");
        String playRefer = jumpAction.params.get("playRefer");
        int plPageId = 0;
        if (!TextUtils.isEmpty(playRefer)) {
            plPageId = StringUtils.StringToInt(playRefer);
        }

        if (!TextUtils.isEmpty(videoId) || !TextUtils.isEmpty(plId)) {
            ImmersivePlayActivity.startWithPlayRefer(mActivity, videoId, plId, plPageId);
            result = true;
        }
        return result;
    }

    /**
     * Returns true even when only the login prompt is shown, so the deep-link state survives.
     */
    @WithTryCatchRuntime
    private boolean goAccount() {
        if (SessionManager.isUserLogined()) {
            new MGRouter.Builder().create("/mgtv/AccountSecurityActivity").build().open(mActivity);
        } else {
            LoginEntry.showLogin();
        }
        return true;
    }

    /**
     * Same shape as goAccount: logged-in users get the route; everyone else gets the login prompt
     * and a true result.
     */
    @WithTryCatchRuntime
    private boolean goAgeModeTeen() {
        if (SessionManager.isUserLogined()) {
            new MGRouter.Builder()
                    .create("/mgtv/AgeModeTeenActivity")
                    .build().open(mActivity);
        } else {
            LoginEntry.showLogin();
        }
        return true;
    }

    /**
     * A non-numeric searchId such as "abc" throws inside the try block and leaves id at 0; the
     * page still opens with the title keyword.
     */
    private boolean openHotSearch(JumpAction jumpAction) {
        int id = 0;

        try {
            String strId = jumpAction.params.get("searchId");
            id = TextUtils.isEmpty(strId) ? 0 : Integer.parseInt(strId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        String kw = jumpAction.params.get("title");
        FantuanHotContentActivity.start(mActivity, id, kw);
        return true;
    }

    /**
     * feedId is passed through as is, even when it is absent.
     */
    private boolean openBestFeed(JumpAction jumpAction) {
        String cardId = jumpAction.params.get("feedId");
        FantuanBestFeedsActivity.launch(mActivity, cardId);
        return true;
    }

    /**
     * Has a side effect: in teen mode it starts MainActivity with vclassId "60" and a delayed-jump
     * bundle (the same extras openChannel builds), then shows a hint toast. Callers treat true as
     * "skip this jump". Each call launches again, so it must not be called twice for one jump.
     */
    private boolean blockInTeenMode() {
        if (AgeDataModel.getInstance().isTeenagerMode()) {
            Intent intent = new Intent(mActivity, MainActivity.class);
            intent.putExtra("vclassId", "60");
            Bundle data = new Bundle();
            data.putBoolean("extra_delay_jump", true);
            data.putString("jump_id", "60");
            data.putString("jump_kind", "7");
            intent.putExtra("extra_outside_jump_data", data);
            mActivity.startActivity(intent);

            ToastUtil.showToastShort(BaseApplication.getContext().getResources().getString(R.string.age_mode_jump_hint));
            return true;
        }

        return false;
    }

    /**
     * Needs artistId, otherwise nothing opens and the result is false. tab is added only when
     * numeric, e.g. "2" gives KEY_TAB 2 while "x" is dropped; playListType is forwarded as text.
     */
    private boolean openPersonalHome(JumpAction jumpAction) {
        String artistId = jumpAction.params.get("artistId");
        boolean handled = false;
        if (!TextUtils.isEmpty(artistId)) {
            handled = true;
            MGRouter.Builder builder = new MGRouter.Builder();
            builder.create("/mgtv/PersonalHomePageActivity");
            builder.withString("KEY_UUID", artistId);
            String tab = jumpAction.params.get("tab");
            if (!TextUtils.isEmpty(tab) && NumericUtil.isNumeric(tab)) {
                builder.withInt("KEY_TAB", NumericUtil.parseInt(tab));
            }
            String playListFrom = jumpAction.params.get("playListType");
            if (!TextUtils.isEmpty(playListFrom)) {
                builder.withString("KEY_PLAY_LIST_TYPE", playListFrom);
            }
            builder.build().open(mActivity);
        }
        return handled;
    }

    /**
     * Always opens the list and returns true; the optional pre value is forwarded only when
     * non-empty.
     */
    private boolean openSkinList(JumpAction jumpAction) {
        boolean handled = true;
        Intent intent = new Intent(mActivity, SkinListActivity.class);
        String pre = null;
        pre = jumpAction.params.get("pre");
        if (!TextUtils.isEmpty(pre)) {
            intent.putExtra("intent_key_skin_pre", pre);
        }
        mActivity.startActivity(intent);
        return handled;
    }

    /**
     * Returns true even when skinid is empty and nothing is started, so the deep-link state is
     * kept in that case.
     */
    private boolean openSkinDetail(JumpAction jumpAction) {
        boolean handled = true;
        String skinId = jumpAction.params.get("skinid");
        if (!TextUtils.isEmpty(skinId)) {
            Intent intent = new Intent(mActivity, SkinDetailActivity.class);
            intent.putExtra("intent_key_skin_id", skinId);
            String pre = null;
            pre = jumpAction.params.get("pre");
            if (!TextUtils.isEmpty(pre)) {
                intent.putExtra("intent_key_skin_pre", pre);
            }
            mActivity.startActivity(intent);
        }

        return handled;
    }

    @WithTryCatchRuntime
    private boolean gotoPlayHistory(JumpAction jumpAction) {
        return gotoPlayHistoryStatic(this, jumpAction);
    }

    /**
     * A from value of exactly "g100103" hands the jump to SourceJumpManager; any other value opens
     * PlayRecordActivity, passing whether startup equals "1".
     */
    private static boolean gotoPlayHistoryStatic(ImgoOpenScheme src, JumpAction jumpAction) {
        boolean isStartUp = false;
        String from = null;
        if (jumpAction != null && jumpAction.params != null) {
            isStartUp = TextUtils.equals("1", jumpAction.params.get("startup"));
            from = jumpAction.params.get("from");
        }
        if (TextUtils.equals(from, "g100103")) {
            SourceJumpManager.getInstance().jumpToPlayHistory(src.mActivity, from);
        } else {
            PlayRecordActivity.launch(src.mActivity, isStartUp);
        }
        return true;
    }

    /**
     * Mirrors gotoPlayHistoryStatic: only from "g100102" goes through SourceJumpManager; otherwise
     * DownloadActivity opens directly.
     */
    private boolean openDownloads(JumpAction jumpAction) {
        String from = null;
        if (jumpAction != null && jumpAction.params != null) {
            from = jumpAction.params.get("from");
        }
        if (TextUtils.equals(from, "g100102")) {
            SourceJumpManager.getInstance().jumpToDownloads(mActivity, from);
        } else {
            DownloadActivity.start(mActivity);
        }
        return true;
    }

    private boolean openFavorites() {
        new MGRouter.Builder().create("/mgtv/MeUserCollectActivity").build().open(mActivity);
        return true;
    }

    /**
     * The keyword is cut to 50 characters; for example, a 60-character keyword keeps its first 50.
     * A missing keyword or missing params gives "", and the search page opens with source code 3
     * in every case.
     */
    private boolean openSearch(JumpAction jumpAction) {
        String keyword = "";
        int SEARCH_KEYWORD_MAX_LENGTH = 50;

        if (jumpAction != null && jumpAction.params != null) {
            if (jumpAction.params.get("keyword") == null) {
                keyword = "";
            } else {
                keyword = jumpAction.params.get("keyword");
            }

            if (keyword != null && keyword.length() > SEARCH_KEYWORD_MAX_LENGTH) {
                keyword = keyword.substring(0, SEARCH_KEYWORD_MAX_LENGTH);
            }
        }
        SearchActivity.start(mActivity, keyword, 3);
        return true;
    }

    private boolean openVideoClipsDetail(JumpAction jumpAction) {
        YouLiaoRouter.gotoVideoClipsDetail(jumpAction);
        return true;
    }

    private boolean openVideoClips(JumpAction jumpAction) {
        YouLiaoRouter.gotoVideoClipsActivity(jumpAction);
        return true;
    }

    /**
     * The URL comes from saveFromUrl and, when decodeUrl is set, is URL-decoded once more here;
     * both callers in dispatchAction pass true. An absent or empty url key starts nothing and
     * returns false.
     */
    private boolean openWebUrl(JumpAction jumpAction, boolean decodeUrl) {
        boolean handle = false;

        String url = saveFromUrl(jumpAction);
        if (!TextUtils.isEmpty(url)) {
            if (decodeUrl) {
                url = URLDecoder.decode(url);
            }
            WebActivity.startWebActivityForResult(mActivity, url, 0);
            handle = true;
        }

        return handle;
    }

    /**
     * Both ids are passed as read, even when absent.
     */
    private boolean openSceneLive(JumpAction jumpAction) {
        LiveEntry.startSceneLive(mActivity,
                jumpAction.params.get("activityId"), jumpAction.params.get("cameraId"));

        return true;
    }

    private boolean openAudioLive(JumpAction jumpAction) {
        AudioLiveEntry.startAudioLive(mActivity,jumpAction.params.get("activityId"));
        return true;
    }

    /**
     * The live page receives the current page-view fpn and fpid from the report manager along with
     * auid.
     */
    private boolean openLivePlay(JumpAction jumpAction) {
        String auid = jumpAction.params.get("auid");
        MGLiveUtil.getInstance().startLivePlayActivity(mActivity,
                auid, mReportParamsManager.pvFpn, mReportParamsManager.pvFpid);
        return true;
    }

    /**
     * The barrage value is always stored in ConfigManager, even when null. start_time is parsed as
     * a float with -1 as the fallback, and only non-negative values are stored, truncated; for
     * example, "12.8" stores 12, while "-3" or "abc" leaves the previous value untouched.
     */
    private boolean openVodPlayer(JumpAction jumpAction) {

        String videoId = jumpAction.params.get("videoId");
        String clipId = jumpAction.params.get("clipId");
        String plId = jumpAction.params.get("plId");
        String commentId = jumpAction.params.get("commentId");
        String pageId = jumpAction.params.get("pageId");
        String pre = jumpAction.params.get("pre");
        String barrage = jumpAction.params.get("barrage");
        String fpa = jumpAction.params.get("fpa");
        String startTime = jumpAction.params.get("start_time");
        String playType = jumpAction.params.get("playType");
        ConfigManager.getInstance().setBarrageSchema(barrage);
        int tempStartTime;

        if (!TextUtils.isEmpty(startTime)) {
            float startTimeStr = NumericUtil.parseFloat(startTime, -1);
            if (startTimeStr >= 0) {
                tempStartTime = (int) startTimeStr;
                ConfigManager.getInstance().setStartTimeSchema(tempStartTime);
            }
        }

        // The immersive player opens only when plId is non-empty and not "0", the player's play
        // type is 6, and the network is available; otherwise the normal VOD route is used.
        if (!TextUtils.isEmpty(plId) && !"0".equals(plId)
            && PlayerConstants.getPlPlayType() == 6
            && NetworkUtil.isNetworkAvailable()) {//沉浸式播放
            ImmersiveSeriesReportData.getInstance().clear();
            ImmersivePlayActivity.start(mActivity, videoId, plId);
        } else {
            // commentId is parsed with -1 as the fallback and widened to long; an empty fpa
            // becomes "".
            MGRouter.Builder builder = new MGRouter.Builder()
                .create("/mgtv/VodPlayerPageActivity")
                .withString("videoid", videoId)
                .withString("plid", plId)
                .withString("clipid", clipId)
                .withString("pageId", pageId)
                .withString("pre", pre)
                .withLong("comment_id", NumericUtil.parseInt(commentId, -1))
                .withBoolean("pop_comment_info", true)
                .withString("report_fpa", TextUtils.isEmpty(fpa) ? "" : fpa);

            // play_type is added only when present, so the player gets no extra at all when the
            // URL omits it.
            if (!TextUtils.isEmpty(playType)) {
                builder.withString("play_type", playType);
            }
            builder.build().open(mActivity);
        }
        return true;
    }

    /**
     * start_time is turned into a millisecond value for play_millis and a whole-second value for
     * ConfigManager. For example, "12.5" gives 12500 ms and position 12; zero or negative gives 0
     * for both.
     */
    private boolean openInteractVod(JumpAction jumpAction) {
        String videoId = jumpAction.params.get("videoId");
        String clipId = jumpAction.params.get("clipId");
        String plId = jumpAction.params.get("plId");
        String commentId = jumpAction.params.get("commentId");
        String ivphash = jumpAction.params.get("ivphash");
        String startTime = jumpAction.params.get("start_time");
        String barrage = jumpAction.params.get("barrage");
        String fpa = jumpAction.params.get("fpa");
        float startPlayTime = NumericUtil.parseFloat(startTime);
        int performanceStartTime = Float.compare(startPlayTime, 0) <= 0 ?
                0 : (int) (startPlayTime * 1000);
        int startPlayPos = Float.compare(startPlayTime, 0) <= 0 ? 0 : (int) startPlayTime;
        ConfigManager.getInstance().setBarrageSchema(barrage);
        ConfigManager.getInstance().setStartTimeSchema(startPlayPos);
        new MGRouter.Builder().create("/mgtv/InteractVodActivity")
                .withString("videoid", videoId)
                .withString("plid", plId)
                .withString("clipid", clipId)
                .withString("ivphash", ivphash)
                .withLong("comment_id", NumericUtil.parseInt(commentId, -1))
                .withInt("play_millis", performanceStartTime)
                .withString("report_fpa", TextUtils.isEmpty(fpa) ? "" : fpa)
                .build().open(mActivity);
        return true;
    }

    /**
     * Uses uuid, falling back to fantuanId. A tab that fails to parse keeps 0, and accountType
     * falls back to 0.
     */
    private boolean openUserHomepage(JumpAction jumpAction) {
        String accountType = jumpAction.params.get("accountType");
        String uuid = jumpAction.params.get("uuid");
        if (TextUtils.isEmpty(uuid)) {
            uuid = jumpAction.params.get("fantuanId");
        }

        String tabValue = jumpAction.params.get("tab");
        int tab = 0;
        if (!TextUtils.isEmpty(tabValue)) {
            try {
                tab = Integer.parseInt(tabValue);
            } catch (NumberFormatException e) {
                // 解析失败时使用默认tab
            }
        }

        FantuanUserHomepageActivity.startHomepageWithType(mActivity, uuid, NumericUtil.parseInt(accountType, 0), jumpAction.params.get("from"), tab);
        return true;
    }

    private boolean openFantuanMembers(JumpAction jumpAction) {
        String fantuanId = jumpAction.params.get("fantuanId");
        String fantuanName = jumpAction.params.get("fantuanName");

        FantuanMembersActivity.start(mActivity, fantuanId,
            TextUtils.isEmpty(fantuanName) ? "" : URLDecoder.decode(fantuanName), jumpAction.params.get("from"));
        return true;
    }

    /**
     * A non-empty feedId opens the feed page, with feedType falling back to 0. Otherwise the
     * homepage for fantuanId opens, with accountType falling back to 2, unlike openUserHomepage,
     * which falls back to 0.
     */
    private boolean openFantuanDetail(JumpAction jumpAction) {
        String fantuanId = jumpAction.params.get("fantuanId");
        String feedId = jumpAction.params.get("feedId");
        String accountType = jumpAction.params.get("accountType");
        String feedType = jumpAction.params.get("feedType");
        String from = jumpAction.params.get("from");

        if (!TextUtils.isEmpty(feedId)) {
            //看Feed
            FantuanDetailActivity.start(mActivity, feedId, fantuanId, NumericUtil.parseInt(feedType, 0), 0);
        } else {
            //看个人空间
            String tabValue = jumpAction.params.get("tab");
            int tab = 0;
            if (!TextUtils.isEmpty(tabValue)) {
                try {
                    tab = Integer.parseInt(tabValue);
                } catch (NumberFormatException e) {
                    // 解析失败时使用默认tab
                }
            }

            FantuanUserHomepageActivity.startHomepageWithType(mActivity, fantuanId, NumericUtil.parseInt(accountType, 2), from, tab);
        }
        return true;
    }

    private boolean openFantuanTopic(JumpAction jumpAction) {
        String topicId = jumpAction.params.get("topicId");
        String feedId = jumpAction.params.get("feedId");

        // Sets fpa "699" only when the URL carried no fpa; a URL fpa was already saved by
        // buildJumpAction.
        if (TextUtils.isEmpty(jumpAction.params.get("fpa"))) {
            ReportParamsManager.getInstance().setPvFpa("699");
        }
        FantuanTopicDetailActivity.startWithFeed(mActivity, topicId, "", feedId);
        return true;
    }

    /**
     * type is converted by NumericUtil.parseInt, and the route opens through open() without the
     * calling Activity.
     */
    private boolean openTopicList(JumpAction jumpAction) {
        String cardName = jumpAction.params.get("cardName");
        int type = NumericUtil.parseInt(jumpAction.params.get("type"));
        new MGRouter.Builder().create("/mgtv/FantuanTopicListActivity")
            .withString("KEY_FANTUAN_CARD_NAME", cardName)
            .withInt("KEY_FANTUAN_TYPE", type)
            .withBoolean("KEY_HOT_TOPIC_LIST", true)
            .build().open();
        return true;
    }

    /**
     * The content value is URL-decoded. fromType is 2 only when from contains "h5", e.g.
     * "h5_share" gives 2, while an absent or other from gives 0. The "699" fpa fallback applies
     * only when content is non-empty and the URL had no fpa.
     */
    private boolean openFantuanPublish(JumpAction jumpAction) {
        String publishFantuanId = jumpAction.params.get("fantuanId");
        String publishFantuanName = jumpAction.params.get("fantuanName");
        String fromValue = jumpAction.params.get(PARAM_FROM);
        String topicValue = TextUtils.isEmpty(jumpAction.params.get("content")) ? "" : URLDecoder.decode(jumpAction.params.get("content"));

        int fromType = TextUtils.isEmpty(fromValue) || !fromValue.contains("h5") ? 0 : 2;

        if (!TextUtils.isEmpty(topicValue)) {
            if (TextUtils.isEmpty(jumpAction.params.get("fpa"))) {
                ReportParamsManager.getInstance().setPvFpa("699");
            }
        }

        new MGRouter.Builder().create("/mgtv/FantuanPublishActivity")
            .withInt("activity_type", 16)
            .withString("extra_fantuan_id", publishFantuanId)
            .withString("extra_name", publishFantuanName)
            .withString("extra_fantuan_topic", topicValue)
            .withInt("from", fromType)
            .build().open();
        return true;
    }

    /**
     * Sets the static ChessLoginManager fields before navigating: sChessState is 0 when auth
     * accepts timestamp and sign, and 2 otherwise. Returns true whenever params exist, whatever
     * the auth result.
     */
    @WithTryCatchRuntime
    private boolean chessLogin(JumpAction jumpAction, Intent jumpIntent) {
        if (jumpAction != null && jumpAction.params != null) {
            ChessLoginManager.sChessLogin = true;
            ChessLoginManager.sAppKey = jumpAction.params.get("appKey");
            ChessLoginManager.sPackage = jumpAction.params.get("package");
            ChessLoginManager.sChessState = ChessLoginManager.auth(jumpAction.params.get("timestamp"),
                    jumpAction.params.get("sign")) ? 0 : 2;
            // With exactly one tracked Activity, MainActivity opens with jumpposition "4", which
            // openMainActivity turns into jump_position 4. Otherwise the package's own launch
            // intent is started.
            if (ImgoApplication.getApplicationLike().getActivitiesRef() != null &&
                    ImgoApplication.getApplicationLike().getActivitiesRef().size() == 1) {
                jumpAction.params.put("jumpposition", "4");
                openMainActivity(jumpAction, jumpIntent);
            } else {
                Intent intent = mActivity.getPackageManager().getLaunchIntentForPackage(mActivity.getPackageName());
                mActivity.startActivity(intent);
            }
            return true;
        }
        return false;
    }

    private boolean openChatRoom(JumpAction jumpAction) {
        String chatRoomFid = jumpAction.params.get("fid");
        ChatRoomActivity.startRoom(mActivity, chatRoomFid);
        return true;
    }

    /**
     * videoId is parsed with 0 as the fallback. A local download record opens the player with
     * report_fpn "43"; otherwise the downloads list opens. The result is true whenever params
     * exist.
     */
    private boolean openPlayOrDownload(JumpAction jumpAction) {
        boolean handle = false;

        if (jumpAction != null && jumpAction.params != null) {
            String videoId = jumpAction.params.get("videoId");
            String clipId = jumpAction.params.get("clipId");
            String plId = jumpAction.params.get("plId");

            boolean hasDownloaded = DownloaderManager.getInstance().existLocalDbRecord(NumericUtil.parseInt(videoId, 0));
            if (hasDownloaded) {
                new MGRouter.Builder().create("/mgtv/VodPlayerPageActivity")
                    .withString("videoid", videoId)
                    .withString("plid", plId)
                    .withString("clipid", clipId)
                    .withLong("comment_id", -1)
                    .withString("report_fpn", "43")
                    .build().open(mActivity);
            } else {
                //没有下载过，跳转下载列表
                Intent intent = new Intent(mActivity, DownloadActivity.class);
                mActivity.startActivity(intent);
            }
            handle = true;
        }

        return handle;
    }

    /**
     * Opens MainActivity with CLEAR_TOP. The schema-type extra holds the full URL when
     * StringUtils.isMGSchemaType rejects it, and the action name when it accepts it. Because
     * jumpAction is read only in the second case and in the checks below, a null jumpAction still
     * opens MainActivity.
     */
    private boolean openMainActivity(JumpAction jumpAction, Intent intent) {
        Intent mainIntent = new Intent(mActivity, MainActivity.class);
        mainIntent.putExtra("extra_boot_outside", true);
        mainIntent.putExtra("extra_outside_jump_type", 25);
        if (intent != null) {
            String schemaUrl = intent.getStringExtra("schema_url");
            if (TextUtils.isEmpty(schemaUrl)) {
                schemaUrl = intent.getDataString();
            }

            if (!StringUtils.isMGSchemaType(schemaUrl)) {
                mainIntent.putExtra("extra_outside_jump_schema_type", schemaUrl);
            } else {
                mainIntent.putExtra("extra_outside_jump_schema_type", jumpAction.action);
            }
        }

        // The data bundle is added only when the jumpposition key exists. A value that fails to
        // parse, such as "x", logs the exception and leaves jump_position at 0; "4" gives 4. Only
        // from "g100101" is reported to SourceJumpManager.
        if (jumpAction != null && jumpAction.params != null && jumpAction.params.containsKey("jumpposition")) {
            Bundle bundle = new Bundle();
            String jumpIndexStr = jumpAction.params.get("jumpposition");
            int jumpIndex = 0;
            if (!TextUtils.isEmpty(jumpIndexStr)) {
                try {
                    jumpIndex = Integer.parseInt(jumpIndexStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            bundle.putInt("jump_position", jumpIndex);
            mainIntent.putExtra("extra_outside_jump_data", bundle);
            String from = jumpAction.params.get("from");
            if (TextUtils.equals(from, "g100101")) {
                SourceJumpManager.getInstance().reportHomeJump(from);
            }
        }

        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(mainIntent);

        return true;
    }

    /**
     * Always sends jump_position 2 and ignores every URL parameter.
     */
    private boolean openVChannelMain(JumpAction jumpAction) {
        Intent mainIntent = new Intent(mActivity, MainActivity.class);
        mainIntent.putExtra("extra_boot_outside", true);
        mainIntent.putExtra("extra_outside_jump_type", 25);

        Bundle bundle = new Bundle();
        bundle.putInt("jump_position", 2);
        mainIntent.putExtra("extra_outside_jump_data", bundle);

        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(mainIntent);

        return true;
    }

    /**
     * Uses outside jump type 49 instead of 25 and adds an index bundle only when the index key is
     * present; an unparsable index gives tab 0.
     */
    private boolean openIndexTab(JumpAction jumpAction) {
        Intent mainIntent = new Intent(mActivity, MainActivity.class);
        mainIntent.putExtra("extra_boot_outside", true);
        mainIntent.putExtra("extra_outside_jump_type", 49);

        if (jumpAction != null && jumpAction.params != null && jumpAction.params.containsKey("index")) {
            Bundle bundle = new Bundle();
            String index = jumpAction.params.get("index");
            int tab = 0;
            if (!TextUtils.isEmpty(index)) {
                try {
                    tab = Integer.parseInt(index);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            bundle.putInt("index", tab);
            mainIntent.putExtra("extra_outside_jump_data", bundle);
        }

        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(mainIntent);
        return true;
    }

    /**
     * The id comes from fstlvId, falling back to channelSelectId. The filter joins every
     * parameter, including the "source" added by buildJumpAction, as key=value with "&" between
     * entries and no trailing "&". Order follows the map's iteration order and values are not
     * re-encoded; for example, {fstlvId=2, source=0} can yield "fstlvId=2&source=0".
     */
    private boolean openLibraryJump(JumpAction jumpAction) {
        String artistId = jumpAction.params.get("fstlvId");
        if (TextUtils.isEmpty(artistId)) {
            artistId = jumpAction.params.get("channelSelectId");
        }
        String filter = "";

        Map<String, String> params = jumpAction.params;
        int size = params.size();
        int i = 0;

        for (Map.Entry<String, String> entry : params.entrySet()) {
            i++;

            filter = i == size ? filter + entry.getKey() + "=" + entry.getValue() : filter + entry.getKey() + "=" + entry.getValue() + "&";
        }

        LogUtil.e(TAG, "size = " + size + ", filter: " + filter);
        Jumper.getInstance().jumpToLibrary(mActivity, artistId, "", filter, "");

        return true;
    }

    /**
     * Opens the second-level channel page with JumpId 0, the subjectid as child id, and page type
     * 0 in the bundle.
     */
    private boolean openSubjectPage(JumpAction jumpAction) {
        String pageId = jumpAction.params.get("subjectid");
        Intent intent = new Intent(mActivity, ChannelSecondIndexActivity.class);
        intent.putExtra("JumpId", 0);
        intent.putExtra("JumpChildId", pageId);
        Bundle bundle = new Bundle();
        bundle.putInt("extra_page_type", 0);
        intent.putExtra("JumpBundle", bundle);
        mActivity.startActivity(intent);
        return true;
    }

    /**
     * accountType "2" goes through Jumper; every other value, including an absent one, opens the
     * actor room with the page-view fpn and fpid.
     */
    private boolean openUploaderLive(JumpAction jumpAction) {
        String uid = jumpAction.params.get("uid");
        String accountType = jumpAction.params.get("accountType");
        if (!TextUtils.isEmpty(accountType) && TextUtils.equals(accountType, "2")) {
            Jumper.getInstance().jumpFromAccountType(mActivity, accountType, uid);
        } else {
            MGLiveUtil.getInstance().startActorRoomActivity(mActivity,
                    uid, mReportParamsManager.pvFpn, mReportParamsManager.pvFpid);
        }

        return true;
    }

    private boolean openDynamicDetail(JumpAction jumpAction) {
        String dyId = jumpAction.params.get("dynamicId");
        MGLiveUtil.getInstance().startDyDetailActivity(mActivity,
                dyId, mReportParamsManager.pvFpn, mReportParamsManager.pvFpid);

        return true;
    }

    /**
     * The source is stored in AnswerSwtich before the wallet page opens, so the page can read it.
     */
    private boolean openCoinPay(JumpAction jumpAction) {
        String source = jumpAction.params.get("source");

        AnswerSwtich.getInstance().setPaySource(source);
        MGLiveUtil.getInstance().startUserMoney(mActivity);

        return true;
    }

    /**
     * Handles the index action: WebActivity receives the whole JumpAction plus a true result flag,
     * with CLEAR_TOP.
     */
    private boolean openAlipayResult(JumpAction jumpAction) {
        Intent intent = new Intent(mActivity, WebActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("key_jump_action", jumpAction);
        intent.putExtra("alipay_result", true);
        mActivity.startActivity(intent);

        return true;
    }

    /**
     * vclassId is sent both as a top-level extra and as jump_id in the delayed-jump bundle with
     * jump_kind "7". Unlike openMainActivity, no CLEAR_TOP flag is set.
     */
    private boolean openChannel(JumpAction jumpAction) {
        Intent mainIntent = new Intent(mActivity, MainActivity.class);

        String vclassId = jumpAction.params.get("vclassId");
        mainIntent.putExtra("vclassId", vclassId);
        Bundle data = new Bundle();
        data.putBoolean("extra_delay_jump", true);
        data.putString("jump_id", vclassId);
        data.putString("jump_kind", "7");
        mainIntent.putExtra("extra_outside_jump_data", data);

        mActivity.startActivity(mainIntent);

        return true;
    }

    private boolean openFantuanVoteRequest(JumpAction jumpAction) {
        RequestNewFantuanActivity.startIfLoggedIn(mActivity);
        return true;
    }

    private boolean openFantuanVote(JumpAction jumpAction) {
        FantuanVoteDetailActivity.launch(mActivity, null);
        return true;
    }

    private boolean openFantuanActCenter(JumpAction jumpAction) {
        // Both fantuan square pages below launch from the application context and ignore the
        // JumpAction.
        FantuanSquareActCenterActivity.launch(BaseApplication.getContext());
        return true;
    }

    private boolean openFantuanStar(JumpAction jumpAction) {
        FantuanSquareStarActivity.launch(BaseApplication.getContext());
        return true;
    }

    /**
     * The article page wins when articleId is non-empty and spliceArticleUrl returns a non-empty
     * URL. Otherwise a non-empty artistId opens the author's home page with the fixed arguments 6
     * and 2; with neither, the result is false.
     */
    private boolean openColumn(JumpAction jumpAction) {
        String artistId = jumpAction.params.get("artistId");
        String articleId = jumpAction.params.get("articleId");

        boolean handle = false;

        String articleDetailH5 = ColumArticleListEntity.spliceArticleUrl(articleId);
        if (!TextUtils.isEmpty(articleId) && !TextUtils.isEmpty(articleDetailH5)) {
            //文章详情
            String refer = ColumArticleListEntity.appendArticleUrl(articleDetailH5);
            new MGRouter.Builder().create("/mgtv/WebActivity")
                    .withString("url", refer).build().open(mActivity);
            handle = true;
        } else if (!TextUtils.isEmpty(artistId)) {
            //作者主页
            PersonalHomePageActivity.start(mActivity, artistId, 6, 2, null);
            handle = true;
        }

        return handle;
    }

    private boolean openColumnList(JumpAction jumpAction) {
        // The tab value is forwarded under the key "type", possibly null.
        String type = jumpAction.params.get("tab");
        Intent intent = new Intent(mActivity, ColumHotActivity.class);
        intent.putExtra("type", type);
        mActivity.startActivity(intent);
        return true;
    }

    private boolean openColumnUp() {
        Intent intent = new Intent(mActivity, HotUpActivity.class);
        mActivity.startActivity(intent);
        return true;
    }

    /**
     * Returns true whether the subscription page or the login prompt is shown.
     */
    private boolean openMyPlayBill() {
        if (SessionManager.isUserLogined()) {
            PlaybillMySubscribeActivity.start(mActivity);
        } else {
            LoginEntry.showLogin();
        }
        return true;
    }

    /**
     * partyId "1" loads the target Activity class by name at run time; if the class is not in the
     * app, the result is false. That Activity starts in a new task with pageId and arg. partyId
     * "4" hands arg to IReaderUtils.read. Any other partyId logs and returns false.
     */
    private boolean openThirdParty(JumpAction jumpAction) {
        //获取参数
        String partyId = jumpAction.params.get("partyId");
        String pageId = jumpAction.params.get("pageId");
        String arg = jumpAction.params.get("arg");

        if (TextUtils.equals(partyId, "1")) {
            Class cls = null;
            try {
                cls = Class.forName("com.talvibex.activity.GameHallGameDetailsActivity");
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            if (cls != null) {
                Intent intent = new Intent(mActivity, cls);
                intent.putExtra("pageId", pageId);
                intent.putExtra("arg", arg);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mActivity.startActivity(intent);
                return true;
            } else {
                LogUtil.e(TAG, "goThirdApp cls null error");
            }

        } else if (TextUtils.equals(partyId, "4")) {
            IReaderUtils.read(mActivity, arg);
            return true;
        } else {
            LogUtil.e(TAG, "goThirdApp unkown param error");
        }
        return false;
    }

    private boolean openPushSettings() {
        // The result is whatever CommonUtil.showActivity reports, so it is the one action here
        // whose success depends on the launch call.
        return CommonUtil.showActivity(mActivity, PushSettingActivity.class);


    }

    /**
     * pbId is converted by NumericUtil.parseInt; the result is true whenever params exist.
     */
    private boolean openPlaybillDaily(JumpAction jumpAction) {
        boolean handle = false;

        if (jumpAction != null && jumpAction.params != null) {
            String pbId = jumpAction.params.get("pbId");
            PlaybillDailyBroadcastActivity.startWithPbId(mActivity, NumericUtil.parseInt(pbId));
            handle = true;
        }

        return handle;
    }

    /**
     * Always posts an event with uuid and channel. ext1 to ext5 (scheme, uri, action, source,
     * videoId) are filled only when params exist.
     */
    private void reportSchemeEvent(JumpAction jumpAction) {
        SchemeData data = new SchemeData();
        data.setUuid(AppBaseInfoUtil.getUUId());
        data.setCh(ImgoApplication.getChannelName());
        // scheme, uri, action, source, videoId
        if (jumpAction != null && jumpAction.params != null) {
            data.setExt1(jumpAction.scheme);
            data.setExt2(jumpAction.uri);
            data.setExt3(jumpAction.action);
            data.setExt4(jumpAction.params.get("source"));
            data.setExt5(jumpAction.params.get("videoId"));
        }

        SchemeEvent.createEvent(ImgoApplication.getContext()).postSchemeEvent(data);
    }

    /**
     * Deduplicates on callt. An empty callt is always reported and also overwrites lastCallt; for
     * example, "a", "a" reports once, while "a", "", "a" reports three times. The URL is taken
     * from the data string first and schema_url second, the opposite order to buildJumpAction.
     */
    private void reportClEvent(JumpAction jumpAction) {
        if (jumpAction != null) {
            String callt = jumpAction.params.get("callt");
            // 过滤重复的callt，避免重复上报
            if (TextUtils.isEmpty(callt) || !callt.equals(lastCallt)) {
                lastCallt = callt;
                String url = "";
                if (mIntent != null) {
                    url = mIntent.getDataString();
                    // Fills rdc with a random UUID only when it is still empty; saveDcParam runs
                    // earlier, so a dc from the URL is kept.
                    if (TextUtils.isEmpty(ReportParamsManager.getInstance().getRdc())) {
                        ReportParamsManager.getInstance().setRdc(UUID.randomUUID().toString());
                    }

                    if (StringUtils.isEmpty(url)) {
                        url = mIntent.getStringExtra("schema_url");
                    }
                }

                CLReportEvent.getInstance().reportCl(url, false);
            }
        }
    }

    public static void sendPvData(String type, String refType) {
        // Forwards type and refType and sends empty strings for the three remaining fields.
        PVSourceEvent.createEvent(ImgoApplication.getContext()).sendNormalPVData(type, refType, "", "", "");
    }

    private void saveDcParam(JumpAction jumpAction) {
        // Stores the first key matching "dc" in any case as rdc; the null-check on params comes
        // after jumpAction.scheme is logged, so jumpAction itself must be non-null, as
        // handleJumpParams ensures.
        Iterator<Map.Entry<String, String>> iterator;
        LogUtil.d(TAG, "jumpAction.scheme=" + jumpAction.scheme);
        if (jumpAction.params != null && jumpAction.params.containsKey(PARAM_DC)) {
            iterator = jumpAction.params.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                if (!StringUtils.isEmpty(key) && key.equalsIgnoreCase(PARAM_DC)) {
                    String param = entry.getValue();
                    ReportParamsManager.getInstance().setRdc(param);
                    break;
                }
            }
        }
    }

    /**
     * 解析并保存 from 参数
     */
    private String saveFromParam(JumpAction jumpAction) {
        // Stores the first key matching "from" in any case as rch and returns it; the result is ""
        // when no lowercase "from" key exists.
        String param = "";
        if (jumpAction.params != null && jumpAction.params.containsKey(PARAM_FROM)) {
            Iterator<Map.Entry<String, String>> iterator = jumpAction.params.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                if (StringUtils.isEmpty(key)) {
                    continue;
                }

                if (key.equalsIgnoreCase(PARAM_FROM)) {
                    param = entry.getValue();
                    ReportParamsManager.getInstance().setRch(param);
                    break;
                }
            }
        }

        return param;
    }

    /**
     * 解析并保存 params 参数
     */
    private String saveParamsParam(JumpAction jumpAction) {
        // Writes the value straight into the public rpa field of the report manager; empty keys
        // are skipped before the comparison.
        String param = "";
        if (jumpAction.params != null && jumpAction.params.containsKey(PARAM_PARAMS)) {
            Iterator<Map.Entry<String, String>> iterator = jumpAction.params.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                String key = entry.getKey();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                if (PARAM_PARAMS.equalsIgnoreCase(key)) {
                    param = entry.getValue();
                    ReportParamsManager.getInstance().rpa = param;
                    break;
                }
            }
        }

        return param;
    }

    /**
     * 解析 url 参数, 用于外部网页跳转
     */
    private String saveFromUrl(JumpAction jumpAction) {
        // Returns "" unless the exact lowercase "url" key exists; the value is returned without
        // decoding, and openWebUrl decides whether to decode it.
        String param = "";
        if (jumpAction.params == null || !jumpAction.params.containsKey(PARAM_URL)) {
            return param;
        }
        Iterator<Map.Entry<String, String>> iterator = jumpAction.params.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey();
            if (StringUtils.isEmpty(key)) {
                continue;
            }

            if (key.equalsIgnoreCase(PARAM_URL)) {
                param = entry.getValue();
                break;
            }
        }

        return param;
    }

    private String mapLegacyThirdPartyUrl(@NonNull String urlString) {
        // Any URL other than the two legacy strings is returned unchanged.
        String uri = urlString;
        // 旧的书城、漫画入口映射到新地址
        if (TextUtils.equals(urlString, ZHUISHU_SCHEME)) {
            uri = BOOKSTORE_SCHEME;
        } else if (TextUtils.equals(urlString, MANHUA_SCHEME)) {
            uri = CARTOON_SCHEME;
        }

        return uri;
    }

    @WithTryCatchRuntime
    public static void insertDeepLinkBackButton(@Nullable Activity activity) {

        if (activity == null) {
            return;
        }

        if (!TextUtils.isEmpty(deepLinkText) && !TextUtils.isEmpty(deepLinkBackUrl)) {
            float size = 0;
            StringBuilder builder = new StringBuilder();

            // 中文字符计1，其他字符计0.5，超出长度用省略号截断
            for (int i = 0; i < deepLinkText.length(); ++i) {
                char ch = deepLinkText.charAt(i);
                if (ch >= '\u4e00' && ch <= '\u9fa5') {
                    if (size <= 9f) {
                        ++size;
                    } else {
                        builder.append("...");
                        break;
                    }
                } else {
                    if (size <= 9.5f) {
                        size += 0.5f;
                    } else {
                        builder.append("...");
                        break;
                    }

                }

                builder.append(ch);
            }

            // Looks the button up by id in the decor view first, so repeated calls update the
            // existing button rather than stacking new ones. A new button is wrap-sized at the
            // bottom with a 130 dp bottom margin.
            ViewGroup container= (ViewGroup) activity.getWindow().getDecorView();
            View view= container.findViewById(R.id.btnDeepLinkBack);
            if (view==null){
                view=View.inflate(activity,com.rallerel.player.R.layout.view_deeplink_back,null);
                FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity=Gravity.BOTTOM;
                params.bottomMargin= ScreenUtil.dip2px(activity,130f);

                container.addView(view,params);
            }
            // Single-line end ellipsizing also guards against text that is still too wide for the
            // view after the manual truncation.
            TextView textView=(TextView) view.findViewById(R.id.tvName);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMaxLines(1);
            textView.setSingleLine(true);
            textView.setText(builder.toString());

            // The URL is stored as the view tag, so a click uses the value from the most recent
            // call even when an existing button was reused.
            view.setTag(deepLinkBackUrl);

            // On click the button hides and removes itself, then opens the stored URL with
            // ACTION_VIEW; any exception, such as no Activity handling the URL, is printed and
            // swallowed.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        view.setVisibility(View.GONE);
                        ViewGroup v = (ViewGroup) view.getParent();
                        if (v != null) {
                            v.removeView(view);
                        }

                        String urlString = (String) view.getTag();
                        if (!TextUtils.isEmpty(urlString)) {
                            Uri uri = Uri.parse(urlString);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            // Starts the intent from the application's current top Activity, not
                            // the Activity this button was added to; if there is no top Activity,
                            // nothing opens.
                            Activity activity = ImgoApplication.getApplicationLike().getTopActivity();
                            if (activity != null) {
                                activity.startActivity(intent);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

        }
    }

}
