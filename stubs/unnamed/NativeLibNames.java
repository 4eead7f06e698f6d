// Stand-in for the galmevel media SDK's NativeLibNames (the SDK's own classes, kept under the package name
// "unnamed", are not in the tree and no registry serves them): the names of the native player's two libraries (not shipped here: loading them fails and the player stays without its engine).
package unnamed;

public class NativeLibNames {
	/** Whether the device's processor runs the libraries (ARM). */
	public static boolean isSupported() {
		String abi = android.os.Build.SUPPORTED_ABIS.length > 0 ? android.os.Build.SUPPORTED_ABIS[0] : "";
		return abi.startsWith("arm");
	}

	public static String[] getNames() {
		return new String[] { "dplayer_core", "dplayer" };
	}
}
