/*
 * Queues big-gift announcements for an audio room and plays them in two stacked slots over a host
 * view group. show wraps each gift event and does one of three things: it starts the first slot,
 * or it starts the second slot (only after the first has run for 300 ms), or it appends the event
 * to a queue capped at 200. Each slot reuses one inflated view, which setGiftAnimView fills. A
 * chain of animations whose listeners start one another then plays on it. When the final fade-out
 * ends, the view is removed, its slot flag is cleared and showNext takes the head of the queue.
 * Queue and slot-flag updates are made while holding the mDataList monitor, and show ignores every
 * call until the idle task registered in the constructor has run.
 */
package com.cyvenor.ui.audioroom.utils;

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

/**
 * 音频房间 送出大礼物的控制管理类
 */
public class AudioLiveBigGiftHelper {

    /*自己的信息和动画viewHolder*/
    static class LiveGiftViewHolder {
        /**
         * Root of the user and gift info part; infoHolder is bound from this subtree.
         */
        View mView;
        ViewHodlerItem infoHolder;

        /**
         * Root of the gift image panel that slides in; imageHolder is bound from this subtree.
         */
        View mGiftImage;
        ViewHodlerItem imageHolder;

        private LiveGiftViewHolder() {
        }
    }

    /**
     * initHolderViews binds both subtrees with the same view ids, so each holder exposes the same
     * fields for its own part of the layout.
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

        private ViewHodlerItem() {
        }
    }

    /**
     * 装饰类，包装LiveChatDataEntity及礼物显示信息
     */
    static class GiftShowEntityWrapper {

        private LiveChatDataEntity chatDataEntity;
        private String giftName;
        /**
         * Null when the gift goes to the only star, which makes setView show the gift name instead
         * of a target name.
         */
        private String targetName;
        private String giftPhoto;

        private GiftShowEntityWrapper() {
        }
    }

    /**
     * Cap on waiting entries; once the queue holds 200, show discards further events instead of
     * queuing them.
     */
    private static final int MAX_LIST_NUM = 200;

    private final boolean mIsFullScreen; //是否全屏
    @Nullable
    private Activity mActivity;
    /**
     * Waiting gifts in arrival order; its monitor is the lock taken around queue and slot-flag
     * changes.
     */
    final List<GiftShowEntityWrapper> mDataList = new ArrayList<>();        //数据
    final ViewGroup mViewGroup;
    /**
     * View cache: index 0 holds the first slot's view and index 1 the second's, each inflated once
     * and then reused.
     */
    private List<View> mView = new ArrayList<>();
    private boolean mIsCloseShowGifg = false;            //是否关闭礼物动画
    /**
     * Only flips when IdleExcuter runs the task added below, so gifts arriving before that are
     * dropped rather than queued.
     */
    private boolean mIsIdleDone = false;   //空闲任务是否已经执行

    public AudioLiveBigGiftHelper(@NonNull ViewGroup viewGroup, boolean isFullScreen) {
        mViewGroup = viewGroup;
        mIsFullScreen = isFullScreen;
        // May be null; obtainView then returns null and no view is shown.
        mActivity = AudioSceneLiveUtils.getActivityFromView(viewGroup);

        IdleExcuter.getInstance().add(new Runnable() {
            @Override
            public void run() {
                mIsIdleDone = true;
            }
        });
    }

    /**
     * 播放礼物动画
     */
    @WithTryCatchRuntime
    private void showView(@Nullable GiftShowEntityWrapper entityWrapper, final boolean isFirst) {
        // Null only when there is no activity, in which case the gift is not displayed.
        final View view = obtainView(isFirst);
        if (view != null) {
            final LiveGiftViewHolder viewHolder = (LiveGiftViewHolder) view.getTag();
            setGiftAnimView(entityWrapper, viewHolder);
            // The end of each run removes the view from the group, so a reused view is re-added
            // here with fresh params; a view that is still attached keeps its place.
            if (view.getParent() == null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
                // The second slot sits 70 dp below the first, and full screen shifts both down by
                // 40 dp, e.g. 50 dp and 120 dp versus 10 dp and 80 dp otherwise.
                if (mIsFullScreen) {
                    if (isFirst) {
                        params.topMargin = ScreenUtil.dip2px(mActivity, 40 + 10);
                    } else {
                        params.topMargin = ScreenUtil.dip2px(mActivity, 40 + 80);
                    }
                } else {
                    if (isFirst) {
                        params.topMargin = ScreenUtil.dip2px(mActivity, 10);
                    } else {
                        params.topMargin = ScreenUtil.dip2px(mActivity, 80);
                    }
                }
                mViewGroup.addView(view, params);
            }

            // Holds no child animations; it is started on the view only so that its end callback
            // kicks off the chain below.
            final AnimationSet animationSet = new AnimationSet(true);
            final AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            alphaAnimation.setDuration(300);
            alphaAnimation.setFillAfter(true);

            // Image panel slides in from one own width to the left back to its place over 300 ms.
            final TranslateAnimation translateAnimationImage = getImageTranslateAnim();

            // Gift count shrinks from 1.7 times to normal size around its own centre.
            final ScaleAnimation scaleAnimation = new ScaleAnimation(1.7f, 1f, 1.7f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(300);
            scaleAnimation.setFillAfter(true);

            // Exit step: 700 ms drift down by one own height at a fixed 4 percent left offset
            // while fading to transparent.
            final AnimationSet animationSetAll = getVieAnimationSet();

            // Chain order: the start set ends, then the info part fades in while the image slides
            // in; the slide's end scales the count; the scale's end starts the exit; the exit's
            // end removes the view and pulls the next gift.
            animationSet.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(@NonNull Animation animation) {
                }

                @Override
                @WithTryCatchRuntime
                public void onAnimationEnd(@NonNull Animation animation) {
                    //显示信息内容，同时平移礼物图片
                    viewHolder.infoHolder.mLlInfo.startAnimation(alphaAnimation);
                    viewHolder.imageHolder.mLlImge.startAnimation(translateAnimationImage);
                }

                @Override
                @WithTryCatchRuntime
                public void onAnimationRepeat(@NonNull Animation animation) {
                }
            });

            Animation.AnimationListener imageListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(@NonNull Animation animation) {
                }

                @Override
                @WithTryCatchRuntime
                public void onAnimationEnd(@NonNull Animation animation) {
                    viewHolder.infoHolder.mLlNum.startAnimation(scaleAnimation);
                }

                @Override
                public void onAnimationRepeat(@NonNull Animation animation) {
                }
            };

            translateAnimationImage.setAnimationListener(imageListener);

            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(@NonNull Animation animation) {
                }

                @Override
                @WithTryCatchRuntime
                public void onAnimationEnd(@NonNull Animation animation) {
                    //放大动画完成时，view开始动画全集
                    view.startAnimation(animationSetAll);
                }

                @Override
                public void onAnimationRepeat(@NonNull Animation animation) {
                }
            });

            animationSetAll.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(@NonNull Animation animation) {
                }

                @Override
                @WithTryCatchRuntime
                public void onAnimationEnd(@NonNull Animation animation) {
                    //移动至屏幕外时，提交新任务移除view
                    ThreadManager.post(new Runnable() {
                        @Override
                        public void run() {
                            // Fill-after animations keep their final transform until cleared, so
                            // each one is cleared before the view can be reused.
                            viewHolder.infoHolder.mLlInfo.clearAnimation();
                            viewHolder.imageHolder.mLlImge.clearAnimation();
                            viewHolder.infoHolder.mLlNum.clearAnimation();
                            view.clearAnimation();
                            // Freeing the slot and calling showNext under the queue lock lets the
                            // queue head claim this slot before a concurrent show can.
                            synchronized (mDataList) {
                                mViewGroup.removeView(view);
                                if (isFirst) {
                                    mIsStartFirst = false;
                                } else {
                                    mIsStartSecond = false;
                                }
                                showNext();
                            }
                        }
                    });
                }

                @Override
                public void onAnimationRepeat(@NonNull Animation animation) {
                }
            });

            // Starting the first step from a posted task means the view is already added to the
            // group when it animates.
            ThreadManager.post(new Runnable() {
                @Override
                public void run() {
                    view.startAnimation(animationSet);
                }
            });

        }
    }

    @Nullable
    @SuppressLint("InflateParams")
    private View obtainView(boolean isFirst) {
        if (mActivity == null) {
            return null;
        }
        synchronized (mDataList) {
            // Slot index into the view cache: 0 for the first slot, 1 for the second.
            int num = 0;
            if (isFirst) {
                num = 0;
            } else {
                num = 1;
            }
            View view = null;
            // A second-slot view lands at index 1 because the second slot is only started while
            // the first runs, when index 0 already exists.
            if (mView.size() > num) {
                view = mView.get(num);
            }
            if (view == null) {
                // Inflated without a parent; showView supplies the layout params when it adds the
                // view.
                view = LayoutInflater.from(mActivity).inflate(R.layout.live_gift_show_view_left_layout, null);
                LiveGiftViewHolder viewHodler = new LiveGiftViewHolder();
                viewHodler.infoHolder = new ViewHodlerItem();
                viewHodler.imageHolder = new ViewHodlerItem();
                viewHodler.mView = view.findViewById(R.id.icv_gift_show_view);
                viewHodler.mGiftImage = view.findViewById(R.id.icv_gift_show_view_gitf_img);

                initHolderViews(viewHodler.mGiftImage, viewHodler.imageHolder);
                initHolderViews(viewHodler.mView, viewHodler.infoHolder);
                // Only the info part gets the left background; the image part keeps its layout's
                // look.
                viewHodler.infoHolder.mContent.setBackground(mActivity.getResources()
                        .getDrawable(com.cyvenor.live.R.drawable.live_gift_show_view_left_bg));

                view.setTag(viewHodler);
                mView.add(view);
            }
            return view;
        }
    }

    /**
     * Looks up the shared set of ids inside the given subtree and stores them in the holder, so
     * the same code binds both the info and the image parts.
     */
    private void initHolderViews(@NonNull View view, @NonNull ViewHodlerItem m) {
        m.mIvIcon = view.findViewById(R.id.iv_gift_show_view_icon);
        m.mTvUserName = view.findViewById(R.id.tv_gift_show_view_user_name);
        m.mTvStarName = view.findViewById(R.id.tv_gift_show_view_star_name);
        m.mIvGiftImg = view.findViewById(R.id.iv_gift_show_gift_img);
        m.mTvX = view.findViewById(R.id.tv_gift_show_view_x);
        m.mTvNum = view.findViewById(R.id.tv_gift_show_view_num);
        m.mLlInfo = view.findViewById(R.id.ll_gift_show_view_info);
        m.mLlNum = view.findViewById(R.id.ll_gift_show_view_num);
        m.mLlImge = view.findViewById(R.id.ll_gift_show_view_img);
        m.mContent = view.findViewById(com.rallerel.base.R.id.content);
    }


    @WithTryCatchRuntime
    private void setGiftAnimView(@Nullable GiftShowEntityWrapper entity, @NonNull LiveGiftViewHolder viewHolder) {
        // A null entity leaves whatever the reused view showed last.
        if (entity != null) {
            // Only the image holder loads the gift picture; both holders get avatar, name, gift
            // text and count.
            setView(entity, viewHolder.imageHolder, true);
            setView(entity, viewHolder.infoHolder, false);
            setTextView(viewHolder.infoHolder);
        }
    }

    @WithTryCatchRuntime
    private void setView(@NonNull GiftShowEntityWrapper entity, @NonNull ViewHodlerItem viewHodlerItem, boolean setImage) {
        // Images and text are set only on the main thread while the activity is neither finishing
        // nor destroyed.
        if (Util.isOnMainThread() && mActivity != null && !mActivity.isFinishing()) {
            if (mActivity != null && mActivity.isDestroyed()) {
                return;
            }
            ImageLoader.loadAvatar(viewHodlerItem.mIvIcon, entity.chatDataEntity.avatar, com.cyvenor.live.R.drawable.icon_default_avatar_login);
            viewHodlerItem.mTvUserName.setText(entity.chatDataEntity.nickname);
            String giftText;
            // With no target the text names the gift (live_send_out with giftName), otherwise it
            // names the receiver (live_give_gift with targetName).
            if (TextUtils.isEmpty(entity.targetName)) {
                giftText = mActivity.getString(R.string.live_send_out, entity.giftName);
            } else {
                giftText = mActivity.getString(R.string.live_give_gift, entity.targetName);
            }
            viewHodlerItem.mTvStarName.setText(giftText);
            if (setImage) {
                ImageLoader.loadImage(viewHodlerItem.mIvGiftImg, entity.giftPhoto);
            }
        }
        // Set outside the guard, so the count updates even when the rest of the content is
        // skipped.
        viewHodlerItem.mTvNum.setText(String.valueOf(entity.chatDataEntity.count));
    }

    @WithTryCatchRuntime
    private void setTextView(@NonNull ViewHodlerItem viewHodlerItem) {
        if (mActivity != null) {
            // Measures with no size limit to get the count text's natural height, which sizes the
            // gradient.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            viewHodlerItem.mTvNum.measure(widthMeasureSpec, heightMeasureSpec);
            int measuredHeight = viewHodlerItem.mTvNum.getMeasuredHeight();
            // Vertical gradient from y 0 to that height, clamped beyond it; a 60 px tall count
            // goes from the first colour at its top to the second at its bottom.
            LinearGradient linearGradient = new LinearGradient(0, 0, 0, measuredHeight, mActivity.getResources().getColor(R.color.color_FFF600), mActivity.getResources().getColor(com.cyvenor.live.R.color.color_FF4500), Shader.TileMode.CLAMP);
            viewHodlerItem.mTvNum.getPaint().setShader(linearGradient);
            int widthMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // The multiply sign reuses the gradient sized from the count text, not one sized from
            // its own height.
            viewHodlerItem.mTvX.measure(widthMeasureSpec2, heightMeasureSpec2);
            viewHodlerItem.mTvX.getPaint().setShader(linearGradient);
        }
    }

    @NonNull
    private TranslateAnimation getImageTranslateAnim() {
        TranslateAnimation translateAnimationImage = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimationImage.setDuration(300);
        translateAnimationImage.setFillAfter(true);
        return translateAnimationImage;
    }

    @NonNull
    private AnimationSet getVieAnimationSet() {
        AnimationSet animationSetAll = new AnimationSet(true);
        TranslateAnimation tswAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -0.04f,
                Animation.RELATIVE_TO_SELF, -0.04f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        tswAnimation.setDuration(700);
        tswAnimation.setFillAfter(true);
        AlphaAnimation alphaAnimationAll = new AlphaAnimation(1, 0);
        alphaAnimationAll.setDuration(700);
        alphaAnimationAll.setFillAfter(true);
        animationSetAll.addAnimation(tswAnimation);
        animationSetAll.addAnimation(alphaAnimationAll);
        animationSetAll.setFillAfter(true);
        return animationSetAll;
    }

    @WithTryCatchRuntime
    final synchronized void showNext() {
        GiftShowEntityWrapper entityWrapper = null;
        if (mDataList.size() > 0) {
            entityWrapper = mDataList.get(0);
        }
        if (entityWrapper != null) {
            // The first slot has priority; the head of the queue only goes to the second slot
            // while the first is busy.
            if (!mIsStartFirst) {
                mDataList.remove(entityWrapper);
                showViewFirst(entityWrapper);
            } else {
                // The second slot also waits out the first slot's 300 ms delay, so the two never
                // start together.
                if (!mIsStartSecond && !mIsStartFirstDelay) {
                    mDataList.remove(entityWrapper);
                    showViewSecond(entityWrapper);
                }
            }
        }
    }

    boolean mIsStartFirst;
    boolean mIsStartFirstDelay;
    boolean mIsStartSecond;

    @WithTryCatchRuntime
    private void showViewFirst(@Nullable GiftShowEntityWrapper entityWrapper) {
        // While closed, the entity is discarded along with the whole queue, and no slot flag is
        // set.
        if (mIsCloseShowGifg) {
            if (!mDataList.isEmpty()) {
                synchronized (mDataList) {
                    mDataList.clear();
                }
            }
            return;
        }
        // The delay flag keeps the second slot from starting until the posted task below clears it
        // 300 ms later.
        mIsStartFirst = true;
        mIsStartFirstDelay = true;

        // 第一个礼物显示后延时300进行队列显示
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
        mIsStartSecond = true;
        showView(entityWrapper, false);
    }

    /**
     * 礼物动画显示，显示效果限制：第一个和第二个同步显示，第三个及以后单独按序显示
     */
    @WithTryCatchRuntime
    public void show(@Nullable LiveChatDataEntity chatDataEntity, @Nullable StarListEntity.StarEntity starEntity,
                     @Nullable LiveGiftEntity giftEntity, boolean onlyOneStar) {
        // Events lacking chat, gift or star data, or arriving before the idle task has run, are
        // ignored.
        if (chatDataEntity == null || giftEntity == null || starEntity == null || !mIsIdleDone) {
            return;
        }
        // 转化为礼物显示数据并把新的放入数据列表
        GiftShowEntityWrapper entityWrapper = new GiftShowEntityWrapper();
        entityWrapper.chatDataEntity = chatDataEntity;
        entityWrapper.giftName = giftEntity.name;
        // A single star needs no receiver name, so the gift name is shown instead.
        entityWrapper.targetName = onlyOneStar ? null : starEntity.nickName;
        entityWrapper.giftPhoto = giftEntity.photo;

        // Both direct-start branches require an empty queue, so a new gift never overtakes gifts
        // already waiting.
        synchronized (mDataList) {
            // 两个view都没有启动的时候就显示第一个view
            if (!mIsStartFirst && mDataList.isEmpty()) {
                showViewFirst(entityWrapper);
            }
            // 第二个view显示并且第一个没有在延时的时候启动第二个view
            else if (!mIsStartSecond && !mIsStartFirstDelay && mDataList.isEmpty()) {
                showViewSecond(entityWrapper);
            }
            // 其余情况启动队列列表
            else {
                // 列表未满时才加入队列，否则丢弃
                if (mDataList.size() < MAX_LIST_NUM) {
                    mDataList.add(entityWrapper);
                }
            }
        }
    }

    @WithTryCatchRuntime
    public void closeBigGift() {
        // Running animations finish normally; the next slot start sees the flag and clears the
        // queue instead of showing.
        mIsCloseShowGifg = true;
        mDataList.clear();
    }


    /**
     * Re-enables display after closeBigGift; queued entries cleared while closed are not restored.
     */
    public void resetCloseShowGifg(){
        this.mIsCloseShowGifg = false;
    }

    public boolean isCloseShowGifg() {
        return mIsCloseShowGifg;
    }

    @WithTryCatchRuntime
    private void removeAllAnim() {
        if (mViewGroup != null) {
            // Iterates backwards so removing a child does not shift the indexes still to be
            // visited; every child of the group is removed, not only gift views.
            for (int i = mViewGroup.getChildCount() - 1; i >= 0; i--) {
                View childView = mViewGroup.getChildAt(i);
                if (childView != null) {
                    childView.clearAnimation();
                    mViewGroup.removeView(childView);
                }
            }
        }
    }

    /**
     * Clears views, cache, queue and slot flags in a posted task; the close flag is left as it is.
     */
    public void destory() {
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

}
