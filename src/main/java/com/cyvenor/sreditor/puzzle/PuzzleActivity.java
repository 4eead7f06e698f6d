/*
 * Joins the selected images into one tall image, or in line mode into a second composition built
 * with a height value taken from a seek bar. onInitializeUI reads the original paths, mode, height
 * and selection from the intent and finishes early when there are no paths or the selection is
 * empty; initView then builds the long image and wires the controls. The generate button saves
 * whichever image is active and returns its path together with the mode, selection, original list
 * and seek-bar progress. Batch edit round-trips through PuzzleBatchActivity, and its result
 * replaces the selection and rebuilds the long image.
 */
package com.cyvenor.sreditor.puzzle;

import com.rallerel.imgo.activity.R;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;

import com.rallerel.imgo.base.RootActivity;
import com.cyvenor.sreditor.util.BitmapSaver;
import com.cyvenor.sreditor.util.ContextHolder;
import com.cyvenor.sreditor.util.MathUtils;
import com.cyvenor.sreditor.util.StringArrayUtil;
import com.cyvenor.sreditor.imagezoom.LongImageViewer;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼长图或排版
 */
public class PuzzleActivity extends RootActivity {
    // 进来用
    public static final String EXTRA_LINE_MODE = "extra:is-line-mode ";
    /**
     * Incoming extras, filled by start() and read in onInitializeUI.
     */
    public static final String EXTRA_SELECTED_IMAGES = "extra:SELECTED_IMAGES";
    public static final String EXTRA_PROGRESS = "extra:INE_PROGRESS";
    public static final String EXTRA_IMAGE_PATHS = "image_paths";

    //  出去用
    public static final String KEY_LINE_MODE = "key:is-line-mode";
    /**
     * Result keys written when the generate button is pressed.
     */
    public static final String KEY_SELECTED_IMAGES = "KEY_SELECTED_IMAGES";
    public static final String KEY_ORIGINAL_IMAGES = "key:ORG_IMAGES";
    public static final String KEY_PROGRESS = "key:INE_PROGRESS";
    // 返回用
    public static final String KEY_IMAGE_PATH = "key_image_path";

    /**
     * Matched in onActivityResult to recognise the batch-edit result.
     */
    public static final int REQUEST_BATCH_EDIT = 0x12d;
    /**
     * Caps how many selected paths are composed; both the default selection and the composition
     * steps use it.
     */
    static final int MAX_IMAGE_COUNT = 9;
    static final int MIN_IMAGE_COUNT = 2;
    /**
     * The seek bar spans MIN_LINE_HEIGHT to MAX_LINE_HEIGHT, that is 10 to 50.
     */
    private static final int MAX_LINE_HEIGHT = 50;
    private static final int MIN_LINE_HEIGHT = 10;
    private static final int DEFAULT_LINE_HEIGHT = 20;
    /**
     * Layout width of the scroll container, used to scale preview heights to the image aspect
     * ratio.
     */
    private int displayWidth;

    private boolean lineMode = false;
    /**
     * Replaced in onInitializeUI by the intent value, which is -1 when absent; initView then falls
     * back to the default.
     */
    private int lineHeight = DEFAULT_LINE_HEIGHT;

    private List<String> originalPaths;
    private List<String> selectedPaths;

    private View lineModeBar;
    ImageView longImageView;
    ImageView lineModeImageView;

    private Bitmap longImage;
    private Bitmap lineModeImage;

    CheckBox lineModeCheckBox;
    SeekBar lineHeightSeekBar;
    /**
     * Cached saved file of longImage, so repeated clicks and generate reuse one file. It is
     * cleared whenever the selection changes.
     */
    private String longImagePath;

    /**
     * The cast means originalPaths must really be an ArrayList; any other List type throws
     * ClassCastException here.
     */
    public static void start(Fragment fragment, List<String> originalPaths, boolean lineMode, int lineProgress, String[] selectedPaths, int requestCode) {
        Intent it = new Intent(fragment.getContext(), PuzzleActivity.class);
        it.putStringArrayListExtra(EXTRA_IMAGE_PATHS, (ArrayList<String>) originalPaths);
        it.putExtra(EXTRA_LINE_MODE, lineMode);
        it.putExtra(EXTRA_PROGRESS, lineProgress);
        it.putExtra(EXTRA_SELECTED_IMAGES, selectedPaths);
        fragment.startActivityForResult(it, requestCode);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_puzzle_index;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        ContextHolder.init(getApplicationContext());
        originalPaths = getIntent().getStringArrayListExtra(EXTRA_IMAGE_PATHS);
        if (originalPaths == null) {
            finish();
            return;
        }
        lineMode = getIntent().getBooleanExtra(EXTRA_LINE_MODE, false);
        lineHeight = getIntent().getIntExtra(EXTRA_PROGRESS, -1);
        String[] array = getIntent().getStringArrayExtra(EXTRA_SELECTED_IMAGES);
        // An explicit selection from the caller wins; otherwise the selection is drawn from
        // originalPaths through takeFirst, capped at MAX_IMAGE_COUNT.
        if (array != null) {
            this.selectedPaths = StringArrayUtil.toList(array);
        } else {
            this.selectedPaths = StringArrayUtil.takeFirst(originalPaths, MAX_IMAGE_COUNT);
        }
        // Both early exits come before initView, so everything from there on can rely on non-null
        // originalPaths and a non-empty selectedPaths.
        if (selectedPaths.isEmpty()) {
            finish();
            return;
        }
        initView();
    }

    @Override
    public void refreshStatusBar() {
        mStatusBarSupport.setStatusBarColor(this, Color.BLACK);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The long-image click disables this view after opening LongImageViewer, and coming back
        // here makes it tappable again.
        longImageView.setEnabled(true);
    }

    private void initView() {
        ScrollView rvLongImage = (ScrollView) findViewById(R.id.rv_long_image);
        displayWidth = rvLongImage.getLayoutParams().width;
        longImageView = (ImageView) findViewById(R.id.show_long_image);
        // buildLongImage throws when composition fails, so longImage is never null after this
        // line.
        longImage = buildLongImage();
        updateLongImageView();
        longImageView.setOnClickListener(onClickListener);

        lineModeImageView = (ImageView) findViewById(R.id.show_line_mode_image);
        lineModeImageView.setOnClickListener(onClickListener);

        findViewById(R.id.btn_action_generate_ld).setOnClickListener(onClickListener);
        findViewById(R.id.btn_action_batch_edit).setOnClickListener(onClickListener);
        findViewById(R.id.action_cancel).setOnClickListener(onClickListener);
        lineModeCheckBox = (CheckBox) findViewById(R.id.checkbox_line_mode);
        lineModeBar = findViewById(R.id.line_mode_bar);
        lineHeightSeekBar = (SeekBar) findViewById(R.id.seekBar_line_height);
        // Progress is set before the max. SeekBar's default max is 100, so an incoming 70 is
        // accepted here and then clamped to 50 by setMax.
        lineHeightSeekBar.setProgress(lineHeight > 0 ? lineHeight : DEFAULT_LINE_HEIGHT);
        lineHeightSeekBar.setMax(MAX_LINE_HEIGHT);
        // setMin exists only from API 26. Older devices can reach 0 to 9, which the seek-bar
        // listener filters out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            lineHeightSeekBar.setMin(MIN_LINE_HEIGHT);
        }

        // Listeners are attached before setLineMode, which calls setChecked. When that changes the
        // box's state, lineModeListener fires, and with lineMode true the line-mode image is
        // rendered on start.
        lineModeCheckBox.setOnCheckedChangeListener(lineModeListener);
        lineHeightSeekBar.setOnSeekBarChangeListener(seekBarListener);
        setLineMode(this.lineMode);
        setImmersiveMode();
    }

    /**
     * isAuto is true when the call comes from the checkbox's own listener, so setChecked is
     * skipped to avoid re-entering it. The bar turns INVISIBLE and keeps its space, while the two
     * image views swap using GONE.
     */
    private void applyLineMode(boolean checked, boolean isAuto) {
        lineMode = checked;
        if (!isAuto) {
            lineModeCheckBox.setChecked(checked);
        }
        lineModeBar.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        lineModeImageView.setVisibility(checked ? View.VISIBLE : View.GONE);
        longImageView.setVisibility(checked ? View.GONE : View.VISIBLE);
    }

    CompoundButton.OnCheckedChangeListener lineModeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            applyLineMode(isChecked, true);
            // Only switching on renders; switching off leaves the last lineModeImage in place.
            if (isChecked) {
                renderDefaultLineModeImage();
            }
        }
    };
    SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Values below MIN_LINE_HEIGHT can only come from pre-O devices and are ignored. Every
            // accepted change composes the line image again.
            if (progress >= MIN_LINE_HEIGHT) {
                renderLineModeImage(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_action_generate_ld) {
                Intent intent = new Intent();
                intent.putExtra(KEY_LINE_MODE, isLineMode());
                // The seek-bar progress is returned even outside line mode.
                intent.putExtra(KEY_SELECTED_IMAGES, StringArrayUtil.toArray(selectedPaths));
                intent.putExtra(KEY_ORIGINAL_IMAGES, StringArrayUtil.toArray(originalPaths));
                intent.putExtra(KEY_PROGRESS, lineHeightSeekBar.getProgress());
                if (isLineMode()) {
                    // In line mode the image is saved again on every generate, because no path is
                    // cached for it.
                    intent.putExtra(KEY_IMAGE_PATH, BitmapSaver.save(lineModeImage));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // Reuses the file saved by an earlier tap on the long image, if there was one.
                    if (longImagePath == null) {
                        longImagePath = BitmapSaver.save(longImage);
                    }
                    intent.putExtra(KEY_IMAGE_PATH, longImagePath);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            } else if (v.getId() == R.id.btn_action_batch_edit) {
                // Leaves line mode before batch editing, because the result handler only rebuilds
                // the long image.
                setLineMode(false);
                PuzzleBatchActivity.start(PuzzleActivity.this, originalPaths, selectedPaths, REQUEST_BATCH_EDIT);
            } else if (v.getId() == R.id.action_cancel) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            } else if (v.getId() == R.id.show_long_image) {
                if (longImagePath == null) {
                    longImagePath = BitmapSaver.save(longImage);
                }
                LongImageViewer.show(PuzzleActivity.this, longImagePath);
                longImageView.setEnabled(false);
            } else if (v.getId() == R.id.show_line_mode_image) {
                // A new file is saved on every tap, unlike the cached longImagePath.
                String imagePath = BitmapSaver.save(lineModeImage);
                LongImageViewer.show(PuzzleActivity.this, imagePath);
            }
        }
    };

    private void setLineMode(boolean lineMode) {
        applyLineMode(lineMode, false);
    }

    private boolean isLineMode() {
        return lineMode;
    }

    ////////////////////////// 排版 //////////////////////////
    private Bitmap buildLongImage() {
        // Caps the composition at 9 images even when a caller passed a longer selection.
        int longImageCount = MathUtils.min(selectedPaths.size(), MAX_IMAGE_COUNT);
        Bitmap bg = PuzzleComposer.composeLongImage(StringArrayUtil.collectImages(selectedPaths, longImageCount));
        if (bg == null) {
            // A failed composition ends the activity with an exception instead of showing an empty
            // preview.
            throw new NullPointerException("puzzle bitmap failure!!!");
        }
        return bg;
    }

    private void renderDefaultLineModeImage() {
        // Progress 0 falls back to DEFAULT_LINE_HEIGHT, which is 20.
        int h = lineHeightSeekBar.getProgress() > 0 ? lineHeightSeekBar.getProgress() : DEFAULT_LINE_HEIGHT;
        renderLineModeImage(h);
    }

    private void renderLineModeImage(int h) {
        int longImageCount = MathUtils.min(selectedPaths.size(), MAX_IMAGE_COUNT);
        lineModeImage = PuzzleComposer.composeLineImage(h, StringArrayUtil.collectImages(selectedPaths, longImageCount));
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) lineModeImageView.getLayoutParams();
        // Scales the view height to the image aspect ratio in integer math, multiplying first so
        // the ratio is not truncated. For example, displayWidth 1080 and a 600 x 2400 image give
        // 1080 * 2400 / 600 = 4320.
        lp.height = displayWidth * lineModeImage.getHeight() / lineModeImage.getWidth();
        lineModeImageView.setLayoutParams(lp);
        lineModeImageView.setImageBitmap(lineModeImage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful batch edit that carries data changes anything; a cancel keeps the
        // current state.
        if (requestCode == REQUEST_BATCH_EDIT && data != null && resultCode == Activity.RESULT_OK) {
            ArrayList<String> selectedPaths = data.getStringArrayListExtra("key_images_path");
            ArrayList<String> paths = data.getStringArrayListExtra("key:paths");
            if (selectedPaths != null) {
                this.selectedPaths = selectedPaths;
                // Clears the cached file so the next save writes the rebuilt image rather than the
                // old one.
                longImagePath = null;
                longImage = buildLongImage();
                updateLongImageView();
            }
            // Updated independently, so a result that has paths but no selection keeps the current
            // long image.
            if (paths != null) {
                originalPaths = paths;
            }
        }
    }

    private void updateLongImageView() {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) longImageView.getLayoutParams();
        // Same aspect-ratio scaling as the line-mode preview, applied to longImage.
        lp.height = displayWidth * longImage.getHeight() / longImage.getWidth();
        longImageView.setLayoutParams(lp);
        longImageView.setImageBitmap(longImage);
    }

    private void setImmersiveMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            // With sticky immersive mode, the status and navigation bars stay hidden and reappear
            // only briefly after a swipe from the edge.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }
}
