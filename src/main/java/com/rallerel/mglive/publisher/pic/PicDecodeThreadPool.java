/*
 * Lazily created singleton that starts two background HandlerThreads at construction and routes
 * work to one of them by the parity of a key. Tasks posted with the same key run in posting order
 * on one thread. Handlers for each worker and for the main looper are created on first use and
 * then reused.
 */
package com.rallerel.mglive.publisher.pic;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

public class PicDecodeThreadPool
{
    private static volatile PicDecodeThreadPool sInstance;
    
    /**
     * Two workers; getWorkThreadHandler indexes both arrays with key % 2.
     */
    private HandlerThread[] mThread = new HandlerThread[2]; // 只开始2个
    private Handler[] mHandler = new Handler[2] ;
    private Handler mUiHandler;

    private PicDecodeThreadPool()
    {
        init();
    }

    public static PicDecodeThreadPool instance()
    {
        if (sInstance == null)
        {
            synchronized (PicDecodeThreadPool.class)
            {
                if (sInstance == null)
                {
                    sInstance = new PicDecodeThreadPool();
                }
            }
        }
        return sInstance;
    }

    private void init()
    {
        mThread[0] = new HandlerThread("picdecode", Process.THREAD_PRIORITY_BACKGROUND);
        mThread[0].start();
        
        mThread[1] = new HandlerThread("picdecode", Process.THREAD_PRIORITY_BACKGROUND);
        mThread[1].start();
    }

    
    public Handler getWorkThreadHandler(int key)
    {
        
        // Example: key 5 maps to thread 1 and key 4 to thread 0; all keys of equal parity share
        // one queue.
        final int threadId = (key % 2);
        
        if(mHandler[threadId] == null){
            // getLooper waits until the started thread has prepared its looper.
            mHandler[threadId] = new Handler(mThread[ threadId ].getLooper());
        }
        return mHandler[threadId];
    }
    
    /**
     * 
     * post任务到工作线程中，同pos的任务会被顺序执行(即在列队中顺序执行) 
     * @param run
     * @param pos　
     */
    public void postToWorkThread(Runnable run,int pos)
    {
        // Null runnables and negative positions are dropped silently.
        if(run == null || pos < 0)
            return;
        
        Handler handler = getWorkThreadHandler(pos);
        if(handler != null){
            handler.post(run);
        }
    }
    
    
    
    public Handler getUiHandler()
    {
        if(mUiHandler == null){
            mUiHandler = new Handler(Looper.getMainLooper());
        }
        return mUiHandler;
    }
    

    /**
     * 将任务post到UI主线程中执行
     * @param run
     */
    public void postToMainThread(Runnable run)
    {
        if(run == null)
            return ;
        Handler handler = getUiHandler();
        if(handler != null){
            handler.post(run);
        }
    }
}
