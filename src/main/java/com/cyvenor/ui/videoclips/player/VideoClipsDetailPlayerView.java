/*
 * Hosts a short-video ImgoPlayer that fills the layout, with a centered play icon above it, and
 * turns the raw touch stream into tap, double-tap, long-press and horizontal swipe callbacks on a
 * PlayerEventListener. dispatchTouchEvent records where and when each touch goes down and up, and
 * posts delayed messages to a PlayerHandler. The handler later fires the single tap or long press
 * unless a later event has removed the message or set a flag. The public flags and lastTapTime are
 * shared by the touch code and the handler, so a gesture's outcome is settled across DOWN, MOVE,
 * UP and the delayed messages. A double tap also adds a short-lived like image that animates and
 * then removes itself.
 */
package com.cyvenor.ui.videoclips.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.PreferenceUtils;
import com.rallerel.imgo.util.ReferenceHandler;
import com.rallerel.media.report.ReportParams;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.ui.fantuan.detailplay.util.LikeAnimatorFactory;

import java.util.Random;

/**
 * 片段详情页里的播放器自定义view
 */
public class VideoClipsDetailPlayerView extends RelativeLayout {

    /**
     * Message codes for handler. MSG_LONG_PRESS is posted 1000 ms after each down and
     * MSG_SINGLE_TAP 200 ms after a qualifying up; removeMessages cancels either one before it is
     * due.
     */
    public static final int MSG_LONG_PRESS = 0x123;
    public static final int MSG_SINGLE_TAP = 0x124;
    /**
     * Pixel distance from the down point past which a touch counts as moved; it also caps how far
     * a swipe may drift vertically.
     */
    private static final int MOVE_THRESHOLD = 30;
    /**
     * Time of the last up that could start a double tap. 0 means none; long presses, swipes and
     * delivered single taps zero it so the next down cannot pair with them.
     */
    public long lastTapTime;
    /**
     * Per-gesture flags, cleared on every down and read on up and by PlayerHandler to decide which
     * callback, if any, still fires.
     */
    public boolean doubleTapped;
    public boolean longPressed;
    public boolean moved;
    public boolean swipedRight;
    public boolean swipedLeft;
    private Handler handler;
    /**
     * Coordinates of the latest down, relative to this view, used as the origin for move and swipe
     * distances.
     */
    private float downX;
    private float downY;

    /**
     * showLikeAnimation picks one of these tilts at random.
     */
    private float[] rotationAngles = new float[]{-30, -20, 0, 20, 30};
    /**
     * May be null; then no gesture callback fires, swipe flags are never set and no like animation
     * is shown.
     */
    public PlayerEventListener listener;

    /**
     * Created once in initView and returned by getVideoPlayer; it is added as the first child, so
     * the play icon and like images draw above it.
     */
    protected ImgoPlayer videoPlayer;
    //暂停/播放按钮
    private ImageView playIcon;

    public interface PlayerEventListener {
        public void onSingleTap();

        public void onDoubleTap();

        public void onLongPress();

        void onSwipeLeft();

        void onSwipeRight();

        void onPlayIconClick();
    }

    /**
     * Every constructor ends in initView, so the player and play icon exist whether the view is
     * built in code or inflated from XML.
     */
    public VideoClipsDetailPlayerView(Context context) {
        super(context);
        initView(context);
    }

    public VideoClipsDetailPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VideoClipsDetailPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ImgoPlayer getVideoPlayer() {
        return this.videoPlayer;
    }

    /**
     * Creates the gesture handler, then picks a decode mode: a stored preference wins, otherwise
     * API 21 and up gets 1 (hardware) and older systems get 0 (software).
     */
    private void initView(Context context) {
        handler = new PlayerHandler(this);
        int renderType = PreferenceUtils.getInt("video_clips_render_type", -1);
        if(renderType == -1) {
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                //5.0 及以上系统 默认硬件解码
                renderType = 1;
            } else {
                //其它软解
                renderType = 0;
            }
        }
        // A mode of 0 gives render type 1 and any other value gives 2, while hardware mode is on
        // only for exactly 1; a stored 2, for example, yields render type 2 with hardware mode
        // off.
        int surfaceViewType = 0 == renderType ? 1 : 2;
        ImgoPlayer.Configuration initOptions = new ImgoPlayer.Configuration(); // 播放器
        initOptions.renderType = surfaceViewType;    // view 层
        initOptions.isShortVideo = true;  // 是否启用短视频
        videoPlayer = new ImgoPlayer(getContext(), initOptions);
        videoPlayer.setPlayerHardwareMode(1 == renderType);
        videoPlayer.setReportParams(new ReportParams().setVideoType(ReportParams.VideoType.SHORT));

        // The player fills the whole layout, with a solid background color behind the video.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        removeView(videoPlayer);
        videoPlayer.setBackgroundColor(getResources().getColor(R.color.color_181A20));
        addView(videoPlayer, params);

        playIcon = new ImageView(context);
        LayoutParams p = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, so the icon is centered on both axes.
        p.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        addView(playIcon, p);
        // The icon starts hidden until setPlayIconVisible(true) is called.
        playIcon.setVisibility(View.GONE);
        playIcon.setImageResource(R.drawable.videoclips_icon_play);
        playIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 执行hide的动画
                playIcon.animate().alpha(0f).setDuration(300).start();
                // The icon is hidden before the listener runs, so a listener that calls
                // setPlayIconVisible(true) leaves it visible.
                playIcon.setVisibility(View.GONE);
                if (null != listener) {
                    listener.onPlayIconClick();
                }
            }
        });
    }

    /**
     * 显示/隐藏 播放/暂停按钮
     */
    public void setPlayIconVisible(boolean isVisible) {
        // Returns without effect if the icon has not been created yet.
        if (null == playIcon) {
            return;
        }
        if (isVisible) {
            playIcon.animate().alpha(1f).setDuration(300).start();
            playIcon.setVisibility(View.VISIBLE);
        } else {
            playIcon.animate().alpha(0f).setDuration(300).start();
            playIcon.setVisibility(View.GONE);
        }
    }

    public void setOnClickEvent(PlayerEventListener listener) {
        this.listener = listener;
    }

    /**
     * Every action is handled here and true is returned, so this view keeps receiving MOVE and UP
     * for each gesture whose DOWN it accepted.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Each down starts a fresh gesture, so the previous gesture's flags are cleared
                // first.
                doubleTapped = false;
                longPressed = false;
                moved = false;
                swipedRight = false;
                swipedLeft = false;

                downX = event.getX();
                downY = event.getY();

                long tapTime = System.currentTimeMillis();
                // A down within 200 ms of the last qualifying up is a double tap: an up at 1000
                // and a down at 1150 differ by 150 and count, while a down at 1250 is too late and
                // the single tap due at 1200 has already fired.
                boolean isInDoubleTapThreshold = lastTapTime != 0 && tapTime - lastTapTime < 200;
                if (isInDoubleTapThreshold && null != listener) {
                    // 展示点赞动画
                    showLikeAnimation(event);
                    listener.onDoubleTap();
                    doubleTapped = true;
                }

                // Removing the pending single tap is how a double tap suppresses it; the long
                // press is then armed for 1000 ms from this down.
                handler.removeMessages(MSG_SINGLE_TAP);
                handler.sendEmptyMessageDelayed(MSG_LONG_PRESS, 1000);
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Set on up unless the gesture was a long press or swipe, so the next down is
                // measured against it.
                lastTapTime = (longPressed || swipedRight || swipedLeft) ? 0 : System.currentTimeMillis();
                // Lifting before the 1000 ms mark cancels the long press.
                handler.removeMessages(MSG_LONG_PRESS);

                // A tap is only posted when no other gesture or a drag claimed this touch.
                if (!moved && !longPressed && !doubleTapped && !swipedRight && !swipedLeft) {
                    // Using the same 200 ms as the double-tap window gives the next down time to
                    // cancel this message.
                    handler.sendEmptyMessageDelayed(MSG_SINGLE_TAP, 200);
                }
                moved = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float deltaX = Math.abs(event.getX() - downX);
                float deltaY = Math.abs(event.getY() - downY);

                // Leaving the 30 px box marks the touch as moved for the rest of the gesture,
                // which rules out the tap on up and cancels the long press.
                if (deltaX > MOVE_THRESHOLD || deltaY > MOVE_THRESHOLD) {
                    moved = true;
                    handler.removeMessages(MSG_LONG_PRESS);
                }

                // A right swipe needs more than 100 px of rightward travel, under 30 px of
                // vertical drift and more horizontal than vertical travel: from a down at (100,
                // 500), a move to (210, 510) fires it, and swipedRight stops later moves from
                // firing it again.
                if (!swipedRight && Math.abs(event.getY() - downY) < MOVE_THRESHOLD && event.getX() - downX > 100 && deltaX > deltaY && null != listener) {
                    listener.onSwipeRight();
                    handler.removeMessages(MSG_LONG_PRESS);
                    handler.removeMessages(MSG_SINGLE_TAP);
                    swipedRight = true;
                }
                // The left swipe mirrors this with travel below -100 px; either flag also makes
                // the up skip the single tap and zero lastTapTime.
                if (!swipedLeft && Math.abs(event.getY() - downY) < MOVE_THRESHOLD && event.getX() - downX < -100 && deltaX > deltaY && null != listener) {
                    listener.onSwipeLeft();
                    handler.removeMessages(MSG_LONG_PRESS);
                    handler.removeMessages(MSG_SINGLE_TAP);
                    swipedLeft = true;
                }
                break;
            }
        }
        return true;
    }

    /**
     * Adds a 300 by 300 like image whose horizontal center and bottom edge sit at the touch point:
     * a touch at (500, 800) gives margins 350 and 500.
     */
    public void showLikeAnimation( MotionEvent event ) {
        final ImageView likeView = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(300, 300);
        layoutParams.leftMargin = ((int) event.getX() - 150);
        layoutParams.topMargin = ((int) event.getY() - 300);
        likeView.setImageDrawable(getResources().getDrawable(R.drawable.videoclips_liked));
        likeView.setLayoutParams(layoutParams);
        addView(likeView);

        // All ten animators are joined with with(), so they start together and any staging comes
        // from the timing values passed to LikeAnimatorFactory; the tilt is the rotationAngles
        // entry picked by nextInt over the array's length.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(LikeAnimatorFactory.propertyAnimator(likeView, "scaleX", 2.0f, 0.9f, 100L, 0L))
                   .with(LikeAnimatorFactory.propertyAnimator(likeView, "scaleY", 2.0f, 0.9f, 100L, 0L))
                   .with(LikeAnimatorFactory.rotationAnimator(likeView, 0L, 0L, rotationAngles[new Random().nextInt(rotationAngles.length)]))
                   .with(LikeAnimatorFactory.alphaAnimator(likeView, 0.0f, 1.0f, 100L, 0L))
                   .with(LikeAnimatorFactory.propertyAnimator(likeView, "scaleX", 0.9f, 1.0f, 50L, 150L))
                   .with(LikeAnimatorFactory.propertyAnimator(likeView, "scaleY", 0.9f, 1.0f, 50L, 150L))
                   .with(LikeAnimatorFactory.translationYAnimator(likeView, 0.0f, -600.0f, 800L, 400L))
                   .with(LikeAnimatorFactory.alphaAnimator(likeView, 1.0f, 0.0f, 300L, 400L))
                   .with(LikeAnimatorFactory.propertyAnimator(likeView, "scaleX", 1.0f, 3.0f, 700L, 400L))
                   .with(LikeAnimatorFactory.propertyAnimator(likeView, "scaleY", 1.0f, 3.0f, 700L, 400L));
        animatorSet.start();

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Taking the image out when the set ends keeps repeated double taps from piling up
                // children.
                removeViewInLayout(likeView);
            }
        });
    }

    /**
     * Cancels a long press that is posted but not yet delivered; one that has already fired is not
     * undone.
     */
    public void removeLongPressMessage() {
        handler.removeMessages(MSG_LONG_PRESS);
    }

    /**
     * Delivers the delayed gesture messages to the view passed in, through the ReferenceHandler
     * base.
     */
    private static final class PlayerHandler extends ReferenceHandler<VideoClipsDetailPlayerView> {
        public PlayerHandler(VideoClipsDetailPlayerView view) {
            super(view);
        }

        protected boolean isViewAlive(@NonNull VideoClipsDetailPlayerView view) {
            // Reports the view as alive in every case.
            return true;
        }

        @Override
        protected void handleMessageSticky(@NonNull VideoClipsDetailPlayerView target, @NonNull Message msg) {
            handleGestureMessage(target, msg);
        }

        protected void handleGestureMessage(@NonNull VideoClipsDetailPlayerView target, @NonNull Message msg) {
            switch (msg.what) {
                case MSG_LONG_PRESS: {
                    // A long press fires only if the finger has not left the 30 px box; it zeroes
                    // lastTapTime and sets longPressed so the coming up posts no single tap and
                    // cannot begin a double tap.
                    if (target.listener != null && !target.moved) {
                        target.listener.onLongPress();
                        target.lastTapTime = 0;
                        target.longPressed = true;
                    }
                    break;
                }
                case MSG_SINGLE_TAP: {
                    // The tap is skipped if moved is set when the message arrives; zeroing
                    // lastTapTime stops a later down from being taken as the second half of a
                    // double tap.
                    if (target.listener != null && !target.moved) {
                        target.listener.onSingleTap();
                        target.lastTapTime = 0;
                    }
                    break;
                }
            }
        }
    }
}
