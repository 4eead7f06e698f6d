// Stand-in for a class of the NorviVia banner SDK (com.norvivia), whose core no registry serves; its helpers: screen
// size and mode (0 portrait, 1 landscape), the install's GUID, the ads' folder (in the storage folder of com.common.Utils), files in an
// unpacked ad, tracking URLs with the SDK's parameters (the stand-in adds none), the images and texts that the SDK ships
// in its jar (com/norvivia/image/NAME on the class path; null when not there) and hex strings.
package com.norvivia;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;

import com.common.SdkUtils;
import com.common.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

final class AdUtils {
	private static final AdUtils INSTANCE = new AdUtils();
	private static final String JAR_FILES = "com/norvivia/image/";

	static AdUtils getInstance() {
		return INSTANCE;
	}

	int getScreenWidth(Context context) {
		return Utils.getInstance().getScreenWidth(context);
	}

	int getScreenHeight(Context context) {
		return Utils.getInstance().getScreenHeight(context);
	}

	int getScreenMode(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;
	}

	String getAdDir(Context context) {
		return Utils.getInstance().getStorageDir(context) + "/norvivia";
	}

	/** The path, under dir, of the file of that name in dir or a folder below it; the name itself when there is none. */
	String findFile(String dir, String name) {
		File file = Utils.getInstance().findFile(dir, name);
		return file == null ? name : file.getPath().substring(new File(dir).getPath().length() + 1);
	}

	static String getUrlParams() {
		return "";
	}

	static String buildUrl(String url, String params) {
		if (params == null || params.isEmpty()) {
			return url;
		}
		return url + (url.indexOf('?') < 0 ? "?" : "&") + params;
	}

	static InputStream openAsset(Context context, String name) {
		return AdUtils.class.getClassLoader().getResourceAsStream(JAR_FILES + name);
	}

	/** The same as openAsset, under the name that BrowserActivity calls. */
	static InputStream openStream(Context context, String name) {
		return openAsset(context, name);
	}

	/** The per-install GUID of com.common.Utils, sent with a share. */
	String getGuid(Context context) {
		return Utils.getInstance().getGuid(context);
	}

	static Drawable loadDrawable(Context context, String name) {
		return SdkUtils.getInstance().loadDrawable(context, JAR_FILES + name);
	}

	static String readString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
			out.write(buffer, 0, n);
		}
		return out.toString("UTF-8");
	}

	static String toHexString(byte[] bytes) {
		return Utils.getInstance().toHex(bytes);
	}
}
