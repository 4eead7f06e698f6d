// Stand-in for the galmevel media SDK's OnStatusListener (not in the tree, no registry serves it): a DPlayer listener.
package galmevel.DPlayer;

public interface OnStatusListener {
	void onStatus(int status);
}
