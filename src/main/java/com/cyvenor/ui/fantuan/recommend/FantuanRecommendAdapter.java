package com.cyvenor.ui.fantuan.recommend;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.ui.channel.common.ItemSpaceItemDecoration;
import com.cyvenor.ui.fantuan.entity.FantuanSquareStarListEntity;
import com.cyvenor.ui.fantuan.entity.FeedListBean;
import com.cyvenor.ui.fantuan.square.view.FantuanSquareStarComingBottomOneView;
import com.cyvenor.widget.CommonRecyclerAdapter;
import java.util.List;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;

/**
 * Adapter for the recommend feed. Most binding methods are reached through the static routers
 * below, each of which hands control to MainAppAspect's around advice.
 */
public class FantuanRecommendAdapter extends CommonRecyclerAdapter {

    //话题变更
    private static final int TOPIC_MASK = 1 << 1;
    //超链接变更
    private static final int HYPER_LINK = 1 << 2;

    public static final String DIGG = "digg";

    protected Activity mActivity;
    protected FantuanItemClickListener itemClickListener;
    protected FeedActionListener feedActionListener;
    protected LayoutInflater mLayoutInflater;
    private boolean isAdminPage;
    private boolean isSubPage;
    public boolean isRefreshing = false;
    boolean isActive = true;
    /**
     * Static, so every adapter instance shares this one decoration. The 3dp spacing is converted
     * to pixels once, when the class loads, using the application context rather than any
     * activity.
     */
    private static final ItemSpaceItemDecoration itemSpaceDecoration =
            new ItemSpaceItemDecoration(ScreenUtil.dip2px(BaseApplication.getContext(), 3.0F));

    /**
     * Callback that receives a single position. The eventListener field starts as null, so callers
     * must check it before use.
     */
    public interface PositionListener{
        void notifyPosition(int position);
    }
    PositionListener eventListener;


    private BannerAdManager adManager;
    private View bannerView;
    private View bottomView;
    private FantuanRecommendItem currentItem;

    public int currentBannerIndex;


    /**
     * The star entity passed in is not forwarded. The click is reported with the fixed code 47,
     * the row position and whatever currentItem holds at click time, so currentItem must be set
     * before a click can arrive. Clicks are dropped while itemClickListener is null.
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
        // The advice returns a boxed Object, which Conversions.intValue turns back into the int
        // view type. The joinPoint must really be a ProceedingJoinPoint, or the cast throws
        // ClassCastException before the advice runs.
        return Conversions.intValue(getItemViewTypeAdvice(fantuanRecommendAdapter, i, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final int handleTopic2(FantuanRecommendAdapter fantuanRecommendAdapter, SpannableStringBuilder spannableStringBuilder, FeedListBean feedListBean, JoinPoint joinPoint) {
        // Same unboxing as getItemViewType2. handleTopic reports an int result, which may be read
        // against the flag bits above.
        return Conversions.intValue(handleTopicAdvice(fantuanRecommendAdapter, spannableStringBuilder, feedListBean, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    /**
     * No result to convert. The advice's return value is discarded.
     */
    static final void handleTopicWithTopicList2(FantuanRecommendAdapter fantuanRecommendAdapter, TextView textView, String str, List list, JoinPoint joinPoint) {
        handleTopicWithTopicListAdvice(fantuanRecommendAdapter, textView, str, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Declared to throw Throwable because the advice can rethrow whatever the proceeding body
     * throws. Callers of setUI3 must handle or propagate it.
     */
    static final void setUI3(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, List list, JoinPoint joinPoint) throws Throwable {
        setUIAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setImageRecommend2(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint) throws Throwable {
        setImageRecommendAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void resumeAd2(FantuanRecommendAdapter fantuanRecommendAdapter, JoinPoint joinPoint) {
        resumeAdAdvice(fantuanRecommendAdapter, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setCommentAd2(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, List list, JoinPoint joinPoint) {
        setCommentAdAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setRealTimeList2(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint) {
        setRealTimeListAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Clearing the banner goes through the aspect like the binding calls, so anything the advice
     * adds also applies to this teardown step.
     */
    static final void clearBannerView3(FantuanRecommendAdapter fantuanRecommendAdapter, JoinPoint joinPoint) {
        clearBannerViewAdvice(fantuanRecommendAdapter, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setFeedStarInfoConvergeReply2(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, List list, JoinPoint joinPoint) throws Throwable {
        setFeedStarInfoConvergeReplyAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setVoteItemNew2(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint) {
        setVoteItemNewAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setFeedStarInfoConvergeLike2(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, List list, JoinPoint joinPoint) throws Throwable {
        setFeedStarInfoConvergeLikeAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setVoteItem2(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint) {
        setVoteItemAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static final void setTopicCardList2(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, JoinPoint joinPoint) {
        setTopicCardListAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * A boolean result unboxed from the advice's Object return. Callers rely on it to decide
     * whether the diff update was handled.
     */
    static final boolean updateCommonDiffUI2(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, List list, JoinPoint joinPoint) throws Throwable {
        return Conversions.booleanValue(updateCommonDiffUIAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint));
    }

    static final void setFeedCommon2(FantuanRecommendAdapter fantuanRecommendAdapter, CommonViewHolder commonViewHolder, int i, FantuanRecommendItem fantuanRecommendItem, List list, JoinPoint joinPoint) throws Throwable {
        setFeedCommonAdvice(fantuanRecommendAdapter, commonViewHolder, i, fantuanRecommendItem, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Banner binding goes through the aspect like the other rows. Any banner state this adapter
     * holds, such as the current banner index or the cached banner view, is touched only inside
     * that call.
     */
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

    /**
     * Topic list binding can throw Throwable through the advice. The routers without a throws
     * clause go through advice that does not declare checked exceptions.
     */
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

}
