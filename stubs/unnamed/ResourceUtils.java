// Stand-in for the galmevel media SDK's ResourceUtils (the SDK's own classes, kept under the package name
// "unnamed", are not in the tree and no registry serves them): the SDK's own texts by number (its string table is not in the tree: the numbers that the screens use have plain texts).
package unnamed;

public class ResourceUtils {
	public static String getString(int id) {
		switch (id) {
		case 13:
			return "OK";
		case 49:
			return "This channel can't be played now.";
		case 88:
			return "Playback error";
		default:
			return "";
		}
	}
}
