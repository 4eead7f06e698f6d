/*
 * Base activity that hides the soft keyboard when a touch lands outside the focused EditText. It
 * skips saving and restoring instance state. When back handling throws IllegalStateException, it
 * falls back to finish(). dispatchTouchEvent checks only ACTION_DOWN and always passes the event
 * to the superclass afterward.
 */
package com.qihoo.answer.sdk.lightsky.base;

import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.qihoo.answer.sdk.utils.AndroidUtilsCompat;

public abstract class BaseActivityForActivityResult extends FragmentActivity {

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            //点击编辑框外的页面将隐藏输入法软键盘
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchOutsideEditText(View v,MotionEvent ev) {
        boolean condition = false;
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // The bounds checks are strict, so a touch exactly on an edge counts as outside. For
            // example, an EditText at window position (100,200) that is 300 wide and 50 high spans
            // x 100–400 and y 200–250, so a touch at (150,260) is outside and returns true.
            condition = !(ev.getX() > left && ev.getX() < right && ev.getY() > top && ev.getY() < bottom);
        }
        return condition;
    }

    // 获取InputMethodManager，隐藏软键盘
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Skipping super means neither view state nor fragment state is saved, so a recreated activity
     * starts fresh.
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // 不保存实例状态
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // 不恢复实例状态
    }

    @Override
    public void onBackPressed() {
        try {
            // If the superclass back handling throws IllegalStateException, the catch closes the
            // activity instead of letting it crash.
            AndroidUtilsCompat.fixdActionAfterOnSaveInstanceState(this);
            super.onBackPressed();
        } catch (java.lang.IllegalStateException e) {
            finish();
        }
    }
}
