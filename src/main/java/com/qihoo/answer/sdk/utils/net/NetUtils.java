/*
 * Static helpers that report on the device's network: the active connection's type, whether it is
 * Wi-Fi, ethernet or mobile data, the local IP and DNS addresses, roaming, the SIM's operator
 * group, and whether a fixed external URL is reachable. Most checks read the active NetworkInfo
 * through getCurNetInfo, which delegates to NetworkMonitor's shared cache. Passing true refreshes
 * that cache for every later caller, while false may reuse a value that has gone stale. The
 * reachability check runs as a chain: inGFW calls getResponseCode, which opens connections through
 * safelyOpenConnection and safelyConnect, and those two turn runtime failures into IOException.
 */
package com.qihoo.answer.sdk.utils.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Pair;

import com.qihoo.answer.sdk.utils.ContextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Enumeration;

public class NetUtils {

	private static final String TAG = "NetUtils";

	/**
	 * 获取本机IP
	 */
	public static String getLocalIpAddress() {
		// Stays empty when no address is found or when the interface scan throws SocketException.
		String str = "";
		try {
			// A wired ethernet link is excluded here even though isWiFI falls back to isEtherNet, so
			// its address comes from the interface scan, not the Wi-Fi manager.
			if (isWiFI(false) && !isEtherNet()) {
				final WifiManager wifiManager = (WifiManager) ContextUtils.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				final WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				int i = wifiInfo.getIpAddress();
				str = intToIp(i);
			} else {
				// Returns the first non-loopback address of the first interface that has one, in
				// enumeration order. No address family is filtered, so the result may be an IPv6
				// or link-local address.
				for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
					NetworkInterface intf = en.nextElement();
					for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
						InetAddress inetAddress = enumIpAddr.nextElement();
						if (!inetAddress.isLoopbackAddress()) { return inetAddress.getHostAddress(); }
					}
				}
			}
		} catch (SocketException e) {
		}
		return str;
	}

	private static String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
	}

	/**
	 * 获取wifi 的dns
	 */
	public static Pair<String, String> getLocalDNSIP(Context context) {
		// Stays null if the Wi-Fi service or its DHCP info cannot be read, so callers must check
		// for null. Both servers are formatted with intToIp's lowest-byte-first order.
		Pair<String, String> result = null;
		try {
			WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			DhcpInfo info = wifi.getDhcpInfo();
			result = new Pair<String, String>(intToIp(info.dns1), intToIp(info.dns2));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取当前连接的网络信息
	 * 
	 * @param isNowUpdate 是否需要实时更新
	 */
	public static NetworkInfo getCurNetInfo(final boolean isNowUpdate) {
		return NetworkMonitor.getNetworkInfo(isNowUpdate);
	}

	/**
	 * 根据type获取网络信息
	 */
	public static NetworkInfo getCurNetInfoByType(final int type) {
		// Looks up the given ConnectivityManager type directly and bypasses the NetworkMonitor
		// cache. The result can be null and need not be the active network.
		final ConnectivityManager cm = (ConnectivityManager) ContextUtils.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getNetworkInfo(type);
	}

	public static int getNetType() {
		return NetApnManager.getNetApnConfig().netType;
	}

	public static int getSubNetType() {
		return NetApnManager.getNetApnConfig().subNetType;
	}

	/**
	 * 网络是否连通(包括Wifi和2G/3G)
	 */
	public static boolean isNetworkConnected() {
		// Uses the cached info, so a recent change may not show until some caller refreshes the
		// cache.
		final NetworkInfo networkInfo = getCurNetInfo(false);
		return (networkInfo != null && networkInfo.isConnected());
	}

	public static boolean isNetworkConnected(final boolean isNowUpdate) {
		final NetworkInfo networkInfo = getCurNetInfo(isNowUpdate);
		return (networkInfo != null && networkInfo.isConnected());
	}

	/**
	 * 免费WIFI判断
	 * 
	 */

	public static boolean isFreeWifi(final boolean isNowUpdate) {
		// Wi-Fi here also covers a connected ethernet link, through isWiFI's fallback. Metering is
		// judged by NetHotSpotUtils.
		return isWiFI(isNowUpdate) && !NetHotSpotUtils.isNetMetered();
	}

	public static boolean isStrictFreeWifi() {
		// Forces a cache refresh through isFreeWifi(true), then also requires the APN config's
		// netType to be 1.
		return isFreeWifi(true) && 1 == getNetType();
	}

	/**
	 * 当前是否是WIFI，包括有线和无线
	 */
	public static boolean isWiFI(final boolean isNowUpdate) {
		final NetworkInfo networkInfo = getCurNetInfo(isNowUpdate);
		boolean weak = (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnected());
		// Connected Wi-Fi wins. Otherwise the result is whether the cached info shows connected
		// ethernet; isEtherNet always passes false, though a true isNowUpdate has already
		// refreshed that cache above.
		return weak ? weak : isEtherNet();
	}

	/**
	 * 是否是移动数据网络
	 */
	public static boolean isDataNetwork(final boolean isNowUpdate) {
		boolean newStyale = false;

		// The first pass honours isNowUpdate and accepts only a connected active network of mobile
		// type. The fallback below always refreshes the shared cache as a side effect.
		NetworkInfo networkInfo = getCurNetInfo(isNowUpdate);
		if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && networkInfo.isConnected()) {
			newStyale = true;
		}

		if (!newStyale) {
			// 再按类型取移动网络信息，需与实时的当前网络一致且已连接
			networkInfo = getCurNetInfoByType(ConnectivityManager.TYPE_MOBILE);
			// Compares by type: it only matches if the live active network has the same type as
			// the by-type lookup.
			final NetworkInfo activeInfo = getCurNetInfo(true);
			return networkInfo != null && activeInfo != null && activeInfo.getType() == networkInfo.getType() && networkInfo.isConnected();
		}
		return newStyale;
	}

	public static boolean isDataNetwork(int netWorkType) {

		return NetConsts.isDataNet(netWorkType);
	}

	/**
	 * 是否是以太网?
	 */
	private static boolean isEtherNet() {
		final NetworkInfo networkInfo = getCurNetInfo(false);
		return (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_ETHERNET && networkInfo.isConnected());
	}

	/**
	 * 当前网络为4G.
	 */
	public static boolean isNetworkIn4G() {
		final NetworkInfo networkInfo = getCurNetInfo(false);
		// Only the cached active network is consulted and its connection state is not checked, so
		// cached LTE info counts even if that link has since dropped.
		if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE) {
			return true;
		}
		return false;
	}

	/**
	 * 网络漫游
	 */
	public static boolean isNetworkRoaming(final Context context) {
		final NetworkInfo networkInfo = getCurNetInfo(false);
		boolean isMoblie = networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;
		final TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// The cached active network must be mobile and telephony must report roaming; a null
		// TelephonyManager gives false.
		return isMoblie && manager != null && manager.isNetworkRoaming();
	}

	/**
	 * 判断手机联网状态下，是移动，联通，还是电信
	 * 
	 * @return 1 ,2,3，移动，联通，电信
	 */
	public static int getMobileNetworkType() {
		TelephonyManager manager = (TelephonyManager) ContextUtils.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		String operator = null;
		try {
			// Reading the subscriber id can throw, for example SecurityException without
			// permission. Any throwable is swallowed and operator stays null.
			operator = manager.getSubscriberId();
		} catch (Throwable e) {
		} // java.lang.SecurityException: getSubscriberId
		if (operator != null) {
			if (operator.startsWith("46000") || operator.startsWith("46002") || operator.startsWith("46007")) {
				// 移动
				return 1;
			} else if (operator.startsWith("46001")) {
				// 联通
				return 2;
			} else if (operator.startsWith("46003")) {
				// 电信
				return 3;
			}
			// An unknown prefix and a missing id both fall back to 1, so 1 is also the default,
			// not only a match.
			return 1;
		}
		return 1;
	}

	public static String getNetStringType() {
		String desc;
		// Codes come from the APN config's subNetType. 0 and any value outside -1..7 map to
		// NET_TYPE_UNKOWN.
		int type = NetUtils.getSubNetType();
		switch (type) {
		case -1:
			desc = "NET_TYPE_NO_CONNECTION";
			break;
		case 1:
			desc = "NET_TYPE_WIFI";
			break;
		case 2:
			desc = "NET_TYPE_MOBILE_3G_WAP";
			break;
		case 3:
			desc = "NET_TYPE_MOBILE_3G_NET";
			break;
		case 4:
			desc = "NET_TYPE_MOBILE_2G_WAP";
			break;
		case 5:
			desc = "NET_TYPE_MOBILE_2G_NET";
			break;
		case 6:
			desc = "NET_TYPE_DEFAULT";
			break;
		case 7:
			desc = "NET_TYPE_MOBILE_4G";
			break;
		default:
			desc = "NET_TYPE_UNKOWN";
			break;
		}
		return desc;
	}

	public static int getNetworkType(final Context context) {
		// Returns -1 when there is no active network (getType on a null info throws and is caught)
		// or when any other exception occurs. Bypasses the NetworkMonitor cache.
		int netType = -1;
		try {
			ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = manager.getActiveNetworkInfo();
			netType = info.getType();
		} catch (Exception e) {

		}
		return netType;
	}

	public static String currentNetType() {
		// Refreshes the shared cache before returning the platform's type name.
		final NetworkInfo networkInfo = getCurNetInfo(true);
		return networkInfo == null ? "unknown network type" : networkInfo.getTypeName();
	}

	/**
	 * 是否在墙内（无法正常访问Google）
	 */
	public static boolean inGFW() {
		// Starts at true. Only a final 200 within getResponseCode's redirect limit clears it;
		// other statuses, timeouts and any IOException leave true. The request blocks for up to
		// ten seconds per connect and per read, so call it off the main thread.
		boolean result = true;
		try {
			int code = getResponseCode("http://www.google.com");
			if (code == HttpURLConnection.HTTP_OK) {
				result = false;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	private static int getResponseCode(String uriString) throws IOException {
		// Each pass sends one request. Only 302 is followed here, by reading Location; with
		// instance redirects enabled, HttpURLConnection may already follow same-protocol redirects
		// itself. Trace: a 302 followed by another 302 makes redirects 2, the loop ends and "Too
		// many redirects" is thrown, so at most two requests go out.
		int redirects = 0;
		while (redirects < 2) {
			final URL url = new URL(uriString);
			final HttpURLConnection connection = safelyOpenConnection(url);
			connection.setInstanceFollowRedirects(true);
			connection.setRequestProperty("Accept", "application/xhtml+xml,text/html,text/*,*/*");
			connection.setRequestProperty("Accept-Charset", "utf-8,*");
			connection.setRequestProperty("User-Agent", "Zhushou");
			// Both the connect and read steps have a timeout, so a stalled reply cannot block the
			// calling thread indefinitely.
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			try {
				int responseCode = safelyConnect(connection);
				switch (responseCode) {
				case HttpURLConnection.HTTP_MOVED_TEMP:
					uriString = connection.getHeaderField("Location");
					if (uriString == null) { throw new IOException("No Location"); }
					redirects++;
					break;
				case HttpURLConnection.HTTP_OK:
					return responseCode;
				default:
					// Any other status, including 301 or 304, fails the whole check.
					throw new IOException("Bad HTTP response: " + responseCode);
				}
			} finally {
				// Runs on every path, including the return and the throws, so each pass frees its
				// connection before the next request.
				connection.disconnect();
			}
		}
		throw new IOException("Too many redirects");
	}

	private static HttpURLConnection safelyOpenConnection(URL url) throws IOException {
		URLConnection connection;
		try {
			connection = url.openConnection();
		} catch (NullPointerException e) {
			throw new IOException(e);
		}
		// A URL whose handler is not HTTP, such as a file URL, is rejected with an IOException
		// that carries no message.
		if (!(connection instanceof HttpURLConnection)) { throw new IOException(); }
		return (HttpURLConnection) connection;
	}

	/**
	 * Wraps runtime exceptions from connect and getResponseCode into IOException, so callers such
	 * as inGFW need only one catch.
	 */
	private static int safelyConnect(HttpURLConnection connection) throws IOException {
		try {
			connection.connect();
		} catch (NullPointerException | IllegalArgumentException | IndexOutOfBoundsException | SecurityException e) {
			throw new IOException(e);
		}
		try {
			return connection.getResponseCode();
		} catch (NullPointerException | StringIndexOutOfBoundsException | IllegalArgumentException e) {
			throw new IOException(e);
		}
	}
}
