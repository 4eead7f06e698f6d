/*
 * Serves one accepted client on its own thread, reading framed requests and writing exactly one
 * framed response for each. Each request is a fixed-length ProtocolStruct header whose length
 * field gives the body size, and its command selects a handler from a table built in the
 * constructor. A malformed header gets error command 22 and ends the connection, while a request
 * with no handler, a short body or an empty handler response gets 23 and the loop goes on. An
 * exception ends the loop, and the finally block closes both streams and the socket.
 */
package com.rallerel.imgo.log.server;

import android.net.LocalSocket;
import android.util.SparseArray;

import com.rallerel.imgo.log.entity.ProtocolStruct;
import com.rallerel.imgo.log.entity.RequestEntity;
import com.rallerel.imgo.log.entity.ResponseEntity;
import com.rallerel.imgo.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 异步接收请求
 *
 */
public class LocalConnection extends Thread {

    private static final String TAG = "LocalConnection";

    private LocalSocket localSocket;
    /**
     * Keyed by request command: 11 goes to the log handler, 10 and 13 to the report handler, and
     * 12 to the config handler; a command with no entry is answered with 23.
     */
    private SparseArray<RequestHandler> requestHandlerMap;

    /**
     * 接收日志LocalSocket连接
     *
     * @param client
     */
    public LocalConnection(LocalSocket client) {
        localSocket = client;
        requestHandlerMap = new SparseArray<RequestHandler>();

        requestHandlerMap.put(11, LogRequestHandler.getInstance());
        requestHandlerMap.put(10, ReportRequestHandler.getInstance());
        requestHandlerMap.put(13, ReportRequestHandler.getInstance());
        requestHandlerMap.put(12, ConfigRequestHandler.getInstance());

        setName("mgtv_logconn");
    }

    @Override
    public void run() {
        // Without a socket the thread exits at once and has nothing to close.
        if (localSocket == null) {
            return;
        }

        LogUtil.d(TAG, "run start");

        InputStream is = null;
        OutputStream os = null;

        try {
            is = localSocket.getInputStream();
            os = localSocket.getOutputStream();

            byte[] buf = new byte[ProtocolStruct.getProtocolStructLength()];
            while (true) {
                // The header must arrive complete; readFully returns -1 if the client closed
                // before sending any byte, which also fails this check and ends the connection
                // after a 22 reply.
                int result = readFully(is, buf, ProtocolStruct.getProtocolStructLength());
                if (result != ProtocolStruct.getProtocolStructLength()) {// 协议长度非法
                    LogUtil.i(TAG, "received  client protocol exception, length = " + result);

                    // Replies before leaving the loop, so a client waiting for a response reads an
                    // error header rather than only the end of the stream; if the peer is already
                    // gone, the write throws and the catch below takes over.
                    responseError((byte) 22, os);
                    break;
                }

                ProtocolStruct ps = ProtocolStruct.unmash(buf);
                if (!ps.isValid()) {// 协议不合法
                    LogUtil.i(TAG, "received client protocol invalid");

                    responseError((byte) 22, os);
                    break;
                }

                RequestEntity re = null;
                if (ps.length > 0) {
                    byte[] data = new byte[ps.length];
                    // A body shorter than the header promised leaves re null, so the request is
                    // answered with 23 and no handler sees it.
                    result = readFully(is, data, ps.length);
                    if (result == ps.length) {
                        re = new RequestEntity(ps, data);
                    }
                } else {
                    re = new RequestEntity(ps, null);
                }

                boolean isResponseSuccess = false;
                if (re != null) {
                    RequestHandler requestHandler = requestHandlerMap.get(re.protocolStruct.cmd);
                    if (requestHandler != null) {
                        ResponseEntity responseEntity = requestHandler.handleRequest(re);

                        // A null entity from the handler, or one that serializes to null, counts
                        // as failure and is answered with 23.
                        if (responseEntity != null && responseEntity.toByteArray() != null) {
                            // 把数据发回到客户端，等待客户端读取
                            os.write(responseEntity.toByteArray());
                            os.flush();
                            isResponseSuccess = true;
                        }
                    }
                }

                if (!isResponseSuccess) {// 请求无效、无对应处理类或应答失败，返回错误
                    responseError((byte) 23, os);
                }
            }
        } catch (Throwable e) {
            // Catching Throwable means even an Error thrown by a handler ends only this thread,
            // after which finally releases the streams and socket.
            LogUtil.i(TAG, "connection exception and close this connection, e = " + e.getStackTrace());
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (localSocket != null) {
                try {
                    localSocket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                localSocket = null;
            }
        }

        LogUtil.d(TAG, "loop end");
    }

    /**
     * Loops because one read can return only part of the bytes; returns -1 only when the stream
     * ends before any byte, otherwise the count read, which is below len if the stream ended
     * mid-frame.
     */
    private int readFully(InputStream is, byte[] buf, int len) throws IOException {
        int total = 0;
        while (total < len) {
            int n = is.read(buf, total, len - total);
            if (n < 0) {
                return total == 0 ? -1 : total;
            }
            total += n;
        }
        return total;
    }

    private void responseError(byte errorCmd, OutputStream os) throws IOException {
        LogUtil.d(TAG, "responseError cmd = " + errorCmd);

        // Error replies are header-only, built from the error command and 0 with no body; the
        // client's getErrorCodeFromResponse rejects both 22 and 23, so either one makes it
        // reconnect.
        ProtocolStruct ps = new ProtocolStruct(errorCmd, 0);
        ResponseEntity errorResponseEntity = new ResponseEntity(ps, null);

        if (errorResponseEntity != null && errorResponseEntity.toByteArray() != null) {
            // 把数据发回到客户端，等待客户端读取
            os.write(errorResponseEntity.toByteArray());
            os.flush();
        }
    }
}
