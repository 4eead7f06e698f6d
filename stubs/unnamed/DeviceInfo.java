// Stand-in for the galmevel media SDK's DeviceInfo (the SDK's own classes, kept under the package name
// "unnamed", are not in the tree and no registry serves them): the device's facts that the push client sends.
package unnamed;

public class DeviceInfo {
	public String screenSize;
	public String densityLevel;
	public int screenWidth;
	public int screenHeight;
	public String manufacturer;
	public String osVersion;
	public String model;
	public String deviceId;
	public String imei;
	public String channel;
}
