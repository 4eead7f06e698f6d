/*
 * Loads an image, lets the user paint over it with a colour built from BlurHelper.blur, and hands
 * the saved result back to the caller. start launches the activity for a result, passing a
 * DoodleParams that holds only the image path. onInitializeUI decodes that file, builds a
 * DoodleView with BlankPen and the derived colour, and wires the buttons and the pen-size group.
 * Done calls doodleView.save(). The first override in the anonymous callback writes newBitmap with
 * BitmapSaver and returns its path under KEY_IMAGE_PATH with RESULT_OK. Cancel returns
 * RESULT_CANCELED.
 */
package com.cyvenor.sreditor.doodle;

import com.rallerel.imgo.activity.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import cn.hzw.doodle.DoodleColor;
import cn.hzw.doodle.DoodleParams;
import cn.hzw.doodle.DoodleShape;
import cn.hzw.doodle.DoodleView;
import cn.hzw.doodle.a.a;
import cn.hzw.doodle.e;
import cn.hzw.doodle.k;
import cn.hzw.doodle.l;

import com.rallerel.imgo.base.RootActivity;
import com.cyvenor.sreditor.util.BitmapSaver;

public class DoodleBlurActivity extends RootActivity {
    /**
     * Divisor passed to createScaledColor: with 2, the view's bitmap goes to BlurHelper.blur at
     * factor 1f / 2 = 0.5 and the colour's level is set to 2.
     */
    private static final int DEFAULT_SCALE = 2;
    /**
     * Extra key read back in onInitializeUI; DoodleTextActivity uses the same string for its own
     * params.
     */
    public static final String KEY_PARAMS = "key_doodle_params";
    /**
     * Result extra holding the path returned by BitmapSaver.save, set only together with
     * RESULT_OK.
     */
    public static final String KEY_IMAGE_PATH = "key_image_path";
    private DoodleView doodleView;
    /**
     * Filled only from the launching Intent's extras; if they are absent it stays null and the
     * activity finishes.
     */
    private DoodleParams params;

    /**
     * @param activity    start activity
     * @param requestCode start activity for result
     */
    public static void start(Activity activity, String imagePath, int requestCode) {
        Intent intent = new Intent(activity, DoodleBlurActivity.class);
        // Only mImagePath is set; the other fields keep their constructor values, and this
        // activity reads nothing but the path.
        DoodleParams params = new DoodleParams();
        params.mImagePath = imagePath;
        intent.putExtra(KEY_PARAMS, params);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_doodle_blur;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        Bundle savedBundle = getIntent().getExtras();
        if (params == null && savedBundle != null) {
            params = savedBundle.getParcelable(KEY_PARAMS);
        }
        // Each of the three checks below finishes without setting a result, so the caller receives
        // RESULT_CANCELED, the Activity default.
        if (params == null) {
            finish();
            return;
        }

        String path = params.mImagePath;
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }

        // Decodes at full size with no sampling options; a null return covers both unreadable and
        // non-image files.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            finish();
            return;
        }

        doodleView = new DoodleView(this, bitmap, new l() {
            @Override
            public void a(a item, Bitmap newBitmap, Runnable callback) {
                String path = BitmapSaver.save(newBitmap);
                Intent data = new Intent();
                data.putExtra(KEY_IMAGE_PATH, path);
                DoodleBlurActivity.this.setResult(Activity.RESULT_OK, data);
                DoodleBlurActivity.this.finish();
            }

            @Override
            public void a(a item) {
                // Fifteen units, the same width the 3x pen-size option gives.
                item.setSize(15 * item.getUnitSize());
            }
        });
        e toucher = new e(doodleView, null);
        k defToucher = new k(this, toucher);
        doodleView.setDefaultTouchDetector(defToucher);
        // BlankPen's config and drawHelpers are empty, so the pen itself changes neither the Paint
        // nor the canvas.
        doodleView.setPen(new BlankPen());
        doodleView.setShape(DoodleShape.HAND_WRITE);
        // Must come after doodleView is assigned, because createScaledColor calls
        // doodleView.getBitmap() and would throw a NullPointerException on a null field.
        doodleView.setColor(createDefaultColor());

        FrameLayout container = (FrameLayout) findViewById(R.id.doodle_container);
        container.addView(doodleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        initView();
    }


    @Override
    public void refreshStatusBar() {
        mStatusBarSupport.setStatusBarColor(this, Color.BLACK);
    }

    private void initView() {
        findViewById(R.id.doodle_action_cancel).setOnClickListener(onClickListener);
        findViewById(R.id.doodle_action_done).setOnClickListener(onClickListener);
        findViewById(R.id.btn_undo).setOnClickListener(onClickListener);
        ((RadioGroup) findViewById(R.id.rg_pen_size)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each step adds five units: with a unit size of 2, 1x gives 10, 2x 20, 3x 30 and
                // 4x 40. An id that matches none of these leaves the size unchanged.
                if (checkedId == R.id.rg_pen_size_1x) {
                    doodleView.setSize(5 * doodleView.getUnitSize());
                } else if (checkedId == R.id.rg_pen_size_2x) {
                    doodleView.setSize(10 * doodleView.getUnitSize());
                } else if (checkedId == R.id.rg_pen_size_3x) {
                    doodleView.setSize(15 * doodleView.getUnitSize());
                } else if (checkedId == R.id.rg_pen_size_4x) {
                    doodleView.setSize(20 * doodleView.getUnitSize());
                }
            }
        });


    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();
            if (id == R.id.doodle_action_cancel) {
                DoodleBlurActivity.this.setResult(Activity.RESULT_CANCELED);
                DoodleBlurActivity.this.finish();

            } else if (id == R.id.doodle_action_done) {
                doodleView.save();

            } else if (id == R.id.btn_undo) {
                doodleView.dR();

            }

        }
    };

    private DoodleColor createDefaultColor() {
        return createScaledColor(DEFAULT_SCALE);
    }


    /**
     * Builds the brush colour from the bitmap that BlurHelper.blur returns for the view's current
     * bitmap at factor 1f / scale, and stores scale as the colour's level.
     */
    private DoodleColor createScaledColor(int scale) {
        Matrix matrix = new Matrix();
        matrix.setScale(1f / scale, 1f / scale);
        Bitmap bitmap = BlurHelper.blur(this, doodleView.getBitmap(), 1f / scale);

        matrix.reset();
        matrix.setScale(scale, scale);
        DoodleColor doodleColor = new DoodleColor(bitmap);
        doodleColor.setLevel(scale);
        return doodleColor;
    }

    /**
     * Pen with no per-item setup; copy can return the same instance because the class has no
     * fields to duplicate.
     */
    private static class BlankPen implements cn.hzw.doodle.a.e {
        @Override
        public void config(cn.hzw.doodle.a.c itemConfig, Paint paint) {

        }

        @Override
        public void drawHelpers(Canvas canvas, a doodle) {

        }

        @Override
        public cn.hzw.doodle.a.e copy() {
            return this;
        }
    }
}
