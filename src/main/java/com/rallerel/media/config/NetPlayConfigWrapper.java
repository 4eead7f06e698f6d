/*
 * Pairs a numeric result code with the NetPlayConfigV2 settings it carries.
 */
package com.rallerel.media.config;

public class NetPlayConfigWrapper {
    public int code;//返回码
    public NetPlayConfigV2 data;
}
