/*
 * Shows the user's saved favorites as a row of tabs over a pager, with one
 * MeCollectContentFragment per tab, and lets the user select entries and delete them. The activity
 * passes itself to a CollectPresenter in onInitializeData and receives tab lists, removal results,
 * login changes and tip state back through the view methods. contentFragment always points at the
 * page the user is viewing, and the title bar, the bottom bar, back handling and page-view
 * reporting all act on it. Edit mode lives in the fragment, which reports selection changes
 * through notifySelectedItems; the activity then uses those reports to switch the title bar
 * between edit and cancel and to relabel the bottom buttons.
 */
package com.cyvenor.ui.me.collect;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.entity.CollectTabEntity;
import com.rallerel.imgo.entity.UserCollectItem;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonAlertDialog;
import com.rallerel.imgo.widget.SimpleAnimationListener;
import com.rallerel.mpdt.OldPvReportCompat;
import com.rallerel.imgo.util.CollectionUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.push.PushAlertHelper;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.OtherPvLob;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.widget.MgViewPager;
import com.cyvenor.widget.base.MGFragmentStatePagerAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏
 */
@Route(path = "/mgtv/MeUserCollectActivity")
public final class MeUserCollectActivity extends RootActivity implements View.OnClickListener, SelectionListener {

    /**
     * Static, so it is shared by every instance for the life of the process; once
     * updateTipVisibility has shown the tip, later instances of this screen never show it again.
     */
    private static boolean tipShown = false;
    @BindView(com.rallerel.player.R.id.titleBar)
    protected CustomizeTitleBar mTitleBar;

    @BindView(R.id.stTabArea)
    protected View stTabArea;

    @BindView(R.id.stTab)
    protected SmartTabLayout mSmartTabLayout;

    @BindView(R.id.vpPager)
    protected MgViewPager mViewPager;

    @BindView(R.id.btmLayout)
    protected View mBtmLayout;

    @BindView(R.id.tvBtmLeft)
    protected TextView mBtmLeftTv;

    @BindView(R.id.tvBtmRight)
    protected TextView mBtmRightTv;

    /** 加载中 **/
    @BindView(R.id.loadingFrame)
    protected View mLoadingFrame;

    /** 登录区域 **/
    @BindView(R.id.loginArea)
    protected View mLoginArea;

    /** 内容区 **/
    @BindView(R.id.llContentArea)
    protected View mContentArea;

    /** 空视图 **/
    @BindView(R.id.emptyLayout)
    protected View mEmptyLayout;

    @BindView(R.id.tvTitleClickable)
    protected TextView tvTitleClickable;

    @BindView(R.id.ivClose)
    protected ImageView ivClose;

    @BindView(R.id.tvSetting)
    protected TextView tvSetting;

    @BindView(R.id.llTip)
    protected View llTip;

    /**
     * Created by the first resetTabs call and reused afterwards; while it is null, hasContent
     * reports false and refreshAdapter does nothing.
     */
    TabViewFactory tabAdapter;
    /**
     * Page currently shown; it is null until tabs arrive, which is why every handler checks it
     * before use.
     */
    MeCollectContentFragment contentFragment;

    /**
     * Replaced with a fresh adapter on every resetTabs call.
     */
    private MGFragmentStatePagerAdapter pagerAdapter;
    // 是否登录，方便进行登录状态变化检测
    private boolean loggedIn;

    /**
     * Set to null in onDestroy, so delayed callbacks must check it before use.
     */
    @Nullable
    private CollectPresenter presenter;

    /** 底部操作栏当前的退出动画 */
    @Nullable
    private Animation mBtmSlideOut;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_me_collect;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        // Title bar components are addressed by byte codes; the code in this file shows 4 while
        // not editing and 3 (the cancel text) while editing.
        this.mTitleBar.setComponentVisibility((byte) 2, View.GONE);
        this.setupEditButton();

        this.mTitleBar.setRightText(R.string.me_favorite_title_cancel);
        this.mTitleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View v, byte componentType) {
                // 1 closes the screen, 4 enters edit mode and 3 leaves it, matching the components
                // that updateTitleBar shows in each mode.
                if (1 == componentType) {
                    finish();
                } else if (4 == componentType) {
                    enterEditMode();
                } else if (3 == componentType) {
                    exitEditMode();
                }
            }
        });

        // The bar starts hidden, and showBottomBar only animates it in when it is not already
        // VISIBLE.
        UserInterfaceHelper.setVisibility(this.mBtmLayout, View.GONE);
        this.mBtmLeftTv.setOnClickListener(this);
        this.mBtmRightTv.setOnClickListener(this);
        // setOnClickListener marks the view clickable even with a null listener, so the frame
        // absorbs touches while it is visible.
        this.mLoadingFrame.setOnClickListener(null);//防止事件穿透
        // The clickable prompt is wrapped in a font colour tag and parsed as HTML so it renders in
        // that colour.
        tvTitleClickable.setText(Html.fromHtml(StringUtils.wrapperHtmlFontColorTag("#F06000", getString(R.string.me_collect_item_login_title_clickable))));
        mLoginArea.setOnClickListener(this);
        tvTitleClickable.setOnClickListener(this);
        // The login prompt is visible only while logged out.
        updateLoginArea(SessionManager.isUserLogined());

        UserInterfaceHelper.setVisibility(this.mLoadingFrame, View.GONE);

        ivClose.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        // The tip stays hidden until updateTipVisibility decides to show it.
        UserInterfaceHelper.setVisibility(llTip, View.GONE);
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // Snapshot used by whenLoginChanged to react only when the login state actually differs.
        this.loggedIn = SessionManager.isUserLogined();
        this.presenter = new CollectPresenter(this);
        this.presenter.onCreate();

        // The tip check runs 1.5 s later; by then the activity may already be destroyed, so the
        // presenter is checked for null first.
        llTip.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != presenter) {
                    presenter.checkTipState(MeUserCollectActivity.this);
                }
            }
        }, 1500);
    }

    /**
     * Builds a bold, theme-coloured text view and installs it as the title bar's right view, used
     * as the edit button.
     */
    private void setupEditButton() {
        final TextView textView = new TextView(this);
        textView.setText(R.string.play_record_edit);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        textView.setTextColor(getResources().getColor(com.cyvenor.live.R.color.skin_color_app_main));
        this.mTitleBar.setRightView(textView);
    }


    @Override
    protected void onHandleMessage(Message msg) {

    }

    /**
     * Each return to the foreground refreshes the visible page and reports a page view again;
     * nothing happens before tabs have been loaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (null != contentFragment) {
            contentFragment.refreshView();
            sendPV(contentFragment);
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is released and cleared before the base class tears down the activity.
        if (null != presenter) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroy();
    }

    /**
     * While the current page is in edit mode, back only leaves edit mode and keeps the screen
     * open.
     */
    @Override
    public void onBackPressed() {
        if (null != contentFragment) {
            if (contentFragment.isEditMode()) {
                contentFragment.setEditMode(false);
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    @WithTryCatchRuntime
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loginArea:
            case R.id.tvTitleClickable: {
                // 8107 is the same page id that sendPV reports.
                LoginEntry.showLogin(8107);
                break;
            }
            case R.id.tvBtmLeft: {
                String noAllSelected = getString(R.string.me_favorite_btm_btn_select);
                // The left button toggles: if it currently reads the select-all label the tap
                // selects every item, otherwise (it reads the unselect label) it clears the
                // selection.
                boolean isSelectAll = noAllSelected != null && noAllSelected.equals(mBtmLeftTv.getText());
                if (null != contentFragment) {
                    contentFragment.applySelectAll(isSelectAll);
                }
                break;
            }
            case R.id.tvBtmRight: {
                if (null != contentFragment) {
                    List<UserCollectItem> items = contentFragment.getSelectedItems(); // 获取选中项
                    // With nothing selected, only a toast is shown and no removal request is made.
                    if (CollectionUtil.isEmpty(items)) {
                        ToastUtil.showToastShort(R.string.me_collect_toast_delete_empty);
                        break;
                    }

                    // requestRemove returns true when a request was started; the loading frame it
                    // shows is hidden again in onRemoveCollectDone. The collect type is sent as a
                    // string.
                    if (presenter.requestRemove(loggedIn, "" + contentFragment.getCollectType(), items, contentFragment.isSelectAll())) {
                        showLoading();
                    }
                }
                break;
            }
            case R.id.ivClose: {
                UserInterfaceHelper.setVisibility(llTip, View.GONE);
                break;
            }
            case R.id.tvSetting: {

                // Skips showing a dialog on an activity that is finishing or destroyed.
                if (isFinishing() || isDestroyed) {
                    break;
                }
                final CommonAlertDialog dialog = new CommonAlertDialog(this, false);
                dialog.setCancelable(true);
                dialog.setContent(R.string.me_collect_go_setting_content);
                dialog.setLeftButton(R.string.cancel_str, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setRightButton(R.string.me_collect_go_setting_msg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Any failure to open system settings is caught so the dialog still closes
                        // and the tip is hidden.
                        try {
                            Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                            startActivity(intent);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        UserInterfaceHelper.setVisibility(llTip, View.GONE);
                    }
                });
                dialog.show();
                break;
            }
        }
    }

    @Override
    public void showLoading() {
        UserInterfaceHelper.setVisibility(this.mLoadingFrame, View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        UserInterfaceHelper.setVisibility(this.mLoadingFrame, View.GONE);
    }

    /**
     * The empty layout and the content area are shown one at a time, as showContent does in
     * reverse.
     */
    @Override
    public void showEmptyView() {
        UserInterfaceHelper.setVisibility(mEmptyLayout, View.VISIBLE);
        UserInterfaceHelper.setVisibility(mContentArea, View.GONE);
    }

    @Override
    public void showContent() {
        UserInterfaceHelper.setVisibility(mEmptyLayout, View.GONE);
        UserInterfaceHelper.setVisibility(mContentArea, View.VISIBLE);
    }

    /**
     * True only once tabs have been loaded and the list is non-empty.
     */
    @Override
    public boolean hasContent() {
        return tabAdapter != null && tabAdapter.hasContent();
    }

    @Override
    @WithTryCatchRuntime
    public void resetTabs(@NonNull List<CollectTabEntity.Tab> tabs) {
        // The tabs are copied first because refreshAdapter passes tabAdapter's own list, and
        // setTabs clears that list before adding; without the copy the tabs would be wiped.
        final List<CollectTabEntity.Tab> safeTabs = new ArrayList<>();
        if (tabs != null && !tabs.isEmpty()) {
            safeTabs.addAll(tabs);
        }

        if (null == tabAdapter) {
            this.tabAdapter = new TabViewFactory(this, safeTabs);
        } else {
            tabAdapter.setTabs(safeTabs);
        }
        // The custom tab view provider is set before setViewPager further down, which is where the
        // tab views get built.
        mSmartTabLayout.setCustomTabView(tabAdapter);
        mSmartTabLayout.setSelectedIndicatorColors(getResources().getColor(com.cyvenor.live.R.color.skin_color_app_main));
        // Keeps every page alive, so a fragment's loaded list and selection survive tab switches.
        mViewPager.setOffscreenPageLimit(safeTabs.size());

        final List<Fragment> fragments = new ArrayList<>();
        for (CollectTabEntity.Tab tab : safeTabs) {
            // Null entries are skipped, so no fragment is created for them.
            if (null == tab) {
                continue;
            }
            MeCollectContentFragment fragment = MeCollectContentFragment.newInstance(new Bundle());
            fragment.setCollectType(tab.type);
            fragment.setDescText(tab.name);
            // Whether a page may load more is tied to the login state at the time the pages are
            // built.
            fragment.setHasMore(loggedIn);
            fragment.setSelectionListener(this);
            fragments.add(fragment);
        }

        // A new adapter is built on each reset; POSITION_NONE makes the pager drop and recreate
        // its pages instead of keeping the old fragments.
        pagerAdapter = new MGFragmentStatePagerAdapter(this.getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int index) {
                // Out-of-range positions yield null instead of throwing.
                if (index < 0 || index >= fragments.size()) {
                    return null;
                }
                return fragments.get(index);
            }

            @Override
            public int getCount() {
                return fragments == null ? 0 : fragments.size();
            }

            @Override
            public int getItemPosition(Object object) {
                return PagerAdapter.POSITION_NONE;
            }
        };
        mViewPager.setAdapter(pagerAdapter);

        // On each page switch, tab text sizes are updated, contentFragment moves to the new page,
        // and the fragment re-reports its selection so the title and bottom bars follow it; a page
        // view is then sent.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (tabAdapter != null) {
                    tabAdapter.refreshView(position);
                }

                contentFragment = (MeCollectContentFragment) fragments.get(position);
                contentFragment.notifySelectionChanged();
                sendPV(contentFragment);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // After setAdapter the pager already sits at page 0, so setCurrentItem(0) fires no
        // page-selected callback; the first page's tab style, contentFragment and page view are
        // therefore set up here directly.
        if (safeTabs.size() > 0) {
            mViewPager.setCurrentItem(0);
            mSmartTabLayout.setViewPager(mViewPager);
            tabAdapter.refreshView(0);
            contentFragment = (MeCollectContentFragment) fragments.get(0);
            if (!isFinishing() && !isDestroyed) {
                sendPV(contentFragment);
            }
        }

        // Every reset leaves edit mode in the title bar; the edit button appears only when at
        // least one tab exists.
        updateTitleBar(false, safeTabs.size() > 0);
    }

    @Override
    @WithTryCatchRuntime
    public void onRemoveCollectDone(boolean forLocal, boolean delAll, boolean removed) {
        //  forLocal 是否本地删除, delAll 是否删除所有
        if (contentFragment != null) {
            // On success, remote deletions are reported to the presenter with the selected items
            // before removeSelectedItems clears them from the fragment, so this order must stay.
            if (removed) {  //删除成功
                //不是本地删除
                if (!forLocal) {
                    this.presenter.onRemoteRemoveSuccess(this, delAll, contentFragment.getSelectedItems(), false);
                }
                // 更新组件状态
                contentFragment.removeSelectedItems();
            }

            // If the page is now empty it leaves edit mode and shows its empty view; otherwise the
            // title bar and the delete count are refreshed from the remaining selection.
            boolean hasItems = contentFragment.hasContent();
            if (!hasItems) {
                contentFragment.setEditMode(false);
                contentFragment.showEmptyView();
            } else {
                updateTitleBar(contentFragment.isEditMode(), hasItems);
                List<UserCollectItem> items = contentFragment.getSelectedItems();
                updateBottomButtons(items != null ? items.size() : 0);
            }
        }
        // The loading frame is hidden in every case, including failure and when no page exists.
        hideLoading();
    }

    @Override
    @WithTryCatchRuntime
    public void notifySelectedItems(int collectType, boolean isEditMode, boolean selectAll, @Nullable List<UserCollectItem> items) {
        // Reports from a page other than the current one (matched by collect type) are ignored.
        if (contentFragment != null && contentFragment.getCollectType() == collectType) {
            List<UserCollectItem> copies = contentFragment.getListCopy();
            // The edit button is offered only while the page holds at least one item.
            updateTitleBar(isEditMode, copies != null && copies.size() > 0);
            updateBottomButtons(items != null ? items.size() : 0);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void whenLoginChanged(boolean loggedIn) {
        // Only a real change is handled: logging in reloads data through the presenter, while
        // logging out rebuilds the pages from the current tabs so each fragment gets hasMore set
        // to false.
        if (loggedIn != this.loggedIn) { // 登录状态发生了改变
            this.loggedIn = loggedIn;
            updateLoginArea(this.loggedIn);
            if (this.loggedIn) { // 已登录，重新获取数据
                presenter.reloadData(this);
            } else {
                refreshAdapter();
            }
        }
    }

    @Override
    public void updateTipVisibility(boolean login) {
        // Logged-in users never see the tip; logged-out users see it at most once per process, and
        // it hides itself after 5 s.
        if (login) {
            UserInterfaceHelper.setVisibility(llTip, View.GONE);
        } else {
            if (!tipShown) {
                UserInterfaceHelper.setVisibility(llTip, View.VISIBLE);
                llTip.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        UserInterfaceHelper.setVisibility(llTip, View.GONE);
                    }
                }, 5000);
                tipShown = true;
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void refreshAdapter() {
        if (this.tabAdapter != null) {
            // Rebuilds every page from the current tab list; it does nothing before the first
            // resetTabs.
            this.resetTabs(this.tabAdapter.getTabs());
        }
    }

    private void updateLoginArea(boolean login) {
        if (login) {
            UserInterfaceHelper.setVisibility(mLoginArea, View.GONE);
        } else {
            UserInterfaceHelper.setVisibility(mLoginArea, View.VISIBLE);
        }
    }

    private void enterEditMode() {
        if (null != contentFragment) {
            this.contentFragment.setEditMode(true);
        }
    }

    private void exitEditMode() {
        if (null != contentFragment) {
            this.contentFragment.setEditMode(false);
        }
    }

    private void updateTitleBar(boolean isEditMode, boolean hasItems) {
        // Edit mode swaps the edit button for a bold cancel text in the primary title colour and
        // slides in the bottom bar; otherwise cancel is hidden, edit shows only if hasItems, and
        // the bar slides out.
        if (isEditMode) {
            this.mTitleBar.setComponentVisibility((byte) 4, View.GONE);
            this.mTitleBar.setRightText(com.rallerel.player.R.string.play_record_title_cancel);

            ((TextView) mTitleBar.getComponentView((byte) 3)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            mTitleBar.setComponentTextColor((byte) 3, getResources().getColor(com.cyvenor.live.R.color.skin_color_title_text_primary));
            this.mTitleBar.setComponentVisibility((byte) 3, View.VISIBLE);

            this.showBottomBar();
        } else {
            this.mTitleBar.setComponentVisibility((byte) 3, View.GONE);
            this.mTitleBar.setComponentVisibility((byte) 4, hasItems ? View.VISIBLE : View.GONE);

            this.hideBottomBar();
        }
    }

    private void updateBottomButtons(int size) {
        // Labels change only while the bar is VISIBLE, which also holds while it is sliding out.
        // With size 0 the bar shows select-all and plain delete; with size 3 it shows unselect and
        // the delete label formatted with "3".
        if (this.mBtmLayout.getVisibility() == View.VISIBLE) {
            if (size <= 0) {
                mBtmLeftTv.setText(R.string.me_favorite_btm_btn_select);
                mBtmRightTv.setText(R.string.me_favorite_btm_btn_delete);
            } else {
                mBtmLeftTv.setText(R.string.me_favorite_btm_btn_unselect);
                mBtmRightTv.setText(getString(R.string.me_favorite_btm_btn_delete_count, String.valueOf(size)));
            }
        }
    }

    /** 显示底部操作栏 */
    private void showBottomBar() {
        // If a slide-out is still running, its listener is removed so its end callback cannot hide
        // the bar after it is shown again; the bar is then forced to GONE so the slide-in below
        // restarts.
        if (mBtmSlideOut != null && mBtmLayout.getAnimation() == mBtmSlideOut) {
            mBtmSlideOut.setAnimationListener(null);
            mBtmLayout.clearAnimation();
            mBtmLayout.setVisibility(View.GONE);
        }
        // Each slide-in resets the labels to the no-selection state.
        if (mBtmLayout.getVisibility() != View.VISIBLE) {
            mBtmLayout.setVisibility(View.VISIBLE);
            mBtmLeftTv.setText(R.string.me_favorite_btm_btn_select);
            mBtmRightTv.setText(R.string.me_favorite_btm_btn_delete);

            Animation slideIn = AnimationUtils.loadAnimation(this, com.cyvenor.live.R.anim.slide_in_up);
            mBtmLayout.startAnimation(slideIn);
        }
    }

    /** 隐藏底部操作栏 */
    private void hideBottomBar() {
        // The bar stays VISIBLE until the slide-out ends; the animation is kept in mBtmSlideOut so
        // showBottomBar can detect and cancel it.
        if (this.mBtmLayout.getVisibility() == View.VISIBLE) {
            Animation slideOut = AnimationUtils.loadAnimation(this, com.cyvenor.live.R.anim.slide_out_down);
            slideOut.setAnimationListener(new SimpleAnimationListener() {

                @Override
                public void onAnimationEnd(Animation animation) {
                    mBtmLayout.setVisibility(View.GONE);
                }
            });
            mBtmSlideOut = slideOut;
            mBtmLayout.startAnimation(slideOut);
        }
    }

    /**
     * Supplies SmartTabLayout with tab views, keeps its own copy of the tab list, and caches the
     * created views by position so their text size can be changed later.
     */
    static class TabViewFactory implements SmartTabLayout.TabProvider {
        private List<CollectTabEntity.Tab> tabs = new ArrayList<>();
        private Map<Integer, View> tabViews = new HashMap<>();
        private final LayoutInflater inflater;

        public TabViewFactory(@NonNull Context context, @Nullable List<CollectTabEntity.Tab> tabs) {
            this.inflater = LayoutInflater.from(context);
            this.setTabs(tabs);
        }

        /**
         * A null list is ignored and the old tabs are kept; otherwise the list is cleared and
         * refilled, so passing the list returned by getTabs would empty it.
         */
        public void setTabs(List<CollectTabEntity.Tab> tabs) {
            if (null != tabs) {
                this.tabs.clear();
                this.tabs.addAll(tabs);
            }
        }

        public CollectTabEntity.Tab getTab(int index) {
            // An index at or past the end yields null.
            if (index >= this.tabs.size()) {
                return null;
            }
            return this.tabs.get(index);
        }

        public boolean hasContent() {
            return !this.tabs.isEmpty();
        }

        /**
         * Returns the internal list itself, not a copy.
         */
        public List<CollectTabEntity.Tab> getTabs() {
            return this.tabs;
        }

        @Override
        public View createTabView(@Nullable ViewGroup container, int position, @NonNull PagerAdapter adapter) {
            View view;
            // A view cached for the same position is reused and given the current tab's tag and
            // name; the item layout's root is cast to TextView.
            if (tabViews.containsKey(position)) {
                view = tabViews.get(position);
            } else {
                view = inflater.inflate(R.layout.item_me_collect_tab, container, false);
            }
            CollectTabEntity.Tab tab = this.tabs.get(position);
            view.setTag(tab);

            TextView textView = (TextView) view;
            textView.setText(tab.name);
            tabViews.put(position, view);
            return view;
        }

        public void refreshView(int position) {
            // Only cached views are styled: the selected position gets 16sp text and every other
            // tab gets 14sp.
            for (Map.Entry<Integer, View> entry : tabViews.entrySet()) {
                View view = entry.getValue();
                if (view != null && view instanceof TextView) {
                    TextView tv = (TextView) view;
                    boolean selected = entry.getKey() == position;
                    if (selected) {
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    } else {
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                    }
                }
            }
        }

        public void clear() {
            tabViews.clear();
        }
    }


    /**
     * statistics
     */
    @WithTryCatchRuntime
    final void sendPV(@NonNull MeCollectContentFragment fragment) {
        String cpid;
        // A null fragment reports an empty cpid; otherwise the collect type is used.
        if (fragment != null) {
            cpid = "" + fragment.getCollectType();
        } else {
            cpid = "";
        }
        // The page view is reported twice: once through the legacy call with page id 8107, and
        // once as a page event carrying the cpid, the report params' giuid and the push
        // registration id.
        OldPvReportCompat.sendPVData("8107", cpid);
        OtherPvLob lob = new OtherPvLob();
        lob.cpid = cpid;
        lob.stid = ReportParamsManager.getInstance().giuid;
        lob.spid = PushAlertHelper.getInstance().getPushRegistrationId(BaseApplication.getContext());
        ReportManager.getInstance().reportPv("user_myKandan", lob);
    }
}
