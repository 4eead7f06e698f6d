// Stand-in for the galmevel media SDK's ToastUtil (the SDK's own classes, kept under the package name
// "unnamed", are not in the tree and no registry serves them): shows a short message; the device id (the Android id);
// the programme guide (its channel server is not rebuilt: no guide).
package unnamed;

import android.content.Context;
import android.provider.Settings;
import android.widget.Toast;

import org.json.JSONObject;

public class ToastUtil {
	public static void show(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** The version of the programme guide that the app holds (none: 0). */
	public static int getEpgVersion() {
		return 0;
	}

	/** The programme guide from the SDK's channel server, which is not rebuilt: the guide held stays. */
	public static JSONObject fetchEpg(int version, JSONObject epgData, NetworkManager networkManager) {
		return epgData;
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
