/*
 * Pre-broadcast countdown with an order button. setData starts a countdown measured against
 * SystemClock uptime. Each refresh writes zero-padded days, hours, minutes and seconds, then
 * schedules the next tick one second later on OrderHandler; when time runs out, the view hides and
 * a LiveRoomEvent is posted. Order state comes from two asynchronous ActivityBookHelper calls: a
 * full query at inflation or in queryOrderStatus, and a toggle on button tap. Their results come
 * back as handler messages and apply only to the activity in liveInfo, so setLiveInfo must be
 * called before they arrive.
 */
package com.cyvenor.ui.liveroom.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.liveeventbus.core.LiveEventBus;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.net.entity.SubscribeQueryEntity;
import com.cyvenor.reporter.ReportManager;
import com.cyvenor.reporter.data.cv.lob.LiveOrderCvLob;
import com.cyvenor.task.TaskStarter;
import com.cyvenor.ui.liveroom.bean.LiveInfoEntity;
import com.cyvenor.ui.liveroom.event.LiveRoomEvent;
import com.cyvenor.ui.liveroom.report.LiveRoomReporter;
import com.cyvenor.ui.liveroom.utils.ActivityBookHelper;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * @Description :开播倒计时预约
 */
public class LiveOrderView extends LinearLayout implements View.OnClickListener {
    /**
     * Message codes for OrderHandler: the once-per-second countdown tick, the subscription query
     * result and the order toggle result.
     */
    private static final int MSG_TICK = 0x01;
    private static final int MSG_QUERY = 0x02;
    private static final int MSG_ORDER = 0x03;
    private boolean hasBgImage;
    private TextView daysView, hoursView, minutesView, secondsView;
    private TextView[] numberViews, enTextViews;
    private TextView liveStartingView;
    private TextView orderButton;
    private final ActivityBookHelper activityBookHelper = new ActivityBookHelper();
    private final TaskStarter mTaskStarter = new TaskStarter(BaseApplication.getContext());
    /**
     * Uptime when setData ran; remaining time is recomputed from it on each tick, so a late tick
     * does not make the display drift.
     */
    private long startUptime;
    /**
     * Countdown length in seconds, -1 until setData receives a positive interval.
     */
    private long totalSeconds = -1L;
    private OrderHandler handler = new OrderHandler(this);
    private LiveInfoEntity liveInfo;
    private boolean hasOrdered;
    /**
     * 是否已经上报过预约曝光
     */
    private boolean exposureReported;

    public LiveOrderView(Context context) {
        super(context);
    }

    public LiveOrderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveOrderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        enTextViews = new TextView[]{
                findViewById(R.id.days_en),
                findViewById(R.id.hours_en),
                findViewById(R.id.minutes_en),
                findViewById(R.id.seconds_en)
        };
        liveStartingView = findViewById(R.id.live_starting);
        daysView = findViewById(R.id.days);
        hoursView = findViewById(R.id.hours);
        minutesView = findViewById(R.id.minutes);
        secondsView = findViewById(R.id.seconds);
        numberViews = new TextView[]{daysView, hoursView, minutesView, secondsView};
        orderButton = findViewById(com.cyvenor.live.R.id.btn_order);
        // Applies colours for hasBgImage as it stands at inflation; a later setHasBgImage only
        // shows after another setTextColor call.
        setTextColor();
        // The result arrives as MSG_QUERY and only changes the button if setLiveInfo has been
        // called by then.
        activityBookHelper.queryAllSubscribeDefault(mTaskStarter, Message.obtain(handler, MSG_QUERY));
        orderButton.setOnClickListener(this);
    }

    public void setTextColor() {
        int titleColor;
        int timeColor;
        int desColor;
        if (hasBgImage) {
            titleColor = com.cyvenor.live.R.color.color_FFFFFF_60;
            timeColor = com.cyvenor.live.R.color.color_FFFFFF;
            desColor = com.cyvenor.live.R.color.color_FFFFFF_30;
        } else {
            titleColor = com.cyvenor.live.R.color.color_v60_text_minor;
            timeColor = com.cyvenor.live.R.color.color_v60_text_primary;
            desColor = com.cyvenor.live.R.color.base_middle_gray;
        }
        if (liveStartingView != null) {
            liveStartingView.setTextColor(getResources().getColor(titleColor));
        }
        if (numberViews != null) {
            for (TextView txt : numberViews) {
                if (txt != null) {
                    txt.setTextColor(getResources().getColor(timeColor));
                }
            }
        }
        if (enTextViews != null) {
            for (TextView txt : enTextViews) {
                if (txt != null) {
                    txt.setTextColor(getResources().getColor(desColor));
                }
            }
        }
    }

    public void setHasBgImage(boolean hasBgImage) {
        this.hasBgImage = hasBgImage;
    }

    @WithTryCatchRuntime
    public void setData(long intervalTime) {
        // Non-positive intervals are ignored and leave any running countdown unchanged.
        if (intervalTime > 0) {
            totalSeconds = intervalTime;
            startUptime = SystemClock.uptimeMillis();
            refreshCountDown();
        }
    }

    private long refreshCountDown() {
        long diff = SystemClock.uptimeMillis() - startUptime;
        // Whole seconds elapsed since setData, truncated, so 2999 ms counts as 2.
        long seconds = diff / 1000L;
        long delay = totalSeconds - seconds;
        if (delay <= 0) {
            hideView();
        } else {
            // Example: a delay of 90061 gives hour 25, minute 1501 % 60 = 1 and second 1, then day
            // 1 and hour 1, shown as 01 01 01 01.
            int hour = (int) (delay / 3600L);
            int minute = (int) ((delay / 60L) % 60L);
            int second = (int) (delay % 60L);
            int day = hour / 24;
            hour = hour % 24;
            // Values under 10 get a leading zero; days above 99 print with three digits.
            String hourStr = hour > 9 ? String.valueOf(hour) : ("0" + hour);
            String dayStr = day > 9 ? String.valueOf(day) : ("0" + day);
            String secondStr = second > 9 ? String.valueOf(second) : ("0" + second);
            String minuteStr = minute > 9 ? String.valueOf(minute) : ("0" + minute);
            if (daysView != null) {
                daysView.setText(dayStr);
            }
            if (hoursView != null) {
                hoursView.setText(hourStr);
            }
            if (minutesView != null) {
                minutesView.setText(minuteStr);
            }
            if (secondsView != null) {
                secondsView.setText(secondStr);
            }
            // Each refresh schedules the next one, so the countdown runs until delay reaches zero
            // or stopCountDown is called.
            handler.start();
        }
        // Returns the remaining seconds, which are zero or negative once the view has been hidden.
        return delay;
    }

    public void setLiveInfo(LiveInfoEntity liveInfo) {
        this.liveInfo = liveInfo;
    }


    private static class OrderHandler extends Handler {
        /**
         * Weak reference so queued messages do not keep the view alive; messages for a collected
         * view are dropped.
         */
        final WeakReference<LiveOrderView> mReference;

        OrderHandler(LiveOrderView view) {
            // The no-argument Handler binds to the looper of the thread constructing the view, and
            // every message, ticks included, runs there.
            super();
            mReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            LiveOrderView view = mReference.get();
            if (view == null) {
                return;
            }
            switch (msg.what) {
                case MSG_TICK:
                    long leftSeconds = view.refreshCountDown();
                    if (leftSeconds <= 0L) {
                        // A finished countdown makes reload post the live-room event.
                        view.reload(leftSeconds);
                    }
                    break;
                case MSG_QUERY:
                    if (msg.obj != null && msg.obj instanceof SubscribeQueryEntity) {
                        SubscribeQueryEntity entity = (SubscribeQueryEntity) msg.obj;
                        // Every returned subscription is marked ordered; updateOrderState ignores
                        // ids other than liveInfo.activityId.
                        if (entity.data != null && !entity.data.isEmpty()) {
                            final List<SubscribeQueryEntity.Data> datas = entity.data;
                            for (SubscribeQueryEntity.Data data : datas) {
                                view.updateOrderState(data.aid, true);
                            }
                        }
                    }
                    break;
                case MSG_ORDER:

                    // Expects an Object[] holding the activity id as a String and the new order
                    // state as a Boolean.
                    Object[] data = (Object[]) msg.obj;
                    view.updateOrderState((String) data[0], (Boolean) data[1]);
                    break;
            }
        }

        private void start() {
            // Dropping any pending tick first keeps at most one queued, even when setData is
            // called repeatedly.
            removeMessages(MSG_TICK);
            sendEmptyMessageDelayed(MSG_TICK, 1000L);
        }

        private void stop() {
            removeMessages(MSG_TICK);
        }
    }

    @WithTryCatchRuntime
    public void stopCountDown() {
        // Only cancels the pending tick; the digits keep their last values and the view stays
        // visible.
        handler.stop();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.cyvenor.live.R.id.btn_order) {
            if (liveInfo != null) {
                /*上报预约操作*/
                LiveRoomReporter.reportNormal("", liveInfo.activityId, v.isSelected() ? "33" : "32");
                // The toggle result comes back on the handler as MSG_ORDER.
                activityBookHelper.requestSubscribeDefault(mTaskStarter, v.isSelected(), liveInfo.activityId, Message.obtain(handler, MSG_ORDER));
            }
        }
    }

    public void showView() {
        UserInterfaceHelper.setVisibility(this, View.VISIBLE);
    }

    public void hideView() {
        UserInterfaceHelper.setVisibility(this, View.GONE);
    }

    private void updateOrderState(String activityId, boolean isOrder) {
        if (liveInfo != null && TextUtils.equals(liveInfo.activityId, activityId)) {
            // Selected state and label both follow isOrder; orderExposure then reports once if the
            // button is visible.
            orderButton.setSelected(isOrder);
            orderButton.setText(isOrder ? R.string.channel_item_timeline_ordered : R.string.immediately_order);
            orderExposure();
            hasOrdered = true;
        }
    }

    @WithTryCatchRuntime
    public void reload(long intervalTime) {
        // Only a finished countdown with liveInfo set posts an event; positive intervals do
        // nothing.
        if (intervalTime <= 0L) {
            if (liveInfo == null) {
                return;
            }
            final LiveRoomEvent event = new LiveRoomEvent(0);
            // A LiveRoomEvent of type 1 is broadcast through LiveEventBus.
            event.setType(1);
            LiveEventBus.get(LiveRoomEvent.class).post(event);
        }
    }

    public void queryOrderStatus() {
        activityBookHelper.queryAllSubscribeDefault(mTaskStarter, Message.obtain(handler, MSG_QUERY));
    }

    public void setVisibleOrder(int visible) {
        UserInterfaceHelper.setVisibility(orderButton, visible);
    }

    @WithTryCatchRuntime
    public void orderExposure() {
        if (orderButton != null && liveInfo != null) {
            // Reported at most once per view and only while the button is visible; a hidden button
            // leaves the flag clear, so a later state update can still report.
            if (!exposureReported && orderButton.getVisibility() == VISIBLE) {
                LiveOrderCvLob lob = new LiveOrderCvLob();
                lob.activityid = liveInfo.activityId;
                // Status is 1 when the button is selected (ordered) and 0 otherwise.
                lob.status = orderButton.isSelected() ? "1" : "0";
                ReportManager.getInstance().reportCv("c_liverapptpop", ReportParamsManager.getInstance().pvFpn, lob);
                exposureReported = true;
            }
        }
    }

}
