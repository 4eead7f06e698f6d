// Stand-in for the old WeChat SDK (com.tencent.mm.sdk; the served opensdk holds only com.tencent.mm.opensdk).
package com.tencent.mm.sdk.openapi;

public class WXVideoObject implements WXMediaMessage.IMediaObject {
    public String videoUrl;
}
