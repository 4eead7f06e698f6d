// Stand-in for the comics reader library (com.lianyou.comicsreader), which no registry serves:
package com.lianyou.comicsreader.reader.setting;

public enum LoadingStatus {
    LOADING, SUCCESS, FAILURE
}
