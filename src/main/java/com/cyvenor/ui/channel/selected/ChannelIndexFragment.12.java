package com.cyvenor.ui.channel.selected;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.mqtt.IRedPacketCallback;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.RefreshableTab;
import com.rallerel.mpdt.OldPvReportCompat;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.BannerRefreshEvent;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.pv.lob.BasePvLob;
import com.cyvenor.ui.ad.HugeMananger;
import com.cyvenor.ui.channel.center.ChannelCenter;
import com.cyvenor.ui.channel.component.ChannelNewsTabLayout;
import com.cyvenor.ui.channel.dynamic.ChannelDynamicListener;
import com.cyvenor.ui.channel.feed.ChannelFeedView;
import com.cyvenor.ui.channel.refresh.RefreshAdPresenter;
import com.cyvenor.ui.channel.utils.ChannelIndexExposuredHelper;
import com.cyvenor.widget.ChannelRefreshLayout;
import com.cyvenor.widget.banner.MZBannerView;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import java.util.List;

public final class ChannelIndexFragment extends RootFragment implements IRedPacketCallback, RefreshableTab,
        ChannelCenter, ChannelFeedView, ChannelDynamicListener {
    public List<ChannelIndexEntity.NaviBean> mNaviList;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    @Nullable
    @BindView(R.id.channel_refresh)
    ChannelRefreshLayout mChannelRefreshLayout;
    @BindView(R.id.tabLayout)
    ChannelNewsTabLayout mTabLayout;
    @BindView(R.id.shadow_top_mask)
    View mTopShadowMask;
    @Nullable
    LinearLayoutManager layoutManager;
    String channelId;
    int mPosition;
    @SaveState
    protected boolean isVipSpecial;
    @SaveState
    private int mTopPadding;
    /**
     * This stays -1 until setCurrentIndex is called.
     */
    private int mCurrentIndex = -1;
    private boolean isAdEnabled;
    boolean adapterStale = false;
    private boolean bannerPreVideoPlaying;
    @Nullable
    private ChannelIndexExposuredHelper exposuredHelper;
    private RefreshAdPresenter adPresenter;

    @Override

    public void setCurrentIndex(final int index) {
        mCurrentIndex = index;
    }

    @Override
    @WithTryCatchRuntime
    public void resetTopLayout(final int topPadding) {
        mTopPadding = topPadding;
        setRefreshLayoutTopPadding(topPadding);
    }

    @WithTryCatchRuntime
    private void setRefreshLayoutTopPadding(final int topPadding) {
        int actualTopPadding = topPadding;
        if (mTabLayout != null && mTabLayout.isEnabled()) {
            // An enabled tab layout may change the padding, and the refresh layout, shadow mask
            // and empty view all use that adjusted value.
            actualTopPadding = mTabLayout.adjustTopPadding(topPadding);
        }
        if (mChannelRefreshLayout != null) {
            mChannelRefreshLayout.setPadding(0, actualTopPadding, 0, 0);
        }
        if (mTopShadowMask != null) {
            // The cast requires the mask's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mTopShadowMask.getLayoutParams();
            // Layout params are reassigned only when the margin actually differs, since
            // setLayoutParams requests a new layout pass.
            if (lp != null && lp.topMargin != actualTopPadding) {
                lp.topMargin = actualTopPadding;
                mTopShadowMask.setLayoutParams(lp);
            }
        }
        if (llEmpty != null) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) llEmpty.getLayoutParams();
            if (lp != null && lp.topMargin != actualTopPadding) {
                lp.topMargin = actualTopPadding;
                llEmpty.setLayoutParams(lp);
            }
        }
    }

    @Override
    public int getUpShrinkage() {
        // The cast applies before the division, so the result is truncated. For example, 45.0
        // becomes 45, and 45 / 2 gives 22.
        return isHeaderShown() ? (int) getResources().getDimension(R.dimen.channel_second_nav_height) / 2 : 0;
    }

    @Override
    public boolean isHeaderFixed() {
        return false;
    }

    @WithTryCatchRuntime
    private void setTopShadowMaskAlpha(float headerAlpha) {
        if (mTopShadowMask != null) {
            mTopShadowMask.setAlpha(headerAlpha);
        }
    }

    /**
     * 浮层移动和透明度调整。 0:完全显示 1:完全不显示
     *
     * @param alpha 透明度
     */
    @SuppressWarnings("Duplicates")
    @WithTryCatchRuntime
    private void onHeaderMoving(final int naviShowHeight, float alpha,
                                final boolean resetBottom) {
        // 跟随滑动的浮层，根据模糊度自动调整
        if (mChannelRefreshLayout == null) {
            return;
        }
        SelectedFragment parent = getSelectedFragment();
        if (parent == null) {
            return;
        }
        if (mChannelRefreshLayout.hasFloorView()) {
            mChannelRefreshLayout.setFloorSpinnerStyle(SpinnerStyle.MatchLayout);
            // Only the upper end is clamped. For example, alpha 0.3 gives headerAlpha 0.7, and
            // alpha 1.5 gives 0.
            float finalAlpha = Math.min(alpha, 1.0F);
            float headerAlpha = 1.0F - finalAlpha;
            resetHeaderAlpha(headerAlpha);
            // While the banner preview video plays with the header shown, the shadow mask is
            // capped at 0.1 so it never darkens the video.
            if (bannerPreVideoPlaying && isHeaderShown()) {
                setTopShadowMaskAlpha(Math.min(0.1f, headerAlpha));
            } else {
                setTopShadowMaskAlpha(headerAlpha);
            }
            //暗度至不可见触发广告的曝光上报
            if (isAdEnabled && exposuredHelper != null && headerAlpha == 0.0F) {
                exposuredHelper.reportAdExposure(mChannelRefreshLayout.getAdTitle());
                isAdEnabled = false;
            }
            //上滑时，放广告标题
            if (adPresenter.hasClickUrl() && resetBottom) {
                if (headerAlpha == 0.0F && mChannelRefreshLayout.isOverFloorThreshold()) {
                    mChannelRefreshLayout.setAdTitle(adPresenter.getDescription());
                } else if (headerAlpha == 0.0F && !mChannelRefreshLayout.isOverFloorThreshold()) {
                    mChannelRefreshLayout.setAdTitle(adPresenter.getTitle());
                } else {
                    mChannelRefreshLayout.setAdTitle(getString(R.string.refresh_ad_continue_begin));
                }
            }
        }
        // This runs even without a floor view, so the plain refresh header also follows the
        // navigation bar.
        setTranslationFloorY(naviShowHeight, parent);
    }

    @WithTryCatchRuntime
    private void setTranslationFloorY(final int naviShowHeight, SelectedFragment parent) {
        if (mChannelRefreshLayout != null) {
            // A stored top padding of 0 means none has been set, so the parent's head height is
            // used instead.
            int height = mTopPadding == 0 ? parent.getHeadHeight() : mTopPadding;
            if (mTabLayout != null && mTabLayout.isEnabled()) {
                height += mTabLayout.getHeight();
            }
            View refreshView;
            if (mChannelRefreshLayout.hasFloorView()) {
                refreshView = mChannelRefreshLayout.getFloorView();
            } else {
                refreshView = (View) mChannelRefreshLayout.getRefreshHeader();
            }
            if (refreshView != null) {
                // 跟随头部移动，但不超出布局底部
                int transY = height
                        + (naviShowHeight - refreshView.getHeight());

                refreshView
                        .setTranslationY(Math.min(transY, mChannelRefreshLayout.getLayout().getHeight()
                                - refreshView.getHeight()));
            }
        }
    }

    @Override
    @WithTryCatchRuntime
    public void closeSecondFloor() {
        if (mChannelRefreshLayout != null) {
            // The refresh is completed before the second floor closes.
            refreshComplete(true);
            mChannelRefreshLayout.closeSecondFloor();
        }
    }

    @Override
    @WithTryCatchRuntime
    public boolean adPreLoadUrl(String url) {
        // This is true only while the second floor is open and the non-empty URL belongs to its
        // ad.
        return mChannelRefreshLayout != null && mChannelRefreshLayout.isOpenSecondFloor()
                && !TextUtils.isEmpty(url) && mChannelRefreshLayout.containsAdUrl(url);
    }

    @Override
    @WithTryCatchRuntime
    public boolean onBack() {
        // Back is consumed only to close an open second floor. Otherwise false lets the caller
        // handle it.
        if (mChannelRefreshLayout != null && mChannelRefreshLayout.isOpenSecondFloor()) {
            mChannelRefreshLayout.closeSecondFloor();
            return true;
        }
        return false;
    }

    @Override
    @WithTryCatchRuntime
    public void setAdVisible(boolean visible) {
        if (mChannelRefreshLayout != null) {
            mChannelRefreshLayout.setAdVisible(visible);
        }
    }

    @Override
    public boolean isHasSecondFloor() {
        return bannerPreVideoPlaying;
    }

    @Override
    @WithTryCatchRuntime
    public boolean isOpenSecondFloor() {
        return mChannelRefreshLayout != null && mChannelRefreshLayout.isOpenSecondFloor();
    }

    @WithTryCatchRuntime
    public void resetHeaderAlpha(float sourceAlpha) {
        SelectedFragment parent = getSelectedFragment();
        if (parent != null) {
            // Only the tab at the parent's current index passes its alpha on. Other tabs force 1.0
            // so they cannot fade the shared header.
            parent.onHeaderAlpha(isUseOperationPostion() ? sourceAlpha : 1.0F);
        }
    }

    /**
     * 判断当前tab是否为选中的tab
     *
     * @return boolean
     */
    @WithTryCatchRuntime
    private boolean isUseOperationPostion() {
        SelectedFragment parent = getSelectedFragment();
        return parent != null && parent.getCurrentTabIndex() == mPosition;
    }

    @Nullable
    private SelectedFragment getSelectedFragment() {
        if (getParentFragment() instanceof SelectedFragment) {
            return (SelectedFragment) getParentFragment();
        }
        return null;
    }

    public boolean reportPvIfDataVisible(boolean force) {
        // A PV is sent only for a non-empty navigation list that is visible or forced. The return
        // value tells whether anything was reported.
        if (mNaviList != null && !mNaviList.isEmpty() && (force || getRealVisible())) {
            if (!adapterStale) { // 列表显示 发现 还是 推荐
                OldPvReportCompat.sendPVData("1", "100001");
                ReportManager.getInstance().reportPv("ch_newRec", new BasePvLob());
            } else {
                OldPvReportCompat.sendPVData("1", "100002");
                ReportManager.getInstance().reportPv("ch_newDiscover", new BasePvLob());
            }
            return true;
        }
        return false;
    }

    public boolean isVipSpecial() {
        return isVipSpecial;
    }

    @WithTryCatchRuntime
    public boolean isNewsNavi() {
        return mNaviList != null && !mNaviList.isEmpty();
    }

    @Override
    @WithTryCatchRuntime
    public void startHuguSmallVideo(final String targetChannelId) {
        // The call is ignored unless it targets this fragment's channel.
        if (TextUtils.equals(channelId, targetChannelId) && layoutManager != null) {
            // 执行拿到焦点的Banner联动播放相关
            View view = layoutManager.getChildAt(0);
            if (view != null) {
                View banner = view.findViewById(R.id.mzbanner);
                if (banner instanceof MZBannerView && ((MZBannerView) banner).getViewPager() != null
                        ) {
                    ((MZBannerView) banner).lastSelectItem();
                    findFocusItemForVideoPreview();
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void notityAutoUpdate() {
        // The refresh event is posted only while huge data exists and is not yet complete.
        if (HugeMananger.getInstance().hasHugeData() && !HugeMananger.getInstance().isComplete()) {
            EventBusManager.notifyCommonEvent(new BannerRefreshEvent(5));
        }
    }

    @Override
    public int getHalfBannerHeight() {
        // half the height of a full-width 16:9 view
        return ScreenUtil.getScreenWidth(mContext) * 9 / 16 / 2;
    }

}
