/*
 * Drives the personal-center screen. onInitializeUI creates a presenter bound to this view, looks
 * up the views, sets up two lists (a two-column grid of recommended sections and a horizontal row
 * of the user's games) and gives each entry its own click listener. onInitializeData, and every
 * later return to visibility, re-renders the login-dependent header and requests the games list.
 * The presenter answers through the PersonalView success/failure callbacks, which fill the
 * adapters or the points text, or toast the message. The fetch helpers skip their request while
 * mPresenter is null, which is the case after onDestroy.
 */
package com.ixvonor.gamecenter.ui.personal.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvonor.gamecenter.R;
import com.ixvonor.gamecenter.global.entity.ImgoGameEntity;
import com.ixvonor.gamecenter.global.entity.MangoGamesListEntity;
import com.ixvonor.gamecenter.global.entity.personal.CreditsEntity;
import com.ixvonor.gamecenter.global.entity.personal.SectionEntity;
import com.ixvonor.gamecenter.session.MangoGamesSession;
import com.ixvonor.gamecenter.ui.base.MangoGamesBaseFragment;
import com.ixvonor.gamecenter.ui.components.MangoGamesTitleBar;
import com.ixvonor.gamecenter.ui.components.recycler.GridLayoutItemDecoration;
import com.ixvonor.gamecenter.ui.components.recycler.RecyclerViewHelper;
import com.ixvonor.gamecenter.ui.main.fragment.MangoGamesMainFragment;
import com.ixvonor.gamecenter.ui.personal.MineGameItemDecoration;
import com.ixvonor.gamecenter.ui.personal.adapter.PersonalMineGameAdapter;
import com.ixvonor.gamecenter.ui.personal.adapter.RecommendAdapter;
import com.ixvonor.gamecenter.ui.personal.presenter.PersonalPresenter;
import com.ixvonor.gamecenter.ui.personal.view.PersonalView;
import com.ixvonor.gamecenter.util.ImageLoaderCompat;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.recyclerview.GridLayoutManagerWrapper;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

import java.util.ArrayList;
import java.util.List;

public class MangoGamesUserFragment extends MangoGamesBaseFragment implements PersonalView {
    public static final String TAG = "MangoGamesUserFragment";

    /**
     * Created in onInitializeUI and set back to null in onDestroy; every fetch helper checks it,
     * so requests made after teardown are dropped.
     */
    private PersonalPresenter mPresenter;
    private MangoGamesTitleBar mTitleBar;
    private View mUserRootView;
    private MgFrescoImageView mUserAvatarView;
    private TextView mUserNickNameTv;
    private TextView mUserLevelTv;
    private TextView mUserCoinTv;
    private RecyclerView mRecommendRecycler;
    private RecommendAdapter mRecommendAdapter;
    private RecyclerView mMineGamesRecycler;
    private PersonalMineGameAdapter mMineGameAdapter;
    private View mUserUnLoginView;
    private View mUserInfoAreaView;
    private View mUserSettingView;
    private View mShowAllGameView;
    private View mMineGamesEmptyView;
    private View mBoonEntryView;
    private View mVideoEntryView;
    private View mActivityEntryView;

    /**
     * Games returned by the last successful request. It stays null until onInitializeData, which
     * is why both games callbacks check it for null.
     */
    private List<ImgoGameEntity> mMineGameLiteList;

    @Override
    @WithTryCatchRuntime
    protected void onInitializeUI() {
        // attachView routes the PersonalView callbacks to this fragment; onDestroy undoes it with
        // detachView.
        mPresenter = new PersonalPresenter(getTaskStarter());
        mPresenter.attachView(this);
        mTitleBar = (MangoGamesTitleBar) findViewById(R.id.mgtb_personal_title_bar);
        mTitleBar.hideBack();
        mTitleBar.setTitle(R.string.game_center_personal_center);

        mUserRootView = findViewById(R.id.rl_user_root);
        mUserAvatarView = (MgFrescoImageView) findViewById(R.id.iv_user_avatar);
        mUserNickNameTv = (TextView) findViewById(R.id.tv_user_nickname);
        mUserLevelTv = (TextView) findViewById(R.id.tv_user_level);
        mUserCoinTv = (TextView) findViewById(R.id.tv_user_points_val);
        mUserUnLoginView = findViewById(R.id.tv_user_login);
        mUserInfoAreaView = findViewById(R.id.v_user_info_area);
        mUserSettingView = findViewById(R.id.v_user_setting);
        mShowAllGameView = findViewById(R.id.tv_personal_show_all);
        mBoonEntryView = findViewById(R.id.ll_personal_center_boon);
        mRecommendRecycler = (RecyclerView) findViewById(R.id.rv_personal_recommend);
        mMineGamesRecycler = (RecyclerView) findViewById(R.id.rv_personal_games);
        mMineGamesEmptyView = findViewById(R.id.ll_personal_game_empty);
        mVideoEntryView = findViewById(R.id.ll_personal_center_video);
        mActivityEntryView = findViewById(R.id.ll_personal_center_activity);


        //支持嵌套滑动
        RecyclerViewHelper.nestScrolling(mRecommendRecycler);
        // Recommended sections are laid out two per row, and nested scrolling is enabled first so
        // the grid can scroll inside its parent.
        mRecommendRecycler.setLayoutManager(new GridLayoutManagerWrapper(getContext(), 2));
        mRecommendRecycler.addItemDecoration(new GridLayoutItemDecoration(getContext(), 4, getResources().getColor(R.color.game_center_white)));
        mRecommendAdapter = new RecommendAdapter(getContext());
        mRecommendRecycler.setAdapter(mRecommendAdapter);

        // The user's games scroll horizontally in normal (non-reversed) order.
        mMineGamesRecycler.setLayoutManager(new LinearLayoutManagerWrapper(getContext(), LinearLayout.HORIZONTAL, false));
        mMineGamesRecycler.addItemDecoration(new MineGameItemDecoration(getContext(), 20.0F, getResources().getColor(R.color.game_center_transparent)));
        mMineGameAdapter = new PersonalMineGameAdapter(getActivity());
        mMineGamesRecycler.setAdapter(mMineGameAdapter);

        // Each listener keeps a reference to this fragment and calls back into it, for example
        // setCurrentFragment or openLoginForResult.
        mUserRootView.setOnClickListener(new UserRootClickListener(this));

        mUserSettingView.setOnClickListener(new UserSettingClickListener(this));

        mMineGamesEmptyView.setOnClickListener(new UserEmptyGamesClickListener(this));

        mShowAllGameView.setOnClickListener(new UserShowAllClickListener(this));

        mBoonEntryView.setOnClickListener(new UserBoonClickListener(this));

        mActivityEntryView.setOnClickListener(new UserActivityClickListener(this));

        mVideoEntryView.setOnClickListener(new UserVideoClickListener(this));
    }

    /**
     * Switches tabs only when the parent is a MangoGamesMainFragment; the instanceof test also
     * rejects a null parent, so with any other host the call does nothing.
     */
    @WithTryCatchRuntime
    final void setCurrentFragment(final int index) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment != null && parentFragment instanceof MangoGamesMainFragment) {
            ((MangoGamesMainFragment) parentFragment).setCurrentFragment(index);
        }
    }

    /**
     * The list is created before fetchMineGames, so the success callback has a list to copy into
     * rather than falling to its else branch. Sections are requested only here, not on later
     * visibility changes.
     */
    @Override
    @WithTryCatchRuntime
    protected void onInitializeData() {
        renderUser();
        mMineGameLiteList = new ArrayList<>();
        fetchMineGames();

        //获取推荐位
        fetchSection();


        if (MangoGamesSession.isUserLogined()) {
            fetchUserCoin();
        }
    }

    @Override
    protected boolean allowAutoReportPv() {
        return true;
    }

    @Override
    protected String getPageId() {
        return "my";
    }

    /**
     * Returns the same value the click listeners pass to setCpn when reporting events.
     */
    @Override
    protected String cPN() {
        return "6104";
    }

    @Override
    protected int layoutId() {
        return R.layout.game_center_fragment_user;
    }

    /**
     * Shows either the user-info area or the login prompt, never both. For a logged-in user the
     * level reads "LV" plus the growth level, e.g. level 3 gives "LV3", and it is hidden when
     * getGrowth() returns null. The points text is only updated by the credits callback, so the
     * logged-out branch leaves it as it was.
     */
    @WithTryCatchRuntime
    private void renderUser() {
        if (MangoGamesSession.isUserLogined()) {
            UserInterfaceHelper.setVisibility(mUserInfoAreaView, View.VISIBLE);
            UserInterfaceHelper.setVisibility(mUserUnLoginView, View.GONE);

            final UserInfo userInfo = MangoGamesSession.getUserInfo();
            ImageLoaderCompat.loadAvatar(mUserAvatarView, userInfo.getAvatar(), R.drawable.game_center_logout_avatar);
            mUserNickNameTv.setText(userInfo.nickname);
            if (userInfo.getGrowth() == null) {
                UserInterfaceHelper.setVisibility(mUserLevelTv, View.GONE);
            } else {
                mUserLevelTv.setText("LV" + userInfo.getGrowth().level);
                UserInterfaceHelper.setVisibility(mUserLevelTv, View.VISIBLE);
            }

            //获取用户的积分
            fetchUserCoin();
        } else {
            // The logged-out branch gives the loader no avatar address and passes the logged-out
            // drawable.
            ImageLoaderCompat.loadAvatar(mUserAvatarView, "", R.drawable.game_center_logout_avatar);
            UserInterfaceHelper.setVisibility(mUserInfoAreaView, View.GONE);
            UserInterfaceHelper.setVisibility(mUserUnLoginView, View.VISIBLE);
        }
    }

    /**
     * Re-renders after the login screen returns, so the header and the points request follow the
     * new session state.
     */
    @Override
    @WithTryCatchRuntime
    protected void onLoginActivityResult(Intent data) {
        super.onLoginActivityResult(data);
        renderUser();
    }

    /**
     * Each time the page becomes visible again, the header and the games list are refreshed;
     * recommended sections are not.
     */
    @Override
    @WithTryCatchRuntime
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        if (visible) {
            renderUser();
            fetchMineGames();
        }
    }


    @WithTryCatchRuntime
    private void fetchSection() {
        if (mPresenter != null) {
            mPresenter.fetchSection();
        }
    }


    /**
     * The games list is keyed by the device id ("machid"), not by account, so it is requested
     * whether or not a user is logged in.
     */
    @WithTryCatchRuntime
    private void fetchMineGames() {
        if (mPresenter != null) {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("machid", AppBaseInfoUtil.getDeviceId());
            mPresenter.fetchMineGamesLite(params);
        }
    }

    /**
     * Reads uuid from the session user. Both callers first check isUserLogined, and that login is
     * a precondition here.
     */
    @WithTryCatchRuntime
    private void fetchUserCoin() {
        if (mPresenter != null) {
            ImgoHttpParams params = new ImgoHttpParams();
            params.put("uuid", MangoGamesSession.getUserInfo().uuid);
            mPresenter.fetchUserCoin(params);
        }
    }

    /**
     * Clears the recommend adapter and detaches the presenter. Nulling both makes later fetches
     * and section callbacks skip their work.
     */
    @Override
    @WithTryCatchRuntime
    public void onDestroy() {
        super.onDestroy();
        if (mRecommendAdapter != null) {
            mRecommendAdapter.clear();
            mRecommendAdapter = null;
        }
        if (mPresenter != null) {
            mPresenter.detachView();
            mPresenter = null;
        }
    }

    /**
     * Replaces the stored games with the new page. "Show all" is visible only when at least one
     * game came back. When the response list is null, only that link is hidden; the adapter and
     * the empty view keep their previous state.
     */
    @Override
    @WithTryCatchRuntime
    public void onRequestMineGamesLiteSuccess(@NonNull MangoGamesListEntity<ImgoGameEntity> entity) {
        if (mMineGameLiteList != null && entity.getList() != null) {
            mMineGameLiteList.clear();
            mMineGameLiteList.addAll(entity.getList());
            if (mMineGameLiteList.isEmpty()) {
                UserInterfaceHelper.setVisibility(mShowAllGameView, View.GONE);
            } else {
                UserInterfaceHelper.setVisibility(mShowAllGameView, View.VISIBLE);
            }
            if (mMineGameAdapter != null) {
                mMineGameAdapter.notifyDataSetChanged(mMineGameLiteList);
            }
            // Hands the list and both views to RecyclerViewHelper.showEmpty once the adapter has
            // the new data.
            RecyclerViewHelper.showEmpty(mMineGamesRecycler, mMineGamesEmptyView, mMineGameLiteList);
        } else {
            UserInterfaceHelper.setVisibility(mShowAllGameView, View.GONE);
        }
    }

    /**
     * Toasts the server message but keeps games already loaded; "show all" is hidden only when
     * nothing has loaded yet.
     */
    @Override
    @WithTryCatchRuntime
    public void onRequestMineGamesLiteFailure(final int code, final String info) {
        ToastUtil.showToastShort(info);
        if (mMineGameLiteList == null || mMineGameLiteList.isEmpty()) {
            UserInterfaceHelper.setVisibility(mShowAllGameView, View.GONE);
        }
        RecyclerViewHelper.showEmpty(mMineGamesRecycler, mMineGamesEmptyView, mMineGameLiteList);
    }


    @Override
    @WithTryCatchRuntime
    public void onRequestSectionSuccess(@NonNull List<SectionEntity> entities) {
        if (mRecommendAdapter != null) {
            mRecommendAdapter.notifyDataSetChanged(entities);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onRequestSectionFailure(final int code, final String info) {
        ToastUtil.showToastShort(info);
    }

    /**
     * Shows the balance as its decimal string; the null check skips the update if the view was
     * never found.
     */
    @Override
    @WithTryCatchRuntime
    public void onRequestUserCreditsSuccess(@NonNull CreditsEntity entity) {
        if (mUserCoinTv != null) {
            mUserCoinTv.setText(String.valueOf(entity.getBalance()));
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onRequestUserCreditsFailure(final int code, final String info) {
        ToastUtil.showToastShort(info);
    }
}
