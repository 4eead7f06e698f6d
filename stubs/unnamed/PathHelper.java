// Stand-in for the galmevel media SDK's PathHelper (the SDK's own classes, kept under the package name
// "unnamed", are not in the tree and no registry serves them): device and install facts: the tag that names a timed statistics event (time and a random part), the IMEI (none without the phone permission) and the app's channel (its manifest's UMENG_CHANNEL meta-data).
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Random;

public class PathHelper {
	public static String getTagPrefix() {
		return Long.toString(System.currentTimeMillis());
	}

	public static String getTagSuffix() {
		return Integer.toString(new Random().nextInt(10000));
	}

	public static String getImei(Context context) {
		return null;
	}

	public static String getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			return info.metaData == null ? "" : String.valueOf(info.metaData.get("UMENG_CHANNEL"));
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
