package com.cyvenor.ui.main;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.mqtt.IRedPacketManager;
import com.rallerel.imgo.redpacket.listener.RedPacketListener;
import com.rallerel.imgo.redpacket.manager.RedPacketManager;
import com.rallerel.mpdt.statistics.bigdata.RedPacketEvent;
import com.cyvenor.personalcenter.main.me.MainMeFragment;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.live.hall.LiveHallFragment;
import com.cyvenor.ui.channel.selected.SelectedFragment;
import com.cyvenor.ui.channel.vip.VipFragment;
import com.cyvenor.ui.fantuan.main.FoldFantuanMainFragment;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.search.SearchActivity;
import com.cyvenor.ui.videoclips.main.YouLiaoFragment;
import com.cyvenor.widget.MgFragmentTabHost;

/**
 * The main screen: a bottom tab bar over one fragment per tab. Tabs keep their fragments when
 * switched away from.
 */
public class MainFragment extends BaseFragment {
    public static final int TAB_HOME = 0;
    public static final int TAB_SHORT_VIDEO = 1;
    public static final int TAB_VIP = 2;
    public static final int TAB_LIVE = 3;
    public static final int TAB_FANTUAN = 4;
    public static final int TAB_ME = 5;

    private static final String[] TAB_TAGS = {"home", "shortvideo", "vip", "live", "fantuan", "me"};
    private static final Class<?>[] TAB_FRAGMENTS = {SelectedFragment.class, YouLiaoFragment.class,
            VipFragment.class, LiveHallFragment.class, FoldFantuanMainFragment.class, MainMeFragment.class};
    private static final int[] TAB_TITLES = {R.string.main_tab_home, R.string.main_tab_short_video,
            R.string.main_tab_vip, R.string.main_tab_live, R.string.main_tab_fantuan, R.string.main_tab_me};

    MgFragmentTabHost mTabHost;
    View bottomTabBg;
    RelativeLayout rlFloat;
    LinearLayout llMain;
    TextView tvInfo;
    RelativeLayout rlPromotionView;
    ImageView imgPromotiom;
    View vClosePromotionView;
    View tabHostIndex;
    RelativeLayout rlTab;
    TextView tvTabBubble;
    ImageView mIvTabNotice;
    ImageView mIvTipHeader;
    LinearLayout mLlCreditsToast;
    TextView mTvCreditsToastTips;
    ImageView mIvCreditsToastCloseBtn;

    private IRedPacketManager mRedPacketManager;
    private int mPendingTab = -1;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        mTabHost.setUp(getChildFragmentManager());
        for (int i = 0; i < TAB_TAGS.length; i++) {
            mTabHost.addTabContent(TAB_TAGS[i], TAB_FRAGMENTS[i], null);
        }
        mTabHost.setUpTab(new MainTabProvider());
        if (mPendingTab >= 0) {
            mTabHost.setCurrentTabByIndex(mPendingTab);
            mPendingTab = -1;
        }
        vClosePromotionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlPromotionView.setVisibility(View.GONE);
            }
        });
        mIvCreditsToastCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLlCreditsToast.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Shows the tab at index; before the tabs are built, the index waits for them.
     */
    public void switchToFragment(int index) {
        if (index < 0 || index >= TAB_TAGS.length) {
            return;
        }
        if (mTabHost == null || mTabHost.getTabSize() == 0) {
            mPendingTab = index;
            return;
        }
        mTabHost.setCurrentTabByIndex(index);
    }

    public int getCurrentTabIndex() {
        return mTabHost == null ? TAB_HOME : mTabHost.getCurrentTabIndex();
    }

    @Nullable
    public Fragment getCurrentFragment() {
        MgFragmentTabHost.ContentInfo tab = mTabHost == null ? null : mTabHost.getCurrentTab();
        return tab == null ? null : tab.fragment;
    }

    /**
     * Shows or hides the bottom tab bar, as a full-screen tab content asks.
     */
    public void showTab(boolean visible) {
        if (rlTab != null) {
            rlTab.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Search opens as its own screen, over the tabs.
     */
    public void showSearch(String type, String fpn) {
        Activity activity = getActivity();
        if (activity != null) {
            SearchActivity.startSearch(activity);
        }
    }

    /**
     * No search is embedded in the main screen: search is a screen of its own.
     */
    public boolean isSearchFragmentVisible() {
        return false;
    }

    /**
     * The red packet rain of the main screen, shared by its tabs.
     */
    public IRedPacketManager getRedPacketManager() {
        if (mRedPacketManager == null) {
            mRedPacketManager = new RedPacketManager(new MainRedPacketCallback());
        }
        return mRedPacketManager;
    }

    @Override
    public void onDestroy() {
        if (mRedPacketManager != null) {
            mRedPacketManager.onDestory();
            mRedPacketManager = null;
        }
        super.onDestroy();
    }

    /**
     * One tab view per tab: an icon that shows the selected state and the tab's title.
     */
    private class MainTabProvider implements MgFragmentTabHost.TabProvider {
        @Override
        public int getCount() {
            return TAB_TAGS.length;
        }

        @Override
        public View createTabView(ViewGroup root, int index) {
            View view = LayoutInflater.from(root.getContext()).inflate(R.layout.item_main_tab, root, false);
            ((TextView) view.findViewById(R.id.tvMainTabTitle)).setText(TAB_TITLES[index]);
            view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            return view;
        }
    }

    /**
     * Reports the red packet steps like the other pages and asks for a login when needed.
     */
    private static class MainRedPacketCallback implements RedPacketListener.OnRedPacketCallback {
        @Override
        public void clickReceive() {
            RedPacketEvent.createEvent(BaseApplication.getContext()).report("6", 7000);
        }

        @Override
        public void login() {
            LoginEntry.showLogin(0);
        }

        @Override
        public void openRedPacket(boolean isNullRedPacket) {
            RedPacketEvent.createEvent(BaseApplication.getContext()).report(isNullRedPacket ? "3" : "2", 7000);
        }

        @Override
        public void redPacketGameOver(boolean hasPrize) {
            RedPacketEvent.createEvent(BaseApplication.getContext()).report(hasPrize ? "4" : "5", 7000);
        }

        @Override
        public void closeJumper() {
            RedPacketEvent.createEvent(BaseApplication.getContext()).report("1", 7000);
        }

        @Override
        public void closeRePacketView() {
            RedPacketEvent.createEvent(BaseApplication.getContext()).report("7", 7000);
        }
    }
}
