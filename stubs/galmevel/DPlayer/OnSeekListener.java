// Stand-in for the galmevel media SDK's OnSeekListener (not in the tree, no registry serves it): the DPlayer seek listener (DPlayer keeps one; nothing is called on it).
package galmevel.DPlayer;

public interface OnSeekListener {
}
