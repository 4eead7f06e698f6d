// Stand-in for the helper library of the Calmelia/NorviVia ad SDK (com.common, not served by Maven Central):
// the SDK's request helper; the app's code only creates one.
package com.common;

public class RequestHelper {
}
