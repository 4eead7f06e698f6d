/*
 * Binds channel page rows to a RecyclerView: each RenderData row maps through ModuleUtils to a
 * layout and a render type, and each view holder gets one BaseRender that is built on its first
 * bind and reused on later binds. Rows of type 27 or 59 show an AdConfig instead, taken from the
 * adViews map by the row's ad id. Callers fill that map through getAdViews and drive the ads
 * through the resume, refresh and clear methods. Renders report clicks, changes and end of list
 * through one shared callback that forwards to whatever listeners are set at that moment, and
 * onDestroyed releases renders and ads.
 */
package com.cyvenor.ui.channel.common.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.view.View;
import android.view.ViewGroup;

import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.teltenix.ads.api.loader.AdConfig;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.channel.ChannelRecyclerViewHolder;
import com.cyvenor.ui.channel.center.ChannelCenter;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.common.module.ModuleUtils;
import com.cyvenor.ui.channel.common.render.BaseRender;
import com.cyvenor.ui.channel.feed.render.VfdCardRender;
import com.cyvenor.ui.channel.selected.ChannelDiffCallBack;
import com.cyvenor.widget.CommonRecyclerAdapter;
import com.cyvenor.widget.CommonRecyclerViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelIndexAdapter extends CommonRecyclerAdapter<RenderData> {

    /**
     * Told when the list, or a module's own inner list, has shown its last item.
     */
    public interface OnLastItemVisibleListener {
        void onLastItemvisible();
    }

    /**
     * Ads keyed by ad id: an ad-type row shows the entry whose key equals its data.data.adId, and
     * a row with no matching entry is left empty.
     */
    @SuppressLint("UseSparseArrays")
    private HashMap<Integer, AdConfig> adViews = new HashMap<>();

    @Nullable
    private BaseRender.RenderCallback renderListener;
    /**
     * Weak references let onDestroyed reach holders without keeping discarded holders in memory;
     * references already cleared are skipped there.
     */
    private List<WeakReference<ChannelRecyclerViewHolder>> viewHolderRefs = new ArrayList<>();
    @Nullable
    private OnLastItemVisibleListener lastItemListener;
    @Nullable
    private ChannelCenter channelCenter;
    private Context mContext;

    public ChannelIndexAdapter(@NonNull Activity context, List<RenderData> data) {
        super(data, context.getLayoutInflater());
        mContext = context;
    }

    @NonNull
    public HashMap<Integer, AdConfig> getAdViews() {
        return adViews;
    }

    /**
     * Forwards the adapter's own end-of-list signal to the page listener, and does nothing when
     * none is set.
     */
    @Override
    public void onLastItemVisible() {
        if (lastItemListener != null) {
            lastItemListener.onLastItemvisible();
        }
    }

    //创建自己的ViewHolder
    @NonNull
    @Override
    public CommonRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout depends only on the view type, so every holder of one type shares a layout
        // and a render type.
        View view = mInflater.inflate(obtainLayoutResourceID(viewType), parent, false);
        ChannelRecyclerViewHolder viewHolder = new ChannelRecyclerViewHolder(view);

        // Every created holder is tracked so that onDestroyed can later destroy its render.
        viewHolderRefs.add(new WeakReference<ChannelRecyclerViewHolder>(viewHolder));

        if (mImageLoadListener != null) {
            viewHolder.setImageLoadListener(mImageLoadListener);
        }
        return viewHolder;
    }

    @Override
    public int obtainLayoutResourceID(int viewType) {
        return ModuleUtils.getLayoutId(viewType);
    }

    @Override
    public int getType(int position) {
        return ModuleUtils.getRenderType(mDatas.get(position));
    }

    /**
     * 初始化每个item自己的视图,每个item的类型不同，我们自己去区分
     */

    @WithTryCatchRuntime
    @Override
    public void setUI(CommonViewHolder holder, final int position, RenderData data, @NonNull List<Object> payloads) {
        // The position is stored on the row on every bind, so after a move it holds the row's
        // newest position.
        data.channelShowIndex = position;
        bindItemView(holder, data);
    }

    /**
     * Every render gets this one callback instead of the external listeners, so renderListener and
     * lastItemListener are read at call time; listeners set after rows were bound still receive
     * events, and a null listener just drops them.
     */
    private BaseRender.RenderCallback renderCallback = new BaseRender.RenderCallback() {
        @Override
        public void onItemClicked(int position, RenderData renderData) {
            if (renderListener != null) {
                renderListener.onItemClicked(position, renderData);
            }
        }

        @Override
        public void onItemClick(int position, RenderData renderData, int part) {
            // The part that was clicked goes on with the click.
            if (renderListener != null) {
                renderListener.onItemClick(position, renderData, part);
            }
        }

        @Override
        public void onItemChanged(int position, RenderData newData, int action) {
            if (renderListener != null) {
                renderListener.onItemChanged(position, newData, action);
            }
        }

        @Override
        public void onLastItemvisible() {
            // A module's own list reached its end: the page is told as for its own last item.
            if (lastItemListener != null) {
                lastItemListener.onLastItemvisible();
            }
        }
    };

    private void bindItemView(CommonViewHolder holder, RenderData data) {
        if (holder instanceof CommonRecyclerViewHolder) {
            // A holder keeps its render, so a rebind only swaps the data and redraws; the render
            // is built once per holder, on its first non-ad bind.
            BaseRender render = ((ChannelRecyclerViewHolder) holder).getRender();
            data.position = holder.getItemPosition();
            if (render != null) {
                ((ChannelRecyclerViewHolder) holder).setRender(render);
                render.setRenderData(data).initializeUI();
                return;
            }
            int type = ((CommonRecyclerViewHolder) holder).getItemViewType();
            // 广告位类型
            if (type == 27 || type == 59) {
                // A linear scan finds the ad whose key matches this row's ad id; with no match the
                // slot is emptied and nothing more is bound.
                AdConfig adConfig = null;
                for (Map.Entry<Integer, AdConfig> entry : adViews.entrySet()) {
                    if (entry.getKey() == data.data.adId) {
                        adConfig = entry.getValue();
                        break;
                    }
                }
                ViewGroup container = (ViewGroup) holder.getItemView();
                if (adConfig != null) {
                    if (container != null) {
                        // Old child views are removed first, so a rebound slot never holds two
                        // ads.
                        container.removeAllViews();
                        adConfig.show(container);
                        final ViewGroup.LayoutParams params = container.getLayoutParams();
                        if (params instanceof ViewGroup.MarginLayoutParams) {
                            // Both side margins are 0 dp only for a plain card in a type 59 slot
                            // and 10 dp otherwise; type 27 therefore always gets 10 dp, which
                            // dip2px turns into pixels for this screen.
                            float leftArg;
                            if (VfdCardRender.isPlainCard(data) && type != 27) {
                                leftArg = 0;
                            } else {
                                leftArg = 10;
                            }
                            ((ViewGroup.MarginLayoutParams) params).leftMargin = ((ViewGroup.MarginLayoutParams) params).rightMargin = ScreenUtil.dip2px(mContext, leftArg);
                        }
                    } else {
                        return;
                    }
                } else {
                    if (container != null) {
                        container.removeAllViews();
                    }
                    return;
                }
                // A newly shown ad is resumed only while the channel page is resumed; otherwise it
                // waits for setAdsResumed(true).
                if (channelCenter != null && channelCenter.isResumed()) {
                    adConfig.resume();
                }
                return;
            }
            // Ad rows returned above and never get a render, so each ad bind repeats the lookup.
            // For other rows the render is stored on the holder even when null, and only a
            // non-null one gets the callback, channel center and keep-alive flag before drawing.
            BaseRender render1 = ModuleUtils.getRender(type, mContext, holder, data);
            ((ChannelRecyclerViewHolder) holder).setRender(render1);
            if (render1 != null) {
                render1.setRenderCallback(renderCallback).setChannelCenter(channelCenter).setKeepAlive(isVipSpecial);
                render1.initializeUI();
            }
        }
    }

    public void setRenderListener(@Nullable BaseRender.RenderCallback renderListener) {
        this.renderListener = renderListener;
    }

    /**
     * Finishes every ad and empties the map, so ad rows bound afterwards stay empty until the map
     * is filled again.
     */
    public void clearBannerView() {
        if (adViews != null) {
            for (Map.Entry<Integer, AdConfig> entry : adViews.entrySet()) {
                AdConfig adConfig = entry.getValue();
                if (adConfig != null) {
                    adConfig.finish();
                }
            }
            adViews.clear();
        }
    }

    /**
     * Asks each ad in the map to reload; the map's entries stay as they are.
     */
    public void refreshAdViews() {
        if (adViews != null) {
            for (Map.Entry<Integer, AdConfig> entry : adViews.entrySet()) {
                entry.getValue().refresh();
            }
        }
    }

    //释放资源
    @WithTryCatchRuntime
    public void onDestroyed() {
        // Only renders of holders that are still reachable are destroyed; the reference list
        // itself is kept.
        if (viewHolderRefs != null && viewHolderRefs.size() > 0) {
            for (WeakReference<ChannelRecyclerViewHolder> viewHolder : viewHolderRefs) {
                if (viewHolder == null || viewHolder.get() == null)
                    continue;
                BaseRender render = viewHolder.get().getRender();
                if (render != null) render.destroy();
            }
        }
        // Ads are finished and dropped after the renders.
        clearBannerView();
    }

    public void setLastItemListener(@Nullable OnLastItemVisibleListener lastItemListener) {
        this.lastItemListener = lastItemListener;
    }

    /** The row at an adapter position, or null outside the data. */
    @Nullable
    public RenderData getItem(int position) {
        // Adapter positions count header rows first: with one header, position 3 maps to data
        // index 2, and position 0 gives null.
        int index = position - getHeaderCount();
        return mDatas == null || index < 0 || index >= mDatas.size() ? null : mDatas.get(index);
    }

    /** Whether the row at the position is a module of the feed stream below the channel's modules. */
    public boolean isFeedStart(int position) {
        RenderData data = getItem(position);
        return data != null && data.feedData != null;
    }

    /** The feed page that the row at the position came with, or -1 for a row outside the feed. */
    public int fillPage(int position) {
        // getItem runs twice, but isFeedStart has already shown that the row is non-null, so the
        // second call cannot return null.
        return isFeedStart(position) ? getItem(position).curPageNumber : -1;
    }

    public void setChannelCenter(@Nullable ChannelCenter channelCenter) {
        this.channelCenter = channelCenter;
    }

    public void refreshData(@NonNull List<RenderData> dataSet, boolean ifWithAnim) {
        // Diffs the given list against the current data and reports the changes to this adapter;
        // ifWithAnim is passed to DiffUtil as its detectMoves flag, which decides whether moved
        // rows are reported as moves.
        DiffUtil.calculateDiff(new ChannelDiffCallBack(dataSet, getDatas()), ifWithAnim).dispatchUpdatesTo(this);
    }

    /**
     * Resumes each non-null ad when the flag is true and pauses it when it is false.
     */
    public void setAdsResumed(Boolean isResumed) {
        if (adViews != null) {
            for (Map.Entry<Integer, AdConfig> entry : adViews.entrySet()) {
                AdConfig adConfig = entry.getValue();

                if (adConfig != null) {
                    if (isResumed) {
                        adConfig.resume();
                    } else {
                        adConfig.pause();
                    }
                }
            }
        }
    }
}
