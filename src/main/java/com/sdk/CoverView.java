package com.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The book's cover over the reader: shown when the book opens and at the beginning of the book, hidden
 * by a tap.
 */
public class CoverView extends ImageView {

    public CoverView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
        setOnClickListener(v -> setVisibility(View.GONE));
    }

    /** Puts the cover of the book over the layout; false when the book has no readable cover. */
    public boolean setCoverUIDisplay(EpubReaderManager.CategoryFile file, RelativeLayout rootLayout) {
        if (file == null || TextUtils.isEmpty(file.bookCover) || rootLayout == null) {
            return false;
        }
        Bitmap cover = BitmapFactory.decodeFile(file.bookCover);
        if (cover == null) {
            return false;
        }
        setImageBitmap(cover);
        rootLayout.addView(this, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        return true;
    }

    /** Status 0 shows the cover with the given enter animation; any other status hides it. */
    public void setViewStatus(int status, int enterAnim) {
        if (status == 0) {
            setVisibility(View.VISIBLE);
            if (enterAnim != 0) {
                startAnimation(AnimationUtils.loadAnimation(getContext(), enterAnim));
            }
        } else {
            setVisibility(View.GONE);
        }
    }
}
