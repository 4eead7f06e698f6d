/*
 * Renders a carousel card from a JSON object whose "items" array is parsed into module beans and
 * shown through a MarqueeLayout, with an IndicatorLayout tracking the selected page. rendWithData
 * rebuilds everything only when night mode changed or a different JsonObject instance arrives; it
 * recreates the subscription presenter, reuses or creates the adapter, then computes and draws the
 * countdown. A style2 item supplies a target time; CountDownHandler subtracts one second per
 * message and redraws, and onVisibilityChanged pauses or resumes that loop. Button taps either
 * toggle a subscription or forward a ChannelClickAction to the ActionListener, and each bound item
 * posts a render report; the adapter and handler hold the render only weakly.
 */
package com.cyvenor.ui.channel.dynamic.render;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.nightmode.SkinManager;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.dynamicview.support.ActionListener;
import com.cyvenor.dynamicview.widget.MgCardContainer;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.json.JsonUtil;
import com.cyvenor.net.entity.ChannelIndexEntity;
import com.cyvenor.net.entity.PlaybillSubscribeResultEntity;
import com.cyvenor.ui.channel.dynamic.action.ChannelClickAction;
import com.cyvenor.ui.channel.dynamic.action.ChannelRendAction;
import com.cyvenor.ui.channel.dynamic.manager.ChannelDynamicManager;
import com.cyvenor.ui.channel.dynamic.report.ChannelReportHelper;
import com.cyvenor.ui.channel.pictext.BaseItemAdapter;
import com.cyvenor.ui.channel.pictext.ItemClickListener;
import com.cyvenor.ui.channel.pictext.MarqueeLayout;
import com.cyvenor.ui.channel.playbill.PlaybillItemCallback;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.widget.CommonRecyclerViewHolder;
import com.cyvenor.widget.IndicatorLayout;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 活动窗
 */
public class ActivityWindowRender extends BaseChannelRender {

    private static final String STYLE_FOUR = "style4";
    /**
     * 预约按钮
     */
    private static final String APPOINTMENT = "appointment";
    /**
     * dataStyle values that pick the item layout; InnerAdapter.initView and calculationCountTime
     * compare against the same literal strings.
     */
    private static final String STYLE_ONE = "style1";
    private static final String STYLE_TWO = "style2";
    private static final String STYLE_THREE = "style3";
    /**
     * Static, so every instance shares it: each rendWithData overwrites it, and click and render
     * actions built afterwards carry the latest value.
     */
    private static int listIndex;
    /**
     * Only its pattern string is used, as the SimpleDateFormat layout for the style2 target time.
     */
    private static final Pattern DATE_PATTERN = Pattern.compile("yyyy-MM-dd HH:mm:ss");
    /**
     * Built when the render is constructed, so with the default Handler constructor its ticks run
     * on that thread's Looper.
     */
    private final ActivityWindowRender.CountDownHandler countDownHandler = new ActivityWindowRender.CountDownHandler(this);
    /**
     * Replaced when a render receives an "items" array; if "items" is not an array, the previous
     * list stays in place.
     */
    List<ChannelIndexEntity.DataBean.ModuleDataBean> moduleDataList;
    InnerAdapter adapter;
    IndicatorLayout indicatorLayout;
    private ChannelIndexEntity.DataBean currentData;
    /**
     * Last rendered object, compared by reference to skip repeated renders; it is also the source
     * of the per-item JSON sent with actions.
     */
    private JsonObject jsonData;
    private ActionListener actionListener;
    private PlaybillItemCallback playbillPresenter;
    /**
     * Item view of the most recently bound style2 item; refreshCountTime draws nothing while it is
     * null.
     */
    private View countTimeView;
    /**
     * Remaining time, set by calculationCountTime and reduced by 1000 on each tick; zero or below
     * shows placeholder text and ends the ticking.
     */
    private long countDownMillis = 0L;
    /**
     * Night mode at the last full render; a change forces a redraw even when the same JsonObject
     * is passed again.
     */
    private boolean nightModeOn;

    public ActivityWindowRender(ChannelDynamicManager channelDynamicManager) {
        super(channelDynamicManager);
    }

    @Override
    @WithTryCatchRuntime
    public void rendWithData(View root, JsonObject jsonObject, ActionListener commBridge, int listIndex) {
        super.rendWithData(root, jsonObject, commBridge, listIndex);
        // Only a MgCardContainer parent gets card style 4; other parents are left untouched.
        if (root.getParent() instanceof MgCardContainer) {
            ((MgCardContainer) root.getParent()).setCardStyle(4);
        }

        boolean isNightMode = SkinManager.getInstance().isNightModeOn();
        // A full redraw happens when night mode flipped, or when a non-null object that is not the
        // same instance as the last one arrives; passing the identical object again does nothing.
        if (isNightMode != nightModeOn || jsonObject != null && jsonData != jsonObject) {
            nightModeOn = isNightMode;
            jsonData = jsonObject;
            actionListener = commBridge;
            ActivityWindowRender.listIndex = listIndex;
            JsonElement items = jsonObject.get("items");
            if (items.isJsonArray()) {
                moduleDataList = JsonUtil.fromJsonArray(items.getAsJsonArray(), new TypeToken<ChannelIndexEntity.DataBean.ModuleDataBean>() {
                }.getType());
            }

            // With a null or empty list nothing below runs, so the views keep whatever an earlier
            // render put there.
            if (moduleDataList != null && !moduleDataList.isEmpty()) {
                currentData = new ChannelIndexEntity.DataBean();
                currentData.moduleData = moduleDataList;
                // The presenter is rebuilt on every render so it wraps the current list;
                // subscription requests depend on this having run.
                initPresenter();
                CommonRecyclerViewHolder holder = new CommonRecyclerViewHolder(root);
                MarqueeLayout marqueeLayout = (MarqueeLayout) holder.getView(R.id.marqueeLayout);
                // The adapter is created once and keeps the click listener set here; later renders
                // hand it the new list instead.
                if (adapter == null) {
                    adapter = new InnerAdapter(this, moduleDataList);
                    adapter.setOnItemClickListener(new ItemClickListener() {
                        @Override
                        public void onClick(View view, int position) {
                            doClickAction(view, position);
                        }
                    });
                    marqueeLayout.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged(moduleDataList);
                }

                // The listener reads the indicatorLayout field when a page changes, so assigning
                // the field below still takes effect.
                marqueeLayout.setOnSelectChangedListener(new MarqueeLayout.OnSelectChangedListener() {
                    @Override
                    @WithTryCatchRuntime
                    public void onSelectChanged(int position) {
                        if (indicatorLayout != null) {
                            indicatorLayout.onPageSelected(position);
                        }
                    }
                });
                indicatorLayout = (IndicatorLayout) holder.getView(com.rallerel.player.R.id.indicatorLayout);
                // View.GONE (8) for a single item, since there is nothing to page through;
                // otherwise View.VISIBLE (0) with one dot per item.
                if (moduleDataList.size() == 1) {
                    indicatorLayout.setVisibility(8);
                } else {
                    indicatorLayout.setVisibility(0);
                    indicatorLayout.setIndicatorRes(R.drawable.bg_activity_window_indicator_unselect, R.drawable.bg_activity_window_indicator_selected);
                    indicatorLayout.setIndicatorCount(moduleDataList.size());
                }

                marqueeLayout.setScrollTime(1000);
                marqueeLayout.start();
                // The remaining time is computed before drawing so the first redraw shows it;
                // drawing still needs countTimeView from a style2 bind.
                calculationCountTime();
                refreshCountTime();
            }
        }
    }

    @WithTryCatchRuntime
    private void initPresenter() {
        // Wraps currentData, which holds the same list object this render uses, so positions
        // reported back index into moduleDataList.
        playbillPresenter = new PlaybillItemCallback(currentData);
        playbillPresenter.setSubscribeCallback(new PlaybillItemCallback.SubscribeCallback() {
            @Override
            public void update(@Nullable List<PlaybillSubscribeResultEntity.DataBean> data) {
            }

            @Override
            public void onSubscribeResult(int position, boolean subscribed) {
                // Out-of-range positions and items without a button are ignored; otherwise the
                // status becomes "1" when subscribed, "0" when not, and the adapter rebinds so
                // refreshSubmit shows the new label.
                if (position >= 0 && moduleDataList != null && moduleDataList.size() > position) {
                    ChannelIndexEntity.DataBean.ModuleDataBean dataBean = moduleDataList.get(position);
                    if (dataBean != null && dataBean.btnStyle != null) {
                        dataBean.btnStyle.btnStatus = subscribed ? "1" : "0";
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void logout() {
            }
        });
    }

    @WithTryCatchRuntime
    private void refreshCountTime() {
        // Nothing to draw until a style2 item has been bound and set countTimeView.
        if (countTimeView != null) {
            View countTime = countTimeView.findViewById(com.cyvenor.live.R.id.countTime);
            UserInterfaceHelper.setVisibility(countTime, 0);
            TextView hoursView = (TextView) countTime.findViewById(R.id.hours);
            TextView minutesView = (TextView) countTime.findViewById(R.id.minu);
            TextView secondsView = (TextView) countTime.findViewById(com.cyvenor.live.R.id.second);
            // The next tick is queued before formatting, so each tick that still has time left
            // schedules the following one.
            if (countDownMillis > 0L) {
                // schedules the next tick one second later
                countDownHandler.startCountDown();
                // Worked case: 3725000 ms gives 3725 s, so hours 1, minutes 62 % 60 = 2, seconds
                // 5, shown as "01", "02", "05"; hours are not wrapped at 24.
                long totalSeconds = countDownMillis / 1000L;
                int hours = (int) (totalSeconds / 3600L);
                int minutes = (int) (totalSeconds / 60L % 60L);
                int seconds = (int) (totalSeconds % 60L);
                // Concatenating the int 0 with the string adds a leading zero only for single
                // digits; larger values are shown as they are.
                String hourText = hours <= 9 ? 0 + String.valueOf(hours) : String.valueOf(hours);
                String minuteText = minutes <= 9 ? 0 + String.valueOf(minutes) : String.valueOf(minutes);
                String secondText = seconds <= 9 ? 0 + String.valueOf(seconds) : String.valueOf(seconds);
                hoursView.setText(hourText);
                minutesView.setText(minuteText);
                secondsView.setText(secondText);
            } else {
                // At zero or below no tick is scheduled, so the countdown ends here with
                // placeholder text in all three fields.
                hoursView.setText(R.string.dynamic_activity_window_time_default);
                minutesView.setText(R.string.dynamic_activity_window_time_default);
                secondsView.setText(R.string.dynamic_activity_window_time_default);
            }
        }
    }

    public void onVisibilityChanged(boolean visible) {
        // Showing redraws and restarts ticking if time remains; hiding drops the queued tick, so
        // countDownMillis keeps the value it had when stopped.
        if (visible) {
            this.refreshCountTime();
        } else {
            this.countDownHandler.stop();
        }
    }

    @WithTryCatchRuntime
    private void calculationCountTime() {
        // Each style2 item overwrites the value, so the last one that parses determines the
        // countdown; with no style2 item the earlier value remains.
        if (moduleDataList != null && !moduleDataList.isEmpty()) {
            // items of style2 carry the target time of the countdown
            for (ChannelIndexEntity.DataBean.ModuleDataBean bean : moduleDataList) {
                if (bean != null && TextUtils.equals(bean.dataStyle, "style2")) {
                    try {
                        // The string is read in the default locale and, as SimpleDateFormat does
                        // by default, the device's time zone; a past time gives a negative value
                        // and therefore placeholders.
                        Date date = new SimpleDateFormat(DATE_PATTERN.pattern(), Locale.getDefault()).parse(bean.timeLineDateTime);
                        if (date != null) {
                            countDownMillis = date.getTime() - System.currentTimeMillis();
                        }
                    } catch (Exception e) {
                        // A parse failure is printed and leaves countDownMillis unchanged.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void requestAddRemoveSubscribe(int postion, boolean isSubscribe, String aid, String dataType) {
        // Needs initPresenter to have run; the flag is true when the item is currently marked
        // subscribed ("1").
        playbillPresenter.requestAddRemoveSubscribe(postion, isSubscribe, aid, dataType);
    }

    @WithTryCatchRuntime
    final void handleItemClick(View view, int position, ChannelIndexEntity.DataBean.ModuleDataBean item) {
        // Without a network only a toast is shown; nothing is requested or reported.
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtil.showToastShort(com.cyvenor.live.R.string.network_unavailable);
        } else if (TextUtils.equals(item.btnStyle.btnType, "appointment") && item.reserveContent != null) {
            // A logged-out user gets the login prompt instead of a subscription request, but the
            // click report below is still sent.
            if (!SessionManager.isUserLogined()) {
                LoginEntry.showLogin();
            } else {
                requestAddRemoveSubscribe(position, TextUtils.equals(item.btnStyle.btnStatus, "1"), item.reserveContent.aid, item.reserveContent.type);
            }

            // Reports image type 3 when the item is marked subscribed and 2 otherwise, read from
            // btnStatus as it is at this point.
            reportClickOnly(view, position, TextUtils.equals(item.btnStyle.btnStatus, "1") ? 3 : 2);
        } else {
            // Any non-appointment button, or an appointment without reserveContent, behaves like a
            // tap on the item itself.
            doClickAction(view, position);
        }
    }

    @WithTryCatchRuntime
    final void doClickAction(View view, int position) {
        // Silently ignored without a listener or when the position falls outside moduleDataList.
        if (actionListener != null && position >= 0 && !CollectionUtil.isEmpty(moduleDataList) && position < moduleDataList.size()) {
            ChannelIndexEntity.DataBean.ModuleDataBean bean = moduleDataList.get(position);
            ChannelClickAction clickAction = new ChannelClickAction(bean.jumpUrl);
            clickAction.report = ChannelReportHelper.getReport(channelInfo, moduleInfo);
            clickAction.params = ChannelReportHelper.getParams(channelInfo, moduleInfo);
            clickAction.listIndex = listIndex;
            clickAction.position = position;
            // The raw item is looked up by the same position in the "items" array that
            // moduleDataList was parsed from.
            clickAction.data = getJsonObject(position);
            actionListener.onAction(view, clickAction);
        }
    }

    @WithTryCatchRuntime
    private void reportClickOnly(View view, int position, int imgType) {
        if (actionListener != null) {
            // An empty jump URL, so the action only carries report data for the listener.
            ChannelClickAction clickAction = new ChannelClickAction("");
            clickAction.report = ChannelReportHelper.getReport(channelInfo, moduleInfo);
            clickAction.params = ChannelReportHelper.getParams(channelInfo, moduleInfo);
            clickAction.listIndex = listIndex;
            clickAction.position = position;
            clickAction.data = getJsonObject(position, imgType);
            actionListener.onAction(view, clickAction);
        }
    }

    @WithTryCatchRuntime
    final void reportRendAction(int position) {
        if (actionListener != null) {
            String report = ChannelReportHelper.getRendReport(channelInfo, moduleInfo);
            ChannelRendAction rendAction = new ChannelRendAction(listIndex, report);
            rendAction.position = position;
            rendAction.data = getJsonObject(position);
            // Render actions are not tied to a view, so the listener receives null.
            actionListener.onAction(null, rendAction);
        }
    }

    @WithTryCatchRuntime
    private JsonObject getJsonObject(int position) {
        // Returns null when no data was rendered, "items" is not an array, the position is past
        // its end, or that element is not an object.
        if (jsonData != null) {
            JsonElement items = jsonData.get("items");
            if (items instanceof JsonArray) {
                JsonArray itemArray = items.getAsJsonArray();
                if (itemArray.size() > 0 && position < itemArray.size() && itemArray.get(position) instanceof JsonObject) {
                    return itemArray.get(position).getAsJsonObject();
                }
            }
        }

        return null;
    }

    @WithTryCatchRuntime
    private JsonObject getJsonObject(int position, int imgType) {
        if (jsonData != null) {
            JsonElement items = jsonData.get("items");
            if (items instanceof JsonArray) {
                JsonArray itemArray = items.getAsJsonArray();
                if (itemArray.size() > 0 && position < itemArray.size() && itemArray.get(position) instanceof JsonObject) {
                    JsonObject itemObject = itemArray.get(position).getAsJsonObject();
                    // Gson's getAsJsonObject returns the element held in jsonData, so imgType
                    // stays on that item and appears in later actions built from it.
                    itemObject.addProperty("imgType", imgType);
                    return itemObject;
                }
            }
        }

        return null;
    }

    /**
     * Holds the render weakly so a queued tick does not keep it alive; once collected, ticks do
     * nothing.
     */
    private static class CountDownHandler extends Handler {
        private static final int MSG_COUNT_DOWN = 1;
        private final WeakReference<ActivityWindowRender> mWeakReference;

        private CountDownHandler(ActivityWindowRender render) {
            this.mWeakReference = new WeakReference<>(render);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Value 1 is MSG_COUNT_DOWN. Worked case: 2500 ms ticks to 1500 and shows 00:00:01,
            // then 500 shows 00:00:00 and schedules again, then -500 shows placeholders and stops.
            if (msg.what == 1) {
                ActivityWindowRender render = this.mWeakReference.get();
                if (render != null) {
                    render.countDownMillis -= 1000L;
                    render.refreshCountTime();
                }
            }
        }

        private void startCountDown() {
            // Dropping any queued tick first keeps at most one pending, so the repeated refresh
            // calls from rendering, binding and visibility do not make time fall faster.
            this.removeMessages(1);
            this.sendEmptyMessageDelayed(1, 1000L);
        }

        private void stop() {
            this.removeMessages(1);
        }
    }

    /**
     * Static with a weak reference so the adapter does not keep the render alive; every call back
     * into the render checks for null.
     */
    static class InnerAdapter extends BaseItemAdapter<ChannelIndexEntity.DataBean.ModuleDataBean> {
        final WeakReference<ActivityWindowRender> mWeakReference;

        InnerAdapter(ActivityWindowRender render, List<ChannelIndexEntity.DataBean.ModuleDataBean> list) {
            super(list);
            this.mWeakReference = new WeakReference<>(render);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_activity_window;
        }

        @Override
        @WithTryCatchRuntime
        protected void initView(View view, final int position, ChannelIndexEntity.DataBean.ModuleDataBean item) {
            // Null items are skipped entirely: no image, no button and no render report.
            if (item != null) {
                ImageView avatarView = (ImageView) view.findViewById(R.id.avatarIm);
                ImageRequest2 options = ImageRequest2.from(ImageLoader.DEFAULT).placeholder(com.cyvenor.live.R.drawable.bg_image_placeholder).shape(2).build();
                ImageLoader.loadStringRes(avatarView, item.getImgUrl(true), options, null);
                // An empty or unknown style leaves the title, subtitle, countdown and pk views
                // untouched.
                if (!TextUtils.isEmpty(item.dataStyle)) {
                    switch (item.dataStyle) {
                        case "style1":
                            styleOne(view, item);
                            break;
                        case "style2":
                            styleTwo(view, item);
                            break;
                        case "style3":
                            styleThree(view, item);
                            break;
                        case "style4":
                            styleFourth(view, item);
                            break;
                        default:
                            break;
                    }
                }

                // The button is set up for every item, whatever its style.
                refreshSubmit(position, view, item);
                // Posting defers the render report until after binding; it is skipped if the
                // render has been collected by then.
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mWeakReference != null && mWeakReference.get() != null) {
                            mWeakReference.get().reportRendAction(position);
                        }
                    }
                });
            }
        }

        @WithTryCatchRuntime
        private void styleOne(View view, @NonNull ChannelIndexEntity.DataBean.ModuleDataBean item) {
            TextView titleView = (TextView) view.findViewById(com.doman.core.R.id.title);
            // The title falls back to mainName when name is empty; subtitle shown, pk and
            // countdown views hidden.
            titleView.setText(!TextUtils.isEmpty(item.name) ? item.name : item.mainName);
            titleView.setLines(1);
            titleView.setSingleLine(true);
            UserInterfaceHelper.setVisibility(view.findViewById(R.id.pkView), 8);
            TextView subtitleView = (TextView) view.findViewById(com.cyvenor.live.R.id.subtitle);
            UserInterfaceHelper.setVisibility(subtitleView, 0);
            subtitleView.setText(item.subName);
            UserInterfaceHelper.setVisibility(view.findViewById(com.cyvenor.live.R.id.countTime), 8);
        }

        @WithTryCatchRuntime
        private void styleTwo(View view, @NonNull ChannelIndexEntity.DataBean.ModuleDataBean item) {
            TextView titleView = (TextView) view.findViewById(com.doman.core.R.id.title);
            titleView.setSingleLine(true);
            titleView.setText(!TextUtils.isEmpty(item.name) ? item.name : item.mainName);
            titleView.setLines(1);
            UserInterfaceHelper.setVisibility(view.findViewById(R.id.pkView), 8);
            UserInterfaceHelper.setVisibility(view.findViewById(com.cyvenor.live.R.id.subtitle), 8);
            UserInterfaceHelper.setVisibility(view.findViewById(com.cyvenor.live.R.id.countTime), 0);
            ActivityWindowRender render = mWeakReference.get();
            if (render != null) {
                render.countTimeView = view;
                render.refreshCountTime();
            }
        }

        @WithTryCatchRuntime
        private void styleThree(View view, @NonNull ChannelIndexEntity.DataBean.ModuleDataBean item) {
            TextView titleView = (TextView) view.findViewById(com.doman.core.R.id.title);
            titleView.setLines(2);
            titleView.setSingleLine(false);
            titleView.setText(!TextUtils.isEmpty(item.name) ? item.name : item.mainName);
            UserInterfaceHelper.setVisibility(view.findViewById(R.id.pkView), 8);
            UserInterfaceHelper.setVisibility(view.findViewById(com.cyvenor.live.R.id.subtitle), 8);
            UserInterfaceHelper.setVisibility(view.findViewById(com.cyvenor.live.R.id.countTime), 8);
        }

        @WithTryCatchRuntime
        private void styleFourth(View view, @NonNull ChannelIndexEntity.DataBean.ModuleDataBean item) {
            TextView titleView = (TextView) view.findViewById(com.doman.core.R.id.title);
            titleView.setSingleLine(true);
            titleView.setLines(1);
            titleView.setText(!TextUtils.isEmpty(item.name) ? item.name : item.mainName);
            View pkView = view.findViewById(R.id.pkView);
            UserInterfaceHelper.setVisibility(pkView, 0);
            UserInterfaceHelper.setVisibility(view.findViewById(com.cyvenor.live.R.id.subtitle), 8);
            UserInterfaceHelper.setVisibility(view.findViewById(com.cyvenor.live.R.id.countTime), 8);
            TextView pkOneView = (TextView) pkView.findViewById(R.id.pk_one);
            TextView pkTwoView = (TextView) pkView.findViewById(R.id.pk_two);
            // Fewer than two pk entries leave both texts as they were; entries beyond the second
            // are ignored.
            if (item.pkItem != null && !item.pkItem.isEmpty() && item.pkItem.size() >= 2) {
                pkOneView.setText(item.pkItem.get(0).item);
                pkTwoView.setText(item.pkItem.get(1).item);
            }
        }

        @WithTryCatchRuntime
        private void refreshSubmit(final int position, View view, @NonNull final ChannelIndexEntity.DataBean.ModuleDataBean item) {
            View submitLayout = view.findViewById(R.id.llSubmit);
            // Without a button style the button is hidden and gets no click listener.
            if (item.btnStyle == null) {
                UserInterfaceHelper.setVisibility(submitLayout, 8);
            } else {
                UserInterfaceHelper.setVisibility(submitLayout, 0);
                TextView submitText = (TextView) view.findViewById(R.id.tvSubmit);
                View iconLayout = view.findViewById(R.id.llIcon);
                // The icon is hidden first and shown again only for an appointment button that is
                // not yet ordered.
                UserInterfaceHelper.setVisibility(iconLayout, 8);
                // An empty btnText falls back to a default label that differs for style2 items.
                if (TextUtils.isEmpty(item.btnStyle.btnText)) {
                    if (TextUtils.equals(item.dataStyle, "style2")) {
                        submitText.setText(BaseApplication.getContext().getString(R.string.topic_join_just_now));
                    } else {
                        submitText.setText(BaseApplication.getContext().getString(R.string.checknow));
                    }
                } else {
                    submitText.setText(item.btnStyle.btnText);
                }

                // For appointments the status overrides any label chosen above: status "1" means
                // ordered and switches the text, color and background; any other value shows the
                // order state.
                if (TextUtils.equals(item.btnStyle.btnType, "appointment")) {
                    boolean notOrdered = !TextUtils.equals(item.btnStyle.btnStatus, "1");
                    submitText.setText(BaseApplication.getContext().getString(notOrdered ? R.string.channel_item_timeline_order : R.string.channel_item_timeline_ordered));
                    submitText.setTextColor(BaseApplication.getContext().getResources().getColor(notOrdered ? com.cyvenor.live.R.color.color_v60_mgtv : com.cyvenor.live.R.color.base_middle_gray));
                    if (notOrdered) {
                        UserInterfaceHelper.setVisibility(iconLayout, 0);
                    }

                    submitLayout.setBackgroundResource(notOrdered ? R.drawable.item_unifiedwindow_submit_bg : R.drawable.item_unifiedwindow_unsubmit__bg);
                }

                // Position and item are captured at bind time; taps go through handleItemClick
                // only while the render is still reachable.
                submitLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityWindowRender render = mWeakReference.get();
                        if (render != null) {
                            render.handleItemClick(v, position, item);
                        }
                    }
                });
            }
        }
    }
}
