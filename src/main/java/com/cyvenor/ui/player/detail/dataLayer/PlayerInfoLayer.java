/*
 * Hosts the detail page's scrolling list together with a loading overlay, an empty/retry view and
 * a slide-up keep-play bar. matchUI picks a row layout from its view type, and render sends each
 * bound row, by category display type, to a render object, most of them cached in the shared
 * PlayerInfoData. Scroll callbacks decide two things: whether the host shows its send-comment
 * editor, judged by where row infoData.adPosition sits, and which type-16 row goes to
 * PlayerFeedManager.startPlay once scrolling stops. emptyHeadHeight sizes the head row, the
 * loading placeholder and most scroll offsets. Timed changes run through LayerHandler messages.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Outline;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.base.ViewRefreshTool;
import com.rallerel.imgo.util.CollectionUtil;
import com.rallerel.imgo.util.MgTimer;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.player.R;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.CategoryMappedBean;
import com.rallerel.player.bean.PlayerAccountBean;
import com.rallerel.player.bean.PlayerVideoBean;
import com.rallerel.player.comment.CommentRenderUtil;
import com.rallerel.player.info.pop.PlayerInfoMoreView;
import com.rallerel.player.info.render.BigPicCardRender;
import com.rallerel.player.info.render.CardHeadRender;
import com.rallerel.player.info.render.CommentRender;
import com.rallerel.player.info.render.FantuanCardRender;
import com.rallerel.player.info.render.ImgTxtCardPackageRender;
import com.rallerel.player.info.render.ImgTxtCardRender;
import com.rallerel.player.info.render.ImgTxtMulRender;
import com.rallerel.player.info.render.ImgTxtTitleCardRender;
import com.rallerel.player.info.render.MangoRankRender;
import com.rallerel.player.info.render.NewFormatRender;
import com.rallerel.player.info.render.NumCardRender;
import com.rallerel.player.info.render.PortPicCardRender;
import com.rallerel.player.info.render.PortPicMulRender;
import com.rallerel.player.info.render.PortPicSixRender;
import com.rallerel.player.info.render.SinHeadRender;
import com.rallerel.player.info.render.TitleRender;
import com.rallerel.player.info.render.TxtCardRender;
import com.rallerel.player.info.render.VipEntryRender;
import com.rallerel.player.multiwindow.MultiWindowManager;
import com.rallerel.player.utils.CenterLayoutManager;
import com.rallerel.player.widget.PlayerNestRecyclerView;
import com.rallerel.player.widget.PlayerRecyclerAdapter;
import com.rallerel.player.widget.PlayerRecyclerViewHolder;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.channel.common.dialog.ChannelReportOptionDialog;
import com.cyvenor.ui.player.PlayerDetailHost;
import com.cyvenor.ui.player.SidelightsAdHelper;
import com.cyvenor.ui.player.VodPlayerPageActivity;
import com.cyvenor.ui.player.detail.feed.PlayerFeedManager;
import com.cyvenor.ui.player.detail.render.FeedRender;
import com.cyvenor.ui.player.detail.render.InfoRender;
import com.cyvenor.ui.player.detail.render.MangoUgcRender;
import com.cyvenor.ui.player.detail.widget.VideoUgcListDialog;
import com.cyvenor.widget.refresh.MGRefreshHeader;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

public class PlayerInfoLayer extends RelativeLayout {
    /**
     * Upper bound on how long the loading overlay stays up; showLoading schedules MSG_HIDE_LOADING
     * after this many milliseconds.
     */
    private static final int LOADING_TIMEOUT_MS = 3000;
    /**
     * Message codes that LayerHandler.handleMessage switches on; together with MSG_HIDE_LOADING
     * they must stay distinct, or one message would trigger another's action.
     */
    private static final byte MSG_KEEP_PLAY_SHOW = 17;
    private static final byte MSG_AUTO_HIDE = 34;
    private static final int DEFAULT_DELAY_MS = 5000;

    public static final String KEY_UID = "uid";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_ARTIST_ID = "artistId";
    private static final byte MSG_HIDE_LOADING = 51;

    public boolean enabled = true;

    /**
     * Read by renderInfo to set the collect state of each freshly built InfoRender, so it should
     * be current before the info row is bound.
     */
    public boolean isCollected;
    public int commentCount;
    /** Cleared by the page on each orientation change (with the comment list's flag). */
    public boolean sendCommentShown;
    /** Cleared by the page before it scrolls this list to the comments itself. */
    public boolean needScroll;

    /**
     * Created in initView on the thread that builds the view, so its delayed messages (loading
     * timeout, keep-play show and hide) run there.
     */
    public LayerHandler handler;
    public PlayerNestRecyclerView mRecyclerView;
    public CenterLayoutManager mLayoutManager;
    /**
     * Shared page state: the render methods read video info, listeners and caches from it and
     * write back renders, flags and the current InfoRender. It must be assigned before rows are
     * bound or loading is shown, since most methods read it without a null check.
     */
    public PlayerInfoData infoData;

    /**
     * seriesPosition and feedPosition hold the adapter position of the last bound title row of
     * category display type 9 and 16. emptyHeadHeight is the pixel height of the head row and the
     * loading placeholder.
     */
    int initialPosition = -1, seriesPosition, emptyHeadHeight, feedPosition;
    /**
     * mDy keeps the last vertical delta from onScrolled; findFeedToPlay reads only its sign, which
     * is negative after a scroll toward the list's start.
     */
    int mDy, lastScrollOffset;

    /**
     * playFeed leaves feedPending true when it had to scroll to reach the type-16 row, and clears
     * it when that row was already visible.
     */
    boolean feedPending, pendingFlag;

    /**
     * Both are stopped in onDestroy when present.
     */
    MgTimer timer;
    TimerTask timerTask;
    private TextView mTvNotifyTips;
    private TextView mTvContinuePlay;
    public PlayerInfoMoreView moreView;
    private LinearLayout loadingView;
    public MGRefreshHeader loadingHeader;
    LinearLayout keepPlayView;
    private LinearLayout placeHolderView;
    /**
     * Assigned in the constructor after initView returns, so initView must not touch it.
     * renderImgTxtCard hands it each container together with the current video and clip ids.
     */
    final SidelightsAdHelper sidelightsAdHelper;

    /**
     * Built by the first bind of a type-7 row, then updated on later binds instead of being
     * rebuilt.
     */
    public CardHeadRender cardHeadRender;
    /**
     * Created lazily on the first ugc "more" tap in a title row, then reused. showRecyclerView
     * dismisses it and onNightModeChange repaints it.
     */
    VideoUgcListDialog ugcListDialog;

    private LinearLayout mLlEmpty;
    /**
     * Built on the first comment bind with the clip id of that moment, and kept for the layer's
     * lifetime.
     */
    private CommentRenderUtil mCommentRenderUtil;

    public PlayerInfoLayer(Context context) throws Throwable {
        this(context, null, 0);
    }

    public PlayerInfoLayer(Context context, AttributeSet attrs) throws Throwable {
        this(context, attrs, 0);
    }

    public PlayerInfoLayer(Context context, AttributeSet attrs, int defStyleAttr) throws Throwable {
        super(context, attrs, defStyleAttr);
        // initView inflates the layout and computes emptyHeadHeight before sidelightsAdHelper is
        // assigned on the next line.
        initView();
        sidelightsAdHelper = new SidelightsAdHelper(context);
    }

    @WithTryCatchRuntime
    private void initView() throws Throwable {
        // Inflating with this layer as root attaches the layout as its children, so the
        // findViewById calls below resolve inside the layer.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_vod_detail, this);
        mRecyclerView = findViewById(R.id.rvDetailList);
        loadingView = findViewById(R.id.llLoading);
        placeHolderView = findViewById(com.cyvenor.live.R.id.llPlaceHolder);
        loadingHeader = loadingView.findViewById(R.id.rfLoading);
        // The loading animation runs from construction until stopLoading, which onDestroy calls.
        loadingHeader.start();
        mLlEmpty = findViewById(com.rallerel.imgo.activity.R.id.llEmpty);
        keepPlayView = findViewById(R.id.llKeepPlay);
        mTvNotifyTips = findViewById(com.cyvenor.live.R.id.tvNotifyTips);
        mTvContinuePlay = findViewById(com.cyvenor.live.R.id.tvContinuePlay);
        // Must exist before any showLoading or showKeepPlayAnimation call posts to it.
        handler = new LayerHandler(this);
        // 按屏幕短边计算16:9播放区高度，再加40dp
        emptyHeadHeight = Math.min(ScreenUtil.getScreenHeight(getContext()), ScreenUtil.getScreenWidth(getContext())) * 9 / 16 +
                ScreenUtil.dip2px(getContext(), 40);
        // Runs after emptyHeadHeight is set, because the placeholder copies that value. Example: a
        // 1080x2340 screen at density 3 gives 1080 * 9 / 16 = 607 after integer division, plus 120
        // for 40dp, so 727 px.
        setLoadingHeight();
        // 保持播放条关闭按钮
        findViewById(R.id.ivNotifyClose).setOnClickListener(v -> hideKeepPlayBar());
    }

    @WithTryCatchRuntime
    public int matchUI(int viewType) {
        // This starting value is what the empty-bodied cases below return.
        int resId = R.layout.player_list;
        switch (viewType) {
            case -88:
                resId = R.layout.item_no_comment;
                break;
            case -77:
                resId = R.layout.item_comment_footer2_bottom;
                break;
            case -66:
            case -33:
                resId = R.layout.item_comment;
                break;
            case -55:
            case -22:
                resId = R.layout.item_comment_header;
                break;
            case -44:
                resId = R.layout.item_comment_footer;
                break;
            case -11:
                resId = R.layout.item_vod_topic_hotlist;
                break;
            case -7:
                resId = com.rallerel.imgo.activity.R.layout.item_player_empty_head;
                break;
            case 1:
            case 2:
            case 6:
            case 8:
            case 9:
            case 11:
            case 12:
            case 13:
            case 19:
            case 22:
            case 23:
                // These types share player_list; render still binds each of them through its own
                // method.
                break;
            case 3:
            case 4:
            case 14:
                resId = R.layout.player_list_more;
                break;
            case 5:
                resId = R.layout.player_txt_card;
                break;
            case 7:
                resId = R.layout.player_card_head;
                break;
            case 10:
                resId = R.layout.item_player_detail_advert;
                break;
            case 15:
                resId = R.layout.player_list_more;
                break;
            case 16:
                resId = R.layout.player_feedvod;
                break;
            case 17:
                resId = R.layout.player_vip_entry;
                break;
            case 18:
                resId = R.layout.player_info;
                break;
            case 20:
                resId = com.rallerel.imgo.activity.R.layout.item_player_mango_ugc;
                break;
            case 24:
                resId = R.layout.item_player_mango_rank;
                break;
            case 51:
                resId = R.layout.player_title;
                break;
            case 100:
                resId = R.layout.empty_ad_layout;
                break;
            default:
                resId = R.layout.player_none;
                break;
        }
        return resId;
    }

    @WithTryCatchRuntime
    public void setAdapter(PlayerRecyclerAdapter adapter) throws Throwable {
        mLayoutManager = new CenterLayoutManager(getContext());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        if (mRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) mRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        // With no item animator, a row that is rebound is redrawn in place instead of being
        // animated. The change-animation setting above matters only if this line is removed.
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Stored before the send-comment check, so that findFeedToPlay, which runs at
                // idle, sees the direction of the last movement.
                mDy = dy;
                showOrHideSendComment();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // At rest the search starts from the first visible row (-1) with idle true, so
                    // a row reached by an upward scroll must meet the stricter start threshold.
                    findFeedToPlay(-1, true, true);
                }
            }
        });
        // Both callbacks are empty, so the list's loading start and finish trigger nothing in this
        // layer.
        mRecyclerView.setLoadingData(
                new PlayerNestRecyclerView.LoadingData() {
                    @Override
                    public void loadingStart() {

                    }

                    @Override
                    public void loadingFinish() {

                    }
                }
        );
        // Posted so the check runs after the first layout pass, when visible positions exist.
        postInitialScroll();
    }

    @WithTryCatchRuntime
    public void showOrHideSendComment() {
        if (infoData == null) return;
        if (infoData.adPosition != -1 && !infoData.feedRequesting) {
            int firstPos = mLayoutManager.findFirstVisibleItemPosition();
            // The child index is the adapter position minus the first visible position; a null
            // result means the row is not attached.
            View child = mRecyclerView.getChildAt(infoData.adPosition - firstPos);
            if (child != null) {
                // Example: a 2340 px screen at density 3 gives 2340 - 210 = 2130, so a row top at
                // 2000 shows the editor and one at 2200 hides it.
                int point = ScreenUtil.getScreenHeight(getContext()) - ScreenUtil.dip2px(getContext(), 70);
                if (child.getTop() < point) {
                    ((PlayerDetailHost) infoData.mActivity.get()).showSendCommentEdit();
                } else {
                    ((PlayerDetailHost) infoData.mActivity.get()).hideSendCommentEdit();
                }
            } else {
                // A detached row above the first visible position has been scrolled past, so the
                // editor is shown; a detached row below the visible window keeps it hidden.
                if (infoData.adPosition < firstPos) {
                    ((PlayerDetailHost) infoData.mActivity.get()).showSendCommentEdit();
                } else {
                    ((PlayerDetailHost) infoData.mActivity.get()).hideSendCommentEdit();
                }
            }
        } else {
            ((PlayerDetailHost) infoData.mActivity.get()).hideSendCommentEdit();
        }
    }

    /**
     * Defers showOrHideSendComment until after the next layout.
     */
    private void postInitialScroll() {
        post(() -> showOrHideSendComment());
    }

    /**
     * 滑动到指定位置
     * @param pos                   要滚动的目标pos
     * @param isSmooth              是否平滑滚动
     * @param exitFullScreenScroll  是否退出全屏时的滚动
     */
    @WithTryCatchRuntime
    final void scrollToPosition(final int pos, final boolean isSmooth, final boolean exitFullScreenScroll) throws Throwable {
        // The branches below compare pos with this visible window. Each one leaves the target
        // row's top below the top region instead of at the list edge.
        final int firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
        final int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();

        if (pos <= firstVisibleItem) {
            //目标位置在视图可见的上边，执行该分支
            mRecyclerView.scrollToPosition(pos);
            // The jump has not laid out the target yet, so the offset is applied in a posted
            // runnable. isSmooth has no effect in this branch.
            mRecyclerView.post(() -> {
                View target = mLayoutManager.findViewByPosition(pos);
                if (target != null) {
                    // Example: at density 3 the offset is 240, so a target whose top is 0 after
                    // the jump gets scrollBy(0, -240) and moves 240 px down.
                    int offset = exitFullScreenScroll ? emptyHeadHeight : ScreenUtil.dip2px(getContext(), 40) * 2;
                    mRecyclerView.scrollBy(0, target.getTop() - offset);
                }
            });
        } else if (pos <= lastVisibleItem) {
            //在视图可见区域内，执行该分支
            if (mRecyclerView.getChildAt(pos - firstVisibleItem) != null) {
                int top = mRecyclerView.getChildAt(pos - firstVisibleItem).getTop();
                // Example: a visible row with top 1000 at density 3 gives 1000 - 240 = 760, which
                // scrolls it up to 240 px. While isDLNAing is true, the target line is
                // emptyHeadHeight instead. exitFullScreenScroll is read only in the first branch.
                int distance = top - ScreenUtil.dip2px(getContext(), 40) * 2;
                if (infoData.detailCallback.isDLNAing()) {
                    distance = top - emptyHeadHeight;
                }
                if (isSmooth) {
                    mRecyclerView.smoothScrollBy(0, distance);
                } else {
                    mRecyclerView.scrollBy(0, distance);
                }
            }
        } else {
            //目标位置在视图可见的下边，执行该分支
            if (isSmooth) {
                mRecyclerView.smoothScrollToPosition(pos);
                // After a jump or smooth scroll down to pos, the list is pulled back by
                // emptyHeadHeight one posted frame later.
                mRecyclerView.post(() -> mRecyclerView.scrollBy(0, -emptyHeadHeight));
            } else {
                mRecyclerView.scrollToPosition(pos);
                mRecyclerView.post(() -> mRecyclerView.scrollBy(0, -emptyHeadHeight));
            }
        }
    }

    /**
     * 检查FeedVod播放
     */
    @WithTryCatchRuntime
    public void playFeed() throws Throwable {
        for (int i = 0; i < infoData.mList.size(); i++) {
            CategoryMappedBean data = infoData.mList.get(i);
            // Tests the category's displayType, whereas findFeedToPlay tests the mapped bean's own
            // displayType.
            if (!data.isTitle && data.categoryListBean.displayType == 16) {
                feedPending = true;
                int firstVisiblePos = mLayoutManager.findFirstVisibleItemPosition();
                int lastVisiblePos = mLayoutManager.findLastVisibleItemPosition();
                if (i >= firstVisiblePos && i <= lastVisiblePos) {
                    feedPending = false;
                    // Passing 0 lets findFeedToPlay clamp the start to the first visible position.
                    findFeedToPlay(0, true, false);
                } else {
                    mRecyclerView.scrollToPosition(i + 1);
                }
                break;
            }
        }
    }

    /**
     * 在可见范围内查找合适的FeedVod播放，找不到则释放播放器
     * @param startPosition  开始查找的pos
     * @param out            传给播放器的启动参数
     * @param idle           为true且向上滑动时，播放头需完全露出才开始播放
     */
    @WithTryCatchRuntime
    public void findFeedToPlay(int startPosition, boolean out, boolean idle) {
        boolean isLandscape = false;
        if (infoData != null && infoData.mActivity != null && infoData.mActivity.get() instanceof VodPlayerPageActivity
                && !MultiWindowManager.getInstance().isInMultiWindowMode()) {
            // Only a VodPlayerPageActivity outside multi-window mode can count as landscape, and
            // then only while its screenMode is 2.
            isLandscape = ((VodPlayerPageActivity) infoData.mActivity.get()).screenMode == 2;
        }
        boolean handled = false;
        int firstVisiblePos = mLayoutManager.findFirstVisibleItemPosition();
        // A value of -1, or any position above the first visible row, starts the scan at the first
        // visible row.
        if (startPosition == -1 || startPosition < firstVisiblePos) {
            startPosition = firstVisiblePos;
        }
        int lastVisiblePos = mLayoutManager.findLastVisibleItemPosition();
        for (int i = startPosition; i <= lastVisiblePos; i++) {
            // Skips NO_POSITION (-1), which an empty layout reports, and positions past the
            // current list.
            if (i == -1 || i >= infoData.mList.size()) continue;
            CategoryMappedBean data = infoData.mList.get(i);
            if (data != null && data.displayType == 16 && !CollectionUtil.isEmpty(data.list)) {
                ViewGroup child = (ViewGroup) mLayoutManager.findViewByPosition(i);
                if (child != null) {
                    View video = child.findViewById(R.id.immersive_item_fl_container);
                    if (video != null) {
                        //播放头图的上边缘相对屏幕的距离
                        int distance = child.getTop();
                        // A row qualifies when its top plus the container height passes the top
                        // line: 80dp, or emptyHeadHeight while isDLNAing is true. Example at
                        // density 3 with a 600 px container: voidDistance is 240 - 600 = -360, so
                        // a row top of -100 qualifies and one of -400 does not.
                        int voidDistance = ScreenUtil.dip2px(getContext(), 40) * 2 - video.getHeight();
                        if (infoData.detailCallback.isDLNAing()) {
                            voidDistance = emptyHeadHeight - video.getHeight();
                        }
                        if (distance > voidDistance) {
                            //可以播放feedVod
                            if (isLandscape) {
                                // In landscape, any qualifying row starts at once and skips the
                                // thresholds below.
                                PlayerFeedManager.getInstance().startPlay(i, child, true, out);
                                handled = true;
                                break;
                            }
                            int offset = ScreenUtil.dip2px(getContext(), 40) * 2;
                            if (infoData.detailCallback.isDLNAing()) {
                                offset = emptyHeadHeight;
                            }
                            // By default, starting needs a top at or below the line minus half the
                            // container. Example: with a 240 line and a 600 container, top 0 gives
                            // 0 >= -60 and starts, while top -100 does not.
                            boolean start = distance >= offset - video.getHeight() / 2;
                            // After an upward scroll the top must reach the line itself, so top 0
                            // against a 240 line no longer starts.
                            if (idle && mDy < 0) {
                                start = distance >= offset;
                            }
                            if (start) {
                                PlayerFeedManager.getInstance().startPlay(i, child, true, out);
                                handled = true;
                                break;
                            } else {
                                //播放下一个Feed
                                ViewGroup next = (ViewGroup) mLayoutManager.findViewByPosition(i + 1);
                                if (next != null) {
                                    PlayerFeedManager.getInstance().startPlay(i + 1, next, true, out);
                                }
                            }
                            // The first qualifying row ends the search whether it started itself
                            // or handed the next position to startPlay. That next position is
                            // passed without checking its display type, and the player is not
                            // released.
                            handled = true;
                            break;
                        }
                    }
                }
            }
        }
        // Reached only when no visible row met the container test.
        if (!handled) PlayerFeedManager.getInstance().releasePlayer();
    }

    /**
     * 更新加载占位高度
     */
    @WithTryCatchRuntime
    private void setLoadingHeight() throws Throwable {
        // The cast requires the placeholder's parent to be a LinearLayout in layout_vod_detail.
        // Its height follows emptyHeadHeight so the overlay lines up with the head row.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) placeHolderView.getLayoutParams();
        params.height = emptyHeadHeight;
        placeHolderView.setLayoutParams(params);
    }

    @WithTryCatchRuntime
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        if (infoData.detailCallback != null) {
            infoData.detailCallback.isLoading(true);
        }
        // Loading hides itself after 3000ms even if hideLoading is never called. Each call replaces
        // any earlier pending hide message.
        handler.removeMessages(MSG_HIDE_LOADING);
        handler.sendEmptyMessageDelayed(MSG_HIDE_LOADING, LOADING_TIMEOUT_MS);
    }

    @WithTryCatchRuntime
    void hideLoading() {
        loadingView.setVisibility(View.GONE);
        if (infoData.detailCallback != null) {
            infoData.detailCallback.isLoading(false);
        }
    }

    /**
     * Passes the night-mode change to each part that exists; the ugc dialog is repainted through
     * its window's decor view.
     */
    public void onNightModeChange() {
        if (infoData != null) {
            infoData.onNightModeChange();
        }
        if (moreView != null) {
            moreView.onNightModeChange();
        }
        if (ugcListDialog != null) {
            ViewRefreshTool.applyDayNightForView(ugcListDialog.getWindow().getDecorView());
        }
    }

    /**
     * 根据不同的ui类型进行处理不同的渲染
     *
     * @param holder       视频数据item
     * @param info         视频详情数据实体类
     * @param itemPosition item位置
     */
    @WithTryCatchRuntime
    public void render(PlayerRecyclerViewHolder holder, CategoryMappedBean info, int itemPosition) throws Throwable {
        // Rows with no mapped bean, no category, or a mapped display type of 0 bind nothing.
        if (info == null || info.categoryListBean == null || info.displayType == 0) return;
        // The head row is keyed on the mapped bean's own displayType. After sizing it, the bind
        // still goes on to the checks below.
        if (info.displayType == -7) {
            renderEmptyHead(holder);
        }
        // Title rows stop here, whatever their category display type.
        if (info.isTitle) {
            renderTitle(holder, info, itemPosition);
            return;
        }
        // Dispatch uses the category's displayType, which can differ from the mapped bean's. Types
        // -77 and -88 have layouts in matchUI but no case here, so nothing is bound for them by
        // this method.
        switch (info.categoryListBean.displayType) {
            case -66:
            case -55:
            case -44:
            case -33:
            case -22:
            case -11:
            // Type 100, which matchUI gives empty_ad_layout, also goes to renderComment; that
            // method does nothing when the list is empty.
            case 100:
                renderComment(holder, info, itemPosition);
                break;
            case 1:
                renderImgTxtCard(holder, info);
                break;
            case 2:
                renderNumCard(holder, info);
                break;
            case 3:
            case 4:
            case 8:
            case 14:
                renderImgTxtMul(holder, info);
                break;
            case 5:
                renderTxtCard(holder, info);
                break;
            case 6:
                renderSinHeadCategory(holder, info);
                break;
            case 7:
                renderHeadCard(holder, info);
                break;
            case 9:
                renderPortPicMul(holder, info);
                break;
            case 10:
                renderAd(holder);
                break;
            case 11:
                renderImgTxtTitleCard(holder, info);
                break;
            case 12:
                renderBigPicCard(holder, info);
                break;
            case 13:
                renderPortPicCard(holder, info);
                break;
            case 15:
                renderPortPicSix(holder, info);
                break;
            case 16:
                renderFeed(holder, info, itemPosition);
                break;
            case 17:
                renderVip(holder, info);
                break;
            case 18:
                renderInfo(holder);
                break;
            case 19:
                renderFantuanCardCategory(holder, info);
                break;
            case 20:
                renderMangoUgc(holder, info);
                break;
            case 22:
                renderNewFormat(holder, info);
                break;
            case 23:
                renderNewPackage(holder, info);
                break;
            case 24:
                renderMangoRank(holder, info);
                break;
            default:
                break;
        }
    }

    @WithTryCatchRuntime
    private void renderImgTxtCard(PlayerRecyclerViewHolder holder, CategoryMappedBean info) throws Throwable {
        if (!CollectionUtil.isEmpty(info.list) && !infoData.equalsData(holder, info.list)) {
            ImgTxtCardRender render = new ImgTxtCardRender(getContext(), holder, infoData.mVideoInfo, info.categoryListBean,
                    info.list, infoData.renderListener, container -> sidelightsAdHelper.renderView(infoData.mVideoId, infoData.mClipId, container));
            infoData.cacheRender(info.categoryListBean, render);
            render.setLoadMoreDataListener(() -> ((PlayerDetailHost) infoData.mActivity.get())
                    .jumpChannelList(info.categoryListBean, info.categoryListBean.dataType));
            render.setDispatchTouchDataListener(event -> mRecyclerView.onTouchEvent(event));
            // When this category is the playing one, or the related one, scrollToPlaying or
            // scrollToRelative runs, and the editor check is posted to run after the resulting
            // layout. Both can run for the same row.
            if (infoData.playingCategory != null && info.categoryListBean.dataType == infoData.playingCategory.dataType) {
                infoData.scrollToPlaying();
                post(() -> showOrHideSendComment());
            }
            if (infoData.relativeCategory != null && info.categoryListBean.dataType == infoData.relativeCategory.dataType) {
                infoData.scrollToRelative();
                post(() -> showOrHideSendComment());
            }
        }
    }

    @WithTryCatchRuntime
    private void renderNumCard(PlayerRecyclerViewHolder holder, CategoryMappedBean info) throws Throwable {
        if (!CollectionUtil.isEmpty(info.list) && !infoData.equalsData(holder, info.list)) {
            NumCardRender render = new NumCardRender(getContext(), holder, infoData.mVideoInfo, info.categoryListBean,
                    info.list, infoData.renderListener);
            infoData.cacheRender(info.categoryListBean, render);
            render.setLoadMoreDataListener(() -> ((PlayerDetailHost) infoData.mActivity.get())
                    .jumpChannelList(info.categoryListBean, info.categoryListBean.dataType));
            render.setDispatchTouchDataListener(event -> mRecyclerView.onTouchEvent(event));
            if (infoData.playingCategory != null && info.categoryListBean.dataType == infoData.playingCategory.dataType) {
                infoData.scrollToPlaying();
                post(() -> showOrHideSendComment());
            }
            if (infoData.relativeCategory != null && info.categoryListBean.dataType == infoData.relativeCategory.dataType) {
                infoData.scrollToRelative();
                post(() -> showOrHideSendComment());
            }
        }
    }

    @WithTryCatchRuntime
    private void renderImgTxtMul(PlayerRecyclerViewHolder holder, CategoryMappedBean info) throws Throwable {
        if (!CollectionUtil.isEmpty(info.list) && !infoData.equalsData(holder, info.list)) {
            ImgTxtMulRender render = new ImgTxtMulRender(getContext(), holder, infoData.mVideoInfo, info.categoryListBean,
                    info.list, infoData.renderListener);
            infoData.categoryListMap.put(info.categoryListBean.dataType, render.getList());
            infoData.cacheRender(info.categoryListBean, render);
            // Type 8 gets no series chooser and no "more" popup; types 3, 4 and 14 open popMore
            // with mode 0.
            if (info.categoryListBean.displayType != 8) {
                render.setSeriesChooseListener((list, recyclerView, container, clipId) -> infoData
                        .chooseSeries(info.categoryListBean, list, recyclerView, container, clipId));
                render.setPopShowMoreListener((title, series, list, choose) -> infoData
                        .popMore(info.categoryListBean, title, series, list, choose, 0));
            }
            // For the playing category this only posts the editor check; scrollToPlaying is not
            // called here.
            if (infoData.playingCategory != null && info.categoryListBean.dataType == infoData.playingCategory.dataType) {
                post(() -> showOrHideSendComment());
            }
        }
    }

    @WithTryCatchRuntime
    private void renderTxtCard(PlayerRecyclerViewHolder holder, CategoryMappedBean info) throws Throwable {
        if (!CollectionUtil.isEmpty(info.list) && !infoData.equalsData(holder, info.list)) {
            // Only this render tags the holder with its category bean, and the tag is set before
            // the render is built.
            holder.setTag(info.categoryListBean);
            TxtCardRender render = new TxtCardRender(getContext(), holder, infoData.mVideoInfo, info.categoryListBean,
                    info.list, infoData.renderListener);
            infoData.cacheRender(info.categoryListBean, render);
            render.setLoadMoreDataListener(() -> ((PlayerDetailHost) infoData.mActivity.get())
                    .jumpChannelList(info.categoryListBean, info.categoryListBean.dataType));
            render.setDispatchTouchDataListener(event -> mRecyclerView.onTouchEvent(event));
            if (infoData.playingCategory != null && info.categoryListBean.dataType == infoData.playingCategory.dataType) {
                infoData.scrollToPlaying();
                post(() -> showOrHideSendComment());
            }
            if (infoData.relativeCategory != null && info.categoryListBean.dataType == infoData.relativeCategory.dataType) {
                infoData.scrollToRelative();
                post(() -> showOrHideSendComment());
            }
        }
    }

    @WithTryCatchRuntime
    private void renderPortPicMul(PlayerRecyclerViewHolder holder, CategoryMappedBean info) throws Throwable {
        if (!CollectionUtil.isEmpty(info.list)) {
            PortPicMulRender render = new PortPicMulRender(getContext(), holder, infoData.mVideoInfo, info.categoryListBean,
                    info.list, infoData.renderListener);
            infoData.cacheRender(info.categoryListBean, render);
        }
    }

    @WithTryCatchRuntime
    private void renderImgTxtTitleCard(PlayerRecyclerViewHolder holder, CategoryMappedBean info) throws Throwable {
        if (!CollectionUtil.isEmpty(info.list) && !infoData.equalsData(holder, info.list)) {
            ImgTxtTitleCardRender render = new ImgTxtTitleCardRender(getContext(), holder, infoData.mVideoInfo,
                    info.categoryListBean, info.list, infoData.renderListener);
            infoData.cacheRender(info.categoryListBean, render);
            render.setLoadMoreDataListener(() -> ((PlayerDetailHost) infoData.mActivity.get())
                    .jumpChannelList(info.categoryListBean, info.categoryListBean.dataType));
            render.setDispatchTouchDataListener(event -> mRecyclerView.onTouchEvent(event));
            if (infoData.playingCategory != null && info.categoryListBean.dataType == infoData.playingCategory.dataType) {
                infoData.scrollToPlaying();
                post(() -> showOrHideSendComment());
            }
            if (infoData.relativeCategory != null && info.categoryListBean.dataType == infoData.relativeCategory.dataType) {
                infoData.scrollToRelative();
                post(() -> showOrHideSendComment());
            }
        }
    }

    @WithTryCatchRuntime
    private void renderBigPicCard(PlayerRecyclerViewHolder holder, CategoryMappedBean info) throws Throwable {
        if (!CollectionUtil.isEmpty(info.list)) {
            BigPicCardRender render = new BigPicCardRender(getContext(), holder, infoData.mVideoInfo, info.categoryListBean,
                    info.list, infoData.renderListener);
            infoData.cacheRender(info.categoryListBean, render);
            render.setLoadMoreDataListener(() -> ((PlayerDetailHost) infoData.mActivity.get())
                    .jumpChannelList(info.categoryListBean, info.categoryListBean.dataType));
        }
    }

    @WithTryCatchRuntime
    private void renderPortPicCard(PlayerRecyclerViewHolder holder, CategoryMappedBean info) throws Throwable {
        if (!CollectionUtil.isEmpty(info.list)) {
            PortPicCardRender render = new PortPicCardRender(getContext(), holder, infoData.mVideoInfo, info.categoryListBean,
                    info.list, infoData.renderListener);
            infoData.cacheRender(info.categoryListBean, render);
            render.setLoadMoreDataListener(() -> ((PlayerDetailHost) infoData.mActivity.get())
                    .jumpChannelList(info.categoryListBean, info.categoryListBean.dataType));
        }
    }

    @WithTryCatchRuntime
    private void renderPortPicSix(PlayerRecyclerViewHolder holder, CategoryMappedBean info) throws Throwable {
        if (!CollectionUtil.isEmpty(info.list)) {
            PortPicSixRender render = new PortPicSixRender(getContext(), holder, infoData.mVideoInfo, info.categoryListBean,
                    info.list, infoData.renderListener);
            infoData.cacheRender(info.categoryListBean, render);
            render.setSeriesChooseListener((list, recyclerView, container, clipId) -> infoData
                    .chooseSeries(info.categoryListBean, list, recyclerView, container, clipId));
            // The portrait cards open their "more" as a portrait grid.
            render.setPopShowMoreListener((PortPicSixRender.PopShowMore) (title, series, list, choose) -> infoData
                    .popMore(info.categoryListBean, title, series, list, choose, 2));
        }
    }

    @WithTryCatchRuntime
    private void renderNewFormat(PlayerRecyclerViewHolder holder, CategoryMappedBean info) throws Throwable {
        if (!CollectionUtil.isEmpty(info.list)) {
            NewFormatRender render = new NewFormatRender(getContext(), holder, infoData.mVideoInfo, info.categoryListBean,
                    info.list, null);
            infoData.cacheRender(info.categoryListBean, render);
            render.setInnerOnClickListener(() -> PlayerFeedManager.getInstance().releasePlayer());
            render.setDispatchTouchDataListener(event -> mRecyclerView.onTouchEvent(event));
        }
    }

    @WithTryCatchRuntime
    private void renderNewPackage(PlayerRecyclerViewHolder holder, CategoryMappedBean info) throws Throwable {
        if (!CollectionUtil.isEmpty(info.list) && !infoData.equalsData(holder, info.list)) {
            ImgTxtCardPackageRender render = new ImgTxtCardPackageRender(getContext(), holder, infoData.mVideoInfo,
                    info.categoryListBean, info.list, infoData.renderListener);
            infoData.cacheRender(info.categoryListBean, render);
            render.setLoadMoreDataListener(() -> ((PlayerDetailHost) infoData.mActivity.get())
                    .jumpChannelList(info.categoryListBean, info.categoryListBean.dataType));
            render.setDispatchTouchDataListener(event -> mRecyclerView.onTouchEvent(event));
            if (infoData.playingCategory != null && info.categoryListBean.dataType == infoData.playingCategory.dataType) {
                infoData.scrollToPlaying();
                post(() -> showOrHideSendComment());
            }
            if (infoData.relativeCategory != null && info.categoryListBean.dataType == infoData.relativeCategory.dataType) {
                infoData.scrollToRelative();
                post(() -> showOrHideSendComment());
            }
        }
    }

    @WithTryCatchRuntime
    private void renderFeed(PlayerRecyclerViewHolder holder, CategoryMappedBean info, int itemPosition) throws Throwable {
        if (!CollectionUtil.isEmpty(info.list)) {
            FeedRender render = new FeedRender(getContext(), holder, infoData.mVideoInfo, info, info.list, itemPosition,
                    infoData.mList, infoData.renderListener);
            infoData.cacheRender(info.categoryListBean, render);
        }
    }

    @WithTryCatchRuntime
    private void renderMangoUgc(PlayerRecyclerViewHolder holder, CategoryMappedBean info) throws Throwable {
        MangoUgcRender render = new MangoUgcRender(getContext(), holder, infoData.mVideoInfo, info.categoryListBean, info.list, infoData.renderListener);
        infoData.cacheRender(info.categoryListBean, render);
    }

    @WithTryCatchRuntime
    private void renderMangoRank(PlayerRecyclerViewHolder holder, CategoryMappedBean info) throws Throwable {
        MangoRankRender render = new MangoRankRender(getContext(), holder, infoData.mVideoInfo, info.categoryListBean, info.list, infoData.renderListener);
        infoData.cacheRender(info.categoryListBean, render);
    }

    @WithTryCatchRuntime
    public void showFeedBackNegativeDialog(String moduleType, CategoryMappedBean categoryMappedBean, PlayerVideoBean infoBean) {
        // 负反馈逻辑
        ChannelReportOptionDialog dialog = new ChannelReportOptionDialog<>();
        dialog.setFeedbackListener(() -> infoData.onFeedBackItemRemove(categoryMappedBean));
        dialog.setReportUrl(infoBean.extrainfo.negativeFeedbackUrl);
        dialog.setFeedReportKey(moduleType);
        dialog.bindData(infoBean, "");
        dialog.show2(android.R.id.content,
                ((VodPlayerPageActivity) infoData.mActivity.get()).getSupportFragmentManager(),
                "VodFeedReportOptionDialog");
    }

    @WithTryCatchRuntime
    private void renderHeadCard(PlayerRecyclerViewHolder holder, CategoryMappedBean info) throws Throwable {
        if (!CollectionUtil.isEmpty(info.list)) {
            if (cardHeadRender == null) {
                cardHeadRender = new CardHeadRender(infoData.mActivity.get(), holder, infoData.mVideoInfo, info.categoryListBean,
                        info.list, infoData.renderListener);
                cardHeadRender.setFavoriteStatusListener(uid -> infoData.requestFollowState(uid, holder));
            } else {
                cardHeadRender.updateRenderInfos(holder, infoData.mVideoInfo, info.categoryListBean, info.list);
            }
            // When the first item is an account, its collection count is copied to infoData and
            // the follow action is rebound to the current holder on every bind.
            if (info.list.get(0) instanceof PlayerAccountBean) {
                PlayerAccountBean accountItem = (PlayerAccountBean) info.list.get(0);
                infoData.collectionCounts = accountItem.collectionCounts;
                cardHeadRender.setAddOrRemoveFavoriteListener(infoData.followAction(accountItem.uid, holder));
            }
        }
    }

    @WithTryCatchRuntime
    private void renderSinHeadCategory(PlayerRecyclerViewHolder holder, CategoryMappedBean info) throws Throwable {
        if (!CollectionUtil.isEmpty(info.list)) {
            new SinHeadRender(infoData.mActivity.get(), holder, infoData.mVideoInfo, info.categoryListBean,
                    info.list, infoData.renderListener);
        }
    }

    @WithTryCatchRuntime
    private void renderFantuanCardCategory(PlayerRecyclerViewHolder holder, CategoryMappedBean info) throws Throwable {
        if (!CollectionUtil.isEmpty(info.list)) {
            new FantuanCardRender(infoData.mActivity.get(), holder, infoData.mVideoInfo,
                    info.categoryListBean, info.list, infoData.renderListener)
                    .setDispatchTouchDataListener(event -> mRecyclerView.onTouchEvent(event));
        }
    }

    @WithTryCatchRuntime
    private void renderTitle(PlayerRecyclerViewHolder holder, CategoryMappedBean info, int pos) throws Throwable {
        CategoryBean data = info.categoryListBean;
        if (data.displayType == 9) seriesPosition = pos;
        if (data.displayType == 16) feedPosition = pos;
        TitleRender titleRender = new TitleRender(infoData.mActivity.get(), holder, infoData.mVideoInfo, data, info.list, infoData.renderListener);
        titleRender.setSeriesChooseListener((list, recyclerView, container, clipId) -> infoData
                .chooseSeries(data, list, recyclerView, container, clipId));
        titleRender.setPopShowMoreListener((TitleRender.PopShowMore) (title, series, list, choose) -> infoData
                .popMore(data, title, series, list, choose, 0));
        // The ugc dialog is created on the first tap and reused for later taps.
        titleRender.setOnUgcMoreListener((title, ugcList) -> {
            if (ugcListDialog == null) {
                ugcListDialog = new VideoUgcListDialog(infoData.mActivity.get());
            }
            ugcListDialog.showUgcList(title, ugcList);
        });
    }

    @WithTryCatchRuntime
    private void renderComment(PlayerRecyclerViewHolder holder, CategoryMappedBean info, int pos) throws Throwable {
        if (!CollectionUtil.isEmpty(info.list)) {
            if (mCommentRenderUtil == null) {
                mCommentRenderUtil = new CommentRenderUtil(infoData.mActivity.get(), infoData.commentInfoCallback, infoData.mClipId, 1);
            }
            new CommentRender(getContext(), holder, pos, infoData.mVideoInfo, info.categoryListBean,
                    info.list, infoData.renderListener, mCommentRenderUtil);
        }
    }

    @WithTryCatchRuntime
    private void renderInfo(PlayerRecyclerViewHolder holder) throws Throwable {
        if (infoData.infoRender != null) {
            infoData.infoRender.hideLikeIncrement();
        }
        infoData.infoRender = new InfoRender(infoData.mActivity.get(), holder, infoData.mVideoInfo, infoData.dynamicInfo, infoData.infoExtras, this);
        infoData.infoRender.refreshVideoDetail();
        // The collect state comes from isCollected. When a playing category exists, its dataType
        // and displayType are passed on as well.
        infoData.infoRender.refreshCollectStatus(isCollected, false);
        if (infoData.playingCategory != null) {
            infoData.infoRender.setDataType(infoData.playingCategory.dataType);
            infoData.infoRender.setDisplayType(infoData.playingCategory.displayType);
        }
        infoData.infoRender.setMangoTags(infoData.mangoTags);
        infoData.infoRender.setDispatchTouchDataListener(() -> infoData.onDispatchTouch());
    }

    @WithTryCatchRuntime
    private void renderEmptyHead(PlayerRecyclerViewHolder holder) throws Throwable {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.getView(R.id.rlHead).getLayoutParams();
        params.height = emptyHeadHeight;
        holder.getView(R.id.rlHead).setLayoutParams(params);
    }

    @WithTryCatchRuntime
    public void resetEmptyHeadHeight(int height) throws Throwable {
        if (this.emptyHeadHeight != height) {
            this.emptyHeadHeight = height;
            View top = mLayoutManager.findViewByPosition(0);
            // When position 0 is not attached, the first attached child is tried; it changes only
            // if it contains an rlHead view.
            if (top == null) top = mLayoutManager.getChildAt(0);
            if (top != null) {
                top = top.findViewById(R.id.rlHead);
                if (top != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) top.getLayoutParams();
                    p.height = this.emptyHeadHeight;
                    top.setLayoutParams(p);
                }
            }
        }
        setLoadingHeight();
    }

    @WithTryCatchRuntime
    private void renderVip(PlayerRecyclerViewHolder holder, CategoryMappedBean info) throws Throwable {
        // The VIP row builds only while vipRendered is false; buildList clears the flag for the
        // next video. The page answers the row's questions and opens its VIP page.
        if (!infoData.vipRendered) {
            CategoryBean data = info.categoryListBean;
            VipEntryRender render = new VipEntryRender(infoData.mActivity.get(), holder, infoData.mVideoInfo, data, info.list, infoData.renderListener);
            infoData.vipRendered = true;
            // The host activity must implement VipEntryRender.VipEntryCallBack, or this cast
            // fails.
            render.setCallback((VipEntryRender.VipEntryCallBack) infoData.mActivity.get());
        }
    }

    @WithTryCatchRuntime
    private void renderAd(PlayerRecyclerViewHolder holder) throws Throwable {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.itemView.setClipToOutline(true);
            holder.itemView.setOutlineProvider(
                    new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            outline.setRoundRect(0, 0, view.getWidth(), emptyHeadHeight, 0);
                        }
                    }
            );
        }
        // adRendered is set when the task is queued, so later binds queue no further task.
        if (!infoData.isDestroyed() && infoData.adRenderer != null && !infoData.adRendered) {
            infoData.adRendered = true;
            // Posted so the ad renderer runs after this bind returns.
            post(() -> {
                infoData.adRenderer.renderAd((ViewGroup) holder.itemView);
            });
        }
    }

    public void showEmptyView() {
        if (mLlEmpty != null) {
            mLlEmpty.setVisibility(View.VISIBLE);
        }
    }

    public void hideEmptyView() {
        if (mLlEmpty != null) {
            mLlEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Showing the list also dismisses any open ugc dialog.
     */
    public void showRecyclerView() {
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        if (ugcListDialog != null) {
            ugcListDialog.dismiss();
        }
    }

    public void hideRecyclerView() {
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @WithTryCatchRuntime
    public void showRetryPageWhenVideoInfoNull(final String videoId, final String clipId, final String plId, final int dataType, final int type) throws Throwable {
        hideRecyclerView();
        showEmptyView();
        keepPlayView.setVisibility(GONE);
        mLlEmpty.setOnClickListener(v -> {
            if (infoData.mActivity != null) {
                hideEmptyView();
                ((PlayerDetailHost) infoData.mActivity.get()).doRetry(videoId, clipId, plId, dataType, type);
            }
        });
    }

    @WithTryCatchRuntime
    public void showKeepPlayAnimation(boolean isFirstOutSidePlay) throws Throwable {
        if (isFirstOutSidePlay) {
            handler.sendEmptyMessageDelayed(MSG_KEEP_PLAY_SHOW, 800);
        } else {
            handler.sendEmptyMessage(MSG_KEEP_PLAY_SHOW);
        }
    }

    @WithTryCatchRuntime
    public void showKeepPlayAnimation() {
        ObjectAnimator inAnimator = ObjectAnimator.ofFloat(keepPlayView, "Y", getHeight() - ScreenUtil.dip2px(PlayerInfoLayer.this.getContext(), 45));
        inAnimator.addListener(
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationRepeat(Animator arg0) {
                    }

                    @Override
                    public void onAnimationStart(Animator arg0) {
                        keepPlayView.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator arg0) {
                    }

                    @Override
                    public void onAnimationCancel(Animator arg0) {
                    }
                }
        );
        inAnimator.setDuration(200);
        inAnimator.start();
    }

    public void hideKeepPlayBar() {
        // Moves the bar's top to this layer's bottom edge, which pushes it out of view; its
        // visibility stays VISIBLE.
        ObjectAnimator outAnimator = ObjectAnimator.ofFloat(keepPlayView, "Y", getHeight());
        outAnimator.setDuration(200);
        outAnimator.start();
    }

    public void setKeepPlayNotifyTxt(String lastPlayPos, String lastPlayName) {
        if (mTvNotifyTips != null) {
            String notifyTxt = getContext().getString(R.string.keep_play_last_play, lastPlayPos);
            // The second sentence is appended only when lastPlayName is non-empty.
            String secondTxt = TextUtils.isEmpty(lastPlayName) ? "" : getContext().getString(R.string.keep_play_already_play, lastPlayName);
            mTvNotifyTips.setText(notifyTxt + secondTxt);
        }
    }

    public void setKeepPlayContinueClickListener(OnClickListener listener) {
        if (mTvContinuePlay != null) {
            mTvContinuePlay.setOnClickListener(listener);
        }
    }

    @WithTryCatchRuntime
    public void onDestroy() throws Throwable {
        if (timer != null) timer.quit();
        if (timerTask != null) timerTask.cancel();
        stopLoading();
        PlayerFeedManager.getInstance().release();
    }

    public void stopLoading() {
        if (loadingHeader != null) {
            loadingHeader.stop();
        }
    }

    /**
     * Runs on the timer's thread, so it only posts MSG_AUTO_HIDE and leaves hideKeepPlayBar to the
     * handler's thread.
     */
    class AutoHideTask extends TimerTask {

        @Override
        public void run() {
            handler.sendEmptyMessage(MSG_AUTO_HIDE);
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep the layer alive; a
     * message that arrives after the layer has been collected is dropped.
     */
    public static class LayerHandler extends Handler {
        private WeakReference<PlayerInfoLayer> viewRef;

        public LayerHandler(PlayerInfoLayer vc) {
            viewRef = new WeakReference<>(vc);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (viewRef == null) return;
            PlayerInfoLayer vc = viewRef.get();
            if (vc == null) return;
            switch (msg.what) {
                case MSG_HIDE_LOADING:
                    vc.hideLoading();
                    break;
                case MSG_KEEP_PLAY_SHOW:
                    vc.showKeepPlayAnimation();
                    break;
                case MSG_AUTO_HIDE:
                    vc.hideKeepPlayBar();
                    break;
                default:
                    break;
            }
        }
    }

    @WithTryCatchRuntime
    PlayerRecyclerAdapter getAdapter(PlayerRecyclerViewHolder holder) throws Throwable {
        RecyclerView rvList = null;
        if (holder.getView(com.rallerel.imgo.activity.R.id.rvList) instanceof RecyclerView) {
            rvList = holder.getView(com.rallerel.imgo.activity.R.id.rvList);
        }
        if (rvList != null) {
            return (PlayerRecyclerAdapter) rvList.getAdapter();
        }
        return null;
    }

    public int getEmptyHeadHeight() {
        return emptyHeadHeight;
    }
}
