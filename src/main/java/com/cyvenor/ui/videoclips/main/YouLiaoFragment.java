package com.cyvenor.ui.videoclips.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.cyvenor.noah.comp_play_list.ChannelFragmentActions;
import com.cyvenor.noah.module_main.DiscoverFragment;
import com.cyvenor.noah.module_main.NewsActivity;
import com.cyvenor.noah.module_main.Page.film.FilmChannelFragment;
import com.cyvenor.noah.module_main.Page.follow.YLFollowFragment;
import com.cyvenor.ui.browser.ImgoOpenScheme;
import com.cyvenor.ui.channel.common.adapter.SelectedAdapter;
import com.cyvenor.ui.channel.pictext.MarqueeLayout;
import com.cyvenor.ui.videoclips.bean.Config;
import com.cyvenor.ui.videoclips.bean.YouLiaoChannelMapping;
import com.cyvenor.ui.videoclips.search.YouLiaoSearchActivity;
import com.cyvenor.widget.MgViewPager;
import com.cyvenor.widget.smarttablayout.MGSmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The short-video tab of the main screen: a head (messages, ranking, search) over a strip of
 * channels (follow, feed, film, discover), one page each. The feed is shown first.
 */
public class YouLiaoFragment extends RootFragment {
    /** Set from the mobile config: whether the short-video welcome is on. */
    public static boolean svideoWelEnabled;
    /** Height of the head over the channels, in pixels; the channel pages keep their content below it. */
    public static int topBarHeight;

    View mStatusBarPlaceholder;
    MGSmartTabLayout stlChannel;
    MgViewPager vpPager;
    FrameLayout mHeadFrame;
    ImageView mIvNoahMessage;
    TextView mTvMessageNum;
    ViewGroup mHeadLayout;
    ViewGroup mEmptyView;
    ImageView mivNoahCreate;
    ImageView mIvNoahRank;
    RelativeLayout mSearchView;
    ImageView mSearchViewIcon;
    MarqueeLayout mMarqueeLayout;
    View mHeadLine;

    private YouLiaoFragment_ViewBinding mBinding;
    private SelectedAdapter mAdapter;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_you_liao;
    }

    @Override
    protected void onInitializeUI(View contentView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(contentView, savedInstanceState);
        mBinding = new YouLiaoFragment_ViewBinding(this, contentView);
        // the program has no page for making videos
        mivNoahCreate.setVisibility(View.GONE);
        mHeadFrame.post(new Runnable() {
            @Override
            public void run() {
                if (mHeadFrame != null) {
                    topBarHeight = mHeadFrame.getHeight();
                }
            }
        });
        mAdapter = new SelectedAdapter(getChildFragmentManager());
        vpPager.setAdapter(mAdapter);
        vpPager.setOffscreenPageLimit(1);
        vpPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                Fragment page = getPage(position);
                if (page instanceof ChannelFragmentActions) {
                    ((ChannelFragmentActions) page).onPageShow();
                }
            }
        });
        loadChannels();
    }

    private void loadChannels() {
        List<SelectedAdapter.PageInfo> pages = new ArrayList<>();
        pages.add(page(R.string.youliao_channel_follow, YouLiaoChannelMapping.CHANNEL_FOLLOW, YLFollowFragment.class));
        pages.add(page(R.string.youliao_channel_feed, YouLiaoChannelMapping.CHANNEL_FEED, YouLiaoVideoFramgment.class));
        pages.add(page(R.string.youliao_channel_film, YouLiaoChannelMapping.CHANNEL_FILM, FilmChannelFragment.class));
        pages.add(page(R.string.youliao_channel_discover, YouLiaoChannelMapping.CHANNEL_DISCOVER, DiscoverFragment.class));
        mAdapter.setPages(pages);
        stlChannel.setViewPager(vpPager);
        vpPager.setCurrentItem(1);
        mEmptyView.setVisibility(pages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private SelectedAdapter.PageInfo page(int title, String channelId, Class<?> clazz) {
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        return new SelectedAdapter.PageInfo(getString(title), clazz, bundle);
    }

    @Nullable
    private Fragment getPage(int position) {
        if (mAdapter == null || vpPager == null || position < 0 || position >= mAdapter.getCount()) {
            return null;
        }
        Object page = mAdapter.instantiateItem(vpPager, position);
        return page instanceof Fragment ? (Fragment) page : null;
    }

    /** Shows the channel with this id (YouLiaoChannelMapping). */
    public void switchChannel(String channelId) {
        for (int i = 0; mAdapter != null && i < mAdapter.getCount(); i++) {
            SelectedAdapter.PageInfo info = mAdapter.getPageInfo(i);
            if (info != null && info.bundle != null && channelId.equals(info.bundle.getString("channelId"))) {
                vpPager.setCurrentItem(i);
                return;
            }
        }
    }

    void onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.flNoahMessage || id == R.id.ivNoahMessage) {
            startActivity(new Intent(getActivity(), NewsActivity.class));
        } else if (id == R.id.rlNoahSearch) {
            YouLiaoSearchActivity.launch(getActivity(), "");
        } else if (id == R.id.ivNoahRankList) {
            ImgoOpenScheme.jumpInternal(getActivity(), Config.getDefaultRankConfig(getActivity()).getJumpUrl());
        } else if (id == R.id.flChannelEmpty) {
            loadChannels();
        }
    }

    @Override
    public void onDestroyView() {
        if (mBinding != null) {
            mBinding.unbind();
            mBinding = null;
        }
        super.onDestroyView();
    }
}
