/*
 * Shows gift banners in a RelativeLayout using two stacked slots, the second placed 80 dp below
 * the first. show() puts a gift into a free slot or appends it to a queue capped at 200.
 * showNext() moves the queue head into a slot; it is called when a banner finishes and 300 ms
 * after the top slot starts. Each banner runs a chain of entrance, detail and exit animations,
 * then is removed and returned to a pool of inflated views for reuse. Direction changes clear the
 * pool, the slot flags and the container's children, and mDataList serves both as the queue and as
 * the lock for this shared state.
 */
package com.rallerel.mglive.player.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.cyvenor.live.tools.imageload.transform.GlideRoundTransform;
import com.cyvenor.live.tools.toolkit.common.ThreadManager;
import com.cyvenor.live.tools.toolkit.utils.ScreenUtils;
import com.cyvenor.live.tools.data.GiftShowViewDataModel;
import com.cyvenor.live.msg.utils.ChatListFactory;
import com.rallerel.mglive.sdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物展示
 */
public class GiftShowView {
    private static final String TAG = "GiftShowView";
    private Context mContext;
    /**
     * True while the top slot is showing a banner; cleared when that banner's exit animation ends,
     * or by a reset.
     */
    private boolean mIsStartFirst;
    /**
     * True for the first 300 ms after the top slot starts, which keeps the lower slot closed so
     * two banners do not enter together.
     */
    private boolean mIsStartFirstDelay;
    /**
     * True while the lower slot is showing a banner.
     */
    private boolean mIsStartSecond;
    private RelativeLayout mViewGroup;    // 用于放置礼物展示
    /**
     * FIFO queue of gifts waiting for a free slot; callers also synchronize on it to guard the
     * queue, the pool and the slot flags.
     */
    private List<GiftShowViewDataModel> mDataList = new ArrayList<GiftShowViewDataModel>();
    private LayoutInflater mInflater;
    /**
     * Pool of detached banner views, each carrying its holder in the tag; getView takes from the
     * front.
     */
    private List<View> mView = new ArrayList<View>();

    /**
     * Horizontal drift as a fraction of the banner's own width: -0.04 for the left side, 0.04 for
     * the right, e.g. 12 px on a 300 px banner.
     */
    private float mDisplacement;

    // true = 水平方向从左到右动画，false = 水平方向从右到左动画
    private boolean mIsAnimLeft;
    /**
     * A gift that arrives while the queue already holds this many is dropped.
     */
    private final static int MAX_LIST_NUM = 200;

    /**
     * Time in ms of the last direction change; it keeps views built for the old layout out of the
     * pool.
     */
    private long mAnimLeftChangeTime = 0;

    /**
     * When true, the next attempt to fill a slot clears the queue instead of showing anything.
     */
    private boolean mIsCloseShowGifg = false;


    /**
     * isLeft picks the layout, the background and the animation side for every banner inflated
     * afterwards.
     */
    public GiftShowView(Context context, RelativeLayout relativeLayout, boolean isLeft) {
        mContext = context;
        mViewGroup = relativeLayout;
        mInflater = LayoutInflater.from(context);
        mIsAnimLeft = isLeft;
        if (mIsAnimLeft) {
            mDisplacement = -0.04f;
        } else {
            mDisplacement = 0.04f;
        }
    }

    /**
     * Fills a banner for one slot and starts its chain: slide in (600 ms), then the details fade
     * and the gift image slides in (300 ms), then the count shrinks from 1.7x to 1x (300 ms), then
     * the banner drops by its own height while fading (700 ms). isFristView selects the top slot
     * with no margin or the lower slot with an 80 dp top margin.
     */
    private void showView(final GiftShowViewDataModel model, final boolean isFristView) {

        final View view = getView();
        if (view != null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                    .WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (isFristView) {
                layoutParams.setMargins(0, 0, 0, 0);
            } else {
                layoutParams.setMargins(0, ScreenUtils.dip2px(mContext, 80), 0, 0);
            }
            view.setLayoutParams(layoutParams);

            // 获取view中的控件
            final GSViewHolder viewHolder = (GSViewHolder) view.getTag();

            setGiftAnimView(model, viewHolder);

            // Attached before any animation; the first animation is posted to the UI handler
            // further down.
            mViewGroup.addView(view);
            AnimationSet animationView1 = getAnimationSet1();
            AlphaAnimation alphaAnimationInfo = new AlphaAnimation
                    (
                            0.0f,      // 起始时透明度
                            1.0f     // 结束时的透明度
                    );
            alphaAnimationInfo.setDuration(300);
            alphaAnimationInfo.setFillAfter(true);

            TranslateAnimation alphaAnimationImage = getImageTranslateAnim();
            ScaleAnimation scaleAnimationNum = new ScaleAnimation
                    (
                            1.7f,              //起始X坐标上的伸缩尺寸
                            1.0f,             //结束X坐标上的伸缩尺寸
                            1.7f,            //起始Y坐标上的伸缩尺寸
                            1.0f,          //结束Y坐标上的伸缩尺寸
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f
                    );
            scaleAnimationNum.setDuration(300);
            scaleAnimationNum.setFillAfter(true);

            // 获取动画集合
            final AnimationSet animationSetAll = getVieAnimationSet();

            animationView1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Both detail animations start together once the banner has settled, but only
                    // the image animation drives the next step.
                    viewHolder.mHolderView.mLlInfo.startAnimation(alphaAnimationInfo);
                    viewHolder.mHolderGiftImg.mLlImge.startAnimation(alphaAnimationImage);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });


            alphaAnimationImage.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The count animation starts only after the gift image has arrived.
                    viewHolder.mHolderView.mLlNum.startAnimation(scaleAnimationNum);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            scaleAnimationNum.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The exit starts from the drift offset where the entrance ended, so the
                    // banner does not jump.
                    view.startAnimation(animationSetAll);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });


            animationSetAll.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ThreadManager.getInstance().postOnUIHandler(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared so a pooled view carries no finished fill-after transform
                            // into its next use.
                            viewHolder.mHolderView.mLlInfo.clearAnimation();
                            viewHolder.mHolderGiftImg.mLlImge.clearAnimation();
                            viewHolder.mHolderView.mLlNum.clearAnimation();
                            view.clearAnimation();
                            synchronized (mDataList) {
                                mViewGroup.removeView(view);
                                // 2秒之内，如果动画发生改变，则不把View放到复用池里面
                                if (System.currentTimeMillis() - mAnimLeftChangeTime > 2000) {
                                    mView.add(view);
                                }
                                // Frees this banner's slot before showNext runs, so the queue head
                                // can take it.
                                if (isFristView) {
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
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // The entrance is posted so it begins on the UI thread after the view has been added.
            ThreadManager.getInstance().postOnUIHandler(new Runnable() {
                @Override
                public void run() {
                    view.startAnimation(animationView1);
                }
            });

        } else {
            // With no view, the slot is released at once so the queue does not stall.
            if (isFristView) {
                mIsStartFirst = false;
            } else {
                mIsStartSecond = false;
            }
        }
    }

    /**
     * Returns the oldest pooled view if there is one. Otherwise it inflates a left or right banner
     * for the current direction, looks up its two sub-trees into holders and stores the holder in
     * the tag, where showView reads it back.
     */
    private View getView() {
        synchronized (mDataList) {
            View view;
            if (!mView.isEmpty()) {
                view = mView.get(0);
                mView.remove(0);
            } else
            {
                if (mIsAnimLeft) {
                    view = mInflater.inflate(R.layout.gift_show_view_left_layout, null);
                } else
                {
                    view = mInflater.inflate(R.layout.gift_show_view_right_layout, null);
                }
                // 设置view的控件
                final GSViewHolder viewHolder = new GSViewHolder();
                viewHolder.mHolderView = new ViewHodlerItem();
                viewHolder.mHolderGiftImg = new ViewHodlerItem();

                viewHolder.mView = view.findViewById(R.id.icv_gift_show_view);
                if (mIsAnimLeft) {
                    viewHolder.mView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable
                            .gift_show_view_left_bg));
                } else {
                    viewHolder.mView.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable
                            .gift_show_view_right_bg));
                }

                viewHolder.mGiftImage = view.findViewById(R.id.icv_gift_show_view_gitf_img);

                // Both sub-trees use the same child ids, so one lookup routine fills either
                // holder.
                initViewHolder(viewHolder.mGiftImage, viewHolder.mHolderGiftImg);
                initViewHolder(viewHolder.mView, viewHolder.mHolderView);

                view.setTag(viewHolder);
            }
            return view;
        }
    }

    /**
     * setView writes the icon, names and count into both holders, so both sub-trees must contain
     * those ids.
     */
    private void initViewHolder(View v, ViewHodlerItem item) {
        item.mIvIcon = (ImageView) v.findViewById(R.id.iv_gift_show_view_icon);
        item.mTvUserName = (TextView) v.findViewById(R.id.tv_gift_show_view_user_name);
        item.mTvStarName = (TextView) v.findViewById(R.id.tv_gift_show_view_star_name);
        item.mIvGiftImg = (ImageView) v.findViewById(R.id.iv_gift_show_gift_img);
        item.mTvX = (TextView) v.findViewById(R.id.tv_gift_show_view_x);
        item.mTvNum = (TextView) v.findViewById(R.id.tv_gift_show_view_num);
        item.mLlInfo = (LinearLayout) v.findViewById(R.id.ll_gift_show_view_info);
        item.mLlNum = (LinearLayout) v.findViewById(R.id.ll_gift_show_view_num);
        item.mLlImge = (LinearLayout) v.findViewById(R.id.ll_gift_show_view_img);
    }

    private void setGiftAnimView(GiftShowViewDataModel model, GSViewHolder holder) {
        // A null model leaves the text and images from the view's previous use in place.
        if (model != null) {
            // The image holder gets the gift picture, and the main holder gets the same text
            // without it. Only the main holder's count and "x" receive the gradient.
            setView(model, holder.mHolderGiftImg, true);
            setView(model, holder.mHolderView, false);

            setTextView(holder.mHolderView);
        }
    }

    /**
     * Text and images are set only on the main thread while the host Activity is not finishing.
     * The count is set in every case except on API 17+ with a destroyed Activity, where the method
     * returns early. mContext must be an Activity, or the cast fails.
     */
    private void setView(GiftShowViewDataModel model, ViewHodlerItem viewHodlerItem, boolean isShowGiftImg) {

        if (Util.isOnMainThread() && !((Activity) mContext).isFinishing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) mContext).isDestroyed()) {
                return;
            }
            // The icon is drawn with rounded corners sized by the height_30dp dimension.
            Glide.with(mContext)
                    .load(model.getIcon())
                    .transform(new GlideRoundTransform(mContext, R.dimen.height_30dp))
                    .into(viewHodlerItem.mIvIcon);
            viewHodlerItem.mTvUserName.setText(ChatListFactory.getNickNameStyle(mContext, model.getRole(), model
                            .getLevel(),
                    model.getUserName(), Color.parseColor("#ffffff")));
            viewHodlerItem.mTvStarName.setText(mContext.getString(R.string.gift_give, model.getStarName()));
            if (isShowGiftImg) {
                Glide.with(mContext).load(model.getImage()).into(viewHodlerItem.mIvGiftImg);
            }
        }
        viewHodlerItem.mTvNum.setText(model.getNum() + "");

    }

    /**
     * Measures each text view with an unspecified size to get its natural height, then paints its
     * text with a vertical white-to-yellow gradient spanning that height. CLAMP keeps pixels
     * outside that range at the end colors. It runs after the text is set, so the height fits the
     * new count.
     */
    private void setTextView(ViewHodlerItem viewHolder) {

        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        viewHolder.mTvNum.measure(w, h);
        int height = viewHolder.mTvNum.getMeasuredHeight();

        LinearGradient linearGradient = new LinearGradient(0, 0, 0, height, Color.WHITE, Color.YELLOW, Shader
                .TileMode.CLAMP);
        viewHolder.mTvNum.getPaint().setShader(linearGradient);


        w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        viewHolder.mTvX.measure(w, h);
        height = viewHolder.mTvX.getMeasuredHeight();

        linearGradient = new LinearGradient(0, 0, 0, height, Color.WHITE, Color.YELLOW, Shader.TileMode.CLAMP);
        viewHolder.mTvX.getPaint().setShader(linearGradient);
    }

    /**
     * Entrance: slides in over 300 ms, then drifts by mDisplacement from 300 ms to 600 ms, and
     * fill-after holds the final offset. For a 300 px banner from the left, it starts at -1500 px,
     * reaches 0 at 300 ms and ends at -12 px; from the right, it starts at +300 px and ends at +12
     * px.
     */
    private AnimationSet getAnimationSet1() {
        AnimationSet animationSet = new AnimationSet(true);
        // 左->右
        if (mIsAnimLeft) {
            TranslateAnimation translateAnimation1 = new TranslateAnimation
                    (
                            Animation.RELATIVE_TO_SELF, -5f,  //开始位置（X轴）
                            Animation.RELATIVE_TO_SELF, 0.0f, //结束位置（X轴）
                            Animation.RELATIVE_TO_SELF, 0.0f, //开始位置（Y轴）
                            Animation.RELATIVE_TO_SELF, 0.0f  //结束位置（Y轴）
                    );
            translateAnimation1.setDuration(300);
            animationSet.addAnimation(translateAnimation1);
            TranslateAnimation translateAnimation2 = new TranslateAnimation
                    (
                            Animation.RELATIVE_TO_SELF, 0,  //开始位置（X轴）
                            Animation.RELATIVE_TO_SELF, mDisplacement, //结束位置（X轴）
                            Animation.RELATIVE_TO_SELF, 0.0f, //开始位置（Y轴）
                            Animation.RELATIVE_TO_SELF, 0.0f  //结束位置（Y轴）
                    );
            translateAnimation2.setDuration(300);
            translateAnimation2.setStartOffset(300);
            animationSet.addAnimation(translateAnimation2);
            animationSet.setFillBefore(true);
            animationSet.setFillAfter(true);
        } else {
            // 右->左
            TranslateAnimation translateAnimation1 = new TranslateAnimation
                    (
                            Animation.RELATIVE_TO_SELF, 1f,  //开始位置（X轴）
                            Animation.RELATIVE_TO_SELF, 0.0f, //结束位置（X轴）
                            Animation.RELATIVE_TO_SELF, 0.0f, //开始位置（Y轴）
                            Animation.RELATIVE_TO_SELF, 0.0f  //结束位置（Y轴）
                    );
            translateAnimation1.setDuration(300);
            animationSet.addAnimation(translateAnimation1);
            TranslateAnimation translateAnimation2 = new TranslateAnimation
                    (
                            Animation.RELATIVE_TO_SELF, 0,  //开始位置（X轴）
                            Animation.RELATIVE_TO_SELF, mDisplacement, //结束位置（X轴）
                            Animation.RELATIVE_TO_SELF, 0.0f, //开始位置（Y轴）
                            Animation.RELATIVE_TO_SELF, 0.0f  //结束位置（Y轴）
                    );
            translateAnimation2.setDuration(300);
            translateAnimation2.setStartOffset(300);
            animationSet.addAnimation(translateAnimation2);
            animationSet.setFillBefore(true);
            animationSet.setFillAfter(true);
        }
        return animationSet;
    }

    /**
     * 获取 礼物view 图片的动画
     */
    private TranslateAnimation getImageTranslateAnim() {
        // The gift image enters from one width to its left, or from two widths to its right, over
        // 300 ms and holds its end position.
        if (mIsAnimLeft) {
            TranslateAnimation translateAnimation1 = new TranslateAnimation
                    (
                            Animation.RELATIVE_TO_SELF, -1f,  //开始位置（X轴）
                            Animation.RELATIVE_TO_SELF, 0.0f, //结束位置（X轴）
                            Animation.RELATIVE_TO_SELF, 0.0f, //开始位置（Y轴）
                            Animation.RELATIVE_TO_SELF, 0.0f  //结束位置（Y轴）
                    );
            translateAnimation1.setDuration(300);
            translateAnimation1.setFillAfter(true);
            return translateAnimation1;
        } else {
            // 右->左
            TranslateAnimation translateAnimation1 = new TranslateAnimation
                    (
                            Animation.RELATIVE_TO_SELF, 2f,  //开始位置（X轴）
                            Animation.RELATIVE_TO_SELF, 0.0f, //结束位置（X轴）
                            Animation.RELATIVE_TO_SELF, 0.0f, //开始位置（Y轴）
                            Animation.RELATIVE_TO_SELF, 0.0f  //结束位置（Y轴）
                    );
            translateAnimation1.setDuration(300);
            translateAnimation1.setFillAfter(true);
            return translateAnimation1;
        }
    }


    /**
     * 获取view 消失的动画集合
     */
    private AnimationSet getVieAnimationSet() {
        // Exit: holds the horizontal drift, moves down by the banner's own height and fades to
        // transparent, all over 700 ms. Both direction branches build the same translation.
        AnimationSet animationSet = new AnimationSet(true);

        TranslateAnimation translateAnimation2;
        if (mIsAnimLeft) {
            translateAnimation2 = new TranslateAnimation
                    (
                            Animation.RELATIVE_TO_SELF, mDisplacement,  //开始位置（X轴）
                            Animation.RELATIVE_TO_SELF, mDisplacement, //结束位置（X轴）
                            Animation.RELATIVE_TO_SELF, 0f, //开始位置（Y轴）
                            Animation.RELATIVE_TO_SELF, 1f  //结束位置（Y轴）
                    );
        } else {
            translateAnimation2 = new TranslateAnimation
                    (
                            Animation.RELATIVE_TO_SELF, mDisplacement,  //开始位置（X轴）
                            Animation.RELATIVE_TO_SELF, mDisplacement, //结束位置（X轴）
                            Animation.RELATIVE_TO_SELF, 0f, //开始位置（Y轴）
                            Animation.RELATIVE_TO_SELF, 1f  //结束位置（Y轴）
                    );
        }
        translateAnimation2.setDuration(700);
        translateAnimation2.setFillAfter(true);

        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(700);
        alpha.setFillAfter(true);


        animationSet.addAnimation(translateAnimation2);
        animationSet.addAnimation(alpha);

        animationSet.setFillAfter(true);

        return animationSet;
    }

    /**
     * 开始展示礼物
     */
    private synchronized void showNext() {
        // Starts at most one queued gift per call. The head goes to the top slot if it is free,
        // else to the lower slot if that is free and the 300 ms block is over; otherwise it stays
        // queued. This method locks on this object, while the other callers lock mDataList.
        GiftShowViewDataModel model = null;
        if (mDataList.size() > 0) {
            model = mDataList.get(0);
        }
        if (model != null)

        {
            if (!mIsStartFirst) {
                // The gift is removed before it is shown, so it cannot be taken twice.
                mDataList.remove(model);
                showViewFirst(model);
            } else if (!mIsStartSecond && !mIsStartFirstDelay) {
                mDataList.remove(model);
                showViewSecond(model);
            }
        }
    }

    /**
     * Marks the top slot busy and closes the lower slot for 300 ms; the runnable then reopens it
     * and calls showNext to fill it from the queue. When shows are closed, this gift and the whole
     * queue are discarded, and the slot flags stay as they were.
     */
    private void showViewFirst(GiftShowViewDataModel model) {

        if (mIsCloseShowGifg) {
            // 清空数组
            if (mDataList != null && !mDataList.isEmpty()) {
                synchronized (mDataList) {
                    mDataList.clear();
                }
            }
        } else {
            mIsStartFirst = true;
            mIsStartFirstDelay = true;
            ThreadManager.getInstance().postOnUIHandlerDelayed(new Runnable() {
                @Override
                public void run() {
                    synchronized (mDataList) {
                        // 延时300ms后才允许第二个位置开始展示
                        mIsStartFirstDelay = false;
                        showNext();
                    }
                }
            }, 300);
            showView(model, true);
        }
    }

    /**
     * Same as the top slot, but with no delay on anything after it.
     */
    private void showViewSecond(GiftShowViewDataModel model) {
        if (mIsCloseShowGifg) {
            // 清空数组
            if (mDataList != null && !mDataList.isEmpty()) {
                synchronized (mDataList) {
                    mDataList.clear();
                }
            }
        } else {
            mIsStartSecond = true;
            showView(model, false);
        }
    }

    /**
     * 展示礼物，无空闲位置时加入队列
     */
    public void show(GiftShowViewDataModel model) {
        // A gift takes a slot directly only when the queue is empty, so a newer gift never
        // overtakes queued ones. For example, with both slots busy and 3 gifts queued, a new gift
        // becomes fourth; with 200 queued, it is dropped.
        synchronized (mDataList) {
            if (!mIsStartFirst && mDataList.isEmpty()) {
                showViewFirst(model);
            } else if (!mIsStartSecond && !mIsStartFirstDelay && mDataList.isEmpty()) {
                showViewSecond(model);
            } else {
                if (mDataList.size() < MAX_LIST_NUM) {
                    mDataList.add(model);
                }
            }
        }
    }

    /**
     * 改变礼物动画设置
     */
    public void changeGiftSetting(RelativeLayout relativeLayout, boolean isLeft) {
        // Moves display to a new container and direction. It clears the pool and the old
        // container's children, frees all slots and restarts from the queue, which is kept. The
        // timestamp is taken first, so banners ending afterwards are not pooled.
        mAnimLeftChangeTime = System.currentTimeMillis();
        synchronized (mDataList) {
            mView.clear();
            mViewGroup.removeAllViews();
            mIsStartFirst = false;
            mIsStartSecond = false;
            mIsStartFirstDelay = false;
            mViewGroup = relativeLayout;
            mIsAnimLeft = isLeft;
            if (mIsAnimLeft) {
                mDisplacement = -0.04f;
            } else {
                mDisplacement = 0.04f;
            }
            showNext();
        }
    }

    /**
     * 设置礼物动画方向
     */
    public void setIsAnimLeft(boolean isLeft) {
        // Unlike changeGiftSetting, this keeps the container but discards the queue as well as the
        // pool and the on-screen banners, so nothing restarts until the next show.
        mAnimLeftChangeTime = System.currentTimeMillis();

        synchronized (mDataList) {
            mIsAnimLeft = isLeft;
            if (mIsAnimLeft) {
                mDisplacement = -0.04f;
            } else {
                mDisplacement = 0.04f;
            }
            // 移除所有的动画
            removeAllAnim();

            mIsStartFirst = false;
            mIsStartSecond = false;
            mIsStartFirstDelay = false;
            mView.clear();
            mDataList.clear();
        }
    }

    /**
     * 是否关闭播放礼物动画
     */
    public void setCloseShowGifg(boolean isClose) {
        // Takes effect at the next slot fill; banners that are already animating finish.
        mIsCloseShowGifg = isClose;
    }

    // 移除所有的动画
    private void removeAllAnim() {
        if (mViewGroup != null) {
            // Iterates from the end, so removing a child does not shift the indices still to be
            // visited.
            for (int i = mViewGroup.getChildCount() - 1; i >= 0; --i) {
                View view = mViewGroup.getChildAt(i);
                if (view != null) {
                    view.clearAnimation();
                    mViewGroup.removeView(view);
                }
            }
        }

    }

    /**
     * Kept in each banner's tag: the main banner and gift-image sub-trees, with a holder of
     * looked-up children for each.
     */
    class GSViewHolder {
        View mView;
        View mGiftImage;
        ViewHodlerItem mHolderView;
        ViewHodlerItem mHolderGiftImg;
    }

    class ViewHodlerItem {
        ImageView mIvIcon;              // 用户头像
        TextView mTvUserName;           // 用户名
        TextView mTvStarName;           // 明星名
        ImageView mIvGiftImg;           // 礼物的图片
        TextView mTvX;                  //   x
        TextView mTvNum;                // 数量
        /**
         * These three layouts are the animation targets: info fades in, the image slides in and
         * the count scales.
         */
        LinearLayout mLlInfo;
        LinearLayout mLlNum;
        LinearLayout mLlImge;
    }
}
