// Stand-in for the galmevel media SDK's PushClient (the SDK's own classes, kept under the package name
// "unnamed", are not in the tree and no registry serves them): the push client that polls the SDK's push server. That server is not rebuilt: the client keeps its settings and listeners, and delivers nothing by itself.
package unnamed;

import java.util.ArrayList;

public class PushClient {
	public ListenerGroup messageListeners;
	public String userAgent;
	public String appKey;
	/** Seconds between two requests. */
	public int interval = 300;

	private final String url;
	private final AppInfo appInfo;
	private final DeviceInfo deviceInfo;
	private int userId = -1;
	private boolean running;

	public PushClient(String url, AppInfo appInfo, DeviceInfo deviceInfo) {
		this.url = url;
		this.appInfo = appInfo;
		this.deviceInfo = deviceInfo;
	}

	public synchronized void start() {
		running = true;
	}

	public synchronized void stop() {
		running = false;
	}

	public synchronized void setUserId(int userId) {
		this.userId = userId;
	}

	public interface MessageListener {
		void onMessage(PushMessage msg);
	}

	/** A pushed message: its text, the channel it names and when it ends. */
	public static class PushMessage {
		public String text;
		public ChannelInfo channel;
		public long endTime;
	}

	public static class ListenerGroup extends ArrayList<MessageListener> {
	}
}
