package com.rallerel.player.barrage.svg;

/**
 * Thrown when a mask image is not a readable SVG document.
 */
public class SVGParseException extends Exception {

    public SVGParseException(String message) {
        super(message);
    }

    public SVGParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
