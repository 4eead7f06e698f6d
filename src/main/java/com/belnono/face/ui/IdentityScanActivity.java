/*
 * Drives a camera screen that scans one side of an ID card and returns the captured images to the
 * caller. The side comes from the "side" intent extra. setup() builds qualityDetector and a
 * one-slot frame queue, and loadData() starts DecodeThread. Once the TextureView's surface is
 * available, the camera preview starts and onPreviewFrame pushes its frames into the queue.
 * DecodeThread takes each frame, rotates it, limits the check to the indicator rectangle, passes
 * it to qualityDetector and posts tips to the UI thread until a result reports isValid(). It then
 * vibrates, writes the images into the activity result and finishes; onDestroy interrupts and
 * joins the thread before releasing qualityDetector.
 */
package com.belnono.face.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Vibrator;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.megvii.idcardquality.IDCardQualityResult;
import com.megvii.idcardquality.bean.IDCardAttr;
import com.belnono.app.res.ResourceIds;
import com.belnono.base.lib.BaseApplication;
import com.belnono.base.lib.utils.LogEx;
import com.belnono.common.config.ConfigActivity;
import com.belnono.face.ui.util.BannerShowClosure;
import com.belnono.face.ui.util.FeedVodClosure;
import com.belnono.face.ui.util.ZFeedVideoClosure;
import com.belnono.face.ui.view.IDCardIndicator;

import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * @desc: 身份证扫描识别的Activity
 */
public class IdentityScanActivity extends ConfigActivity implements Camera.PreviewCallback, TextureView.SurfaceTextureListener {

    private TextureView previewTexture;
    private TextView tipsText;
    private TextView titleText;
    private ImageView backgroundImage;
    private ZFeedVideoClosure cameraHelper;
    /**
     * Created in setup() and released in onDestroy(). DecodeThread reads it together with the two
     * threshold fields, which are copied from it only when its initialization succeeds and
     * otherwise stay 0f.
     */
    private com.megvii.idcardquality.a qualityDetector = null;
    private DecodeThread decodeThread = null;
    /**
     * Holds at most one pending preview frame between the camera callback and DecodeThread; its
     * capacity of one is set in setup().
     */
    private BlockingQueue<byte[]> frameQueue;
    /**
     * Card side chosen in initViews(). It drives the indicator, the step views, the backgrounds,
     * the detection call and the result's "side" extra.
     */
    private IDCardAttr.IDCardSide side;
    private TextView stepOneView;
    private TextView stepTwoView;
    private float idCardThreshold;
    private float clearThreshold;
    /**
     * Gates the per-frame diagnostic log built on the UI thread; it is false unless set elsewhere.
     */
    private boolean debugEnabled = false;

    /**
     * Set once the camera opens on an available surface and cleared when the surface is destroyed.
     * updateCameraTexture() starts the preview only while it is true.
     */
    private boolean surfaceReady = false;

    private Vibrator vibrator;
    IDCardIndicator indicator;

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.mgtb_identity_scan_activity;
    }

    @Override
    public void initViews() {
        super.initViews();
        // A missing extra defaults to 0, which selects the front; any other value, such as 1,
        // selects the back.
        int type = getIntent().getIntExtra("side", 0);
        side = (type == 0) ?
                IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT :
                IDCardAttr.IDCardSide.IDCARD_SIDE_BACK;
        previewTexture = findViewById(ResourceIds.id.id_card_scan_surface);
        indicator = findViewById(ResourceIds.id.id_card_scan_indicator);
        tipsText = findViewById(ResourceIds.id.tv_id_card_scan_tips);
        findViewById(ResourceIds.id.top_title).setBackgroundColor(getResources().getColor(ResourceIds.color.mx_color_transparent));
        findViewById(ResourceIds.id.top_icon_back).setBackground(getResources().getDrawable(ResourceIds.drawable.mgtb_icon_white_close));
        titleText = findViewById(ResourceIds.id.top_center_title);
        titleText.setTextColor(getResources().getColor(ResourceIds.color.mx_white));
        titleText.setText("身份证拍摄");
        stepOneView =findViewById(ResourceIds.id.face_one_step);
        stepTwoView =findViewById(ResourceIds.id.face_two_step);
        findViewById(ResourceIds.id.top_icon_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        backgroundImage =findViewById(ResourceIds.id.iv_bg);
        // Registering the listener here means the camera is opened in onSurfaceTextureAvailable,
        // after the views above have been bound.
        previewTexture.setSurfaceTextureListener(this);
        // The not-yet-verified background for the current side stays until a valid result calls
        // this with true.
        updateBackground(false);
        updateStepViews(side);
    }
    @Override
    public void setup() {
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

        cameraHelper = new ZFeedVideoClosure(this, true);

        // 创建并初始化身份证质量检测器，初始化失败时提示
        qualityDetector = new com.megvii.idcardquality.a.a_2()
                .bp(true)
                .bo(false)
                .ab(0.7f)
                .aa(0.7f)
                .FA();

        // On failure only a toast is shown. idCardThreshold and clearThreshold then keep their
        // default 0f, so the shading test in DecodeThread compares against zero.
        if (!qualityDetector.d(this, BannerShowClosure.getModel(this))) {
            com.belnono.common.view.ToastView.show(BaseApplication.getInstance(),"检测器初始化失败");
        } else {
            clearThreshold = qualityDetector.bdt;
            idCardThreshold = qualityDetector.bds;
        }
        // With capacity one, offer() in onPreviewFrame drops any frame that arrives while the
        // previous one is still waiting. The decoder therefore works on a recent frame, and the
        // camera callback never blocks.
        frameQueue = new LinkedBlockingDeque<byte[]>(1);
        View.OnClickListener indicatorListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cameraHelper.autoFocus();
            }
        };
        indicator.setOnClickListener(indicatorListener);
        indicator.setCardSideAndOrientation( true, side);
    }

    /**
     * Highlights step one for the front and step two for the back; a null side leaves both
     * backgrounds untouched.
     */
    private void updateStepViews(IDCardAttr.IDCardSide side) {
        if (side != null){
            if (IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT == side) {
                stepOneView.setBackground(BaseApplication.getInstance().getResources().getDrawable(ResourceIds.drawable.mgtb_icon_face_step_selected));
                stepTwoView.setBackground(BaseApplication.getInstance().getResources().getDrawable(ResourceIds.drawable.mgtb_icon_face_step_normal));
            } else if (IDCardAttr.IDCardSide.IDCARD_SIDE_BACK == side) {
                stepOneView.setBackground(BaseApplication.getInstance().getResources().getDrawable(ResourceIds.drawable.mgtb_icon_face_step_normal));
                stepTwoView.setBackground(BaseApplication.getInstance().getResources().getDrawable(ResourceIds.drawable.mgtb_icon_face_step_selected));
            }
        }

    }

    @Override
    public void loadData() {
        // The thread is created once and started only if it is not already running, so repeated
        // loadData() calls do not start a second decoder.
        if (decodeThread == null) {
            decodeThread = new DecodeThread("mangli-face-decode");
        }
        if (!decodeThread.isAlive()) {
            decodeThread.start();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (data != null) {
            // offer() returns false instead of waiting when the queue already holds a frame, so
            // that frame is simply discarded.
            frameQueue.offer(data);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        if (cameraHelper.openCamera(this) != null) {
            // The preview and the indicator get the same layout parameters, so the indicator's
            // fractional rectangle lines up with the preview pixels used in DecodeThread.
            RelativeLayout.LayoutParams layoutParams = cameraHelper.getLayoutParam(this);
            previewTexture.setLayoutParams(layoutParams);
            indicator.setLayoutParams(layoutParams);
            // The flag must be set before updateCameraTexture(), which does nothing while it is
            // false. The frame callback is attached only after the preview has started.
            surfaceReady = true;
            updateCameraTexture();
            cameraHelper.setPreviewCallback(this);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Closing the camera here stops preview frames from reaching the queue once the surface is
        // gone.
        cameraHelper.closeCamera();
        surfaceReady = false;
        // Returning true lets the TextureView release the SurfaceTexture.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    private void updateCameraTexture(){
        if(surfaceReady) {
            cameraHelper.startPreview(previewTexture.getSurfaceTexture());
        }
    }

    /**
     * Tests the remainder, so negative odd numbers also return false (-3 % 2 is -1).
     */
    public boolean isEven(int value){
        return value % 2 == 0;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // interrupt() makes the blocking take() in DecodeThread throw InterruptedException,
            // which ends run(). join() waits for that, so qualityDetector is not released while a
            // frame is still being checked.
            if (decodeThread != null) {
                decodeThread.interrupt();
                decodeThread.join();
                decodeThread = null;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        qualityDetector.release();
        qualityDetector = null;
    }

    private class DecodeThread extends Thread {

        /**
         * Set just before a valid result finishes the activity, and checked after each take().
         */
        boolean stopped = false;

        /**
         * Together with totalElapsedMillis, counts the checked frames and the milliseconds spent
         * in the detection call, for the FPS log.
         */
        int mCount = 0;

        int totalElapsedMillis = 0;

        private IDCardQualityResult.IDCardFailedType lastFailedType;

        public DecodeThread() {
        }

        public DecodeThread(String threadName) {
            super(threadName);
        }

        @SuppressLint("MissingPermission")
        @Override
        public void run() {
            try {
                while (true) {
                    byte[] oldData = frameQueue.take();
                    if (oldData == null || stopped) {
                        return;
                    }

                    // The rotated frame is treated as having its width and height swapped, so
                    // previewWidth is the camera height and previewHeight is the camera width.
                    final byte[] data = FeedVodClosure.rotate(oldData, cameraHelper.cameraWidth, cameraHelper.cameraHeight,
                            cameraHelper.getCameraAngle(IdentityScanActivity.this));
                    int previewWidth = cameraHelper.cameraHeight;
                    int previewHeight = cameraHelper.cameraWidth;
                    //获取startMillis时间节点来计算FPS
                    long startMillis = System.currentTimeMillis();
                    // 进行质量检测
                    RectF rectF = indicator.getPosition();
                    // getPosition() gives the indicator edges as fractions. Multiplying by the
                    // preview size and truncating to int yields pixels; for example, left 0.1 on a
                    // width of 720 gives 72.
                    Rect rect = new Rect();
                    rect.left = (int) ( rectF.left * previewWidth);
                    rect.top = (int) ( rectF.top * previewHeight);
                    rect.right = (int) ( rectF.right * previewWidth);
                    rect.bottom = (int) ( rectF.bottom * previewHeight);

                    // Odd edges move inward to the nearest even value: left and top go up, right
                    // and bottom go down, so the rectangle only shrinks. For example, a left edge
                    // of 75.6 truncates to 75 and becomes 76, and a right edge of 649 becomes 648.
                    if(!isEven(rect.left)){
                        rect.left = rect.left + 1;
                    }
                    if(!isEven(rect.top)){
                        rect.top = rect.top + 1;
                    }
                    if(!isEven(rect.right)){
                        rect.right = rect.right - 1;
                    }
                    if(!isEven(rect.bottom)){
                        rect.bottom = rect.bottom - 1;
                    }

                    // The call receives the rotated frame, its swapped dimensions, the card side
                    // and the even-aligned rectangle; the returned result drives everything below.
                    final IDCardQualityResult result = qualityDetector.a(data, previewWidth, previewHeight, side, rect);
                    //获取endMillis时间节点来计算FPS
                    long endMillis = System.currentTimeMillis();
                    //获取detect函数所消耗的时间
                    long elapsedMillis = endMillis - startMillis;

                    mCount ++;
                    // totalElapsedMillis is an int, so the compound assignment narrows the long
                    // duration.
                    totalElapsedMillis += (endMillis - startMillis);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (debugEnabled) {
                                if (result != null && result.bdz != null) {
                                    // Each value is rounded to three decimals with HALF_UP before
                                    // being labelled; for example, 0.98765 becomes 0.988.
                                    double bdB = new BigDecimal(result.bdz.bdB).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
                                    double bdL = new BigDecimal(result.bdz.bdL).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();
                                    double bdM = new BigDecimal(result.bdz.bdM).setScale(3, BigDecimal.ROUND_HALF_UP).doubleValue();

                                    String info = "";
                                    info += "clear: " + bdB + "\n";
                                    info += "in_bound: " + bdL + "\n";
                                    info += "is_idcard: " + bdM + "\n";
                                    info += "flare: " + result.bdz.bdO + "\n";
                                    info += "shadow: " + result.bdz.bdN + "\n";
                                    info += "millis: " + elapsedMillis;


                                    LogEx.d(TAG,"debugResult->" + info);

                                }
                            }
                        }
                    });


                    // 检测结果回调
                    if (result != null) {
                        if(result.bdz != null) {

                            float score = result.bdz.bdL;
                            // The indicator is shaded with 0xAA000000 only when result.bdz.bdM
                            // exceeds idCardThreshold and result.bdz.bdL is positive; otherwise
                            // its back color is cleared.
                            if(result.bdz.bdM > idCardThreshold && score > 0) {
                                indicator.setBackColor(IdentityScanActivity.this, 0xAA000000);
                            } else {
                                indicator.setBackColor(IdentityScanActivity.this, 0);
                            }

                        }

                        final IDCardQualityResult finalResult = result;
                        if (result.isValid()) {
                            // The pattern waits 0 ms, vibrates 50, pauses 50, vibrates 100 and
                            // pauses 50, and plays once because the repeat index is -1. The thread
                            // is then marked stopped, the result is handed over and the loop is
                            // left.
                            vibrator.vibrate(new long[]{0, 50, 50, 100, 50}, -1);

                            stopped = true;
                            finishWithResult(finalResult);
                            break;
                        } else {
                            // Every invalid result clears the indicator color and posts a tip
                            // update to the UI thread.
                            indicator.setBackColor(IdentityScanActivity.this, 0);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {

                                        List<IDCardQualityResult.IDCardFailedType> failedTypes = null;

                                        if(result == null){
                                            failedTypes = null;
                                        }else {
                                            failedTypes = result.bdA;
                                        }


                                        if (failedTypes != null){
                                            // Only the first entry of result.bdA becomes the tip
                                            // and is kept in lastFailedType; a null list clears
                                            // the tip text.
                                            final IDCardQualityResult.IDCardFailedType failedType = failedTypes.get(0);
                                            tipsText.setText(BannerShowClosure.getFailedTip(failedTypes.get(0), side));

                                            lastFailedType = failedType;

                                            LogEx.e(TAG,BannerShowClosure.getFailedTip(lastFailedType, side));

                                        }else {
                                            tipsText.setText("");
                                        }

                                        // Uses integer arithmetic: 30 frames over 1500 ms logs 30
                                        // * 1000 / 1500 = 20 FPS. The zero checks avoid dividing
                                        // by zero before any time has been measured.
                                        if (mCount != 0 && totalElapsedMillis != 0) {

                                            LogEx.i(TAG,"FPS->" + mCount * 1000 / totalElapsedMillis + " FPS");
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }


                                }
                            });
                        }
                    }
                }

            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }

        /**
         * Posts the success visuals to the UI thread, then builds the result intent on the decode
         * thread and finishes the activity. A non-null result always adds "side" (0 front, 1 back)
         * and "idcardImg"; "portraitImg" is added only when result.bdz.bdP is the front side. A
         * null result finishes without setting a result.
         */
        private void finishWithResult(IDCardQualityResult result) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    indicator.setSelected(true);
                    updateBackground(true);
                }
            });

            if (result != null) {
                Intent intent = new Intent();
                intent.putExtra("side", (side == IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT) ? 0 : 1);
                intent.putExtra("idcardImg", BannerShowClosure.encodeImage(result.FD()));
                if (result.bdz.bdP == IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT) {
                    intent.putExtra("portraitImg", BannerShowClosure.encodeImage(result.FE()));
                }

                setResult(RESULT_OK, intent);
            }

            IdentityScanActivity.this.finish();
        }
    }

    /**
     * Chooses among four backgrounds by side and by whether a valid result was found; a side other
     * than front or back changes nothing.
     */
    public void updateBackground(boolean isVerifySuccess) {
        if (side == IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT) {
            if (isVerifySuccess) {
                backgroundImage.setImageDrawable(getResources().getDrawable(ResourceIds.drawable.mgtb_incoming_identity_face_selected_bg));
            } else {
                backgroundImage.setImageDrawable(getResources().getDrawable(ResourceIds.drawable.mgtb_incoming_identity_face_normal_bg));
            }
        } else if (side == IDCardAttr.IDCardSide.IDCARD_SIDE_BACK) {
            if (isVerifySuccess) {
                backgroundImage.setImageDrawable(getResources().getDrawable(ResourceIds.drawable.mgtb_incoming_identity_back_selected_bg));
            } else {
                backgroundImage.setImageDrawable(getResources().getDrawable(ResourceIds.drawable.mgtb_incoming_identity_back_normal_bg));
            }
        }
    }
    /**
     * Shows the light-on icon when the camera control's flash mode equals 1 and the light-off icon
     * otherwise. Without a camera helper, nothing changes.
     */
    private void updateFlashIcon() {
        if (cameraHelper != null) {
            if (cameraHelper.getCameraControl().getFlashMode() == 1) {
                findViewById(ResourceIds.id.top_right_icon).setBackground(getResources().getDrawable(ResourceIds.mipmap.mgtb_bd_ocr_light_on));
            } else {
                findViewById(ResourceIds.id.top_right_icon).setBackground(getResources().getDrawable(ResourceIds.mipmap.mgtb_bd_ocr_light_off));
            }
        }
    }
}
