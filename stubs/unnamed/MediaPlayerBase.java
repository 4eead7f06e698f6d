// Stand-in for the galmevel media SDK's MediaPlayerBase (the SDK's own classes, kept under the package name
// "unnamed", are not in the tree and no registry serves them): the base class of its native players (DPlayer): the calls that a player answers.
package unnamed;

import android.view.SurfaceHolder;

import galmevel.DPlayer.OnBufferListener;
import galmevel.DPlayer.OnCompletionListener;
import galmevel.DPlayer.OnErrorListener;
import galmevel.DPlayer.OnPreparedListener;
import galmevel.DPlayer.OnProgressListener;
import galmevel.DPlayer.OnSizeChangedListener;
import galmevel.DPlayer.OnStatusListener;
import galmevel.DPlayer.OnStopListener;

public abstract class MediaPlayerBase {
	public abstract int setDisplay(SurfaceHolder sh);
	public abstract int setDataSource(String path, int mediaType);
	public abstract void start();
	public abstract void stop();
	public abstract void pause();
	public abstract void seekTo(int msec);
	public abstract void release();
	public abstract void reset();
	public abstract void setCompletionListener(OnCompletionListener l);
	public abstract void setProgressListener(OnProgressListener l);
	public abstract void setErrorListener(OnErrorListener l);
	public abstract void setPreparedListener(OnPreparedListener l);
	public abstract void setSizeListener(OnSizeChangedListener l);
	public abstract void onIdle();
	public abstract void onReady();
	public abstract void setStatusListener(OnStatusListener l);
	public abstract void setBufferListener(OnBufferListener l);
	public abstract void setStopListener(OnStopListener l);
	public abstract int getTsIndex();
	public abstract int getVideoWidth();
	public abstract int getVideoHeight();
	public abstract int getCurrentPosition();
	public abstract boolean isPlaying();
	public abstract int getDuration();
	public abstract void deleteSurface();
}
