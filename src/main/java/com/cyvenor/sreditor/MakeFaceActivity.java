/*
 * Shows an image from a file path and sends it to crop, text and blur editors, always keeping the
 * latest edited file as the current image. mImagePath is the shared state. It is read from
 * KEY_BITMAP_PATH at start and handed to each editor. onActivityResult replaces it with the path
 * each editor returns. When done is tapped it goes back to the caller under KEY_IMAGE_PATH.
 * Callers launch the screen from an activity or a fragment and get the result in their own
 * onActivityResult.
 */
package com.cyvenor.sreditor;

import com.rallerel.imgo.activity.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.rallerel.imgo.base.RootActivity;
import com.cyvenor.sreditor.util.ContextHolder;
import com.cyvenor.sreditor.doodle.DoodleBlurActivity;
import com.cyvenor.sreditor.doodle.DoodleTextActivity;

public class MakeFaceActivity extends RootActivity {

    //图片地址
    public static final String KEY_BITMAP_PATH = "key_bitmap_path";

    public static final String KEY_IMAGE_PATH = "key_image_path";

    /**
     * These three request codes let onActivityResult tell which editor is answering.
     */
    public static final int REQUEST_CROP = 100;

    public static final int REQUEST_TEXT = 101;

    public static final int REQUEST_ERASE = 102;

    private ImageView mImageView;

    private String mImagePath;

    public static void startFromActivity(Activity activity, String bitmapPath, int requestCode) {
        Intent intent = new Intent(activity, MakeFaceActivity.class);
        intent.putExtra(MakeFaceActivity.KEY_BITMAP_PATH, bitmapPath);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startFromFragment(Fragment fragment, String bitmapPath, int requestCode) {

        Intent intent = new Intent(fragment.getContext(), MakeFaceActivity.class);
        intent.putExtra(MakeFaceActivity.KEY_BITMAP_PATH, bitmapPath);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_make_face;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        // ContextHolder is initialized with the application context, not the activity, so it keeps
        // nothing tied to this screen's lifetime.
        ContextHolder.init(getApplicationContext());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mImagePath = bundle.getString(KEY_BITMAP_PATH);
        }

        // Without a path there is nothing to edit, so the screen closes before any view is wired.
        // The caller gets RESULT_CANCELED, which is the default when no result is set.
        if (TextUtils.isEmpty(mImagePath)) {
            finish();
            return;
        }
        mImageView = (ImageView) findViewById(R.id.ImageView_image);
        findViewById(R.id.make_face_btn_close).setOnClickListener(clickListener);
        findViewById(R.id.make_face_btn_done).setOnClickListener(clickListener);
        findViewById(R.id.make_face_icon_crop).setOnClickListener(clickListener);
        findViewById(R.id.make_face_icon_text).setOnClickListener(clickListener);
        findViewById(R.id.make_face_icon_erase).setOnClickListener(clickListener);

        mImageView.setImageBitmap(BitmapFactory.decodeFile(mImagePath));
    }

    @Override
    public void refreshStatusBar() {
        mStatusBarSupport.setStatusBarColor(this, Color.BLACK);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int resId = v.getId();
            if (resId == R.id.make_face_btn_close) {
                setResult(RESULT_CANCELED);
                finish();
            } else if (resId == R.id.make_face_btn_done) {
                //返回数据，结束界面
                if (mImagePath != null) {
                    Intent data = new Intent();
                    data.putExtra(KEY_IMAGE_PATH, mImagePath);
                    setResult(RESULT_OK, data);
                }
                // finish runs even when the path is null. In that case no result was set, so the
                // caller sees the default cancelled result.
                finish();

            } else if (resId == R.id.make_face_icon_crop) {
                //裁剪界面--传入图片地址
                if (mImagePath != null) {
                    // CropImageActivity answers under its own KEY_IMAGE_PATH constant. That
                    // constant holds the same key string as this class's constant.
                    CropImageActivity.startWithPath(MakeFaceActivity.this, mImagePath, REQUEST_CROP);
                }
            } else if (resId == R.id.make_face_icon_text) {
                //文字界面--传入图片地址
                if (mImagePath != null) {
                    DoodleTextActivity.start(MakeFaceActivity.this, mImagePath, REQUEST_TEXT);
                }
            } else if (resId == R.id.make_face_icon_erase) {
                //擦除界面--传入图片地址
                if (mImagePath != null) {
                    DoodleBlurActivity.start(MakeFaceActivity.this, mImagePath, REQUEST_ERASE);
                }
            }
        }
    };//end clickListener

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without data, leaves the current path and picture untouched.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_CROP) {
                // Each editor's returned path replaces mImagePath, so the next edit starts from
                // the newest file.
                mImagePath = data.getStringExtra(CropImageActivity.KEY_IMAGE_PATH);
            }else if (requestCode == REQUEST_TEXT) {
                mImagePath = data.getStringExtra(KEY_IMAGE_PATH);
            }else if (requestCode == REQUEST_ERASE) {
                mImagePath = data.getStringExtra(KEY_IMAGE_PATH);
            }

            // If the extra is missing, mImagePath becomes null. The view then keeps the previous
            // picture, and done and the editor buttons skip their work.
            if(mImagePath != null){
                mImageView.setImageBitmap(BitmapFactory.decodeFile(mImagePath));
            }
        }
    }
}
