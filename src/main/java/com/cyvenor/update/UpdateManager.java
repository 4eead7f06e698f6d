/*
 * Coordinates update checking as a lazily created singleton: manual, automatic and push requests
 * go into a blocking queue, and one background MessageLoop thread takes them in order and hands
 * each one to the current UpdateChecker. The checker reports events through dispatchEvent, which
 * runs the weakly held listeners on the main thread in registration order until one of them claims
 * the event. A listener answers through the CallbackWrapper it receives, and that queues a
 * CALL_BACK message, so the checker's own callback runs later on the loop thread. Construction
 * also starts the self-update SDK, whose update-info callback calls the checker directly.
 */
package com.cyvenor.update;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.rallerel.imgo.util.AppBaseInfoUtil;
import com.cyvenor.crashhandler.CrashReporter;
import com.cyvenor.crashhandler.aop.WithTryCatchRuntime;
import com.cyvenor.ui.ImgoApplication;
import com.cyvenor.update.checker.DefaultUpdateChecker;
import com.cyvenor.update.checker.UpdateChecker;
import com.cyvenor.update.entity.UpdateConfig;
import com.cyvenor.update.entity.UpdateEvent;
import com.tencent.tmselfupdatesdk.ITMSelfUpdateListener;
import com.tencent.tmselfupdatesdk.TMAssistantSDK;
import com.tencent.tmselfupdatesdk.YYBDownloadListener;
import com.tencent.tmselfupdatesdk.model.TMSelfUpdateUpdateInfo;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 热更新管理器
 */
public final class UpdateManager {

    private static final String TAG = UpdateManager.class.getSimpleName();

    /**
     * Application id passed to the self-update SDK in initSelfUpdate2.
     */
    public static final String appId = "100994359";

    // checker的线程安全问题，需要特别注意
    private UpdateChecker checker = null;

    // debug标志
    private final static boolean DEBUG = false;

    // 热更新配置信息
    private UpdateConfig config;

    /**
     * Only setPendingConfig and getPendingConfig touch this; nothing else in this class reads it.
     */
    private UpdateConfig pendingConfig;

    /**
     * Unbounded queue that any thread may add to; its only consumer is the MessageLoop thread, so
     * requests are handled one at a time in arrival order.
     */
    private final BlockingQueue<Message2> requestQueue;
    private MessageLoop messageLoop;
    /**
     * Listeners are held weakly, so registering one does not keep it alive; collected entries land
     * in referenceQueue and are purged on the next addListener.
     */
    private ConcurrentLinkedQueue<WeakReference<Listener>> listeners;
    private ReferenceQueue<Listener> referenceQueue;

    private static boolean sdkEnabled = false;

    // 回调到UI主线程
    private Handler mUiHandler;
    private Context mCtx;
    public RemindTimeStore initializer;

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * manager.
     */
    private static volatile UpdateManager instance;

    /**
     * The checker is assigned before the loop thread starts, so the first queued request finds it,
     * and the SDK starts last because its callback calls the checker. The two SDK listener fields
     * are initialised before this body runs, so they already exist when initSelfUpdateSdk passes
     * them on.
     */
    private UpdateManager() {
        mCtx = ImgoApplication.getContext();
        mUiHandler = new Handler(Looper.getMainLooper());
        initializer = new RemindTimeStore();
        initializer.init(mCtx);
        checker = new DefaultUpdateChecker(true, this);
        requestQueue = new LinkedBlockingQueue<Message2>();
        messageLoop = new MessageLoop();
        messageLoop.start();

        referenceQueue = new ReferenceQueue<Listener>();
        listeners = new ConcurrentLinkedQueue<WeakReference<Listener>>();

        initSelfUpdateSdk();
    }

    /**
     * Null info and info with status 1 are ignored; otherwise an update method of 0 goes to
     * onSdkUpdateAvailable and any other value to onSdkUpdateOtherMethod. The checker is called on
     * the SDK's callback thread, not through requestQueue.
     */
    private ITMSelfUpdateListener selfUpdateListener = new ITMSelfUpdateListener() {
        @Override
        public void onDownloadAppStateChanged(int state, int code, String message) {
        }

        @Override
        public void onDownloadAppProgressChanged(long received, long total) {
        }

        @Override
        public void onUpdateInfoReceived(TMSelfUpdateUpdateInfo info) {
            if (info != null) {
                if (info.getStatus() == 1) {
                    return;
                }
                if (info.getUpdateMethod() == 0) {
                    checker.onSdkUpdateAvailable();
                } else {
                    checker.onSdkUpdateOtherMethod();
                }
            }
        }
    };

    /**
     * Every callback is empty, so SDK download progress is not acted on here.
     */
    private YYBDownloadListener yybDownloadListener = new YYBDownloadListener() {
        @Override
        public void onDownloadYYBStateChanged(String url, int state, int code, String message) {
        }

        @Override
        public void onDownloadYYBProgressChanged(String url, long received, long total) {
        }

        @Override
        public void onCheckDownloadYYBState(String url, int state, long received, long total) {
        }
    };

    /**
     * Overseas builds and the debug channel call the SDK with no local catch; every other build
     * catches any Throwable, prints it and reports it through CrashReporter with the current
     * activity stack, so an SDK failure there does not stop the constructor.
     */
    @WithTryCatchRuntime
    private void initSelfUpdateSdk() {
        if (AppBaseInfoUtil.isOverSea()) {
            initSelfUpdate2();
        } else if ("debug".equals(AppBaseInfoUtil.getChannel())) {
            initSelfUpdate2();
        } else {
            try {
                initSelfUpdate2();
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReporter.report("1", e, ImgoApplication.getApplicationLike().getActivityStack());
            }
        }
    }

    private void initSelfUpdate2() {
        Bundle bundle = new Bundle();
        bundle.putString("scene", "");
        TMAssistantSDK.get().initSelfUpdate(ImgoApplication.getContext(), appId, selfUpdateListener, yybDownloadListener, bundle);
    }

    /**
     * The first call builds the manager, which also starts the loop thread and the SDK; the second
     * null check inside the lock stops two racing threads from building two instances.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) instance = new UpdateManager();
            }
        }
        return instance;
    }

    /**
     * 获取热更新配置信息
     */
    public UpdateConfig getConfig() {
        return config;
    }

    /**
     * 设置热更新信息
     */
    public void setConfig(UpdateConfig config) {
        this.config = config;
    }

    /**
     * 热更新接口URL
     */
    public static String getURL() {
        return "https://mobile.api.videoapp.example/mobile/update";
    }

    public static boolean isSdkEnabled() {
        return sdkEnabled;
    }

    public static void setSdkEnabled(boolean enable) {
        sdkEnabled = enable;
    }

    /**
     * 获取全局ctx
     */
    public Context getContext() {
        return mCtx;
    }


    /**
     * 全局事件监听器
     */
    public static interface Listener {
        // 注册到updateManager的所有监听器都会收到该事件
        // 如果return true,则不会派发到下一个监听器
        public boolean onEvent(UpdateEvent event, UpdateCallback cb);
    }

    /**
     * 回调机制封装
     * 将调用的结果转交给MessageLoop处理
     */
    public final class CallbackWrapper implements UpdateCallback {

        /**
         * Each call to onComplete or cancel records the outcome and queues its own CALL_BACK
         * message, so the wrapped callback runs once per call, on the loop thread: onComplete for
         * true, cancel for false.
         */
        private UpdateCallback callback;
        private boolean result;// 保存监听器的返回结果

        public CallbackWrapper(UpdateCallback callback) {
            this.callback = callback;
        }

        public UpdateCallback getCallback() {
            return callback;
        }

        public boolean getResult() {
            return result;
        }

        @Override
        public void onComplete() {
            // Set before the add so the loop thread reads the right value; the queue's add and
            // take order the write before the read.
            result = true;
            Message2 msg = new Message2(RequestMsgType.CALL_BACK);
            msg.data = this;
            requestQueue.add(msg);
        }

        @Override
        public void cancel() {
            result = false;
            Message2 msg = new Message2(RequestMsgType.CALL_BACK);
            msg.data = this;
            requestQueue.add(msg);
        }
    }


    /**
     * listener的注册注销都是在UI主线程进行
     * {@link UpdateManager.Listener}
     */
    public void addListener(UpdateManager.Listener l) {
        // Null is ignored, and a listener that is already registered (compared by identity) is not
        // added twice. The lock makes the purge, the duplicate check and the add one step with
        // respect to other add and remove calls.
        if (l != null) {
            synchronized (this) {
                // 先清理已被GC的listener
                Reference<? extends Listener> ref = null;
                // poll returns references whose listener was collected, and remove drops that same
                // reference object.
                while ((ref = referenceQueue.poll()) != null) {
                    listeners.remove(ref);
                }

                // 检查是否已注册过
                Iterator<WeakReference<Listener>> iter = listeners.iterator();
                while (iter.hasNext()) {
                    WeakReference<Listener> tmp = iter.next();
                    Listener befListener = tmp.get();
                    if (befListener == l) {
                        return;
                    }
                }

                // 注册新的监听器
                WeakReference<Listener> newRef = new WeakReference<Listener>(l,
                        referenceQueue);
                listeners.add(newRef);
            }
        }
    }

    /**
     * {@link UpdateManager.Listener}
     */
    public void removeListener(Listener l) {
        // Removes only the first entry whose listener is l; an l that was never added is ignored,
        // and cleared references are left for addListener to purge.
        if (l != null) {
            synchronized (this) {
                Iterator<WeakReference<Listener>> iter = listeners.iterator();
                while (iter.hasNext()) {
                    WeakReference<Listener> tmp = iter.next();
                    Listener befListener = tmp.get();
                    if (befListener == l) {
                        listeners.remove(tmp);
                        break;
                    }
                }
            }
        }
    }


    /**
     * {@link UpdateManager.CallbackWrapper}
     */
    public void dispatchEvent(final UpdateEvent event, final UpdateCallback cb) {
        // 在updater/checker中产生的事件，需要经过MessageLoop处理再回调
        final CallbackWrapper wrapper = new CallbackWrapper(cb);

        // Each event gets a new CallbackWrapper around cb, and every listener receives that same
        // wrapper. The lock covers only the post, because the walk runs later on the main thread.
        // There, collected listeners are skipped and the walk stops at the first listener that
        // returns true. cb runs only if some listener calls the wrapper's onComplete or cancel.
        synchronized (this) {
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Iterator<WeakReference<Listener>> iter = listeners.iterator();
                    while (iter.hasNext()) {
                        final WeakReference<Listener> ref = iter.next();
                        final Listener listener = ref.get();
                        if (listener != null) {
                            if (listener.onEvent(event, wrapper)) {// 有listener拦截
                                return;
                            }
                        }
                    }
                }
            });
        }
    }


    /**
     * 请求检查热更新任务
     */
    public void requestAutoCheck() {
        requestQueue.add(new Message2(RequestMsgType.AUTO_CHECK));
    }


    /**
     * 手动检查升级请求
     */
    public void requestManualCheck() {
        requestQueue.add(new Message2(RequestMsgType.MANU_CHECK));
    }


    /**
     * push消息到达的处理
     */
    public void onPushArrived(String json) {
        // A payload that fails to parse or fails isValid is dropped without any message; a valid
        // one is marked with source 1 and sent to the checker in a PUSH_ARRIVE message.
        UpdateConfig config = UpdateConfig.valueOf(json);
        if (config != null && config.isValid()) {
            config.setSource(1);
            requestQueue.add(new Message2(RequestMsgType.PUSH_ARRIVE, config));
        }
    }


    /**
     * checker状态重置，谨慎使用
     */
    synchronized public void setChecker(UpdateChecker checker) {
        this.checker = checker;
    }

    synchronized public UpdateChecker getChecker() {
        return checker;
    }

    /**
     * 恢复到空闲状态
     */
    synchronized public void idle() {
        // Swaps in a new DefaultUpdateChecker built with the same arguments as in the constructor.
        this.setChecker(new DefaultUpdateChecker(true, this));
    }


    /**
     * 支持的请求类型定义
     */
    public static enum RequestMsgType {
        MANU_CHECK,

        AUTO_CHECK,

        // push 到达通知
        PUSH_ARRIVE,

        // 通过监听器的处理，回调到check/updater通知其中断流程或者进行下一步
        CALL_BACK,
    }

    /**
     * 状态机流转的事件信息定义
     */
    public static final class Message2 {

        /**
         * data is null for the two check requests, an UpdateConfig for PUSH_ARRIVE and a
         * CallbackWrapper for CALL_BACK; handleMessage ignores a message whose data has the wrong
         * type.
         */
        public Object data;// 事件携带的信息,一般在push到达时带上
        public RequestMsgType type;// 事件类型

        public Message2(RequestMsgType type) {
            this.data = null;
            this.type = type;
        }

        public Message2(RequestMsgType type, Object data) {
            this.data = data;
            this.type = type;
        }
    }


    /**
     * 消息中转所在线程
     */
    private final class MessageLoop extends Thread {
        @Override
        public void run() {
            try {
                while (true) {
                    // take blocks while the queue is empty, so the thread waits between requests;
                    // an interrupt ends the loop after printing the trace.
                    final Message2 msg = requestQueue.take();

                    if (null != msg) {
                        handleMessage(msg);
                    } else {// 空消息，结束循环
                        break;
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Called only from the loop thread. A check or push request is dropped while no checker is
     * set, and a CALL_BACK whose wrapper holds a null callback does nothing.
     */
    private void handleMessage(Message2 msg) {

        if (null == msg) {
            return;
        }

        switch (msg.type) {
            case MANU_CHECK:
                if (null != checker)
                    checker.onManualCheck();
                break;
            case AUTO_CHECK:
                if (null != checker)
                    checker.onAutoCheck();
                break;
            case PUSH_ARRIVE:
                if (null != checker && null != msg.data
                        && msg.data instanceof UpdateConfig) {
                    checker.onPushArrived((UpdateConfig) msg.data);
                }
                break;
            case CALL_BACK:
                if (null != msg.data && msg.data instanceof CallbackWrapper) {
                    CallbackWrapper cb = (CallbackWrapper) (msg.data);
                    if (null != cb.getCallback()) {
                        if (cb.getResult()) {
                            cb.getCallback().onComplete();
                        } else {
                            cb.getCallback().cancel();
                        }
                    }
                }
                break;

            default:
                break;
        }
    }


    public void setPendingConfig(UpdateConfig config) {
        this.pendingConfig = config;
    }

    @Nullable
    public UpdateConfig getPendingConfig() {
        return pendingConfig;
    }
}
