// Stand-in for the comics reader library (com.lianyou.comicsreader), which no registry serves:
package com.lianyou.comicsreader.reader.setting;

public enum PagerMode {
    CURRENT_PAGER, NEXT_PAGER, PREV_PAGER
}
