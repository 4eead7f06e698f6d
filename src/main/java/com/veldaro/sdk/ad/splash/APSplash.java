package com.veldaro.sdk.ad.splash;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldaro.sdk.ad.APAD;
import com.veldaro.sdk.ad.APBaseAD;
import com.veldaro.sdk.ad.listener.AdListenerWrapper;
import com.veldaro.sdk.ad.listener.SplashAdListener;
import com.veldaro.sdk.ad.nativ.fit.APIAPNative;
import com.veldaro.sdk.ad.nativ.fit.APNativeBase;
import com.veldaro.sdk.ad.nativ.fit.APNativeFitListener;
import com.veldaro.sdk.ad.nativ.fit.GAPNative;
import com.veldaro.sdk.ad.nativ.fit.HeadAPNative;
import com.veldaro.sdk.ad.nativ.fit.ZKAPNative;
import com.veldaro.sdk.ad.utils.AdConfig2;
import com.veldaro.sdk.ad.reflect.LayoutUtils;
import com.veldaro.sdk.core.utils.ReflectUtils;
import com.veldaro.sdk.core.utils.MapUtils;
import com.veldaro.sdk.core.utils.CoreUtils;
import com.veldaro.sdk.core.utils.LogUtils;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.mob4399.adunion.AdUnionSplash;
import com.mob4399.adunion.listener.OnAuSplashAdListener;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

public class APSplash extends APBaseAD {
  private static final String TAG = "APSplash";

  //横竖屏
  private static final int ORIENTATION_AUTO = 0;//跟随系统
  //强制为竖屏
  private static final int ORIENTATION_PORTRAIT = 1;
  //强制为横屏
  private static final int ORIENTATION_LANDSCAPE = 2;//横屏

  //旋转屏幕时的等待毫秒数
  private static final int ROTATE_WAIT_MILLIS = 100;
  //误差数
  private static final int HEIGHT_TOLERANCE = 20;


  int countdownSeconds;
  CountDownTimer countDownTimer;
  TextView countdownText;

  private Handler handler;

  private boolean timerStarted = false;
  private int orientation = -1;
  private boolean rotating = false;

  boolean closePending;
  boolean resumed;
  private Activity context;

  public APSplash(Activity context, final String slotID, SplashAdListener listener) {
    super(context, slotID, ADType.AD_TYPE_SPLASH.value, null, null,
        "ad_splash", new AdListenerWrapper(null, null, listener));
    this.context = context;

    cancelTimerOnLoad = false;
    closePending = false;
    resumed = true;
    handler = new Handler();
    isLoading();

  }

  private long startTime = 0L;

  private void isLoading() {
    startTime = System.currentTimeMillis();
    AdConfig2.init(context);
    orientation = MapUtils.getInt(AdConfig2.getSlotConfig(getSlotID()), "splash_orientation");
    if (orientation == -1 || orientation == 0) {
      orientation = ORIENTATION_AUTO;
    }
    switch (orientation) {
      case ORIENTATION_PORTRAIT://强制竖屏 1
        if (context.getResources().getConfiguration().orientation != ORIENTATION_PORTRAIT) rotating = true;
        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        break;
      case ORIENTATION_LANDSCAPE://2
        if (context.getResources().getConfiguration().orientation != ORIENTATION_LANDSCAPE) rotating = true;
        context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        break;
      default:
        break;
    }
  }

  @Override
  public final void onLoad() {

  }

  @Override
  public final void onPrepare() {

  }

  @Override
  public final void onResume2() {
    resumed = true;

    LogUtils.i(TAG, "splash activity onResume trigger.");
    for (ADPlatform platform : loadedPlatforms) {
      if (platform.ad instanceof APNativeBase) {
        ((APNativeBase) platform.ad).onResume();
      }
    }
    resolvePlatforms();
    if (closePending) {
      closePending = false;
      notifyShown();
    }
  }

  @Override
  public final void onPause2() {
    resumed = false;

    LogUtils.i(TAG, "splash activity onPause trigger.");
    for (ADPlatform platform : loadedPlatforms) {
      if (platform.ad instanceof APNativeBase) {
        ((APNativeBase) platform.ad).onPause();
      }
    }
    loadConfig();
  }

  @Override
  public final void onActivityDestroyed() {

  }

  @Override
  public final void onRefresh() {

  }

  @Override
  public final List<String> defaultPlatforms() {
    return Arrays.asList("tt",
        "inmobi_native",
        "veldaro",
        "gdt_native",
        "zk_native",
        "tt_native",
        "4399");
  }

  LinearLayout container;
  private int bottomLayoutRes;

  public void loadAndPresent(LinearLayout adContainer, int bottomLayoutRes) {
    reportSlotEvent(ADEventForSlot.AD_EVENT_REQUEST);
    //使用广告平台接口的容器
    container = adContainer;
    this.bottomLayoutRes = bottomLayoutRes;
    adContainer.removeAllViews();
    AdConfig2.init(context);
    loadTimeout = AdConfig2.getLoadTimeout();
    //横竖屏
    if (rotating && System.currentTimeMillis() - startTime < ROTATE_WAIT_MILLIS) {
      //强制旋转屏幕时，等到等待时间结束后再加载
      handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          load();
        }
      }, ROTATE_WAIT_MILLIS - (System.currentTimeMillis() - startTime));
    } else {
      load();
    }
  }

  private void loadConfig() {
    if (timerStarted) {
      LogUtils.i(TAG, "relied activity pause, pause timer.");
      try {
        if (countDownTimer != null) countDownTimer.cancel();
      } catch (Exception e) {
        //忽略取消时的异常
      }
    }
  }

  private void resolvePlatforms() {
    if (timerStarted) {
      LogUtils.i(TAG, "relied activity resume, resume timer.");
      if (countDownTimer != null) {
        loadConfig();
      }
      if (countdownSeconds <= 0) {
        notifyShown();
      } else {
        //按之前的剩余时间重建计时器
        //Handle the countdown label show
        this.countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000L) {
          @Override
          public void onTick(long millisUntilFinished) {
            countdownSeconds--;
            countdownText.setText(String.valueOf(countdownSeconds));
          }

          @Override
          public void onFinish() {
            LogUtils.v(TAG, "splash expired, callback close.");
            countDownTimer = null;
            listener.onDismiss(APSplash.this, getSlotID());
          }
        };
        countDownTimer.start();
      }
    }
  }


  @Override
  public final void loadPlatform(final String platform, final ADParams config) {
    if (container == null) {
      throw new RuntimeException("you must set an ViewGroup to show the splash");
    }

    ViewGroup.LayoutParams lp = container.getLayoutParams();
    int width = lp.width;
    int height = lp.height;
    if (width == ViewGroup.LayoutParams.WRAP_CONTENT || height == ViewGroup.LayoutParams.WRAP_CONTENT) {
      throw new RuntimeException("you should set MATCH_PARENT or an exact size instead of WRAP_CONTENT"
          + " for the layoutParams of adContainer");
    }
    container.post(new Runnable() {//负责将一个Runnable线程放入到消息队列中，第一个参数便是需要放入消息的对象
      public void run() {
        int width = container.getWidth();
        int height = container.getHeight();
        LogUtils.v(TAG, "adContainer size:" + width + "," + height);
        if (width == 0 || height == 0) {
          notifyLoadFailed("parameters invalid.");
          return;
        }

        switch (platform) {
          case "inmobi_native":
            loadInmobiAd(config);
            break;
          case "4399":
            load4399Ad(config);
            break;
          case "tt":
            loadTtSplashAd(config);
            break;
          case "tt_native":
            loadHeadNativeAd(config);
            break;
          case "veldaro":
            loadApiAd(config);
            break;
          case "gdt_native":
            loadGdtNativeAd(config);
            break;
          case "zk_native":
            loadZkNativeAd(config);
            break;
          default:
            //平台加载失败
            onPlatformLoadFailed(new ADPlatform(-1, platform, null, currentRequestId, config),
                "no avaliable ad platform.");
            break;
        }
      }
    });
  }

  private void load4399Ad(ADParams config) {
    String slotID = config.slotId;
    final int weight = config.weight;
    final long requestID = currentRequestId;
    LogUtils.i(TAG, "4399 splash ad load...");
    final AdUnionSplash adUnionSplash = new AdUnionSplash();
    adUnionSplash.loadSplashAd(context, container, slotID, new OnAuSplashAdListener() {
      @Override
      public void a() {
        onPlatformLoaded(new ADPlatform(weight, "4399", adUnionSplash, requestID, config));
        show();
      }

      @Override
      public void b() {
        notifyShown();
      }

      @Override
      public void a(final String s) {
        onPlatformLoadFailed(new ADPlatform(weight, "4399", null, requestID, config), s);
      }

      @Override
      public void c() {
        onPlatformClicked(new ADPlatform(weight, "4399", adUnionSplash, requestID, config));
      }
    });
  }

  private void loadHeadNativeAd(ADParams config) {
    final int weight = config.weight;
    final long requestID = currentRequestId;
    HeadAPNative native2 = new HeadAPNative(context, ADType.AD_TYPE_SPLASH, config, getSlotID(), new APNativeFitListener() {
      @Override
      public void loadSuccessful(APNativeBase nativ) {
        onPlatformLoaded(new ADPlatform(weight, "tt_native", nativ, requestID, config));
      }

      @Override
      public void renderSuccessful() {
        notifyShown();
      }

      @Override
      public void loadFailed(APNativeBase nativ, String error) {
        onPlatformLoadFailed(new ADPlatform(weight, "tt_native", null, requestID, config), error);
      }

      @Override
      public void performClick(APNativeBase nativ) {
        onPlatformClicked(new ADPlatform(weight, "tt_native", null, requestID, config));
      }

      @Override
      public void willDismiss() {
      }

      @Override
      public void didDismiss() {
      }
    });
    native2.setSize(container.getWidth(), container.getHeight());
    native2.loadTracks();
  }


  private void loadZkNativeAd(ADParams config2) {
    final long requestID = currentRequestId;
    final int weight = config2.weight;
    ZKAPNative native2 = new ZKAPNative(context, ADType.AD_TYPE_SPLASH, config2, getSlotID(), new APNativeFitListener() {

      @Override
      public void loadSuccessful(final APNativeBase nativ) {
        onPlatformLoaded(new ADPlatform(weight, "zk_native", nativ, requestID, config2));

      }

      @Override
      public void renderSuccessful() {

      }

      @Override
      public void loadFailed(APNativeBase nativ, final String error) {
        onPlatformLoadFailed(new ADPlatform(weight, "zk_native", nativ, requestID, config2), error);
      }

      @Override
      public void performClick(APNativeBase nativ) {
        onPlatformClicked(new ADPlatform(weight, "zk_native", null, requestID, config2));

      }

      @Override
      public void didDismiss() {

      }

      @Override
      public void willDismiss() {

      }
    });
    native2.setSize(container.getWidth(), container.getHeight());
    native2.loadTracks();
  }

  private void loadGdtNativeAd(ADParams config2) {
    final int weight = config2.weight;
    final long requestID = currentRequestId;
    GAPNative GDTNative = new GAPNative(context, ADType.AD_TYPE_SPLASH, config2, getSlotID(), new APNativeFitListener() {
      @Override
      public void loadSuccessful(APNativeBase nativ) {
        onPlatformLoaded(new ADPlatform(weight, "gdt_native", nativ, requestID, config2));
      }

      @Override
      public void renderSuccessful() {

      }

      @Override
      public void loadFailed(APNativeBase nativ, String error) {
        onPlatformLoadFailed(new ADPlatform(weight, "gdt_native", null, requestID, config2), error);
      }

      @Override
      public void performClick(APNativeBase nativ) {
        onPlatformClicked(new ADPlatform(weight, "gdt_native", null, requestID, config2));

      }

      @Override
      public void willDismiss() {

      }

      @Override
      public void didDismiss() {

      }
    });
    GDTNative.setSize(container.getWidth(), container.getHeight());
    GDTNative.loadTracks();

  }

  //加载超时-显示广告界面
  @Override
  public final void onLoadTimeout() {
    show();
  }

  private void loadTtSplashAd(ADParams config) {
    String appID = config.appId;
    String slotID = config.slotId;
    final int weight = config.weight;
    final long requestID = currentRequestId;

    Class factoryClass = ReflectUtils.findClass("");
    Method getInstanceMethod = ReflectUtils.getMethod(factoryClass, "getInstance", Context.class);
    Object ttAdManager = ReflectUtils.invoke(factoryClass, getInstanceMethod, context);
    Method setDirectDownloadNetworkTypeMethod = ReflectUtils.getMethod(ttAdManager.getClass(), "setDirectDownloadNetworkType", int[].class);

    //网络控制
    Class constantClass = ReflectUtils.findClass("");
    if (APAD.allowMobileNetworkDownload()) {
      ReflectUtils.invoke(ttAdManager, setDirectDownloadNetworkTypeMethod,
          new Object[]{new int[]{ReflectUtils.getStaticInt(constantClass, "NETWORK_STATE_2G"),
              ReflectUtils.getStaticInt(constantClass, "NETWORK_STATE_3G"),
              ReflectUtils.getStaticInt(constantClass, "NETWORK_STATE_4G"),
              ReflectUtils.getStaticInt(constantClass, "NETWORK_STATE_WIFI")}});
    } else {
      ReflectUtils.invoke(ttAdManager, setDirectDownloadNetworkTypeMethod,
          new Object[]{new int[]{ReflectUtils.getStaticInt(constantClass, "NETWORK_STATE_WIFI")}});
    }

    ((TTAdManager) ttAdManager).setAllowShowNotifiFromSDK(false);
    Method setAppIdMethod = ReflectUtils.getMethod(ttAdManager.getClass(), "setAppId", String.class);
    ReflectUtils.invoke(ttAdManager, setAppIdMethod, appID);
    Method setNameMethod = ReflectUtils.getMethod(ttAdManager.getClass(), "setName", String.class);
    ReflectUtils.invoke(ttAdManager, setNameMethod, CoreUtils.getAppName(context));

    //创建广告位实例
    Class builderClass = ReflectUtils.findClass("");
    Object AdSlotBuilderO = ReflectUtils.newInstance(ReflectUtils.getConstructor(builderClass));
    Method setCodeIdMethod = ReflectUtils.getMethod(builderClass, "setCodeId", String.class);
    Method setImageAcceptedSizeMethod = ReflectUtils.getMethod(builderClass, "setImageAcceptedSize", int.class, int.class);
    Method setSupportDeepLinkMethod = ReflectUtils.getMethod(builderClass, "setSupportDeepLink", boolean.class);
    Method setAdCountMethod = ReflectUtils.getMethod(builderClass, "setAdCount", int.class);
    Method buildMethod = ReflectUtils.getMethod(builderClass, "build");

    Object adSlotObject;

    AdSlotBuilderO = ReflectUtils.invoke(AdSlotBuilderO, setCodeIdMethod, slotID);//(slotID).
    AdSlotBuilderO = ReflectUtils.invoke(AdSlotBuilderO, setImageAcceptedSizeMethod, container.getWidth(), container.getHeight());//.setImageAcceptedSize(container.getWidth(), container.getHeight())
    AdSlotBuilderO = ReflectUtils.invoke(AdSlotBuilderO, setSupportDeepLinkMethod, true);//.setSupportDeepLink(true)
    AdSlotBuilderO = ReflectUtils.invoke(AdSlotBuilderO, setAdCountMethod, 1);//.setAdCount(1)
    adSlotObject = ReflectUtils.invoke(AdSlotBuilderO, buildMethod);

    Method createAdNativeMethod = ReflectUtils.getMethod(ttAdManager.getClass(), "createAdNative", Context.class);
    Object adNative = ReflectUtils.invoke(ttAdManager, createAdNativeMethod, context);

    Class splashListenerClass = ReflectUtils.findClass("");
    Method loadSplashAdMethod = ReflectUtils.getMethod(adNative.getClass(), "loadSplashAd", adSlotObject.getClass(), splashListenerClass, int.class);

    Object splashAdListener = ReflectUtils.newProxy(splashListenerClass, new InvocationHandler() {
      @Override
      public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        switch (method.getName()) {
          case "onTimeout":
            onPlatformLoadFailed(new ADPlatform(weight, "tt", null, requestID, config), "load timeout.");
            break;
          case "onError":
            onPlatformLoadFailed(new ADPlatform(weight, "tt", null, requestID, config), (String) args[1]);
            break;
          case "onSplashAdLoad":
            onPlatformLoaded(new ADPlatform(weight, "tt", args[0], requestID, config));
            //设置开屏广告的交互监听
            Object ttSplashAdO = args[0];
            Class interactionListenerClass = ReflectUtils.findClass("");
            Method setSplashInteractionListenerMethod = ReflectUtils.getMethod(ttSplashAdO.getClass(), "setSplashInteractionListener", interactionListenerClass);
            ReflectUtils.invoke(ttSplashAdO, setSplashInteractionListenerMethod, ReflectUtils.newProxy(interactionListenerClass, new InvocationHandler() {
              boolean clicked = false;

              @Override
              public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                switch (method.getName()) {
                  case "onAdClicked":
                    onPlatformClicked(new ADPlatform(weight, "tt", null, requestID, config));
                    clicked = true;
                    break;
                  case "onAdShow":
                    closePending = true;
                    break;
                  case "onAdSkip":
                    notifyShown();
                    break;
                  case "onAdTimeOver":
                    //界面在前台时立即关闭，否则等恢复时再关闭
                    closePending = true;
                    if (resumed) {
                      notifyShown();
                      closePending = false;
                    }
                    break;
                }
                return null;
              }
            }));
            break;
        }
        return null;
      }
    });
    //加载开屏广告，超时时间取自配置
    AdConfig2.init(context);
    ReflectUtils.invoke(adNative, loadSplashAdMethod, adSlotObject, splashAdListener, AdConfig2.getLoadTimeout() * 1000);
  }

  private void loadApiAd(ADParams config2) {
    final String slotID = config2.slotId;
    final int weight = config2.weight;
    final long requestID = currentRequestId;
    LogUtils.v(TAG, "api splash ad load, slotID:" + slotID + ",weight:" + weight);
    new APIAPNative(context, ADType.AD_TYPE_SPLASH, config2, getSlotID(), new APNativeFitListener() {
      @Override
      public void loadSuccessful(APNativeBase nativ) {
        onPlatformLoaded(new ADPlatform(weight, "veldaro", nativ, requestID, config2));
      }

      @Override
      public void renderSuccessful() {

      }

      @Override
      public void loadFailed(APNativeBase nativ, String error) {
        onPlatformLoadFailed(new ADPlatform(weight, "veldaro", null, requestID, config2), error);
      }

      @Override
      public void performClick(APNativeBase nativ) {
        onPlatformClicked(new ADPlatform(weight, "veldaro", null, requestID, config2));
      }


      @Override
      public void willDismiss() {

      }


      @Override
      public void didDismiss() {

      }
    }).loadTracks();

  }

  static Object inmobiNative;
  private void loadInmobiAd(ADParams config) {
    String strSlot = config.slotId;
    final int weight = config.weight;
    String appID = config.appId;
    long slotID = 0;
    try {
      slotID = Long.parseLong(strSlot);
    } catch (Exception ignored) {

    }
    final long requestID = currentRequestId;
    LogUtils.v(TAG, "inmobi splash ad load, appID:" + appID + ",slotID:" + slotID + ",weight:" + weight);
    if (slotID == 0) {
      onPlatformLoadFailed(new ADPlatform(weight, "inmobi_native", null, requestID, config),
          "no avaliable ad platform.");
    } else {
      Class sdkClass = ReflectUtils.findClass("");
      Method initMethod = ReflectUtils.getMethod(sdkClass, "init", Context.class, String.class);
      ReflectUtils.invoke(sdkClass, initMethod, context, appID);

      //创建原生广告实例
      Class nativeClass = ReflectUtils.findClass("");
      Class nativeListenerClass = ReflectUtils.findClass("");

      Constructor inmobiNativeC = ReflectUtils.getConstructor(nativeClass, Context.class, long.class, nativeListenerClass);
      Object inmobiNativeListener = ReflectUtils.newProxy(nativeListenerClass, new InvocationHandler() {
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
          switch (method.getName()) {
            case "onAdLoadSucceeded":
              onPlatformLoaded(new ADPlatform(weight, "inmobi_native", args[0], requestID, config));
              if (timedOut) {
                LogUtils.v(TAG, "inmobiad load success but there has a already loaded ad or timeout, ignore this.");
                try {
                  Method destroyMethod = ReflectUtils.getMethod(inmobiNative.getClass(), "destroy");
                  ReflectUtils.invoke(inmobiNative, destroyMethod);
                  inmobiNative = null;
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
              break;
            case "onAdLoadFailed":
              String eMsg = ReflectUtils.invokeOnArgument(args, 1, "getMessage");
              onPlatformLoadFailed(new ADPlatform(weight, "inmobi_native", null, requestID, config), eMsg);
              break;

            case "onAdClicked":
              onPlatformClicked(new ADPlatform(weight, "inmobi_native", null, requestID, config));
              break;

          }
          return null;
        }
      });

      inmobiNative = ReflectUtils.newInstance(inmobiNativeC, context, slotID, inmobiNativeListener);
      Method setDownloaderEnabledMethod = ReflectUtils.getMethod(nativeClass, "setDownloaderEnabled", boolean.class);
      Method loadMethod = ReflectUtils.getMethod(nativeClass, "load", Context.class);
      ReflectUtils.invoke(inmobiNative, setDownloaderEnabledMethod, true);//开启下载器
      ReflectUtils.invoke(inmobiNative, loadMethod, context.getApplicationContext());
    }

  }

  private View wrapWithSkipButton(View ad, ViewGroup.LayoutParams layoutParams) {
    FrameLayout frame = new FrameLayout(context);
    frame.addView(ad, 0, layoutParams);
    //添加跳过按钮
    float[] outerR = new float[]{50, 50, 50, 50, 50, 50, 50, 50};
    RoundRectShape rr = new RoundRectShape(outerR, null, null);
    ShapeDrawable drawable = new ShapeDrawable(rr);
    drawable.getPaint().setColor(Color.BLACK);
    drawable.setAlpha(127);
    drawable.getPaint().setStyle(Paint.Style.FILL);

    LinearLayout ll = new LinearLayout(context);
    ll.setOrientation(LinearLayout.HORIZONTAL);
    ll.setGravity(Gravity.CENTER);
    ll.setPadding(15, 15, 15, 15);
    countdownText = new TextView(context);
    countdownText.setTextColor(Color.WHITE);
    countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

    TextView tv = new TextView(context);
    tv.setText("|");
    tv.setPadding(10, 0, 10, 0);
    tv.setTextColor(Color.WHITE);
    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);

    TextView tv2 = new TextView(context);
    tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    tv2.setText("跳过");
    tv2.setTextColor(Color.WHITE);

    ll.addView(countdownText);
    ll.addView(tv);
    ll.addView(tv2);
    ll.setBackgroundDrawable(drawable);

    ll.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onDismiss(APSplash.this, getSlotID());
        try {
          if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
          }
        } catch (Exception e) {
          //忽略取消时的异常
        }
      }
    });
    FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);
    btnParams.setMargins(0, 30, 30, 0); //left, top, right, bottom
    frame.addView(ll, 1, btnParams);

    return frame;
  }

  //开始倒计时
  private void getLoadedPlatforms() {
    timerStarted = true;
    //Handle the countdown label show
    AdConfig2.init(context);
    countdownSeconds = AdConfig2.getShowDuration();
    countdownText.setText(String.valueOf(countdownSeconds));
    this.countDownTimer = new CountDownTimer(countdownSeconds * 1000, 1000L) {
      @Override
      public void onTick(long millisUntilFinished) {
        countdownSeconds--;
        countdownText.setText(String.valueOf(countdownSeconds));
      }

      @Override
      public void onFinish() {
        LogUtils.v(TAG, "splash expired, callback close.");
        countDownTimer = null;
        listener.onDismiss(APSplash.this, getSlotID());
      }
    };
    countDownTimer.start();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (inmobiNative != null) {
      try {
        Method destroyMethod = ReflectUtils.getMethod(inmobiNative.getClass(), "destroy");
        ReflectUtils.invoke(inmobiNative, destroyMethod);
        inmobiNative = null;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    for (ADPlatform platform : loadedPlatforms) {
      if (platform.ad instanceof APNativeBase) {
        ((APNativeBase) platform.ad).destroy2();
      }
    }
    handler = null;
  }


  public final void onLoadTimeoutPlaceholder() {

  }

  //底部内容
  private void setLoadTimeout(int h) {

    LogUtils.v(TAG, "add bottom view...");
    if (h <= 0) {
      LogUtils.v(TAG, "bottom view height less than zero, no need to add bottom view.");
      return;
    } else if (bottomLayoutRes == 0) {
      LogUtils.v(TAG, "no bottom layout res set, add bottom view finished.");
    } else {
      try {
        View bottomLayout = context.getLayoutInflater().inflate(bottomLayoutRes, null);
        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        bottomParams.weight = 1;
        container.addView(bottomLayout, bottomParams);
        LogUtils.v(TAG, "add bottom view success.");
      } catch (Exception e) {
        LogUtils.v(TAG, "inflate bottom view failed, invalid resID");
      }
    }
  }

  private void showNativeView(View ad, ViewGroup.LayoutParams layoutParams) {
    LayoutUtils.fitToContainer(container, layoutParams);
    if (Math.abs(layoutParams.height - container.getHeight()) < HEIGHT_TOLERANCE) {
      LogUtils.v(TAG, "fit aspect ratio height only a little mismatch the container's height, stretch it to containers height.");
      layoutParams.height = container.getHeight();
    }
    int adH = layoutParams.height;
    container.removeAllViews();
    container.addView(wrapWithSkipButton(ad, layoutParams), layoutParams);
    int bottomH = container.getHeight() - adH;
    setLoadTimeout(bottomH);//bottomH
  }


  @Override
  public final void doShow() {
    if (impressionReported || destroyed) {
      return;
    }
    LogUtils.i(TAG, "doShowStuff: " + pickLoadedPlatform().name);
    reportEvent(pickLoadedPlatform().name, pickLoadedPlatform().adParams.slotId, APBaseAD.ADEvent.AD_EVENT_IMPRESSION);
    //通知展示
    listener.splashListener.onPresent(this, getSlotID());

    switch (pickLoadedPlatform().name) {
      case "inmobi_native":
        Object inmobiAd = pickLoadedPlatform().ad;
        View inmobiView = (View) ReflectUtils.invoke(inmobiAd,
            ReflectUtils.getMethod(inmobiAd.getClass(), "getPrimaryViewOfWidth", Context.class, View.class, ViewGroup.class, int.class),
            context, container, container, container.getWidth());
        ViewGroup.LayoutParams inmobiParams = inmobiView.getLayoutParams();
        if (Math.abs(inmobiParams.height - container.getHeight()) < HEIGHT_TOLERANCE) {
          LogUtils.v(TAG, "fit aspect ratio height only a little mismatch the container's height, stretch it to containers height.");
          inmobiParams.height = container.getHeight();
        }
        int inmobiH = inmobiParams.height;
        container.removeAllViews();
        container.addView(wrapWithSkipButton(inmobiView, inmobiParams), inmobiParams);
        setLoadTimeout(container.getHeight() - inmobiH);
        getLoadedPlatforms();
        break;
      //广点通
      case "gdt_native":
        APNativeBase GDTNative = (APNativeBase) pickLoadedPlatform().ad;
        View GDTNativeAd = GDTNative.bindView(container, container.getWidth());
        container.removeAllViews();
        container.addView(wrapWithSkipButton(GDTNativeAd, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)),
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        GDTNativeAd.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
          @Override
          public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int w = GDTNativeAd.getWidth();// 广告尺寸：
            int h = GDTNativeAd.getHeight();
            if (w > 0 && h > 0) {
              LogUtils.i(TAG, "广告尺寸:" + w + "," + h);
              GDTNativeAd.removeOnLayoutChangeListener(this);
              if (Math.abs(h - container.getHeight()) < HEIGHT_TOLERANCE) {
                LogUtils.v(TAG, "fit aspect ratio height only a little mismatch the container's height, stretch it to containers height.");
                ViewGroup.LayoutParams containerParams = GDTNativeAd.getLayoutParams();
                containerParams.height = container.getHeight();
                GDTNativeAd.setLayoutParams(containerParams);
              } else {
                int bottomH = container.getHeight() - h;
                setLoadTimeout(bottomH);
              }
            }
          }
        });
        getLoadedPlatforms();
        GDTNative.show();

        break;
      //tt_native
      case "tt_native":
        APNativeBase TT_Native = (APNativeBase) pickLoadedPlatform().ad;
        View TT_nativeAd = TT_Native.bindView(container, container.getWidth());
        container.removeAllViews();
        container.addView(wrapWithSkipButton(TT_nativeAd, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)),
            new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TT_nativeAd.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
          @Override
          public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            int w = TT_nativeAd.getWidth();// 广告尺寸：
            int h = TT_nativeAd.getHeight();
            if (w > 0 && h > 0) {
              LogUtils.i(TAG, "广告尺寸:" + w + "," + h);
              TT_nativeAd.removeOnLayoutChangeListener(this);
              if (Math.abs(h - container.getHeight()) < HEIGHT_TOLERANCE) {
                LogUtils.v(TAG, "fit aspect ratio height only a little mismatch the container's height, stretch it to containers height.");
                ViewGroup.LayoutParams containerParams = TT_nativeAd.getLayoutParams();
                containerParams.height = container.getHeight();
                TT_nativeAd.setLayoutParams(containerParams);
              } else {
                int bottomH = container.getHeight() - h;
                setLoadTimeout(bottomH);
              }
            }
          }
        });
        getLoadedPlatforms();
        TT_Native.show();

        break;
      case "zk_native":
        APNativeBase ZkNativeAd =
            (APNativeBase) pickLoadedPlatform().ad;
        container.removeAllViews();
        View ZkView = ZkNativeAd.bindView(container,
            container.getWidth());
        int finalWidth = ((ZKAPNative) ZkNativeAd).coverBitmap.getWidth();
        int finalHeight = ((ZKAPNative) ZkNativeAd).coverBitmap.getHeight();
        showNativeView(ZkView, new ViewGroup.LayoutParams(finalWidth,
            finalHeight));
        ZkNativeAd.show();
        getLoadedPlatforms();
        break;
      //api广告
      case "veldaro":
        APNativeBase ApiNativeAd = (APNativeBase) pickLoadedPlatform().ad;
        container.removeAllViews();
        View ApiView = ApiNativeAd.bindView(container, container.getWidth());
        int finalApiWidth = ((Bitmap) ((APIAPNative) ApiNativeAd).getSlot().get(0)).getWidth();
        int finalApiHeight1 = ((Bitmap) ((APIAPNative) ApiNativeAd).getSlot().get(0)).getHeight();
        showNativeView(ApiView, new ViewGroup.LayoutParams(finalApiWidth,
            finalApiHeight1));
        ApiNativeAd.show();
        getLoadedPlatforms();

        break;

      case "4399":

        break;
      case "tt":
        Object ttSplashAdO =
            ((ADPlatform) pickLoadedPlatform()).ad;
        Object ttSplashView = ReflectUtils.invoke(ttSplashAdO,
            ReflectUtils.getMethod(ttSplashAdO.getClass(), "getSplashView"));
        //展示广告，并传入广告展示的view
        ((View) ttSplashView).measure(0, 0);
        int screenWidth = container.getWidth(); // 容器宽度（像素）
        LinearLayout.LayoutParams fitWidthLayoutParams = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((View) ttSplashView).measure(0, 0);
        int tempWidth = ((View) ttSplashView).getMeasuredWidth();
        int tempHeight = ((View) ttSplashView).getMeasuredHeight();
        //设置适应宽度的比例
        if (tempWidth > 0 && tempHeight > 0) {
          Log.i("SizeUtils", "fitWidthLayoutParams: content size：" + tempWidth + "," + tempHeight);
          int adjustHeight =
              (int) ((screenWidth / ((float) tempWidth / tempHeight)));
          fitWidthLayoutParams.width = screenWidth;
          fitWidthLayoutParams.height = adjustHeight;
          Log.i("SizeUtils", "fitWidthLayoutParams: width:" + screenWidth + ",height:" + adjustHeight);
        } else {
          fitWidthLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
          fitWidthLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if (Math.abs(fitWidthLayoutParams.height - container.getHeight()) < HEIGHT_TOLERANCE) {
          LogUtils.v(TAG, "fit aspect ratio height only a little mismatch the container's height, stretch it to containers height.");
          fitWidthLayoutParams.height = container.getHeight();
        }
        container.removeAllViews();
        container.addView((View) ttSplashView, fitWidthLayoutParams.width, fitWidthLayoutParams.height);
        int bottomH = container.getHeight() - fitWidthLayoutParams.height;
        setLoadTimeout(bottomH);//bottomH
        break;

    }

  }

}
