/*
 * Singleton that queues update requests (manual check, auto check, push arrival and user-choice
 * replies) on an unbounded blocking queue that one background thread drains, handing each request
 * to the current State object. Any thread can enqueue, but the State methods and the wrapped
 * choice callbacks only run on that worker thread. Listeners are held through weak references, and
 * events reach them on the main thread in registration order until one reports the event as
 * consumed. The user's dialog answer is wrapped so that it goes back through the same queue before
 * the caller's IUserChoiceListener runs. State changes go through setState and idle under the
 * instance lock.
 */
package com.rallerel.imgo.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rallerel.imgo.BaseApplication;
import com.rallerel.imgo.update.entity.UpdateConfig;
import com.rallerel.imgo.update.entity.UpdateEvent;
import com.rallerel.imgo.update.state.IdleState;
import com.rallerel.imgo.update.state.State;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 升级模块管理类
 */
public final class UpdateManager {

    private static final String TAG = UpdateManager.class.getSimpleName();
    private static final boolean DEBUG = false;

    private static final String sURL = "https://api.video-app.example/mobile/update";
    private static volatile UpdateManager sIns;
    /**
     * Field initializers run before the constructor body, so the context is already set when the
     * constructor passes it to sptool.init.
     */
    private Context mCtx = BaseApplication.getContext();

    /**
     * Unbounded, so add never blocks callers on any thread; only MsgHandleThread takes from it.
     */
    private BlockingQueue<RequestMsg> mRequestMsgQueue;
    private MsgHandleThread mMsgHandleThread;
    /**
     * After a registered listener is garbage collected, its WeakReference is enqueued here, and
     * register drains it from the listener list.
     */
    private ReferenceQueue<IUpdateEventListener> mListenerReferenceQueue;
    private ConcurrentLinkedQueue<WeakReference<IUpdateEventListener>> mWeakListenerArrayList;
    private Handler mUiHandler;
    public UpdatePreference sptool;

    /** 升级管理方法事件状态机的当前状态  */
    private State mState;

    public static enum RequestMsgType {
        /** 手动检查升级 */
        MANU_CHECK, 
        /** 自动检查升级 */
        AUTO_CHECK, 
        /** 推送消息到达 */
        PUSH_ARRIVE, 
        /** UI处理完成，结果返回 */
        CALL_BACK,
    }

    public static final class RequestMsg {
        public RequestMsgType msgType;
        public Object data = null;

        public RequestMsg(RequestMsgType type) {
            this.msgType = type;
        }

        public RequestMsg(RequestMsgType type, Object data) {
            this.data = data;
            this.msgType = type;
        }
    }

    /**
     * The caller's listener is wrapped so that sure or cancel only records the answer and enqueues
     * a CALL_BACK message. The real listener then runs on the worker thread in handleMsg, not on
     * the UI thread that clicked. Handing the message through the BlockingQueue makes the result
     * written here visible to the worker.
     */
    public final class UpdateManagerUserChoice implements IUserChoiceListener {

        private IUserChoiceListener userChoiceListener;
        private boolean result;

        public UpdateManagerUserChoice(IUserChoiceListener listener) {
            this.userChoiceListener = listener;
        }

        public IUserChoiceListener getUserChoiceListener() {
            return userChoiceListener;
        }

        public boolean getResult() {
            return result;
        }

        @Override
        public void sure() {
            result = true;
            RequestMsg msg = new RequestMsg(RequestMsgType.CALL_BACK);
            msg.data = this;
            mRequestMsgQueue.add(msg);
        }

        @Override
        public void cancel() {
            result = false;
            RequestMsg msg = new RequestMsg(RequestMsgType.CALL_BACK);
            msg.data = this;
            mRequestMsgQueue.add(msg);
        }
    }

    private final class MsgHandleThread extends Thread {
        @Override
        public void run() {
            try {
                while (true) {
                    // Blocks until a message is available, so the thread idles without polling;
                    // messages are handled strictly in enqueue order.
                    final RequestMsg msg = mRequestMsgQueue.take();
                    if (msg == null) {
                        break;
                    }
                    handleMsg(msg);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    private UpdateManager() {
        sptool = new UpdatePreference();
        sptool.init(mCtx);
        mState = new IdleState(this);
        // Bound to the main looper, so runnables posted from any thread run on the UI thread.
        mUiHandler = new Handler(Looper.getMainLooper());
        // The queue must exist before the thread starts, because run takes from it right away.
        mRequestMsgQueue = new LinkedBlockingQueue<RequestMsg>();
        mMsgHandleThread = new MsgHandleThread();
        mMsgHandleThread.start();
        mListenerReferenceQueue = new ReferenceQueue<IUpdateEventListener>();
        mWeakListenerArrayList = new ConcurrentLinkedQueue<WeakReference<IUpdateEventListener>>();
    }

    /**
     * 获取UpdateManager单例
     */
    public static UpdateManager getInstance() {
        // Double-checked lookup. sIns is volatile, so callers see a fully built instance, and the
        // lock keeps two callers from both building an instance.
        if (sIns == null) {
            synchronized (UpdateManager.class) {
                if (sIns == null) {
                    sIns = new UpdateManager();
                }
            }
        }
        return sIns;
    }

    public static String getURL() {
        return sURL;
    }

    /**
     * 得到Context
     */
    public Context getContext() {
        return this.mCtx;
    }

    /**
     * 注册监听
     * @param listener
     */
    public void register(IUpdateEventListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (this) {
            // 先把已经被清理的进行释放
            Reference<? extends IUpdateEventListener> ref;
            // Drop references whose listeners were already collected, so the list does not keep
            // growing with dead entries.
            while ((ref = mListenerReferenceQueue.poll()) != null) {
                mWeakListenerArrayList.remove(ref);
            }

            // 校验是否已经存在此listener, 如果有则标记返回
            boolean isExsit = false;
            IUpdateEventListener cur;
            Iterator<WeakReference<IUpdateEventListener>> iter;
            iter = mWeakListenerArrayList.iterator();
            while (iter.hasNext()) {
                ref = iter.next();
                cur = ref.get();
                // Compares by identity, so registering the same object twice keeps one entry. A
                // cleared reference returns null and never matches the non-null listener.
                if (cur == listener) {
                    isExsit = true;
                    break;
                }
            }

            // 如果有相同的, 则直接返回
            if (isExsit == true) {
                return;
            }

            // 到了这里,则表明当前的listener从来没有注册到此管理器中
            WeakReference<IUpdateEventListener> weakRef =
                    new WeakReference<IUpdateEventListener>(listener, mListenerReferenceQueue);
            mWeakListenerArrayList.add(weakRef);
        }
    }

    /**
     * 取消注册监听
     * @param listener
     */
    public void unregister(IUpdateEventListener listener) {
        if (listener == null) {
            return;
        }

        synchronized (this) {
            WeakReference<IUpdateEventListener> ref;
            Iterator<WeakReference<IUpdateEventListener>> iter;
            ConcurrentLinkedQueue<WeakReference<IUpdateEventListener>> scanList;
        
            scanList = this.mWeakListenerArrayList;
            iter = scanList.iterator();
            while (iter.hasNext()) {
                ref = iter.next();
                IUpdateEventListener cur = ref.get();
                // Only the first identical entry is removed. The iterator of ConcurrentLinkedQueue
                // supports remove and does not throw on concurrent changes.
                if (cur == listener) {
                    iter.remove();
                    break;
                }
            }
        }
    }

    /**
     * 在UI线程中把事件通知给已注册的监听者
     * @param updateEvent
     * @param userChoice
     */
    public void notifyListenerInUiThread(final UpdateEvent updateEvent,
            IUserChoiceListener userChoice) {
        // A fresh wrapper is made for each notification, so each dialog answer carries its own
        // result and target listener.
        final IUserChoiceListener listener = new UpdateManagerUserChoice(userChoice);
        synchronized (this) {
            final ConcurrentLinkedQueue<WeakReference<IUpdateEventListener>> scanList;
            scanList = this.mWeakListenerArrayList;
            // The list is walked only when the runnable runs, so listeners that register or
            // unregister before then are included or left out accordingly.
            mUiHandler.post(new Runnable() {
                @Override
                public void run() {
                    Iterator<WeakReference<IUpdateEventListener>> iter;
                    WeakReference<IUpdateEventListener> ref;

                    iter = scanList.iterator();
                    boolean consumed = false;

                    while (iter.hasNext()) {
                        ref = iter.next();
                        IUpdateEventListener cur = ref.get();
                        if (cur == null) {
                            // 当前的listener已经被释放, 跳过
                            continue;
                        }

                        // Dispatch stops at the first listener that returns true. With A returning
                        // false, B true and C registered after them, A and B see the event and C
                        // does not. If no listener consumes it, the user-choice callback is never
                        // triggered.
                        consumed = cur.onEvent(updateEvent, listener);
                        if (consumed == true) {
                            // 已经被消费, 停止分发
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * 自动检查升级
     */
    public void autoCheck() {
        RequestMsg msg = new RequestMsg(RequestMsgType.AUTO_CHECK);
        mRequestMsgQueue.add(msg);
    }

    /**
     * 手动检查升级消息
     */
    public void manuCheck() {
        RequestMsg msg = new RequestMsg(RequestMsgType.MANU_CHECK);
        mRequestMsgQueue.add(msg);
    }

    /**
     * 推送消息处理
     * @param json
     */
    public void pushMsgArrive(String json) {
        // A null or invalid config is dropped silently, and nothing is queued.
        UpdateConfig updateConfig = UpdateConfig.valueOf(json);
        if (updateConfig != null && updateConfig.isValid()) {
            updateConfig.setSource(1);
            RequestMsg msg = new RequestMsg(RequestMsgType.PUSH_ARRIVE, updateConfig);
            mRequestMsgQueue.add(msg);
        }
    }

    /**
     * 设置升级状态机当前状态
     * @param state
     */
    public  synchronized void setState(State state) {
        mState = state;
    }

    /**
     * 获取当前状态机状态
     */
    public synchronized State getState() {
        return mState;
    }

    /**
     * 转换到空闲状态
     */
    public synchronized void idle() {
        State state = new IdleState(this);
        setState(state);
    }

    /**
     * Runs only on MsgHandleThread, so State methods execute one at a time, in queue order.
     */
    private void handleMsg(RequestMsg msg) {
        if (msg != null) {
            switch (msg.msgType) {
                case MANU_CHECK:
                    if (mState != null) {
                        mState.manuCheck();
                    }
                    break;
                case AUTO_CHECK:
                    if (mState != null) {
                        mState.autoCheck();
                    }
                    break;
                case PUSH_ARRIVE:
                    // The instanceof check guards the cast, so PUSH_ARRIVE data of any other type
                    // is ignored.
                    if (mState != null && msg.data != null && msg.data instanceof UpdateConfig) {
                        mState.pushMsgArrive((UpdateConfig) msg.data);
                    }
                    break;
                case CALL_BACK:
                    // Replies do not go through mState. The recorded boolean picks sure or cancel
                    // on the caller's original listener, and a null inner listener makes the reply
                    // a no-op.
                    if (msg.data != null && msg.data instanceof UpdateManagerUserChoice) {
                        UpdateManagerUserChoice ucl = (UpdateManagerUserChoice) msg.data;
                        if (ucl.getUserChoiceListener() != null) {
                            if (ucl.getResult()) {
                                ucl.getUserChoiceListener().sure();
                            } else {
                                ucl.getUserChoiceListener().cancel();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 升级管理类监听接口
     */
    public interface IUpdateEventListener {

        //
        // 返回：是否已经被消化。
        //
        boolean onEvent(UpdateEvent updateEvent, IUserChoiceListener userChoice);
    }
}
