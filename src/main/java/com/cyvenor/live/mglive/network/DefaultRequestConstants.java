/*
 * Supplies a fixed default host for each service group declared by IRequestConstants, as plain
 * http URLs with no trailing slash.
 */
package com.cyvenor.live.mglive.network;

public class DefaultRequestConstants implements IRequestConstants {

    @Override
    public String getUserDomain() {
        return "http://user.api.example";
    }

    @Override
    public String getCmsDomain() {
        return "http://live.api.example";
    }

    /**
     * CMS and live share one host, and the four getters from here through getMsgDomain share
     * another, so changing one string moves all of that group.
     */
    @Override
    public String getLiveDomain() {
        return "http://live.api.example";
    }

    @Override
    public String getDyDomain() {
        return "http://tpl.api.example";
    }

    @Override
    public String getFansDomain() {
        return "http://tpl.api.example";
    }

    @Override
    public String getResDomain() {
        return "http://tpl.api.example";
    }

    @Override
    public String getMsgDomain() {
        return "http://tpl.api.example";
    }

    @Override
    public String getPayDomain() {
        return "http://cash.api.example";
    }

    @Override
    public String getMqttReadDomain() {
        return "http://barrage.example";
    }

    @Override
    public String getMqttReleaseDomain() {
        return "http://chat.provider.example";
    }
}
