/*
 * An empty holder class with no fields or methods.
 */
package com.rallerel.imgo.adapter;

class PlaceholderHolder {
}
