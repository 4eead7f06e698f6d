/*
 * Rewrites media URLs for the local P2P proxy. It swaps the host for the fixed CDN host, dropping
 * leading path segments for the other-CDN type. It builds the loopback proxy URL from host, port
 * and token, and detects m3u8 playlists by path suffix. On a parse failure the stack trace is
 * printed and the original URL is returned.
 */
package com.rallerel.imgo.p2p.utils;

import java.net.MalformedURLException;
import java.net.URL;

public class YFUrlUtils {

	/**
	 * Only streamType "1" takes the other-CDN rule; any other value, null included, takes the
	 * private-CDN rule.
	 */
	public static String getMangoFixedUrl(String url, String streamType) {
		if (url == null)
			return null;

		// 类型为"1"时按其他CDN厂商的地址规则解析
		if ("1".equals(streamType))
			return analyzeOtherCdn(url);

		// 默认是私有CDN
		return analyzePrivateCdn(url);
	}

	/**
	 * 解析其他CDN厂商的URL：去掉路径的前两段，并将host换成固定host
	 */
	private static String analyzeOtherCdn(String originalUrl) {
		try {
			URL httpUrl = new URL(originalUrl);
			String originalPath = httpUrl.getPath();
			String protocol = httpUrl.getProtocol();

			// The path starts with "/", so split yields an empty first element and starting at
			// index 3 drops two real segments: "/a/b/c/d.ts" becomes "/c/d.ts"; the port and query
			// are lost too.
			String[] splitStrings = originalPath.split("/");
			String modifyPath = "";

			for (int i = 3; i < splitStrings.length; i++)
				modifyPath = modifyPath + "/" + splitStrings[i];

			// 将host设置成YFConstants.MANGO_FIXED_HOST
			String modifiedUrl = protocol + "://"
					+ YFConstants.MANGO_FIXED_HOST + modifyPath;
			return modifiedUrl;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return originalUrl;

	}

	/**
	 * 解析私有CDN的URL
	 */
	private static String analyzePrivateCdn(String originalUrl) {
		try {
			// Only protocol and path survive; the port and query of the original are dropped.
			URL httpUrl = new URL(originalUrl);
			String originalPath = httpUrl.getPath();
			String protocol = httpUrl.getProtocol();

			// 将host设置成YFConstants.MANGO_FIXED_HOST
			String modifiedUrl = protocol + "://"
					+ YFConstants.MANGO_FIXED_HOST + originalPath;
			return modifiedUrl;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return originalUrl;
	}

	/**
	 * 获取本地代理的URL
	 * @param originalUrl 	原始URL
	 * @param localHost		本地代理地址
	 * @param localPort		本地代理端口
	 * @param securityToken	安全信息
	 * @return 本地代理的URL，出错时返回原始URL
	 */
	public static String getLocalUrl(String originalUrl, String localHost,
			String localPort, String securityToken) {
		if (originalUrl == null || localHost == null || localPort == null
				|| securityToken == null)
			return originalUrl;

		try {
			// The original URL is parsed only for its protocol; its host, path and query do not
			// appear in the result.
			URL httpUrl = new URL(originalUrl);
			String protocol = httpUrl.getProtocol();

			// 本地代理前URL: http://127.0.0.1:30107/yfhttpagent/token/args
			String localUrl = protocol + "://" + localHost + ":" + localPort
					+ "/" + YFConstants.YF_PROXY_FIXED_STRING + "/"
					+ securityToken;
			return localUrl;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return originalUrl;
	}

	public static boolean isM3u8(String url) {
		boolean isM3u8 = false;
		if (url != null) {
			try {
				// Lowercasing makes the suffix test case-insensitive, and getPath excludes the
				// query, so "A.M3U8?x=1" still counts.
				String lowerUrl = url.toLowerCase();
				URL httpurl = new URL(lowerUrl);
				String path = httpurl.getPath();
				if (path.endsWith(".m3u8"))
					isM3u8 = true;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return isM3u8;
	}


}
