/*
 * Writes to a player socket: a downloaded cache file from a requested byte offset, raw bytes, or
 * an HTTP response header for a video range. sendCacheToMP waits until the file has grown past the
 * range start, skips to it, and streams the file in chunks while the download keeps appending. It
 * stops when the task's total size has been sent, when the socket closes, or when the file stops
 * growing for twenty seconds. sentToServer opens an upstream socket, writes to it and returns it
 * to the caller, who then owns it.
 */
package com.rallerel.imgo.proxy.core;

import com.rallerel.imgo.proxy.core.db.dao.ProxyDownloadInfo;
import com.rallerel.imgo.proxy.utils.ProxyUtils;
import com.rallerel.imgo.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Date;

public class ProxySocketProcessor
{
	public static final String TAG = "ProxySocketProcessor";
	public static final String CODE_200 = "200 OK";
	public static final String CODE_501 = "501 NotImplemented";
	public static final int INVALID_RES = -1;

	private Socket mSckPlayer = null;

	public ProxySocketProcessor(Socket sckPlayer)
	{
		mSckPlayer = sckPlayer;
	}

	/**
	 * 发送缓存文件给MP
	 * @param taskInfo
	 * @return 已发送的位置（含跳过的字节数），失败则返回 -1
	 */
	public long sendCacheToMP(ProxyDownloadInfo taskInfo,long RangePosition)
	{
		long fileBufferSize  = 0;

		if (taskInfo == null || mSckPlayer == null)
			return -1;

		long lastFileBufferSize = fileBufferSize;
		long waitTime = 20 * 1000;
		long currTime = System.currentTimeMillis();


		File mFile = new File(taskInfo.getSavePath());

		if (!mFile.exists())
		{
			LogUtil.i(TAG, "Cache not exist");
			return -1;
		}

		//拖动影响因素1：ProxySocketProcessor进行了轮训，等待文件下载长度到达WRANGE位置开始进行拖动
		while (RangePosition >= mFile.length())
		{
			LogUtil.i(TAG, "等待下载模块下载高于RANGE长度"+"range:"+ RangePosition+",file.length:"+mFile.length());
			boolean b = ProxyUtils.socketValid(mSckPlayer);
			if (mSckPlayer == null || mSckPlayer.isClosed() || !b)
			{
				return -1;
			}
			try
			{
				Thread.sleep(500);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		FileInputStream in = null;

		try
		{
			byte mCache[] = new byte[1024 * 100];

			in = new FileInputStream(mFile);


			//拖动影响因素2
			if (RangePosition > 0) {
				// skip may move fewer bytes than asked, so the actual count is added.
				long skipLong = in.skip(RangePosition);
				fileBufferSize += skipLong;
				LogUtil.i(TAG, ">>>skip:" +skipLong);
			}

			long start = System.currentTimeMillis();

			//发送缓存文件
			while ((fileBufferSize < taskInfo.getFileSize()) && !mSckPlayer.isClosed())
			{
				int bytes_read;
				// Any progress restarts the stall timer; a pass with no new bytes sleeps 300 ms
				// and gives up once 20 s pass without growth. When read reaches the current end of
				// a file still being written, it returns -1, nothing is sent, and the next pass
				// waits.
				if (lastFileBufferSize != fileBufferSize)
				{
					start = System.currentTimeMillis();
					lastFileBufferSize = fileBufferSize;
				}
				else
				{
					Thread.sleep(300);

					long dif = System.currentTimeMillis() - start;

					//缓冲空间停止增长超过了时间限制
					if (dif >= waitTime)
					{
						break;
					}
				}
				LogUtil.i(TAG, "sendCacheToMP fileBufferSize:" + fileBufferSize + ",taskInfo.fileSize:" + taskInfo.getFileSize());

				bytes_read = in.read(mCache);

				LogUtil.i(TAG, "sendCacheToMP bytes_read:" + bytes_read);

				if (bytes_read > 0)
				{
					LogUtil.i(TAG, "读取文件 bytes_read:" + bytes_read);
					mSckPlayer.getOutputStream().write(mCache, 0, bytes_read);
					mSckPlayer.getOutputStream().flush();
					fileBufferSize += bytes_read;
				}
			}

			long cost = System.currentTimeMillis() - currTime;

			LogUtil.i(TAG, ">>>读取预加载耗时:" + cost);

			LogUtil.i(TAG, ">>>读取完毕...下载:" + mFile.length() + ",读取:" + fileBufferSize);

			return fileBufferSize;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		catch (OutOfMemoryError e)
		{
			e.printStackTrace();
			System.gc();
		}
		finally
		{
			ProxyUtils.safeClose(in);
		}

		// After an exception or OutOfMemoryError, the count reached so far is returned instead of
		// -1.
		return fileBufferSize;
	}

	/**
	 * Does nothing when the socket or data is null or data_len is not positive.
	 */
	public void sendToMP(byte[] data, int data_len) throws IOException
	{
		if (mSckPlayer != null && data != null && data_len > 0)
		{
			mSckPlayer.getOutputStream().write(data, 0, data_len);
			mSckPlayer.getOutputStream().flush();
		}
	}

	public void sendToMP(byte[] data) throws IOException
	{
		if (mSckPlayer != null && data != null && data.length > 0)
		{
			mSckPlayer.getOutputStream().write(data);
			mSckPlayer.getOutputStream().flush();
		}
	}

	/**
	 * connect is called without a timeout, and the string is encoded with the platform default
	 * charset. On failure the socket is closed and the exception rethrown; otherwise the caller
	 * must close the returned socket.
	 */
	public Socket sentToServer(SocketAddress mServerAddress, String mString) throws IOException
	{
		Socket mSckServer = new Socket();

		try
		{
			mSckServer.connect(mServerAddress);
			mSckServer.getOutputStream().write(mString.getBytes());
			mSckServer.getOutputStream().flush();
		}
		catch (IOException e)
		{
			ProxyUtils.safeClose(mSckServer);
			throw e;
		}
		return mSckServer;
	}

	/**
	 * Adds Content-Range only for a non-zero start and keeps the status code as given. For start
	 * 1000 and total 5000 this yields "Content-Range: bytes 1000-4999/5000" and Content-Length
	 * 4000; for start 0 it yields only Content-Length 5000.
	 */
	public static String proxyResponseHeader(String code, long startPosition, long fileTotalLength)
	{
		// The Date header starts on its own line directly after the status line.
		String mHeader = "HTTP/1.1 " + code + "\r\nDate: " + new Date().toString() + "\r\n" +
				"Server: ImgoProxy Server\r\n" +
				"Content-Type: video/mp4\r\n" +
				"Accept-Ranges: bytes\r\n";

		if (startPosition > 0)
		{
			mHeader += "Content-Range: bytes " + startPosition + "-" + (fileTotalLength - 1) + "/" + fileTotalLength + "\r\n";
		}

		mHeader += "Content-Length: " + (fileTotalLength - startPosition) + "\r\n" +
				"Connection: keep-alive\r\n" + // 保持长连接
				"\r\n"; // 通知Response结束
		return mHeader;
	}
}
