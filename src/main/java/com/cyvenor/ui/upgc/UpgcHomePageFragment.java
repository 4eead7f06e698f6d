/*
 * Shows one account's home page. The page has a header with a background, a blurred copy of it,
 * the avatar, the nickname, the fan count and an expandable introduction, plus a follow button and
 * a tabbed pager of up to three child pages. onInitializeData reads the session, registers a
 * session listener and posts MSG_LOAD_DETAIL. The handler then runs loadDetail, whose success
 * stores homeData and posts MSG_BIND_DETAIL, so that bindDetail fills the views and rebuilds the
 * pager and tabs from the counts in homeData. A follow click sends an add or remove request whose
 * success flips homeData.isFollowed, sets the activity result and posts MSG_REFRESH_FOLLOW, while
 * the app bar listener tracks the header state and fades the blur and title in as it collapses.
 */
package com.cyvenor.ui.upgc;

import com.cyvenor.ui.fantuan.main.FoldFantuanMainFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.GlideCircleImageView;
import com.cyvenor.widget.ProgressWheel;
import com.rallerel.imgo.widget.RoundRectCheckButton;
import com.cyvenor.imagelib.ImageLoader;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.cyvenor.net.entity.UpgcDetailEntity;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.me.follow.FollowRefreshHelper;
import com.cyvenor.widget.MgViewPager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class UpgcHomePageFragment extends BaseFragment {
    /**
     * These codes are dispatched in onHandleMessage, so loading, binding and the follow refresh
     * all run through the fragment's message handling rather than directly inside the network
     * callbacks.
     */
    private static final int MSG_BIND_DETAIL = 2;
    private static final int MSG_LOAD_DETAIL = 1;
    private static final int MSG_REFRESH_FOLLOW = 3;

    @BindView(R.id.btnFollow)
    RoundRectCheckButton btnFollow;
    @BindView(R.id.ivAvatar)
    GlideCircleImageView ivAvatar;
    @BindView(R.id.ivAvatarSign)
    GlideCircleImageView ivAvatarSign;
    @BindView(com.rallerel.player.R.id.ivExpand)
    ImageView ivExpand;
    @BindView(R.id.ivTop)
    ImageView ivTop;
    @BindView(R.id.ivTopBlur)
    ImageView ivTopBlur;
    @BindView(R.id.llAppBar)
    AppBarLayout llAppBar;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.llCoordinator)
    CoordinatorLayout llCoordinator;
    @BindView(R.id.llDesc)
    LinearLayout llDesc;
    @BindView(R.id.llShare)
    LinearLayout llShare;
    @BindView(R.id.llTab)
    LinearLayout llTab;
    @BindView(com.cyvenor.live.R.id.progressWheel)
    ProgressWheel progressWheel;
    @BindView(R.id.stlChannel)
    SmartTabLayout stlChannel;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tvFollowCount)
    TextView tvFollowCount;
    @BindView(R.id.tvNickname)
    TextView tvNickName;
    @BindView(com.cyvenor.live.R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.vStatusBarShadow)
    View vStatusBarShadow;
    @BindView(R.id.vpPager)
    MgViewPager vpPager;

    /**
     * The account whose page is shown, taken from the "bundle_account_id" argument. It is sent
     * with the detail and follow requests, built into the share URL and put into every child page
     * bundle, and it is compared with the logged-in uuid to hide the follow button.
     */
    @SaveState
    private String accountId;
    /**
     * Copied from homeData on each bind and forwarded to every child page as
     * "bundle_account_type".
     */
    private int accountType;
    private UpgcHomePageAdapter pagerAdapter;

    /**
     * The latest detail response, null until the first successful load and again after onDestroy.
     * Its isFollowed field, where 1 means followed, picks the follow endpoint and is flipped
     * locally after each successful follow request.
     */
    private UpgcDetailEntity.DataBean homeData;
    /**
     * 关注或者取消关注结果的意图
     */
    private Intent followResultIntent;
    /**
     * Gates addOrRemoveFollow; it is recomputed from the session in onInitializeData and whenever
     * the session listener fires.
     */
    @SaveState
    private boolean isLoggedIn = false;

    /**
     * Page descriptors for the pager, rebuilt from scratch on every bind.
     */
    private List<UpgcHomePageAdapter.PageItem> mDataList;

    /**
     * Returns one of the STATE_ constants as last set by offsetListener; it is 0, which equals
     * STATE_IDLE, until the first offset event arrives.
     */
    public int getState() {
        return mState;
    }

    /**
     * 头部处于折叠状态
     */
    private static final int STATE_COLLAPSED = 2;

    /**
     * 头部处于展开状态
     */
    private static final int STATE_EXPANDED = 1;

    /**
     * 头部处于部分滚动状态
     */
    private static final int STATE_IDLE = 0;

    /**
     * 最大滚动距离
     */
    private int totalScrollRange = 0;

    /**
     * 状态
     */
    private int mState;

    /**
     * Set before a follow request starts and cleared in onPostExecute, so repeated taps cannot
     * start overlapping requests.
     */
    private boolean followRequesting = false;
    /**
     * Tracks whether tvDesc is showing all lines; it changes only when the expand arrow is
     * visible.
     */
    private boolean descExpanded = false;
    /**
     * Kept so that onDestroy can unregister the same instance it registered.
     */
    private SessionListener sessionListener;
    @SaveState
    private UserInfo mUserInfo;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_upgc_homepage;
    }

    /**
     * MSG_REFRESH_FOLLOW checks homeData again because the message can be handled after onDestroy
     * has cleared it; it also passes the new follow state to FollowRefreshHelper.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case MSG_LOAD_DETAIL:
                loadDetail();
                break;
            case MSG_BIND_DETAIL:
                bindDetail();
                break;
            case MSG_REFRESH_FOLLOW:
                if (btnFollow != null && homeData != null) {
                    btnFollow.setChecked(homeData.isFollowed == 1);
                    FollowRefreshHelper.refresh();
                    FollowRefreshHelper.setFollowed(homeData.isFollowed == 1);
                }
                break;
        }
    }


    /**
     * Captures accountId as soon as arguments are attached; null args leave the previous value in
     * place.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            accountId = args.getString("bundle_account_id");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This code is not one of the cases in onHandleMessage, so it is handled only by the
        // superclass's onHandleMessage, which runs first.
        sendMessage(65281);
    }

    @Override
    protected void onInitializeUI(View curView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(curView, savedInstanceState);
        // Below Lollipop the status bar shadow is hidden; otherwise it is resized to the status
        // bar height, keeping its layout height when the reported height is zero or less.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            UserInterfaceHelper.setVisibility(vStatusBarShadow, View.GONE);
        } else {
            if (vStatusBarShadow != null) {
                ViewGroup.LayoutParams layoutParams = vStatusBarShadow.getLayoutParams();
                int statusBarHeight = ScreenUtil.getStatusBarHeight(mContext);
                if (statusBarHeight > 0) {
                    layoutParams.height = statusBarHeight;
                }
                vStatusBarShadow.setLayoutParams(layoutParams);
            }
        }
        // Registered here and removed in onDestroy, so the header fade follows the app bar only
        // while the views exist.
        if (llAppBar != null) {
            llAppBar.addOnOffsetChangedListener(offsetListener);
        }
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // Login state comes from the current session; the listener registered next keeps it
        // current, and the first detail load is queued only after both are set.
        mUserInfo = SessionManager.getInstance().getUserInfo();
        isLoggedIn = mUserInfo != null && mUserInfo.isLogined();
        sessionListener = new SessionListener(this);
        SessionManager.getInstance().addOnSessionChangedListener(sessionListener);
        sendMessage(MSG_LOAD_DETAIL);
    }

    /**
     * Detaches the tab strip, the pager and its adapter and the app bar listener, and clears the
     * data, so that late follow callbacks find homeData null and return early.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sessionListener != null) {
            SessionManager.getInstance().removeOnSessionChangedListener(sessionListener);
        }
        if (stlChannel != null) {
            stlChannel.setCustomTabView(null);
            stlChannel.setOnPageChangeListener(null);
            stlChannel.setViewPager(null);
            stlChannel = null;
        }
        if (vpPager != null) {
            vpPager.setAdapter(null);
            vpPager = null;
        }
        if (llAppBar != null) {
            llAppBar.removeOnOffsetChangedListener(offsetListener);
            llAppBar = null;
        }
        homeData = null;
        mDataList = null;
        pagerAdapter = null;
    }

    @OnClick(R.id.llBack)
    public void onBackClick() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @OnClick(R.id.llShare)
    public void onShareClick() {
        // Sharing does nothing until the detail has loaded. The title and the text are both the
        // nickname followed by the share suffix string, and the URL is built from accountId.
        if (homeData != null) {
            String shareUrl = String.format("http://www.video-portal.example/u/%s/d.html", accountId);
            ShareInfo shareInfo = new ShareInfo(
                    homeData.image, homeData.nickname + getResources().getString(R.string.upgc_share_title),
                    shareUrl, homeData.nickname + getResources().getString(R.string.upgc_share_title));
            MGShare.goShare(getContext(), shareInfo, 0, null);
        }
    }

    @OnClick(R.id.btnFollow)
    public void onFollowClick() {
        addOrRemoveFollow();
    }

    @OnClick({R.id.ivExpand, R.id.tvDesc, R.id.llDesc})
    public void onDescClick(View view) {
        toggleDesc();
    }

    private void loadDetail() {
        HttpParams params = new ImgoHttpParams();
        params.put("accountId", accountId);
        params.put("platform", "android");

        // Caching is enabled but previewCache is empty, so only a network success replaces
        // homeData; a failure does nothing beyond the base callback.
        getTaskStarter().setCacheEnabled(true)
                .startRequest("http://uc.person.video-portal.example/user/home/getDetail", params, new ImgoHttpCallBack<UpgcDetailEntity>() {
                    @Override
                    public void previewCache(UpgcDetailEntity data) {
                    }

                    @Override
                    public void success(UpgcDetailEntity data) {
                        // A null response, or one without data, leaves the previous homeData and
                        // views untouched.
                        if (data != null && data.data != null) {
                            homeData = data.data;
                            sendMessage(MSG_BIND_DETAIL);
                        }
                    }

                    @Override
                    public void failed(int errorCode, int httpCode, @Nullable String message, @Nullable Throwable exception) {
                        super.failed(errorCode, httpCode, message, exception);
                    }
                });

    }

    private void bindDetail() {
        if (homeData != null) {
            accountType = homeData.accountType;
            // Both the sharp and the blurred background fall back to the default poster drawable;
            // the blur starts invisible in effect until offsetListener raises its alpha.
            ImageLoader.loadImage(ivTop, homeData.backgroundImage, R.drawable.bg_upgc_poster_default);
            // 模糊背景图
            ImageLoader.loadBlur(ivTopBlur, homeData.backgroundImage, 8, R.drawable.bg_upgc_poster_default);
            ImageLoader.loadAvatar(ivAvatar, homeData.image, R.drawable.icon_upgc_headshot_default);

            // The artist sign is shown when purpleCorner is 1; nothing here hides it for other
            // values.
            if (homeData.purpleCorner == 1) {
                ivAvatarSign.setImageResource(R.drawable.icon_upgc_artist_sign);
                ivAvatarSign.setVisibility(View.VISIBLE);
            }
            tvTitle.setText(homeData.nickname);
            tvNickName.setText(homeData.nickname);
            tvFollowCount.setText(homeData.fansCountStr + getResources().getString(R.string.upgc_follow_count));
            // The expand arrow appears only for a non-empty introduction, and because expandDesc
            // and collapseDesc do nothing while the arrow is hidden, an empty introduction cannot
            // be toggled.
            if (!TextUtils.isEmpty(homeData.introduction)) {
                UserInterfaceHelper.setVisibility(ivExpand, View.VISIBLE);
                tvDesc.setText(homeData.introduction);
            } else {
                UserInterfaceHelper.setVisibility(ivExpand, View.GONE);
            }
            btnFollow.setChecked(homeData.isFollowed == 1);
            // Hides the follow button when viewing one's own page, that is, when the account id
            // equals the logged-in user's uuid; it is shown again on each bind before that check.
            UserInterfaceHelper.setVisibility(btnFollow, View.VISIBLE);
            if (mUserInfo != null && mUserInfo.uuid != null && accountId != null && accountId.equals(mUserInfo.uuid)) {
                UserInterfaceHelper.setVisibility(btnFollow, View.GONE);
            }
            // With no videos and no playlists the tab strip is hidden and only the first page is
            // added below; otherwise the tab provider is built from the same counts so that its
            // titles line up with the pages.
            if (homeData.playListCount == 0 && homeData.videoCount == 0) {
                UserInterfaceHelper.setVisibility(llTab, View.GONE);
            } else {
                stlChannel.setCustomTabView(new TabViewCreator(getContext(), homeData));
            }
            // Page type 0 is always added, type 1 only when videoCount > 0 and type 2 only when
            // playListCount > 0, all using the same fragment class. For example, videoCount 5 and
            // playListCount 0 give two pages of types 0 and 1, titled by the first two tab
            // strings.
            mDataList = new ArrayList<>();
            Bundle bundle = new Bundle();
            bundle.putInt("bundle_page_type", 0);
            bundle.putString("bundle_account_id", accountId);
            bundle.putInt("bundle_account_type", accountType);
            mDataList.add(new UpgcHomePageAdapter.PageItem(UpgcHomePageIndexFragment.class, bundle));

            if (homeData.videoCount > 0) {
                Bundle videoBundle = new Bundle();
                videoBundle.putInt("bundle_page_type", 1);
                videoBundle.putString("bundle_account_id", accountId);
                videoBundle.putInt("bundle_account_type", accountType);
                mDataList.add(new UpgcHomePageAdapter.PageItem(UpgcHomePageIndexFragment.class, videoBundle));
            }
            if (homeData.playListCount > 0) {
                Bundle playListBundle = new Bundle();
                playListBundle.putInt("bundle_page_type", 2);
                playListBundle.putString("bundle_account_id", accountId);
                playListBundle.putInt("bundle_account_type", accountType);
                mDataList.add(new UpgcHomePageAdapter.PageItem(UpgcHomePageIndexFragment.class, playListBundle));
            }
            // A new adapter is created on every bind. An offscreen limit of 2 keeps all three
            // possible pages alive, and the tab strip is bound after the adapter is set so that it
            // builds its tabs from it.
            pagerAdapter = new UpgcHomePageAdapter(getChildFragmentManager(), mDataList);
            vpPager.setAdapter(pagerAdapter);
            vpPager.setOffscreenPageLimit(2);
            vpPager.setCurrentItem(0);
            stlChannel.setViewPager(vpPager);
        }
    }

    private void addOrRemoveFollow() {
        // Logged-out users get a toast and the login screen; no request is made.
        if (!isLoggedIn) {
            ToastUtil.showToastShort(R.string.toast_follow_needlogin);
            LoginEntry.showLogin(8100);
        } else if (homeData != null && accountId != null && !followRequesting) {
            if (isLoggedIn && mUserInfo != null) {
                followRequesting = true;
                UserInterfaceHelper.setVisibility(progressWheel, View.VISIBLE);
                String apiPath;
                // The current state picks the endpoint: a followed account (1) is unfollowed, any
                // other value is followed.
                if (homeData.isFollowed == 1) {
                    apiPath = "https://feed.person.video-portal.example/fans/removeFollow";
                } else {
                    apiPath = "https://feed.person.video-portal.example/fans/addFollow";
                }
                HttpParams params = new ImgoHttpParams();
                params.put("uid", mUserInfo.uuid);
                params.put("token", mUserInfo.ticket);
                params.put("artistId", accountId);

                getTaskStarter().setCacheEnabled(true).startRequest(apiPath, params, new ImgoHttpCallBack<EmptyEntity>() {
                    @Override
                    public void previewCache(EmptyEntity data) {
                    }

                    @Override
                    public void success(EmptyEntity data) {
                        // Guards against the request finishing after onDestroy cleared homeData.
                        if (homeData == null) {
                            return;
                        }
                        // The toast is chosen from the state before the flip, and the flip is done
                        // only locally, with no reload of the detail.
                        if (homeData.isFollowed == 1) {
                            ToastUtil.showToastShort(R.string.toast_success_removefollow);
                            homeData.isFollowed = 0;
                        } else {
                            ToastUtil.showToastShort(R.string.toast_follow_success);
                            homeData.isFollowed = 1;
                        }
                        // One intent is reused across requests, so the activity result always
                        // carries the account id and the latest follow state with result code 1.
                        if (followResultIntent == null) {
                            followResultIntent = new Intent();
                        }
                        followResultIntent.putExtra("bundle_account_id", accountId);
                        followResultIntent.putExtra("result_follow_state", homeData.isFollowed == 1);
                        mActivity.setResult(1, followResultIntent);
                        sendMessage(MSG_REFRESH_FOLLOW);
                    }

                    @Override
                    public void failed(@Nullable EmptyEntity data, int errorCode, int httpCode, @Nullable String reason, @Nullable Throwable exception) {
                        super.failed(data, errorCode, httpCode, reason, exception);
                        // The server's reason is shown when present; otherwise a generic failure
                        // message is shown.
                        if (TextUtils.isEmpty(reason)) {
                            ToastUtil.showToastShort(R.string.toast_follow_failure);
                        } else {
                            ToastUtil.showToastShort(reason);
                        }
                    }

                    @Override
                    public void onPostExecute(HttpResponseObject result, Object data, Throwable exception) {
                        super.onPostExecute(result, data, exception);
                        // Clearing the in-flight flag and hiding the wheel here lets the next tap
                        // start a new request.
                        followRequesting = false;
                        UserInterfaceHelper.setVisibility(progressWheel, View.GONE);
                    }
                });


            }
        }
    }

    private void toggleDesc() {
        // descExpanded picks the branch, but each branch changes it only when the arrow is
        // visible.
        if (descExpanded) {
            collapseDesc();
        } else {
            expandDesc();
        }
    }

    private void expandDesc() {
        // Rotates the arrow and lifts the line limit to 99; collapseDesc plays the second half
        // rotation and returns to a single line.
        if (ivExpand != null && ivExpand.getVisibility() == View.VISIBLE) {
            ivExpand.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_half_circle));
            tvDesc.setMaxLines(99);
            descExpanded = true;
        }
    }

    private void collapseDesc() {
        if (ivExpand != null && ivExpand.getVisibility() == View.VISIBLE) {
            ivExpand.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate_second_half_circle));
            tvDesc.setMaxLines(1);
            descExpanded = false;
        }
    }

    /**
     * Holds the fragment weakly so the session manager's listener list does not keep it alive; on
     * any session change it copies the new user info, recomputes the login state and reloads the
     * detail.
     */
    private static class SessionListener implements SessionManager.OnSessionChangedListener {
        private WeakReference<UpgcHomePageFragment> fragmentRef;

        public SessionListener(UpgcHomePageFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo info) {
            if (fragmentRef != null) {
                UpgcHomePageFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    fragment.mUserInfo = info;
                    fragment.isLoggedIn = info != null && info.isLogined();
                    fragment.sendMessage(MSG_LOAD_DETAIL);
                }
            }
        }
    }

    /**
     * Supplies tab views whose titles follow the same order as the pages added in bindDetail, so a
     * tab position indexes both.
     */
    private static class TabViewCreator implements SmartTabLayout.TabProvider {
        private final LayoutInflater inflater;
        int tabWidth;
        private List<Integer> tabTitles = new ArrayList<>();

        public TabViewCreator(Context context, UpgcDetailEntity.DataBean dataBean) {
            inflater = LayoutInflater.from(context);
            tabTitles.add(R.string.upgc_tab_dongtai);
            if (dataBean != null) {
                if (dataBean.videoCount > 0) {
                    tabTitles.add(R.string.upgc_tab_video);
                }
                if (dataBean.playListCount > 0) {
                    tabTitles.add(R.string.upgc_tab_playList);
                }
            }
            // The screen width is split evenly, for example 1080 px over three tabs gives 360 px
            // each; the first title is always added, so the divisor is never zero.
            tabWidth = ScreenUtil.getScreenWidth(context) / tabTitles.size();
        }

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            View view = inflater.inflate(R.layout.item_upgc_homepage_tab, container, false);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = tabWidth;
            view.setLayoutParams(lp);
            TextView tV = (TextView) view.findViewById(com.cyvenor.live.R.id.tvTitle);
            // The position is used directly as a list index, so the adapter must not hold more
            // pages than there are titles.
            tV.setText(tabTitles.get(position));
            return view;
        }
    }

    /**
     * Does nothing for a null activity or an empty account id; otherwise it opens the activity for
     * a result using the caller's request code.
     */
    public static void start(Activity activity, String accountId, int requestCode) {
        if (activity != null && !TextUtils.isEmpty(accountId)) {
            Intent intent = new Intent(activity, UpgcHomePageActivity.class);
            intent.putExtra("bundle_account_id", accountId);
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * verticalOffset is 0 when the header is fully expanded and grows negative as it scrolls up.
     * The scroll range is read whenever the cached value is zero or less. States follow from the
     * offset: 0 gives EXPANDED, a magnitude at or beyond the range gives COLLAPSED, and anything
     * between gives IDLE.
     */
    AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout aPPBar, int verticalOffset) {
            if (totalScrollRange <= 0) {
                totalScrollRange = aPPBar.getTotalScrollRange();
            }
            if (verticalOffset == 0) {
                if (mState != STATE_EXPANDED) {
                    mState = STATE_EXPANDED;
                }
            } else if (Math.abs(verticalOffset) >= totalScrollRange) {
                if (mState != STATE_COLLAPSED) {
                    mState = STATE_COLLAPSED;
                }
            } else {
                if (mState != STATE_IDLE) {
                    mState = STATE_IDLE;
                }
            }
            // The fade is skipped while the range is zero to avoid dividing by it. With a range of
            // 400 and an offset of -100, the blur and title get alpha 0.25, and the value is
            // capped at 1.
            if (totalScrollRange > 0) {
                float offset = (float) Math.abs(verticalOffset) / totalScrollRange;
                offset = offset > 1f ? 1f : offset;
                UserInterfaceHelper.setAlpha(ivTopBlur, offset);
                UserInterfaceHelper.setAlpha(tvTitle, offset);
            }
        }
    };

    private FoldFantuanMainFragment.FragmentCallback fragmentCallback;

    public void setFragmentCallback(FoldFantuanMainFragment.FragmentCallback callback) {
        fragmentCallback = callback;
    }
}
