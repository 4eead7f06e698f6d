/*
 * Base for frame layouts stacked over a chat room video player: subclasses get empty lifecycle
 * hooks, registration with the shared message bus and a handler that passes messages back to the
 * layer. onCreate must run before mHandler is used, because only init creates it. onDestroy
 * unregisters from the bus but leaves the handler and its queued messages in place. Subclasses
 * supply handleMessage and the dispatch and consume of layer commands.
 */
package com.cyvenor.ui.player.chatroom.video.layer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.player.chatroom.video.msg.ChatMessageBus;
import com.cyvenor.ui.player.chatroom.video.msg.PlayerLayerCommandType;

import java.lang.ref.WeakReference;

public abstract class ChatBaseLayer extends FrameLayout {

    /**
     * Null until onCreate calls init, so posting to it before then throws NullPointerException.
     */
    protected Handler mHandler;

    public ChatBaseLayer(@NonNull Context context) {
        super(context);
    }

    public ChatBaseLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A subclass overriding this must call super, or mHandler stays null.
     */
    protected void init() {
        mHandler = new InternalHandler(this);
    }

    protected abstract void handleMessage(Message msg);

    /**
     * Registers with the bus before the handler exists, so bus callbacks reaching this layer
     * during registration cannot use mHandler yet.
     */
    public void onCreate() {
        ChatMessageBus.instance().register(this);
        init();
    }

    public void onDestroy() {
        ChatMessageBus.instance().unregister(this);
    }

    public void onStart() {}

    public void onResume() {}

    public void onPause() {}

    public void onStop() {}

    abstract boolean dispatchLayerCommand(View from, PlayerLayerCommandType commandType);

    abstract boolean consumeLayerCommand(View from, PlayerLayerCommandType commandType);

    /*
     * 使用静态内部类，避免 Handler 导致的内存泄露
     */
    private static class InternalHandler extends Handler {

        /**
         * Weak so queued messages do not keep the layer and its context alive.
         */
        public WeakReference<ChatBaseLayer> ref;

        public InternalHandler(ChatBaseLayer layer) {
            this.ref = new WeakReference<ChatBaseLayer>(layer);
        }

        @Override
        @WithTryCatchRuntime
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the layer has been garbage collected are dropped without
            // any error.
            if (ref != null && ref.get() != null) {
                ref.get().handleMessage(msg);
            }
        }
    }

}
