/*
 * Declares an empty interface, so implementing it adds no methods or constants to a class.
 */
package com.cyvenor.live.tools.toolkit.common;

public interface IProguard {
}
