/*
 * Shows a channel module as one scrolling row of items inside a MarqueeLayout, where each item is
 * drawn in one of four styles chosen by its dataStyle string. Items may carry a button that either
 * opens the item through the render callback or toggles a subscription through
 * PlaybillItemCallback. A "style2" item also shows an hours, minutes and seconds countdown to its
 * timeLineDateTime. initializeUI binds the adapter, computes the countdown target and starts a
 * one-second tick on CountDownHandler, and onVisibilityChanged pauses and resumes that tick. A set
 * of static methods repeats the click, subscribe, parse and tick logic on a given render, wrapped
 * in a catch-and-report guard.
 */
package com.cyvenor.ui.channel.common.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.callback.ImageLoadCallback;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.net.entity.PlaybillSubscribeResultEntity;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.common.bean.RenderData;
import com.cyvenor.ui.channel.pictext.BaseItemAdapter;
import com.cyvenor.ui.channel.pictext.ItemClickListener;
import com.cyvenor.ui.channel.pictext.MarqueeLayout;
import com.cyvenor.ui.channel.playbill.PlaybillItemCallback;
import com.cyvenor.ui.login.compat.LoginEntry;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * @description: 统一样式，目前支持一行的显式样式
 */
public class UnifiedWindowRender extends BaseRender {

    /**
     * Values of an item's dataStyle that pick its row layout in InnerAdapter.initView; any other
     * value gets none of the style branches.
     */
    private static final String STYLE_ONE = "style1";
    private static final String STYLE_TWO = "style2";//开场倒计时
    private static final String STYLE_THREE = "style3";
    private static final String STYLE_FOUR = "style4";


    /**
     * btnType value that turns an item's button into a subscribe or unsubscribe toggle instead of
     * an open-item action.
     */
    private static final String APPOINTMENT_TYPE = "appointment";

    /**
     * Only the pattern's source text is read, as the SimpleDateFormat layout used to parse
     * timeLineDateTime; no regex matching is done with it.
     */
    private static final Pattern DATE_PATTERN = Pattern.compile("yyyy-MM-dd HH:mm:ss");

    /**
     * Drives the once-per-second countdown refresh on the thread whose Looper it binds to.
     */
    private final CountDownHandler countDownHandler = new CountDownHandler(this);
    /**
     * Row view of the most recently bound "style2" item, whose countTime child is redrawn on each
     * tick; null until such a row is bound.
     */
    private View countTimeView;
    private InnerAdapter itemAdapter;
    /**
     * Remaining time in milliseconds; a tick is queued only while it is positive. countDownEndTime
     * is the parsed target instant in epoch milliseconds, against which the remaining time is
     * recomputed.
     */
    private long countDownMillis = 0L;
    private long countDownEndTime = 0L;
    /**
     * Holds the render only weakly, so queued tick messages do not keep a discarded render alive;
     * once it is collected, ticks are ignored.
     */
    private static class CountDownHandler extends Handler {
        private static final int MSG_COUNT_DOWN = 1;

        private final WeakReference<UnifiedWindowRender> mWeakReference;

        private CountDownHandler(UnifiedWindowRender unifiedWindowRender) {
            this.mWeakReference = new WeakReference<>(unifiedWindowRender);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            if (msg.what == MSG_COUNT_DOWN) {
                UnifiedWindowRender unifiedWindowRender = mWeakReference.get();

                if (unifiedWindowRender != null) {
                    // 执行开场倒计时任务
                    unifiedWindowRender.refreshCountTime();
                }
            }
        }

        /**
         * Drops any pending tick before queuing a new one one second out, so the repeated calls
         * from initializeUI, styleTwo and visibility changes leave at most one tick pending.
         */
        private void startCountDown() {
            removeMessages(MSG_COUNT_DOWN);
            sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
        }

        /**
         * Cancels the pending tick; the countdown resumes only when refreshCountTime runs again
         * with a positive remaining time.
         */
        private void stop() {
            removeMessages(MSG_COUNT_DOWN);
        }
    }

    /**
     * Binds each module item into an item_unifiedwindow row and routes button clicks back to the
     * render through a weak reference.
     */
    static class InnerAdapter extends BaseItemAdapter<ChannelIndexEntity.DataBean.ModuleDataBean> {

        final WeakReference<UnifiedWindowRender> mWeakReference;

        InnerAdapter(UnifiedWindowRender channelContentRender, List<ChannelIndexEntity.DataBean.ModuleDataBean> dataList) {
            super(dataList);
            mWeakReference = new WeakReference<>(channelContentRender);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_unifiedwindow;
        }

        /**
         * Loads the avatar asynchronously, applies the style branch for the item's dataStyle and
         * then sets up the action button. A null item leaves the row as it was.
         */
        @Override
        protected void initView(View view, int position, ChannelIndexEntity.DataBean.ModuleDataBean item) {
            if (item == null) return;

            // The bitmap is set on whatever view the row holds when loading finishes; on error the
            // previous image stays.
            ImageLoader.load(BaseApplication.getContext(), (Object) item.getImgUrl(true), new ImageLoadCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {


                    ((ImageView) view.findViewById(R.id.avatarIm)).setImageBitmap(bitmap);
                }

                @Override
                public void onError() {

                }
            });
            // A dataStyle matching none of the four cases leaves the title, subtitle, pk and
            // countdown views untouched.
            switch (item.dataStyle) {
                case STYLE_ONE:
                    styleOne(view, item);
                    break;
                case STYLE_FOUR:

                    styleFourth(view, item);
                    break;
                case STYLE_TWO://开场倒计时
                    styleTwo(view, item);
                    break;
                case STYLE_THREE:

                    styleThree(view, item);
                    break;
            }
            // Runs for every style, so the button state always follows the item's btnStyle.
            refreshSubmit(position, view, item);

        }

        /**
         * One-line title with a visible subtitle; the pk and countdown views are hidden.
         */
        @WithTryCatchRuntime
        private void styleOne(View view, @NonNull ChannelIndexEntity.DataBean.ModuleDataBean item) {
            TextView title = view.findViewById(com.doman.core.R.id.title);
            title.setText(item.name);
            title.setLines(1);
            title.setSingleLine(true);
            UserInterfaceHelper.setVisibility(view.findViewById(R.id.pkView), View.GONE);
            TextView subtitle = view.findViewById(com.cyvenor.live.R.id.subtitle);
            UserInterfaceHelper.setVisibility(subtitle, View.VISIBLE);
            subtitle.setText(item.subName);

            UserInterfaceHelper.setVisibility(view.findViewById(com.cyvenor.live.R.id.countTime), View.GONE);

        }
        /**
         * One-line title plus the countdown block. Binding a row makes it the render's
         * countTimeView and redraws it at once, so the most recently bound "style2" row is the one
         * that ticks.
         */
        @WithTryCatchRuntime
        private void styleTwo(View view, @NonNull ChannelIndexEntity.DataBean.ModuleDataBean item) {
            TextView title = view.findViewById(com.doman.core.R.id.title);
            title.setSingleLine(true);
            title.setText(item.name);
            title.setLines(1);
            UserInterfaceHelper.setVisibility(view.findViewById(R.id.pkView), View.GONE);
            UserInterfaceHelper.setVisibility(view.findViewById(com.cyvenor.live.R.id.subtitle), View.GONE);
            UserInterfaceHelper.setVisibility(view.findViewById(com.cyvenor.live.R.id.countTime), View.VISIBLE);
            UnifiedWindowRender unifiedWindowRender = mWeakReference.get();
            if (unifiedWindowRender != null) {
                //触发计时
                unifiedWindowRender.countTimeView = view;
                unifiedWindowRender.refreshCountTime();
            }

        }
        /**
         * Two-line title with no subtitle, pk or countdown view; setSingleLine(false) comes after
         * setLines(2) so the title can wrap.
         */
        @WithTryCatchRuntime
        private void styleThree(View view, @NonNull ChannelIndexEntity.DataBean.ModuleDataBean item) {
            TextView title = view.findViewById(com.doman.core.R.id.title);
            title.setLines(2);
            title.setSingleLine(false);
            title.setText(item.name);
            UserInterfaceHelper.setVisibility(view.findViewById(R.id.pkView), View.GONE);
            UserInterfaceHelper.setVisibility(view.findViewById(com.cyvenor.live.R.id.subtitle), View.GONE);
            UserInterfaceHelper.setVisibility(view.findViewById(com.cyvenor.live.R.id.countTime), View.GONE);

        }
        /**
         * One-line title plus the two-sided pk view.
         */
        @WithTryCatchRuntime
        private void styleFourth(View view, @NonNull ChannelIndexEntity.DataBean.ModuleDataBean item) {
            TextView title = view.findViewById(com.doman.core.R.id.title);
            title.setSingleLine(true);
            title.setLines(1);
            title.setText(item.name);
            View pkView = view.findViewById(R.id.pkView);
            UserInterfaceHelper.setVisibility(pkView, View.VISIBLE);
            UserInterfaceHelper.setVisibility(view.findViewById(com.cyvenor.live.R.id.subtitle), View.GONE);
            UserInterfaceHelper.setVisibility(view.findViewById(com.cyvenor.live.R.id.countTime), View.GONE);
            TextView pk_one = pkView.findViewById(R.id.pk_one);
            TextView pk_two = pkView.findViewById(R.id.pk_two);
            // Amounts to pkItem non-null with at least two entries. With fewer entries the two pk
            // texts are not set and keep their previous content.
            if (!(item.pkItem == null || item.pkItem.isEmpty() || item.pkItem.size() < 2)) {
                pk_one.setText(item.pkItem.get(0).item);
                pk_two.setText(item.pkItem.get(1).item);

            }
        }
        /**
         * Hides the button when btnStyle is null. Otherwise it sets the text, colour and
         * background, and binds a click that calls handlerClick with this row's position and item.
         */
        @WithTryCatchRuntime
        private void refreshSubmit(final int position, View view, @NonNull ChannelIndexEntity.DataBean.ModuleDataBean item) {
            final View mLlSubmit = view.findViewById(R.id.llSubmit);
            // Because the listener is only attached in the else branch, handlerClick can rely on
            // btnStyle being non-null.
            if(item.btnStyle==null){

                UserInterfaceHelper.setVisibility(mLlSubmit,View.GONE);
            }else{
                UserInterfaceHelper.setVisibility(mLlSubmit, View.VISIBLE);

                final TextView mTvSubmit = view.findViewById(R.id.tvSubmit);
                View llIcon = view.findViewById(R.id.llIcon);

                UserInterfaceHelper.setVisibility(llIcon, View.GONE);
                // An empty btnText falls back to a built-in label: "style2" rows get the join-now
                // text and others the check-now text.
                if (TextUtils.isEmpty(item.btnStyle.btnText)) {
                    if(TextUtils.equals(item.dataStyle,"style2")){
                        mTvSubmit.setText(BaseApplication.getContext().getString(R.string.topic_join_just_now));
                    }else{
                        mTvSubmit.setText(BaseApplication.getContext().getString(R.string.checknow));

                    }

                } else {
                    mTvSubmit.setText(item.btnStyle.btnText);

                }
                // For appointment buttons the label set above is replaced by the subscribe or
                // subscribed label.
                if (TextUtils.equals(item.btnStyle.btnType, APPOINTMENT_TYPE)) {
                    // True when btnStatus is anything but "1", meaning the button offers to
                    // subscribe. Example: "0" or null gives the order label, the brand colour, the
                    // icon and the active background; "1" gives the ordered label in gray with no
                    // icon.
                    final boolean isSubscribe = !TextUtils.equals(item.btnStyle.btnStatus, "1");
                    mTvSubmit.setText(BaseApplication.getContext().getString(
                            isSubscribe ? R.string.channel_item_timeline_order : R.string.channel_item_timeline_ordered));
                    mTvSubmit.setTextColor(BaseApplication.getContext().getResources().getColor(
                            isSubscribe ? com.cyvenor.live.R.color.color_v60_mgtv : com.cyvenor.live.R.color.base_middle_gray));
                    if (isSubscribe)
                        UserInterfaceHelper.setVisibility(llIcon, View.VISIBLE);
                    mLlSubmit.setBackgroundResource(isSubscribe ? R.drawable.item_unifiedwindow_submit_bg : R.drawable.item_unifiedwindow_unsubmit__bg);
                } else {
                    mTvSubmit.setTextColor(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.color_v60_mgtv));
                    mLlSubmit.setBackgroundResource(R.drawable.item_unifiedwindow_submit_bg);
                }
                // position and item are captured at bind time; the weak lookup makes a click after
                // the render is gone do nothing.
                mLlSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UnifiedWindowRender channelContentRender = mWeakReference.get();

                        if (channelContentRender != null) {
                            channelContentRender.handlerClick(position, item);
                        }
                    }
                });
            }
        }
    }

    // 状态: 1已预约，0未预约
    private static final String STATUS_SUBSCRIBE = "1";
    /**
     * Created once in the first successful initializeUI; requestAddRemoveSubscribe relies on it
     * existing.
     */
    private PlaybillItemCallback subscribeHelper;

    /**
     * Attached to the adapter for whole-row clicks; it passes the module's renderData, not the
     * single item, to the callback.
     */
    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onClick(View view, int position) {
            if (renderCallback != null) {
                renderCallback.onItemClicked(position, renderData);
            }


        }
    };

    public UnifiedWindowRender(@NonNull Context context, @NonNull CommonViewHolder viewHolder, @NonNull RenderData renderData) {
        super(context, viewHolder, renderData);
    }

    /**
     * Returns false and touches no view when pageData is null or the module list is null or empty.
     * Otherwise it binds the row, starts the marquee and countdown, and wires the subscribe
     * callback, returning true.
     */
    @Override
    public boolean initializeUI() {
        boolean result = false;
        if (pageData != null && moduleDataList != null && !moduleDataList.isEmpty()) {
            MarqueeLayout marqueeLayout = (MarqueeLayout) viewHolder.getView(R.id.marqueeLayout);

            // The adapter is built once and refreshed with the new list on later calls, so the
            // marquee keeps its adapter.
            if (itemAdapter == null) {
                itemAdapter = new InnerAdapter(this, moduleDataList);
                itemAdapter.setOnItemClickListener(itemClickListener);
                marqueeLayout.setAdapter(itemAdapter);
            } else {
                itemAdapter.notifyDataSetChanged(moduleDataList);
            }
            marqueeLayout.start();
            // The target time must be parsed before refreshCountTime, which measures the remaining
            // time against countDownEndTime.
            calculationCountTime();
            refreshCountTime();


            // Built only once, so the helper keeps the pageData passed on the first successful
            // call.
            if (subscribeHelper == null) {
                subscribeHelper = new PlaybillItemCallback(pageData);
                subscribeHelper.setSubscribeCallback(new PlaybillItemCallback.SubscribeCallback() {
                    @Override
                    public void update(@Nullable List<PlaybillSubscribeResultEntity.DataBean> dataBeans) {

                    }

                    @Override
                    public void onSubscribeChanged(int position, boolean isSubscribe) {
                        // Stores the new state in the item's btnStatus ("1" subscribed, "0" not)
                        // and rebinds, so refreshSubmit redraws the button. Positions outside the
                        // list or items without btnStyle are ignored.
                        if (position >= 0
                                && moduleDataList != null
                                && moduleDataList.size() > position) {
                            ChannelIndexEntity.DataBean.ModuleDataBean moduleDataBean = moduleDataList.get(position);
                            if (moduleDataBean != null && moduleDataBean.btnStyle != null) {
                                moduleDataBean.btnStyle.btnStatus = isSubscribe ? STATUS_SUBSCRIBE : "0";
                                if (itemAdapter != null) {
                                    itemAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }

                    @Override
                    public void logout() {

                    }
                });
            }

            result = true;
        }
        return result;
    }
    /**
     * Queues the next tick and redraws countTimeView, so each tick calls it again through
     * CountDownHandler. When countTimeView is null, the tick is still queued but the remaining
     * time is not recomputed.
     */
    @WithTryCatchRuntime

    private void refreshCountTime() {

        // Ticking stops by itself once countDownMillis is no longer positive, because the next
        // tick is only queued inside this branch. A value of 500 ms still enters, is read again
        // from the clock below, never under zero, and shows 00:00:00.
        if (countDownMillis > 0) {
            countDownHandler.startCountDown();
            if (countTimeView != null) {
                View view = countTimeView.findViewById(com.cyvenor.live.R.id.countTime);
                UserInterfaceHelper.setVisibility(view, View.VISIBLE);
                TextView hh = view.findViewById(R.id.hours);
                TextView mm = view.findViewById(R.id.minu);
                TextView ss = view.findViewById(com.cyvenor.live.R.id.second);
                // The remaining time is read from the clock on every call, so extra calls do not
                // shorten it. Example: 3,724,400 ms left is 3724 s and shows as 01:02:04.
                countDownMillis = Math.max(0L, countDownEndTime - System.currentTimeMillis());
                long countDownSeconds = countDownMillis / 1000L;
                int hour = (int) (countDownSeconds / 60 / 60);
                int minute = (int) (countDownSeconds / 60 % 60);
                int second = (int) (countDownSeconds % 60);
                String hourS = hour <= 9 ? "0" + hour : "" + hour;
                String minuteS = minute <= 9 ? "0" + minute : "" + minute;
                String secondS = second <= 9 ? "0" + second : "" + second;
                hh.setText(hourS);
                mm.setText(minuteS);
                ss.setText(secondS);

            }

        }

    }

    /**
     * Hiding cancels the pending tick; showing redraws and requeues it. The remaining time comes
     * from the clock, so time spent hidden is still counted.
     */
    @Override
    public void onVisibilityChanged(boolean visibility) {
        super.onVisibilityChanged(visibility);
        if (visibility) {
            refreshCountTime();
        } else {
            countDownHandler.stop();
        }
    }
    /**
     * Sets the countdown target from the "style2" items' timeLineDateTime; with several such items
     * the last one that parses wins.
     */
    @WithTryCatchRuntime

    private void calculationCountTime() {
        // Resetting first means a list with no parsable "style2" item leaves the countdown off.
        countDownMillis = 0L;
        if (moduleDataList != null && !moduleDataList.isEmpty()) {
            // Null items are skipped. A parse failure is printed and leaves that item out, keeping
            // any value set by an earlier item.
            for (ChannelIndexEntity.DataBean.ModuleDataBean dataBean : moduleDataList) {
                if (dataBean == null) continue;
                if (TextUtils.equals(dataBean.dataStyle, STYLE_TWO)) {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN.pattern(), Locale.getDefault());
                        Date date = sdf.parse(dataBean.timeLineDateTime);
                        if (date != null) {
                            countDownEndTime = date.getTime();
                            // A target already in the past gives a negative value, so
                            // refreshCountTime neither draws nor queues a tick.
                            countDownMillis = date.getTime() - System.currentTimeMillis();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

        }

    }

    /**
     * Handles a button click. Without network it shows a toast. For an appointment button with
     * reserveContent it either opens login or toggles the subscription, then reports a click
     * event. Any other button opens the whole module through the render callback.
     */
    @WithTryCatchRuntime
    final void handlerClick(final int position, final ChannelIndexEntity.DataBean.ModuleDataBean dataBean) {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToastShort(com.cyvenor.live.R.string.network_unavailable);
        } else {
            // btnStyle is non-null here because refreshSubmit attaches the click only when it is
            // set.
            if (TextUtils.equals(dataBean.btnStyle.btnType, APPOINTMENT_TYPE) && dataBean.reserveContent != null) {

                if (!SessionManager.isUserLogined()) {
                    LoginEntry.showLogin();
                } else {

                    requestAddRemoveSubscribe(position, TextUtils.equals(dataBean.btnStyle.btnStatus, STATUS_SUBSCRIBE),
                            dataBean.reserveContent.aid, dataBean.reserveContent.type);
                }


                // Sent whether or not the user is logged in; the action code is "8" when the item
                // is currently subscribed and "7" otherwise.
                EventClickData data = new EventClickData("btclick",
                        TextUtils.equals(dataBean.btnStyle.btnStatus, STATUS_SUBSCRIBE) ? "8" : "7", "");
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
            } else {
                if (renderCallback != null) {
                    renderCallback.onItemClicked(position, renderData);
                }
            }
        }
    }
    /**
     * The flag passed is the item's current subscribed state, read from btnStatus; subscribeHelper
     * must already exist from initializeUI.
     */
    @WithTryCatchRuntime

    private void requestAddRemoveSubscribe(int position, boolean isSubscribe, String aid, String dataType) {
        subscribeHelper.requestAddRemoveSubscribe(position, isSubscribe, aid, dataType);
    }

    /**
     * These entry points cast the given JoinPoint to ProceedingJoinPoint and hand off to the
     * matching guarded method; a JoinPoint of another kind throws ClassCastException.
     */
    static final void handleItemClickEntry(UnifiedWindowRender render,int position, ChannelIndexEntity.DataBean.ModuleDataBean item, JoinPoint joinPoint){

        handleItemClickAspect(render,position,item,joinPoint, MainAppAspect.aspectOf(),(ProceedingJoinPoint)joinPoint);

    }

    static final void requestSubscribeEntry( UnifiedWindowRender render,int position, boolean isSubscribe, String aid, String type,  JoinPoint joinPoint) {
        requestSubscribeAspect(render, position, isSubscribe, aid, type, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void tickCountDownEntry(UnifiedWindowRender render, JoinPoint joinPoint){
        tickCountDownAspect(render,joinPoint, MainAppAspect.aspectOf(),(ProceedingJoinPoint)joinPoint);

    }

    static final void parseCountTimesEntry(UnifiedWindowRender render, JoinPoint joinPoint){
        parseCountTimesAspect(render,joinPoint, MainAppAspect.aspectOf(),(ProceedingJoinPoint)joinPoint);

    }
    /**
     * Overseas builds and the "debug" channel run the click handler directly, so errors propagate.
     * Other builds catch any Throwable, print it and report it with the activity stack. The result
     * is always null.
     */
    private static final Object handleItemClickAspect(UnifiedWindowRender render,int position, ChannelIndexEntity.DataBean.ModuleDataBean item,JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint){

        if (AppBaseInfoUtil.isOverSea()) {
            handleItemClick(render, position, item, proceedingJoinPoint);

        } else {
            String channel = AppBaseInfoUtil.getChannel();
            if ("debug".equals(channel)) {
                handleItemClick(render, position, item, proceedingJoinPoint);

            } else {
                // Catching Throwable here keeps an error in the click path from leaving this
                // method in these builds.
                try {

                    handleItemClick(render, position, item, proceedingJoinPoint);

                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1",e,  ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }
    /**
     * Same guard as handleItemClickAspect, around the subscribe request; always returns null.
     */
    private static final Object requestSubscribeAspect(UnifiedWindowRender render,int position, boolean isSubscribe, String aid, String type,  JoinPoint joinPoint,  MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {

        if (AppBaseInfoUtil.isOverSea()) {
            requestSubscribe(render, position, isSubscribe, aid, type, proceedingJoinPoint);
        } else {
            String channel = AppBaseInfoUtil.getChannel();
            if ("debug".equals(channel)) {
                requestSubscribe(render, position, isSubscribe, aid, type, proceedingJoinPoint);
            } else {
                try {
                    requestSubscribe(render, position, isSubscribe, aid, type, proceedingJoinPoint);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1",e,  ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * Same guard around one countdown tick; always returns null.
     */
    private static final Object tickCountDownAspect(UnifiedWindowRender render ,JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint){

        if (AppBaseInfoUtil.isOverSea()) {
            tickCountDown(render,proceedingJoinPoint);

        } else {
            String channel = AppBaseInfoUtil.getChannel();
            if ("debug".equals(channel)) {
                tickCountDown(render,proceedingJoinPoint);
            } else {
                try {
                    tickCountDown(render,proceedingJoinPoint);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1",e,  ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }
    /**
     * Same guard around parsing the countdown target; always returns null.
     */
    private static final Object parseCountTimesAspect(UnifiedWindowRender render ,JoinPoint joinPoint, MainAppAspect aspect, ProceedingJoinPoint proceedingJoinPoint){



        if (AppBaseInfoUtil.isOverSea()) {
            parseCountTimes(render,proceedingJoinPoint);

        }else {
            String channel = AppBaseInfoUtil.getChannel();
            if ("debug".equals(channel)) {
                parseCountTimes(render,proceedingJoinPoint);

            } else {
                try {
                    parseCountTimes(render,proceedingJoinPoint);


                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1",e,  ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }
        return null;
    }

    /**
     * Same flow as handlerClick, run against the given render: network check, login or subscribe
     * toggle with click report for appointment buttons, otherwise the render callback.
     * dataBean.btnStyle must be non-null.
     */
    private static final  void handleItemClick(UnifiedWindowRender render,final int position, final ChannelIndexEntity.DataBean.ModuleDataBean dataBean,JoinPoint joinPoint){
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToastShort(com.cyvenor.live.R.string.network_unavailable);
        } else {
            if (TextUtils.equals(dataBean.btnStyle.btnType, APPOINTMENT_TYPE) && dataBean.reserveContent != null) {

                if (!SessionManager.isUserLogined()) {
                    LoginEntry.showLogin();
                } else {

                    render.requestAddRemoveSubscribe(position, TextUtils.equals(dataBean.btnStyle.btnStatus, STATUS_SUBSCRIBE),
                            dataBean.reserveContent.aid, dataBean.reserveContent.type);
                }


                EventClickData data = new EventClickData("btclick",
                        TextUtils.equals(dataBean.btnStyle.btnStatus, STATUS_SUBSCRIBE) ? "8" : "7", "");
                ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(data);
            } else {
                if (render.renderCallback != null) {
                    render.renderCallback.onItemClicked(position, render.renderData);
                }
            }
        }
    }

    /**
     * Forwards straight to the render's subscribeHelper, which must already have been created by
     * initializeUI.
     */
    private static final  void requestSubscribe(UnifiedWindowRender render,int position, boolean isSubscribe, String aid, String type,JoinPoint joinPoint){
        render.subscribeHelper.requestAddRemoveSubscribe(position, isSubscribe, aid, type);
    }

    /**
     * Parses "style2" target times like calculationCountTime but neither resets countDownMillis
     * first nor stores countDownEndTime. With no parsable "style2" item the previous value stays.
     */
    private static final  void parseCountTimes(UnifiedWindowRender render,JoinPoint joinPoint){

        if (render.moduleDataList != null && !render.moduleDataList.isEmpty()) {
            for (ChannelIndexEntity.DataBean.ModuleDataBean dataBean : render.moduleDataList) {
                if (dataBean == null) continue;
                if (TextUtils.equals(dataBean.dataStyle, STYLE_TWO)) {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN.pattern(), Locale.getDefault());
                        Date date = sdf.parse(dataBean.timeLineDateTime);
                        if (date != null) {
                            render.countDownMillis = date.getTime() - System.currentTimeMillis();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

        }

    }


    /**
     * Queues the next tick and redraws like refreshCountTime, but counts down by subtracting one
     * second per call instead of reading the clock.
     */
    private static final  void tickCountDown(UnifiedWindowRender render,JoinPoint joinPoint){
        if (render.countDownMillis > 0) {
            render.countDownHandler.startCountDown();
            if (render.countTimeView != null) {
                View view = render.countTimeView.findViewById(com.cyvenor.live.R.id.countTime);
                UserInterfaceHelper.setVisibility(view, View.VISIBLE);
                TextView hh = view.findViewById(R.id.hours);
                TextView mm = view.findViewById(R.id.minu);
                TextView ss = view.findViewById(com.cyvenor.live.R.id.second);
                // Example: 5,500 ms becomes 4,500 ms and shows 00:00:04. Later, at 500 ms, it
                // becomes -500 ms, which truncates to 0 s and shows 00:00:00. The next call then
                // finds the value not positive and stops.
                render.countDownMillis = render.countDownMillis - 1000L;
                // Hours are not capped at 24 or 99, so 100 hours prints as "100".
                long countDownSeconds = render.countDownMillis / 1000L;
                int hour = (int) (countDownSeconds / 60 / 60);
                int minute = (int) (countDownSeconds / 60 % 60);
                int second = (int) (countDownSeconds % 60);
                String hourS = hour <= 9 ? "0" + hour : "" + hour;
                String minuteS = minute <= 9 ? "0" + minute : "" + minute;
                String secondS = second <= 9 ? "0" + second : "" + second;
                hh.setText(hourS);
                mm.setText(minuteS);
                ss.setText(secondS);

            }

        }
    }
}
