// Stand-in for the galmevel media SDK's ChannelInfo (the SDK's own classes, kept under the package name
// "unnamed", are not in the tree and no registry serves them): a channel (or programme) that the SDK plays: the fields that its screens and push service read and set.
package unnamed;

public class ChannelInfo {
	public int id = -1;
	public int type = -1;
	public int did;
	public int cpId = -1;
	public int referrer;
	public String name;
	public String cpName;
	public String videoList;
	public String imageUrl;
	public String epgDate;
	public String identify;
	public String streamInfo;
	/** The stream chosen for play. */
	public StreamItem stream = new StreamItem();
	/** The channel's source page (a push names it). */
	public StreamItem source = new StreamItem();

	/** Takes the other channel's facts, with copies of its streams. */
	public void copyFrom(ChannelInfo other) {
		id = other.id;
		type = other.type;
		did = other.did;
		cpId = other.cpId;
		referrer = other.referrer;
		name = other.name;
		cpName = other.cpName;
		videoList = other.videoList;
		imageUrl = other.imageUrl;
		epgDate = other.epgDate;
		identify = other.identify;
		streamInfo = other.streamInfo;
		stream = new StreamItem();
		stream.url = other.stream.url;
		stream.state = other.stream.state;
		source = new StreamItem();
		source.url = other.source.url;
		source.state = other.source.state;
	}
}
