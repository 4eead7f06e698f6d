package com.cyvenor.ui.channel.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The floating entry of a layer on the home page: an image that the user can drag up and down
 * the screen edge, with a close mark. A tap on the image or the mark goes to the LayerListener.
 */
public class ChannelDragLayout extends FrameLayout {

    public interface LayerListener {
        void onImageClick();

        void onClose();
    }

    private final ImageView imageView;
    @Nullable
    private LayerListener layerListener;
    private float lastY;
    private boolean dragged;

    public ChannelDragLayout(Context context) {
        this(context, null);
    }

    public ChannelDragLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView close = new TextView(context);
        close.setText("×");
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (layerListener != null) {
                    layerListener.onClose();
                }
            }
        });
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setLayerListener(@Nullable LayerListener layerListener) {
        this.layerListener = layerListener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getRawY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - lastY;
                if (dragged || Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragged = true;
                    setTranslationY(getTranslationY() + dy);
                    lastY = event.getRawY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragged && layerListener != null) {
                    layerListener.onImageClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
