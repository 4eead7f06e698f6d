/*
 * Pull-to-refresh header that plays a loading-ring animation while a refresh runs. On API 21 and
 * above it loops an animated vector drawable through a Handler: start shows the ring, after 1.5 s
 * an extra image appears, and 200 ms later the ring is stopped and restarted, until refresh
 * completion sends a stop. Older devices rotate a bitmap ring with a view animation instead. The
 * Handler holds the header weakly, and onUIReset clears every pending message so no loop survives
 * a reset.
 */
package com.cyvenor.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.rallerel.imgo.ui.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

import java.lang.ref.WeakReference;

public class CusPtrHeader extends FrameLayout implements PtrUIHandler {
    /**
     * Pause after the extra image appears before the ring is stopped and restarted.
     */
    private static final int DELAY_TIME = 200;
    /**
     * Time the ring plays before the extra image is shown.
     */
    private static final int SHOW_DELAY_MS = 1500;
    private static final int MSG_SHOW_ADDITIONAL = 1;
    private static final int MSG_START_ANIMATION = 2;
    private static final int MSG_STOP_ANIMATION = 3;

    /**
     * Every animation step runs through this handler on the thread that created the view, keeping
     * the start/stop/show order.
     */
    private final MessageHandler messageHandler = new MessageHandler(this);

    private ImageView loadRingView;
    private ImageView additionalHeaderView;
    private ImageView loadingOriginRingView;
    private Animation mAnimation;

    public CusPtrHeader(Context context) {
        super(context);
        initViews(context);
    }

    public CusPtrHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CusPtrHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    protected void initViews(Context context) {
        View header = LayoutInflater.from(context).inflate(R.layout.layout_ptr_header, this);
        loadRingView = (ImageView) header.findViewById(R.id.load_ring);
        additionalHeaderView = (ImageView) header.findViewById(R.id.additionalHeader);
        loadingOriginRingView = (ImageView) header.findViewById(R.id.loadingOriginRing);
        // On API 21 and above the ring uses vector drawables and the extra image is left to the
        // message loop; older devices get a bitmap ring and a view animation and hide the
        // vector-only views.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0及以上使用矢量动画
            loadingOriginRingView.setVisibility(View.VISIBLE);
            loadingOriginRingView.setImageDrawable(getContext().getDrawable(R.drawable.loading_vector));

            loadRingView.setImageDrawable(getContext().getDrawable(R.drawable.change_color));
        } else {
            loadRingView.setImageDrawable(getResources().getDrawable(R.drawable.old_load_ring));
            // mAnimation is loaded only here, so it stays null on API 21 and above, where the
            // view-animation branches are not taken.
            mAnimation = AnimationUtils.loadAnimation(context, R.anim.load_ring);
            loadingOriginRingView.setVisibility(GONE);
            additionalHeaderView.setVisibility(GONE);
        }
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        cancelMessages();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Posted rather than called directly, so the start runs after this callback returns
            // and in order with other queued steps.
            messageHandler.sendEmptyMessage(MSG_START_ANIMATION);
        } else {
            loadRingView.startAnimation(mAnimation);
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Drops any queued restart first so the loop cannot start again after this stop.
            messageHandler.removeMessages(MSG_START_ANIMATION);
            messageHandler.sendEmptyMessage(MSG_STOP_ANIMATION);
        } else {
            loadRingView.clearAnimation();
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
    }

    public void setLoadingViewBgColor(@ColorInt int loadingViewBgColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (loadingOriginRingView != null && loadingOriginRingView.getDrawable() != null) {
                Drawable mutate = loadingOriginRingView.getDrawable().mutate();
                // A zero color wraps the drawable without a tint list, so this call sets no tint.
                if (loadingViewBgColor == 0) {
                    tintDrawable(loadingOriginRingView, DrawableCompat.wrap(mutate), null);
                } else {
                    tintDrawable(loadingOriginRingView, DrawableCompat.wrap(mutate), ColorStateList.valueOf(loadingViewBgColor));
                }
            }
        } else {
            if (loadRingView != null && loadRingView.getDrawable() != null) {
                Drawable mutate = loadRingView.getDrawable().mutate();
                if (loadingViewBgColor == 0) {
                    tintDrawable(loadRingView, DrawableCompat.wrap(mutate), null);
                } else {
                    tintDrawable(loadRingView, DrawableCompat.wrap(mutate), ColorStateList.valueOf(loadingViewBgColor));
                }
            }
        }
    }

    private void tintDrawable(@Nullable ImageView view, @Nullable Drawable drawable, @Nullable ColorStateList tint) {
        if (view == null || drawable == null) {
            return;
        }
        Drawable wrap = DrawableCompat.wrap(drawable);
        // A null tint leaves the wrapped drawable's tint untouched.
        if (tint != null) {
            DrawableCompat.setTintList(wrap, tint);
        }
        view.setImageDrawable(wrap);
    }

    private static class MessageHandler extends Handler {
        /**
         * Weak reference so queued messages do not keep a detached header alive; messages that
         * arrive after it is collected are dropped.
         */
        private final WeakReference<CusPtrHeader> mReference;

        private MessageHandler(CusPtrHeader ptrHeader) {
            mReference = new WeakReference<>(ptrHeader);
        }

        @Override
        public void handleMessage(Message msg) {
            CusPtrHeader ptrHeader = mReference.get();
            if (ptrHeader != null) {
                ptrHeader.onHandler(msg);
            }
        }
    }

    private void onHandler(Message msg) {
        switch (msg.what) {
            case MSG_START_ANIMATION:
                start();
                break;
            case MSG_STOP_ANIMATION:
                stop();
                break;
            case MSG_SHOW_ADDITIONAL:
                additionalHeaderView.setVisibility(VISIBLE);
                // Both messages have the same delay and the stop is queued first, so the ring is
                // stopped and then restarted about 200 ms after the extra image appears, giving a
                // cycle of roughly 1.7 s.
                messageHandler.sendEmptyMessageDelayed(MSG_STOP_ANIMATION, DELAY_TIME);
                messageHandler.sendEmptyMessageDelayed(MSG_START_ANIMATION, DELAY_TIME);
                break;
            default:
                break;
        }
    }

    private void stop() {
        Drawable currentDrawable = loadRingView.getDrawable();
        // Only an Animatable drawable is stopped and hidden; cancelling the pending show-extra
        // message here keeps a stopped cycle from revealing the extra image.
        if (currentDrawable instanceof Animatable) {
            ((Animatable) currentDrawable).stop();
            additionalHeaderView.setVisibility(INVISIBLE);
            loadRingView.setVisibility(INVISIBLE);
            messageHandler.removeMessages(MSG_SHOW_ADDITIONAL);
        }
    }

    private void start() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A drawable is fetched from resources on each start and replaces the ring's current
            // one before being started.
            AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) ContextCompat.getDrawable(getContext(), R.drawable.change_color);
            if (drawable != null) {
                loadRingView.setImageDrawable(drawable);
                loadRingView.setVisibility(VISIBLE);
                drawable.start();
                additionalHeaderView.setVisibility(INVISIBLE);
                // Schedules the next step of the loop; the cycle continues until a stop or reset
                // removes the pending messages.
                messageHandler.sendEmptyMessageDelayed(MSG_SHOW_ADDITIONAL, SHOW_DELAY_MS);
            }
        }
    }

    private void cancelMessages() {
        // Called on reset so no delayed step from an earlier refresh fires afterward.
        messageHandler.removeMessages(MSG_SHOW_ADDITIONAL);
        messageHandler.removeMessages(MSG_START_ANIMATION);
        messageHandler.removeMessages(MSG_STOP_ANIMATION);
    }
}
