/*
 * Parses the proxy's HTTP traffic in two directions. It rewrites a player's request so that it
 * targets the original remote URL stored in the database. It also extracts response headers that
 * may arrive split over several reads. For a request, the path minus its leading slash serves as a
 * uuid for the database lookup, and the Host value and path are then replaced by the stored URL's
 * host, port and file. Response bytes build up in one shared buffer until a full header is
 * present; the header and any trailing bytes are then returned and the buffer is reset.
 * getRequestContent and getProxyResponse share that buffer, so one instance should not interleave
 * partial data for both.
 */
package com.rallerel.imgo.proxy.core;

import com.rallerel.imgo.proxy.core.data.ProxyConfig;
import com.rallerel.imgo.proxy.core.db.ProxyDBManager;
import com.rallerel.imgo.proxy.core.db.dao.ProxyDownloadInfo;
import com.rallerel.imgo.util.LogUtil;
import com.rallerel.imgo.util.StringUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ProxyHttpParser
{
	public static final String TAG = "HttpParser";
	private static final String RANGE_PARAMS = "Range: bytes=";
	private static final String RANGE_PARAMS_0 = "Range: bytes=0-";
	private static final String CONTENT_RANGE_PARAMS = "Content-Range: bytes ";
	/**
	 * Holds bytes across getHttpContent calls; only the first headerBufferLength bytes are real
	 * data and the rest stay zero.
	 */
	private byte[] headerBuffer = new byte[BUFFER_LENGTH_MAX];
	private int headerBufferLength = 0;
	private static final int BUFFER_LENGTH_MAX = 50 * 1024;

	/**
	 * Swaps in a fresh zero-filled buffer, so stale bytes past the new length cannot match a later
	 * prefix or suffix search.
	 */
	public void clearHttpBody()
	{
		headerBuffer = new byte[BUFFER_LENGTH_MAX];
		headerBufferLength = 0;
	}

	/**
	 * Returns the header from "GET " through the blank line once it has fully accumulated, or null
	 * while it is still incomplete; offset is the count of valid bytes in data.
	 */
	public byte[] getRequestContent(byte[] data, int offset)
	{
		List<byte[]> m_byte = getHttpContent("GET ","\r\n\r\n" ,data, offset);
		if (m_byte.size() > 0)
		{
			return m_byte.get(0);
		}

		return null;
	}

	public ProxyConfig.ProxyRequest getProxyRequest(byte[] data, ProxyDBManager dbManager)
	{
		ProxyConfig.ProxyRequest proxyRequest = new ProxyConfig.ProxyRequest();
		proxyRequest._content = new String(data);

		if (proxyRequest._content.trim().equalsIgnoreCase(""))
		{
			return proxyRequest;
		}

		String[] splitStrs = proxyRequest._content.split("\\ |\\\r\\\n|\\\r\\\n\\\r\\\n");

		if (splitStrs == null || splitStrs.length < 2)
		{
			return proxyRequest;
		}

		if (!isRequestHead(splitStrs[0]))
			return proxyRequest;

		if (dbManager == null)
		{
			return proxyRequest;
		}

		// Token 1 is the request path; dropping its leading slash leaves the uuid, so "/abc"
		// becomes "abc".
		String uuid = splitStrs[1].substring(1);
		LogUtil.d(TAG,"getProxyRequest uuid:"+uuid);
		ProxyDownloadInfo proxyDownloadInfo = dbManager.search(ProxyDBManager.COLUMN_UUID,uuid);
		if (proxyDownloadInfo == null)
			return proxyRequest;

		String originUrl = proxyDownloadInfo.getUrl();
		proxyRequest._originURL = originUrl;

		LogUtil.d(TAG,"getProxyRequest originUrl:"+originUrl);

		try
		{
			URL url = new URL(originUrl);

			// Defaults to the scheme's port (80 for http, 443 for https) when the URL carries none.
			int remotePort = url.getDefaultPort();
			if (url.getPort() != -1)
			{
				remotePort = url.getPort();
			}

			String remoteHost = url.getHost();
			String path = url.getFile();

			String oHost = null;
			// Takes the token after the first one containing HOST (any case) as the host the
			// player connected to; an empty value leaves oHost null.
			for (int i = 0; i < splitStrs.length; i++)
			{
				String ss = splitStrs[i].toUpperCase();

				if (!ss.contains("HOST"))
				{
					continue;
				}
				String value = splitStrs[i + 1];
				if (!value.trim().equalsIgnoreCase(""))
				{
					oHost = value;
				}
				break;
			}
			try
			{
				// With no Host value, oHost is null and replace throws. The catch below absorbs
				// that, so the request keeps its original text and no remote host or port is set.
				proxyRequest._content = proxyRequest._content.replace(oHost, remoteHost + ":" + remotePort);
				if (path != null)
				{
					// Swaps the uuid path for the stored URL's path plus query; for example, /abc
					// becomes /video/a.mp4?x=1.
					proxyRequest._content = proxyRequest._content.replace(splitStrs[1], path);
				}
				proxyRequest._remoteHost = remoteHost;
				proxyRequest._remotePort = remotePort;

				// A request without a Range header gets "Range: bytes=0-" inserted before the
				// blank line. The forwarded request therefore carries a range, and a start offset
				// can be read below.
				if (!proxyRequest._content.contains(RANGE_PARAMS))
				{
					proxyRequest._content = proxyRequest._content.replace("\r\n\r\n", "\r\n" + RANGE_PARAMS_0 + "\r\n\r\n");
				}
				LogUtil.i(TAG, proxyRequest._content);
				String rangePosition = StringUtils.getSubString(proxyRequest._content, RANGE_PARAMS, "-");
				LogUtil.i(TAG, "------->rangePosition:" + rangePosition);
				proxyRequest._rangePosition = StringUtils.StringToInt(rangePosition);


			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
		}

		return proxyRequest;
	}

	/**
	 * Returns null until the accumulated response contains "HTTP/" and a blank line; offset is the
	 * number of valid bytes in data.
	 */
	public ProxyConfig.ProxyResponse getProxyResponse(byte[] data, int offset)
	{
		LogUtil.d(TAG,"getProxyResponse in length:" + offset);

		List<byte[]> m_byte = getHttpContent("HTTP/", "\r\n\r\n", data, offset);

		if (m_byte.size() == 0)
			return null;

		ProxyConfig.ProxyResponse proxyResponse = new ProxyConfig.ProxyResponse();
		proxyResponse._body = m_byte.get(0);
		String headerText = new String(proxyResponse._body);

		LogUtil.i(TAG + "<---", headerText);

		// A second item holds the bytes that were buffered along with the header.
		if (m_byte.size() == 2)
		{
			proxyResponse._other = m_byte.get(1);
		}

		try
		{
			// Reads the start offset from Content-Range, and the second lookup reads the field
			// between that start's dash and the slash. A missing header or unparsable value is
			// logged and leaves both fields at their defaults.
			String currentPosition = StringUtils.getSubString(headerText, CONTENT_RANGE_PARAMS, "-");
			proxyResponse._currentPosition = StringUtils.StringToInt(currentPosition);
			String param = CONTENT_RANGE_PARAMS + currentPosition + "-";
			String duration = StringUtils.getSubString(headerText,param ,"/");
			proxyResponse._duration = StringUtils.StringToInt(duration);

		}catch (Exception e)
		{
			LogUtil.e(TAG, e.toString());
		}

		return proxyResponse;
	}

	// 将数据累积到缓冲中，取出从strPrex到strSuf为止的头部作为第一项；缓冲中剩余的数据作为第二项
	private List<byte[]> getHttpContent(String strPrex, String strSuf, byte[] data, int offset)
	{
		// If the new data would reach capacity, everything accumulated so far is discarded first,
		// so a partial header is lost.
		if (headerBufferLength + offset >= headerBuffer.length)
		{
			clearHttpBody();
		}

		// offset acts as a length, not a start index, and is capped so the copy fits the buffer.
		if (offset > BUFFER_LENGTH_MAX)
		{
			offset = BUFFER_LENGTH_MAX;
		}

		System.arraycopy(data, 0, headerBuffer, headerBufferLength, offset);
		headerBufferLength += offset;

		List<byte[]> mList = new ArrayList<byte[]>();
		byte[] mByte;
		// Decodes the whole buffer, zero tail included, so character indexes match byte positions
		// only for single-byte text.
		String bufferText = new String(headerBuffer);

		if (!bufferText.contains(strPrex) || !bufferText.contains(strSuf))
		{
			return mList;
		}

		int indexOf = bufferText.indexOf(strPrex, 0);
		// Searches for the suffix from the prefix onward. len spans from the prefix through the
		// end of the suffix; for example, a prefix at 0 and "\r\n\r\n" at 96 give len 100.
		int indexOf2 = bufferText.indexOf(strSuf, indexOf);
		int len = indexOf2 + strSuf.length() - indexOf;

		mByte = new byte[len];

		System.arraycopy(headerBuffer, indexOf, mByte, 0, mByte.length);
		mList.add(mByte);

		// The remainder length is headerBufferLength minus the header length, and it is copied
		// from buffer position mByte.length.
		if (headerBufferLength > mByte.length)
		{
			byte[] other = new byte[headerBufferLength - mByte.length];
			System.arraycopy(headerBuffer, mByte.length, other, 0, other.length);
			mList.add(other);
		}

		// Resets after a successful extraction so the next call starts a new header.
		clearHttpBody();
		return mList;
	}

	// 检查是不是HTTP请求头
	private boolean isRequestHead(String headBuf)
	{
		// Matches by substring, so any first token containing one of these six method names
		// counts, for example "GETX".
		boolean mIsRequestHead = false;
		if (headBuf.contains("GET"))
		{
			mIsRequestHead = true;
		}
		else if (headBuf.contains("HEAD"))
		{
			mIsRequestHead = true;
		}
		else if (headBuf.contains("POST"))
		{
			mIsRequestHead = true;
		}
		else if (headBuf.contains("PUT"))
		{
			mIsRequestHead = true;
		}
		else if (headBuf.contains("DELETE"))
		{
			mIsRequestHead = true;
		}
		else if (headBuf.contains("OPTIONS"))
		{
			mIsRequestHead = true;
		}
		return mIsRequestHead;
	}

}
