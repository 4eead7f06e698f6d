// Stand-in for the galmevel media SDK's StatsReporter (the SDK's own classes, kept under the package name
// "unnamed", are not in the tree and no registry serves them): the SDK's statistics (events and timed events). Its server is not rebuilt: events are only logged.
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class StatsReporter {
	private static final String TAG = "StatsReporter";

	public static void onEvent(Context context, String event, Map<String, String> params) {
		Log.d(TAG, event + " " + params);
	}

	public static void onEventBegin(Context context, String event, Map<String, String> params, String tag) {
		Log.d(TAG, "begin " + event + " [" + tag + "] " + params);
	}

	public static void onEventEnd(Context context, String event, String tag) {
		Log.d(TAG, "end " + event + " [" + tag + "]");
	}
}
