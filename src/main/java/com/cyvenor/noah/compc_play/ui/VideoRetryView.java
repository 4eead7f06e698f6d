/*
 * A frame overlay that inflates one layout with two alternative panels: a retry button and a
 * mobile-network prompt offering play or pause. The show and hide methods switch the whole overlay
 * and which panel is visible. Most of them do nothing until setListener has supplied a listener.
 * Each button click is passed to RetryListener, and then the overlay is hidden.
 */
package com.cyvenor.noah.compc_play.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyvenor.noah.compc_play.util.PlaySessionFlags;
import com.cyvenor.noah.res.ResourceIds;

public class VideoRetryView extends FrameLayout implements View.OnClickListener {

    private RetryListener listener;
    private ViewGroup retryActionLayout;

    public VideoRetryView(Context context) {
        super(context);
        initViews(context, this);
    }

    public VideoRetryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, this);
    }

    private View mContentView;
    private ViewGroup netActionLayout;
    private TextView playMobileNetView;
    private TextView pauseMobileNetView;

    private void initViews(Context context, ViewGroup parent) {
        // With attachToRoot set to true, LayoutInflater returns the root that was passed in. So
        // mContentView is this view itself, and its visibility shows or hides the whole overlay.
        // It starts GONE.
        mContentView = LayoutInflater.from(context).inflate(ResourceIds.layout.layout_noah_retry, parent, true);
        mContentView.setVisibility(View.GONE);

        retryActionLayout = (ViewGroup) mContentView.findViewById(ResourceIds.id.play_retry_action_layout);
        netActionLayout = (ViewGroup) mContentView.findViewById(ResourceIds.id.play_net_action_layout);
        playMobileNetView = (TextView) mContentView.findViewById(ResourceIds.id.play_mobile_net);
        pauseMobileNetView = (TextView) mContentView.findViewById(ResourceIds.id.pause_mobile_net);

        retryActionLayout.setOnClickListener(this);
        playMobileNetView.setOnClickListener(this);
        pauseMobileNetView.setOnClickListener(this);

    }

    public void setListener(RetryListener listener) {
        this.listener = listener;
    }

    /**
     * Needs a listener, or nothing happens. Reveals the overlay with only the retry panel, hiding
     * the network prompt.
     */
    public void showRetry() {
        if (listener != null) {
            mContentView.setVisibility(View.VISIBLE);
            retryActionLayout.setVisibility(View.VISIBLE);
            netActionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only while the retry panel is the one showing, so a visible network prompt is left in
     * place. The overlay becomes INVISIBLE, which keeps its layout space, instead of GONE.
     */
    public void hideRetry() {
        if (listener != null) {
            if (retryActionLayout.getVisibility() == View.VISIBLE) {
                mContentView.setVisibility(View.INVISIBLE);
                retryActionLayout.setVisibility(View.GONE);
            }
        }
    }

    public void showNetPlay() {
        if (listener != null) {
            mContentView.setVisibility(View.VISIBLE);
            retryActionLayout.setVisibility(View.GONE);
            netActionLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the others, this runs even with no listener. If the retry panel is showing, only the
     * network panel is hidden and the overlay stays up. Otherwise the whole overlay goes GONE.
     */
    public void hideNetPlay() {
        if (retryActionLayout.getVisibility() == View.VISIBLE) {
            netActionLayout.setVisibility(View.GONE);
        } else {
            mContentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicked views are matched by identity against the fields set in initViews. Each handled
        // click notifies the listener before hiding the overlay.
        if (listener != null) {
            if (v == retryActionLayout) {
                listener.doRetry();
                mContentView.setVisibility(View.GONE);
            } else if (v == playMobileNetView) {
                listener.continueNetPlay();
                mContentView.setVisibility(View.GONE);
            } else if (v == pauseMobileNetView) {
                // Besides the callback, this path records in the shared session flags that
                // mobile-network playback is not allowed.
                listener.fobitNetPlay();
                //强制阻止4g播放
                PlaySessionFlags.setMobilePlayAllowed(false);
                mContentView.setVisibility(View.GONE);
            }
        }
    }

    public interface RetryListener {
        void doRetry();

        void continueNetPlay();

        void fobitNetPlay();
    }
}
