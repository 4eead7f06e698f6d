/*
 * Shows one user's homepage: a collapsing header with avatar, name, fan and follow counts and a
 * follow button, above a paged list of that user's feed posts. The target user and optional share
 * info come from the argument bundle. When online, onInitializeData fetches the profile; its
 * success rebuilds the header, the fan-group view and the feed presenter, then requests timeline
 * page 1. Scrolling near the end appends later pages to feedItems, which ListAdapter shows behind
 * two header rows. Follow clicks, praise events raised elsewhere and a profile-edit result update
 * userInfoData and the list in place.
 */
package com.cyvenor.ui.fantuan.userhomepage;

import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageFragment$10;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageFragment$12;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageFragment$13;
import com.cyvenor.ui.fantuan.userhomepage.FantuanUserHomepageFragment$14;
import com.cyvenor.ui.fantuan.main.FoldFantuanMainFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.MainActivity;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.NetWorkObserver;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.AppInfoUtil;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.shape.ImgoRoundRectShape;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.mpdt.statistics.bigdata.StayTimeReporter;
import com.rallerel.mpdt.util.UeecReporterUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.CommentEvent2;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.personalcenter.profile.MeProfileActivity;
import com.cyvenor.push.PushAlertHelper;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.OtherPvLob;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.task.http.HttpTraceObject;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.fantuan.CommentCacheUtil;
import com.cyvenor.ui.fantuan.FantuanToast;
import com.cyvenor.ui.fantuan.entity.FantuanFeedEntity;
import com.cyvenor.ui.fantuan.entity.FantuanShareEntity;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendAdapter;
import com.cyvenor.ui.fantuan.recommend.FantuanRecommendItem;
import com.cyvenor.ui.fantuan.search.FantuanDynamicPresenter;
import com.cyvenor.ui.fantuan.share.FantuanShareBottomDialog;
import com.cyvenor.ui.fantuan.share.FantuanShareManager;
import com.cyvenor.ui.fantuan.share.FantuanSharePublishDialog;
import com.cyvenor.ui.fantuan.userhomepage.entity.FansUserHomePageMainInfoResponse;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * State is kept in fields shared by the network callbacks and the views, so methods here expect
 * userInfoData and existFantuanView to be set by showBaseInfo before most header or list work
 * runs.
 */
public class FantuanUserHomepageFragment extends BaseFragment {

    /**
     * Created and registered once in onInitializeData and removed in onDestroy; the null check
     * there stops a second registration when the no-network retry runs onInitializeData again.
     */
    private InnerSessionChanged sessionChangedListener;

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivTitleRight)
    ImageView ivTitleRight;
    @BindView(R.id.dynamic_title)
    TextView dynamicTitle;

    @BindView(R.id.rvIndex)
    MGRecyclerView mRvIndex;
    @BindView(R.id.llAppBar)
    AppBarLayout mLlAppBar;
    @BindView(R.id.ivTop)
    ImageView mIvTop;
    @BindView(com.cyvenor.live.R.id.tvTitle)
    TextView mTvTitle;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.llEmpty)
    FrameLayout mLlEmpty;
    @BindView(R.id.tv_user_info_name)
    TextView mTvUserInfoName;
    @BindView(R.id.btn_guanzhu)
    TextView mBtnGuanzhu;
    @BindView(com.rallerel.player.R.id.titleBar)
    protected CustomizeTitleBar mTitleBar;
    @BindView(R.id.no_network)
    View mNoNetworkView;
    /**
     * Holds existFantuanView only while the empty layout is shown; otherwise that view sits inside
     * the first list row.
     */
    @BindView(R.id.exist_fantuan_frame)
    FrameLayout exist_fantuan_frame;
    @BindView(R.id.tvFans)
    TextView mTvFans;
    @BindView(R.id.guanzhu)
    TextView mGuanzhu;
    @BindView(com.cyvenor.live.R.id.user_head)
    ImageView mUserHead;
    @BindView(com.cyvenor.live.R.id.empty_txt)
    TextView emptyText;

    /**
     * Handed to listAdapter at construction; each change made to it in this class is followed by a
     * notify call on that adapter so the rows stay in step.
     */
    private ArrayList<FantuanRecommendItem> feedItems = new ArrayList<>();

    /**
     * Replaced on every onInitializeData; its hash code tags praise events so onEventMessage can
     * skip the ones whose source code matches it.
     */
    private CommentCacheUtil praiseHelper;
    /**
     * Set just before a follow request starts; while it is true, further follow clicks send
     * nothing.
     */
    boolean isFollowRequesting = false;
    /** Read by the follow callback ($14): while set, a follow leaves the fan count as it is. */
    boolean skipFansNumUpdate;
    /** The fan group sent with the follow event ($14); this page is opened for a user, so it stays null. */
    String fantuanId;

    /**
     * Zero means the app bar has not reported a positive range yet; it is filled in lazily by
     * appBarOffsetListener.
     */
    private int totalScrollRange = 0;
    private ListAdapter listAdapter;

    private ShareInfo shareInfo;


    /**
     * The user whose page is shown; set from KEY_UUID in setArguments, sent as artistId in every
     * request, and kept across state restore.
     */
    @SaveState
    String uuid;
    /**
     * For another user's page it mirrors userInfoData.isFollowed == 1 and picks both the follow
     * endpoint and the click code in addOrRemoveFollow.
     */
    @SaveState
    boolean isFollowed = false;
    /**
     * True when uuid equals the signed-in user's id; it hides the follow button, shows the more
     * icon, and picks page id 7208 instead of 7209.
     */
    @SaveState
    boolean isSelfHomepage = false;

    /**
     * Latest profile payload; null until the first successful profile load.
     */
    FansUserHomePageMainInfoResponse.DataBean userInfoData;
    private FantuanUserHomepageExistFantuanView existFantuanView;
    /**
     * While set, an idle scroll near the end asks for another page; getMoreDynamicList and
     * getUserDynamicList clear it before sending.
     */
    boolean hasMore;
    /**
     * Number of the last requested timeline page: reset to 1 by getUserDynamicList and raised by
     * one before each further request.
     */
    int pageCount;
    /**
     * Rebuilt each time showBaseInfo receives data, bound to listAdapter, mRvIndex and
     * praiseHelper.
     */
    FantuanDynamicPresenter dynamicPresenter;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_fantuan_userhomepage;
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        // Lets the layout extend under a transparent status bar so the header image reaches the
        // top of the screen.
        toggleFullScreenMode();
        // Fades the title in as the header collapses; removed again in onDestroy.
        mLlAppBar.addOnOffsetChangedListener(appBarOffsetListener);
        // uuid is already set here because setArguments runs before the view is built.
        isSelfHomepage = TextUtils.equals(uuid, AppBaseInfoUtil.getUUId());
        // Kept final because the scroll listener below reads item positions from it.
        final LinearLayoutManagerWrapper layoutManager = new LinearLayoutManagerWrapper(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvIndex.setLayoutManager(layoutManager);
        mRefreshLayout.setColorSchemeResources(com.cyvenor.live.R.color.color_F06000);
        // Pull to refresh reloads the profile, and a successful profile load in turn reloads
        // timeline page 1.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getUserMainInfo();
            }
        });
        // Only the left icon is handled; it closes the activity, and any other component id is
        // ignored.
        mTitleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View componentView, byte id) {
                switch (id) {
                    case CustomizeTitleBar.ComponentId.COMPONENT_LEFT_ICON:
                        getActivity().finish();
                        break;
                }
            }
        });
        mRvIndex.setLoadingData(new FantuanUserHomepageFragment$10(this));
        listAdapter = new ListAdapter(getActivity(), feedItems);
        mRvIndex.setAdapter(listAdapter);
        mRvIndex.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                final int totalItemCount = layoutManager.getItemCount();
                //最后一个可见的ITEM
                final int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                // Fires once the last visible row is within 4 rows of the end and scrolling has
                // stopped. Example: 22 rows, last visible index 18, so 18 + 4 >= 22 and a load
                // runs; with index 17 it does not. lastVisibleItem > 0 and the size checks keep an
                // empty or single-row list from triggering.
                if ((lastVisibleItem + 4) >= totalItemCount && newState == RecyclerView.SCROLL_STATE_IDLE
                        && totalItemCount > 0 && lastVisibleItem > 0
                        && feedItems.size() > 0) {
                    // getMoreDynamicList clears hasMore before sending, so further idle states
                    // trigger nothing until the flag is set again.
                    if (hasMore) {
                        getMoreDynamicList();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
        // Does anything only when the arguments carried share info.
        initShareView();
        mNoNetworkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the whole data setup with no saved state, checking the network
                // again before requesting anything.
                onInitializeData(null);
            }
        });
    }

    @WithTryCatchRuntime
    private void initShareView() {
        // Share publishing runs only for pages opened with KEY_SHARE.
        if (shareInfo != null) {
            // A dialog is never shown on a missing or finishing activity.
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            FantuanSharePublishDialog publishDialog = new FantuanSharePublishDialog();
            publishDialog.setShareInfo(shareInfo, uuid);
            if (!publishDialog.isAdded()) {
                publishDialog.show(mActivity.getFragmentManager(), "FantuanPublish");
            }

            // The result listener is set on the shared FantuanShareManager instance, so it
            // replaces whatever listener was set before.
            FantuanShareManager.getInstance().setShareResultListener(new FantuanUserHomepageFragment$12(this));
        }
    }

    @Override
    @WithTryCatchRuntime
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        if (sessionChangedListener == null) {
            sessionChangedListener = new InnerSessionChanged(this);
            SessionManager.getInstance().addOnSessionChangedListener(sessionChangedListener);
        }
        // A fresh helper per init, so praise lookups in showDynamicList use this instance.
        praiseHelper = new CommentCacheUtil(getTaskStarter());

        int type = NetWorkObserver.getCurrentNetworkType();
        // For network type 2 only the no-network view is shown and no request is made; any other
        // type hides it and loads the profile.
        if (type == 2) {
            mNoNetworkView.setVisibility(View.VISIBLE);
        } else {
            mNoNetworkView.setVisibility(View.GONE);
            getUserMainInfo();
        }
    }

    @WithTryCatchRuntime
    final void getUserMainInfo() {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("artistId", uuid);
        if (getTaskStarter() != null) {
            getTaskStarter().configure(true).startTask("https://homepage.api.example/ugc/userInfo", params, new ImgoHttpCallBack<FansUserHomePageMainInfoResponse>() {
                @Override
                public void success(FansUserHomePageMainInfoResponse response) {
                    mRefreshLayout.setRefreshing(false);
                    if (response != null) {
                        showBaseInfo(response);
                    }
                }

                @Override
                public void failed(@Nullable FansUserHomePageMainInfoResponse data, int httpStatus, int code, @Nullable final String msg, @Nullable Throwable cause) {
                    mRefreshLayout.setRefreshing(false);
                    // A failed profile load goes straight to the empty layout, since the list
                    // cannot be built without profile data.
                    showEmptyLayout();
                    reportUeecPageLoadFailed(code, msg, getTraceObject());
                }
            });
        }
    }

    @WithTryCatchRuntime
    public void refreshUserMainInfo() {
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("artistId", uuid);
        getTaskStarter().configure(true).startTask("https://homepage.api.example/ugc/userInfo", params, new ImgoHttpCallBack<FansUserHomePageMainInfoResponse>() {
            @Override
            public void success(final FansUserHomePageMainInfoResponse fansUserHomePageMainInfoResponse) {
                if (fansUserHomePageMainInfoResponse != null && fansUserHomePageMainInfoResponse.data != null) {
                    userInfoData = fansUserHomePageMainInfoResponse.data;
                    showUserInfo();
                }
            }
        });
    }

    /**
     * 展示个人主页概要信息
     */
    @WithTryCatchRuntime
    final void showBaseInfo(FansUserHomePageMainInfoResponse response) {
        // When data is null the whole block is skipped and the current list stays as it was.
        userInfoData = response.data;
        if (userInfoData != null) {
            showUserInfo();
            // The page key is class name plus hashCode, the same key used by pageExit in onPause
            // and pageDestory in onDestroy.
            StayTimeReporter.getReporter().setPageParam(getClass().getSimpleName() + hashCode(), userInfoData.params);
            // The old view is released before it is replaced, so a refresh does not leave two of
            // them alive.
            if (existFantuanView != null) {
                existFantuanView.release();
            }
            existFantuanView = new FantuanUserHomepageExistFantuanView(getContext());
            existFantuanView.setCurrentUuid(uuid);
            existFantuanView.setReportParams(userInfoData.params);
            existFantuanView.initView();
            // isRefresh is false, so an empty first page switches to the empty layout.
            getUserDynamicList(false);

            // Any throwable from the presenter constructor is passed on unchanged through rethrow.
            try {
                dynamicPresenter = new FantuanDynamicPresenter((RootActivity) mActivity,
                        listAdapter,
                        mRvIndex,
                        praiseHelper,
                        8193);
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
            dynamicPresenter.setUserUuid(uuid);
            // Page ids 7208 and 7209 match those sent in onResume and onPause.
            if (isSelfHomepage) {
                dynamicPresenter.setCpnCpid("7208", "");
            } else {
                dynamicPresenter.setCpnCpid("7209", "");
            }
            dynamicPresenter.setCommentMode(true);
        }
    }

    @WithTryCatchRuntime
    private void showUserInfo() {
        // The more icon appears only on one's own page; on other pages it is hidden.
        if (isSelfHomepage) {
            ivTitleRight.setImageResource(R.drawable.icon_more_white);
        } else {
            ivTitleRight.setVisibility(View.GONE);
        }
        ivBack.setImageResource(R.drawable.navigantionbar_whiteback);

        // The header views are looked up again from the activity and stored back into the bound
        // fields before use.
        mUserHead = (ImageView) mActivity.findViewById(com.cyvenor.live.R.id.user_head);
        mTvUserInfoName = (TextView) mActivity.findViewById(R.id.tv_user_info_name);
        mTvFans = (TextView) mActivity.findViewById(R.id.tvFans);
        mGuanzhu = (TextView) mActivity.findViewById(R.id.guanzhu);
        mBtnGuanzhu = (TextView) mActivity.findViewById(R.id.btn_guanzhu);
        ImageLoader.loadImage(mIvTop, null, R.drawable.bg_fantuan_user_homepage_title);
        if (isSelfHomepage) {
            mBtnGuanzhu.setVisibility(View.GONE);
        } else {
            // Only another user's page reads the follow state from the server; on one's own page
            // isFollowed keeps its saved value.
            isFollowed = userInfoData.isFollowed == 1;
            // Followed: check text, follow background, no icon. Not followed: uncheck text, the
            // other color and a heart icon on the left. Both use a 20dp rounded rectangle.
            if (isFollowed) {
                mBtnGuanzhu.setText(com.rallerel.player.R.string.follow_btn_check);
                mBtnGuanzhu.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape()
                        .setColor(getResources().getColor(R.color.color_fantuan_follow_btn_bg))
                        .setRoundSize(ScreenUtil.dip2px(mContext, 20))));
                mBtnGuanzhu.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                mBtnGuanzhu.setText(com.rallerel.player.R.string.follow_btn_uncheck);
                mBtnGuanzhu.setBackgroundDrawable(new ShapeDrawable(new ImgoRoundRectShape()
                        .setColor(getResources().getColor(com.cyvenor.live.R.color.color_v60_mgtv))
                        .setRoundSize(ScreenUtil.dip2px(mContext, 20))));
                mBtnGuanzhu.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_heart, 0, 0, 0);
            }
        }

        // Avatar errors are passed on unchanged through rethrow.
        try {
            showUserAvatar(mUserHead, userInfoData.photo, com.rallerel.player.R.drawable.icon_default_avatar_90);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
        mTvUserInfoName.setText(userInfoData.nickName);
        mTvTitle.setText(userInfoData.nickName);
        // Counts arrive as strings and are shown as they are; handlerFollowOrFansNum later adjusts
        // them by one.
        mTvFans.setText(userInfoData.fansNum);
        mGuanzhu.setText(userInfoData.followNum);
        ((View) mTvFans.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are dropped so the list overlay is not opened twice.
                if (AppInfoUtil.isFastDoubleClick()) {
                    return;
                }
                Activity activity = CommonUtil.getActivity(v.getContext());
                if (activity != null) {
                    // The overlay is added from the UI thread of the activity found for the
                    // clicked view.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showFansGuanzhuDialog(true);
                        }
                    });
                }
            }
        });
        ((View) mGuanzhu.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (AppInfoUtil.isFastDoubleClick()) {
                    return;
                }
                Activity activity = CommonUtil.getActivity(view.getContext());
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showFansGuanzhuDialog(false);
                        }
                    });
                }
            }
        });
        // Login and duplicate-request checks live in addOrRemoveFollow.
        mBtnGuanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addOrRemoveFollow();
            }
        });
    }

    @WithTryCatchRuntime
    final void showFansGuanzhuDialog(boolean isFans) {
        FantuanUserHomepageFansAndFollowFragment fragment = new FantuanUserHomepageFansAndFollowFragment();

        fragment.setShowFollowTab(!isFans);
        fragment.setUid(uuid);
        getActivity().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "fans").addToBackStack(null).commitAllowingStateLoss();
    }

    /**
     * Maps the collapse offset to the title's alpha.
     */
    AppBarLayout.OnOffsetChangedListener appBarOffsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // The range is read lazily and again while it is still not positive, since early
            // callbacks can report zero.
            if (totalScrollRange <= 0) {
                totalScrollRange = appBarLayout.getTotalScrollRange();
            }
            if (totalScrollRange > 0) {
                // Example: range 300, offset -150 gives alpha 0.5; offset -450 gives 1.5, which is
                // clamped to 1.
                float alpha = Math.abs(verticalOffset) / (float) totalScrollRange;
                alpha = alpha > 1 ? 1 : alpha;
                UserInterfaceHelper.setAlpha(mTvTitle, alpha);
            }
        }
    };

    @Override
    @WithTryCatchRuntime
    public void onDestroy() {
        super.onDestroy();
        // Ends stay-time tracking under the same class-plus-hash key used in showBaseInfo and
        // onPause.
        StayTimeReporter.getReporter().pageDestory(getClass().getSimpleName() + hashCode());
        if (existFantuanView != null) {
            existFantuanView.release();
        }
        // Unregisters the session listener so it no longer triggers profile reloads.
        if (sessionChangedListener != null) {
            SessionManager.getInstance().removeOnSessionChangedListener(sessionChangedListener);
        }
        // The field is nulled after removing the listener, so a second call skips this block.
        if (mLlAppBar != null) {
            mLlAppBar.removeOnOffsetChangedListener(appBarOffsetListener);
            mLlAppBar = null;
        }
        // Also ends tracking under the plain class name.
        StayTimeReporter.getReporter().pageDestory(getClass().getSimpleName());
    }

    @Override
    @WithTryCatchRuntime
    public void setArguments(@Nullable Bundle args) {
        // uuid and shareInfo are set only here; a null bundle leaves both unset.
        super.setArguments(args);
        if (args != null) {
            uuid = args.getString("KEY_UUID");
            shareInfo = (ShareInfo) args.getParcelable("KEY_SHARE");
        }
    }

    @WithTryCatchRuntime
    final void addOrRemoveFollow() {
        // Builds the click parameters as a query string, for example
        // "fpn=A&fpid=B&upgcid=U&uid=V". The click is reported before the login check, so it is
        // sent even when the user is not logged in.
        String fpn = "fpn=" + ReportParamsManager.getInstance().lastCpn;
        String cpid = "&fpid=" + ReportParamsManager.getInstance().lastCpid;
        String followeduuid = "&upgcid=" + uuid;
        String uidfollow = "&uid=" + AppBaseInfoUtil.getUUId();
        String param = fpn + cpid + followeduuid + uidfollow;
        EventClickData clickData = new EventClickData("fantuan", isFollowed ? "48" : "47", param);
        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickData);

        // A logged-out user gets a toast and the login screen, and no request is sent.
        if (!SessionManager.isUserLogined()) {
            FantuanToast.showToastShort(R.string.toast_follow_needlogin);
            LoginEntry.showLogin();
            return;
        }

        // Only one follow request runs at a time.
        if (!isFollowRequesting) {
            isFollowRequesting = true;
            // The endpoint follows the current state: remove when followed, add when not.
            String url = isFollowed ? "https://feed.api.example/fans/removeFollow"
                    : "https://feed.api.example/fans/addFollow";
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("uuid", AppBaseInfoUtil.getUUId());
            params.put("artistId", uuid);
            // The result goes to the follow callback, which reads skipFansNumUpdate and fantuanId.
            getTaskStarter().configure(true).startTask(url, params, new FantuanUserHomepageFragment$14(this));
        }
    }

    @WithTryCatchRuntime
    final String handlerFollowOrFansNum(String numStr, boolean isFollow) {
        String num;
        if (TextUtils.isEmpty(numStr)) {
            num = isFollow ? "1" : "";
            return num;
        }
        try {
            int number = Integer.parseInt(numStr);
            if (isFollow) {
                number++;
            } else {
                number--;
            }
            num = number > 0 ? String.valueOf(number) : "0";
            return num;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return numStr;
        }
    }

    @WithTryCatchRuntime
    final void getUserDynamicList(final boolean isRefresh) {
        pageCount = 1;
        hasMore = false;
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("artistId", uuid);
        params.put("page", pageCount);
        params.put("sv", 2);
        getTaskStarter().configure(true).startTask("https://homepage.api.example/ugc/timeline", params, new ImgoHttpCallBack<FantuanFeedEntity>() {
            @Override
            public void success(final FantuanFeedEntity response) {
                mRefreshLayout.setRefreshing(false);
                // Only a non-empty first page replaces the list.
                if (response != null && response.data != null && response.data.list != null
                        && !response.data.list.isEmpty()) {
                    showDynamicList(response, false);
                } else if (!isRefresh) {
                    showEmptyLayout();
                }
            }

            @Override
            public void failed(@Nullable FantuanFeedEntity data, int httpStatus, final int code, @Nullable String msg, @Nullable Throwable cause) {
                mRefreshLayout.setRefreshing(false);
                reportUeecPageLoadFailed(code, msg, getTraceObject());
            }
        });
    }


    /**
     * 显示空布局
     */
    @WithTryCatchRuntime
    final void showEmptyLayout() {
        mRvIndex.setVisibility(View.GONE);
        exist_fantuan_frame.setVisibility(View.VISIBLE);
        if (existFantuanView != null) {
            // A view can have only one parent, so it must leave the list row before addView or
            // Android throws IllegalStateException.
            if (existFantuanView.getParent() != null) {
                ((ViewGroup) existFantuanView.getParent()).removeView(existFantuanView);
            }
            exist_fantuan_frame.addView(existFantuanView);
        }
        mRefreshLayout.setEnabled(false);
        mLlEmpty.setVisibility(View.VISIBLE);
        emptyText.setText(R.string.fantuan_none_dynamic);
        View firstChild = mLlAppBar.getChildAt(0);
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) firstChild.getLayoutParams();
        params.setScrollFlags(0);
        firstChild.setLayoutParams(params);
    }

    @WithTryCatchRuntime
    final void reportUeecPageLoadFailed(int errorCode, String errorMsg,
                                        HttpTraceObject httpTraceObject) {
        if (httpTraceObject != null) {
            UeecReporterUtil.reportPageLoadFailed(
                    "\u996d\u56e2\u4e2a\u4eba\u4e3b\u9875\u52a0\u8f7d\u5931\u8d25",
                    UeecReporterUtil.getPageLoadFailedLob(httpTraceObject.getHttpStatus(),
                            errorCode, errorMsg, httpTraceObject.getFinalUrl()));
        }
    }

    @WithTryCatchRuntime
    final void getMoreDynamicList() {
        hasMore = false;
        pageCount++;
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("artistId", uuid);
        params.put("page", pageCount);
        params.put("sv", 2);
        getTaskStarter().configure(true).startTask("https://homepage.api.example/ugc/timeline", params, new ImgoHttpCallBack<FantuanFeedEntity>() {
            @Override
            public void success(final FantuanFeedEntity response) {
                if (response != null && response.data != null && response.data.list != null) {
                    showDynamicList(response, true);
                }
            }

            @Override
            public void failed(@Nullable FantuanFeedEntity data, int httpStatus, final int code, @Nullable String msg, @Nullable Throwable cause) {
                reportUeecPageLoadFailed(code, msg, getTraceObject());
            }
        });
    }

    @WithTryCatchRuntime
    final void showDynamicList(FantuanFeedEntity resultData, boolean isadd) {
        if (isadd) {
            for (FeedListBean bean : resultData.data.list) {
                // Each post's praise flag comes from the local praise cache, looked up by feedId.
                bean.mPraise = praiseHelper.isPraised(String.valueOf(bean.feedId));
                FantuanRecommendItem feedItem = new FantuanRecommendItem(bean);
                feedItems.add(feedItem);
            }
            listAdapter.notifyDataSetChanged();
        } else {
            int lastSize = feedItems.size();
            // Removal is only signalled when there were rows to remove.
            if (lastSize != 0) {
                feedItems.clear();
                listAdapter.notifyItemRangeRemoved(0, lastSize);
            }

            List<FantuanRecommendItem> list = new ArrayList<>();
            list.add(new FantuanRecommendItem(ListAdapter.TYPE_EXIST_FANTUAN));
            list.add(new FantuanRecommendItem(ListAdapter.TYPE_DYNAMIC_TITLE));
            for (FeedListBean bean : resultData.data.list) {
                bean.mPraise = praiseHelper.isPraised(String.valueOf(bean.feedId));
                FantuanRecommendItem feedItem = new FantuanRecommendItem(bean);
                list.add(feedItem);
            }
            feedItems.addAll(list);
            // feedItems was emptied above, so its size equals the number of rows just inserted.
            listAdapter.notifyItemRangeInserted(0, feedItems.size());
        }
    }

    /**
     * Holds the fragment weakly and reloads the profile whenever the signed-in user's info
     * changes.
     */
    class InnerSessionChanged implements SessionManager.OnSessionChangedListener {
        private WeakReference<FantuanUserHomepageFragment> fragmentRef;

        private InnerSessionChanged(FantuanUserHomepageFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        @WithTryCatchRuntime
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            // The reload runs only while the referenced fragment is still alive.
            if (fragmentRef != null && fragmentRef.get() != null) {
                getUserMainInfo();
            }
        }
    }

    /**
     * 将饭团信息插到对应的UI列表中
     */
    @WithTryCatchRuntime
    final void addItemFantuanToFirst(FantuanShareEntity shareEntity) {
        // Returns without change when the entity, its data or its share part is missing.
        if (shareEntity == null || shareEntity.data == null || shareEntity.data.share == null) {
            return;
        }

        // The shared item is converted into a list row before it is placed.
        FantuanRecommendItem insertFantuanItem = shareEntity.transShareToRecommendItem();
        // The new item goes in front of the first row whose type is not -14 or a header row, so
        // leading -14 rows and the header rows stay on top. If the list is empty or holds only
        // such rows, nothing is inserted.
        for (int i = 0; i < feedItems.size(); i++) {
            FantuanRecommendItem item = feedItems.get(i);
            // items of type -14 and the header rows stay above the inserted one
            if (item.itemType == -14 || item.itemType == ListAdapter.TYPE_EXIST_FANTUAN
                    || item.itemType == ListAdapter.TYPE_DYNAMIC_TITLE) {
                continue;
            } else {
                feedItems.add(i, insertFantuanItem);
                break;
            }
        }
        // The whole list is redrawn and scrolled to the top so the inserted row comes into view.
        listAdapter.notifyDataSetChanged();
        mRvIndex.smoothScrollToPosition(0);
    }

    @WithTryCatchRuntime
    final void showShareBottomDialog() {
        Context context = getContext();
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        final FantuanShareBottomDialog shareBottomDialog = new FantuanShareBottomDialog(getContext());
        shareBottomDialog.setCancelable(true);
        // When shareInfo.from is 7 the jump text is the activities string; any other value gets
        // the return-to-video text.
        if(shareInfo.from == 7)
            shareBottomDialog.setJumpText(getString(R.string.fantuan_share_activities));
        else
            shareBottomDialog.setJumpText(getString(R.string.fantuan_share_return_video_play));
        shareBottomDialog.show();
        // The $13 listener, which receives this sheet, is attached after show.
        shareBottomDialog.setShareBottomListener(new FantuanUserHomepageFragment$13(this, shareBottomDialog));
    }

    @Override
    @WithTryCatchRuntime
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 4128 is the request code used when the more icon opens the profile editor; only an OK
        // result refreshes the header.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4128 && resultCode == Activity.RESULT_OK) {
            refreshUserMainInfo();
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onResume() {
        // Sends a page view with id 7208 for one's own page and 7209 otherwise; one's own page
        // also sends an extra view report.
        super.onResume();
        if (isSelfHomepage) {
            sendPVData("7208", "");
            OtherPvLob lob = new OtherPvLob();
            lob.stid = ReportParamsManager.getInstance().giuid;
            lob.spid = PushAlertHelper.getInstance().getPushRegistrationId(BaseApplication.getContext());
            ReportManager.getInstance().reportPv("user_myFeedTabOld", lob);
        } else {
            sendPVData("7209", "");
        }
        StayTimeReporter.getReporter().pageEnter();
    }

    @Override
    @WithTryCatchRuntime
    public void onPause() {
        super.onPause();
        // Closes the stay-time span under the class-plus-hash key, using the same page id choice
        // as onResume.
        StayTimeReporter.getReporter().pageExit(getClass().getSimpleName()+hashCode(), isSelfHomepage ? "7208" : "7209", "");
    }

    @WithTryCatchRuntime
    private void toggleFullScreenMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mActivity.getWindow().setStatusBarColor(Color.TRANSPARENT);
            View decorView = mActivity.getWindow().getDecorView();
            int option = decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
        }
    }


    @WithTryCatchRuntime
    @OnClick({R.id.ivBack, R.id.ivTitleRight})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                // When hosted in MainActivity, Back does nothing here, since finishing would close
                // the main screen.
                if (!(getActivity() instanceof MainActivity)) {
                    getActivity().finish();
                }
                break;
            case R.id.ivTitleRight:
                // The more icon acts only on one's own page: it reports click 37 and opens the
                // profile editor with request code 4128.
                if (isSelfHomepage) {
                    String fpn = "fpn=" + ReportParamsManager.getInstance().lastCpn;
                    String cpid = "&fpid=" + ReportParamsManager.getInstance().lastCpid;
                    String uid = "&";
                    // Without profile data the parameter string ends in a bare "&".
                    uid = (userInfoData == null ? uid : uid + userInfoData.params);
                    String param = fpn + cpid + uid;
                    EventClickData clickData = new EventClickData("fantuan", "37", param);
                    ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickData);
                    CommonUtil.showActivityForResult(this, MeProfileActivity.class, 4128);
                }
                break;
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onEventMessage(@NonNull MGBaseEvent event) {
        // Only CommentEvent2 events of module 1507328 are handled. Event 3 adjusts the follow
        // count on one's own page; event 1 applies a praise change to the matching post.
        switch (event.getModule()) {
            case 1507328:
                if (event instanceof CommentEvent2) {
                    CommentEvent2 commentEvent = (CommentEvent2) event;
                    switch (event.getEvent()) {

                        case 3:
                            if (isSelfHomepage) {
                                userInfoData.followNum = handlerFollowOrFansNum(userInfoData.followNum, commentEvent.followed);
                                mGuanzhu.setText(userInfoData.followNum);
                            }
                            break;
                        case 1:
                            // Events whose source code equals this page's praiseHelper hash are
                            // skipped.
                            if (commentEvent.eventSourceCode == praiseHelper.hashCode()) {
                                return;
                            }
                            String feedId = commentEvent.getFeedId();
                            int position;
                            for (ListIterator<FantuanRecommendItem> iterator = feedItems.listIterator(); iterator.hasNext(); ) {
                                // nextIndex is read before next, so position is the index of the
                                // item returned by next.
                                position = iterator.nextIndex();
                                FantuanRecommendItem item = iterator.next();
                                // Header rows carry no feed and are skipped; only the first post
                                // with a matching feedId is updated.
                                if (item.feed != null && TextUtils.equals(item.feed.feedId, feedId)) {
                                    item.feed.mPraise = commentEvent.isPraise();
                                    if (dynamicPresenter != null) {
                                        item.feed.praiseNum = dynamicPresenter.handlerPraiseNum(item.feed.praiseNum, commentEvent.isPraise());
                                    }
                                    listAdapter.notifyItemChanged(position);
                                    break;
                                }
                            }
                            break;
                    }
                }
                break;
        }
    }


    /**
     * Extends the recommend adapter with two header row types, the fan-group row and the posts
     * title row, which are stored in each item's itemType.
     */
    class ListAdapter extends FantuanRecommendAdapter {
        private static final int TYPE_EXIST_FANTUAN = 65536;
        private static final int TYPE_DYNAMIC_TITLE = 65537;

        private ListAdapter(@NonNull Activity activity, List<FantuanRecommendItem> list) {
            super(activity, list);
        }


        @Override
        @WithTryCatchRuntime
        public int getItemViewType(int position) {
            // The item's own type is read only when the base adapter falls back to the empty
            // layout; the two header types map to their own layouts, and any other type stays on
            // the empty layout.
            int viewType = super.getItemViewType(position);
            if (viewType == R.layout.item_fantuan_empty) {
                viewType = mDatas.get(position).itemType;
                switch (viewType) {
                    case TYPE_EXIST_FANTUAN:
                        viewType = R.layout.item_fantuan_homepage_exist_fantuan;
                        break;
                    case TYPE_DYNAMIC_TITLE:
                        viewType = R.layout.item_fantuan_homepage_dynamic_title;
                        break;
                    default:
                        viewType = R.layout.item_fantuan_empty;
                        break;
                }
            }
            return viewType;
        }

        @Override
        @WithTryCatchRuntime
        public void setUI(CommonViewHolder holder, int position, FantuanRecommendItem data,
                          @NonNull List<Object> payLoads) {
            // The fan-group row hosts the one shared existFantuanView. It is detached from any
            // earlier parent, such as the empty frame or a recycled row, before being added, since
            // a view can have only one parent.
            super.setUI(holder, position, data, payLoads);
            int viewType = data.itemType;
            switch (viewType) {
                case TYPE_EXIST_FANTUAN:
                    if (existFantuanView != null && existFantuanView.getParent() != null) {
                        ((ViewGroup) existFantuanView.getParent()).removeView(existFantuanView);
                    }
                    if (existFantuanView != null) {
                        ((ViewGroup) holder.getItemView()).addView(existFantuanView);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Stored when the host calls setFragmentCallback.
     */
    private FoldFantuanMainFragment.FragmentCallback fragmentCallback;

    public void setFragmentCallback(FoldFantuanMainFragment.FragmentCallback callback) {
        fragmentCallback = callback;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
