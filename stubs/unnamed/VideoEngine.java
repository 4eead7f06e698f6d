// Stand-in for the galmevel media SDK's VideoEngine (the SDK's own classes, kept under the package name
// "unnamed", are not in the tree and no registry serves them): the video engine (a device engine, not rebuilt): its surface
// sits in the given container; it keeps the stream it is told to play and its position by the clock, tells its
// listener that the stream is prepared, decodes and shows nothing; once stopped it tells the player by the
// "galmevel.Media.VideoEngine" broadcast.
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class VideoEngine {

	public interface PreparedListener {
		void onPrepared(int state);
	}

	public interface BufferListener {
		void onBuffer(int percent);
	}

	public interface CompletionListener {
		void onCompletion();
	}

	public interface ErrorListener {
		boolean onError(int what, int error);
	}

	private final Context context;
	private final SurfaceView surfaceView;
	private PreparedListener preparedListener;
	private BufferListener bufferListener;
	private CompletionListener completionListener;
	private ErrorListener errorListener;
	private boolean autoPlay;
	private String url;
	private boolean playing;
	private long startedAt;

	public VideoEngine(Context context, RelativeLayout container) {
		this.context = context.getApplicationContext();
		surfaceView = new SurfaceView(context);
		if (container != null) {
			container.addView(surfaceView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	public SurfaceView getSurfaceView() {
		return surfaceView;
	}

	/** Whether the native decoder is used (it is not shipped: nothing changes). */
	public void setAutoPlay(boolean autoPlay) {
		this.autoPlay = autoPlay;
	}

	public void setPreparedListener(PreparedListener listener) {
		preparedListener = listener;
	}

	public void setBufferListener(BufferListener listener) {
		bufferListener = listener;
	}

	public void setCompletionListener(CompletionListener listener) {
		completionListener = listener;
	}

	public void setErrorListener(ErrorListener listener) {
		errorListener = listener;
	}

	public synchronized void play(String url, int state) {
		this.url = url;
		playing = url != null;
		startedAt = System.currentTimeMillis();
		if (playing && preparedListener != null) {
			preparedListener.onPrepared(state);
		}
	}

	public void stop() {
		synchronized (this) {
			playing = false;
			url = null;
		}
		context.sendBroadcast(new Intent("galmevel.Media.VideoEngine").setPackage(context.getPackageName()));
	}

	public synchronized int getCurrentPosition() {
		return playing ? (int) (System.currentTimeMillis() - startedAt) : 0;
	}

	/** A live stream has no length. */
	public int getDuration() {
		return 0;
	}

	/** Nothing is buffered ahead. */
	public int getBufferPercentage() {
		return 0;
	}

	/** Nothing is decoded: no picture size. */
	public int getVideoWidth() {
		return 0;
	}
}
