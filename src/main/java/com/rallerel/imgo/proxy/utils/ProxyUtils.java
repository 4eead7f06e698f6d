package com.rallerel.imgo.proxy.utils;

import android.net.Uri;

import java.io.Closeable;
import java.io.IOException;
import java.net.Socket;
import java.util.Locale;

/**
 * Small helpers of the local video proxy.
 */
public class ProxyUtils {

	/** Whether the url names an HLS playlist (its path ends in .m3u8). */
	public static boolean isM3u8(String url) {
		if (url == null) {
			return false;
		}
		String path = Uri.parse(url).getPath();
		return path != null && path.toLowerCase(Locale.US).endsWith(".m3u8");
	}

	/** Whether the socket is still connected and open both ways. */
	public static boolean socketValid(Socket socket) {
		return socket != null && socket.isConnected() && !socket.isClosed()
				&& !socket.isInputShutdown() && !socket.isOutputShutdown();
	}

	/** Closes quietly; null is ignored. */
	public static void safeClose(Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException ignored) {
			}
		}
	}
}
