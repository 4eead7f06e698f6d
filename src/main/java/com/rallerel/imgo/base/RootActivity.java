package com.rallerel.imgo.base;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.rallerel.imgo.SavedState;
import com.rallerel.imgo.mgevent.MGEventObserver;
import com.rallerel.imgo.mgevent.base.MGBaseEvent;
import com.rallerel.imgo.mgevent.core.EventBusManager;
import com.rallerel.imgo.mqtt.IMqttProcessor;
import com.rallerel.imgo.mqtt.INoticeLayerManager;
import com.rallerel.imgo.mqtt.IRedPacketManager;
import com.rallerel.imgo.nightmode.SkinManager;
import com.rallerel.imgo.nightmode.SkinModel;
import com.cyvenor.proxy.ActivityProxyRegistry;
import com.cyvenor.support.PermissionHelper;
import com.cyvenor.support.statusbar.StatusBarSupport;
import com.cyvenor.task.TaskStarter;

import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's screens. onCreate runs the steps that a screen fills in, in this order:
 * {@link #onIntentAction}, the layout of {@link #obtainLayoutResourceId}, {@link #onInitializeUI},
 * {@link #onInitializeData}. The screen gets a handler ({@link #onHandleMessage}), the app's
 * events ({@link #onEventMessage}) and a {@link TaskStarter} for its requests. The app's proxy (from ActivityProxyRegistry) follows each step.
 */
public abstract class RootActivity extends AppCompatActivity implements IMqttProcessor {

    /** The saved state's keys of the fields marked @SavedState. */
    private static final String SAVED_STATE_PREFIX = "saved_state:";

    public final String TAG = getClass().getSimpleName();
    /** The exit animation of finish(); -1 means the default one. */
    public int mCustomAnimOutTransition = -1;
    protected final Handler mHandler = new InnerHandler(this);
    /** Status bar color and style of the screen. */
    protected StatusBarSupport mStatusBarSupport;
    /** Whether the screen was opened from an ad. */
    public boolean isAd;
    /** True between onResume and onPause. */
    public boolean isOnResumed;
    /** True once onDestroy has run. */
    public boolean isDestroyed;

    private boolean mDisablePendingTransition;
    private TaskStarter mTaskStarter;
    private ActivityProxy mProxy;
    private final MGEventObserver mEventObserver = new EventObserver(this);
    private final SkinManager.OnSkinChangedListener mSkinListener = new SkinManager.OnSkinChangedListener() {
        @Override
        public void onSkinChanged(SkinModel skin) {
            onNightModeChange(skin);
        }
    };
    private IRedPacketManager mRedPacketManager;
    private INoticeLayerManager mNoticeLayerManager;

    /** The layout of the screen; 0 when the screen sets its own content. */
    protected abstract int obtainLayoutResourceId();

    protected void onIntentAction(Intent intent, @Nullable Bundle savedInstanceState) {
    }

    protected void onInitializeUI(@Nullable Bundle savedInstanceState) {
    }

    protected void onInitializeData(@Nullable Bundle savedInstanceState) {
    }

    protected void onHandleMessage(Message msg) {
    }

    public void onEventMessage(@NonNull MGBaseEvent event) {
    }

    /** Whether the screen follows a change of skin (night mode). */
    protected boolean needNightModeChangeState() {
        return true;
    }

    protected void onNightModeChange(SkinModel skinModel) {
    }

    public void refreshStatusBar() {
    }

    /** A key press before the screen's own handling; true when it was used. */
    public boolean onKeyDownEvent(int keyCode, KeyEvent event) {
        return false;
    }

    /** The red-packet rain of the screen, if it has one. */
    public IRedPacketManager getRedPacketManager() {
        return mRedPacketManager;
    }

    public void setRedPacketManager(IRedPacketManager redPacketManager) {
        mRedPacketManager = redPacketManager;
    }

    public INoticeLayerManager getNoticeLayerManager() {
        return mNoticeLayerManager;
    }

    public void setNoticeLayerManager(INoticeLayerManager noticeLayerManager) {
        mNoticeLayerManager = noticeLayerManager;
    }

    /** The red-packet scene of the screen (Constants.RED_POCKET_SCENE_TYPE_*); 0 for none. */
    public int getSceneType() {
        return 0;
    }

    /** Whether the screen takes the MQTT notice of the topic (the resumed screen is asked). */
    @Override
    public boolean shouldProcess(@Nullable String topic, @Nullable Object message) {
        return true;
    }

    /** Handles an MQTT notice; by default the app's processor handles it for this screen. */
    @Override
    public void onMqttProcess(@Nullable String topic, @Nullable Object message, @Nullable IMqttProcessor nextProcessor) {
        if (nextProcessor != null) {
            nextProcessor.onMqttProcess(topic, message, null);
        }
    }

    /** Whether the screen shows the floating pet. */
    public boolean supportYeahPet() {
        return false;
    }

    public void refreshNavigationBar() {
    }

    /** Hands a click of an update notice to the app's proxy. */
    public void checkUpdate(String path) {
        if (mProxy != null) {
            mProxy.checkUpdate(path);
        }
    }

    /** Whether the app is the foreground process. */
    public boolean isAppOnForeground() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (p.processName.equals(getPackageName())) {
                return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    /** Brings the app's task to the front. */
    public void backToFront() {
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if (am != null) {
            am.moveTaskToFront(getTaskId(), 0);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            restoreSavedStateFields(savedInstanceState);
        }
        mStatusBarSupport = (StatusBarSupport) PermissionHelper.getSupport(this, 2);
        ActivityProxyRegistry.ActivityProxyFactory factory = ActivityProxyRegistry.getFactory();
        if (factory != null) {
            mProxy = factory.makeActivityProxy(this);
            mProxy.onCreate(savedInstanceState);
        }
        if (isFinishing()) {
            return;
        }
        onIntentAction(getIntent(), savedInstanceState);
        int layoutId = obtainLayoutResourceId();
        // 0, or -1 as the short-video pages' base gives, means the page sets its own content
        if (layoutId != 0 && layoutId != -1) {
            setContentView(layoutId);
            butterknife.ButterKnife.bind(this);
        }
        onInitializeUI(savedInstanceState);
        onInitializeData(savedInstanceState);
        EventBusManager.registerCommonObserver(mEventObserver);
        if (needNightModeChangeState()) {
            SkinManager.getInstance().addOnSkinChangedListener(mSkinListener);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnResumed = true;
        if (mProxy != null) {
            mProxy.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnResumed = false;
        if (mProxy != null) {
            mProxy.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        isDestroyed = true;
        EventBusManager.unRegisterCommonObserver(mEventObserver);
        SkinManager.getInstance().removeOnSkinChangedListener(mSkinListener);
        mHandler.removeCallbacksAndMessages(null);
        if (mProxy != null) {
            mProxy.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (onKeyDownEvent(keyCode, event)) {
            return true;
        }
        if (mProxy != null && mProxy.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mProxy != null) {
            mProxy.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mProxy != null) {
            mProxy.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (mProxy != null) {
            mProxy.finish();
        }
    }

    /** The requests of this screen start here. */
    public TaskStarter getTaskStarter() {
        if (mTaskStarter == null) {
            mTaskStarter = new TaskStarter(this);
        }
        return mTaskStarter;
    }

    public Handler getHandler() {
        return mHandler;
    }

    public boolean isDisablePendingTransition() {
        return mDisablePendingTransition;
    }

    public void setDisablePendingTransition(boolean disable) {
        mDisablePendingTransition = disable;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (Field field : savedStateFields()) {
            try {
                Object value = field.get(this);
                String key = SAVED_STATE_PREFIX + field.getDeclaringClass().getName() + "." + field.getName();
                if (value instanceof Parcelable) {
                    outState.putParcelable(key, (Parcelable) value);
                } else if (value instanceof Serializable) {
                    outState.putSerializable(key, (Serializable) value);
                }
            } catch (IllegalAccessException ignored) {
                // setAccessible made the field readable
            }
        }
    }

    /** Puts back the fields marked @SavedState that onSaveInstanceState kept. */
    private void restoreSavedStateFields(Bundle savedInstanceState) {
        for (Field field : savedStateFields()) {
            String key = SAVED_STATE_PREFIX + field.getDeclaringClass().getName() + "." + field.getName();
            if (!savedInstanceState.containsKey(key)) {
                continue;
            }
            Object value = savedInstanceState.get(key);
            try {
                if (value != null || !field.getType().isPrimitive()) {
                    field.set(this, value);
                }
            } catch (IllegalAccessException | IllegalArgumentException ignored) {
                // a value of another type than the field's stays out
            }
        }
    }

    private List<Field> savedStateFields() {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = getClass(); c != null && c != RootActivity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(SavedState.class) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /** Starts the screen with the given enter animation, this one leaving with exitAnim. */
    public void startActivity(Intent intent, int enterAnim, int exitAnim) {
        startActivity(intent);
        overridePendingTransition(enterAnim, exitAnim);
    }

    /** True once the screen is destroyed or finishing. */
    public boolean isActivityDestroyed() {
        return isDestroyed || isFinishing();
    }

    /** Sends the event to the app's event bus; every screen that listens gets it in onEventMessage. */
    public void sendEventMessage(MGBaseEvent event) {
        EventBusManager.notifyCommonEvent(event);
    }

    public boolean post(Runnable task) {
        return mHandler.post(task);
    }

    public boolean post(Runnable task, long delayMillis) {
        return mHandler.postDelayed(task, delayMillis);
    }

    public boolean sendMessage(Message msg) {
        return mHandler.sendMessage(msg);
    }

    public boolean sendMessage(int what) {
        return mHandler.sendEmptyMessage(what);
    }

    public boolean sendMessageDelayed(Message msg, long delayMillis) {
        return mHandler.sendMessageDelayed(msg, delayMillis);
    }

    public boolean sendMessageDelayed(int what, long delayMillis) {
        return mHandler.sendEmptyMessageDelayed(what, delayMillis);
    }

    public boolean sendMessage(int what, Object obj) {
        return mHandler.sendMessage(mHandler.obtainMessage(what, obj));
    }

    protected boolean sendMessageDelayed(int what, Object obj, long delayMillis) {
        return mHandler.sendMessageDelayed(mHandler.obtainMessage(what, obj), delayMillis);
    }

    protected boolean sendMessage(Runnable task, int delayMillis) {
        return mHandler.postDelayed(task, delayMillis);
    }

    protected Message obtainMessage(int what) {
        return mHandler.obtainMessage(what);
    }

    protected Message obtainMessage(int what, Object obj) {
        return mHandler.obtainMessage(what, obj);
    }

    public void removeMessages(int what) {
        mHandler.removeMessages(what);
    }

    public void removeMessage(int what) {
        mHandler.removeMessages(what);
    }

    /** Hands the screen's messages to onHandleMessage while the screen lives. */
    public static class InnerHandler extends Handler {
        private final WeakReference<RootActivity> mRef;

        public InnerHandler(RootActivity activity) {
            super(Looper.getMainLooper());
            mRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RootActivity activity = mRef.get();
            if (activity != null && !activity.isActivityDestroyed()) {
                activity.onHandleMessage(msg);
            }
        }
    }

    /** Hands the app's events to onEventMessage on the main thread. */
    public static class EventObserver implements MGEventObserver {
        private final WeakReference<RootActivity> mRef;

        EventObserver(RootActivity activity) {
            mRef = new WeakReference<>(activity);
        }

        @Override
        @Subscribe
        public void onEvent(@NonNull final MGBaseEvent event) {
            final RootActivity activity = mRef.get();
            if (activity == null) {
                return;
            }
            activity.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isActivityDestroyed()) {
                        activity.onEventMessage(event);
                    }
                }
            });
        }
    }
}
