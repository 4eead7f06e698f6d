// Stand-in for the galmevel media SDK's ErrorReporter (the SDK's own classes, kept under the package name
// "unnamed", are not in the tree and no registry serves them): the player error reports; a screen hears them through its ErrorCallback.
package unnamed;

public class ErrorReporter {
	public interface ErrorCallback {
		void onError(int what, int extra, String errorMsg);
	}
}
