// Stand-in for the galmevel media SDK's OnPreparedListener (not in the tree, no registry serves it): a DPlayer listener.
package galmevel.DPlayer;

public interface OnPreparedListener {
	void onPrepared();
}
