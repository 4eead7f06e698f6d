package com.rallerel.imgo.sr;

/**
 * The saver of objects that keep no state of their own (presenters, models, views).
 */
public class DefaultSaver implements Saver {
}
