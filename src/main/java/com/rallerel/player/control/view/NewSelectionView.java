/*
 * Builds and drives an episode-selection panel that shows one or two nested lists of videos inside
 * a VideoListView, with ad containers above and between them. bindLayer must run before bindData,
 * because the click, report, load-more and ad paths all go through the bound ControlLayer.
 * bindData decides from the current module's data type which list goes on top and which, if any,
 * goes below. It copies those lists, gives each RecyclerView a layout manager and a VideoAdapter,
 * then scrolls to selected items, wires listeners, may auto-scroll to the lower list and requests
 * a float ad. loadMore later changes the same list objects the adapters hold. Detaching from the
 * window calls finish.
 */
package com.rallerel.player.control.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.log.MLog;
import com.rallerel.imgo.recyclerview.GridLayoutManagerWrapper;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.BorderSpan;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.control.ControlLayer;
import com.rallerel.player.control.view.nested.NestedRecyclerView;
import com.rallerel.player.control.view.nested.VideoListView;
import com.rallerel.player.interfaces.IFloatAd;
import com.rallerel.player.utils.PlayerUtil;
import com.rallerel.player.widget.GridNumItemDecoration;
import com.rallerel.player.widget.PlayerNestRecyclerView;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.reporter.ReportManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * @name 选集页面
 */
public class NewSelectionView extends FrameLayout implements IFloatAd {
    private FrameLayout mFlAdTop;
    private FrameLayout mFlAdMiddle;
    /**
     * Tapping this area closes the panel; the handler is installed in setListener.
     */
    private LinearLayout mLlPlaceHolder;
    private NestedRecyclerView mRvTop;
    /**
     * Only gets an adapter in double-list mode.
     */
    private NestedRecyclerView mRvBottom;
    private TextView mTvTitle;
    /**
     * Container that switches between single and double display, auto-scrolls and reports item
     * clicks through its callback.
     */
    VideoListView mListView;

    private Context mContext;
    /**
     * A copy made in bindData that is the same object the top adapter holds, so loadMore's
     * in-place inserts are visible to the adapter.
     */
    private List<PlayerVideoBean> mTopList;     // 上方展示列表数据
    private List<PlayerVideoBean> mBottomList; // 下方列表数据
    /**
     * Its dataType is also sent with top-list load-more requests.
     */
    CategoryBean mTopModule;                    // 上方展示列表类型
    CategoryBean mBottomModule;                 // 下方列表类型
    private VideoAdapter mTopAdapter;                 // 上方展示列表适配器
    private VideoAdapter mBottomAdapter;              // 下方列表适配器
    ControlLayer mControlLayer;
    /**
     * Starts as curModule's type but can be replaced with the vod module's type; compared with the
     * bottom module's type to decide whether the lower list is the default focus.
     */
    private int mCurDataType; // 当前剧集的数据类型
    /**
     * Remembers the grid decoration added to each RecyclerView, so a rebind removes the old one
     * instead of stacking spacing.
     */
    private final Map<RecyclerView, RecyclerView.ItemDecoration> mGridDecorations = new HashMap<>();

    public NewSelectionView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public NewSelectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewSelectionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors end here; inflating with attachToRoot true makes the looked-up views
     * children of this FrameLayout.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_player_new_selection_view, this, true);
        mContext = context;
        mLlPlaceHolder = findViewById(R.id.ll_container);
        mListView = findViewById(R.id.vlv_list);
        mFlAdTop = findViewById(R.id.fl_ad_container_top);
        mRvTop = findViewById(R.id.rv_top);
        mTvTitle = findViewById(R.id.tv_title);
        mFlAdMiddle = findViewById(R.id.fl_ad_container_middle);
        mRvBottom = findViewById(R.id.rv_bottom);
    }

    /**
     * Sends a float report with visible set to true and a cv report as soon as the layer is bound;
     * the placeholder click later sends the same report with false.
     */
    public void bindLayer(@NonNull ControlLayer layer) {
        mControlLayer = layer;
        mControlLayer.mMsgDispatch.msgFloatReport(true, "96");
        ReportManager.getInstance().reportCv("c_xuanjifuceng", "v_play", null);
        mListView.setCallback(new VideoListView.ICallback() {
            // 上报点击事件
            @Override
            @WithTryCatchRuntime
            public void report(int pos) {
                String curmod = "";
                String refmod = "";
                // For pos 85 the top module is reported as current and the bottom one as
                // reference; any other pos swaps them. Example: top dataType 1, bottom 2, pos 85
                // gives "curmod=1&refmod=2".
                if (pos == 85) {
                    curmod = mTopModule != null ? String.valueOf(mTopModule.dataType) : "";
                    refmod = mBottomModule != null ? String.valueOf(mBottomModule.dataType) : "";
                } else {
                    curmod = mBottomModule != null ? String.valueOf(mBottomModule.dataType) : "";
                    refmod = mTopModule != null ? String.valueOf(mTopModule.dataType) : "";
                }
                String ext = "curmod=" + curmod + "&refmod=" + refmod;
                // If any part of the auth chain is missing, ext keeps only curmod and refmod and
                // the error is logged, but the click is still reported.
                try {
                    ext += "&vid=" + mControlLayer.mControlData.mAuthDataEntity.videoId + "&plid=" + mControlLayer.mControlData.mAuthDataEntity.clipId + "&bdid=" + mControlLayer.mControlData.mAuthDataEntity.plId;
                } catch (Exception e) {
                    MLog.e("00", NewSelectionView.class.getSimpleName(), "report: " + e.getMessage());
                }
                mControlLayer.mControlData.reportClickEvent(pos, ext);
            }

            @Override
            public void relocationOnAdSuccess() {
                // Scrolls both lists back to their selected items once an ad has been placed.
                NewSelectionView.this.locatePlaybackVideo();
            }
        });
    }

    @WithTryCatchRuntime
    public void bindData(PlayerInfoEntity.VideoInfo video, @Nullable CategoryBean vodModule, @Nullable List<PlayerVideoBean> vodList, @Nullable CategoryBean curModule, @Nullable List<PlayerVideoBean> curList,
                         @Nullable CategoryBean pkgModule, @Nullable List<PlayerVideoBean> pkgList, @Nullable CategoryBean slModule, @Nullable List<PlayerVideoBean> slList) throws NullPointerException {
        // With no current module or an empty current list, nothing is bound and the previous state
        // stays.
        if (curModule == null || CollectionUtil.isEmpty(curList)) {
            return;
        }

        mCurDataType = curModule.dataType;
        if (CollectionUtil.isEmpty(vodList) && CollectionUtil.isEmpty(curList))
            return;

        // For DATA_TYPE_FILM the bottom list prefers the product package over slices. With neither
        // present, the view binds as a single list.
        if(mCurDataType == CategoryBean.DATA_TYPE_FILM){
            // For films the current list always goes on top. The bottom fields are cleared first
            // so a bottom list from an earlier bind cannot remain.
            mTopModule = curModule;
            mTopList = new ArrayList<>(curList);
            mBottomModule = null;
            mBottomList = null;
            if (!CollectionUtil.isEmpty(pkgList)) { // 如果有产品包，优先展示
                mBottomModule = pkgModule;
                mBottomList = new ArrayList<>(pkgList);
            } else if (!CollectionUtil.isEmpty(slList)) { // 切片
                mBottomModule = slModule;
                mBottomList = new ArrayList<>(slList);
            }
            if (mBottomList == null) {
                bindSingleList();
            } else {
                bindDoubleList();
            }
        }else if(mCurDataType == CategoryBean.DATA_TYPE_PACKAGE){
            // For a package that has a vod list, the vod list goes on top and the package list
            // below; otherwise the package list is shown alone.
            if(!CollectionUtil.isEmpty(vodList)){
                PlayerVideoBean playingItem = null;
                // Takes the first selected entry of the current list as the playing item.
                for(int i = 0; i < curList.size(); i ++){
                    PlayerVideoBean bean = curList.get(i);
                    if(bean != null && bean.selected){
                        playingItem = bean;
                        break;
                    }
                }
                mTopModule = vodModule;
                mTopList = new ArrayList<>(vodList);
                mBottomModule = curModule;
                mBottomList = new ArrayList<>(curList);
                // Only with a playing item and a non-empty relativeId is the top list marked. The
                // first top entry whose videoId equals relativeId gets selected set to true. The
                // ArrayList copy is shallow, so the caller's bean object is changed as well.
                if(playingItem != null && video != null && !TextUtils.isEmpty(video.relativeId)){
                    // Example: vod dataType 1, package dataType 2, playing item type 4.
                    // mCurDataType becomes 1 while the bottom module keeps 2, so
                    // checkDefaultShowBottomList returns false: no auto-scroll, and the ad goes to
                    // the top container.
                    if(playingItem.type == 4){
                        // 播放项类型为4时，使用上方模块的数据类型
                        mCurDataType = Objects.requireNonNull(vodModule).dataType;
                    }
                    for(int i = 0; i < mTopList.size(); i ++){
                        PlayerVideoBean bean = mTopList.get(i);
                        if(video.relativeId.equals(bean.videoId)){
                            bean.selected = true;
                            break;
                        }
                    }
                }
                bindDoubleList();
            }else{
                mTopModule = curModule;
                mTopList = new ArrayList<>(curList);
                bindSingleList();
            }
        }else {
            // For every other data type, the vod list goes on top and the current list below when
            // vod data exists; otherwise the current list is shown alone.
            if (CollectionUtil.isEmpty(vodList)) {
                mTopModule = curModule;
                mTopList = new ArrayList<>(curList);
                bindSingleList();
            } else {
                mTopModule = vodModule;
                mTopList = new ArrayList<>(vodList);
                mBottomModule = curModule;
                mBottomList = new ArrayList<>(curList);
                bindDoubleList();
            }
        }
        // Runs after every branch above, once adapters and layout managers are in place.
        onBindData();
    }

    /**
     * 两个列表模型设置适配器
     */
    @WithTryCatchRuntime
    private void bindDoubleList() {
        // 设置布局管理器
        setLayoutManager(mRvTop, mTopModule, mTopList);
        // A new adapter on each bind. Its click listener is attached later by setListener, which
        // is why onBindData must follow.
        mTopAdapter = new VideoAdapter(mContext, mTopModule, mTopList);
        mRvTop.setAdapter(mTopAdapter);

        // The title line above the lower list comes from the bottom module.
        mTvTitle.setText(mBottomModule.ltitle);
        setLayoutManager(mRvBottom, mBottomModule, mBottomList);
        mBottomAdapter = new VideoAdapter(mContext, mBottomModule, mBottomList);
        mRvBottom.setAdapter(mBottomAdapter);
        // Switches the container to two-list mode; bindSingleList passes false.
        mListView.setDoubleList(true);
    }

    /**
     * 单个列表模型设置适配器
     */
    @WithTryCatchRuntime
    private void bindSingleList() {
        // 设置布局管理器
        setLayoutManager(mRvTop, mTopModule, mTopList);
        mTopAdapter = new VideoAdapter(mContext, mTopModule, mTopList);
        mRvTop.setAdapter(mTopAdapter);
        mListView.setDoubleList(false);
    }

    /**
     * 绑定数据完毕
     */
    @WithTryCatchRuntime
    private void onBindData() {
        // 定位到播放位置
        locatePlaybackVideo();
        // 设置监听器
        setListener();
        // Runs after locatePlaybackVideo and setListener, and before the ad request. Both it and
        // requestFloatAd base their choice on checkDefaultShowBottomList.
        locateList();
        requestFloatAd();
    }

    /**
     * 定位到播放位置
     */
    @WithTryCatchRuntime
    final void locatePlaybackVideo() {
        // -1 means nothing is selected, and no scroll happens. The loops don't break, so the last
        // selected index wins: with entries 2 and 7 selected, the list scrolls to 7.
        int topPos = -1;
        int bottomPos = -1;
        // 上方列表的选中位置
        for (int i = 0; i < mTopList.size(); i++) {
            PlayerVideoBean videoBean = mTopList.get(i);
            if (videoBean != null && videoBean.selected) {
                topPos = i;
            }
        }
        if (topPos >= 0) {
            mRvTop.scrollToPosition(topPos);
        }
        // 下方列表的选中位置
        if (mBottomList != null) {
            for (int i = 0; i < mBottomList.size(); i++) {
                PlayerVideoBean videoBean = mBottomList.get(i);
                if (videoBean != null && videoBean.selected) {
                    bottomPos = i;
                }
            }
            if (bottomPos >= 0) {
                mRvBottom.scrollToPosition(bottomPos);
            }
        }
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        // Hides the panel with the right-side animation, then reports the float as no longer
        // shown.
        mLlPlaceHolder.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mControlLayer.hideViewAnimationRight();
                mControlLayer.mMsgDispatch.msgFloatReport(false, "96");
                ReportManager.getInstance().reportCv("c_xuanjifuceng", "v_play", null);
            }
        });

        // One listener is shared by both adapters. The second argument is the clicked adapter's
        // module dataType, not mCurDataType.
        VideoAdapter.OnItemClickListener itemClickListener = new VideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull PlayerVideoBean item, int mCtype) {
                // 点击选集条目
                mControlLayer.mMsgDispatch.msgClickSelectionItem(item, mCtype);
            }
        };
        mTopAdapter.setOnItemClickListener(itemClickListener);

        // The last argument 1 marks the top list and matches newType in loadMore. true asks for
        // the next page, false for the page before the first item.
        mRvTop.setLoadingData(new PlayerNestRecyclerView.LoadingData() {
            @Override
            public void onLoadMore() {
                mControlLayer.mMsgDispatch.msgSelectionLoadMore(mTopModule.dataType, true, 1);
            }

            @Override
            public void onLoadMoreFront() {
                mControlLayer.mMsgDispatch.msgSelectionLoadMore(mTopModule.dataType, false, 1);
            }
        });
        if (mBottomAdapter != null) {
            // bottomAdapter is null until a double-list bind has happened.
            mBottomAdapter.setOnItemClickListener(itemClickListener);
        }
        mRvBottom.setLoadingData(new PlayerNestRecyclerView.LoadingData() {
            @Override
            public void onLoadMore() {
                // The last argument 2 marks the lower list for loadMore.
                mControlLayer.mMsgDispatch.msgSelectionLoadMore(mBottomModule.dataType, true, 2);
            }

            @Override
            public void onLoadMoreFront() {
                mControlLayer.mMsgDispatch.msgSelectionLoadMore(mBottomModule.dataType, false, 2);
            }
        });
    }

    @WithTryCatchRuntime
    public void loadMore(boolean loadNextPage, @NonNull List<PlayerVideoBean> list, int newType) {
        // newType 1 updates the top list, 2 the lower list, and any other value is ignored.
        // Example of an append: the top list has 20 items and 10 arrive, so they are inserted at
        // positions 20 to 29.
        if (newType == 1) {
            // 上方模型
            if (loadNextPage) {
                int positionStart = mTopList.size();
                mTopList.addAll(list);
                mTopAdapter.notifyItemRangeInserted(positionStart, list.size());
            } else {
                // Prepending inserts at 0 and shifts the existing items down by list.size(), and
                // the adapter is told exactly that range.
                mTopList.addAll(0, list);
                mTopAdapter.notifyItemRangeInserted(0, list.size());
            }
        } else if (newType == 2) {
            // 下方列表
            if (loadNextPage) {
                int positionStart = mBottomList.size();
                mBottomList.addAll(list);
                mBottomAdapter.notifyItemRangeInserted(positionStart, list.size());
            } else {
                mBottomList.addAll(0, list);
                mBottomAdapter.notifyItemRangeInserted(0, list.size());
            }
        }
    }

    // 定位选集列表集数
    @WithTryCatchRuntime
    private void locateList() {
        // Auto-scrolls only when the lower list is the default focus, after 300 ms. The delay goes
        // through the activity's post when the context is a RootActivity, otherwise through this
        // view's postDelayed.
        if (checkDefaultShowBottomList()) {
            // 延时自动滚动列表
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    mListView.autoScroll();
                }
            };
            if (mContext instanceof RootActivity) {
                ((RootActivity) mContext).post(runnable, 300);
            } else {
                postDelayed(runnable, 300);
            }
        }
    }

    /**
     * True only when a bottom module exists and its data type equals mCurDataType; this also moves
     * the float ad into the middle container.
     */
    private boolean checkDefaultShowBottomList(){
        return ((mBottomModule != null)
                && (mBottomModule.dataType==mCurDataType));
    }

    @WithTryCatchRuntime
    private void setLayoutManager(@NonNull RecyclerView rv, @NonNull CategoryBean module, @NonNull List<PlayerVideoBean> list) {
        LinearLayoutManager layoutManager;
        // Number-card modules use a 5-column grid; every other display type uses a vertical linear
        // list.
        if (module.displayType == CategoryBean.DISPLAY_TYPE_NUM_CARD) {
            layoutManager = new GridLayoutManagerWrapper(mContext, 5);
            ((GridLayoutManagerWrapper) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (list.size() > 0) {
                        PlayerVideoBean videoBean = list.get(position);
                        if (videoBean != null && !TextUtils.isEmpty(videoBean.name) && (videoBean.type == 0)) {
                            Paint newPaint = new Paint();
                            newPaint.setTextSize(ScreenUtil.dip2px(getContext(), 12));
                            float percent = (newPaint.measureText(videoBean.name) + ScreenUtil.dip2px(getContext(), 30))
                                    / ScreenUtil.dip2px(getContext(), 50);
                            // 这里需要向上取整
                            if ((float) (int) percent < percent) {
                                percent += 1;
                            }
                            // 5 is the grid's column count, so no item can be wider than one row.
                            if (percent > 5) {
                                percent = 5;
                            }
                            return (int) percent;
                        }
                    }
                    return 1;
                }
            });
            // Any decoration from an earlier bind is removed before the new one is added.
            int topMargin = ScreenUtil.dip2px(getContext(), 10.0F);
            RecyclerView.ItemDecoration oldDecoration = mGridDecorations.get(rv);
            if (oldDecoration != null) {
                rv.removeItemDecoration(oldDecoration);
            }
            RecyclerView.ItemDecoration decoration = new GridNumItemDecoration(topMargin);
            rv.addItemDecoration(decoration);
            mGridDecorations.put(rv, decoration);
        } else {
            layoutManager = new LinearLayoutManagerWrapper(mContext);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
        }
        rv.setLayoutManager(layoutManager);
    }

    /**
     * Used both for the ad template row and for image-text rows; onBindViewHolder chooses the
     * binding with instanceof.
     */
    static class ListViewHolder extends PlayerRecyclerViewHolder {
        ListViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class GridViewHolder extends PlayerRecyclerViewHolder {
        GridViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Holds the very list the view changes in loadMore. The module fixes the row layout, and the
     * click listener is set after construction.
     */
    static class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context mCtx;
        CategoryBean mModule;
        private List<PlayerVideoBean> mList;
        OnItemClickListener mListener;

        interface OnItemClickListener {
            void onItemClick(@NonNull PlayerVideoBean item, int mCtype);
        }

        private VideoAdapter(Context context, CategoryBean module, List<PlayerVideoBean> list) {
            mCtx = context;
            mModule = module;
            mList = list;
        }

        @NonNull
        @Override
        @WithTryCatchRuntime
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            PlayerRecyclerViewHolder holder;
            // -1 comes from getItemViewType for ad entries, which get the template layout and are
            // never bound.
            if (viewType == -1) {
                View view = LayoutInflater.from(mCtx).inflate(R.layout.item_template_err, parent, false);
                holder = new ListViewHolder(view);
            } else if (mModule.displayType == CategoryBean.DISPLAY_TYPE_NUM_CARD) {
                View view = LayoutInflater.from(mCtx).inflate(R.layout.player_selection_grid_item, parent, false);
                holder = new GridViewHolder(view);
            } else {
                View view = LayoutInflater.from(mCtx).inflate(R.layout.player_selection_imgtxt_item, parent, false);
                holder = new ListViewHolder(view);
            }
            return holder;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions past the end of the list, and a null list, fall back to type 0.
            if (mList != null && mList.size() > position) {
                PlayerVideoBean videoBean = mList.get(position);
                if (videoBean != null && videoBean.isSidelightsAd) {
                    return -1;
                }
            }
            return 0;
        }

        @Override
        @WithTryCatchRuntime
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // 广告条目不绑定数据
            if (getItemViewType(position) == -1) {
                return;
            }

            final PlayerVideoBean videoBean = mList.get(position);
            if (videoBean == null) {
                return;
            }

            if (holder instanceof GridViewHolder) {
                bindGrid((GridViewHolder) holder, videoBean);
            } else if (holder instanceof ListViewHolder) {
                bindList((ListViewHolder) holder, videoBean);
            }

            // 设置点击事件
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after the rows are bound
                    // still takes effect.
                    if (mListener != null) {
                        mListener.onItemClick(videoBean, mModule.dataType);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList == null ? 0 : mList.size();
        }

        /**
         * 绑定宫格类型布局
         */
        @WithTryCatchRuntime
        private void bindGrid(@NonNull GridViewHolder holder, @NonNull PlayerVideoBean videoBean) {
            // Types 0, 8, 9, 10 and 11 show the name block; every other type shows the
            // episode-number block.
            switch (videoBean.type) {
                case 0:
                case 8:
                case 9:
                case 10:
                case 11:
                    holder.setVisibility(R.id.rlRecommend, View.VISIBLE);
                    holder.setVisibility(R.id.rlSelected, View.GONE);
                    holder.setText(R.id.tvName, videoBean.name);
                    if(videoBean.type == 9
                            || videoBean.type == 10
                            || videoBean.type == 11){
                        String title = videoBean.name;
                        // For types 9 to 11, a name longer than 3 characters is cut to its first
                        // character plus "...": "ABCD" becomes "A...".
                        if(!TextUtils.isEmpty(title) && title.length() > 3) {
                            title = title.substring(0, 1) + "...";
                            holder.setText(R.id.tvName, title);
                        }
                    }
                    // From API 23 the theme-aware getColorStateList is used with a null theme;
                    // older versions use the one-argument overload.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.setTextColor(R.id.tvName, BaseApplication.getContext().getResources().getColorStateList(R.color.selector_player_selection_grid_item_text, null));
                    } else {
                        holder.setTextColor(R.id.tvName, BaseApplication.getContext().getResources().getColorStateList(R.color.selector_player_selection_grid_item_text));
                    }
                    // A missing corner label style gives an empty color string and font; the color
                    // is then parsed with a transparent fallback.
                    holder.setCornerIcon(R.id.tvIconStyleRecommend, color2Drawable(videoBean.cornerLabelStyle == null ? "" : videoBean.cornerLabelStyle.color),
                            videoBean.cornerLabelStyle == null ? "" : videoBean.cornerLabelStyle.font);
                    holder.setSelected(R.id.rlRecommend, videoBean.selected);
                    holder.setSelected(R.id.tvName, videoBean.selected);
                    // The local-video marker is set both ways, so a recycled holder doesn't keep a
                    // stale one.
                    if (PlayerUtil.isLocalVideo(videoBean.videoId)) {
                        holder.setVisibility(R.id.tvIconLocalRecomm, View.VISIBLE);
                    } else {
                        holder.setVisibility(R.id.tvIconLocalRecomm, View.GONE);
                    }
                    break;
                default:
                    // The number block shows videoIndex instead of the name.
                    holder.setVisibility(R.id.rlSelected, View.VISIBLE);
                    holder.setVisibility(R.id.rlRecommend, View.GONE);
                    holder.setText(R.id.tvIndex, String.valueOf(videoBean.videoIndex));
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        holder.setTextColor(R.id.tvIndex, BaseApplication.getContext().getResources().getColorStateList(R.color.selector_player_selection_grid_item_text, null));
                    } else {
                        holder.setTextColor(R.id.tvIndex, BaseApplication.getContext().getResources().getColorStateList(R.color.selector_player_selection_grid_item_text));
                    }
                    holder.setCornerIcon(R.id.tvIconStyle, color2Drawable(videoBean.cornerLabelStyle == null ? "" : videoBean.cornerLabelStyle.color),
                            videoBean.cornerLabelStyle == null ? "" : videoBean.cornerLabelStyle.font);
                    holder.setSelected(R.id.tvIndex, videoBean.selected);
                    holder.setSelected(R.id.rlSelected, videoBean.selected);
                    if (PlayerUtil.isLocalVideo(videoBean.videoId)) {
                        holder.setVisibility(R.id.tvIconLocal, View.VISIBLE);
                    } else {
                        holder.setVisibility(R.id.tvIconLocal, View.GONE);
                    }
                    break;
            }
        }

        /**
         * 绑定图文类型布局
         */
        @WithTryCatchRuntime
        private void bindList(@NonNull ListViewHolder holder, @NonNull PlayerVideoBean videoBean) {
            holder.setImageByUrl(mCtx, R.id.ivImage, videoBean.image, R.drawable.shape_placeholder);

            holder.setVisibility(R.id.tvDesc, TextUtils.isEmpty(videoBean.desc) ? View.GONE : View.VISIBLE);
            holder.setText(R.id.tvDesc, videoBean.desc);
            // Without a second title the name may use two lines and the title view is hidden; with
            // one, each gets a single line.
            if (TextUtils.isEmpty(videoBean.ntitle)) {
                ((TextView) holder.getView(R.id.tvName)).setMaxLines(2);
                holder.getView(R.id.tvTitle).setVisibility(View.GONE);
            } else {
                // 有两个标题且第一个不为空时，最多显示1行
                ((TextView) holder.getView(R.id.tvName)).setMaxLines(1);
                holder.getView(R.id.tvTitle).setVisibility(View.VISIBLE);
                ((TextView) holder.getView(R.id.tvTitle)).setMaxLines(1);
                holder.setText(R.id.tvTitle, videoBean.ntitle);
            }
            holder.setText(R.id.tvName, videoBean.name);
            holder.setText(R.id.tvInfo, videoBean.info);

            // For a local video the badge goes in front of the first of these: a visible,
            // non-empty title, then a visible, non-empty info line. Failing both, the title view
            // is shown with the badge alone. tvInfo's visibility is not set in this method.
            if (PlayerUtil.isLocalVideo(videoBean.videoId)) {
                if (holder.getView(R.id.tvTitle).getVisibility() == View.VISIBLE
                        && !TextUtils.isEmpty(videoBean.ntitle)) {
                    // 第一标题，其次第二标题
                    holder.setText(R.id.tvTitle, localIconFront(videoBean.ntitle));
                } else if (holder.getView(R.id.tvInfo).getVisibility() == View.VISIBLE
                        && !TextUtils.isEmpty(videoBean.info)) {
                    holder.setText(R.id.tvInfo, localIconFront(videoBean.info));
                } else {
                    holder.getView(R.id.tvTitle).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tvTitle, localIconFront(""));
                }
            }
            // Unlike bindGrid, the parsed color int is passed straight to the corner icon instead
            // of a drawable.
            holder.setCornerIcon(R.id.tvIconStyle, MgtvColor.parseColor(videoBean.cornerLabelStyle == null ? "" : videoBean.cornerLabelStyle.color, Color.TRANSPARENT),
                    videoBean.cornerLabelStyle == null ? "" : videoBean.cornerLabelStyle.font);

            holder.setSelected(R.id.tvName, videoBean.selected);
            // The playing icon is tied to the selected flag and set both ways for recycled
            // holders.
            holder.setVisibility(R.id.ivPlayingIcon, videoBean.selected ? View.VISIBLE : View.GONE);
        }

        @WithTryCatchRuntime
        private GradientDrawable color2Drawable(String color) {
            int colorInt = MgtvColor.parseColor(color == null ? "" : color, Color.TRANSPARENT);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(colorInt);
            gradientDrawable.setCornerRadii(new float[]{0, 0, 6, 6, 0, 0, 6, 6});
            return gradientDrawable;
        }

        @WithTryCatchRuntime
        private SpannableString localIconFront(String title) {
            String txt = mCtx.getResources().getString(R.string.player_local_icon_txt) + " " + title;
            SpannableString span = new SpannableString(txt);
            span.setSpan(new BorderSpan(mCtx, 0xFF6B5446, mCtx.getResources().getColor(R.color.color_FF4500), mCtx.getResources().getString(R.string.player_local_icon_txt),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, mCtx.getResources().getDisplayMetrics()), Typeface.BOLD, ScreenUtil.dip2px(mCtx, 4)), 0, 2, SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
            return span;
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            mListener = listener;
        }
    }

    /**
     * 请求浮层广告
     */
    @Override
    public void requestFloatAd() {
        // The same check as locateList puts the ad between the lists when the lower list is the
        // default focus, and at the top otherwise.
        FrameLayout mFl = checkDefaultShowBottomList() ? mFlAdMiddle : mFlAdTop;
        mControlLayer.mControlData.requestFloatAd(9000160L, mFl);
    }

    @Override
    public void finish() {
        // The null check covers a detach that happens before bindLayer was called.
        if(null != mControlLayer) {
            mControlLayer.mControlData.finishAdLoader();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaving the window always releases the ad loader through finish.
        super.onDetachedFromWindow();
        finish();
    }
}
