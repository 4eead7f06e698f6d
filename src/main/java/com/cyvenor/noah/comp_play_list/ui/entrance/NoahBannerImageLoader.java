package com.cyvenor.noah.comp_play_list.ui.entrance;

import android.content.Context;

import com.cyvenor.noah.imagelib.NoahDrawView;
import com.cyvenor.noah.viewlib.opensource.banner.loader.ImageLoaderInterface;

/**
 * The short-video banners' pages: each a {@link NoahDrawView} showing its image URL.
 */
public class NoahBannerImageLoader implements ImageLoaderInterface<NoahDrawView> {

    @Override
    public void displayImage(Context context, Object path, NoahDrawView imageView) {
        imageView.setNetImage(path == null ? null : path.toString());
    }

    @Override
    public NoahDrawView createImageView(Context context) {
        return new NoahDrawView(context);
    }
}
