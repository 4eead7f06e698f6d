// Stand-in for the Aliyun HTTP DNS SDK, a closed vendor SDK that no registry serves.
package com.alibaba.sdk.android.httpdns;

import java.util.ArrayList;

public interface HttpDnsService {
    void setPreResolveHosts(ArrayList<String> hosts);

    /** The cached address of the host, or null while none is known (a lookup then starts). */
    String getIpByHostAsync(String host);
}
