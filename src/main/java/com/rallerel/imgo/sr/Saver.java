package com.rallerel.imgo.sr;

/**
 * What a {@link Savable} hands out to describe how its state is kept across a re-creation.
 * Nothing in the app asks a Savable for it yet, so it carries no operations.
 */
public interface Saver {
}
