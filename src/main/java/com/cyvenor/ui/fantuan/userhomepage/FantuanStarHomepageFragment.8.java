package com.cyvenor.ui.fantuan.userhomepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.guide.MGUserGuide;
import com.rallerel.imgo.guide.core.Builder;
import com.rallerel.imgo.guide.model.GuidePage;
import com.rallerel.imgo.guide.model.HighLight;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.net.AbsRequestCallback;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonDialog;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent2;
import com.cyvenor.live.R;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.MgShareBehavior;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.share.bean.ShareIntegralInfo;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.fantuan.FantuanTaskExecutor;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.dabang.DabangListener;
import com.cyvenor.ui.fantuan.dabang.FantuanDabangWebDialog;
import com.cyvenor.ui.fantuan.entity.ErrorMsgEntity;
import com.cyvenor.ui.fantuan.entity.FantuanOnlyResultEntity;
import com.cyvenor.ui.fantuan.entity.TopicFeedEntity;
import com.cyvenor.ui.fantuan.userhomepage.entity.FansUserHomePageMainInfoResponse;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.login.compat.LoginUtil;
import com.cyvenor.ui.upgc.UpgcHomePageAdapter;
import com.cyvenor.widget.MgViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import java.util.ArrayList;
import java.util.List;

public class FantuanStarHomepageFragment extends BaseFragment
{
  /**
   * Null until the page info loads. Follow, share and publish all read it.
   */
  FansUserHomePageMainInfoResponse.DataBean userHomePageData;
  private List<UpgcHomePageAdapter.PageItem> mDataList;

  @BindView(com.rallerel.imgo.activity.R.id.llAppBar)
  AppBarLayout mLlAppBar;
  @BindView(com.rallerel.imgo.activity.R.id.stlChannel)
  SmartTabLayout mStlChannel;
  @BindView(com.rallerel.imgo.activity.R.id.vpPager)
  MgViewPager mVpPager;
  /**
   * 引导是否可以显示
   */
  boolean guideAllowed;
  /**
   * 关注请求是否进行中
   */
  boolean followRequesting = false;
  /**
   * 当前用户是否已关注
   */
  @SaveState
  boolean isFollowed = false;
  /**
   * 饭团 id
   */
  @SaveState
  String fantuanId = null;
  @BindView(com.rallerel.imgo.activity.R.id.lFansTag)
  View lFansTag;
  /**
   * session发生改变的外部监听
   */
  private InnerSessionChanged sessionChangedListener;
  TopicFeedEntity topicFeed;
  String reportPageId;
  /**
   * 搭邦弹框来源
   **/
  private String dialogSource;
  /**
   * 搭邦网页弹框
   */
  FantuanDabangWebDialog dabangWebDialog = null;
  DabangListener dabangDialog = null;
  boolean dabangDialogFlag = false;
  // 搭邦网页弹框是否正在显示
  boolean webDialogShown;
  // 未登录弹框中是否点击了登录
  boolean loginRequested = false;
  /**
   * Cleared whenever the web dialog is shown or cancelled.
   */
  private boolean webDialogHandled;
  // 关注上报时是否追加 smod=90
  boolean appendFollowSmod = false;
  // 要切换到的 Tab 下标
  int targetTabIndex;

  private List<Integer> tabList = new ArrayList<>();

  // 切换Tab
  @WithTryCatchRuntime
  private void switchToTab() throws Throwable {
    // The pager is nulled in onDestroy, so a late event must not touch it.
    if (mVpPager != null) {
      mVpPager.setCurrentItem(targetTabIndex);
    }
  }

  @WithTryCatchRuntime
  private void showGuide() throws Throwable {
    Builder builder = null;
    // Each guide shows at most once. The preference is written when the page is queued, before
    // show(), so a failed show is not retried.
    if (guideAllowed && !PreferencesUtil.getBoolean("fantuan_star_homepage_show_guide", false)) {
      if (SessionManager.isUserLogined() && lFansTag != null) {
        //已登录
        builder = MGUserGuide.with(this);
        builder.setLabel("FantuanStartFansLevel")
            .addGuidePage(GuidePage.newInstance()
                .addHighLight(lFansTag, HighLight.Shape.ROUND_RECTANGLE, ScreenUtil.dip2px(mContext, 6), 20, null)
                .setEverywhereCancelable(true).setBackgroundColor(getResources().getColor(R.color.color_000000_80))
                .setLayoutRes(com.rallerel.imgo.activity.R.layout.layout_fantuan_guide_fans_level_starhome))
            .alwaysShow(true);
      } else {
        //游客
        builder = MGUserGuide.with(this);
        builder.setLabel("FantuanStartFansLevel")
            .addGuidePage(GuidePage.newInstance()
                .addHighLight(lFansTag, HighLight.Shape.ROUND_RECTANGLE, ScreenUtil.dip2px(mContext, 6), 20, null)
                .setEverywhereCancelable(true).setBackgroundColor(getResources().getColor(R.color.color_000000_80))
                .setLayoutRes(com.rallerel.imgo.activity.R.layout.layout_fantuan_guide_fans_level_starhome_nologin))
            .alwaysShow(true);
      }
      PreferencesUtil.putBoolean("fantuan_star_homepage_show_guide", true);
    }

    if (guideAllowed && !PreferencesUtil.getBoolean("fantuan_show_guide_starfeed", false) && topicFeed != null) {
      // The starfeed guide highlights the second tab. getTabAt can return null when there is only
      // one tab, so both lookups are checked.
      View tab = mStlChannel.getTabAt(1);
      if (tab != null) {
        TextView tvTitle = tab.findViewById(R.id.tvTitle);
        if (tvTitle != null) {
          // Reuse the fans-level builder when present, so both pages go out in the single show()
          // below.
          if (builder == null) {
            builder = MGUserGuide.with(this);
          }
          builder.setLabel("fantuanStarfeedGuide").addGuidePage(GuidePage.newInstance()
              .addHighLight(tvTitle, HighLight.Shape.ROUND_RECTANGLE, ScreenUtil.dip2px(mContext, 6), 20, null)
              .setEverywhereCancelable(true).setBackgroundColor(getResources().getColor(R.color.color_000000_80))
              .setLayoutRes(com.rallerel.imgo.activity.R.layout.layout_fantuan_starfeed_guide))

              .alwaysShow(true);
          PreferencesUtil.putBoolean("fantuan_show_guide_starfeed", true);
        }
      }
    }

    if (builder != null) {
      builder.show();
    }
  }

  @WithTryCatchRuntime
  @Override
  public void onEventMessage(@NonNull MGBaseEvent event) {
    try {
      int eventId = event.getEvent();
      // Only CommentEvent2 from module 1507328 is handled. Event 18 moves to tab 1, but only when
      // at least two tabs exist.
      if (((event.getModule() == 1507328) && (event instanceof CommentEvent2))) {
        if (18 == eventId) {
          if (tabList != null && tabList.size() >= 2) {
            targetTabIndex = 1;
            switchToTab();
          }
        } else if (1 == eventId) {
          // 事件 1 不做处理
        } else if (19 == eventId && event instanceof CommentEvent2) {
          CommentEvent2 commentEvent = (CommentEvent2) event;
          // Sort lists for other fantuans are ignored.
          if (TextUtils.equals(commentEvent.fantuanId, fantuanId)) {
            initSortListener(commentEvent.sortList);
          }
        }
      }
    } catch (Throwable undeclared$) {
      throw rethrow$(undeclared$);
    }
  }

  @WithTryCatchRuntime
  @Override
  public void onDestroy() {
    super.onDestroy();
    // Release order: stop the stay-time timer and the session listener first. Then detach tab,
    // pager and app-bar listeners before dropping the view references. Every step is null-guarded,
    // so destroy still completes when views were never bound.
    StayTimeReporter.getReporter().pageDestory(reportPageId);
    // 不再监听session
    if (sessionChangedListener != null) {
      SessionManager.getInstance().removeOnSessionChangedListener(sessionChangedListener);
    }
    //手动释放资源
    if (mStlChannel != null) {
      mStlChannel.setCustomTabView(null);
      mStlChannel.setOnPageChangeListener(null);
      mStlChannel.setViewPager(null);
      mStlChannel = null;
    }
    if (mVpPager != null) {
      mVpPager.setAdapter(null);
      mVpPager = null;
    }
    if (mLlAppBar != null) {
      mLlAppBar.removeOnOffsetChangedListener(offsetListener);
      mLlAppBar = null;
    }
    mDataList = null;
    // The receiver can only be unregistered while a context is attached.
    if (getContext() != null) {
      LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mBroadcastReceiver);
    }
  }

  enum JumpType {
    /**
     * 未知
     */
    UNKNOWN,
    /**
     * 搭邦
     */
    DABANG
  }

  /**
   * 跳转到目标（搭邦）
   *
   * @param type
   */
  @WithTryCatchRuntime
  final void jump2Target(JumpType type) {
    // Only DABANG has an action. UNKNOWN and any other value fall through silently.
    switch (type) {
      case DABANG:
        doDabangForStar(false);
    }
  }

  @WithTryCatchRuntime
  final void addOrRemoveFollow(final boolean follow) {
    addOrRemoveFollow(follow, JumpType.UNKNOWN);
  }

  @WithTryCatchRuntime
  final void addOrRemoveFollow(final boolean follow, final JumpType type) {
    // 游客，不能关注
    if (!SessionManager.isUserLogined()) {
      FantuanToast.showToastShort(com.rallerel.imgo.activity.R.string.fantuan_follow_needlogin);
      LoginEntry.showLogin();
    } else if (!followRequesting) {
      // Guards against overlapping requests. It is set before the request starts and cleared only
      // in onFinally, so taps in between are dropped without feedback. Visitors never reach it.
      followRequesting = true;

      String params = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid;
      params = params + "&" + (userHomePageData != null && userHomePageData.params != null ? userHomePageData.params : "");
      // One-shot flag: it is reset before use, so only the next follow report carries smod=90.
      if (appendFollowSmod) {
        appendFollowSmod = false;
        params = params + "&smod=90";
      }
      // The report id is chosen from isFollowed before the toggle, so it describes the action
      // being attempted.
      if(isFollowed){
        EventClickData eventData = new EventClickData("fantuan", "41", params);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventData);
      }else{
        EventClickData eventData = new EventClickData("fantuan", "25", params);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventData);
      }


      // Whether this adds or removes depends on isFollowed at call time, not on the follow
      // argument.
      String url =
          isFollowed ? "https://feed.example/fans/removeFollow" : "https://feed.example/fans/addFollow";
      ImgoHttpParams httpParams = new ImgoHttpParams();
      httpParams.put("uuid", AppBaseInfoUtil.getUUId());
      httpParams.put("artistId", getUUId());

      getTaskStarter().configure(true).startRequest(url, httpParams, new AbsRequestCallback<FantuanOnlyResultEntity>() {

        @Override
        public void onSuccess(FantuanOnlyResultEntity data) {
          // 接口成功
          if (data != null && data.isSuccess()) {
            // Flip only after the server confirms. The URL was picked from the old value, so
            // flipping brings the local state in line with what was sent. The UI and
            // SessionManager.guideFollowUpgc are refreshed from the new value.
            isFollowed = !isFollowed;
            SessionManager.guideFollowUpgc = isFollowed;
            updateFollowButtonUI();

            if (data.data != null && data.data.result != null) {
              // The count is only overwritten when positive. Zero or a negative value keeps the
              // displayed count.
              if (data.data.result.fansCount > 0) {
                // 更新粉丝数
                if (userHomePageData != null) {
                  userHomePageData.fansCount = "" + data.data.result.fansCount;
                  updateInfo();
                }
              }
            }

            // 首次关注时跳转到目标
            if (userHomePageData != null && userHomePageData.process) {
              FantuanToast.showToastShort(R.string.dabang_follow_show_dabang);
              jump2Target(type);
              userHomePageData.process = false;
            }
          } else {
            ErrorMsgEntity emCode = FantuanTaskExecutor.isMgAppSuccess(data);
            // If isMgAppSuccess reports success although data.isSuccess() was false, return
            // quietly with no state change and no toast.
            if (emCode.isSuccess) {
              return;
            }
            // 刷新当前状态
            if (!isFollowed && emCode.retCode == 30050012) {
              isFollowed = !isFollowed;
              SessionManager.guideFollowUpgc = isFollowed;
              updateFollowButtonUI();
              return;
            } else if (isFollowed && emCode.retCode == -1) {
              isFollowed = !isFollowed;
              SessionManager.guideFollowUpgc = isFollowed;
              updateFollowButtonUI();
              return;
            }
          }
          FantuanTaskExecutor.showCommonError(data);
        }

        @Override
        public void onFailure(Exception e) {
          FantuanTaskExecutor.showCommonError(e);
        }

        @Override
        public void onFinally() {
          followRequesting = false;
        }
      });

    }
  }

  /**
   * 分享功能
   */
  @WithTryCatchRuntime
  private void showShareDialog() throws Throwable {
    // No share and no click report when the page data or share info is missing.
    if (userHomePageData == null || userHomePageData.shareInfo == null) {
      return;
    }

    String fpn = "fpn=" + ReportParamsManager.getInstance().lastCpn;
    String fpid = "fpid=" + ReportParamsManager.getInstance().lastCpid;
    String params = userHomePageData.params;
    String kvParams = fpn + "&" + fpid + "&" + params;
    EventClickData e = new EventClickData("fantuan", "42", kvParams);
    ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(e);

    FansUserHomePageMainInfoResponse.DataBean.ShareInfoBean bean = userHomePageData.shareInfo;
    ShareInfo share = new ShareInfo();
    share.isNeedReport = true;
    share.isVideoShare = false;
    share.isScreenShot = false;
    share.isShortVideo = false;
    share.isNeedReportFantuan = false;
    share.title = bean.title;
    share.desc = bean.desc;
    share.img = bean.img;
    share.url = bean.url;
    share.typeList = new int[]{0, 1, 2, 3, 4};
    MGShare.goShare(getContext(), share, 4, new MgShareBehavior() {
      @Override
      public void shareBehavior(int type) {
      }

      @Override
      public void onShareCouponReceived(int type, ShareIntegralInfo shareIntegralInfo) {

      }

      @Override
      public void callbackByClient(int i, String s) {

      }
    });
  }

  @SuppressLint("NewApi")
  @WithTryCatchRuntime
  private void doPublishClick() throws Throwable {
    // Publishing requires a live fragment and a logged-in user. Non-followers get a prompt instead
    // of the publish page.
    if (isDestroyed()) {
      return;
    }
    if (!LoginUtil.checkLogin(getContext())) {
      return;
    }
    // The publish page is opened for result with request code 112 and needs userHomePageData to be
    // loaded.
    if (isFollowed) {
      //已关注
      new MGRouter.Builder().create("/mgtv/FantuanPublishActivity")
          .withInt("activity_type", 48)
          .withString("extra_fantuan_id", userHomePageData.uuid)
          .withString("extra_name", userHomePageData.nickName)
          .build()
          .openResult(getActivity(), 112);
    } else {
      final CommonDialog dialog = new CommonDialog(getContext());
      dialog.setCustomTitle(com.rallerel.imgo.activity.R.string.fantuan_need_join_to_publish_dialog).setLeftButton(R.string.close)
        .setCustomContent("")
        .setCustomTitleSize(0, getResources().getDimension(R.dimen.font_32))
          .setCustomTitleColor(BaseApplication.getContext().getResources().getColor(com.rallerel.imgo.activity.R.color.skin_color_common_dialog_content))
          .setDividerColor(BaseApplication.getContext().getResources().getColor(com.rallerel.imgo.activity.R.color.skin_color_common_dialog_divider))
          .setTitleMargins(ScreenUtil.dip2px(getContext(), 70), ScreenUtil.dip2px(getContext(), 59),
              ScreenUtil.dip2px(getContext(), 70), ScreenUtil.dip2px(getContext(), 38))
          .setRightButton(com.rallerel.imgo.activity.R.string.fantuan_add_follow).setDialogCanceledOnTouchOutside(true).setOnButtonClickedListener(new CommonDialog.OnButtonClickedListener() {
        @Override
        public void onLeftButtonCLick() {
          dialog.dismiss();
        }

        @Override
        public void onRightButtonCLick() {
          // isFollowed is false in this branch, so this always sends a follow request.
          addOrRemoveFollow(!isFollowed);
          dialog.dismiss();
        }
      });

      dialog.build();
    }
  }

  // 搭邦相关
  @WithTryCatchRuntime
  final void doDabangForStar(boolean reportVV) {
    // Built once and shared by every report raised from the dialogs below.
    final String params = "fpn=" + ReportParamsManager.getInstance().lastCpn + "&fpid=" + ReportParamsManager.getInstance().lastCpid
        + "&smod=10" + "&fantuanid" + fantuanId;
    // Skip when detached or when the host activity is finishing, since showing a dialog then would
    // fail.
    if (getContext() != null && !(getContext() instanceof Activity && ((Activity) getContext()).isFinishing())) {
      String reportParams;
      // Three dialogs: followers get the web dialog (type=5), logged-in non-followers get
      // DabangListener mode 2 (type=2), and visitors get mode 1 (type=1).
      if (SessionManager.isUserLogined()) {
        if (isFollowed) {
          reportParams = params + "&type=5&status=0";

          dabangWebDialog = new FantuanDabangWebDialog(getContext(), getUUId());
          dabangWebDialog.setMaskClickListener(new FantuanDabangWebDialog.OnMaskClickListener() {
            @Override
            public void onMaskClick() {
              if (dabangWebDialog != null) {
                dabangWebDialog.dismiss();
              }
            }
          });
          dabangWebDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
              if (webDialogShown) {
                EventClickData eventData = new EventClickData("fantuan", "46", params + "&type=3&status=1");
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventData);
                webDialogShown = false;
              }
              dialogSource = null;
              webDialogHandled = false;
            }
          });
          dabangWebDialog.show();
          // Marks the dialog as open so that a cancel reports "46" with type=3&status=1 exactly
          // once.
          webDialogShown = true;
          dialogSource = null;
          webDialogHandled = false;
        } else {
          reportParams = params + "&type=2&status=0";

          // Reset before each new dialog so the dismiss listener starts from a clean flag.
          dabangDialogFlag = false;
          dabangDialog = new DabangListener(getContext(), 2);
          dabangDialog.setOnDismissListener(new DabangDismissListener(this, true, params));
          dabangDialog.setOnConfirmClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              EventClickData event = new EventClickData("fantuan", "97", params);
              ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(event);
              // Following with DABANG makes a successful first follow reopen this flow through
              // jump2Target with reportVV false.
              addOrRemoveFollow(true, JumpType.DABANG);
            }
          });
          dabangDialog.show();
        }
      } else {
        reportParams = params + "&type=1&status=0";
        // Cleared per dialog. It is only set when the user taps login.
        loginRequested = false;
        dabangDialog = new DabangListener(getContext(), 1);
        dabangDialog.setOnDismissListener(new DabangDismissListener(this, false, params));
        dabangDialog.setOnConfirmClickListener(new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            loginRequested = true;
            LoginUtil.toLoginActivity(getActivity());
          }
        });
        dabangDialog.show();
      }
      // The exposure report is sent only when the caller asks for it. jump2Target passes false, so
      // a reopen after following is not counted again.
      if (reportVV) {
        EventClickData eventData = new EventClickData("fantuan", "46", reportParams);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(eventData);
      }
    }
  }

  @WithTryCatchRuntime
  public void closeWebDialog() throws Throwable {
    if (dabangWebDialog != null) {
      dabangWebDialog.dismiss();
    }
  }
}
