// Stand-in for the galmevel media SDK's OnErrorListener (not in the tree, no registry serves it): a DPlayer listener.
package galmevel.DPlayer;

public interface OnErrorListener {
	void onError(int what, int extra);
}
