/*
 * Defers small tasks on the main thread until its message queue goes idle, running one queued task
 * per idle pass. Tasks are grouped under an integer tag (an Activity's or Fragment's hashCode, or
 * a fixed application tag) in a map that holds them strongly, while a bounded queue holds weak
 * wrappers in submission order. The idle handler polls the queue, runs the task and drops it from
 * its tag's list; cancelling a tag removes its list and clears its wrappers so they are skipped.
 * Calls from other threads run at once, and so does any task offered while twenty are already
 * pending.
 */
package com.rallerel.imgo.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.v4.app.Fragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;

public class IdleExcuter {
    /**
     * Created once in the static initializer; getInstance only returns it.
     */
    private static IdleExcuter sIdleExcuter;
    private static final int ID_APPLICATION = 9540;
    /**
     * The lists here keep each pending runnable strongly reachable, while the queue's wrappers
     * hold only weak references, so removing a tag's list lets its tasks be collected.
     */
    public HashMap<Integer,ArrayList<Runnable>> mRunnableHashMap;
    public ArrayBlockingQueue<RunableWrapper> mRunnableBlockingQueue;
    private MessageQueue.IdleHandler mIdleHandler = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle() {
            // Taking one task per idle callback keeps each pass short; returning true keeps the
            // handler registered so the next idle pass takes the next task, while an empty queue
            // returns false and the handler stays unregistered until addInternal registers it
            // again.
            RunableWrapper runableWrapper = mRunnableBlockingQueue.poll();
            if(runableWrapper != null){
                if(runableWrapper.mRunnableWeakReference != null){
                    Runnable runnable = runableWrapper.mRunnableWeakReference.get();
                    if(runnable != null){
                        runnable.run();
                        removeFromHaskMap(runableWrapper.tag,runnable);
                    }
                }
                return true;
            }
            return false;
        }
    };

    static {
        // The constructor registers the handler on the main thread's queue, whichever thread first
        // loads this class.
        sIdleExcuter = new IdleExcuter();
    }

    private IdleExcuter(){
        mRunnableHashMap = new HashMap<>();
        // With 20 wrappers already waiting, offer in addInternal returns false without blocking,
        // and that task is run at once instead.
        mRunnableBlockingQueue = new ArrayBlockingQueue<RunableWrapper>(20);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Removing before adding keeps the handler from being registered twice.
                Looper.myQueue().removeIdleHandler(mIdleHandler);
                Looper.myQueue().addIdleHandler(mIdleHandler);
            }
        });
    }

    private void removeFromHaskMap(int hashcode,Runnable runnable){
        ArrayList<Runnable> runableList = mRunnableHashMap.get(hashcode);
        if(runableList != null){
            runableList.remove(runnable);
            if(runableList.size() == 0){
                mRunnableHashMap.remove(hashcode);
            }
        }
    }

    public static IdleExcuter getInstance(){
        return sIdleExcuter;
    }

    public void add(Runnable runnable){
        addInternal(ID_APPLICATION,runnable);
    }

    public void add(Activity activity, Runnable runnable){
        addInternal(activity.hashCode(),runnable);
    }

    public void add(Fragment fragment, Runnable runnable){
        addInternal(fragment.hashCode(),runnable);
    }

    public void cancel(Activity activity){
        cancelInternal(activity.hashCode());
    }

    public void cancel(Fragment fragment){
        cancelInternal(fragment.hashCode());
    }

    private void addInternal(int tag,Runnable runnable){
        //非主线程
        if(Looper.myLooper() != Looper.getMainLooper()){
            //立刻执行
            runnable.run();
            return;
        }
        //如果队列为空，说明之前没有可执行的任务，IdleHandler_可能已经被删除。
        if(mRunnableBlockingQueue.size() == 0){
            Looper.myQueue().removeIdleHandler(mIdleHandler);
            Looper.myQueue().addIdleHandler(mIdleHandler);
        }
        ArrayList<Runnable> runableList = mRunnableHashMap.get(tag);
        if(runableList == null){
            runableList = new ArrayList<>();
            mRunnableHashMap.put(tag,runableList);
        }
        runableList.add(runnable);
        //添加到队列
        if(!mRunnableBlockingQueue.offer(new RunableWrapper(tag,runnable))){
            removeFromHaskMap(tag,runnable);
            runnable.run();
        }
    }

    private void cancelInternal(int tag){
        mRunnableHashMap.remove(tag);
        //遍历队列清除
        for (RunableWrapper runableWrapper:mRunnableBlockingQueue) {
            // A cleared reference makes queueIdle skip this wrapper when it is polled, still
            // returning true so later tasks keep running.
            if(tag == runableWrapper.tag){
                runableWrapper.mRunnableWeakReference.clear();
            }
        }
    }

    static class RunableWrapper {
        public WeakReference<Runnable> mRunnableWeakReference;
        public int tag;
        public RunableWrapper(int tag,Runnable runnable){
            mRunnableWeakReference = new WeakReference<>(runnable);
            this.tag = tag;
        }
    }
}
