// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh, not served by Maven Central): what a header or footer may ask of its layout.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
    RefreshLayout getRefreshLayout();

    /** The layout paints this background behind the header or footer while it shows. */
    RefreshKernel requestDrawBackgroundFor(RefreshInternal internal, int backgroundColor);
}
