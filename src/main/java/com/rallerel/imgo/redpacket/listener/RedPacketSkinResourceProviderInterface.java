/*
 * Declares how skin resources are found by file name inside a skin directory. They come back as a
 * File, a Drawable or text, or are loaded straight into an ImageView using Fresco's
 * ControllerListener and ImageInfo types. Every lookup here may return null, and each loadImage
 * reports its outcome as a boolean, so callers need a fallback.
 */
package com.rallerel.imgo.redpacket.listener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

import java.io.File;

public interface RedPacketSkinResourceProviderInterface {

    String KEY_UNZIPED = "unziped";

    /**
     * The JSON configuration file name is a constant, so every implementer sees the same value.
     */
    String CONFIG_FILE_NAME = "config.json";

    /**
     * Searches a directory the caller passes in, not a skin directory, and may return null.
     */
    @Nullable
    File findFileByName(@NonNull String fileName, @NonNull File directory);

    @Nullable
    File getFile(@NonNull Context context, @NonNull String skinDir, @NonNull String fileName);

    @Nullable
    Drawable getDrawable(@NonNull Context context, @NonNull String skinDir, @NonNull String fileName);

    boolean loadImage(@NonNull ImageView image, @NonNull Context context,
            @NonNull String skinDir, @NonNull String fileName);

    /**
     * This overload also takes a target width and height, plus an optional listener for image load
     * events.
     */
    boolean loadImage(@NonNull ImageView image, int width, int height, @Nullable ControllerListener<ImageInfo> controllerListener,
                      @NonNull Context context, @NonNull String skinDir, @NonNull String fileName);
    /**
     * The lookup is by a text name rather than a file name, and the result may be null.
     */
    @Nullable
    String getText(@NonNull Context context, @NonNull String skinDir, @NonNull String textName);
}
