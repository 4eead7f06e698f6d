/*
 * ImageView that plays a 30-frame PNG animation stored under the app's files directory. init
 * builds the frame paths only when ADFileUtil.resImageIsExist reports the resources are present.
 * start, which also runs on attach, launches a background thread that every 45 ms sends the next
 * frame index to a Handler, and the Handler decodes that file and shows it. Detaching clears
 * isPlayGif and drops the Handler, which ends the loop. The flags and thread reference are
 * volatile because both threads read them.
 */
package com.elbera.support.ui.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.elbera.support.util.ADFileUtil;

import java.io.File;

/**
 * 引导页面的IamgeView
 */
public class ADGuidImageView extends ImageView {

    private Context context;
    private String[] gifRes;
    private volatile boolean isPlayGif;
    private volatile Thread playThread;
    private String imagePath;
    private Handler mHandler;

    public ADGuidImageView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ADGuidImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ADGuidImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {

        // If the resources are not present, gifRes stays null. The Handler then ignores every
        // message, and the playback thread leaves its loop on the first pass.
        if (ADFileUtil.resImageIsExist(context)) {
            imagePath = context.getFilesDir().getAbsolutePath() +
                    File.separator + "Android_Res_SDK1.0.5" +
                    File.separator;
            gifRes = new String[]{
                    imagePath + "ic_adsdk_ad4_playguideimage_0.png",
                    imagePath + "ic_adsdk_ad4_playguideimage_1.png",
                    imagePath + "ic_adsdk_ad4_playguideimage_2.png",
                    imagePath + "ic_adsdk_ad4_playguideimage_3.png",
                    imagePath + "ic_adsdk_ad4_playguideimage_4.png",
                    imagePath + "ic_adsdk_ad4_playguideimage_5.png",
                    imagePath + "ic_adsdk_ad4_playguideimage_6.png",
                    imagePath + "ic_adsdk_ad4_playguideimage_7.png",
                    imagePath + "ic_adsdk_ad4_playguideimage_8.png",
                    imagePath + "ic_adsdk_ad4_playguideimage_9.png",
                    imagePath + "ic_adsdk_ad4_playguideimage_10.png",
                    imagePath + "ic_adsdk_ad4_playguideimage_11.png",
                    imagePath + "ic_adsdk_ad4_playguideimage_12.png",
                    imagePath + "ic_adsdk_ad4_playguideimage_13.png",
                    imagePath + "ic_adsdk_ad4_playguideimage_14.png",
                    imagePath + "ic_adsdk_ad4_playguideimage_15.png",
                    imagePath + "ic_adsdk_ad4_playguideimage_16.png",
                    imagePath + "ic_adsdk_ad4_playguideimage_17.png",
                    imagePath + "ic_adsdk_ad4_playguideimage_18.png",
                    imagePath + "ic_adsdk_ad4_playguideimage_19.png",
                    imagePath + "ic_adsdk_ad4_playguideimage_20.png",
                    imagePath + "ic_adsdk_ad4_playguideimage_21.png",
                    imagePath + "ic_adsdk_ad4_playguideimage_22.png",
                    imagePath + "ic_adsdk_ad4_playguideimage_23.png",
                    imagePath + "ic_adsdk_ad4_playguideimage_24.png",
                    imagePath + "ic_adsdk_ad4_playguideimage_25.png",
                    imagePath + "ic_adsdk_ad4_playguideimage_26.png",
                    imagePath + "ic_adsdk_ad4_playguideimage_27.png",
                    imagePath + "ic_adsdk_ad4_playguideimage_28.png",
                    imagePath + "ic_adsdk_ad4_playguideimage_29.png",

            };

        }
    }

    @SuppressLint("HandlerLeak")
    private void initHandler() {
        if (mHandler == null) {
            // The no-argument Handler binds to the looper of the thread calling initHandler. start
            // is called from onAttachedToWindow on the UI thread, so decoding and setImageBitmap
            // run there.
            mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg != null && gifRes != null) {
                        int index = msg.what;
                        // This check keeps an out-of-range index from reaching the array.
                        if (index < gifRes.length) {
                            // decodeFile returns null when a frame file is missing or unreadable,
                            // and setImageBitmap(null) then clears the image.
                            Bitmap bitmap = BitmapFactory.decodeFile(gifRes[index]);
                            setImageBitmap(bitmap);
                        }
                    }
                }

            };
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the flag stops the loop. Nulling the Handler below makes a later start, on
        // reattach, create a fresh one.
        isPlayGif = false;
        if (mHandler != null) {
            // Frame messages that are already queued are dropped, so no frames are drawn after
            // detach.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }


    public void start() {

        // This guard stops a second thread from starting while one is already playing.
        if (!isPlayGif) {
            isPlayGif = true;
            initHandler();
            playThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    int index = 0;
                    // The loop also exits when a newer start has replaced playThread. This happens
                    // after a quick detach and reattach, so the old thread stops instead of
                    // running alongside the new one.
                    while (isPlayGif && playThread == Thread.currentThread()) {
                        // The index is incremented before it is sent, so the first frame shown is
                        // 1, and frame 0 appears only after a wrap. With 30 frames it sends 1 to
                        // 29, then index 30 wraps to 0.
                        index++;
                        try {
                            if (gifRes != null) {
                                if (index >= gifRes.length) {
                                    index = 0;
                                }
                                // A local copy is taken because onDetachedFromWindow may set
                                // mHandler to null on the UI thread at any moment.
                                Handler handler = mHandler;
                                if (handler != null) {
                                    Message msg = handler.obtainMessage(index);
                                    handler.sendMessage(msg);
                                }
                                // At 45 ms per frame, one 30-frame cycle takes about 1.35 s.
                                Thread.sleep(45);
                            } else {
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }, "sc_guidImgView");
            playThread.start();
        }
    }
}
