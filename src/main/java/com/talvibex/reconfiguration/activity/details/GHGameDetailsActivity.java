package com.talvibex.reconfiguration.activity.details;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.live.tools.data.ShareConfigData;
import com.ixvonor.gamecenter.ui.video.VideoControlPanelView;
import com.ixvonor.gamecenter.ui.video.VideoViewsController;
import com.nineoldandroids.view.ViewHelper;
import com.rallerel.imgo.activity.library.R;
import com.talvibex.download.GHDownloadInfo;
import com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean;
import com.talvibex.reconfiguration.activity.details.detail.DetailPagePresenter;
import com.talvibex.reconfiguration.activity.details.presenter.DetailPagePresenterCallback;
import com.talvibex.reconfiguration.activity.details.presenter.FollowCallback;
import com.talvibex.reconfiguration.base.GHRfBaseActivity;
import com.talvibex.reconfiguration.dialog.GHCommonDialog;
import com.talvibex.reconfiguration.dialog.GHGameRecommendFragment;
import com.talvibex.reconfiguration.entity.RandomRecommendGameEntity;
import com.talvibex.reconfiguration.entity.RecommendGameEntity;
import com.talvibex.reconfiguration.entity.details.FollowEntity;
import com.talvibex.reconfiguration.image.GHImageLoader;
import com.talvibex.reconfiguration.share.ShareHelper;
import com.talvibex.reconfiguration.statistics.PageIDManager;
import com.talvibex.reconfiguration.statistics.click.ClickEventDataReporter;
import com.talvibex.reconfiguration.util.GHDownloadHelper;
import com.talvibex.reconfiguration.util.GHStatusBarUtil;
import com.talvibex.reconfiguration.util.ToastUtil;
import com.talvibex.utils.GHDownloadBtnUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A game's details page in the game hall: the header (icon, name, size and version, score, tags,
 * follow), the game's video when it has one, the tabs (details, gifts, news and, when the game takes
 * reviews, comments), share and the download button; a game without a download address is told to
 * be off the shelves, and leaving offers the recommended games once.
 */
public class GHGameDetailsActivity extends GHRfBaseActivity implements DetailPagePresenterCallback,
        TabLayout.OnTabSelectedListener, View.OnClickListener, VideoViewsController.ControllerInterface {

    String mAppId;
    GameDetailInfoBean mDetailBean;
    List<String> mTtitles;
    TextView mTitleTv;
    AppBarLayout mAppBarLayout;
    VideoViewsController mController;
    int mLastChangedValue;

    private DetailPagePresenter mPresenter;
    private GHDownloadHelper mDownloadHelper;
    private ShareHelper mShareHelper;
    private ImageView mIconIv;
    private TextView mNameTv;
    private TextView mScoreTv;
    private TextView mInfoTv;
    private LinearLayout mTagsLl;
    private TextView mLightingTv;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private Button mDownloadBtn;
    private FrameLayout mVideoContainer;
    private FrameLayout mFullScreenView;
    private boolean mFollowed;
    private List<RecommendGameEntity> mRecommendList;
    private boolean mRecommendShown;

    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static JoinPoint.StaticPart ajc$tjp_2 = null;
    private static JoinPoint.StaticPart ajc$tjp_3 = null;
    private static JoinPoint.StaticPart ajc$tjp_4 = null;
    private static JoinPoint.StaticPart ajc$tjp_5 = null;
    private static JoinPoint.StaticPart ajc$tjp_6 = null;
    private static JoinPoint.StaticPart ajc$tjp_7 = null;
    private static JoinPoint.StaticPart ajc$tjp_8 = null;
    private static JoinPoint.StaticPart ajc$tjp_9 = null;
    private static JoinPoint.StaticPart ajc$tjp_10 = null;
    private static JoinPoint.StaticPart ajc$tjp_11 = null;
    private static JoinPoint.StaticPart ajc$tjp_12 = null;
    private static JoinPoint.StaticPart ajc$tjp_13 = null;
    private static JoinPoint.StaticPart ajc$tjp_14 = null;
    private static JoinPoint.StaticPart ajc$tjp_15 = null;
    private static JoinPoint.StaticPart ajc$tjp_16 = null;
    private static JoinPoint.StaticPart ajc$tjp_17 = null;
    private static JoinPoint.StaticPart ajc$tjp_18 = null;
    private static JoinPoint.StaticPart ajc$tjp_19 = null;
    private static JoinPoint.StaticPart ajc$tjp_20 = null;
    private static JoinPoint.StaticPart ajc$tjp_21 = null;
    private static JoinPoint.StaticPart ajc$tjp_22 = null;
    private static JoinPoint.StaticPart ajc$tjp_23 = null;
    private static JoinPoint.StaticPart ajc$tjp_24 = null;
    private static JoinPoint.StaticPart ajc$tjp_25 = null;
    private static JoinPoint.StaticPart ajc$tjp_26 = null;
    private static JoinPoint.StaticPart ajc$tjp_27 = null;
    private static JoinPoint.StaticPart ajc$tjp_28 = null;
    private static JoinPoint.StaticPart ajc$tjp_29 = null;
    private static JoinPoint.StaticPart ajc$tjp_30 = null;
    private static JoinPoint.StaticPart ajc$tjp_31 = null;
    private static JoinPoint.StaticPart ajc$tjp_32 = null;
    private static JoinPoint.StaticPart ajc$tjp_33 = null;
    private static JoinPoint.StaticPart ajc$tjp_34 = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("GHGameDetailsActivity.java", GHGameDetailsActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onCreate", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "android.os.Bundle", "savedInstanceState", "", "void"), 101);
        ajc$tjp_1 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onResume", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "", "", "", "void"), 103);
        ajc$tjp_2 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onPause", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "", "", "", "void"), 105);
        ajc$tjp_3 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "", "", "", "void"), 107);
        ajc$tjp_4 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getGameName", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "", "", "", "String"), 109);
        ajc$tjp_5 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onShareSuccess", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "java.lang.String", "sType", "", "void"), 111);
        ajc$tjp_6 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onConfigurationChanged", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "android.content.res.Configuration", "newConfig", "", "void"), 113);
        ajc$tjp_7 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "initView", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "", "", "", "void"), 115);
        ajc$tjp_8 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onSinaShareResult", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "int:java.util.HashMap", "result:trans", "", "void"), 117);
        ajc$tjp_9 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onActivityResult", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "int:int:android.content.Intent", "requestCode:resultCode:data", "", "void"), 119);
        ajc$tjp_10 = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDownload", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "com.talvibex.download.GHDownloadInfo", "info", "", "void"), 121);
        ajc$tjp_11 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "setTag", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "java.lang.String", "tag", "", "void"), 123);
        ajc$tjp_12 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "setScore", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "java.lang.String", "score", "", "void"), 125);
        ajc$tjp_13 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "updateLightingView", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "", "", "", "void"), 127);
        ajc$tjp_14 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onRequestSuccess", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean", "bean", "", "void"), 129);
        ajc$tjp_15 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "matchContent", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean:boolean", "bean:first", "", "void"), 131);
        ajc$tjp_16 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "simulateDownloadClick", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean", "bean", "", "void"), 133);
        ajc$tjp_17 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "setupScrollBar", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "", "", "", "void"), 135);
        ajc$tjp_18 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "setupTapLayout", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "", "", "", "void"), 137);
        ajc$tjp_19 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "createCommentTap", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean", "bean", "", "boolean"), 139);
        ajc$tjp_20 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "setupViewPager", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "com.talvibex.reconfiguration.activity.details.bean.GameDetailInfoBean", "bean", "", "void"), 141);
        ajc$tjp_21 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "back", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "", "", "", "void"), 143);
        ajc$tjp_22 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "share", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "", "", "", "void"), 145);
        ajc$tjp_23 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "download", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "", "", "", "void"), 147);
        ajc$tjp_24 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "toCommentTap", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "", "", "", "void"), 149);
        ajc$tjp_25 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showGameSoldOutTipsDialog", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "", "", "", "void"), 151);
        ajc$tjp_26 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showFollowSuccessTips", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "", "", "", "void"), 153);
        ajc$tjp_27 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showUnFollowTips", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "", "", "", "void"), 155);
        ajc$tjp_28 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "gameDetailButtonClickReport", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "java.lang.String", "name", "", "void"), 157);
        ajc$tjp_29 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTabSelected", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "android.support.design.widget.TabLayout$Tab", "tab", "", "void"), 159);
        ajc$tjp_30 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "switchOrientationPortrait", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "", "", "", "void"), 161);
        ajc$tjp_31 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "switchOrientationLandscape", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "", "", "", "void"), 163);
        ajc$tjp_32 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onBackPressed", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "", "", "", "void"), 165);
        ajc$tjp_33 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "shouldShowGameRecommendDialog", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "", "", "", "boolean"), 167);
        ajc$tjp_34 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showGameRecommendDialog", "com.talvibex.reconfiguration.activity.details.GHGameDetailsActivity", "", "", "", "boolean"), 169);
    }

    static final void onCreate_aroundBody0(final GHGameDetailsActivity activity, final Bundle savedInstanceState, JoinPoint joinPoint) {
        activity.super$onCreate(savedInstanceState);
        activity.setContentView(R.layout.gh_rf_activity_game_details);
        GHStatusBarUtil.transparencyBar(activity);
        DetailActivityManager.getService().add(activity);
        activity.mPresenter = new DetailPagePresenter(activity, activity.getAsyncTaskStarter());
        activity.mDownloadHelper = new GHDownloadHelper(activity);
        activity.mShareHelper = new ShareHelper(activity);
        activity.initView();
        activity.setupScrollBar();
        activity.mPresenter.requestDetailInfo(activity.mAppId, activity);
        activity.mPresenter.requestRecommendGame(activity.new RecommendGameReceiver());
        activity.updateLightingView();
    }

    @WithTryCatchRuntime
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this, savedInstanceState);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, savedInstanceState, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure1(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void onResume_aroundBody2(final GHGameDetailsActivity activity, JoinPoint joinPoint) {
        activity.super$onResume();
        if (activity.mController != null) {
            activity.mController.onResume();
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onResume() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_1, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure3(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void onPause_aroundBody4(final GHGameDetailsActivity activity, JoinPoint joinPoint) {
        activity.super$onPause();
        if (activity.mController != null) {
            activity.mController.onPause();
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onPause() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_2, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure5(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void onDestroy_aroundBody6(final GHGameDetailsActivity activity, JoinPoint joinPoint) {
        activity.super$onDestroy();
        DetailActivityManager.getService().remove(activity);
        if (activity.mController != null) {
            activity.mController.onDestroy();
            activity.mController = null;
        }
        if (activity.mShareHelper != null) {
            activity.mShareHelper.destroy();
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onDestroy() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_3, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure7(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final String getGameName_aroundBody8(final GHGameDetailsActivity activity, JoinPoint joinPoint) {
        return activity.mDetailBean == null ? null : activity.mDetailBean.name;
    }

    @WithTryCatchRuntime
    public String getGameName() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_4, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            return (String) aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure9(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void onShareSuccess_aroundBody10(final GHGameDetailsActivity activity, final String sType, JoinPoint joinPoint) {
        activity.super$onShareSuccess(sType);
        activity.gameDetailButtonClickReport("分享成功");
    }

    @WithTryCatchRuntime
    @Override
    protected void onShareSuccess(String sType) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_5, this, this, sType);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, sType, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure11(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void onConfigurationChanged_aroundBody12(final GHGameDetailsActivity activity, final Configuration newConfig, JoinPoint joinPoint) {
        activity.super$onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            activity.switchOrientationPortrait();
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.switchOrientationLandscape();
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_6, this, this, newConfig);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, newConfig, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure13(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void initView_aroundBody14(final GHGameDetailsActivity activity, JoinPoint joinPoint) {
        activity.mAppBarLayout = (AppBarLayout) activity.findViewById(R.id.id_abl_details);
        activity.mTitleTv = (TextView) activity.findViewById(R.id.id_tv_details_title);
        activity.mIconIv = (ImageView) activity.findViewById(R.id.id_iv_details_icon);
        activity.mNameTv = (TextView) activity.findViewById(R.id.id_tv_details_name);
        activity.mScoreTv = (TextView) activity.findViewById(R.id.id_tv_details_score);
        activity.mInfoTv = (TextView) activity.findViewById(R.id.id_tv_details_info);
        activity.mTagsLl = (LinearLayout) activity.findViewById(R.id.id_ll_details_tags);
        activity.mLightingTv = (TextView) activity.findViewById(R.id.id_tv_details_lighting);
        activity.mTabLayout = (TabLayout) activity.findViewById(R.id.id_tl_details_tabs);
        activity.mViewPager = (ViewPager) activity.findViewById(R.id.id_vp_details_pager);
        activity.mDownloadBtn = (Button) activity.findViewById(R.id.id_btn_details_download);
        activity.mVideoContainer = (FrameLayout) activity.findViewById(R.id.id_fl_details_video);
        activity.mFullScreenView = (FrameLayout) activity.findViewById(R.id.id_fl_details_fullscreen);
        activity.findViewById(R.id.id_iv_details_back).setOnClickListener(activity);
        activity.findViewById(R.id.id_iv_details_share).setOnClickListener(activity);
        activity.findViewById(R.id.id_tv_details_comment).setOnClickListener(activity);
        activity.mLightingTv.setOnClickListener(activity);
        activity.mDownloadBtn.setOnClickListener(activity);
        activity.mAppBarLayout.addOnOffsetChangedListener(new GHGameDetailsActivity$3(activity));
    }

    @WithTryCatchRuntime
    private void initView() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_7, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure15(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void onSinaShareResult_aroundBody16(final GHGameDetailsActivity activity, final int result, final HashMap trans, JoinPoint joinPoint) {
        activity.super$onSinaShareResult(result, trans);
        if (activity.mShareHelper != null) {
            activity.mShareHelper.onResult(result, trans);
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onSinaShareResult(int result, HashMap trans) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_8, this, this, Conversions.intObject(result), trans);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(result), trans, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure17(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void onActivityResult_aroundBody18(final GHGameDetailsActivity activity, final int requestCode, final int resultCode, final Intent data, JoinPoint joinPoint) {
        activity.super$onActivityResult(requestCode, resultCode, data);
        if (activity.mShareHelper != null) {
            activity.mShareHelper.onActivityResult(requestCode, resultCode, data);
        }
        activity.updateLightingView();
    }

    @WithTryCatchRuntime
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_9, this, this, new Object[]{Conversions.intObject(requestCode), Conversions.intObject(resultCode), data});
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, Conversions.intObject(requestCode), Conversions.intObject(resultCode), data, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure19(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void onDownload_aroundBody20(final GHGameDetailsActivity activity, final GHDownloadInfo info, JoinPoint joinPoint) {
        activity.super$onDownload(info);
        if (info != null && activity.mDetailBean != null
                && TextUtils.equals(info.getPackageName(), activity.mDetailBean.packageName)) {
            GHDownloadBtnUtils.setBtnState(activity, activity.mDownloadBtn, activity.mDetailBean);
        }
    }

    @WithTryCatchRuntime
    @Override
    protected void onDownload(GHDownloadInfo info) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_10, this, this, info);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, info, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure21(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void setTag_aroundBody22(final GHGameDetailsActivity activity, final String tag, JoinPoint joinPoint) {
        activity.mTagsLl.removeAllViews();
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        int padding = (int) (4 * activity.getResources().getDisplayMetrics().density);
        for (String one : tag.split(",")) {
            if (TextUtils.isEmpty(one.trim())) {
                continue;
            }
            TextView tagTv = new TextView(activity);
            tagTv.setText(one.trim());
            tagTv.setTextColor(activity.getResources().getColor(R.color.gh_rf_gray888_color));
            tagTv.setPadding(padding, 0, padding, 0);
            activity.mTagsLl.addView(tagTv);
        }
    }

    @WithTryCatchRuntime
    private void setTag(String tag) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_11, this, this, tag);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, tag, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure23(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void setScore_aroundBody24(final GHGameDetailsActivity activity, final String score, JoinPoint joinPoint) {
        activity.mScoreTv.setText(TextUtils.isEmpty(score) ? "" : activity.getString(R.string.gh_rf_details_score, score));
    }

    @WithTryCatchRuntime
    private void setScore(String score) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_12, this, this, score);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, score, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure25(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void updateLightingView_aroundBody26(final GHGameDetailsActivity activity, JoinPoint joinPoint) {
        if (!activity.isLogin() || TextUtils.isEmpty(activity.mAppId)) {
            activity.mFollowed = false;
            activity.mLightingTv.setText(R.string.gh_rf_details_follow);
            return;
        }
        activity.mPresenter.requestFollowStatus(activity.mAppId, activity.getRemoteUserInfo().getUuid(), activity.new FollowStatusReceiver());
    }

    @WithTryCatchRuntime
    private void updateLightingView() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_13, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure27(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void onRequestSuccess_aroundBody28(final GHGameDetailsActivity activity, final GameDetailInfoBean bean, JoinPoint joinPoint) {
        if (bean == null) {
            return;
        }
        boolean first = activity.mDetailBean == null;
        activity.mDetailBean = bean;
        activity.matchContent(bean, first);
        if (first) {
            activity.setupViewPager(bean);
            if (bean.hasVideo()) {
                activity.setupVideo(bean);
            }
            if (activity.getIntent().getBooleanExtra("autoDownload", false)) {
                activity.simulateDownloadClick(bean);
            }
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onRequestSuccess(GameDetailInfoBean bean) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_14, this, this, bean);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, bean, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure29(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void matchContent_aroundBody30(final GHGameDetailsActivity activity, final GameDetailInfoBean bean, final boolean first, JoinPoint joinPoint) {
        activity.mTitleTv.setText(bean.name);
        activity.mNameTv.setText(bean.name);
        GHImageLoader.getInstance().loadImageWithMango(activity.mIconIv, bean.icon, R.drawable.gh_rf_placeholder_big_game_icon);
        activity.mInfoTv.setText(activity.getString(R.string.gh_rf_details_info, bean.size == null ? "" : bean.size, bean.version == null ? "" : bean.version));
        activity.setScore(bean.score);
        activity.setTag(bean.tag);
        GHDownloadBtnUtils.setBtnState(activity, activity.mDownloadBtn, bean);
        if (first && TextUtils.isEmpty(bean.appUrl)) {
            activity.showGameSoldOutTipsDialog();
        }
    }

    @WithTryCatchRuntime
    private void matchContent(GameDetailInfoBean bean, boolean first) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_15, this, this, bean, Conversions.booleanObject(first));
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, bean, Conversions.booleanObject(first), joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure31(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void simulateDownloadClick_aroundBody32(final GHGameDetailsActivity activity, final GameDetailInfoBean bean, JoinPoint joinPoint) {
        if (bean != null && !TextUtils.isEmpty(bean.appUrl)) {
            activity.download();
        }
    }

    @WithTryCatchRuntime
    private void simulateDownloadClick(GameDetailInfoBean bean) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_16, this, this, bean);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, bean, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure33(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void setupScrollBar_aroundBody34(final GHGameDetailsActivity activity, JoinPoint joinPoint) {
        ViewHelper.setAlpha(activity.mTitleTv, 0f);
    }

    @WithTryCatchRuntime
    private void setupScrollBar() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_17, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure35(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void setupTapLayout_aroundBody36(final GHGameDetailsActivity activity, JoinPoint joinPoint) {
        activity.mTabLayout.setupWithViewPager(activity.mViewPager);
        activity.mTabLayout.addOnTabSelectedListener(activity);
    }

    @WithTryCatchRuntime
    private void setupTapLayout() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_18, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure37(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final boolean createCommentTap_aroundBody38(final GHGameDetailsActivity activity, final GameDetailInfoBean bean, JoinPoint joinPoint) {
        if (bean.reviewEnabled()) {
            activity.mTtitles.add(activity.getString(R.string.gh_rf_details_tab_comment));
            return true;
        }
        return false;
    }

    @WithTryCatchRuntime
    private boolean createCommentTap(GameDetailInfoBean bean) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_19, this, this, bean);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, bean, joinPoint};
            return Conversions.booleanValue(aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure39(args).linkClosureAndJoinPoint(69648)));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void setupViewPager_aroundBody40(final GHGameDetailsActivity activity, final GameDetailInfoBean bean, JoinPoint joinPoint) {
        activity.mTtitles = new ArrayList<>();
        activity.mTtitles.add(activity.getString(R.string.gh_rf_details_tab_detail));
        activity.mTtitles.add(activity.getString(R.string.gh_rf_details_tab_gift));
        activity.mTtitles.add(activity.getString(R.string.gh_rf_details_tab_news));
        activity.createCommentTap(bean);
        activity.mViewPager.setOffscreenPageLimit(activity.mTtitles.size());
        activity.mViewPager.setAdapter(new GHGameDetailsActivity$4(activity, activity.getSupportFragmentManager(), bean.reviewEnabled()));
        activity.setupTapLayout();
    }

    @WithTryCatchRuntime
    private void setupViewPager(GameDetailInfoBean bean) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_20, this, this, bean);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, bean, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure41(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void back_aroundBody42(final GHGameDetailsActivity activity, JoinPoint joinPoint) {
        activity.gameDetailButtonClickReport("返回");
        activity.onBackPressed();
    }

    @WithTryCatchRuntime
    private void back() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_21, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure43(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void share_aroundBody44(final GHGameDetailsActivity activity, JoinPoint joinPoint) {
        if (activity.mDetailBean == null) {
            return;
        }
        activity.gameDetailButtonClickReport("分享");
        ShareConfigData data = new ShareConfigData();
        data.setTitle(activity.mDetailBean.name);
        data.setDesc(activity.mDetailBean.intro);
        data.setImg(activity.mDetailBean.icon);
        data.setUrl(activity.mDetailBean.getShareUrl());
        HashMap<String, ShareConfigData> map = new HashMap<>();
        map.put("shareConfigData", data);
        activity.mShareHelper.share(map);
    }

    @WithTryCatchRuntime
    private void share() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_22, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure45(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void download_aroundBody46(final GHGameDetailsActivity activity, JoinPoint joinPoint) {
        if (activity.mDetailBean == null) {
            return;
        }
        activity.gameDetailButtonClickReport(activity.mDownloadBtn.getText().toString());
        activity.mDownloadHelper.downloadBtnClick(activity.mDownloadHelper.map(activity.mDetailBean), activity.mDownloadBtn, null);
    }

    @WithTryCatchRuntime
    private void download() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_23, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure47(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void toCommentTap_aroundBody48(final GHGameDetailsActivity activity, JoinPoint joinPoint) {
        if (activity.mDetailBean != null && activity.mDetailBean.reviewEnabled() && activity.mTtitles != null) {
            activity.mViewPager.setCurrentItem(activity.mTtitles.size() - 1);
        }
    }

    @WithTryCatchRuntime
    private void toCommentTap() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_24, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure49(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void showGameSoldOutTipsDialog_aroundBody50(final GHGameDetailsActivity activity, JoinPoint joinPoint) {
        GHCommonDialog dialog = new GHCommonDialog(activity, false);
        dialog.setContent(R.string.gh_rf_details_sold_out);
        dialog.setLeftButton(R.string.gh_rf_details_exit, new GHGameDetailsActivity$5(activity, dialog));
        dialog.setRightButton(R.string.gh_rf_details_close, new GHGameDetailsActivity$6(activity, dialog));
        dialog.show();
    }

    @WithTryCatchRuntime
    private void showGameSoldOutTipsDialog() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_25, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure51(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void showFollowSuccessTips_aroundBody52(final GHGameDetailsActivity activity, JoinPoint joinPoint) {
        GHCommonDialog dialog = new GHCommonDialog(activity, false);
        dialog.setContent(R.string.gh_rf_details_follow_success);
        dialog.setLeftButtonVisible(false);
        dialog.setRightButton(R.string.gh_rf_confirm, new GHGameDetailsActivity$7(activity, dialog));
        dialog.show();
    }

    @WithTryCatchRuntime
    private void showFollowSuccessTips() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_26, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure53(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void showUnFollowTips_aroundBody54(final GHGameDetailsActivity activity, JoinPoint joinPoint) {
        GHCommonDialog dialog = new GHCommonDialog(activity, false);
        dialog.setContent(R.string.gh_rf_details_unfollow);
        dialog.setLeftButtonVisible(false);
        dialog.setRightButton(R.string.gh_rf_confirm, new GHGameDetailsActivity$8(activity, dialog));
        dialog.show();
    }

    @WithTryCatchRuntime
    private void showUnFollowTips() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_27, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure55(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void gameDetailButtonClickReport_aroundBody56(final GHGameDetailsActivity activity, final String name, JoinPoint joinPoint) {
        ClickEventDataReporter.Builder.createButtonClickEvent(name, PageIDManager.getPageID(GHGameDetailsActivity.class)).report();
    }

    @WithTryCatchRuntime
    private void gameDetailButtonClickReport(String name) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_28, this, this, name);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, name, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure57(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void onTabSelected_aroundBody58(final GHGameDetailsActivity activity, final TabLayout.Tab tab, JoinPoint joinPoint) {
        if (tab != null && tab.getText() != null) {
            activity.gameDetailButtonClickReport(tab.getText().toString());
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_29, this, this, tab);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, tab, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure59(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void switchOrientationPortrait_aroundBody60(final GHGameDetailsActivity activity, JoinPoint joinPoint) {
        activity.mFullScreenView.removeAllViews();
        activity.mFullScreenView.setVisibility(View.GONE);
        if (activity.mController != null) {
            activity.mController.removeAllViewFromNormal(activity.mVideoContainer);
            activity.mController.addToNormalVideView(activity.mVideoContainer);
        }
    }

    @WithTryCatchRuntime
    private void switchOrientationPortrait() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_30, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure61(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void switchOrientationLandscape_aroundBody62(final GHGameDetailsActivity activity, JoinPoint joinPoint) {
        if (activity.mController != null) {
            activity.mFullScreenView.removeAllViews();
            activity.mFullScreenView.setVisibility(View.VISIBLE);
            activity.mController.removeAllViewFromNormal(activity.mVideoContainer);
            activity.mController.addToFullScreenView(activity.mFullScreenView);
        }
    }

    @WithTryCatchRuntime
    private void switchOrientationLandscape() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_31, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure63(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final void onBackPressed_aroundBody64(final GHGameDetailsActivity activity, JoinPoint joinPoint) {
        if (activity.mController != null && activity.mController.isFullScreen()) {
            activity.mController.switchFullScreenPlay();
        } else if (!(activity.shouldShowGameRecommendDialog() && activity.showGameRecommendDialog())) {
            activity.super$onBackPressed();
        }
    }

    @WithTryCatchRuntime
    @Override
    public void onBackPressed() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_32, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure65(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final boolean shouldShowGameRecommendDialog_aroundBody66(final GHGameDetailsActivity activity, JoinPoint joinPoint) {
        return !activity.mRecommendShown && activity.mRecommendList != null && !activity.mRecommendList.isEmpty();
    }

    @WithTryCatchRuntime
    private boolean shouldShowGameRecommendDialog() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_33, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            return Conversions.booleanValue(aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure67(args).linkClosureAndJoinPoint(69648)));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    static final boolean showGameRecommendDialog_aroundBody68(final GHGameDetailsActivity activity, JoinPoint joinPoint) {
        GHGameRecommendFragment fragment = new GHGameRecommendFragment();
        fragment.setRecommendList(activity.mRecommendList);
        fragment.show(activity.getSupportFragmentManager(), GHGameRecommendFragment.TAG);
        activity.mRecommendShown = true;
        return true;
    }

    @WithTryCatchRuntime
    private boolean showGameRecommendDialog() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ajc$tjp_34, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] args = {this, joinPoint};
            return Conversions.booleanValue(aspect.excuteWithTryCatch(new GHGameDetailsActivity$AjcClosure69(args).linkClosureAndJoinPoint(69648)));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$onResume() {
        super.onResume();
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onShareSuccess(String sType) {
        super.onShareSuccess(sType);
    }

    private void super$onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void super$onSinaShareResult(int result, HashMap trans) {
        super.onSinaShareResult(result, trans);
    }

    private void super$onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void super$onDownload(GHDownloadInfo info) {
        super.onDownload(info);
    }

    private void super$onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void getArgsFromIntent(Intent intent) {
        super.getArgsFromIntent(intent);
        mAppId = intent == null ? null : intent.getStringExtra("appId");
    }

    /** The game that the page shows; null until its details came. */
    public GameDetailInfoBean getGameInfo() {
        return mDetailBean;
    }

    @Override
    public void onPreviewCache(GameDetailInfoBean bean) {
        onRequestSuccess(bean);
    }

    @Override
    public void onRequestFailure(GameDetailInfoBean bean, int httpStatus, int code, String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.show(this, message);
        }
    }

    private void setupVideo(GameDetailInfoBean bean) {
        mVideoContainer.setVisibility(View.VISIBLE);
        mController = new VideoViewsController(this, 1, this);
        mController.addToNormalVideView(mVideoContainer);
        mPresenter.requestVideoUrl(bean.videoId, new VideoUrlReceiver());
    }

    private void follow() {
        if (!isLogin()) {
            openLoginForResult();
            return;
        }
        gameDetailButtonClickReport(mLightingTv.getText().toString());
        mPresenter.follow(mAppId, getRemoteUserInfo().getUuid(), new FollowReceiver());
    }

    /** The games that leaving the page recommends. */
    private class RecommendGameReceiver implements DetailPagePresenter.RequestRecommendGameCallback {
        @Override
        public void onComplete(@Nullable RandomRecommendGameEntity data) {
            mRecommendList = data == null ? null : data.recommendList;
        }
    }

    /** Whether the user follows the game: the follow button's text (hidden when the server says so). */
    private class FollowStatusReceiver implements FollowCallback {
        @Override
        public void onRequestSuccess(FollowEntity followEntity) {
            mFollowed = followEntity != null && followEntity.getStatus() == FollowEntity.FOLLOWED;
            mLightingTv.setVisibility(followEntity != null && followEntity.isHide() ? View.GONE : View.VISIBLE);
            mLightingTv.setText(mFollowed ? R.string.gh_rf_details_followed : R.string.gh_rf_details_follow);
        }

        @Override
        public void onRequestFailed(int code, String message) {
        }
    }

    /** A follow (or unfollow) done: its tip, then the button again. */
    private class FollowReceiver implements FollowCallback {
        @Override
        public void onRequestSuccess(FollowEntity followEntity) {
            if (followEntity != null && followEntity.getStatus() == FollowEntity.FOLLOWED) {
                showFollowSuccessTips();
            } else {
                showUnFollowTips();
            }
            updateLightingView();
        }

        @Override
        public void onRequestFailed(int code, String message) {
            ToastUtil.show(GHGameDetailsActivity.this, message);
        }
    }

    /** The game video's address: the player plays it (or shows its error). */
    private class VideoUrlReceiver implements DetailPagePresenter.RequestUrlListener {
        @Override
        public void success(String url) {
            if (mController != null) {
                mController.setVideoUrl(url, false);
            }
        }

        @Override
        public void failed(String reason) {
            if (mController != null) {
                mController.notifyVideoError(4099, 0);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.id_iv_details_back) {
            back();
        } else if (id == R.id.id_iv_details_share) {
            share();
        } else if (id == R.id.id_tv_details_comment) {
            toCommentTap();
        } else if (id == R.id.id_tv_details_lighting) {
            follow();
        } else if (id == R.id.id_btn_details_download) {
            download();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public FrameLayout getRootView() {
        return mVideoContainer;
    }

    @Override
    public void getControlPanelView(VideoControlPanelView.ControlViewHolder holder) {
        RelativeLayout container = (RelativeLayout) getLayoutInflater().inflate(R.layout.game_center_layout_videoplayer_control, null);
        holder.mFullScreen = container.findViewById(R.id.iv_player_fullscreen);
        holder.mPlayPause = container.findViewById(R.id.iv_play_or_pause);
        holder.mVoiceOnOff = container.findViewById(R.id.iv_player_volume);
        holder.mSeekBar = container.findViewById(R.id.sbProgress);
        holder.mCurrentTime = container.findViewById(R.id.tvCurrentPositionNormal);
        holder.mTotalTime = container.findViewById(R.id.tvDurationNormal);
        holder.mFullScreenBack = container.findViewById(R.id.ivFullscreenBack);
        holder.mControlPanelView = container;
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
