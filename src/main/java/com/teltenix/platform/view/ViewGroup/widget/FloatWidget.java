package com.teltenix.platform.view.ViewGroup.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A widget that an option of a multi-choice ad opens over the player: its content (a picture or
 * a video) in a frame of the container, with a close mark; it tells its listener when it shows,
 * is tapped, closed, played out or fails.
 */
public abstract class FloatWidget {

    /** What the widget tells; each call carries the widget's settings. */
    public interface WidgetListener {
        void onClose(FeedBackClosure closure);

        void onClick(FeedBackClosure closure);

        void onShow(FeedBackClosure closure);

        default void onComplete(FeedBackClosure closure) {
        }

        void onError(FeedBackClosure closure);
    }

    protected final Context context;
    protected final ViewGroup container;
    protected final WidgetConfig config;
    protected WidgetListener listener;
    protected FrameLayout frame;

    public FloatWidget(Context context, ViewGroup container, WidgetConfig config) {
        this.context = context;
        this.container = container;
        this.config = config;
    }

    public void setWidgetListener(WidgetListener listener) {
        this.listener = listener;
    }

    /** The widget's content view, made for the frame. */
    protected abstract View createContent(Context context);

    /** Puts the widget into its container and starts its content. */
    public void display() {
        if (container == null || context == null) {
            if (listener != null) {
                listener.onError(config);
            }
            return;
        }
        frame = new FrameLayout(context);
        View content = createContent(context);
        frame.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(config);
                }
            }
        });
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(0x99000000);
        close.setPadding(16, 4, 16, 4);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose(config);
                }
            }
        });
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        FrameLayout.LayoutParams params = config != null && config.getLayoutParams() != null ? config.getLayoutParams()
                : new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(frame, params);
        start();
    }

    /** Starts the content once it is in the container. */
    protected abstract void start();

    public void pause() {
    }

    public void resume() {
    }

    /** Takes the widget out of its container. */
    public void destory() {
        if (frame != null && frame.getParent() instanceof ViewGroup) {
            ((ViewGroup) frame.getParent()).removeView(frame);
        }
        frame = null;
    }
}
