/*
 * Declares an empty final class with no fields or methods.
 */
package com.rallerel.imgo.vast;

public final class Placeholder {
}
