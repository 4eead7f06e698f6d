package com.cyvenor.noah.module_main;

import com.cyvenor.noah.module_main.commom.StaggeredGridLayoutFragment;

/**
 * Asked to load the page again.
 */
public interface RefreshListener extends StaggeredGridLayoutFragment.RefreshCallback {
}
