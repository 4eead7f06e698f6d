/*
 * Builds a full-size backdrop: a linear layout that fills its parent and holds one center-cropped
 * drawee image, which shows a default drawable until a caller changes it through the getter.
 */
package com.talvibex.reconfiguration.activity.details.video;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallerel.imgo.activity.library.R;
import com.talvibex.reconfiguration.widget.GHSimpleDraweeView;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;

public class BackImageView extends LinearLayout {

    private Context mContext;
    private ImageView mBackImage;

    public BackImageView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    /**
     * Returns the inner image created in the constructor so callers can load another picture into
     * it.
     */
    public ImageView getBackImageView() {
        return mBackImage;
    }

    @WithTryCatchRuntime
    private void initView() {
        LayoutParams layoutParams = new LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.setLayoutParams(layoutParams);
        // The GHSimpleDraweeView is kept as an ImageView, so callers of the getter reach only
        // ImageView methods unless they cast.
        mBackImage = new GHSimpleDraweeView(mContext);
        mBackImage.setImageResource(R.drawable.widght_default);
        // The child gets a fresh params object because the first one now belongs to this layout.
        layoutParams = new LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mBackImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mBackImage.setLayoutParams(layoutParams);
        this.addView(mBackImage);
    }
}
