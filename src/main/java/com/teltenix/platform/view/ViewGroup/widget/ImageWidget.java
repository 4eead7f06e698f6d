package com.teltenix.platform.view.ViewGroup.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.imagelib.listener.ImageLoadListener2;

/**
 * A float widget that shows the option's picture; it shows once the picture is in.
 */
public class ImageWidget extends FloatWidget {

    private ImageView image;

    public ImageWidget(Context context, ViewGroup container, WidgetConfig config) {
        super(context, container, config);
    }

    @Override
    protected View createContent(Context context) {
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return image;
    }

    @Override
    protected void start() {
        ImageLoader.loadImage(image, config.getResourceUrl(), ImageLoader.defaultOptions, new ImageLoadListener2() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    listener.onShow(config);
                }
            }

            @Override
            public void onError() {
                if (listener != null) {
                    listener.onError(config);
                }
            }
        });
    }
}
