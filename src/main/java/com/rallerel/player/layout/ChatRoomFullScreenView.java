/*
 * A FrameLayout with no behaviour of its own beyond what FrameLayout provides.
 */
package com.rallerel.player.layout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 聊天室全屏
 */
public class ChatRoomFullScreenView extends FrameLayout{

    /**
     * The shorter constructors chain to the three-argument one with null attributes and a zero
     * default style, so all construction reaches FrameLayout the same way.
     */
    public ChatRoomFullScreenView(@NonNull Context context) {
        this(context, null);
    }

    public ChatRoomFullScreenView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRoomFullScreenView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
