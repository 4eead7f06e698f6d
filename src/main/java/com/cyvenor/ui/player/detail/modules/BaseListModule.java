package com.cyvenor.ui.player.detail.modules;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.player.bean.CategoryListBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.VodVideoRecommendDataBean;
import com.cyvenor.ui.player.detail.VarietyHelper.IVarietySelector;
import com.cyvenor.ui.player.detail.mvp.VodDetailView;
import com.cyvenor.widget.CommonRecyclerAdapter;

import java.util.List;

/**
 * One row of the VOD detail list that shows a category's items: its title, a "more" entry when
 * the category has more, and the items in the row's list (rvList), each drawn with the built
 * info renders' item layout that the subclass names. A click on an item goes to the module
 * listener; scrolling the list to either end asks the load-more listener for that page.
 */
public abstract class BaseListModule {
    public static final int ACTION_MORE = 4;

    protected Context context;
    protected CommonViewHolder holder;
    protected PlayerInfoEntity.VideoInfo videoInfo;
    protected CategoryListBean category;
    protected List list;
    protected RecyclerView recyclerView;
    protected CommonRecyclerAdapter<Object> adapter;
    protected ModuleListener moduleListener;
    protected OnLoadMoreListener loadMoreListener;
    protected IVarietySelector varietySelector;
    protected OnSeriesClickListener seriesClickListener;
    protected VodDetailView.ActionListener actionListener;

    public BaseListModule(Context context, CommonViewHolder holder, PlayerInfoEntity.VideoInfo videoInfo, CategoryListBean category, List list) {
        this.context = context;
        update(holder, videoInfo, category, list);
    }

    /** The item layout of the built info render that draws this row type. */
    protected abstract int getItemLayoutId();

    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
    }

    /** Draws one video; the playing one is selected. */
    protected void bindItem(CommonViewHolder itemHolder, Object item) {
        if (item instanceof VodVideoRecommendDataBean) {
            VodVideoRecommendDataBean video = (VodVideoRecommendDataBean) item;
            itemHolder.setImageByUrl(context, R.id.ivImage, video.image);
            itemHolder.setImageByUrl(context, R.id.ivPic, video.image);
            itemHolder.setText(R.id.tvName, video.name != null ? video.name : video.title);
            itemHolder.setText(R.id.tvTitle, video.title == null ? "" : video.title);
            itemHolder.setSelected(R.id.rlContent, video.selected);
            itemHolder.setSelected(R.id.tvName, video.selected);
            itemHolder.setVisibility(R.id.ivPlayingIcon, video.selected ? View.VISIBLE : View.GONE);
        }
    }

    public void update(CommonViewHolder holder, PlayerInfoEntity.VideoInfo videoInfo, CategoryListBean category, List list) {
        this.holder = holder;
        this.videoInfo = videoInfo;
        this.category = category;
        this.list = list;
    }

    public BaseListModule bindData() {
        holder.setText(R.id.tvTitle, category.ltitle != null ? category.ltitle : category.mtitle);
        View more = holder.getView(R.id.tvMore);
        if (more != null) {
            more.setVisibility(category.isMore == 1 ? View.VISIBLE : View.GONE);
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onAction(ACTION_MORE, category.ltitle);
                    }
                    if (seriesClickListener != null) {
                        seriesClickListener.onSeriesClick(videoInfo == null ? null : videoInfo.clipId,
                                videoInfo == null ? null : videoInfo.series, list, varietySelector);
                    }
                }
            });
        }
        recyclerView = holder.getView(R.id.rvList);
        if (recyclerView == null) {
            return this;
        }
        recyclerView.setLayoutManager(createLayoutManager());
        adapter = new CommonRecyclerAdapter<Object>(list, LayoutInflater.from(context)) {
            @Override
            public int obtainLayoutResourceID(int type) {
                return getItemLayoutId();
            }

            @Override
            public void setUI(CommonViewHolder itemHolder, int position, Object item, List<Object> payloads) {
                bindItem(itemHolder, item);
            }
        };
        adapter.setOnItemClickListener(new CommonRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (moduleListener != null && position >= 0 && position < list.size()) {
                    moduleListener.onItemClick(category, list.get(position), position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE || loadMoreListener == null) {
                    return;
                }
                if (!view.canScrollHorizontally(1) && !view.canScrollVertically(1)) {
                    loadMoreListener.loadNext(view);
                } else if (!view.canScrollHorizontally(-1) && !view.canScrollVertically(-1)) {
                    loadMoreListener.loadPrevious(view);
                }
            }
        });
        return this;
    }

    /** The list changed (a page was added, the playing video moved). */
    public void notifyDataChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Marks the video whose id is videoId as the playing one; true when this row holds it. */
    public boolean markPlaying(String videoId) {
        boolean found = false;
        for (Object item : list) {
            if (item instanceof VodVideoRecommendDataBean) {
                VodVideoRecommendDataBean video = (VodVideoRecommendDataBean) item;
                video.selected = videoId != null && videoId.equals(video.videoId);
                found |= video.selected;
            }
        }
        notifyDataChanged();
        return found;
    }

    public void scrollToPlaying() {
        if (recyclerView == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) instanceof VodVideoRecommendDataBean && ((VodVideoRecommendDataBean) list.get(i)).selected) {
                recyclerView.scrollToPosition(i);
                return;
            }
        }
    }

    public BaseListModule setModuleListener(ModuleListener moduleListener) {
        this.moduleListener = moduleListener;
        return this;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setVarietySelector(IVarietySelector varietySelector) {
        this.varietySelector = varietySelector;
    }

    public void setOnSeriesClickListener(OnSeriesClickListener seriesClickListener) {
        this.seriesClickListener = seriesClickListener;
    }

    public void setActionListener(VodDetailView.ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /** An item of the row was tapped. */
    public interface ModuleListener {
        void onItemClick(CategoryListBean category, Object item, int position);
    }

    public interface OnLoadMoreListener {
        void loadPrevious(RecyclerView view);

        void loadNext(RecyclerView view);
    }

    /** The row's "more": the category's whole list with the series (periods) it belongs to. */
    public interface OnSeriesClickListener {
        void onSeriesClick(String cNumber, List<PlayerInfoEntity.VideoInfo.SeriesBean> xqlist, List varietyList, IVarietySelector iVarietySelector);
    }
}
