/*
 * Binds every row of a mixed feed list (text, picture, video, live, voice, share, vote, topic,
 * banner, follow, comment and ad rows) into RecyclerView holders, keyed by each
 * FantuanRecommendItem's itemType. getItemViewType turns the itemType into a layout resource id,
 * and setUI switches on the same itemType to pick a binder. Most feed binders start with
 * setFeedCommon, which fills the shared author, text, count and action-bar views and applies
 * partial refreshes named by string payloads. Taps are not handled here: they are reported as
 * numeric codes to the FantuanItemClickListener or the FeedActionListener the page installs.
 * Several binders pass through static wrappers, closures and the MainAppAspect and
 * LibTryCatchRuntimeAspect aspects before the real body runs, and one BannerAdManager per adapter
 * serves the ad rows.
 */
package com.cyvenor.ui.fantuan.recommend;

import org.aspectj.runtime.internal.AroundClosure;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.ui.fantuan.WovenAdvice;
import com.cyvenor.ui.channel.common.ItemSpaceItemDecoration;
import com.cyvenor.ui.fantuan.entity.FantuanSquareStarListEntity;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.square.view.FantuanSquareStarComingBottomOneView;
import com.cyvenor.widget.CommonRecyclerAdapter;
import java.util.List;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import com.facebook.drawee.generic.RoundingParams;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.DiskPolicy;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.imagelib.LoadPriority;
import com.cyvenor.widget.RationalLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.LinearLayout;
import com.cyvenor.ui.fantuan.topic.activity.FantuanTopicDetailActivity;
import com.cyvenor.ui.fantuan.recommend.widget.RecommendAdapterConfig;
import com.cyvenor.ui.fantuan.recommend.voice.VoiceBinder;
import com.cyvenor.widget.banner.MZBannerView;
import java.lang.reflect.Field;
import android.graphics.Color;
import android.widget.ImageView;
import com.rallerel.imgo.recyclerview.GridLayoutManagerWrapper;
import com.rallerel.imgo.recyclerview.LinearLayoutManagerWrapper;
import com.rallerel.imgo.util.ListUtils;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.ui.fantuan.entity.VotingFeedBean;
import com.cyvenor.ui.fantuan.entity.VotingFeedList;
import com.cyvenor.ui.fantuan.userhomepage.view.ShadowHelper;
import com.cyvenor.ui.fantuan.userhomepage.view.StarCardView;
import com.cyvenor.ui.fantuan.utils.ExpandTextView;
import com.cyvenor.widget.recyclerview.MGRecyclerView;
import org.aspectj.runtime.reflect.Factory;
import android.support.v7.widget.OrientationHelper;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.rallerel.imgo.global.SessionManager;
import com.rallerel.player.info.pop.FantuanTopicListEntity;
import com.cyvenor.ui.fantuan.entity.FantuanFollowEntity;
import com.cyvenor.ui.fantuan.entity.FantuanRecommendBannerEntity;
import com.cyvenor.widget.AutoScrollViewPager;
import com.cyvenor.widget.recyclerview.NestRecyclerView;
import java.util.ArrayList;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import com.cyvenor.imagelib.transform.crop.CropTransformation;
import com.cyvenor.ui.fantuan.FansLevelBadgeHelper;
import com.cyvenor.ui.fantuan.entity.StarFeedParentEntitiy;
import android.text.Html;
import com.bumptech.glide.Glide;
import com.rallerel.imgo.util.NetworkUtil;
import com.rallerel.imgo.util.NumericUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.mpdt.statistics.bigdata.UEECReportEvent;
import com.cyvenor.imagelib.listener.ImageLoadListener2;
import com.cyvenor.ui.fantuan.autoplay.PlayTransition;
import com.cyvenor.ui.fantuan.report.FantuanReportHelper;
import com.cyvenor.ui.fantuan.player.FantuanDetailPlayerView;
import com.cyvenor.ui.fantuan.topic.view.FantuanTopicHotTitleItem;
import com.cyvenor.ui.videoclips.inject.YouLiaoRouter;
import java.text.DecimalFormat;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import com.rallerel.player.bean.CommentEntity;
import com.rallerel.player.comment.TouchTextView;
import com.cyvenor.imagelib.listener.ImageLoadListener2;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.rallerel.player.comment.CustomClickableSpan;
import com.rallerel.player.comment.VerticalImageSpan;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.entity.FantuanSquareQuickEntity;
import com.cyvenor.ui.fantuan.square.view.FantuanSquareStarComingBottomTwoView;
import com.cyvenor.widget.CircleImageView;
import com.cyvenor.widget.CommonRecyclerViewHolder;
import java.lang.ref.WeakReference;

/**
 * The rows are the inherited mDatas list, which setData or setDatas replace wholesale. Each binder
 * receives the row's adapter position and item and captures both in its tap handlers, so the
 * listener is told the position the row had when it was last bound.
 */
public class FantuanRecommendAdapter extends CommonRecyclerAdapter<FantuanRecommendItem> {

    //话题变更
    private static final int TOPIC_MASK = 1 << 1;
    //超链接变更
    private static final int HYPER_LINK = 1 << 2;

    /**
     * Payload that marks a praise-only refresh. setUI compares the first payload against the
     * literal "digg" rather than this constant, so the two must stay equal for the short path to
     * run.
     */
    public static final String DIGG = "digg";

    /**
     * Supplies resources, dp conversion and string formatting, and is the context
     * FantuanTopicDetailActivity.start receives. The adapter holds it for its whole life.
     */
    protected Activity mActivity;
    /**
     * Receives most taps as a numeric code plus position, item and an extra value, sometimes with
     * the holder. Every handler checks it for null at tap time, so taps do nothing while no
     * listener is set, and a listener set later still reaches handlers bound earlier.
     */
    protected FantuanItemClickListener itemClickListener;
    /**
     * Receives card-level actions as onAction(action, position, item, extra, adapter). The meaning
     * of an action number depends on the card: 0 is a topic-card tap in bindTopicCard but a
     * voice-load request in bindVoiceComment, 2 is a vote tap, 1 a banner close, 3 and 4 follow
     * actions, 5 login and 6 the comment bar.
     */
    protected FeedActionListener feedActionListener;
    /**
     * Built from the activity in the constructor and handed to the nested list adapters, the voice
     * binder and the banner indicator inflation.
     */
    protected LayoutInflater mLayoutInflater;

    /**
     * With expandedText, lets setFeedCommon show the rlManager, rlGuanfang or rlTuanzhang badge
     * for user.label 1, 2 or 3. On other pages those badges stay hidden.
     */
    private boolean isAdminPage;
    private RecommendAdapterConfig adapterConfig;
    private boolean showHeader = true;
    private boolean inUserHomePage;
    private boolean isSubPage;
    public boolean isRefreshing = false;

    // Whether topic text reacts to touches
    boolean isActive = true;
    private static final ItemSpaceItemDecoration itemSpaceDecoration =
            new ItemSpaceItemDecoration(ScreenUtil.dip2px(BaseApplication.getContext(), 3.0F));

    public interface PositionListener{
        void notifyPosition(int position);
    }

    PositionListener eventListener;


    /**
     * Created in the constructor, so it is never null afterwards. setCommentAd loads ads through
     * it. resumeAd, setAdPlaying, refreshAdViews and clearBannerView only forward to it, so ad
     * playback follows whatever the page calls on this adapter.
     */
    private BannerAdManager adManager;
    private View bannerView;
    private View bottomView;
    /**
     * The star-coming row that bindStarComing bound most recently. starComingClickListener reports
     * taps against this one field, so if two such rows were bound, a tap inside either reports the
     * row bound last.
     */
    private FantuanRecommendItem currentItem;
    /**
     * banner当前页索引，绑定banner时重置为0
     */
    public int currentBannerIndex = 0;


    /**
     * One listener shared by every star-coming card view. It reports code 47 with the card's own
     * position, the row held in currentItem, and videoBtnType as the extra value. It does nothing
     * while no item click listener is set.
     */
    FantuanSquareStarComingBottomOneView.ItemClickListener starComingClickListener =
            new FantuanSquareStarComingBottomOneView.ItemClickListener() {

                @Override
                public void onItemClick(FantuanSquareStarListEntity.DataBean data, int position, int videoBtnType) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(47,
                                position,currentItem, videoBtnType);
                    }
                }
            };

    // Static entry points that route each call through MainAppAspect's around advice.
    static final int getItemViewType2(FantuanRecommendAdapter fantuanRecommendAdapter, int i, JoinPoint joinPoint) {
        // Conversions.intValue unboxes the Object the advice returns back into the int layout id.
        // The join point is cast to ProceedingJoinPoint, so the caller must pass one.
        return Conversions.intValue(getItemViewTypeAdvice(fantuanRecommendAdapter, i, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final int handleTopic2(FantuanRecommendAdapter fantuanRecommendAdapter, SpannableStringBuilder spannableStringBuilder, FeedListBean feedListBean, JoinPoint joinPoint) {
        // Unboxes the span mask handleTopic produced: 2 when at least one topic span was placed,
        // otherwise 0.
        return Conversions.intValue(handleTopicAdvice(fantuanRecommendAdapter, spannableStringBuilder, feedListBean, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final void handleTopicWithTopicList2(FantuanRecommendAdapter fantuanRecommendAdapter, TextView textView, String str, List list, JoinPoint joinPoint) {
        handleTopicWithTopicListAdvice(fantuanRecommendAdapter, textView, str, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setUI3(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, List list, JoinPoint joinPoint) throws Throwable {
        setUIAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Entered from ImageRecommendClosure.run. The advice it reaches runs the static
     * image-recommend bindFeedContent, not the instance method of the same name that binds voice
     * rows.
     */
    static final void setImageRecommend2(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint) throws Throwable {
        setImageRecommendAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void resumeAd2(FantuanRecommendAdapter fantuanRecommendAdapter, JoinPoint joinPoint) {
        resumeAdAdvice(fantuanRecommendAdapter, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setCommentAd2(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, List list, JoinPoint joinPoint) {
        setCommentAdAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Entered from RealTimeListClosure.run. The advice it reaches runs bindRealTimeList.
     */
    static final void setRealTimeList2(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint) {
        setRealTimeListAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Entered from CameraPanelListener.run, which clearBannerView hands to the try-catch aspect.
     * The advice ends in clearAdBanners.
     */
    static final void clearBannerView3(FantuanRecommendAdapter fantuanRecommendAdapter, JoinPoint joinPoint) {
        clearBannerViewAdvice(fantuanRecommendAdapter, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Entered from StarInfoConvergeReplyClosure.run. The advice it reaches runs bindReplyFeed for
     * type 8 rows.
     */
    static final void setFeedStarInfoConvergeReply2(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, List list, JoinPoint joinPoint) throws Throwable {
        setFeedStarInfoConvergeReplyAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Entered from VoteItemNewClosure.run. The advice it reaches runs bindVoteResult for type -13
     * rows.
     */
    static final void setVoteItemNew2(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint) {
        setVoteItemNewAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Entered from StarInfoConvergeLikeClosure.run. The advice it reaches runs bindQuoteFeed for
     * type 9 rows.
     */
    static final void setFeedStarInfoConvergeLike2(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, List list, JoinPoint joinPoint) throws Throwable {
        setFeedStarInfoConvergeLikeAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setVoteItem2(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint) {
        setVoteItemAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setTopicCardList2(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint) {
        setTopicCardListAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final boolean updateCommonDiffUI2(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, List list, JoinPoint joinPoint) throws Throwable {
        // Unboxes the handled flag from applyFeedPayloads. True tells setFeedCommon that the
        // payloads covered the whole refresh.
        return Conversions.booleanValue(updateCommonDiffUIAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final void setFeedCommon2(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, List list, JoinPoint joinPoint) throws Throwable {
        setFeedCommonAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setBanner2(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint) {
        setBannerAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setFeedVideo2(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, List list, JoinPoint joinPoint) {
        setFeedVideoAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setMyFollow2(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint) {
        setMyFollowAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setShareInfo2(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, List list, JoinPoint joinPoint) {
        setShareInfoAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setTopicList2(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint) throws Throwable {
        setTopicListAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setFeedLive2(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, List list, JoinPoint joinPoint) {
        setFeedLiveAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setComment2(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint) {
        setCommentAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setFeedMultiTop2(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint) throws Throwable {
        setFeedMultiTopAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setFeedMultiBottom2(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint) {
        setFeedMultiBottomAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setBulletinBoard2(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint) {
        setBulletinBoardAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // MainAppAspect's advice around each woven method above: the body runs as the join point's closure.
    private static final Object getItemViewTypeAdvice(FantuanRecommendAdapter fantuanRecommendAdapter, int i, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        // The int layout id is boxed into the Object that WovenAdvice.advise returns, and
        // getItemViewType2 unboxes it again.
        return WovenAdvice.advise(aspect, thisJoinPoint, () -> fantuanRecommendAdapter.getItemViewType(i));
    }

    private static final Object handleTopicAdvice(FantuanRecommendAdapter fantuanRecommendAdapter, SpannableStringBuilder spannableStringBuilder, FeedListBean feedListBean, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        return WovenAdvice.advise(aspect, thisJoinPoint, () -> fantuanRecommendAdapter.handleTopic(spannableStringBuilder, feedListBean));
    }

    private static final Object handleTopicWithTopicListAdvice(FantuanRecommendAdapter fantuanRecommendAdapter, TextView textView, String str, List list, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        // Bodies with no result return null so that every advice keeps the same Object-returning
        // shape.
        return WovenAdvice.advise(aspect, thisJoinPoint, () -> { fantuanRecommendAdapter.handleTopicWithTopicList(textView, str, list); return null; });
    }

    private static final Object setUIAdvice(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, List list, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        return WovenAdvice.advise(aspect, thisJoinPoint, () -> { fantuanRecommendAdapter.setUI(commonViewHolder, i, fantuanRecommendItem, list); return null; });
    }

    private static final Object setImageRecommendAdvice(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        // Passes thisJoinPoint on to the static binder, which does not read its join point
        // parameter.
        return WovenAdvice.advise(aspect, thisJoinPoint, () -> { bindFeedContent(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, thisJoinPoint); return null; });
    }

    private static final Object resumeAdAdvice(FantuanRecommendAdapter fantuanRecommendAdapter, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        return WovenAdvice.advise(aspect, thisJoinPoint, () -> { fantuanRecommendAdapter.resumeAd(); return null; });
    }

    private static final Object setCommentAdAdvice(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, List list, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        return WovenAdvice.advise(aspect, thisJoinPoint, () -> { fantuanRecommendAdapter.setCommentAd(commonViewHolder, i, fantuanRecommendItem, list); return null; });
    }

    private static final Object setRealTimeListAdvice(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        // The body is the static bindRealTimeList, not the instance setRealTimeList that started
        // the chain. Calling setRealTimeList here would build the closure again and re-enter this
        // advice.
        return WovenAdvice.advise(aspect, thisJoinPoint, () -> { bindRealTimeList(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, thisJoinPoint); return null; });
    }

    private static final Object clearBannerViewAdvice(FantuanRecommendAdapter fantuanRecommendAdapter, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        // Runs clearAdBanners, which clears the ad manager's banner views.
        return WovenAdvice.advise(aspect, thisJoinPoint, () -> { clearAdBanners(fantuanRecommendAdapter, thisJoinPoint); return null; });
    }

    private static final Object setFeedStarInfoConvergeReplyAdvice(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, List list, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        return WovenAdvice.advise(aspect, thisJoinPoint, () -> { bindReplyFeed(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, list, thisJoinPoint); return null; });
    }

    private static final Object setVoteItemNewAdvice(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        return WovenAdvice.advise(aspect, thisJoinPoint, () -> { bindVoteResult(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, thisJoinPoint); return null; });
    }

    private static final Object setFeedStarInfoConvergeLikeAdvice(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, List list, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        return WovenAdvice.advise(aspect, thisJoinPoint, () -> { bindQuoteFeed(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, list, thisJoinPoint); return null; });
    }

    private static final Object setVoteItemAdvice(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        return WovenAdvice.advise(aspect, thisJoinPoint, () -> { fantuanRecommendAdapter.setVoteItem(commonViewHolder, i, fantuanRecommendItem); return null; });
    }

    private static final Object setTopicCardListAdvice(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        return WovenAdvice.advise(aspect, thisJoinPoint, () -> { fantuanRecommendAdapter.setTopicCardList(commonViewHolder, i, fantuanRecommendItem); return null; });
    }

    private static final Object updateCommonDiffUIAdvice(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, List list, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        // The boolean from updateCommonDiffUI is boxed here and unboxed by updateCommonDiffUI2.
        return WovenAdvice.advise(aspect, thisJoinPoint, () -> fantuanRecommendAdapter.updateCommonDiffUI(commonViewHolder, i, fantuanRecommendItem, list));
    }

    private static final Object setFeedCommonAdvice(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, List list, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        return WovenAdvice.advise(aspect, thisJoinPoint, () -> { fantuanRecommendAdapter.setFeedCommon(commonViewHolder, i, fantuanRecommendItem, list); return null; });
    }

    private static final Object setBannerAdvice(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        return WovenAdvice.advise(aspect, thisJoinPoint, () -> { fantuanRecommendAdapter.setBanner(commonViewHolder, i, fantuanRecommendItem); return null; });
    }

    private static final Object setFeedVideoAdvice(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, List list, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        return WovenAdvice.advise(aspect, thisJoinPoint, () -> { fantuanRecommendAdapter.setFeedVideo(commonViewHolder, i, fantuanRecommendItem, list); return null; });
    }

    private static final Object setMyFollowAdvice(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        return WovenAdvice.advise(aspect, thisJoinPoint, () -> { fantuanRecommendAdapter.setMyFollow(commonViewHolder, i, fantuanRecommendItem); return null; });
    }

    private static final Object setShareInfoAdvice(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, List list, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        return WovenAdvice.advise(aspect, thisJoinPoint, () -> { fantuanRecommendAdapter.setShareInfo(commonViewHolder, i, fantuanRecommendItem, list); return null; });
    }

    private static final Object setTopicListAdvice(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        return WovenAdvice.advise(aspect, thisJoinPoint, () -> { fantuanRecommendAdapter.setTopicList(commonViewHolder, i, fantuanRecommendItem); return null; });
    }

    private static final Object setFeedLiveAdvice(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, List list, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        return WovenAdvice.advise(aspect, thisJoinPoint, () -> { fantuanRecommendAdapter.setFeedLive(commonViewHolder, i, fantuanRecommendItem, list); return null; });
    }

    private static final Object setCommentAdvice(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        return WovenAdvice.advise(aspect, thisJoinPoint, () -> { fantuanRecommendAdapter.setComment(commonViewHolder, i, fantuanRecommendItem); return null; });
    }

    private static final Object setFeedMultiTopAdvice(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        return WovenAdvice.advise(aspect, thisJoinPoint, () -> { fantuanRecommendAdapter.setFeedMultiTop(commonViewHolder, i, fantuanRecommendItem); return null; });
    }

    private static final Object setFeedMultiBottomAdvice(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        return WovenAdvice.advise(aspect, thisJoinPoint, () -> { fantuanRecommendAdapter.setFeedMultiBottom(commonViewHolder, i, fantuanRecommendItem); return null; });
    }

    private static final Object setBulletinBoardAdvice(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint, MainAppAspect aspect,
            ProceedingJoinPoint thisJoinPoint) {
        return WovenAdvice.advise(aspect, thisJoinPoint, () -> { fantuanRecommendAdapter.setBulletinBoard(commonViewHolder, i, fantuanRecommendItem); return null; });
    }


    /**
     * When true, setFeedCommon and applyFeedPayloads stop capping the description at three lines,
     * and the role badges show as they do on an admin page.
     */
    private boolean expandedText;

    /**
     * adManager is built in the constructor, so the listener always reaches the manager that
     * setCommentAd loads ads with.
     */
    public void setAdListener(BannerAdManager.AdListener2 listener) {
        if (adManager != null) {
            adManager.setAdListener(listener);
        }
    }

    public void setPositionListener(PositionListener listener) {
        this.eventListener = listener;
    }

    /** One side of an image's "width*height" size; 0 when it is missing or not a number. */
    static int sizePart(String size, int index) {
        if (TextUtils.isEmpty(size)) {
            return 0;
        }
        // split takes a regular expression, so the star is escaped. For "720*1280", index 0 gives
        // 720 and index 1 gives 1280. For "720" alone, index 1 is past the end and gives 0.
        String[] parts = size.split("\\*");
        return parts.length > index ? NumericUtil.parseInt(parts[index].trim()) : 0;
    }

    /** Replaces the list; with notify false the caller tells the change itself (a removal, say). */
    public void setDatas(List<FantuanRecommendItem> data, boolean notify) {
        // Keeps the caller's list itself, not a copy, so later edits to that list appear at the
        // next bind.
        mDatas = data;
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Always notifies a full change, so every visible row rebinds with an empty payload list.
     */
    public void setData(List<FantuanRecommendItem> data) {
        mDatas = data;
        notifyDataSetChanged();
    }
    public FantuanRecommendAdapter(@NonNull Activity activity, List<FantuanRecommendItem> list) {
        // The activity must not be null. It feeds both the base-class inflater and the one kept
        // here, and it is the context of the BannerAdManager this adapter owns.
        super(list, LayoutInflater.from(activity));
        mActivity = activity;
        mLayoutInflater = LayoutInflater.from(activity);
        adManager = new BannerAdManager(activity);
    }

    // Taps of the multi-feed rows, sent to the listener under the codes the other feed rows use.
    final void clickFantuanPortrait(FantuanRecommendItem item, int position) {
        dispatchClick(FantuanItemClickListener.ACTION_VISIT_PERSONAL_SPACE, position, item);
    }

    final void clickFantuanTitle(FantuanRecommendItem item, int position) {
        dispatchClick(FantuanItemClickListener.ACTION_FEED_DETAIL, position, item);
    }

    final void clickFantuanMore(FantuanRecommendItem item, int position) {
        dispatchClick(FantuanItemClickListener.ACTION_MORE, position, item);
    }

    final void clickFantuanGroup(View view, FantuanRecommendItem item, int position) {
        dispatchClick(FantuanItemClickListener.ACTION_ENTER_FANTUAN, position, item);
    }

    final void clickFantuanShare(FantuanRecommendItem item, int position) {
        dispatchClick(FantuanItemClickListener.ACTION_SHARE, position, item);
    }

    final void clickFantuanComment(FantuanRecommendItem item, int position) {
        dispatchClick(FantuanItemClickListener.ACTION_COMMENT, position, item);
    }

    /**
     * Reads mPraise at tap time and sends the opposite action: unpraise for a praised feed, praise
     * otherwise. A row without a feed sends nothing.
     */
    final void clickFantuanPraise(FantuanRecommendItem item, int position) {
        if (item.feed != null) {
            dispatchClick(item.feed.mPraise ? FantuanItemClickListener.ACTION_UNPRAISE : FantuanItemClickListener.ACTION_PRAISE, position, item);
        }
    }

    /**
     * Uses the five-argument callback with a null holder and extra 0, the same shape
     * setFeedCommon's own handlers use for these actions.
     */
    private void dispatchClick(int componentId, int position, FantuanRecommendItem item) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(componentId, null, position, item, 0);
        }
    }

    /** A topic in a post's text: its topic page. */
    final void clickTopic(FeedListBean.ContentTopicBean topic, List<FeedListBean.ContentTopicBean> topics, int index) {
        // The index and the list are not used. Only the topic's id and title reach the topic page.
        if (topic != null) {
            FantuanTopicDetailActivity.start(mActivity, topic.topicId, topic.title);
        }
    }

    /**
     * Called from the spans that handleTopic places. As in the other overload, only the topic's id
     * and title are used.
     */
    final void clickTopic(FeedListBean.ContentTopicBean topic, FeedListBean feed, int index) {
        if (topic != null) {
            FantuanTopicDetailActivity.start(mActivity, topic.topicId, topic.title);
        }
    }

    /** Whether the page shows the list's header row (the star-info page of type 17 does not). */
    public void setShowHeader(boolean show) {
        showHeader = show;
    }

    /** Whether the list is a user's home page (their own posts). */
    public void setInUserHomePage(boolean inUserHomePage) {
        this.inUserHomePage = inUserHomePage;
    }

    /** The page's settings for this adapter (its request starter). */
    public void setAdapterConfig(RecommendAdapterConfig config) {
        adapterConfig = config;
    }

    public void setAdminPage(boolean adminPage) {
        isAdminPage = adminPage;
    }

    public void setExpandedText(boolean expanded) {
        expandedText = expanded;
    }

    /**
     * Both setters store the same field, so whichever is called last decides the listener.
     */
    public void setItemClickListener(FantuanItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemClickListener(FantuanItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setFeedActionListener(FeedActionListener listener) {
        this.feedActionListener = listener;
    }

    @Override
    public int obtainLayoutResourceID(int position) {
        return position;
    }

    /**
     * The result is a layout resource id, so item types that share a layout also share recycled
     * holders: 1, 4 and 11; 5 and 7; 8 and 9; -6 and -7; -4 and -25; -1000 and 14. A binder for
     * such a type must set every view it uses, because a holder may arrive from another type.
     */
    @WithTryCatchRuntime
    @Override
    public int getItemViewType(int position) {
        FantuanRecommendItem item = mDatas.get(position);
        int type;
        switch (item.itemType) {
            case 0:
                type = R.layout.item_fantuan_feed_text;
                break;
            case 1:
            case 4:
                type = R.layout.item_fantuan_feed_picture_new;
                break;
            case 2:
                type = R.layout.item_fantuan_feed_video;//视频动态
                break;
            case 104:
                type = R.layout.item_fantuan_feed_personal_zl_new;
                break;
            case 3:
                // Live rows pick a layout from liveSub.status. Status 2 or 3 takes the living
                // layout; any other status, or a missing liveSub, takes the plain live layout.
                // setFeedLive splits the same statuses when filling the views.
                if (item.feed != null && item.feed.liveSub != null) {
                    if (item.feed.liveSub.status == 2 || item.feed.liveSub.status == 3) {
                        type = R.layout.item_fantuan_feed_living;
                    } else {
                        type = R.layout.item_fantuan_feed_live;
                    }
                } else {
                    type = R.layout.item_fantuan_feed_live;
                }
                break;
            case 5:
            case 7:
                type = R.layout.item_fantuan_feed_share_info;
                break;
            case 6:
                type = R.layout.item_fantuan_feed_share_videoclips;
                break;
            case 8:
            case 9:
                type = R.layout.item_fantuan_starinfo_converge_normal;
                break;

            case 11:
                type = R.layout.item_fantuan_feed_picture_new;
                break;

            case -1:
                type = R.layout.item_fantuan_title;
                break;
            case -2:
                type = R.layout.item_fantuan_banner;
                break;
            case -3:
                type = R.layout.item_fantuan_my_follow;
                break;
            case -4: //评论
                type = R.layout.item_fantuan_comment;
                break;
            case -5:
                type = R.layout.item_fantuan_feed_multi_text;
                break;
            case -6:
            case -7:
                type = R.layout.item_fantuan_feed_multi_image;
                break;
            case -8:
                type = R.layout.item_fantuan_feed_multi_top;
                break;
            case -9:
                type = R.layout.item_fantuan_feed_multi_bottom;
                break;
            case -10:
                type = R.layout.item_fantuan_topic_hotlist;//话题榜
                break;
            case -11:
                type = R.layout.item_fantuan_page_topic_list;
                break;
            case -12:
                type = R.layout.item_fantuan_topic_title;
                break;
            case -13:
                type = R.layout.item_fantuan_recommend_vote_new;
                break;
            case -14:
                type = R.layout.item_fantuan_bulletin_board;
                break;
            case -15:
                type = R.layout.item_fantuan_bangdan_list;
                break;
            case -2000:
                type = R.layout.item_fantuan_bottom_text;
                break;
            case -17:
                type = R.layout.item_fantuan_square_quick_item;
                break;
            case -16:
                type = R.layout.item_fantuan_square_starcoming_item;
                break;
            case -22:
                type = R.layout.fantuan_item_square_pulldown;
                break;
            case -18:
                type = R.layout.item_fantuan_image_recommend;
                break;
            case -19:
                type = R.layout.item_fantuan_topic_sortlist_tile;
                break;
            case -21:
                type = R.layout.fantuan_item_starpage_act_card;
                break;
            case -20:
                type = R.layout.fantuan_item_starpage_sort_title;
                break;
            case -1000:
            case 14://语音动态
                type = R.layout.item_fantuan_feed_voice;
                break;
            case -28://评论标题
                type = R.layout.item_fantuan_comment_title;
                break;
            case -25:
                type = R.layout.item_fantuan_comment;
                break;
            case -24: //评论广告
                type = com.rallerel.player.R.layout.empty_ad_layout;
                break;
            case -23:
                type = R.layout.item_fantuan_best_feed_container;
                break;
            case -26:
                type = R.layout.item_fantuan_fan_pai_title;
                break;
            case -27:
                type = R.layout.item_fantuan_fan_pai_more;
                break;

            case -29://瀑布流视频
                type = R.layout.item_fantuan_stagger_grid_video;
                break;

            // Item types not listed, such as 10, 12 or 13, get the empty layout. setUI has no case
            // for them either, so the row shows that layout as inflated.
            default:   //空白
                type = R.layout.item_fantuan_empty;
                break;
        }
        return type;
    }

    /**
     * Read only when handleTopicWithTopicList runs, so text bound earlier keeps the touch listener
     * it got then.
     */
    public void setActive(boolean active) {
        isActive = active;
    }

    @WithTryCatchRuntime
    public void setUI(CommonViewHolder holder, int position, FantuanRecommendItem item, @NonNull List<Object> payloads) {
        // Any throwable from a binder reaches the catch below and is thrown on unchanged. A null
        // item binds nothing.
        try {
            if (item == null) {
                return;
            }
            // partial refresh: only the praise state changed
            if (!payloads.isEmpty() && TextUtils.equals((String) payloads.get(0), "digg")) {
                FeedListBean feedListBean = item.feed;
                if (feedListBean == null) return;

                holder.setImageResource(R.id.ivPraise, feedListBean.mPraise ? com.rallerel.player.R.drawable.ic_comment_up_press : com.rallerel.player.R.drawable.ic_comment_up_default);
                holder.setText(com.rallerel.player.R.id.tvPraise, feedListBean.praiseNum);
                return;
            }
            // Types that have a layout in getItemViewType but no case here, such as -22, -26, -28
            // and -2000, get no binding and show their layout as inflated.
            switch (item.itemType) {
                case -1:
                    holder.setText(com.cyvenor.live.R.id.tvTitle, item.title);
                    break;
                case -25:
                    holder.setText(com.cyvenor.live.R.id.tvTitle, item.title);
                    break;
                // The fan-pai "more" row wires its more-button tap and then binds like a single
                // video row.
                case -27:
                    bindFanPaiMore(holder, position, item, payloads);
                    bindVideoCover(holder, position, item, payloads);
                    break;
                case -29: //视频
                    bindVideoCover(holder, position, item, payloads);
                    break;
                case 1:
                case 4:
                    bindFeedItem(holder, position, item, payloads);
                    break;
                case 2:
                    setFeedVideo(holder, position, item, payloads);
                    break;
                case -18:
                    setImageRecommend(holder, position, item);
                    break;
                // A plain text row runs the shared feed binding and then bindFeedText, which fills
                // tvText from feedContent.text rather than feed.content.
                case 0:
                    setFeedCommon(holder, position, item, payloads);
                    bindFeedText(holder, position, item);
                    break;
                case 3:
                    setFeedLive(holder, position, item, payloads);
                    break;
                case 5:
                case 7:
                    setShareInfo(holder, position, item, payloads);
                    break;
                // Types 11 and 104 both use bindColumnImages, which reads images from feed.column
                // rather than feed.images.
                case 11:
                    bindColumnImages(holder, position, item, payloads);
                    break;
                case 8:
                    setFeedStarInfoConvergeReply(holder, position, item, payloads);
                    break;
                case 6:
                    setFeedShare(holder, position, item);
                    break;
                case 9:
                    setFeedStarInfoConvergeLike(holder, position, item, payloads);
                    break;
                case -2:
                    setBanner(holder, position, item);
                    break;
                case -3:
                    setMyFollow(holder, position, item);
                    break;
                case -24: //评论广告
                    setCommentAd(holder, position, item, payloads);
                    break;
                case -8:
                    setFeedMultiTop(holder, position, item);
                    break;
                // Voice rows use the instance bindFeedContent with payloads, not the static
                // image-recommend binder of the same name.
                case -1000:
                case 14:
                    bindFeedContent(holder, position, item, payloads);
                    break;
                case -19:
                    bindShowListType(holder, position, item, payloads);
                    break;
                case -6:
                    bindFeedImage(holder, position, item);
                    break;
                case -7:
                    bindFeedGif(holder, position, item);
                    break;

                case -23:
                    bindBestFeeds(holder, position, item, payloads);
                    break;
                case -4:
                    setComment(holder, position, item);
                    break;

                case -11:
                    setTopicCardList(holder, position, item);
                    break;
                case -10:
                    setTopicList(holder, position, item);
                    break;
                case -14:
                    setBulletinBoard(holder, position, item);
                    break;
                case -15:
                    setRealTimeList(holder, position, item);
                    break;
                case -17:
                    bindQuickEntries(holder, position, item);
                    break;
                case -16:
                    setStarComingItem(holder, position, item);
                    break;
                case -12:
                    holder.setText(com.cyvenor.live.R.id.tvTitle, item.title);
                    break;
                case -13:
                    setVoteItemNew(holder, position, item);
                    break;
                case -20:
                    bindTitle(holder, position, item, payloads);
                    break;
                case -21:
                    bindStarCard(holder, position, item, payloads);
                    break;

                case -5:
                    bindFeedText(holder, position, item);
                    break;
                case -9:
                    setFeedMultiBottom(holder, position, item);
                    break;
                case 104:
                    bindColumnImages(holder, position, item, payloads);
                    break;

            }
        } catch (Throwable thrown) {
            // Whatever sneakyThrow returns is thrown, so the catch does not swallow failures from the
            // binders.
            throw sneakyThrow(thrown);
        }

    }

    //单视频
    private void bindVideoCover(CommonViewHolder holder, final int itemPosition, FantuanRecommendItem item, List<Object> list) {
        // A row without a feed returns before any view is set.
        if (item.feed == null) {
            return;
        }
        setFeedCommon(holder, itemPosition, item, list);

        // The title slot shows the feed title, or the content when the title is empty. With both
        // empty, the title row is hidden.
        if (TextUtils.isEmpty(item.feed.title)) {
            if (!TextUtils.isEmpty(item.feed.content)) {
                holder.setText(com.cyvenor.live.R.id.tvTitle, item.feed.content);
                holder.setVisibility(com.rallerel.player.R.id.rlTitle, View.VISIBLE);
            } else {
                holder.setVisibility(com.rallerel.player.R.id.rlTitle, View.GONE);
            }
        } else {
            holder.setText(com.cyvenor.live.R.id.tvTitle, item.feed.title);
            holder.setVisibility(com.rallerel.player.R.id.rlTitle, View.VISIBLE);
        }


        RationalLayout coverLayout = (RationalLayout) holder.getView(R.id.video_cover_layout);
        MgFrescoImageView coverImage = (MgFrescoImageView) holder.getView(R.id.video_cover);


        String coverUrl = null;
        boolean isHorizontal = true;
        //处理视频封面
        if (item.feed != null && item.feed.video != null) {
            coverUrl = item.feed.video.coverUrl;
            String size = item.feed.video.size;
            if (!TextUtils.isEmpty(size)) {
                // size is "width*height"
                String[] split = size.split("\\*");
                // Only a two-part size is read. For "1920*1080" the ratio is about 1.78, so the
                // cover stays landscape. For "720*1280" it is 0.5625, so the cover takes the
                // portrait ratio. A missing size keeps landscape.
                if (split.length >= 2) {
                    try {
                        float w = Float.valueOf(split[0]);
                        float h = Float.valueOf(split[1]);
                        float ratio = w / h;
                        isHorizontal = ratio >= 1;
                    } catch (Exception e) {
                        // A part that is not a number prints the trace and leaves the cover
                        // landscape.
                        e.printStackTrace();
                    }
                }
            }
        }

        // The ratio is changed, and a layout requested, only when it differs from the current one.
        // Rebinding a holder of the same shape therefore costs no extra layout pass.
        if (isHorizontal) {
            if (coverLayout.getRatio() != 1f) {
                coverLayout.setRatio(1f);
                coverLayout.requestLayout();
            }
        } else {
            if (coverLayout.getRatio() != 1.396648f) {
                coverLayout.setRatio(1.396648f);
                coverLayout.requestLayout();
            }
        }

        // Without a cover url the image view is not reloaded.
        if (!TextUtils.isEmpty(coverUrl)) {
            int r = ScreenUtil.dip2px(mActivity, 3.0F);
            RoundingParams roundingDefaults = new RoundingParams();
            roundingDefaults.setCornersRadii(r, r, 0, 0);

            // Urls ending in ".gif" load animated and autoplaying with the placeholder. Any other
            // url loads center-cropped, with fade-in, source disk caching and high priority. Both
            // round the corners by r, which is 3dp.
            if (coverUrl.endsWith(".gif")) {
                ImageRequest2 gifOption = ImageRequest2.builderFrom(ImageLoader.DEFAULT_OPTIONS)
                        .setAnimated(true).setRounded(true).setCornerRadius(r).setAutoPlay(true)
                        .setPlaceholder(com.cyvenor.live.R.drawable.shape_placeholder)
                        .build();
                ImageLoader.loadStringRes(coverImage, coverUrl, gifOption, null);
            } else {
                ImageRequest2 imageOptions = new ImageRequest2.ImageOptionsBuilder()
                        .setScaleType(ImageRequest2.SCALE_CENTER_CROP).setFadeIn(true).setDiskPolicy(DiskPolicy.SOURCE)
                        .setLoadPriority(LoadPriority.HIGH).setRounded(true).setCornerRadius(r).build();

                ImageLoader.loadStringRes(coverImage, coverUrl, imageOptions, null);
            }
        }

        // Both the whole row and the title row report code 60 with the holder and position.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(60, holder, itemPosition, item, 0);
                }
            }
        });

        holder.setOnClickListener(com.rallerel.player.R.id.rlTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(60, holder, itemPosition, item, 0);
                }
            }
        });
    }

    private void bindFanPaiMore(final CommonViewHolder holder, final int itemPosition, FantuanRecommendItem item, List<Object> payloads) {
        // Reports code 58 through the four-argument callback, without the holder.
        holder.getView(R.id.flFanPaiMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(58, itemPosition, item, 0);
                }
            }
        });
    }

    //广告
    @WithTryCatchRuntime
    private void setCommentAd(CommonViewHolder holder, int position, FantuanRecommendItem item, @NonNull List<Object> payloads) throws Throwable {
        // Loads only on a full bind. Any payload leaves the current ad in place, so partial
        // refreshes never reload it.
        if (payloads == null || payloads.isEmpty()) {
            // The ad container is emptied first because a recycled holder may still carry an ad
            // loaded for another position.
            RelativeLayout adLayout = (RelativeLayout) ((ViewGroup) holder.getItemView()).findViewById(R.id.adLayout);
            if (adLayout != null) {
                adLayout.removeAllViews();
            }
            // The ad is requested with the row's adId and position into the emptied container.
            // item.feed must be present.
            adManager.loadAd(item.feed.adId, position, adLayout);
        }
    }

    //广告
    @WithTryCatchRuntime
    public void resumeAd() throws Throwable {
        // Forwards to the ad manager; the page decides when to call it.
        adManager.resumeAd();
    }

    private void bindColumnImages(final CommonViewHolder holder, final int itemPosition, final FantuanRecommendItem feedItem, @NonNull List<Object> payloads) {
        // A row without a feed, or without column data, returns before the shared feed binding.
        if (feedItem.feed == null || feedItem.feed.column == null) {
            return;
        }
        setFeedCommon(holder, itemPosition, feedItem, payloads);
        final FeedListBean.ColumnBean feed = feedItem.feed.column;
        // A "feed_show_comment" refresh only changes the comment bar, so the images already shown
        // are left as they are.
        if (containsPayloadTag(payloads, "feed_show_comment")) {
            return;
        }
        // With no images, all three image views are hidden: the banner, the single picture and the
        // counter.
        if (feed.images == null || feed.images.size() == 0) {
            holder.getView(R.id.ivPicBanner).setVisibility(View.GONE);
            holder.getView(R.id.ivPicture).setVisibility(View.GONE);
            holder.getView(R.id.ivPicCount).setVisibility(View.GONE);
        } else {
            final MZBannerView bannerView = (MZBannerView) holder.getView(R.id.ivPicBanner);
            final TextView picCount = (TextView) holder.getView(R.id.ivPicCount);
            final MgFrescoImageView singleImage = (MgFrescoImageView) holder.getView(R.id.ivPicture);
            // More than one image uses the paged banner with a counter. Exactly one image uses the
            // single picture, sized from its "width*height".
            if (feed.images.size() != 1) {
                //多图
                bannerView.setVisibility(View.VISIBLE);
                picCount.setVisibility(View.VISIBLE);
                singleImage.setVisibility(View.GONE);
                bannerView.clean();
                LinearLayout container = bannerView.getIndicatorContainer();
                if (container != null) {
                    container.setGravity(Gravity.CENTER);
                }
                // The counter starts at "1/N", for example "1/5". onPageSelected below moves it,
                // so page index 2 shows "3/5".
                picCount.setText("1/" + feed.images.size());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
                if (layoutParams == null)
                    layoutParams = new RelativeLayout.LayoutParams(BaseApplication.getContext(), null);
                // The banner here is a square of the full screen width, unlike bindFeedItem's
                // square of screen width minus 20dp.
                layoutParams.height = ScreenUtil.getScreenWidth(BaseApplication.getContext());
                layoutParams.width = ScreenUtil.getScreenWidth(BaseApplication.getContext());
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bannerView.setLayoutParams(layoutParams);
                // With looping off, the page index equals the image index. Both the counter and
                // the click extra rely on that.
                bannerView.setCanLoop(false);
                bannerView.setIndicatorRes(R.drawable.shape_fantuan_multi_pics_indicator_unselect, R.drawable.shape_fantuan_multi_pics_indicator_select);
                bannerView.setIndicatorPadding(ScreenUtil.dip2px(BaseApplication.getContext(), 1),
                        ScreenUtil.dip2px(BaseApplication.getContext(), 2), 0, ScreenUtil.dip2px(BaseApplication.getContext(), 1));
                bannerView.setIndicatorMargin(ScreenUtil.dip2px(BaseApplication.getContext(), 15), 0, 0,
                        ScreenUtil.dip2px(BaseApplication.getContext(), 10));
                bannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.LEFT);
                // A page tap reports code 51 with the page index as the extra value and no holder.
                bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View view, int position) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(51, null, itemPosition, feedItem, position);
                        }
                    }
                });
                bannerView.setPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // The bound check keeps a page index past the image list from writing a
                        // counter such as "6/5".
                        if (position < feed.images.size()) {
                            StringBuilder builder = new StringBuilder();
                            builder.append(position + 1).append("/").append(feed.images.size());
                            picCount.setText(builder.toString());
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                // If the field cannot be found or set, only the trace is printed and binding
                // continues with setPages.
                try {
                    //通过反射将 MZBannerView 的内部字段置空
                    Field mAdapterDeField = MZBannerView.class.getDeclaredField("gxd");
                    mAdapterDeField.setAccessible(true);
                    mAdapterDeField.set(bannerView, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The pager returns to the first page before new pages are set, matching the "1/N"
                // counter set above.
                bannerView.getViewPager().setCurrentItem(0);
                bannerView.setPages(feed.images, new FeedPictureBannerHolderCreator());
            } else {
                //单图大小：宽不小于高且宽高比不超过21:9时按原图比例缩放，其余统一为正方形
                //无原始尺寸时写死宽高200dp
                bannerView.setVisibility(View.GONE);
                picCount.setVisibility(View.GONE);
                singleImage.setVisibility(View.VISIBLE);
                FeedListBean.ImagesBean singleImageinfo = feed.images.get(0);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) singleImage.getLayoutParams();
                String[] array = TextUtils.isEmpty(singleImageinfo.size) ? null : singleImageinfo.size.split("\\*");
                // Worked example at 1080px width and density 3, so the box is 1020px wide.
                // "1200*900" passes 1200≥900 and 10800≤18900, giving 1020 by 765. "3000*1000"
                // fails 27000≤21000, and "600*800" fails width≥height, so both become 1020 by
                // 1020.
                if (array != null && array.length == 2){
                    try {
                        //依据原始尺寸设定宽高
                        int picwidth = Integer.parseInt(array[0]);
                        int picheight = Integer.parseInt(array[1]);
                        layoutParams.width = ScreenUtil.dip2px(BaseApplication.getContext(), 200);
                        if (picwidth >= picheight && picwidth*9 <= picheight*21) {
                            //宽不小于高，且宽高比不超过21:9， 宽为屏幕宽-20dp
                            layoutParams.width = ScreenUtil.getScreenWidth(BaseApplication.getContext()) - ScreenUtil.dip2px(BaseApplication.getContext(), 20);
                            //高宽比按原图比例计算
                            layoutParams.height = (layoutParams.width * picheight) / picwidth;
                        } else {
                            //宽为屏幕宽-20dp
                            layoutParams.width = ScreenUtil.getScreenWidth(BaseApplication.getContext()) - ScreenUtil.dip2px(BaseApplication.getContext(), 20);
                            //高为屏幕宽-20dp
                            layoutParams.height = ScreenUtil.getScreenWidth(BaseApplication.getContext()) - ScreenUtil.dip2px(BaseApplication.getContext(), 20);
                        }
                        // If either part is not an integer, the exception is swallowed before this
                        // line and the view keeps the size it had.
                        singleImage.setLayoutParams(layoutParams);
                    } catch (Exception e) {
                    }
                }else {
                    // 写死宽高200dp
                    layoutParams.height = ScreenUtil.dip2px(BaseApplication.getContext(), 200);
                    layoutParams.width = ScreenUtil.dip2px(BaseApplication.getContext(), 200);
                    singleImage.setLayoutParams(layoutParams);
                }
                singleImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(51, holder, itemPosition, feedItem, 0);
                        }
                    }
                });
               // A big url loads animated and center-cropped with the placeholder. Without one,
               // the small url goes through the plain loader.
               if(singleImageinfo.getBig() != null) {
                   final ImageRequest2 request = ImageRequest2.newBuilder(ImageLoader.defaultRequest)
                           .setAnimated(true)
                           .setScaleType(ImageRequest2.SCALE_CENTER_CROP)
                           .setPlaceholder(com.cyvenor.live.R.drawable.shape_placeholder)
                           .build();
                   ImageLoader.loadStringRes(singleImage, singleImageinfo.getBig(), request, null);
               } else {
                   ImageLoader.loadImage(singleImage,singleImageinfo.getSmall());
               }
            }
            // Taps on the image area report 51 with the holder. The title, description and comment
            // taps below also report 51, but through the four-argument callback, without the
            // holder.
            holder.setOnClickListener(R.id.lImgLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(51, holder, itemPosition, feedItem, 0);
                    }
                }
            });
            holder.setOnClickListener(com.rallerel.player.R.id.rlTitle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(51, itemPosition, feedItem, 0);
                    }
                }
            });
            holder.setOnClickListener(R.id.descFrame, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(51, itemPosition, feedItem, 0);
                    }
                }
            });

            holder.setOnClickListener(R.id.tvComment, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(51, itemPosition, feedItem, 0);
                    }
                }
            });
        }
    }

    private void bindFeedImages(final CommonViewHolder holder, final int itemPosition, final FantuanRecommendItem feedItem, @NonNull List<Object> payloads) {
        setFeedCommon(holder, itemPosition, feedItem, payloads);
        if (containsPayloadTag(payloads, "feed_show_comment")) {
            return;
        }
        if (feedItem.feed == null || feedItem.feed.images == null || feedItem.feed.images.size() == 0) {
            holder.getView(R.id.ivPicBanner).setVisibility(View.GONE);
            holder.getView(R.id.ivPicture).setVisibility(View.GONE);
            holder.getView(R.id.ivPicCount).setVisibility(View.GONE);
        } else {
            final MZBannerView bannerView = (MZBannerView) holder.getView(R.id.ivPicBanner);
            final TextView picCount = (TextView) holder.getView(R.id.ivPicCount);
            final MgFrescoImageView singleImage = (MgFrescoImageView) holder.getView(R.id.ivPicture);
            if (feedItem.feed.images.size() != 1) {
                //多图
                bannerView.setVisibility(View.VISIBLE);
                picCount.setVisibility(View.VISIBLE);
                bannerView.setDuration(400);
                singleImage.setVisibility(View.GONE);
                bannerView.clean();
                LinearLayout container = bannerView.getIndicatorContainer();
                if (container != null) {
                    container.setGravity(Gravity.CENTER);
                }
                picCount.setText("1/" + feedItem.feed.images.size());
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
                if (layoutParams == null)
                    layoutParams = new RelativeLayout.LayoutParams(BaseApplication.getContext(), null);
                layoutParams.height = ScreenUtil.getScreenWidth(BaseApplication.getContext()) - ScreenUtil.dip2px(BaseApplication.getContext(), 20);
                layoutParams.width = layoutParams.height;
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bannerView.setLayoutParams(layoutParams);
                bannerView.setCanLoop(false);
                bannerView.setIndicatorRes(R.drawable.shape_fantuan_multi_pics_indicator_unselect, R.drawable.shape_fantuan_multi_pics_indicator_select);
                bannerView.setIndicatorPadding(ScreenUtil.dip2px(BaseApplication.getContext(), 1),
                        ScreenUtil.dip2px(BaseApplication.getContext(), 2), 0, ScreenUtil.dip2px(BaseApplication.getContext(), 1));
                bannerView.setIndicatorMargin(ScreenUtil.dip2px(BaseApplication.getContext(), 15), 0, 0,
                        ScreenUtil.dip2px(BaseApplication.getContext(), 10));
                bannerView.setIndicatorAlign(MZBannerView.IndicatorAlign.LEFT);
                bannerView.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View view, int position) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(5, null, itemPosition, feedItem, position);
                        }
                    }
                });
                bannerView.setPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (position < feedItem.feed.images.size()) {
                            StringBuilder builder = new StringBuilder();
                            builder.append(position + 1).append("/").append(feedItem.feed.images.size());
                            picCount.setText(builder.toString());
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
                try {
                    //通过反射将 MZBannerView 的内部字段置空
                    Field mAdapterDeField = MZBannerView.class.getDeclaredField("gxd");
                    mAdapterDeField.setAccessible(true);
                    mAdapterDeField.set(bannerView, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bannerView.getViewPager().setCurrentItem(0);
                bannerView.setPages(feedItem.feed.images, new FeedPictureBannerHolderCreator());
            } else {
                //单图：宽为屏幕宽-20dp，高按原图比例计算；无原始尺寸时高为200dp
                bannerView.setVisibility(View.GONE);
                picCount.setVisibility(View.GONE);
                singleImage.setVisibility(View.VISIBLE);
                FeedListBean.ImagesBean singleImageinfo = feedItem.feed.images.get(0);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) singleImage.getLayoutParams();
                String[] array = TextUtils.isEmpty(singleImageinfo.size) ? null : singleImageinfo.size.split("\\*");
                if (array != null && array.length == 2){
                    try {
                        //依据原始尺寸设定宽高
                        int picwidth = Integer.parseInt(array[0]);
                        int picheight = Integer.parseInt(array[1]);
                        //宽为屏幕宽-20dp
                        layoutParams.width = ScreenUtil.getScreenWidth(BaseApplication.getContext()) - ScreenUtil.dip2px(BaseApplication.getContext(), 20);
                        //高宽比按原图比例计算
                        layoutParams.height = (layoutParams.width * picheight) / picwidth;
                        singleImage.setLayoutParams(layoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    // 高写死200dp，宽为屏幕宽-20dp
                    layoutParams.height = ScreenUtil.dip2px(BaseApplication.getContext(), 200);
                    layoutParams.width = ScreenUtil.getScreenWidth(BaseApplication.getContext()) - ScreenUtil.dip2px(BaseApplication.getContext(), 20);
                    singleImage.setLayoutParams(layoutParams);
                }
                singleImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(5, null, itemPosition, feedItem, 0);
                        }
                    }
                });
                if(singleImageinfo.point != null) {
                    final ImageRequest2 request = ImageRequest2.newBuilder(ImageLoader.defaultRequest)
                            .setAnimated(true)
                            .setScaleType(ImageRequest2.SCALE_CENTER_CROP)
                            .setTransformation(new CropTransformation(singleImageinfo.point.x, singleImageinfo.point.y, singleImageinfo.point.w, singleImageinfo.point.h))
                            .setPlaceholder(com.cyvenor.live.R.drawable.shape_placeholder)
                            .build();
                    ImageLoader.loadStringRes(singleImage, singleImageinfo.getBig(), request, null);
                } else {
                    ImageLoader.loadImage(singleImage,singleImageinfo.getSmall());
                }
            }
            holder.setOnClickListener(R.id.lImgLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(3, holder, itemPosition, feedItem, 0);
                    }
                }
            });
        }
    }

    private void bindFeedContent(CommonViewHolder holder, int itemPosition, FantuanRecommendItem feedItem, List<Object> payloads) throws Throwable{
        // The shared feed binding runs first. A new VoiceBinder is then built over the voice view
        // on every bind.
        setFeedCommon(holder, itemPosition, feedItem, payloads);
        VoiceBinder voiceBinder = new VoiceBinder(holder.getView(R.id.voice));
        voiceBinder.bind(this, feedItem);
        // Only type 14 rows make the container report code 4. Type -1000 rows share the layout but
        // get no container tap here.
        if (feedItem.itemType == 14) {
            holder.setOnClickListener(R.id.rlContainer, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(4, itemPosition, feedItem, 0);
                    }
                }
            });
        }

        View rlContainerView = holder.getView(R.id.rlContent);
        if (rlContainerView != null) {
            rlContainerView.setVisibility(View.GONE);
            rlContainerView.setVisibility(View.VISIBLE);
            FeedListBean data = feedItem.feed;
            // The quoted parent feed shows as "nickname: content", or the content alone when the
            // parent has no user; a parent user "nick" with content "hi" gives "nick: hi". A tap
            // on it reports 41 with the holder. item.feed must be present here.
            if (data.parentFeed != null) {
                TextView tvContainerView = (TextView) holder.getView(com.cyvenor.live.R.id.ivContent);
                handleTopicWithTopicList(tvContainerView, (data.parentFeed.user != null ? data.parentFeed.user.nickName + ": " : "") + data.parentFeed.content, data.parentFeed.topicList);
                holder.getView(R.id.rlContent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(41, holder, itemPosition, feedItem, 0);
                        }
                    }
                });
            }
        }
    }
    private static final JoinPoint.StaticPart setImageRecommendJp = null;
    private static final JoinPoint.StaticPart starInfoConvergeReplyJp = null;
    private static final JoinPoint.StaticPart starInfoConvergeLikeJp = null;
    private static final JoinPoint.StaticPart realTimeListJp = null;
    private static final JoinPoint.StaticPart voteItemNewJp = null;

    private void bindBestFeeds(CommonViewHolder holder, int itemPosition, FantuanRecommendItem item, @NonNull List<Object> list) {
        // The title row reports code 52 with the holder, whether or not any feeds follow.
        holder.getView(R.id.lTitle).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (FantuanRecommendAdapter.this.itemClickListener != null) {
                    FantuanRecommendAdapter.this.itemClickListener.onItemClick(52, holder, itemPosition, item, 0);
                }
            }
        });
        // Only rows with at least one best feed build the horizontal list.
        if (item != null && item.bestFeeds != null && item.bestFeeds.size() > 0) {
            MGRecyclerView recyclerView = (MGRecyclerView) holder.getView(R.id.ivRecycler);
            if (recyclerView != null) {
                // Feeds with empty content are removed from item.bestFeeds itself, so the row's
                // data shrinks for good. The walk runs from the end so that removals do not shift
                // entries not yet visited. Null entries are kept.
                for (int i = item.bestFeeds.size() - 1; i >= 0; i--) {
                    FeedListBean feedListBean = item.bestFeeds.get(i);
                    if (feedListBean != null && TextUtils.isEmpty(feedListBean.content)) {
                        item.bestFeeds.remove(feedListBean);
                    }
                }
                // A new layout manager and adapter are created on every bind, so the inner list
                // always shows the filtered bestFeeds.
                LinearLayoutManagerWrapper layoutManagerWrapper = new LinearLayoutManagerWrapper(BaseApplication.getContext());
                // The feeds scroll sideways.
                layoutManagerWrapper.setOrientation(OrientationHelper.HORIZONTAL);
                recyclerView.setLayoutManager(layoutManagerWrapper);
                recyclerView.setAdapter(new CommonRecyclerAdapter(item.bestFeeds) {
                    @Override
                    public void setUI(CommonViewHolder holder, int position, Object obj, @NonNull List list) {
                        bindBestFeed(holder, position, (FeedListBean) obj, list);
                    }

                    @Override
                    public int obtainLayoutResourceID(int i) {
                        return R.layout.item_fantuan_square_best_feed_item;
                    }

                    public void bindBestFeed(final CommonViewHolder holder, final int itemPosition, final FeedListBean feedListBean, @NonNull List<Object> list) {
                        View view = holder.getView(R.id.rlContainer);
                        if (view != null) {
                            // Only the first card gets a 10dp left padding; every other card gets
                            // 0.
                            view.setPadding(itemPosition == 0 ? ScreenUtil.dip2px(FantuanRecommendAdapter.this.mActivity, 10.0f) : 0, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
                        }
                        final MgFrescoImageView iconImageView = (MgFrescoImageView) holder.getView(R.id.ivCover);
                        iconImageView.setVisibility(View.VISIBLE);
                        final MgFrescoImageView playView = (MgFrescoImageView) holder.getView(com.rallerel.player.R.id.ivPlay);
                        playView.setVisibility(View.GONE);
                        // Taps on a card and on its play icon report code 54 with the outer row
                        // item and the card's own index, not the inner feed.
                        holder.getItemView().setOnClickListener(new android.view.View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (FantuanRecommendAdapter.this.itemClickListener != null) {
                                    FantuanRecommendAdapter.this.itemClickListener.onItemClick(54, holder, itemPosition, item, 0);
                                }
                            }
                        });
                        // Video feeds (type 2) show the video cover, falling back to video.image,
                        // plus the play icon. Other feeds use the first image's big url, falling
                        // back to its small url, or the group photo when there are no images.
                        if (feedListBean.type == 2) {
                            if (feedListBean.video != null) {
                                ImageRequest2 imageRequest = ImageRequest2.newBuilder(ImageLoader.defaultConfig).setCornerRadius(ScreenUtil.dip2px(BaseApplication.getContext(), 6.0f)).setRounded(true).setCrossFade(true).build();
                                String coverUrl = feedListBean.video.coverUrl;
                                if (TextUtils.isEmpty(coverUrl)) {
                                    coverUrl = feedListBean.video.image;
                                }
                                ImageLoader.loadStringRes(iconImageView, coverUrl, imageRequest, null);
                            }
                            playView.setVisibility(View.VISIBLE);
                            playView.setOnClickListener(new android.view.View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (FantuanRecommendAdapter.this.itemClickListener != null) {
                                        FantuanRecommendAdapter.this.itemClickListener.onItemClick(54, holder, itemPosition, item, 0);
                                    }
                                }
                            });
                        } else {
                            playView.setVisibility(View.GONE);
                            if (feedListBean.images == null || feedListBean.images.size() <= 0) {
                                if (!(feedListBean.fantuan == null || feedListBean.fantuan.photo == null)) {
                                    ImageRequest2 imageRequest = ImageRequest2.newBuilder(ImageLoader.defaultConfig).setCornerRadius(ScreenUtil.dip2px(BaseApplication.getContext(), 6.0f)).setRounded(true).setCrossFade(true).build();
                                    ImageLoader.loadStringRes(iconImageView, feedListBean.fantuan.photo, imageRequest, null);
                                }
                            } else {
                                ImageRequest2 imageRequest = ImageRequest2.newBuilder(ImageLoader.defaultConfig).setCornerRadius(ScreenUtil.dip2px(BaseApplication.getContext(), 6.0f)).setRounded(true).setCrossFade(true).build();
                                String big = feedListBean.images.get(0).getBig();
                                if (TextUtils.isEmpty(feedListBean.images.get(0).getBig())) {
                                    big = feedListBean.images.get(0).getSmall();
                                }
                                ImageLoader.loadStringRes(iconImageView, big, imageRequest, null);
                            }
                        }
                        TextView nameView = (TextView) holder.getView(R.id.ivName);
                        // The card name prefers yyTitle and falls back to title. When both are
                        // empty the text is cleared, so a recycled card shows no old name.
                        String name = feedListBean.yyTitle;
                        if (TextUtils.isEmpty(name)) {
                            name = feedListBean.title;
                        }
                        if (!TextUtils.isEmpty(name)) {
                            nameView.setText(name);
                        } else {
                            nameView.setText("");
                        }
                        TextView descView = (TextView) holder.getView(R.id.ivDesc);
                        // The description is set only for non-empty content. Feeds with empty
                        // content were removed above, so this holds for each non-null feed.
                        if (!TextUtils.isEmpty(feedListBean.content)) {
                            descView.setText(feedListBean.content);
                        }
                    }
                });
            }
        }
    }

    private void bindStarCard(CommonViewHolder holder, int i, FantuanRecommendItem item, @NonNull List<Object> list) throws Throwable {
        if (holder != null && item != null) {
            // The card receives starShowCard before reset, and ShadowHelper then draws its shadow.
            // The holder and item must both be present.
            StarCardView cardView = (StarCardView) holder.getView(R.id.ivActCard);
            cardView.setCardInfo(item.starShowCard);
            cardView.reset();
            ShadowHelper.setShadow(cardView, BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.skin_color_bg_primary), MZBannerView.dpToPx(3), Color.parseColor("#1925272B"), MZBannerView.dpToPx(6), 0, 0);
        }
    }

    private void bindTitle(CommonViewHolder holder, final int itemPosition, final FantuanRecommendItem item, @NonNull List<Object> list) {
        // Rows with an empty title bind nothing.
        if (item != null && !TextUtils.isEmpty(item.title)) {
            ((TextView) holder.getView(R.id.ivTitle)).setText(item.title);
            // The tap handler FantuanRecommendAdapter$35 receives the position and the item.
            holder.getItemView().setOnClickListener(new FantuanRecommendAdapter$35(this, itemPosition, item));
        }
    }

    private static final void bindFeedContent(final FantuanRecommendAdapter fantuanRecommendAdapter, final CommonViewHolder holder, final int position, final FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint) throws Throwable {
        // Binds the image-recommend card: title and content text through handleSpecialText, then a
        // grid of the feed's images. A row without a feed binds nothing.
        if (!(fantuanRecommendItem == null || fantuanRecommendItem.feed == null)) {
            FeedListBean feedContent = fantuanRecommendItem.feed;
            final MGRecyclerView imgRec = (MGRecyclerView) holder.getView(com.rallerel.player.R.id.recyclerView);
            TextView titleView = (TextView) holder.getView(com.rallerel.base.R.id.tv_title);
            final TextView contentView = (TextView) holder.getView(com.rallerel.player.R.id.tv_content);
            // Without a title, the content sits 15dp from the top and carries the label icons.
            // With a title, the title carries the labels and the content moves to 5dp below it,
            // without them.
            if (TextUtils.isEmpty(feedContent.title)) {
                titleView.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) contentView.getLayoutParams()).topMargin = ScreenUtil.dip2px(fantuanRecommendAdapter.mActivity, 15.0f);
                if (!TextUtils.isEmpty(feedContent.content)) {
                    fantuanRecommendAdapter.handleSpecialText(contentView, feedContent.content, feedContent, 6, true);
                }
            } else {
                titleView.setVisibility(View.VISIBLE);
                ((RelativeLayout.LayoutParams) contentView.getLayoutParams()).topMargin = ScreenUtil.dip2px(fantuanRecommendAdapter.mActivity, 5.0f);
                fantuanRecommendAdapter.handleSpecialText(titleView, feedContent.title, feedContent, 6, true);
                if (!TextUtils.isEmpty(feedContent.content)) {
                    fantuanRecommendAdapter.handleSpecialText(contentView, feedContent.content, feedContent, 6, false);
                }
            }
            // The grid and the title and content tap handlers are set only when the feed has
            // images.
            if (!ListUtils.isEmpty(feedContent.images)) {
                RelativeLayout.LayoutParams linearLayoutParams = (RelativeLayout.LayoutParams) imgRec.getLayoutParams();
                GridLayoutManagerWrapper gridLayoutManagerWrapper = null;
                // Columns and grid width depend on the image count; at density 3, 95dp is 285px
                // and 3dp is 9px. Three or more images, except four, take 3 columns at 873px. Four
                // images take 2 columns at 579px. One image takes 1 column at wrap_content.
                if (feedContent.images.size() / 3 > 0 && feedContent.images.size() != 4) {
                    gridLayoutManagerWrapper = new GridLayoutManagerWrapper(fantuanRecommendAdapter.mActivity, 3);
                    linearLayoutParams.width = (ScreenUtil.dip2px(fantuanRecommendAdapter.mActivity, 95.0f) * 3) + (ScreenUtil.dip2px(fantuanRecommendAdapter.mActivity, 3.0f) * 2);
                } else if (feedContent.images.size() == 4) {
                    gridLayoutManagerWrapper = new GridLayoutManagerWrapper(fantuanRecommendAdapter.mActivity, 2);
                    linearLayoutParams.width = (ScreenUtil.dip2px(fantuanRecommendAdapter.mActivity, 95.0f) * 2) + ScreenUtil.dip2px(fantuanRecommendAdapter.mActivity, 3.0f);
                } else if (feedContent.images.size() == 1) {
                    gridLayoutManagerWrapper = new GridLayoutManagerWrapper(fantuanRecommendAdapter.mActivity, 1);
                    // A single image keeps its own width.
                    linearLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                } else {
                    // Only two images reach this branch. 2 % 3 gives 2 columns, and the width adds
                    // a 3dp gap per column: 570 + 18 = 588px at density 3.
                    gridLayoutManagerWrapper = new GridLayoutManagerWrapper(fantuanRecommendAdapter.mActivity, feedContent.images.size() % 3);
                    linearLayoutParams.width = (ScreenUtil.dip2px(fantuanRecommendAdapter.mActivity, 95.0f) * (feedContent.images.size() % 3)) + (ScreenUtil.dip2px(fantuanRecommendAdapter.mActivity, 3.0f) * (feedContent.images.size() % 3));
                }
                imgRec.setLayoutManager(gridLayoutManagerWrapper);
                // Each bind builds a new FeedImageListAdapter with the feed, the row position and
                // the item, so image taps can report the row.
                imgRec.setAdapter(new FeedImageListAdapter(fantuanRecommendAdapter, feedContent.images, fantuanRecommendAdapter.mLayoutInflater, feedContent, position, fantuanRecommendItem));
                // The title and content taps use ItemClickListener3 and ItemClickListener4 with
                // the row position and item.
                holder.setOnClickListener(com.rallerel.base.R.id.tv_title, new ItemClickListener3(fantuanRecommendAdapter, position, fantuanRecommendItem));
                holder.setOnClickListener(com.rallerel.player.R.id.tv_content, new ItemClickListener4(fantuanRecommendAdapter, position, fantuanRecommendItem));
            }
        }
    }

    // Runs the body through the crash-catching aspect.
    @WithTryCatchRuntime
    private void setImageRecommend(CommonViewHolder holder, int position, FantuanRecommendItem fantuanRecommendItem) throws Throwable {
        // The chain runs like this. This method builds a join point and a closure holding the
        // receiver and arguments. LibTryCatchRuntimeAspect runs the closure.
        // ImageRecommendClosure.run calls setImageRecommend2, which goes through MainAppAspect's
        // advice to the static bindFeedContent.
        JoinPoint joinPoint = Factory.makeJP(setImageRecommendJp, this, this, new Object[]{holder, Conversions.intObject(position), fantuanRecommendItem});
        // ImageRecommendClosure.run reads this array back in this order; changing the order on one
        // side breaks its casts.
        Object[] args = {this, holder, Conversions.intObject(position), fantuanRecommendItem, joinPoint};
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        aspect.excuteWithTryCatch(new ImageRecommendClosure(args).linkClosureAndJoinPoint(69648));
    }

    private static final void bindReplyFeed(FantuanRecommendAdapter adapter, CommonViewHolder holder, int position, FantuanRecommendItem fantuanRecommendItem, List list, JoinPoint joinPoint) throws Throwable {
        // The shared feed binding runs first. feed and feed.user must be present, because
        // accountType is read before the null check below.
        adapter.setFeedCommon(holder, position, fantuanRecommendItem, list);
        holder.setVisibility(R.id.ivStarIcon, View.GONE);
        // setFeedCommon hides ivStarIcon for types 8 and 9 and never shows it, so the accountType
        // 2 rule is applied here instead.
        if (fantuanRecommendItem.feed.user.accountType == 2) {
            holder.setVisibility(R.id.ivStarIcon, View.VISIBLE);
        }
        // The tag and reply-to views take HolderClickListener42 and HolderClickListener43. The
        // reply text and the quoted parent below take HolderClickListenerB43 and
        // HolderClickListener41.
        holder.getView(R.id.ivAlterTag).setOnClickListener(new HolderClickListener42(adapter, holder, position, fantuanRecommendItem));
        holder.getView(R.id.ivReplyTo).setOnClickListener(new HolderClickListener43(adapter, holder, position, fantuanRecommendItem));
        ExpandTextView replyContent = (ExpandTextView) holder.getView(R.id.lReplyContent);
        FeedListBean feedContent = fantuanRecommendItem.feed;
        if (!(feedContent == null || feedContent.parentFeed == null)) {
            if (TextUtils.isEmpty(feedContent.content)) {
                replyContent.setVisibility(View.GONE);
            } else {
                // ExpandTextView receives the label list together with the content. Empty content
                // hides the reply view and leaves no tap handler on it.
                replyContent.setText(feedContent.label, feedContent.content);
                replyContent.setVisibility(View.VISIBLE);
                replyContent.setOnClickListener(new HolderClickListenerB43(adapter, holder, position, fantuanRecommendItem));
            }
            String lLabel = "";
            if (feedContent.parentFeed.user != null) {
                lLabel = feedContent.parentFeed.user.nickName + ": ";
            }
            // The quote reads "nickname: content", or the content alone when the parent has no
            // user. handleTopicWithTopicList makes the parent's topics tappable.
            adapter.handleTopicWithTopicList((TextView) holder.getView(com.cyvenor.live.R.id.ivContent), lLabel + feedContent.parentFeed.content, feedContent.parentFeed.topicList);
            holder.getView(R.id.rlContent).setOnClickListener(new HolderClickListener41(adapter, holder, position, fantuanRecommendItem));
        }
    }

    @WithTryCatchRuntime
    private void setFeedStarInfoConvergeReply(CommonViewHolder holder, int position, FantuanRecommendItem fantuanRecommendItem, @NonNull List<Object> list) throws Throwable {
        // Same chain as setImageRecommend: StarInfoConvergeReplyClosure,
        // setFeedStarInfoConvergeReply2, MainAppAspect's advice, then bindReplyFeed. The payload
        // list travels as the fifth state entry.
        JoinPoint joinPoint = Factory.makeJP(starInfoConvergeReplyJp, this, this, new Object[]{holder, Conversions.intObject(position), fantuanRecommendItem, list});
        Object[] args = {this, holder, Conversions.intObject(position), fantuanRecommendItem, list, joinPoint};
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        aspect.excuteWithTryCatch(new StarInfoConvergeReplyClosure(args).linkClosureAndJoinPoint(69648));
    }

    private static final void bindQuoteFeed(final FantuanRecommendAdapter adapter, final CommonViewHolder holder, final int position, final FantuanRecommendItem fantuanRecommendItem, List list, JoinPoint joinPoint) throws Throwable {
        // Mirrors bindReplyFeed with its own B- and C-named listeners, and requires feed and
        // feed.user in the same way.
        adapter.setFeedCommon(holder, position, fantuanRecommendItem, list);
        holder.setVisibility(R.id.ivStarIcon, View.GONE);
        if (fantuanRecommendItem.feed.user.accountType == 2) {
            holder.setVisibility(R.id.ivStarIcon, View.VISIBLE);
        }
        holder.getView(R.id.ivAlterTag).setOnClickListener(new HolderClickListenerB42(adapter, holder, position, fantuanRecommendItem));
        holder.getView(R.id.ivReplyTo).setOnClickListener(new HolderClickListenerC43(adapter, holder, position, fantuanRecommendItem));
        ExpandTextView replyContent = (ExpandTextView) holder.getView(R.id.lReplyContent);
        FeedListBean feedContent = fantuanRecommendItem.feed;
        if (!(feedContent == null || feedContent.parentFeed == null)) {
            // Unlike bindReplyFeed, the reply text is always hidden here, whatever the content.
            replyContent.setVisibility(View.GONE);
            String lLabel = "";
            if (feedContent.parentFeed.user != null) {
                lLabel = feedContent.parentFeed.user.nickName + ": ";
            }
            adapter.handleTopicWithTopicList((TextView) holder.getView(com.cyvenor.live.R.id.ivContent), lLabel + feedContent.parentFeed.content, feedContent.parentFeed.topicList);
            holder.getView(R.id.rlContent).setOnClickListener(new HolderClickListenerB41(adapter, holder, position, fantuanRecommendItem));
        }
    }

    @WithTryCatchRuntime
    private void setFeedStarInfoConvergeLike(CommonViewHolder holder, int position, FantuanRecommendItem fantuanRecommendItem, @NonNull List<Object> list) throws Throwable {
        // Same chain, ending in bindQuoteFeed through StarInfoConvergeLikeClosure and
        // setFeedStarInfoConvergeLike2.
        JoinPoint joinPoint = Factory.makeJP(starInfoConvergeLikeJp, this, this, new Object[]{holder, Conversions.intObject(position), fantuanRecommendItem, list});
        Object[] args = {this, holder, Conversions.intObject(position), fantuanRecommendItem, list, joinPoint};
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        aspect.excuteWithTryCatch(new StarInfoConvergeLikeClosure(args).linkClosureAndJoinPoint(69648));
    }

    private void bindShowListType(CommonViewHolder holder, final int itemPosition, final FantuanRecommendItem item, @NonNull List<Object> list) {
        // The title text view is made visible and filled with item.title. The whole row reports
        // code 40 through the four-argument callback.
        TextView textView = (TextView) holder.getView(R.id.txt_showlist_type);
        textView.setVisibility(View.VISIBLE);
        textView.setText(item.title);
        holder.getItemView().setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FantuanRecommendAdapter.this.itemClickListener != null) {
                    FantuanRecommendAdapter.this.itemClickListener.onItemClick(40, itemPosition, item, 0);
                }
            }
        });
    }

    /**
     * Requires realTimeList.data.list to be present, since it is read without a null check. The
     * title layout reports through ItemClickListener34 and the check-all text through
     * ItemClickListener38.
     */
    private static final void bindRealTimeList(final FantuanRecommendAdapter adapter, final CommonViewHolder holder, final int position, final FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint) {
        ((LinearLayout) holder.getView(R.id.tvTitleLayout)).setOnClickListener(new ItemClickListener34(adapter, position, fantuanRecommendItem));
        MGRecyclerView lMGRecyclerView = (MGRecyclerView) holder.getView(R.id.ivRecycler);
        LinearLayoutManagerWrapper lLinearLayoutManagerWrapper = new LinearLayoutManagerWrapper(adapter.mActivity);
        lLinearLayoutManagerWrapper.setOrientation(OrientationHelper.VERTICAL);
        lMGRecyclerView.setLayoutManager(lLinearLayoutManagerWrapper);
        // At most three entries are handed on: a list of 5 gives 3, a list of 2 gives 2. The full
        // list and that count go to FantuanRecommendAdapter$32.
        int lSize = fantuanRecommendItem.realTimeList.data.list.size() > 3 ? 3 : fantuanRecommendItem.realTimeList.data.list.size();
        lMGRecyclerView.setAdapter(new FantuanRecommendAdapter$32(adapter, fantuanRecommendItem.realTimeList.data.list, adapter.mLayoutInflater, position, fantuanRecommendItem, lSize));
        ((TextView) holder.getView(R.id.checkAll)).setOnClickListener(new ItemClickListener38(adapter, position, fantuanRecommendItem));
    }

    @WithTryCatchRuntime
    private void setRealTimeList(CommonViewHolder holder, int position, FantuanRecommendItem fantuanRecommendItem) throws Throwable {
        // Same chain as setImageRecommend, through RealTimeListClosure and setRealTimeList2 to
        // bindRealTimeList.
        JoinPoint joinPoint = Factory.makeJP(realTimeListJp, this, this, new Object[]{holder, Conversions.intObject(position), fantuanRecommendItem});
        Object[] args = {this, holder, Conversions.intObject(position), fantuanRecommendItem, joinPoint};
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        aspect.excuteWithTryCatch(new RealTimeListClosure(args).linkClosureAndJoinPoint(69648));
    }

    private static final void bindVoteResult(FantuanRecommendAdapter adapter, CommonViewHolder holder, int position, final FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint) {
        // Rows with no vote data, or with an empty option list, bind nothing.
        VotingFeedList voteFeedList = fantuanRecommendItem.voteEntity;
        if (voteFeedList != null && voteFeedList.data != null && voteFeedList.data.list != null && voteFeedList.data.list.size() > 0) {
            VotingFeedBean lVotingFeedBean = null;
            // Only the first option with voteResult 1 is shown; later ones are ignored.
            for (VotingFeedBean info : voteFeedList.data.list) {
                if (info.voteResult == 1) {
                    lVotingFeedBean = info;
                    break;
                }
            }
            // With no such option, the whole item view is hidden and nothing else is bound.
            if (lVotingFeedBean == null) {
                holder.getItemView().setVisibility(View.GONE);
                return;
            }
            if (!TextUtils.isEmpty(lVotingFeedBean.image)) {
                ImageLoader.loadImage((ImageView) holder.getView(R.id.ivAvatar), lVotingFeedBean.image, R.drawable.icon_default_avatar_70);
            }
            if (!TextUtils.isEmpty(lVotingFeedBean.name)) {
                holder.setText(R.id.ivName, lVotingFeedBean.name);
            } else {
                holder.getView(R.id.ivName).setVisibility(View.GONE);
            }
            // For voteTotalNum 120 the text is "120" followed by the item_vote_jump_num_txt
            // string. The content area reports through FantuanRecommendAdapter$33.
            holder.setText(R.id.ivCountJoin, voteFeedList.data.voteTotalNum + BaseApplication.getContext().getResources().getString(R.string.item_vote_jump_num_txt));
            holder.getView(R.id.llContent).setOnClickListener(new FantuanRecommendAdapter$33(adapter, position, fantuanRecommendItem));
        }
    }

    @WithTryCatchRuntime
    private void setVoteItemNew(CommonViewHolder holder, int position, FantuanRecommendItem fantuanRecommendItem) throws Throwable {
        // Same chain, through VoteItemNewClosure and setVoteItemNew2 to bindVoteResult.
        JoinPoint joinPoint = Factory.makeJP(voteItemNewJp, this, this, new Object[]{holder, Conversions.intObject(position), fantuanRecommendItem});
        Object[] args = {this, holder, Conversions.intObject(position), fantuanRecommendItem, joinPoint};
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        aspect.excuteWithTryCatch(new VoteItemNewClosure(args).linkClosureAndJoinPoint(69648));
    }

    /**
     * Requires voteEntity.data.list, which the vote count and the option list read without null
     * checks. Every tap in this card goes to the FeedActionListener as action 2.
     */
    private static void bindVoteCard(final FantuanRecommendAdapter adapter,CommonViewHolder holder,final int position,final FantuanRecommendItem item){
        //投票区域点击
        LinearLayout tvTitleLayout = holder.getView(R.id.tvTitleLayout);
        tvTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != adapter.feedActionListener)
                    adapter.feedActionListener.onAction(2,position, item, 0, adapter);
            }
        });


        //投票参与人数
        TextView right_txt = holder.getView(R.id.right_txt);
        String participate_num_txt =  BaseApplication.getContext().getResources().getString(R.string.item_vote_jump_num_txt);
        // For voteTotalNum 120 the label is "120" followed by the participants string.
        right_txt.setText(String.valueOf(item.voteEntity.data.voteTotalNum) + participate_num_txt);

        //投票选项列表
        MGRecyclerView mgRecyclerView = holder.getView(R.id.ivRecycler);
        LinearLayoutManagerWrapper linearLayoutManager =
                new LinearLayoutManagerWrapper(adapter.mActivity);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mgRecyclerView.setLayoutManager(linearLayoutManager);
        // 最多展示3个选项
        final int num = item.voteEntity.data.list.size() <= 3 ?item.voteEntity.data.list.size(): 3;
        mgRecyclerView.setAdapter(new CommonRecyclerAdapter<VotingFeedBean>(
                item.voteEntity.data.list, adapter.mLayoutInflater) {
            @Override
            public int getItemCount() {
                // getItemCount returns the cap, so with 5 options the inner list draws only the
                // first 3 while still holding all 5.
                return num;
            }

            @Override
            public int obtainLayoutResourceID(int viewType) {
                return R.layout.item_fantuan_vote_option;
            }

            @Override
            public void setUI(CommonViewHolder optionHolder, final int optionPosition,
                    VotingFeedBean option, @NonNull List<Object> payloads) {
                // An option tap sends action 2 with the row position and the option's index as
                // extra. A title or check-all tap sends extra 0, the same as the first option.
                optionHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(null != adapter.feedActionListener)
                            adapter.feedActionListener.onAction(2, position, item, optionPosition, adapter);
                    }
                });
            }
        });

        TextView checkAll = holder.getView(R.id.checkAll);
        checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //更多选项
                if(null != adapter.feedActionListener)
                    adapter.feedActionListener.onAction(2, position, item, 0, adapter);

            }
        });
    }

    /**
     * 投票信息
     */
    @WithTryCatchRuntime
    private void setVoteItem(CommonViewHolder holder, int position, FantuanRecommendItem item) throws Throwable {
        // Runs bindVoteCard directly inside the annotated method. Unlike setVoteItemNew, it builds
        // no closure.
        FantuanRecommendAdapter.bindVoteCard(this,holder,position,item);
    }

    private static void bindTopicCard(final FantuanRecommendAdapter adapter,CommonViewHolder holder,final int position,final FantuanRecommendItem item) {
        // Cards without at least one topic bind nothing.
        if (item != null && item.topicListEntity != null && item.topicListEntity.data != null && item.topicListEntity.data.list != null && item.topicListEntity.data.list.size() > 0) {
            RelativeLayout rlTitleLayout = holder.getView(R.id.ivTitleLayout);
            // The title area sends action 0 with the row position and extra 0.
            rlTitleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != adapter.feedActionListener)
                        adapter.feedActionListener.onAction(0, position, item, 0, adapter);
                }
            });
            TextView title = holder.getView(R.id.ivTitle);
            // The card title comes from data.cardName.
            title.setText(item.topicListEntity.data.cardName);

            MGRecyclerView mgRecyclerView = holder.getView(R.id.ivRecycler);
            holder.setVisibility(R.id.ivRecycler, View.VISIBLE);
            LinearLayoutManagerWrapper linearLayoutManager =
                    new LinearLayoutManagerWrapper(adapter.mActivity);
            linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            mgRecyclerView.setLayoutManager(linearLayoutManager);

            // A new horizontal adapter over the topic list is set on every bind.
            mgRecyclerView.setAdapter(new CommonRecyclerAdapter<FantuanTopicListEntity.DataBean.TopicBean>(
                    item.topicListEntity.data.list, adapter.mLayoutInflater) {
                @Override
                public int obtainLayoutResourceID(int viewType) {
                    return R.layout.item_fantuan_topic_card;
                }

                @Override
                public void setUI(CommonViewHolder topicHolder, final int topicPosition,
                        FantuanTopicListEntity.DataBean.TopicBean topic, @NonNull List<Object> payloads) {
                    // A topic tap sends action 0 with the topic's index in the position slot, not
                    // the row's position, and extra 0.
                    topicHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(null != adapter.feedActionListener)
                                adapter.feedActionListener.onAction(0, topicPosition, item, 0, adapter);
                        }
                    });
                }
            });
            // The loading callback is empty, so reaching the end of the horizontal list requests
            // nothing.
            mgRecyclerView.setLoadingData(new MGRecyclerView.LoadingData() {
                @Override
                public void onLoading() {
                    // 横向话题列表不加载更多
                }
            });
        }
    }

    /**
     * 话题卡片列表
     */
    @WithTryCatchRuntime
    private void setTopicCardList(CommonViewHolder holder, final int position, final FantuanRecommendItem item) throws Throwable {
        // Runs bindTopicCard directly inside the annotated method.
        FantuanRecommendAdapter.bindTopicCard(this,holder,position,item);
    }

    private static void bindBannerCard(final FantuanRecommendAdapter adapter,CommonViewHolder holder,final int position, final FantuanRecommendItem item){
        // The page index is reset before any early return, so even a row without banner data sets
        // the index to 0.
        adapter.currentBannerIndex = 0;
        if (item.bannerEntity == null) {
            return;
        }
        final List<FantuanRecommendBannerEntity.DataBean> list = item.bannerEntity.data;
        // An empty or missing list hides the banner area. A null bannerEntity returns without
        // changing its visibility.
        if(list == null || list.size()==0){
            holder.setVisibility(R.id.rlBanner, View.GONE);
            return;
        }
        holder.setVisibility(R.id.rlBanner, View.VISIBLE);

        final RadioGroup rgIndicator = holder.getView(R.id.rgIndicator);
        // One indicator radio per banner is inflated on every bind, with the first one checked.
        rgIndicator.removeAllViews();
        for (int i=0; i<list.size(); i++) {
            RadioButton view = (RadioButton) adapter.mLayoutInflater.inflate(R.layout.item_fantuan_banner_template_radio, rgIndicator, false);
            rgIndicator.addView(view);
            if (i == 0) {
                view.setChecked(true);
            }
        }

        final AutoScrollViewPager vp = holder.getView(R.id.vpPager);
        // The pager's old child views are removed before the new adapter is set. Banner taps go to
        // the same item click listener the page installed.
        vp.removeAllViews();
        FantuanRecommendBannerAdapter bannerAdapter = new FantuanRecommendBannerAdapter(adapter.mActivity, item);
        bannerAdapter.setOnItemClickListener(adapter.itemClickListener);
        vp.setAdapter(bannerAdapter);
        // Keeps currentBannerIndex and the radios in step with the page.
        vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                if (list != null) {
                    adapter.currentBannerIndex = position;
                    // The page is taken modulo the banner count, so with 3 banners, page 4 checks
                    // radio 1. The loop also stops at the radio count.
                    for (int j = 0; j < list.size() && j < rgIndicator.getChildCount(); j++) {
                        ((RadioButton)rgIndicator.getChildAt(j)).setChecked(position % list.size() == j);
                    }
                }
            }
        });
        vp.setCurrentItem(0);
        // Auto scroll runs only with more than one banner and is stopped otherwise, so a recycled
        // pager does not keep scrolling a single banner.
        if (list.size() > 1) {
            vp.startAutoScroll();
        } else {
            vp.stopAutoScroll();
        }

        // The close button is hidden, yet its handler is still set to send action 1 with extra -1.
        holder.getView(R.id.ivClose).setVisibility(View.GONE);
        holder.setOnClickListener(R.id.ivClose,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(adapter.feedActionListener != null) {
                    adapter.feedActionListener.onAction(1, position, item, -1, adapter);
                }
            }
        });
    }

    /**
     * 推荐banner
     */
    @WithTryCatchRuntime
    protected void setBanner(CommonViewHolder holder, final int position, final FantuanRecommendItem item) throws Throwable {
        // Runs bindBannerCard directly inside the annotated method.
        FantuanRecommendAdapter.bindBannerCard(this,holder,position,item);
    }

    private static void bindFollowCard(final FantuanRecommendAdapter adapter,CommonViewHolder holder,final int position, final FantuanRecommendItem item){
        // There are three states. Logged in with follows shows the horizontal list. Logged in
        // without follows shows an add-follow prompt. Logged out shows a login prompt with the
        // more button hidden.
        if (SessionManager.isUserLogined()) {
            final FantuanFollowEntity.DataBean dataBean = (item==null || item.followEntity==null) ? null : item.followEntity.data;
            // A missing item, follow entity, data or list all count as empty.
            if (dataBean == null || dataBean.list == null || dataBean.list.isEmpty()) {
                holder.setVisibility(R.id.rlEmpty, View.VISIBLE);
                holder.setVisibility(R.id.rvList, View.GONE);
                holder.setVisibility(R.id.ivMore, View.VISIBLE);

                // 添加关注
                holder.setText(R.id.tvLogin, adapter.mActivity.getString(R.string.fantuan_add_follow));
                // The prompt sends action 3 with extra -1.
                holder.setOnClickListener(R.id.tvLogin, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(adapter.feedActionListener != null) {
                            adapter.feedActionListener.onAction(3, position, item, -1, adapter);
                        }
                    }
                });
            } else {
                holder.setVisibility(R.id.rlEmpty, View.GONE);
                holder.setVisibility(R.id.rvList, View.VISIBLE);
                holder.setVisibility(R.id.ivMore, View.VISIBLE);

                // A new adapter is set on every bind. A tap on a followed entry sends action 4
                // with that entry's index as extra.
                NestRecyclerView recyclerView = holder.getView(R.id.rvList);
                LinearLayoutManagerWrapper linearLayoutManager =
                        new LinearLayoutManagerWrapper(adapter.mActivity);
                linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                recyclerView.setAdapter(new CommonRecyclerAdapter<FantuanFollowEntity.DataBean.ListBean>(
                        dataBean.list, adapter.mLayoutInflater) {
                    @Override
                    public int obtainLayoutResourceID(int viewType) {
                        return R.layout.item_fantuan_follow;
                    }

                    @Override
                    public void setUI(CommonViewHolder followHolder, final int followPosition,
                            FantuanFollowEntity.DataBean.ListBean follow, @NonNull List<Object> payloads) {
                        followHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(adapter.feedActionListener != null) {
                                    adapter.feedActionListener.onAction(4, position, item, followPosition, adapter);
                                }
                            }
                        });
                    }
                });
                // The title row sends action 4 with extra -1, where an entry sends its index.
                holder.setOnClickListener(com.rallerel.player.R.id.rlTitle, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(adapter.feedActionListener != null) {
                            adapter.feedActionListener.onAction(4, position, item, -1, adapter);
                        }
                    }
                });
            }
        } else {
            // The login prompt sends action 5 with extra -1.
            holder.setVisibility(R.id.rlEmpty, View.VISIBLE);
            holder.setVisibility(R.id.rvList, View.GONE);
            holder.setVisibility(R.id.ivMore, View.GONE);

            // 登录
            holder.setText(R.id.tvLogin, adapter.mActivity.getString(com.rallerel.player.R.string.me_login_nickname_logout));
            holder.setOnClickListener(R.id.tvLogin, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(adapter.feedActionListener != null) {
                        adapter.feedActionListener.onAction(5, position, item, -1, adapter);
                    }
                }
            });
        }
    }

    /**
     * 我的关注数据绑定
     */
    @WithTryCatchRuntime
    protected void setMyFollow(CommonViewHolder holder, final int position, final FantuanRecommendItem item) throws Throwable {
        // Runs bindFollowCard directly inside the annotated method.
        FantuanRecommendAdapter.bindFollowCard(this,holder,position,item);
    }

    private static boolean applyFeedPayloads(final FantuanRecommendAdapter adapter,final CommonViewHolder holder,final int position,final FantuanRecommendItem item,List payloads) throws Throwable {
        // Returns true when at least one payload fully covered its views, which lets setFeedCommon
        // skip the full bind. "feed_hide_comment" and unknown payloads never set it, so a list
        // holding only those is applied and then followed by a full rebind.
        boolean handled = false;
        // Every payload must be a String, because the loop casts each one.
        for (String payload : (List<String>) payloads){
            if (TextUtils.equals("feed_title", payload) || TextUtils.equals("feed_context", payload)) {
                final FeedListBean feed = item.feed;
                // Types 8 and 9 skip the title and content refresh, since setFeedCommon hides
                // those views for them.
                if(item.itemType == 9 || item.itemType == 8){
                    continue;
                }
                // Same layout rules as setFeedCommon: without a title the description moves to
                // 11dp from the top, and with a title to 5dp.
                if (TextUtils.isEmpty(feed.title)) {
                    holder.setVisibility(com.rallerel.player.R.id.rlTitle, View.GONE);
                    holder.setVisibility(R.id.tvDesc, TextUtils.isEmpty(feed.content) ? View.GONE : View.VISIBLE);

                    TextView descTv = holder.getView(R.id.tvDesc);
                    FrameLayout descFrame = holder.getView(R.id.descFrame);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) descFrame.getLayoutParams();
                    layoutParams.topMargin = ScreenUtil.dip2px(adapter.mActivity, 11);
                    descFrame.setLayoutParams(layoutParams);
                    // Keeps the three-line cap unless expandedText is set.
                    if (!adapter.expandedText) {
                        descTv.setMaxLines(3);
                    }
                    adapter.handleSpecialText(descTv, feed.content, feed, 6, true);

                } else {
                    holder.setVisibility(com.rallerel.player.R.id.rlTitle, View.VISIBLE);

                    final TextView tvTitle = holder.getView(com.cyvenor.live.R.id.tvTitle);
                    final TextView tvDesc = holder.getView(R.id.tvDesc);
                    FrameLayout descFrame = holder.getView(R.id.descFrame);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) descFrame.getLayoutParams();
                    layoutParams.topMargin = ScreenUtil.dip2px(adapter.mActivity, 5);
                    descFrame.setLayoutParams(layoutParams);

                    adapter.handleSpecialText(tvTitle, feed.title, feed, 6, true);

                    if (!TextUtils.isEmpty(feed.content)) {
                        if (!adapter.expandedText) {
                            // Line counts exist only after layout, so the cap is chosen in a
                            // posted runnable. A one-line title leaves the description three lines
                            // and a longer title leaves it two; setFeedCommon instead gives the
                            // description 3 minus the title's lines.
                            tvTitle.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (tvTitle.getLineCount() > 1) {
                                        tvDesc.setMaxLines(2);
                                    } else {
                                        tvDesc.setMaxLines(3);
                                    }
                                }
                            });
                        }
                        adapter.handleSpecialText(tvDesc, feed.content, feed, 6, false);
                    } else {
                        tvDesc.setVisibility(View.GONE);
                        tvTitle.setMaxLines(3);
                    }
                }
                // For types 8 and 9 the continue above skips this line, so their title and content
                // payloads stay unhandled and the full bind runs.
                handled = true;
            } else if (TextUtils.equals(payload, "feed_show_comment")) {
                // The bar is opened only when it exists and is not yet visible, and only then is
                // the payload counted as handled. An already open bar leaves handled unchanged.
                if (holder.getView(R.id.llSendComment) != null && holder.getView(R.id.llSendComment).getVisibility() != View.VISIBLE) {
                    holder.getView(R.id.llSendComment).setVisibility(View.VISIBLE);
                    MgFrescoImageView ivHead = holder.getView(R.id.ivHead);
                    // Records showComment on the item. The avatar here uses the l url where
                    // setFeedCommon's bar uses s. The tap sends action 6 to the
                    // FeedActionListener, where setFeedCommon's bar reports code 22 to the item
                    // click listener.
                    item.showComment = true;
                    if (SessionManager.getInstance().getUserInfo() != null && SessionManager.getInstance().getUserInfo().avatar != null) {
                        ImageLoader.loadAvatar(ivHead, SessionManager.getInstance().getUserInfo().avatar.l, R.drawable.icon_default_avatar_70);
                    }
                    holder.getView(R.id.llSendComment).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (adapter.feedActionListener != null) {
                                adapter.feedActionListener.onAction(6, position, item, -1, adapter);
                            }
                        }
                    });
                    handled = true;
                }
            } else if (TextUtils.equals(payload, "feed_hide_comment")) {
                // The hide path requires the bar view to exist, and it does not count as handled.
                holder.getView(R.id.llSendComment).setVisibility(View.GONE);
                item.showComment = false;
            } else {
                // Any other payload refreshes only the reply text, and only in layouts that have
                // one, for feeds with a parent.
                ExpandTextView tvReplyContent = holder.getView(R.id.lReplyContent);
                if (tvReplyContent != null) {
                    final FeedListBean feed = item.feed;
                    if(feed != null && feed.parentFeed != null){
                        // Empty content with labels shows the labels alone; empty content without
                        // labels hides the view.
                        if(TextUtils.isEmpty(feed.content)){
                            if(feed.label != null && feed.label.size() > 0){
                                tvReplyContent.setText(feed.label,"");
                                tvReplyContent.setVisibility(View.VISIBLE);
                            }else{
                                tvReplyContent.setVisibility(View.GONE);
                            }
                        }else{
                            tvReplyContent.setText(feed.label,feed.content);
                            tvReplyContent.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
        return handled;
    }

    /**
     * 根据payload局部刷新feed
     */
    @WithTryCatchRuntime
    private boolean updateCommonDiffUI(CommonViewHolder holder, int position, FantuanRecommendItem item, @NonNull List<Object> payloads) throws Throwable {
        // Runs through the annotation's aspect and returns applyFeedPayloads' flag unchanged.
        return applyFeedPayloads(this,holder,position,item,payloads);
    }

    protected void bindFeedWithoutPayloads(CommonViewHolder holder, int position, FantuanRecommendItem item){
        // A new empty list makes setFeedCommon run the full bind, and the payload checks inside it
        // see nothing.
        setFeedCommon(holder, position, item, new ArrayList<>());
    }

    private void bindVoiceComment(CommonViewHolder holder, int position, FantuanRecommendItem item){
        // Layouts without the start_comment view bind nothing here. Otherwise the view is hidden
        // first, so only a loaded voice reply makes it visible.
        View audioTitleLayout = holder.getView(R.id.start_comment);
        if (audioTitleLayout != null) {
            audioTitleLayout.setVisibility(View.GONE);
            // This method only ever moves voiceLoadState from 0 to 1.
            if (item.feed != null && item.feed.voiceReply == 1) {
                // 0:未加载 1:加载中 2:已加载
                if (item.voiceLoadState == 2) {
                    if (item.voiceData != null && audioTitleLayout instanceof ViewGroup) {
                        ViewGroup voiceContainer = (ViewGroup) audioTitleLayout;
                        // The container keeps its VoiceBinder as its tag, so later binds update
                        // that binder instead of building a new one.
                        Object tag = voiceContainer.getTag();
                        if (tag instanceof VoiceBinder) {
                            ((VoiceBinder) tag).update(FantuanRecommendAdapter.this, item);
                        } else {
                            VoiceBinder binder = new VoiceBinder(mLayoutInflater, voiceContainer);
                            binder.bind(FantuanRecommendAdapter.this, item);
                            voiceContainer.setTag(binder);
                        }

                        audioTitleLayout.setVisibility(View.VISIBLE);
                    }
                } else if (item.voiceLoadState == 0 && feedActionListener != null) {
                    // The state becomes 1 before the request goes out, so rebinding while the load
                    // is pending sends no second request. With no feedActionListener the state
                    // stays 0.
                    item.voiceLoadState = 1;
                    // The request is action 0 with the row position and extra 0. The voice appears
                    // only at a later bind, once voiceLoadState is 2 and voiceData is set; nothing
                    // in this class sets them.
                    feedActionListener.onAction(0, position, item, 0, FantuanRecommendAdapter.this);
                }
            }
        }
    }

    public void attachTopicAdapter(CommonRecyclerAdapter<FantuanTopicListEntity.DataBean.TopicBean> adapter){

    }
    @WithTryCatchRuntime
    protected void setFeedCommon(CommonViewHolder holder, int itemPosition, FantuanRecommendItem feedItem, @NonNull List<Object> payloads) {
        // Runs for every feed row type and sets the views those layouts share. The binders for
        // specific types run it first and then fill their own views.
        try {
            // Rows without a feed return at once and bind nothing.
            if(feedItem.feed == null){
                return;
            }
            //更新部分界面
            if (payloads.size() > 0) {
                // If applyFeedPayloads fully handled the payload list, the bind ends here.
                // Otherwise the full bind below runs after the payloads were applied.
                if (updateCommonDiffUI(holder, itemPosition, feedItem, payloads)) {
                    return;
                }
            }
            FeedListBean feedItemBean = feedItem.feed;
            // All role, level and star badges are hidden first, because the holder may come from
            // another row; the branches below only turn them on.
            holder.setVisibility(R.id.tvLevel, View.GONE);
            holder.setVisibility(R.id.rlManager, View.GONE);
            holder.setVisibility(R.id.rlGuanfang, View.GONE);
            holder.setVisibility(R.id.rlTuanzhang, View.GONE);
            holder.setVisibility(R.id.ivStarIcon, View.GONE);
            if (feedItemBean.user != null) { //设置作者数据
                showUserAvatar(holder.getView(R.id.ivAvatar), feedItemBean.user.photo, com.rallerel.player.R.drawable.icon_default_avatar_90);
                holder.setText(R.id.tvAuthor, feedItemBean.user.nickName);
                if (feedItemBean.user.level > 0) {
                    holder.setVisibility(R.id.tvLevel, View.VISIBLE);
                    holder.setText(R.id.tvLevel, mActivity.getString(com.rallerel.player.R.string.player_comment_user_level, feedItemBean.user.level));
                }

                // Role badges show only on an admin page or with expandedText: label 1 shows
                // rlManager, 2 shows rlGuanfang, 3 shows rlTuanzhang.
                if (isAdminPage || expandedText) {
                    if (feedItemBean.user.label == 1) {
                        holder.setVisibility(R.id.rlManager, View.VISIBLE);
                    } else if (feedItemBean.user.label == 2) {
                        holder.setVisibility(R.id.rlGuanfang, View.VISIBLE);
                    } else if (feedItemBean.user.label == 3) {
                        holder.setVisibility(R.id.rlTuanzhang, View.VISIBLE);
                    }
                }

                // Type 8 rows show the reply tag icon and a "reply to" line, and type 9 rows the
                // like tag and line. All other types get the fans badge or the star icon instead.
                if(feedItem.itemType == 8){
                    MgFrescoImageView ivAlterTag = holder.getView(R.id.ivAlterTag);
                    ivAlterTag.setImageResource(R.drawable.fantuan_starinfo_reply);
                    ivAlterTag.setVisibility(View.VISIBLE);
                    if(feedItemBean.parentFeed != null && feedItemBean.parentFeed.user != null){
                        TextView tvReplyTo = holder.getView(R.id.ivReplyTo);
                        // The parent author's nickname fills the format string
                        // fantuan_starinfo_converge_reply_pref.
                        tvReplyTo.setText(String.format(mActivity.getResources().getString(R.string.fantuan_starinfo_converge_reply_pref), feedItemBean.parentFeed.user.nickName));
                    }
                }else if(feedItem.itemType == 9){
                    MgFrescoImageView ivAlterTag = holder.getView(R.id.ivAlterTag);
                    ivAlterTag.setImageResource(R.drawable.fantuan_starinfo_like);
                    ivAlterTag.setVisibility(View.VISIBLE);
                    if(feedItemBean.parentFeed != null && feedItemBean.parentFeed.user != null){
                        TextView tvReplyTo = holder.getView(R.id.ivReplyTo);
                        tvReplyTo.setText(String.format(mActivity.getResources().getString(R.string.fantuan_starinfo_converge_like_pref), feedItemBean.parentFeed.user.nickName));
                    }
                }else{
                    //等级 对应的 id 标签
                    if (feedItemBean.user.level > 0) {
                        holder.setVisibility(R.id.tvLevel, View.VISIBLE);
                        holder.setText(R.id.tvLevel, mActivity.getString(com.rallerel.player.R.string.player_comment_user_level, feedItemBean.user.level));
                    }
                    if (isAdminPage || expandedText) {
                        if (feedItemBean.user.label == 1) {
                            holder.setVisibility(R.id.rlManager, View.VISIBLE);
                        } else if (feedItemBean.user.label == 2) {
                            holder.setVisibility(R.id.rlGuanfang, View.VISIBLE);
                        } else if (feedItemBean.user.label == 3) {
                            holder.setVisibility(R.id.rlTuanzhang, View.VISIBLE);
                        }
                    }
                    // 超级粉丝优先
                    if (feedItemBean.user.accountType != 2 && feedItemBean.user.fansLevelShow == 1 && feedItemBean.user.fansLevel > 0) {
                        // The fans badge needs fansLevelShow 1, a positive fansLevel and an
                        // account type other than 2. accountType 2 users get the star icon
                        // instead, so no user shows both. The badge tap uses
                        // FantuanRecommendAdapter$46.
                        MgFrescoImageView mExperienceValue = holder.getView(R.id.fansLevel);
                        if (mExperienceValue != null) {
                            mExperienceValue.setVisibility(View.VISIBLE);
                            FansLevelBadgeHelper.showFansLevel(mExperienceValue, feedItemBean.user.fansLevel);
                            mExperienceValue.setOnClickListener(new FantuanRecommendAdapter$46(this, itemPosition, feedItem));
                        }
                    }else{
                        MgFrescoImageView mExperienceValue = holder.getView(R.id.fansLevel);
                        if (mExperienceValue != null) {
                            mExperienceValue.setVisibility(View.GONE);
                        }
                        if (feedItemBean.user.accountType == 2) { // 加v 标签，先看文案 是否加v
                            holder.setVisibility(R.id.ivStarIcon, View.VISIBLE);
                        }
                    }
                }
            }

            // The publish line is the formatted date followed by the fantuan_create string.
            holder.setText(R.id.tvPublish, mActivity.getString(R.string.fantuan_publish_time, feedItemBean.date) + mActivity.getString(R.string.fantuan_create));
            // A read count of "0", or an empty one, hides both the count and the dot before it.
            if (!TextUtils.isEmpty(feedItemBean.readNum) && !feedItemBean.readNum.equals("0")) {
                holder.setVisibility(R.id.tvPublishDot, View.VISIBLE);
                holder.setVisibility(R.id.tvReadNum, View.VISIBLE);
                holder.setText(R.id.tvReadNum, mActivity.getString(R.string.fantuan_prople_readed, feedItemBean.readNum));
            } else {
                holder.setVisibility(R.id.tvPublishDot, View.GONE);
                holder.setVisibility(R.id.tvReadNum, View.GONE);
            }
            //from TA说
            if(TextUtils.isEmpty(feedItemBean.from)){
                holder.setVisibility(R.id.ivFrom, View.GONE);
            }else {
                TextView from = holder.getView(R.id.ivFrom);
                holder.setVisibility(R.id.ivFrom, View.VISIBLE);
                if(from != null){
                    // A non-empty from value shows as "From", a space, then the value.
                    from.setText(String.format("%s %s", "From", feedItemBean.from));
                }
            }

            // Converge rows (8, 9) and voice rows (14, -1000) hide the title and description
            // slots.
            if (feedItem.itemType == 8
                    || feedItem.itemType == 9
                    || feedItem.itemType == 14
                    || feedItem.itemType == -1000
            ) {
                holder.setVisibility(com.rallerel.player.R.id.rlTitle, View.GONE);
                holder.setVisibility(R.id.tvDesc, View.GONE);
            } else if (TextUtils.isEmpty(feedItemBean.title)) {
                // Without a title, the description shows alone at 11dp from the top, capped at
                // three lines unless expandedText is set. Empty content hides it.
                holder.setVisibility(com.rallerel.player.R.id.rlTitle, View.GONE);
                holder.setVisibility(R.id.tvDesc, TextUtils.isEmpty(feedItemBean.content) ? View.GONE : View.VISIBLE);
                TextView tvDesc = holder.getView(R.id.tvDesc);
                FrameLayout mDescFrame = holder.getView(R.id.descFrame);
                if (null != mDescFrame) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDescFrame.getLayoutParams();
                    params.topMargin = ScreenUtil.dip2px(mActivity, 11);
                    mDescFrame.setLayoutParams(params);
                }
                if (null != tvDesc) {
                    if (!expandedText) {
                        tvDesc.setMaxLines(3);
                    }
                    handleSpecialText(tvDesc, feedItemBean.content, feedItemBean, 6, true);
                }
            } else {
                holder.setVisibility(com.rallerel.player.R.id.rlTitle, View.VISIBLE);
                TextView mTitle = (TextView) holder.getView(com.cyvenor.live.R.id.tvTitle);
                TextView tvDesc = (TextView) holder.getView(R.id.tvDesc);
                FrameLayout mDescFrame = holder.getView(R.id.descFrame);
                if (null != mDescFrame) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mDescFrame.getLayoutParams();
                    params.topMargin = ScreenUtil.dip2px(mActivity, 5);
                    mDescFrame.setLayoutParams(params);
                }
                if (mTitle != null) {
                    handleSpecialText(mTitle, feedItemBean.title, feedItemBean, 6, true);
                }
                if (!TextUtils.isEmpty(feedItemBean.content)) {
                    // With a title, title and description share three lines once the title is laid
                    // out. A 1-line title leaves 2 lines for the description and 2 lines leave 1.
                    // Exactly 3 hides the description, and more caps the title at 3.
                    if (!expandedText && mTitle != null) {
                        // 标题和正文共用三行
                        mTitle.post(new Runnable() {
                            @Override
                            public void run() {
                                int lineCount = mTitle.getLineCount();
                                if (lineCount < 3) {

                                    tvDesc.setMaxLines(3 - lineCount);
                                } else if (lineCount == 3) {
                                    tvDesc.setVisibility(View.GONE);
                                } else {
                                    mTitle.setMaxLines(3);
                                }
                            }
                        });
                    }
                    if (tvDesc != null) {
                        handleSpecialText(tvDesc, feedItemBean.content, feedItemBean, 6, false);
                    }
                } else {// 标题展开条数 并且没有正文内容
                    if (tvDesc != null) {
                        tvDesc.setVisibility(View.GONE);
                    }
                    if (mTitle != null) {
                        mTitle.setMaxLines(3);
                    }
                }
            }
            // best 1 shows the best-feed mark; any other value hides it.
            if (feedItemBean.best == 1) {
                holder.setVisibility(R.id.ivBestFeed, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.ivBestFeed, View.GONE);
            }

            // handle fantuan source
            if (feedItemBean.source == 1 && feedItemBean.fantuan != null && !TextUtils.isEmpty(feedItemBean.fantuan.fantuanName)) {
                // Source 1 shows the group icon and fantuan name, and source 2 the live icon and
                // the comment's subject name. Anything else, or a missing name, hides the source
                // line.
                holder.setVisibility(R.id.fantuan_source, View.VISIBLE);
                holder.setImageResource(R.id.ivGroup, R.drawable.fantuan_icon);
                holder.setText(R.id.tvGroup, feedItemBean.fantuan.fantuanName);

            } else if (feedItemBean.source == 2 && feedItemBean.comment != null && !TextUtils.isEmpty(feedItemBean.comment.subjectName)) {
                holder.setVisibility(R.id.fantuan_source, View.VISIBLE);
                holder.setImageResource(R.id.ivGroup, R.drawable.fantuan_live_icon);
                holder.setText(R.id.tvGroup, feedItemBean.comment.subjectName);
            } else {
                holder.setVisibility(R.id.fantuan_source, View.GONE);
            }

            // A count of "0" shows as empty text. Any other value, an empty string included, is
            // shown as given.
            if ("0".equals(feedItemBean.commentNum)) {
                holder.setText(R.id.tvComment, "");
            } else {
                holder.setText(R.id.tvComment, feedItemBean.commentNum);
            }
            // The praise icon follows mPraise. The tap handler at the end reads mPraise again at
            // tap time.
            holder.setImageResource(R.id.ivPraise, feedItemBean.mPraise ? R.drawable.player_comment_praise : R.drawable.player_comment_cancel_praise);
            if ("0".equals(feedItemBean.praiseNum)) {
                holder.setText(com.rallerel.player.R.id.tvPraise, "");
            } else {
                holder.setText(com.rallerel.player.R.id.tvPraise, feedItemBean.praiseNum);
            }

            /* 处理 评论 banner 直接评论事件 */
            if (feedItem.showCommentInput) {
                // A layout without the bar skips it. When showCommentInput is set and the bar is
                // hidden, the bar is shown with the user's small avatar, and its tap reports code
                // 22. An already visible bar is left untouched.
                if (null == holder.getView(R.id.llSendComment)) {

                } else if (holder.getView(R.id.llSendComment).getVisibility() != View.VISIBLE) {
                    holder.getView(R.id.llSendComment).setVisibility(View.VISIBLE);
                    MgFrescoImageView ivHead = holder.getView(R.id.ivHead);
                    feedItem.showCommentInput = true;
                    if (SessionManager.getInstance().getUserInfo() != null && SessionManager.getInstance().getUserInfo().avatar != null) {
                        ImageLoader.loadAvatar(ivHead, SessionManager.getInstance().getUserInfo().avatar.s, R.drawable.icon_default_avatar_70);
                    }
                    holder.getView(R.id.llSendComment).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(22, holder, itemPosition, feedItem, 0);
                            }
                        }
                    });
                }
            } else if (null == holder.getView(R.id.llSendComment)) {

            } else {
                // Rows that do not ask for the input hide the bar.
                holder.getView(R.id.llSendComment).setVisibility(View.GONE);
            }

            // The reply line is hidden first and shown only for voice rows whose parent author has
            // a nickname.
            holder.setVisibility(R.id.tvReply, View.GONE);
            StarFeedParentEntitiy parentFeed = feedItem.feed.parentFeed;
            if ((feedItem.itemType == 14
                    || feedItem.itemType == -1000)
                    && parentFeed != null
                    && parentFeed.user != null
                    && !TextUtils.isEmpty(parentFeed.user.nickName)) {
                holder.setVisibility(R.id.tvReply, View.VISIBLE);

                String recommend = BaseApplication.getContext().getString(R.string.fantuan_voice_reply);

                SpannableString spanReply = new SpannableString(recommend + parentFeed.user.nickName);
                // The text is the fantuan_voice_reply string followed by the nickname, and its
                // first four characters are coloured grey.
                spanReply.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")),
                        0, 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                holder.setText(R.id.tvReply, spanReply);
            }

            // Avatar and name taps both report the personal-space action. Each tap below uses the
            // five-argument callback with a null holder and extra 0.
            holder.setOnClickListener(R.id.ivAvatar, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(FantuanItemClickListener.ACTION_VISIT_PERSONAL_SPACE, null, itemPosition,
                                feedItem, 0);
                    }
                }
            });
            holder.setOnClickListener(R.id.tvAuthor, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(FantuanItemClickListener.ACTION_VISIT_PERSONAL_SPACE, null, itemPosition,
                                feedItem, 0);
                    }
                }
            });

            holder.setOnClickListener(com.rallerel.player.R.id.rlTitle, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(FantuanItemClickListener.ACTION_FEED_DETAIL, null, itemPosition, feedItem, 0);
                    }
                }
            });

            holder.setOnClickListener(R.id.descFrame, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(FantuanItemClickListener.ACTION_FEED_DETAIL, null, itemPosition, feedItem, 0);
                    }
                }
            });

            holder.setOnClickListener(R.id.btnFollow, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(FantuanItemClickListener.ACTION_FOLLOW, null, itemPosition, feedItem, 0);
                    }
                }
            });
            holder.setOnClickListener(R.id.rlMore, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(FantuanItemClickListener.ACTION_MORE, null, itemPosition, feedItem, 0);
                    }
                }
            });
            holder.setOnClickListener(R.id.llGroup, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(FantuanItemClickListener.ACTION_ENTER_FANTUAN, null, itemPosition, feedItem, 0);
                    }
                }
            });

            holder.setOnClickListener(R.id.ivShare, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(FantuanItemClickListener.ACTION_SHARE, null, itemPosition, feedItem, 0);
                    }
                }
            });

            holder.setOnClickListener(R.id.tvComment, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(FantuanItemClickListener.ACTION_COMMENT, null, itemPosition, feedItem, 0);
                    }
                }
            });
            // The praise tap reads mPraise when tapped, sending unpraise for a praised feed and
            // praise otherwise.
            holder.setOnClickListener(R.id.rlPraise, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(feedItem.feed.mPraise ? FantuanItemClickListener.ACTION_UNPRAISE :
                                FantuanItemClickListener.ACTION_PRAISE, null, itemPosition, feedItem, 0);
                    }
                }
            });
        } catch (Throwable throwable) {
            // Rethrows whatever the body threw, checked or not, through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    protected void bindFeedItem(final CommonViewHolder holder, final int itemPosition, final FantuanRecommendItem feedItem, @NonNull List<Object> payloads) {
        // The shared feed binding runs first and applies any payloads.
        setFeedCommon(holder, itemPosition, feedItem, payloads);

        // 评论条数更新
        if (this.containsPayloadTag(payloads, "feed_show_comment")) {
            // A comment-bar refresh leaves the images as they are.
            return;
        }

        // Rows with images bind the images, the voice reply and the image-area tap. Rows without
        // images hide the banner, picture and counter.
        if (feedItem.feed != null && feedItem.feed.images != null && feedItem.feed.images.size() != 0) {
            final MZBannerView mLimageBanner = (MZBannerView) holder.getView(R.id.ivPicBanner);
            final TextView ivPicCount = (TextView) holder.getView(R.id.ivPicCount);
            final MgFrescoImageView ivPicture = (MgFrescoImageView) holder.getView(R.id.ivPicture);
            // One image uses the single picture sized from its "width*height"; more than one uses
            // the paged banner.
            if (feedItem.feed.images.size() == 1) {
                mLimageBanner.setVisibility(View.GONE);
                ivPicCount.setVisibility(View.GONE);
                ivPicture.setVisibility(View.VISIBLE);

                FeedListBean.ImagesBean imagesDTO = feedItem.feed.images.get(0);

                ViewGroup.LayoutParams params = ivPicture.getLayoutParams();
                String[] po = null;
                if (!TextUtils.isEmpty(imagesDTO.size)) {
                    po = imagesDTO.size.split("\\*");
                }
                RelativeLayout.LayoutParams ImageLP = (RelativeLayout.LayoutParams) params;
                if (po != null && po.length == 2) {
                    try {
                        // The 200dp width set next is always replaced by one of the branches
                        // below.
                        int w = Integer.parseInt(po[0]);
                        int h = Integer.parseInt(po[1]);
                        ImageLP.width = ScreenUtil.dip2px(BaseApplication.getContext(), 200);
                        if (w > h) {
                            // A landscape image no wider than 16:9 keeps its ratio at screen width
                            // minus 20dp. Wider landscape, square and portrait images become a
                            // square of that width. At 1020px, "1600*900" passes 14400≤14400 and
                            // gets 1020 by 573; "2000*900" fails 18000≤14400 and gets 1020 by
                            // 1020.
                            if (w * 9 <= h * 16) {
                                ImageLP.width = ScreenUtil.getScreenWidth(BaseApplication.getContext()) - ScreenUtil.dip2px(BaseApplication.getContext(), 20);
                                ImageLP.height = ImageLP.width * h / w;
                            } else {
                                ImageLP.height = ImageLP.width = ScreenUtil.getScreenWidth(BaseApplication.getContext()) - ScreenUtil.dip2px(BaseApplication.getContext(), 20);
                            }
                        } else {
                            ImageLP.height = ImageLP.width = ScreenUtil.getScreenWidth(BaseApplication.getContext()) - ScreenUtil.dip2px(BaseApplication.getContext(), 20);
                        }
                        ivPicture.setLayoutParams(ImageLP);
                    } catch (Exception e) {

                    }
                } else {
                    // Without a two-part size, the picture is a square of screen width minus 20dp.
                    ImageLP.height = ScreenUtil.getScreenWidth(BaseApplication.getContext()) - ScreenUtil.dip2px(BaseApplication.getContext(), 20);
                    ImageLP.width = ScreenUtil.getScreenWidth(BaseApplication.getContext()) - ScreenUtil.dip2px(BaseApplication.getContext(), 20);
                    ivPicture.setLayoutParams(ImageLP);
                }

                ivPicture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            // A picture tap reports code 5 with no holder and extra 0. Banner page
                            // taps below report 5 with the page index.
                            itemClickListener.onItemClick(5, null, itemPosition, feedItem, 0);
                        }
                    }
                });

                // Images with a crop point load the big url through CropTransformation, using the
                // point's x, y, w and h. Other images load the small url with the plain loader.
                if (imagesDTO.point != null) {
                    ImageRequest2 imageRequest = ImageRequest2.newBuilder(ImageLoader.defaultOptions).setRadius(0)
                            .setTransformation(new CropTransformation(imagesDTO.point.x, imagesDTO.point.y, imagesDTO.point.w, imagesDTO.point.h))
                            .setPlaceholder(com.cyvenor.live.R.drawable.shape_placeholder).build();
                    ImageLoader.loadStringRes(ivPicture, imagesDTO.getBig(), imageRequest, null);

                } else {
                    ImageLoader.loadImage(ivPicture, imagesDTO.getSmall());
                }

            } else {

                mLimageBanner.setVisibility(View.VISIBLE);
                ivPicCount.setVisibility(View.VISIBLE);
                mLimageBanner.setDuration(400);
                ivPicture.setVisibility(View.GONE);
                mLimageBanner.clean();
                LinearLayout indicatorContainer = mLimageBanner.getIndicatorContainer();
                if (indicatorContainer != null) {
                    indicatorContainer.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                }

                // The counter starts at "1/N", and onPageSelected moves it to page+1 of N.
                ivPicCount.setText("1/" + feedItem.feed.images.size());

                ViewGroup.LayoutParams params = mLimageBanner.getLayoutParams();
                RelativeLayout.LayoutParams BannerLP = (RelativeLayout.LayoutParams) params;
                if (null == BannerLP) {
                    BannerLP = new RelativeLayout.LayoutParams(BaseApplication.getContext(), null);
                }

                // The banner is a square of screen width minus 20dp, centred horizontally.
                BannerLP.height = ScreenUtil.getScreenWidth(BaseApplication.getContext()) - ScreenUtil.dip2px(BaseApplication.getContext(), 20);
                BannerLP.width = BannerLP.height;
                BannerLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
                mLimageBanner.setLayoutParams(BannerLP);

                // Looping is off, so the page index and the image index agree for the counter and
                // the tap extra.
                mLimageBanner.setCanLoop(false);
                mLimageBanner.setIndicatorRes(R.drawable.shape_fantuan_multi_pics_indicator_unselect, R.drawable.shape_fantuan_multi_pics_indicator_select);
                mLimageBanner.setIndicatorPadding(ScreenUtil.dip2px(BaseApplication.getContext(), 1), ScreenUtil.dip2px(BaseApplication.getContext(), 2), 0, ScreenUtil.dip2px(BaseApplication.getContext(), 1));
                mLimageBanner.setIndicatorMargin(ScreenUtil.dip2px(BaseApplication.getContext(), 15), 0, 0, ScreenUtil.dip2px(BaseApplication.getContext(), 10));
                mLimageBanner.setIndicatorAlign(MZBannerView.IndicatorAlign.LEFT);
                mLimageBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                    @Override
                    public void onPageClick(View view, int i) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(5, null, itemPosition, feedItem, i);
                        }
                    }
                });

                mLimageBanner.setPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                        if (position < feedItem.feed.images.size()) {
                            StringBuilder sb = new StringBuilder();
                            sb.append(position + 1).append("/").append(feedItem.feed.images.size());
                            ivPicCount.setText(sb.toString());
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // If the field is missing, only the trace is printed and binding goes on.
                try {
                    // 复用时清空 banner 的私有字段
                    Field mCurrentIndicatorDymField = MZBannerView.class.getDeclaredField("gxd");
                    mCurrentIndicatorDymField.setAccessible(true);
                    mCurrentIndicatorDymField.set(mLimageBanner, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The pager is reset to page 0 before the new pages are set, in step with the
                // "1/N" counter.
                mLimageBanner.getViewPager().setCurrentItem(0);
                mLimageBanner.setPages(feedItem.feed.images, new FeedPictureBannerHolderCreator());
            }

            // bindVoiceComment runs only in this branch, for rows that have images.
            bindVoiceComment(holder, itemPosition, feedItem);
            // The image area reports code 3 with the holder and extra 0.
            holder.setOnClickListener(R.id.lImgLayout, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(3, holder,
                                itemPosition, feedItem, 0);
                    }
                }
            });
        } else {
            holder.getView(R.id.ivPicBanner).setVisibility(View.GONE);
            holder.getView(R.id.ivPicture).setVisibility(View.GONE);
            holder.getView(R.id.ivPicCount).setVisibility(View.GONE);
        }
    }

    private boolean containsPayloadTag(List<Object> payloads, String tag) {
        // Returns false for a null list, and skips payloads that are not Strings.
        if (payloads != null) {
            for (Object payload : payloads) {
                if (payload instanceof String && TextUtils.equals((String) payload, tag)) {
                    return true;
                }
            }
        }
        return false;
    }

    protected void setFeedImages(final CommonViewHolder holder, final int position, final FantuanRecommendItem data) {
        // Runs the full shared binding with no payloads first, then returns for rows without a
        // feed.
        this.bindFeedWithoutPayloads(holder, position, data);
        if (data.feed == null) {
            return;
        }
        NestRecyclerView nestRecyclerView = (NestRecyclerView) holder.getView(R.id.rvList);
        nestRecyclerView.setNestedScrollingEnabled(false);
        // A feed with no images hides the strip and leaves no click handler on
        // the image container.
        if (data.feed.images == null || data.feed.images.size() <= 0) {
            holder.setVisibility(R.id.rvList, View.GONE);
        } else {
            // With images, the strip is shown with a new horizontal adapter on each bind.
            holder.setVisibility(R.id.rvList, View.VISIBLE);
            LinearLayoutManagerWrapper linearLayoutManager = new LinearLayoutManagerWrapper(this.mActivity);
            // The images scroll sideways in one row.
            linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
            nestRecyclerView.setLayoutManager(linearLayoutManager);
            nestRecyclerView.setAdapter(new CommonRecyclerAdapter<FeedListBean.ImagesBean>(data.feed.images, this.mLayoutInflater) {

                @Override
                public int obtainLayoutResourceID(int type) {
                    return R.layout.fantuan_item_feed_image_strip;
                }

                @Override
                public void setUI(final CommonViewHolder imageHolder, final int imagePosition, final FeedListBean.ImagesBean info, @NonNull List<Object> payloads) {
                    MgFrescoImageView img = (MgFrescoImageView) imageHolder.getView(R.id.mgImageView);
                    // Each image loads its small url, and its item is sized only after the load
                    // succeeds.
                    ImageLoader.loadStringRes(img, info.getSmall(), ImageRequest2.newBuilder(ImageLoader.defaultRequest).build(), new ImageLoadListener2() {

                        @Override
                        public void onSuccess() {
                            // size the item once, keeping the image's aspect within 200dp
                            if (imageHolder.getItemView().getLayoutParams().width == 0) {
                                // Only an item whose width is still 0 is sized, and the item keeps
                                // the image's shape within 200dp, counting missing parts as 100.
                                // "300*600" gives 100 by 200dp and "800*400" gives 200 by 100dp.
                                // No size gives 100 by 100, which is square, so the item becomes
                                // 200 by 200dp.
                                int width = sizePart(info.size, 0) > 0 ? sizePart(info.size, 0) : 100;
                                int height = sizePart(info.size, 1) > 0 ? sizePart(info.size, 1) : 100;
                                int itemWidth = height > width ? (int) ((float) width / (float) height * 200.0f) : 200;
                                int itemHeight = height > width ? 200 : (int) ((float) height / (float) width * 200.0f);
                                imageHolder.getItemView().getLayoutParams().width = ScreenUtil.dip2px(FantuanRecommendAdapter.this.mActivity, (float) itemWidth);
                                imageHolder.getItemView().getLayoutParams().height = ScreenUtil.dip2px(FantuanRecommendAdapter.this.mActivity, (float) itemHeight);
                            }
                        }

                        @Override
                        public void onError() {
                        }
                    });
                    // An image tap reports code 3 with the row position and the image's index. A
                    // tap elsewhere on the container reports index 0.
                    imageHolder.setOnClickListener(R.id.mgImageView, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (FantuanRecommendAdapter.this.itemClickListener != null) {
                                FantuanRecommendAdapter.this.itemClickListener.onItemClick(3, position, data, imagePosition);
                            }
                        }
                    });
                }
            });
            holder.setOnClickListener(R.id.rlImageContainer, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (FantuanRecommendAdapter.this.itemClickListener != null) {
                        FantuanRecommendAdapter.this.itemClickListener.onItemClick(3, position, data, 0);
                    }
                }
            });
        }
    }

    private void setFlowWarnView(CommonViewHolder holder, int position, FantuanRecommendItem data, String size, boolean show) {
        // With show true, the mobile-data warning appears with its continue button and the play
        // icon is hidden. With show false, the warning is hidden and the play icon follows the
        // player state.
        View view = holder.getView(R.id.rlFlowWarnView);
        View jump = holder.getView(com.cyvenor.live.R.id.tvContinuePlay);
        View play = holder.getView(R.id.img_play);
        TextView notify = (TextView) holder.getView(com.cyvenor.live.R.id.tvNotify);
        if (show) {
            view.setVisibility(View.VISIBLE);
            jump.setVisibility(View.VISIBLE);
            play.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(size)) {
                // The size is read in bytes and shown in megabytes. 5242880 becomes "5", and 1.9
                // MB is cut down to "1". 524288 becomes "0.5". Anything under 0.1 MB, or not
                // positive, stays "0" and shows the generic flow text.
                float fileSize = NumericUtil.parseFloat(size);
                DecimalFormat df = new DecimalFormat("0.0");
                String sizeStr = "0";
                if (fileSize > 0.0f) {
                    // bytes to megabytes
                    if ((fileSize /= 1048576.0f) >= 1.0f) {
                        sizeStr = String.valueOf((int) fileSize);
                    } else if ((double) fileSize >= 0.1) {
                        sizeStr = df.format((double) fileSize);
                    }
                }
                if (!"0".equals(sizeStr)) {
                    // The message is HTML: the cost text in white, then the size with "M" in
                    // #FF4500, then the mobile-cost text in white.
                    notify.setText(Html.fromHtml(StringUtils.wrapperHtmlFontColorTag("#FFFFFF", BaseApplication.getContext().getResources().getString(R.string.player_free_continue_play_cost)) + StringUtils.wrapperHtmlFontColorTag("#FF4500", sizeStr + "M") + StringUtils.wrapperHtmlFontColorTag("#FFFFFF", BaseApplication.getContext().getResources().getString(R.string.player_mobile_cost))));
                } else {
                    notify.setText(BaseApplication.getContext().getResources().getString(R.string.fantuan_feed_flow_play));
                }
            } else {
                notify.setText(BaseApplication.getContext().getResources().getString(R.string.fantuan_feed_flow_play));
            }
        } else {
            view.setVisibility(View.GONE);
            // The play icon shows only when the row's player is not playing and the layout has no
            // progress wheel view.
            FantuanDetailPlayerView view2 = (FantuanDetailPlayerView) holder.getItemView().findViewById(R.id.ivPlayerView);
            if (view2 != null && view2.isItemPlaying()) {
                play.setVisibility(View.GONE);
            } else {
                View progressWheel = holder.getItemView().findViewById(com.cyvenor.live.R.id.progressWheel);
                if (progressWheel == null) {
                    play.setVisibility(View.VISIBLE);
                } else {
                    play.setVisibility(View.GONE);
                }
            }
        }
    }

    protected void bindFeedVideo(CommonViewHolder holder, int position, FantuanRecommendItem data) {
        // Binds a video row with an empty payload list, so the full path runs.
        this.setFeedVideo(holder, position, data, new ArrayList<Object>());
    }

    private boolean hasPayloads(List<Object> payloads) {
        // The list must not be null.
        return payloads.size() > 0;
    }

    private void handleNetworkPayloads(CommonViewHolder holder, int position, FantuanRecommendItem data, @NonNull List<Object> payloads) {
        // Only String payloads are read. "feed_network_changed_mobile" shows the warning with the
        // video's file size, "feed_network_changed_wifi" hides it, and other strings are skipped.
        for (Object obj : payloads) {
            if (!(obj instanceof String)) {
                continue;
            }
            String payload = (String) obj;
            if (!TextUtils.equals(payload, "feed_network_changed_mobile")) {
                if (TextUtils.equals(payload, "feed_network_changed_wifi")) {
                    this.setFlowWarnView(holder, position, data, null, false);
                    FantuanDetailPlayerView view2 = (FantuanDetailPlayerView) holder.getItemView().findViewById(R.id.ivPlayerView);
                    // On wifi the play icon is also hidden while the row is playing.
                    if (view2 != null && view2.isItemPlaying()) {
                        holder.getView(R.id.img_play).setVisibility(View.GONE);
                    }
                }
                continue;
            }
            // A mobile payload for a row with no video stops the loop, so later payloads in the
            // list are not read.
            if (data.feed == null || data.feed.video == null) {
                break;
            }
            this.setFlowWarnView(holder, position, data, data.feed.video.fileSize, true);
        }
    }

    @WithTryCatchRuntime
    protected void setFeedVideo(final CommonViewHolder holder, final int position, final FantuanRecommendItem data, @NonNull List<Object> payloads) {
        // The shared binding and the network payloads run first. Any payload then ends the bind,
        // so partial refreshes never reload the cover.
        this.setFeedCommon(holder, position, data, payloads);
        this.handleNetworkPayloads(holder, position, data, payloads);
        if (this.hasPayloads(payloads)) {
            return;
        }
        if (data.feed == null) {
            return;
        }
        final ImageView play = (ImageView) holder.getView(R.id.img_play);
        // The play icon and the warning are reset first. The icon comes back only when the cover
        // loads.
        play.setVisibility(View.GONE);
        this.setFlowWarnView(holder, position, data, null, false);
        if (data.feed.video != null) {
            ImageRequest2 request = ImageRequest2.newBuilder(ImageLoader.defaultRequest).placeholder(R.drawable.bg_video_placeholder).build();
            // The duration in seconds becomes mm:ss, with each part zero-padded below 10: 125
            // gives "02:05" and 600 gives "10:00". Zero or less hides the label.
            if (data.feed.video.duration > 0) {
                int min = data.feed.video.duration / 60;
                int sec = data.feed.video.duration % 60;
                String txt = "";
                String minstr = min > 9 ? txt + min : txt + 0 + min;
                String secstr = sec > 9 ? minstr + ":" + sec : minstr + ":" + 0 + sec;
                holder.setText(R.id.txtVideoDuration, secstr + "");
                holder.getView(R.id.txtVideoDuration).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.txtVideoDuration).setVisibility(View.GONE);
            }
            // The cover url falls back to video.image when coverUrl is empty.
            String imageUrl = data.feed.video.coverUrl;
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = data.feed.video.image;
            }
            ImageLoader.loadStringRes((ImageView) holder.getView(R.id.ivVideo), imageUrl, request, new ImageLoadListener2() {

                @Override
                public void onSuccess() {
                    play.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {
                }
            });
            // With an active network and FeedVideoManager reporting high memory, the row's player
            // is handed to the report helper. On mobile data the warning also shows with the known
            // size.
            if (NetworkUtil.isNetworkActive() && FeedVideoManager.getInstance().hasHighMemory()) {
                FantuanReportHelper.getInstance().setPlayer(PlayTransition.ViewHolderHelper.getVideoPlayer(holder));
                if (NetworkUtil.isNetworkActive() && data.feed != null && data.feed.video != null) {
                    if (NetworkUtil.isMobileNetworkActive()) {
                        this.setFlowWarnView(holder, position, data, data.feed.video.fileSize, true);
                    }
                    // An unknown file size is requested through FeedVideoDataManager.
                    // FileSizeCallback stores the answer on the item and updates the warning, so
                    // later binds skip the request.
                    if (TextUtils.isEmpty(data.feed.video.fileSize)) {
                        FeedVideoDataManager.get(null).loadVideoInfo(data.feed.video.videoId, new FileSizeCallback(this, data, holder, position));
                    }
                }
            }
            // size is given as "width*height"
            if (data.feed.video.size != null) {
                // "1280*720" is landscape and uses the fixed ratio. "720*1280" is portrait and
                // becomes a square of screen width minus 20dp. A size without two parts leaves
                // both at 0 and takes the fixed ratio. The parts go through Integer.parseInt,
                // which throws on non-digits.
                String[] sizes = data.feed.video.size.split("\\*");
                int width = 0;
                int height = 0;
                if (sizes != null && sizes.length == 2) {
                    width = Integer.parseInt(sizes[0]);
                    height = Integer.parseInt(sizes[1]);
                }
                RationalLayout rationalLayout = (RationalLayout) holder.getView(R.id.rlVideo);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rationalLayout.getLayoutParams();
                // Landscape, square and unknown sizes use the fixed 738:416 ratio. The ratio
                // 0.56368566 is 416/738.
                if (width <= 0 || height <= 0 || width >= height) {
                    if (lp != null) {
                        float mRatio = 0.56368566f;
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        rationalLayout.setRatioWidth(738.0f);
                        rationalLayout.setRatioHeight(416.0f);
                        rationalLayout.setRatio(mRatio);
                        rationalLayout.setLayoutParams(lp);
                    }
                } else if (lp != null) {
                    float mRatio = 1.0f;
                    lp.height = lp.width = ScreenUtil.getScreenWidth(BaseApplication.getContext()) - ScreenUtil.dip2px(BaseApplication.getContext(), 20.0f);
                    rationalLayout.setRatioHeight(lp.height);
                    rationalLayout.setRatioWidth(lp.width);
                    rationalLayout.setRatio(mRatio);
                    rationalLayout.setLayoutParams(lp);
                }
            }
        }
        // Voice replies are bound even for rows without a video.
        this.bindVoiceComment(holder, position, data);
        // The cover reports type 6, the video, with its holder (ItemClick6Listener).
        holder.setOnClickListener(R.id.ivVideo, new ItemClick6Listener(this, holder, position, data));
        holder.setOnClickListener(R.id.rlFlowWarnView, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the warning hides it, then reports the same type 6 tap as the cover.
                FantuanRecommendAdapter.this.setFlowWarnView(holder, position, data, null, false);
                if (FantuanRecommendAdapter.this.itemClickListener != null) {
                    FantuanRecommendAdapter.this.itemClickListener.onItemClick(6, holder, position, data, 0);
                }
            }
        });
    }

    @WithTryCatchRuntime
    protected void setShareInfo(CommonViewHolder holder, int position, final FantuanRecommendItem data, @NonNull List<Object> payloads) throws Throwable {
        // The shared binding runs first. A comment-bar refresh, or a null row, stops there.
        this.setFeedCommon(holder, position, data, payloads);
        if (!this.containsPayloadTag(payloads, "feed_show_comment") && data != null) {
            MgFrescoImageView shareImgView = (MgFrescoImageView) holder.getView(R.id.share_img);
            TextView shareTitleView = (TextView) holder.getView(R.id.share_title);
            TextView sharDescView = (TextView) holder.getView(R.id.share_desc);
            // item.feed must be present past this point. Without share data, the preview image and
            // texts are not set.
            if (data.feed.share != null) {
                ImageRequest2 request = ImageRequest2.newBuilder(ImageLoader.defaultRequest).placeholder(R.drawable.bg_video_placeholder).build();
                ImageLoader.loadStringRes(shareImgView, data.feed.share.img, request, new ImageLoadListener2() {

                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError() {
                        // A failed preview load is reported with the label "fantuan share " and
                        // the image url.
                        UEECReportEvent.createEvent().reportLoadImageError("fantuan share ", data.feed.share.img);
                    }
                });
                shareTitleView.setText(data.feed.share.title);
                sharDescView.setText(data.feed.share.desc);
            }
            this.bindVoiceComment(holder, position, data);
            // The tap opens the share url through YouLiaoRouter with "10" and the group id, or an
            // empty id when there is no group. It runs only while an item click listener is set,
            // though that listener is not called.
            holder.setOnClickListener(R.id.rlShareInfo, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (FantuanRecommendAdapter.this.itemClickListener != null && data != null) {
                        FeedListBean.FantuanBean fantuanBean;
                        if (!(data.feed == null || data.feed.share == null)) {
                            fantuanBean = data.feed.fantuan;
                            YouLiaoRouter.navigationVideoPage(data.feed.share.url, "10", fantuanBean == null ? "" : fantuanBean.fantuanId);
                        }
                    }
                }
            });
        }
    }

    protected void setFeedShare(CommonViewHolder holder, int position, final FantuanRecommendItem data) {
        // Runs the shared binding with no payloads first. This variant binds the share_url image
        // view and uses no placeholder.
        this.bindFeedWithoutPayloads(holder, position, data);
        if (data == null) {
            return;
        }
        MgFrescoImageView shareImgView = (MgFrescoImageView) holder.getView(R.id.share_url);
        TextView shareTitleView = (TextView) holder.getView(R.id.share_title);
        TextView sharDescView = (TextView) holder.getView(R.id.share_desc);
        if (data.feed != null && data.feed.share != null) {
            ImageRequest2 request = ImageRequest2.newBuilder(ImageLoader.defaultRequest).build();
            ImageLoader.loadStringRes(shareImgView, data.feed.share.img, request, new ImageLoadListener2() {

                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                    // A failed preview load is reported with its own "fantuan videoclips share "
                    // label.
                    UEECReportEvent.createEvent().reportLoadImageError("fantuan videoclips share ", data.feed.share.img);
                }
            });
            shareTitleView.setText(data.feed.share.title);
            sharDescView.setText(data.feed.share.desc);
        }
        this.bindVoiceComment(holder, position, data);
        // Same navigation as in setShareInfo.
        holder.setOnClickListener(R.id.rlShareInfo, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (FantuanRecommendAdapter.this.itemClickListener != null && data != null) {
                    FeedListBean.FantuanBean fantuanBean;
                    if (!(data.feed == null || data.feed.share == null)) {
                        fantuanBean = data.feed.fantuan;
                        YouLiaoRouter.navigationVideoPage(data.feed.share.url, "10", fantuanBean == null ? "" : fantuanBean.fantuanId);
                    }
                }
            }
        });
    }

    @WithTryCatchRuntime
    protected void setTopicList(CommonViewHolder holder, final int position, final FantuanRecommendItem data) throws Throwable {
        // Runs the shared binding with no payloads first, which returns at once for topic rows
        // without a feed.
        this.bindFeedWithoutPayloads(holder, position, data);
        if (data != null && data.topicListEntity != null) {
            // The title view reports code 8 only once topic data is loaded.
            holder.setOnClickListener(R.id.tvTitleView, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (FantuanRecommendAdapter.this.itemClickListener != null && data != null && data.topicListEntity != null && data.topicListEntity.data != null) {
                        FantuanRecommendAdapter.this.itemClickListener.onItemClick(8, position, data, 0);
                    }
                }
            });
            if (data.topicListEntity.data != null) {
                holder.setText(com.cyvenor.live.R.id.tvTitle, data.topicListEntity.data.cardName);
            }
            // Topic rows without entries stop after the title.
            if (data.topicListEntity.data == null || data.topicListEntity.data.list == null || data.topicListEntity.data.list.size() <= 0) {
                return;
            }
            FantuanTopicHotTitleItem[] hotViews = new FantuanTopicHotTitleItem[]{(FantuanTopicHotTitleItem) holder.getView(R.id.hot_item1), (FantuanTopicHotTitleItem) holder.getView(R.id.hot_item2), (FantuanTopicHotTitleItem) holder.getView(R.id.hot_item3)};
            // Up to three entries fill hot_item1 to hot_item3 in order, and each reports code 9
            // with its index as extra.
            for (int i = 0; i < data.topicListEntity.data.list.size() && i < 3; ++i) {
                final int index = i;
                hotViews[i].setData(data.topicListEntity.data.list.get(i), i);
                hotViews[i].setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (FantuanRecommendAdapter.this.itemClickListener != null && data != null) {
                            FantuanRecommendAdapter.this.itemClickListener.onItemClick(9, position, data, index);
                        }
                    }
                });
            }
        }
    }

    @WithTryCatchRuntime
    protected void setFeedLive(CommonViewHolder holder, final int position, final FantuanRecommendItem data, @NonNull List<Object> payloads) {
        // The shared binding runs first. A comment-bar refresh or a missing feed stops there.
        this.setFeedCommon(holder, position, data, payloads);
        if (!this.containsPayloadTag(payloads, "feed_show_comment") && data.feed != null) {
            FeedListBean.LiveSubBean info = data.feed.liveSub;
            if (info != null) {
                // Status 2 shows the living label and reports type 11, the live (ItemClick11Listener).
                // Status 3 shows the finished label and reports type 23, the live's history
                // (ItemClick23Listener).
                // Every other status shows the subscribe card.
                if (info.status == 2) {
                    ImageView ivLiveingGif = (ImageView) holder.getView(R.id.ivLivingGif);
                    // Glide loads the living icon as an animated GIF, for both status 2 and status
                    // 3.
                    Glide.with(ivLiveingGif.getContext()).load(Integer.valueOf(R.drawable.icon_fantuan_feed_living)).asGif().into(ivLiveingGif);
                    holder.setImageByUrl(this.mActivity, R.id.ivVideo, info.coverUrl, com.cyvenor.live.R.drawable.shape_placeholder);
                    holder.setText(R.id.tvLiving, this.mActivity.getString(R.string.fantuan_feed_living));
                    holder.setOnClickListener(R.id.rlVideo, new ItemClick11Listener(this, position, data));
                } else if (info.status == 3) {
                    ImageView ivLiveingGif = (ImageView) holder.getView(R.id.ivLivingGif);
                    Glide.with(ivLiveingGif.getContext()).load(Integer.valueOf(R.drawable.icon_fantuan_feed_living)).asGif().into(ivLiveingGif);
                    holder.setImageByUrl(this.mActivity, R.id.ivVideo, info.coverUrl, com.cyvenor.live.R.drawable.shape_placeholder);
                    holder.setText(R.id.tvLiving, this.mActivity.getString(R.string.fantuan_feed_live_finish));
                    holder.setOnClickListener(R.id.rlVideo, new ItemClick23Listener(this, position, data));
                } else {
                    holder.setImageByUrl(this.mActivity, R.id.ivLiveAvatar, info.coverUrl, com.rallerel.player.R.drawable.icon_default_avatar_90);
                    holder.setText(R.id.tvLiveTitle, info.title);
                    holder.setText(R.id.tvLiveDesc, info.desc);
                    // Status 0 shows the subscribe text and 1 the subscribed text. Any other
                    // status hides the order button, though its tap handler is still set to report
                    // type 12 (ItemClick12Listener).
                    switch (info.status) {
                        case 0: {
                            holder.setVisibility(R.id.rlLiveOrder, View.VISIBLE);
                            holder.setText(R.id.tvLiveSubscribe, this.mActivity.getString(R.string.fantuan_feed_live_subscribe));
                            break;
                        }
                        case 1: {
                            holder.setVisibility(R.id.rlLiveOrder, View.VISIBLE);
                            holder.setText(R.id.tvLiveSubscribe, this.mActivity.getString(R.string.fantuan_feed_live_subscribed));
                            break;
                        }
                        default: {
                            holder.setVisibility(R.id.rlLiveOrder, View.GONE);
                        }
                    }
                    holder.setOnClickListener(R.id.rlLiveOrder, new ItemClick12Listener(this, position, data));
                }
            }
            this.bindVoiceComment(holder, position, data);
        }
    }

    /**
     * Topics with shorter titles, such as "ab", get no span and stay plain text.
     */
    private static final int TOPIC_MIN_LENGTH = 3;

    @WithTryCatchRuntime
    protected void setComment(CommonViewHolder holder, final int position, final FantuanRecommendItem item) throws Throwable {
        // item.comment and its user must be present, since they are read without null checks.
        showUserAvatar(holder.getView(R.id.ivHead), item.comment.user.photo, R.drawable.icon_default_avatar_70);

        // The avatar tap uses UserHeaderClickListener with the item.
        holder.getView(R.id.ivHead).setOnClickListener(new UserHeaderClickListener(this, item));
        holder.setVisibility(R.id.ivStarIcon, View.GONE);
        // 仅accountType为2时显示星标
        if (item.comment.user.accountType == 2) {
            holder.setVisibility(R.id.ivStarIcon, View.VISIBLE);
        }
        // set user name
        holder.setText(R.id.tvNickName, item.comment.user.nickName);

        // set user level
        holder.getView(R.id.tvLevel).setVisibility(View.GONE);
        if (item.comment.user.level > 0) {
            holder.getView(R.id.tvLevel).setVisibility(View.VISIBLE);
            holder.setText(R.id.tvLevel, mActivity.getString(com.rallerel.player.R.string.player_comment_user_level, item.comment.user.level));
        }
        holder.getView(R.id.tvDate).setVisibility(View.GONE);
        // 时间
        if (!TextUtils.isEmpty(item.comment.date)) {
            holder.getView(R.id.tvDate).setVisibility(View.VISIBLE);
            holder.setText(R.id.tvDate, item.comment.date);
        }
        // set PraiseNum
        holder.getView(R.id.tvPraiseNum).setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.comment.praiseNum)) {
            holder.getView(R.id.tvPraiseNum).setVisibility(View.VISIBLE);
            holder.setText(R.id.tvPraiseNum, item.comment.praiseNum);
            // A praised comment shows its count in color_FF4500, otherwise in the minor text
            // colour.
            holder.setTextColor(R.id.tvPraiseNum, item.comment.isPraise ? mActivity.getResources().getColor(com.cyvenor.live.R.color.color_FF4500) : mActivity.getResources().getColor(com.cyvenor.live.R.color.skin_color_text_minor));
        }

        // set PraiseNum icons
        holder.setImageResource(R.id.ivPraise, item.comment.isPraise ? R.drawable.player_comment_praise : R.drawable.player_comment_cancel_praise);

        // The praise area uses PraiseClickListener with the item and position.
        holder.setOnClickListener(R.id.rlPraise, new PraiseClickListener(this, item, position));

        // comment content
        holder.getView(com.cyvenor.live.R.id.tvContent).setVisibility(View.GONE);
        holder.getView(R.id.voice).setVisibility(View.GONE);

        // Both content views are hidden first. Type 5 shows the voice player through a new
        // VoiceBinder; otherwise non-empty text is shown.
        if (item.comment.type == 5) { //语音评论
            VoiceBinder voiceBinder = new VoiceBinder(holder.getView(R.id.voice));
            voiceBinder.bind(FantuanRecommendAdapter.this, item);
            holder.getView(R.id.voice).setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(item.comment.content)) {
            holder.getView(com.cyvenor.live.R.id.tvContent).setVisibility(View.VISIBLE);
            String contentTemp = item.comment.content;
            // A reply to another user reads the reply_at text, the target's nickname, ": ", then
            // the content.
            if (item.comment.toUser != null && !TextUtils.isEmpty(item.comment.toUser.uuid)) {
                contentTemp = mActivity.getString(R.string.reply_at) + item.comment.toUser.nickName + ": " + item.comment.content;
            }
            //内容补充评论回复
            holder.setText(com.cyvenor.live.R.id.tvContent, contentTemp);
        }
        //评论回复
        holder.setVisibility(R.id.llReply, View.GONE);
        // The reply list is rebuilt from scratch on each bind, with one TextView per non-null
        // reply.
        if (item.comment.replyList != null && item.comment.replyList.size() > 0) {
            holder.setVisibility(R.id.llReply, View.VISIBLE);
            ((LinearLayout) holder.getView(R.id.llReplyList)).removeAllViews();
            for (CommentEntity.Data.Comment.Reply reply : item.comment.replyList) {
                if (reply != null) {
                    TextView replyText = new TextView(mActivity);
                    // Each reply starts with "nickname: " in #666666, or "nickname reply_at
                    // target: " when it answers someone. Its content follows in the colour that
                    // the color_host_comment_list_text string holds.
                    String content = reply.user.nickName + ": ";
                    if (reply.toUser != null && !TextUtils.isEmpty(reply.toUser.uuid)) {
                        content = reply.user.nickName + " " + mActivity.getString(R.string.reply_at) + reply.toUser.nickName + ": ";
                    }
                    replyText.setText(Html.fromHtml(StringUtils.wrapperHtmlFontColorTag("#666666", content) + StringUtils.wrapperHtmlFontColorTag(mActivity.getString(com.cyvenor.live.R.string.color_host_comment_list_text), reply.content)));
                    replyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Replies are 12dp apart, with no margin after the last one, which indexOf
                    // identifies.
                    params.bottomMargin = ScreenUtil.dip2px(mActivity, item.comment.replyList.indexOf(reply) == (item.comment.replyList.size() - 1) ? 0 : 12);
                    ((LinearLayout) holder.getView(R.id.llReplyList)).addView(replyText, params);
                }
            }
            holder.setVisibility(R.id.tvReplyNum, View.GONE);
            // "View all" shows when commentNum exceeds the number of replies shown: "8" with 3
            // replies shows the count 8, and taps go to ItemClick21Listener.
            if (NumericUtil.parseInt(item.comment.commentNum) > item.comment.replyList.size()) {
                holder.setVisibility(R.id.tvReplyNum, View.VISIBLE);
                holder.setText(R.id.tvReplyNum, mActivity.getResources().getString(com.rallerel.player.R.string.check_all_reply_comments, NumericUtil.parseInt(item.comment.commentNum)));
                holder.setOnClickListener(R.id.tvReplyNum, new ItemClick21Listener(this, position, item));
            }
        }

        // Tapping the comment row uses ReplyClickListener with the item and position.
        holder.setOnClickListener(R.id.itemView, new ReplyClickListener(this, item, position));
    }

    /***
     * 设置信息流顶部
     */
    @WithTryCatchRuntime
    protected void setFeedMultiTop(CommonViewHolder holder, final int postion, final FantuanRecommendItem item) throws Throwable {
        // A row without a feed binds nothing.
        if (item.feed == null) {
            return;
        }
        // The full shared binding runs first. The lines after it rewrite the publish line without
        // the create suffix and set the title and description for the multi-feed top.
        bindFeedWithoutPayloads(holder, postion, item);
        // feed info
        FeedListBean feedInfo = item.feed;
        // set feed user header
        if (null != feedInfo.user) {
            showUserAvatar(holder.getView(R.id.ivAvatar), feedInfo.user.photo, com.rallerel.player.R.drawable.icon_default_avatar_90);
            holder.setText(R.id.tvAuthor, feedInfo.user.nickName);
        }

        // set feed publish
        holder.setText(R.id.tvPublish, mActivity.getString(R.string.fantuan_publish_time, feedInfo.date));
        // set feed readNum
        if (TextUtils.isEmpty(feedInfo.readNum)||feedInfo.readNum.equals("0")) {
            holder.setVisibility(R.id.tvPublishDot, View.GONE);
            holder.setVisibility(R.id.tvReadNum, View.GONE);
        } else {
            holder.setVisibility(R.id.tvPublishDot, View.VISIBLE);
            holder.setVisibility(R.id.tvReadNum, View.VISIBLE);
            holder.setText(R.id.tvReadNum, mActivity.getString(R.string.fantuan_prople_readed, feedInfo.readNum));
        }
        // Title and description visibility follow the feed's own text, and both go through
        // handleSpecialText with labels.
        holder.setVisibility(com.rallerel.player.R.id.rlTitle, TextUtils.isEmpty(feedInfo.title) ? View.GONE : View.VISIBLE);
        // desc
        holder.setVisibility(R.id.tvDesc, TextUtils.isEmpty(feedInfo.content) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(feedInfo.title))
            handleSpecialText((TextView) holder.getView(com.cyvenor.live.R.id.tvTitle), feedInfo.title, feedInfo,6,true);
        // 类型4不展示描述
        if (item.feed.type == 4 || TextUtils.isEmpty(feedInfo.content)) {
            // Type 4 feeds never show the description, even when they have content.
            holder.setVisibility(R.id.tvDesc, View.GONE);
        } else {
            handleSpecialText((TextView) holder.getView(R.id.tvDesc), feedInfo.content, feedInfo, 6,true);
        }
        // register event
        holder.setOnClickListener(R.id.ivAvatar, new View.OnClickListener() {
            // Taps go through the clickFantuan helpers, which send the usual action codes to the
            // item click listener.
            @Override
            public void onClick(View v) {
                clickFantuanPortrait(item, postion);
            }
        });
        holder.setOnClickListener(R.id.tvAuthor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFantuanPortrait(item, postion);
            }
        });
        holder.setOnClickListener(com.rallerel.player.R.id.rlTitle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFantuanTitle(item, postion);
            }
        });

        holder.setOnClickListener(R.id.descFrame, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFantuanTitle(item, postion);
            }
        });
        holder.setOnClickListener(R.id.rlMore, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFantuanMore(item, postion);
            }
        });
    }

    /***
     * 设置信息流Footer
     */
    @WithTryCatchRuntime
    protected void setFeedMultiBottom(CommonViewHolder holder, final int postion, final FantuanRecommendItem item) {
        // A row without a feed binds nothing. Unlike most feed binders, this footer does not run
        // setFeedCommon first.
        if (item.feed == null) {
            return;
        }
        FeedListBean feedInfo = item.feed;
        // The source rules match setFeedCommon, but with the footer's own icons.
        if (feedInfo.source == 1 && feedInfo.fantuan != null && !TextUtils.isEmpty(feedInfo.fantuan.fantuanName)) {
            holder.setVisibility(R.id.fantuan_source, View.VISIBLE);
            holder.setImageResource(R.id.ivGroup, R.drawable.icon_fantuan_feed_item_bottom_fantuan);
            holder.setText(R.id.tvGroup, feedInfo.fantuan.fantuanName);
        } else if (feedInfo.source == 2 && feedInfo.comment != null && !TextUtils.isEmpty(feedInfo.comment.subjectName)) {
            holder.setVisibility(R.id.fantuan_source, View.VISIBLE);
            holder.setImageResource(R.id.ivGroup, R.drawable.icon_fantuan_feed_item_bottom_video);
            holder.setText(R.id.tvGroup, feedInfo.comment.subjectName);
        } else {
            holder.setVisibility(R.id.fantuan_source, View.GONE);
        }

        // Counts are shown as given here, "0" included, unlike setFeedCommon, which blanks "0".
        holder.setText(R.id.tvComment, feedInfo.commentNum);
        holder.setImageResource(R.id.ivPraise, feedInfo.mPraise ? com.rallerel.player.R.drawable.ic_comment_up_press : com.rallerel.player.R.drawable.ic_comment_up_default);
        holder.setText(com.rallerel.player.R.id.tvPraise, feedInfo.praiseNum);

        // Taps go through clickFantuanGroup, Share, Comment and Praise, which send the matching
        // action codes.
        holder.setOnClickListener(R.id.llGroup, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFantuanGroup(v, item, postion);
            }
        });
        holder.setOnClickListener(R.id.ivShare, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFantuanShare(item, postion);
            }
        });
        holder.setOnClickListener(R.id.tvComment, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFantuanComment(item, postion);
            }
        });
        holder.setOnClickListener(R.id.rlPraise, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFantuanPraise(item, postion);
            }
        });
    }

    /***
     * 设置正文文本
     */
    protected void bindFeedText(CommonViewHolder holder,int position, FantuanRecommendItem feedInfo) throws Throwable {
        // desc
        if (feedInfo.feedContent == null || TextUtils.isEmpty(feedInfo.feedContent.text)) {
            // Without feedContent text the tvText view is hidden. Otherwise the text is passed
            // with type 6 and no labels.
            holder.setVisibility(com.rallerel.player.R.id.tvText, View.GONE);
        } else {
            holder.setVisibility(com.rallerel.player.R.id.tvText, View.VISIBLE);
            handleSpecialText((TextView) holder.getView(com.rallerel.player.R.id.tvText), feedInfo.feedContent.text, feedInfo.feed,6,false);
        }
    }

    @WithTryCatchRuntime
    protected void setBulletinBoard(CommonViewHolder holder, final int position, final FantuanRecommendItem item) throws Throwable {
        // A row without a feed binds nothing.
        if (item.feed == null) {
            return;
        }
        final FeedListBean feedContent = item.feed;
        // The title is preferred and an empty title falls back to the content. A notice label goes
        // in front with a space, so label "[N]" and title "Hi" show "[N] Hi".
        String content = TextUtils.isEmpty(feedContent.title)? feedContent.content : feedContent.title;
        if (!TextUtils.isEmpty(feedContent.noticeLabel)) {
            content = String.format("%s %s", feedContent.noticeLabel, content);
        }
        holder.setText(R.id.bulletin_content, content);
        //设置跑马灯效果
        holder.setSelected(R.id.bulletin_content, true);
        holder.setOnClickListener(R.id.bulletin_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 31: the group's bulletin
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(31, position, item, 0);
                }
            }
        });
    }

    /**
     * 正文加载图片
     */
    protected void bindFeedImage(CommonViewHolder holder, int position, final FantuanRecommendItem item) {
        // Images show fit-centre, with fade-in, source disk caching and high priority. An empty
        // url hides the view. A failed load is reported with the url.
        if (item.feedContent != null && !TextUtils.isEmpty(item.feedContent.getImage())) {
            holder.setVisibility(com.cyvenor.live.R.id.ivImage, View.VISIBLE);
            ImageRequest2 request = new ImageRequest2.ImageOptionsBuilder().setScaleType(ImageRequest2.SCALE_FIT_CENTER).setFadeIn(true).setDiskPolicy(DiskPolicy.SOURCE)
                    .setLoadPriority(LoadPriority.HIGH).build();
            ImageLoader.loadStringRes((ImageView) holder.getView(com.cyvenor.live.R.id.ivImage),
                    item.feedContent.getImage(), request, new ImageLoadListener2() {
                @Override
                public void onSuccess() {}

                @Override
                public void onError() {
                    UEECReportEvent.createEvent().reportLoadImageError("load image  ", item.feedContent.getImage());
                }
            });
        } else {
            holder.setVisibility(com.cyvenor.live.R.id.ivImage, View.GONE);
        }
    }

    /**
     * 加载gif
     */
    protected void bindFeedGif(CommonViewHolder holder, int position, final FantuanRecommendItem item) {
        if (item.feedContent != null && !TextUtils.isEmpty(item.feedContent.getImage())) {
            holder.setVisibility(com.cyvenor.live.R.id.ivImage, View.VISIBLE);
            // Same as bindFeedImage, but the image loads as an autoplaying GIF and failures are
            // reported under their own label.
            ImageRequest2 request = new ImageRequest2.ImageOptionsBuilder().setScaleType(ImageRequest2.SCALE_FIT_CENTER).setAsGif(true).setAutoPlay(true).setDiskPolicy(DiskPolicy.SOURCE)
                    .setLoadPriority(LoadPriority.HIGH).build();
            ImageLoader.loadStringRes((ImageView) holder.getView(com.cyvenor.live.R.id.ivImage), item.feedContent.getImage(), request,
                    new ImageLoadListener2() {
                @Override
                public void onSuccess() {}

                @Override
                public void onError() {
                    UEECReportEvent.createEvent().reportLoadImageError("load gif   ", item.feedContent.getImage());
                }
            });
        } else {
            holder.setVisibility(com.cyvenor.live.R.id.ivImage, View.GONE);
        }
    }

    private void clearTopicSpans(TextView textView) {
        // The text view's tag holds the builder from the last handleTopicWithTopicList call. Any
        // other tag leaves the view alone.
        Object obj = textView.getTag();
        if (obj == null || !(obj instanceof SpannableStringBuilder)) {
            return;
        }
        SpannableStringBuilder builder = (SpannableStringBuilder) obj;
        if (textView.getText() == null) {
            return;
        }
        // Spans are read over the current text length and removed from that stored builder, so the
        // old clickable ranges no longer fire.
        ClickableSpan[] spans = builder.getSpans(0, textView.getText().length(), ClickableSpan.class);
        if (spans != null) {
            for (int i = 0; i < spans.length; i++) {
                builder.removeSpan(spans[i]);
            }
            // The tag is cleared once the spans were looked up, so the next call finds nothing to
            // clear.
            textView.setTag(null);
        }
    }

    // 高亮文本中的话题并添加点击事件
    @WithTryCatchRuntime
    private void handleTopicWithTopicList(TextView textView, String content, @NonNull final List<FeedListBean.ContentTopicBean> topicList) throws Throwable {
        // A null view or null content binds nothing.
        if (textView == null || content == null) {
            return;
        }
        clearTopicSpans(textView);
        if (topicList == null || topicList.size() <= 0) {
            textView.setText(content);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        int index = 0;
        // index counts every topic, skipped ones included, so a span's topicIndex is the topic's
        // place in the list.
        for (final FeedListBean.ContentTopicBean topicBean : topicList) {
            // 话题不足3个字不加跳转
            // 话题id不是数字
            if (TextUtils.isEmpty(topicBean.title)
                    || topicBean.title.length() < TOPIC_MIN_LENGTH
                    || !NumericUtil.isNumeric(topicBean.topicId)) {
                continue;
            }

            // 为话题每次出现的位置设置点击事件
            String topicContent = topicBean.title;
            int beginIndex = 0;
            final int topicIndex = index;
            while (builder.toString().length() - beginIndex >= topicContent.length()) {
                int start = builder.toString().indexOf(topicContent, beginIndex);
                if (start == -1)
                    break;
                beginIndex = start + topicContent.length();

                ClickableSpan detailSpan = new TopicClickSpan(this, mActivity, "", null, null, null, 0) {
                    @Override
                    public void onClick(View widget) {
                        clickTopic(topicBean, topicList, topicIndex);
                    }
                };
                //setSpan
                int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
                builder.setSpan(detailSpan, start, start + topicContent.length(), flag);
            }
            index++;
        }
        // The builder is kept as the tag so that the next bind can clear these spans.
        textView.setText(builder);
        textView.setTag(builder);
        // The touch listener is added only while isActive; otherwise no touch listener is set
        // here.
        if (isActive)
            textView.setOnTouchListener(new TouchTextView(builder));
    }

    @WithTryCatchRuntime
    private int handleTopic(@NonNull SpannableStringBuilder builder, @NonNull final FeedListBean responseBean) throws Throwable {
        // Empty text, or no topics, returns 0 and leaves the builder untouched.
        if (TextUtils.isEmpty(builder.toString()) || responseBean.topicList == null || responseBean.topicList.size() <= 0) {
            return 0;
        }

        // Stays 0 until a span is placed, then becomes 2. handleSpecialText adds it to the mask
        // that decides whether the text gets its touch listener.
        int topicType = 0;
        int index = 0;
        for (final FeedListBean.ContentTopicBean topicBean : responseBean.topicList) {
            // 话题不足3个字不加跳转
            // 话题id不是数字
            if (TextUtils.isEmpty(topicBean.title)
                    || topicBean.title.length() < TOPIC_MIN_LENGTH
                    || !NumericUtil.isNumeric(topicBean.topicId)) {
                continue;
            }

            // 为话题每次出现的位置设置点击事件
            String content = topicBean.title;
            int beginIndex = 0;
            final int topicIndex = index;
            // Same every-occurrence search as handleTopicWithTopicList, but the spans report
            // through the overload that takes the feed.
            while (builder.toString().length() - beginIndex >= content.length()) {
                int start = builder.toString().indexOf(content, beginIndex);
                if (start == -1)
                    break;
                beginIndex = start + content.length();

                ClickableSpan detailSpan = new TopicClickSpan(this, mActivity, "", null, null, null, 0) {
                    @Override
                    public void onClick(View widget) {
                        clickTopic(topicBean, responseBean, topicIndex);
                    }
                };
                // setSpan
                int flag = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
                builder.setSpan(detailSpan, start, start + content.length(), flag);
                if (topicType == 0) {
                    topicType = 2;
                }
            }
            index++;
        }
        return topicType;
    }
    private static final JoinPoint.StaticPart setStarComingPoint = null;
    private static final JoinPoint.StaticPart clearBannerPoint = null;
    private View headerView;

    private int applyLabelAndLinkSpans(SpannableStringBuilder spannableStringBuilder, @NonNull final FeedListBean feedListBean, boolean allowLabels) {
        // Returns 4 when any label icon or link span was placed, else 0. handleSpecialText adds it
        // to the topic mask.
        int spanMask = 0;
        if (allowLabels && feedListBean.label != null) {
            // ffIndex walks the two-character slots that handleSpecialText prepended, so label
            // order and the labels it accepts must match that prefixing. Labels other than 1 and 2
            // get neither a slot nor an icon.
            int ffIndex = 0;
            for (Integer label : feedListBean.label) {
                if (label == 1) {
                    ImageSpan imageSpan = new ImageSpan(mActivity, R.drawable.icon_fantuan_comments_top);
                    spannableStringBuilder.setSpan(imageSpan, ffIndex, ffIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ffIndex += 2;
                    spanMask |= 4;
                } else if (label == 2) {
                    ImageSpan imageSpan2 = new ImageSpan(mActivity, R.drawable.icon_fantuan_comments_hot);
                    spannableStringBuilder.setSpan(imageSpan2, ffIndex, ffIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ffIndex += 2;
                    spanMask |= 4;
                }
            }
        }
        // Link text is replaced inside the builder, so offsets after a replacement move. Each
        // search therefore restarts at the start of the string.
        if (feedListBean.externalLink != null && !feedListBean.externalLink.isEmpty()) {
            for (FeedListBean.ExternalLinkBean externalLinkBean : feedListBean.externalLink) {
                if (!TextUtils.isEmpty(externalLinkBean.replaceLink)) {
                    String externalLinkTitle = TextUtils.isEmpty(externalLinkBean.title) ? mActivity.getString(R.string.fantuan_hyper_link) : externalLinkBean.title;
                    int indexOf;
                    while ((indexOf = spannableStringBuilder.toString().indexOf(externalLinkBean.replaceLink)) != -1) {
                        // A replaceLink becomes two spaces, the title (fantuan_hyper_link when
                        // empty) and one space. With title "Web" replacing 10 characters at offset
                        // 4, the new text "  Web " spans 4..10. The link icon sits on offset 5,
                        // and the click span covers 5..10: the second space, "Web" and the
                        // trailing space.
                        spannableStringBuilder.replace(indexOf, externalLinkBean.replaceLink.length() + indexOf, "  " + externalLinkTitle + " ");
                        Drawable drawable = mActivity.getResources().getDrawable(R.drawable.icon_fantuan_weblink);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        spannableStringBuilder.setSpan(new VerticalImageSpan(drawable), indexOf + 1, indexOf + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        // The click span uses flag 18, Spanned.SPAN_INCLUSIVE_INCLUSIVE. A tap
                        // reports ItemType.HYPER_LINK through a new row built from the original
                        // link, with the feed attached and position 0.
                        spannableStringBuilder.setSpan(new CustomClickableSpan(mActivity, externalLinkBean.oriLink, new CustomClickableSpan.OnClickListener() {
                            @Override
                            public void onClick(String url) {
                                if (itemClickListener != null) {
                                    FantuanRecommendItem item = new FantuanRecommendItem(url);
                                    item.feed = feedListBean;
                                    itemClickListener.onItemClick(ItemType.HYPER_LINK, 0, item, 0);
                                }
                            }
                        }), indexOf + 1, indexOf + 3 + externalLinkTitle.length(), 18);
                        spanMask |= 4;
                    }
                }
            }
        }
        return spanMask;
    }

    private void handleSpecialText(TextView textView, final String text, @NonNull final FeedListBean feedListBean, int type, boolean isLabel) throws Throwable {
        // Empty text leaves the view untouched.
        if (!TextUtils.isEmpty(text)) {
            String sourceString = text;
            // Each label 1 or 2 puts two spaces in front, one slot per icon. Labels [1, 2] turn
            // "text" into four spaces plus "text", with icons at offsets 0 and 2. Other label
            // values add nothing, matching applyLabelAndLinkSpans.
            if (isLabel && feedListBean.label != null) {
                for (Integer label : feedListBean.label) {
                    if (label == 1) {
                        sourceString = "  " + sourceString;
                    } else if (label == 2) {
                        sourceString = "  " + sourceString;
                    }
                }
            }
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(sourceString);
            // type is a bit set: bit 2 turns on topic spans, and bit 4 turns on label icons and
            // links. Every caller in this class passes 6, which sets both bits.
            boolean isEnable = (type & 2) == 2;
            int spanMask = 0;
            if (isEnable) {
                spanMask += handleTopic(spannableStringBuilder, feedListBean);
            }
            boolean isEnable3 = (type & 4) == 4;
            if (isEnable3) {
                spanMask += applyLabelAndLinkSpans(spannableStringBuilder, feedListBean, isLabel);
            }
            // Any span at all gives spannable text with a TouchTextView listener. With none, the
            // plain text, label spaces included, is set and the touch listener is removed.
            if (spanMask > 0) {
                textView.setText(spannableStringBuilder);
                textView.setOnTouchListener(new TouchTextView(spannableStringBuilder));
            } else {
                textView.setText(sourceString);
                textView.setOnTouchListener(null);
            }
        }
    }

    public View getTopView() {
        return headerView;
    }

    public View getBottomView() {
        return bottomView;
    }


    /**
     * 加载图片
     */
    private void loadCircleImage(MgFrescoImageView frescoImageView, String url, int placeHolder, int colorId) {
        loadRoundedImage(frescoImageView, url, placeHolder, 2, colorId);
    }

    private void loadRoundedImage(MgFrescoImageView frescoImageView, String url, int placeHolder, float widthBorder, int colorId) {
        //设置头像
        RoundingParams roundingParams = new RoundingParams();
        roundingParams.setBorder(BaseApplication.getContext().getResources().getColor(colorId),
                ScreenUtil.dip2px(ImgoApplication.getContext(), widthBorder));
        roundingParams.setRoundAsCircle(true);//设置圆角
        frescoImageView.setVisibility(View.VISIBLE);
        frescoImageView.getHierarchy().setRoundingParams(roundingParams);
        frescoImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        frescoImageView.getHierarchy().setPlaceholderImage(placeHolder);
        ImageRequestBuilder requestBuilder2 = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setOldController(frescoImageView.getController());
        builder.setUri(Uri.parse(url));
        builder.setImageRequest(requestBuilder2.build());
        frescoImageView.setController(builder.build());
    }


    /**
     * 绑定快捷入口
     */

    private void bindQuickEntries(CommonViewHolder holder, final int itemPosition, final FantuanRecommendItem item) {
        // Rows without quick-entry data bind nothing.
        if (item == null || item.quickEntity == null || item.quickEntity.data == null || item.quickEntity.data.list == null || item.quickEntity.data.list.isEmpty()) {
            return;
        }
        //全屏
        final View quickFullView = holder.getView(R.id.lQuickStarFull);
        //设置全屏控件宽度
        int qWidth = ScreenUtil.getScreenWidth(BaseApplication.getContext()) - ScreenUtil.dip2px(BaseApplication.getContext(), 30);
        // Screen width minus 30dp is split 85:53 between the full and half entries. At 1080px and
        // density 3, the 990px width gives 609px and 380px.
        RelativeLayout.LayoutParams Qflp = (RelativeLayout.LayoutParams) quickFullView.getLayoutParams();
        Qflp.width = qWidth * 85 / 138;
        quickFullView.setLayoutParams(Qflp);
        // Both entries are hidden first, so only types present in the list show theirs.
        quickFullView.setVisibility(View.GONE);
        //设置NO2图片相对父控件的倾斜
        View ivNo2 = holder.getView(R.id.ivNo2);
        RelativeLayout.LayoutParams Iflp = (RelativeLayout.LayoutParams) ivNo2.getLayoutParams();
        int iWidth = Qflp.width;
        // The ivNo2 margin centres a 164dp span inside the full entry. At 609px width, with 164dp
        // at 492px, the margin is 58px.
        Iflp.leftMargin = (iWidth - ScreenUtil.dip2px(BaseApplication.getContext(), 164)) / 2;//这里有个魔数，参照系为iwidth
        ivNo2.setLayoutParams(Iflp);
        //半屏
        View quickHalfView = holder.getView(R.id.lQuickHalf);
        RelativeLayout.LayoutParams Hflp = (RelativeLayout.LayoutParams) quickHalfView.getLayoutParams();
        Hflp.width = qWidth * 53 / 138;
        quickHalfView.setLayoutParams(Hflp);
        quickHalfView.setVisibility(View.GONE);
        // Null entries are skipped. A later entry of the same type overwrites an earlier one's
        // texts.
        for (final FantuanSquareQuickEntity.DataBean data : item.quickEntity.data.list) {
            if (data == null) {
                continue;
            }
            View mView;
            TextView tTitle;
            TextView tTips;
            CircleImageView civAvatar;
            // Type 1 fills the full entry with its icon and up to two more avatars from imgList.
            // Type 2 fills the half entry. Other types are ignored.
            switch (data.type) {
                case 1://全屏明星快捷入口
                    quickFullView.setVisibility(View.VISIBLE);
                    mView = quickFullView;
                    //绑定标题
                    tTitle = (TextView) holder.getView(R.id.ivName);
                    if (!TextUtils.isEmpty(data.title)) {
                        tTitle.setText(data.title);
                    } else {
                        tTitle.setText("");
                    }
                    //绑定内容
                    tTips = (TextView) holder.getView(R.id.ivBangdan);
                    if (!TextUtils.isEmpty(data.content)) {
                        tTips.setText(data.content);
                    } else {
                        tTips.setText("");
                    }
                    //绑定点击事件
                    mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                // Both entries report ItemType.ITEM_TYPE_44, with extra 0 for the
                                // full entry and 1 for the half.
                                itemClickListener.onItemClick(ItemType.ITEM_TYPE_44, itemPosition, item, 0);
                            }
                        }
                    });
                    //绑定头像
                    ImageView civAvatar1 = (ImageView) holder.getView(R.id.ivNo1);
                    com.cyvenor.imagelib.ImageLoader.loadImage(civAvatar1, data.icon, R.drawable.icon_default_avatar_70);
                    if (data.imgList != null && data.imgList.size() > 0) {
                        civAvatar = (CircleImageView) holder.getView(R.id.ivNo2);
                        com.cyvenor.imagelib.ImageLoader.loadImage(civAvatar, data.imgList.get(0), R.drawable.icon_default_avatar_70);
                        if (data.imgList.size() > 1) {
                            civAvatar = (CircleImageView) holder.getView(R.id.ivNo3);
                            com.cyvenor.imagelib.ImageLoader.loadImage(civAvatar, data.imgList.get(1), R.drawable.icon_default_avatar_70);
                        }
                    }
                    break;
                case 2://半屏明星快捷入口
                    quickHalfView.setVisibility(View.VISIBLE);
                    mView = quickHalfView;
                    //绑定标题
                    tTitle = (TextView) holder.getView(R.id.ivNameHalf);
                    if (!TextUtils.isEmpty(data.title)) {
                        tTitle.setText(data.title);
                    } else {
                        tTitle.setText("");
                    }
                    //绑定内容
                    tTips = (TextView) holder.getView(R.id.ivBangdanHalf);
                    if (!TextUtils.isEmpty(data.content)) {
                        tTips.setText(data.content);
                    } else {
                        tTips.setText("");
                    }
                    //绑定点击事件
                    mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (itemClickListener != null) {
                                itemClickListener.onItemClick(ItemType.ITEM_TYPE_44, itemPosition, item, 1);
                            }
                        }
                    });
                    //绑定头像
                    ImageView starAvatar = (ImageView) holder.getView(R.id.ivStarAvatar);
                    com.cyvenor.imagelib.ImageLoader.loadImage(starAvatar, data.icon, R.drawable.icon_default_avatar_70);

                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 绑定预排期卡片
     */
    @WithTryCatchRuntime
    private void setStarComingItem(CommonViewHolder holder, final int itemPosition, final FantuanRecommendItem item) throws Throwable {
        // runs bindStarComing inside the try-catch aspect
        JoinPoint joinPoint = Factory.makeJP(setStarComingPoint, this, this, new Object[]{holder, Conversions.intObject(itemPosition), item});
        LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
        Object[] closureState = new Object[]{this, holder, Conversions.intObject(itemPosition), item, joinPoint};
        // Same chain shape as setImageRecommend, except that ClickCommonParamsClosure calls
        // bindStarComing directly, with no MainAppAspect step.
        aspect.excuteWithTryCatch((new ClickCommonParamsClosure(closureState)).linkClosureAndJoinPoint(69648));
    }

    private static final void bindStarComing(final FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder holder, final int itemPosition, final FantuanRecommendItem item, JoinPoint joinPoint) throws Throwable {
        // Rows without star data bind nothing.
        if (item == null || item.starEntity == null || item.starEntity.data == null || item.starEntity.data.list == null || item.starEntity.data.list.isEmpty()) {
            return;
        }
        FantuanSquareStarComingBottomOneView oneView;
        FantuanSquareStarComingBottomTwoView twoView;
        // This listener reports ITEM_TYPE_47 for the single card and for the left card. The title
        // reports ITEM_TYPE_46 and the right card ITEM_TYPE_45.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fantuanRecommendAdapter.itemClickListener != null) {
                    fantuanRecommendAdapter.itemClickListener.onItemClick(ItemType.ITEM_TYPE_47, itemPosition, item, 0);
                }
            }
        };
        //听头部的点击事件
        holder.setOnClickListener(R.id.star_title_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fantuanRecommendAdapter.itemClickListener != null) {
                    fantuanRecommendAdapter.itemClickListener.onItemClick(ItemType.ITEM_TYPE_46, itemPosition, item, 0);
                }
            }
        });
        // Records the row for starComingClickListener before the cards receive that listener.
        fantuanRecommendAdapter.currentItem = item;
        List<FantuanSquareStarListEntity.DataBean> list = item.starEntity.data.list;
        oneView = (FantuanSquareStarComingBottomOneView) holder.getView(R.id.star_one_view);
        twoView = (FantuanSquareStarComingBottomTwoView) holder.getView(R.id.star_two_left_view);
        // One entry uses the single-card view with a shadow. Two or more use the two-card view,
        // which receives the whole list.
        if (list.size() == 1) {
            if (twoView != null && twoView.getVisibility() == View.VISIBLE) {
                twoView.setVisibility(View.GONE);
            }
            if (oneView.getVisibility() != View.VISIBLE) {
                oneView.setVisibility(View.VISIBLE);
            }
            holder.setOnClickListener(R.id.star_one_view, listener);
            oneView.setData(list.get(0), itemPosition);
            oneView.setLinstener(fantuanRecommendAdapter.starComingClickListener);
            com.cyvenor.ui.fantuan.userhomepage.view.ShadowHelper.setShadow(oneView, BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.skin_color_bg_primary), MZBannerView.dpToPx(3), Color.parseColor("#1925272B"), MZBannerView.dpToPx(6), 0, 0);
        } else {
            // The two-card view's halves are reset through FantuanViewUtils.initStarView before
            // new data arrives. The two-card view must exist in this branch, while the single-card
            // branch allows it to be missing.
            com.cyvenor.ui.fantuan.utils.FantuanViewUtils.initStarView(BaseApplication.getContext(), twoView.getLeftView());
            com.cyvenor.ui.fantuan.utils.FantuanViewUtils.initStarView(BaseApplication.getContext(), twoView.getRightView());
            twoView.getLeftView().setLinstener(fantuanRecommendAdapter.starComingClickListener);
            twoView.getRightView().setLinstener(fantuanRecommendAdapter.starComingClickListener);
            twoView.setData(list, itemPosition);
            oneView.setVisibility(View.GONE);
            twoView.setVisibility(View.VISIBLE);
            twoView.getLeftView().setOnClickListener(listener);
            twoView.getRightView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fantuanRecommendAdapter.itemClickListener != null) {
                        fantuanRecommendAdapter.itemClickListener.onItemClick(ItemType.ITEM_TYPE_45, itemPosition, item, 0);
                    }
                }
            });
        }
    }

    public void stopVoiceAnimation(@NonNull CommonRecyclerViewHolder holder) {
        // Runs the base class's detach handling first.
        super.onViewDetachedFromWindow(holder);
        // The holder's position may be out of range, for example -1, so it is checked before the
        // list is read.
        int position = holder.getAdapterPosition();
        if (position >= 0 && position < getDatas().size()) {
            FantuanRecommendItem item = getDatas().get(position);
            // Only rows with itemType 4098 stop the wave animation, reset the icon to the static
            // wave and stop the chat-room audio.
            if (item.itemType == 4098) {
                View view = holder.getView(R.id.fantuan_voice_comment_icon);
                if (view instanceof ImageView) {
                    ImageView imageView = (ImageView) view;
                    Drawable background = imageView.getDrawable();
                    if (background instanceof AnimationDrawable) {
                        AnimationDrawable rocketAnimation = (AnimationDrawable) background;
                        rocketAnimation.stop();
                        // Clearing the callback detaches the stopped animation from the view.
                        rocketAnimation.setCallback(null);
                        imageView.setImageResource(R.drawable.fantuan_audio_wave);
                    }
                }
                com.cyvenor.ui.player.chatroom.utils.ChatRoomHelper.getInstance().stopAudio();
            }
        }
    }

    public void refreshAdViews() {
        // Forwards to the ad manager.
        adManager.refreshAdViews();
    }

    private static final void clearAdBanners(FantuanRecommendAdapter adapter, JoinPoint joinPoint) {
        // The last step of clearBannerView's chain.
        adapter.adManager.clearBannerViews();
    }

    @WithTryCatchRuntime
    public void clearBannerView() {
        // LibTryCatchRuntimeAspect runs CameraPanelListener. Its run calls clearBannerView3, then
        // MainAppAspect's advice, then clearAdBanners, which clears the ad manager's banner views.
        // Anything thrown is rethrown unchanged below.
        try {
            JoinPoint joinPoint = Factory.makeJP(clearBannerPoint, this, this);
            LibTryCatchRuntimeAspect aspect = LibTryCatchRuntimeAspect.aspectOf();
            Object[] closureState = new Object[]{this, joinPoint};
            aspect.excuteWithTryCatch((new CameraPanelListener(closureState)).linkClosureAndJoinPoint(69648));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 暂停或者播放广告。
     */
    public void setAdPlaying(Boolean isRing) {
        // True resumes ads and false pauses them. The Boolean is unboxed, so it must not be null.
        if (isRing) {
            adManager.resumeAd();
        } else {
            adManager.pauseAd();
        }
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at each call, so checked throwables pass without a
        // throws clause. The cast is erased and the original throwable is thrown as is. The
        // RuntimeException return type lets callers write throw sneakyThrow(t) to end the path.
        throw (T) thrown;
    }

    /**
     * Holds the adapter, item and holder weakly, so a pending size request does not keep them
     * alive. If any of them was collected by the time the size arrives, nothing happens.
     */
    private static class FileSizeCallback implements FeedVideoManager.EventListener {

        private WeakReference<FantuanRecommendAdapter> mReference;//自身
        private WeakReference<FantuanRecommendItem> itemRef;
        private WeakReference<CommonViewHolder> holderRef;//view
        private int itemPosition;//位置

        /**
         * The position is stored as it was at bind time and passed on to setFlowWarnView with the
         * size.
         */
        public FileSizeCallback(FantuanRecommendAdapter adapter, FantuanRecommendItem item, CommonViewHolder holder, int position) {
            mReference = new WeakReference<>(adapter);
            itemRef = new WeakReference<>(item);
            holderRef = new WeakReference<>(holder);
            itemPosition = position;
        }

        @Override
        public void onReportStart(String playUrl, String fileSize) {
            if (itemRef.get() != null && mReference.get() != null && holderRef.get() != null) {
                FantuanRecommendItem item = itemRef.get();
                if (item.feed != null && item.feed.video != null) {
                    // Stores the size on the item, so setFeedVideo skips the request on later
                    // binds.
                    item.feed.video.fileSize = fileSize;
                }
                // On mobile data the warning shows with the new size; otherwise it is hidden.
                if (NetworkUtil.isMobileNetworkActive()) {
                    mReference.get().setFlowWarnView(holderRef.get(), itemPosition, item, fileSize, true);
                } else {
                    mReference.get().setFlowWarnView(holderRef.get(), itemPosition, item, fileSize, false);
                }
            }
        }

        /**
         * The end report is ignored.
         */
        @Override
        public void onReportEnd(String filePath, String fileSize) {

        }
    }


    /**
     * Codes sent to the item click listener; most are named only by number. There are no constants
     * for 32 and 33, and ITEM_TYPE_48B has the same value as ITEM_TYPE_48.
     */
    public static final class ItemType {
        public static final int UNKNOWN = 0;

        public static final int ITEM_TYPE_1 = 1;

        public static final int NICKNAME = 2;
        public static final int ITEM_TYPE_3 = 3;
        public static final int CONTENT = 4;
        public static final int PICTURE = 5;
        public static final int VIDEO = 6;
        public static final int ITEM_TYPE_7 = 7;
        public static final int SHARE = 8;//点击转发
        public static final int COMMENT = 9;//发表评论
        public static final int ITEM_TYPE_10 = 10;
        public static final int ITEM_TYPE_11 = 11;
        public static final int ITEM_TYPE_12 = 12;
        public static final int ITEM_TYPE_13 = 13;
        public static final int BANNER = 14;//点击广告图
        public static final int ITEM_TYPE_15 = 15;
        public static final int LOGIN = 16;
        public static final int ITEM_TYPE_17 = 17;
        public static final int ITEM_TYPE_18 = 18;
        public static final int ITEM_TYPE_19 = 19;
        public static final int ITEM_TYPE_20 = 20;
        public static final int ITEM_TYPE_21 = 21;
        public static final int ITEM_TYPE_22 = 22;
        public static final int ITEM_TYPE_23 = 23;
        public static final int HYPER_LINK = 24;
        public static final int ITEM_TYPE_25 = 25;
        public static final int ITEM_TYPE_26 = 26;
        public static final int ITEM_TYPE_27 = 27;
        public static final int ITEM_TYPE_28 = 28;
        public static final int ITEM_TYPE_29 = 29;
        public static final int ITEM_TYPE_30 = 30;
        public static final int ITEM_TYPE_31 = 31;
        public static final int ITEM_TYPE_34 = 34;
        public static final int ITEM_TYPE_35 = 35;
        public static final int ITEM_TYPE_36 = 36;
        public static final int ITEM_TYPE_37 = 37;
        public static final int ITEM_TYPE_38 = 38;
        public static final int ITEM_TYPE_39 = 39;
        public static final int ITEM_TYPE_40 = 40;
        public static final int ITEM_TYPE_41 = 41;
        public static final int ITEM_TYPE_42 = 42;
        public static final int ITEM_TYPE_43 = 43;
        public static final int ITEM_TYPE_44 = 44;//明星卡片点击
        public static final int ITEM_TYPE_45 = 45;
        public static final int ITEM_TYPE_46 = 46;
        public static final int ITEM_TYPE_47 = 47;
        public static final int ITEM_TYPE_48 = 48;
        public static final int ITEM_TYPE_49 = 49;
        public static final int ITEM_TYPE_48B = 48;
        public static final int ITEM_TYPE_50 = 50;


        public static final int ITEM_TYPE_51 = 51;

        public static final int ITEM_TYPE_52 = 52;

        public static final int ITEM_TYPE_53 = 53;
        public static final int ITEM_TYPE_55 = 55;
        public static final int ITEM_TYPE_54 = 54;
        public static final int ITEM_TYPE_56 = 56;
        public static final int ITEM_TYPE_57 = 57;
        public static final int ITEM_TYPE_58 = 58;
        public static final int ITEM_TYPE_59 = 59;
        public static final int ITEM_TYPE_60 = 60;
    }

    /**
     * Runs setImageRecommend2 for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class ImageRecommendClosure extends AroundClosure {
        ImageRecommendClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Reads the state in the order setImageRecommend filled it, unboxing the position from
            // state[2]. The run argument is not used.
            setImageRecommend2((FantuanRecommendAdapter) state[0], (CommonViewHolder) state[1], Conversions.intValue(state[2]), (FantuanRecommendItem) state[3], (JoinPoint) state[4]);
            return null;
        }
    }

    /**
     * Runs setFeedStarInfoConvergeReply2 for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class StarInfoConvergeReplyClosure extends AroundClosure {
        StarInfoConvergeReplyClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The state order matches setFeedStarInfoConvergeReply: receiver, holder, position,
            // item, payloads, join point.
            setFeedStarInfoConvergeReply2((FantuanRecommendAdapter) state[0], (CommonViewHolder) state[1], Conversions.intValue(state[2]), (FantuanRecommendItem) state[3], (List) state[4], (JoinPoint) state[5]);
            return null;
        }
    }

    /**
     * Runs setFeedStarInfoConvergeLike2 for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class StarInfoConvergeLikeClosure extends AroundClosure {
        StarInfoConvergeLikeClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The state order matches setFeedStarInfoConvergeLike, with the payloads fifth.
            setFeedStarInfoConvergeLike2((FantuanRecommendAdapter) state[0], (CommonViewHolder) state[1], Conversions.intValue(state[2]), (FantuanRecommendItem) state[3], (List) state[4], (JoinPoint) state[5]);
            return null;
        }
    }

    /**
     * Runs setRealTimeList2 for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class RealTimeListClosure extends AroundClosure {
        RealTimeListClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The state order matches setRealTimeList: receiver, holder, position, item, join
            // point.
            setRealTimeList2((FantuanRecommendAdapter) state[0], (CommonViewHolder) state[1], Conversions.intValue(state[2]), (FantuanRecommendItem) state[3], (JoinPoint) state[4]);
            return null;
        }
    }

    /**
     * Runs setVoteItemNew2 for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class VoteItemNewClosure extends AroundClosure {
        VoteItemNewClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The state order matches setVoteItemNew: receiver, holder, position, item, join
            // point.
            setVoteItemNew2((FantuanRecommendAdapter) state[0], (CommonViewHolder) state[1], Conversions.intValue(state[2]), (FantuanRecommendItem) state[3], (JoinPoint) state[4]);
            return null;
        }
    }

    /**
     * Runs clearBannerView3 for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class CameraPanelListener extends AroundClosure {
        CameraPanelListener(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // The state holds only the adapter and the join point, as clearBannerView filled it.
            clearBannerView3((FantuanRecommendAdapter) state[0], (JoinPoint) state[1]);
            return null;
        }
    }

    /**
     * Runs bindStarComing for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class ClickCommonParamsClosure extends AroundClosure {
        ClickCommonParamsClosure(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Calls bindStarComing with no advice step in between.
            bindStarComing((FantuanRecommendAdapter) state[0], (CommonViewHolder) state[1], Conversions.intValue(state[2]), (FantuanRecommendItem) state[3], (JoinPoint) state[4]);
            return null;
        }
    }
}
