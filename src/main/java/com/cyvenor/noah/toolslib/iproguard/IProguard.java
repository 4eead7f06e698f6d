/*
 * Interface with no members, so implementing it adds only the type.
 */
package com.cyvenor.noah.toolslib.iproguard;

public interface IProguard {

}
