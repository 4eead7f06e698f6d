/*
 * Three-column variant of the channel video cells, passing 1.4 as cover ratio and three columns
 * for margins.
 */
package com.cyvenor.noah.module_main.adapter.film;

public class FilmChannelThreeAdapter extends FilmChannelVideoAdapter {
    private static final int ROW_COUNT = 3;

    @Override
    protected float getAspectRatio() {
        return 1.4F;
    }

    @Override
    protected int getRowCount() {
        return ROW_COUNT;
    }
}
