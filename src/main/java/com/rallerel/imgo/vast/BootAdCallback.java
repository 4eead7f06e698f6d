/*
 * Reports how a boot ad image load ended: a bitmap with its file path, or failure.
 */
package com.rallerel.imgo.vast;

import android.graphics.Bitmap;

interface BootAdCallback {
	void onLoadSucceeded(Bitmap bitmap, String filePath);

	void onLoadFailed();
}
