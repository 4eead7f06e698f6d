/*
 * Holds the endpoints and identity fields for a live receiver: polling reads pollingUrl at start
 * and sends videoId and category with each request.
 */
package com.rallerel.common.widget.barrage.core.live;

public class LiveReceiverConfig {
    public String tokenUrl = "https://provider.barrage.video.example/provider/v1/token";
    public String pollingUrl = "https://barrage.video.example/barrage/v2/client/liveRead";
    public String uuid;
    public String videoId;
    public String category;
    public String device;
}
