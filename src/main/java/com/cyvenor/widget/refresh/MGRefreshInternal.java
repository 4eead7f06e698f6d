/*
 * Pull-to-refresh header that shows a loading ring inside a SmartRefresh layout. On Lollipop and
 * newer, start() and stop() clear queued messages and post MSG_START or MSG_STOP to the handler.
 * MSG_START plays the ring's animated vector and schedules MSG_DELAYED_SHOW. That message reveals
 * the extra header and queues a stop and a restart, so the ring keeps cycling until stopped. On
 * older versions a view Animation runs on the ring instead. The views are looked up in
 * onFinishInflate, and most methods use them without null checks, so that lookup must come first.
 */
package com.cyvenor.widget.refresh;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.live.R;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

import java.lang.ref.WeakReference;

/**
 * 下拉刷新 !
 */
public class MGRefreshInternal extends InternalAbstract {

    /**
     * Stays null until setPrimaryColor runs; the same value is then copied into mBackgroundColor.
     */
    protected Integer primaryColor;
    /**
     * Starts at 0 and is handed to the kernel in onInitialized, so a color set before
     * initialization still takes effect there.
     */
    protected int mBackgroundColor;
    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that builds this view.
     */
    private final RefreshHandler handler = new RefreshHandler(this);
    private static final int MSG_DELAYED_SHOW = 1;
    private static final int MSG_START = 2;
    private static final int MSG_STOP = 3;
    private static final int DELAY_TIME = 200;
    private ImageView loadRing;
    private ImageView additionalHeader;
    protected ImageView loadingOriginRing;
    protected RefreshKernel kernel;
    private Animation mAnimation;
    /**
     * Milliseconds between starting the vector ring and showing the extra header.
     */
    private static final int VECTOR_ANIM_DELAY = 1500;

    public MGRefreshInternal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MGRefreshInternal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int extendHeight) {
        // Kept so that a later setPrimaryColor call can ask the kernel to redraw the background.
        this.kernel = kernel;
        this.kernel.requestDrawBackgroundFor(this, mBackgroundColor);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadRing = findViewById(R.id.load_ring);
        additionalHeader = findViewById(R.id.additionalHeader);
        loadingOriginRing = findViewById(R.id.loadingOriginRing);
        // Context.getDrawable(int) exists only from API 21. Older devices get a plain ring driven
        // by R.anim.load_ring, with the vector ring and extra header hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            loadingOriginRing.setVisibility(View.VISIBLE);
            loadingOriginRing.setImageDrawable(getContext().getDrawable(R.drawable.loading_vector));
            loadRing.setImageDrawable(getContext().getDrawable(R.drawable.change_color));
        } else {
            loadRing.setImageDrawable(getResources().getDrawable(R.drawable.old_load_ring));
            mAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.load_ring);
            loadingOriginRing.setVisibility(View.GONE);
            additionalHeader.setVisibility(View.GONE);
        }
    }

    @WithTryCatchRuntime
    public void start() {
        startLoading(this);
    }

    private static final void startLoading(MGRefreshInternal ins) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Clears queued messages so that a delayed show or stop left from an earlier run
            // cannot interrupt the new one.
            ins.cancelPendingMessages();
            ins.handler.sendEmptyMessage(MSG_START);
        } else {
            // mAnimation is loaded only in the pre-Lollipop branch of onFinishInflate, which
            // matches this branch.
            ins.loadRing.startAnimation(ins.mAnimation);
        }
    }

    @WithTryCatchRuntime
    public void stop() {
        stopDrawableAnimation(this);
    }

    private static final void stopDrawableAnimation(MGRefreshInternal ins) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ins.cancelPendingMessages();
            // Posted rather than called directly, so the stop runs on the handler's thread after
            // the cancellation.
            ins.handler.sendEmptyMessage(MSG_STOP);
        } else {
            ins.loadRing.clearAnimation();
        }

    }

    @WithTryCatchRuntime
    private void onHandler(Message msg) {
        dispatchMessage(this, msg);
    }

    private static final void dispatchMessage(MGRefreshInternal ins, Message msg) {
        switch (msg.what) {
            // Loop timing: start at t=0, this case at t=1500, then stop and start are both due
            // near t=1700. The stop is enqueued first, so it runs first and the ring restarts
            // about every 1700 ms.
            case MSG_DELAYED_SHOW:
                ins.additionalHeader.setVisibility(View.VISIBLE);
                ins.handler.sendEmptyMessageDelayed(MSG_STOP, 200);
                ins.handler.sendEmptyMessageDelayed(MSG_START, 200);
                break;
            case MSG_START:
                ins.handlerStart();
                break;
            case MSG_STOP:
                ins.handlerStop();
                break;
            default:
        }
    }

    @WithTryCatchRuntime
    private void handlerStop() {
        stopLoadRing(this);
    }

    private static final void stopLoadRing(MGRefreshInternal ins) {
        Drawable drawable = ins.loadRing.getDrawable();
        // If the drawable is not Animatable, nothing is hidden and any queued delayed show is
        // kept.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
            ins.additionalHeader.setVisibility(View.INVISIBLE);
            ins.loadRing.setVisibility(View.INVISIBLE);
            // Drops a queued delayed show so that the cycle cannot resume from it.
            ins.handler.removeMessages(MSG_DELAYED_SHOW);
        }
    }

    @WithTryCatchRuntime
    private void handlerStart() {
        showVectorAnimation(this);
    }

    private static final void showVectorAnimation(MGRefreshInternal ins) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Loads the drawable again on each start so the animation begins from its first frame.
            // The cast expects change_color to inflate as an AnimatedVectorDrawable.
            AnimatedVectorDrawable drawable = (AnimatedVectorDrawable) ContextCompat.getDrawable(ins.getContext(), R.drawable.change_color);
            if (drawable != null) {
                ins.loadRing.setImageDrawable(drawable);
                ins.loadRing.setVisibility(View.VISIBLE);
                drawable.start();
                // The extra header stays hidden while the ring plays, until MSG_DELAYED_SHOW shows
                // it.
                ins.additionalHeader.setVisibility(View.INVISIBLE);
                ins.handler.sendEmptyMessageDelayed(MSG_DELAYED_SHOW, VECTOR_ANIM_DELAY);
            }
        }
    }

    private void cancelPendingMessages() {
        handler.removeMessages(MSG_DELAYED_SHOW);
        handler.removeMessages(MSG_START);
        handler.removeMessages(MSG_STOP);
    }

    /**
     * API 21+ tints loadingOriginRing and older versions tint loadRing. A color of 0 sets no tint
     * list and only re-sets the wrapped drawable. A color such as 0xFFFF0000 becomes a
     * single-color ColorStateList used for every state.
     */
    private static final void tintLoadingRing(MGRefreshInternal ins, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (ins.loadingOriginRing != null && ins.loadingOriginRing.getDrawable() != null) {
                // mutate() keeps the tint from reaching other drawables that share the same
                // constant state.
                Drawable drawable = ins.loadingOriginRing.getDrawable().mutate();
                if (color == 0) {
                    ins.tintDrawable(ins.loadingOriginRing, DrawableCompat.wrap(drawable), null);
                } else {
                    ins.tintDrawable(ins.loadingOriginRing, DrawableCompat.wrap(drawable), ColorStateList.valueOf(color));
                }
            }
        } else {
            if (ins.loadRing != null && ins.loadRing.getDrawable() != null) {
                Drawable drawable = ins.loadRing.getDrawable().mutate();
                if (color == 0) {
                    ins.tintDrawable(ins.loadRing, DrawableCompat.wrap(drawable), null);
                } else {
                    ins.tintDrawable(ins.loadRing, DrawableCompat.wrap(drawable), ColorStateList.valueOf(color));
                }
            }
        }
    }

    @WithTryCatchRuntime
    public void setLoadingViewBgColor(@ColorInt int color) {
        tintLoadingRing(this, color);
    }

    @WithTryCatchRuntime
    private void tintDrawable(@Nullable ImageView view, @Nullable Drawable drawable,
                              @Nullable ColorStateList colors) {
        applyTint(this, view, drawable, colors);
    }

    private static final void applyTint(MGRefreshInternal ins, ImageView view, Drawable drawable,
                                        ColorStateList colors) {
        if (view != null && drawable != null) {
            // The caller has already wrapped the drawable, so here it is wrapped a second time
            // before the tint is applied.
            drawable = DrawableCompat.wrap(drawable);
            if (colors != null) {
                DrawableCompat.setTintList(drawable, colors);
            }
            view.setImageDrawable(drawable);
        }
    }

    @WithTryCatchRuntime
    public void setPrimaryColor(@ColorInt int primaryColor) {
        applyPrimaryColor(this, primaryColor);
    }

    private static final void applyPrimaryColor(MGRefreshInternal ins, int primaryColor) {
        // If the kernel is not set yet, the color is only stored, and onInitialized later sends it
        // through mBackgroundColor.
        ins.primaryColor = primaryColor;
        ins.mBackgroundColor = ins.primaryColor;
        if (ins.kernel != null) {
            ins.kernel.requestDrawBackgroundFor(ins, ins.primaryColor);
        }
    }

    /**
     * Static and holding only a weak reference, so queued delayed messages do not keep this view
     * alive. If the view has been collected, incoming messages are dropped.
     */
    private static class RefreshHandler extends Handler {
        private final WeakReference<MGRefreshInternal> mReference;

        private RefreshHandler(MGRefreshInternal refreshInternal) {
            this.mReference = new WeakReference<>(refreshInternal);
        }

        @Override
        public void handleMessage(Message msg) {
            MGRefreshInternal inatc = mReference.get();
            if (inatc != null) {
                inatc.onHandler(msg);
            }
        }
    }

    @WithTryCatchRuntime
    public void hideAnimationViews() {
        hideAllViews(this);
    }

    private static final void hideAllViews(MGRefreshInternal ins) {
        // Cancels first so that a queued start cannot make the ring visible again after it is
        // hidden. In this class, loadingOriginRing is made visible only in onFinishInflate.
        ins.cancelPendingMessages();
        ins.loadingOriginRing.setVisibility(INVISIBLE);
        ins.additionalHeader.setVisibility(INVISIBLE);
        ins.loadRing.setVisibility(INVISIBLE);
        ins.loadRing.clearAnimation();
    }
}
