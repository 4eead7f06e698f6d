package com.rallerel.imgo.global;

/**
 * Base of the app configuration that the server sends (com.cyvenor.config.ConfigData adds its
 * fields).
 */
public class BaseConfigData {
}
