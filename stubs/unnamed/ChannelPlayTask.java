// Stand-in for the galmevel media SDK's ChannelPlayTask (the SDK's own classes, kept under the package name
// "unnamed", are not in the tree and no registry serves them): asks for a channel's streams off the main thread
// (StreamResolver) and tells the player's callback on the main thread: a found stream becomes the channel's and
// gives 100, none gives 101. The channel server is not rebuilt, so no stream is found.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import galmevel.MediaPlay.GalmevelVideoView;

public class ChannelPlayTask {

	private final ChannelInfo channel;
	private final GalmevelVideoView.PlayerCallback callback;

	/** The second argument's kind is not known (the player passes null); it is not used. */
	public ChannelPlayTask(Context context, Object unused, ChannelInfo channel, GalmevelVideoView.PlayerCallback callback) {
		this.channel = channel;
		this.callback = callback;
	}

	public void execute() {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				StreamListResult result = channel == null ? null : StreamResolver.resolve(channel);
				final boolean found = result != null && !result.streams.isEmpty();
				if (found) {
					channel.stream = result.streams.get(0);
					channel.streamInfo = result.streamInfo;
				}
				main.post(new Runnable() {
					@Override
					public void run() {
						if (callback != null) {
							callback.onPlayError(found ? 100 : 101);
						}
					}
				});
			}
		}, "ChannelPlayTask").start();
	}
}
