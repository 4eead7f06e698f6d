/*
 * An abstract base for a paged list fragment that keeps a list of VideoInfo items and shows them
 * through a ListViewHolders pager. refresh() and loadMore() set pageNum and call loadVideos().
 * Replies come back through onDataReceived, where page 1 replaces the list and caches it, while
 * later pages are appended. An empty reply or an error steps pageNum back, and an error can refill
 * an empty list from the cache. Subclasses supply the list identity and can reshape items through
 * the convertVideo, processVideo and filterVideos hooks. Most methods use viewHolders directly, so
 * they rely on initView having run first.
 */
package com.cyvenor.noah.comp_play_list.playPage.basicList;

import android.app.Activity;
import android.support.annotation.CallSuper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.noah.comp_play_list.playPage.ConfigFragment;
import com.cyvenor.noah.comp_play_list.playPage.FragmentFactory;
import com.cyvenor.noah.comp_play_list.playPage.LoadDataFragment;
import com.cyvenor.noah.comp_play_list.manager.PlayListManager;
import com.cyvenor.noah.comp_play_list.ui.entrance.EntranceView;
import com.cyvenor.noah.pro_framework.medium.data.VideoDataHelper;
import com.cyvenor.noah.compc_play.helper.comment.CommentHelper;
import com.cyvenor.noah.datalib.ProductionModule;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.datalib.person.UpperInfo;
import com.cyvenor.noah.res.R;
import com.cyvenor.noah.toolslib.cache.CacheUtils;
import com.cyvenor.noah.pro_framework.service.report.bussiness.monitor.ScreenStateMonitor;
import com.cyvenor.noah.pro_framework.service.bus.BusMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表页基类
 */
public abstract class BaseListFragment extends LoadDataFragment implements View.OnClickListener {

    /**
     * Backing list handed to the pager in initView. It is changed in place by clear and add, then
     * replaced by whatever filterVideos returns.
     */
    List<VideoInfo> mVideos = new ArrayList<>();

    private String mKey;
    ListViewHolders viewHolders;
    private ConfigFragment.QueryParams configInfo;
    private EntranceView entranceView;
    private CommentHelper reportParams;
    VideoDataHelper dataHelper;

    /**
     * Page number counting from 1. Example: on page 3, loadMore asks for page 4; if that page
     * comes back empty or fails, pageNum returns to 3 so the next loadMore asks for page 4 again.
     */
    int pageNum = 1;

    /**
     * Null until getEmptyTip fills it with the default text or setEmptyTip sets it.
     */
    private String emptyTip = null;

    public static BaseListFragment create(ConfigFragment.QueryParams params) {
        return FragmentFactory.createFragment(params);
    }

    public BaseListFragment() {
        dataHelper = new VideoDataHelper(BaseListFragment.this);
    }

    public void setConfig(ConfigFragment.QueryParams params) {
        this.configInfo = params;
    }

    /**
     * Built once on first use; the default createEntranceView returns null, which means no
     * entrance view is added.
     */
    private EntranceView getEntranceView() {
        if (entranceView == null) {
            entranceView = createEntranceView();
        }
        return entranceView;
    }

    protected EntranceView createEntranceView() {
        return null;
    }

    protected List<VideoInfo> getVideos() {
        return mVideos;
    }

    @Override
    protected ConfigFragment.QueryParams getParams() {
        // Falls back to the factory defaults when setConfig was never called.
        return configInfo != null ? configInfo : FragmentFactory.getDefaultParams();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_noah_play_list;
    }

    public boolean hasVideos() {
        // Checks only the fragment's and the holders' visibility, not whether mVideos has items.
        return isCurrentlyVisible() && viewHolders.isVisible();
    }

    /** Whether the list is the main feed (the recommend list). */
    public boolean isFeedMode() {
        return false;
    }

    public boolean isAutoPlay() {
        return false;
    }

    protected abstract int getListType();

    protected abstract String getFpid();

    protected abstract String getFpn();

    @Override
    @WithTryCatchRuntime
    protected void initView(View view) {
        // The entrance view goes into its own frame only when a subclass supplies one; the report
        // cpn is 0 while no CommentHelper is set.
        EntranceView entrance = getEntranceView();
        if (entrance != null) {
            FrameLayout layout = (FrameLayout) view.findViewById(R.id.activity_entrance_layout);
            layout.addView(entrance.createView(getContext()));
        }
        View container = view.findViewById(R.id.fl_noah_play_list_container);
        viewHolders = new ListViewHolders(getContext(), container, this);
        viewHolders.setReportParams(reportParams != null ? reportParams.getCpn() : 0);
        viewHolders.setRefreshListenerEnabled(canLoadMore());
        // The pager is bound to mVideos itself, so later list changes appear only after the notify
        // calls that follow them.
        viewHolders.initViewPager(mVideos, isLocked());
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void showContent() {
        // Shows a list passed in through the params instead of a loaded one, opening at the
        // requested position.
        List<VideoInfo> videoInfoList = getParams().dataList;
        if (videoInfoList != null && !videoInfoList.isEmpty()) {
            parseVideos(videoInfoList);
            viewHolders.notifyDataSetChanged();
            viewHolders.scrollToPosition(getParams().position);
            viewHolders.delayNotifyState(false);
        }
    }

    @WithTryCatchRuntime
    private void parseVideos(List<VideoInfo> videoInfoList) {
        for (VideoInfo info : videoInfoList) {
            mVideos.add(convertVideo(info));
        }
        mVideos = filterVideos(mVideos);
    }

    protected VideoInfo convertVideo(VideoInfo info) {
        // The helper updates the item first, and the processVideo hook then sees the updated copy.
        return processVideo(dataHelper.updateVideo(info));
    }

    protected List<VideoInfo> filterVideos(List<VideoInfo> videos) {
        return videos;
    }

    protected VideoInfo processVideo(VideoInfo videoInfo) {
        return videoInfo;
    }

    @Override
    protected void onDataReceived(ProductionModule data) {

        // The helper receives the module even when it is null.
        dataHelper.setProductionModule(data);
        List<VideoInfo> videos = data == null ? null : data.getVideos();
        if (videos == null || videos.isEmpty()) {
            showEmptyState();
            return;
        }
        hideLoading();
        resetViewRefreshState();
        viewHolders.notEmptyState();
        viewHolders.setLoadMoreState(data.getRefreshNum(), data.isMore());
        if (pageNum == 1) {
            resetList(videos);
            // A message's video opens at the comment it names.
            if (isSpecialFirstPage() && reportParams != null && !mVideos.isEmpty()) {
                // cid is non-empty here because isSpecialFirstPage checked it.
                reportParams.openComments(mVideos.get(0), configInfo.cid);
            }
        } else {
            addList(videos);
        }
    }

    @Override
    protected void showEmptyState() {
        hideLoading();
        resetViewRefreshState();
        // Steps back the page that came back empty. The empty view is shown only on page 1, so an
        // empty later page keeps the rows already shown.
        if (pageNum > 1) {
            pageNum--;
        }
        updateEmptyState();
    }

    private void emptyState() {
        if (mVideos.isEmpty()) {
            viewHolders.emptyState();
        } else {
            viewHolders.notEmptyState();
        }
    }

    private void errorState() {
        if (mVideos.isEmpty()) {
            viewHolders.errorState();
        } else {
            viewHolders.notErrorState();
        }
    }

    @Override
    protected void onLoadError(Throwable t) {
        retryListRequest();
    }

    @WithTryCatchRuntime
    private void retryListRequest() {
        hideLoading();
        // 列表为空时尝试读取缓存
        if (mVideos.isEmpty() && canRefresh()) {
            try {
                String cached = CacheUtils.getString(getCacheKey());
                if (!TextUtils.isEmpty(cached)) {
                    List<VideoInfo> videoInfoList = new Gson().fromJson(cached, new TypeToken<List<VideoInfo>>() {
                    }.getType());
                    parseVideos(videoInfoList);
                    if (pageNum == 1 && !videoInfoList.isEmpty()) {
                        viewHolders.delayNotifyState(true);
                    }
                    viewHolders.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (pageNum > 1) {
            pageNum--;
        }
        resetViewRefreshState();
        // If cached videos filled the list, errorState sees it non-empty and hides the error view.
        updateErrorState();
    }

    private void updateEmptyState() {
        if (pageNum == 1) {
            emptyState();
        }
    }

    private void updateErrorState() {
        if (pageNum == 1) {
            errorState();
        }
    }

    public boolean isInBackground() {
        return !isResume() || isPause();
    }

    public void setRefreshing(boolean refreshing) {
        viewHolders.setRefreshing(refreshing);
    }

    public void enableRefresh(boolean enable) {
        viewHolders.enableRefresh(enable);
    }

    public void invisibleInfo() {
        viewHolders.invisibleInfo();
    }

    /**
     * Scrolls back to the first item only when the current page is 1.
     */
    protected void resetForRefresh() {
        hideLoading();
        resetState();
        resetViewRefreshState();
        if (pageNum == 1) {
            scrollToPosition(0);
        }
    }

    private void resetState() {
        viewHolders.resetState();
    }

    private void resetViewRefreshState() {
        viewHolders.resetViewRefreshState();
    }

    public void setCurrentState(int state, boolean isEnd) {
        viewHolders.setLoadMoreState(state, isEnd);
    }

    @WithTryCatchRuntime
    public void resetList(List<VideoInfo> videoInfoList) {
        if (canRefresh()) {
            // The raw server list is cached as JSON before conversion and filtering, so a cache
            // reload runs it through parseVideos again.
            CacheUtils.putString(getCacheKey(), new Gson().toJson(videoInfoList));
        }
        mVideos.clear();
        parseVideos(videoInfoList);
        viewHolders.stopWithNotify();
        // The pager is stopped and notified first, then the delayed visibility notice is switched
        // on for the new first item.
        viewHolders.delayNotifyState(true);
    }

    @WithTryCatchRuntime
    public void addList(List<VideoInfo> videoInfoList) {
        // The size is captured before appending, so the insert starts after the old rows. Example:
        // 10 shown plus 5 received gives an insert at index 10 for 5 items.
        int oldSize = mVideos.size();
        int addCount = videoInfoList.size();
        parseVideos(videoInfoList);
        viewHolders.notifyItemRangeInserted(oldSize, addCount);
    }

    public boolean isSpecialFirstPage() {
        // True only on page 1 with a non-empty cid and a config type of 11.
        return configInfo != null && pageNum == 1 &&
                !TextUtils.isEmpty(configInfo.cid) &&
                configInfo.type == 11;
    }

    public boolean isSwipeEnabled() {
        return false;
    }

    public String getKey() {
        return mKey;
    }

    public CommentHelper getReportParams() {
        return reportParams;
    }

    public void reloadData() {
        // Load-more is re-enabled and the pager released; loadVideos then runs with the current
        // pageNum, which is not reset here.
        viewHolders.setLoadMoreEnabled(true);
        releasePager();

        loadVideos();
    }

    @Override
    public void pausePlay() {
        pausePlayer();
    }

    @Override
    public void startPlay() {
        startPlayer();
    }

    protected void pausePlayer() {
        viewHolders.resetPagerLoading();
    }

    protected void startPlayer() {
        viewHolders.startPlayer();
    }

    @Override
    public UpperInfo getUpperInfo() {
        int currentItem = viewHolders.getCurrentItem();
        // Returns null when the current item index is out of range. Unlike getVideoInfo, this
        // needs viewHolders to exist.
        return currentItem >= 0 && currentItem < mVideos.size() ? mVideos.get(currentItem).getOwner() : null;
    }

    @Override
    public VideoInfo getVideoInfo() {
        // Before the page's view exists (a new page asked for the current video) no item is current.
        int position = viewHolders == null ? -1 : viewHolders.getCurrentItem();
        return position < 0 || position >= mVideos.size() ? null : mVideos.get(position);
    }

    @Override
    @CallSuper
    @WithTryCatchRuntime
    protected void parseEvent(Object message) {
        // Anything other than a BusMessage is ignored. Overrides must call this method so
        // dataHelper keeps seeing bus messages.
        if (!(message instanceof BusMessage)) {
            return;
        }
        final BusMessage busMessage = (BusMessage) message;
        dataHelper.handleMessage(busMessage.getMessageType(), busMessage.getData());
    }

    @WithTryCatchRuntime
    protected void switchVideoStream() {
        if (viewHolders != null) {
            viewHolders.finishLoading();
        }
        // When the list is not locked, leaving the stream closes the hosting activity.
        if (!isLocked()) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void scrollToTop() {
        // Jumps to the first item, turns the delayed notice on, then reloads from page 1.
        viewHolders.scrollToPosition(0);
        viewHolders.delayNotifyState(true);
        refresh();
    }

    protected void releasePager() {
        viewHolders.releasePager();
    }

    protected void delayNotifyState(boolean on) {
        viewHolders.delayNotifyState(on);
    }

    public void start() {
        // Has the same effect as releasePager.
        viewHolders.releasePager();
    }

    @Override
    @WithTryCatchRuntime
    protected void onNoahVisibleChanged(boolean visible) {
        super.onNoahVisibleChanged(visible);
        EntranceView entranceView = getEntranceView();
        if (entranceView != null) {
            entranceView.setVisible(visible);
        }
    }

    @Override
    @WithTryCatchRuntime
    public void onDestroyView() {
        super.onDestroyView();
        ScreenStateMonitor.getInstance().reset();
        // Releases the manager entry for the key given through setKey, which may still be null if
        // setKey was never called.
        PlayListManager.getInstance().release(mKey);
    }

    protected void scrollToPosition(int pos) {
        viewHolders.scrollToPosition(pos);
    }

    public String getEmptyTip() {
        // An empty string set through setEmptyTip is also replaced by the default text.
        if (TextUtils.isEmpty(emptyTip)) {
            emptyTip = getString(R.string.noah_tip_empty_video_list);
        }
        return emptyTip;
    }

    public void refresh() {
        pageNum = 1;
        loadVideos();
    }

    public void loadMore() {
        // Increments the page before loading; showEmptyState or retryListRequest undo the step
        // when the load fails.
        pageNum++;
        loadVideos();
    }

    @WithTryCatchRuntime
    public void setVisibilityState(boolean visible) {
        // onVisibleShown runs only for a locked list that is becoming visible.
        if (isLocked() && visible) {
            onVisibleShown();
        }
        viewHolders.setVisibilityState(visible);
    }

    public void refreshOwnerItems(String ownerId) {
        // Notifies every row whose owner id matches; TextUtils.equals treats two nulls as equal.
        for (int i = 0; i < mVideos.size(); i++) {
            if (TextUtils.equals(ownerId, mVideos.get(i).getOwnerId())) {
                viewHolders.notifyItemChanged(i);
            }
        }
    }

    public void setReportParams(CommentHelper params) {
        this.reportParams = params;
        // Before initView, the helper is stored and its cpn is read there. After initView, the cpn
        // is pushed at once; passing null then keeps the cpn already set.
        if (viewHolders != null && reportParams != null) {
            viewHolders.setReportParams(reportParams.getCpn());
        }
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public void setEmptyTip(String emptyTip) {
        this.emptyTip = emptyTip;
    }

    public boolean isReleased() {
        // Counts as released when there is no view yet or the holders show no item.
        return viewHolders == null || viewHolders.isNoItemShown();
    }

}
