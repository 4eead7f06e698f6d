/*
 * Serves a list that mixes video rows and ad rows, choosing the view type from each item's ad id.
 * On construction it creates one AdsManager and one VideoDispatcher, both bound to this adapter.
 * All ad rows share that manager. Video rows receive the list view and host callback when they are
 * created, so setListView should run before rows are built. Scrolling a video row off screen stops
 * its playback. Detaching from the RecyclerView releases the visible video rows and clears the
 * list view's current position.
 */
package com.cyvenor.noah.module_main.adapter.mango;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.noah.datalib.media.VideoInfo;
import com.cyvenor.noah.module_main.adapter.base.BaseNoahRangeAdapter;
import com.cyvenor.noah.module_main.ui.mango.MangoListView;
import com.cyvenor.noah.res.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 芒果列表页面Adapter
 */
public class MangoListAdapter extends BaseNoahRangeAdapter<VideoInfo> {
    public static final int TYPE_NORMAL = 1;
    public static final int TYPE_ADS = 2;

    private DetachListener detachListener;
    private MangoListHolder.PlayerHost hostCallback;
    private MangoListView listView;
    private WeakReference<FrameLayout> frameRef;

    private AdsManager adsManager;
    private VideoDispatcher dispatcher;

    public MangoListAdapter(MangoListHolder.PlayerHost hostCallback,
                            WeakReference<FrameLayout> ref) {
        super();
        this.hostCallback = hostCallback;
        this.frameRef = ref;

        adsManager = new AdsManager(this);

        dispatcher = new VideoDispatcher(this);
    }

    @Deprecated
    public void setDetachListener(DetachListener listener) {
        detachListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        VideoInfo info = getItem(position);
        // A null item, or an ad id of 0 or less, gives a normal row. For example, ad id 5 gives
        // TYPE_ADS and ad id 0 gives TYPE_NORMAL.
        return (null == info) ? TYPE_NORMAL : ((info.getAdId() > 0) ? TYPE_ADS : TYPE_NORMAL);
    }

    /**
     * A position past the end is clamped to the list size. With 3 items and position 7, the item
     * is appended at index 3. If the item list is null, nothing is inserted or notified.
     */
    public void insertItem(int position, VideoInfo videoInfo) {
        List<VideoInfo> items = getItems();
        if (items != null) {
            if (position > items.size()) {
                position = items.size();
            }

            items.add(position, videoInfo);
            notifyItemInserted(position);
        }
    }

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    /**
     * Removal is posted to the list view's message queue and skipped entirely if no list view is
     * set. Inside the runnable, the list view first adjusts its own position bookkeeping. Only
     * then is the item removed from the data and the removal notified.
     */
    public void removeItem2(final int position) {
        if (listView != null) {
            //post到列表的消息队列中再执行移除
            listView.post(new Runnable() {
                @Override
                public void run() {
                    if (listView != null) {
                        listView.shiftPositionAfterRemoval(position);
                    }
                    removeItem(position);
                    notifyItemRemoved(position);
                }
            });
        }
    }

    protected Activity getHostActivity() {
        return null == hostCallback ? null : hostCallback.getHostActivity();
    }

    /**
     * With no host callback, the host counts as destroyed.
     */
    protected boolean isHostDestroyed() {
        return null == hostCallback ? true : hostCallback.isDestroyed();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == TYPE_ADS) {
            vh = AdsHolder.create(parent.getContext(), adsManager);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_noah_mango_list, parent, false);

            // The list view passed here is whichever one was set when this row was created. It is
            // null if setListView has not yet been called.
            vh = new MangoListHolder(view, listView, hostCallback);
        }
        return vh;
    }

    @WithTryCatchRuntime
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoInfo videoInfo = getItem(position);
        if (holder instanceof MangoListHolder) {
            MangoListHolder mangoListHolder = (MangoListHolder) holder;

            mangoListHolder.bindData(videoInfo);
            // The frame reference is set again on every bind, after the data is bound.
            mangoListHolder.setLayoutRef(frameRef);
        } else if (holder instanceof AdsHolder) {
            ((AdsHolder) holder).bindData(videoInfo);
        }
    }

    /**
     * A null argument is ignored. Otherwise the list view is stored and this adapter is attached
     * to it.
     */
    public void setListView(MangoListView listView) {
        if (listView != null) {
            this.listView = listView;
            this.listView.setAdapter(this);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);

        if (holder instanceof MangoListHolder) {
            MangoListHolder mangoListHolder = (MangoListHolder) holder;
            mangoListHolder.stopVideo();

            if (detachListener != null) {
                // The reported position comes from getAdapterPosition. It can be
                // RecyclerView.NO_POSITION when the row has already been removed from the data.
                detachListener.onHolderDetached(holder.getAdapterPosition());
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Only holders still attached as children are released. Recycled or cached holders are not
        // visited by this loop.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.findContainingViewHolder(recyclerView.getChildAt(i));
            if (holder instanceof MangoListHolder) {
                MangoListHolder mangoListHolder = (MangoListHolder) holder;
                mangoListHolder.release();
            }
        }
        //重置position
        listView.clearCurrentPosition();
    }

    /**
     * Clears the manager's ads without refreshing rows. resetAds does the same and then rebinds
     * every row, so ad rows look up their wraps again.
     */
    public void release() {
        if (null != adsManager) {
            adsManager.clearAds();
        }
    }

    public void resetAds() {
        if (null != adsManager) {
            adsManager.clearAds();
            notifyDataSetChanged();
        }
    }

    /**
     * Items the dispatcher already contains are ignored, so an item is never queued twice.
     */
    public void addVideo(VideoInfo videoInfo) {
        if (!dispatcher.contains(videoInfo)) {
            dispatcher.enqueue(videoInfo);
        }
    }


    /**
     * Receives the adapter position of a video row that has been detached from the window.
     */
    public interface DetachListener {
        void onHolderDetached(int position);
    }
}
