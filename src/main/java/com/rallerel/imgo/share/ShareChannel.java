/*
 * Empty abstract base extended by QqShare, WeiboShare and WxShare. It declares no members, so each
 * channel has its own share methods.
 */
package com.rallerel.imgo.share;

public abstract class ShareChannel {

}
