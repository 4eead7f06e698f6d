/*
 * Serves one media-player connection on its own thread. It reads the player's HTTP request until
 * the parser yields a request, then polls the download database for a row with the same origin URL
 * whose saved file exists and whose stored size is over the buffer limit. If such a row appears
 * within the search timeout, it replies with a 200 header and the cached bytes from the requested
 * range; otherwise it replies 501. Each finished path calls close(), which shuts both sockets and
 * notifies the callback. Construct it, set the callback if wanted, then call start() once.
 */
package com.rallerel.imgo.proxy.core;

import com.rallerel.imgo.proxy.core.data.ProxyConfig;
import com.rallerel.imgo.proxy.core.data.ProxyConfig.ProxyRequest;
import com.rallerel.imgo.proxy.core.data.ProxyConfig.ProxyResponse;
import com.rallerel.imgo.proxy.core.data.ProxyConstants;
import com.rallerel.imgo.proxy.core.db.ProxyDBManager;
import com.rallerel.imgo.proxy.core.db.dao.ProxyDownloadInfo;
import com.rallerel.imgo.proxy.utils.ProxyUtils;
import com.rallerel.imgo.util.FileUtils;
import com.rallerel.imgo.util.LogUtil;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.Socket;

public class Proxyer
{
    /**
     * Lets the owner learn when this proxyer has shut its sockets, for example to drop it from a
     * list of live connections.
     */
    public interface EventCallBack
    {
        void onClosed(Proxyer proxyer);
    }
    
    private static final String TAG = "Proxyer";
    
    /**
     * 1 MiB; in sendDirectToMp, position counting stops once the reply enters its last SIZE bytes.
     */
    private static final int SIZE = 1024 * 1024;
    
    /**
     * 50 * 1024 = 51,200 bytes. A cached row counts only when its stored size is strictly larger,
     * and the same value sizes the relay buffer in sendDirectToMp.
     */
    private static final int VALID_FILESIZE = ProxyConstants.BUFFER_LENGTH_MAX;
    
    /**
     * Created in the constructor but started only by start(); it runs processSocket.
     */
    private Thread mProcessThread;
    
    /**
     * socket to remote server
     */
    private Socket mServerSocket;
    
    /**
     * socket from MediaPlayer
     */
    private Socket mPlayerSocket;
    
    private ProxyDBManager mProxyDBManager;
    
    private EventCallBack mEventCallBack;
    
    /**
     * Only stores the socket and database and builds the thread; nothing is read until start().
     */
    public Proxyer(Socket socket, ProxyDBManager proxyDBManager)
    {
        mProcessThread = new Thread(new Runnable()
        {
            public void run()
            {
                processSocket();
            }
        });
        LogUtil.d(TAG, "new Proxyer playerSocket:" + socket);
        mPlayerSocket = socket;
        mProxyDBManager = proxyDBManager;
    }
    
    /**
     * Call at most once, because Thread.start on an already started thread throws
     * IllegalThreadStateException.
     */
    public void start()
    {
        mProcessThread.start();
    }
    
    /**
     * The socket fields are nulled after closing, so a second call skips the sockets, but the
     * callback still fires on every call.
     */
    public void close()
    {
        if (mPlayerSocket != null)
        {
            safeCloseSocket(mPlayerSocket);
            mPlayerSocket = null;
        }
        if (mServerSocket != null)
        {
            safeCloseSocket(mServerSocket);
            mServerSocket = null;
        }
        if (mEventCallBack != null)
        {
            mEventCallBack.onClosed(this);
        }
    }
    
    /**
     * Runs on mProcessThread. Every path that reaches the player closes the sockets, including the
     * early returns when the player socket drops during the search.
     */
    private void processSocket()
    {
        // Returns without closing anything or firing the callback.
        if (mPlayerSocket == null || mProxyDBManager == null)
        {
            return;
        }
        ProxySocketProcessor processor = new ProxySocketProcessor(mPlayerSocket);
        
        ProxyHttpParser httpParser = new ProxyHttpParser();
        ProxyRequest request = null;
        
        try
        {
            {
                int bytes_read = 0;
                // Each read takes at most 2,048 bytes. The loop keeps reading until the parser
                // returns a non-null buffer or the player reaches end of stream.
                byte[] local_request = new byte[2048];
                while (true)
                {
                    bytes_read = mPlayerSocket.getInputStream().read(local_request);
                    if (bytes_read == -1)
                    {
                        break;
                    }
                    {
                        final byte[] buffer = httpParser.getRequestContent(local_request, bytes_read);
                        if (buffer != null)
                        {
                            request = httpParser.getProxyRequest(buffer, mProxyDBManager);
                            break;
                        }
                    }
                }
                
                // Reached when the stream ended before the parser returned content, or when the
                // parser produced no request.
                if (request == null)
                {
                    send501Error(processor);
                    close();
                    return;
                }
                
                LogUtil.d(TAG, request._content);
                long range = request._rangePosition;// 断点位置
                String originURL = request._originURL;
                
                if (originURL == null)
                {
                    send501Error(processor);
                    close();
                    return;
                }
                LogUtil.d(TAG, "range:" + request._rangePosition + ",originURL:" + request._originURL);
                
                boolean isExists = false;
                ProxyDownloadInfo taskInfo = null;
                String cacheFilePath = null;
                // Start of the search window measured against ProxyConfig.SEARCH_TIMEOUT.
                long begineSearch = System.currentTimeMillis();
                
                try
                {
                    
                    while (true)
                    {
                        LogUtil.d(TAG, "searching....符合的条目");
                        // The player may hang up while the file is still being downloaded, so the
                        // connection is checked before each pass.
                        boolean sockeValid = ProxyUtils.socketValid(mPlayerSocket);
                        if (mPlayerSocket.isClosed() || !sockeValid)
                        {
                            LogUtil.d(TAG, "searching.... close " + mPlayerSocket.isClosed() + "," + sockeValid);
                            close();
                            return;// 连接已经断开，退出搜索
                        }
                        // SEARCH_TIMEOUT is 30,000 ms; with the 500 ms sleep below that allows
                        // roughly 60 passes before giving up with the 501 path.
                        if (System.currentTimeMillis() - begineSearch >= ProxyConfig.SEARCH_TIMEOUT)
                        {
                            LogUtil.d(TAG, "Proxyer processSocket search timeout");
                            isExists = false;
                            cacheFilePath = null;
                            break;
                        }
                        // The row is looked up again on every pass, along with the file on disk
                        // and the stored size.
                        taskInfo = mProxyDBManager.search(ProxyDBManager.COLUMN_URL, originURL);
                        if (taskInfo != null)
                        {
                            isExists = FileUtils.exist(taskInfo.getSavePath());
                            cacheFilePath = taskInfo.getSavePath();
                        }
                        // The size compared is the stored file size from the row, not the length
                        // of the file on disk. Example: 51,200 bytes keeps polling, while 51,201
                        // bytes ends the search.
                        if (taskInfo != null && isExists && taskInfo.getFileSize() > VALID_FILESIZE)
                        {
                            break;
                        }
                        else
                        {
                            Thread.sleep(500);
                        }
                    }// while(true)
                }
                catch (Exception e)
                {
                    // An exception here, such as an interrupt during the sleep, ends the search
                    // with whatever values the last pass set, and the checks below then decide
                    // which reply is sent.
                    e.printStackTrace();
                }
                
                LogUtil.d(TAG, "isExists:" + isExists + ",cacheFilePath:" + cacheFilePath);
                File cacheFile = null;
                if (cacheFilePath != null)
                {
                    cacheFile = new File(cacheFilePath);
                }
                if (cacheFile != null)
                {
                    LogUtil.d(TAG, "cacheFile.length():" + cacheFile.length());
                }
                // cacheFile is non-null whenever cacheFilePath is, so the reply is chosen by the
                // existence flag, the path and the row.
                if (isExists && cacheFilePath != null && taskInfo != null && cacheFile != null)
                {
                    sendCacheFileToMp(processor, request, taskInfo);
                }
                else
                {
                    send501Error(processor);
                }
                // The player connection is served by a single reply, so the sockets are closed as
                // soon as it is sent.
                close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Covers read failures on the player socket, so the sockets are still released and the
            // callback still fires.
            close(); // 保证回收socket
        }
    }
    
    /**
     * Sends only a header with zero range and zero length; any failure to send is ignored because
     * the caller closes the sockets next anyway.
     */
    private void send501Error(ProxySocketProcessor processor)
    {
        if (processor == null)
        {
            return;
        }
        try
        {
            String responseHeader = ProxySocketProcessor.proxyResponseHeader("501 NotImplemented", 0L, 0L);
            processor.sendToMP(responseHeader.getBytes());
        }
        catch (Exception e)
        {
        }
    }
    
    /**
     * Shuts down both directions before closing streams and the socket; any exception stops the
     * sequence, but the socket itself is still closed.
     */
    private void safeCloseSocket(Socket socket)
    {
        LogUtil.d(TAG, "safeCloseSocket in socket:" + socket);
        if (socket == null)
        {
            return;
        }
        try
        {
            socket.shutdownInput();
            socket.shutdownOutput();
            ProxyUtils.safeClose(socket.getInputStream());
            ProxyUtils.safeClose(socket.getOutputStream());
            LogUtil.d(TAG, "safeCloseSocket out success socket:" + socket);
        }
        catch (Exception ex)
        {
        }
        finally
        {
            ProxyUtils.safeClose(socket);
        }
    }
    
    public void setEventCallBack(EventCallBack eventCallBack)
    {
        mEventCallBack = eventCallBack;
    }
    
    /**
     * The header carries the requested start offset and the stored file size, and the body is
     * streamed from that offset by the processor. Errors are only printed; the caller closes the
     * sockets afterwards.
     */
    private void sendCacheFileToMp(ProxySocketProcessor processor, ProxyRequest request, ProxyDownloadInfo taskInfo)
    {
        
        try
        {
            LogUtil.i(TAG, "----------------->发送预加载到MediaPlayer");
            String responseHeader = ProxySocketProcessor.proxyResponseHeader("200 OK", request._rangePosition,
                    taskInfo.getFileSize());
            LogUtil.d(TAG, "responseHeader:" + responseHeader);
            processor.sendToMP(responseHeader.getBytes());
            LogUtil.i(TAG, "----------------->发送http header到MediaPlayer");
            processor.sendCacheToMP(taskInfo, request._rangePosition);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        
    }
    
    /**
     * Forwards the request to the remote host and relays the reply. The first chunk read is split
     * by the parser into the part sent as the header (_body) and any extra bytes (_other). Later
     * chunks are passed through unchanged.
     */
    private void sendDirectToMp(ProxySocketProcessor processor, ProxyRequest request, ProxyHttpParser httpParser)
    {
        boolean sentResponseHeader = false;
        ProxyResponse response = null;
        // Relay buffer of VALID_FILESIZE (51,200) bytes, so each server read returns at most that
        // much.
        byte[] remote_reply = new byte[VALID_FILESIZE];
        
        try
        {
            
            if (request != null)
            {
                mServerSocket = processor.sentToServer(
                        new InetSocketAddress(request._remoteHost, request._remotePort), request._content);
            }
            LogUtil.d(TAG, "sentToServer request:" + request._content);
            
            while (true)
            {
                // Null when no request was given or the processor returned no server socket; then
                // nothing is relayed.
                if (mServerSocket == null)
                {
                    break;
                }
                
                int bytes_read;
                
                bytes_read = mServerSocket.getInputStream().read(remote_reply);
                if (bytes_read == -1)
                {
                    break;
                }
                {
                    LogUtil.d(TAG, "running Proxy");
                    
                    if (sentResponseHeader)
                    {
                        try
                        {
                            processor.sendToMP(remote_reply, bytes_read);
                        }
                        catch (Exception ex)
                        {
                            LogUtil.e(TAG, ex.toString());
                            break;
                        }
                        if (response == null)
                        {
                            continue;
                        }
                        try
                        {
                            // Example: with _duration of 10,485,760 the count grows by each read
                            // until it passes 9,437,184, then it is set to -1, and the check at
                            // 342 stops any further counting.
                            if (response._currentPosition > response._duration - SIZE)
                            {
                                LogUtil.i(TAG, "....ready....over....");
                                // 进入最后1M后停止计数
                                response._currentPosition = -1;
                                continue;
                            }
                            if (response._currentPosition != -1)
                            {
                                response._currentPosition += bytes_read;
                            }
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                            break;
                        }
                    }
                    else
                    {
                        response = httpParser.getProxyResponse(remote_reply, bytes_read);
                        LogUtil.d(TAG, "server respond body:" + new String(response._body));
                        LogUtil.d(TAG, "server respond _other:" + new String(response._other));
                        sentResponseHeader = true;
                        
                        processor.sendToMP(response._body);
                        if (response._other != null)
                        {
                            processor.sendToMP(response._other);
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
