/*
 * Sends log requests from any thread to a local log server over an Android LocalSocket, one
 * request and one response at a time. send() only enqueues into a bounded deque. A single worker
 * thread, started once when the singleton is built, takes entities in order, writes each one, then
 * blocks for a fixed-length response header plus an optional body. A stream, framing or
 * unexpected-command error makes the worker drop the socket and reconnect, and if connecting fails
 * it asks LogService to start and retries. The socket and the reconnect flag are used only by the
 * worker thread, and the queue is the state it shares with callers.
 */
package com.rallerel.imgo.log.client;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.rallerel.imgo.log.entity.ProtocolStruct;
import com.rallerel.imgo.log.entity.RequestEntity;
import com.rallerel.imgo.log.entity.ResponseEntity;
import com.rallerel.imgo.log.server.LogService;
import com.rallerel.imgo.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 日志服务客户端。日志经过一级内存队列，通过socket发送数据。服务端日志。
 *
 */
public class LogClient {

    private static final String TAG = "LogClient";


    /**
     * volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance; the constructor starts the worker, so it must run exactly once.
     */
    private static volatile LogClient mInstance = null;
    /**
     * 一级内存队列
     */
    private LinkedBlockingDeque<RequestEntity> requestEntityQueue = null;
    /**
     * 工作线程，监听一级内存队列，并发送数据，处理返回值
     */
    private WorkThread workThread = null;
    /**
     * Connect attempts made after LogService.start() reports success; with 100 ms before each, a
     * server that never comes up adds about 300 ms to checkServer.
     */
    private static final int MAX_RETRY_TIMES = 3;// send max retry times.

    /**
     * 单例
     *
     * @return
     * @category 单例
     */
    public static LogClient getInstance() {
        // The unsynchronized first check keeps the common path lock-free; the second check inside
        // the lock stops two racing threads from both constructing, and so starting, a worker.
        if (null == mInstance) {
            synchronized (LogClient.class) {
                if (null == mInstance) {
                    mInstance = new LogClient();
                }
            }
        }

        return mInstance;
    }

    private LogClient() {
        // Capacity 10000 bounds memory while the server is unreachable; beyond that, send()
        // discards the oldest entries.
        requestEntityQueue = new LinkedBlockingDeque<RequestEntity>(10000);
        workThread = new WorkThread();
        // The worker is already running when getInstance returns; it waits in checkServer's retry
        // loop or in take() until there is something to send.
        workThread.start();
    }

    /**
     * 对外调用的发送消息接口，把发送的消息放入一级内存队列中。
     *
     * @param requestEntity
     * @category 发送消息
     */
    public void send(RequestEntity requestEntity) {
        // offer never blocks the caller; when the deque already holds 10000 entries it returns
        // false, and the head, which is the oldest pending request, is removed to make room. If
        // another producer fills the freed slot first, the second offer also returns false and
        // this entity is not queued.
        if (!requestEntityQueue.offer(requestEntity)) {
            LogUtil.i(TAG, "offer to queue failed, remove old and retry");
            try {
                requestEntityQueue.poll();
                requestEntityQueue.offer(requestEntity);
            } catch (IllegalMonitorStateException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 工作线程，监听一级内存队列，并发送数据，处理返回值
     *
     */
    private class WorkThread extends Thread {
        private static final int ERROR_NO = 100;// 发送请求成功
        private static final int ERROR_GET_INPUT_OUTPUT_FAILED = 101;// 获取输入流和输出流失败
        private static final int ERROR_GET_REQUESTER_FROM_QUEUE_FAILED = 102;// 从等待发送队列中获取请求失败
        private static final int ERROR_CONNECTION_EXCEPTION = 103;// 连接发生异常或其他异常
        private static final int ERROR_DATA_TRANSPORT_MISS_ORDER = 104;//数据乱序

        private boolean isQuit = false;
        private LocalSocket localSocket;

        public WorkThread() {
            super("mgtv_logclient");
        }

        @Override
        public void run() {
            // Starts true so the first pass opens a socket; afterwards doWork's error code sets
            // it, so only transport and protocol failures lead to a new connection.
            boolean needReconnectServer = true;

            while (true) {
                // A failed connect waits a full second before the next checkServer, so a dead
                // server is retried about once per second.
                if (needReconnectServer && !checkServer()) {
                    asleep(1000);
                    continue;
                }
                // doWork returns only once its send loop stops, so each pass here handles one stop
                // reason and decides whether to reopen the socket.
                int errorCode = doWork();
                LogUtil.i(TAG, "doWork return errorCode + " + errorCode);
                switch (errorCode) {
                    case ERROR_NO:
                        needReconnectServer = false;
                        break;
                    case ERROR_GET_INPUT_OUTPUT_FAILED:
                    case ERROR_CONNECTION_EXCEPTION:
                    case ERROR_DATA_TRANSPORT_MISS_ORDER:
                        needReconnectServer = true;
                        break;
                    // An interrupted take leaves the connection as it is, so the next doWork
                    // reuses the same socket without reconnecting.
                    case ERROR_GET_REQUESTER_FROM_QUEUE_FAILED:
                        needReconnectServer = false;
                        break;
                    default:
                        needReconnectServer = false;
                        break;
                }
            }
        }

        /**
         * 线程休眠
         *
         * @param time
         * @category 线程休眠
         */
        private void asleep(long time) {
            try {
                LogUtil.d(TAG, "asleep time = " + time);
                sleep(time);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * 业务逻辑。比如，发送消息日志，发送消息配置，APP线上状态上报
         *
         * @category 业务逻辑。发送消息
         */
        private int doWork() {
            LogUtil.d(TAG, "doWork start");
            // Stays ERROR_NO while requests succeed; any other value ends the loop and is returned
            // to run().
            int errorCode = ERROR_NO;

            InputStream is = null;
            OutputStream os = null;
            // If either stream cannot be obtained, code 101 skips the loop entirely and run()
            // reconnects.
            try {
                is = localSocket.getInputStream();
                os = localSocket.getOutputStream();
            } catch (Exception e) {
                errorCode = ERROR_GET_INPUT_OUTPUT_FAILED;
            }

            // Sized to the fixed protocol header and reused for every response.
            byte[] buf = new byte[ProtocolStruct.getProtocolStructLength()];
            while (!isQuit && errorCode == ERROR_NO) {
                RequestEntity requester = null;

                try {
                    // Blocks until a caller enqueues something; the entity is removed now and is
                    // not put back if the write or the response read below fails.
                    requester = requestEntityQueue.take();
                } catch (InterruptedException e) {
                    LogUtil.e(TAG, "requestEntityQueue.take failed" + e.getStackTrace());
                    errorCode = ERROR_GET_REQUESTER_FROM_QUEUE_FAILED;
                    break;
                }

                try {
                    if (requester != null) {
                        os.write(requester.toByteArray());
                        os.flush();
                    }

                    // Each write is followed by exactly one response read, keeping requests and
                    // responses in lockstep on the socket; a count below the header length means
                    // the stream ended mid-header.
                    int result = readFully(is, buf, ProtocolStruct.getProtocolStructLength());
                    if (result != ProtocolStruct.getProtocolStructLength()) {
                        LogUtil.i(TAG, "received response protocol exception, protocol length = " + result);
                        errorCode = ERROR_DATA_TRANSPORT_MISS_ORDER;
                        break;
                    }

                    ProtocolStruct ps = ProtocolStruct.unmash(buf);
                    if (!ps.isValid()) {
                        LogUtil.i(TAG, "received response protocol invalid, and protocl = " + ps.toString());
                        errorCode = ERROR_DATA_TRANSPORT_MISS_ORDER;
                        break;
                    }

                    ResponseEntity responseEntity = null;
                    // The header's length field gives the body size; if fewer body bytes arrive,
                    // responseEntity stays null, and getErrorCodeFromResponse returns ERROR_NO for
                    // null.
                    if (ps.length > 0) {
                        byte[] data = new byte[ps.length];
                        if (readFully(is, data, ps.length) == ps.length) {
                            responseEntity = new ResponseEntity(ps, data);
                        }
                    } else {
                        responseEntity = new ResponseEntity(ps, null);
                        LogUtil.d(TAG, "received response data and cmd = " + responseEntity.protocolStruct.cmd);
                    }

                    errorCode = getErrorCodeFromResponse(responseEntity);
                } catch (Throwable e) {
                    LogUtil.d(TAG, "handle response data and errorCode = " + errorCode);
                    e.printStackTrace();
                    // An I/O or parsing exception, including a peer that closed, becomes 103 so
                    // run() reopens the socket.
                    errorCode = ERROR_CONNECTION_EXCEPTION;
                }
            }

            LogUtil.d(TAG, "one msg send complete and errorCode = " + errorCode);
            return errorCode;
        }

        /**
         * 处理返回数据
         *
         * @param reponse
         * @return
         * @category 处理返回数据
         */
        private int getErrorCodeFromResponse(ResponseEntity reponse) {
            int result = ERROR_NO;

            if (reponse != null && reponse.protocolStruct != null) {
                // Only commands 20, 21 and 25 count as acknowledgements; anything else, including
                // the 22 and 23 error replies that LocalConnection sends, returns 104 and forces a
                // reconnect.
                switch (reponse.protocolStruct.cmd) {
                    case 20:
                    case 21:
                    case 25:
                        break;
                    default:
                        result = ERROR_DATA_TRANSPORT_MISS_ORDER;
                        break;
                }
            }
            return result;
        }

        /**
         * 检测连接
         *
         * @category 检测连接
         */
        private boolean checkServer() {
            boolean ret = true;

            // Each call discards the previous socket first, so a reconnect never reads leftover
            // response bytes from an old stream.
            if (null != localSocket) {
                try {
                    localSocket.close();
                    localSocket = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            localSocket = new LocalSocket();
            try {
                // A LocalSocketAddress built from only a name uses the Android abstract namespace.
                localSocket.connect(new LocalSocketAddress("com.rallerel.imgo.log"));
                ret = true;
            } catch (Exception e) {
                e.printStackTrace();
                ret = false;

                // Retries only when start() returns true; otherwise ret stays false and run()
                // waits a second before calling checkServer again.
                if (LogService.getInstance().start()) {// 服务没开始，开始服务
                    for (int i = 0; i < MAX_RETRY_TIMES; i++) {// 服务重试连接操作
                        try {
                            // Gives the server 100 ms before each attempt.
                            asleep(100);
                            localSocket.connect(new LocalSocketAddress("com.rallerel.imgo.log"));
                            ret = true;
                            break;
                        } catch (Exception retryE) {
                            ret = false;
                            retryE.printStackTrace();
                            LogUtil.i(TAG, "server exception and retry time = " + i);
                            LogUtil.i(TAG, "server start failed");
                        }
                    }
                }
            }

            LogUtil.d(TAG, "checkServer ret = " + ret);

            return ret;
        }

        public void quit() {
            isQuit = true;
        }
    }

    /** Reads up to len bytes, stopping early only at end of stream; returns the count read. */
    private static int readFully(InputStream is, byte[] buf, int len) throws IOException {
        // Loops because a single read may return fewer bytes than asked; for len 20, chunks of 12
        // and then 8 bytes take two passes.
        int total = 0;
        while (total < len) {
            int n = is.read(buf, total, len - total);
            // At end of stream the partial count is returned, 0 if nothing arrived; callers
            // compare it to len, so any shortfall counts as failure.
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }
}
