package com.cyvenor.data.aphone.core.db;

/**
 * The report store's event tables.
 */
public class DbConstants {

    public static final String PRIMARY_EVENT_TABLE = SDKResumeHttpTaskColumn.TABLE;
    public static final String SECONDARY_EVENT_TABLE = SDKResumeHttpCustonTaskColumn.TABLE;
}
