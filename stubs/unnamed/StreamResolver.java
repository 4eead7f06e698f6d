// Stand-in for the galmevel media SDK's StreamResolver (the SDK's own classes, kept under the package name
// "unnamed", are not in the tree and no registry serves them): asks the SDK's channel server for a channel's streams. That server is not rebuilt: no streams are found.
package unnamed;

public class StreamResolver {
	public static StreamListResult resolve(ChannelInfo channel) {
		return new StreamListResult();
	}
}
