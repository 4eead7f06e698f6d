/*
 * Binds feed items to video rows in a RecyclerView and then updates parts of those rows in place
 * through string payloads. A full bind goes through applyPayload to onBindViewHolderNormal, which
 * resets the recycled holder and then fills in text, counts, cover, follow state and click
 * listeners. A partial update passes one of the payload constants through notifyItemChanged, and
 * applyPayload switches on it to change just the follow badge, the like state, buffering, play
 * start, the cover or the tips. Taps leave the adapter through small listener classes that call
 * the single OnItemClickListener with an integer item type. The adapter also animates the player
 * between its bound height and 16:9, keeping the pre-expand height in a shared field, and pauses
 * playback when a row leaves the window.
 */
package com.cyvenor.ui.fantuan.detailplay.adapter;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.global.ReportParamsManager;
import com.rallerel.imgo.notch.MgtvNotchHelper;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.UserInterfaceHelper;
import com.rallerel.mpdt.data.EventClickData;
import com.rallerel.mpdt.statistics.bigdata.ClickEvent;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.fantuan.detailplay.util.LikeAnimatorFactory;
import com.cyvenor.ui.fantuan.detailplay.viewholder.FantuanDetailViewHolder;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.topic.activity.FantuanTopicDetailActivity;

import java.util.List;

public class FantuanDetailAdapter extends RecyclerView.Adapter {
    /**
     * Read by index at bind time; callers that change the list must notify the adapter so that
     * positions keep matching the rows.
     */
    public List<FeedListBean> dataList;
    /**
     * Package-private so the listener classes can read it at click time; while it is null, taps
     * are ignored.
     */
    OnItemClickListener itemClickListener;
    private static final String TAG = "RelevantAdapter";
    /**
     * Also read by the listener classes and CoverLoadCallback for loading animations and measuring
     * the screen width.
     */
    Context mContext;
    /**
     * Checked at the start of applyPayload; while it is false every bind is skipped with a
     * warning.
     */
    private boolean alive = true;
    /**
     * Payload keys handed to notifyItemChanged(position, payload) and matched with equals in
     * applyPayload.
     */
    public static final String SHOW_TIP = "show_tip";
    public static final String DISMISS_TIP = "dismiss_tip";
    public static final String COMMENT_DATA = "comment_data";
    public static final String SHOW_COVER = "show_cover";
    public static final String DISS_COVER = "diss_cover";
    public static final String LIKE = "like";
    public static final String FOLLOW = "follow";
    public static final String BUFFER_START = "bufferStart";
    public static final String BUFFER_END = "bufferEnd";
    public static final String START_PLAY = "startPlay";
    public static final String START_LOADING = "start_loading";
    public static final String RESET_VIEW = "reset_view";
    public static final String WECHAT_HUXI = "wechat_huxi";
    /**
     * Height recorded by expandPlayer just before it grows the player, and used by collapsePlayer
     * as its target; there is one value for the whole adapter, and it is 0 until the first expand.
     */
    private int playerHeight = 0;

    /**
     * Stores the given list itself rather than a copy, so the caller's later changes show up once
     * the adapter is notified.
     */
    public FantuanDetailAdapter(Context context, List<FeedListBean> data) {
        this.mContext = context;
        this.dataList = data;
    }

    /**
     * Item types sent by the listener classes: 0 avatar, 1 like, 2 comment zone, 3 share, 4
     * follow, 5 comment input, 7 username.
     */
    public interface OnItemClickListener {
        void onItemClick(int itemType, FeedListBean bean, int position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public boolean isAlive() {
        return alive;
    }

    /**
     * viewType is ignored, so every row uses the same layout; attachToRoot is false because
     * RecyclerView adds the view itself.
     */
    public FantuanDetailViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new FantuanDetailViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_fantuan_feed_detail_play, parent, false));
    }

    public void bindHolder(@NonNull FantuanDetailViewHolder holder, int position) {
    }

    /**
     * RecyclerView calls the payload overload for every bind. Here an empty list means a full
     * bind, and a non-empty list means a partial update of one part of the row.
     */
    public void applyPayload(FantuanDetailViewHolder holder, int position, List<Object> payloads) {
        if (!isAlive()) {
            LogUtil.w(TAG, "the activity which adapter rely on was destoryed.");
            return;
        }

        if (payloads.isEmpty()) {
            onBindViewHolderNormal(holder, position);
        } else {
            if (holder == null) {
                return;
            }

            if (dataList == null || dataList.size() == 0) {
                return;
            }

            // Expects position to lie inside dataList; only null and empty lists are guarded
            // against.
            FeedListBean bean = dataList.get(position);
            if (bean == null) {
                return;
            }

            // Only the first payload is read, and it is cast to String, so payloads must be the
            // string constants above. Strings that match no branch change nothing.
            String payLoad = (String) payloads.get(0);
            if (payLoad != null && payLoad.equals(FOLLOW)) {

                // For followed items, position 0 hides the follow button at once; other rows
                // switch to the followed icon and then let hideFollowBadge animate it away.
                if (bean.followed == 1) {
                    if (position == 0) {
                        holder.btnAddFocus.setVisibility(View.GONE);
                    } else {
                        holder.btnAddFocus.setImageResource(R.drawable.icon_fantuan_foucsed);
                        hideFollowBadge(holder);
                    }
                } else {
                    holder.btnAddFocus.setVisibility(View.VISIBLE);
                    holder.btnAddFocus.setImageResource(R.drawable.icon_add_focus);
                }
            } else if (payLoad != null && payLoad.equals(LIKE)) {
                // The heart-beat animation plays only when the item becomes liked; unliking just
                // swaps the icon.
                if (bean.mPraise) {
                    holder.likeview.setImageResource(R.drawable.icon_fantuan_liked);
                    Animation zoomOut = AnimationUtils.loadAnimation(mContext, R.anim.heart_beat_scale);
                    holder.likeview.startAnimation(zoomOut);
                } else {
                    holder.likeview.setImageResource(R.drawable.icon_fantuan_like_normal);
                }
                holder.tvLikeCount.setText(bean.praiseNum);
            } else if (payLoad != null && payLoad.equals(BUFFER_START)) {
                // While buffering, the progress bar is hidden and the loading view runs;
                // BUFFER_END reverses both.
                holder.playProgress.setVisibility(View.INVISIBLE);
                holder.loadingView.startLoading();
            } else if (payLoad != null && payLoad.equals(BUFFER_END)) {
                holder.loadingView.stopLoading();
                holder.playProgress.setVisibility(View.VISIBLE);
            } else if (payLoad != null && payLoad.equals(START_PLAY)) {
                holder.videoPreview.animate()
                        .alpha(0.0f)
                        .setDuration(100)
                        .start();
                holder.videoPreview.setVisibility(View.GONE);
                // Setting the tag to true tells CoverLoadCallback not to show the cover again if
                // the bitmap arrives after playback has begun.
                holder.videoPreview.setTag(true);
                holder.loadingView.stopLoading();
                holder.playProgress.setVisibility(View.VISIBLE);
                // The player view becomes clickable once playback starts; resetHolder makes it
                // unclickable again on each full bind.
                holder.playerView.setClickable(true);
            } else if (payLoad != null && payLoad.equals(START_LOADING)) {
                holder.loadingView.startLoading();
            } else if (payLoad != null && payLoad.equals(WECHAT_HUXI)) {
                holder.ivShareTo.setImageResource(R.drawable.icon_wechat_share);
                Animation scaleHuXi = AnimationUtils.loadAnimation(mContext, R.anim.anim_scale_huxi);
                holder.ivShareTo.startAnimation(scaleHuXi);
            } else if (payLoad != null && payLoad.equals(RESET_VIEW)) {

                // Returns the row to its idle look: progress hidden and set to zero, default share
                // icon, loading stopped.
                holder.playProgress.setVisibility(View.INVISIBLE);
                holder.playProgress.setProgress(0);
                holder.ivShareTo.setImageResource(R.drawable.icon_share_to);
                holder.loadingView.stopLoading();

            } else if (payLoad != null && payLoad.equals(DISMISS_TIP)) {
                // Guarded so that a tip which is already gone is not faded out again.
                if (holder.tvNoticeFollow.getVisibility() != View.GONE) {
                    holder.tvNoticeFollow.animate().alpha(0.0f).setDuration(300).start();
                    holder.tvNoticeFollow.setVisibility(View.GONE);
                }
            } else if (payLoad != null && payLoad.equals(SHOW_TIP)) {
                // The follow tip appears only for items not yet followed (followed != 1) and only
                // if it is not already visible.
                if (holder.tvNoticeFollow.getVisibility() != View.VISIBLE && bean.followed != 1) {
                    holder.tvNoticeFollow.setVisibility(View.VISIBLE);
                    holder.tvNoticeFollow.animate().alpha(1.0f).setDuration(300).start();
                }
            } else if (payLoad != null && payLoad.equals(COMMENT_DATA)) {

            } else if (payLoad != null && payLoad.equals(DISS_COVER)) {
                // Both cover payloads set the tag, so a cover load that finishes afterwards keeps
                // the visibility chosen here.
                holder.videoPreview.setVisibility(View.GONE);
                holder.videoPreview.setTag(true);
            } else if (payLoad != null && payLoad.equals(SHOW_COVER)) {
                holder.videoPreview.setVisibility(View.VISIBLE);
                holder.videoPreview.setTag(true);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindHolder((FantuanDetailViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // The raw List from the library signature is passed straight through to applyPayload.
        applyPayload((FantuanDetailViewHolder) holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // Pausing on detach keeps playback from continuing in rows that have scrolled out of the
        // window.
        pauseDetachedPlayer((FantuanDetailViewHolder) holder);
    }


    /**
     * Holders are recycled, so the view state that payloads or an earlier bind may have changed is
     * put back here before the new item is bound. The cover becomes visible at full alpha with the
     * placeholder, avatar, like and follow images return to defaults, and the player is hidden,
     * its covers hidden and made unclickable. The controls become visible at alpha 1 and the tips
     * are hidden.
     */
    private void resetHolder(FantuanDetailViewHolder holder) {
        if (holder == null) return;

        holder.videoPreview.setVisibility(View.VISIBLE);
        holder.videoPreview.setAlpha(1f);
        holder.videoPreview.setImageResource(R.drawable.bg_common_image_holder);
        holder.imgHead.setImageResource(com.rallerel.player.R.drawable.icon_default_avatar_90);
        holder.likeview.setImageResource(R.drawable.icon_fantuan_like_normal);
        holder.btnAddFocus.setImageResource(R.drawable.icon_add_focus);
        holder.btnAddFocus.setVisibility(View.VISIBLE);
        holder.playerView.setVisibility(View.GONE);
        holder.tvUsername.setVisibility(View.VISIBLE);
        holder.playProgress.setVisibility(View.VISIBLE);
        holder.playProgress.setAlpha(1f);
        holder.playProgress.setProgress(0);
        holder.ivShareTo.setImageResource(R.drawable.icon_share_to);
        holder.loadingView.stopLoading();
        holder.tvNoticeFollow.setVisibility(View.GONE);
        holder.llRightFunctionZone.setVisibility(View.VISIBLE);
        holder.llRightFunctionZone.setAlpha(1f);
        holder.etCommentInput.setVisibility(View.VISIBLE);
        holder.etCommentInput.setAlpha(1f);
        holder.llNickAndTitle.setVisibility(View.VISIBLE);
        holder.llNickAndTitle.setAlpha(1f);
        holder.tvTips.setVisibility(View.GONE);
        holder.playerView.hideAllCovers();
        holder.playerView.setClickable(false);
    }

    /**
     * 给简介中的话题文字添加点击效果
     */
    private int handleTopic(@NonNull SpannableStringBuilder ssb, @NonNull FeedListBean bean) {
        // Returns 1 if at least one span was added and 0 otherwise, so the result is a flag rather
        // than a count.
        int effectiveCount = 0;

        if (!TextUtils.isEmpty(ssb.toString())) {
            if (bean.topicList != null && bean.topicList.size() > 0) {
                int clickPosition = 0;
                for (FeedListBean.ContentTopicBean iUntil : bean.topicList) {
                    // A topic qualifies only if its title is non-empty and at least 3 characters
                    // long and its topicId is numeric; a skipped topic still advances
                    // clickPosition.
                    if (!TextUtils.isEmpty(iUntil.title) && iUntil.title.length() >= 3 &&
                            NumericUtil.isNumeric(iUntil.topicId)) {
                        String title = iUntil.title;

                        int checkedLength = 0;
                        // Finds each occurrence of the title from left to right. Example: content
                        // "abc x abc" with title "abc" matches at 0 (checkedLength becomes 3) and
                        // then at 6 (checkedLength becomes 9); since 9 - 9 < 3 the loop ends,
                        // leaving two spans.
                        while (ssb.toString().length() - checkedLength >= title.length()) {
                            // pos is copied for each span because the click handler runs later,
                            // after clickPosition has moved on.
                            final int pos = clickPosition;
                            int startIndex = ssb.toString().indexOf(title, checkedLength);
                            if (startIndex == -1) {
                                break;
                            }

                            checkedLength = startIndex + title.length();

                            ssb.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    // The handler reads topicList again at click time and drops
                                    // the click if the saved index is no longer inside it.
                                    if (itemClickListener == null) {
                                        return;
                                    }
                                    if (bean.topicList == null || pos >= bean.topicList.size()) {
                                        return;
                                    }
                                    FeedListBean.ContentTopicBean item = bean.topicList.get(pos);
                                    if (item != null) {
                                        // Builds the click report from ReportParamsManager's
                                        // lastCpn and lastCpid plus this topic's id and title and
                                        // the item's own params, sends it, then opens the topic
                                        // detail page.
                                        String cForList1 = ReportParamsManager.getInstance().lastCpn;
                                        String cIdForList1 = ReportParamsManager.getInstance().lastCpid;
                                        String param1 = "fpn=" + cForList1 + "&" + "fpid=" + cIdForList1 + "&" + "topicid=" + item.topicId + "&" + "tcont=" + item.title;
                                        EventClickData clickData = new EventClickData("fantuan", "65", param1 + "&" + bean.params);
                                        ClickEvent.createEvent(BaseApplication.getContext()).reportDataNormal(clickData);
                                        FantuanTopicDetailActivity.start(mContext, item.topicId, item.title);
                                    }
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    super.updateDrawState(ds);
                                    // Topic text is drawn in a fixed color resource with no
                                    // underline.
                                    ds.setColor(mContext.getResources().getColor(com.cyvenor.live.R.color.color_v60_mgtv));
                                    ds.setUnderlineText(false);
                                }
                            }, startIndex, startIndex + title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                            effectiveCount = 1;
                        }

                    }
                    // This counts every topic, so it matches the index in topicList.
                    clickPosition++;
                }
            }
        }
        return effectiveCount;
    }

    // 通过触摸监听手动分发话题文字的点击
    @SuppressLint("ClickableViewAccessibility")
    private void setDescriptionText(TextView tvContent, String content, @NonNull FeedListBean bean) {
        // Empty content leaves the view as it is. If no topic link is found, plain text is set and
        // any earlier touch listener is removed.
        if (!TextUtils.isEmpty(content)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(content);
            // handleTopic returns 1 only when a span was attached to ssb.
            if (handleTopic(ssb, bean) > 0) {
                final SpannableStringBuilder spannable = ssb;
                tvContent.setText(spannable);
                tvContent.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        int action = event.getAction();
                        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                            int x = (int) event.getX();
                            int y = (int) event.getY();
                            // Converts the touch point into layout coordinates by removing the
                            // padding and adding the scroll offset, then finds the line and the
                            // character offset under it.
                            x -= tvContent.getTotalPaddingLeft();
                            y -= tvContent.getTotalPaddingTop();
                            x += tvContent.getScrollX();
                            y += tvContent.getScrollY();

                            Layout layout = tvContent.getLayout();
                            int line = layout.getLineForVertical(y);
                            int off = layout.getOffsetForHorizontal(line, x);

                            // A zero-width query at off returns the spans that cover that
                            // character.
                            ClickableSpan[] link = spannable.getSpans(off, off, ClickableSpan.class);
                            if (link.length != 0) {
                                // DOWN highlights the span's range through the selection and UP
                                // fires its click; returning true consumes the event.
                                if (action == MotionEvent.ACTION_UP) {
                                    link[0].onClick(tvContent);
                                } else if (action == MotionEvent.ACTION_DOWN)
                                    Selection.setSelection(spannable,
                                            spannable.getSpanStart(link[0]),
                                            spannable.getSpanEnd(link[0]));
                                return true;
                            } else {
                                // Touches outside any span clear the highlight and return false,
                                // so the view handles them normally.
                                Selection.removeSelection(spannable);
                            }
                        }
                        return false;
                    }
                });
            } else {
                tvContent.setText(content);
                tvContent.setOnTouchListener(null);
            }
        }
    }

    @WithTryCatchRuntime
    public void onBindViewHolderNormal(final FantuanDetailViewHolder holder, final int position) {
        // A null or empty list ends the bind before the holder is reset.
        if (dataList == null || dataList.size() == 0) {
            LogUtil.e(TAG, "onBindViewHolder mItemLists is null");
            return;
        }

        // Resetting first keeps view state left by a recycled item from showing on this one.
        resetHolder(holder);
        final FeedListBean feedBean = dataList.get(position);
        if (feedBean != null) {
            // With both title and content, each gets one line; with only one of them, it gets up
            // to two lines; with neither, both views are hidden.
            if (TextUtils.isEmpty(feedBean.title) || TextUtils.isEmpty(feedBean.content)) {
                if (!TextUtils.isEmpty(feedBean.title)) {
                    holder.tvVideoTitle.setVisibility(View.VISIBLE);
                    holder.tvVideoDesc.setVisibility(View.GONE);
                    holder.tvVideoTitle.setMaxLines(2);
                    holder.tvVideoTitle.setText(feedBean.title);
                } else if (!TextUtils.isEmpty(feedBean.content)) {
                    holder.tvVideoTitle.setVisibility(View.GONE);
                    holder.tvVideoDesc.setVisibility(View.VISIBLE);
                    holder.tvVideoDesc.setMaxLines(2);
                    holder.tvVideoDesc.setText(feedBean.content);
                    // Content goes through setDescriptionText so that topic titles become
                    // tappable; when spans are found it replaces the plain text set just before.
                    setDescriptionText(holder.tvVideoDesc, feedBean.content, feedBean);
                } else {
                    holder.tvVideoTitle.setVisibility(View.GONE);
                    holder.tvVideoDesc.setVisibility(View.GONE);
                }
            } else {
                holder.tvVideoTitle.setVisibility(View.VISIBLE);
                holder.tvVideoDesc.setVisibility(View.VISIBLE);
                holder.tvVideoTitle.setMaxLines(1);
                holder.tvVideoDesc.setMaxLines(1);

                holder.tvVideoTitle.setText(feedBean.title);
                holder.tvVideoDesc.setText(feedBean.content);
                setDescriptionText(holder.tvVideoDesc, feedBean.content, feedBean);
            }

            if (feedBean.user != null) {
                if (!TextUtils.isEmpty(feedBean.user.nickName)) {
                    // A missing nickname hides the name with INVISIBLE, so the layout keeps its
                    // space.
                    holder.tvUsername.setText("@" + feedBean.user.nickName);
                } else {
                    holder.tvUsername.setVisibility(View.INVISIBLE);
                }

                // The avatar comes from feedBean.fantuan.photo and is loaded only when user is
                // also non-null; otherwise the default avatar set by resetHolder stays.
                if (feedBean.fantuan != null) {
                    if (!TextUtils.isEmpty(feedBean.fantuan.photo)) {
                        ImageLoader.loadImage(holder.imgHead, feedBean.fantuan.photo, com.rallerel.player.R.drawable.icon_default_avatar_90);
                    }
                }

            }

            holder.tvCommentCount.setText(feedBean.commentNum);
            if (feedBean.mPraise) {
                holder.likeview.setImageResource(R.drawable.icon_fantuan_liked);
            } else {
                holder.likeview.setImageResource(R.drawable.icon_fantuan_like_normal);
            }
            holder.tvLikeCount.setText(feedBean.praiseNum);

            // Falls back to video.image when coverUrl is empty; CoverLoadCallback sizes and shows
            // the preview once the bitmap returns.
            String coverUrl = feedBean.video.coverUrl;
            if (TextUtils.isEmpty(coverUrl)) {
                coverUrl = feedBean.video.image;
            }
            ImageLoader.loadBitmap(mContext, coverUrl, new CoverLoadCallback(this, holder));

            if (feedBean.followed == 1) {
                holder.btnAddFocus.setVisibility(View.GONE);
            } else {
                holder.btnAddFocus.setVisibility(View.VISIBLE);
                holder.btnAddFocus.setImageResource(R.drawable.icon_add_focus);
            }

            // Each listener captures the bean and position of this bind, and a tap reports them to
            // itemClickListener with the listener's own item type.
            holder.imgHead.setOnClickListener(new AvatarClickListener(this, feedBean, position));
            holder.rlLikeZone.setOnClickListener(new LikeClickListener(this, feedBean, position));
            holder.llCommentZone.setOnClickListener(new CommentClickListener(this, holder, feedBean, position));
            holder.llShareZone.setOnClickListener(new ShareClickListener(this, holder, feedBean, position));
            holder.etCommentInput.setOnClickListener(new CommentInputClickListener(this, feedBean, position));
            holder.btnAddFocus.setOnClickListener(new FollowClickListener(this, feedBean, position));
            holder.tvUsername.setOnClickListener(new UserNameClickListener(this, feedBean, position));
        }
    }

    public void expandPlayer(final FeedListBean feedBean, final FantuanDetailViewHolder holder) {
        // Does nothing while the player view is hidden.
        if (holder.playerView.getVisibility() == View.VISIBLE) {
            // 仅在宽大于高或尺寸未知时展开
            int[] size = LikeAnimatorFactory.parseSize(feedBean.video.size);
            boolean isOk = true;
            if (size == null || size.length != 2) {
                isOk = true;
            } else {
                int width = size[0];
                int height = size[1];
                // Example: a parsed size of {1920, 1080} expands, while {720, 1280} or a square
                // {1080, 1080} does not.
                if (width > height) {
                    isOk = true;
                } else {
                    isOk = false;
                }
            }
            if (isOk) {
                // On notched screens the player is pushed below the status bar; collapsePlayer
                // sets the margin back to 0.
                if (MgtvNotchHelper.Notch.sHasNotch) {
                    int statusBarHeight = ScreenUtil.getStatusBarHeight(mContext);
                    RelativeLayout.LayoutParams pp = (RelativeLayout.LayoutParams) holder.playerView.getLayoutParams();
                    pp.topMargin = statusBarHeight;
                    holder.playerView.setLayoutParams(pp);
                }
                // Example: a 1080-pixel-wide screen gives 1080 * 9 / 16 = 607, because integer
                // division drops the .5.
                final int expandedPlayerHeight = ScreenUtil.getScreenWidth(mContext) * 9 / 16;
                // The current height is saved in the shared field before animating, so
                // collapsePlayer can return to it.
                playerHeight = holder.playerView.getHeight();
                ValueAnimator valueAnimator = ValueAnimator.ofInt(playerHeight, expandedPlayerHeight);
                valueAnimator.setDuration(300);
                // Each frame writes the animated value into the layout params, and setLayoutParams
                // makes the view lay out again at that height.
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int playerHeight = (Integer) animation.getAnimatedValue();
                        RelativeLayout.LayoutParams pp = (RelativeLayout.LayoutParams) holder.playerView.getLayoutParams();
                        pp.height = playerHeight;
                        holder.playerView.setLayoutParams(pp);
                    }
                });
                valueAnimator.start();
            }
        }
    }

    public void collapsePlayer(final FeedListBean bean, final FantuanDetailViewHolder holder) {
        if (holder.playerView.getVisibility() == View.VISIBLE) {
            // Uses the same width-over-height test as expandPlayer, so only players that
            // expandPlayer would grow are animated back.
            int[] size = LikeAnimatorFactory.parseSize(bean.video.size);
            boolean isOk = true;
            if (size == null || size.length != 2) {
                isOk = true;
            } else {
                int width = size[0];
                int height = size[1];
                if (width > height) {
                    isOk = true;
                } else {
                    isOk = false;
                }
            }
            // The keyboard is hidden after this block whether or not the animation runs.
            if (isOk) {
                if (MgtvNotchHelper.Notch.sHasNotch) {
                    RelativeLayout.LayoutParams pp = (RelativeLayout.LayoutParams) holder.playerView.getLayoutParams();
                    pp.topMargin = 0;
                    holder.playerView.setLayoutParams(pp);
                }
                // 从16:9高度恢复到展开前的高度
                final int expandedPlayerHeight = ScreenUtil.getScreenWidth(mContext) * 9 / 16;
                // Animates back to the playerHeight last saved by expandPlayer on any holder, so
                // expand and collapse calls need to be paired on the same row.
                ValueAnimator valueAnimator = ValueAnimator.ofInt(expandedPlayerHeight, playerHeight);
                valueAnimator.setDuration(300);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int playerHeight = (Integer) animation.getAnimatedValue();
                        RelativeLayout.LayoutParams pp = (RelativeLayout.LayoutParams) holder.playerView.getLayoutParams();
                        pp.height = playerHeight;
                        holder.playerView.setLayoutParams(pp);
                    }
                });
                valueAnimator.start();
            }
            //关闭键盘 输入框
            UserInterfaceHelper.hideInputMethod(mContext, holder.itemView);
        }
    }

    private void hideFollowBadge(final FantuanDetailViewHolder holder) {
        // A badge that is already hidden is left alone, so repeated FOLLOW payloads do not replay
        // the animation.
        if (holder.btnAddFocus.getVisibility() == View.GONE) {
            return;
        }
        Animation addFollowAninmion = null;
        addFollowAninmion = AnimationUtils.loadAnimation(mContext, R.anim.anim_add_focus);
        // The button stays visible until the animation ends and only then is set GONE.
        addFollowAninmion.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                holder.btnAddFocus.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        holder.btnAddFocus.startAnimation(addFollowAninmion);
    }

    public void setControlsVisible(FantuanDetailViewHolder holder, boolean visible) {
        // A null holder is ignored.
        if (holder == null) {
            return;
        }
        if (visible) {
            // Hiding leaves alpha at 0, so showing animates alpha back to 1 as well as restoring
            // visibility; resetHolder does the same on a full bind.
            holder.llRightFunctionZone.animate()
                    .alpha(1f)
                    .setDuration(200)
                    .start();
            holder.llRightFunctionZone.setVisibility(View.VISIBLE);

            holder.playProgress.animate()
                    .alpha(1f)
                    .setDuration(200)
                    .start();
            holder.playProgress.setVisibility(View.VISIBLE);

            holder.llNickAndTitle.animate()
                    .alpha(1f)
                    .setDuration(200)
                    .start();
            holder.llNickAndTitle.setVisibility(View.VISIBLE);

            holder.etCommentInput.animate()
                    .alpha(1f)
                    .setDuration(200)
                    .start();
            holder.etCommentInput.setVisibility(View.VISIBLE);
            holder.bottomShadow.setVisibility(View.VISIBLE);
        } else {
            holder.llRightFunctionZone.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .start();
            // INVISIBLE rather than GONE keeps each control's space in the layout while it is
            // hidden.
            holder.llRightFunctionZone.setVisibility(View.INVISIBLE);

            holder.playProgress.animate()
                    .alpha(0f)
                    .setDuration(50)
                    .start();
            holder.playProgress.setVisibility(View.INVISIBLE);

            holder.llNickAndTitle.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .start();
            holder.llNickAndTitle.setVisibility(View.INVISIBLE);

            holder.etCommentInput.animate()
                    .alpha(0f)
                    .setDuration(300)
                    .start();
            holder.etCommentInput.setVisibility(View.INVISIBLE);
            holder.bottomShadow.setVisibility(View.INVISIBLE);
        }
    }

    public void pauseDetachedPlayer(@NonNull FantuanDetailViewHolder holder) {
        // Calls the library's detach handling here, because the onViewDetachedFromWindow override
        // above delegates to this method without calling super.
        super.onViewDetachedFromWindow(holder);
        ImgoPlayer player = holder.playerView.getVideoPlayer();
        // Only a player that is currently playing is paused.
        if (player.isPlaying()) {
            player.pause();
        }
    }
}
