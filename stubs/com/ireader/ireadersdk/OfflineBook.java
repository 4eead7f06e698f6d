// Stand-in for the iReader SDK (com.ireader.ireadersdk), a closed vendor SDK that no registry
// serves: one book kept for offline reading.
package com.ireader.ireadersdk;

public class OfflineBook {
    public String fictionId;
    public String fictionTitle;
    public String coverUrl;
}
