/*
 * Shows a dialog with a short profile of one user, loaded from the server, with follow, @-mention,
 * home page and "more" actions. Show it by calling newInstance and then showUserInfoBrief. That
 * call starts a GET through the inner HTTP helper. On success the helper stores the parsed model
 * and adds the fragment through the weakly held FragmentManager. onCreateView then inflates the
 * layout and binds whatever model is already stored. Follow and unfollow clicks post requests, and
 * only their success responses change the follow label and notify the OnUserInfoActionCallback.
 * Tag names are deduplicated and shown in a horizontal RecyclerView, with the first tag's left
 * margin set to centre the row.
 */
package com.rallerel.mglive.player.widget.toast;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.cyvenor.live.tools.imageload.transform.GlideRoundTransform;
import com.cyvenor.live.tools.network.MaxException;
import com.cyvenor.live.tools.network.RespResult;
import com.cyvenor.live.tools.toolkit.common.ThreadManager;
import com.cyvenor.live.tools.toolkit.utils.ScreenUtils;
import com.cyvenor.live.tools.data.ResultModel;
import com.cyvenor.live.tools.data.user.TagModel;
import com.cyvenor.live.tools.data.user.UserInfoModel;
import com.cyvenor.live.msg.utils.RoleUtil;
import com.cyvenor.live.mglive.network.CallBack;
import com.cyvenor.live.mglive.network.MaxHttpUtils;
import com.cyvenor.live.tools.open.ICustomOpSDK;
import com.cyvenor.live.tools.open.MgLive;
import com.rallerel.mglive.player.common.FormEncodingBuilderEx;
import com.rallerel.mglive.report.DataBridgeProxy;
import com.cyvenor.live.tools.router.RouterNavigation;
import com.rallerel.mglive.sdk.R;
import com.rallerel.mglive.user.UserInfoManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserInfoBriefDialog extends DialogFragment implements View.OnClickListener {

    private static final String TAG = "UserInfoBriefDialog";
    /**
     * The ImageView and TextView fields below stay null until initView runs in onCreateView, so
     * updateUserInfo must not be called before a view exists.
     */
    private ImageView mIvUserPortrait;  // 用戶頭像
    private ImageView mIvUserRole;  // 角色
    private TextView mTvUserName;
    private ImageView mIvUserSex;
    private TextView mTvUserLevel;
    private ImageView mIvUserLevel;

    private TextView mTvHosts;  // 人气
    private TextView mTvPrivate;
    private TextView mTvDesc;

    private TextView mTvAttention;
    private TextView mTvFuns;
    private TextView mTvDynamicCnt; /* 动态数量 */

    private View mViewFun;
    private TextView mTvMore;  //  更多

    private TextView mTvFollow;  //  關注
    private TextView mTvDoAt;   //  @TA
    private TextView mTvGoHomePage; //  進入主頁

    private RecyclerView mTagListView; // 标签名称列表
    private TagsRecyclerViewAdapter mTagListViewAapter;

    /**
     * This is the last model received from the user detail request. It can be set before the view
     * exists, and onCreateView binds it later.
     */
    private UserInfoModel mUserInfo;

    /**
     * The helper is created only in initFragment, so a dialog built without newInstance ignores
     * showUserInfoBrief and follow clicks would find it null.
     */
    private UserInfoBriefInnerHttpTool mHttpKit = null;
    private OnUserInfoActionCallback mActionCallback;

    // 是否以普通用户身份查看
    private boolean mIsCommonUser;

    /**
     * The FragmentManager is held weakly so the dialog does not keep it alive. showDialog does
     * nothing once the reference has been cleared.
     */
    private WeakReference<FragmentManager> mWeakReference;

    /**
     * 创建dialog实例
     */
    public static UserInfoBriefDialog newInstance(Context context, FragmentManager fragmentManager) {
        // The arguments bundle is left empty. The HTTP helper and the FragmentManager live only in
        // fields set by initFragment.
        Bundle args = new Bundle();
        UserInfoBriefDialog fragment = new UserInfoBriefDialog();
        fragment.initFragment(context, fragmentManager);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 获取性别icon
     */
    public static int getSexIcon(String sex) {
        // An empty or null value and any value other than "1" (after trimming) all get the woman
        // icon. For example, " 1 " gives the man icon, and "2" or "" gives the woman icon.
        if (TextUtils.isEmpty(sex)) {
            return R.drawable.sex_woman;
        } else if ("1".equals(sex.trim())) {
            return R.drawable.sex_man;
        } else {
            return R.drawable.sex_woman;
        }
    }

    private void initFragment(Context context, FragmentManager fragmentManager) {
        mHttpKit = new UserInfoBriefInnerHttpTool(context, this);
        mWeakReference = new WeakReference<>(fragmentManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 这里动态修改DialogFragment的语言显示问题
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // The locale is set on the shared Resources before inflation, so strings resolved during
        // inflate and binding use the locale returned by DataBridgeProxy.
        config.locale = DataBridgeProxy.getInstance().getCurrentLocale();
        resources.updateConfiguration(config, dm);

        Log.i(TAG, "onCreateView: called.");
        View view = inflater.inflate(R.layout.fragment_user_info_brief, container, false);
        initView(view);
        // This covers the case where the HTTP success arrived before the view was created.
        // setUserInfo only stores the model then, and the binding happens here.
        updateUserInfo(mUserInfo);
        // The title bar is removed here, inside onCreateView, which runs before the dialog's
        // content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // If the dialog or its window is null, the exception is caught and only printed, so the
        // view is still returned.
        try {
            getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    private void initView(View view) {
        mTvMore = (TextView) view.findViewById(R.id.tv_user_brief_more);
        mIvUserPortrait = (ImageView) view.findViewById(R.id.iv_user_brief_protrait);
        mIvUserRole = (ImageView) view.findViewById(R.id.iv_user_brief_role);
        mTvUserName = (TextView) view.findViewById(R.id.tv_user_brief_name);
        mIvUserSex = (ImageView) view.findViewById(R.id.iv_user_brief_sex);
        mIvUserLevel = (ImageView) view.findViewById(R.id.iv_user_brief_level_icon);
        mTvUserLevel = (TextView) view.findViewById(R.id.tv_user_brief_level);

        mTvHosts = (TextView) view.findViewById(R.id.tv_user_brief_hots);  // 人气
        mTvPrivate = (TextView) view.findViewById(R.id.tv_user_brief_private);
        mTvDesc = (TextView) view.findViewById(R.id.tv_user_brief_desc);
        mTvAttention = (TextView) view.findViewById(R.id.tv_user_brief_attent);
        mTvFuns = (TextView) view.findViewById(R.id.tv_user_brief_fun);
        mTvDynamicCnt = (TextView) view.findViewById(R.id.tv_user_brief_dynamic_count);
        mViewFun = view.findViewById(R.id.ll_user_brief_fun_layout); // 关注信息行

        mTvFollow = (TextView) view.findViewById(R.id.tv_user_info_brief_follow);
        mTvDoAt = (TextView) view.findViewById(R.id.tv_user_info_brief_do_at);
        mTvGoHomePage = (TextView) view.findViewById(R.id.tv_user_info_brief_go_homepage);

        mTagListView = (RecyclerView) view.findViewById(R.id.sv_user_brief_tag_main);
        // The custom layout manager gives each default item a 5 dp margin on the left and on the
        // right.
        TagsLinearLayoutManager layoutManager = new TagsLinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false);
        mTagListView.setLayoutManager(layoutManager);
        mTagListViewAapter = new TagsRecyclerViewAdapter(this.getContext());
        mTagListView.setAdapter(mTagListViewAapter);

        // All four clickable views share this fragment as their listener, and onClick tells them
        // apart by identity.
        mTvMore.setOnClickListener(this);
        mTvFollow.setOnClickListener(this);
        mTvDoAt.setOnClickListener(this);
        mTvGoHomePage.setOnClickListener(this);
    }

    /**
     * http 回调方法
     */
    private void setUserInfo(UserInfoModel mUserInfo) {
        this.mUserInfo = mUserInfo;
        // The model is always stored, but it is bound only when a view exists. Otherwise
        // onCreateView binds it later.
        if (getView() != null) {
            updateUserInfo(this.mUserInfo);
        }
    }


    private void setUserPrivate(String xingzuo, String age, String city) {
        // Non-empty parts are joined with "  |  ". For example, a sign "Leo", age "20" and an
        // empty city give "Leo  |  20岁". If all three are empty, the text view is hidden.
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(xingzuo)) {
            info.append(xingzuo);
        }
        if (!TextUtils.isEmpty(age)) {
            if (info.length() > 0) {
                info.append("  |  ");
            }
            info.append(age + "岁");
        }
        if (!TextUtils.isEmpty(city)) {
            if (info.length() > 0) {
                info.append("  |  ");
            }
            info.append(city);
        }
        if (info.length() <= 0) {
            mTvPrivate.setVisibility(View.GONE);
        } else {
            mTvPrivate.setVisibility(View.VISIBLE);
            mTvPrivate.setText(info.toString());
        }
    }

    /** 根据用户信息更新界面显示内容. */
    private void updateUserInfo(UserInfoModel mUserInfo) {
        // A null model leaves every view as it was, including earlier values on a reused view.
        if (null == mUserInfo) {
            return;
        }
        // Glide is given the application context, and the 50 dp dimension is passed to
        // GlideRoundTransform for the portrait.
        Glide.with(getContext().getApplicationContext())
                .load(mUserInfo.getPhoto())
                .placeholder(R.drawable.default_icon_preload)
                .error(R.drawable.default_icon)
                .transform(new GlideRoundTransform(getContext(), R.dimen.height_50dp))
                .into(mIvUserPortrait);

        // Because && binds tighter than ||, "more" is hidden in three cases: a common-user viewer
        // looking at a role-0 user, an empty uid, or the viewer's own uid. INVISIBLE keeps its
        // layout space.
        if (mIsCommonUser && mUserInfo.getRole() == 0 || TextUtils.isEmpty(mUserInfo.getUid()) || mUserInfo.getUid().equals(UserInfoManager.getInstance().getUid())) {
            mTvMore.setVisibility(View.INVISIBLE);
        } else {
            mTvMore.setVisibility(View.VISIBLE);
        }

        mIvUserRole.setImageResource(RoleUtil.getRoleIcon(mUserInfo.getRole()));
        mTvUserName.setText(mUserInfo.getNickName());
        mIvUserSex.setImageResource(getSexIcon(mUserInfo.getSex()));

        // Only roles 0 and 1 show a level icon and number. Every other role clears both views, so
        // a reused view shows no old level.
        if (mUserInfo.getRole() == 0 || mUserInfo.getRole() == 1) {
            int levelIcon = RoleUtil.getLevelIcon(mUserInfo.getRole(), mUserInfo.getLevel());
            mIvUserLevel.setImageResource(levelIcon);
            mTvUserLevel.setText(mUserInfo.getLevel() + "");
        } else {    // 其他角色不显示等级,需要将level清空
            // Setting the transparent colour resource as the image clears any level icon left from
            // an earlier binding.
            mIvUserLevel.setImageResource(R.color.transparent);
            mTvUserLevel.setText("");
        }

        // 普通用户不显示人气
        if (mUserInfo.getRole() == 0) {
            // For role 0, the popularity text and the following/fans row are removed, and the
            // follow and home page buttons become invisible but keep their space.
            mTvHosts.setVisibility(View.GONE);
            mViewFun.setVisibility(View.GONE);
            mTvFollow.setVisibility(View.INVISIBLE);
            mTvGoHomePage.setVisibility(View.INVISIBLE);
        } else {
            mTvHosts.setVisibility(View.VISIBLE);
            mTvHosts.setText(mUserInfo.getHots() + "人气");
            mViewFun.setVisibility(View.VISIBLE);
            mTvAttention.setText(mUserInfo.getFollowedNum());
            mTvFuns.setText(mUserInfo.getFans());
            mTvDynamicCnt.setText(mUserInfo.getDynamicNum());
            mTvFollow.setVisibility(View.VISIBLE);
            // This also sends the current follow state to the callback each time a non-role-0 user
            // is bound.
            setIsFollow(mUserInfo.getIsFollowed() == 1);
            // The home page button is GONE rather than INVISIBLE when isShowMainPage is false.
            if (isShowMainPage()) {
                mTvGoHomePage.setVisibility(View.VISIBLE);
            } else {
                mTvGoHomePage.setVisibility(View.GONE);
            }
        }

        // 星座/年龄/地区
        setUserPrivate(mUserInfo.getXingzuo(), mUserInfo.getAge(), mUserInfo.getCity());

        // An empty or null introduction shows the default introduction string.
        if (TextUtils.isEmpty(mUserInfo.getIntr())) {
            mTvDesc.setText(R.string.default_user_brief_introduction);
        } else {
            mTvDesc.setText(mUserInfo.getIntr());
        }

        // 去重后的标签名称
        if (mUserInfo.getTags() != null && !mUserInfo.getTags().isEmpty()) {
            // Duplicates are dropped with a linear contains check, and the order of first
            // appearance is kept. For example, tags A, B, A give A, B.
            List<String > tagNames = new ArrayList<>();
            for(TagModel model : mUserInfo.getTags()) {
                if (!tagNames.contains(model.getTagName())) {
                    tagNames.add(model.getTagName());
                }
            }
            // The adapter receives a new list on each binding and recomputes its centring margin
            // from it.
            mTagListViewAapter.updateDates(tagNames);
            mTagListView.setVisibility(View.VISIBLE);
        } else {
            mTagListView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示Dialog状态
     */
    private void showDialog() {
        FragmentManager fragmentManager = mWeakReference.get();
        if (fragmentManager != null) {
            // Pending transactions run first so that isAdded reflects any add still queued, which
            // prevents a second add of the same fragment.
            fragmentManager.executePendingTransactions();
            if (!isAdded()) {
                // commitAllowingStateLoss lets the add go through even if the host state has
                // already been saved.
                fragmentManager.beginTransaction().add(this, "UserInfoBriefDialog").commitAllowingStateLoss();
            }
        }
    }

    /** 弹出userInfoView. */
    public void showUserInfoBrief(String starUid, Boolean isCommonUser) {
        // Without a helper from newInstance, nothing happens, and the isCommonUser flag is not
        // stored either.
        if (mHttpKit != null) {
            // isCommonUser is unboxed here, so it must not be null. The flag is stored before the
            // request so that updateUserInfo sees it when the response arrives.
            mIsCommonUser = isCommonUser;
            mHttpKit.loadStarModel(starUid);
        }
    }

    /** 当是否关注后设置关注相关文案. */
    private void setIsFollow(boolean isFollowed) {
        // The callback is notified before the model and label change, on every call, including the
        // initial bind and each follow or unfollow success.
        notifyActivityFollowewState(isFollowed);
        if (isFollowed) {
            // The model's flag is updated so that the next click on the follow button chooses
            // between follow and unfollow correctly.
            mUserInfo.setIsFollowed(1);
            mTvFollow.setText(R.string.follow_yes);
            // This is an opaque ARGB colour literal for the followed state. The unfollowed state
            // uses a colour resource instead.
            mTvFollow.setTextColor(0xFF19222E);
        } else {
            mUserInfo.setIsFollowed(0);
            mTvFollow.setText(R.string.follow_no);
            mTvFollow.setTextColor(mTvFollow.getResources().getColor(R.color.text_color_yellow));
        }
    }

    /**
     * The callback is optional. Every use checks for null, and without it "more" does nothing and
     * no follow state is reported.
     */
    public void setActionCallback(OnUserInfoActionCallback callback) {
        mActionCallback = callback;
    }

    private boolean isLogin() {
        return UserInfoManager.getInstance().isLogin();
    }

    private void navigateLogin() {
        RouterNavigation.navigationLoginActivity();
    }

    @Override
    public void onClick(View view) {
        if (view == mTvMore) {
            if (mActionCallback != null) {
                // The dialog is dismissed before the callback gets the current model, and only
                // when a callback is set.
                this.dismiss();
                mActionCallback.onShowMorePopDialog(mUserInfo);
            }
        } else if (view == mTvGoHomePage) { // 跳转到用户个人资料页
            // 自定义跳转操作
            ICustomOpSDK customOpSdk = MgLive.getCustomOpSDK();
            if (customOpSdk != null) {
                // Role 2 sends click location "5", and every other role sends "4". The custom jump
                // runs only when a custom SDK is present.
                String clickLoc = mUserInfo.getRole() == 2 ? "5" : "4";
                customOpSdk.custonJumpToDetails(getActivity(), clickLoc, mUserInfo.getUid());
            }
            // Router navigation to the detail page happens whether or not the custom SDK handled
            // the click.
            RouterNavigation.navigationDetailActivity(mUserInfo.getUid());
            this.dismiss();
        } else if (view == mTvDoAt) {
            // When not logged in, both @TA and follow open login and close the dialog.
            if (!isLogin()) {
                navigateLogin();
                this.dismiss();
            } else {
                this.dismiss();
                // The @-mention callback is posted through ThreadManager's UI handler after
                // dismissing, and the nickname is read when the Runnable runs.
                ThreadManager.getInstance().postOnUIHandler(new Runnable() {
                    @Override
                    public void run() {
                        if (mActionCallback != null) {
                            mActionCallback.onAtSomeOne(mUserInfo.getNickName());
                        }
                    }
                });
            }
        } else if (view == mTvFollow) {
            if (!isLogin()) {
                navigateLogin();
                this.dismiss();
            } else {
                // The button's label does not change here. The dialog stays open and the label
                // changes only when the follow or unfollow request succeeds.
                if (1 == mUserInfo.getIsFollowed()) {
                    mHttpKit.unFollowStar(mUserInfo.getUid(), UserInfoManager.getInstance().getUid());
                } else {
                    mHttpKit.followStar(mUserInfo.getUid(), UserInfoManager.getInstance().getUid());
                }
            }
        }
    }

    private void notifyActivityFollowewState(boolean isFollowed) {
        if (mActionCallback != null) {
            mActionCallback.onUpdateFollow(isFollowed);
        }
    }

    private boolean isShowMainPage() {
        // The home page entry shows in the "com.rallerel.mglive" package for every role, and in
        // other host packages only for role 2.
        return TextUtils.equals(getContext().getPackageName(), "com.rallerel.mglive") || mUserInfo.getRole() == 2;
    }

    /**
     * The host implements this to handle the "more" menu, insert an @-mention of a nickname and
     * track follow state changes.
     */
    public interface OnUserInfoActionCallback {
        /**
         * 进行弹出用户的操作
         */
        void onShowMorePopDialog(UserInfoModel userInfo);

        // 点击回调，@某人
        void onAtSomeOne(String nickName);

        // 更新关注信息
        void onUpdateFollow(boolean isFollowed);
    }

    /**
     * Static nested class with a weak reference, so a pending request does not keep the dialog
     * alive. Every response is routed back to it by URL.
     */
    private static class UserInfoBriefInnerHttpTool implements CallBack {
        private final MaxHttpUtils mHttp;
        private final WeakReference<UserInfoBriefDialog> mTarget;

        /**
         * The MaxHttpUtils created here reports to this helper as its CallBack.
         */
        public UserInfoBriefInnerHttpTool(Context context, UserInfoBriefDialog dialog) {
            mHttp = new MaxHttpUtils(context, this);
            mTarget = new WeakReference<>(dialog);
        }

        /**
         * This lets a caller supply an existing MaxHttpUtils instead of creating one bound to this
         * helper.
         */
        public UserInfoBriefInnerHttpTool(MaxHttpUtils mHttp, UserInfoBriefDialog dialog) {
            this.mHttp = mHttp;
            mTarget = new WeakReference<>(dialog);
        }

        @Override
        public Object parser(String url, ResultModel jsonObject) throws MaxException {
            // Only the user detail response is parsed into a UserInfoModel. Every other URL yields
            // null.
            if (url.startsWith("http://user-api.example/user/detail")) {
                return JSON.parseObject(jsonObject.getData(), UserInfoModel.class);
            }
            return null;
        }

        @Override
        public void onFailure(RespResult resp, MaxException e) {
        }

        @Override
        public void onSuccess(RespResult result, ResultModel body) throws MaxException {
            // If the dialog has been garbage collected, the response is dropped.
            UserInfoBriefDialog inner = mTarget.get();
            if (inner == null) {
                return;
            }

            String url = result.getUrl();

            // The artist info response is accepted but ignored.
            if ("http://user-api.example/user/v30/getArtistInfo".equals(url)) {
                // 艺人信息无需处理
            } else if (result.getUrl().startsWith("http://user-api.example/user/detail")) {
                // The data model is cast to UserInfoModel, the type that parser returns for this
                // URL.
                UserInfoModel data = (UserInfoModel) body.getDataModel();
                inner.setUserInfo(data);
                // The model is stored before showDialog adds the fragment, so onCreateView finds
                // it already set.
                inner.showDialog();
            } else if ("http://fans-feed.example/fans/addFollow".equals(url)) {
                // Follow and unfollow successes set the state directly instead of toggling it, so
                // a repeated success leaves the same state.
                inner.setIsFollow(true);
            } else if ("http://fans-feed.example/fans/removeFollow".equals(url)) {
                inner.setIsFollow(false);
            }
        }

        @Override
        public void onSuccessInError(RespResult result, ResultModel model) throws MaxException {
            result.getUrl();
            // A response that the server marks as an error shows its message as a short toast,
            // whatever the request was.
            PlayLiveToast.makeShortText(model.getMsg());
        }

        private void post(String url, Map<String, Object> params) {
            mHttp.post(url, params);
        }

        private void get(String url, Map<String, Object> params) {
            mHttp.get(url, params);
        }

        /**
         * 获取用户信息model
         */
        public void loadStarModel(String starUid) {
            // The target user's uid is sent as the "targetUid" query parameter.
            final Map<String, Object> args = new FormEncodingBuilderEx()
                    .add("targetUid", starUid)
                    .build();
            get("http://user-api.example/user/detail", args);
        }

        private void followStar(String starUid, String uid) {
            // An empty target uid sends no request and gives no feedback. The same holds in
            // unFollowStar.
            if (!TextUtils.isEmpty(starUid)) {
                final Map<String, Object> args = new FormEncodingBuilderEx()
                        .add("uid", uid)
                        .add("followid", starUid)
                        .build();
                post("http://fans-feed.example/fans/addFollow", args);
            }
        }

        /**
         * 取消关注
         */
        private void unFollowStar(String starUid, String uid) {
            // The parameters match followStar: "uid" is the current user and "followid" is the
            // target.
            if (!TextUtils.isEmpty(starUid)) {
                final Map<String, Object> args = new FormEncodingBuilderEx().add("uid", uid).add("followid", starUid).build();
                post("http://fans-feed.example/fans/removeFollow", args);
            }
        }
    }

    // 内部辅助类
    private static class TagsRecyclerViewAdapterHolder extends RecyclerView.ViewHolder {
        public TagsRecyclerViewAdapterHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Applies a fixed 5 dp horizontal margin to default item layout params. The adapter then
     * overrides the margins on each bind.
     */
    private static class TagsLinearLayoutManager extends LinearLayoutManager {
        private static final int MARGIN_LEFT = 5;
        private static final int MAGRIN_RIGHT = 5;
        /**
         * This is the pixel size of 1 dp, computed once per instance and multiplied by the margin
         * constants.
         */
        private final int mPix1Dp;

        public TagsLinearLayoutManager(Context context) {
            super(context);
            mPix1Dp = ScreenUtils.dip2px(context, 1);
        }

        public TagsLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
            mPix1Dp = ScreenUtils.dip2px(context, 1);
        }

        public TagsLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            mPix1Dp = ScreenUtils.dip2px(context, 1);
        }

        @Override
        public RecyclerView.LayoutParams generateDefaultLayoutParams() {
            // The left and right margins are 5 times the 1 dp pixel size. There is no vertical
            // margin.
            RecyclerView.LayoutParams params = super.generateDefaultLayoutParams();
            // margin in dp for every item
            params.setMargins(MARGIN_LEFT * mPix1Dp, 0, MAGRIN_RIGHT * mPix1Dp, 0);
            return params;
        }
    }

    /**
     * Binds tag names into a tag layout and computes a left offset for the first item that roughly
     * centres the row in a fixed width.
     */
    private static class TagsRecyclerViewAdapter extends RecyclerView.Adapter {
        private static final int TEXT_SIZE = 12;    // text size sp
        private static final int GRAP_WIDTH = 10;   // divide line width in dp.
        private static final int TEXT_PADDING = 12; // 文字左右至少空出一定的宽度
        /**
         * The widths are in dp: a 235 dp budget, 10 dp per gap between tags and 12 dp of padding
         * per tag.
         */
        private static final int TOTAL_WIDTH = 235; // 总宽度

        private final Context mContext;
        private List<String> mCollection = null;
        /**
         * This is the leftover width in pixels from caculateSpaceWidth. Half of it becomes the
         * first item's left margin.
         */
        private int mRestPix = 0;

        public TagsRecyclerViewAdapter(Context context) {
            mContext = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.user_info_tag,
                    parent, false);
            return new TagsRecyclerViewAdapterHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // If the item layout has no tv_tag_txt view, the binding is skipped entirely.
            TextView textView = (TextView) holder.itemView.findViewById(R.id.tv_tag_txt);
            if (textView != null) {
                if (mCollection != null) {
                    String tagName = mCollection.get(position);
                    textView.setText(tagName);
                }

                // 首个标签左边距取剩余宽度的一半，使标签居中
                if (position == 0) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) textView.getLayoutParams();
                    layoutParams.setMargins(mRestPix / 2, 0, ScreenUtils.dip2px(mContext, 5.0F), 0);
                } else {
                    // Margins are reset on every bind because item views are recycled. Otherwise a
                    // view first bound at position 0 would keep the centring margin elsewhere.
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) textView.getLayoutParams();
                    layoutParams.setMargins(ScreenUtils.dip2px(mContext, TagsLinearLayoutManager.MARGIN_LEFT), 0,
                            ScreenUtils.dip2px(mContext, TagsLinearLayoutManager.MAGRIN_RIGHT), 0);
                }
            }
        }

        private void caculateSpaceWidth(List<String> tagNames) {
            // Gaps between tags are counted as size minus 1. A null list leaves the full 235 dp,
            // and an empty list gives 245.
            int dpValue = TOTAL_WIDTH - (tagNames == null ? 0 : (tagNames.size() - 1)) * GRAP_WIDTH;

            if (tagNames != null && tagNames.size() > 0) {
                for(String s : tagNames) {
                    // Each tag uses 11 dp per character plus 12 dp of padding. For example, three
                    // 4-character tags give 235 - 20 - 3*56 = 47 dp left over.
                    dpValue = dpValue -  (s == null ? 0 : s.length()) * (11) - TEXT_PADDING;
                }
            }

            // Negative space is clamped to 0, so tags that overflow start with no extra left
            // margin.
            dpValue = (dpValue >= 0) ?   dpValue : 0;
            // The leftover dp is converted to pixels once here, so binding uses the stored value.
            mRestPix = ScreenUtils.dip2px(mContext, dpValue);
        }

        @Override
        public int getItemCount() {
            // With no list set, the adapter shows no items.
            return mCollection == null ? 0 : mCollection.size();
        }

        public void updateDates (List<String> dates) {
            this.mCollection = dates;
            // The space is recalculated before notifyDataSetChanged, so the rebind that follows
            // uses the new first-item margin.
            caculateSpaceWidth(dates);
            notifyDataSetChanged();
        }
    }
}
