package com.cyvenor.ui.liveroom.player.layout;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.notch.MgtvNotchHelper;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;
import com.cyvenor.ui.liveroom.detail.adapter.HotChatAdapter;
import com.cyvenor.ui.liveroom.utils.LiveBigGiftHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 直播页面上的弹幕处理
 */

public class LiveBarrageLayout extends BaseLayout implements View.OnClickListener {
    private final boolean mIsFullScreen;

    //最大消息数
    private static final int MAX_CHAT_COUNT = 300;

    // Public: the audio room's barrage layer (AudioLiveBarrageLayout) is this layer, and its view
    // binding fills these from another package.
    @BindView(R.id.chat_ll)
    public FrameLayout mChatLl;
    @BindView(R.id.recycler_hot_chat)
    public RecyclerView mRecyclerHotChat;
    @BindView(R.id.txt_unread_news)
    public TextView txtUnreadNews;

    private HotChatAdapter chatAdapter;
    private LinearLayoutManagerWrapper layoutManager;

    private LiveBigGiftHelper bigGiftHelper;

    private boolean barrageEnabled = true;

    /**
     * This list is handed to the adapter and is only mutated in place: it is trimmed by clear and
     * addAll and never reassigned.
     */
    private List<LiveChatDataEntity> chatMessages = new ArrayList<>();

    /**
     * Handler() binds to the Looper of the constructing thread, so the layout must be created on a
     * thread that has one. All message processing, and therefore all list and view updates below,
     * runs on that thread.
     */
    private final InnerHandler messageHandler = new InnerHandler(this);

    /**
     * Refreshes the chat list when a scroll settles, so messages held back while the user was
     * scrolled up get merged once they return to the bottom.
     */
    static class InnerChatScrollChange extends RecyclerView.OnScrollListener {

        private final WeakReference<LiveBarrageLayout> mReference;

        InnerChatScrollChange(@NonNull LiveBarrageLayout layout) {
            this.mReference = new WeakReference<>(layout);
        }

        @Override
        @WithTryCatchRuntime
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (AppBaseInfoUtil.isOverSea()) {
                handleScrollState(recyclerView, newState);
            } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                handleScrollState(recyclerView, newState);
            } else {
                try {
                    handleScrollState(recyclerView, newState);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }

        private void handleScrollState(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            LiveBarrageLayout layout = mReference.get();
            if (layout == null) return;
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                layout.handlerUpdateWordNews();
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    }


    public LiveBarrageLayout(@NonNull Context context, boolean isFullScreen) {
        super(context);
        this.mIsFullScreen = isFullScreen;
        initData();
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.live_barrage_layout;
    }

    private void _initViews() {
        bigGiftHelper = new LiveBigGiftHelper((ViewGroup) getView().findViewById(R.id.big_gift_placehodler), mIsFullScreen);
        txtUnreadNews.setOnClickListener(this);
        layoutManager = new LinearLayoutManagerWrapper(mContext);
        mRecyclerHotChat.setLayoutManager(layoutManager);

        chatAdapter = new HotChatAdapter(mContext, chatMessages, mIsFullScreen);
        mRecyclerHotChat.setAdapter(chatAdapter);
        addFullScreenRecycleData();
        // A fullscreen instance starts hidden and a non-fullscreen one starts shown.
        // onConfigurationChanged swaps them by orientation.
        getView().setVisibility(mIsFullScreen ? View.GONE : View.VISIBLE);
        mRecyclerHotChat.addOnScrollListener(new InnerChatScrollChange(this));

    }

    @WithTryCatchRuntime
    private void initData() {
        // Overseas builds and the debug channel let exceptions propagate. Other builds catch any
        // Throwable, print it and pass it to CrashReporter, so the caller never sees it. Every
        // wrapped method below follows the same pattern.
        if (AppBaseInfoUtil.isOverSea()) {
            _initViews();
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            _initViews();
        } else {
            try {
                _initViews();
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    @WithTryCatchRuntime
    private void addFullScreenRecycleData() {
        if (AppBaseInfoUtil.isOverSea()) {
            adjustChatLayoutForNotch();
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            adjustChatLayoutForNotch();
        } else {
            try {
                adjustChatLayoutForNotch();
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    /**
     * 全屏时将弹幕容器放到左下角并设定大小，刘海屏时左边留出状态栏高度的边距。
     */
    private void adjustChatLayoutForNotch() {
        if (mIsFullScreen) {
            // This assumes mChatLl sits in a FrameLayout, since its params are cast to
            // FrameLayout.LayoutParams.
            FrameLayout.LayoutParams chatLayoutParams = (FrameLayout.LayoutParams) mChatLl.getLayoutParams();
            chatLayoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
            chatLayoutParams.bottomMargin = ScreenUtil.dip2px(mContext, 69);
            chatLayoutParams.width = ScreenUtil.dip2px(mContext, 330);
            chatLayoutParams.height = ScreenUtil.dip2px(mContext, 180);

            Rect realRect = new Rect();
            this.getView().getWindowVisibleDisplayFrame(realRect);
            // On notched devices the left margin equals the status bar height.
            if (MgtvNotchHelper.Notch.sHasNotch) {
                chatLayoutParams.leftMargin = ScreenUtil.getStatusBarHeight(mContext);
            }
        }
    }

    /**
     * Buffers incoming chat entities and debounces refreshes of the chat list.
     */
    static class InnerHandler extends Handler {

        private static final int TYPE_ADD = 0x1;
        private static final int TYPE_UPDATE_WORDS = 0x2;
        private static final int TYPE_FORCE_UPDATE_WORDS = 0x3;

        /**
         * These are messages received but not yet shown. The layout drains the list into
         * chatMessages and clears it during a refresh.
         */
        private final List<LiveChatDataEntity> mMessages = Collections.synchronizedList(new ArrayList<>());
        private final WeakReference<LiveBarrageLayout> mWeakReference;


        InnerHandler(@NonNull LiveBarrageLayout layout) {
            super();
            mWeakReference = new WeakReference<>(layout);
        }

        /**
         * This only posts to the handler, so it may be called from any thread. The entity is added
         * to mMessages later, on the handler's thread.
         */
        void enqueueMessage(@NonNull LiveChatDataEntity entity) {
            Message.obtain(this, TYPE_ADD, entity).sendToTarget();
        }

        @Override
        @WithTryCatchRuntime
        public void handleMessage(@NonNull Message msg) {
            if (AppBaseInfoUtil.isOverSea()) {
                processMessage(msg);
            } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
                processMessage(msg);
            } else {
                try {
                    processMessage(msg);
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
                }
            }
        }

        private void processMessage(Message msg) {
            LiveBarrageLayout layout = mWeakReference.get();
            // The handler holds the layout weakly, so queued messages do not keep it alive. Once
            // it is collected, remaining messages are ignored.
            if (layout == null) return;
            switch (msg.what) {
                case TYPE_ADD:
                    if (msg.obj instanceof LiveChatDataEntity) {
                        mMessages.add((LiveChatDataEntity) msg.obj);
                        // Both pending refresh kinds are cancelled and one is reposted 50 ms
                        // later, so a burst of adds produces a single refresh 50 ms after the last
                        // one. Only the latest entity decides which kind is queued. A force
                        // refresh queued for a matching uuid is replaced by a normal one if
                        // another entity arrives within those 50 ms.
                        removeMessages(TYPE_UPDATE_WORDS);
                        removeMessages(TYPE_FORCE_UPDATE_WORDS);
                        // An entity whose uuid equals AppBaseInfoUtil.getUUId() queues
                        // forceUpdateWordNews, which merges and scrolls to the end even when the
                        // user has scrolled up. Any other entity queues the conditional refresh.
                        sendMessageDelayed(Message.obtain(this, TextUtils.equals(((LiveChatDataEntity) msg.obj).uuid, AppBaseInfoUtil.getUUId()) ? TYPE_FORCE_UPDATE_WORDS : TYPE_UPDATE_WORDS), 50);

                    }
                    break;
                case TYPE_UPDATE_WORDS:
                    layout.handlerUpdateWordNews();
                    break;
                case TYPE_FORCE_UPDATE_WORDS:
                    layout.forceUpdateWordNews();
                    break;
                default:
                    break;
            }
        }

    }

    @WithTryCatchRuntime
    public void addNewWord(@Nullable LiveChatDataEntity wordNews) {
        if (AppBaseInfoUtil.isOverSea()) {
            // A null entity is ignored.
            if (wordNews == null) {
                return;
            }
            // While bigGiftHelper.isCloseShowGifg() is true, entities of type 2 or 3 are dropped
            // here and never reach the queue.
            if (bigGiftHelper.isCloseShowGifg() && (wordNews.type == 2 || wordNews.type == 3)) {
                return;
            }
            messageHandler.enqueueMessage(wordNews);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            if (wordNews == null) {
                return;
            }
            if (bigGiftHelper.isCloseShowGifg() && (wordNews.type == 2 || wordNews.type == 3)) {
                return;
            }
            messageHandler.enqueueMessage(wordNews);
        } else {
            try {
                if (wordNews == null) {
                    return;
                }
                if (bigGiftHelper.isCloseShowGifg() && (wordNews.type == 2 || wordNews.type == 3)) {
                    return;
                }
                messageHandler.enqueueMessage(wordNews);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

    }

    private void refreshWordNewsIfVisible() {

        // While the barrage is disabled this returns before touching mMessages, so incoming
        // messages keep accumulating there until it is re-enabled.
        if (mRecyclerHotChat == null || !barrageEnabled) return;
        if (getView().getVisibility() == View.VISIBLE) {
            int currentGiftCount = chatAdapter.getCount();
            // This is the index of the last adapter item, or -1 when the adapter is empty.
            currentGiftCount -= 1;
            if (layoutManager != null) {
                int currentShowPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // If no item is completely visible yet the list is not empty, the list is only
                // redrawn and nothing is merged. Pending messages are merged only when the last
                // item is fully visible (the user is at the bottom) or the list is empty. When the
                // user has scrolled up, they stay in mMessages and are counted on the unread
                // badge.
                if (currentShowPosition == -1 && currentGiftCount != -1) {
                    chatAdapter.notifyDataSetChanged();
                } else if (currentShowPosition == currentGiftCount || currentGiftCount == -1) {
                    chatMessages.addAll(messageHandler.mMessages);
                    // The newest MAX_CHAT_COUNT entries are kept. For example, 280 shown plus 40
                    // pending gives 320, so 20 are dropped and indices 20..319 remain.
                    int exceedChatMsgCount = chatMessages.size() - MAX_CHAT_COUNT;
                    if (exceedChatMsgCount > 0) {
                        final List<LiveChatDataEntity> results = new ArrayList<>(chatMessages.subList(exceedChatMsgCount, chatMessages.size()));
                        chatMessages.clear();
                        chatMessages.addAll(results);
                    }
                    // Pending messages are cleared only after being copied into chatMessages, so
                    // none are lost between the two steps.
                    messageHandler.mMessages.clear();
                    chatAdapter.notifyDataSetChanged();
                    mRecyclerHotChat.scrollToPosition(chatAdapter.getCount() - 1);
                }
            }
            if (messageHandler.mMessages.size() == 0) {
                txtUnreadNews.setVisibility(View.GONE);
            } else {
                txtUnreadNews.setVisibility(View.VISIBLE);
                synchronized (LiveBarrageLayout.class) {
                    int count = messageHandler.mMessages.size();
                    // The badge caps at two digits: 99 shows "99", and 100 or more shows "99+".
                    String countText = count >= 100 ? "99+" : String.valueOf(count);
                    txtUnreadNews.setText(mContext.getString(R.string.live_unread_msg, countText));
                }
            }
        }
    }

    @WithTryCatchRuntime
    private void handlerUpdateWordNews() {
        if (AppBaseInfoUtil.isOverSea()) {
            refreshWordNewsIfVisible();
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            refreshWordNewsIfVisible();
        } else {
            try {
                refreshWordNewsIfVisible();
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    @WithTryCatchRuntime
    private void forceUpdateWordNews() {
        if (AppBaseInfoUtil.isOverSea()) {
            chatMessages.addAll(messageHandler.mMessages);
            if (chatMessages.size() > MAX_CHAT_COUNT) {
                // Once the list passes 300 it is cut down to the newest 250, not to 300. For
                // example, 310 entries keep indices 60..309.
                final List<LiveChatDataEntity> results = new ArrayList<>(chatMessages.subList(chatMessages.size() - 250, chatMessages.size()));
                chatMessages.clear();
                chatMessages.addAll(results);
            }
            messageHandler.mMessages.clear();
            chatAdapter.notifyDataSetChanged();
            mRecyclerHotChat.scrollToPosition(chatAdapter.getCount() - 1);
            txtUnreadNews.setVisibility(View.GONE);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            chatMessages.addAll(messageHandler.mMessages);
            if (chatMessages.size() > MAX_CHAT_COUNT) {
                final List<LiveChatDataEntity> results = new ArrayList<>(chatMessages.subList(chatMessages.size() - 250, chatMessages.size()));
                chatMessages.clear();
                chatMessages.addAll(results);
            }
            messageHandler.mMessages.clear();
            chatAdapter.notifyDataSetChanged();
            mRecyclerHotChat.scrollToPosition(chatAdapter.getCount() - 1);
            txtUnreadNews.setVisibility(View.GONE);
        } else {
            try {
                chatMessages.addAll(messageHandler.mMessages);
                if (chatMessages.size() > MAX_CHAT_COUNT) {
                    final List<LiveChatDataEntity> results = new ArrayList<>(chatMessages.subList(chatMessages.size() - 250, chatMessages.size()));
                    chatMessages.clear();
                    chatMessages.addAll(results);
                }
                messageHandler.mMessages.clear();
                chatAdapter.notifyDataSetChanged();
                mRecyclerHotChat.scrollToPosition(chatAdapter.getCount() - 1);
                txtUnreadNews.setVisibility(View.GONE);
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

    }




    @WithTryCatchRuntime
    @Override
    public void onClick(View v) {
        if (AppBaseInfoUtil.isOverSea()) {
            // Tapping the unread badge merges every pending message at once, scrolls to the end
            // and hides the badge.
            if (v.getId() == R.id.txt_unread_news) {
                forceUpdateWordNews();
            }
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            if (v.getId() == R.id.txt_unread_news) {
                forceUpdateWordNews();
            }
        } else {
            try {
                if (v.getId() == R.id.txt_unread_news) {
                    forceUpdateWordNews();
                }
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

    }

    @WithTryCatchRuntime
    public void addBigGift(@Nullable LiveChatDataEntity bigGift, @Nullable StarListEntity.StarEntity starEntity, @Nullable LiveGiftEntity giftEntity, boolean onlyOneStar) {
        if (AppBaseInfoUtil.isOverSea()) {
            // This null check skips the call when _initViews failed before bigGiftHelper was
            // assigned.
            if (bigGiftHelper != null) {
                bigGiftHelper.show(bigGift, starEntity, giftEntity, onlyOneStar);
            }
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            if (bigGiftHelper != null) {
                bigGiftHelper.show(bigGift, starEntity, giftEntity, onlyOneStar);
            }
        } else {
            try {
                if (bigGiftHelper != null) {
                    bigGiftHelper.show(bigGift, starEntity, giftEntity, onlyOneStar);
                }
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

    }

    @WithTryCatchRuntime
    public void changeBarrage(boolean openBarrage) {
        if (AppBaseInfoUtil.isOverSea()) {
            this.barrageEnabled = openBarrage;
            // Disabling hides the list and the badge. The refresh call that follows then returns
            // at once. Re-enabling shows the list again and runs a refresh, which merges pending
            // messages only if the user is at the bottom.
            if (!openBarrage) {
                mRecyclerHotChat.setVisibility(View.GONE);
                txtUnreadNews.setVisibility(View.GONE);
            } else {
                mRecyclerHotChat.setVisibility(View.VISIBLE);
            }
            handlerUpdateWordNews();
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            this.barrageEnabled = openBarrage;
            if (!openBarrage) {
                mRecyclerHotChat.setVisibility(View.GONE);
                txtUnreadNews.setVisibility(View.GONE);
            } else {
                mRecyclerHotChat.setVisibility(View.VISIBLE);
            }
            handlerUpdateWordNews();
        } else {
            try {
                this.barrageEnabled = openBarrage;
                if (!openBarrage) {
                    mRecyclerHotChat.setVisibility(View.GONE);
                    txtUnreadNews.setVisibility(View.GONE);
                } else {
                    mRecyclerHotChat.setVisibility(View.VISIBLE);
                }
                handlerUpdateWordNews();
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

    }

    @WithTryCatchRuntime
    public void showBigGiftView(boolean show) {
        if (AppBaseInfoUtil.isOverSea()) {
            if (show) {
                bigGiftHelper.resetCloseShowGifg();
            } else {
                bigGiftHelper.closeBigGift();
            }
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            if (show) {
                bigGiftHelper.resetCloseShowGifg();
            } else {
                bigGiftHelper.closeBigGift();
            }
        } else {
            try {
                if (show) {
                    bigGiftHelper.resetCloseShowGifg();
                } else {
                    bigGiftHelper.closeBigGift();
                }
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

    }

    @WithTryCatchRuntime
    public void cleanBigGift() {
        if (AppBaseInfoUtil.isOverSea()) {
            bigGiftHelper.destory();
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bigGiftHelper.destory();
        } else {
            try {
                bigGiftHelper.destory();
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }

    }

    @WithTryCatchRuntime
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (AppBaseInfoUtil.isOverSea()) {
            // In landscape only the fullscreen instance is visible, and in any other orientation
            // only the non-fullscreen one. The big gift is then cleared and all pending messages
            // are merged unconditionally.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getView().setVisibility(mIsFullScreen ? View.VISIBLE : View.GONE);
            } else {
                getView().setVisibility(mIsFullScreen ? View.GONE : View.VISIBLE);
            }
            cleanBigGift();
            forceUpdateWordNews();
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                getView().setVisibility(mIsFullScreen ? View.VISIBLE : View.GONE);
            } else {
                getView().setVisibility(mIsFullScreen ? View.GONE : View.VISIBLE);
            }
            cleanBigGift();
            forceUpdateWordNews();
        } else {
            try {
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    getView().setVisibility(mIsFullScreen ? View.VISIBLE : View.GONE);
                } else {
                    getView().setVisibility(mIsFullScreen ? View.GONE : View.VISIBLE);
                }
                cleanBigGift();
                forceUpdateWordNews();
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }
}
