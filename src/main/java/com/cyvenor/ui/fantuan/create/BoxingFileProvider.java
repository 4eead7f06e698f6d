/*
 * Subclass of FileProvider that adds nothing; it behaves exactly like FileProvider.
 */
package com.cyvenor.ui.fantuan.create;

import android.support.v4.content.FileProvider;

public class BoxingFileProvider extends FileProvider {
}
