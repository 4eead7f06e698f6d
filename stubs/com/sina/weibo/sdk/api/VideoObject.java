// Stand-in for the Sina Weibo SDK (sign-in and share), a closed vendor SDK that no registry serves.
package com.sina.weibo.sdk.api;

public class VideoObject {
    public String identify;
    public String title;
    public String description;
    public byte[] thumbData;
    public String actionUrl;
    public String dataUrl;
    public int duration;
    public String defaultText;
}
