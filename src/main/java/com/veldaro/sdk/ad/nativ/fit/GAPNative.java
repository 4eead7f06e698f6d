package com.veldaro.sdk.ad.nativ.fit;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.veldaro.sdk.ad.APAD;
import com.veldaro.sdk.ad.APBaseAD;
import com.veldaro.sdk.core.utils.ReflectUtils;
import com.veldaro.sdk.core.utils.LogUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;

public class GAPNative extends APNativeBase {
    private static final String TAG = "GAPNative";

    public GAPNative(Activity activity, APBaseAD.ADType adType, APBaseAD.ADParams adSlot, String slotId, APNativeFitListener listener) {
        super(activity, adType, adSlot, slotId, listener);
    }

    @Override
    public final void load(){

        Class sizeClass = ReflectUtils.loadClass("");
        int FULL_WIDTH = ReflectUtils.getStaticInt(sizeClass, "FULL_WIDTH");

        int AUTO_HEIGHT = ReflectUtils.getStaticInt(sizeClass, "AUTO_HEIGHT");

        Class listenerClass = ReflectUtils.loadClass("");

        Class adClass = ReflectUtils.loadClass("");

        Constructor adConstructor = ReflectUtils.getConstructor(adClass, Context.class, sizeClass, String.class, String.class, listenerClass);

        Constructor sizeConstructor = ReflectUtils.getConstructor(sizeClass, int.class, int.class);

        Object arg1 = ReflectUtils.newInstance(sizeConstructor, FULL_WIDTH, AUTO_HEIGHT);

        Object arg5 = ReflectUtils.newProxy(listenerClass, new InvocationHandler() {
            @Override
            public final Object invoke(Object proxy, Method method, Object[] objects) throws Throwable {

                LogUtils.i(TAG, "callback: " + method.getName());
                final String METHOD_NO_AD = "onNoAD";
                final String METHOD_AD_LOADED = "onADLoaded";
                final String METHOD_RENDER_FAIL = "onRenderFail";
                final String METHOD_RENDER_SUCCESS = "onRenderSuccess";
                final String METHOD_ON_AD_CLOSE = "onADClosed";
                final String METHOD_ON_AD_CLICK = "onADClicked";

                switch (method.getName()) {
                    case METHOD_NO_AD:
                        String errorMessage = ReflectUtils.invokeStringGetter(objects, 0, "getErrorMsg");
                        onLoadFailed(errorMessage == null ? "no fill." : errorMessage);
                        break;
                    case METHOD_AD_LOADED:
                        List ads = (List) objects[0];
                        if (ads == null || ads.size() == 0) {
                            onLoadFailed("no fill.");
                        } else {
                            Method render = ReflectUtils.getMethod(ads.get(0).getClass(), "render");
                            ReflectUtils.invoke(ads.get(0), render);
                        }
                        break;
                    case METHOD_RENDER_FAIL:
                        onLoadFailed("render failed.");
                        break;
                    case METHOD_RENDER_SUCCESS:
                        onLoadSuccess(objects[0]);
                        break;
                    case METHOD_ON_AD_CLICK:
                        onClick2();
                        break;
                    case METHOD_ON_AD_CLOSE:
                        GAPNative.this.onClose();
                        break;
                }
                return null;
            }
        });

        Object gdt = ReflectUtils.newInstance(adConstructor, activity, arg1, adSlot.appId, adSlot.slotId, arg5);

        Class policyClass = ReflectUtils.loadClass("");

        Object arg6 = ReflectUtils.getStaticField(policyClass, "NOConfirm");
        Object arg7 = ReflectUtils.getStaticField(policyClass, "Default");
        Object arg8 = !APAD.isNoDownloadConfirm() ? arg7 : arg6;

        Method setDownAPPConfirmPolicy = ReflectUtils.getMethod(adClass, "setDownAPPConfirmPolicy", policyClass);
        ReflectUtils.invoke(gdt, setDownAPPConfirmPolicy, arg8);

        Method loadAD = ReflectUtils.getMethod(adClass, "loadAD", int.class);
        ReflectUtils.invoke(gdt, loadAD, 1);
    }

    @Override
    protected final String getPlatformName() {
        return "gdt_native";
    }

    @Override
    protected final String getTitle() {
        return null;
    }

    @Override
    protected final String getDescription() {
        return null;
    }

    @Override
    protected final String getIconUrl() {
        return null;
    }

    @Override
    protected final String getImageUrl() {
        return null;
    }

    @Override
    protected final String getActionText() {
        return null;
    }

    @Override
    protected final void renderInto(ViewGroup viewGroup) {
        throw new RuntimeException("Unsupported Operation.");
    }

    @Override
    protected final View createView(ViewGroup container, int widthPx) {
        container.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        Class sizeClass = ReflectUtils.loadClass("");
        Constructor sizeConstructor = ReflectUtils.getConstructor(sizeClass, int.class, int.class);
        int AUTO_HEIGHT = ReflectUtils.getStaticInt(sizeClass, "AUTO_HEIGHT");
        Object arg1 = ReflectUtils.newInstance(sizeConstructor, widthPx, AUTO_HEIGHT);

        Method setAdSize = ReflectUtils.getMethod(getAd().getClass(), "setAdSize", sizeClass);
        ReflectUtils.invoke(getAd(), setAdSize, arg1);

        View view = (View) getAd();
        return view;
    }

    @Override
    protected final void doShow() {
    }

    @Override
    public final void destroy2() {
        super.destroy2();
        Method destroy = ReflectUtils.getMethod(getAd().getClass(), "destroy");
        ReflectUtils.invoke(getAd(), destroy);
    }
}
