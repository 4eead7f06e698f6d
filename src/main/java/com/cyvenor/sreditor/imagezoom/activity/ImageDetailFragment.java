/*
 * Shows one image file in a fragment. newInstance stores the path in the arguments, and
 * onInitializeUI reads it back, finds the ImageView and attaches an ImageAttacher with a tap
 * listener. onActivityCreated then decodes the file into the bitmap field and displays it, so it
 * depends on onInitializeUI having run first.
 */
package com.cyvenor.sreditor.imagezoom.activity;

import com.rallerel.imgo.activity.R;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.rallerel.imgo.base.RootFragment;
import com.cyvenor.sreditor.imagezoom.widget.ImageAttacher;

public class ImageDetailFragment extends RootFragment {

    private String mImagePath;
    private ImageView mImageView;
    private Bitmap bitmap;

    /**
     * The path is stored under the "path" argument key, which Android keeps across fragment
     * recreation; onInitializeUI reads the same key back.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        final ImageDetailFragment f = new ImageDetailFragment();

        final Bundle args = new Bundle();
        args.putString("path", imageUrl);
        f.setArguments(args);

        return f;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.fragment_image_detail;
    }

    @Override
    protected void onInitializeUI(View rootView, @Nullable Bundle savedInstanceState) {
        super.onInitializeUI(rootView, savedInstanceState);
        // Stays null when the fragment was created without newInstance and so has no arguments.
        mImagePath = getArguments() != null ? getArguments().getString("path") : null;
        mImageView = (ImageView) rootView.findViewById(R.id.image);
        ImageAttacher mAttacher = new ImageAttacher(mImageView);

        // start is taken once per view setup, and taps within 800 ms of it are ignored. For
        // example, a tap 500 ms after setup does nothing, while one at 900 ms finishes the hosting
        // activity.
        final long start = System.currentTimeMillis();
        mAttacher.setOnViewTapListener(new ImageAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                if (getActivity() != null && System.currentTimeMillis() - start > 800) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Decodes the whole file on the main thread with no sampling options, then keeps the
        // result in the field so getBitmap returns the same bitmap that is shown.
        Bitmap bitmap = BitmapFactory.decodeFile(mImagePath);
        setBitmap(bitmap);
        mImageView.setImageBitmap(getBitmap());
    }
}
