// Stand-in for the galmevel media SDK's OnSizeChangedListener (not in the tree, no registry serves it): a DPlayer listener.
package galmevel.DPlayer;

public interface OnSizeChangedListener {
	void onSizeChanged(DPlayer player, int width, int height);
}
