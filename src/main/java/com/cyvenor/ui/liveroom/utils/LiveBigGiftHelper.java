/*
 * Shows big-gift banners in two stacked rows over a container view and queues the rest. show wraps
 * each gift and either starts it at once in a free row or appends it to mDataList. showViewFirst
 * and showViewSecond mark a row busy and call showView, which fills a cached or newly inflated
 * banner and starts a chain of animations through LiveBigGiftHelper$2 to $5. When a run ends, $5
 * frees the row and calls showNext, which takes the queue head. Starting the first row blocks the
 * second row for 300 ms, so the two banners appear staggered.
 */
package com.cyvenor.ui.liveroom.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.util.Util;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.IdleExcuter;
import com.rallerel.imgo.util.ScreenUtil;
import com.rallerel.imgo.util.ThreadManager;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.ui.liveroom.bean.LiveChatDataEntity;
import com.cyvenor.ui.liveroom.bean.LiveGiftEntity;
import com.cyvenor.ui.liveroom.bean.StarListEntity;

import java.util.ArrayList;
import java.util.List;

public class LiveBigGiftHelper {
    /*List longest num*/
    private static final int MAX_LIST_NUM = 200;
    /*第一个礼物动画*/
    boolean mIsStartFirst;
    /*第二个礼物动画*/
    boolean mIsStartSecond;
    /*第一个的延迟*/
    boolean mIsStartFirstDelay;
    /*数据*/
    final List<GiftShowEntityWrapper> mDataList = new ArrayList<>();
    /*视图*/
    private List<View> mView = new ArrayList<>();
    /**
     * Set by closeBigGift. While it is true, showViewFirst and showViewSecond empty the queue and
     * drop the gift they were given instead of showing it.
     */
    private boolean mIsCloseShowGifg = false;
    /*主线程空闲后才允许展示*/
    private boolean mIsIdleReady = false;
    /*动画容器*/
    final ViewGroup mViewGroup;

    /**
     * When true, showView adds 40 dp to each banner's top margin.
     */
    private final boolean mIsFullScreen;
    /**
     * Taken from the container in the constructor. While it is null, obtainGiftView returns null
     * and no banner is displayed.
     */
    @Nullable
    private Activity mActivity;

    public LiveBigGiftHelper(@NonNull ViewGroup viewGroup, boolean isFullScreen) {
        mViewGroup = viewGroup;
        this.mIsFullScreen = isFullScreen;
        mActivity = SceneLiveUtils.getActivityFromView(viewGroup);
        // Until this idle callback runs, mIsIdleReady stays false and show discards every gift it
        // receives.
        IdleExcuter.getInstance().add(new Runnable() {
            @Override
            public void run() {
                mIsIdleReady = true;
            }
        });
    }

    @WithTryCatchRuntime
    private void showView(@Nullable final GiftShowEntityWrapper entityWrapper, final boolean isFirst) {
        // Returns null when there is no activity, and then none of the steps below run.
        final View view = obtainGiftView(isFirst);
        if (view != null) {
            final LiveGiftViewHolder viewHolder = (LiveGiftViewHolder)view.getTag();
            // With a null wrapper, the banner keeps whatever content it showed last.
            setGiftAnimView(entityWrapper, viewHolder);
            // A newly inflated view, or a cached view that $5 detached, has no parent and is added
            // here with margins for its row.
            if (view.getParent() == null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                // Top margin in dp is 10 for the first row and 80 for the second, plus 40 in full
                // screen. For example, the second row in full screen sits 120 dp down, converted
                // to pixels by dip2px.
                float topMargin = 10;
                if (!isFirst) {
                    topMargin = 80;
                }
                float fullMargin = 0;
                if (mIsFullScreen) {
                    fullMargin = 40;
                }

                params.topMargin = ScreenUtil.dip2px(mActivity, fullMargin + topMargin);
                mViewGroup.addView(view, params);
            }

            /*创建动画执行体*/
            final AnimationSet animationSet = new AnimationSet(true);
            final AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setDuration(300);
            alphaAnimation.setFillAfter(true);
            final TranslateAnimation translateAnimationImage = getImageTranslateAnim();
            // Shrinks the count row from 1.7 times to normal size around its own centre over 300
            // ms.
            final ScaleAnimation scaleAnimationNum = new ScaleAnimation(1.7f, 1f, 1.7f, 1f, Animation.RELATIVE_TO_SELF,
                    0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimationNum.setDuration(300);
            scaleAnimationNum.setFillAfter(true);
            final AnimationSet animationSet1 = getVieAnimationSet();
            // Each listener starts the next stage when its animation ends. This set's end starts
            // the info fade and image slide ($2), the slide's end starts the count pop ($3), the
            // pop's end starts the exit ($4), and the exit's end cleans up and calls showNext
            // ($5). animationSet has no child animations and serves only as the trigger for the
            // chain.
            animationSet.setAnimationListener(new LiveBigGiftHelper$2(this, viewHolder, alphaAnimation,
                    translateAnimationImage));
            translateAnimationImage.setAnimationListener(new LiveBigGiftHelper$3(this, viewHolder, scaleAnimationNum));

            scaleAnimationNum.setAnimationListener(new LiveBigGiftHelper$4(this, view, animationSet1));

            animationSet1.setAnimationListener(new LiveBigGiftHelper$5(this, viewHolder, view, isFirst));

            ThreadManager.post(new Runnable() {
                @Override
                public void run() {
                    view.startAnimation(animationSet);
                }
            });
        }
    }

    @SuppressLint("InflateParams")
    @Nullable
    private View obtainGiftView(boolean isFirst) {
        if (mActivity == null) {
            return null;
        }
        View view = null;
        synchronized (mDataList) {
            /*拿不到View的话*/
            int index = 1;
            if (isFirst) {
                index = 0;
            }
            // Reuses a cached banner when the cache already holds an entry at that index, so a row
            // inflates its layout once and keeps it until destory clears mView.
            if (mView.size() > index) {
                view = mView.get(index);
            }
            if (view == null) {
                // Inflated without a parent; showView attaches it with FrameLayout params.
                view = LayoutInflater.from(mActivity).inflate(R.layout.live_gift_show_view_left_layout, null);
                LiveGiftViewHolder viewHolder = new LiveGiftViewHolder();
                viewHolder.textItem = new ViewHodlerItem();
                viewHolder.imageItem = new ViewHodlerItem();
                // The layout holds two copies of the item views: mView for the text part and
                // mGiftImage for the image part. findItemViews resolves each copy into its own
                // ViewHodlerItem.
                viewHolder.mView = view.findViewById(R.id.icv_gift_show_view);
                viewHolder.mGiftImage = view.findViewById(R.id.icv_gift_show_view_gitf_img);
                findItemViews(viewHolder.mGiftImage, viewHolder.imageItem);
                findItemViews(viewHolder.mView, viewHolder.textItem);
                viewHolder.textItem.mContent.setBackground(mActivity.getResources().getDrawable(
                        com.cyvenor.live.R.drawable.live_gift_show_view_left_bg));
                // The holder is stored as the view's tag so that showView can recover it from a
                // reused view.
                view.setTag(viewHolder);
                mView.add(view);
            }
        }
        return view;
    }

    /**
     * Looks up the same child ids under whichever root it is given, so one method fills both the
     * text item and the image item.
     */
    private void findItemViews(@NonNull View view, @NonNull ViewHodlerItem item) {
        item.mIvIcon = view.findViewById(R.id.iv_gift_show_view_icon);
        item.mTvUserName = view.findViewById(R.id.tv_gift_show_view_user_name);
        item.mTvStarName = view.findViewById(R.id.tv_gift_show_view_star_name);
        item.mIvGiftImg = view.findViewById(R.id.iv_gift_show_gift_img);
        item.mTvX = view.findViewById(R.id.tv_gift_show_view_x);
        item.mTvNum = view.findViewById(R.id.tv_gift_show_view_num);
        item.mLlInfo = view.findViewById(R.id.ll_gift_show_view_info);
        item.mLlNum = view.findViewById(R.id.ll_gift_show_view_num);
        item.mLlImge = view.findViewById(R.id.ll_gift_show_view_img);
        item.mContent = view.findViewById(com.rallerel.base.R.id.content);
    }

    @WithTryCatchRuntime
    private void setGiftAnimView(@Nullable final GiftShowEntityWrapper entity, @NonNull final LiveGiftViewHolder viewHolder) {
        // Both items receive the same avatar, name and count. Only the image item loads the gift
        // picture, and only the text item gets the gradient number.
        if (entity != null) {
            setView(entity, viewHolder.imageItem, true);
            setView(entity, viewHolder.textItem, false);
            setTextView(viewHolder.textItem);
        }
    }

    @WithTryCatchRuntime
    private void setView(@NonNull final GiftShowEntityWrapper entity, @NonNull final ViewHodlerItem viewItem,
                         final boolean setImage) {
        // Views and image loads are touched only on the main thread while the activity is alive.
        // Otherwise, only the count text below is set.
        if (Util.isOnMainThread() && mActivity != null && !mActivity.isFinishing()) {
            if (mActivity != null && mActivity.isDestroyed()) {
                return;
            }
            ImageLoader.loadAvatar(viewItem.mIvIcon, entity.chatDataEntity.avatar,
                    com.cyvenor.live.R.drawable.icon_default_avatar_login);
            viewItem.mTvUserName.setText(entity.chatDataEntity.nickname);
            String text;
            // A non-empty targetName gives the live_give_gift text formatted with the recipient's
            // name. A null or empty targetName falls back to live_send_out formatted with the gift
            // name.
            if (!TextUtils.isEmpty(entity.targetName)) {
                text = mActivity.getString(R.string.live_give_gift, entity.targetName);
            } else {
                text = mActivity.getString(R.string.live_send_out, entity.giftName);
            }
            viewItem.mTvStarName.setText(text);
            if (setImage) {
                ImageLoader.loadImage(viewItem.mIvGiftImg, entity.giftPhoto);
            }
        }
        // Runs whether or not the guard above passed.
        viewItem.mTvNum.setText(String.valueOf(entity.chatDataEntity.count));
    }

    @WithTryCatchRuntime
    private void setTextView(@NonNull final ViewHodlerItem viewItem) {
        if (this.mActivity == null)
            return;
        // Measures the number with unconstrained specs to get its text height before layout,
        // because the gradient has to span exactly that height.
        int specw = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int spech = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        viewItem.mTvNum.measure(specw, spech);
        int height = viewItem.mTvNum.getMeasuredHeight();
        // Builds a vertical gradient from the top of the number to its measured height, between
        // the two colour resources. CLAMP extends the end colours beyond that range.
        LinearGradient shader = new LinearGradient(
                0,
                0,
                0,
                height,
                this.mActivity.getResources().getColor(R.color.color_FFF600),
                this.mActivity.getResources().getColor(com.cyvenor.live.R.color.color_FF4500),
                Shader.TileMode.CLAMP);
        viewItem.mTvNum.getPaint().setShader(shader);
        specw = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        spech = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // mTvX is measured as well, but it shares the shader built from mTvNum's height.
        viewItem.mTvX.measure(specw, spech);
        viewItem.mTvX.getPaint().setShader(shader);
    }

    @NonNull
    private TranslateAnimation getImageTranslateAnim() {
        // Starts one full own width to the left (-1 relative to self) and slides to its laid-out
        // position over 300 ms.
        TranslateAnimation translateAnimationImage = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        translateAnimationImage.setDuration(300);
        translateAnimationImage.setFillAfter(true);
        return translateAnimationImage;
    }

    @NonNull
    private AnimationSet getVieAnimationSet() {
        AnimationSet animationSet1 = new AnimationSet(true);
        // Holds x at -4% of the view's width while moving down by one full own height. Combined
        // with the fade from 1 to 0, both over 700 ms, this forms the exit.
        TranslateAnimation translateAnimationUp = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -0.04f,
                Animation.RELATIVE_TO_SELF, -0.04f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f);
        translateAnimationUp.setDuration(700);
        translateAnimationUp.setFillAfter(true);
        AlphaAnimation alphaAnimationDown = new AlphaAnimation(1f, 0f);
        alphaAnimationDown.setDuration(700);
        alphaAnimationDown.setFillAfter(true);
        animationSet1.addAnimation(translateAnimationUp);
        animationSet1.addAnimation(alphaAnimationDown);
        // Fill-after keeps the view faded out at the end until $5 clears the animation and
        // detaches the view.
        animationSet1.setFillAfter(true);
        return animationSet1;
    }

    /**
     * 回调
     */
    @WithTryCatchRuntime
    final synchronized void showNext() {
        // Looks only at the queue head, so gifts show in arrival order. If neither row can take
        // it, the head stays queued for the next call, which comes from $5 or from the 300 ms
        // delay callback.
        GiftShowEntityWrapper giftShowEntity = null;
        if (mDataList.size() > 0) {
            /*获取下一个启动*/
            giftShowEntity = mDataList.get(0);
        }
        if (giftShowEntity != null) {
            if (!mIsStartFirst) { /*如果第一个没有展示出来*/
                mDataList.remove(giftShowEntity);
                showViewFirst(giftShowEntity);
            } else if (!mIsStartSecond && !mIsStartFirstDelay) { /*如果第二个不会启动*/
                mDataList.remove(giftShowEntity);
                showViewSecond(giftShowEntity);
            }
        }
    }

    @WithTryCatchRuntime
    private void showViewFirst(@Nullable final GiftShowEntityWrapper entityWrapper) {
        // A closed helper drops both this gift and everything still queued.
        if (mIsCloseShowGifg) {
            if (!mDataList.isEmpty()) {
                synchronized (mDataList) {
                    mDataList.clear();
                }
            }
            return;
        }
        // mIsStartFirstDelay blocks the second row until the posted callback clears it 300 ms
        // later and calls showNext, which can then start a queued gift in the second row.
        mIsStartFirst = true; //第一个启动
        mIsStartFirstDelay = true;
        ThreadManager.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mDataList) {
                    mIsStartFirstDelay = false;
                    showNext();
                }
            }
        }, 300);
        showView(entityWrapper, true);
    }

    @WithTryCatchRuntime
    private void showViewSecond(@Nullable GiftShowEntityWrapper entityWrapper) {
        if (mIsCloseShowGifg) {
            if (!mDataList.isEmpty()) {
                synchronized (mDataList) {
                    mDataList.clear();
                }
            }
            return;
        }
        mIsStartSecond = true;//第二个启动条件
        showView(entityWrapper, false);
    }

    /**
     * 如果在列表里 显示不出来就丢弃
     * @param chatDataEntity
     * @param starEntity 主角Entity
     * @param giftEntity specified gift
     */
    @WithTryCatchRuntime
    public void show(@Nullable LiveChatDataEntity chatDataEntity,
                     @Nullable StarListEntity.StarEntity starEntity,
                     @Nullable LiveGiftEntity giftEntity,
                     boolean onlyOneStar) {
        // Gifts that arrive before the main thread has gone idle, or with any of the three
        // entities missing, are discarded rather than queued.
        if (chatDataEntity != null && giftEntity != null && starEntity != null
                && mIsIdleReady) {
            GiftShowEntityWrapper giftShowEntity = new GiftShowEntityWrapper();
            giftShowEntity.chatDataEntity = chatDataEntity;
            giftShowEntity.giftName = giftEntity.name;
            // 是否赠送给单个艺人
            giftShowEntity.targetName = onlyOneStar ? null : starEntity.nickName;
            giftShowEntity.giftPhoto = giftEntity.photo;
            synchronized (mDataList) {
                // A gift starts directly only when the queue is empty, so a new gift never
                // overtakes gifts already waiting.
                if (!mIsStartFirst && mDataList.isEmpty()) {
                    showViewFirst(giftShowEntity);
                } else if (!mIsStartSecond && !mIsStartFirstDelay && mDataList.isEmpty()) {
                    showViewSecond(giftShowEntity);
                } else {
                    // The queue is capped at MAX_LIST_NUM. For example, with 200 gifts waiting,
                    // the 201st is dropped without notice.
                    if (mDataList.size() < MAX_LIST_NUM) {
                        mDataList.add(giftShowEntity);
                    }
                }
            }
        }
    }

    @WithTryCatchRuntime
    public void closeBigGift() {
        // Banners already running are not stopped and play to their end. Later calls to
        // showViewFirst and showViewSecond discard their gifts while this flag is set.
        mIsCloseShowGifg = true;
        mDataList.clear();
    }

    /**
     * Lets gifts show again after closeBigGift. Gifts dropped in the meantime are not recovered.
     */
    public void resetCloseShowGifg() {
        mIsCloseShowGifg = false;
    }

    public boolean isCloseShowGifg() {
        return mIsCloseShowGifg;
    }

    @WithTryCatchRuntime
    private void removeAllAnim() {
        if (mViewGroup != null) {
            int childCount = mViewGroup.getChildCount();
            // Walks backwards so that removing a child does not shift the indices still to be
            // visited.
            for (int i = childCount - 1; i >= 0; i--) {
                View childAt = mViewGroup.getChildAt(i);
                if (childAt != null) {
                    childAt.clearAnimation();
                    mViewGroup.removeView(childAt);
                }
            }
        }
    }

    public void destory() {
        // The posted teardown removes every child of the container, not only banners, then drops
        // the view cache and the queue and frees both rows. mIsCloseShowGifg is left unchanged.
        ThreadManager.post(new Runnable() {
            @Override
            public void run() {
                removeAllAnim();
                mView.clear();
                mDataList.clear();
                mIsStartFirst = false;
                mIsStartSecond = false;
                mIsStartFirstDelay = false;
            }
        });
    }


    /**
     * Per-gift data captured by show: the chat entry that supplies avatar, nickname and count,
     * plus the gift name, an optional recipient name and the gift photo.
     */
    static class GiftShowEntityWrapper {
        private LiveChatDataEntity chatDataEntity;
        private String giftName;
        private String targetName;
        private String giftPhoto;

        private GiftShowEntityWrapper() {}
    }

    /**
     * References to one copy of a banner's child views, filled by findItemViews.
     */
    static class ViewHodlerItem {
        ImageView mIvIcon;
        TextView mTvUserName;
        TextView mTvStarName;
        ImageView mIvGiftImg;
        TextView mTvX;
        TextView mTvNum;
        LinearLayout mLlInfo;
        LinearLayout mLlNum;
        LinearLayout mLlImge;
        LinearLayout mContent;

        private ViewHodlerItem() {}
    }

    /**
     * Stored as a banner view's tag. textItem and imageItem cover the two copies of the item views
     * inside the same inflated layout.
     */
    static class LiveGiftViewHolder {
        View mView;
        View mGiftImage;
        ViewHodlerItem textItem;
        ViewHodlerItem imageItem;

        private LiveGiftViewHolder() {}
    }

}
