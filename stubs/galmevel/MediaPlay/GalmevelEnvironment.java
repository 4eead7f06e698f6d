// Stand-in for the galmevel media SDK's environment (not in the tree, no registry serves it): the
// host app's facts with the stream that plays now, the request counter that makes each stream
// address new, the store of the channels' last play times and the channel server's client. Its
// sign-in to the SDK's server is not rebuilt (refreshLogin does nothing).
package galmevel.MediaPlay;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.AppInfo;
import unnamed.ChannelInfo;
import unnamed.NetworkManager;

public class GalmevelEnvironment {

	private static final AppInfo appInfo = new AppInfo();
	private static final AtomicInteger counter = new AtomicInteger();
	private static final DataStore dataStore = new DataStore();
	private static final NetworkManager channelManager = new NetworkManager();

	public static AppInfo getAppInfo() {
		return appInfo;
	}

	public static void refreshLogin() {
	}

	public static int nextCounter() {
		return counter.incrementAndGet();
	}

	/** The client of the SDK's channel server. */
	public static NetworkManager getChannelManager() {
		return channelManager;
	}

	public static DataStore getDataStore() {
		return dataStore;
	}

	/** The channels' last play times (seconds), by channel id. */
	public static class DataStore {
		private final Map<Integer, Long> playTimes = new HashMap<Integer, Long>();

		public synchronized boolean updatePlayTime(ChannelInfo channel, long seconds) {
			playTimes.put(channel.id, seconds);
			return true;
		}
	}
}
