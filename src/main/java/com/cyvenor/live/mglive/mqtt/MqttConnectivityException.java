/*
 * Checked exception with a message; sendKeepAlive throws it when disconnected.
 */
package com.cyvenor.live.mglive.mqtt;

public class MqttConnectivityException extends Exception {
	private static final long serialVersionUID = -5671732770289605059L;

	public MqttConnectivityException(String string) {
		super(string);
	}
}
