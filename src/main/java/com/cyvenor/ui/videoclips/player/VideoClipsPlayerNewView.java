/*
 * A RelativeLayout that fills itself with a newly created ImgoPlayer, puts a hidden play icon in
 * the centre, and turns raw touches into single-tap, double-tap, long-press and left/right swipe
 * callbacks on a ClipActionListener. dispatchTouchEvent records gesture state on DOWN, MOVE and UP
 * and schedules delayed MSG_LONG_PRESS and MSG_SINGLE_TAP messages. VideoClipsHandler calls the
 * listener when those messages arrive, unless a move or an earlier gesture has already removed
 * them or set a blocking flag. The public flags and lastTapTime are the state that the touch code
 * and the handler share. A double tap also floats a short-lived like image at the touch point.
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
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.rallerel.imgo.util.PreferencesUtil;
import com.rallerel.imgo.util.WeakHandler;
import com.rallerel.media.report.ReportParams;
import com.rallerel.player.widget.ImgoPlayer;
import com.cyvenor.live.R;
import com.cyvenor.ui.videoclips.animation.AnimatorUtil;

import java.util.Random;

public class VideoClipsPlayerNewView extends RelativeLayout {

    /**
     * Created in init and sized to fill this layout; getVideoPlayer hands it out.
     */
    protected ImgoPlayer videoPlayer;
    public ClipActionListener clickListener;
    /**
     * Time of the last UP that counted as a plain tap. 0 means there is no tap to pair with: it is
     * set to 0 after a long press or swipe, and after the single-tap or long-press callback fires.
     */
    public long lastTapTime;//双击间隔时间
    private Handler handler;
    public boolean doubleTapTriggered;//是否触发双击
    public boolean longPressTriggered;//是否触发长按
    /**
     * Set once the finger passes the touch slop on either axis; it blocks the delayed long-press
     * and single-tap callbacks.
     */
    public boolean moved;
    public final static int MSG_LONG_PRESS = 291;
    public final static int MSG_SINGLE_TAP = 292;
    /**
     * Coordinates of the last DOWN, used on MOVE to measure the drag.
     */
    private float downX, downY;
    private ImageView playIcon;

    public VideoClipsPlayerNewView(Context context) {
        super(context);
        init(context);
    }

    public VideoClipsPlayerNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VideoClipsPlayerNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    public ImgoPlayer getVideoPlayer(){
        return videoPlayer;
    }

    //region life circle
    private void init(Context context) {
        // The handler is created first because touch dispatch uses it unconditionally.
        handler = new VideoClipsHandler(VideoClipsPlayerNewView.this);

        // A stored value of -1 means choose by platform: API 21 and up gets 1, older gets 0. Any
        // other stored value is used as is.
        int renderType = PreferencesUtil.getInt("video_clips_render_type", 0);
        if(renderType == -1){
            if(Build.VERSION.SDK_INT >= 21){
                renderType = 1;
            }else{
                renderType = 0;
            }
        }
        // Render type 0 gives player type 1 with hardware mode off; any other value gives type 2
        // with hardware mode on. For example, -1 on API 23 becomes 1, then type 2 with hardware
        // on.
        int playerType = renderType == 0 ? 1 : 2;
        videoPlayer = new ImgoPlayer(getContext(), playerType);
        videoPlayer.setPlayerHardwareMode(renderType == 0 ? false : true);
        videoPlayer.setReportParams(new ReportParams().setVideoType(ReportParams.VideoType.SHORT));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        removeView(videoPlayer);
        videoPlayer.setBackgroundColor(getResources().getColor(R.color.color_111111));
        // The player is added before the icon, so the icon is drawn on top of it.
        addView(videoPlayer, params);
        playIcon = new ImageView(context);
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, so the icon is centred both ways.
        params.addRule(CENTER_IN_PARENT,-1);
        addView(playIcon,params);
        playIcon.setVisibility(GONE);
        playIcon.setImageResource(com.rallerel.imgo.activity.R.drawable.videoclips_icon_play);
        playIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fade-out starts here, but GONE is set at once, so the icon disappears before
                // the listener is told.
                playIcon.animate().alpha(0).setDuration(300).start();
                playIcon.setVisibility(GONE);
                if(clickListener != null){
                    clickListener.onPlayIconClick();
                }
            }
        });
    }

    public void setPlayIconVisible(boolean isVisible){
        // Returns quietly if init has not created the icon.
        if(playIcon == null){
            return;
        }
        if(isVisible){
            playIcon.animate().alpha(1).setDuration(300).start();
            playIcon.setVisibility(VISIBLE);
        }else{
            playIcon.animate().alpha(0).setDuration(300).start();
            playIcon.setVisibility(GONE);
        }
    }

    public void setOnClickEvent(ClipActionListener onclick) {
        this.clickListener = onclick;
    }

    //endregion
    public boolean swipedRight, swipedLeft;//移动过程中只触发一次右划
    /**
     * Events are not passed to super, and returning true keeps every later event of the gesture
     * coming here.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                doubleTapTriggered = false;
                longPressTriggered = false;
                moved = false;
                swipedRight = false;
                swipedLeft = false;
                downX = ev.getX();
                downY = ev.getY();
                long currentTime = System.currentTimeMillis();
                // Double-tap test. For example, an UP recorded at t=1000 and a DOWN at t=1150 give
                // 150 < 200. A third quick tap can fire again, because the second UP records a new
                // time.
                if (lastTapTime != 0
                        && (currentTime - lastTapTime) < 200 && clickListener != null) {
                    showLikeAnimation(ev);
                    clickListener.onDoubleTap();
                    doubleTapTriggered = true;
                }
                // Drops the first tap's pending single-tap, so a quick second DOWN replaces it
                // with the double tap.
                handler.removeMessages(MSG_SINGLE_TAP);
                // Fires after 1000 ms unless UP, a swipe or cancelPendingLongPress removes it
                // first.
                handler.sendEmptyMessageDelayed(MSG_LONG_PRESS, 1000);
                break;
            case MotionEvent.ACTION_MOVE:
                // Despite its name, this holds the horizontal distance from DOWN.
                float touchSlop = Math.abs(ev.getX() - downX);
                float ySlop=Math.abs(ev.getY() - downY);
                if (touchSlop > ViewConfiguration.getTouchSlop()||
                        ySlop > ViewConfiguration.getTouchSlop()) {
                    moved = true;
                }
                // A right swipe needs vertical drift under 30 px, more than 100 px to the right,
                // and more horizontal than vertical motion. dx=120 with dy=10 passes; dy=40 fails.
                // It also cancels the pending long press and single tap.
                if (!swipedRight&&Math.abs(ev.getY() - downY)< 30&&ev.getX() - downX > 100&&touchSlop>ySlop&& clickListener != null) {
                    clickListener.onSwipeRight();
                    handler.removeMessages(MSG_LONG_PRESS);
                    handler.removeMessages(MSG_SINGLE_TAP);
                    swipedRight = true;
                }
                // Mirror of the right swipe, with dx below -100.
                if (!swipedLeft&&Math.abs(ev.getY() - downY)< 30&&ev.getX() - downX < -100&&touchSlop>ySlop&& clickListener != null) {
                    clickListener.onSwipeLeft();
                    handler.removeMessages(MSG_LONG_PRESS);
                    handler.removeMessages(MSG_SINGLE_TAP);
                    swipedLeft = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Recorded on UP unless the gesture was a long press or swipe, so the next DOWN
                // within 200 ms is treated as a double tap.
                lastTapTime = (longPressTriggered || swipedRight || swipedLeft) ? 0 : System.currentTimeMillis();
                // A release before 1000 ms stops the long press from ever firing.
                handler.removeMessages(MSG_LONG_PRESS);
                // No single tap after a gesture already handled as long press, double tap, swipe
                // or drag.
                if (!moved && !longPressTriggered && !doubleTapTriggered&&!swipedRight&&!swipedLeft) {
                    // delayed so that a following tap can turn it into a double tap
                    handler.sendEmptyMessageDelayed(MSG_SINGLE_TAP, 200);
                }
                moved = false;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Adds a 300x300 image centred horizontally on the touch point, with its bottom edge at the
     * touch point. A touch at (500, 800) gives left 350 and top 500.
     */
    public void showLikeAnimation(MotionEvent ev) {
        final ImageView likeView = new ImageView(getContext());
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(300,300);
        params.leftMargin = (int) ev.getX()-150;
        params.topMargin = (int) ev.getY()-300;
        likeView.setImageDrawable(getResources().getDrawable(com.rallerel.imgo.activity.R.drawable.videoclips_liked));
        likeView.setLayoutParams(params);
        addView(likeView);

        AnimatorSet animatorSet = new AnimatorSet();
        // play().with() starts all the animators together; the rotation is picked at random from
        // likeOffsets.
        animatorSet.play(AnimatorUtil.ofFloat(likeView, "scaleX", 2, 0.9f, 100, 0))
                .with(AnimatorUtil.ofFloat(likeView, "scaleY",  2, 0.9f, 100, 0))
                .with(AnimatorUtil.rotate(likeView,0,0,likeOffsets[new Random().nextInt(likeOffsets.length)]))
                .with(AnimatorUtil.alpha(likeView, 0.0f, 1f, 100, 0))

                .with(AnimatorUtil.ofFloat(likeView, "scaleX", 0.9f, 1, 50, 150))
                .with(AnimatorUtil.ofFloat(likeView, "scaleY",  0.9f, 1, 50, 150))

                .with(AnimatorUtil.translateY(likeView, 0, -600, 800, 400))
                .with(AnimatorUtil.alpha(likeView, 1f, 0.0f, 300, 400))
                .with(AnimatorUtil.ofFloat(likeView, "scaleX", 1.0F, 3, 700, 400))
                .with(AnimatorUtil.ofFloat(likeView, "scaleY", 1.0F, 3, 700, 400));

        animatorSet.start();
        // The listener is added after start, but before the set can end, so removal still runs.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // removeViewInLayout detaches the image without requesting a new layout pass.
                VideoClipsPlayerNewView.this.removeViewInLayout(likeView);
            }
        });
    }

    /**
     * The values the like image's random rotation is drawn from.
     */
    private float[] likeOffsets = new float[] { -30.0F, -20.0F, 0.0F, 20.0F, 30.0F };

    /**
     * Receives the delayed gesture messages and calls back into the host view's listener.
     */
    private static final class VideoClipsHandler extends WeakHandler<VideoClipsPlayerNewView> {
        public VideoClipsHandler(VideoClipsPlayerNewView host) {
            super(host);
        }

        @Override
        protected void handleMessageSticky(@NonNull VideoClipsPlayerNewView host, @NonNull Message msg) {
            switch (msg.what) {
                case MSG_LONG_PRESS:
                    // Setting longPressTriggered means the coming UP neither schedules a single
                    // tap nor records a tap time.
                    if (host.clickListener != null&&!host.moved) {
                        host.clickListener.onLongPress();
                        host.lastTapTime = 0;
                        host.longPressTriggered = true;
                    }
                    break;
                case MSG_SINGLE_TAP:
                    if (host.clickListener != null&&!host.moved) {
                        host.clickListener.onSingleTap();
                        // Clearing the tap time stops a later DOWN from pairing with a tap already
                        // reported as single.
                        host.lastTapTime = 0;
                    }
                    break;
            }
        }
    }

    /**
     * Removes only the pending long press; the gesture flags stay as they are.
     */
    public void cancelPendingLongPress(){
        handler.removeMessages(MSG_LONG_PRESS);
    }

    /***********************事件处理**************************************/
    public interface ClipActionListener {
        void onSingleTap();

        void onDoubleTap();

        void onLongPress();

        void onSwipeRight();
        void onSwipeLeft();
        /**
         * Called after the play icon has been hidden.
         */
        void onPlayIconClick();
    }
}
