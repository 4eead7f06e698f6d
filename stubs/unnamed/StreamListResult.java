// Stand-in for the galmevel media SDK's StreamListResult (the SDK's own classes, kept under the package name
// "unnamed", are not in the tree and no registry serves them): the streams that StreamResolver found for a channel.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class StreamListResult {
	public String streamInfo;
	public List<StreamItem> streams = new ArrayList<StreamItem>();
}
