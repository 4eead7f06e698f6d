/*
 * Container built in code that holds one image filling the whole area with center-crop scaling;
 * callers get the image through getBackImageView to load a picture into it.
 */
package com.ixvonor.gamecenter.ui.video;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallerel.imgo.widget.MgFrescoImageView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public class BackImageView extends LinearLayout {
    private Context mContext;
    private ImageView mBackImage;

    public ImageView getBackImageView() {
        return mBackImage;
    }
    public BackImageView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    @WithTryCatchRuntime
    private void initView() {
        // LinearLayout params are built from FrameLayout's MATCH_PARENT constant, which has the
        // same value, so the view fills its parent.
        this.setLayoutParams(new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mBackImage = new MgFrescoImageView(mContext);
        // CENTER_CROP keeps the aspect ratio, fills the whole area and trims whatever overflows.
        mBackImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mBackImage.setLayoutParams(
                new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
        this.addView(mBackImage);
    }
}
