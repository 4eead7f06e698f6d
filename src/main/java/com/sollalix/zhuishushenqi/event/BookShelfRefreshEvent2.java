package com.sollalix.zhuishushenqi.event;

/**
 * Posted after a purchase, so that the shelf shows the new state.
 */
public class BookShelfRefreshEvent2 {
}
