/*
 * Full-screen chat input dialog that wraps an EditText whose send icon is tinted and disabled
 * while the text is empty. Tapping the send area passes the trimmed text to the SendListener and
 * then dismisses. Tapping the root area or pressing back also dismisses. showSoftInput focuses the
 * field and opens the keyboard at once, then again through SoftInputHandler after a delay. dismiss
 * clears the text, hides the keyboard, resets the static showing flag and notifies the static
 * DismissListener.
 */
package com.cyvenor.ui.player.chatroom.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rallerel.imgo.activity.R;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.player.chatroom.data.MsgList;

import java.lang.ref.WeakReference;

/**
 * 聊天全屏输入弹框
 */
public class ChatFullScreenEditDialog extends Dialog {
    private static final int MSG_SHOW_INPUT = 1911;
    /**
     * Static, so it is shared by every instance and reflects whichever dialog last ran show or
     * dismiss.
     */
    public static boolean showing;
    /**
     * Static and set through the static setter, so one listener is notified on the dismiss of any
     * instance.
     */
    private static DismissListener dismissListener;
    private boolean firstShow = true;
    private Context mContext;
    private InputMethodManager mInputManager;
    private SoftInputHandler handler;
    private EditText mEditText;
    private RelativeLayout mRlTextSendBut;
    private ImageView sendIcon;
    private SendListener sendListener;
    /**
     * Guards showSoftInput so that repeated calls do not queue more delayed messages; only
     * hideSoftInput resets it.
     */
    private boolean softInputRequested;

    ChatFullScreenEditDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        initView();
    }

    @WithTryCatchRuntime
    void setMsgInfo(MsgList.MsgInfo msgInfo) throws Throwable {
        if (msgInfo != null) {
            // Prefills a mention such as "@abc " when n is "abc", and the caret is then moved to
            // index 5, after the trailing space.
            String mention = "@" + msgInfo.n + " ";
            mEditText.setText(mention);
            int len = mEditText.getText().length();
            mEditText.setSelection(len);
        }
    }

    private void initView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_chat_fullscreen);
        mEditText = findViewById(R.id.etText);
        mRlTextSendBut = findViewById(R.id.rlTextSendBut);
        sendIcon = (ImageView) findViewById(R.id.ivTextSendBut);
        // Applies the empty-text state up front, because the TextWatcher only runs on later edits.
        setFilter();
        mInputManager = (InputMethodManager) mEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        handler = new SoftInputHandler(this);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    hideSoftInput();
                }
                // Returning false leaves the editor action unconsumed, so default handling still
                // follows the keyboard hide.
                return false;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so the send icon switches between tinted-and-disabled and
                // plain-and-enabled each time the text length crosses zero.
                if (s.length() == 0) {
                    setFilter();
                } else {
                    removeFilter();
                }
            }
        });
        mRlTextSendBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendListener != null) {
                    // The text is read before dismiss is called, because dismiss clears the field;
                    // dismiss runs even when no listener is set.
                    sendListener.onSend(mEditText.getText().toString().trim());
                }
                dismiss();
            }
        });

        //点击空白地区
        findViewById(R.id.flRootView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Multiplies the send icon's background by the given colour resource and disables the icon;
     * removeFilter undoes both steps. Both methods do nothing if the icon was not found.
     */
    private void setFilter() {
        if (sendIcon != null) {
            Drawable background = sendIcon.getBackground();
            if (background != null) {
                background.setColorFilter(mContext.getResources().getColor(com.cyvenor.live.R.color.color_FF4500_20), PorterDuff.Mode.MULTIPLY);
            }

            sendIcon.setEnabled(false);
        }
    }

    private void removeFilter() {
        if (sendIcon != null) {
            Drawable background = sendIcon.getBackground();
            if (background != null) {
                background.clearColorFilter();
            }

            sendIcon.setEnabled(true);
        }
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Consumes the back key while the dialog is visible and routes it through this class's
        // dismiss so the cleanup there runs; all other keys go to the default dispatch.
        if (isShowing() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void show() {
        // The transparent background and match-parent sizing are applied only on the first show of
        // each instance.
        if (getWindow() != null && firstShow) {
            getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            firstShow = false;
        }
        showing = true;
        super.show();
    }

    @Override
    public void dismiss() {
        // Clearing the text fires afterTextChanged with an empty string, which puts the send icon
        // back into its disabled state for the next show.
        mEditText.setText("");
        hideSoftInput();
        showing = false;
        if (dismissListener != null) {
            dismissListener.dismiss();
        }
        super.dismiss(); // dismiss后 同时将window 隐藏
    }

    public void showSoftInput() {
        if (!softInputRequested) {
            doShowSoftInput();
            // The second request after 200 ms runs through the handler.
            handler.sendEmptyMessageDelayed(MSG_SHOW_INPUT, 200L);
            softInputRequested = true;
        }
    }

    @WithTryCatchRuntime
    private void doShowSoftInput() {
        if (mEditText != null) {
            mEditText.setFocusable(true);
            mEditText.setFocusableInTouchMode(true);
            mEditText.requestFocus();
            mInputManager.showSoftInput(mEditText, 0);
        }
    }

    @WithTryCatchRuntime
    private void hideSoftInput(){
        if (mEditText != null) {
            // The flag is reset here, so the next showSoftInput call schedules a fresh request.
            softInputRequested = false;
            mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    public void setSendListener(SendListener listener) {
        this.sendListener = listener;
    }

    public static void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    /**
     * Holds the dialog only weakly, so a pending delayed message does not keep it reachable; once
     * the dialog is collected, messages are ignored.
     */
    public static class SoftInputHandler extends Handler {
        private WeakReference<ChatFullScreenEditDialog> mWeakObj;

        public SoftInputHandler(ChatFullScreenEditDialog obj) {
            this.mWeakObj = new WeakReference<>(obj);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (mWeakObj == null) {
                return;
            }

            ChatFullScreenEditDialog dialog = mWeakObj.get();
            if (dialog != null && msg.what == MSG_SHOW_INPUT) {
                dialog.doShowSoftInput();
            }
        }
    }

    public interface DismissListener {
        void dismiss();
    }

    public interface SendListener {
        void onSend(String msg);
    }

}
