/*
 * Adapts a third native-ad SDK, loaded by reflection, to APNativeBase. load constructs the SDK ad
 * with a proxy listener and calls loadAd; the load callback checks the first ad's image URL,
 * downloads that image into bitmaps and reports success. createView overlays the ad's logo on the
 * stored image inside a FrameLayout and sends clicks to the SDK's onClicked before calling
 * onClick2. Text and URLs come from getAd() by reflection, and destroy2 recycles the stored
 * bitmaps.
 */
package com.veldaro.sdk.ad.nativ.fit;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.veldaro.sdk.ad.APBaseAD;
import com.veldaro.sdk.ad.utils.ImageLoader;
import com.veldaro.sdk.core.utils.ReflectUtils;
import com.veldaro.sdk.core.APCore;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class VOAPNative extends APNativeBase {
    private static final String TAG = "VOAPNative";

    /**
     * Filled by the image callback in load; createView reads index 0, and destroy2 recycles every
     * entry.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * L_IMG downloads the ad image before reporting success. NONE reports success at once and
     * stores no bitmap, so createView, which needs bitmaps.get(0), cannot be used in that mode.
     */
    private MaterialType materialType = MaterialType.L_IMG;

    public enum MaterialType {
        L_IMG, NONE
    }

    public VOAPNative(Activity activity, APBaseAD.ADType type, APBaseAD.ADParams adSlot, String locale, APNativeFitListener listener) {
        super(activity, type, adSlot, locale, listener);
    }

    private void setMaterialType(MaterialType materialType) {
        this.materialType = materialType;
    }

    @Override protected final void load() {
        Class<?> viNfCls = ReflectUtils.forName("Y29tLnZpdm8ubW9iaWxlYWQubmF0aXZlYWQuVml2b05hdGl2ZUFk");
        Class<?> alistenerCls = ReflectUtils.forName("Y29tLnZpdm8uYWQubmF0aXZlYWQuTmF0aXZlQWRMaXN0ZW5lcg==");
        Constructor<?> constructor = ReflectUtils.getConstructor(viNfCls, Activity.class, String.class, alistenerCls);
        // The constructed ad is kept only in this local variable, which is used to call loadAd
        // below.
        Object ad = ReflectUtils.newInstance(constructor, activity, adSlot.slotId, ReflectUtils.newProxy(alistenerCls, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                switch (method.getName()) {
                    case "onADLoaded": {
                        List<Object> ads = (List<Object>) args[0];

                        String imgUrl = null;
                        // A null or empty list, or a first ad whose getImgUrl returns null, ends
                        // in no fill.
                        if (ads != null && ads.size() > 0) {
                            Method getImgUrl = ReflectUtils.getMethod(ads.get(0).getClass(), "getImgUrl");
                            imgUrl = (String) ReflectUtils.invoke(ads.get(0), getImgUrl);
                        }

                        if (imgUrl != null) {
                            if (materialType == MaterialType.NONE) {
                                onLoadSuccess(ads.get(0));
                                // Leaves the switch without fetching any image; the proxy returns
                                // null.
                                break;
                            }
                            // The image is loaded with the context from APCore rather than with
                            // the activity.
                            ImageLoader.load(APCore.getContext(), imgUrl, new ImageLoader.ImageLoadCallback() {
                                @Override
                                public void onLoaded(Bitmap bitmap) {
                                    onLoadSuccess(ads.get(0));
                                    bitmaps.add(bitmap);
                                }

                                @Override
                                public void onFailed() {
                                    onLoadFailed("render failed.");
                                }
                            });
                        } else {
                            onLoadFailed("no fill.");
                        }
                        break;
                    }
                    case "onNoAD": {
                        String msg = ReflectUtils.invokeStringGetter(args, 0, "getErrorMsg");
                        // The SDK's error text is used when present; a null message falls back to
                        // "no fill.".
                        msg = msg == null ? "no fill." : msg;
                        onLoadFailed(msg);
                        break;
                    }
                }
                return null;
            }
        }));

        Method loadAd = ReflectUtils.getMethod(viNfCls, "loadAd");
        ReflectUtils.invoke(ad, loadAd);
    }

    @Override protected final String getIconUrl() {
        Method getIconUrl = ReflectUtils.getMethod(getAd().getClass(), "getIconUrl");
        return (String) ReflectUtils.invoke(getAd(), getIconUrl);
    }

    @Override protected final String getImageUrl() {
        Method getImgUrl = ReflectUtils.getMethod(getAd().getClass(), "getImgUrl");
        return (String) ReflectUtils.invoke(getAd(), getImgUrl);
    }

    @Override protected final String getDescription() {
        Method getDesc = ReflectUtils.getMethod(getAd().getClass(), "getDesc");
        return (String) ReflectUtils.invoke(getAd(), getDesc);
    }

    @Override protected final String getTitle() {
        Method getTitle = ReflectUtils.getMethod(getAd().getClass(), "getTitle");
        return (String) ReflectUtils.invoke(getAd(), getTitle);
    }

    @Override protected final String getActionText() {
        Method getAdType = ReflectUtils.getMethod(getAd().getClass(), "getAdType");
        // adType 2 gives the download-app label; 1 and every other value keep the view-details
        // default.
        int adType = (int) ReflectUtils.invoke(getAd(), getAdType);
        String text = "查看详情";
        switch (adType) {
            case 1:
                text = "查看详情";
                break;
            case 2:
                text = "下载应用";
                break;
        }
        return text;
    }

    @Override protected final View createView(ViewGroup container, int width) {
        final Object ad = getAd();
        // Needs a prior successful L_IMG load, so that bitmaps holds at least one image.
        View view = createImageView(container, width, bitmaps.get(0));

        final FrameLayout frame = new FrameLayout(activity);
        frame.addView(view);
        final ImageView logoView = new ImageView(activity);
        Method getAdLogo = ReflectUtils.getMethod(ad.getClass(), "getAdLogo");
        Object logo = ReflectUtils.invoke(ad, getAdLogo);
        // getAdLogo's result is cast straight to Bitmap, so the SDK must return a Bitmap or null
        // here.
        logoView.setImageBitmap((Bitmap) logo);
        // Ad logo in the bottom-right corner
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        frame.addView(logoView, lp);

        // Clicks on the frame are reported to the SDK with the frame as the clicked view, then to
        // the base class through onClick2.
        frame.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Method onClicked = ReflectUtils.getMethod(ad.getClass(), "onClicked", View.class);
                ReflectUtils.invoke(ad, onClicked, frame);
                onClick2();
            }
        });
        return frame;
    }

    @Override protected final void doShow() {}

    @Override protected final String getPlatformName() { return "vivo_native"; }

    @Override protected final void renderInto(ViewGroup container) {
        // Like createView, this path reports the click to the SDK and then calls
        // onClick2.
        container.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Object ad = getAd();
                Method onClicked = ReflectUtils.getMethod(ad.getClass(), "onClicked", View.class);
                // The view passed to the SDK is the clicked container itself.
                ReflectUtils.invoke(ad, onClicked, v);
                onClick2();
            }
        });
    }

    @Override public final void destroy2() {
        // Runs after the base cleanup; null or already recycled entries are skipped, and the list
        // is then emptied.
        super.destroy2();
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmaps.clear();
    }
}
