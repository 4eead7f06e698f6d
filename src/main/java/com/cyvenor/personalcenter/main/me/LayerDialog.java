/*
 * Shows a non-cancellable transparent dialog with one promotion image loaded through Fresco, and
 * reports taps on the close button and the image to a LayerClickListener. show() and dismiss()
 * hand their work to LibTryCatchRuntimeAspect. The static helpers that do that work call Dialog's
 * own show or dismiss only while the host Activity is neither finishing nor destroyed.
 * setDuration, called before show, arms a CountDownTimer that show starts and that calls dismiss
 * when it finishes. dismiss cancels and drops that timer, and a failed image load also dismisses
 * the dialog.
 */
package com.cyvenor.personalcenter.main.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.LibTryCatchRuntimeAspect;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.personalcenter.ResourceIds;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LayerDialog extends Dialog {
    private String mImageUrl;
    private Context mContext;
    /**
     * Auto-close delay in seconds; show starts the timer only when this is positive.
     */
    private int mDuration;
    /**
     * Built by setDuration, started by show, then cancelled and set to null by dismiss, so a later
     * show without a new setDuration runs no timer.
     */
    private CountDownTimer mTimer;

    public LayerDialog(@NonNull Context context, String image) {
        super(context, ResourceIds.StyleRes.MGTransparentDialog);
        mImageUrl = image;
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.LayoutRes2.dialog_layer);
        // The dialog ignores back presses and outside taps; it closes only through dismiss, which
        // the listener, the timer or a load failure must call.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        View closeIv = findViewById(ResourceIds.IdRes2.btnClose);
        MgFrescoImageView ivPromotion = findViewById(ResourceIds.IdRes2.ivPromotion);
        if (closeIv != null) {
            closeIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A close tap does not dismiss the dialog by itself; the listener has to call
                    // dismiss.
                    if (listener != null) {
                        listener.onCloseClick();
                    }
                }
            });
        }
        if (ivPromotion != null) {
            GenericDraweeHierarchyBuilder builder = GenericDraweeHierarchyBuilder.newInstance(getContext().getResources());
            builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            builder.setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            // A null URL becomes an empty string so Uri.parse never receives null.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(mImageUrl == null ? "" : mImageUrl)).build();
            // Passing the view's current controller lets the builder reuse it rather than always
            // creating a fresh one.
            PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder().setOldController(ivPromotion.getController());
            controllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    // On load failure the dialog dismisses itself so no empty frame stays on
                    // screen.
                    dismiss();
                }
            });
            controllerBuilder.setUri(Uri.parse(mImageUrl == null ? "" : mImageUrl));
            // The request built above is set after setUri and comes from the same Uri.
            controllerBuilder.setImageRequest(request);
            controllerBuilder.setAutoPlayAnimations(true);
            ivPromotion.setController(controllerBuilder.build());
            // Actual image and placeholder both scale with FIT_CENTER, so the whole image fits
            // inside the view.
            ivPromotion.setHierarchy(builder.build());
            ivPromotion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onImageClick();
                    }
                }
            });
        }
    }

    @Override
    @WithTryCatchRuntime
    public void show()  {
        try {
                JoinPoint joinPoint = Factory.makeJP(showJoinPoint, this, this);
                // The closure carries this dialog and the join point; any Throwable coming back
                // out is rethrown unchecked through sneakyThrow.
                LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new TopicFeedClickClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648)) ;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Body of show(); skipped while the host activity is finishing or destroyed
    static final void showIfAttached(LayerDialog dialog,JoinPoint joinPoint) {
        // A context that is not an Activity always shows; for an Activity, showing on a finishing
        // or destroyed one would fail because its window is gone.
        if (!(dialog.mContext instanceof Activity) || (!((Activity) dialog.mContext).isFinishing() && !((Activity) dialog.mContext).isDestroyed())) {
            dialog.superShow();
            // The timer starts only after the window is shown, so the countdown measures visible
            // time.
            if (dialog.mTimer != null && dialog.mDuration > 0) {
                dialog.mTimer.start();
            }
        }
    }
 private static JoinPoint.StaticPart showJoinPoint = null;private static JoinPoint.StaticPart dismissJoinPoint = null;
    /**
     * Like show, dismiss runs its work through the try-catch aspect.
     */
    @Override
    @WithTryCatchRuntime
    public void dismiss()  {
        try {
                JoinPoint joinPoint = Factory.makeJP(dismissJoinPoint, this, this);
                LibTryCatchRuntimeAspect.aspectOf().excuteWithTryCatch(new HotShowClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648)) ;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Body of dismiss(); the timer is always cancelled, the dialog only dismissed while the activity is alive
    static final void dismissIfAttached(LayerDialog dialog,JoinPoint joinPoint) {
        // The timer is cancelled before the Activity check so it cannot fire onFinish later even
        // when the dialog itself is not dismissed.
        if (dialog.mTimer != null) {
            dialog.mTimer.cancel();
            dialog.mTimer = null;
        }
        if (!(dialog.mContext instanceof Activity) || (!((Activity) dialog.mContext).isFinishing() && !((Activity) dialog.mContext).isDestroyed())) {
            dialog.superDismiss();
        }
    }

    /**
     * Duration is in seconds: 5 gives a 5000 ms countdown with 1000 ms ticks, after which onFinish
     * calls dismiss. Zero or a negative value keeps any earlier timer, but show then skips
     * starting it.
     */
    public void setDuration(int duration) {
        mDuration = duration;
        if (duration > 0) {
            // The previous timer is cancelled before it is replaced, so two countdowns never run
            // at once.
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = new CountDownTimer(mDuration * 1000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    dismiss();
                }
            };
        }
    }

    private LayerClickListener listener;

    public void setListener(LayerClickListener listener) {
        this.listener = listener;
    }

    /**
     * Rethrows any Throwable, checked ones included, without declaring it; the RuntimeException
     * return type lets callers write throw before the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface LayerClickListener {
        void onCloseClick();

        void onImageClick();
    }

    /**
     * Adds nothing to LayerClickListener.
     */
    public interface LayerDialogListener extends LayerClickListener {
    }

    /**
     * Lets the static helpers reach Dialog.show directly; calling the overridden show from there
     * would loop back through the aspect.
     */
    private void superShow() {
        super.show();
    }

    private void superDismiss() {
        super.dismiss();
    }
    private static void ajc$preClinit() {
        // Builds the static join-point parts for show and dismiss that Factory.makeJP combines
        // with this dialog on each call.
        Factory factory = new Factory("LayerDialog.java", LayerDialog.class);
        showJoinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "show", "com.cyvenor.personalcenter.main.me.LayerDialog", "", "", "", "void"), 102);
        dismissJoinPoint = factory.makeSJP("method-execution",factory.makeMethodSig("1", "dismiss", "com.cyvenor.personalcenter.main.me.LayerDialog", "", "", "", "void"), 114);
    }

    static {
        ajc$preClinit();
    }

}
