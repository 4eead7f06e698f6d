package com.cyvenor.ui.channel.extra;

import android.support.annotation.Nullable;

import com.cyvenor.ui.channel.center.ChannelCenter;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.message.ChannelMessage;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * One step of the chain that a channel page's rows pass through once its index has arrived
 * (ExtraProcessHelper): a step may add to or change the rows of its kind, then hands the rows on to
 * the next step. ExtraProcessHelper finds a step by its type (getProcess).
 */
abstract class BaseExtraProcess {
    @Nullable
    private final BaseExtraProcess next;
    /** The page whose rows the step handles; set by handle (or by a step's own entry point). */
    @Nullable
    protected WeakReference<ChannelCenter> channelCenterRef;

    BaseExtraProcess(@Nullable BaseExtraProcess next) {
        this.next = next;
    }

    /** The key under which ExtraProcessHelper looks the step up. */
    protected abstract String getType();

    /** The rows of a page: this step's turn, then the next step's. */
    public void handle(List<RenderData> renderDatas, ChannelCenter center) {
        channelCenterRef = new WeakReference<>(center);
        dispatchBannerData(renderDatas);
    }

    /** A step with nothing to add to the rows passes them on. */
    public void dispatchBannerData(List<RenderData> renderDatas) {
        dispatchNext(renderDatas, getChannelCenter(), true);
    }

    /** Works one row (data) of the rows; steps that change rows override it. */
    public void processBannerData(List<RenderData> renderDatas, RenderData data, boolean destroy) {
    }

    /**
     * Works one row again on the user's request (its "change" button); steps that can override it.
     * The rows of the page come along so that the step can place what it adds.
     */
    public void dispatchRenderData(List<RenderData> renderDatas, RenderData renderData, boolean fromInStream) {
    }

    /**
     * Hands the rows to the next step. destroy tells a new pass of the chain (true) from a step's later
     * answer (false); rows that are null (a step's own later request) stop here.
     */
    protected void dispatchNext(@Nullable List<RenderData> renderDatas, @Nullable ChannelCenter center, boolean destroy) {
        if (next != null && renderDatas != null && center != null) {
            next.handle(renderDatas, center);
        }
    }

    @Nullable
    public BaseExtraProcess getProcess(String type) {
        if (type != null && type.equals(getType())) {
            return this;
        }
        return next == null ? null : next.getProcess(type);
    }

    @Nullable
    protected ChannelCenter getChannelCenter() {
        return channelCenterRef == null ? null : channelCenterRef.get();
    }

    /** The row at the position changed: the page binds it again. */
    protected void notifyModuleChanged(int position) {
        ChannelCenter center = getChannelCenter();
        if (center != null) {
            ChannelMessage message = new ChannelMessage("MSG_UPDATE_POSITION");
            message.intValue = position;
            center.handleMsg(message);
        }
    }

    /** Drops what the step holds for its page. */
    protected void release() {
        channelCenterRef = null;
    }

    /** The page is gone: every step from here on releases what it holds. */
    public void clean() {
        release();
        if (next != null) {
            next.clean();
        }
    }
}
