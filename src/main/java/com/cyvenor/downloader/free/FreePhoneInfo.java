package com.cyvenor.downloader.free;

/**
 * The phone number and device code that the carrier's free-data order is filed under.
 */
public class FreePhoneInfo {

    public String phone;
    public String deviceId;
}
