/*
 * Lets the user crop one image and returns the cropped result to the caller as a saved file path.
 * A caller starts it through startWithPath or startWithResId with startActivityForResult.
 * onInitializeUI decodes the source bitmap, using the path when it is non-empty and the resource
 * id otherwise, and shows it in the crop view. The done button saves the cropped bitmap through
 * BitmapSaver and returns its path under KEY_IMAGE_PATH with RESULT_OK. The cancel button returns
 * RESULT_CANCELED with no data.
 */
package com.cyvenor.sreditor;

import com.rallerel.imgo.activity.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.rallerel.imgo.base.RootActivity;
import com.cyvenor.sreditor.util.BitmapSaver;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * 裁剪图片
 * - Intent中传入原始图片地址 key_bitmap_path，或图片资源id key_bitmap_res_id
 * - 没有图片地址时使用资源id
 *
 * 裁剪结果通过 setResult 返回
 */
public class CropImageActivity extends RootActivity {

    public static final String KEY_BITMAP_PATH = "key_bitmap_path";

    public static final String KEY_BITMAP_RES_ID = "key_bitmap_res_id";

    //图片地址
    public static final String KEY_IMAGE_PATH = "key_image_path";

    private CropImageView cropView;

    private Bitmap mBitmap;

    public static void startWithPath(Activity activity, String path, int requestCode) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra(CropImageActivity.KEY_BITMAP_PATH, path);

        activity.startActivityForResult(intent, requestCode);
    }

    public static void startWithResId(Activity activity, int resId, int requestCode) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra(CropImageActivity.KEY_BITMAP_RES_ID, resId);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_crop_image;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        cropView = (CropImageView) findViewById(R.id.cropImageView);
        findViewById(R.id.crop_action_cancel).setOnClickListener(clickListener);
        findViewById(R.id.crop_action_done).setOnClickListener(clickListener);

        Bundle extras = getIntent().getExtras();
        // The bitmap is loaded only once, and only when extras exist. A non-empty path always wins
        // over the resource id, which defaults to 0 when that extra is absent.
        if (mBitmap == null && extras != null) {
            String bitPath = extras.getString(KEY_BITMAP_PATH);
            int bitmapResId = extras.getInt(KEY_BITMAP_RES_ID, 0);
            if (TextUtils.isEmpty(bitPath)) {
                mBitmap = BitmapFactory.decodeResource(getResources(), bitmapResId);
            } else {
                mBitmap = BitmapFactory.decodeFile(bitPath);
            }
        }
        // Decoding returns null for a file that cannot be read, so the view is given only a real
        // bitmap and otherwise stays empty.
        if (mBitmap != null) {
            cropView.setImageBitmap(mBitmap);
        }
    }

    @Override
    public void refreshStatusBar() {
        mStatusBarSupport.setStatusBarColor(this, Color.BLACK);
    }

    /**
     * Both action buttons share this listener, which branches on the clicked view's id.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int resId = v.getId();
            if (resId == R.id.crop_action_cancel) {
                setResult(RESULT_CANCELED);
                finish();
            } else if (resId == R.id.crop_action_done) {
                Bitmap bitmap = cropView.getCroppedImage();

                // The path is handed back as returned. MakeFaceActivity reads it under
                // KEY_IMAGE_PATH for REQUEST_CROP and shows that file as its new image.
                String imagePath = BitmapSaver.save(bitmap);
                Intent data = new Intent();
                data.putExtra(KEY_IMAGE_PATH, imagePath);
                setResult(RESULT_OK, data);
                finish();
            }
        }
    };//end clickListener
}
