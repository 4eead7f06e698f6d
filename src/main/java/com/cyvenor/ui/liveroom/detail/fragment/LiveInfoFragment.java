/*
 * Shows a live program's detail page: avatar, name, start time or a live-now label, a reservation
 * countdown, a summary and a row of share buttons. onInitializeUI reads the info entity, the
 * config entity and an empty-tab flag from the arguments, finds the views, builds the share items,
 * then fills the countdown, the info and the share bindings in that order. callbackLiveInfo from
 * the live scene replaces liveInfo and fills the same views again, and updateTextColors switches
 * between two color palettes depending on whether a background image sits behind the page. The
 * order view's countdown is stopped in onDestroyView, and its reservation status is queried again
 * in each onResume.
 */
package com.cyvenor.ui.liveroom.detail.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootFragment;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.DateUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.share.MGShare;
import com.cyvenor.share.bean.ShareInfo;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.bean.LiveCameraListEntity;
import com.cyvenor.ui.liveroom.bean.LiveConfigEntity;
import com.cyvenor.ui.liveroom.bean.LiveInfoEntity;
import com.cyvenor.ui.liveroom.bean.LiveSourceEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.liveroom.compat.LiveEntry;
import com.cyvenor.ui.liveroom.main.mvp.scene.LiveSceneCallback;
import com.cyvenor.ui.liveroom.widget.LiveOrderView;

import java.util.Map;

public class LiveInfoFragment extends RootFragment implements LiveSceneCallback {
    
    private LiveOrderView orderView;
    private View shadowView;
    private MgFrescoImageView avatarView;
    private TextView nameView;
    private TextView timeTitleView;
    private TextView timeView;
    private TextView livingBroadcastView;
    private View shareTitleView;
    private View shareLayout;
    private View shareFriendsLeftLine;
    private TextView shareFriendsText;
    private View shareFriendsRightLine;
    private View momentsShareView;
    private View wechatShareView;
    private View weiboShareView;
    private View qqShareView;
    private View qzoneShareView;
    private TextView instrTitleView;
    private TextView instrView;
    
    @Nullable
    private LiveSourceEntity liveSource;
    
    @Nullable
    private LiveInfoEntity liveInfo = null;
    
    @Nullable
    private LiveConfigEntity liveConfig = null;
    
    /**
     * Last palette applied by updateTextColors; because it starts false, a first call with false
     * returns early and the layout's own colors stay.
     */
    private boolean hasBgImage = false;
    
    /**
     * When true, the share section and the order view are both hidden, whatever the config says.
     */
    private boolean isEmptyTab = false;
    
    /**
     * Keys are platform display names compared against liveConfig.share.platforms; ArrayMap
     * iterates by key hash rather than insertion order, which does not matter because every loop
     * treats all items alike.
     */
    private ArrayMap<String, ShareItem> shareItems = new ArrayMap<>();
    
    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_live_order;
    }
    
    @Override
    protected void onInitializeUI(View view, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(view, savedInstanceState);
        // With no arguments, liveInfo and liveConfig stay null and isEmptyTab stays false, so the
        // info views keep their layout content and the order view is hidden.
        Bundle b = getArguments();
        if (b != null) {
            liveInfo = (LiveInfoEntity) b.getSerializable("bundle_live_info");
            liveConfig = (LiveConfigEntity) b.getSerializable("bundle_live_config");
            isEmptyTab = b.getBoolean("bundle_is_empty_tab", false);
        }
        
        // initViews must run first, because ShareItem looks up children of the share views and the
        // fill methods write into the views found here.
        initViews(view);
        initShareItems();
        setCountDownData();
        setInfoData();
        bindShareItems();
    }
    
    private void initViews(View view) {
        orderView = view.findViewById(R.id.rlLiveOrder);
        shadowView = view.findViewById(R.id.iv_live_shadow);
        avatarView = view.findViewById(R.id.iv_live_order_avatar);
        nameView = view.findViewById(R.id.tv_live_order_name);
        timeTitleView = view.findViewById(R.id.tv_live_order_time_title);
        timeView = view.findViewById(R.id.tv_live_order_time);
        livingBroadcastView = view.findViewById(R.id.tv_living_broadcast);
        shareTitleView = view.findViewById(R.id.ll_live_order_share_title);
        shareLayout = view.findViewById(R.id.ll_live_order_share_layout);
        shareFriendsLeftLine = view.findViewById(R.id.live_order_share_to_friends_left);
        shareFriendsText = view.findViewById(R.id.live_order_share_to_friends);
        shareFriendsRightLine = view.findViewById(R.id.live_order_share_to_friends_right);
        momentsShareView = view.findViewById(R.id.fl_live_order_share_friends);
        wechatShareView = view.findViewById(R.id.fl_live_order_share_wechat);
        weiboShareView = view.findViewById(R.id.fl_live_order_share_weibo);
        qqShareView = view.findViewById(R.id.fl_live_order_share_qq);
        qzoneShareView = view.findViewById(R.id.fl_live_order_share_qzone);
        instrTitleView = view.findViewById(R.id.tv_live_order_instr_title);
        instrView = view.findViewById(R.id.tv_live_order_instr);
    }
    
    @Override
    public void callbackLiveInfo(@Nullable LiveInfoEntity info) {
        // The new value is stored even when detached; only the view refresh is skipped.
        liveInfo = info;
        if (isDetached()) {
            return;
        }
        setInfoData();
        setCountDownData();
    }
    
    @Override
    public void callbackStarList(@Nullable StarListEntity entity) { }
    
    @Override
    public void callbackCameraList(@Nullable LiveCameraListEntity entity) { }

    @Override
    public void callbackLiveSource(LiveSourceEntity entitySource) {
        liveSource = entitySource;

    }

    @Override
    public void changeBarrage(boolean show) {

    }

    @Override
    public void updateLiveConfig(@Nullable LiveConfigEntity entity) {

    }
    
    @Nullable
    @Override
    public Activity getHostActivity() {
        return getActivity();
    }
    
    
    /**
     * 设置头像、节目名称、节目时间
     */
    @WithTryCatchRuntime()
    private void setInfoData() {
        // On overseas builds or the debug channel, exceptions propagate; otherwise they are
        // caught, printed and reported with the current activity stack.
        if (AppBaseInfoUtil.isOverSea() || "debug".equals(AppBaseInfoUtil.getChannel())) {
            fillInfoViews();
        } else {
            try {
                fillInfoViews();
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }
    
    private void fillInfoViews() {
        if (null != liveInfo && null != avatarView) {
            long startTime = liveInfo.beginTime == null ? 0 : DateUtil.formatTimeSFM(liveInfo.beginTime);
            // servertime is read as seconds and scaled to milliseconds so it can be compared with
            // startTime; for example "5" becomes 5000, and an unparsable string falls back to the
            // given 0.
            long serverTime = liveInfo.servertime == null ? 0 : (NumericUtil.parseLong(liveInfo.servertime, 0) * 1000);
            
            //头像
            if (TextUtils.isEmpty(liveInfo.getInfoImage())) {
                // Avatar and shadow are hidden together; when an image URL exists, both keep their
                // current visibility.
                avatarView.setVisibility(View.GONE);
                shadowView.setVisibility(View.GONE);
            } else {
                avatarView.setImageURI(liveInfo.getInfoImage());
            }
            //节目名称
            nameView.setText(liveInfo.activityName);
            //节目时间
            if (startTime > 0) {
                // A start time of zero or less leaves the time text as the layout defines it.
                timeView.setText(DateUtil.getTime(startTime));
            }
            //简介
            instrView.setText(TextUtils.isEmpty(liveInfo.summary) ? getResources().getString(R.string.live_info_default_instr) : liveInfo.summary);

            // Example: with startTime 5000 and servertime "4", 4000 < 5000 keeps the time rows;
            // with "5", 5000 >= 5000 switches to the live label. No branch here makes the time
            // rows visible again once they are hidden.
            if (serverTime >= startTime || startTime == 0) {
                timeTitleView.setVisibility(View.GONE);
                timeView.setVisibility(View.GONE);
                livingBroadcastView.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Must be called after onInitializeUI, because the avatar and shadow fields are null until
     * initViews runs.
     */
    public void hideLiveAvatar() {
        avatarView.setVisibility(View.GONE);
        shadowView.setVisibility(View.GONE);
    }
    
    private void hideShareView() {
        shareTitleView.setVisibility(View.GONE);
        shareLayout.setVisibility(View.GONE);
    }
    
    /**
     * Each item tags its container with a platform id that shareClickListener passes to MGShare,
     * while the map key is the display name that bindShareItems matches against the config's
     * platform list.
     */
    private void initShareItems() {
        //朋友圈
        ShareItem momentsItem = new ShareItem(momentsShareView, "moments");
        momentsItem.setIconAndName(com.rallerel.player.R.drawable.icon_player_share_moments, com.rallerel.player.R.string.share_friends);
        shareItems.put("\u670b\u53cb\u5708", momentsItem);
        //微信
        ShareItem wechatItem = new ShareItem(wechatShareView, "wechat");
        wechatItem.setIconAndName(com.rallerel.player.R.drawable.icon_player_share_wechat, com.rallerel.player.R.string.share_wechat);
        shareItems.put("\u5fae\u4fe1", wechatItem);
        //微博
        ShareItem weiboItem = new ShareItem(weiboShareView, "weibo");
        weiboItem.setIconAndName(com.rallerel.player.R.drawable.icon_player_share_weibo, com.rallerel.player.R.string.share_weibo);
        shareItems.put("\u5fae\u535a", weiboItem);
        //qq
        ShareItem qqItem = new ShareItem(qqShareView, "qq");
        qqItem.setIconAndName(com.rallerel.player.R.drawable.icon_player_share_qq, com.rallerel.player.R.string.share_qq);
        shareItems.put("QQ", qqItem);
        //空间
        ShareItem qzoneItem = new ShareItem(qzoneShareView, "qzone");
        qzoneItem.setIconAndName(com.rallerel.player.R.drawable.icon_player_share_qzone, com.rallerel.player.R.string.share_qzone);
        shareItems.put("QQ\u7a7a\u95f4", qzoneItem);
        // Each of the five items gets one fifth of the screen width, so they fill a single row.
        int width = ScreenUtil.getScreenWidth(BaseApplication.getContext()) / 5;
        for (ShareItem item : shareItems.values()) {
            item.setItemWidth(width);
        }
    }
    
    private final View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks do nothing until a config with a share section is present or when a view
            // carries no String tag.
            if (null != liveConfig && null != liveConfig.share && v.getTag() instanceof String) {
                String platform = (String) v.getTag();
                if (!TextUtils.isEmpty(platform)) {
                    // The share content comes from the config's share section, read at the moment
                    // of the click.
                    ShareInfo shareInfo = new ShareInfo(liveConfig.share.img, liveConfig.share.title, liveConfig.share.url, liveConfig.share.desc);
                    shareInfo.setValue("4");
    
                    // The platform is the tag that ShareItem put on the clicked container.
                    MGShare.goShare(mActivity, shareInfo, platform, null);
                }
            }
        }
    };
    
    /**
     * Without a config share section, all five items stay visible with listeners attached, and the
     * listener's own check makes their clicks do nothing.
     */
    private void bindShareItems() {
        if (isEmptyTab) {
            hideShareView();
        }
        else {
            for (ShareItem item : shareItems.values()) {
                // Listeners are attached before any hiding, so items hidden below keep their
                // listener.
                item.setClickListener(shareClickListener);
            }
            
            if (liveConfig != null && liveConfig.share != null && liveConfig.share.platforms != null) {
                // 判断分享按钮是否隐藏
                if (liveConfig.hiddenIcons != null) {
                    // A "share" entry hides the whole section and returns before the per-platform
                    // filter.
                    for (String iconType : liveConfig.hiddenIcons) {
                        if (TextUtils.equals(iconType, "share")) {
                            hideShareView();
                            return;
                        }
                    }
                }
                // 根据返回的平台信息，显示、隐藏图标
                for (Map.Entry<String, ShareItem> entry : shareItems.entrySet()) {
                    // Example: if platforms holds only "QQ", that item's container becomes visible
                    // and the other four are set GONE; only the container changes, so the outer
                    // view keeps its assigned width.
                    if (liveConfig.share.platforms.contains(entry.getKey())) {
                        entry.getValue().setVisibility(View.VISIBLE);
                    }
                    else {
                        entry.getValue().setVisibility(View.GONE);
                    }
                }
            }
        }
    }
    
    public void updateTextColors(boolean hasBgImage) {
        // Returns early when no info is loaded yet or the palette is unchanged, so repeated calls
        // with the same flag do nothing.
        if (liveInfo == null || this.hasBgImage == hasBgImage) {
            return;
        }
        
        Context context = getContext();
        if (context == null) {
            return;
        }
        // The flag is updated only after the context check, so a call made without a context is
        // applied again in full on the next call.
        this.hasBgImage = hasBgImage;

        // The order view receives the flag and recolors itself before this fragment's own text is
        // changed.
        orderView.setHasBgImage(hasBgImage);
        orderView.setTextColor();
        
        // With a background image, translucent white resources are used at several opacity levels;
        // without one, the skin's text and line resources are used.
        if (this.hasBgImage) {
            int firstColor = context.getResources().getColor(com.cyvenor.live.R.color.color_FFFFFF);
            int secondColor = context.getResources().getColor(com.cyvenor.live.R.color.color_FFFFFF_80);
            int thirdColor = context.getResources().getColor(com.cyvenor.live.R.color.color_FFFFFF_60);
            int fourthColor = context.getResources().getColor(com.cyvenor.live.R.color.color_FFFFFF_30);
            int lineColor = context.getResources().getColor(com.cyvenor.live.R.color.color_FFFFFF_10);
    
            // 节目名称
            nameView.setTextColor(firstColor);
            // 节目时间
            timeTitleView.setTextColor(fourthColor);
            timeView.setTextColor(thirdColor);
            // 正在直播
            livingBroadcastView.setTextColor(fourthColor);
            // 分享到
            shareFriendsLeftLine.setBackgroundColor(lineColor);
            shareFriendsRightLine.setBackgroundColor(lineColor);
            shareFriendsText.setTextColor(thirdColor);
            // 分享icon
            for (ShareItem item : shareItems.values()) {
                item.setTextColor(fourthColor);
            }
            // 节目简介
            instrTitleView.setTextColor(secondColor);
            instrView.setTextColor(thirdColor);
        } else {
            int firstColor = context.getResources().getColor(com.cyvenor.live.R.color.skin_color_text_primary);
            int secondColor = context.getResources().getColor(com.cyvenor.live.R.color.color_v60_text_minor);
            int thirdColor = context.getResources().getColor(com.cyvenor.live.R.color.next_color_v60_text_minor);
            int lineColor = context.getResources().getColor(R.color.skin_color_line1px_bg);
    
            // 节目名称
            nameView.setTextColor(firstColor);
            // 节目时间
            timeTitleView.setTextColor(thirdColor);
            timeView.setTextColor(thirdColor);
            // 正在直播
            livingBroadcastView.setTextColor(thirdColor);
            // 分享到
            shareFriendsLeftLine.setBackgroundColor(lineColor);
            shareFriendsRightLine.setBackgroundColor(lineColor);
            shareFriendsText.setTextColor(secondColor);
            // 分享icon
            for (ShareItem item : shareItems.values()) {
                item.setTextColor(thirdColor);
            }
            // 节目简介
            instrTitleView.setTextColor(firstColor);
            instrView.setTextColor(thirdColor);
        }
    }
    
    /**
     * Wraps one share button; every method checks its child views for null, so a button layout
     * missing a child skips only that part.
     */
    private static class ShareItem {
        
        private final View itemView;
        private final LinearLayout shareContainer;
        private final ImageView imageView;
        private final TextView nameText;
        
        ShareItem(View itemView, String shareType) {
            this.itemView = itemView;
            shareContainer = itemView.findViewById(R.id.ll_share_item);
            if (shareContainer != null) {
                // The container is the view that gets the click listener, so the listener's v is
                // this container and its tag is the platform id.
                shareContainer.setTag(shareType);
            }
            imageView = itemView.findViewById(R.id.iv_live_share_icon);
            nameText = itemView.findViewById(R.id.tv_live_share_name);
        }
        
        public void setItemWidth(int width) {
            if (itemView != null) {
                // The existing layout params object is changed in place.
                itemView.getLayoutParams().width = width;
            }
        }
        
        public void setIconAndName(int iconId, int nameId) {
            if (imageView != null) {
                imageView.setImageResource(iconId);
            }
            if (nameText != null) {
                nameText.setText(nameId);
            }
        }
        
        public void setClickListener(View.OnClickListener listener) {
            if (shareContainer != null && listener != null) {
                shareContainer.setOnClickListener(listener);
            }
        }
        
        /**
         * Only the inner container is hidden; itemView's own visibility is never changed.
         */
        public void setVisibility(int visibility) {
            if (shareContainer != null) {
                shareContainer.setVisibility(visibility);
            }
        }
        
        public void setTextColor(int color) {
            if (nameText != null) {
                nameText.setTextColor(color);
            }
        }
        
    }
    
    /**
     * 设置预约直播倒数时间
     */
    @WithTryCatchRuntime()
    private void setCountDownData() {
        // Same split as setInfoData: exceptions propagate on overseas builds or the debug channel,
        // and are caught and reported otherwise.
        if (AppBaseInfoUtil.isOverSea() || "debug".equals(AppBaseInfoUtil.getChannel())) {
            fillCountDownViews();
        } else {
            try {
                fillCountDownViews();
            } catch (Throwable t) {
                t.printStackTrace();
                CrashReporter.report("1", t, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    private void fillCountDownViews() {
        if (null != orderView && null != liveInfo) {
            // The order view receives the info even when the countdown is hidden just below.
            orderView.setLiveInfo(liveInfo);
            if (TextUtils.isEmpty(liveInfo.beginTime)) {
                UserInterfaceHelper.setVisibility(orderView, View.GONE);
            } else {
                long startTime = liveInfo.beginTime == null ? 0 : DateUtil.formatTimeSFM(liveInfo.beginTime);
                // Unlike fillInfoViews, servertime stays in seconds here and is scaled only in the
                // subtraction below.
                long serverTime = liveInfo.servertime == null ? 0 : NumericUtil.parseLong(liveInfo.servertime, 0);
                // A missing start time or server time calls LiveEntry.startSceneLive with the
                // activity id instead of showing a countdown.
                if (startTime == 0 || serverTime == 0) {
                    //没有开播时间或者服务器时间是0，默认进入直播
                    LiveEntry.startSceneLive(BaseApplication.getContext(), liveInfo.activityId, "");
                } else {
                    // Remaining time in whole seconds: startTime 10000000 ms with servertime
                    // "9000" gives (10000000 - 9000000) / 1000 = 1000, and integer division drops
                    // any fraction of a second.
                    long remainTime = startTime - serverTime * 1000;
                    remainTime /= 1000;
                    orderView.showView();
                    orderView.setData(remainTime);
                }
            }
            //关闭预约
            if (isEmptyTab) {
                orderView.hideView();
            } else if (null != liveConfig) {
                if (liveConfig.hiddenIcons != null) {
                    for (String iconType : liveConfig.hiddenIcons) {
                        if (TextUtils.equals(iconType, "remind")) {
                            orderView.hideView();
                            break;
                        }
                    }
                }
            }
            // The exposure call runs whether or not the view was hidden just above.
            orderView.orderExposure();
        } else if (null != orderView) {
            // Without info, only the order view is hidden; the info views keep their layout
            // content.
            orderView.hideView();
        }
    }

    @Override
    public void onDestroyView(){
        // The countdown is stopped before super.onDestroyView releases the view hierarchy.
        if (null != orderView) {
            orderView.stopCountDown();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume(){
        super.onResume();
        // The reservation status is queried on every resume, including a return from another
        // screen.
        if (null != orderView) {
            orderView.queryOrderStatus();
        }
    }
}
