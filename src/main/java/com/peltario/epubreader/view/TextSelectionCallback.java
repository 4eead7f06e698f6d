package com.peltario.epubreader.view;

import com.peltario.epubreader.selection.ReaderListener;

/**
 * A screen that is told about text selections in its book view.
 */
public interface TextSelectionCallback extends ReaderListener {
}
