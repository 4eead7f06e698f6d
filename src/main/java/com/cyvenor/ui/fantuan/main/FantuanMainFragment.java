package com.cyvenor.ui.fantuan.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.net.ImgoHttpCallBack;
import com.rallerel.imgo.net.ImgoHttpParams;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.ui.base.BaseFragment;
import com.cyvenor.ui.fantuan.entity.FantuanFollowEntity;
import com.cyvenor.ui.fantuan.recommend.FantuanMainTabAdapter;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.MgViewPager;
import com.cyvenor.widget.recyclerview.MGRecyclerView;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The fan-group home: a tab bar with "Recommended" and one tab for each star group the user
 * follows, the pages of those tabs, and the publish button. Pages that open other screens ask
 * the folding container (FoldFantuanMainFragment) through its FragmentCallback.
 */
public class FantuanMainFragment extends BaseFragment {

    public static final int TAB_TYPE_RECOMMEND = 1;
    public static final int TAB_TYPE_STAR = 2;

    private static final String URL_MY_FANTUANS = "https://feed.api.example/fantuan/myFantuans";

    /** One tab: type 1 the recommendations, type 2 a followed group with its ListBean as data. */
    public static class TabItem {
        public int type;
        public Object data;

        public TabItem(int type, Object data) {
            this.type = type;
            this.data = data;
        }
    }

    RelativeLayout mRlRoot;
    LinearLayout mLayoutRoot;
    MGRecyclerView mTabListRecyler;
    MgViewPager mViewPager;
    ImageView mIvPublish;
    RelativeLayout mBubbleLayout;
    TextView mTvBubble;
    View ivFakePublish;
    View mStatusBarPlaceholder;
    View lRightCorner;
    ImageView mMoreFantuan;
    View lTabBar;

    private Unbinder mUnbinder;
    private FoldFantuanMainFragment.FragmentCallback fragmentCallback;
    private final List<TabItem> mTabs = new ArrayList<>();
    private FantuanMainTabAdapter mPagerAdapter;
    private CommonRecyclerAdapter<TabItem> mTabAdapter;
    private int mCurrentTab;
    /** Messages of the star pages (title bar shown or hidden, and so on). */
    private final Messenger mMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onPageMessage(msg);
        }
    });

    public void setFragmentCallback(FoldFantuanMainFragment.FragmentCallback callback) {
        fragmentCallback = callback;
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_fantuan_main;
    }

    @Override
    protected void onInitializeUI(View rootView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(rootView, savedInstanceState);
        mUnbinder = ButterKnife.bind(this, rootView);
        mBubbleLayout.setVisibility(View.GONE);

        mTabs.clear();
        mTabs.add(new TabItem(TAB_TYPE_RECOMMEND, null));
        mPagerAdapter = new FantuanMainTabAdapter(getChildFragmentManager(), mTabs, mMessenger);
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrentTab = position;
                mTabAdapter.notifyDataSetChanged();
            }
        });

        mTabAdapter = new CommonRecyclerAdapter<TabItem>(mTabs) {
            @Override
            public void setUI(CommonViewHolder holder, final int position, TabItem item, @NonNull List<Object> payloads) {
                holder.setText(R.id.tvTabName, tabName(item));
                holder.getView(R.id.tvTabName).setSelected(position == mCurrentTab);
                holder.setOnClickListener(R.id.tvTabName, v -> setMainTab(position));
            }

            @Override
            public int obtainLayoutResourceID(int type) {
                return R.layout.item_fantuan_main_tab_name;
            }
        };
        mTabListRecyler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mTabListRecyler.setAdapter(mTabAdapter);
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        requestFollowedFantuans();
    }

    /** Loads the groups the user follows; each becomes a tab after "Recommended". */
    private void requestFollowedFantuans() {
        if (!SessionManager.isUserLogined() || getTaskStarter() == null) {
            return;
        }
        ImgoHttpParams params = new ImgoHttpParams();
        params.put("uid", AppBaseInfoUtil.getUUId());
        params.put("page", 1);
        getTaskStarter().startTask(URL_MY_FANTUANS, params, new ImgoHttpCallBack<FantuanFollowEntity>() {
            @Override
            public void success(FantuanFollowEntity entity) {
                if (isDestroyed() || entity == null || entity.data == null || entity.data.list == null) {
                    return;
                }
                List<TabItem> tabs = new ArrayList<>();
                tabs.add(mTabs.isEmpty() ? new TabItem(TAB_TYPE_RECOMMEND, null) : mTabs.get(0));
                for (FantuanFollowEntity.DataBean.ListBean bean : entity.data.list) {
                    if (bean != null && bean.uid != null) {
                        tabs.add(new TabItem(TAB_TYPE_STAR, bean));
                    }
                }
                mTabs.clear();
                mTabs.addAll(tabs);
                mPagerAdapter.replaceData(tabs);
                mTabAdapter.notifyDataSetChanged();
            }
        });
    }

    String tabName(TabItem item) {
        if (item.type == TAB_TYPE_STAR && item.data instanceof FantuanFollowEntity.DataBean.ListBean) {
            return ((FantuanFollowEntity.DataBean.ListBean) item.data).nickName;
        }
        return getString(R.string.fantuan_tab_recommend);
    }

    public void setMainTab(int index) {
        if (mViewPager != null && index >= 0 && index < mPagerAdapter.getCount()) {
            mCurrentTab = index;
            mViewPager.setCurrentItem(index);
        }
    }

    void onPageMessage(Message msg) {
        // 4121: a star page shows its own title bar (arg1 0) or not (arg1 1); the tab bar makes room.
        if (msg.what == 4121 && lTabBar != null) {
            lTabBar.setVisibility(msg.arg1 == 0 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ivPublish) {
            if (fragmentCallback != null) {
                fragmentCallback.onPageRequested(FoldFantuanMainFragment.TYPE_PUBLISH, new Bundle());
            }
        } else if (id == R.id.rlNotice) {
            mBubbleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
