/*
 * Declares one getter per backend service group that returns its base URL; DefaultRequestConstants
 * supplies fixed values, with separate MQTT read and release hosts.
 */
package com.cyvenor.live.mglive.network;

import com.cyvenor.live.tools.toolkit.common.IProguard;

public interface IRequestConstants extends IProguard {

    /**根域名*/
    String getUserDomain();

    String getCmsDomain();

    String getLiveDomain();

    String getDyDomain();

    String getFansDomain();

    String getResDomain();

    String getMsgDomain();

    String getPayDomain();

    String getMqttReadDomain();

    String getMqttReleaseDomain();
}
