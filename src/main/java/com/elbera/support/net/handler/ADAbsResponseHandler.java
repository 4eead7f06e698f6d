/*
 * Delivers request lifecycle events (start, progress, retry, success, cancel, finish) to
 * overridable callbacks, either inline on the calling thread or through an Android Handler bound
 * to a looper. Each send method packs its arguments into a Message whose what is one of the
 * message codes and whose obj is an Object array. sendMessage then routes it: synchronous mode or
 * a missing handler runs handleMessage immediately, and otherwise the handler queues it to the
 * looper thread. setUsePoolThread and setUseSynchronousMode keep the looper, the handler and the
 * synchronous flag consistent with one another.
 */
package com.elbera.support.net.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elbera.support.net.delegate.IADResponseHandler;
import com.elbera.support.net.response.ADResponse;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.HashMap;

/**
 * 抽象处理
 *
 * @param <T>
 */
public abstract class ADAbsResponseHandler<T> implements IADResponseHandler {

    /**
     * Values of Message.what: each send method picks one, and handleMessage switches on them.
     */
    protected static final int SUCCESS_MESSAGE = 0;
    protected static final int FAILURE_MESSAGE = 1;
    protected static final int START_MESSAGE = 2;
    protected static final int FINISH_MESSAGE = 3;
    protected static final int PROGRESS_MESSAGE = 4;
    protected static final int RETRY_MESSAGE = 5;
    protected static final int CANCEL_MESSAGE = 6;
    protected static final int BUFFER_SIZE = 4096;
    public static final String DEFAULT_CHARSET = "UTF-8";
    public static final String UTF8_BOM = "\uFEFF";
    /**
     * Null whenever delivery is inline; only setUseSynchronousMode creates it, and only when a
     * looper exists.
     */
    private Handler handler;

    private boolean useSynchronousMode, usePoolThread;
    private URI requestURI = null;
    private HashMap<String, String> requestHeaders = null;
    private Looper looper = null;
    /**
     * Held weakly, so getTag returns null once the tag object has been garbage collected.
     */
    private WeakReference<Object> TAG = new WeakReference<Object>(null);
    private String responseCharset = DEFAULT_CHARSET;

    /**
     * Runs on the looper's thread and hands every message back to the owning responder's
     * handleMessage.
     */
    private static class ResponderHandler extends Handler {
        private final ADAbsResponseHandler mResponder;

        ResponderHandler(ADAbsResponseHandler mResponder, Looper looper) {
            super(looper);
            this.mResponder = mResponder;
        }

        @Override
        public void handleMessage(Message msg) {
            mResponder.handleMessage(msg);
        }
    }

    public ADAbsResponseHandler() {
        this((Looper) null);
    }

    public ADAbsResponseHandler(Looper looper) {
        // Looper.myLooper() is null on a thread without a looper; setUseSynchronousMode(false)
        // then finds no looper and switches to synchronous mode, so callbacks run on the sending
        // thread.
        this.looper = looper == null ? Looper.myLooper() : looper;
        setUseSynchronousMode(false);
        setUsePoolThread(false);
    }

    @Override
    public HashMap<String, String> getRequestHeaders() {
        return requestHeaders;
    }

    @Override
    public URI getRequestURI() {
        return requestURI;
    }

    @Override
    public Object getTag() {
        return TAG.get();
    }

    @Override
    public boolean getUsePoolThread() {
        return usePoolThread;
    }

    @Override
    public boolean getUseSynchronousMode() {
        return useSynchronousMode;
    }

    /**
     * Each case checks the payload array length before casting its elements, so a null or short
     * obj skips the callback; retry needs exactly one element. An exception from any callback is
     * printed and turned into onCancel, while a progress exception is swallowed without
     * cancelling.
     */
    protected void handleMessage(Message msg) {
        Object[] response;
        try {
            switch (msg.what) {
                case SUCCESS_MESSAGE:
                    response = (Object[]) msg.obj;
                    if (response != null && response.length >= 1) {
                        onSuccess((ADResponse) response[0]);
                    }
                    break;
                case FAILURE_MESSAGE:
                    response = (Object[]) msg.obj;
                    if (response != null && response.length >= 4) {
                        onSuccess((ADResponse) response[0]);
                    }

                    break;
                case START_MESSAGE:
                    onStart();
                    break;
                case FINISH_MESSAGE:
                    onFinish();
                    break;
                case PROGRESS_MESSAGE:
                    response = (Object[]) msg.obj;
                    if (response != null && response.length >= 2) {
                        try {
                            onProgress((Long) response[0], (Long) response[1]);
                        } catch (Throwable t) {

                        }
                    }
                    break;
                case RETRY_MESSAGE:
                    response = (Object[]) msg.obj;
                    if (response != null && response.length == 1) {
                        onRetry((Integer) response[0]);
                    }
                    break;
                case CANCEL_MESSAGE:
                    onCancel();
                    break;
            }
        } catch (Throwable error) {
            error.printStackTrace();
            onCancel();
        }
    }

    /**
     * The handler may be null here; sendMessage handles such a message inline.
     */
    protected Message obtainMessage(int responseMessageId, Object responseMessageData) {
        return Message.obtain(handler, responseMessageId, responseMessageData);
    }

    public void onCancel() {
    }

    public void onFinish() {
    }

    public void onPostProcessResponse(IADResponseHandler instance, ADResponse response) {
    }

    public void onPreProcessResponse(IADResponseHandler instance, ADResponse response) {
    }

    public void onProgress(long bytesWritten, long totalSize) {
    }

    public void onRetry(int retryNo) {
    }

    public void onStart() {
    }

    public abstract void onSuccess(ADResponse response);

    /**
     * Wraps and rethrows, so a subclass that does not override this turns user errors into
     * unchecked exceptions.
     */
    public void onUserException(Throwable error) {
        throw new RuntimeException(error);
    }

    /**
     * Mirrors sendMessage: the runnable runs immediately on the caller in synchronous mode or
     * without a handler, and otherwise is queued on the looper thread; a null runnable is ignored.
     */
    protected void postRunnable(Runnable runnable) {
        if (runnable != null) {
            if (getUseSynchronousMode() || handler == null) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        }
    }

    @Override
    public final void sendCancelMessage() {
        sendMessage(obtainMessage(CANCEL_MESSAGE, null));
    }

    @Override
    public final void sendFinishMessage() {
        sendMessage(obtainMessage(FINISH_MESSAGE, null));
    }

    protected void sendMessage(Message msg) {
        // Inline delivery runs the callback on the current thread even if that thread is
        // interrupted; queued delivery is dropped when the current thread is interrupted.
        if (getUseSynchronousMode() || handler == null) {
            handleMessage(msg);
        } else if (!Thread.currentThread().isInterrupted()) {
            handler.sendMessage(msg);
        }
    }

    @Override
    public final void sendProgressMessage(long bytesWritten, long bytesTotal) {
        // The payload is {bytesWritten, bytesTotal}; for example {1024, 4096} reaches
        // onProgress(1024, 4096).
        sendMessage(obtainMessage(PROGRESS_MESSAGE, new Object[]{(Long) bytesWritten, (Long) bytesTotal}));
    }

    @Override
    public void sendResponseMessage(ADResponse response) {
        // An interrupted sender posts no success message at all, even in synchronous mode.
        if (!Thread.currentThread().isInterrupted()) {
            sendMessage(obtainMessage(SUCCESS_MESSAGE, new Object[]{response}));
        }
    }

    @Override
    public final void sendRetryMessage(int retryNo) {
        sendMessage(obtainMessage(RETRY_MESSAGE, new Object[]{(Integer) retryNo}));
    }

    @Override
    public final void sendStartMessage() {
        sendMessage(obtainMessage(START_MESSAGE, null));
    }

    public void setCharset(final String charset) {
        this.responseCharset = charset;
    }

    @Override
    public void setRequestHeaders(HashMap<String, String> headers) {
        this.requestHeaders = headers;
    }

    @Override
    public void setRequestURI(URI requestURI) {
        this.requestURI = requestURI;
    }

    @Override
    public void setTag(Object TAG) {
        this.TAG = new WeakReference<Object>(TAG);
    }

    @Override
    public void setUsePoolThread(boolean pool) {
        // Dropping the looper is lasting: a later setUseSynchronousMode(false) sees a null looper
        // and forces synchronous mode, and with the handler gone each message is handled on the
        // sending thread.
        if (pool) {
            this.looper = null;
            this.handler = null;
        }
        this.usePoolThread = pool;
    }

    @Override
    public void setUseSynchronousMode(boolean sync) {
        // Asynchronous delivery needs a looper to bind the handler to, so without one the request
        // is turned into synchronous mode.
        if (!sync && this.looper == null) {
            sync = true;
        }
        // An existing handler is kept while staying asynchronous, and it is discarded when
        // switching to synchronous.
        if (!sync && this.handler == null) {
            this.handler = new ResponderHandler(this, this.looper);
        } else if (sync && handler != null) {
            this.handler = null; // Don't use the handler and run on current
            // thread
        }
        this.useSynchronousMode = sync;
    }
}
