/*
 * Runs the local log server: start loads the saved log config, then binds a LocalServerSocket
 * under SOCKET_FILE_NAME and hands it to a WorkThread that accepts clients until stopped. Each
 * accepted socket is wrapped in a LocalConnection and started, and the accept loop goes straight
 * back to waiting. The singleton holds at most one WorkThread; start stops any previous one before
 * binding again, and stop closes its socket.
 */
package com.rallerel.imgo.log.server;

import android.net.LocalServerSocket;
import android.net.LocalSocket;

import com.rallerel.imgo.util.LogUtil;

import java.io.IOException;

/**
 * 日志服务入口
 */
public class LogService {
    private static final String TAG = "LogService";
    public static final String SOCKET_FILE_NAME = "com.rallerel.imgo.log"; // 日志本地服务的 socket 名称
    private WorkThread workThread;
    private static LogService mInstance = null;

    private LogService() {
    }

    public static LogService getInstance() {
        if (mInstance == null) {
            synchronized (LogService.class) {
                if (mInstance == null) {
                    mInstance = new LogService();
                }
            }
        }

        return mInstance;
    }

    /**
     * Returns true once the socket is bound, even if starting the thread threw InternalError;
     * false means the bind failed and no thread was created.
     */
    public boolean start() {
        ConfigRequestHandler.getInstance().initConfig(); // 初始化日志配置
        if (workThread != null) {
            // The old thread is stopped first so its socket is closed before the same name is
            // bound again.
            stop();
        }

        LocalServerSocket localSocketServer = createLocalServerSocket();
        boolean res = false;
        if (localSocketServer != null) {
            workThread = new WorkThread(localSocketServer);
            try {
                workThread.start();
            } catch (InternalError e) {
                e.printStackTrace();
            }
            res = true;
        }

        return res;
    }

    public void stop() {
        if (workThread != null) {
            workThread.quit();
            workThread = null;
        }
    }

    /**
     * 创建服务端监听对象
     */
    private LocalServerSocket createLocalServerSocket() {
        LogUtil.d(TAG, "createLocalServerSocket start");
        LocalServerSocket localServerSocket = null;
        try {
            // Returns null when binding fails, for example when the name is already in use by
            // another server socket.
            localServerSocket = new LocalServerSocket(SOCKET_FILE_NAME);
            LogUtil.d(TAG, "createLocalServerSocket success");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return localServerSocket;
    }

    /**
     * 服务器监听线程
     */
    private class WorkThread extends Thread {
        /**
         * Set by quit from the caller's thread; the loop checks it only between accepts.
         */
        private boolean isQuit = false;
        private LocalServerSocket localServerSocket;

        public WorkThread(LocalServerSocket localServerSocket) {
            this.localServerSocket = localServerSocket;
            // 获取日志本地服务线程
            setName("mgtv_logservice");
        }

        @Override
        public void run() {
            LocalSocket socket = null;
            try {
                LogUtil.d(TAG, "LocalService start");
                while (!isQuit) {
                    // Blocks until a client connects; closing the socket from quit makes this
                    // throw, which ends the loop through the catch blocks.
                    socket = localServerSocket.accept();
                    LocalConnection logServerConnection = new LocalConnection(socket);
                    LogUtil.i(TAG, "new connection come logServerConnection = " + logServerConnection);
                    logServerConnection.start();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                // The socket is closed here too, so it is released however the loop ends; quit may
                // already have closed it.
                try {
                    if (localServerSocket != null) {
                        localServerSocket.close();
                        localServerSocket = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void quit() {
            isQuit = true;
            try {
                if (localServerSocket != null) {
                    localServerSocket.close();
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
