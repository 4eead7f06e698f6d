/*
 * Shows the home page of one account whose id comes in as an intent extra. It fetches the
 * account's detail over HTTP, then fills the poster, avatar, name, fan count, description and
 * follow button, and builds one to three pager pages from the video and play-list counts. The
 * network callbacks only store data in mDetailData and post MSG_SET_DETAIL or MSG_SET_FOLLOW;
 * onHandleMessage turns those messages into view updates. The follow button sends a second
 * request, guarded by isFollowRequesting, and records the new state in the activity result. A
 * session listener refetches the detail when the user info changes, and an app-bar listener fades
 * the blurred poster and title as the header collapses.
 */
package com.cyvenor.ui.follow;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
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
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.net.entity.EmptyEntity;
import com.cyvenor.net.entity.UpgcDetailEntity;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.task.http.HttpResponseObject;
import com.cyvenor.ui.base.BaseActivity;
import com.cyvenor.ui.login.ImgoLoginEntry;
import com.cyvenor.ui.me.follow.FollowUtils;
import com.cyvenor.widget.GlideCircleImageView;
import com.cyvenor.widget.MgViewPager;
import com.cyvenor.widget.ProgressWheel;
import com.cyvenor.widget.RoundRectCheckButton;
import com.cyvenor.widget.ShareDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * @类 describe UPGC 主页Activity
 */
public class UpgcHomePageActivity extends BaseActivity {

    // 消息
    private static final int MSG_GET_DETAIL = 1;
    /**
     * Message codes posted through sendMessage and dispatched by onHandleMessage.
     */
    private static final int MSG_SET_DETAIL = 2;
    private static final int MSG_SET_FOLLOW = 3;

    @BindView(R.id.llCoordinator)
    CoordinatorLayout llCoordinator;
    @BindView(R.id.vStatusBarShadow)
    View vStatusBarShadow;
    @BindView(R.id.llBack)
    LinearLayout llBack;
    @BindView(R.id.llShare)
    LinearLayout llShare;
    @BindView(com.example.mgtv.R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.llAppBar)
    AppBarLayout llAppBar;
    @BindView(R.id.ivTop)
    ImageView ivTop;
    @BindView(R.id.ivTopBlur)
    ImageView ivTopBlur;

    @BindView(R.id.ivAvatar)
    GlideCircleImageView ivAvatar;
    @BindView(R.id.ivAvatarSign)
    GlideCircleImageView ivAvatarSign;
    @BindView(R.id.tvNickname)
    TextView tvNickName;
    @BindView(R.id.btnFollow)
    RoundRectCheckButton btnFollow;
    @BindView(R.id.tvFollowCount)
    TextView tvFollowCount;

    @BindView(R.id.llDesc)
    LinearLayout llDesc;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.ivExpand)
    ImageView ivExpand;

    @BindView(R.id.stlChannel)
    SmartTabLayout stlChannel;
    @BindView(R.id.vpPager)
    MgViewPager vpPager;

    @BindView(R.id.progressWheel)
    ProgressWheel progressWheel;

    @BindView(R.id.llTab)
    LinearLayout llTab;

    /**
     * The adapter and page list are rebuilt on each setUpgcDetail run and dropped in onDestroy.
     */
    private UpgcHomePageAdapter mAdapter;
    private List<UpgcHomePageAdapter.AdapterData> mDataList;
    /**
     * The last detail that was fetched successfully, shared by setUpgcDetail, the share click and
     * the follow toggle; it is null before the first success and after onDestroy.
     */
    private UpgcDetailEntity.DataBean mDetailData;

    /**
     * The user snapshot and login flag are set in onInitializeData and replaced by
     * InnerSessionChanged; addOrRemoveFollow reads both and sends the user's uuid and ticket.
     */
    @SaveState
    private UserInfo mUserInfo;
    @SaveState
    private boolean isLogined = false;                  // 是否已登录
    @SaveState
    private String mAccountId;                          // accountId
    /**
     * Copied from the detail in setUpgcDetail and passed to every page fragment in its bundle.
     */
    private int mAccountType;                           // accountId类型

    /**
     * Set when a follow request starts and cleared in onPostExecute, so repeated taps cannot start
     * a second request while one is in flight.
     */
    private boolean isFollowRequesting = false;         // 关注请求进行中
    private boolean isExpandedDesc = false;             // 描述说明是否展开

    /**
     * One result intent is reused across toggles, so the state from the last successful toggle is
     * the one returned.
     */
    private Intent resultData;

    private InnerSessionChanged mInnerSessionChanged; // user info

    // 头部折叠状态
    public static class CollapsingToolbarLayoutState {
        /**
         * Values for mState, which the app-bar listener keeps up to date.
         */
        public static final int INTERNEDIATE = 0;
        public static final int EXPANDED = 1;
        public static final int COLLAPSED = 2;
    }

    private int mState;                                 //折叠状态

    /**
     * Filled lazily from the first offset event that reports a positive scroll range, and used as
     * the divisor for the fade.
     */
    private int mTotalScrollRange = 0;                  //totalScrollRange 正常模式


    /**
     * The same key is used for the incoming account id and for the account id in the result
     * intent.
     */
    public final static String EXTRA_ACCOUNT_ID = "bundle_account_id";

    /**
     * Result contract: RESULT_CODE_FOLLOW_CHANGED, carrying the account id and a boolean under
     * RESULT_FOLLOW_STATE that is true when now followed.
     */
    public final static String RESULT_FOLLOW_STATE = "result_follow_state"; //返回带的状态
    public final static int RESULT_CODE_FOLLOW_CHANGED = 1; // 返回标志
    public final static int REQUEST_CODE_UPGC = 1;          // 请求标志


    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_upgc_homepage;
    }

    @Override
    protected void onHandleMessage(Message msg) {
        // The network callbacks only post these codes, and the view work happens here.
        switch (msg.what) {
            case MSG_GET_DETAIL:
                getUpgcDetail();
                break;
            case MSG_SET_DETAIL:
                setUpgcDetail();
                break;
            case MSG_SET_FOLLOW:
                // The views and data are nulled in onDestroy, so a late follow message does
                // nothing.
                if (btnFollow == null || mDetailData == null) {
                    return;
                }
                btnFollow.setChecked(mDetailData.isFollowed == 1);
                // Other listeners are told only after the button reflects the new isFollowed
                // value.
                FollowUtils.notifyFollowChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate, so the id is in place for anything the base class runs
        // during creation. It is null if the extra is missing, but start and startForResult refuse
        // null or empty ids.
        mAccountId = getIntent().getStringExtra(EXTRA_ACCOUNT_ID);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        // Before Lollipop the status-bar shadow is hidden. Otherwise it is sized to the status bar
        // height, and its layout height is kept when that height is zero or less.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            UserInterfaceHelper.setVisibility(vStatusBarShadow, View.GONE);
        } else {
            if (vStatusBarShadow != null) {
                ViewGroup.LayoutParams p = vStatusBarShadow.getLayoutParams();
                int height = ScreenUtil.getStatusBarHeight(this);
                if (height > 0) {
                    p.height = height;
                }
                vStatusBarShadow.setLayoutParams(p);
            }
        }

        // 监听appbar
        if (llAppBar != null) {
            // The listener is removed again in onDestroy.
            llAppBar.addOnOffsetChangedListener(mAppBarLayoutChanged);
        }
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);

        mUserInfo = SessionManager.getInstance().getUserInfo();
        // Treated as logged in only when the session has user info that reports being logged in.
        isLogined = mUserInfo != null && mUserInfo.isLogined();

        // 注册user info
        mInnerSessionChanged = new InnerSessionChanged(this);
        // The listener holds the activity weakly and is unregistered in onDestroy.
        SessionManager.getInstance().addOnSessionChangedListener(mInnerSessionChanged);

        // The first fetch is posted as a message rather than called directly, the same way the
        // session listener asks for a refetch.
        sendMessage(MSG_GET_DETAIL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mInnerSessionChanged != null) {
            SessionManager.getInstance().removeOnSessionChangedListener(mInnerSessionChanged);
        }

        // Detaches the tab layout, pager and app-bar listener, then nulls them. mDetailData is
        // also nulled, so a late MSG_SET_DETAIL stops at its null check.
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
            llAppBar.removeOnOffsetChangedListener(mAppBarLayoutChanged);
            llAppBar = null;
        }

        mDetailData = null;
        mDataList = null;
        mAdapter = null;
    }

    @OnClick(R.id.llBack)
    public void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.llShare)
    public void onShareClick() {
        // Sharing needs a loaded detail for the nickname and avatar image.
        if (mDetailData == null) {
            return;
        }

        // The share link is built by putting the account id into the %s slot.
        String strShareUrl = String.format("http://www.site.example/u/%s/d.html", mAccountId);
        ShareDialog shareDialog = new ShareDialog(this, "share_layout_only_share", null, strShareUrl);
        shareDialog.setShareContent("", mDetailData.nickname + getResources().getString(R.string.upgc_share_title), "", strShareUrl, mDetailData.image, false);
        shareDialog.sendShareClickEventData("", "");
        shareDialog.show(false);
    }

    @OnClick(R.id.btnFollow)
    public void onFollowClick() { // 关注
        addOrRemoveFollow();
    }

    /**
     * 简介展开
     */
    @OnClick({R.id.llDesc, R.id.tvDesc, R.id.ivExpand})
    public void onDescClick(View view) {
        // Tapping the container, the text or the arrow all toggle the description.
        showDescToggle();
    }

    /**
     * 取主页详情信息
     */
    private void getUpgcDetail() {
        // Requests the detail for mAccountId. A success stores the data and posts MSG_SET_DETAIL,
        // and a failure changes no view.
        String strUrl = "http://uc.api.example/user/home/getDetail";
        HttpParams params = new ImgoHttpParams();
        params.put("accountId", mAccountId);
        params.put("platform", "android");

        getTaskStarter().setHttpWholeResponse(true).startTask(strUrl, params, new ImgoHttpCallBack<UpgcDetailEntity>() {
            @Override
            public void previewCache(UpgcDetailEntity upgcDetailEntity) {
                // pass
            }

            @Override
            public void success(UpgcDetailEntity upgcDetailEntity) {
                if (upgcDetailEntity == null || upgcDetailEntity.data == null) {
                    return;
                }

                // An entity whose data is null is ignored, so the detail loaded earlier is kept.
                mDetailData = upgcDetailEntity.data;
                sendMessage(MSG_SET_DETAIL);
            }

            @Override
            public void failed(int status, int errorCode, @Nullable String message, @Nullable Throwable thr) {
                // Failure is left to the base callback, so the detail already on screen stays as
                // it is.
                super.failed(status, errorCode, message, thr);
            }
        });
    }

    private void setUpgcDetail() {
        if (mDetailData == null) {
            return;
        }

        // Kept for the page bundles built further down this method.
        mAccountType = mDetailData.accountType;

        // 海报图
        ImageLoader.loadImage(ivTop, mDetailData.backgroundImage, R.drawable.bg_upgc_poster_default);
        // The same poster is loaded plain and blurred. The app-bar listener drives the blurred
        // copy's alpha, so it fades in as the header collapses.
        ImageLoader.loadBlurImage(ivTopBlur, mDetailData.backgroundImage, 8, R.drawable.bg_upgc_poster_default);

        ImageLoader.loadAvatar(ivAvatar, mDetailData.image, R.drawable.icon_upgc_headshot_default);
        // The sign is only ever made visible here and never hidden again, so once shown it stays
        // visible across refreshes.
        if (mDetailData.purpleCorner == 1) { // 紫V
            ivAvatarSign.setVisibility(View.VISIBLE);
        }
        tvTitle.setText(mDetailData.nickname);
        tvNickName.setText(mDetailData.nickname);
        // The server's preformatted fan-count string is joined with a localized suffix.
        tvFollowCount.setText(mDetailData.fansCountStr + getResources().getString(R.string.upgc_follow_count));

        // The arrow is shown only when there is an introduction. showDesc and hideDesc do nothing
        // while the arrow is not visible, so an empty introduction also turns off expanding.
        if (!TextUtils.isEmpty(mDetailData.introduction)) {
            UserInterfaceHelper.setVisibility(ivExpand, View.VISIBLE);
            tvDesc.setText(mDetailData.introduction);
        } else {
            UserInterfaceHelper.setVisibility(ivExpand, View.GONE);
        }

        btnFollow.setChecked(mDetailData.isFollowed == 1);
        // The follow button is hidden when the signed-in user is viewing their own page. It is
        // shown again on each run before that check.
        UserInterfaceHelper.setVisibility(btnFollow, View.VISIBLE);
        if (mUserInfo != null && mUserInfo.uuid != null && mAccountId != null) {
            if (mAccountId.equals(mUserInfo.uuid)) {
                UserInterfaceHelper.setVisibility(btnFollow, View.GONE); // 自己的信息不显示关注
            }
        }

        // With no videos and no play lists, the tab strip is hidden and only the first page is
        // built, because the later page checks fail as well.
        if (mDetailData.playListCount == 0 && mDetailData.videoCount == 0) {
            UserInterfaceHelper.setVisibility(llTab, View.GONE);
        } else {
            // The tab provider uses the same counts as the page list, so tab titles line up with
            // pages. For example, videoCount 3 and playListCount 0 give tabs for the feed and
            // videos over pages of type 0 and 1.
            CardTabProvider tabProvider = new CardTabProvider(this, mDetailData);
            stlChannel.setCustomTabView(tabProvider);
        }

        // The page list is rebuilt on every refresh: page type 0 always, type 1 only with videos,
        // and type 2 only with play lists.
        mDataList = new ArrayList<>();
        // 动态
        Bundle bundle = new Bundle();
        bundle.putInt("bundle_page_type", 0);
        bundle.putString("bundle_account_id", mAccountId);
        bundle.putInt("bundle_account_type", mAccountType);
        mDataList.add(new UpgcHomePageAdapter.AdapterData(UpgcHomePageIndexFragment.class, bundle));
        // 视频
        if (mDetailData.videoCount > 0) {
            bundle = new Bundle();
            bundle.putInt("bundle_page_type", 1);
            bundle.putString("bundle_account_id", mAccountId);
            bundle.putInt("bundle_account_type", mAccountType);
            mDataList.add(new UpgcHomePageAdapter.AdapterData(UpgcHomePageIndexFragment.class, bundle));
        }
        // 节目单
        if (mDetailData.playListCount > 0) {
            bundle = new Bundle();
            bundle.putInt("bundle_page_type", 2);
            bundle.putString("bundle_account_id", mAccountId);
            bundle.putInt("bundle_account_type", mAccountType);
            mDataList.add(new UpgcHomePageAdapter.AdapterData(UpgcHomePageIndexFragment.class, bundle));
        }

        // init
        mAdapter = new UpgcHomePageAdapter(getSupportFragmentManager(), mDataList);
        vpPager.setAdapter(mAdapter);
        // A limit of 2 keeps every page alive, since there are at most three.
        vpPager.setOffscreenPageLimit(2);
        vpPager.setCurrentItem(0);
        stlChannel.setViewPager(vpPager);
    }

    private void addOrRemoveFollow() {
        // A logged-out user is sent to login, and no request is made.
        if (!isLogined) {
            ToastUtil.showToastShort(R.string.toast_follow_needlogin);
            ImgoLoginEntry.show(this); // 跳转到登录
            return;
        }
        // Needs a loaded detail and an account id, and refuses to start while another follow
        // request is in flight.
        if (mDetailData == null || mAccountId == null || isFollowRequesting) {
            return;
        }

        if (!isLogined || mUserInfo == null) { // 未登录
            return;
        }

        isFollowRequesting = true;
        UserInterfaceHelper.setVisibility(progressWheel, View.VISIBLE);
        // The request follows the current local state. With isFollowed 1 the remove endpoint is
        // called, and on success isFollowed becomes 0; any other value follows.
        boolean isCancelFollow = (mDetailData.isFollowed == 1);
        String strUrl = isCancelFollow ?
                "https://feed.api.example/fans/removeFollow" :
                "https://feed.api.example/fans/addFollow";
        HttpParams params = new ImgoHttpParams();
        // The request is authenticated with the session user's uuid and ticket, and the target
        // account is sent as artistId.
        params.put("uid", mUserInfo.uuid);
        params.put("token", mUserInfo.ticket);
        params.put("artistId", mAccountId);
        getTaskStarter().setHttpWholeResponse(true).startTask(
                strUrl, params, new ImgoHttpCallBack<EmptyEntity>() {
                    @Override
                    public void previewCache(EmptyEntity emptyEntity) {
                        // pass
                    }

                    @Override
                    public void success(EmptyEntity emptyEntity) {
                        // On success the local flag is flipped rather than read back from the
                        // server, so it can differ from the server if another client changed it
                        // meanwhile.
                        if (mDetailData == null) {
                            return;
                        }
                        if (mDetailData.isFollowed == 1) {
                            ToastUtil.showToastShort(R.string.toast_success_removefollow);
                            mDetailData.isFollowed = 0;
                        } else {
                            ToastUtil.showToastShort(R.string.toast_follow_success);
                            mDetailData.isFollowed = 1;
                        }
                        // 回退时带回关注状态
                        if (resultData == null) {
                            resultData = new Intent();
                        }
                        resultData.putExtra(EXTRA_ACCOUNT_ID, mAccountId);
                        resultData.putExtra(RESULT_FOLLOW_STATE, (mDetailData.isFollowed == 1));
                        setResult(RESULT_CODE_FOLLOW_CHANGED, resultData);

                        // The button is updated through the message handler, the same path as
                        // other view updates.
                        sendMessage(MSG_SET_FOLLOW);
                    }

                    @Override
                    public void failed(@Nullable EmptyEntity entity, int status, int errorCode, @Nullable String message, @Nullable Throwable thr) {
                        super.failed(entity, status, errorCode, message, thr);
                        // Uses the server's message when it is present, and a generic failure text
                        // otherwise.
                        if (TextUtils.isEmpty(message)) { // 默认的失败信息
                            ToastUtil.showToastShort(R.string.toast_follow_failure);
                        } else {
                            ToastUtil.showToastShort(message);
                        }
                    }

                    @Override
                    public void onPostExecute(HttpResponseObject ret, Object data, Throwable thr) {
                        super.onPostExecute(ret, data, thr);
                        // The in-flight flag is cleared here, letting the follow button send
                        // again.
                        isFollowRequesting = false;
                        UserInterfaceHelper.setVisibility(progressWheel, View.GONE);
                    }
                });
    }

    /**
     * 展开/收起简介
     */
    private void showDescToggle() {
        // isExpandedDesc only changes when showDesc or hideDesc pass their visibility guard.
        if (isExpandedDesc) {
            hideDesc();
        } else {
            showDesc();
        }
    }

    /**
     * 展开简介
     */
    private void showDesc() {
        // No expansion without a visible arrow, which setUpgcDetail shows only for a non-empty
        // introduction.
        if (ivExpand == null || ivExpand.getVisibility() != View.VISIBLE) {
            return;
        }
        ivExpand.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_half_circle));
        // 99 lines stands for "unlimited" here, and collapsing goes back to one line.
        tvDesc.setMaxLines(99);
        this.isExpandedDesc = true;
    }

    /**
     * 收起简介
     */
    private void hideDesc() {
        if (ivExpand == null || ivExpand.getVisibility() != View.VISIBLE) {
            return;
        }
        ivExpand.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotate_second_half_circle));
        tvDesc.setMaxLines(1);
        this.isExpandedDesc = false;
    }

    /**
     * 折叠监听
     */
    AppBarLayout.OnOffsetChangedListener mAppBarLayoutChanged = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
            // 初始化
            if (mTotalScrollRange <= 0) {
                mTotalScrollRange = appBarLayout.getTotalScrollRange();
            }

            // An offset of 0 means fully expanded. An offset whose magnitude reaches the range
            // means collapsed, and anything between is intermediate.
            if (verticalOffset == 0) {
                if (mState != CollapsingToolbarLayoutState.EXPANDED) {
                    mState = CollapsingToolbarLayoutState.EXPANDED;
                }
            } else if (Math.abs(verticalOffset) >= mTotalScrollRange) {
                if (mState != CollapsingToolbarLayoutState.COLLAPSED) {
                    mState = CollapsingToolbarLayoutState.COLLAPSED;
                }
            } else {
                if (mState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                    mState = CollapsingToolbarLayoutState.INTERNEDIATE;
                }
            }

            // 动画变形
            if (mTotalScrollRange > 0) {
                // Fade is the collapse fraction, clamped to 1. For example, an offset of -150 with
                // a range of 300 gives alpha 0.5 for both the blurred poster and the title.
                float alpha = Math.abs(verticalOffset) / (float) mTotalScrollRange;
                if (alpha > 1) {
                    alpha = 1;
                }
                UserInterfaceHelper.setAlpha(ivTopBlur, alpha);
                UserInterfaceHelper.setAlpha(tvTitle, alpha);
            }
        }
    };

    /**
     * 返回折叠状态
     */
    public int getCollapsingToolbarLayoutState() {
        // Returns the state kept by mAppBarLayoutChanged, which starts at 0 (INTERNEDIATE) before
        // any offset event.
        return mState;
    }

    public static void start(Context ct, String accountId) {
        // A null context or a null or empty id does nothing.
        if (ct == null || accountId == null || TextUtils.isEmpty(accountId)) {
            return;
        }

        Intent intent = new Intent(ct, UpgcHomePageActivity.class);
        intent.putExtra(UpgcHomePageActivity.EXTRA_ACCOUNT_ID, accountId);
        ct.startActivity(intent);
    }

    public static void startForResult(Fragment fragment, String accountId, int requestCode) {
        // The result goes to the given fragment under requestCode, and that caller receives the
        // follow-state result set in addOrRemoveFollow.
        if (fragment == null || accountId == null || TextUtils.isEmpty(accountId)) {
            return;
        }
        Intent intent = new Intent(fragment.getContext(), UpgcHomePageActivity.class);
        intent.putExtra(EXTRA_ACCOUNT_ID, accountId);
        fragment.startActivityForResult(intent, requestCode);
    }

    // ====================== inner class ==================================//

    /**
     * tab provider
     */
    private static class CardTabProvider implements SmartTabLayout.TabProvider {
        /**
         * Builds one equal-width tab per page, with titles taken in the same order as the pages in
         * setUpgcDetail.
         */
        private final LayoutInflater inflater;
        private List<Integer> tabResIds = new ArrayList<>();
        int itemWidth;

        public CardTabProvider(Context ct, UpgcDetailEntity.DataBean detailData) {
            inflater = LayoutInflater.from(ct);

            tabResIds.add(R.string.upgc_tab_dongtai);
            if (detailData != null) {
                if (detailData.videoCount > 0) {
                    tabResIds.add(R.string.upgc_tab_video);
                }
                if (detailData.playListCount > 0) {
                    tabResIds.add(R.string.upgc_tab_playList);
                }
            }

            // 设置item宽度
            int screenWidth = ScreenUtil.getScreenWidth(ct);
            // Integer division splits the screen evenly. For example, 1080 pixels over 3 tabs
            // gives 360 each, and any remainder pixels are dropped.
            itemWidth = screenWidth / tabResIds.size();
        }

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            // position indexes tabResIds, so the adapter's page count must match the number of
            // titles built in the constructor.
            View tab = inflater.inflate(R.layout.item_upgc_homepage_tab, container, false);

            // 宽度
            ViewGroup.LayoutParams params = tab.getLayoutParams();
            params.width = itemWidth;
            tab.setLayoutParams(params);

            TextView textView = (TextView) tab.findViewById(com.example.mgtv.R.id.tvTitle);
            textView.setText(tabResIds.get(position));

            return tab;
        }
    }

    // user 信息
    private static class InnerSessionChanged implements SessionManager.OnSessionChangedListener {
        /**
         * The weak reference means this listener, while registered with SessionManager, does not
         * keep the activity from being collected; once it is collected, callbacks return early.
         */
        private WeakReference<UpgcHomePageActivity> activityRef;

        public InnerSessionChanged(UpgcHomePageActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo userInfo) {
            if (activityRef == null) {
                return;
            }

            UpgcHomePageActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Updates the login state and refetches the detail, so isFollowed and the follow
            // button's visibility reflect the new user.
            activity.mUserInfo = userInfo;
            activity.isLogined = (userInfo != null && userInfo.isLogined());
            activity.sendMessage(MSG_GET_DETAIL);
        }
    }
}
