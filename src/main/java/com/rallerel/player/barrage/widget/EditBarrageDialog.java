/*
 * A bottom-anchored dialog for typing and sending a barrage, which pauses and resumes the video as
 * the soft keyboard opens and closes. Sending requires a logged-in session; otherwise the dialog
 * closes and opens login instead. isOpenSoftInput makes sure the callback gets only one pauseVideo
 * per opening and one playVideo per closing, however often show or hide is called. showSoftInput
 * asks for the keyboard now and again after a delay through a handler holding only a weak
 * reference to the dialog; dismiss cancels that pending request, clears the text and hides the
 * keyboard.
 */
package com.rallerel.player.barrage.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.rallerel.imgo.global.SessionManager;
import com.rallerel.imgo.login.ImgoLoginEntry;
import com.rallerel.player.R;

import java.lang.ref.WeakReference;

/**
 * 输入弹幕内容dialog
 *
 */
public class EditBarrageDialog extends Dialog {
    private static final String TAG = EditBarrageDialog.class.getSimpleName();
    private EditText mEditBarrage;
    private TextView mSendBarrage;
    /**
     * Ensures the window styling in show is applied only on the first show.
     */
    private boolean isFirst = true;
    private EditBarrageDialogCallback mCallback;

    /**
     * Set after pauseVideo is sent and cleared after playVideo, so the two callbacks alternate.
     */
    public boolean isOpenSoftInput = false; // 软键盘是否为打开的
    private InnerHandler mInnerHandler;

    private static final int MSG_SHOW_INPUT = 1911;


    public EditBarrageDialog(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_player_edit_barrage);

        mEditBarrage = (EditText) findViewById(R.id.editBarrage);
        mSendBarrage = (TextView) findViewById(R.id.sendBarrage);

        mInnerHandler = new InnerHandler(this);

        mSendBarrage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mEditBarrage.getText().toString();
                // Login is checked before the text, so a logged-out user is sent to login even
                // with an empty box.
                if (!SessionManager.isUserLogined()) {
                    hideSoftInput();
                    dismiss();
                    ImgoLoginEntry.show(getContext());
                    return;
                }

                // Empty text or no callback leaves the dialog open and the text untouched.
                if (TextUtils.isEmpty(text) || mCallback == null) {
                    return;
                }

                mCallback.postBarrage(text);
                // hideSoftInput resumes the video and resets the flag, so the extra hideSoftInput
                // inside dismiss does not call playVideo again.
                hideSoftInput();
                dismiss();
                // 清空EditText
                cleanText();
            }
        });
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Back closes the dialog through the overridden dismiss, so the pending keyboard request
        // is cancelled and the video resumes.
        if (isShowing() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void show() {
        if (getWindow() != null && isFirst) {
            //设置背景透明，具体元素背景设置对应界面元素的背景
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // The attribute object is edited in place and not passed back through setAttributes.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            isFirst = false;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Cancels a delayed keyboard request so it cannot reopen the keyboard after the dialog has
        // closed.
        mInnerHandler.removeMessages(MSG_SHOW_INPUT);
        cleanText();
        hideSoftInput();
        super.dismiss();
    }

    public void playVideo() {
        if (mCallback != null) {
            mCallback.playVideo();
        }
    }

    public void showSoftInput() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService
                (Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(getCurrentFocus(), InputMethodManager.SHOW_FORCED);
        // Requests the keyboard a second time 400 ms later through InnerHandler, since the first
        // request may come before the window has focus.
        mInnerHandler.sendEmptyMessageDelayed(MSG_SHOW_INPUT, 400);

        // 打开软键盘时暂停
        if (mCallback != null && !isOpenSoftInput) {
            mCallback.pauseVideo();
            isOpenSoftInput = true;
        }

    }

    public void hideSoftInput() {
        // With no focused view there is no window token, so the keyboard is not hidden, but the
        // video is still resumed below.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService
                    (Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        // 关闭软键盘时播放
        if (mCallback != null && isOpenSoftInput) {
            mCallback.playVideo();
            isOpenSoftInput = false;
        }

    }

    public void setEditBarrageDialogCallback(EditBarrageDialogCallback callback) {
        this.mCallback = callback;
    }

    public void cleanText() {
        mEditBarrage.setText("");
    }


    private static class InnerHandler extends Handler {
        private WeakReference<EditBarrageDialog> mWeakObj;

        public InnerHandler(EditBarrageDialog dialog) {
            mWeakObj = new WeakReference<EditBarrageDialog>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            // The weak reference lets a queued message run after the dialog is collected; it then
            // does nothing.
            if(null == mWeakObj) {
                return;
            }

            EditBarrageDialog editBarrageDialog = mWeakObj.get();
            if(null == editBarrageDialog) {
                return;
            }

            switch (msg.what) {
                case MSG_SHOW_INPUT:
                    InputMethodManager imm = (InputMethodManager) editBarrageDialog
                            .getContext().getSystemService
                            (Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editBarrageDialog.getCurrentFocus(), InputMethodManager.SHOW_FORCED);
                    break;
                default:
                    break;
            }
        }
    }


    public interface EditBarrageDialogCallback {
        void postBarrage(String text);

        void pauseVideo();

        void playVideo();
    }
}
