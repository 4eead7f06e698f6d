// Stand-in for the galmevel media SDK's AppInfo (the SDK's own classes, kept under the package name
// "unnamed", are not in the tree and no registry serves them): the host app's facts for the SDK (type, version, package) and the stream that plays now.
package unnamed;

public class AppInfo {
	public int appType;
	public String versionName;
	public String packageName;
	/** The address (without its query) of the stream that plays now, null when none does. */
	public String playingUrl;
	/** Whether the SDK's player plays now. */
	public boolean playing;
}
