package com.sollalix.zhuishushenqi.event;

/**
 * Posted when the shelf must be loaded again.
 */
public class BookShelfRefreshEvent {
}
