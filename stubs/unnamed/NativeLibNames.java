// Stand-in for the galmevel media SDK's NativeLibNames (the SDK's own classes, kept under the package name
// "unnamed", are not in the tree and no registry serves them): the names of the native player's two libraries (not shipped here: loading them fails and the player stays without its engine).
package unnamed;

public class NativeLibNames {
	public static String[] getNames() {
		return new String[] { "dplayer_core", "dplayer" };
	}
}
