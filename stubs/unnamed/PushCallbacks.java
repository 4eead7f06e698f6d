// Stand-in for the galmevel media SDK's PushCallbacks (the SDK's own classes, kept under the package name
// "unnamed", are not in the tree and no registry serves them): the push service's binder, through which a bound client starts and stops the push client.
package unnamed;

import android.os.Binder;

public class PushCallbacks {
	public abstract static class Callback extends Binder {
		public abstract void stop();

		public abstract void start();

		public abstract void setInterval(int value);
	}
}
