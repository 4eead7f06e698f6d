/*
 * Base of the channel page's module renders. It holds the context, the view holder and the parts
 * unpacked from a RenderData, along with the channel colours, callbacks and flags that subclasses
 * read while binding. The constructor calls setRenderData, which splits the RenderData into page,
 * channel, library and feed data plus the page's module list, and records whether the object
 * changed. updateIndividualUI derives bgColor and highlightColor from the channel data for
 * subclasses to apply. The image helpers send a module item or URL to the holder or to
 * ImageLoader, taking the animated path for GIF URLs; outside overseas and debug builds, any
 * failure is caught and reported.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ImageCropParam;
import com.rallerel.imgo.util.MgtvColor;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.listener.ImageLoadListener2;
import com.cyvenor.live.R;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.center.ChannelCenter;
import com.cyvenor.ui.channel.common.bean.ChannelLibraryBean;
import com.cyvenor.ui.channel.common.adapter.ChannelIndexAdapter;
import com.cyvenor.ui.channel.common.bean.RenderData;

import java.util.List;

public abstract class BaseRender extends ModuleStyle {
    protected boolean isDestroyed;
    /**
     * True when the last setRenderData received a different object by reference than it held;
     * passing null after null counts as unchanged.
     */
    boolean renderDataChanged;
    @Nullable
    public RenderCallback renderCallback;
    /**
     * Copied from renderData.data, and kept from the earlier data when setRenderData gets null.
     */
    @Nullable
    protected ChannelIndexEntity.DataBean pageData;
    /**
     * pageData.moduleData, refreshed only while pageData is non-null.
     */
    @Nullable
    protected List<ChannelIndexEntity.DataBean.ModuleDataBean> moduleDataList;
    /** The feed module of the row (RenderData.feedData), for the feed renders. */
    protected ChannelIndexEntity.DataBean feedData;
    @Nullable
    ChannelLibraryBean channelLibraryData;
    @Nullable
    public ChannelCenter channelCenter;
    @Nullable
    public RenderData renderData;
    @NonNull
    protected LayoutInflater mInflater;
    @NonNull
    protected Context mContext;
    protected CommonViewHolder viewHolder;
    //频道背景色
    @Nullable
    protected String bgColor;
    //频道高亮色
    @Nullable
    protected String highlightColor;
    /**
     * The source of the colours in updateIndividualUI.
     */
    @Nullable
    private ChannelIndexEntity.ChannelBean channelData;
    /**
     * Starts true; only setNeedRefresh changes it.
     */
    private boolean needRefresh = true;
    protected boolean keepAlive = false;

    public BaseRender(@NonNull Context mContext, @NonNull CommonViewHolder viewHolder,
                      @NonNull RenderData renderData) {
        this.mContext = mContext;
        isDestroyed = false;
        mInflater = LayoutInflater.from(mContext);

        this.viewHolder = viewHolder;

        // Unpacking here sets the data fields before any subclass code runs; since this.renderData
        // starts null, any non-null argument marks the data as changed.
        setRenderData(renderData);
    }

    public void updateIndividualUI() {
        // With no channel data, both colours keep their previous values, which are null at first.
        if (channelData == null) {
            return;
        }

        // An individual channel takes its navbar colours only if both pass MgtvColor.isColor. If
        // either fails, or the check throws, both are cleared, so subclasses always see the pair
        // either fully set or fully empty. For example, a valid bg with an invalid highlight gives
        // "" and "".
        if (channelData.isIndividualChannel()) {
            bgColor = channelData.navbarBgColor;
            highlightColor = channelData.navbarHlColor;
            try {
                if (!MgtvColor.isColor(bgColor) || !MgtvColor.isColor(highlightColor)) {
                    bgColor = "";
                    highlightColor = "";
                }
            } catch (Exception e) {
                bgColor = "";
                highlightColor = "";
                e.printStackTrace();
            }
        } else {
            bgColor = "";
            highlightColor = "";
        }
    }

    /**
     * Empty hook; AutoPlayRender calls it before releasing its own view.
     */
    public void destroy() {
    }

    public abstract boolean initializeUI();

    public BaseRender setRenderCallback(RenderCallback renderCallback) {
        this.renderCallback = renderCallback;
        return this;
    }

    public BaseRender setRenderData(@Nullable RenderData renderData) {
        // A reference comparison, so an equal but new RenderData still counts as changed.
        renderDataChanged = renderData != this.renderData;
        this.renderData = renderData;
        // A null argument clears renderData but leaves the previously unpacked parts in place.
        if (renderData != null) {
            this.pageData = renderData.data;
            this.channelData = renderData.channelData;
            this.channelLibraryData = renderData.channelLibraryData;
            this.feedData = renderData.feedData;
        }
        // This can use a pageData left from an earlier call when the new data is null.
        if (pageData != null) {
            this.moduleDataList = pageData.moduleData;
        }
        return this;
    }

    public BaseRender setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
        return this;
    }

    boolean isNeedRefresh() {
        return needRefresh;
    }

    /**
     * Returns def when MgtvColor cannot read the string.
     */
    public int parseColor(String bgColor, int def) {
        return MgtvColor.parseColor(bgColor, def);
    }

    @WithTryCatchRuntime
    public void setImageUrl(int imageViewId, @Nullable ImageCropParam cropParam, boolean horizontal,
                            @Nullable ChannelIndexEntity.DataBean.ModuleDataBean bean) {
        // Overseas and debug builds let errors propagate; otherwise they are caught and reported
        if (AppBaseInfoUtil.isOverSea()) {
            loadModuleImage(this, imageViewId, cropParam, horizontal, bean);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                loadModuleImage(this, imageViewId, cropParam, horizontal, bean);
            } else {
                try {
                    loadModuleImage(this, imageViewId, cropParam, horizontal, bean);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.reportCrash("1", e,
                            ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
    }

    /**
     * Picks the item's horizontal or other image and goes through the URL overload, which has its
     * own error handling; a null item loads nothing.
     */
    private static final void loadModuleImage(BaseRender mRender, int imageViewId, @Nullable ImageCropParam cropParam, boolean horizontal,
                                              @Nullable ChannelIndexEntity.DataBean.ModuleDataBean bean) {
        if (bean != null) {
            mRender.setImageUrl(imageViewId, bean.getImgUrl(horizontal), cropParam);
        }
    }

    @WithTryCatchRuntime
    public void setImageUrl(int imageViewId, @Nullable String imageUrl, @Nullable ImageCropParam cropParam) {
        // The same build-dependent handling as the item overload; the other image paths end here.
        if (AppBaseInfoUtil.isOverSea()) {
            loadImageByUrl(this, imageViewId, imageUrl, cropParam);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                loadImageByUrl(this, imageViewId, imageUrl, cropParam);
            } else {
                try {
                    loadImageByUrl(this, imageViewId, imageUrl, cropParam);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.reportCrash("1", e,
                            ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
    }

    private static final void loadImageByUrl(BaseRender mRender, int imageViewId, @Nullable String imageUrl, @Nullable ImageCropParam cropParam) {
        // No holder or an empty URL loads nothing and leaves the view as it was.
        if (null == mRender.viewHolder || TextUtils.isEmpty(imageUrl)) {
            return;
        }

        // GIFs go to setGifUrl uncropped; other URLs get the crop parameters added and use the
        // placeholder drawable while loading.
        if (mRender.isGifUrl(imageUrl)) {
            mRender.viewHolder.setGifUrl(mRender.mContext, imageViewId, imageUrl);
        } else {
            imageUrl = ImageCropParam.getImgUrlWithCropParam(imageUrl, cropParam, true);
            mRender.viewHolder.setImageByUrl(mRender.mContext, imageViewId, imageUrl, R.drawable.shape_placeholder);
        }
    }

    @WithTryCatchRuntime
    public void setImageUrl(@Nullable ImageView imageView, @Nullable String imageUrl, @Nullable ImageRequest2 imageConfig, @Nullable ImageCropParam cropParam, ImageLoadListener2 cb) {
        if (AppBaseInfoUtil.isOverSea()) {
            loadImageView(this, imageView, imageUrl, imageConfig, cropParam, cb);
        } else {
            if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                loadImageView(this, imageView, imageUrl, imageConfig, cropParam, cb);
            } else {
                try {
                    loadImageView(this, imageView, imageUrl, imageConfig, cropParam, cb);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.reportCrash("1", e,
                            ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
    }

    private static final void loadImageView(BaseRender mRender, @Nullable ImageView imageView, @Nullable String imageUrl, @Nullable ImageRequest2 imageConfig, @Nullable ImageCropParam cropParam, ImageLoadListener2 cb) {
        if (TextUtils.isEmpty(imageUrl) || imageView == null) {
            return;
        }

        // With no request config, the load falls back to the holder path by the view's id, so the
        // view must be in this render's holder under that id, and the callback is not used.
        if (imageConfig == null) {
            mRender.setImageUrl(imageView.getId(), imageUrl, cropParam);
            return;
        }

        if (mRender.isGifUrl(imageUrl)) {
            // GIFs load with a request built from the config with animation switched on.
            ImageLoader.loadStringRes(imageView, imageUrl, ImageRequest2.newBuilder(imageConfig).setAnimated(true).build(), cb);
        } else {
            ImageLoader.loadStringRes(imageView, imageUrl, imageConfig, cb);
        }
    }

    boolean isGifUrl(@Nullable String imgUrl) {
        // Only a lowercase or uppercase extension at the very end matches: "a.Gif" and "a.gif?x=1"
        // both return false.
        return !TextUtils.isEmpty(imgUrl) && (imgUrl.endsWith(".gif") || imgUrl.endsWith(".GIF"));
    }

    /**
     * Whether the row may keep slots that its data leaves unfilled (the film library rows ask before
     * they lay out their slots). Nothing in the channel's data sets it, so no render allows them.
     */
    protected boolean isAllowEmptyView() {
        return false;
    }

    public void setKeepAlive(boolean keepAlive) {
        this.keepAlive = keepAlive;
    }

    public void onVisibilityChanged(boolean show) {

    }

    /** A click on an item, or on one of its parts (subIndex), which counts as a click on the item unless told apart. */
    public interface OnItemClickListener {
        void onItemClicked(int position, RenderData data);

        default void onSubItemClicked(int position, RenderData data, int subIndex) {
            onItemClicked(position, data);
        }
    }

    /**
     * Page-side callback; the default no-op for the last-item listener means implementers need to
     * handle only clicks and changes.
     */
    public interface RenderCallback extends ChannelIndexAdapter.OnLastItemVisibleListener {
        void onItemClicked(int position, RenderData data);

        /** A click on one part of the item (part tells which); the page treats it as a click on the item. */
        default void onItemClick(int position, RenderData data, int part) {
            onItemClicked(position, data);
        }

        void onItemChanged(int position, RenderData data, int action);

        /** The last item of a module's own list came into view (the modules that list rows of the feed's kind). */
        @Override
        default void onLastItemvisible() {
        }
    }

    /** The live tab's listener of a tapped item (LiveFragment sets it on each of its renders). */
    @Nullable
    protected OnItemClickListener onRenderItemClickListener;

    public BaseRender setOnRenderItemClickListener(@Nullable OnItemClickListener listener) {
        this.onRenderItemClickListener = listener;
        return this;
    }

    /** Tells the live tab's listener, if one is set, that the item at position was tapped. */
    protected void notifyItemClicked(int position) {
        if (onRenderItemClickListener != null) {
            // Passes the render's current renderData, not data picked by position.
            onRenderItemClickListener.onItemClicked(position, renderData);
        }
    }

    public BaseRender setChannelCenter(ChannelCenter channelCenter) {
        this.channelCenter = channelCenter;
        return this;
    }

    protected void reportPvFpa() {
        if (pageData != null) {
            // Stores the page module's id as the pv fpa in the shared ReportParamsManager; with no
            // page data, the previous value stays.
            ReportParamsManager.getInstance().setPvFpa(pageData.moduleId);
        }
    }
}
