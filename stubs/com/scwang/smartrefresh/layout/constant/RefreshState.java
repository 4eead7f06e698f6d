// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served by Maven Central): the
// states of a pull, each telling whether the finger is still dragging and whether it belongs to
// the second floor (two-level) pull.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None(false, false),
    PullDownToRefresh(true, false), PullUpToLoad(true, false),
    PullDownCanceled(false, false), PullUpCanceled(false, false),
    ReleaseToRefresh(true, false), ReleaseToLoad(true, false), ReleaseToTwoLevel(true, true),
    TwoLevelReleased(false, true), RefreshReleased(false, false), LoadReleased(false, false),
    Refreshing(false, false), Loading(false, false), TwoLevel(false, true),
    RefreshFinish(false, false), LoadFinish(false, false), TwoLevelFinish(false, true);

    public final boolean isDragging;
    public final boolean isTwoLevel;

    RefreshState(boolean isDragging, boolean isTwoLevel) {
        this.isDragging = isDragging;
        this.isTwoLevel = isTwoLevel;
    }
}
