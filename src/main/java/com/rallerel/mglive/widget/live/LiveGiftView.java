/*
 * Shows a gift button that can briefly swap for a round performer picture: onFinishInflate finds
 * the three child images by id, so the view must be inflated before showPerformerImage is called.
 * showPerformerImage loads the URL with Glide as a center-cropped bitmap, turns it into a rounded
 * drawable, and spins the whole view for 2 seconds. While it spins, the picture and its background
 * show and the gift button hides; at the end the gift button returns.
 */
package com.rallerel.mglive.widget.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.rallerel.mglive.widget.R;
import com.rallerel.mglive.widget.anim.Rotate3dAnimation;

public class LiveGiftView extends FrameLayout {


    private ImageView giftButton;
    private ImageView performerImage;
    private ImageView rotateBackground;
    public LiveGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        giftButton = (ImageView) findViewById(R.ResId.ibtn_star_live_gift);
        performerImage = (ImageView) findViewById(R.ResId.img_show_performer);
        rotateBackground = (ImageView) findViewById(R.ResId.artist_rotate_bg);
    }
    public void showPerformerImage(String imageUrl){
        // Only INVISIBLE blocks the load; a GONE view still loads. A null or empty URL is ignored.
        if(getVisibility() == INVISIBLE || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        Glide.with(getContext()).load(imageUrl).asBitmap().centerCrop().into(new BitmapImageViewTarget(performerImage) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), resource);
                    circularBitmapDrawable.c(true);
                    circularBitmapDrawable.setFilterBitmap(true);
                    performerImage.setImageDrawable(circularBitmapDrawable);
                    // Pivot arguments are half this view's width and height, so the turn runs
                    // around its centre; the animation is created only after the bitmap arrives.
                    Rotate3dAnimation rota = new Rotate3dAnimation(0, 360, getWidth()/2, getHeight()/2, 0, true);
                    rota.setDuration(2000);
                    rota.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        // Picture and background show, and the gift button hides, while the spin
                        // runs.
                        performerImage.setVisibility(VISIBLE);
                            rotateBackground.setVisibility(VISIBLE);
                            giftButton.setVisibility(INVISIBLE);
                        }
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // Restores the resting state: gift button visible, picture and
                            // background hidden.
                            performerImage.setVisibility(INVISIBLE);
                            rotateBackground.setVisibility(INVISIBLE);
                            giftButton.setVisibility(VISIBLE);
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    // Runs on the LiveGiftView itself, so the whole view turns, not only the
                    // picture.
                    startAnimation(rota);
                }
            }
        );
    }
}
