/*
 * Forwards each lifecycle and window callback of the activity to the SDK handler from
 * MXADSDK.getHandler, using a fixed numeric code for each callback. Calls go straight to
 * handleMessage on the calling thread rather than being queued. Only onKeyDown reads a reply,
 * taken from the message's obj after the handler returns. While the handler is null, messages are
 * dropped.
 */
package com.dranemex.m.ad.mxad.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

/**
 * MxSDK落地页
 */
public class MXLandingActivity extends Activity {

    /**
     * SDK Main Handler
     */
    private Handler handler = null;

    /**
     * 发送消息
     */
    private void sendMessage(int what, Object... objects) {
        // Exceptions thrown by the handler are caught and printed, so a failing SDK handler does
        // not break the lifecycle callback.
        try {
            if (handler != null) {
                // The varargs arrive as one array, so msg.obj always holds an Object[], even an
                // empty one when no arguments are given.
                handler.handleMessage(Util.obtainMessage(what, objects));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送并等待返回消息
     */
    private <T> T sendForResult(int what, Object... objects) {
        // The handler must replace msg.obj with its answer. The unchecked cast is only checked at
        // the caller's assignment, so onKeyDown needs obj to be a Boolean or null.
        try {
            if (handler != null) {
                Message msg = Util.obtainMessage(what, objects);
                handler.handleMessage(msg);
                return (T) msg.obj;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void finish() {
        // Message 100 is sent after super.finish, once finishing has already begun.
        super.finish();

        // 关闭
        sendMessage(100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 页面回调
        sendMessage(105);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 页面事件
        sendMessage(102);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // 页面事件：横屏、竖屏
        sendMessage(107, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The handler is looked up after super.onCreate and before any message, so create (0, with
        // the activity and its intent) reaches the SDK ahead of the saved-state message (1).
        super.onCreate(savedInstanceState);

        // 获取Handler
        handler = MXADSDK.getHandler();

        // 页面创建
        sendMessage(0, this, getIntent());
        // 页面事件
        sendMessage(1, savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 页面退出
        sendMessage(6);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // 页面事件
        sendMessage(103);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only an explicit true from the SDK consumes the key; null or false falls through to the
        // platform.
        Boolean res = sendForResult(7, keyCode, event);

        if ((res != null) && res) {
            // true 由SDK处理
            return true;
        } else {
            // false，处理事件
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 设置新的Intent
        sendMessage(2, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // 页面暂停
        sendMessage(4);
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // 重新启动
        sendMessage(108);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 恢复显示
        sendMessage(3);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // 页面事件
        sendMessage(106, outState);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // 页面Stop
        sendMessage(5);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // 页面焦点
        sendMessage(104, hasFocus);
    }
}
