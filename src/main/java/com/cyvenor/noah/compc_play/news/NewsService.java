/*
 * Runs a bound Android service that polls the message-info API on its own background thread while
 * a client is connected. A client binds through connectNewsService with a
 * MessageServiceConnection, which installs a listener and starts polling through NewsBinder. Each
 * poll runs on the service handler thread, and the network callback schedules the next one: the
 * server-supplied interval on success, or a fixed 5 second delay otherwise. Messages with a
 * positive total go through ThreadManager to the listener, which posts them on the EventBus.
 * stopPolling clears the handler queue, and onDestroy ends the thread.
 */
package com.cyvenor.noah.compc_play.news;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.rallerel.imgo.util.ThreadManager;
import com.cyvenor.noah.datalib.net.BaseNetWorkModule;
import com.cyvenor.noah.datalib.news.MessageInfoModule;
import com.cyvenor.noah.network.NetworkCallback;
import com.cyvenor.noah.network.NetworkRequest;
import com.cyvenor.noah.network.noahapi.NoahApiManager;
import com.cyvenor.noah.pro_framework.medium.user.UserSession;
import com.cyvenor.noah.pro_framework.service.bus.EventBus;
import com.cyvenor.noah.pro_framework.service.message.MessageBuilder;
import com.cyvenor.noah.toolslib.CommonUtils;

public class NewsService extends Service {

    private static final String TAG = "NewsService";

    private Looper looper;
    private ServiceHandler handler;
    private final NewsBinder binder = new NewsBinder();

    public NewsService() {
    }

    /**
     * Fallback poll delay in milliseconds, used for the first poll and after errors, failures or
     * missing data.
     */
    private final int TIME = 5000;
    /**
     * Posted to the service handler, so each poll starts on the background thread rather than on
     * the caller's thread.
     */
    private Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            pollMessages();
        }
    };

    /**
     * Every outcome of a request posts the next pollTask, which keeps the loop going. Only
     * stopPolling or the login check in pollMessages ends it.
     */
    private NetworkCallback<BaseNetWorkModule<MessageInfoModule>> messageCallback =
            new NetworkCallback<BaseNetWorkModule<MessageInfoModule>>() {

                @Override
                public void onError(BaseNetWorkModule<MessageInfoModule> result) {
                    handleError(result);
                }

                @Override
                public void onSuccess(BaseNetWorkModule<MessageInfoModule> result) {
                    handleSuccess(result);
                }

                void handleSuccess(BaseNetWorkModule<MessageInfoModule> result) {
                    final MessageInfoModule messageInfo = result.getData();
                    if (messageInfo != null) {
                        if (Integer.valueOf(messageInfo.getTotal()) > 0) {
                            ThreadManager.post(new Runnable() {
                                @Override
                                public void run() {
                                    binder.dispatchMessage(messageInfo);
                                }
                            });
                        }

                        // The interval is taken as seconds: an interval of 30 reschedules the poll
                        // after 30 * 1000 = 30000 ms.
                        handler.postDelayed(pollTask, Integer.valueOf(messageInfo.getInterval()) * 1000);
                    } else {
                        handler.postDelayed(pollTask, TIME);
                    }
                }

                void handleError(BaseNetWorkModule<MessageInfoModule> result) {
                    handler.postDelayed(pollTask, TIME);
                }

                @Override
                public void onFailure(Throwable e) {
                    handler.postDelayed(pollTask, TIME);
                }

            };

    @Override
    public void onCreate() {
        super.onCreate();

        // handler is created here, before onBind can hand out the binder, so NewsBinder's start
        // and stop calls find it already set.
        HandlerThread thread = new HandlerThread(CommonUtils.getThreadName(TAG));
        thread.start();

        looper = thread.getLooper();
        handler = new ServiceHandler(looper);

    }

    private void pollMessages() {
        // When no user is logged in, no request is sent and nothing reschedules pollTask, so
        // polling halts until startPolling is called again.
        if (UserSession.getInstance().isLogin()) {
            NetworkRequest request = new NetworkRequest.NetworkRequestBuilder()
                    .addParam("invoker", "21")
                    .addParam("from", "2")
                    .build();
            NoahApiManager.getInstance().getMessageInfo(request, messageCallback);
        }
    }

    /**
     * Only posted Runnables go through this handler. They run directly on its looper without
     * reaching handleMessage, which is why that method can stay empty.
     */
    private final class ServiceHandler extends Handler {

        ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    /**
     * Returning false means the system will not call onRebind for later binds.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting the looper ends the HandlerThread, and any pending poll is dropped.
        looper.quit();
    }

    public final class NewsBinder extends Binder {

        private MessageListener listener;

        void setListener(MessageListener l) {
            this.listener = l;
        }

        /**
         * Reached from the ThreadManager post in handleSuccess. A message arriving after
         * stopPolling has cleared the listener is discarded.
         */
        void dispatchMessage(MessageInfoModule message) {
            if (this.listener != null) {
                this.listener.onMessage(message);
            }
        }

        void startPolling() {
            handler.postDelayed(pollTask, TIME);
        }

        void stopPolling() {
            // Passing null removes every pending callback and message on the handler, including
            // the queued pollTask.
            handler.removeCallbacksAndMessages(null);
            // 回收资源
            listener = null;
        }

    }

    public interface MessageListener {
        public void onMessage(MessageInfoModule message);
    }

    public static void connectNewsService(Activity activity, ServiceConnection conn) {
        try {
            Intent intent = new Intent(activity, NewsService.class);
            activity.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public static void disconnectNewsService(Activity activity, ServiceConnection conn) {
        try {
            activity.unbindService(conn);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Links a binding to the EventBus: each dispatched message is posted through MessageBuilder
     * with code 1037.
     */
    public static class MessageServiceConnection implements ServiceConnection {

        private NewsBinder binder;

        private MessageListener listener = new MessageListener() {
            @Override
            public void onMessage(MessageInfoModule message) {
                EventBus.getInstance().post(MessageBuilder.create(1037, message));
            }
        };

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // If the service returns a binder that is not a NewsBinder, the cast throws. The
            // exception is printed and polling never starts.
            try {
                binder = (NewsBinder) service;
                binder.setListener(listener);
                binder.startPolling();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // binder stays null if onServiceConnected never got past the cast, so the check skips
            // stopPolling in that case.
            if (binder != null) {
                binder.stopPolling();
            }
        }
    }
}
