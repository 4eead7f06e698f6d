/*
 * Shows a square, centered dialog that tracks an update download through broadcasts and offers
 * retry and skip buttons. When the dialog is shown, onCreate binds the views and the key listener.
 * onStart then registers a receiver that turns each progress broadcast into a percentage label and
 * bar position, or dismisses the dialog when the broadcast flags a failure. Button taps go to the
 * ButtonClickCallback, which must be set before either button is pressed, and a retry also resets
 * the display to 0%. The receiver is unregistered on detach.
 */
package com.rallerel.imgo.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.util.ScreenSizeUtils;

/**
 * Description : 更新进度条对话框
 */
public class UpdateProgressDialog extends RoundDialog implements View.OnClickListener {

    public TextView mPercentView;  // 升级百分比进度
    ProgressBar mProgressBar;  // 进度条
    public TextView mRetryBtn;  // 重新下载
    public TextView mSkipBtn;   // 下次更新
    String mDownloadingTips;  // 正在下载提示

    private Context mContext;
    private String mFilePath;

    private ButtonClickCallback mButtonClickCallback;

    /**
     * Records whether receiver is registered with mContext, so registerReceiver and
     * unRegisterReceiver each take effect at most once in turn.
     */
    private boolean mReceiverRegistered;

    /**
     * Reads "update_count" (default -1) and "download_fail" (default false). A failure flag wins
     * over any count, and a broadcast with neither leaves the display untouched. For a count of
     * 42, the label becomes mDownloadingTips followed by "(42%)" and the bar moves to 42 out of
     * its max of 100.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int count = intent.getIntExtra("update_count", -1);
            boolean isDownloadError = intent.getBooleanExtra("download_fail", false);
            if (isDownloadError) {
                dismiss();
            } else if (count >= 0) {
                StringBuilder builder = new StringBuilder();
                builder.append(mDownloadingTips)
                        .append("(")
                        .append(count)
                        .append("%)");
                mPercentView.setText(builder.toString());
                mProgressBar.setProgress(count);
            }
        }
    };

    public UpdateProgressDialog(Context context) {
        super(context, R.layout.dialog_download_update, R.style.progress_dialog);
        mContext = context;
        // Sizing runs in the constructor, before the dialog is ever shown.
        setSize();
    }

    private void registerReceiver() {
        if (mReceiverRegistered) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_update_so_download_progress");
        mContext.registerReceiver(receiver, intentFilter);
        mReceiverRegistered = true;
    }

    /**
     * Uses one screen-derived value for both width and height, so the window is square and
     * centered. The attributes are written back with setAttributes so the change applies to the
     * window.
     */
    private void setSize() {
        Window dialogWindow = getWindow();
        int scrWidth = ScreenSizeUtils.getScreenColumnWidth(dialogWindow.getWindowManager());
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.gravity = Gravity.CENTER; // 位置
        lp.width = scrWidth;
        lp.height = scrWidth;
        dialogWindow.setAttributes(lp);
    }

    private void unRegisterReceiver() {
        if (!mReceiverRegistered) {
            return;
        }
        mContext.unregisterReceiver(receiver);
        mReceiverRegistered = false;
    }

    /**
     * Returns true for back-key events whose repeat count is zero, so a single back press is
     * consumed and does not close the dialog. Repeated events from a held back key are not
     * consumed.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_update_download_skip:
                mButtonClickCallback.onSkipClick();
                break;

            case R.id.id_update_download_retry:
                // The callback runs first, then the label and bar return to 0 out of 100 for the
                // new download.
                mButtonClickCallback.onRetryClick();
                mPercentView.setText(mDownloadingTips + "(" + 0 + "%) ");
                mProgressBar.setProgress(0);
                mProgressBar.setMax(100);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
        setOnKeyListener(keyListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // show() runs onStart after onCreate, so registration follows setupView; a broadcast
        // arriving earlier would write to views that are still null.
        registerReceiver();
    }

    @Override
    public void onDetachedFromWindow() {
        // Pairs with the registration in onStart; the flag keeps a repeated detach from
        // unregistering twice.
        unRegisterReceiver();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    public void setButtonClickCallback(ButtonClickCallback callback) {
        mButtonClickCallback = callback;
    }

    /**
     * Looks up views by id, so it needs the dialog's content view to be in place. Here onCreate
     * calls it right after super.onCreate.
     */
    public void setupView() {
        // Two spaces separate the tip text from the "(n%)" suffix that the receiver and the click
        // handler append.
        mDownloadingTips = mContext.getString(R.string.downloading_update_text) + "  ";   // 正在下载...
        mPercentView = (TextView) findViewById(R.id.id_update_download_percent);
        mProgressBar = (ProgressBar) findViewById(R.id.id_update_download_progress);
        mRetryBtn = (TextView) findViewById(R.id.id_update_download_retry);
        mSkipBtn = (TextView) findViewById(R.id.id_update_download_skip);

        mRetryBtn.setOnClickListener(this);
        mSkipBtn.setOnClickListener(this);

        mPercentView.setText(mDownloadingTips + "(" + 0 + "%),");
        mProgressBar.setProgress(0);
        mProgressBar.setMax(100);
    }

    /**
     * Receives the two button taps. onRetryClick runs before the dialog resets its own progress
     * display.
     */
    public interface ButtonClickCallback {
        void onRetryClick();  // 重试单击

        void onSkipClick();  // 跳过点击
    }
}
