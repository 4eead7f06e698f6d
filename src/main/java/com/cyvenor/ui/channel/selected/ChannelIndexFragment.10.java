package com.cyvenor.ui.channel.selected;

import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.mqtt.IRedPacketCallback;
import com.rallerel.imgo.util.DeviceFactory;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.RefreshableTab;
import com.teltenix.ads.api.loader.AdConfig;
import com.teltenix.platform.event.AdEventParams;
import com.teltenix.platform.event.message.AdEvent;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.event.BannerRefreshEvent;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.ad.HugeMananger;
import com.cyvenor.ui.channel.center.ChannelCenter;
import com.cyvenor.ui.channel.feed.ChannelFeedView;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.common.module.ModuleType;
import com.cyvenor.ui.channel.common.render.BannerRender;
import com.cyvenor.ui.channel.component.ChannelNewsTabLayout;
import com.cyvenor.ui.channel.dynamic.ChannelDynamicListener;
import com.cyvenor.ui.channel.presenter.ChannelIndexPresenter;
import com.cyvenor.ui.channel.utils.ChannelIndexExposuredHelper;
import com.cyvenor.widget.ChannelRefreshLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class ChannelIndexFragment extends RootFragment implements IRedPacketCallback, RefreshableTab, ChannelCenter, ChannelFeedView, ChannelDynamicListener {
    private static int TOP_SHADOW_HEIGHT;
    @BindView(R.id.tabLayout)
    ChannelNewsTabLayout mTabLayout;
    RecyclerView rvIndex;
    @BindView(R.id.shadow_top_mask)
    View mTopShadowMask;
    List<RenderData> renderDataList;
    @Nullable
    LinearLayoutManager layoutManager;
    @Nullable
    @BindView(R.id.channel_refresh)
    ChannelRefreshLayout mChannelRefreshLayout;
    String channelId;
    @BindView(R.id.llEmpty)
    LinearLayout llEmpty;
    /**
     * The page counter is restarted at 0 when an error retry runs with a fresh adapter.
     */
    AtomicInteger curPage = new AtomicInteger(0);
    @SaveState
    protected boolean isVipSpecial;
    private String mBgColor = "";
    private String bgImageUrl = "";
    private int indexHeight;
    private boolean bannerPreVideoPlaying;
    private int lastPosition;
    /**
     * -1 means no focused index; it is reset to -1 when an error retry runs.
     */
    private AtomicInteger currentFocusIndex = new AtomicInteger(-1);

    private boolean hasError = false;
    private boolean headerRefreshPending = false;
    private boolean isResumed = false;
    private boolean hasScrolled = false;

    /*------曝光帮助类----*/
    @Nullable
    private ChannelIndexExposuredHelper exposuredHelper;

    boolean adapterStale = false;
    int emptyPosition = 0;
    boolean emptyFlag = true;

    List<RenderData> exposuredItems = new ArrayList<>();
    private SparseIntArray positionMap;
    private final ChannelIndexPresenter presenter;

    final void updateEmptyView() {
        // The empty view is only driven in the stale-adapter case; a null list counts as empty and
        // resets emptyPosition and emptyFlag.
        if (adapterStale) {
            boolean isEmpty = exposuredItems == null || exposuredItems.isEmpty();
            UserInterfaceHelper.setVisibility(llEmpty, isEmpty ? View.VISIBLE : View.GONE);
            if(isEmpty){
                emptyPosition = 0;
                emptyFlag = true;
            }
        }
    }

    final void hideEmptyView() {
        UserInterfaceHelper.setVisibility(llEmpty, View.GONE);
    }

    /**
     * 更新视频预览
     */
    @WithTryCatchRuntime
    final void findFocusItemForVideoPreview() {
        if (getRealVisible() &&
                !HugeMananger.getInstance().isShowing() &&
                (mChannelRefreshLayout == null || !mChannelRefreshLayout.isOpenSecondFloor()) &&
                layoutManager != null) {
            int center = rvIndex.getHeight() / 2;
            // A card wins only if its centre is strictly less than half the list height from the
            // list's centre; on a tie the upper card keeps focus.
            int minDistance = center;
            int start = layoutManager.findFirstVisibleItemPosition();
            int end = layoutManager.findLastVisibleItemPosition();
            // end becomes exclusive for the loop, while getMgPetInfo still gets the inclusive last
            // position.
            end = end + 1;
            getMgPetInfo(start, end - 1);
            View focusView = null;
            int viewType = 0;
            boolean current = false;
            // Clamp so get(i) stays inside renderDataList even if the layout shows more positions
            // than the list holds.
            end = end > renderDataList.size() ? renderDataList.size() : end;
            for (int i = start; i < end; i++) {

                // With no laid-out items the first visible position is -1
                // (RecyclerView.NO_POSITION).
                if (i == -1) {
                    continue;
                }
                View childView = layoutManager.findViewByPosition(i);
                if (childView == null) continue;

                boolean hasVideo = false;
                RenderData item = renderDataList.get(i);
                ChannelIndexEntity.DataBean data = item.data;
                ModuleType moduleType = ModuleType.getModuleType(data.moduleType);
                ViewGroup framelayout = null;
                boolean confine = false;
                if (ModuleType.banner.equals(moduleType) ||
                        ModuleType.bannerandnew.equals(moduleType) ||
                        ModuleType.childbanner.equals(moduleType)) {
                    framelayout = childView.findViewById(R.id.video_preview_frame);
                    if (data.moduleData != null && !data.moduleData.isEmpty()) {
                        for (ChannelIndexEntity.DataBean.ModuleDataBean bean : data.moduleData) {
                            // An autoPlayVideoId of "0" counts as no video; only the first
                            // matching entry sets the view type.
                            if ((bean != null && bean.autoPlayVideoId != null && !bean.autoPlayVideoId.equals("0")) ||
                                    (bean != null && HugeMananger.getInstance().isCurrentVideo(bean.videoUrl))) {
                                hasVideo = true;
                                confine = true;
                                // Once any banner entry is the playing video, current stays true
                                // for the rest of the pass.
                                if (!current) {
                                    current = HugeMananger.getInstance().isCurrentVideo(bean.videoUrl);
                                }
                                // View types: 1 banner, 2 bannerandnew, 3 childbanner, 4
                                // psubscribe, 0 for the cross cards.
                                if (ModuleType.bannerandnew.equals(moduleType)) {
                                    viewType = 2;
                                } else if (ModuleType.banner.equals(moduleType)) {
                                    viewType = 1;
                                } else if (ModuleType.childbanner.equals(moduleType)) {
                                    viewType = 3;
                                }
                                break;
                            }
                        }
                    }
                } else if (ModuleType.bcrossm.equals(moduleType) ||
                        ModuleType.nonbcross.equals(moduleType)) {
                    framelayout = childView.findViewById(R.id.video_preview_frame);
                    if (framelayout != null
                            && (VideoPreviewManager.PreviewData) framelayout.getTag(R.id.video_preview_data_id) != null) {
                        hasVideo = true;
                    }
                } else if (ModuleType.psubscribe.equals(moduleType)) {
                    framelayout = childView.findViewById(R.id.video_preview_frame);
                    if (framelayout != null
                            && (VideoPreviewManager.PreviewData) framelayout.getTag(R.id.video_preview_data_id) != null) {
                        hasVideo = true;
                        viewType = 4;
                    }
                }
                if (hasVideo && framelayout != null) {
                    int distance = 0;
                    if (confine) {
                        // Banner cards are measured from the middle of the whole item.
                        distance = Math.abs(((childView.getBottom() + childView.getTop()) / 2) - center);
                    } else {
                        // Non-banner cards are measured from the preview frame, taken as sitting
                        // at the top of the item: top 100, height 300 and frame 200 give (400 -
                        // 100 + 100) / 2 = 200, the middle of 100..300.
                        int childViewCenter = (childView.getBottom() - (childView.getHeight() - framelayout.getHeight()) + childView.getTop()) / 2;
                        distance = Math.abs(childViewCenter - center);
                    }
                    if (distance < minDistance) {
                        minDistance = distance;
                        focusView = childView;
                    }
                }
            }
            // Previews start only on Wi-Fi, unless a banner's video is already the one playing;
            // otherwise the page's preview is reset.
            boolean enable = NetworkUtil.isWifiActive() || current;
            if (focusView != null && enable) {
                VideoPreviewManager.getInstance().attachItemView(focusView, NumericUtil.parseInt(getChannelId(), 0), viewType);
            } else {
                VideoPreviewManager.getInstance().resetPage(NumericUtil.parseInt(getChannelId(), 0), true);
            }
        }
    }

    @WithTryCatchRuntime
    private void onScrollStateChanged(int event) throws Throwable {
        hasScrolled = true;
        // State 0 is RecyclerView's idle state.
        if (event == 0) {
            findResumeAd();
            // The pending message is dropped first, so only the last idle state within 500 ms
            // fires it.
            removeMessages(100);
            sendMessageDelayed(100, 500);
        }
        // After an error, the first settle retries once: a stale adapter resets empty-view
        // tracking, otherwise loading restarts at page 0 with no focus. hasError is cleared so
        // later settles do not repeat it.
        if (event == 0 && hasError) {
            if (adapterStale) {
                emptyPosition = 0;
                emptyFlag = true;
            } else {
                curPage.getAndSet(0);
                currentFocusIndex.getAndSet(-1);
            }
            sendMessage(1);
            AdEvent adEvent = new AdEvent(3);
            adEvent.setParams(new AdEventParams("", channelId));
            sendEventMessage(adEvent);
            hasError = false;
        }
        // lastPosition holds the last dy, so > 0 means the last scroll went downward; zeroing it
        // sends one BannerRefreshEvent per settle.
        if (event == 0 && !isVipSpecial && SelectedFragment.trackScroll && lastPosition > 0 && !HugeMananger.getInstance().isShowing()) {
            lastPosition = 0;
            sendEventMessage(new BannerRefreshEvent(1));
        }
    }

    @WithTryCatchRuntime
    private void onScrolled(int dy) throws Throwable {
        computeMaxDepth(dy);
        if (isUserVisible()) {
            findExposuredItemView();
            if (SelectedFragment.trackScroll) {
                lastPosition = dy;
            }

            SelectedFragment selected = getSelectedFragment();
            if (selected != null) {
                boolean isSecond = selected.refreshHeadFrame();
                int distance = computeVerticalScrollOffset();
                // The fade ratio is clamped to 0.1..1: 150 px over a 300 px banner gives 0.5, and
                // 0 px gives 0.1, so the layer never goes fully clear.
                float ratio = distance * 1.0f / getAdBannerHeight();
                ratio = Math.min(1.0f, Math.max(ratio, 0.1f));

                if (bannerPreVideoPlaying && isHeaderShown()) {
                    selected.setSecondNavAlpha(ratio);
                    setTopShadowMaskAlpha(ratio);
                } else if (isSecond && isHeaderShown()) {
                    mTopShadowMask.setVisibility(View.GONE);
                } else if (isHeaderShown()) {
                    mTopShadowMask.setVisibility(View.VISIBLE);
                }
                if (isHeaderShown()) {
                    selected.updateMainUI(isSecond);
                }
                if (mTabLayout != null && !selected.isTabLocked()) {
                    // At the very top the tab layout gets a fixed -10 instead of dy.
                    if (rvIndex != null && !rvIndex.canScrollVertically(-1)) {
                        mTabLayout.onListScrolled(-10);
                    } else {
                        mTabLayout.onListScrolled(dy);
                    }
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void computeMaxDepth(int dy) throws Throwable {
        // indexHeight tracks the viewport bottom in content px, floored at the list height: a 1000
        // px list scrolled down 400 px gives 1400. The helper's depth only keeps the maximum.
        indexHeight += dy;
        if (rvIndex != null && indexHeight < rvIndex.getHeight()) {
            indexHeight = rvIndex.getHeight();
        }
        if (exposuredHelper != null && exposuredHelper.getDepth() < indexHeight) {
            exposuredHelper.setDepth(indexHeight);
        }
    }

    @WithTryCatchRuntime
    public void scrollTo(int position) throws Throwable {
        if (rvIndex != null && layoutManager != null && rvIndex.getAdapter() != null && position < rvIndex.getAdapter().getItemCount()) {
            // Offsetting by TOP_SHADOW_HEIGHT keeps the target below the top shadow.
            layoutManager.scrollToPositionWithOffset(position, TOP_SHADOW_HEIGHT);
            // The jump is applied on the next layout pass, so this still reads the layout from
            // before it; a target at or below it means the jump went downward, which is reported
            // to the tab layout as dy 10.
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            if (position >= lastVisiblePosition) {
                if (mTabLayout != null && mTabLayout.isEnabled()) {
                    mTabLayout.onListScrolled(10);
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void updateUIColor() throws Throwable {
        try {
            if (isUserVisible()) {
                // Without the refresh layout nothing is recoloured, the main UI included.
                if (mChannelRefreshLayout == null) {
                    return;
                }
                updateMainUI();
                if (!isHeaderShown()) {
                    mTopShadowMask.setVisibility(View.GONE);
                } else {
                    // The gradient runs top to bottom from mBgColor, with the primary background
                    // colour given as the default, to transparent.
                    GradientDrawable shadowMaskColor = new GradientDrawable();
                    shadowMaskColor.setColors(new int[] {
                            MgtvColor.parseColor(mBgColor, mContext.getResources().getColor(com.cyvenor.live.R.color.color_v60_bg_primary)),
                            mContext.getResources().getColor(com.rallerel.base.R.color.transparent)});
                    shadowMaskColor.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                    mTopShadowMask.setBackground(shadowMaskColor);
                    UserInterfaceHelper.setVisibility(mTopShadowMask, specialDefault() ? View.GONE : View.VISIBLE);
                }
                mChannelRefreshLayout.updateBgHeaderView(mBgColor, bgImageUrl);
               // Footer colours follow only while a header refresh is pending.
               if (headerRefreshPending) {
                   mChannelRefreshLayout.updateFooterColors(mBgColor, bgImageUrl);
               }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @WithTryCatchRuntime
    private boolean getCurrentUserVisible() {
        // The fragment counts as visible when really visible, or when this tab is the current
        // position and the fragment is resumed.
        return getRealVisible() || (this.isCurrentUserPosition() && isResumed) ;
    }

    @WithTryCatchRuntime
    private void bannerExposured(final int position, final Object item, final Object holder) throws Throwable {
        if (item instanceof RenderData && holder instanceof CommonViewHolder) {
            RenderData data = (RenderData) item;
            CommonViewHolder viewHolder = (CommonViewHolder) holder;
            if (!data.isCache && viewHolder.getItemView() != null && viewHolder.getItemPosition() >= 0) {
                Rect rect = new Rect();
                viewHolder.getItemView().getGlobalVisibleRect(rect);
                // The item counts only when it lies wholly within the screen width.
                if (isFragmentShowing() && rect.right <= DeviceFactory.getIns().mScreenWidth && rect.left >= 0 && rvIndex != null && isUserVisible()) {
                    // 同一数据在同一位置只曝光一次
                    if (positionMap.get(item.hashCode(), -1) != position) {
                        positionMap.put(item.hashCode(), position);
                        // moduleData.get(position) can throw on a short list; the position is
                        // already recorded in positionMap by then.
                        try {
                            ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean = data.data.moduleData.get(position);
                            AdConfig creative = presenter.getADSdkSlideBannerCreative();
                            // The ad exposure fires only for an entry with a jump url or a nonzero
                            // adJump, while ad images exist and no huge ad data is present.
                            if (creative != null && BannerRender.isAdImageResExist(data.data.moduleData) && getRealVisible() && (!StringUtils.isEmpty(moduleDataBean.adJumpUrl) || moduleDataBean.adJump != 0)) {
                                if (!HugeMananger.getInstance().hasHugeData()) {
                                    creative.onExpose();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void exposureVisibleItems() throws Throwable {
        if (rvIndex != null && isUserVisible()) {
            RecyclerView.LayoutManager layoutManager = rvIndex.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();

                // first is -1 when nothing is laid out, which skips exposure.
                if (first >= 0) {
                    // A stale adapter reports from exposuredItems instead of renderDataList; in
                    // both cases last is capped at the list's final index.
                    if (adapterStale) {
                        boolean likely = exposuredItems.size() > last;
                        int most = likely ? last : exposuredItems.size() - 1;
                        for (int i = first; i <= most; i++) {
                            adapterToExposured(exposuredItems.get(i), i);
                        }
                    } else {
                        boolean likely = renderDataList.size() > last;
                        int most = likely ? last : renderDataList.size() - 1;
                        for (int i = first; i <= most; i++) {
                            adapterToExposured(renderDataList.get(i), i);
                        }
                    }
                }
            }
        }
    }
}
