/*
 * Hosts one WebViewFragment that shows a URL passed in by the static start helpers, plus
 * red-packet and MQTT support around it. onIntentAction reads the intent extras into fields; a URL
 * of the MG schema type is instead routed to ImgoOpenActivity and the activity finishes.
 * onInitializeUI then copies those fields into the fragment's arguments and adds the fragment to
 * the container. Activity results, permission results and the back key are passed on to that
 * fragment. Each onResume subscribes to an MQTT topic after a delay, and each onPause unsubscribes
 * it and unregisters the YeahPet callback.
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

import com.alibaba.android.arouter.facade.annotation.Route;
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
import com.rallerel.player.bean.YeahPetInfoEntity;
import com.rallerel.router.MGRouter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.mgmqtt.MgMqttUtils;
import com.cyvenor.mgmqtt.MqttMessageCallback;
import com.cyvenor.mqtt.MgmqttProcess;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.ui.login.compat.LoginUtil;
import com.cyvenor.ui.search.bean.SearchResultRenderData;

import java.lang.ref.WeakReference;

@Route(path = "/mgtv/WebActivity")
public class WebActivity extends RootActivity {

    /**
     * onRequestPermissionsResult checks for this code: a grant starts the fragment's ad APK
     * download, and a denial shows a toast.
     */
    public static final int STORAGE_PERMISSION_REQUEST_CODE = 4128;
    protected static final String TAG = "WebActivity";

    private WebViewFragment webViewFragment;
    @SaveState private boolean singlePay;
    @SaveState private String adUUID;
    @SaveState @Nullable private String payResultUrl;
    protected boolean isAlipaySign;
    @SuppressWarnings({"WeakerAccess", "unused"}) public int awayAppType;
    private boolean webviewTransparent;
    @SaveState private String roomId;
    @SaveState private String clientLocation;
    @SaveState private String pvExpver;
    @SaveState private boolean alipayResult;

    /**
     * Read from the "white_list" extra and passed on to the fragment under the same key.
     */
    private int openApp;

    @SaveState private String loadUrl;
    /**
     * Last non-empty topic returned by the subscribe call. It is compared against on the next
     * subscribe to detect a change, and it is unsubscribed in onPause.
     */
    private String mqttTopic;
    /**
     * 是不是半屏显示: (采用新的动画效果）
     */
    private boolean halfWebview = false;
    public boolean forceDisplay = false;

    private IRedPacketManager customRedPacketManager;

    RedPacketListener.OnRedPacketCallback redPacketCallback = new RedPacketCallbackImpl(this);

    {
        // Field initializers and instance blocks run in source order, so redPacketCallback is
        // already set when the manager is built here.
        customRedPacketManager = new RedPacketManager(redPacketCallback);
    }

    /**
     * Forwards YeahPet MQTT messages to the fragment along with the cpn and the fixed tag
     * "mgkid_zhuanlan_show". The fragment is held weakly, so this registered callback does not
     * keep it reachable.
     */
    private static class MqttCallbackInnerYeahPet implements MqttMessageCallback<YeahPetInfoEntity> {

        private WeakReference<WebViewFragment> mReference;
        private String mCpn;

        public MqttCallbackInnerYeahPet(WebViewFragment fragment, String cpn) {
            mReference = new WeakReference<>(fragment);
            mCpn = cpn;
        }

        @Override
        public void onSuccess(@Nullable String currentTimestamp, @Nullable YeahPetInfoEntity entity) {
            // Messages that arrive after the fragment has been collected are dropped.
            if (mReference.get() != null) {
                mReference.get().onReceiveYeahPetInfo(entity, mCpn, "mgkid_zhuanlan_show");
            }
        }

        /**
         * Failures are ignored, and nothing is forwarded to the fragment.
         */
        @Override
        public void onFail(@Nullable String currentTimestamp) {

        }
    }

    /**
     * requestCode 0 makes startWebActivityForResult use a plain startActivity.
     */
    public static void startWebActivity(@NonNull Context context, String url) {
        startWebActivityForResult(context, url, 0);
    }

    public static void start(@NonNull Context context, String url) {
        startWebActivity(context, url);
    }

    /**
     * Unlike the URL-only helpers, this one also passes moduleData.openApp as the "white_list"
     * extra.
     */
    public static void startFromModuleData(@NonNull Context context, @NonNull SearchResultRenderData.ModuleData moduleData) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", moduleData.url);
        intent.putExtra("white_list", moduleData.openApp);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * A result is requested only when requestCode > 0 and an Activity can be resolved from
     * context. For example, requestCode 0, or a context with no resolvable Activity, falls back to
     * startActivity, so no result comes back.
     */
    public static void startWebActivityForResult(Context context, String url, int requestCode) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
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

    public static void openWebForResult(Activity activity, String url, int requestCode) {
        startWebActivityForResult(activity, url, requestCode);
    }

    public static void startLoginWebPage(Context context) {
        startWebActivity(context, LoginUtil.getBindPhoneUrl());
    }

    /**
     * Always adds FLAG_ACTIVITY_NEW_TASK, even when context is an Activity.
     */
    public static void startWebActivityInNewTask(Context context,String url,int requestCode){
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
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

    @Override
    protected int obtainLayoutResourceId() {
        return R.layout.activity_new_webview;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webViewFragment != null) {
            webViewFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
        super.onInitializeUI(savedInstanceState);

        if (ImgoApplication.getApplicationLike().isSuperLaunchMode) {
            //再次恢复因为SuperLaunch被暂停的初始化
            ImgoApplication.getApplicationLike().reloadAfterSuperLaunch();
        }
        webViewFragment = new WebViewFragment();
        Bundle data = new Bundle();
        data.putString("url", loadUrl);
        data.putBoolean("webview_transparent", webviewTransparent);
        data.putInt("away_app_type", awayAppType);
        data.putInt("white_list", openApp);
        data.putBoolean("singlepay", singlePay);
        data.putBoolean("isad", isAd);
        data.putString("adUUID", adUUID);
        data.putBoolean("isAlipaySign", isAlipaySign);
        data.putString("payResult_url", payResultUrl);
        data.putString("roomid", roomId);
        data.putString("clocation", clientLocation);
        data.putString("pv_expver", pvExpver);
        data.putBoolean("alipay_result", alipayResult);
        data.putBoolean("half_webview", halfWebview);
        // Only an exact "1" hides the title bar: a URL ending "?isHideNavBar=1" gives true, while
        // "=0" or no such parameter gives false. With an empty loadUrl the key is not put at all.
        if (!TextUtils.isEmpty(loadUrl)) {
            String param = UrlUtil.getParamValue(loadUrl, "isHideNavBar");
            data.putBoolean("force_hide_titlebar", !TextUtils.isEmpty(param) && "1".equals(param));
        }
        webViewFragment.setArguments(data);

        webViewFragment.setCloseOnExit(false);
        webViewFragment.setCloseActivity(false);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Half-screen pages slide in from the bottom; full pages slide in from the right.
        if (halfWebview) {
            transaction.setCustomAnimations(com.cyvenor.live.R.anim.fragment_slide_in_bottom, com.cyvenor.live.R.anim.fragment_slide_out_up);
        } else {
            transaction.setCustomAnimations(R.anim.fragment_slide_in_right, R.anim.fragment_slide_out_left);
        }
        transaction.replace(R.id.flWebviewContainer, webViewFragment);
        // Unlike commit(), this does not throw if the activity state was already saved, but the
        // change may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onIntentAction(Intent intent, Bundle savedInstanceState) {
        // The "url" extra takes priority; the intent's data URI is used only when that extra is
        // absent.
        loadUrl = intent.getStringExtra("url");
        awayAppType = intent.getIntExtra("away_app_type", 0);
        openApp = intent.getIntExtra("white_list", 0);
        if (loadUrl == null) {
            Uri uri = intent.getData();
            loadUrl = uri == null ? null : uri.toString();
        }
        webviewTransparent = intent.getBooleanExtra("webview_transparent", false);
        // For a schema URL the activity is already finishing, so the remaining extras are skipped
        // and those fields keep their defaults.
        if (!handleMgSchema(loadUrl)) {
            singlePay = intent.getBooleanExtra("singlepay", false);
            isAd = intent.getBooleanExtra("isad", false);
            adUUID = intent.getStringExtra("adUUID");
            isAlipaySign = intent.getBooleanExtra("isAlipaySign", false);
            payResultUrl = intent.getStringExtra("payResult_url");
            roomId = intent.getStringExtra("roomid");
            clientLocation = intent.getStringExtra("clocation");
            pvExpver = intent.getStringExtra("pv_expver");
            alipayResult = intent.getBooleanExtra("alipay_result", false);
            halfWebview = intent.getBooleanExtra("half_webview", false);
        }
    }

    public void reloadPage() {
        if (webViewFragment != null) {
            webViewFragment.removeSessionListener();
        }
    }

    /**
     * Returns true after routing the schema URL to ImgoOpenActivity and calling finish(); for any
     * other URL it returns false and does nothing.
     */
    private boolean handleMgSchema(String url) {
        if (StringUtils.isMGSchemaType(url)) {
            new MGRouter.Builder().create("/mgtv/ImgoOpenActivity")
                    .withString("schema_url", url)
                    .build()
                    .open(this);
            finish();
            return true;
        }
        return false;
    }


    /**
     * Back is consumed only while the fragment exists. Otherwise the case has no break and falls
     * through to default, so super handles it.
     */
    @SuppressWarnings("all")
    @Override
    public boolean onKeyDownEvent(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                //按下返回键的时候调用
                if (webViewFragment != null) {
                    webViewFragment.goBackOrExit();
                    return true;
                }
            default:
                return super.onKeyDownEvent(keyCode, event);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (webViewFragment != null) {
            webViewFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (requestCode == STORAGE_PERMISSION_REQUEST_CODE) {
            // An empty grantResults array, such as from a cancelled request, counts as denied.
            // Only the first result is checked.
            if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                ToastUtil.showToastShort(getString(com.cyvenor.live.R.string.storage_permission_denied_toast));
            } else {
                if (webViewFragment != null) {
                    webViewFragment.startAdApkDownload();
                }
            }
        }
    }

    /**
     * Returns the manager built in the instance initializer, so on this class it is non-null
     * despite the annotation.
     */
    @Nullable
    @Override
    public IRedPacketManager getRedPacketManager() {
        return customRedPacketManager;
    }

    /**
     * Does nothing for an empty cpn. Otherwise it registers the YeahPet callback with the current
     * fragment and subscribes. The red-packet manager is told of a topic change only when the
     * returned topic is non-empty and differs from the stored one. An empty topic leaves the
     * stored topic unchanged.
     */
    @WithTryCatchRuntime
    private void subscribeToMqtt(@Nullable String cpn, String url) {
        if (!TextUtils.isEmpty(cpn)) {
            MgmqttProcess.registerYetCallback(new MqttCallbackInnerYeahPet(webViewFragment, cpn));

            String topic = MgMqttUtils.subscribeToMqtt(cpn, url);
            if (!TextUtils.isEmpty(topic)) {
                if (!TextUtils.equals(topic, this.mqttTopic)) {
                    if (getRedPacketManager() != null) {
                        getRedPacketManager().onTopicChanged();
                    }
                }
                this.mqttTopic = topic;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only once the fragment exists, so the callback receives a non-null fragment. The
        // subscribe is posted with a delay argument of 500 rather than run inline.
        if (webViewFragment != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    subscribeToMqtt("qt_webview", loadUrl);
                }
            }, 500);
        }
    }

    @Override
    protected void onPause() {
        // mqttTopic is not cleared here. On the next resume the same topic counts as unchanged, so
        // onTopicChanged is not called.
        MgMqttUtils.unSubscribeToMqtt(mqttTopic);
        MgmqttProcess.unregisterYetCallback();
        super.onPause();
    }

    /**
     * Always true for this activity.
     */
    @Override
    public boolean supportYeahPet() {
        return true;
    }
}
