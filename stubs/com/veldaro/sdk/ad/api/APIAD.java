package com.veldaro.sdk.ad.api;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.veldaro.sdk.ad.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the veldaro ad SDK's own ("API") ad (the SDK is not bundled): its materials, the
 * pictures loaded for them and the callback that it tells of them and of taps. DownloadManager2
 * asks for it; there is no ad server, so none is ever filled.
 */
public class APIAD {

    public enum API_TRACK_EVENT {
        SHOW, CLICK
    }

    public interface Callback {
        void fillMaterials(APIAD ad);

        void onNoFill();

        void onLeftImageLoaded(APIAD ad);

        void onIconLoaded(APIAD ad);

        void onLeftImageFailed();

        void onIconFailed();

        void onClick();

        void onClose();

        void onDeepLinkConfirmed();

        void onCloseAgain();

        void onGotoDownload();
    }

    public static class Material {
        String title;
        String description;
        String iconUrl;
        String imageUrl;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    public final List<Material> materials = new ArrayList<>();
    public final List<Bitmap> bitmaps = new ArrayList<>();
    private final Callback callback;

    APIAD(Callback callback) {
        this.callback = callback;
    }

    public void loadImage(Activity activity) {
        ImageLoader.load(activity, materials.get(0).getImageUrl(), new ImageLoader.ImageLoadCallback() {
            @Override
            public void onImageLoaded(Bitmap bitmap) {
                bitmaps.add(bitmap);
                callback.onLeftImageLoaded(APIAD.this);
            }

            @Override
            public void onImageFailed() {
                callback.onLeftImageFailed();
            }
        });
    }

    public void loadIcon(Activity activity) {
        ImageLoader.load(activity, materials.get(0).getIconUrl(), new ImageLoader.ImageLoadCallback() {
            @Override
            public void onImageLoaded(Bitmap bitmap) {
                bitmaps.add(bitmap);
                callback.onIconLoaded(APIAD.this);
            }

            @Override
            public void onImageFailed() {
                callback.onIconFailed();
            }
        });
    }

    /** A tap on the view is the ad's click. */
    public void registerView(ViewGroup container, View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                track(API_TRACK_EVENT.CLICK, null);
                callback.onClick();
            }
        });
    }

    /** The ad's own trackers: none without an ad server. */
    public void track(API_TRACK_EVENT event, Object extra) {
    }
}
