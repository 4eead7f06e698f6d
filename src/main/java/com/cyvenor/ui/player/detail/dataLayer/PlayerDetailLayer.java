/*
 * Builds the video detail page as a RelativeLayout. The page holds a vertical card list, a
 * floating head bar, a send-comment bar, an empty view and a keep-play notice that slides in from
 * the bottom. The adapter asks getLayoutIdForType for each row's layout and calls bindItem for
 * each row. bindItem routes a DetailItemBean by its special flag, category dataType, objectType
 * and displayType to a card class, and most cards are registered with the presenter field. The
 * presenter must be assigned before setAdapter, any bind or any click. Scroll callbacks set the
 * floating bars' visibility, run one-shot scroll corrections and, when scrolling stops, report
 * direction and recommendation exposure. LayerHandler carries keep-play show/hide and user-info
 * refresh messages to its thread, and release() cancels the timer work and unregisters the
 * callbacks.
 */
package com.cyvenor.ui.player.detail.dataLayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.TintContextWrapper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rallerel.imgo.account.UserSession;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.entity.UserInfo;
import com.rallerel.imgo.global.GlobalConfig2;
import com.rallerel.imgo.global.UserManager;
import com.rallerel.imgo.log.workflow.LogWorkFlow;
import com.rallerel.imgo.net.entity.CommentEntity;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.DelayedTaskTimer;
import com.rallerel.imgo.util.DisplayUtils;
import com.rallerel.imgo.util.LogMessageUtil;
import com.rallerel.imgo.widget.CardHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.report.EventStatistics;
import com.rallerel.mpdt.statistics.bigdata.BigDataReporter;
import com.rallerel.mpdt.statistics.bigdata.EventReporter;
import com.rallerel.player.bean.CategoryBean;
import com.rallerel.player.bean.DetailItemBean;
import com.rallerel.player.bean.PlayerAccountDataBean;
import com.rallerel.player.bean.PlayerInfoEntity;
import com.rallerel.player.bean.PlayerRecommendDataBean;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequestBuilder;
import com.cyvenor.imagelib.callback.ImageLoadCallback;
import com.cyvenor.net.entity.ComplaintChoosenEntity;
import com.cyvenor.task.http.HttpParams;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.channel.common.dialog.FeedReportDialog;
import com.cyvenor.ui.channel.immersive.report.ImmersiveReporter;
import com.cyvenor.ui.player.VodPlayerPageActivity;
import com.cyvenor.ui.player.detail.card.AdvertCard;
import com.cyvenor.ui.player.detail.card.ArtistCard;
import com.cyvenor.ui.player.detail.card.CommentCard;
import com.cyvenor.ui.player.detail.card.CommentEntryCard;
import com.cyvenor.ui.player.detail.card.CommentHeaderCard;
import com.cyvenor.ui.player.detail.card.EmptyStateCard;
import com.cyvenor.ui.player.detail.card.ExpandCard;
import com.cyvenor.ui.player.detail.card.FeedCard;
import com.cyvenor.ui.player.detail.card.GridCard;
import com.cyvenor.ui.player.detail.card.HorizontalListCard;
import com.cyvenor.ui.player.detail.card.LinkCard;
import com.cyvenor.ui.player.detail.card.ListCard;
import com.cyvenor.ui.player.detail.card.MultiListCard;
import com.cyvenor.ui.player.detail.card.PlayCard;
import com.cyvenor.ui.player.detail.card.PosterListCard;
import com.cyvenor.ui.player.detail.card.ScrollListener;
import com.cyvenor.ui.player.detail.card.SeriesCard;
import com.cyvenor.ui.player.detail.card.SeriesGridCard;
import com.cyvenor.ui.player.detail.card.SeriesListCard;
import com.cyvenor.ui.player.detail.card.TopicCard;
import com.cyvenor.ui.player.detail.card.VideoCard;
import com.cyvenor.ui.player.detail.comment.CommentItemView;
import com.cyvenor.ui.player.detail.comment.CommentManager;
import com.cyvenor.ui.player.detail.listener.SeriesSelectListener;
import com.cyvenor.widget.RecyclerAdapter;
import com.cyvenor.widget.recyclerview.MGRecyclerView;
import com.cyvenor.widget.recyclerview.NestRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class PlayerDetailLayer extends RelativeLayout {

    /**
     * Key names put into HttpParams for the follow, unfollow and artist-info requests built in
     * bindArtistCard.
     */
    public static final String PARAM_UID = "uid";
    public static final String PARAM_TOKEN = "token";
    public static final String PARAM_ARTIST_ID = "artistId";
    /**
     * Message codes that LayerHandler switches on. UserInfoListener posts a third code, 279, as a
     * plain literal.
     */
    private static final byte MSG_SHOW_KEEP_PLAY = 0x01;
    private static final byte MSG_HIDE_KEEP_PLAY = 0x02;
    /**
     * How long the keep-play notice stays up after its slide-in animation ends, before
     * KeepPlayTimerTask posts the hide message.
     */
    private static final int KEEP_PLAY_DELAY_MS = 5000;

    // Reports a "pfc" click event for the current video.
    private pfcEventListener pfcListener = new pfcEventListener() {
        @Override
        public void onEvent(int type, String source) {
            // A null source becomes an empty string, so EventClickData never receives null. The
            // int type is sent as its decimal string.
            EventClickData data = new EventClickData("pfc", String.valueOf(type), source == null ? "" : source);
            // presenter is read when the event fires, not when this listener is created, so the
            // presenter only has to exist by the first event.
            data.setCpid(presenter.cpid);
            EventReporter.getInstance(ImgoApplication.getContext()).report(data);
        }
    };
    public RelativeLayout headLayout;
    public RelativeLayout likeLayout;
    public ArtistCard artistCard;
    public ImageView shareIcon;
    public TextView commentCountText;
    public View shareRedDot;
    public ImageView sharePresentIcon;
    public ImageView downloadIcon;
    public ImageView favoriteIcon;
    public ImageView likeIcon;
    public TextView likePlusOneText;
    public TextView praiseText;
    /**
     * The main card list. setAdapter gives it its layout manager, adapter, load-more callbacks and
     * scroll listener.
     */
    public NestRecyclerView detailRecycler;
    /**
     * Stays null until setAdapter runs. scrollToItem, reportRecommendExposure and the scroll
     * listener all call it, so they depend on setAdapter having run.
     */
    public LinearLayoutManagerWrapper layoutManager;
    /**
     * Not assigned anywhere in this class. The code here dereferences it without null checks in
     * setAdapter, in every bind method and in the click listeners set up by initViews.
     */
    public PlayerDetailPresenter presenter;
    public EmptyStateCard emptyStateCard;
    /**
     * Copied into SeriesCard, SeriesListCard and SeriesGridCard when they are bound. Changing it
     * later only affects cards bound after the change.
     */
    public boolean immersiveMode;
    /**
     * Created during field initialisation, so it uses the Looper of the thread that constructs
     * this view. Every message posted to it, including those from the timer thread, is handled on
     * that thread.
     */
    public LayerHandler handler = new LayerHandler(this);
    private ImmersiveReporter immersiveReporter;
    private ImageView notifyCloseIcon;
    private LinearLayout sendCommentLayout;
    /**
     * Set by setCommentCount and read only when an AdvertCard is created in bindAdvertCard. An
     * AdvertCard that already exists keeps the count it was given.
     */
    private int commentCount;
    private LinearLayout topCommentLayout;
    private LinearLayout emptyLayout;
    private LinearLayout keepPlayLayout;
    private TextView notifyTipsText;
    private TextView continuePlayText;
    /**
     * The single pending auto-hide task. Each code path that schedules a new task, or closes the
     * notice by hand, cancels this one first so a stale task cannot post a second hide.
     */
    private TimerTask keepPlayTask;
    /**
     * Created lazily the first time the keep-play slide-in finishes. release() cancels everything
     * scheduled on it.
     */
    private DelayedTaskTimer delayedTaskTimer;
    /**
     * UserManager keeps this object, but it holds the layer only weakly. release() still
     * unregisters it.
     */
    public UserInfoListener userInfoListener = new UserInfoListener(this);
    private MgFrescoImageView avatarView;
    /**
     * Direction of the most recent onScrolled delta. A dy of 0 counts as not down. It picks report
     * code 3 or 4 when scrolling stops.
     */
    private boolean scrollingDown;
    /**
     * The -1 value means no position is pending. onItemVisible sets it when asked to scroll, and
     * the idle branch of the scroll listener uses it as the starting row for exposure, then resets
     * it.
     */
    private int pendingScrollPosition = -1;

    public PlayerDetailLayer(Context context) {
        this(context, null);
    }

    public PlayerDetailLayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here, so every instance is inflated and wired the same way,
     * whether created in code or from XML.
     */
    public PlayerDetailLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflates the layout with this view as parent, so the findViewById calls below search the
        // inflated children. The listener setup below needs the close icon, send-comment bar and
        // top-comment bar to exist in that layout.
        inflate(getContext(), R.layout.layout_vod_detail, this);
        int bgColor = this.getContext().getResources().getColor(com.cyvenor.live.R.color.skin_color_content_bg_primary);
        this.setBackgroundColor(bgColor);
        detailRecycler = (NestRecyclerView) findViewById(R.id.rvDetailList);
        headLayout = (RelativeLayout) findViewById(R.id.rlHead);
        topCommentLayout = (LinearLayout) findViewById(R.id.llTopComment);
        commentCountText = (TextView) findViewById(R.id.tvCommentNum);
        shareIcon = (ImageView) findViewById(R.id.ivShare);
        shareRedDot = findViewById(R.id.vShareRedPoint);
        sharePresentIcon = (ImageView) findViewById(R.id.ivSharePresent);
        downloadIcon = (ImageView) findViewById(R.id.ivDownload);
        favoriteIcon = (ImageView) findViewById(R.id.ivAddFavorite);
        likeLayout = (RelativeLayout) findViewById(R.id.rlLikeIcon);
        likeIcon = (ImageView) findViewById(R.id.ivLike);
        likePlusOneText = (TextView) findViewById(R.id.tvLikePlusOne);
        praiseText = (TextView) findViewById(R.id.tvPraise);

        emptyLayout = (LinearLayout) findViewById(R.id.llEmpty);
        sendCommentLayout = (LinearLayout) findViewById(R.id.llSendComment);
        avatarView = findViewById(R.id.ivHead);

        keepPlayLayout = findViewById(R.id.llKeepPlay);
        notifyTipsText = findViewById(R.id.tvNotifyTips);
        continuePlayText = findViewById(R.id.tvContinuePlay);
        notifyCloseIcon = findViewById(R.id.ivNotifyClose);

        // Cancels the pending auto-hide before hiding, so the timer cannot fire a second hide
        // after the user closed the notice.
        notifyCloseIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keepPlayTask != null) {
                    keepPlayTask.cancel();
                }
                hideKeepPlay();
            }
        });
        // Shows the avatar that matches the current login state at construction time. Later login
        // changes reload it through message 279.
        loadAvatar();
        sendCommentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests get no response from the send-comment bar. For other users the host
                // activity must be a VodPlayerPageActivity, or the cast fails.
                if (!presenter.isGuest()) {
                    ((VodPlayerPageActivity)presenter.activityRef.get()).openCommentEditor(presenter.cpid);
                }
            }
        });
        // Paired with removeCallback in release(). Without it, user-info changes would not refresh
        // the comment row or the avatar.
        UserManager.getInstance().addCallback(userInfoListener);
        immersiveReporter = ImmersiveReporter.getInstance(this.getContext());

        topCommentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openComments();
            }
        });
    }

    /**
     * Maps an adapter view type to a row layout. Several types share one layout: types 1, 2, 6, 9,
     * 11, 12 and 13 all use player_list, and 3, 4, 14 and 15 use player_list_more. Any unlisted
     * value, such as 0 or 99, falls to player_none.
     */
    public int getLayoutIdForType(int type) {
        switch (type) {
            case 1:
                return R.layout.player_list;
            case 2:
                return R.layout.player_list;
            case 3:
                return R.layout.player_list_more;
            case 4:
                return R.layout.player_list_more;
            case 5:
                return R.layout.player_txt_card;
            case 6:
                return R.layout.player_list;
            case 7:
                return R.layout.player_card_head;
            case 8:
                return R.layout.player_imgtxt_port_item;
            case 9:
                return R.layout.player_list;
            case 10:
                return R.layout.item_player_detail_advert;
            case 11:
                return R.layout.player_list;
            case 12:
                return R.layout.player_list;
            case 13:
                return R.layout.player_list;
            case 14:
                return R.layout.player_list_more;
            case 15:
                return R.layout.player_list_more;
            case 16:
                return R.layout.player_feedvod;
            case 17:
                return R.layout.player_vip_entry;
            case 18:
                return R.layout.player_info;
            case 51:
                return R.layout.player_title;
            case 52:
                return R.layout.player_comment_send;
            case 53:
                return R.layout.player_comment_item;
            default:
                return R.layout.player_none;
        }
    }

    /**
     * Must run after presenter is set. It hands presenter.items to CommentManager for non-guests,
     * so both work on the same list object. Each call builds a fresh layout manager and adds one
     * more scroll listener to the list.
     */
    public void setAdapter(RecyclerAdapter<DetailItemBean> adapter) {
        if (!presenter.isGuest()) {
            CommentManager.getInstance().init(presenter.activityRef.get(), presenter.items);
        }

        layoutManager = new LinearLayoutManagerWrapper(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        detailRecycler.setLayoutManager(layoutManager);
        detailRecycler.setAdapter(adapter);
        ((SimpleItemAnimator) detailRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        // The load-more and retry callbacks behave the same way. When presenter.loadState is 2 a
        // retry is issued. Otherwise, if more pages exist, pageIndex is incremented first so
        // loadPage sees the new page number, and the last row of presenter.items is passed as the
        // anchor.
        detailRecycler.setLoadingData(new MGRecyclerView.LoadingCallback() {
            @Override
            public void onLoadStart() {

            }

            @Override
            public void onLoadMore() {
                if (presenter.loadState == 2) {
                    presenter.retryLoad();
                } else if (presenter.hasMore) {
                    presenter.pageIndex++;
                    presenter.loadPage(presenter.items.get(presenter.items.size() - 1));
                }
            }

            @Override
            public void onLoadRetry() {

                if (presenter.loadState == 2) {
                    presenter.retryLoad();
                } else if (presenter.hasMore) {
                    presenter.pageIndex++;
                    presenter.loadPage(presenter.items.get(presenter.items.size() - 1));
                }
            }
        });
        // CommentManager is a shared singleton, so this replaces any callback set earlier. The
        // keep-play callbacks toggle the presenter's feedView refreshing state, and onShowKeepPlay
        // also forces it immersive.
        CommentManager.getInstance().setCallback(new CommentManager.CommentStateCallback() {
            @Override
            public void onShowKeepPlay() {
                presenter.feedView.setRefreshing(true);
                presenter.feedView.setImmersive(true);
            }

            @Override
            public void onHideKeepPlay() {
                presenter.feedView.setRefreshing(false);
            }

            @Override
            public void onItemVisible(int position, boolean immersive, boolean scrollTo) {
                // Records the target only when scrollTo is true. The next idle scroll state then
                // starts exposure from this row instead of the first visible one.
                if (scrollTo) {
                    pendingScrollPosition = position;
                }

                scrollToItem(position, immersive);
            }

            @Override
            public void onItemBind(int position) {
                // Treats the first element of the row's dataList as a PlayerRecommendDataBean. The
                // presenter handles it only when that bean and its clip are non-null.
                DetailItemBean item = presenter.items.get(position);
                if (item != null && item.dataList != null && item.dataList.size() != 0) {
                    PlayerRecommendDataBean recommendData = (PlayerRecommendDataBean) item.dataList.get(0);
                    if (recommendData != null && recommendData.clip != null) {
                        presenter.handleRecommend(recommendData);
                    }
                }
            }

            @Override
            public void onImmersiveChanged(boolean immersive) {
                presenter.feedView.setImmersive(immersive);
            }

            @Override
            public ImmersiveReporter getImmersiveReporter() {
                return immersiveReporter;
            }
        });
        // Recomputes the floating head and send-comment bar on every scroll step. When scrolling
        // stops, it reports the scroll direction and recommendation exposure.
        detailRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // On idle, reports code 3 if the last delta was downward and 4 otherwise. Exposure
                // then starts from the pending row, or from the first visible row when none is
                // pending. The pending row is reset so it is used only once.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    presenter.reportScroll(scrollingDown ? 3 : 4);
                    reportRecommendExposure(pendingScrollPosition);
                    pendingScrollPosition = -1;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollingDown = dy > 0;
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // Both bars start hidden on each scroll step and are shown again only when a rule
                // below matches, so their state never depends on the previous frame.
                headLayout.setVisibility(View.GONE);
                int headerIndex = presenter.items.indexOf(presenter.headerItem);
                // Without a header row in items, indexOf returns -1 and the floating head stays
                // hidden.
                if (headerIndex != -1) {
                    View headerView = layoutManager.findViewByPosition(headerIndex);
                    if (headerIndex >= firstVisibleItemPosition && headerIndex <= lastVisibleItemPosition) {
                        // While the header row is on screen, the head appears once the header's
                        // top has moved above minus the advert offset plus 40dp. For example, with
                        // an offset of 600px and 40dp = 120px, the threshold is -480px, so a
                        // header top of -500px shows the head. An advert offset of 0 or less never
                        // shows it here.
                        if (headerView != null && presenter.advertCard.offset > 0) {
                            if (headerView.getTop() <= -presenter.advertCard.offset + DisplayUtils.dpToPx(getContext(), 40.0f)) {
                                // The head is shown only when the global floatHeadSwitch equals
                                // "1". Any other value, including null, keeps it hidden.
                                if ("1".equals(GlobalConfig2.floatHeadSwitch)) {
                                    likeIcon.clearAnimation();
                                    headLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    } else if (headerIndex < firstVisibleItemPosition) {
                        if ("1".equals(GlobalConfig2.floatHeadSwitch)) {
                            likeIcon.clearAnimation();
                            headLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                sendCommentLayout.setVisibility(View.GONE);
                // The comment-section rules apply only when presenter.loadState is 2, and they run
                // after the header rules, so they can hide a head the header rules just showed.
                if (presenter.loadState == 2) {
                    int commentIndex = presenter.items.indexOf(presenter.commentItem);
                    if (commentIndex != -1) {
                        View commentView = layoutManager.findViewByPosition(commentIndex);
                        if (commentIndex >= firstVisibleItemPosition && commentIndex <= lastVisibleItemPosition) {
                            if (commentView != null) {
                                // Both thresholds are in dp below the comment row's top. At
                                // density 3, a top of -33px or less hides the head and -183px or
                                // less shows the send bar. Between those two tops, both bars are
                                // hidden.
                                if (commentView.getTop() <= -DisplayUtils.dpToPx(getContext(), 11.0f)) {
                                    headLayout.setVisibility(View.GONE);
                                }
                                if (commentView.getTop() <= -DisplayUtils.dpToPx(getContext(), 61.0f)) {
                                    sendCommentLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        } else if (commentIndex < firstVisibleItemPosition) {
                            sendCommentLayout.setVisibility(View.VISIBLE);
                            headLayout.setVisibility(View.GONE);
                        }
                    }
                }
                // needScroll is a one-shot request and is cleared at once, so the correction runs
                // on a single scroll step only. scrollTarget minus the first visible position
                // gives the child index. For example, target 7 with first visible 5 gives child 2.
                if (presenter.needScroll) {
                    presenter.needScroll = false;
                    final float scrollToTop = 50.0f;
                    final int offsetPosition = presenter.scrollTarget - firstVisibleItemPosition;
                    if (offsetPosition >= 0 && offsetPosition < detailRecycler.getChildCount()) {
                        final int top = detailRecycler.getChildAt(offsetPosition).getTop();
                        // Scrolls so the target's top ends 50dp below the list top, and only when
                        // it is currently lower than that. For example, a top of 400px with 50dp =
                        // 150px scrolls by 250px.
                        if (top > 0) {
                            int position = top - DisplayUtils.dpToPx(getContext(), scrollToTop);
                            if (position > 0) {
                                detailRecycler.scrollBy(0, position);
                            }
                        } else {
                            // A target whose top is at or above the list edge is checked again
                            // 300ms later, after layout settles, using the same 50dp rule. If the
                            // child is gone by then, nothing happens.
                            detailRecycler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (detailRecycler.getChildAt(offsetPosition) != null) {
                                        int top = detailRecycler.getChildAt(offsetPosition).getTop();
                                        if (top > 0) {
                                            int position = top - DisplayUtils.dpToPx(getContext(), scrollToTop);
                                            if (position > 0) {
                                                detailRecycler.scrollBy(0, position);
                                            }
                                        }
                                    }
                                }
                            }, 300);
                        }
                    }
                    // Reset whether or not a scroll was applied, so a stale target cannot be
                    // reused by a later request.
                    presenter.scrollTarget = -1;
                }
            }
        });
    }

    /**
     * Brings a row to just below the floating head, using one of three cases based on where the
     * row sits relative to the visible range. The head height is captured on entry, and every
     * posted correction uses that captured value.
     */
    private void scrollToItem(int position, boolean immersive) {
        int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        final int headHeight = headLayout.getHeight();

        // A row at or above the first visible one is jumped to, which places its top at the list
        // top. The posted scroll of minus the head height then runs after that layout pass, so the
        // row is not left under the head.
        if (position <= firstVisibleItemPosition) {
            detailRecycler.scrollToPosition(position);
            detailRecycler.post(new Runnable() {
                @Override
                public void run() {
                    detailRecycler.scrollBy(0, -headHeight);
                }
            });
        } else if (position <= lastVisibleItemPosition) {
            // A row already on screen is moved by its top minus the head height. For example, a
            // top of 900px and a head of 150px scrolls by 750px. The scroll is animated only in
            // immersive mode.
            int top = detailRecycler.getChildAt(position - firstVisibleItemPosition).getTop();
            int distance = top - headHeight;

            if (immersive) {
                detailRecycler.smoothScrollBy(0, distance);
            } else {
                detailRecycler.scrollBy(0, distance);
            }
        } else {
            // A row below the visible range is reached by a smooth scroll in immersive mode or a
            // jump otherwise. Both cases post the same head-height correction.
            if (immersive) {
                detailRecycler.smoothScrollToPosition(position);
                detailRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        detailRecycler.scrollBy(0, -headHeight);
                    }
                });
            } else {
                detailRecycler.scrollToPosition(position);
                detailRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        detailRecycler.scrollBy(0, -headHeight);
                    }
                });
            }
        }
    }

    /**
     * Activates the immersive view on the first qualifying recommendation row in view, then
     * reports every visible recommendation row's vid and fdparam to immersiveReporter.
     */
    private void reportRecommendExposure(int position) {
        boolean landscape;

        // When the context is a TintContextWrapper, the orientation is read from its base context.
        if (this.getContext() instanceof TintContextWrapper) {
            landscape = ((TintContextWrapper) this.getContext()).getBaseContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        } else {
            landscape = this.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }

        // Landscape counts partly visible rows, while portrait counts only fully visible ones.
        // Either method returns -1 when no row qualifies.
        int currentPosition = landscape
                ? layoutManager.findFirstVisibleItemPosition()
                : layoutManager.findFirstCompletelyVisibleItemPosition();

        // Exposure starts at the later of the requested row and the first counted row. For
        // example, a request of 3 with first counted row 5 starts at 5, and a request of 8 starts
        // at 8. A request of -1 always takes the current row.
        if (position == -1 || position < currentPosition) {
            position = currentPosition;
        }

        int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        int headerHeight = headLayout.getHeight();

        // Stops at the first recommendation row, meaning viewType 16 with a
        // PlayerRecommendDataBean first, whose view exists. In landscape that row is taken at
        // once. In portrait its container's top plus the row's top must be at least the head
        // height. For example, a row top of -40px with a container top of 20px gives -20px, which
        // is under a 150px head, so that row is skipped.
        for (int i = position; i <= lastVisibleItemPosition; i++) {
            // Skips -1, which is where the loop starts when the layout manager found no counted
            // row.
            if (i != -1) {
                DetailItemBean item = presenter.items.get(i);
                if (item != null && item.viewType == 16
                        && item.dataList != null && item.dataList.size() != 0) {
                    Object data = item.dataList.get(0);
                    if (data instanceof PlayerRecommendDataBean) {
                        ViewGroup itemView = (ViewGroup) layoutManager.findViewByPosition(i);
                        if (itemView != null) {
                            if (landscape) {
                                CommentManager.getInstance().showImmersive(i, itemView, true);
                                break;
                            } else {
                                View containerView = itemView.findViewById(R.id.immersive_item_fl_container);
                                if (containerView != null) {
                                    int itemTop = itemView.getTop();
                                    if (containerView.getTop() + itemTop >= headerHeight) {
                                        CommentManager.getInstance().showImmersive(i, itemView, true);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        JsonArray array = new JsonArray();
        // Runs independently of the break above, so it covers the whole range again. Only
        // recommendation rows with a non-empty fdParams are added.
        for (int i = position; i <= lastVisibleItemPosition; i++) {
            if (i != -1) {
                DetailItemBean item = presenter.items.get(i);
                if (item != null && item.viewType == 16
                        && item.dataList != null && item.dataList.size() != 0) {
                    Object data = item.dataList.get(0);
                    if (data instanceof PlayerRecommendDataBean) {
                        PlayerRecommendDataBean recommend = (PlayerRecommendDataBean) data;
                        if (!TextUtils.isEmpty(recommend.fdParams)) {
                            JsonObject object = new JsonObject();
                            object.addProperty("vid", recommend.videoId);
                            object.addProperty("fdparam", recommend.fdParams);
                            array.add(object);
                        }
                    }
                }
            }
        }

        // Called even when no row qualified, in which case the JSON sent is an empty array "[]".
        immersiveReporter.report(presenter.cpid, array.toString());
    }

    /**
     * Binding priority: null rows or rows with viewType 0 are skipped, then special rows, then
     * category dataType 15, then dataType 14, then objectType. objectType 0 dispatches on
     * dataType, objectType 1 or 2 goes to bindCard, and any other objectType binds nothing. Every
     * non-special row needs a non-null category.
     */
    public void bindItem(CardHolder holder, final DetailItemBean item, int position) {
        if (item == null || item.viewType == 0) {
            return;
        }
        if (item.special) {
            bindFeatureCard(holder, item);
        } else if (item.category.dataType == 15) {
            bindAdvertCard(holder);
        } else if (item.category.dataType == 14) {
            bindPlayCard(holder, item);
        } else {
            if (item.category.objectType == 0) {
                switch (item.category.dataType) {
                    case 4:
                        bindArtistCard(holder, item);
                        break;
                    case 5:
                        bindSimpleCard(holder, item);
                        break;
                    case 6:
                        // Empties the recycled holder view before presenter.adView binds into it,
                        // so rebinding a recycled view does not stack ad views. Nothing is bound
                        // when adView is null or the holder view is not a ViewGroup.
                        if (presenter.adView != null && holder.getView() instanceof ViewGroup) {
                            ViewGroup lay = (ViewGroup) holder.getView();
                            if (lay != null && lay.getChildCount() > 0) {
                                lay.removeAllViews();
                            }
                            presenter.adView.bind((ViewGroup) holder.getView());
                        }
                        break;
                    case 119:
                        bindCommentCard(holder, item);
                        break;
                    case 71:
                        bindEmptyCard(holder, item);
                        break;
                }
            } else if (item.category.objectType == 1) {
                bindCard(holder, item, position);
            } else if (item.category.objectType == 2) {
                bindCard(holder, item, position);
            }
        }
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    /**
     * Creates a new card on each bind and registers it with the presenter under the row's
     * category. Unlisted displayTypes bind nothing. Cards with an inner horizontal list forward
     * that list's scroll start and stop to the presenter, along with the category's dataType, the
     * row's data list and the category.
     */
    private void bindCard(CardHolder holder, final DetailItemBean item, final int position) {
        final List list = item.dataList;
        switch (item.category.displayType) {
            case 1:
                HorizontalListCard root = new HorizontalListCard(getContext(), holder, presenter.config, item.category, list);
                presenter.registerCard(item.category, root);
                root.build().setListener(presenter.cardListener);
                // Cases 1, 2, 5 and 11 tell the presenter the list and header changed right after
                // registering. The other cases skip this step.
                presenter.notifyListChanged();
                presenter.refreshHeader();
                root.setScrollCallback(new ScrollListener.ScrollCallback() {
                    @Override
                    public void onScrollStarted(RecyclerView recyclerView) {
                        presenter.onListScrollStart(item.category.dataType, list, item.category, recyclerView);
                    }

                    @Override
                    public void onScrollStopped(RecyclerView recyclerView) {
                        presenter.onListScrollStop(item.category.dataType, list, item.category, recyclerView);
                    }
                });
                break;
            case 2:
                ListCard root2 = new ListCard(getContext(), holder, presenter.config, item.category, list);
                presenter.registerCard(item.category, root2);
                root2.build().setListener(presenter.cardListener);
                presenter.notifyListChanged();
                presenter.refreshHeader();
                root2.setScrollCallback(new ScrollListener.ScrollCallback() {
                    @Override
                    public void onScrollStarted(RecyclerView recyclerView) {
                        presenter.onListScrollStart(item.category.dataType, list, item.category, recyclerView);
                    }

                    @Override
                    public void onScrollStopped(RecyclerView recyclerView) {
                        presenter.onListScrollStop(item.category.dataType, list, item.category, recyclerView);
                    }
                });
                break;
            case 3:
                SeriesCard root3 = new SeriesCard(getContext(), holder, presenter.config, item.category, list);
                // Series cards receive the current immersiveMode. Only a category with dataType 1
                // gets a select listener, which loads the chosen series range from the category
                // url.
                root3.immersive = immersiveMode;
                presenter.registerCard(item.category, root3);
                root3.build().setListener(presenter.cardListener);
                if (item.category.dataType == 1) {
                    root3.setSeriesSelectListener(new SeriesSelectListener() {
                        @Override
                        public void onSelect(List list, RecyclerView listView, RelativeLayout selectRect, String text) {
                            presenter.loadSeries(text, list, listView, selectRect, item.category.url);
                        }
                    });
                }
                root3.setSeriesCallback(new SeriesCard.SeriesCardCallback() {
                    @Override
                    public void onSeriesSelected(String id, List<PlayerInfoEntity.VideoInfo.SeriesBean> seriesList, List temp, SeriesSelectListener listener) {
                        int displayType = 0;
                        // Series selections from displayTypes 3, 4 and 14 pass display type 0 to
                        // the presenter, while LinkCard below passes 2.
                        presenter.onSeriesSelect(item.category, id, seriesList, temp, listener, displayType);

                    }
                });
                break;
            case 4:
                SeriesListCard root4 = new SeriesListCard(getContext(), holder, presenter.config, item.category, list);
                root4.immersive = immersiveMode;
                presenter.registerCard(item.category, root4);
                root4.build().setListener(presenter.cardListener);
                if (item.category.dataType == 1) {
                    root4.setSeriesSelectListener(new SeriesSelectListener() {
                        @Override
                        public void onSelect(List list, RecyclerView listView, RelativeLayout selectRect, String text) {
                            presenter.loadSeries(text, list, listView, selectRect, item.category.url);
                        }
                    });
                }
                root4.setSeriesCallback(new SeriesListCard.SeriesListCardCallback() {
                    @Override
                    public void onSeriesSelected(String id, List<PlayerInfoEntity.VideoInfo.SeriesBean> seriesList, List temp, SeriesSelectListener listener) {
                        int displayType = 0;
                        presenter.onSeriesSelect(item.category, id, seriesList, temp, listener, displayType);
                    }
                });
                break;
            case 5:
                holder.setCategory(item.category);
                MultiListCard root1 = new MultiListCard(getContext(), holder, presenter.config, item.category, list);
                presenter.registerCard(item.category, root1);
                root1.build().setListener(presenter.cardListener);
                presenter.notifyListChanged();
                presenter.refreshHeader();
                root1.setScrollCallback(new ScrollListener.ScrollCallback() {
                    @Override
                    public void onScrollStarted(RecyclerView recyclerView) {
                        presenter.onListScrollStart(item.category.dataType, list, item.category, recyclerView);
                    }

                    @Override
                    public void onScrollStopped(RecyclerView recyclerView) {
                        presenter.onListScrollStop(item.category.dataType, list, item.category, recyclerView);
                    }
                });
                break;
            case 8:
                TopicCard root5 = new TopicCard(getContext(), holder, presenter.config, item.category, list);
                presenter.registerCard(item.category, root5);
                root5.setListener(presenter.cardListener).build();
                break;
            case 9:
                PlayCard root6 = new PlayCard(getContext(), holder, presenter.config, item.category, list);
                presenter.registerCard(item.category, root6);
                root6.setListener(presenter.cardListener).build();
                break;
            case 11:
                PosterListCard root7 = new PosterListCard(getContext(), holder, presenter.config, item.category, list);
                presenter.registerCard(item.category, root7);
                root7.setListener(presenter.cardListener).build();
                presenter.notifyListChanged();
                presenter.refreshHeader();
                root7.setScrollCallback(new ScrollListener.ScrollCallback() {
                    @Override
                    public void onScrollStarted(RecyclerView recyclerView) {
                        presenter.onListScrollStart(item.category.dataType, list, item.category, recyclerView);
                    }

                    @Override
                    public void onScrollStopped(RecyclerView recyclerView) {
                        presenter.onListScrollStop(item.category.dataType, list, item.category, recyclerView);
                    }
                });
                break;
            case 12:
                VideoCard root8 = new VideoCard(getContext(), holder, presenter.config, item.category, list);
                presenter.registerCard(item.category, root8);
                root8.setListener(presenter.cardListener).build();
                root8.setScrollCallback(new ScrollListener.ScrollCallback() {
                    @Override
                    public void onScrollStarted(RecyclerView recyclerView) {
                        presenter.onListScrollStart(item.category.dataType, list, item.category, recyclerView);
                    }

                    @Override
                    public void onScrollStopped(RecyclerView recyclerView) {
                        presenter.onListScrollStop(item.category.dataType, list, item.category, recyclerView);
                    }
                });
                break;
            case 13:
                ExpandCard root9 = new ExpandCard(getContext(), holder, presenter.config, item.category, list);
                presenter.registerCard(item.category, root9);
                root9.setListener(presenter.cardListener).build();
                root9.setScrollCallback(new ScrollListener.ScrollCallback() {
                    @Override
                    public void onScrollStarted(RecyclerView recyclerView) {
                        presenter.onListScrollStart(item.category.dataType, list, item.category, recyclerView);
                    }

                    @Override
                    public void onScrollStopped(RecyclerView recyclerView) {
                        presenter.onListScrollStop(item.category.dataType, list, item.category, recyclerView);
                    }
                });
                break;
            case 14:
                SeriesGridCard root10 = new SeriesGridCard(getContext(), holder, presenter.config, item.category, list);
                root10.immersive = immersiveMode;
                presenter.registerCard(item.category, root10);
                root10.build().setListener(presenter.cardListener);
                if (item.category.dataType == 1) {
                    root10.setSeriesSelectListener(new SeriesSelectListener() {
                        @Override
                        public void onSelect(List list, RecyclerView listView, RelativeLayout selectRect, String text) {
                            presenter.loadSeries(text, list, listView, selectRect, item.category.url);
                        }
                    });
                }
                root10.setSeriesCallback(new SeriesGridCard.SeriesGridCardCallback() {
                    @Override
                    public void onSeriesSelected(String id, List<PlayerInfoEntity.VideoInfo.SeriesBean> seriesList, List temp, SeriesSelectListener listener) {
                        int displayType = 0;
                        presenter.onSeriesSelect(item.category, id, seriesList, temp, listener, displayType);
                    }
                });
                break;
            case 15:
                LinkCard root11 = new LinkCard(getContext(), holder, presenter.config, item.category, list);
                presenter.registerCard(item.category, root11);
                root11.build().setListener(presenter.cardListener);
                if (item.category.dataType == 1) {
                    root11.setSeriesSelectListener(new SeriesSelectListener() {
                        @Override
                        public void onSelect(List list, RecyclerView listView, RelativeLayout selectRect, String text) {
                            presenter.loadSeries(text, list, listView, selectRect, item.category.url);
                        }
                    });
                }
                root11.setSeriesCallback(new LinkCard.LinkCardCallback() {
                    @Override
                    public void onSeriesSelected(String id, List<PlayerInfoEntity.VideoInfo.SeriesBean> seriesList, List temp, SeriesSelectListener listener) {
                        int displayType = 2;
                        presenter.onSeriesSelect(item.category, id, seriesList, temp, listener, displayType);
                    }
                });
                break;
            case 16:
                // The only card given the whole row, its adapter position and the presenter's full
                // row list, in addition to the usual data list.
                GridCard feedItemCard = new GridCard(getContext(), holder, presenter.config, item, list, position, presenter.items);
                presenter.registerCard(item.category, feedItemCard);
                feedItemCard.setListener(presenter.cardListener).build();
                break;
        }
    }

    /**
     * Shows the negative-feedback dialog for a recommendation row. Requires data.extrainfo to be
     * non-null and the host activity to be a VodPlayerPageActivity, whose fragment manager hosts
     * the dialog in android.R.id.content.
     */
    public void showFeedReportDialog(String type, final DetailItemBean item, PlayerRecommendDataBean data) {
        final FeedReportDialog dialog = new FeedReportDialog<>();
        dialog.setListener(new FeedReportDialog.FeedReportDismissListener() {
            @Override
            public void onFeedbackSelected() {
                dialog.dismiss();
                // Removes the row by identity and tells the adapter so the list animates the
                // removal. If the row is no longer in items, nothing changes.
                final int index = presenter.items.indexOf(item);
                if (index != -1) {
                    presenter.items.remove(index);
                    detailRecycler.getAdapter().notifyItemRemoved(index);
                    // Rechecks exposure from the removed index after layout, but only when at
                    // least two rows follow it. For example, removing index 4 of 10 leaves 9 rows,
                    // and 4 < 8, so exposure is reported. Removing either of the last two rows
                    // skips the report.
                    if (index < presenter.items.size() - 1) {
                        detailRecycler.post(new Runnable() {
                            @Override
                            public void run() {
                                reportRecommendExposure(index);
                            }
                        });
                    }
                }
            }
        });
        dialog.setFeedbackUrl(data.extrainfo.negativeFeedbackUrl);
        dialog.setReportType(type);
        dialog.setData(data, "");

        dialog.show(android.R.id.content, ((VodPlayerPageActivity) presenter.activityRef.get()).getSupportFragmentManager(), "VodFeedReportOptionDialog");
    }

    /**
     * One ArtistCard is kept for the whole layer. The first bind with a non-empty list constructs
     * it and sets its follow listener, and later binds update it with the new holder and data. A
     * null or empty list leaves the card untouched.
     */
    private void bindArtistCard(CardHolder holder, DetailItemBean item) {
        final CategoryBean category = item.category;
        final List list = item.dataList;
        if (list != null && list.size() != 0) {
            final CardHolder holder2 = holder;
            if (artistCard == null) {
                artistCard = new ArtistCard(getContext(), holder, presenter.config, category, list);
                artistCard.setListener(presenter.cardListener);
                artistCard.setFollowListener(new ArtistCard.ArtistFollowListener() {
                    @Override
                    public void onFollow(String uid) {
                        HttpParams params = new HttpParams();
                        params.put(PARAM_UID, UserSession.getUid());
                        params.put(PARAM_TOKEN, UserSession.getToken());
                        params.put(PARAM_ARTIST_ID, uid);
                        presenter.followArtist(params, holder2);
                    }
                });
            } else {
                artistCard.update(holder, presenter.config, category, list);
            }
            artistCard.build();
            // Treats the first data element as a PlayerAccountDataBean and copies its
            // collectionCounts to the presenter.
            final PlayerAccountDataBean bean = (PlayerAccountDataBean) list.get(0);
            if (bean != null) {
                presenter.collectionCount = bean.collectionCounts;
            }
            // Replaced on every bind, so both actions use this bind's bean.uid and holder. Each
            // action builds uid, token and artistId params from the current session and the bean.
            artistCard.setActionListener(new ArtistCard.ArtistActionListener() {
                @Override
                public void onFollowClick() {
                    HttpParams params = new HttpParams();
                    params.put(PARAM_UID, UserSession.getUid());
                    params.put(PARAM_TOKEN, UserSession.getToken());
                    params.put(PARAM_ARTIST_ID, bean.uid);
                    presenter.unfollowArtist(params, holder2);
                }

                @Override
                public void onCancelClick() {
                    HttpParams params = new HttpParams();
                    params.put(PARAM_UID, UserSession.getUid());
                    params.put(PARAM_TOKEN, UserSession.getToken());
                    params.put(PARAM_ARTIST_ID, bean.uid);
                    presenter.loadArtistInfo(params, holder2);
                }
            });
        }
    }

    private void bindSimpleCard(CardHolder holder, DetailItemBean item) {
        final CategoryBean category = item.category;
        final List list = item.dataList;
        if (list != null && list.size() != 0) {
            // Builds a new FeedCard per bind, then calls update with the same arguments before
            // build. A null or empty list binds nothing.
            FeedCard card = new FeedCard(getContext(), holder, presenter.config, category, list);
            card.setListener(presenter.cardListener);
            card.update(holder, presenter.config, category, list);
            card.build();
        }
    }

    /**
     * Special rows get a CommentHeaderCard whose series selections load from the category url. The
     * pfc listener is attached so its clicks are reported.
     */
    private void bindFeatureCard(CardHolder holder, DetailItemBean item) {
        final CategoryBean category = item.category;
        CommentHeaderCard head = new CommentHeaderCard(getContext(), holder, presenter.config, category, item.dataList);
        head.setSeriesSelectListener(new SeriesSelectListener() {
            @Override
            public void onSelect(List list, RecyclerView listView, RelativeLayout selectRect, String text) {
                presenter.loadSeries(text, list, listView, selectRect, category.url);
            }
        });
        head.setSeriesCallback(new CommentHeaderCard.CommentHeaderCallback() {
            @Override
            public void onSeriesSelected(String id, List<PlayerInfoEntity.VideoInfo.SeriesBean> seriesList, List temp, SeriesSelectListener listener) {
                // Maps the category displayType to the presenter's display type: 2 becomes 1, 9 or
                // 13 becomes 2, and every other value becomes 0. For example, displayType 13
                // selects with 2.
                int displayType = 0;
                if (category.displayType == 2) {
                    displayType = 1;
                }
                if (category.displayType == 9 || category.displayType == 13) {
                    displayType = 2;
                }
                presenter.onSeriesSelect(category, id, seriesList, temp, listener, displayType);
            }
        });
        head.setPfcListener(pfcListener);
        head.build();
    }

    /**
     * Releases the previous AdvertCard before replacing it, so the presenter holds one live advert
     * card. The scroll listener reads the floating-head offset from this card.
     */
    private void bindAdvertCard(CardHolder holder) {
        if (presenter.advertCard != null) {
            presenter.advertCard.release();
        }
        presenter.advertCard = new AdvertCard(getContext(), holder, presenter.config, presenter.advertInfo, presenter.advertData, this, pfcListener);
        presenter.advertCard.show();
        presenter.advertCard.setCommentCount(commentCount);
        // Display and data types come from presenter.lastItem when it exists. Otherwise the card
        // keeps whatever defaults it has.
        if (presenter.lastItem != null) {
            presenter.advertCard.setDataType(presenter.lastItem.dataType);
            presenter.advertCard.setDisplayType(presenter.lastItem.displayType);
        }
    }

    /**
     * Dispatched for rows with category dataType 14 and builds a CommentEntryCard. Sending a
     * comment updates the presenter's headView when present.
     */
    private void bindPlayCard(CardHolder holder, DetailItemBean item) {
        final CategoryBean category = item.category;
        CommentEntryCard root = new CommentEntryCard(this.getContext(), holder, presenter.config, category, item.dataList);
        root.setCallback(new CommentEntryCard.CommentEntryCallback() {
            @Override
            public void onCommentSend(String name, String content) {
                if (presenter.headView != null) {
                    presenter.headView.update(name, content);
                }
            }

            @Override
            public String getCommentHint() {
                String hint = "";
                // Guests get an empty hint and type 1. Other users get the host activity's values
                // through a cast to CommentEntryCallback, with the same fallbacks if the activity
                // reference is cleared.
                if (!presenter.isGuest()) {
                    CommentEntryCard.CommentEntryCallback callback = ((CommentEntryCard.CommentEntryCallback) presenter.activityRef.get());
                    hint = callback != null ? callback.getCommentHint() : "";
                }
                return hint;
            }

            @Override
            public int getCommentType() {
                int type = 1;
                if (!presenter.isGuest()) {
                    CommentEntryCard.CommentEntryCallback callback = ((CommentEntryCard.CommentEntryCallback) presenter.activityRef.get());
                    type = callback != null ? callback.getCommentType() : 1;
                }
                return type;
            }
        });
        root.build();
    }

    /**
     * Replaces emptyStateCard on every bind. The retry control is shown only when
     * presenter.rawItems is empty.
     */
    private void bindEmptyCard(CardHolder holder, DetailItemBean item) {
        emptyStateCard = new EmptyStateCard(getContext(), holder, presenter.config, item.category, new ArrayList<>(), new EmptyStateCard.EmptyStateCallback() {
            @Override
            public void onEmptyClick() {
                if (!presenter.isGuest()) {
                    ((VodPlayerPageActivity)presenter.activityRef.get()).openCommentEditor(presenter.cpid);
                }
            }
        });
        emptyStateCard.showRetry = presenter.rawItems.size() == 0;
        emptyStateCard.build();
    }


    /**
     * Guests get no comment card, so the row's layout stays unbound for them. The card is built
     * with the activity as context rather than this view's context.
     */
    private void bindCommentCard(CardHolder holder, DetailItemBean item) {
        if (!presenter.isGuest()) {
            CommentCard commentCard = new CommentCard(presenter.activityRef.get()
                    , holder
                    , presenter.config
                    , item.category
                    , item.dataList);
            commentCard.setActionListener(new CommentItemView.CommentActionListener() {
                @Override
                public void onClick(CommentEntity.Data.Comment comment) {
                    presenter.onCommentClick(comment);
                }

                @Override
                public void onLike(CommentEntity.Data.Comment comment) {
                    presenter.onCommentLike(comment);
                }

                @Override
                public void onComplaint(CommentEntity.Data.Comment comment, ComplaintChoosenEntity.Data.Choosen choosen) {
                    presenter.onComplaint(comment, choosen);
                }

                @Override
                public void onReport(CommentEntity.Data.Comment comment) {
                    presenter.onCommentReport(comment);
                }

                // Taps on a comment's user are ignored.
                @Override
                public void onUserClick(CommentEntity.Data.Comment.User user) {

                }

                @Override
                public void onPraise(CommentEntity.Data.Comment comment, boolean isPraised) {
                    presenter.onCommentPraise(Long.valueOf(comment.commentId), isPraised, true);
                }

                @Override
                public void onReport(String vid, String clipId, String page, String event) {
                    // Detail-level reports go through the presenter's reporter with event code
                    // "23".
                    presenter.reporter.report("23", vid, clipId, page, event);
                }

                @Override
                public List<ComplaintChoosenEntity.Data.Choosen> getChoosenList() {
                    return presenter.choosenList;
                }
            });
            commentCard.build();
        }
    }

    /**
     * Records a statistics event each time the empty view is shown, not only the first time.
     */
    public void showEmptyView() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.VISIBLE);
            EventStatistics.onEvent("点播详情videoInfo", "310301");
        }
    }

    public void hideEmptyView() {
        if (emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    public void showList() {
        if (detailRecycler != null) {
            detailRecycler.setVisibility(VISIBLE);
        }
    }

    public void hideList() {
        if (detailRecycler != null) {
            detailRecycler.setVisibility(GONE);
        }
    }

    /**
     * Swaps the list for the empty view and replaces the view's click listener on each call, so a
     * tap always retries with the ids from the latest call.
     */
    public void onRetry(final String videoId, final String clipId, final String playlistId, final int type) {
        hideList();
        showEmptyView();
        emptyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onRetry(videoId, clipId, playlistId, type);
            }
        });
    }

    public void showEmptyState() {
        hideList();
        showEmptyView();
    }

    /**
     * Posts the show through the handler so showKeepPlay runs on the handler's thread. The delayed
     * form waits 800ms first.
     */
    public void scheduleKeepPlay(boolean delayed) {
        if (delayed) {
            handler.sendEmptyMessageDelayed(MSG_SHOW_KEEP_PLAY, 800);
        } else {
            handler.sendEmptyMessage(MSG_SHOW_KEEP_PLAY);
        }
    }

    /**
     * Slides the notice up in 200ms until its top sits 45dp above this view's bottom. When the
     * animation ends, the auto-hide is scheduled unless the host activity is destroyed. For
     * example, a show at t=0 is fully visible at about 200ms and hidden again at about 5200ms.
     */
    public void showKeepPlay() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(keepPlayLayout, "Y", getHeight() - DisplayUtils.dpToPx(getContext(), 45.0f));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                if (presenter.activityRef == null || presenter.activityRef.get().isDestroyed()) {
                    return;
                }

                if (delayedTaskTimer == null) {
                    delayedTaskTimer = new DelayedTaskTimer("VodDetailView");
                }
                // Cancels the earlier auto-hide, so repeated shows restart the 5000ms countdown
                // instead of hiding early.
                if (keepPlayTask != null) {
                    keepPlayTask.cancel();
                }
                keepPlayTask = new KeepPlayTimerTask();
                delayedTaskTimer.schedule(KEEP_PLAY_DELAY_MS, keepPlayTask);
            }
        });
        animator.setDuration(200);
        animator.start();

        LogWorkFlow.d("00", "VodDetailView", LogMessageUtil.format(new String[]{"showKeepPlayAnimation"}));
    }

    public void hideKeepPlay() {
        // Moves the notice's top to this view's height, which puts it just below the bottom edge.
        // This does not touch the timer, so callers that hide early cancel keepPlayTask
        // themselves.
        ObjectAnimator animator = ObjectAnimator.ofFloat(keepPlayLayout, "Y", getHeight());
        animator.setDuration(200);
        animator.start();

        LogWorkFlow.d("00", "VodDetailView", LogMessageUtil.format(new String[]{"hideKeepPlayAnimation"}));
    }

    public void setKeepPlayText(String content, String alreadyPlay) {
        if (notifyTipsText != null) {
            // The already-played part is appended only when alreadyPlay is non-empty. Otherwise
            // the tip shows just the last-played text.
            String text = getContext().getString(R.string.keep_play_last_play, content) +
                    (TextUtils.isEmpty(alreadyPlay) ? "" : getContext().getString(R.string.keep_play_already_play, alreadyPlay));
            notifyTipsText.setText(text);
        }
    }

    public void setKeepPlayContinueClickListener(OnClickListener listener) {
        if (continuePlayText != null) {
            continuePlayText.setOnClickListener(listener);
        }
    }

    public Context getmContext() {
        return getContext();
    }

    /**
     * Cancels every task on the timer plus the current auto-hide and clears the reference. It also
     * releases the shared CommentManager and unregisters the user-info callback that initViews
     * added.
     */
    public void release() {
        if (delayedTaskTimer != null) {
            delayedTaskTimer.cancelAll();
        }
        if (keepPlayTask != null) {
            keepPlayTask.cancel();
        }
        keepPlayTask = null;
        CommentManager.getInstance().release();
        UserManager.getInstance().removeCallback(userInfoListener);
    }

    /**
     * A logged-in user's avatar loads as a faded circle over the default placeholder. Missing user
     * info gives an empty URL. Logged-out users get the gray placeholder directly.
     */
    private void loadAvatar() {
        if (UserManager.isLoggedIn()) {
            UserInfo authData = UserManager.getInstance().getUserInfo();
            ImageLoader.load(
                    avatarView,
                    authData == null ? "" : authData.getAvatar(),
                    ImageRequestBuilder.create(ImageLoader.appContext)
                            .setLowMemory(ImgoApplication.isDeviceInSmallInternalStorageState)
                            .setCircle(true)
                            .setFade(true)
                            .setPlaceholder(R.drawable.icon_default_avatar_90)
                            .build(),
                    new ImageLoadCallback() {
                        @Override
                        public void onSuccess() {
                            avatarView.setImageResource(0);
                        }

                        @Override
                        public void onError() {
                            BigDataReporter.getInstance().report("");
                        }
                    });
        } else {
            ImageLoader.loadPlaceholder(avatarView, "", R.drawable.icon_default_avatar_90_gray);
        }
    }

    /**
     * Carries a click type and an optional source to the pfc event report. pfcListener implements
     * it and is passed to CommentHeaderCard and AdvertCard.
     */
    public interface pfcEventListener {
        void onEvent(int type, String source);
    }

    /**
     * Holds the layer weakly, so UserManager's registration does not keep a discarded layer alive.
     */
    private static class UserInfoListener implements UserManager.UserInfoCallback {
        public WeakReference<PlayerDetailLayer> layerRef;

        public UserInfoListener(PlayerDetailLayer immersiveLayer) {
            layerRef = new WeakReference<>(immersiveLayer);
        }

        @Override
        public void onUserInfoChanged(@Nullable UserInfo userData) {
            if (layerRef != null) {
                PlayerDetailLayer layer = layerRef.get();
                // Only non-null user data triggers a refresh. Posting message 279 moves that work
                // onto the handler's thread, whichever thread delivered the callback.
                if (layer != null && userData != null) {
                    layer.handler.sendEmptyMessage(279);
                }
            }
        }
    }

    /**
     * Runs on the DelayedTaskTimer's thread, so it only posts a message and leaves the view work
     * to the handler.
     */
    private class KeepPlayTimerTask extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(MSG_HIDE_KEEP_PLAY);
        }
    }

    /**
     * Static with a weak reference, so queued messages do not keep the layer alive. Messages that
     * arrive after the layer is collected are dropped.
     */
    public static class LayerHandler extends Handler {
        private WeakReference<PlayerDetailLayer> layerRef;

        public LayerHandler(PlayerDetailLayer layer) {
            layerRef = new WeakReference<>(layer);
        }

        @Override
        public void handleMessage(Message msg) {
            if (layerRef != null) {
                PlayerDetailLayer layer = layerRef.get();
                if (layer != null) {
                    switch (msg.what) {
                        case MSG_SHOW_KEEP_PLAY:
                            layer.showKeepPlay();
                            break;
                        case MSG_HIDE_KEEP_PLAY:
                            layer.hideKeepPlay();
                            break;
                        case 279:
                            // Rebinds the comment row so its card reflects the new user state, but
                            // only when presenter.commentItem exists and is still in items. The
                            // avatar is reloaded in every case.
                            if (layer.presenter.commentItem != null
                                    && layer.presenter.items.indexOf(layer.presenter.commentItem) != -1) {
                                layer.presenter.adapter.notifyItemChanged(
                                        layer.presenter.items.indexOf(layer.presenter.commentItem));
                            }
                            layer.loadAvatar();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

}
