// Stand-in for the galmevel media SDK's PushStats (the SDK's own classes, kept under the package name
// "unnamed", are not in the tree and no registry serves them): the push statistics. Its server is not rebuilt: events are only logged while it is initialised.
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class PushStats {
	private static Context context;

	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	public static void release() {
		context = null;
	}

	public static void reportEvent(String event, Map params) {
		if (context != null) {
			Log.d("PushStats", event + " " + params);
		}
	}
}
