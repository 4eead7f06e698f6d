package com.veldaro.sdk.ad.nativ.fit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.veldaro.sdk.ad.APBaseAD;
import com.veldaro.sdk.ad.api.APIAD;
import com.veldaro.sdk.ad.api.DownloadManager2;
import com.veldaro.sdk.core.utils.LogUtils;

import java.util.List;

public class APIAPNative extends APNativeBase {

    public MaterialLoadStyle loadStyle = MaterialLoadStyle.L_IMAGE;

    private boolean rendered = false;
    private boolean renderFailed = false;

    private boolean lImageLoaded = false;
    private boolean iconLoaded = false;

    public APIAPNative(Activity activity, APBaseAD.ADType adType, APBaseAD.ADParams adSlot, String slotId, APNativeFitListener listener) {
        super(activity, adType, adSlot, slotId, listener);
    }

    private void setLoadStyle(MaterialLoadStyle style) {
        loadStyle = style;
    }

    @Override
    public final void load(){
        DownloadManager2 downloadAPIAd = new DownloadManager2(activity, adSlot.slotId);
        downloadAPIAd.setCallback(new APIAD.Callback() {
            @Override
            public final void fillMaterials(APIAD ad) {

                switch (loadStyle) {
                    case ICON:
                        ad.loadIcon(activity);
                        break;
                    default:
                    case L_IMAGE:
                        ad.loadImage(activity);
                        break;
                    case BOTH:
                        ad.loadImage(activity);
                        ad.loadIcon(activity);
                        break;
                }
            }

            @Override
            public final void onNoFill() {
                onLoadFailed("no fill.");
            }

            @Override
            public final void onLeftImageLoaded(APIAD ad) {
                lImageLoaded = true;
                switch (loadStyle) {
                    default:
                    case ICON:
                        break;
                    case L_IMAGE:
                        showAd(ad); // complete.
                        break;
                    case BOTH:
                        if (iconLoaded) {
                            showAd(ad);// complete.
                        }
                        break;
                }
            }

            @Override
            public final void onIconLoaded(APIAD ad) {
                iconLoaded = true;
                switch (loadStyle) {
                    case L_IMAGE:
                        break;
                    case ICON:
                        showAd(ad);
                        break;
                    case BOTH:
                        if (lImageLoaded) {
                            showAd(ad);
                        }
                        break;
                }
            }

            @Override
            public final void onLeftImageFailed() {
                lImageLoaded = false;
                reportRenderFailed();
            }

            @Override
            public final void onIconFailed() {
                iconLoaded = false;
                reportRenderFailed();
            }

            @Override
            public final void onClick() {
                onClick2();
            }

            @Override
            public final void onClose() {
                APIAPNative.this.onClose();
            }

            @Override
            public final void onDeepLinkConfirmed() {
                APIAPNative.this.onDeepLinkConfirmed();
            }

            @Override
            public final void onCloseAgain() {
                APIAPNative.this.onClose();
            }

            @Override
            public final void onGotoDownload() {
                APIAPNative.this.onGotoDownload();
            }

            private void showAd(APIAD ad) {
                if (!rendered) {
                    rendered = true;
                    onLoadSuccess(ad);
                }
            }

            private void reportRenderFailed() {
                if (!renderFailed) {
                    renderFailed = true;
                    onLoadFailed("render failed.");
                }
            }
        });
        downloadAPIAd.load();
    }

    public final APIAD getActivity() {
        return (APIAD) getAd();
    }

    @Override
    protected final String getPlatformName() {
        return "veldaro";
    }

    @Override
    protected final String getTitle() {
        return ((APIAD) getAd()).materials.get(0).getTitle();
    }

    @Override
    protected final String getDescription() {
        return ((APIAD) getAd()).materials.get(0).getDescription();
    }

    @Override
    protected final String getIconUrl() {
        return ((APIAD) getAd()).materials.get(0).getIconUrl();
    }

    @Override
    protected final String getImageUrl() {
        return ((APIAD) getAd()).materials.get(0).getImageUrl();
    }

    @Override
    protected final String getActionText() {
        return "查看详情";
    }

    @Override
    protected final void renderInto(ViewGroup viewGroup) {
        ((APIAD) getAd()).registerView(viewGroup, viewGroup);
    }

    @Override
    protected final View createView(ViewGroup container, int widthPx) {
        View view = createIconView(container, widthPx);
        ((APIAD) getAd()).registerView(container, view);
        return view;
    }

    @Override
    protected final void doShow() {
        if (!shown) {
            APIAD ad = (APIAD) getAd();
            LogUtils.i("APIAD", "api ad show...");
            ad.track(APIAD.API_TRACK_EVENT.SHOW, null);

        }
    }

    public final List<Bitmap> getSlot() {
        return getAd() == null ? null : ((APIAD) getAd()).bitmaps;
    }

    @Override
    public final void destroy2() {
        super.destroy2();

        APIAD ad = (APIAD) getAd();
        if (ad == null) {
            return;
        }
        for (Bitmap bitmap : ad.bitmaps) {
            if (bitmap != null) {
                try {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }catch (Exception ignored) {
                }
            }
        }
        ad.bitmaps.clear();
    }

    public enum MaterialLoadStyle {
        ICON, L_IMAGE, BOTH
    }
}
