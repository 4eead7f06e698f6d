package com.cyvenor.noah.module_main.adapter.user;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.module_main.Page.base.UserFragment;
import com.cyvenor.noah.module_main.adapter.VideoStaggeredAdapter;
import com.cyvenor.noah.module_main.controlAnimation.AnimatedViewHolder;
import com.cyvenor.noah.pro_framework.medium.api.MediumApi;
import com.cyvenor.noah.toolslib.AppStateUtil;
import com.cyvenor.noah.viewlib.loadMoreView.LoadMoreRecycleView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * The user page's three lists, one page each: the user's productions (page 0), the videos they
 * liked ({@link #PAGE_LIKE}) and their activity videos ({@link #PAGE_ACTIVITY}, shown only while
 * activities are enabled), which are the contest or the audition videos as the page's tab
 * chooses. Contest and audition results for the list not shown are stored until it is chosen.
 * A tap opens the page's videos in the player list, unless an item listener takes it.
 */
public class ProductionAdapter extends PagerAdapter {
    public static final int PAGE_LIKE = 1;
    public static final int PAGE_ACTIVITY = 2;
    private static final int PAGE_PRODUCTION = 0;
    /** The player list's type for videos handed over (plays them, loads no more). */
    private static final int LIST_TYPE_HANDED = 0;

    private final Context context;
    private final UserFragment fragment;
    private final List<VideoInfo> productions = new ArrayList<>();
    private final List<VideoInfo> likes = new ArrayList<>();
    private final List<VideoInfo> contests = new ArrayList<>();
    private final List<VideoInfo> auditions = new ArrayList<>();
    /** What the activity page shows: a copy of contests or of auditions. */
    private final List<VideoInfo> activityVideos = new ArrayList<>();
    private boolean showingContest;
    private final LoadMoreRecycleView[] pages = new LoadMoreRecycleView[3];
    private final VideoStaggeredAdapter[] adapters = new VideoStaggeredAdapter[3];
    private final LoadMoreRecycleView.OnLoadMoreListener[] loadMoreListeners = new LoadMoreRecycleView.OnLoadMoreListener[3];
    private ProductionItemListener itemListener;
    private int selectedPage = PAGE_PRODUCTION;

    public ProductionAdapter(Context context, UserFragment fragment) {
        this.context = context;
        this.fragment = fragment;
        adapters[PAGE_PRODUCTION] = listAdapter(PAGE_PRODUCTION, productions);
        adapters[PAGE_LIKE] = listAdapter(PAGE_LIKE, likes);
        adapters[PAGE_ACTIVITY] = listAdapter(PAGE_ACTIVITY, activityVideos);
    }

    private VideoStaggeredAdapter listAdapter(final int page, final List<VideoInfo> videos) {
        VideoStaggeredAdapter adapter = new VideoStaggeredAdapter(context, videos);
        adapter.setListener(new VideoStaggeredAdapter.StaggeredListener() {
            @Override
            public void onItemClick(int position) {
                openVideo(page, videos, position);
            }
        });
        return adapter;
    }

    /** Drafts are not played: the list opens with the published videos only. */
    private void openVideo(int page, List<VideoInfo> videos, int position) {
        if (itemListener != null) {
            itemListener.onItemClick(page, videos, position);
            return;
        }
        if (position < 0 || position >= videos.size() || videos.get(position).isCaoGao()) {
            return;
        }
        List<VideoInfo> published = new ArrayList<>();
        int start = 0;
        for (int i = 0; i < videos.size(); i++) {
            if (!videos.get(i).isCaoGao()) {
                if (i == position) {
                    start = published.size();
                }
                published.add(videos.get(i));
            }
        }
        int pageNum = page == PAGE_PRODUCTION ? fragment.getProductionPage()
                : page == PAGE_LIKE ? fragment.getLikePage() : fragment.getTabPage();
        String uuid = fragment.getUpperInfo() != null ? fragment.getUpperInfo().getUuid() : "";
        MediumApi.openVideoList(new Gson().toJson(published), LIST_TYPE_HANDED, pageNum, uuid, start,
                "noah_userProfile", uuid);
    }

    @Override
    public int getCount() {
        return AppStateUtil.isActivityEnabled() ? 3 : 2;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LoadMoreRecycleView list = new LoadMoreRecycleView(context);
        list.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        list.setAdapter(adapters[position]);
        list.setOnLoadMoreListener(loadMoreListeners[position]);
        container.addView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        pages[position] = list;
        return list;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        pages[position] = null;
    }

    public void setProductionLoadMoreListener(LoadMoreRecycleView.OnLoadMoreListener listener) {
        setLoadMoreListener(PAGE_PRODUCTION, listener);
    }

    public void setLikeLoadMoreListener(LoadMoreRecycleView.OnLoadMoreListener listener) {
        setLoadMoreListener(PAGE_LIKE, listener);
    }

    public void setActivityLoadMoreListener(LoadMoreRecycleView.OnLoadMoreListener listener) {
        setLoadMoreListener(PAGE_ACTIVITY, listener);
    }

    private void setLoadMoreListener(int page, LoadMoreRecycleView.OnLoadMoreListener listener) {
        loadMoreListeners[page] = listener;
        if (pages[page] != null) {
            pages[page].setOnLoadMoreListener(listener);
        }
    }

    public void setItemListener(ProductionItemListener listener) {
        itemListener = listener;
    }

    // loading: a page asks for more once its loading flag is cleared

    public void setProductionLoading(boolean loading) {
        setLoading(PAGE_PRODUCTION, loading);
    }

    public void setLikeLoading(boolean loading) {
        setLoading(PAGE_LIKE, loading);
    }

    public void setActivityLoading(boolean loading) {
        setLoading(PAGE_ACTIVITY, loading);
    }

    private void setLoading(int page, boolean loading) {
        if (pages[page] != null) {
            pages[page].setLoading(loading);
        }
    }

    // the lists

    public void clear() {
        productions.clear();
        likes.clear();
        contests.clear();
        auditions.clear();
        showActivityList();
        notifyLists();
    }

    public void setProductions(List<VideoInfo> items) {
        replace(productions, items);
        adapters[PAGE_PRODUCTION].notifyDataSetChanged();
    }

    public void addProductions(List<VideoInfo> items) {
        append(productions, items);
        adapters[PAGE_PRODUCTION].notifyDataSetChanged();
    }

    public void setLikes(List<VideoInfo> items) {
        replace(likes, items);
        adapters[PAGE_LIKE].notifyDataSetChanged();
    }

    public void addLikes(List<VideoInfo> items) {
        append(likes, items);
        adapters[PAGE_LIKE].notifyDataSetChanged();
    }

    public void setContestVideos(List<VideoInfo> items) {
        replace(contests, items);
        showActivityList();
    }

    public void addContestVideos(List<VideoInfo> items) {
        append(contests, items);
        showActivityList();
    }

    public void storeContestVideos(List<VideoInfo> items) {
        replace(contests, items);
    }

    public void storeMoreContestVideos(List<VideoInfo> items) {
        append(contests, items);
    }

    public void setAuditionVideos(List<VideoInfo> items) {
        replace(auditions, items);
        showActivityList();
    }

    public void addAuditionVideos(List<VideoInfo> items) {
        append(auditions, items);
        showActivityList();
    }

    public void storeAuditionVideos(List<VideoInfo> items) {
        replace(auditions, items);
    }

    public void storeMoreAuditionVideos(List<VideoInfo> items) {
        append(auditions, items);
    }

    public void showContestList() {
        showingContest = true;
        showActivityList();
    }

    public void showAuditionList() {
        showingContest = false;
        showActivityList();
    }

    public boolean isContestEmpty() {
        return contests.isEmpty();
    }

    public boolean isAuditionEmpty() {
        return auditions.isEmpty();
    }

    private void showActivityList() {
        replace(activityVideos, showingContest ? contests : auditions);
        adapters[PAGE_ACTIVITY].notifyDataSetChanged();
    }

    private static void replace(List<VideoInfo> list, List<VideoInfo> items) {
        list.clear();
        append(list, items);
    }

    private static void append(List<VideoInfo> list, List<VideoInfo> items) {
        if (items != null) {
            list.addAll(items);
        }
    }

    private void notifyLists() {
        for (VideoStaggeredAdapter adapter : adapters) {
            adapter.notifyDataSetChanged();
        }
    }

    // the page shown: only its covers animate

    public void onProductionPageSelected() {
        selectPage(PAGE_PRODUCTION);
    }

    public void onLikePageSelected() {
        selectPage(PAGE_LIKE);
    }

    public void onActivityPageSelected() {
        selectPage(PAGE_ACTIVITY);
    }

    private void selectPage(int page) {
        selectedPage = page;
        for (int i = 0; i < pages.length; i++) {
            animate(i, i == selectedPage);
        }
    }

    public void pause() {
        for (int i = 0; i < pages.length; i++) {
            animate(i, false);
        }
    }

    private void animate(int page, boolean start) {
        RecyclerView list = pages[page];
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (holder instanceof AnimatedViewHolder) {
                if (start) {
                    ((AnimatedViewHolder) holder).startAnimation();
                } else {
                    ((AnimatedViewHolder) holder).stopAnimation();
                }
            }
        }
    }

    /** Scrolls every list back to its top. */
    public void resetScroll() {
        for (LoadMoreRecycleView list : pages) {
            if (list != null) {
                list.scrollToPosition(0);
            }
        }
    }

    /** Back to the page's first state: the activity page shows auditions. */
    public void reset() {
        showAuditionList();
    }
}
