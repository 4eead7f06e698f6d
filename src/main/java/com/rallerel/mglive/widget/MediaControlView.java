/*
 * Switches a player overlay between two bars: a minimal bar holding only a progress bar, and a
 * normal bar with play, seek, time and fullscreen controls. Clicks on the main layout alternate
 * between showMinBar and showNormalBar using the expanded flag. The normal bar's bottom row slides
 * in or out with 300 ms translate animations. When the normal bar is being hidden, onAnimationEnd
 * swaps the containers once the slide-out has finished. If a SwitchStatusListener is set, it hears
 * about each switch and each fullscreen toggle.
 */
package com.rallerel.mglive.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

public class MediaControlView extends FrameLayout implements View.OnClickListener, Animation.AnimationListener {

    /**
     * The bar callbacks fire when a switch starts, not when its animation ends.
     */
    public interface SwitchStatusListener {
        void onMinBarShown();

        void onNormalBarShown();

        void onFullScreenEnter();

        void onFullScreenExit();
    }

    private LayoutInflater inflater;
    private FrameLayout mainLayout;

    private MinViews minHolder;
    private NormalViews norHolder;
    private int mode;
    private SwitchStatusListener statusListener = null;
    /**
     * True after showMinBar and false after showNormalBar. onClick reads it to pick the opposite
     * bar, and it starts true, so the first click on the main layout opens the normal bar.
     */
    private boolean expanded = true;
    private TranslateAnimation slideInAnim;
    private TranslateAnimation slideOutAnim;

    public MinViews getMinSeekHolder() {
        return minHolder;
    }

    public NormalViews getNorSeekHolder() {
        return norHolder;
    }

    public MediaControlView(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        initViews();
    }

    private void initViews() {
        View view = inflater.inflate(R.layout.layout_media_control_view, this, false);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        this.addView(view, params);
        bindViews(view);
        initAnimations();
    }

    public void setOnSwtichStatus(SwitchStatusListener listener) {
        statusListener = listener;
    }

    /**
     * When the normal bar is visible, the swap waits for onAnimationEnd, so the minimal bar
     * appears 300 ms later; otherwise the minimal bar is shown at once. In both cases the listener
     * is told immediately.
     */
    public void showMinBar() {
        expanded = true;
        // Stops any slide still running on the bottom row before a new one starts.
        norHolder.bottomLayout.clearAnimation();
        if (norHolder.container.getVisibility() == View.VISIBLE) {
            norHolder.bottomLayout.startAnimation(slideOutAnim);
        } else if (minHolder.container.getVisibility() != View.VISIBLE) {
            minHolder.container.setVisibility(View.VISIBLE);
        }
        if (statusListener != null) {
            statusListener.onMinBarShown();
        }
    }

    public void showNormalBar() {
        expanded = false;
        norHolder.bottomLayout.clearAnimation();
        if (minHolder.container.getVisibility() == View.VISIBLE) {
            minHolder.container.setVisibility(View.INVISIBLE);
        }
        if (norHolder.container.getVisibility() != View.VISIBLE) {
            norHolder.container.setVisibility(View.VISIBLE);
        }
        // Runs every time, even when the normal container was already visible, so the row always
        // rises from one own-height below its resting place.
        norHolder.bottomLayout.startAnimation(slideInAnim);
        if (statusListener != null) {
            statusListener.onNormalBarShown();
        }
    }

    private void bindViews(View view) {
        mainLayout = (FrameLayout) view.findViewById(R.id.fl_media_control_main);

        minHolder = new MinViews();
        minHolder.container = (FrameLayout) view.findViewById(R.id.fl_media_control_min);
        minHolder.progressBar = (ProgressBar) view.findViewById(R.id.pb_media_control_min_progress);

        norHolder = new NormalViews();
        norHolder.container = (FrameLayout) view.findViewById(R.id.fl_media_control_normal);
        norHolder.playButton = (ImageButton) view.findViewById(R.id.iv_media_control_normal_play);
        norHolder.bottomLayout = (LinearLayout) view.findViewById(R.id.ll_medial_control_normal_bottom);
        norHolder.seekBar = (SeekBar) view.findViewById(R.id.seekbar_media_control_normal_seek);
        norHolder.posText = (TextView) view.findViewById(R.id.tv_media_control_normal_pos);
        norHolder.endText = (TextView) view.findViewById(R.id.tv_media_control_normal_end);
        norHolder.fullscreenButton = (FrameLayout) view.findViewById(
                R.id.fl_media_control_normal_fullscreen);

        // Only these two views report clicks to this class; the play button and seek bar are
        // reached by callers through getNorSeekHolder.
        mainLayout.setOnClickListener(this);
        norHolder.fullscreenButton.setOnClickListener(this);

    }

    public class MinViews {
        public FrameLayout container;
        public ProgressBar progressBar;
    }

    public class NormalViews {
        public FrameLayout container;
        public LinearLayout bottomLayout;
        public SeekBar seekBar;
        public TextView posText;
        public TextView endText;
        public ImageButton playButton;
        public FrameLayout fullscreenButton;
    }

    /**
     * The Y values are fractions of the bottom row's own height. Slide-in goes from 1.0 (fully
     * below) to 0.0, slide-out goes from 0.0 to 1.0, and X stays at 0 in both.
     */
    private void initAnimations() {
        slideInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        slideInAnim.setDuration(300);
        slideInAnim.setAnimationListener(this);

        slideOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
        slideOutAnim.setDuration(300);
        slideOutAnim.setAnimationListener(this);
    }

    private ViewGroup getRootViewGroup() {
        return mainLayout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (slideOutAnim == animation) {
        } else if (slideInAnim == animation) {

        } else {
        }

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (slideOutAnim == animation) {
            // The translation is not kept after the animation ends, so the normal container is
            // hidden here; this stops the row from snapping back into view just as the minimal bar
            // appears.
            if (norHolder.container.getVisibility() != View.INVISIBLE) {
                norHolder.container.setVisibility(View.INVISIBLE);
            }
            if (minHolder.container.getVisibility() != View.VISIBLE) {
                minHolder.container.setVisibility(View.VISIBLE);
            }
        } else if (slideInAnim == animation) {

        } else {

        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Changes only the button's selected state and fires no listener callback, so it can mirror a
     * fullscreen change made elsewhere.
     */
    public void setFullScreen(boolean isFullScreen) {
        if (norHolder != null && norHolder.fullscreenButton != null) {
            norHolder.fullscreenButton.setSelected(isFullScreen);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mainLayout) {
            if (expanded) {
                showNormalBar();
            } else {
                showMinBar();
            }
        } else if (v == norHolder.fullscreenButton) {
            // The selected state before the click decides the callback: selected means leaving
            // fullscreen, unselected means entering it. The state is flipped first, so the
            // listener already sees the new state.
            boolean isSelect = norHolder.fullscreenButton.isSelected();
            norHolder.fullscreenButton.setSelected(!isSelect);
            if (isSelect) {
                if (statusListener != null) {
                    statusListener.onFullScreenExit();
                }
            } else {
                if (statusListener != null) {
                    statusListener.onFullScreenEnter();
                }
            }
        }
    }

}
