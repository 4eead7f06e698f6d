/*
 * Adapts another native-ad SDK, loaded by reflection, to APNativeBase. load validates the slot id,
 * initialises the SDK with the app id, constructs a native ad with a proxy listener and starts
 * loading. On success, the SDK's ad object goes to onLoadSuccess; the getters, createView and the
 * lifecycle methods then call methods on getAd() by name. Rendering goes only through createView,
 * which asks the SDK for a ready-made view, because renderInto always throws.
 */
package com.veldaro.sdk.ad.nativ.fit;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.veldaro.sdk.ad.APBaseAD;
import com.veldaro.sdk.core.utils.ReflectUtils;
import com.veldaro.sdk.core.utils.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class IMBAPNative extends APNativeBase {

    private static final String TAG = "IMBAPNative";
    /**
     * Assigned in load and used there to configure and start loading; the other methods go through
     * getAd().
     */
    private Object nativeAd;

    public IMBAPNative(Activity activity, APBaseAD.ADType type, APBaseAD.ADParams adSlot, String locale, APNativeFitListener listener) {
        super(activity, type, adSlot, locale, listener);
    }

    @Override public final void load() {
        // slotId must parse as a nonzero long. For example, "12345" gives 12345, while "abc"
        // throws, is caught and leaves id at 0, so the load fails as config invalid without
        // touching the SDK.
        long id = 0L;
        try {
            id = Long.parseLong(adSlot.slotId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (id == 0L) {
            onLoadFailed("config invalid");
            return;
        }

        Class<?> insClass = ReflectUtils.forName("Y29tLmlubW9iaS5zZGsuSW5Nb2JpU2Rr");
        Method init = ReflectUtils.getMethod(insClass, "init", Context.class, String.class);
        ReflectUtils.invoke(insClass, init, activity, adSlot.appId);

        Class<?> aClass = ReflectUtils.forName("Y29tLmlubW9iaS5hZHMuSW5Nb2JpTmF0aXZl");
        Class<?> listenerCls = ReflectUtils.forName("Y29tLmlubW9iaS5hZHMuSW5Nb2JpTmF0aXZlJE5hdGl2ZUFkTGlzdGVuZXI=");
        Constructor<?> constructor = ReflectUtils.getConstructor(aClass, Context.class, long.class, listenerCls);
        nativeAd = ReflectUtils.newInstance(constructor, activity, id, ReflectUtils.newProxy(listenerCls, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                switch (method.getName()) {
                    case "onAdLoadFailed": {
                        // The failure message is read through getMessage on the second callback
                        // argument.
                        String msg = ReflectUtils.invokeStringGetter(args, 1, "getMessage");
                        onLoadFailed(msg);
                        break;
                    }

                    case "onAdClicked": {
                        onClick2();
                        break;
                    }

                    case "onAdLoadSucceeded": {
                        // The first callback argument is passed on as the loaded ad.
                        onLoadSuccess(args[0]);
                        break;
                    }

                    default:
                        // Any other callback is only logged.
                        LogUtils.i(TAG, "inmobi:");
                        break;
                }
                return null;
            }
        }));

        Method aMethod = ReflectUtils.getMethod(aClass, "setDownloaderEnabled", boolean.class);
        // Configured after construction and before load is invoked.
        ReflectUtils.invoke(nativeAd, aMethod, true);

        Method load = ReflectUtils.getMethod(aClass, "load", Context.class);
        ReflectUtils.invoke(nativeAd, load, activity.getApplicationContext());
    }

    @Override
    protected final String getIconUrl() {
        Method getIconUrl = ReflectUtils.getMethod(getAd().getClass(), "getAdIconUrl");
        return (String) ReflectUtils.invoke(getAd(), getIconUrl);
    }

    @Override
    protected final String getImageUrl() {
        Method getCustomAdContent = ReflectUtils.getMethod(getAd().getClass(), "getCustomAdContent");
        JSONObject content = (JSONObject) ReflectUtils.invoke(getAd(), getCustomAdContent);
        try {
            // The image URL comes from the custom JSON content at screenshots.url. A missing key
            // throws JSONException, which is printed and turned into a null return.
            return content.getJSONObject("screenshots").getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final String getDescription() {
        Method getDescription = ReflectUtils.getMethod(getAd().getClass(), "getAdDescription");
        return (String) ReflectUtils.invoke(getAd(), getDescription);
    }

    @Override
    protected final String getTitle() {
        Method getTitle = ReflectUtils.getMethod(getAd().getClass(), "getAdTitle");
        return (String) ReflectUtils.invoke(getAd(), getTitle);
    }

    @Override
    protected final String getActionText() {
        Method getActionText = ReflectUtils.getMethod(getAd().getClass(), "getAdCtaText");
        return (String) ReflectUtils.invoke(getAd(), getActionText);
    }

    @Override
    protected final View createView(ViewGroup container, int width) {
        Method getPrimary = ReflectUtils.getMethod(getAd().getClass(), "getPrimaryViewOfWidth", Context.class, View.class, ViewGroup.class, int.class);
        // A width of -1 means the container's current width; for example, a container laid out
        // 1080 px wide yields 1080. The container fills both the View and the ViewGroup
        // parameters.
        return (View) ReflectUtils.invoke(getAd(), getPrimary, activity, container, container, width == -1 ? container.getWidth() : width);
    }

    @Override protected final void doShow() {}

    @Override protected final String getPlatformName() { return "inmobi_native"; }

    @Override protected final void renderInto(ViewGroup container) {
        // Always throws, so callers must use createView for this network.
        throw new RuntimeException("Unsupported Operation.");
    }

    @Override public final void onResume() {
        // Each lifecycle hook runs the base class first, then calls the matching method on the SDK
        // ad by name.
        super.onResume();
        Method resume = ReflectUtils.getMethod(getAd().getClass(), "resume");
        ReflectUtils.invoke(getAd(), resume);
    }

    @Override public final void onPause() {
        super.onPause();
        Method pause = ReflectUtils.getMethod(getAd().getClass(), "pause");
        ReflectUtils.invoke(getAd(), pause);
    }

    @Override public final void destroy2() {
        super.destroy2();
        Method destroy = ReflectUtils.getMethod(getAd().getClass(), "destroy");
        ReflectUtils.invoke(getAd(), destroy);
    }
}
