/*
 * An abstract relative-layout base for timed interactive overlay components, each bound to data of
 * type T. Its visibility is driven by a shared TaskPollingManager. On attach, a timed component
 * either shows at once or stays GONE and registers as a tick listener. Each onTick advances a
 * counter that shows the component when the count reaches the start offset, and reports completion
 * or timeout once start offset plus duration is reached; onProgress resynchronises that counter
 * from playback progress. A VIP view can be layered on top through the LayerCallback, and
 * ExtObject supplies point-keyed mark and auth lookups. setTaskPollingManager must be called
 * before attachment for attach-time registration to happen.
 */
package com.renvivel.viewgroup.interactview.Base;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.velroZo.api.layer.callback.LayerCallback;
import com.velroZo.api.view.InteractVipView;
import com.velroZo.listener.BubbleExtras;
import com.velroZo.bean.IconButtonViewData;
import com.velroZo.bean.InteractAuthData;
import com.velroZo.bean.InteractQuenData;
import com.renvivel.action.ClickAction;
import com.renvivel.mgutil.TaskPollingManager;
import com.renvivel.mgutil.ViewUtils2;
import com.renvivel.viewgroup.interactview.PausableTimer;
import com.renvivel.viewgroup.interactview.callback.BubbleCallback;

import java.util.Iterator;
import java.util.List;

public abstract class InteractLifeRelativeLayout<T> extends InteractBaseDataRelativeLayout implements
        TaskPollingManager.TickListener {
    /**
     * 中插数据
     */
    public T data;
    /**
     * 计时器是否开启，默认开启
     */
    protected boolean timerEnabled = true;
    /**
     * 轮询回调的计数
     */
    private int tickCount;
    /**
     * 控件组件是否展示VIP组件，true展示，false不展示
     */
    protected boolean vipShowing;
    /**
     * Source of onTick callbacks; while null, registerPolling and unregisterPolling do nothing.
     */
    protected TaskPollingManager pollingManager;
    /**
     * 中插组件的点击事件回调
     */
    protected BubbleExtras focusListener;
    /**
     * 中插组件的播放回调
     */
    protected BubbleCallback playListener;
    /**
     * 标记是否发送 Complete
     */
    private boolean completed;

    /**
     * False while showVip builds the VIP view, and set true only after showWithUrl has returned.
     */
    protected boolean vipReady;
    @Deprecated
    private PausableTimer timer;
    /**
     * Set when showVip dispatched a click to a playing layer; every closing path dispatches the
     * matching click only while this is set and then clears it, so the second click is sent once.
     */
    protected boolean vipActive;
    protected InteractVipView vipView;
    @Nullable
    protected LayerCallback layer;
    /**
     * Holds the quen and auth responses that getMarkColor, getMark and getCashierUrl search by
     * point id.
     */
    protected InteractLifeRelativeLayout.ExtObject extObject;

    public InteractLifeRelativeLayout(Context context) {
        super(context);
        init();
    }

    public InteractLifeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * onTick shows the component when tickCount equals this value; onAttachedToWindow shows it
     * immediately when this is 0 or less.
     */
    protected abstract float getStartOffset();

    /**
     * Number of ticks after the start offset before the end callbacks fire; onProgress also copies
     * progress into tickCount only while progress is below this value.
     */
    protected abstract float getDuration();

    /**
     * 判断组件是不是有时间类型，即时组件和时移组件
     *
     * @return 判断是否有时间。
     */
    protected abstract boolean isTimed();

    /**
     * Chooses the end behaviour in onTick: true sends onComplete once, false sends onTimeout and
     * may close.
     */
    protected abstract boolean isSkippable();

    /**
     * 是否在 onProgress 时展示中插组件
     */
    protected abstract boolean isVisibleOnPlay();

    /**
     * 初始化数据和计时器数据
     */
    public void bind(T data, BubbleExtras focusListener, BubbleCallback playListener) {
        // Clearing completed lets a rebound component report onComplete again.
        this.focusListener = focusListener;
        this.data = data;
        this.playListener = playListener;
        completed = false;
    }

    public boolean isVipShowing() {
        return vipShowing;
    }


    /**
     * Linear scan where the first item with a matching point_id wins; any missing level or no
     * match gives "", whereas getMark returns null in the same cases.
     */
    protected String getMarkColor(String pointid) {
        if (extObject == null || extObject.getQuenData() == null || extObject.getQuenData().data == null || extObject.getQuenData().data.res_list == null) {
            return "";
        }
        for (InteractQuenData.InteractQuenDataItem item : extObject.getQuenData().data.res_list) {
            if (item.point_id.equals(pointid)) {
                return item.mark_color;
            }
        }

        return "";
    }

    /**
     * A null point id returns null before the data is read.
     */
    protected String getMark(String pointid) {
        if (pointid == null) {
            return null;
        }
        if (extObject == null || extObject.getQuenData() == null || extObject.getQuenData().data == null || extObject.getQuenData().data.res_list == null) {
            return null;
        }
        for (InteractQuenData.InteractQuenDataItem item : extObject.getQuenData().data.res_list) {
            if (item.point_id.equals(pointid)) {
                return item.mark;
            }
        }

        return null;
    }

    /**
     * Returns cashier_url of the first item whose point_id matches and whose auth equals ""; items
     * with a null point_id are skipped, and anything else yields null.
     */
    protected String getCashierUrl(String pointid) {
        InteractAuthData authData = extObject.getAuthData();
        if (authData == null || authData.data == null || authData.data.res_list == null || authData.data.res_list.size() == 0) {
            return null;
        }
        for (InteractAuthData.InteractAuthDataItem item : authData.data.res_list) {
            if (item.point_id == null || !item.point_id.equals(pointid)) {
                continue;
            }
            if (item.auth != null && item.auth.equals("")) {
                return item.cashier_url;
            }
        }
        return null;
    }

    public void setExtObjec(ExtObject extObject) {
        this.extObject = extObject;
    }

    /**
     * 用来初始化文案，图片等信息，由子类实现。
     */
    @Override
    protected void onShowContent() {
    }

    public boolean isVipHidden() {
        return !ViewUtils2.isShown(vipView);
    }

    /**
     * Order: clear vipReady, notify the layer, dispatch a click if the layer is playing, hide any
     * visible previous VIP view, then create and show a new one whose close listener reverses
     * these steps.
     */
    public void showVip(String vipUrl, IconButtonViewData data, boolean isLevelTitle) {
        // 设置VIP准备状态
        vipReady = false;
        layer.onVipShow();
        if (layer != null && layer.isPlaying()) {
            vipActive = true;
            vipShowing = true;
            layer.dispatchClick(new ClickAction("", false), null, null);
        }
        // The old view is hidden before the reference is replaced, otherwise it would stay on
        // screen with nothing left to hide it.
        if (vipView != null && ViewUtils2.isShown(vipView)) {
            vipView.hide();
        }
        vipView = new InteractVipView(getContext());
        vipView.showWithUrl(vipUrl, InteractVipView.InteractVipType.Interact, this, new InteractVipView.CloseListener() {
            @Override
            public void onClickClose() {
                // Notifies the layer, runs the subclass hook, undoes the dispatched click only if
                // vipActive, and resumes the layer only when the VIP view holds focus data.
                layer.onVipDismiss();
                onVipClosed();
                if (vipActive) {
                    vipActive = false;
                    vipShowing = false;
                    layer.dispatchClick(new ClickAction("", false), null, null);
                }
                if (vipView != null && vipView.getFocusData() != null) {
                    layer.resume();
                }

            }
        }, data, layer, isLevelTitle);
        // 设置VIP显示状态
        vipReady = true;
    }

    /**
     * Subclass hook run from the close listener and from hideVip; dismissVip does not call it.
     */
    protected void onVipClosed() {

    }

    @Deprecated
    public void dismissVip() {
        if (ViewUtils2.isShown(vipView)) {
            vipView.hide();
            if (vipActive) {
                vipActive = false;
                vipShowing = false;
                layer.dispatchClick(new ClickAction("", false), null, null);
            }
            notifyFocusData();
            layer.onVipDismiss();
        }
    }

    /**
     * Unlike dismissVip, this runs onVipClosed first and does not forward focus data to
     * focusListener.
     */
    protected void hideVip() {
        if (ViewUtils2.isShown(vipView)) {
            onVipClosed();
            vipView.hide();
            if (vipActive) {
                vipActive = false;
                vipShowing = false;
                layer.dispatchClick(new ClickAction("", false), null, null);
            }
            layer.onVipDismiss();
        }
    }

    protected void resumeLayer() {
        layer.resume();
    }

    /**
     * Forwards the VIP view's focus data only when the listener, the view and the data all exist.
     */
    protected void notifyFocusData() {
        if (focusListener != null && vipView != null && vipView.getFocusData() != null) {
            focusListener.onFocusData(vipView.getFocusData());
        }
    }

    /**
     * 注册时间处理器，轮询使用的TaskPollingManager
     *
     * @see TaskPollingManager
     */
    public void setTaskPollingManager(TaskPollingManager pollingManager) {
        this.pollingManager = pollingManager;
    }

    /**
     * Example: with a start offset of 5, the component is GONE on attach and onTick shows it on
     * the fifth tick; with an offset of 0 it shows now.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 时间控制
        // 注册时间监听
        // 每个插片片都要设置一下时间控制，是时移的条件下就开始轮询
        if (isTimed()) {
            // 在有起始时间的情况下只注册不展示
            if (getStartOffset() > 0) {
                setVisibility(GONE);
            } else {
                // 没起始时间的互动在创建的时候就展示。
                show();
            }
            registerPolling();
        } else {
            // 当组件无时间定义的时候直接展示
            this.show();
        }
    }

    @CallSuper
    @Override
    protected void destroyView() {
        super.destroyView();
        // Only timed components are registered, by attach or onProgress, so only they are
        // unregistered here.
        if (isTimed()) {
            unregisterPolling();
        }
    }

    private void init() {
        tickCount = 0;
    }

    protected void registerPolling() {
        if (pollingManager != null) {
            pollingManager.addTickListener(this);
        }
    }

    protected void unregisterPolling() {
        if (pollingManager != null) {
            pollingManager.removeTickListener(this);
        }
    }

    // timer 的回调接口，每次回调计数加一
    @Override
    public void onTick() {
        if (isAttachedToWindow() && isTimed()) {
            tickCount++;
            if (tickCount == getStartOffset()) {
                this.show();

            }
            if (tickCount >= getStartOffset() + getDuration()) {
                // 如果有时间类型并且是可以跳过到，就发送一个结束回调，不做任何操作
                if (isSkippable()) {
                    // completed limits onComplete to one call per bind.
                    if (!completed) {
                        completed = true;
                        if (playListener != null) {
                            playListener.onComplete();
                        }
                    }
                } else {
                    if (playListener != null) {
                        playListener.onTimeout();
                    }
                    // 只在可以暂停的情况下消失
                    if (isPausable()) {
                        close();
                    }
                }
            }
        }
    }

    /**
     * Example: progress 4.7 with duration 10 sets tickCount to 4, so the next tick makes it 5. A
     * component that is not alive is shown once progress reaches the start offset if pausable, or
     * only refreshes its content otherwise, and is then registered for ticks.
     */
    public void onProgress(float progress) {
        if (progress < getDuration()) {
            this.tickCount = ((int) progress);
        }
        if (isTimed()) {
            if (!isAlive()) {
                if (isPausable()) {
                    // 到达起始时间才展示
                    if (progress >= this.getStartOffset()) {
                        show();
                    }
                } else {
                    onShowContent();
                }
                registerPolling();
            } else {
                // 正在展示组件的 onProgress 回调逻辑
                onShowContent();
            }
        }
    }

    @Deprecated
    private void releaseTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onResume() {

    }

    public void onOrientationChange(int orientation) {
        onOrientationUpdate();
    }

    protected void onOrientationUpdate() {

    }

    @Override
    public void onPause() {

    }

    /**
     * Reuses timerEnabled, so after disableTimer a non-skippable component sends onTimeout but is
     * not closed.
     */
    protected boolean isPausable() {
        return timerEnabled;
    }

    /**
     * 中插组件关闭计时器
     */
    public void disableTimer() {
        timerEnabled = false;
    }

    /**
     * Per-point holder of the auth and quen responses read by the lookup methods of the enclosing
     * layout.
     */
    public static final class ExtObject {
        public String pointName;
        protected InteractAuthData authData;
        protected InteractQuenData quenData;

        public ExtObject(String pointName, InteractAuthData authData, InteractQuenData quenData) {
            this.pointName = pointName;
            this.authData = authData;
            this.quenData = quenData;
        }

        public String getName() {
            return pointName;
        }

        public void setName(String name) {
            this.pointName = name;
        }

        public InteractAuthData getAuthData() {
            return authData;
        }

        public void setAuthData(InteractAuthData authData) {
            this.authData = authData;
        }

        /**
         * 把 authItem 的鉴权信息写入 point_id 相同的条目
         */
        private void mergeAuthItem(InteractAuthData.InteractAuthDataItem authItem, List<InteractAuthData.InteractAuthDataItem> authItems) {
            // Null items and empty point ids are skipped; every item with the same point_id gets
            // the auth and cashier_url copied, not only the first one.
            for (InteractAuthData.InteractAuthDataItem dataItem : authItems) {
                if (dataItem == null || TextUtils.isEmpty(dataItem.point_id)) {
                    continue;
                }
                if (dataItem.point_id.equals(authItem.point_id)) {
                    dataItem.auth = authItem.auth;
                    dataItem.cashier_url = authItem.cashier_url;
                }
            }
        }

        /**
         * In both branches the given data replaces the stored reference.
         */
        public void replaceAuthData(InteractAuthData authData) {
            if (this.authData == null) {
                this.authData = authData;
            } else {
                this.authData = authData;
            }
        }

        public InteractQuenData getQuenData() {
            return quenData;
        }

        public void setQuenData(InteractQuenData quenData) {
            this.quenData = quenData;
        }
    }
}
