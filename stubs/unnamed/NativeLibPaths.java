// Stand-in for the galmevel media SDK's NativeLibPaths (the SDK's own classes, kept under the package name
// "unnamed", are not in the tree and no registry serves them): the absolute paths of the native player's two libraries in the app's lib folder (not shipped here).
package unnamed;

public class NativeLibPaths {
	/** Whether both libraries are there. */
	public static boolean exists() {
		for (String path : getPaths()) {
			if (!new java.io.File(path).exists()) {
				return false;
			}
		}
		return true;
	}

	public static String[] getPaths() {
		return new String[] { "/data/data/lib/libdplayer_core.so", "/data/data/lib/libdplayer.so" };
	}
}
