/*
 * Shows a notice banner over the top of an activity's content and removes it after a timeout, a
 * swipe or a tap. A Handler bound to the main looper receives each step as a message whose obj is
 * a per-notice holder. Adding, timed hiding, clicking and cancelling all pass through
 * handleMessage, so the view changes run on the main thread in queue order. The holder inflates
 * and fills the banner, tracks whether it is attached and whether a slide-out is running, and
 * turns touches into click or cancel messages back to the helper. After the banner's first layout
 * it slides in, the show listener fires and a delayed hide is armed; hiding slides the banner out
 * before detaching it and notifying the dismiss listener.
 */
package com.cyvenor.mqtt.notice;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ScreenUtil;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.ImageRequest2;
import com.cyvenor.mqtt.bean.NoticeLayerEntity;

import java.lang.ref.WeakReference;

public class NoticeLayerViewHelper extends Handler {
    @WithTryCatchRuntime
    void showNoticeView(Activity activity, NoticeLayerEntity data, int durationSec) { //展示广播
        if (activity != null && !activity.isFinishing()) {
            // Each call builds a new holder. sendNow drops only messages queued for that same
            // holder, so an earlier notice keeps its pending auto-hide.
            NoticeLayerViewHolder holder = new NoticeLayerViewHolder(activity, this, data);
            holder.durationSec = durationSec;
            // Message.obtain with a handler sets this helper as the target, so handleMessage
            // receives it with the holder in obj.
            sendNow(Message.obtain(this, MSG_ADD_VIEW, holder));
        }
    }

    /**
     * The holder in obj is the removal token; a null obj would clear every pending message of this
     * handler, but every caller here passes a holder.
     */
    final void sendNow(Message message) {
        // Clearing the pending messages of the same holder keeps at most one queued per notice. A
        // click or cancel therefore drops that notice's armed auto-hide timer only.
        removeCallbacksAndMessages(message.obj);
        sendMessage(message);
    }

    /**
     * Clearing first means arming the timer again for the same holder replaces the old one instead
     * of adding a second hide.
     */
    final void sendDelayed(Message message, long delay) {
        removeCallbacksAndMessages(message.obj);
        sendMessageDelayed(message, delay);
    }

    static class NoticeLayerViewHolder {
        /**
         * The weak reference does not keep the activity alive while messages for this holder wait
         * in the queue, so every use checks get() for null and for finishing.
         */
        private final WeakReference<Activity> mActivityRef;
        final NoticeLayerViewHelper ownerHelper;
        private final View layerView;
        final View notifyView;

        /**
         * Seconds, turned into milliseconds only when the hide is posted: 3 becomes 3000 ms.
         */
        long durationSec;
        /**
         * True from attach until removal; the touch listener ignores gestures while it is false.
         */
        boolean mIsVisible = false;
        /**
         * Set while a slide-out runs, so a second hide request during that animation returns early
         * and the removal runs only once.
         */
        boolean animating = false;

        NoticeLayerViewHolder(Activity activity, NoticeLayerViewHelper ownerHelper, NoticeLayerEntity entity) {
            this.mActivityRef = new WeakReference<>(activity);
            this.ownerHelper = ownerHelper;

            layerView = inflateLayerView(activity);
            notifyView = layerView.findViewById(R.id.layer_notify_view);
            View notifyContainer = layerView.findViewById(R.id.layer_notify_view_container);

            int maxWidth = ScreenUtil.dip2px(activity, 355);
            // Example: if dip2px gives 1065 for 355 and 96 for 32 on a 1080-pixel-wide screen,
            // width is 1080 - 192 = 888, and min picks 888 over 1065.
            int width = ScreenUtil.getScreenWidth(activity) - ScreenUtil.dip2px(activity, 32) * 2; //左右各留32
            notifyContainer.getLayoutParams().width = Math.min(maxWidth, width);

            TextView layerTitle = layerView.findViewById(R.id.layer_notify_title);
            TextView layerContent = layerView.findViewById(R.id.layer_notify_content);
            ImageView layerImage = layerView.findViewById(R.id.layer_notify_image);

            // When the content is laid out under the status bar, top padding of the status-bar
            // height keeps the banner below it.
            if (isImmersive(activity)) {
                layerView.setPadding(0, ScreenUtil.getStatusBarHeight(activity), 0, 0);
            }

            // Returning true for every event makes the layer consume all touches over its full
            // width and height, not only those on the card.
            layerView.setOnTouchListener(new View.OnTouchListener() {
                private int downX, downY;
                private boolean moved;

                @Override
                @SuppressLint("ClickableViewAccessibility")
                @WithTryCatchRuntime
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        moved = false;
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        int moveX = Math.abs(downX - (int) event.getX());
                        int moveY = Math.abs(downY - (int) event.getY());
                        // A drift of more than 50 px on either axis counts as a swipe. The moved
                        // flag sends a single cancel per gesture and stops the following ACTION_UP
                        // from also counting as a click.
                        if (moveX > 50 || moveY > 50) {
                            if (mIsVisible && !moved && ownerHelper != null) {
                                moved = true;
                                ownerHelper.sendNow(Message.obtain(ownerHelper, MSG_CANCEL, NoticeLayerViewHolder.this));
                            }
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (mIsVisible && !moved && ownerHelper != null) {
                            Rect globalRect = new Rect();
                            notifyView.getGlobalVisibleRect(globalRect);
                            // Raw screen coordinates are compared with the card's global visible
                            // rect using strict bounds, so a release on the padding around the
                            // card or exactly on its edge sends nothing.
                            if ((globalRect.left < event.getRawX() && event.getRawX() < globalRect.right) &&
                                    (globalRect.top < event.getRawY() && event.getRawY() < globalRect.bottom)) {
                                ownerHelper.sendNow(Message.obtain(ownerHelper, MSG_CLICK, NoticeLayerViewHolder.this));
                            }
                        }
                    }
                    return true;
                }
            });

            layerTitle.setText(entity.title);
            layerContent.setText(entity.content);

            // A null or empty image string shows a fixed placeholder; otherwise the image loads
            // with rounded corners of radius 10.
            if (TextUtils.isEmpty(entity.img)) {
                layerImage.setImageResource(com.cyvenor.live.R.drawable.shape_placeholder);
            } else {
                ImageRequest2 request = ImageRequest2.newBuilder(ImageLoader.DEFAULT_OPTIONS).
                        placeholder(com.cyvenor.live.R.drawable.shape_coreners_placeholder).
                        setRounded(true).
                        setCornerRadius(10).
                        build();
                ImageLoader.loadStringRes(layerImage, entity.img, request, null);
            }
        }

        @WithTryCatchRuntime
        private static boolean isImmersive(Activity activity) {
            // Checks only the LAYOUT_FULLSCREEN bit of the decor view's system UI flags; other
            // flags do not matter.
            return (activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }

        @SuppressLint("InflateParams")
        private View inflateLayerView(Activity activity) {
            LayoutInflater inflater = LayoutInflater.from(activity.getApplicationContext());
            // With a null parent the root's layout params from XML are not applied; addNoticeView
            // supplies match-parent width and wrap-content height when attaching.
            return inflater.inflate(R.layout.layout_layer_notify_view, null);
        }

        private void addGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
            // Requesting a layout makes a pass happen, so the global layout listener registered
            // next gets called.
            layerView.requestLayout();
            ViewTreeObserver viewTreeObserver = layerView.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.addOnGlobalLayoutListener(listener);
            }
        }

        final void removeOnGlobalLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
            ViewTreeObserver viewTreeObserver = layerView.getViewTreeObserver();
            if (viewTreeObserver != null) {
                viewTreeObserver.removeOnGlobalLayoutListener(listener);
            }
        }

        final void slideIn() {
            // Moves the card from 360 px above its place down to 0 in 370 ms; the offset is raw
            // pixels, not dp.
            ObjectAnimator tranAnim = ObjectAnimator.ofFloat(notifyView, "translationY", -360.0F, 0.0F);
            tranAnim.setDuration(370);
            tranAnim.start();
        }

        private void slideOut(final Runnable runnable) {
            // A slide-out already in progress wins; this call is dropped along with its runnable.
            if (animating) {
                return;
            }
            animating = true;
            ObjectAnimator tranAnim = ObjectAnimator.ofFloat(notifyView, "translationY", 0.0F, -360.0F);
            tranAnim.setDuration(370);
            tranAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                @WithTryCatchRuntime
                public void onAnimationEnd(Animator animation) {
                    // The runnable, which detaches the view, runs only after a completed
                    // animation.
                    animating = false;
                    if (runnable != null) {
                        runnable.run();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    // A cancelled slide-out only clears the flag; the runnable is not run, so the
                    // banner stays attached.
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            tranAnim.start();
        }
    }

    private static final int MSG_ADD_VIEW = 0x01;
    private static final int MSG_HIDE_VIEW = 0x02;

    private static final int MSG_CLICK = 0x64;
    private static final int MSG_CANCEL = 0x65;

    NoticeLayerViewHelper() {
        // Binding to the main looper puts every message on the UI thread, whatever thread creates
        // the helper or sends the notice.
        super(Looper.getMainLooper());
    }

    @WithTryCatchRuntime
    private void addNoticeView(NoticeLayerViewHolder holder) {
        Activity activity = holder.mActivityRef.get();
        if (activity != null && !activity.isFinishing()) {
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // addContentView stacks the banner above the activity's existing content views.
            activity.addContentView(holder.layerView, layoutParams);
            holder.mIsVisible = true;

            holder.addGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                @WithTryCatchRuntime
                public void onGlobalLayout() {
                    // Removing the listener first makes this run once. Otherwise every later
                    // layout would slide the card in again and rearm the timer.
                    holder.removeOnGlobalLayoutListener(this);
                    holder.slideIn(); //显示广播动画

                    if (showListener != null) {
                        showListener.onShow();
                    }

                    // Durations of zero or less arm no timer.
                    if (holder.durationSec > 0) {
                        sendDelayed(Message.obtain(NoticeLayerViewHelper.this, MSG_HIDE_VIEW, holder), holder.durationSec * 1000);
                    }
                }
            });
        }
    }

    @WithTryCatchRuntime
    private void hideNoticeView(NoticeLayerViewHolder holder, boolean animate) {
        Activity activity = holder.mActivityRef.get();
        if (activity != null && !activity.isFinishing()) {
            // Timeout and swipe-cancel pass true; a click passes false and removes the banner at
            // once.
            if (animate) {
                holder.slideOut(new Runnable() {
                    @Override
                    @WithTryCatchRuntime
                    public void run() {
                        removeLayerView(holder);
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                    }
                });   //动画之后,移除关闭
            } else {
                removeLayerView(holder);
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        }
    }

    private void removeLayerView(NoticeLayerViewHolder holder) {
        Activity activity = holder.mActivityRef.get();
        // If the activity is gone or finishing, the view is not detached and mIsVisible stays
        // true.
        if (activity != null && !activity.isFinishing()) {
            View layerView = holder.layerView;
            ViewGroup parent = (ViewGroup) layerView.getParent();
            if (parent != null) {
                parent.removeView(layerView); //移除
            }
            holder.mIsVisible = false;
        }
    }

    @Override
    @WithTryCatchRuntime
    public void handleMessage(Message message) {
        // Every message sent here carries a holder; a message with a null obj is ignored entirely.
        NoticeLayerViewHolder holder = (NoticeLayerViewHolder) message.obj;
        if (holder != null) {
            switch (message.what) {
                case MSG_ADD_VIEW:
                    addNoticeView(holder);
                    break;
                case MSG_HIDE_VIEW:
                    hideNoticeView(holder, true);
                    break;
                case MSG_CLICK:
                    // onClick runs before the banner is removed, and the dismiss listener follows
                    // right after with no animation.
                    if (actionListener != null) {
                        actionListener.onClick();
                    }
                    hideNoticeView(holder, false);
                    break;
                case MSG_CANCEL:
                    // The slide-out only starts here, so onCancel runs while the banner is still
                    // attached; the dismiss listener fires later, when the animation ends.
                    hideNoticeView(holder, true);
                    if (actionListener != null) {
                        actionListener.onCancel();
                    }
                    break;
                default:
                    super.handleMessage(message);
                    break;
            }
        }
    }

    /**
     * Called on the main thread after the first layout of each banner. The setters return this so
     * they can be chained.
     */
    ShowListener showListener;

    public NoticeLayerViewHelper setShowListener(ShowListener showListener) {
        this.showListener = showListener;
        return this;
    }

    public interface ShowListener {
        void onShow();
    }

    /**
     * Called after a banner is removed, whether by click, timeout or swipe, but not when the
     * activity was already gone.
     */
    DismissListener dismissListener;

    public NoticeLayerViewHelper setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public interface DismissListener {
        void onDismiss();
    }

    /**
     * onClick follows a tap inside the card; onCancel follows a swipe of more than 50 px.
     */
    private ActionListener actionListener;

    public NoticeLayerViewHelper setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

    public interface ActionListener {
        void onClick();

        void onCancel();
    }
}
