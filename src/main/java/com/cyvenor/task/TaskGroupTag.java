package com.cyvenor.task;

/**
 * The tag of a group of requests that a task starter sends together.
 */
public class TaskGroupTag {
}
