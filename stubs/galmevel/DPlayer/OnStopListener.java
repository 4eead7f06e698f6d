// Stand-in for the galmevel media SDK's OnStopListener (not in the tree, no registry serves it): a DPlayer listener.
package galmevel.DPlayer;

public interface OnStopListener {
	void onStopped();
}
