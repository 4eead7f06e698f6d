/*
 * A full-screen, untitled screen where the user writes one barrage. It does not send anything
 * itself: a valid text is broadcast with action "action_send_barrage", and keyboard height changes
 * are broadcast with "action_change_height" for whatever listens. Text can be sent from the
 * keyboard's Enter or IME_NULL action or from the send button. Both paths share mLastSendTime, so
 * sends are at least 1500 ms apart. A text watcher trims input whose BaseUtil byte length passes
 * MAX_LENGTH. Every finish first broadcasts height 0.
 */
package com.rallerel.imgo.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.rallerel.imgo.R;
import com.rallerel.imgo.util.BaseUtil;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.ToastUtil;

/**
 * 编辑弹幕的界面
 */
public class WriteBarrageActivity extends Activity
{
    /**
     * Limit measured with BaseUtil.getBytesStrLength in the editor action and the text watcher.
     */
    public static final int MAX_LENGTH = 48; // 默认定义为最多输入48个字符限制
    private EditText mBarrageInput;
    private TextView mBarrageSend;
    /**
     * Starts at 0, so the first attempt always passes the 1500 ms check.
     */
    private long mLastSendTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_write_barrage);
        initView();
    }

    /**
     * 初始化界面上的View
     */
    private void initView()
    {
        mBarrageInput = (EditText)findViewById(R.id.barrageInput);
        mBarrageSend = (TextView)findViewById(R.id.barrage_send);
        mBarrageInput.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId,KeyEvent event)
            {
                // The send action only logs; sending is triggered by IME_NULL or an Enter key-down
                // below.
                if (actionId == EditorInfo.IME_ACTION_SEND)
                {
                    LogUtil.d("hjs", "back keydown");
                }

                if ((actionId == EditorInfo.IME_NULL || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)))
                {
                    long currentTime = System.currentTimeMillis();
                    // The timestamp is updated before the empty and length checks, so even a
                    // rejected attempt restarts the 1500 ms window.
                    if ((currentTime - mLastSendTime) < 1500)
                    {
                        // 限制发评论太快
                        return false;
                    }
                    mLastSendTime = currentTime;

                    // An empty text falls through to return false with nothing sent.
                    String content = mBarrageInput.getText().toString();
                    if (!TextUtils.isEmpty(content)) {
                        if (BaseUtil.getBytesStrLength(content) > MAX_LENGTH) { //输入内容最多24位 一个汉字算2个字符
                            ToastUtil.showToastLong(R.string.barrage_max_length);
                            return false;
                        } else {
                            LogUtil.d("hjs", "barrage view is no null");
                            // A successful send broadcasts the text, clears the field, hides the
                            // keyboard and closes, and the close also broadcasts height 0.
                            sendBarrage(content); // 发送弹幕消息
                            mBarrageInput.setText("");
                            LogUtil.d("hjs", "send barrage");
                            hideInputMethod();
                            finish();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        mBarrageInput.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Scans prefixes from 23 characters upward until one passes MAX_LENGTH, then keeps
				// one character less. With 30 characters counting 2 each (60 > 48), len 24 gives
				// 48 and len 25 gives 50, so the first 24 are kept. The setText inside fires this
				// watcher again, but the text is now within the limit and nothing changes.
				int len = 23;
                int buttonLength;
				if (BaseUtil.getBytesStrLength(s.toString()) > MAX_LENGTH) {
					ToastUtil.showToastLong(R.string.barrage_max_length);
	                    // 截断到不超过最大字节长度的最长前缀
	                    for (; len <= s.length(); len++) {
	                        CharSequence subSequence = s.subSequence(0, len);
                            String text = subSequence.toString();
	                        buttonLength = BaseUtil.getBytesStrLength(text);
	                        if (buttonLength > MAX_LENGTH) {
	                            mBarrageInput.setText(s.subSequence(0, len-1));
	                            // Puts the cursor at the end of the trimmed text.
	                            mBarrageInput.setSelection(mBarrageInput.getText().length());
	                            break;
	                        }
	                    }
				}
			}
		});
        mBarrageSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                if ((currentTime - mLastSendTime) < 1500) {
                    return;
                }
                mLastSendTime = currentTime;
                String content = mBarrageInput.getText().toString();
                if (TextUtils.isEmpty(content)) return; //内容为空时 点击无反应
                // This path checks the character count from String.length(), not the byte length
                // used by the editor action and the watcher.
                if (content.length() > MAX_LENGTH) { // 输入内容超过最大长度
                    ToastUtil.showToastLong(R.string.barrage_max_length);
                    return;
                } else {
                    LogUtil.d("hjs", "barrage view is no null");
                    sendBarrage(content); // 发送弹幕消息
                    mBarrageInput.setText("");
                    LogUtil.d("hjs", "send barrage");
                    hideInputMethod();
                    finish();
                    return; // 内容不为空, 发送成功
                }
            }
        });

        // A click that reaches the content root, not taken by a child view, closes the screen.
        getWindow().getDecorView().findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // After 500 ms the field takes focus, the keyboard is toggled on, and the height listener
        // is installed.
        mBarrageInput.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                mBarrageInput.requestFocus();
                showKeyboardForce(mBarrageInput);
                getKeyboardHeight();
            }
        }, 500);
    }

    /**
     * 发送弹幕消息
     *
     * @param content
     */
    private void sendBarrage(String content)
    {
        // The hand-off is a broadcast with extra "content"; this screen does not learn whether
        // anything received it.
        Intent intent = new Intent();
        intent.setAction("action_send_barrage");
        intent.putExtra("content", content);
        sendBroadcast(intent);
    }

    /**
     * 主动强制弹起软键盘
     *
     * @param context
     */
    private void showKeyboardForce(View context)
    {
        ((InputMethodManager)context.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * On each global layout, the height is the decor view height minus the visible frame height.
     * For example, 1920 − (1100 − 0) = 820 is broadcast. The listener is never removed, so it
     * reports on every layout until the screen closes.
     */
    private void getKeyboardHeight()
    {
        final View rootView = getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.bottom - r.top;
                int height = rootView.getHeight();
                int keyboardHeight = height - visibleHeight;
                LogUtil.d("hjs", "keyboard height:" + keyboardHeight);
                sendKeyboardHeightChangedBroadcast(keyboardHeight);
            }
        });
    }

    /**
     * 发送键盘高度改变广播
     *
     * @param height
     */
    private void sendKeyboardHeightChangedBroadcast(int height)
    {
        Intent intent = new Intent();
        intent.setAction("action_change_height");
        intent.putExtra("height", height);
        sendBroadcast(intent);
    }

    public void hideInputMethod()
    {
        // With no focused view, nothing is hidden.
        if (getCurrentFocus() != null)
            ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void finish()
    {
        // Sent before super.finish on every close path, so receivers see the keyboard height
        // return to 0.
        sendKeyboardHeightChangedBroadcast(0);
        super.finish();
    }
}
