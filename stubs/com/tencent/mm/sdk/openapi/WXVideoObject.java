// Stand-in for the old WeChat SDK (com.tencent.mm.sdk; the served opensdk holds only com.tencent.mm.opensdk).
// The oldest layout's name for modelmsg's video object.
package com.tencent.mm.sdk.openapi;

public class WXVideoObject extends com.tencent.mm.sdk.modelmsg.WXVideoObject {
}
