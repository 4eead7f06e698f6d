/*
 * Reports the running Android SDK level, which Mgplayer uses to decide whether to append .sdp, and
 * logs and returns the device model.
 */
package imgo.mobile;

import android.os.Build;

import com.rallerel.imgo.util.TLog;

public class PlayDevice {

	private static final String TAG = "OsBuild";

	public static int GetDeviceOsVer() {
		return Build.VERSION.SDK_INT;
	}

	public static String GetDeviceOsBuild() {
		Build testBuild = new Build();
		String pad_device = testBuild.MODEL.toString();
		TLog.e(TAG, pad_device);
		return pad_device;
	}
}
