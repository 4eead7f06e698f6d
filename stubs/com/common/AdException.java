// Stand-in for the helper library of the Calmelia/NorviVia ad SDK (com.common, not served by Maven Central):
// an ad failure with its code (1044483/1044484 network, 1044485 state or resource errors).
package com.common;

public class AdException extends Exception {
    public final int code;

    public AdException(int code, String message) {
        super(message);
        this.code = code;
    }

    public AdException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }
}
