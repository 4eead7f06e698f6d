// Stand-in for the galmevel media SDK's ToastUtil (the SDK's own classes, kept under the package name
// "unnamed", are not in the tree and no registry serves them): shows a short message; the device id (the Android id).
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.widget.Toast;

public class ToastUtil {
	public static void show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
