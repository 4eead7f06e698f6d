/*
 * Hub that ILayer implementations attach to. Layers pass messages through dispatchMsg to a target
 * tag along with a response callback. The center also supplies the hosting Activity, idle touch
 * handling, full-screen switching, exit, and registration of page lifecycle listeners.
 */
package com.rallerel.player.interfaces;

import android.app.Activity;
import android.view.View;

import com.rallerel.player.center.MsgResponseCallback;
import com.rallerel.player.center.PageLifecycleListener;
import com.rallerel.player.msg.MsgEntity;

public interface IPlayCenter {
    Activity provideContext();

    void dispatchMsg(final ILayer sender, final MsgEntity message,
                     final String targetTag, final MsgResponseCallback callback);

    void handleMsg(final MsgEntity message, final MsgResponseCallback callback);


    /**
     * 统一处理空闲状态的 TouchEvent
     */
    void requestHandleIdleTouchEvent(View.OnTouchListener listener);

    /**
     * 切换全屏 或者 返回来竖屏
     */
    void changeFullScreen();

    /**
     * 触发退出
     */
    void exit();

    void registerLifecycleListener(PageLifecycleListener listener);

}
