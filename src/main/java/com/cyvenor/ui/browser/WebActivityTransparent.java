/*
 * Hosts a WebViewFragment inside this activity. Static launchers pack a URL and flags into an
 * Intent, and onIntentAction reads them back into fields, several of which are marked @SaveState.
 * onInitializeUI copies those fields into the fragment's arguments before adding the fragment.
 * When the URL is an in-app schema, it goes to the router and the activity finishes instead. Back
 * presses, activity results and permission results are forwarded to the fragment. On resume a
 * "qt_webview" MQTT topic derived from the URL is subscribed and its messages reach the fragment;
 * on pause the callback is unregistered.
 */
package com.cyvenor.ui.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.SaveState;
import com.rallerel.imgo.activity.R;
import com.rallerel.imgo.base.RootActivity;
import com.rallerel.imgo.mqtt.IRedPacketManager;
import com.rallerel.imgo.redpacket.listener.RedPacketListener;
import com.rallerel.imgo.redpacket.manager.RedPacketManager;
import com.rallerel.imgo.util.CommonUtil;
import com.rallerel.imgo.util.StringUtils;
import com.rallerel.imgo.util.ToastUtil;
import com.rallerel.imgo.util.UrlUtil;
import com.rallerel.mpdt.statistics.bigdata.RedPacketEvent;
import com.rallerel.player.bean.YeahPetInfoEntity;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.mgmqtt.MgMqttUtils;
import com.cyvenor.mgmqtt.MqttMessageCallback;
import com.cyvenor.mqtt.MgmqttProcess;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.login.compat.LoginEntry;
import com.cyvenor.ui.login.compat.LoginUtil;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

public class WebActivityTransparent extends RootActivity {

    protected static final String TAG = "WebActivity";

    /**
     * Matched in onRequestPermissionsResult, where a grant makes the fragment start the ad APK
     * download.
     */
    public static final int STORAGE_PERMISSION_REQUEST_CODE = 0x1020;

    /**
     * Comes from the "url" extra, or else from the intent's data URI; it stays null when both are
     * absent. It is passed to the fragment and also used to derive the MQTT topic.
     */
    @SaveState
    private String loadUrl;
    @SaveState
    @Nullable
    private String payResultUrl;

    private boolean webviewTransparent;
    protected boolean alipaySign;

    /**
     * Selects the bottom slide animation in onInitializeUI; it is read from the intent only when
     * the URL is not a schema.
     */
    private boolean halfWebview = false;

    @SaveState
    private boolean singlePay;
    @SaveState
    private String adUUID;

    @SaveState
    private String roomId;

    @SaveState
    private String pvExpVer;

    @SaveState
    private String clientLocation;

    @SaveState
    private boolean alipayResult;

    public int awayAppType;

    public boolean extraFlag = false;

    /**
     * Read from the "white_list" extra (default 0) and handed to the fragment under the same key.
     */
    private int openApp;

    WebViewFragment webViewFragment;


    /**
     * Passes request code 0, so launch always uses plain startActivity here.
     */
    public static void startWithUrl(@NonNull Context context, String url, boolean webviewTransparent) {
        launch(context, url, 0, webviewTransparent);
    }

    /**
     * Sets no "webview_transparent" extra, so onIntentAction falls back to false.
     */
    public static void startFromModule(@NonNull Context context, @NonNull SearchResultRenderData.ModuleData moduleData) {
        Intent intent = new Intent(context, WebActivityTransparent.class);
        intent.putExtra("url", moduleData.url);
        intent.putExtra("white_list", moduleData.openApp);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launch(Context context, String url, int requestCode, boolean webviewTransparent) {
        Intent intent = new Intent(context, WebActivityTransparent.class);
        intent.putExtra("url", url);
        intent.putExtra("webview_transparent", webviewTransparent);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A result is only requested for positive codes. If the context does not resolve to an
        // Activity, the launch still happens but no result comes back. Example: launch(ctx, url,
        // 0, true) goes straight to startActivity.
        if (requestCode > 0) {
            Activity activity = CommonUtil.getActivity(context);
            if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
        } else {
            context.startActivity(intent);
        }
    }


    public static void startWithLoginUrl(Context context) {
        WebActivityTransparent.startWithUrl(context, LoginUtil.getBindPhoneUrl(), false);
    }

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_new_webview;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handed on to the fragment after the base class has handled them, so flows
        // the fragment started can finish.
        super.onActivityResult(requestCode, resultCode, data);
        if (webViewFragment != null) {
            webViewFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);
        // Finishes the deferred application reload before any fragment is built.
        if (ImgoApplication.getApplicationLike().isSuperLaunchMode) {
            ImgoApplication.getApplicationLike().reloadAfterSuperLaunch();
        }
        webViewFragment = new WebViewFragment();
        Bundle argument = new Bundle();
        argument.putString("url", loadUrl);
        argument.putBoolean("webview_transparent", webviewTransparent);
        argument.putInt("away_app_type", awayAppType);
        argument.putInt("white_list", openApp);
        argument.putBoolean("singlepay", singlePay);
        argument.putBoolean("isad", isAd);
        argument.putString("adUUID", adUUID);
        argument.putBoolean("isAlipaySign", alipaySign);
        argument.putString("payResult_url", payResultUrl);
        argument.putString("roomid", roomId);
        argument.putString("clocation", clientLocation);
        argument.putString("pv_expver", pvExpVer);
        argument.putBoolean("alipay_result", alipayResult);
        argument.putBoolean("half_webview", halfWebview);
        // The bar is hidden only when the query parameter is exactly "1"; for example
        // "?isHideNavBar=1" gives true, while "true" or an absent parameter gives false.
        String hideNavBarStr = UrlUtil.getParamValue(loadUrl, "isHideNavBar");
        boolean hideNavBar = !TextUtils.isEmpty(hideNavBarStr) && "1".equals(hideNavBarStr);
        argument.putBoolean("force_hide_titlebar", hideNavBar);
        webViewFragment.setArguments(argument);

        webViewFragment.setCloseOnExit(false);
        webViewFragment.setCloseActivity(false);

        // Half-screen pages slide up from the bottom, and all other pages slide in from the right.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (halfWebview) {
            transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom,
                com.cyvenor.live.R.anim.fragment_slide_out_up);
        } else {
            transaction.setCustomAnimations(R.anim.fragment_slide_in_right,
                R.anim.fragment_slide_out_left);
        }
        transaction.replace(R.id.flWebviewContainer, webViewFragment);
        // Allowing state loss avoids an IllegalStateException if this runs after state was saved,
        // at the cost of the transaction possibly not being restored.
        transaction.commitAllowingStateLoss();

    }

    @Override
    protected void onIntentAction(Intent intent, Bundle savedInstanceState) {
        loadUrl = intent.getStringExtra("url");
        awayAppType = intent.getIntExtra("away_app_type", 0);
        openApp = intent.getIntExtra("white_list", 0);
        // A VIEW-style intent carries its address as data rather than as a "url" extra.
        if (loadUrl == null) {
            final Uri data = intent.getData();
            if (data == null) {
                loadUrl = null;
            } else {
                loadUrl = data.toString();
            }

        }
        // Read before the schema check, so it is set even when the activity is about to finish.
        this.webviewTransparent = intent.getBooleanExtra("webview_transparent", false);
        // 跳转schema
        if (!openSchemaIfMatched(loadUrl)) {
            // 单笔支付
            singlePay = intent.getBooleanExtra("singlepay", false);
            // 是否是广告
            isAd = intent.getBooleanExtra("isad", false);
            // 广告uuid
            adUUID = intent.getStringExtra("adUUID");
            // 支付宝签约
            alipaySign = intent.getBooleanExtra("isAlipaySign", false);
            // 支付宝签约回调url
            payResultUrl = intent.getStringExtra("payResult_url");
            // These three values are not used here; they are forwarded unchanged as "roomid",
            // "clocation" and "pv_expver". When a schema matched they keep their defaults or
            // restored values.
            roomId = intent.getStringExtra("roomid");

            clientLocation = intent.getStringExtra("clocation");

            pvExpVer = intent.getStringExtra("pv_expver");

            // 支付宝支付结果
            alipayResult = intent.getBooleanExtra("alipay_result", false);
            // 弹起半屏webview
            halfWebview = intent.getBooleanExtra("half_webview", false);
        }
    }

    /**
     * Only detaches the fragment's session listener, and does nothing before the fragment exists.
     */
    public void reloadPage() {
        if (webViewFragment != null) {
            webViewFragment.removeSessionListener();
        }
    }

    /**
     * For a schema URL it opens ImgoOpenActivity with "schema_url", finishes this activity, and
     * returns true so onIntentAction skips the remaining extras.
     */
    private boolean openSchemaIfMatched(String url) {
        boolean needFinish = false;
        if (StringUtils.isMGSchemaType(url)) {
            new MGRouter.Builder()
                .create("/mgtv/ImgoOpenActivity")
                .withString("schema_url", url)
                .build()
                .open(this);
            needFinish = true;
        }
        if (needFinish) {
            finish();
        }
        return needFinish;
    }

    @Override
    public boolean onKeyDownEvent(int keyCode, final KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key is always consumed once the fragment exists; the fragment then
                // chooses between going back and exiting.
                if (webViewFragment != null) {
                    webViewFragment.goBackOrExit();
                    return true;
                }
        }
        return super.onKeyDownEvent(keyCode, event);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            // An empty results array, as from a cancelled request, counts as a denial and shows
            // the toast.
            if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtil.showToastShort(getString(com.cyvenor.live.R.string.storage_permission_denied_toast));
            }
        }
        // The fragment sees every permission result, and sees it before any download is triggered
        // below.
        if (webViewFragment != null) {
            webViewFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            // The download starts only when the first result is anything other than denied.
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_DENIED) {
                if (webViewFragment != null) {
                    webViewFragment.startAdApkDownload();
                }
            }
        }
    }

    /**
     * Reports red packet interactions as statistics events with these codes: "1" for the close
     * button, "2" or "3" (empty packet) for opening, "4" (prize) or "5" for game over, "6" for
     * receiving and "7" for closing the view. Every event passes 7000 as the second argument, and
     * login opens the login entry.
     */
    RedPacketListener.OnRedPacketCallback redPacketCallback = new RedPacketListener.OnRedPacketCallback() {
        @WithTryCatchRuntime
        @Override
        public void closeJumper() {
            //统计点击X上报
            RedPacketEvent.createEvent(BaseApplication.getContext()).report("1", 7000);
        }

        @WithTryCatchRuntime
        @Override
        public void openRedPacket(boolean isNullRedPacket) {
            //统计拆红包上报
            RedPacketEvent.createEvent(BaseApplication.getContext()).report(isNullRedPacket ? "3" : "2", 7000);
        }

        @WithTryCatchRuntime
        @Override
        public void redPacketGameOver(boolean hasPrize) {
            //统计红包结束上报
            RedPacketEvent.createEvent(BaseApplication.getContext()).report(hasPrize ? "4" : "5", 7000);
        }

        @WithTryCatchRuntime
        @Override
        public void clickReceive() {
            RedPacketEvent.createEvent(BaseApplication.getContext()).report("6", 7000);
        }

        @WithTryCatchRuntime
        @Override
        public void closeRePacketView() {
            RedPacketEvent.createEvent(BaseApplication.getContext()).report("7", 7000);
        }

        @WithTryCatchRuntime
        @Override
        public void login() {
            //点击登录
            LoginEntry.showLogin(0);
        }
    };

    /**
     * Field initializers run in textual order, so redPacketCallback must be declared above this
     * line or the manager would receive null.
     */
    private IRedPacketManager customRedPacketManager = new RedPacketManager(redPacketCallback);


    @Nullable
    @Override
    public IRedPacketManager getRedPacketManager() {
        return customRedPacketManager;
    }

    /**
     * Last non-empty topic subscribed. It starts as null, so the first non-empty topic always
     * counts as a change.
     */
    private String mqttTopic;

    /**
     * The entity may be null and is forwarded to the fragment as it arrives; failures are ignored.
     */
    private MqttMessageCallback<YeahPetInfoEntity> yeahPetCallback = new MqttMessageCallback<YeahPetInfoEntity>() {
        @WithTryCatchRuntime
        @Override
        public void onSuccess(@Nullable String topic, @Nullable YeahPetInfoEntity entity) {
            // 处理qt_webview消息
            if (webViewFragment != null) {
                webViewFragment.onReceiveYeahPetInfo(entity, "qt_webview", "mgkid_zhuanlan_show");
            }
        }

        @Override
        public void onFail(@Nullable String message) {
        }
    };

    @Override
    public boolean supportYeahPet() {
        return true;
    }

    /**
     * Registers the callback on every call. onTopicChanged fires only when the derived topic is
     * non-empty and differs from the stored one. Example: a first resume with topic "A" compares
     * against null and fires; a later resume with "A" again does not. An empty topic leaves
     * mqttTopic unchanged.
     */
    @WithTryCatchRuntime
    private void subscribeToMqtt(String url) {
        //订阅mqtt
        MgmqttProcess.registerYetCallback(yeahPetCallback);

        String apcId = MgMqttUtils.getTopic("qt_webview", url);
        if (!TextUtils.isEmpty(apcId)) {
            if (!TextUtils.equals(apcId, mqttTopic)) {
                if (getRedPacketManager() != null) {
                    getRedPacketManager().onTopicChanged();
                }
            }
            mqttTopic = apcId;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webViewFragment != null) {
            // Deferred through post, and only scheduled once the fragment exists.
            post(new Runnable() {
                @Override
                public void run() {
                    subscribeToMqtt(loadUrl);
                }
            }, 500);
        }
    }

    @Override
    protected void onPause() {
        // Unregistering before super.onPause pairs with the registration made on resume, so
        // messages stop reaching the fragment while the activity is paused.
        MgmqttProcess.unregisterYetCallback();
        super.onPause();
    }
}
