// Stand-in for the galmevel media SDK's StreamItem (the SDK's own classes, kept under the package name
// "unnamed", are not in the tree and no registry serves them): one stream of a channel: its address and state (1: on air).
package unnamed;

public class StreamItem {
	public String url;
	public int state;
}
