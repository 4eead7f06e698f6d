// Stand-in for the galmevel media SDK's IAudioEngine (the SDK's own classes, kept under the package name
// "unnamed", are not in the tree and no registry serves them): the audio service's binder interface (AIDL style): AudioEngineStub is the service side; in this process asInterface hands back the stub itself (no remote proxy).
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAudioEngine extends IInterface {
	void release() throws RemoteException;

	void pause() throws RemoteException;

	void seekTo(int seekTime) throws RemoteException;

	void play(String url, int mediaType) throws RemoteException;

	void start() throws RemoteException;

	int getCurrentPosition() throws RemoteException;

	int getDuration() throws RemoteException;

	int quit() throws RemoteException;

	boolean isPlaying() throws RemoteException;

	/** Stops the stream (the service ends its play as on quit). */
	default void stop() throws RemoteException {
		quit();
	}

	/** A live stream's buffer is not measured. */
	default int getBufferPercentage() throws RemoteException {
		return 0;
	}

	abstract class AudioEngineStub extends Binder implements IAudioEngine {
		public static IAudioEngine asInterface(IBinder binder) {
			return binder instanceof IAudioEngine ? (IAudioEngine) binder : null;
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
