package com.sollalix.zhuishushenqi.reader;

import android.support.v4.app.DialogFragment;

/**
 * The table of contents of the text reader, shown over it by DialogUtil.showReaderToc.
 */
public class ReaderTocDialog extends DialogFragment {
}
