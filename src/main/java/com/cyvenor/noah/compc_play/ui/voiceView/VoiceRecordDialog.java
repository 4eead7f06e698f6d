/*
 * Recording overlay that shows a live volume meter and, in the last 10 seconds of a 60-second
 * limit, a countdown in its place. onCreateView starts a main-looper handler that polls
 * RecordAmplitudeManager every 100 ms and a CountdownTimer that ticks each second; both reach the
 * dialog through weak references. The show methods switch between the recording, cancel and
 * too-short states, and the last two stop the meter poll. dismiss and onDestroyView stop the timer
 * and the handler, and when the timer finishes it posts an event with code 1049 on the EventBus.
 */
package com.cyvenor.noah.compc_play.ui.voiceView;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvenor.noah.compc_play.R;
import com.cyvenor.noah.compc_play.record.RecordAmplitudeManager;
import com.cyvenor.noah.pro_framework.medium.dialog.BaseDialog;
import com.cyvenor.noah.pro_framework.service.bus.EventBus;
import com.cyvenor.noah.pro_framework.service.event.EventBuilder;
import com.cyvenor.noah.toolslib.log.Logger;
import com.cyvenor.noah.toolslib.thread.DelayedTaskRunner;

import java.lang.ref.WeakReference;

public class VoiceRecordDialog extends BaseDialog {

    private final static int MSG_UPDATE_VOLUME = 597;
    private final static int TICK_INTERVAL_MS = 1000;

    public final static int COUNTDOWN_MILLIS = 1000 * 60;

    private TextView countdownText;
    private ImageView volumeImage;
    private CountdownTimer countdownTimer;
    private MessageHandler handler;
    private TextView tipText;
    /**
     * Checked by both the meter and the countdown updates; the cancel and too-short states clear
     * it so that neither update draws over their icons.
     */
    private boolean recording = true;


    /**
     * Empty until the first countdown tick at 10 seconds or less. Once set it is never cleared
     * here, so the meter stays hidden for the rest of the dialog's life.
     */
    private String countdownString = "";

    private void updateVolumeImage() {
        if (handler != null) {
            if (!isDetached()) {
                // The next poll is queued before drawing, so polling continues even while the
                // countdown is shown. Once the dialog is detached, all pending polls are dropped
                // instead.
                handler.sendEmptyMessageDelayed(MSG_UPDATE_VOLUME, 100);
            } else {
                handler.removeCallbacksAndMessages(null);
            }
        }
        if (recording && TextUtils.isEmpty(countdownString)) {
            if (volumeImage != null) {
                double dB = RecordAmplitudeManager.getInstance().getAmplitude();
                // Only amplitudes above 1 are drawn, which keeps the log positive; for example,
                // amplitude 5000 gives 20 × log10(5000) ≈ 74, which falls in the second range.
                if (dB != -1 && dB > 1) {
                    dB = 20 * Math.log10(dB);
                    int resId;
                    if (dB < 70) {
                        resId = R.mipmap.ic_noah_voice_range_1;
                    } else if (dB < 80) {
                        resId = R.mipmap.ic_noah_voice_range_2;
                    } else if (dB < 83) {
                        resId = R.mipmap.ic_noah_voice_range_3;
                    } else if (dB < 86) {
                        resId = R.mipmap.ic_noah_voice_range_4;
                    } else {
                        resId = R.mipmap.ic_noah_voice_range_5;
                    }
                    volumeImage.setImageResource(resId);
                }
            }
        }
    }

    private void updateCountdown(int countdown) {
        // A tick that arrives after detach stops the timer instead of touching views.
        if(isDetached()){
            if(countdownTimer!=null){
                countdownTimer.cancel();
                countdownTimer=null;
            }
            return;
        }
        countdownString = String.valueOf(countdown);
        // In the cancel or too-short state the number is stored but not shown, and
        // showRecordingState displays it when recording resumes.
        if (recording) {
            if (volumeImage != null) volumeImage.setVisibility(View.GONE);
            if (countdownText != null) {
                countdownText.setVisibility(View.VISIBLE);
                countdownText.setText(countdownString);
            }
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DialogFragment styles have to be set before the dialog is created, so this runs in
        // onCreate.
        setStyle(R.style.voiceDialogStyle, R.style.voiceDialogTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_noah_voice_comment, container, false);
        volumeImage = (ImageView) view.findViewById(R.id.record_img);
        tipText = (TextView) view.findViewById(R.id.record_tip);
        countdownText = (TextView) view.findViewById(R.id.record_txt);
        countdownText.setVisibility(View.GONE);

        // Sizes the window to its content and centres it on screen.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        // The main looper makes volume updates run on the UI thread; the first poll and the
        // 60-second timer start together with the view.
        handler = new MessageHandler(this,Looper.getMainLooper());
        countdownTimer = new CountdownTimer(this,COUNTDOWN_MILLIS, TICK_INTERVAL_MS);
        handler.sendEmptyMessageDelayed(MSG_UPDATE_VOLUME, 100);
        countdownTimer.start();
        return view;
    }

    public void showRecordingState() {
        if (isAdded()) {
            recording = true;
            if (TextUtils.isEmpty(countdownString)) {
                if (countdownText != null) countdownText.setVisibility(View.GONE);
                if (volumeImage != null) {
                    volumeImage.setImageResource(R.mipmap.ic_noah_voice_range_1);
                    volumeImage.setVisibility(View.VISIBLE);
                    // handler is used without a null check, so these state methods must run after
                    // onCreateView. The hasMessages check avoids queuing a second polling chain.
                    if (!handler.hasMessages(MSG_UPDATE_VOLUME)) {
                        handler.sendEmptyMessageDelayed(MSG_UPDATE_VOLUME, 100);
                    }
                }
            } else {
                if (countdownText != null) {
                    countdownText.setText(countdownString);
                    countdownText.setVisibility(View.VISIBLE);
                }
                if (volumeImage != null) volumeImage.setVisibility(View.GONE);
            }
            if (tipText != null) tipText.setText(R.string.recorde_tip);
        }
    }

    public void showCancelState() {
        if (isAdded()) {
            recording = false;
            // Removing all messages stops the meter poll until showRecordingState restarts it.
            handler.removeCallbacksAndMessages(null);
            if (volumeImage != null) {
                volumeImage.setVisibility(View.VISIBLE);
                volumeImage.setImageResource(R.mipmap.ic_noah_record_cancle);
            }
            if (countdownText != null) countdownText.setVisibility(View.GONE);
            if (tipText != null) tipText.setText(R.string.cancle_record_tip);
        }
    }

    public void showTooShortState() {
        if (isAdded()) {
            recording = false;
            handler.removeCallbacksAndMessages(null);
            if (volumeImage != null) {
                volumeImage.setVisibility(View.VISIBLE);
                volumeImage.setImageResource(R.mipmap.ic_noah_record_warning);
            }
            if (countdownText != null) countdownText.setVisibility(View.GONE);
            if (tipText != null) tipText.setText(R.string.record_too_short_tip);
            // The warning stays up for 500 ms before the dialog closes itself.
            DelayedTaskRunner.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 500);
        }
    }

    @Override
    public void dismiss() {
        // Cleanup and super.dismiss are both skipped once the dialog is detached.
        if(!isDetached()){
            if(countdownTimer!=null){
                countdownTimer.cancel();
                countdownTimer=null;
            }
            if(handler!=null){
                // Clearing active makes any message that still reaches handleMessage return early.
                handler.active=false;
                handler.removeCallbacksAndMessages(null);
            }
            // With the view references dropped, later state or countdown calls skip their view
            // updates through the null checks.
            countdownText=null;
            volumeImage=null;
            tipText=null;
            super.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Covers back press, cancel and view recreation, where dismiss() above is not called.
        if(countdownTimer!=null){
            countdownTimer.cancel();
            countdownTimer=null;
        }
        if(handler!=null){
            handler.active=false;
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }


    /**
     * Static with a weak reference, so queued messages do not keep a dismissed dialog in memory.
     */
    private static class MessageHandler extends Handler {

        private WeakReference<VoiceRecordDialog> dialogWeakReference;
        private volatile boolean active = true;

        MessageHandler(VoiceRecordDialog dialog,Looper looper) {
            super(looper);
            dialogWeakReference=new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(!active){
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE_VOLUME:
                    VoiceRecordDialog dialog=dialogWeakReference.get();
                    if(dialog!=null){
                        dialog.updateVolumeImage();
                    }
                    break;
            }
        }

    }

    /**
     * Holds the dialog weakly; once the dialog has been collected, the next tick cancels the
     * timer.
     */
    public static class CountdownTimer extends CountDownTimer{

        final WeakReference<VoiceRecordDialog> dialogRef;

        CountdownTimer(VoiceRecordDialog dialog,long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            dialogRef=new WeakReference<>(dialog);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Logger.debug("test","onTick - "+String.valueOf(millisUntilFinished));
            VoiceRecordDialog dialog=dialogRef.get();
            if(dialog!=null){
                // Whole seconds left, truncated: 9400 ms remaining gives 9.
                int countdown = (int)(millisUntilFinished/TICK_INTERVAL_MS);
                //最后10秒才显示倒数
                if (countdown <= 10) {
                    dialog.updateCountdown(countdown);
                }
            }else{
                cancel();
            }

        }

        @Override
        public void onFinish() {
            VoiceRecordDialog dialog=dialogRef.get();
            // The 1049 event is posted whether or not the dialog still exists; a collected dialog
            // only adds a cancel call first.
            if(dialog==null){
                cancel();
            }
            EventBus.getInstance().post(EventBuilder.build(1049, null));

        }
    }
}
