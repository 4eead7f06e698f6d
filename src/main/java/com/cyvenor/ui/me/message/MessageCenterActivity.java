/*
 * Builds a message center screen of paged lists with a tab strip: two pages when AreaManager
 * reports abroad, four otherwise. RootActivity hooks drive setup: onIntentAction stores the start
 * page, onInitializeUI creates the presenter, then the pager's fragments, then the tabs, and
 * onInitializeData asks the presenter for data. The presenter answers through the
 * MessageCenterView methods: it toggles the loading cover, pushes list data to a fragment by tab
 * index and refreshes the red points on tabs. tabItems, tabViewHolders and fragments are parallel
 * arrays indexed by page position. Page changes are reported as page views and forwarded to every
 * fragment.
 */
package com.cyvenor.ui.me.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.abroad.AreaManager;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.mpdt.OldPvReportCompat;
import com.cyvenor.push.PushAlertHelper;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.OtherPvLob;
import com.cyvenor.ui.me.CustomizeTitleBar;
import com.cyvenor.ui.me.message.model.MessageListItem;
import com.cyvenor.widget.MgViewPager;
import com.cyvenor.widget.MgtvSmartTabLayout;
import com.cyvenor.widget.base.MGFragmentStatePagerAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * 消息中心Activity
 */
public final class MessageCenterActivity extends RootActivity implements MessageCenterView {

    /*===================================
     *             Constants
     *===================================*/
    private static final String TAG = "MessageCenterActivity";
    private static final boolean DEBUG = false;

    /**
     * Intent extra holding the page to open first; start writes it and onIntentAction reads it,
     * defaulting to 0 when absent.
     */
    public static final String START_INDEX_EXTRA_KEY = "EXTRA_START_INDEX";
    /**
     * Request code NoticeFragment uses when it opens the VIP web page for a result; such results
     * arrive in onActivityResult below and go to the presenter.
     */
    public static final int WEB_REQUEST_CODE = 0x3333;

    /*===================================
     *             IntentArgs
     *===================================*/

    private int startIndex;

    /*===================================
     *             Views
     *===================================*/

    private View mLoadingFrame;
    private MgViewPager mViewPager;
    private MgtvSmartTabLayout tabLayout;

    /*===================================
     *             Presenter
     *===================================*/

    @Nullable private MessageCenterPresenter presenter;

    /*===================================
     *             Data
     *===================================*/

    private TabItem[] tabItems;
    /**
     * Filled by the tab provider in setupTabs, one holder per created tab view, so entries stay
     * null until the tab layout builds its tabs.
     */
    private TabViewHolder[] tabViewHolders;
    /**
     * Page fragments in pager order: comment lists at 0 and 1, and notice lists at 2 and 3 when
     * not abroad.
     */
    private BaseMessageFragment[] fragments;

    /*===================================
     *             Override
     *===================================*/

    // for RootActivity

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void onIntentAction(Intent intent, @Nullable Bundle savedInstanceState) {
        // The start index is only stored here; setupTabs reads it, so this must run before
        // onInitializeUI for the start page to take effect.
        super.onIntentAction(intent, savedInstanceState);
        // parse intent args
        startIndex = intent.getIntExtra(START_INDEX_EXTRA_KEY, 0);
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {

        // Created here and started in onInitializeData; onDestroy clears it, which is why every
        // later use checks for null.
        presenter = new MessageCenterPresenter(this);

        CustomizeTitleBar titleBar = findViewById(com.rallerel.player.R.id.titleBar);
        titleBar.setOnComponentClickListener(new CustomizeTitleBar.OnComponentClickListener() {
            @Override
            public void onClick(View v, byte code) {
                // Only component code 1 closes the screen; any other code from the title bar is
                // ignored.
                if (1 == code) {
                    MessageCenterActivity.this.finish();
                }
            }
        });

        tabLayout = findViewById(com.rallerel.player.R.id.indicatorLayout);
        mViewPager = findViewById(R.id.viewPager);

        // Fragments must exist before setupTabs, which binds the tab layout to this pager's
        // adapter and may notify fragments[0] directly for the start page.
        setupFragments();

        setupTabs();

        mLoadingFrame = findViewById(R.id.loadingFrame);
        // The empty listener makes the loading cover clickable, so it swallows taps while visible
        // instead of letting them reach the lists beneath.
        mLoadingFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // nothing to do
            }
        });
        // Starts hidden; showLoading and hideLoading toggle it on the presenter's behalf.
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.GONE);
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        // The presenter is started before its first data request.
        if (presenter != null) {
            presenter.onCreate();
            presenter.requestData();
        }
    }

    @Override
    protected void onHandleMessage(Message msg) {
        // nothing to do
    }

    @Override
    protected void onDestroy() {
        // release presenter
        if (presenter != null) {
            // Released and cleared before super.onDestroy, so a later onActivityResult becomes a
            // no-op.
            presenter.onDestroy();
            presenter = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (presenter != null) {
            // Results, including those for WEB_REQUEST_CODE, are handed to the presenter unchanged
            // and dropped once it has been released.
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    // for MessageCenterView

    @Override
    public void showLoading() {
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        UserInterfaceHelper.setVisibility(mLoadingFrame, View.GONE);
    }

    @Override
    public void updateHighlightPoints() {

        // nothing to do if tabs is empty
        if (tabItems == null || tabItems.length <= 0 || mViewPager == null) {
            return;
        }

        // local variables
        TabViewHolder tabViewHolder;
        TabItem tabItem;
        int kind;
        // Read once so the page on screen never gets a red point; e.g. with page 1 showing and tab
        // 2's kind highlighted in MessageCenterConfig, tab 2 shows its point and tab 1 does not.
        final int currentPageIndex = mViewPager.getCurrentItem();

        // for each tabs
        for (int i = 0; i < 4; i++) {

            // find out item view holder
            tabViewHolder = getTabViewHolder(i);
            // The loop always covers four indices; with only two tabs, indices 2 and 3 are out of
            // range, so the getters return null and they are skipped. Holders are also null before
            // the tab layout has created its views.
            if (tabViewHolder == null) {
                continue;
            }

            // find out tab item
            tabItem = getTabItem(i);
            if (tabItem == null) {
                continue;
            }

            // update model data: visible of highlight point
            kind = MessageTypes.MessageTabKinds.getKind(i);

            boolean highlighted = (currentPageIndex != i) && (MessageCenterConfig.isHighlighted(kind));
            // Views are rebound and redrawn only when the flag actually flips; unchanged tabs are
            // left alone.
            if (highlighted != tabItem.highlighted) {

                // update visible of highlight point
                tabItem.highlighted = highlighted;

                // update view holder
                bindTabView(tabViewHolder, tabItem);

                // invalidate view
                tabViewHolder.itemView.postInvalidate();
            }

        }
    }

    // -------- update data
    @Override
    public void updateFragment(int showInTabIndex, @Nullable MessageListItem data) {
        // Invalid tab indexes are dropped; otherwise the data, null included, goes as is to the
        // fragment at that position.
        if (MessageTypes.MessageTabKinds.isValid(showInTabIndex)) {
            // nothing to do if fragments is empty
            if (fragments == null || fragments.length <= 0) {
                return;
            }

            BaseMessageFragment targetFragment = fragments[showInTabIndex];
            if (targetFragment != null) {
                targetFragment.deliverData(data);
            }
        }
    }

    /*===================================
     *             Getter&Setter
     *===================================*/

    @Nullable
    protected MessageCenterPresenter getPresenter() {
        return presenter;
    }

    /*===================================
     *             Methods
     *===================================*/

    private void setupFragments() {

        // prepare fragments
        final int pageCount = AreaManager.getInstance().isAbroad() ? 2 : 4;
        // A limit of pageCount - 1 retains every page, e.g. 4 pages give a limit of 3, so each
        // fragment stays alive while switching tabs.
        mViewPager.setOffscreenPageLimit(pageCount - 1);
        fragments = new BaseMessageFragment[pageCount];
        // Comment lists with types 0 and 1 fill the first two pages in both modes.
        fragments[0] = new CommentFragment().withType(0);
        fragments[1] = new CommentFragment().withType(1);
        if (!AreaManager.getInstance().isAbroad()) {
            // Notice pages exist only when not abroad; each gets its tab index, which
            // NoticeFragment maps to a message kind.
            fragments[2] = new NoticeFragment().withTabIndex(2);
            fragments[3] = new NoticeFragment().withTabIndex(3);
        }

        // prepare adapter
        mViewPager.setAdapter(new MGFragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                // The count follows the fragments array, so it matches the tab count built in
                // setupTabs.
                return fragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Positions outside the array yield null rather than throwing.
                if (position >= 0 && position < getCount()) {
                    return fragments[position];
                }
                return null;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume sends two page-view reports tagged with the current page index: one through
        // OldPvReportCompat under id "63", and a user_message OtherPvLob carrying the page index,
        // giuid and push registration id.
        if(mViewPager!=null) {
            // 消息中心页面指定的上传方法
            OldPvReportCompat.sendPVData("63",String.valueOf(mViewPager.getCurrentItem()));

            OtherPvLob otherPvLob= new OtherPvLob();
            otherPvLob.cpid = String.valueOf(mViewPager.getCurrentItem());
            otherPvLob.stid = ReportParamsManager.getInstance().giuid;
            otherPvLob.spid = PushAlertHelper.getInstance().getPushRegistrationId(BaseApplication.getContext());
            ReportManager.getInstance().reportPv("user_message", otherPvLob);

        }
    }

    private void setupTabs() {
        // prepare data
        final int tabCount = AreaManager.getInstance().isAbroad() ? 2 : 4;
        tabItems = new TabItem[tabCount];
        tabItems[0] = new TabItem(getString(R.string.message_center_tab_comment));
        tabItems[1] = new TabItem(getString(R.string.message_center_tab_like));
        if (!AreaManager.getInstance().isAbroad()) {
            tabItems[2] = new TabItem(getString(R.string.message_center_tab_vip));
            tabItems[3] = new TabItem(getString(R.string.message_center_tab_notice));
        }
        for (int i = 0; i < tabCount; i++) {
            // Initial red points come from the saved unread counts of each tab's kind.
            tabItems[i].highlighted = MessageCenterConfig.isHighlighted(MessageTypes.MessageTabKinds.getKind(i));
        }
        // The first tab always starts without a red point, whatever its saved state.
        tabItems[0].highlighted = false;

        // prepare view holder
        final int tabWidth = ScreenUtil.getScreenWidth(this) / 4;
        // Sized to the tab count. The width above is a quarter of the screen in both modes, e.g.
        // 1080 px gives 270 px per tab.
        tabViewHolders = new TabViewHolder[tabItems.length];
        tabLayout.setTabGravity(17);
        tabLayout.setCustomTabView(new SmartTabLayout.TabProvider() {
            @Override
            public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
                View itemView = LayoutInflater.from(MessageCenterActivity.this).inflate(
                        R.layout.item_message_center_indicator, container, false);

                // care for width
                ViewGroup.LayoutParams lp = itemView.getLayoutParams();
                // The width is forced on the inflated view's own layout params, which exist
                // because inflate was given the container.
                lp.width = tabWidth;
                itemView.setLayoutParams(lp);

                TabViewHolder tabViewHolder = new TabViewHolder(itemView);
                // Stored by position so updateHighlightPoints and onPageSelected can rebind this
                // tab later.
                tabViewHolders[position] = tabViewHolder;

                // update view if
                // -> tab item model is valid
                if (tabItems != null && position >= 0 && position < tabItems.length) {
                    TabItem tabItem = tabItems[position];
                    if (tabItem == null) {
                        // A position without a model hides its tab view.
                        itemView.setVisibility(View.GONE);
                    } else {
                        itemView.setVisibility(View.VISIBLE);
                        bindTabView(tabViewHolder, tabItem);
                    }
                }

                return itemView;
            }
        });
        tabLayout.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {

                // 消息中心页面指定的上传方法
                OldPvReportCompat.sendPVData("63",String.valueOf(mViewPager.getCurrentItem()));

                // As in onResume, every selection also sends both page-view reports, using the
                // pager's current item as the page index.
                OtherPvLob otherPvLob= new OtherPvLob();
                otherPvLob.cpid = String.valueOf(mViewPager.getCurrentItem());
                otherPvLob.stid = ReportParamsManager.getInstance().giuid;
                otherPvLob.spid = PushAlertHelper.getInstance().getPushRegistrationId(BaseApplication.getContext());
                ReportManager.getInstance().reportPv("user_message", otherPvLob);

                TabViewHolder tabViewHolder = getTabViewHolder(position);
                TabItem tabItem = getTabItem(position);
                // Clears the red point in the model only, not in MessageCenterConfig;
                // updateHighlightPoints still keeps it hidden while this tab is the current page.
                if (tabViewHolder != null && tabItem != null && tabItem.highlighted) {
                    tabItem.highlighted = false;
                    bindTabView(tabViewHolder, tabItem);
                    tabViewHolder.itemView.postInvalidate();
                }

                // trigger on select for fragments
                if (fragments != null && fragments.length > 0) {
                    for (BaseMessageFragment fragment : fragments) {
                        if (fragment != null) {
                            // Every fragment receives the new position, not only the selected one.
                            fragment.onPageSelected(position);
                        }
                    }
                }
            }
        });
        // Binding the pager builds the tab views through the provider above, which fills
        // tabViewHolders; the start-index check below uses that array's length.
        tabLayout.setViewPager(mViewPager);

        // care start index
        if (startIndex == 0) {
            // start index=0: the pager stays on the first page, so notify the first fragment directly
            if (fragments != null && fragments.length > 0) {
                // fragments[0] exists in both modes. A start index that is negative or not below
                // the tab count, e.g. 3 with two tabs, matches neither branch, so page 0 is shown
                // and no fragment is notified.
                fragments[startIndex].onPageSelected(startIndex);
            }
        } else if (startIndex > 0 && startIndex < tabViewHolders.length) {
            // switch the pager if:
            // * start index > 0
            // * start index < tab count
            mViewPager.setCurrentItem(startIndex);
        }
    }

    @Nullable
    private TabViewHolder getTabViewHolder(int i) {
        // Returns null for a missing array or an out-of-range index, so callers skip instead of
        // throwing.
        if (tabViewHolders != null && i >= 0 && i < tabViewHolders.length) {
            return tabViewHolders[i];
        }

        return null;
    }

    @Nullable
    private TabItem getTabItem(int i) {
        // Same null-for-out-of-range rule as getTabViewHolder.
        if (tabItems != null && i >= 0 && i < tabItems.length) {
            return tabItems[i];
        }

        return null;
    }

    /**
     * The name goes through StringUtils.getStringNonNull before display, and the red point is set
     * to GONE, not INVISIBLE, when off.
     */
    private void bindTabView(@NonNull TabViewHolder tabViewHolder, @NonNull TabItem tabItem) {
        // name
        tabViewHolder.tvName.setText(StringUtils.getStringNonNull(tabItem.name));

        // highlight
        UserInterfaceHelper.setVisibility(tabViewHolder.highlightPoint, tabItem.highlighted ? View.VISIBLE : View.GONE);
    }

    /**
     * 启动消息中心界面
     *
     * @param context   活动环境
     * @param startIndex 开始索引
     */
    public static void start(Context context, int startIndex) {
        // A null context is silently ignored; the start index is passed unchecked, and setupTabs
        // ignores values out of range.
        if (context != null) {
            Intent intent = new Intent(context, MessageCenterActivity.class);
            intent.putExtra(START_INDEX_EXTRA_KEY, startIndex);
            context.startActivity(intent);
        }
    }

    /*===================================
     *             Inner Class
     *===================================*/

    /**
     * tab item 内容
     */
    private final class TabItem {

        private String name;
        /**
         * Set from MessageCenterConfig in setupTabs, cleared when the tab is selected and
         * recomputed by updateHighlightPoints.
         */
        private boolean highlighted;

        private TabItem(String name) {
            this.name = name;
        }
    }

    /**
     * tab item 视图
     */
    private final class TabViewHolder {

        private View itemView;
        private TextView tvName;
        private View highlightPoint;

        /**
         * Looks up the name label and red point once, so rebinding needs no further findViewById
         * calls.
         */
        private TabViewHolder(View itemView) {
            this.itemView = itemView;
            this.tvName = this.itemView.findViewById(R.id.tvName);
            this.highlightPoint = this.itemView.findViewById(R.id.highlightPoint);
        }
    }

}
