// Stand-in for the Umeng auto-update SDK, a closed vendor SDK that no registry serves.
package com.umeng.update;

import java.io.Serializable;

public class UpdateResponse implements Serializable {
    public boolean hasUpdate;
    public String version;
    public String updateLog;
    public String path;
}
