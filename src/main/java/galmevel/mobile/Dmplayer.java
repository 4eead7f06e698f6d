package galmevel.mobile;

/**
 * The old native streaming engine: made from a stream url, it serves that stream at a local RTSP
 * address until it is released.
 */
public class Dmplayer {

	static {
		System.loadLibrary("Dmplayer");
	}

	public Dmplayer(String url, int type) {
		native_setup(url, type);
	}

	public void release() {
		native_release();
	}

	private native void native_setup(String url, int type);

	private native void native_release();
}
