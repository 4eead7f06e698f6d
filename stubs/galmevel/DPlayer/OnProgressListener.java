// Stand-in for the galmevel media SDK's OnProgressListener (not in the tree, no registry serves it): a DPlayer listener.
package galmevel.DPlayer;

public interface OnProgressListener {
	void onProgress(int position);
}
