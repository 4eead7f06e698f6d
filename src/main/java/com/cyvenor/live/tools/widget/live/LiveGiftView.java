/*
 * A gift button that can briefly show a performer's avatar. performerAnimation loads the image URL
 * with Glide as a bitmap and sets it, cropped to a circle, on the performer image. It then spins
 * the view through a two-second 3D rotation. While the spin runs, the avatar and its background
 * are visible and the gift icon is hidden; when it ends, the previous state returns. The child
 * references are looked up in onFinishInflate, so the view must be inflated from a layout
 * containing those ids.
 */
package com.cyvenor.live.tools.widget.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.cyvenor.live.R;
import com.cyvenor.live.tools.widget.animation.Rotate3dAnimation;

/**
 * 直播间礼物按钮
 */
public class LiveGiftView extends FrameLayout {
    private ImageView mGiftBtn;
    private ImageView mPerformerBtn;
    private ImageView mArtistBg;

    public LiveGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mGiftBtn = (ImageView) findViewById(R.id.ibtn_star_live_gift);
        mPerformerBtn = (ImageView) findViewById(R.id.img_show_performer);
        mArtistBg = (ImageView) findViewById(R.id.artist_rotate_bg);
    }


    /**
     * 展示当前出镜明星的头像
     * @param imageUrl 明星头像的url
     */
    public void performerAnimation(String imageUrl) {
        // Skipped for a null or empty URL, or when the view is INVISIBLE; a GONE view still loads.
        if (getVisibility() == View.INVISIBLE || TextUtils.isEmpty(imageUrl)) {
            return;
        }

        Glide.with(getContext())
                .load(imageUrl)
                .asBitmap()
                .centerCrop()
                .into(new BitmapImageViewTarget(mPerformerBtn) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(getResources(), resource);

                        // The bitmap is drawn cropped to a circle and filtered when scaled.
                        circularBitmapDrawable.setCircular(true);
                        circularBitmapDrawable.setFilterBitmap(true);
                        mPerformerBtn.setImageDrawable(circularBitmapDrawable);

                        // A full 0 to 360 degree turn about the point at half the width and
                        // height, lasting 2000 ms.
                        Rotate3dAnimation animation = new Rotate3dAnimation(0, 360, getWidth()/2, getHeight()/2, 0, true);
                        animation.setDuration(2000);
                        animation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // While it spins, the avatar and its background replace the gift
                                // icon.
                                mPerformerBtn.setVisibility(VISIBLE);
                                mArtistBg.setVisibility(VISIBLE);
                                mGiftBtn.setVisibility(INVISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The gift icon comes back once the spin ends.
                                mPerformerBtn.setVisibility(INVISIBLE);
                                mArtistBg.setVisibility(INVISIBLE);
                                mGiftBtn.setVisibility(VISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        startAnimation(animation);

                    }
                });

    }

}
