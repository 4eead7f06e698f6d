// Stand-in for the comics reader library (com.lianyou.comicsreader), which no registry serves:
package com.lianyou.comicsreader.reader.setting;

public enum ReaderMode {
    MODE_VIEWPAGER, MODE_PORTRAIT_LIST
}
