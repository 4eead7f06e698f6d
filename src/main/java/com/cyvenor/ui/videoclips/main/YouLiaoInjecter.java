/*
 * Process-wide singleton that plugs host-app services into the play-list module. init() runs once
 * and registers providers and handlers on PlayListManager. These cover tokens, login, sharing,
 * follow, downloads, scheme routing, ads, skinning, reporting, the feature switch, the comment
 * container and page statistics. It then initialises PlayListManager only in the main process.
 * Login state is mirrored by a UserManager listener that sets or clears the module's user info.
 * Several download actions fall back to fetching an activity-APK config over HTTP and offering a
 * download dialog. unregister() removes the listener and releases the module.
 */
package com.cyvenor.ui.videoclips.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.UserManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.nightmode.SkinManager;
import com.rallerel.imgo.nightmode.view.SkinnableButton;
import com.rallerel.imgo.nightmode.view.SkinnableFrameLayout;
import com.rallerel.imgo.nightmode.view.SkinnableImageView;
import com.rallerel.imgo.nightmode.view.SkinnableLinearLayout;
import com.rallerel.imgo.nightmode.view.SkinnableRelativeLayout;
import com.rallerel.imgo.nightmode.view.SkinnableTextView;
import com.rallerel.imgo.nightmode.view.SkinnableView;
import com.rallerel.imgo.util.DialogUtil;
import com.rallerel.imgo.util.SwitchUtil;
import com.rallerel.imgo.util.UserTokenUtil;
import com.rallerel.imgo.widget.CommonDialog;
import com.rallerel.mpdt.PageStatistics;
import com.rallerel.router.MGRouter;
import com.cyvenor.common.share.ShareDialogCreator;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.mqtt.notice.NoticeLayerManager;
import com.cyvenor.noah.compc_play.helper.event.LoginSuccessEvent;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.datalib.ShareInfo;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.network.noahapi.NoahApiClient;
import com.cyvenor.noah.pro_framework.medium.user.UserSession;
import com.cyvenor.noah.pro_framework.service.report.bussiness.ReportBusiness;
import com.rallerel.mglive.common.AppInfoManager;
import com.cyvenor.offline.apkDownload.ApkDownloaderManager;
import com.cyvenor.share.MGShare;
import com.cyvenor.support.PermissionHelper;
import com.cyvenor.support.statusbar.StatusBarSupport;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.browser.WebActivity;
import com.cyvenor.ui.login.compat.ImgoLoginDataProvider;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.login.compat.LoginUtil;
import com.cyvenor.ui.personalhomepage.PersonalHomePageActivity;
import com.cyvenor.ui.videoclips.bean.ActivityApkEntity;
import com.cyvenor.ui.videoclips.bean.VideoUserInfoEntity;
import com.cyvenor.ui.videoclips.follow.FollowDetailActivity;
import com.cyvenor.ui.videoclips.report.VideoEventReporter;
import com.cyvenor.ui.videoclips.report.VideoReportHandler;

/**
 * 公共部分依赖注入管理
 */
public class YouLiaoInjecter {
    /**
     * Shared constant used as the install-check argument, as the URI base in the download handlers
     * and as the default share event id.
     */
    private static final String EMPTY = "";

    private YouLiaoInjecter() {
    }

    /**
     * Holder idiom: the instance is created when SingletonHolder is first touched through
     * getInstance, relying on JVM class-initialisation locking rather than explicit
     * synchronisation.
     */
    private static class SingletonHolder {
        static YouLiaoInjecter instance = new YouLiaoInjecter();
    }

    public static YouLiaoInjecter getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Guards init so modules register only once. It is set only after every step has returned, so
     * if a step throws, the flag stays false and a later init runs all the steps again.
     */
    private boolean initialized = false;

    @WithTryCatchRuntime
    public void init() {
        if (!initialized) {
            Application app = ImgoApplication.getApplicationLike().getApplication();
            // Handlers are registered before PlayListManager.init, so the setters have already
            // been called when the module starts in the main process.
            initModules();
            // Other processes still get every handler, but PlayListManager.init is skipped there.
            if (AppInfoManager.getInstance().isInMainProcess(app)) {
                PlayListManager.getInstance().init(app);
            }
            initialized = true;
        }
    }

    /**
     * 注册App 信息获取通用修改
     */
    private void registerAppInfoProvider() {
        PlayListManager.getInstance().setAppInfoProvider(new com.cyvenor.noah.compc_play.core.callback.AppInfoProvider() {
            @Override
            public String getToken() {
                return UserTokenUtil.getToken();
            }

            @Override
            public String getSessionToken() {
                // The session token is the same value getToken returns.
                return UserTokenUtil.getToken();
            }

            @Override
            public String getUserId() {
                return UserTokenUtil.getUserId();
            }
        });
    }

    /**
     * 应用公共能力模块
     * <p>
     * 能力分类归集：
     * 1.登陆
     * 2.分享
     * 3.样式，如夜间模式
     * 4.开关控制
     * 5.player 状态变更维护
     */
    private void initModules() {
        // Registrations run in this order. registerStatistics and registerReportModules both call
        // setStatisticsReporter, with registerReportModules called later.
        registerAppInfoProvider();

        // Adding the login listener this early can push user info into the module straight away if
        // the user is already logged in.
        registerLoginListener();

        registerShareActions();

        registerLoginActions();

        registerFollowActions();

        registerDownloadActions();

        registerSchemeRouter();

        registerAdCallback();

        registerSkinHandler();

        registerReportModules();

        registerFeatureSwitch();

        registerCommentContainer();

        registerStatistics();
    }

    private void registerFeatureSwitch() {
        PlayListManager.getInstance().setFeatureSwitch(new com.cyvenor.noah.compc_play.core.callback.FeatureSwitch() {
            @Override
            public boolean isEnabled() {
                // The module's feature counts as enabled whenever the host switch does not report
                // it disabled.
                return !SwitchUtil.isDisabled();
            }
        });
    }

    private void registerCommentContainer() {
        PlayListManager.getInstance().setCommentContainerProvider(
                new com.cyvenor.noah.compc_play.core.callback.CommentContainerProvider() {

            @Override
            public int getCommentContainerId() {
                // Gives the module a host layout id as the container for comment views.
                return R.id.fl_comment_container;
            }
        });
    }

    /**
     * 注册埋点方法
     */
    private void registerStatistics() {
        PlayListManager.getInstance().setStatisticsReporter(
                new com.cyvenor.noah.compc_play.core.callback.StatisticsReporter() {
            @Override
            public void onPageEnter(String pageId, String refer, String source) {
                // The module's source argument is dropped on enter; only pageId and refer reach
                // PageStatistics.
                PageStatistics.onPageEnter(pageId, refer);
            }

            @Override
            public void onPageLeave(String pageId, String source) {
                PageStatistics.onPageLeave(pageId, source);
            }
        });
    }

    /**
     * 注册登陆状态监听者,并通知登陆状态,常用于进入界面保证 有一次 LoggedIn
     */
    private void registerLoginListener() {
        // 同步登陆状态
        UserManager.getInstance().addListener(loginStateListener);
        // The listener is added before the current state is checked, so a user who logged in
        // before init still gets one notifyLoggedIn, and later changes come through the listener.
        if (UserManager.isLogined()) {
            notifyLoggedIn();
        }
    }

    /**
     * 注册播放器模块埋点管理
     */
    private void registerReportModules() {
        // 通用打点信息
        PlayListManager.getInstance().setReportHandler(VideoReportHandler.getInstance());
        // Calls the same setter as registerStatistics with a VideoEventReporter, after
        // registerStatistics in initModules.
        PlayListManager.getInstance().setStatisticsReporter(new VideoEventReporter());
    }

    /**
     * 主样式管理器的注册， 非核心模块，依赖主平台模块
     */
    private void registerSkinHandler() {
        PlayListManager.getInstance().setSkinProvider(new com.cyvenor.noah.compc_play.core.callback.SkinProvider() {
            @Override
            public boolean isSkinEnabled() {
                return SkinManager.getInstance().isSkinEnabled();
            }

            @Override
            public void setSkinWidgetId(View view, int widgetId) {
                // Each skinnable widget class is tested in turn and the first match receives the
                // id. A view of any other type is left unchanged.
                if (view instanceof SkinnableView) {
                    ((SkinnableView) view).setSkinWidgetId(widgetId);
                } else if (view instanceof SkinnableTextView) {
                    ((SkinnableTextView) view).setSkinWidgetId(widgetId);
                } else if (view instanceof SkinnableImageView) {
                    ((SkinnableImageView) view).setSkinWidgetId(widgetId);
                } else if (view instanceof SkinnableButton) {
                    ((SkinnableButton) view).setSkinWidgetId(widgetId);
                } else if (view instanceof SkinnableLinearLayout) {
                    ((SkinnableLinearLayout) view).setSkinWidgetId(widgetId);
                } else if (view instanceof SkinnableFrameLayout) {
                    ((SkinnableFrameLayout) view).setSkinWidgetId(widgetId);
                } else if (view instanceof SkinnableRelativeLayout) {
                    ((SkinnableRelativeLayout) view).setSkinWidgetId(widgetId);
                }
            }

            @Override
            public void applySkin(View view) {
                // applySkin checks four widget kinds. The three layout types accepted by
                // setSkinWidgetId match none of these branches here.
                if (view instanceof SkinnableView) {
                    ((SkinnableView) view).applySkin();
                } else if (view instanceof SkinnableTextView) {
                    ((SkinnableTextView) view).applySkin();
                } else if (view instanceof SkinnableImageView) {
                    ((SkinnableImageView) view).applySkin();
                } else if (view instanceof SkinnableButton) {
                    ((SkinnableButton) view).applySkin();
                }
            }

            @Override
            public void setStatusBarDarkMode(Activity activity, boolean visible) {
                if (activity != null) {
                    // Fetches the status-bar helper from PermissionHelper for this activity with
                    // argument 2. The cast expects a StatusBarSupport back.
                    StatusBarSupport skinHandler = (StatusBarSupport)
                            PermissionHelper.getSupport(activity, 2);
                    // visible forces a dark status bar; otherwise darkness follows night mode. For
                    // example, visible false in day mode gives setStatusBarDarkMode(activity,
                    // false), and the same call in night mode gives true.
                    if (visible) {
                        skinHandler.setStatusBarDarkMode(activity, true);
                    } else {
                        if (SkinManager.getInstance().isNightMode()) {
                            skinHandler.setStatusBarDarkMode(activity, true);
                        } else {
                            skinHandler.setStatusBarDarkMode(activity, false);
                        }
                    }
                }
            }

            @Override
            public void setStatusBarMode(Activity activity, int showMode) {
                // A null activity is ignored; otherwise the show mode is passed through unchanged
                // to the same helper used for dark mode.
                if (null != activity) {
                    StatusBarSupport skinHandler = (StatusBarSupport)
                            PermissionHelper.getSupport(
                                    activity,
                                    2
                            );
                    skinHandler.setStatusBarMode(activity, showMode);
                }
            }
        });
    }

    /**
     * URLRouter handler 使用统一外层router 实现，并兼容主工程特有scheme
     */
    private void registerSchemeRouter() {
        PlayListManager.getInstance().setSchemeRouter(new com.cyvenor.noah.compc_play.core.callback.SchemeRouter() {
            @Override
            public void route(Activity activity, String url) {
                // Empty URLs and URLs whose parsed host is null open nothing. An empty host goes
                // to the web page, and any other host goes to the scheme-open page with the full
                // URL.
                if (!TextUtils.isEmpty(url)) {
                    Uri uri = Uri.parse(url);
                    if (uri != null) {
                        String host = uri.getHost();
                        if (host != null) {
                            if (host.equals("")) {
                                new MGRouter.Builder()
                                        .create("/mgtv/WebActivity")
                                        .withString("url", url)
                                        .build().open(activity);
                            } else {
                                new MGRouter.Builder()
                                        .create("/mgtv/ImgoOpenActivity")
                                        .withString("schema_url", url)
                                        .build().open(activity);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 注册广告相关
     */
    private void registerAdCallback() {
        // Gives the ad handler a reference to this singleton.
        PlayListManager.getInstance().setAdCallback(new AdCallHandler(this));
    }

    /**
     * 注册下载相关，非核心业务，依赖主工程逻辑
     */
    private void registerDownloadActions() {
        PlayListManager.getInstance().setDownloadHandler(
                new com.cyvenor.noah.compc_play.core.callback.DownloadHandler() {
            @Override
            public void openTask(Activity activity, String videoId) {
                // Every action below opens a deep-link intent when the install check passes.
                // Otherwise it fetches the activity-APK config to offer a download. Only the
                // red-packet action uses a different dialog title resource.
                if (UserTokenUtil.isAppInstalled(EMPTY)) {
                    Intent intent = new Intent();
                    // The video id is appended to the base string to form the intent data.
                    intent.setData(Uri.parse(EMPTY + videoId));
                    activity.startActivity(intent);
                } else {
                    fetchActivityApk(
                            activity, R.string.noah_activity_download, com.teltenix.R.string.cancel,
                            R.string.str_donwload
                    );
                }
            }

            @Override
            public void openCameraPost(Activity activity, String videoId) {
                //发帖
                if (UserTokenUtil.isAppInstalled(EMPTY)) {
                    Intent intent = new Intent();
                    // Camera posting passes the video id as the mid query parameter.
                    intent.setData(Uri.parse("exampleapp://post?type=camera&f=example_act&mid=" + videoId));
                    activity.startActivity(intent);
                } else {
                    fetchActivityApk(
                            activity, R.string.noah_activity_download, com.teltenix.R.string.cancel,
                            R.string.str_donwload
                    );
                }
            }

            @Override
            public void openRedPacketTask(Activity activity, String videoId) {
                if (UserTokenUtil.isAppInstalled(EMPTY)) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(EMPTY + videoId));
                    activity.startActivity(intent);
                } else {
                    fetchActivityApk(
                            activity, R.string.noah_activity_download_red_packet, com.teltenix.R.string.cancel,
                            R.string.str_donwload
                    );
                }
            }

            @Override
            public void openTaskDetail(Activity activity) {
                if (UserTokenUtil.isAppInstalled(EMPTY)) {
                    Intent intent = new Intent();
                    // The task-detail and task-reward intents carry no video id, only the base
                    // string.
                    intent.setData(Uri.parse(EMPTY));
                    activity.startActivity(intent);
                } else {
                    fetchActivityApk(
                            activity, R.string.noah_activity_download, com.teltenix.R.string.cancel,
                            R.string.str_donwload
                    );
                }
            }

            @Override
            public void openTaskReward(Activity activity) {
                if (UserTokenUtil.isAppInstalled(EMPTY)) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(EMPTY));
                    activity.startActivity(intent);
                } else {
                    fetchActivityApk(
                            activity, R.string.noah_activity_download, com.teltenix.R.string.cancel,
                            R.string.str_donwload
                    );
                }
            }
        });
    }

    /**
     * Runs only when the activity is a RootActivity with a non-null task starter; any other caller
     * gets no request and no dialog. The request has caching enabled. The cached preview is
     * ignored, and only a non-null success response leads to the dialog.
     */
    private void fetchActivityApk(
            Activity activity, final int titleRes, final int leftRes, final int rightRes
    ) {
        if (activity instanceof RootActivity) {
            TaskStarter requester = ((RootActivity) activity).getTaskStarter();
            if (requester != null) {
                HttpParams params = new ImgoHttpParams();
                params.put("", "android_download");
                requester.setCacheEnabled(true).startTask("https://tiny-api.example/redirect",
                        params, new ImgoHttpCallBack() {
                    @Override
                    public void previewCache(Object o) {
                        onPreview((ActivityApkEntity) o);
                    }

                    @Override
                    public void success(Object o) {
                        // Both callbacks cast the response to ActivityApkEntity before passing it
                        // to the typed helpers below.
                        onSuccess((ActivityApkEntity) o);
                    }

                    public void onPreview(ActivityApkEntity result) {
                        /*no op*/
                    }

                    public void onSuccess(ActivityApkEntity result) {
                        if (result != null) {
                            showApkDownloadDialog(result, titleRes, leftRes, rightRes);
                        }
                    }
                }
                );
            }
        }
    }

    private void showApkDownloadDialog(
            ActivityApkEntity result, final int titleRes, final int leftRes, final int rightRes
    ) {
        // Shows the dialog on the current top activity rather than the requesting one, because the
        // response arrives later and the requester may have finished by then.
        final Activity activity = ImgoApplication.getApplicationLike().getTopActivity();
        // Needs a live top activity and a response with data; if any of these is missing, nothing
        // is shown.
        if (null != activity && !activity.isFinishing() && null != result && null != result.data) {
            int type = result.data.type;
            final String url = result.data.url;
            // Type 1 with a URL ending in .apk shows a download confirmation, and type 2 opens the
            // URL in the web page. Type 1 with any other URL, and every other type, do nothing.
            if (type == 1 && url.endsWith(".apk")) {// 直接下载 apk
                final CommonDialog dialog = new CommonDialog(activity);
                dialog.setCustomContent((CharSequence) activity.getString(
                        titleRes)).setLeftButton(leftRes).setRightButton(rightRes).setDialogCanceledOnTouchOutside(false)
                        .setOnButtonClickedListener(new CommonDialog.OnButtonClickedListener(dialog) {
                            @Override
                            public void onLeftButtonClicked() {
                                super.onLeftButtonClicked();
                                dialog.dismiss();
                            }

                            @Override
                            public void onRightButtonClicked() {
                                super.onRightButtonClicked();
                                // The right button starts the download on the activity captured
                                // when the dialog was built. It passes no ad id, unlike the ad
                                // flow.
                                ApkDownloaderManager.getInstance().startApkDownload(
                                        activity, "", url
                                );
                            }
                        });
                // Buttons are set again only for positive resource ids; the chained calls above
                // have already set them once.
                if (leftRes > 0) {
                    dialog.setLeftButton(leftRes);
                }
                if (rightRes > 0) {
                    dialog.setRightButton(rightRes);
                }
                dialog.build();
            } else if (type == 2) {
                WebActivity.startWebActivity(activity, url);
            }
        }
    }

    /**
     * 注册关注相关样式与功能
     */
    private void registerFollowActions() {
        PlayListManager.getInstance().setFollowHandler(new com.cyvenor.noah.compc_play.core.callback.FollowHandler() {
            @Override
            public void openFollowDetail(Activity activity) {
                // Logged-out users are sent to login with a fixed entry code instead of the follow
                // page.
                if (UserManager.isLogined()) {
                    FollowDetailActivity.start(activity);
                } else {
                    LoginEntry.showLogin(100003);
                }
            }

            @Override
            public boolean checkCanFollow(Context context) {
                // Follow is allowed only when ensureBoundPhone returns true; a false result may
                // come with the bind-phone dialog on screen.
                return ensureBoundPhone(context);
            }

            @Override
            public void openPersonalHomePage(Context context, String uuid) {
                PersonalHomePageActivity.start(
                        context, uuid, 0, 0, ""
                );
            }

            @Override
            public void openVideoPlayer(
                    Activity activity, String detailId, int millis, String sourceId
            ) {
                if (activity != null) {
                    new MGRouter.Builder()
                            .create("/mgtv/VodPlayerPageActivity")
                            .withString("videoid", detailId)
                            .withString("plid", "")
                            .withString("clipid", "")
                            .withInt("play_millis", millis)
                            .withString("play_type", sourceId)
                            .build()
                            .open(activity);
                }
            }

            @Override
            public void setNoticeEnabled(boolean fromNotice) {
                // The notice layer is suppressed unless the call comes from a notice, so
                // fromNotice true clears suppression.
                NoticeLayerManager.getInstance().setSuppressed(!fromNotice);
            }

            @Override
            public void notifyPageChanged(String prePageId, String curPageId) {
                NoticeLayerManager.getInstance().notifyPageChanged(prePageId, curPageId);
            }
        });
    }

    /**
     * Holds the single bind-phone dialog; any earlier one is dismissed before a new one is built.
     */
    private CommonDialog loginBindingDialog;

    /**
     * 关注功能手机验证
     */
    private boolean ensureBoundPhone(Context context) {
        // Starts false, so a logged-out user and a user shown the dialog both get false. For
        // example, a logged-in user with the certification check on and iscert 0 sees the dialog
        // and gets false, while iscert 1 returns true.
        boolean canFollow = false;
        UserInfo info = UserManager.getInstance().getUserInfo();
        if (info != null && info.isLogined()) {
            if (ImgoLoginDataProvider.getCheckAccountCertification() && info.iscert != 1) {//接关注未验证手机
                // Dismisses a dialog left from an earlier follow attempt so two never stack.
                DialogUtil.dismissSafely(loginBindingDialog);
                loginBindingDialog = new CommonDialog(context);
                loginBindingDialog.setCustomContent((CharSequence) context
                        .getString(com.cyvenor.push.R.string.imgo_login_binding_phone_title))
                        .setLeftButton(com.cyvenor.push.R.string.imgo_login_binding_phone_left)
                        .setRightButton(com.cyvenor.push.R.string.imgo_login_binding_phone_right)
                        .setDialogCancelable(true).setDialogCanceledOnTouchOutside(true)
                        .setOnButtonClickedListener(new CommonDialog.OnButtonClickedListener(loginBindingDialog) {
                            @Override
                            public void onLeftButtonClicked() {
                                super.onLeftButtonClicked();
                                DialogUtil.dismissSafely(loginBindingDialog);
                            }

                            @Override
                            public void onRightButtonClicked() {
                                super.onRightButtonClicked();
                                DialogUtil.dismissSafely(loginBindingDialog);
                                // The dialog is dismissed before the bind-phone page opens with
                                // the same context the follow check received.
                                LoginUtil.openBindPhonePage(context);
                            }
                        });
                loginBindingDialog.build();
            } else {
                canFollow = true;
            }
        }
        return canFollow;
    }

    /**
     * Login Actions
     */
    private void registerLoginActions() {
        PlayListManager.getInstance().setLoginHandler(new com.cyvenor.noah.compc_play.core.callback.LoginHandler() {
            @Override
            public void login(int loginFrom) {
                UserInfo info = UserManager.getInstance().getUserInfo();
                // An already logged-in user gets a login-success event posted instead of a login
                // screen.
                if (info != null && info.isLogined()) {
                    UserSession.getInstance().postEvent(new LoginSuccessEvent());
                } else {
                    int finalCode;
                    // loginFrom 2, 3 and 1 map to fixed entry codes. Any other value takes the
                    // -100 sentinel, which shows login without a code. For example, loginFrom 3
                    // calls showLogin(100002), and loginFrom 0 calls showLogin().
                    if (loginFrom == 2) {
                        finalCode = 100003;
                    } else if (loginFrom == 3) {
                        finalCode = 100002;
                    } else if (loginFrom == 1) {
                        finalCode = 100001;
                    } else {
                        finalCode = -100;
                    }
                    if (finalCode == -100) {
                        LoginEntry.showLogin();
                    } else {
                        LoginEntry.showLogin(finalCode);
                    }
                }
            }

            @Override
            public void onSessionInvalid(int code, String msg) {
                // The module supplies no activity, so the current top activity receives the
                // invalid-session handling together with its message and code.
                LoginUtil.sessionInvalid(ImgoApplication.getApplicationLike().getTopActivity(), msg, code);
            }
        });
    }

    /**
     * Share Actions
     */
    private void registerShareActions() {
        PlayListManager.getInstance().setShareHandler(new com.cyvenor.noah.compc_play.core.callback.ShareHandler() {
            @Override
            public void prepare() {
            }

            @Override
            public void share(final Activity activity, final ShareInfo noahShare) {
                // Copies bitmap, title, URL and description into the share library's own ShareInfo
                // type. It then tags the copy with the video id, a fixed list of channel types and
                // the video-share and report-success flags.
                com.cyvenor.share.bean.ShareInfo shareInfo = new com.cyvenor.share.bean.ShareInfo(
                        noahShare.getBitmap(), noahShare.getTitle(),
                        noahShare.getShareUrl(), noahShare.getDes()
                );
                shareInfo.setFrom(6)
                        .setExtraInfo(noahShare.getVideoInfo().getVid())
                        .setTypeList(new int[]
                                {
                                        12,
                                        0,
                                        1,
                                        2,
                                        3,
                                        4,
                                        5
                                }
                        )
                        .setVideoShare(true)
                        .setNeedReportShareSuccess(true);
                // Full-screen shares pass display mode 1 and all others 0.
                MGShare.goShare(
                        activity, shareInfo, noahShare.isFullScreen() ? 1 : 0,
                        new ShareDialogCreator() {
                            @Override
                            public void onShareItemClick(Context context, int type, com.cyvenor.share.bean.ShareInfo info) {
                                super.onShareItemClick(context, type, info);
                                // Reporting and the shared notification happen only when the event
                                // id chosen by the switch is non-empty and the module's share info
                                // has video info.
                                String eventId = EMPTY;
                                final VideoInfo videoInfo = noahShare.getVideoInfo();
                                switch (type) {
                                    case 0:
                                        eventId = "";
                                        break;
                                    case 1:
                                        eventId = "";
                                        break;
                                    case 2:
                                        eventId = "";
                                        break;
                                    case 3:
                                        eventId = "";
                                        break;
                                    case 4:
                                        eventId = "";
                                        break;
                                    case 5:
                                        eventId = "";
                                        break;
                                    default:
                                        break;
                                }
                                if (!TextUtils.isEmpty(eventId) && videoInfo != null) {
                                    ReportBusiness.reportShare(videoInfo.getVid(), videoInfo.getRdata(), eventId);
                                    NoahApiClient.getInstance()
                                            .notifyShared(videoInfo.getVid(), EMPTY);
                                }
                            }
                        });
            }
        });
    }

    /**
     * login listener
     */
    private UserManager.OnUserInfoChangedListener loginStateListener = new UserManager.OnUserInfoChangedListener() {
        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            // Reads login state fresh from UserManager rather than from the passed userInfo, which
            // may be null.
            if (isUserLogined()) {
                notifyLoggedIn();
            } else {
                notifyLoggedOut();
            }
        }
    };

    private boolean isUserLogined() {
        return UserManager.isLogined();
    }

    public void notifyLoggedIn() {
        // Pushes a new VideoUserInfoEntity built with no arguments into the module.
        PlayListManager.getInstance().setUserInfo(new VideoUserInfoEntity());
    }

    private void notifyLoggedOut() {
        PlayListManager.getInstance().clearUserInfo();
    }

    /**
     * 取消监听
     */
    @Deprecated
    public void unregister() {
        // Stops further login syncing and releases the module. initialized is not reset, so a
        // later init() on this singleton does nothing.
        UserManager.getInstance().removeListener(loginStateListener);

        PlayListManager.getInstance().release();
    }
}
