// Stand-in for Cling (org.fourthline.cling, UPnP/DLNA, not served by Maven Central): a video item of a
// media server's content: its id, parent container id, title, creator and resources (URLs), from which
// DIDL-Lite metadata is written.
package org.fourthline.cling.support.model.item;

import org.fourthline.cling.support.model.Res;

import java.util.Arrays;
import java.util.List;

public class VideoItem {
    private final String id;
    private final String parentID;
    private final String title;
    private final String creator;
    private final List<Res> resources;

    public VideoItem(String id, String parentID, String title, String creator, Res... resources) {
        this.id = id;
        this.parentID = parentID;
        this.title = title;
        this.creator = creator;
        this.resources = Arrays.asList(resources);
    }

    public String getId() {
        return id;
    }

    public String getParentID() {
        return parentID;
    }

    public String getTitle() {
        return title;
    }

    public String getCreator() {
        return creator;
    }

    public List<Res> getResources() {
        return resources;
    }
}
