// Stand-in for the galmevel media SDK's OnBufferListener (not in the tree, no registry serves it): a DPlayer listener.
package galmevel.DPlayer;

public interface OnBufferListener {
	void onBufferReady();
}
