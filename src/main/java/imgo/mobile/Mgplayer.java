/*
 * Wraps a native streaming engine. The library is loaded and initialised once per class, and each
 * instance registers itself with the engine. LoadStream starts a source, and GetRtspStreamUrl
 * polls the engine for a local RTSP port to play from. stop, release and finalize hand control
 * back to native code.
 */
package imgo.mobile;

import com.rallerel.imgo.util.TLog;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class Mgplayer {
	public String paly_url = "";
	public int svr_port = 8089;
	public int trans_flag = 0;

	public Mgplayer() {
		native_setup(new WeakReference<Mgplayer>(this));
	}

	static {
		System.loadLibrary("Mgplayer");
		native_init();
	}

	public void LoadStream(String vid_url) throws IOException,
			IllegalArgumentException, IllegalStateException {
		// Kept so GetRtspStreamUrl can reload the same source after an engine error.
		this.paly_url = vid_url;
		native_load(vid_url, this.trans_flag);
	}

	public native void native_load(String vid_url, int trans_flag)
			throws IOException, IllegalArgumentException, IllegalStateException;

	private native int native_getloadinfo();

	private int GetLoadInfo() {
		return native_getloadinfo();
	}

	public String GetRtspStreamUrl() {
		String url = "";
		String param = "";
		int loadstut = this.GetLoadInfo();
		TLog.i("jdoe", "====url=aaaa1:" + url);
		if (loadstut > 1) { // 代表存在端口号
			param = String.valueOf(loadstut);
			url = "rtsp://localhost:" + param + "/live";
			if (PlayDevice.GetDeviceOsVer() >= 10)
				url += ".sdp";
			TLog.i("jdoe", "====url=aaaa2:" + url);
		} else if (loadstut < 0) { // 代表出现错误，需要停止化引擎并重载,负数代表错误码
			this.native_stop();
			if (!this.paly_url.equals("")) {
				try {
					this.native_load(this.paly_url, this.trans_flag);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return url;
	}

	private final native void native_stop();

	public void stop() {
		native_stop();
	}

	private final native void native_set_player_buf_status(boolean flag);

	public void set_player_buf_status(boolean buf_status) {
		native_set_player_buf_status(buf_status);
	}

	private final native void native_set_os_ver(int os_ver);

	public void set_os_ver(int os_ver) {
		native_set_os_ver(os_ver);
	}

	private final native void native_finalize();

	public void release() {
		TLog.i("jdoe", "=====in hisPlayer");
		native_finalize();
	}

	@Override
	protected void finalize() {
		native_finalize();
	}

	private static final String TAG = "Mgplayer";

	private static final native void native_init();

	private final native void native_setup(Object Mgplayer_this);

	private int mNativeContext;

}
