/*
 * Inner list adapter for vote entries nested in one outer recommend row. Each entry shows a
 * circular photo, a name, vote and target counts, a progress bar, and a vote button whose look
 * follows the entry's voteResult. Binding goes from setUI to the AudioRoomBaseLayout closure via
 * the try/catch aspect, then to bindVoteItemAdvice, bindVoteItemSafely and bindVoteItem. The outer
 * adapter, row position and item are set at construction, and every child listener reports them
 * through the outer adapter's item click listener.
 */
package com.cyvenor.ui.fantuan.recommend;

import org.aspectj.runtime.internal.AroundClosure;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.rallerel.imgo.widget.CommonViewHolder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.aop.stable.MainAppAspect;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.fantuan.entity.VotingFeedBean;
import com.cyvenor.widget.CommonRecyclerAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.List;

class FantuanRecommendAdapter$36 extends CommonRecyclerAdapter<VotingFeedBean> {
    /**
     * The static initializer builds this once, and setUI makes each call's join point from it.
     */
    private static JoinPoint.StaticPart setUIJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("FantuanRecommendAdapter.java", FantuanRecommendAdapter$36.class);
        setUIJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "setUI", "com.cyvenor.ui.fantuan.recommend.FantuanRecommendAdapter$36", "com.rallerel.imgo.widget.CommonViewHolder:int:com.cyvenor.ui.fantuan.entity.VotingFeedBean:java.util.List", "holder:itemPosition1:data:payLoads", "", "void"), 1680);
    }

    /**
     * Entry count that getCount returns. The caller fixes it; it is not read from the list.
     */
    final int count;
    /**
     * Outer adapter, row position and item, which the child listeners read through their parent
     * reference.
     */
    final FantuanRecommendAdapter adapter;
    final int itemPosition;
    final FantuanRecommendItem item;

    FantuanRecommendAdapter$36(FantuanRecommendAdapter adapter, List list, LayoutInflater layoutInflater, int i, FantuanRecommendItem fantuanRecommendItem, int i2) {
        super(list, layoutInflater);
        this.adapter = adapter;
        this.itemPosition = i;
        this.item = fantuanRecommendItem;
        this.count = i2;
    }

    @Override
    public int obtainLayoutResourceID(int i) {
        return R.layout.item_fantuan_square_vote_child_item;
    }

    private static final void bindVoteItem(FantuanRecommendAdapter$36 voteAdapter, CommonViewHolder holder, int n, VotingFeedBean votingFeedBean, List list, JoinPoint joinPoint) {
        MgFrescoImageView imageView = (MgFrescoImageView) holder.getView(R.id.ivAvatar);
        // Loads a circular photo with the default avatar as placeholder. Load results go to
        // FantuanRecommendAdapter$36$1, which reports the entry's image on error.
        ImageLoader.loadStringRes(imageView, votingFeedBean.image, ImageRequest2.newBuilder(ImageLoader.defaultOptions).setDefaultImage(com.cyvenor.live.R.drawable.icon_default_avatar_login).setCircle(true).build(), new FantuanRecommendAdapter$36$1(voteAdapter, votingFeedBean));
        ((TextView) holder.getView(R.id.ivName)).setText(votingFeedBean.name);
        ProgressBar progressBar = (ProgressBar) holder.getView(com.cyvenor.live.R.id.ivProgress);
        TextView voteNum = (TextView) holder.getView(R.id.voteNum);
        TextView voteTotal = (TextView) holder.getView(R.id.voteTotal);
        voteNum.setText(String.format(voteAdapter.adapter.mActivity.getResources().getString(R.string.fantuan_vote_text_vote), votingFeedBean.voteNum));
        voteTotal.setText(String.format(voteAdapter.adapter.mActivity.getResources().getString(R.string.fantuan_vote_text_target_vote), votingFeedBean.targetNum));
        // Skipping a targetNum of 0 or less avoids a division by zero. In that case the bar's
        // progress is left untouched.
        if (votingFeedBean.targetNum > 0) {
            // Scales voteNum to the bar's range. The max is cast to long before multiplying, so
            // the product is not computed in int. For example, voteNum 30, max 100 and targetNum
            // 120 give 3000 / 120 = 25.
            progressBar.setProgress((int) ((votingFeedBean.voteNum * ((long) progressBar.getMax())) / votingFeedBean.targetNum));
        }
        TextView textView = (TextView) holder.getView(R.id.ivVote);
        // Each bind attaches a new listener holding this button and n, the entry's index in the
        // inner list.
        textView.setOnClickListener(new FantuanRecommendAdapter$36$2(voteAdapter, textView, n));
        // Reaching the target writes voteResult 2 into the entry itself, so the succeeded style
        // below wins over any earlier result. With targetNum 0 and voteNum 0 this also applies,
        // since 0 >= 0.
        if (votingFeedBean.voteNum >= votingFeedBean.targetNum) {
            votingFeedBean.voteResult = 2;
        }
        // Result 1 shows the in-progress text that FantuanRecommendAdapter$36$2 compares against
        // to choose code 49. Results 2 and 3 share the gray button style with different text. Any
        // other value returns without changing the button.
        switch (votingFeedBean.voteResult) {
            case 1:
                textView.setText(voteAdapter.adapter.mActivity.getResources().getText(R.string.fantuan_vote_vote_state_ing));
                textView.setBackgroundResource(R.drawable.bg_fantuan_feed_item_follow_card_add_follow);
                textView.setTextColor(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.color_v60_mgtv));
                return;
            case 2:
                textView.setText(voteAdapter.adapter.mActivity.getResources().getText(R.string.fantuan_vote_vote_state_succeed));
                textView.setBackgroundResource(com.cyvenor.live.R.drawable.bg_fantuan_button);
                textView.setTextColor(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.base_middle_gray));
                return;
            case 3:
                textView.setText(voteAdapter.adapter.mActivity.getResources().getText(R.string.fantuan_vote_vote_state_failure));
                textView.setBackgroundResource(com.cyvenor.live.R.drawable.bg_fantuan_button);
                textView.setTextColor(BaseApplication.getContext().getResources().getColor(com.cyvenor.live.R.color.base_middle_gray));
                return;
            default:
                return;
        }
    }

    static final void bindVoteItemAdvice(FantuanRecommendAdapter$36 voteAdapter, CommonViewHolder holder, int n, VotingFeedBean votingFeedBean, List list, JoinPoint joinPoint) {
        bindVoteItemSafely(voteAdapter, holder, n, votingFeedBean, list, joinPoint, MainAppAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    // Overseas and debug builds let binding errors through; other builds report them instead of crashing.
    private static final Object bindVoteItemSafely(FantuanRecommendAdapter$36 voteAdapter, CommonViewHolder holder, int n, VotingFeedBean votingFeedBean, List list, JoinPoint ajcThisJoinPoint, MainAppAspect aop, ProceedingJoinPoint joinPoint) {
        if (AppBaseInfoUtil.isOverSea()) {
            bindVoteItem(voteAdapter, holder, n, votingFeedBean, list, joinPoint);
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            bindVoteItem(voteAdapter, holder, n, votingFeedBean, list, joinPoint);
        } else {
            try {
                bindVoteItem(voteAdapter, holder, n, votingFeedBean, list, joinPoint);
            } catch (Throwable throwable) {
                // Prints the throwable and reports it with the activity stack instead of letting
                // it propagate.
                throwable.printStackTrace();
                CrashReporter.report("1", throwable, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
        return null;
    }

    @Override
    @WithTryCatchRuntime
    public void setUI(CommonViewHolder holder, int n, VotingFeedBean votingFeedBean, @NonNull List list) {
        try {
            // Packs the arguments, with n boxed, into a join point built from the static part.
            JoinPoint joinPoint = Factory.makeJP(setUIJoinPoint, this, this, new Object[]{holder, Conversions.intObject(n), votingFeedBean, list});
            // The state order must match the indexes that AudioRoomBaseLayout.run reads: receiver,
            // holder, boxed position, entry, payloads, join point.
            LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new AudioRoomBaseLayout(new Object[]{this, holder, Conversions.intObject(n), votingFeedBean, list, joinPoint}).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Rethrows what the advice lets through unchanged, checked throwables included.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    @Override
    public int getCount() {
        // Returns the constructor's count rather than the list size.
        return this.count;
    }

    /**
     * Runs bindVoteItemAdvice for the try/catch aspect; the state is the call's receiver, its arguments and the join point.
     */
    static class AudioRoomBaseLayout extends AroundClosure {
        AudioRoomBaseLayout(Object[] state) {
            super(state);
        }

        @Override
        public Object run(Object[] args) throws Throwable {
            Object[] state = this.state;
            // Casts each state slot back in the order setUI stored them and unboxes the position.
            bindVoteItemAdvice((FantuanRecommendAdapter$36) state[0], (CommonViewHolder) state[1], Conversions.intValue(state[2]), (VotingFeedBean) state[3], (List) state[4], (JoinPoint) state[5]);
            return null;
        }
    }
}
