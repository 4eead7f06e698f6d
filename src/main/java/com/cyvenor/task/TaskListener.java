package com.cyvenor.task;

/**
 * Who a task starter tells of its requests; a page sets none (null) when it goes away.
 */
public interface TaskListener {
}
