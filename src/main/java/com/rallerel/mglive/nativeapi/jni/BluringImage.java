/*
 * Blurs a Bitmap in place through a native routine, using a fixed sigma of 150. loadLibraryOnce
 * must succeed before bluringBitmap is called, or the bitmap is cleared instead of blurred.
 */
package com.rallerel.mglive.nativeapi.jni;

import android.graphics.Bitmap;
import android.util.Log;

public class BluringImage {

	private static final String TAG = "BluringImage";
	private static final int DEFAUT_SIGMA = 150;
	private static boolean sHasLoadLib = false;

	public static void loadLibraryOnce() {
		try {
			System.loadLibrary("JniBluringImage");
		} catch (UnsatisfiedLinkError e) {
			Log.e(TAG, "WARNING: Could not load library!");
			return;
		}

		// Set only after the load succeeds, so a failed load leaves the native path disabled.
		sHasLoadLib = true;
	}

	private static native void bluring(Bitmap view, int radius, int sigma);

	public static void bluringBitmap(Bitmap bp, int radius) {

		try{
			if (sHasLoadLib) {
				bluring(bp, radius, DEFAUT_SIGMA);
			} else {
				// Without the native library, the bitmap is filled with transparent black.
				bp.eraseColor(0);
			}
		}  catch (Exception | Error  e ) {
			// Exceptions and errors from the native call are only printed, and the bitmap is left
			// however the call left it.
			e.printStackTrace();
		}

	}
}
