/*
 * Adapts a native-ad SDK, loaded by reflection, to APNativeBase. load configures the SDK's manager
 * singleton, builds an ad-slot request and registers a proxy listener; when ads arrive, the
 * listener downloads one image for the first ad. That bitmap is stored in bitmaps, and only after
 * it arrives does the listener call onLoadSuccess with the ad, so createView can read
 * bitmaps.get(0) once loading succeeds this way. The getters read title, description and URLs from
 * getAd() by reflection, while createView and renderInto register views for interaction and attach
 * a download listener on click. destroy2 recycles every stored bitmap.
 */
package com.veldaro.sdk.ad.nativ.fit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.veldaro.sdk.ad.APAD;
import com.veldaro.sdk.ad.APBaseAD;
import com.veldaro.sdk.ad.utils.ImageLoader;
import com.veldaro.sdk.core.utils.ReflectUtils;
import com.veldaro.sdk.ad.service.DownloadService;
import com.veldaro.sdk.core.utils.CoreUtils;
import com.veldaro.sdk.core.utils.LogUtils;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class HeadAPNative extends APNativeBase {
    private static final String TAG2 = "HeadAPNative";

    public static int defaultPoolSize = 2;
    /**
     * Seed for nativeAdType; load passes the value unchanged to the slot builder's
     * setNativeAdType.
     */
    public static int defaultAdType = 5;
    private int imageWidth = 0;
    private int imageHeight = 0;
    /**
     * Bitmaps decoded by the load callback; createView renders the first one, and destroy2
     * recycles and clears them all.
     */
    public List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Read by load when it builds the slot, so a change only affects later load calls.
     */
    public int nativeAdType = defaultAdType;
    /**
     * Chooses which URL load downloads: L_IMAGE takes the first entry of the ad's image list, ICON
     * takes the icon's URL.
     */
    public MaterialType materialType = MaterialType.L_IMAGE;
    public enum MaterialType {
        L_IMAGE, ICON
    }

    public HeadAPNative(Activity activity, APBaseAD.ADType type, APBaseAD.ADParams adSlot, String locale, APNativeFitListener listener) {
        super(activity, type, adSlot, locale, listener);
    }

    private void setMaterialType(MaterialType materialType) {
        this.materialType = materialType;
    }

    private void setNativeAdType(int type) {
        this.nativeAdType = type;
    }

    @Override
    public final void load() {
        // Every SDK type is resolved from an encoded class name; the manager comes from a static
        // getInstance(Context) on the first class, with the activity as the context.
        Class<?> managerClass = ReflectUtils.forName("Y29tLmJ5dGVkYW5jZS5zZGsub3BlbmFkc2RrLlRUQWRNYW5hZ2VyRmFjdG9yeQ==");
        Method getInstance = ReflectUtils.getMethod(managerClass, "getInstance", Context.class);
        Object managerInst = ReflectUtils.invoke(managerClass, getInstance, activity);

        Class<?> clss = managerInst.getClass();
        Method setDirectDownloadNetworkType = ReflectUtils.getMethod(clss, "setDirectDownloadNetworkType", int[].class);

        // Network types are read as static int fields of a second SDK class rather than
        // hard-coded, so the values follow whatever that class defines.
        Class<?> titClass = ReflectUtils.forName("Y29tLmJ5dGVkYW5jZS5zZGsub3BlbmFkc2RrLlRUQWRDb25zdGFudA==");
        // Direct downloads either on every network type or on Wi-Fi only
        if (APAD.allowMobileNetworkDownload()) {
            ReflectUtils.invoke(managerInst, setDirectDownloadNetworkType, (Object) new int[]{
                    ReflectUtils.getStaticInt(titClass, "NETWORK_STATE_2G"),
                    ReflectUtils.getStaticInt(titClass, "NETWORK_STATE_3G"),
                    ReflectUtils.getStaticInt(titClass, "NETWORK_STATE_4G"),
                    ReflectUtils.getStaticInt(titClass, "NETWORK_STATE_WIFI"),
            });
        } else {
            ReflectUtils.invoke(managerInst, setDirectDownloadNetworkType, (Object) new int[]{ReflectUtils.getStaticInt(titClass, "NETWORK_STATE_WIFI")});
        }

        ((TTAdManager) managerInst).setAllowShowNotifiFromSDK(false);

        Method setAppId = ReflectUtils.getMethod(clss, "setAppId", String.class);
        // appId and slotId both come from the ad slot parameters; appId configures the manager,
        // and slotId becomes the builder's code id below.
        ReflectUtils.invoke(managerInst, setAppId, adSlot.appId);

        Method setName = ReflectUtils.getMethod(clss, "setName", String.class);
        ReflectUtils.invoke(managerInst, setName, CoreUtils.getAppName(activity));

        Class<?> builderCls = ReflectUtils.forName("Y29tLmJ5dGVkYW5jZS5zZGsub3BlbmFkc2RrLkFkU2xvdCRCdWlsZGVy");
        // A fresh builder for each load call; all its setters run before build, and the resulting
        // slot object is what loadNativeAd receives.
        Object builderInt = ReflectUtils.newInstance(ReflectUtils.getConstructor(builderCls));

        Method setCodeId = ReflectUtils.getMethod(builderCls, "setCodeId", String.class);
        ReflectUtils.invoke(builderInt, setCodeId, adSlot.slotId);

        Method setImageAcceptedSize = ReflectUtils.getMethod(builderCls, "setImageAcceptedSize", int.class, int.class);
        // The accepted image size is taken from adWidth and adHeight, which the base class holds.
        ReflectUtils.invoke(builderInt, setImageAcceptedSize, adWidth, adHeight);

        Method setSupportDeepLink = ReflectUtils.getMethod(builderCls, "setSupportDeepLink", boolean.class);
        ReflectUtils.invoke(builderInt, setSupportDeepLink, true);

        Method setAdCount = ReflectUtils.getMethod(builderCls, "setAdCount", int.class);
        // Requests a single ad; the callback below reads only the first list entry.
        ReflectUtils.invoke(builderInt, setAdCount, 1);

        Method setNativeAdType = ReflectUtils.getMethod(builderCls, "setNativeAdType", int.class);
        ReflectUtils.invoke(builderInt, setNativeAdType, nativeAdType);

        Method build = ReflectUtils.getMethod(builderCls, "build");
        Object slot = ReflectUtils.invoke(builderInt, build);

        Method createAdNative = ReflectUtils.getMethod(clss, "createAdNative", Context.class);
        // The loader is created from the manager with the activity, and its runtime class is then
        // searched for loadNativeAd, with the slot's runtime class as the parameter type.
        Object adNativeLoader = ReflectUtils.invoke(managerInst, createAdNative, activity);

        Class<?> adLoCls = adNativeLoader.getClass();
        Class<?> listenerCls = ReflectUtils.forName("Y29tLmJ5dGVkYW5jZS5zZGsub3BlbmFkc2RrLlRUQWROYXRpdmUkTmF0aXZlQWRMaXN0ZW5lcg==");
        Method loadNativeAd = ReflectUtils.getMethod(adLoCls, "loadNativeAd", slot.getClass(), listenerCls);

        // The listener interface is implemented with a dynamic proxy. Each callback is logged and
        // dispatched by method name; any callback not named below falls through and returns null.
        ReflectUtils.invoke(adNativeLoader, loadNativeAd, slot, ReflectUtils.newProxy(listenerCls, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                LogUtils.i(TAG2, "callback :" + method.getName());
                switch (method.getName()) {
                    case "onNativeAdLoad": {
                        // The first argument is taken as the list of loaded ads.
                        List<Object> ads = (List<Object>) args[0];

                        List<?> imageList = null;
                        if (ads != null && ads.size() > 0) {
                            Method getImageList = ReflectUtils.getMethod(ads.get(0).getClass(), "getImageList");
                            imageList = (List<?>) ReflectUtils.invoke(ads.get(0), getImageList);
                        }

                        // Failure covers a null or empty ad list and a null or empty image list.
                        // For example, one ad whose getImageList returns an empty list is reported
                        // as no fill, even in ICON mode.
                        if (ads == null || ads.size() == 0 || imageList == null || imageList.size() == 0) {
                            onLoadFailed("no fill.");
                            return null;
                        }

                        // getImageUrl is looked up on the first image's class, and the same Method
                        // is reused on the icon below, so the icon object must be an instance of
                        // that declaring class for the reflective call to work.
                        Method imgUrl = ReflectUtils.getMethod(imageList.get(0).getClass(), "getImageUrl");
                        String imageUrl = (String) ReflectUtils.invoke(imageList.get(0), imgUrl);

                        Method icon = ReflectUtils.getMethod(ads.get(0).getClass(), "getIcon");
                        Object iconInst = ReflectUtils.invoke(ads.get(0), icon);
                        String iconUrl = null;
                        // A missing icon leaves iconUrl null, and only ICON mode uses it.
                        if (iconInst != null) {
                            iconUrl = (String) ReflectUtils.invoke(iconInst, imgUrl);
                        }

                        // Only one URL is downloaded. For example, with materialType ICON and an
                        // icon present, the icon URL is fetched, and the image list serves only
                        // the emptiness check above.
                        String url = materialType == MaterialType.L_IMAGE ? imageUrl : iconUrl;
                        ImageLoader.load(activity, url, new ImageLoader.ImageLoadCallback() {
                            @Override
                            public void onLoaded(Bitmap bitmap) {
                                // The bitmap is stored and its size recorded before onLoadSuccess,
                                // so anything reacting to success can already read bitmaps.get(0).
                                bitmaps.add(bitmap);
                                imageWidth = bitmap.getWidth();
                                imageHeight = bitmap.getHeight();
                                onLoadSuccess(ads.get(0));
                            }

                            @Override
                            public void onFailed() {
                                // A failed image download is reported as a load failure even
                                // though the ad itself loaded.
                                onLoadFailed("render failed.");
                            }
                        });
                        // Nothing is reported at this point; success or failure comes later from
                        // the image callback.
                        break;
                    }
                    case "onError": {
                        // The error arguments are not read, and every SDK error is reported with
                        // the same no-fill message.
                        onLoadFailed("no fill.");
                        break;
                    }
                }
                return null;
            }
        }));
    }

    @Override
    protected final String getIconUrl() {
        // The ad must have an icon, because the result of getIcon is dereferenced directly.
        Method getIcon = ReflectUtils.getMethod(getAd().getClass(), "getIcon");
        Object icon = ReflectUtils.invoke(getAd(), getIcon);

        getIcon = ReflectUtils.getMethod(icon.getClass(), "getImageUrl");
        return (String) ReflectUtils.invoke(icon, getIcon);
    }

    @Override
    protected final String getImageUrl() {
        // Same lookup as in load: the URL of the first entry in the image list. The list must be
        // non-empty, which load checked before reporting success.
        Method getImageList = ReflectUtils.getMethod(getAd().getClass(), "getImageList");
        List<?> imageList = (List<?>) ReflectUtils.invoke(getAd(), getImageList);

        Method imageUrl = ReflectUtils.getMethod(imageList.get(0).getClass(), "getImageUrl");
        return (String) ReflectUtils.invoke(imageList.get(0), imageUrl);
    }

    @Override
    protected final String getDescription() {
        Method getDescription = ReflectUtils.getMethod(getAd().getClass(), "getDescription");
        return (String) ReflectUtils.invoke(getAd(), getDescription);
    }

    @Override
    protected final String getTitle() {
        Method getTitle = ReflectUtils.getMethod(getAd().getClass(), "getTitle");
        return (String) ReflectUtils.invoke(getAd(), getTitle);
    }

    @Override
    protected final String getActionText() {
        // Maps the interaction type to a button label: 4 gives the download label, 2 or 3 the
        // view-details label, and 5 or any other value the learn-more label.
        Method getInteractionType = ReflectUtils.getMethod(getAd().getClass(), "getInteractionType");
        int interactionType = (int) ReflectUtils.invoke(getAd(), getInteractionType);
        switch (interactionType) {
            case 4:
                return "下载";
            case 2:
            case 3:
                return "查看详情";
            case 5:
                return "了解详情";
            default:
                return "了解详情";
        }
    }

    @Override
    protected final View createView(ViewGroup container, int width) {
        // Shows the first bitmap saved by load, so this must run only after a successful load; an
        // empty bitmaps list throws IndexOutOfBoundsException.
        View view = createImageView(container, width, bitmaps.get(0));
        Class<?> clazz = ReflectUtils.forName("Y29tLmJ5dGVkYW5jZS5zZGsub3BlbmFkc2RrLlRUTmF0aXZlQWQkQWRJbnRlcmFjdGlvbkxpc3RlbmVy");
        // The container and the new image view are registered with the ad, so clicks on the image
        // come back through the proxied interaction listener.
        Method registerViewForInteraction = ReflectUtils.getMethod(getAd().getClass(), "registerViewForInteraction", ViewGroup.class, View.class, clazz);
        ReflectUtils.invoke(getAd(), registerViewForInteraction, container, view, ReflectUtils.newProxy(clazz, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                LogUtils.i(TAG2, "callback: " + method.getName());
                switch (method.getName()) {
                    // Both click callbacks are handled alike: onClick2 reports the click first,
                    // and only download-type ads then get a download listener.
                    case "onAdClicked":
                    case "onAdCreativeClick": {
                        onClick2();
                        // Here the code casts directly to the SDK interfaces rather than using
                        // reflection, so getAd() must return a TTNativeAd.
                        TTNativeAd nativeAd = (TTNativeAd) getAd();
                        // Interaction type 4: the ad downloads an app
                        if (nativeAd.getInteractionType() == 4) {
                            // Set on each qualifying click. Only onDownloadFinished acts, posting
                            // a completion notification through DownloadService.
                            nativeAd.setDownloadListener(new TTAppDownloadListener() {
                                @Override public void onIdle() {}

                                @Override
                                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                    new StringBuilder("onDownloadActive: ").append(totalBytes).append("/").append(currBytes);
                                }

                                @Override public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {}

                                @Override public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {}

                                @Override
                                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                    try {
                                        // An Exception thrown while starting the notification is
                                        // printed and logged instead of propagating into the SDK
                                        // callback.
                                        DownloadService.showCompleteNotification(activity, fileName);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        LogUtils.i(TAG2, "something went wrong when trying to start service to show install notification");
                                    }
                                }

                                @Override public void onInstalled(String fileName, String appName) {}
                            });
                            // onGotoDownload is called right after the listener is attached, on
                            // the click itself rather than when a download starts.
                            onGotoDownload();
                        }
                        break;
                    }
                }
                return null;
            }
        }));
        return view;
    }

    @Override
    protected final void doShow() {}

    @Override
    protected final String getPlatformName() {
        return "tt_native";
    }

    @Override
    public final void renderInto(ViewGroup container) {
        // Unlike createView, no image view is built. The caller's container is registered as both
        // parent and clickable view, so the whole container takes clicks; click handling,
        // including the download listener, matches createView.
        Class<?> clazz = ReflectUtils.forName("Y29tLmJ5dGVkYW5jZS5zZGsub3BlbmFkc2RrLlRUTmF0aXZlQWQkQWRJbnRlcmFjdGlvbkxpc3RlbmVy");
        Method registerViewForInteraction = ReflectUtils.getMethod(getAd().getClass(), "registerViewForInteraction", ViewGroup.class, View.class, clazz);
        ReflectUtils.invoke(getAd(), registerViewForInteraction, container, container, ReflectUtils.newProxy(clazz, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                LogUtils.i(TAG2, "callback: " + method.getName());
                switch (method.getName()) {
                    case "onAdClicked":
                    case "onAdCreativeClick": {
                        onClick2();
                        TTNativeAd nativeAd = (TTNativeAd) getAd();
                        if (nativeAd.getInteractionType() == 4) {
                            nativeAd.setDownloadListener(new TTAppDownloadListener() {

                                @Override public void onIdle() {}

                                @Override
                                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                                    // Logs total bytes, then current bytes, for example
                                    // "onDownloadActive: 2048/512".
                                    Log.i(TAG2, "onDownloadActive: " + totalBytes + "/" + currBytes);
                                }

                                @Override public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {}

                                @Override public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {}

                                @Override
                                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                                    try {
                                        DownloadService.showCompleteNotification(activity, fileName);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        LogUtils.i(TAG2, "someting went wrong when trying to start service to show install notification...");
                                    }
                                }

                                @Override public void onInstalled(String fileName, String appName) {}
                            });
                            onGotoDownload();
                        }
                        break;
                    }
                }
                return null;
            }
        }));
    }

    private List<Bitmap> getBitmaps() {
        return bitmaps;
    }

    @Override
    public final void destroy2() {
        // The base cleanup runs first. Then each non-null, not yet recycled bitmap is recycled and
        // the list emptied, so a later createView on this object would find no image.
        super.destroy2();
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        bitmaps.clear();

    }
}
