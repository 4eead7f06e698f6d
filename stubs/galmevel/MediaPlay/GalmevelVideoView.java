// Stand-in for the galmevel media SDK's video view (not in the tree, no registry serves it): only its
// callback, which GalmevelMediaPlayer and the channel request tell a play's result (100: the stream is
// there, 101: no stream, 102: already playing).
package galmevel.MediaPlay;

public class GalmevelVideoView {

	public interface PlayerCallback {
		void onPlayError(int error);
	}
}
