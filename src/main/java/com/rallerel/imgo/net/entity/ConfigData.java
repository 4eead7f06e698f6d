/*
 * Response shape whose data carries a picture URL and a redirect URL.
 */
package com.rallerel.imgo.net.entity;

public class ConfigData extends JsonEntity {
    public ConfigInfo data;

    public static class ConfigInfo {
        public String picUrl;
        public String redirectUrl;
    }
}
