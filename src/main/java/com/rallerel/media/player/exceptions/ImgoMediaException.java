/*
 * Checked exception type with only a fixed serialization version id.
 */
package com.rallerel.media.player.exceptions;

public class ImgoMediaException extends Exception {

	private static final long serialVersionUID = 7234796519009099506L;

}
