// Stand-in for the galmevel media SDK's OnCompletionListener (not in the tree, no registry serves it): a DPlayer listener.
package galmevel.DPlayer;

public interface OnCompletionListener {
	void onCompletion();
}
