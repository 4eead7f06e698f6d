/*
 * Loads an image so the user can add and edit DoodleText items on it, and returns the saved
 * image's path to the caller. onInitializeUI validates the params and the loaded bitmap. It then
 * builds a DoodleViewWrapper with the text pen and the paint colour, scale limits and drawing
 * flags from DoodleParams, and installs a TextTouchDetector wrapped in k. The add button opens
 * PictureShowPresenter.showTextEditor and places a new DoodleText at the bitmap's centre. A tap
 * inside the DoodleText that eb() returns reopens the same editor for that item. Done calls
 * doodle.save(); the callback's first override saves newBitmap with BitmapSaver and returns the
 * path with RESULT_OK.
 */
package com.cyvenor.sreditor.doodle;

import com.rallerel.imgo.activity.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.hzw.doodle.DoodleColor;
import cn.hzw.doodle.DoodleText;
import cn.hzw.doodle.DoodleParams;
import cn.hzw.doodle.DoodlePen;
import cn.hzw.doodle.DoodleShape;
import cn.hzw.doodle.DoodleView;
import cn.hzw.doodle.a.a;
import cn.hzw.doodle.a.d;
import cn.hzw.doodle.a.f;
import cn.hzw.doodle.a.h;
import cn.hzw.doodle.e;
import cn.hzw.doodle.k;
import cn.hzw.doodle.l;

import com.rallerel.imgo.base.RootActivity;
import com.cyvenor.sreditor.util.BitmapSaver;

public class DoodleTextActivity extends RootActivity {

    /**
     * Same string as DoodleBlurActivity.KEY_PARAMS, so both screens read the params extra under
     * one key.
     */
    public static final String KEY_PARAMS = "key_doodle_params";

    /**
     * Result extra holding the path from BitmapSaver.save, set only together with RESULT_OK.
     */
    public static final String KEY_IMAGE_PATH = "key_image_path";

    private DoodleParams params;

    private DoodleView doodleView;

    /**
     * Assigned the same object as doodleView in onInitializeUI; later calls go through this
     * reference.
     */
    private a doodle;

    /**
     * Kept so each newly added DoodleText can be passed to touchDetector.a right after doodle.e.
     */
    private e touchDetector;

    /**
     * @param activity    start activity
     * @param requestCode start activity for result
     */
    public static void start(Activity activity, DoodleParams params, int requestCode) {
        Intent intent = new Intent(activity, DoodleTextActivity.class);
        intent.putExtra(KEY_PARAMS, params);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Convenience overload: only mImagePath is set, and every other field keeps its DoodleParams
     * constructor value.
     */
    public static void start(Activity activity, String imagePath, int requestCode) {
        DoodleParams params = new DoodleParams();
        params.mImagePath = imagePath;
        start(activity, params, requestCode);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_doodle;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        Bundle savedBundle = getIntent().getExtras();
        if (params == null && savedBundle != null) {
            params = savedBundle.getParcelable(KEY_PARAMS);
        }
        // Missing params, an empty path or a null bitmap each finish with no result set, which the
        // caller receives as RESULT_CANCELED.
        if (params == null) {
            finish();
            return;
        }

        String path = params.mImagePath;
        if (TextUtils.isEmpty(path)) {
            finish();
            return;
        }

        Bitmap bitmap = cn.forward.androids.b.e.b(path, this);
        if (bitmap == null) {
            finish();
            return;
        }

        FrameLayout container = (FrameLayout) findViewById(R.id.doodle_container);
        // The last constructor argument is null; the touch detector is installed afterwards
        // through setDefaultTouchDetector.
        doodleView = new DoodleViewWrapper(this, bitmap, params.mOptimizeDrawing, new l() {
            @Override
            public void a(a item, Bitmap newBitmap, Runnable callback) {
                String path = BitmapSaver.save(newBitmap);
                Intent data = new Intent();
                data.putExtra(KEY_IMAGE_PATH, path);
                DoodleTextActivity.this.setResult(Activity.RESULT_OK, data);
                DoodleTextActivity.this.finish();
            }

            @Override
            public void a(a item) {
                // Twenty-five units: with a unit size of 2, that is 50.
                item.setSize(25 * item.getUnitSize());
            }
        }, null);
        touchDetector = new TextTouchDetector(doodleView, new e.a() {
            d listener = new d() {
                @Override
                public void aa(int event) {
                }
            };

            @Override
            public void a(a doodle, f item, boolean isSelected) {
                // On selection the view enters edit mode and listener goes to item.a; otherwise it
                // goes to item.b. Repeated selections call setEditMode(true) again, and
                // DoodleViewWrapper drops the calls whose value matches eu().
                if (isSelected) {
                    doodleView.setEditMode(true);
                    item.a(listener);
                } else {
                    item.b(listener);
                }
            }

            @Override
            public void a(a doodle, float touchX, float touchY) {
            }
        });
        // Built with the application context rather than the activity, then set as the view's
        // default detector.
        k defaultTouchDetector = new k(getApplicationContext(), touchDetector);
        doodleView.setDefaultTouchDetector(defaultTouchDetector);
        doodleView.setPen(DoodlePen.TEXT);
        doodleView.setShape(DoodleShape.HAND_WRITE);
        doodleView.setColor(new DoodleColor(params.mPaintColor));

        doodle = doodleView;
        doodle.setIsDrawableOutside(params.mIsDrawableOutside);
        container.addView(doodleView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        doodle.setDoodleMinScale(params.mMinScale);
        doodle.setDoodleMaxScale(params.mMaxScale);


        initView();
    }


    @Override
    public void refreshStatusBar() {
        mStatusBarSupport.setStatusBarColor(this, Color.BLACK);
    }

    private void initView() {
        findViewById(R.id.doodle_action_text_add).setOnClickListener(onClickListener);
        findViewById(R.id.doodle_action_cancel).setOnClickListener(onClickListener);
        findViewById(R.id.doodle_action_done).setOnClickListener(onClickListener);
    }


    private void addTextAt(float x, float y) {
        showTextDialog(null, x, y);
    }

    private void showTextDialog(final DoodleText item, final float x, final float y) {
        // Defaults for a new item are no text and Color.TRANSPARENT. An existing item pre-fills
        // its text, and its colour only when that colour is a DoodleColor.
        int color = Color.TRANSPARENT;
        String text = null;
        if (item != null) {
            text = item.getText();
            if (item.getColor() instanceof DoodleColor) {
                color = ((DoodleColor) item.getColor()).getColor();
            }
        }

        // Skips the editor while the activity is finishing, since a window shown at that point
        // could fail to attach.
        if (!isFinishing()) {
            PictureShowPresenter.showTextEditor(this, text, color, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The editor returns its result as tags on the clicked view: the text under
                    // doodle_text_key and the colour under doodle_text_color_key.
                    String text = v.getTag(R.id.doodle_text_key) + "";
                    text = text.trim();
                    int color = (int) v.getTag(R.id.doodle_text_color_key);
                    // Text that is empty after trimming is ignored, so blank input neither adds an
                    // item nor clears an existing one.
                    if (!TextUtils.isEmpty(text)) {
                        if (item == null) {
                            // The new item takes doodle.getSize(), the chosen colour and the
                            // position (x, y). It is then passed first to doodle.e and then to
                            // touchDetector.a.
                            DoodleText addedItem = new DoodleText(doodle, text, doodle.getSize(), new DoodleColor(color), x, y);
                            doodle.e(addedItem);
                            touchDetector.a(addedItem);
                        } else {
                            // Editing changes only the text and colour in place; the position and
                            // size stay as they were.
                            item.setText(text);
                            item.setColor(new DoodleColor(color));
                        }
                    }
                }
            }, null);
        }
    }

    /**
     * While in edit mode, taps and drags on the selected DoodleText are handled here first; anything
     * else falls through to the base detector.
     */
    class TextTouchDetector extends e {
        DoodleView doodleView;

        TextTouchDetector(DoodleView doodle, e.a l) {
            super(doodle, l);
            this.doodleView = doodle;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            final float x = e.getX(), y = e.getY();
            if (doodleView.eu()) {
                f item = eb();
                if (item != null && item.ea()) {
                    if (item instanceof DoodleText) {
                        DoodleText textItem = (DoodleText) item;
                        // textItem.v is tested before contains, so where both match, doodleView.f
                        // wins over reopening the editor. Both tests get the tap point after it
                        // passes through doodleView.h and doodleView.i.
                        if (textItem.v(doodleView.h(x), doodleView.i(y))) {
                            doodleView.f(textItem);
                            return true;
                        }
                        if (textItem.contains(doodleView.h(x), doodleView.i(y))) {
                            // Zeros are fine here because showTextDialog uses x and y only when
                            // its item argument is null.
                            showTextDialog(textItem, 0, 0);
                            return true;
                        }
                    }
                }
            }
            // Reached outside edit mode, with no selected DoodleText, or when the tap misses it.
            return super.onSingleTapUp(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (doodleView.eu()) {
                f item = eb();
                if (item != null && item.ea()) {
                    if (item instanceof DoodleText) {
                        DoodleText textItem = (DoodleText) item;
                        // While em() holds, the item is given the drag's current point, converted
                        // through h and i.
                        if (textItem.em()) {
                            textItem.w(
                                    doodleView.h(e2.getX()),
                                    doodleView.i(e2.getY()));
                        }
                    }
                }
            }
            // super.onScroll runs even after textItem.w, so the base detector still receives every
            // drag.
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int id = v.getId();

            if (id == R.id.doodle_action_text_add) {
                // Shifting right by one halves the size: a 1080 by 1920 bitmap places the new text
                // at 540, 960.
                float x = doodleView.getBitmap().getWidth() >> 1;
                float y = doodleView.getBitmap().getHeight() >> 1;
                addTextAt(x, y);

            } else if (id == R.id.doodle_action_cancel) {
                DoodleTextActivity.this.setResult(Activity.RESULT_CANCELED);
                DoodleTextActivity.this.finish();

            } else if (id == R.id.doodle_action_done) {
                doodle.save();

            }

        }
    };

    /**
     * Passes setEditMode to super only when the argument differs from eu(), so repeated calls from
     * the selection callback with the value eu() already returns go no further.
     */
    private class DoodleViewWrapper extends DoodleView {

        public DoodleViewWrapper(Context context, Bitmap bitmap, boolean optimizeDrawing, l doodleListener, h doodleTouchDetector) {
            super(context, bitmap, optimizeDrawing, doodleListener, doodleTouchDetector);
        }

        @Override
        public void setEditMode(boolean isEditMode) {
            if (isEditMode != eu()) {
                super.setEditMode(isEditMode);
            }
        }
    }
}
