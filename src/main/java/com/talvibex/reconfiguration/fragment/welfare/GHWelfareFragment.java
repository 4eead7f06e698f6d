/*
 * Hosts the welfare screen: a three-tab ViewPager with a game gift bag list, a gift list and a
 * coupon list, each an AbsGiftBagFragment. Child pages ask for data through mActionListener, which
 * forwards the request to a GHWelfarePresenter. The presenter answers through mRequestCallback,
 * which finds the matching child by index and calls its notifyDataChange or notifyRequestFailed.
 * Item clicks in the children come back through mEventCallback, which opens detail screens or
 * starts an exchange. The position of the last gift or exchange click is kept so that a successful
 * exchange can update that row.
 */
package com.talvibex.reconfiguration.fragment.welfare;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.library.R;
import com.rallerel.imgo.util.LogUtil;
import com.talvibex.account.GHUserInfo;
import com.talvibex.activity.GameHallExchangeDetailActivity;
import com.talvibex.activity.GameHallGameDownloadActivity;
import com.talvibex.reconfiguration.activity.coupons.CouponsDetailActivity;
import com.talvibex.reconfiguration.activity.details.bean.GiftInfoBean;
import com.talvibex.reconfiguration.activity.gift.GiftDetailActivity;
import android.support.v4.app.FixedFragmentStatePagerAdapter;
import com.talvibex.reconfiguration.base.GHRfBaseFragment;
import com.talvibex.reconfiguration.entity.MangoGiftEntity;
import com.talvibex.reconfiguration.entity.WelfareGiftBagEntity;
import com.talvibex.reconfiguration.entity.coupons.CouponsListResp;
import com.talvibex.reconfiguration.fragment.GHMainFragment;
import com.talvibex.reconfiguration.mvppresenter.welfare.GHWelfarePresenter;
import com.talvibex.reconfiguration.statistics.click.ClickEventDataReporter;
import com.talvibex.reconfiguration.statistics.pv.PvEventDataReporter;
import com.talvibex.reconfiguration.util.BackHandlerHelper;
import com.talvibex.reconfiguration.util.GHSmartTabLayout;
import com.talvibex.reconfiguration.util.SystemUtil;
import com.talvibex.reconfiguration.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GHWelfareFragment extends GHRfBaseFragment implements BackHandlerHelper.IFragmentBackHandler {
    /** 礼包的标记码 */
    public static final int BAGCODE = 0;
    /** 已拆礼包 */
    public static final int BAG_OPENED = 1;
    /** 未拆礼包 */
    public static final int BAG_NO_OPENED = 0;
    /** 所有芒果贺礼的标记码 */
    public static final int MANGO_GIFT_ALL = 1;
    /** 所有芒果优惠券的标记码 */
    public static final int COUPONS = 2;
    // 请求码
    private static final int REQUEST_CODE_TO_GIFT_DETAIL = 10;
    /** 需要刷新状态码的item position */
    private int mNeedRefreshCodeStatusPosition = -1;
    private FixedFragmentStatePagerAdapter mPageAdapter;
    private GHSmartTabLayout mTabLayout;
    private ViewPager mViewPager;
    private List<String> titles;
    /**
     * Null until the end of initializeUI, so each caller checks it before use.
     */
    private GHWelfarePresenter mPresenter;
    /** fragment 标题栏 */
    private TextView mTitleTextView;
    private ImageView mBackIcon;
    private ImageView mDlIcon;
    /** 事件回调：发生点击事件时，可通过它来进行下一步操作 */
    private EventCallback mEventCallback = new EventCallback() {
        @Override
        public void onGetGiftClick(final WelfareGiftBagEntity.DataBean.DataItem data, final int position) {
            // 点击礼包按钮
            // 跳转到礼包详情界面
            mNeedRefreshCodeStatusPosition = position;
            // The clicked row's position is stored above so onExChangeSuccess can mark that row.
            // The detail screen is opened for a result so that onActivityResult can reload the
            // list.
            Intent intent = new Intent(getContextSafety(), GiftDetailActivity.class);
            GiftInfoBean info = getGiftInfo(data);
            intent.putExtra("giftInfo", info);
            intent.putExtra("packageName", data.packageName);
            // exchangeStatus is true when codeStatus equals 1. That is the value of BAG_OPENED,
            // and the value GameGiftBagFragment.notifyItemChanged writes after a successful
            // exchange.
            intent.putExtra("exchangeStatus", info.getCodeStatus() == 1);
            startActivityForResult(intent, REQUEST_CODE_TO_GIFT_DETAIL);
        }

        @Override
        public void onExChangeClick(final WelfareGiftBagEntity.DataBean.DataItem data, final int position) {
            // 记录点击的位置，未登录时先跳转到登录界面
            mNeedRefreshCodeStatusPosition = position;
            if (!isLogin()) {
                // Without a login, only the login screen is opened. onLoginActivityResult then
                // reloads the gift list rather than retrying the exchange, and the stored position
                // is kept.
                openLoginForResult();
            } else {
                if (data != null && mPresenter != null) {
                    // The exchange sends the logged-in user's uuid and the item id. The outcome
                    // arrives in onExChangeSuccess or onExChangeFailed.
                    mPresenter.exchange(getRemoteUserInfo().getUuid(), data.id);
                }
            }
        }

        @Override
        public void onCardClick(final String giftId, final String type) {
            Intent intent = new Intent(getContextSafety(), GameHallExchangeDetailActivity.class);
            intent.putExtra("giftId", giftId);
            intent.putExtra("type", type);
            startActivity(intent);
        }

        @Override
        public void onMangoCouponsClick(final String couponId) {
            CouponsDetailActivity.openCouponsDetails(getActivitySafety(), couponId);
        }
    };
    /** 事件请求回调，请求数据的显示在此 */
    private RequestCallback mRequestCallback = new RequestCallback() {
        @Override
        public void onGiftBagRequestSuccess(final WelfareGiftBagEntity data, final boolean isRefresh) {
            // Results are routed by index into the child FragmentManager's fragment list, not by
            // ViewPager position. The null and type checks drop the data when that slot holds
            // another fragment or nothing. A response whose data or data.data is null is ignored,
            // so notifyDataChange is not called and any open pull header stays open.
            AbsGiftBagFragment fragment = getCurrentFragment(0);
            if (fragment != null && fragment instanceof GameGiftBagFragment) {
                GameGiftBagFragment gameGiftBagFragment = (GameGiftBagFragment) fragment;
                if (data != null && data.data != null) {
                    gameGiftBagFragment.notifyDataChange(data.data.list, isRefresh);
                }
            }
        }

        @Override
        public void onGiftBagRequestFailed(final int errorCode, final String errorMsg, final boolean isRefresh) {
            // Failures only need the base type, because notifyRequestFailed is declared in
            // AbsGiftBagFragment.
            AbsGiftBagFragment fragment = getCurrentFragment(0);
            if (fragment != null) {
                fragment.notifyRequestFailed(errorCode, errorMsg, isRefresh);
            }
        }

        @Override
        public void onMangoGiftRequestSuccess(final MangoGiftEntity data, final boolean isRefresh) {
            // Same routing as the gift bag result, using slot 1 and MangoGiftFragment.
            AbsGiftBagFragment fragment = getCurrentFragment(1);
            if (fragment != null && fragment instanceof MangoGiftFragment) {
                MangoGiftFragment mangoGiftFragment = (MangoGiftFragment) fragment;
                if (data != null && data.data != null) {
                    mangoGiftFragment.notifyDataChange(data.data.list, isRefresh);
                }
            }
        }

        @Override
        public void onMangoGiftRequestFailed(final int errorCode, final String errorMsg, final boolean isRefresh) {
            AbsGiftBagFragment fragment = getCurrentFragment(1);
            if (fragment != null) {
                fragment.notifyRequestFailed(errorCode, errorMsg, isRefresh);
            }
        }

        @Override
        public void onMangoCouponsRequestSuccess(final CouponsListResp data, final boolean isRefresh) {
            // Same routing using slot 2 and MangoCouponsFragment; here the items come straight
            // from data.list.
            AbsGiftBagFragment fragment = getCurrentFragment(2);
            if (fragment != null && fragment instanceof MangoCouponsFragment) {
                MangoCouponsFragment mangoCouponsFragment = (MangoCouponsFragment) fragment;
                if (data != null && data.list != null) {
                    mangoCouponsFragment.notifyDataChange(data.list, isRefresh);
                }
            }
        }

        @Override
        public void onMangoCouponsRequestFailed(final int errorCode, final String errorMsg, final boolean isRefresh) {
            AbsGiftBagFragment fragment = getCurrentFragment(2);
            if (fragment != null) {
                fragment.notifyRequestFailed(errorCode, errorMsg, isRefresh);
            }
        }

        @Override
        public void onExChangeSuccess(final String giftId, final String code) {
            // 复制到剪切板，并显示消息提示
            SystemUtil.putTextIntoClip(getContextSafety(), code);
            ToastUtil.show(getContextSafety(), R.string.gh_rf_exchange_success);
            // 刷新数据
            AbsGiftBagFragment fragment = getCurrentFragment(0);
            // The stored row is marked as exchanged locally instead of reloading the list. The
            // initial -1, or any position outside the list, is ignored by the child's range check.
            if (fragment != null && fragment instanceof GameGiftBagFragment) {
                GameGiftBagFragment gameGiftBagFragment = (GameGiftBagFragment) fragment;
                gameGiftBagFragment.notifyItemChanged(mNeedRefreshCodeStatusPosition);
            }
        }

        @Override
        public void onExChangeFailed(final int failedCode, final String message) {
            // A null or empty message falls back to a fixed failure text.
            if (TextUtils.isEmpty(message)) {
                ToastUtil.show(getActivitySafety(), "礼包领取失败");
            } else {
                ToastUtil.show(getActivitySafety(), message);
            }
        }
    };
    // 由各个礼包列表来调用该接口，方便更加方便地请求数据
    public ActionListener mActionListener = new ActionListener() {
        @Override
        public void requestGiftBag(final boolean isRefresh) {
            // Each request is dropped while the presenter is still null.
            if (mPresenter != null) {
                // Sends the user's uuid, or an empty string when there is no user info.
                mPresenter.requestGiftBag(getUserId(), isRefresh);
            }
        }

        @Override
        public void requestMangoGift(final boolean isRefresh) {
            if (mPresenter != null) {
                // The second tab's data comes from requestAll.
                mPresenter.requestAll(isRefresh);
            }
        }

        @Override
        public void requestMangoCoupons(final boolean isRefresh) {
            if (mPresenter != null) {
                mPresenter.requestMangoCoupons(isRefresh);
            }
        }
    };
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            LogUtil.log(GHWelfareFragment.class, "onPageScrolled: position = " + position);
        }

        @Override
        public void onPageSelected(final int position) {
            // Selecting a tab reports a click event named after that tab's title, with the code
            // "20". onVisibleChanged uses the same code for its page-view report.
            LogUtil.log(GHWelfareFragment.class, "onPageSelected: position = " + position);
            //礼包切换埋点
            ClickEventDataReporter.Builder.createButtonClickEvent(titles.get(position),"20").report();
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
            LogUtil.log(GHWelfareFragment.class, "onPageScrollStateChanged: position = " + state);
        }
    };

    public static GHWelfareFragment newInstance() {
        // The fragment is built with an empty arguments bundle.
        Bundle args = new Bundle();
        GHWelfareFragment fragment = new GHWelfareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.gh_rf_fragment_welfare;
    }

    @Override
    protected void initializeData() {
    }

    @Override
    protected void initializeUI() {
        titles = new ArrayList<>();
        LogUtil.setLogEnabled(false);

        // Titles are inserted at indexes 0, 1 and 2 in ascending order; inserting a higher index
        // first would throw IndexOutOfBoundsException. The pager's page count and tab titles both
        // come from this list.
        titles.add(BAGCODE, getString(R.string.gh_rf_welfare_gift_bag));
        titles.add(MANGO_GIFT_ALL, getString(R.string.gh_rf_welfare_mango_all_gift));
        titles.add(COUPONS, getString(R.string.gh_rf_welfare_mango_coupons));
        mTabLayout = (GHSmartTabLayout) findViewById(R.id.id_welfare_tabs);
        mViewPager = (ViewPager) findViewById(R.id.id_welfare_container);
        mTitleTextView = (TextView) findViewById(R.id.id_tv_fragment_common_titlebar_title);
        mTitleTextView.setText(getString(R.string.gh_rf_tab_welfare));
        mBackIcon = (ImageView) findViewById(R.id.id_iv_fragment_common_titlebar_back);
        mDlIcon = (ImageView) findViewById(R.id.id_fragment_common_titlebar_download);
        mBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                onBackPressed();
            }
        });
        mDlIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                Intent intent = new Intent(getContextSafety(), GameHallGameDownloadActivity.class);
                startActivity(intent);
            }
        });

        // Pages are built on demand by position, and each child gets both callbacks before it is
        // returned. The plain Fragment branch can only be reached if titles grows past three
        // entries.
        mPageAdapter = new FixedFragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(final int i) {
                Fragment fragment;
                if (i == 0) {// 礼包
                    GameGiftBagFragment gameGiftBagFragment = new GameGiftBagFragment();
                    gameGiftBagFragment.setEventCallback(mEventCallback);
                    gameGiftBagFragment.setActionListener(mActionListener);
                    fragment = gameGiftBagFragment;
                } else if (i == 1) {// 贺礼
                    MangoGiftFragment gameGiftBagFragment = new MangoGiftFragment();
                    gameGiftBagFragment.setEventCallback(mEventCallback);
                    gameGiftBagFragment.setActionListener(mActionListener);
                    fragment = gameGiftBagFragment;
                } else if (i == 2) {// 优惠券
                    MangoCouponsFragment mangoCouponsFragment = new MangoCouponsFragment();
                    mangoCouponsFragment.setEventCallback(mEventCallback);
                    mangoCouponsFragment.setActionListener(mActionListener);
                    fragment = mangoCouponsFragment;
                } else {
                    fragment = new Fragment();
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            @Nullable
            public CharSequence getPageTitle(final int position) {
                return titles == null ? "" : titles.get(position);
            }
        };
        // A limit of 2 keeps the other two pages alive next to the current one, so presenter
        // results can still reach tabs that are off screen.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setOnPageChangeListener(mOnPageChangeListener);
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setTabGravity(Gravity.CENTER);
        // The presenter is created last, so any request made before this line is dropped by the
        // null checks in mActionListener.
        mPresenter = new GHWelfarePresenter(getAsyncTaskStarter(), mRequestCallback);
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed. If the parent is a GHMainFragment it switches to its tab 0;
        // otherwise nothing else happens.
        setCurrentFragment(0);
        return true;
    }

    // 切换到指定的fragment
    private void setCurrentFragment(final int position) {
        Fragment fragment = getParentFragment();
        if (fragment != null && fragment instanceof GHMainFragment) {
            GHMainFragment mainFragment = (GHMainFragment) fragment;
            mainFragment.setCurrentFragment(position);
        }
    }

    private String getUserId() {
        GHUserInfo userInfo = getRemoteUserInfo();
        // Returns an empty string when there is no user info.
        return userInfo == null ? "" : userInfo.getUuid();
    }

    @Override
    public void onVisibleChanged(final boolean isVisible) {
        super.onVisibleChanged(isVisible);
        if (isVisible) {
            // A page view is reported only when the fragment becomes visible, not when it is
            // hidden.
            PvEventDataReporter.Build.createCommonPvEventData("20").report();
        }
    }

    /**
     * 从数据中获取礼包信息
     *
     * @param data 礼包详情数据
     * @return 礼包详细信息
     */
    private GiftInfoBean getGiftInfo(final WelfareGiftBagEntity.DataBean.DataItem data) {
        // Copies the fields the detail screen needs into a new GiftInfoBean; data must not be
        // null.
        GiftInfoBean info = new GiftInfoBean();
        info.setId(data.id);
        info.setContent(data.content);
        info.setIcon(data.icon);
        info.setCodeStatus(data.codeStatus);
        info.setName(data.name);
        info.setNum(data.num);
        return info;
    }

    @Override
    protected void onLoginActivityResult(final Intent data) {
        super.onLoginActivityResult(data);

        // After a login, the gift bag list is reloaded as a refresh using the now-known user id.
        if (mPresenter != null) {
            mPresenter.requestGiftBag(getUserId(), true);
        }
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK from the gift detail screen refreshes the gift bag list; any other
        // request code or result leaves it unchanged.
        if (requestCode == REQUEST_CODE_TO_GIFT_DETAIL) {
            if (resultCode == Activity.RESULT_OK) {
                // 刷新本列表
                if (mPresenter != null) {
                    mPresenter.requestGiftBag(getUserId(), true);
                }
            }
        }
    }

    private AbsGiftBagFragment getCurrentFragment(final int index) {
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // Returns null for an empty list, an index out of range, or a slot that is not an
        // AbsGiftBagFragment. For example, with two attached children, index 2 gives null.
        if (fragments.isEmpty() || index >= fragments.size() || index < 0) {
            return null;
        }

        return fragments.get(index) instanceof AbsGiftBagFragment ? (AbsGiftBagFragment) fragments.get(index) : null;
    }

    /** 操作数据异步请求回调接口 MVP 中 V */
    public interface RequestCallback {
        /**
         * Implemented by mRequestCallback. Each success and failure pair belongs to one tab, and
         * isRefresh is passed through so the child knows whether to replace or append.
         */
        void onGiftBagRequestSuccess(WelfareGiftBagEntity data, boolean isRefresh);

        void onGiftBagRequestFailed(int errorCode, String errorMsg, boolean isRefresh);

        void onMangoGiftRequestSuccess(MangoGiftEntity data, boolean isRefresh);

        void onMangoGiftRequestFailed(int errorCode, String errorMsg, boolean isRefresh);

        void onMangoCouponsRequestSuccess(CouponsListResp data, boolean isRefresh);

        void onMangoCouponsRequestFailed(int errorCode, String errorMsg, boolean isRefresh);

        /**
         * Carries the code that is copied to the clipboard; the implementation here does not use
         * giftId.
         */
        void onExChangeSuccess(String giftId, String code);

        void onExChangeFailed(int failedCode, String message);
    }

    /** 操作数据时触发的事件回调接口 */
    public interface ActionListener {
        /**
         * GameGiftBagFragment calls this from onRequestDataBegin: true for a pull or the first
         * load, false for load-more.
         */
        void requestGiftBag(boolean isRefresh);

        void requestMangoGift(boolean isRefresh);

        void requestMangoCoupons(boolean isRefresh);

        /** The older tab list's second tab (GiftBagFragment type 1): the page's second tab's request. */
        default void requestMemberShipCard(boolean isRefresh) {
            // Delegates to requestMangoGift, so in this fragment it ends in the presenter's
            // requestAll.
            requestMangoGift(isRefresh);
        }

        /** The older tab list's third tab (GiftBagFragment type 2): the page's third tab's request. */
        default void requestSideGift(boolean isRefresh) {
            // Delegates to requestMangoCoupons.
            requestMangoCoupons(isRefresh);
        }
    }

    /** 当点击ItemView的时候回调 */
    public interface EventCallback {
        /** 获取礼包时的点击回调 */
        void onGetGiftClick(WelfareGiftBagEntity.DataBean.DataItem data, int position);

        /** 兑换按钮点击的点击回调 */
        void onExChangeClick(WelfareGiftBagEntity.DataBean.DataItem data, int position);

        /** 卡片区域点击回调 */
        void onCardClick(String giftId, String type);

        /** 优惠券区域点击回调 */
        void onMangoCouponsClick(String couponId);
    }
}
