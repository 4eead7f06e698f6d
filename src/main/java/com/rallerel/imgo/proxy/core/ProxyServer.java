package com.rallerel.imgo.proxy.core;

import android.content.Context;

import com.rallerel.imgo.proxy.core.db.ProxyDBManager;
import com.rallerel.imgo.util.LogUtil;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProxyServer
{
	private ProxyDBManager mProxyDBManager;

	private static final String TAG = "ProxyServer";
	private int mLocalServerPort = -1;
	/**
	 * Live Proxyers, shared by the accept thread, the close callbacks and release.
	 */
	private final List<Proxyer> mProxyerList = Collections.synchronizedList(new ArrayList<Proxyer>());
	private String mLocalServerHost = "127.0.0.1";
	private ServerSocket mLocalServer;
	private Thread mProxyThread = new Thread(new Runnable()
	{
		@Override
		public void run()
		{
			startListen();
		}
	});
	private volatile boolean mIsRunning = false;

	public ProxyServer(Context mContext,ProxyDBManager proxyDBManager)
	{
		mProxyDBManager = proxyDBManager;
	}

	public boolean create()
	{
		boolean created =false;

		try
		{
			// Port 0 lets the system choose a free port, which is read back below; the backlog of
			// 10 limits pending connections.
			mLocalServer = new ServerSocket(0, 10, InetAddress.getByName(mLocalServerHost));
			mLocalServerPort = mLocalServer.getLocalPort();
			created = true;
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (Exception w)
		{

		}
		return created;
	}

	public void start()
	{
		// A Thread can be started only once, so calling start again after the thread has ended
		// throws IllegalThreadStateException.
		if (!mProxyThread.isAlive())
		{
			mProxyThread.start();
		}
	}

	private void startListen()
	{
		mIsRunning = true;

		// release closes the socket, which makes accept throw; the exception is swallowed, and the
		// loop then ends because mIsRunning is false.
		while (mIsRunning)
		{
			try
			{
				Socket socket = mLocalServer.accept();

				LogUtil.d(TAG, "startListen accept socket success");

				Proxyer mProxyer = new Proxyer(socket,mProxyDBManager);

				mProxyer.setEventCallBack(new Proxyer.EventCallBack()
				{
					@Override
					public void onClosed(Proxyer proxyer)
					{
						closed(proxyer);
					}
				});

				if (mProxyerList != null)
				{
					mProxyerList.add(mProxyer);
				}

				mProxyer.start();

				LogUtil.d(TAG, "startListen Proxyer end");
			}
			catch (IOException e)
			{
			}
			catch (Exception e)
			{

			}
		}
	}

	public int getServerPort()
	{
		return mLocalServerPort;
	}

	public String getServerHost()
	{
		return mLocalServerHost;
	}

	public void release()
	{
		LogUtil.d(TAG, "ProxyServer release IN");
		mIsRunning = false;

		if (mLocalServer != null)
		{
			try
			{
				cleanProxyers();
				mLocalServer.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			mLocalServer = null;
		}

		LogUtil.d(TAG, "ProxyServer release OUT");
	}

	/**
	 * Returns the live synchronized list, so callers iterating it should hold its lock.
	 */
	public List<Proxyer> getRunningList()
	{
		return mProxyerList;
	}

	// 终止所有Proxyer线程
	public void cleanProxyers()
	{
		LogUtil.d(TAG, " closeAllProxyer IN");

		// Iterates over a copy, so removals from the shared list, such as through the close
		// callback, cannot disturb the loop.
		ArrayList<Proxyer> mCacher = new ArrayList<Proxyer>(mProxyerList);
		for (Proxyer mProxyer : mCacher)
		{
			if (mProxyer != null)
				mProxyer.close();
		}

		LogUtil.d(TAG, " closeAllProxyer out");
	}

	public void closed(Proxyer proxyer)
	{
		if (mProxyerList != null)
		{
			mProxyerList.remove(proxyer);
		}
	}

	public boolean isClosed()
	{
		// Reports closed both before create and after release, since release sets the socket to
		// null.
		return mLocalServer == null ? true : mLocalServer.isClosed();
	}

}
