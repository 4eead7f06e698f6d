// Stand-in for the old WeChat SDK (com.tencent.mm.sdk; the served opensdk holds only com.tencent.mm.opensdk).
// The oldest layout, where the message classes stand in the openapi package: the same message as
// modelmsg's, so that a send request (modelmsg.SendMessageToWX.Req) carries it.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage extends com.tencent.mm.sdk.modelmsg.WXMediaMessage {
}
