/*
 * Shows the images of one followed dynamic in a swipeable pager with a page counter, a save button
 * and sensor-driven rotation. start() puts the dynamic id and start position into the intent,
 * onIntentAction reads them back, and onInitializeData asks PictureShowPresenter to load the
 * dynamic, which answers through onDataLoaded by building the pager adapter and selecting the
 * starting page. Page changes, the download button, the save dialog and long presses pass the
 * selected image's small URL or its position to the presenter, which calls back into
 * showSaveDialog, setSaveButtonVisible and onSaveResult. An accelerometer listener is handed
 * mHandler, whose messages turn an angle into a requested screen orientation, and onDestroy
 * unregisters the listener and drops pending messages.
 */
package com.cyvenor.ui.me.follow.picture;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.util.ToastUtil;
import com.cyvenor.mvp.MVPBaseActivity;
import com.cyvenor.net.entity.FollowDynamicEntity;

import java.util.ArrayList;

/**
 * 图片展示的Activity
 */


public final class PictureShowActivity extends MVPBaseActivity<PictureShowPresenter> implements DefaultAds.DefaultAdSDK {

    private final static String EXTRA_DYNAMIC_ID = "dynamic_id";
    private final static String EXTRA_POSITION = "position";
    private ViewPager mViewPager;
    private TextView mTextView;
    private ImageButton downloadButton;
    /**
     * Index of the page on screen; it starts at 0 and only onPageSelected changes it, so every
     * save and selection call reads the image at this index.
     */
    private int mSelectPosition;
    /**
     * Empty until onDataLoaded swaps in the loaded list, so a download click before loading hits
     * the size guard and does nothing.
     */
    ArrayList<FollowDynamicEntity.ImageEntity> images = new ArrayList<>();
    private PictureShowViewPagerAdapter pagerAdapter;
    private String dynamicId;
    private PictureShowPresenter presenter2;
    /**
     * Page to open first, read from the intent with 0 as the default when the extra is absent.
     */
    private int position;
    private SensorManager sensorManager;
    private OrientationListener orientationListener;
    private Sensor sensor;

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_picture_show;
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        // Layout resources come from two packages: the text view id belongs to com.cyvenor.live.R,
        // the rest to this module's R.
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTextView = (TextView) findViewById(com.cyvenor.live.R.id.textView);
        downloadButton = (ImageButton) findViewById(R.id.imageButton);
    }

    @Override
    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
        super.onInitializeData(savedInstanceState);
        // The listener is built with mHandler, which is a field initializer and so already exists
        // by the time this runs.
        initSensor();
        presenter2 = new PictureShowPresenter(this);
        // Loading starts only when the intent carried a dynamic id; without one no adapter is ever
        // set and the pager stays empty.
        if (presenter2 != null && dynamicId != null) {
            presenter2.loadDynamic(dynamicId);
        }

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mSelectPosition = position;
                // The counter is one-based: selecting index 2 of 5 pages shows "3/5".
                mTextView.setText((position + 1) + "/" + pagerAdapter.getCount());
                String url = images.get(mSelectPosition).small;
                presenter2.onPictureSelected(url);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores clicks when no image exists at the selected index, for example before
                // the data has arrived and images is still empty.
                if (mSelectPosition >= images.size()) {
                    return;
                }
                String url = images.get(mSelectPosition).small;
                presenter2.savePicture(PictureShowActivity.this, url);
            }
        });

    }

    @Override
    public void showSaveDialog() {
        // The dialog is only built while the activity is still alive, because showing a dialog on
        // a finishing or destroyed activity fails.
        if (!isFinishing() && !isDestroyed) {
            final Dialog dialog = new Dialog(this, R.style.Dialog_Fullscreen);
            dialog.setContentView(R.layout.dialog_save_picture);
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            // Stretching the dialog to the display width and pinning it to the bottom makes it
            // span the full width along the bottom edge.
            lp.width = display.getWidth();
            lp.gravity = Gravity.BOTTOM;
            dialog.getWindow().setAttributes(lp);
            Button cancelButton = (Button) dialog.findViewById(R.id.cancel_button);
            Button saveButton = (Button) dialog.findViewById(R.id.save_button);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves whatever page is selected when the button is pressed, not the page
                    // that was selected when the dialog opened.
                    String url = images.get(mSelectPosition).small;
                    presenter2.savePicture(PictureShowActivity.this, url);
                    dialog.dismiss();

                }
            });
            dialog.show();
        }
    }

    @Override
    public void setSaveButtonVisible(boolean isVisible) {
        if (isVisible) {
            downloadButton.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the button gives up its layout space.
            downloadButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSaveResult(boolean result) {
        if (result) {
            ToastUtil.showToastMsg("保存成功", 2000);
            // After a successful save the button is hidden, so the same picture cannot be saved
            // again from this screen; on failure it stays for another try.
            downloadButton.setVisibility(View.GONE);
        } else {
            ToastUtil.showToastMsg("保存失败", 2000);
        }
    }

    public void initSensor() {
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        orientationListener = new OrientationListener(mHandler);
        // SENSOR_DELAY_UI keeps the accelerometer rate low enough for orientation tracking.
        sensorManager.registerListener(orientationListener, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onDestroy() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(orientationListener);
        }
        // Pending orientation messages are removed so none reach setRequestedOrientation after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only what == 1 is handled; arg1 is read as an angle in degrees and mapped by
                // range, for example 90 gives reverse landscape, 180 or 20 give portrait and 270
                // gives landscape. The bounds are exclusive, so exactly 0, 45, 135, 225 or 315,
                // and values of 360 or more, match no branch and leave the orientation unchanged.
                case 1:
                    int orientation = msg.arg1;
                    if (orientation > 45 && orientation < 135) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    } else if (orientation > 135 && orientation < 225) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else if (orientation > 225 && orientation < 315) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else if ((orientation > 315 && orientation < 360) || (orientation > 0 && orientation < 45)) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onIntentAction(Intent intent, @Nullable Bundle savedInstanceState) {
        super.onIntentAction(intent, savedInstanceState);
        // Both extras use the same keys that start() writes, so the two must stay in step.
        dynamicId = intent.getStringExtra(EXTRA_DYNAMIC_ID);
        position = intent.getIntExtra(EXTRA_POSITION, 0);
    }

    public static void start(Context context, String dynamid, int position) {
        Intent intent = new Intent(context, PictureShowActivity.class);
        intent.putExtra(EXTRA_DYNAMIC_ID, dynamid);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    public void onDataLoaded(FollowDynamicEntity data) {
        if (data != null) {
            // The cast requires data.images to be an ArrayList at runtime, since the adapter takes
            // ArrayList.
            images = (ArrayList<FollowDynamicEntity.ImageEntity>) data.images;
            pagerAdapter = new PictureShowViewPagerAdapter(PictureShowActivity.this, images);
            mViewPager.setAdapter(pagerAdapter);
            pagerAdapter.setOnItemLongClickListener(new PictureShowViewPagerAdapter.OnItemLongClickListener() {
                @Override
                public void onItemLongClick(View view, int position, int type) {
                    if (presenter2 != null) {
                        // The page index and type come straight from the adapter's long-press
                        // callback.
                        presenter2.onPictureLongClick(view, position, type);
                    }
                }
            });
            // Moving to a nonzero page makes the ViewPager fire onPageSelected, which sets the
            // counter and notifies the presenter. Page 0 is already current after setAdapter, so
            // no callback fires and the counter and first selection are filled in by hand here,
            // reading index 0 through mSelectPosition.
            if (position > 0) {
                mViewPager.setCurrentItem(position);
            } else {
                mViewPager.setCurrentItem(0);
                mTextView.setText("1" + "/" + pagerAdapter.getCount());
                String url = images.get(mSelectPosition).small;
                presenter2.onPictureSelected(url);
            }
        }
    }
}
