/*
 * An empty class with no fields or methods, so it carries no data.
 */
package com.rallerel.imgo.vo;

public class VideoDetail {
}
